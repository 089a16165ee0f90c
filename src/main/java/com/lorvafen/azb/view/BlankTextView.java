/*
 * Provides a labelled single-line input whose EditText callers can reconfigure: input type, a
 * length limit, a restricted character set, and decimal or bank-account text watchers. setValue
 * and setContent write the text, and getValue reads it back with ASCII spaces removed. As in the
 * other field views, a tick icon shown by canSelect toggles a selected flag.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvafen.azb.R;

public class BlankTextView extends CustomView {
    /**
     * Codes accepted by setInputType; any other value leaves the input type unchanged.
     */
    public static final int PASSWORD = 1;
    public static final int NUMBER = 2;
    public static final int TEXT = 3;
    public static final int DECIMAL = 4;//0-9和小数点"."
    private ImageView ivMust;
    public EditText content;
    private TextView content_des1;
    private ImageView select_iv;
    private boolean selected = false;
    private TextView content_des2;

    public BlankTextView(Context context) {
        super(context);
        init();
    }

    public BlankTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlankTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        View inflate = LayoutInflater.from(context).inflate(R.layout.blank_textview, null);
        ivMust = (ImageView) inflate.findViewById(R.id.ivMust);
        name = (TextView) inflate.findViewById(R.id.name);
        content = (EditText) inflate.findViewById(R.id.content);
        content_des1 = (TextView) inflate.findViewById(R.id.content_des1);
        content_des2 = (TextView) inflate.findViewById(R.id.content_des2);
        // Uses the canEdit value held once the superclass constructor has run; setCanEdit updates
        // the field later.
        content.setEnabled(canEdit);
        select_iv = (ImageView) inflate.findViewById(R.id.select_iv);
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

    public void setDecimalFilter(int count) {
        // Each call adds one more watcher without removing earlier ones. Calling this twice, or
        // together with setBankAccountFilter, runs several watchers on every edit.
        DecimalTextWatcher watcher = new DecimalTextWatcher(content, count);
        content.addTextChangedListener(watcher);
    }

    public void setBankAccountFilter() {
        BankAccountTextWatcher watcher = new BankAccountTextWatcher(content);
        content.addTextChangedListener(watcher);
    }

    public void setNumberDefault() {
        // Limits typed characters to ASCII digits and letters. setInputType installs its own key
        // listener, so calling it after this drops the restriction.
        content.setKeyListener(DigitsKeyListener
                .getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
    }

    @Override
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        content.setEnabled(canEdit);
    }

    public void setIsMust(boolean isMust) {
        super.setIsMust(isMust);
    }

    public void setTitle(String title) {
        super.setTitle(title);
        title = (title == null) ? "" : title;
        name.setText(title);
    }

    public void setContentDes1(String des1) {
        // A null description leaves the previous text in place; pass "" to clear it.
        if (des1 != null) {
            content_des1.setText(des1);
        }
    }

    public void setContentDes2(String des2) {
        if (des2 != null) {
            content_des2.setText(des2);
        }
    }

    public void setHintStr(String hintStr) {
        super.setHintStr(hintStr);
        if (!TextUtils.isEmpty(hintStr)) {
            this.content.setHint(hintStr);
        }
    }

    public void setContent(String content) {
        super.setContent(content);
        // Null is shown as an empty field.
        content = (content == null) ? "" : content;
        this.content.setText(content);
    }

    public String getValue() {
        String value = content.getText().toString();
        // Only ASCII spaces are removed: "6222 0201" gives "62220201", while full-width spaces
        // stay.
        value = value.replaceAll(" ", "");
        return value;
    }

    public void setValue(String value) {
        setContent(value);
    }

    public void setInputType(int type) {
        switch (type) {
            case NUMBER:
                content.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case PASSWORD:
                // The text class with the password variation masks the typed characters.
                content.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                        InputType.TYPE_CLASS_TEXT);
                break;
            case TEXT:
                content.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case DECIMAL:
                content.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    public void setMaxLength(int length) {
        // setFilters replaces every filter already on the field, so any earlier InputFilter,
        // including a previous length limit, is dropped.
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public String getTitle() {
        // Both ASCII and full-width spaces are removed from the title, as in the other field
        // views.
        String title = name.getText().toString();
        title = title.replaceAll(" ", "");
        title = title.replaceAll("　", "");
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }
}
