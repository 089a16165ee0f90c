/*
 * Form row that shows a room's name or completion state and opens a room-detail screen when its
 * content is tapped. A tap registers this view with the shared CustomObservable and launches
 * HousePerfectRoomInfoActy with the view's UUID, title and current room. update later picks out
 * the ObserveReturn carrying the same UUID, takes the edited room from its intent, refreshes the
 * labels, tells the listener and unregisters. getValue serialises the current room to JSON with
 * Gson.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.HousePerfectRoomInfoActy;
import com.lorvafen.azb.house4new.bean.HouseRoom;
import com.google.gson.Gson;

import java.util.Observable;
import java.util.Observer;

/**
 * 房间信息
 *
 */

public class RoomView extends CustomView implements Observer {
    private TextView content;
    private HouseRoom room;
    private OnRoomChangeListener onRoomChangeListener;
    /**
     * Passed back to the listener with each change; stays -1 unless setPosition is called.
     */
    private int position = -1;
    public RoomView(Context context) {
        super(context);
        init();
    }

    public RoomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.cv_room_view_layout, null);
        name = (TextView) view.findViewById(R.id.name);
        content = (TextView) view.findViewById(R.id.content);
        // Not focusable, so a tap goes to the click listener instead of starting an edit.
        content.setFocusable(false);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelect();
            }
        });
        addView(view);
    }

    @Override
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        content.setEnabled(canEdit);
    }

    private void toSelect() {
        // The observable is shared, so the UUID handed to the screen is what lets update recognise
        // the answer meant for this view.
        CustomObservable observable = CustomObservable.getInstance();
        observable.addObserver(this);
        HousePerfectRoomInfoActy.jumpIn(context, UUID, getTitle(), "完善房间信息", room);
    }

    @Override
    public String getValue() {
        Gson gson = new Gson();
        return room == null ? "" : gson.toJson(room);
    }

    /**
     * room must not be null, since its r_name is read at once.
     */
    public void setRoom(HouseRoom room) {
        this.room = room;
        setContent(room.r_name);
    }

    @Override
    public void setContent(String content) {
        if (null == content)
            content = "";
        this.content.setText(content);
    }

    @Override
    public void setTitle(String title) {
        if (title == null) {
            title = "";
        }
        name.setText(title);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        setContent(value);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {
            ObserveReturn _return = (ObserveReturn) arg;
            // Results meant for other views registered on the same observable are ignored.
            if (UUID.equals(_return.uuid)) {
                // May be null; in that case the content shows the not-completed label and the
                // listener receives null.
                room = (HouseRoom) _return.intent.getSerializableExtra("room");
                if (room != null && room.isComplished) {
                    this.setContent("已完善");
                } else {
                    this.setContent("未完善");
                }
                // The title changes only when the returned room has a non-empty name.
                if (room != null && !TextUtils.isEmpty(room.r_name)) {
                    this.setTitle(room.r_name);
                }

                if (onRoomChangeListener != null) {
                    onRoomChangeListener.roomChangeed(room, position);
                }
                CustomObservable observable = CustomObservable.getInstance();
                // Unregistering after the first matching result means another tap is needed before
                // further results are taken.
                observable.deleteObserver(this);
            }
        }
    }

    @Override
    public String getTitle() {
        String sTitle = name.getText().toString().replaceAll(" ", "").replaceAll("　", "");
        if (TextUtils.isEmpty(sTitle)) {
            sTitle = "";
        }
        return sTitle;
    }

    public interface OnRoomChangeListener {
        void roomChangeed(HouseRoom room, int position);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnRoomChangeListener(OnRoomChangeListener onRoomChangeListener) {
        this.onRoomChangeListener = onRoomChangeListener;
    }


}
