/*
 * Form row whose read-only field opens a selection screen and then shows the chosen item's
 * xiaoqu_name, with an optional tick box and a required-field marker. A tap registers the view
 * with the shared CustomObservable and starts XiaoquSelectActy with the view's UUID under "uuid".
 * update accepts only the ObserveReturn with the same UUID: it stores the XiaoquHouse from the
 * "house" extra, shows its name, unregisters and notifies the listener. getValue prefers the
 * stored house over the field text.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.cynovo.house.activity.XiaoquSelectActy;
import com.cynovo.house.bean.XiaoquHouse;

import java.util.Observable;
import java.util.Observer;

/**
 * 选择小区
 *
 */

public class SelectXiaoquView extends CustomView implements Observer {
    private ImageView ivMust;
    private EditText content;
    private XiaoquHouse house;
    private OnXiaoquSelectedListener listener;
    private ImageView right_arrow;
    /**
     * Tick state, flipped by taps on select_iv and read through isSelected.
     */
    private boolean selected = false;
    /**
     * 是否显示打勾的控件
     */
    private ImageView select_iv;

    public SelectXiaoquView(Context context) {
        super(context);
        init();
    }

    public SelectXiaoquView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectXiaoquView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The tick box only becomes visible after this call.
     */
    public void canSelect(){
        select_iv.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isSelected(){
        return selected;
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.area_select_layout, null);
        name = (TextView) view.findViewById(R.id.name);
        content = (EditText) view.findViewById(R.id.content);
        // With no cursor and no focus the field acts as a button: taps reach toSelect and nothing
        // can be typed.
        content.setCursorVisible(false);
        right_arrow = (ImageView) view.findViewById(R.id.right_arrow);
        right_arrow.setVisibility(View.VISIBLE);
        content.setFocusable(false);
        ivMust = (ImageView) view.findViewById(R.id.ivMust);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelect();
            }
        });

        select_iv = (ImageView) view.findViewById(R.id.select_iv);
        select_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the image to match.
                selected = !selected;
                if(selected){
                    select_iv.setImageResource(R.mipmap.floor_all);
                }else{
                    select_iv.setImageResource(R.mipmap.floor_none);
                }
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
        CustomObservable observable = CustomObservable.getInstance();
        observable.addObserver(this);
        Intent intent = new Intent(context, XiaoquSelectActy.class);
        // The "uuid" extra is what lets update pick out the result meant for this view.
        intent.putExtra("uuid", UUID);
        context.startActivity(intent);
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
    public void setHintStr(String hintStr) {
        super.setHintStr(hintStr);
        if (!TextUtils.isEmpty(hintStr)) {
            content.setHint(hintStr);
        }
    }

    /**
     * 是否必填项
     */
    @Override
    public void setIsMust(boolean isMust) {
        super.setIsMust(isMust);
        if (isMust) {
            ivMust.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so the row layout stays fixed.
            ivMust.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        setContent(value);
    }

    @Override
    public String getValue() {
        // Once a house has been received its name wins, even if setValue later put other text in
        // the field; until then the field text is returned.
        return house == null ? content.getText().toString() : house.xiaoqu_name;
    }

    public XiaoquHouse getHouse(){
        return house;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {
            ObserveReturn _return = (ObserveReturn) arg;
            if (UUID.equals(_return.uuid)) {
                // A null house clears the field, and the listener also receives null.
                house = (XiaoquHouse) _return.intent.getSerializableExtra("house");
                setContent(house == null ? "" : house.xiaoqu_name);
                CustomObservable observable = CustomObservable.getInstance();
                observable.deleteObserver(this);
                if (listener != null) {
                    listener.xiaoquSelected(house);
                }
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

    public void setOnXiaoquSelectedListener(OnXiaoquSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnXiaoquSelectedListener {
        void xiaoquSelected(XiaoquHouse house);
    }

}
