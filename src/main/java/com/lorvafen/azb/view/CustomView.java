package com.lorvafen.azb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Observer;

/**
 * Base of the form fields: each subclass inflates its own row into this layout and keeps a title
 * (name), a value, whether it must be filled in and whether it can be edited. UUID tells apart the
 * results that the selector screens send back through CustomObservable.
 */
public class CustomView extends LinearLayout {
    protected Context context;
    public TextView name;
    protected String UUID = java.util.UUID.randomUUID().toString();
    protected boolean canEdit = true;
    public boolean isMust = false;
    protected String hintStr;
    private String title;
    private String value;

    public CustomView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public CustomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public CustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
    }

    /**
     * A field that waits for its selector's result leaves CustomObservable with its window, so
     * backing out of the selector does not keep it, and its activity, registered.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this instanceof Observer) {
            CustomObservable.getInstance().deleteObserver((Observer) this);
        }
    }

    public boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setHintStr(String hintStr) {
        this.hintStr = hintStr;
    }

    public void setIsMust(boolean isMust) {
        this.isMust = isMust;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        if (name != null) {
            return name.getText().toString();
        }
        return title == null ? "" : title;
    }

    public void setContent(String content) {
        this.value = content;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value == null ? "" : value;
    }
}
