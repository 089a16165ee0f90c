/*
 * Form row with a name label, a value field that is either editable or select-only, a second hint,
 * an optional arrow and a divider line. The attribute constructor configures all of these from the
 * ItemInfoBar styleable. It uses the bound views right after super(...) returns. Callers fill and
 * read the value through setValue/getValue and can restrict input with the setValueInputType
 * family. getTipHint builds a prompt from the label, depending on the input mode.
 */
package com.lorvafen.azb.kn.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.kn.base.BaseAppBar;

public class ItemInfoBar extends BaseAppBar {
    @BindView(R.id.iv_arrow)
    public View iv_arrow;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_value)
    public EditText et_value;
    @BindView(R.id.tv_second_hint)
    public TextView tv_second_hint;

    private boolean mInputEnable;

    public ItemInfoBar(Context context) {
        super(context);
    }

    public ItemInfoBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index in styleable order: 0 name, 1 second hint, 2 arrow (default
        // off), 3 line (default on), 4 input (default off), 5 value hint.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemInfoBar);
        String name = a.getString(0);
        tv_name.setText(name);

        String value_second_hint = a.getString(1);
        if (TextUtils.isEmpty(value_second_hint)) {
            value_second_hint = "";
        }
        tv_second_hint.setText(value_second_hint);

        boolean arrowEnable = a.getBoolean(2, false);
        if (arrowEnable) {
            iv_arrow.setVisibility(View.VISIBLE);
        } else {
            iv_arrow.setVisibility(View.GONE);
        }

        boolean line_enable = a.getBoolean(3, true);
        if (line_enable) {
            line.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so rows keep the same height
            // whether or not the line is shown.
            line.setVisibility(INVISIBLE);
        }

        boolean input_enable = a.getBoolean(4, false);
        // With input disabled, the field cannot take focus and hides its cursor, so it acts as a
        // tappable display that a click listener can drive.
        et_value.setFocusable(input_enable);
        et_value.setFocusableInTouchMode(input_enable);
        if (!input_enable) {
            et_value.setCursorVisible(false);
        }
        mInputEnable = input_enable;

        String value_hint = a.getString(5);
        // The "请选择" hint is filled in only when no hint was given and the arrow is shown;
        // otherwise the given hint, which may be null, is used.
        if (TextUtils.isEmpty(value_hint) && arrowEnable) {
            value_hint = "请选择";
        }
        et_value.setHint(value_hint);

        a.recycle();
    }

    /**
     * Clicks are routed to the value field instead of the bar itself, since the field covers the
     * row and would take the touch.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        et_value.setOnClickListener(l);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sale_bar_house_info_item;
    }

    @Override
    protected void initParams() {

    }

    public void setValue(CharSequence charValue, OnClickListener l) {
        et_value.setText(charValue);
        // A null listener leaves any listener set earlier in place.
        if (l != null) {
            et_value.setOnClickListener(l);
        }
    }

    public void setValueInputType(int inputType, int maxLength) {
        et_value.setInputType(inputType);
        // A maxLength of 0 or less leaves the field's current filters untouched; a positive value
        // replaces them with a single length filter.
        if (maxLength > 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            et_value.setFilters(filters);
        }
    }

    public void setValueInputTypeIsPhone() {
        setValueInputType(InputType.TYPE_CLASS_PHONE, 11);
    }

    public void setValueInputTypeIsNumber() {
        setValueInputType(InputType.TYPE_CLASS_NUMBER, 0);
    }


    /**
     * mInputEnable is set only by the attribute constructor, so a bar made with the one-argument
     * constructor always gets the select prompt. For example, name "电话" with input enabled gives
     * "请输入电话".
     */
    public String getTipHint() {
        if (mInputEnable) {
            return "请输入" + tv_name.getText().toString();
        } else {
            return "请选择" + tv_name.getText().toString();
        }
    }

    public String getValue() {
        return et_value.getText().toString().trim();
    }

    public void setValue(CharSequence charValue) {
        setValue(charValue, null);
    }
}
