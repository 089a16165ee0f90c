package com.lorvafen.azb.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.lorvafen.azb.R;

/**
 * A filter tab: its text, an arrow that points up while the tab's panel is open, and a checked
 * state (highlighted) while a filter of the tab is in force.
 */
public class MultiRadioButton extends AppCompatTextView {
    private boolean checked = false;
    private boolean arrowOpen = false;

    public MultiRadioButton(Context context) {
        this(context, null);
    }

    public MultiRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        refresh();
    }

    public void setTabText(String text) {
        setText(text == null ? "" : text);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    public boolean isArrowOpen() {
        return arrowOpen;
    }

    public void setArrowOpen(boolean arrowOpen) {
        this.arrowOpen = arrowOpen;
        refresh();
    }

    private void refresh() {
        setTextColor(checked || arrowOpen ? Color.parseColor("#00A1E9") : Color.parseColor("#333333"));
        setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowOpen ? R.mipmap.arrow_up : R.mipmap.arrow_down, 0);
    }
}
