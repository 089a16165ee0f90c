/*
 * Builds a labeled integer stepper. init inflates number_textview into this CustomView, wires the
 * minus and plus icons to onClick, and attaches a watcher that forces the text back to "0"
 * whenever it is empty or not a valid int. Each step reads the current text through getValue,
 * parses it, and writes the neighbouring value back, which the watcher then checks again. A
 * separate select icon, shown by canSelect, toggles the selected flag that isSelected reports. The
 * overridden CustomView setters call the parent first and then copy title, hint, value, required
 * mark and editability onto the inflated views.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvafen.azb.R;

/**
 * 数字加减选择框
 */
public class NumberTextView extends CustomView implements View.OnClickListener {

    public final static int PASSWORD = 1;
    public final static int NUMBER = 2;
    public final static int TEXT = 3;
    public final static int DECIMAL = 4;//带小数的数字

    public EditText content;
    private ImageView ivMust;

    private ImageView decrease;
    private ImageView increase;

    private ImageView select_iv;
    /**
     * Toggled only by taps on select_iv and starts false; no image is set until the first tap, so
     * the icon shown before then comes from the layout.
     */
    private boolean selected = false;

    /**
     * Only makes the toggle icon visible; its starting visibility is whatever the layout gives it.
     */
    public void canSelect() {
        select_iv.setVisibility(VISIBLE);
    }

    public boolean isSelected() {
        return selected;
    }

    public NumberTextView(Context context) {
        super(context);
        init();
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // name, context and canEdit are inherited from CustomView; the inflated tree is attached
        // with addView only at the end of init, after every lookup and listener is in place.
        View view = LayoutInflater.from(context).inflate(R.layout.number_textview, null);
        ivMust = view.findViewById(R.id.ivMust);
        name = (TextView) view.findViewById(R.id.name);
        content = (EditText) view.findViewById(R.id.content);

        decrease = (ImageView) view.findViewById(R.id.decrease);
        increase = (ImageView) view.findViewById(R.id.increase);
        decrease.setOnClickListener(this);
        increase.setOnClickListener(this);

        content.setEnabled(canEdit);

        select_iv = view.findViewById(R.id.select_iv);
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
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change, including the setText calls made here: "", "1.5" or
                // "3000000000" (beyond int range) become "0", and that setText fires this method
                // again with "0", which parses, so the loop stops after one round.
                String str = editable.toString();
                if (TextUtils.isEmpty(str)) {
                    content.setText("0");
                } else {
                    try {
                        Integer.parseInt(str);
                    } catch (NumberFormatException e) {
                        content.setText("0");
                    }
                }
            }
        });
        addView(view);
    }

    /**
     * The parameter shadows the DECIMAL constant, so the caller's number, not 4, reaches
     * DecimalTextWatcher; it is added alongside the integer watcher from init rather than
     * replacing it.
     */
    public void setDecimalFilter(int DECIMAL) {
        DecimalTextWatcher watcher = new DecimalTextWatcher(content, DECIMAL);
        content.addTextChangedListener(watcher);
    }

    @Override
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        content.setEnabled(canEdit);
    }

    @Override
    public void setIsMust(boolean isMust) {
        super.setIsMust(isMust);
        if (isMust) {
            ivMust.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so the title does not shift when
            // the flag changes.
            ivMust.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // super receives the original, possibly null, title; only the view gets the null-to-empty
        // swap.
        title = title == null ? "" : title;
        name.setText(title);
    }

    @Override
    public void setHintStr(String hintStr) {
        super.setHintStr(hintStr);
        // A null or empty hint leaves the previous hint in place.
        if (!TextUtils.isEmpty(hintStr)) {
            content.setHint(hintStr);
        }
    }

    @Override
    public void setContent(String content) {
        super.setContent(content);
        // The parameter shadows the field, hence this.content; the text still passes through the
        // watcher, so both null and "" end up shown as "0".
        content = content == null ? "" : content;
        this.content.setText(content);
    }

    @Override
    public String getValue() {
        // Only ASCII spaces are removed, so " 1 2" reads as "12"; full-width spaces are kept.
        return content.getText().toString().replaceAll(" ", "");
    }

    @Override
    public void setValue(String s) {
        setContent(s);
    }

    public void setMaxLength(int maxLength) {
        // setFilters replaces the whole filter array, so any filters set earlier on content are
        // dropped.
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 去掉半角空格和全角空格
     */
    @Override
    public String getTitle() {
        String s = this.name.getText().toString().replaceAll(" ", "").replaceAll("\u3000", "");
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        return s;
    }

    @Override
    public void onClick(View v) {
        // Both buttons parse the space-stripped text; if it is not an int, nothing changes.
        String value = getValue();
        int i = v.getId();
        if (i == R.id.decrease) {
            try {
                int a = Integer.parseInt(value);
                // Floors at zero: "3" becomes "2", while "0" or "-5" becomes "0".
                if (a <= 0) {
                    content.setText("0");
                } else {
                    content.setText(--a + "");
                }
            } catch (NumberFormatException e) {

            }
        } else if (i == R.id.increase) {
            try {
                int a = Integer.parseInt(value);
                // Pre-increment writes the new value, so "7" becomes "8"; no upper bound is
                // checked here.
                content.setText(++a + "");
            } catch (NumberFormatException e) {

            }
        }
    }
}
