/*
 * Displays one fee row: a label taken from a primary Config, an optional secondary label with a
 * divider, an editable amount and a delete button. The row keeps both Configs and a plan string
 * next to its text so a container can read them back when it builds its own value. A tap on delete
 * is handed to an OnDeleteListener; the row does not remove itself.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.http.beans.Config;

public class FeeBlankView extends CustomView {

    //第一个和第二个item
    private Config firstItem, secondItem;
    //plan称之为期数
    private String plan;
    /**
     * Holds the fee amount; setValue, getValue and any watcher added through setTextWatcher all
     * use this field.
     */
    private EditText content;
    private TextView name_des;
    private View devider_h;
    private ImageView delete;
    private OnDeleteListener onDeleteListener;

    public FeeBlankView(Context context) {
        super(context);
        init();
    }

    public FeeBlankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeeBlankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.fee_blank_view, null, false);

        name = (TextView) view.findViewById(R.id.name);
        name_des = (TextView) view.findViewById(R.id.name_des);
        devider_h = view.findViewById(R.id.devider_h);
        content = (EditText) view.findViewById(R.id.content);
        delete = (ImageView) view.findViewById(R.id.delete);

        // Does nothing unless a listener is set; taking the row out of its parent is the
        // listener's job.
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete();
                }
            }
        });
        addView(view);
    }

    @Override
    public void setHintStr(String str) {
        super.setHintStr(str);
        str = str == null ? "" : str;
        content.setHint(str);
    }

    @Override
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        // Disabling also disables delete, so a locked row cannot be removed by a tap.
        delete.setEnabled(canEdit);
        content.setEnabled(canEdit);
    }

    @Override
    public void setTitle(String title) {
        title = title == null ? "" : title;
        name.setText(title);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        value = value == null ? "" : value;
        content.setText(value);
    }

    @Override
    public String getValue() {
        return content.getText().toString();
    }


    public Config getFirstItem() {
        return firstItem;
    }

    /**
     * Expects a non-null Config, because its fieldName becomes the title; a null argument fails on
     * that read.
     */
    public void setFirstItem(Config firstItem) {
        this.firstItem = firstItem;
        setTitle(firstItem.fieldName);
    }

    public Config getSecondItem() {
        return secondItem;
    }

    /**
     * null hides the secondary label and divider with INVISIBLE, which keeps their space; a
     * non-null item shows its fieldName.
     */
    public void setSecondItem(Config secondItem) {
        this.secondItem = secondItem;
        if (secondItem != null) {
            setName_des(secondItem.fieldName);
            name_des.setVisibility(VISIBLE);
            devider_h.setVisibility(VISIBLE);
        } else {
            name_des.setVisibility(INVISIBLE);
            devider_h.setVisibility(INVISIBLE);
        }
    }

    /**
     * Adds rather than replaces, so each call stacks one more watcher on the amount field.
     */
    public void setTextWatcher(FeeTextWatcher watcher) {

        content.addTextChangedListener(watcher);

    }

    /**
     * Stored only; this row never displays it, and FeeHandleView copies it into the plan key when
     * it is non-empty.
     */
    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getPlan() {
        return this.plan;
    }

    public void setName_des(String name_des) {
        this.name_des.setText(name_des == null ? "" : name_des);
    }

    /**
     * Empty TextWatcher, so callers can subclass it and override just the callbacks they need
     * before passing it to setTextWatcher.
     */
    public static class FeeTextWatcher implements TextWatcher {


        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {


        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

}
