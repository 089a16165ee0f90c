/*
 * Form field that shows an area picked on another screen and reports that area's fieldNo as its
 * value. Tapping the read-only text box registers this view with the CustomObservable singleton
 * and starts AreaSelectActivity with the view's UUID. When a broadcast ObserveReturn carries that
 * same UUID, update stores the Config, shows its fieldName, tells the optional
 * OnAreaSelectListener and unregisters. The displayed text and the stored area are separate state:
 * setValue(String) changes only the text, while getValue and getValueId read only the area.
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
import com.lorvafen.azb.http.beans.Config;

import java.util.Observable;
import java.util.Observer;

public class AreaSelectView extends CustomView implements Observer {
    private EditText content;
    private ImageView ivMust;
    private Config area;
    private OnAreaSelectListener listener;

    public AreaSelectView(Context context) {
        super(context);
        init();
    }

    public AreaSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AreaSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.area_select_layout, null);
        name = (TextView) view.findViewById(R.id.name);
        content = (EditText) view.findViewById(R.id.content);
        // With focus and the cursor turned off, a tap opens the picker instead of the keyboard.
        content.setCursorVisible(false);
        content.setFocusable(false);
        ivMust = (ImageView) view.findViewById(R.id.ivMust);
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
        // A disabled text box no longer fires its click listener, so a field that cannot be edited
        // cannot open the picker.
        content.setEnabled(canEdit);

    }


    private void toSelect() {
        // Registered here and removed when a matching result arrives or the view leaves its
        // window. java.util.Observable ignores a repeat registration of the same observer.
        CustomObservable.getInstance().addObserver(this);
        Intent intent = new Intent(context, AreaSelectActivity.class);
        intent.putExtra("uuid", UUID);
        context.startActivity(intent);
    }

    @Override
    public void setContent(String content) {
        content = content == null ? "" : content;
        this.content.setText(content);

    }

    @Override
    public void setTitle(String title) {
        title = title == null ? "" : title;
        this.name.setText(title);
    }

    @Override
    public void setHintStr(String str) {
        super.setHintStr(str);
        // An empty or null hint leaves the previous hint in place.
        if (!TextUtils.isEmpty(str)) {
            this.content.setHint(str);
        }
    }

    @Override
    public void setIsMust(boolean isMust) {
        super.setIsMust(isMust);
        if (isMust) {
            ivMust.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space in the layout.
            ivMust.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        setContent(value);
    }

    @Override
    public String getValue() {
        // Returns the code, not the shown name, and "" until an area is chosen.
        return area == null ? "" : area.fieldNo;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {
            ObserveReturn or = (ObserveReturn) arg;
            // Several AreaSelectViews may listen on the same observable; the UUID check keeps each
            // result with the view that opened the picker.
            if (UUID.equals(or.uuid)) {
                area = (Config) or.intent.getSerializableExtra("district");
                setContent(area == null ? "" : area.fieldName);
                if (listener != null) {
                    listener.onAreaSelected(area);
                }
                CustomObservable.getInstance().deleteObserver(this);
            }
        }
    }

    @Override
    public String getTitle() {
        // Strips both ASCII spaces and the full-width space U+3000, so a title padded with either
        // comes back without the padding.
        String title = name.getText().toString().replaceAll(" ", "").replaceAll("　", "");
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        return title;
    }

    public String getValueId() {
        return area == null ? "" : area.fieldNo;
    }

    public void setValue(Config config) {
        // A null config is ignored and keeps any earlier selection.
        if (config != null) {
            area = config;
            setValue(area == null ? "" : area.fieldName);
        }
    }

    public void setOnAreaSelectListener(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    public interface OnAreaSelectListener {
        void onAreaSelected(Config config);
    }
}
