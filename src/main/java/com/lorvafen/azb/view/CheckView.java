/*
 * Provides a labelled on/off field backed by a ToggleButton, with the state exchanged as the
 * strings "1" and "0". The button's change listener keeps the isChecked field in step and notifies
 * the optional OnCheckViewListener. getValue reads that field, and setValue drives it by checking
 * or unchecking the button. As in the other field views, a tick icon shown by canSelect flips a
 * separate selected flag.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lorvafen.azb.R;

public class CheckView extends CustomView {
    private ImageView ivMust;
    private ImageView select_iv;
    private boolean selected = false;
    /**
     * Mirrors the toggle state and is written only by the change listener; it starts false.
     */
    private boolean isChecked;
    private ToggleButton togglebutton;
    private OnCheckViewListener listener;

    public CheckView(Context context) {
        super(context);
        init();
    }

    public CheckView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void canSelect() {
        select_iv.setVisibility(View.VISIBLE);
    }

    public boolean isSelected() {
        return selected;
    }

    private void init() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.check_view_layout, null);
        name = (TextView) inflate.findViewById(R.id.name);
        ivMust = (ImageView) inflate.findViewById(R.id.ivMust);
        select_iv = (ImageView) inflate.findViewById(R.id.select_iv);
        togglebutton = (ToggleButton) inflate.findViewById(R.id.togglebutton);
        // 给它添加一个事件监听
        togglebutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 如果是打开按钮，true
                if (isChecked) {

                    CheckView.this.isChecked = true;

                } else {
                    // false 如果按钮被关闭
                    CheckView.this.isChecked = false;

                }
                // This runs for user taps and for setValue alike, but only when the state actually
                // changes.
                if (listener != null) {
                    listener.checked(isChecked);
                }

            }
        });

        select_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = !selected;
                if (selected) {
                    select_iv.setImageResource(R.mipmap.floor_all);
                } else {
                    select_iv.setImageResource(R.mipmap.floor_none);
                }
            }
        });
        addView(inflate);
    }

    /**
     * Disables only the toggle; the tick icon stays clickable.
     */
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        togglebutton.setEnabled(canEdit);

    }

    @Override
    public void setTitle(String title) {
        title = (title == null) ? "" : title;
        name.setText(title);
    }

    public void setIsMust(boolean isMust) {
        super.setIsMust(isMust);
        if (isMust) {
            ivMust.setVisibility(VISIBLE);
        } else {
            ivMust.setVisibility(INVISIBLE);
        }
    }

    @Override
    public String getValue() {
        // Reads the mirrored flag: "1" when on, "0" otherwise.
        return isChecked ? "1" : "0";
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // Only the exact string "1" checks the button; null, "0", "true" or anything else unchecks
        // it. Setting the state the button already has fires no listener call.
        if ("1".equals(value)) {
            togglebutton.setChecked(true);
        } else {
            togglebutton.setChecked(false);
        }
    }

    @Override
    public String getTitle() {
        // Both ASCII and full-width spaces are removed before the title is returned.
        String title = name.getText().toString();
        title = title.replaceAll(" ", "");
        title = title.replaceAll("　", "");

        if (TextUtils.isEmpty(title)) {
            return "";
        }

        return title;
    }

    /**
     * Holds a single listener: a new one replaces the old, and null stops notifications.
     */
    public void setOnCheckViewListener(OnCheckViewListener listener) {
        this.listener = listener;
    }

    public interface OnCheckViewListener {
        void checked(boolean isChecked);
    }

}
