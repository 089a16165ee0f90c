/*
 * Single-line form row: a title, an editable text field with an optional trailing label, and a
 * tick box shown on demand. Input type, length limit, key listener and the decimal or bank-account
 * watchers all apply to the one field. The hint depends on edit state: setCanEdit blanks it when
 * editing is off and restores the stored hintStr when editing is on. getValue returns the field
 * text with spaces removed.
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

/**
 * 单一文字的输入框
 */

public class SingleTextView extends CustomView {
    public static final int PASSWORD = 1;        //密码样式
    public static final int NUMBER = 2;          //数字键盘样式
    public static final int TEXT = 3;            //文本样式
    public static final int DECIMAL = 4;         //数字(带小数)
    /**
     * Numeric keypad with masked digits. setInputType ignores any code other than 1 to 5.
     */
    public static final int PASSWORD_NUMBER = 5;
    private ImageView ivMust;
    /**
     * Public, so callers can reach the EditText directly.
     */
    public EditText content;
    /**
     * Tick state, flipped by taps on select_iv and returned by isSelected instead of the View's
     * own selected state.
     */
    private boolean selected = false;
    /**
     * 是否显示打勾的控件
     */
    private ImageView select_iv;
    private TextView last_label;
    private View bottom_line;

    public SingleTextView(Context context) {
        super(context);
        init();
    }

    public SingleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SingleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void canSelect(){
        select_iv.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isSelected(){
        return selected;
    }


    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.single_textview, null);
        bottom_line = view.findViewById(R.id.bottom_line);
        ivMust = (ImageView) view.findViewById(R.id.ivMust);
        name = (TextView) view.findViewById(R.id.name);
        content = (EditText) view.findViewById(R.id.content);
        last_label = (TextView) view.findViewById(R.id.last_label);
        // Edit state at construction comes from the base class; setCanEdit changes it later.
        content.setEnabled(canEdit);

        select_iv = (ImageView) view.findViewById(R.id.select_iv);
        select_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * 设置数字带小数位输入过滤
     */
    public void setDecimalFilter(int digits) {
        DecimalTextWatcher textWatcher = new DecimalTextWatcher(content, digits);
        // Adds a watcher on each call, so calling this twice leaves two attached.
        content.addTextChangedListener(textWatcher);
    }

    /**
     * 设置银行卡号输入过滤
     */
    public void setBankAccountFilter() {
        BankAccountTextWatcher textWatcher = new BankAccountTextWatcher(content);
        content.addTextChangedListener(textWatcher);
    }

    /**
     * 只允许输入数字和字母
     */
    public void setNumberDefault() {
        content.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
    }

    @Override
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        content.setEnabled(canEdit);
        // A disabled field shows no hint, so an empty read-only row stays blank. Re-enabling
        // brings back hintStr, or "" if none was set.
        if (!canEdit) {
            content.setHint("");
        } else {
            content.setHint(hintStr == null ? "" : hintStr);
        }
    }

    @Override
    public void setIsMust(boolean isMust) {
        // Only the base class records the flag; ivMust is neither shown nor hidden here.
        super.setIsMust(isMust);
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
        // An empty or null hint keeps the current one.
        if (!TextUtils.isEmpty(hintStr)) {
            content.setHint(hintStr);
        }
    }

    @Override
    public void setContent(String content) {
        super.setContent(content);
        if (null == content)
            content = "";
        this.content.setText(content);
    }

    @Override
    public String getValue() {
        // ASCII spaces are removed, e.g. "6222 0000" reads back as "62220000".
        return content.getText().toString().replaceAll(" ", "");
    }

    @Override
    public void setValue(String value) {
        // Goes through setContent, which also passes the value to the base class and turns null
        // into an empty field.
        setContent(value);
    }

    public void setInputType(int inputType) {
        switch (inputType) {
            case PASSWORD:
                content.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                break;
            case NUMBER:
                content.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case TEXT:
                content.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case DECIMAL:
                content.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case PASSWORD_NUMBER:
                content.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            default:
                break;
        }
    }

    public void setMaxLength(int num) {
        // Replaces every filter on the field, including any set earlier.
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
    }

    @Override
    public String getTitle() {
        // Strips ASCII and ideographic (U+3000) spaces from the displayed title.
        String sTitle = name.getText().toString().replaceAll(" ", "").replaceAll("　", "");
        if (TextUtils.isEmpty(sTitle)) {
            sTitle = "";
        }
        return sTitle;
    }

    public void setLastLabel(String label) {
        // The label stays visible once set; passing null or "" does not hide it.
        last_label.setText(label);
        last_label.setVisibility(View.VISIBLE);
    }

}
