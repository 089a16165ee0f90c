/*
 * Form row with a title, a required-field marker and two text fields that always receive the same
 * input type, filters, hints and enabled state, so together they hold a pair of values. init
 * inflates the layout and binds the views; context, name and canEdit come from CustomView.
 * getValue joins both fields with a comma only when both are filled. getFirstValue and
 * getSecondValue read each field on its own with spaces removed.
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

public class RangeTextView extends CustomView {
    /**
     * Codes for setInputType; any other value leaves both fields unchanged.
     */
    public static final int PASSWORD = 1;        //密码样式
    public static final int NUMBER = 2;          //数字键盘样式
    public static final int TEXT = 3;            //文本样式
    public static final int DECIMAL = 4;         //数字(带小数)

    private ImageView ivMust;
    private EditText content;
    private EditText all_floor;

    public RangeTextView(Context context) {
        super(context);
        init();
    }

    public RangeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RangeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated without a parent and then added as a child, so this view hosts the whole
        // layout.
        View view = LayoutInflater.from(context).inflate(R.layout.range_textview, null);
        ivMust = (ImageView) view.findViewById(R.id.ivMust);
        name = (TextView) view.findViewById(R.id.name);
        content = (EditText) view.findViewById(R.id.content);
        all_floor = (EditText) view.findViewById(R.id.all_floor);
        // Edit state at construction comes from the base class; setCanEdit updates it later.
        content.setEnabled(canEdit);
        all_floor.setEnabled(canEdit);
        addView(view);
    }

    /**
     * 设置数字带小数位输入过滤
     */
    public void setDecimalFilter(int digits) {
        // Each field gets its own watcher instance. Calling this again adds another watcher rather
        // than replacing the first.
        DecimalTextWatcher textWatcher = new DecimalTextWatcher(content, digits);
        content.addTextChangedListener(textWatcher);
        DecimalTextWatcher textWatcher_all = new DecimalTextWatcher(all_floor, digits);
        all_floor.addTextChangedListener(textWatcher_all);
    }

    /**
     * 设置银行卡号输入过滤
     */
    public void setBankAccountFilter() {
        // One watcher per field, so each one works on its own field's text.
        BankAccountTextWatcher textWatcher = new BankAccountTextWatcher(content);
        content.addTextChangedListener(textWatcher);
        BankAccountTextWatcher textWatcher_all = new BankAccountTextWatcher(all_floor);
        all_floor.addTextChangedListener(textWatcher_all);
    }

    /**
     * 只允许输入数字和字母
     */
    public void setNumberDefault() {
        // Replaces the key listener so only ASCII digits and letters can be typed; spaces and
        // punctuation are refused.
        content.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        all_floor.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
    }

    @Override
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        content.setEnabled(canEdit);
        all_floor.setEnabled(canEdit);
    }

    @Override
    public void setIsMust(boolean isMust) {
        super.setIsMust(isMust);
        if (isMust) {
            ivMust.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so the title does not shift when the flag
            // changes.
            ivMust.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (title == null) {
            title = "";
        }
        name.setText(title);
    }

    @Override
    public void setHintStr(String hintStr) {
        super.setHintStr(hintStr);
        // An empty or null hint leaves the current hints in place.
        if (!TextUtils.isEmpty(hintStr)) {
            content.setHint(hintStr);
            all_floor.setHint(hintStr);
        }
    }

    /**
     * 获取编辑后的值
     */
    @Override
    public String getValue() {
        // Returns "first,second", e.g. "3,18". If either field is empty the pair counts as unset
        // and "" comes back. Unlike the single getters, spaces are kept.
        if (!TextUtils.isEmpty(content.getText().toString()) && !TextUtils.isEmpty(all_floor.getText().toString())) {
            return content.getText().toString() + "," + all_floor.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * 去除空格之后的第一个值
     */
    public String getFirstValue() {
        // Only ASCII spaces are removed, e.g. " 12 " gives "12".
        return content.getText().toString().replaceAll(" ", "");
    }

    /**
     * 去除空格之后的第二个值
     */
    public String getSecondValue() {
        return all_floor.getText().toString().replaceAll(" ", "");
    }

    public void setFirstValue(String value) {
        if (value == null) {
            value = "";
        }
        content.setText(value);
    }

    public void setSecondValue(String value) {
        if (value == null) {
            value = "";
        }
        all_floor.setText(value);
    }

    public void setFirstHint(String hint) {
        if (hint == null) {
            hint = "";
        }
        content.setHint(hint);
    }

    public void setSecondHint(String hint) {
        if (hint == null) {
            hint = "";
        }
        all_floor.setHint(hint);
    }

    public void setInputType(int inputType) {
        switch (inputType) {
            case PASSWORD:
                content.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                all_floor.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                break;
            case NUMBER:
                content.setInputType(InputType.TYPE_CLASS_NUMBER);
                all_floor.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case TEXT:
                content.setInputType(InputType.TYPE_CLASS_TEXT);
                all_floor.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case DECIMAL:
                content.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                all_floor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            default:
                break;
        }
    }

    public void setMaxLength(int num) {
        // setFilters replaces the whole filter array, so a length limit set here drops any filter
        // set earlier on these fields.
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
        all_floor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
    }

    @Override
    public String getTitle() {
        // Strips both ASCII spaces and ideographic (U+3000) spaces, so a title padded with either
        // comes back without them.
        String sTitle = name.getText().toString().replaceAll(" ", "").replaceAll("　", "");
        if (TextUtils.isEmpty(sTitle)) {
            sTitle = "";
        }
        return sTitle;
    }
}
