/*
 * Form field with two edit texts, content for the floor and all_floor for the total, plus a name
 * label, a top label and a range label. Each input setting method applies the same setting to both
 * fields. getValue returns the two texts with spaces stripped and joined together.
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
 * 楼层
 */

public class FloorTextView extends CustomView {

    /**
     * Codes accepted by setInputType; any other value leaves both fields' input types unchanged.
     */
    public static final int PASSWORD = 1;
    public static final int NUMBER = 2;
    public static final int TEXT = 3;
    public static final int DECIMAL = 4;
    public static final int NUMBER_SIGNED = 5;

    private EditText content;
    private EditText all_floor;
    private ImageView ivMust;
    private TextView top_name;

    private TextView range;

    public FloorTextView(Context context) {
        super(context);
        init();
    }

    public FloorTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloorTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.floor_textview, null);

        ivMust = (ImageView) view.findViewById(R.id.ivMust);
        name = (TextView) view.findViewById(R.id.name);
        content = (EditText) view.findViewById(R.id.content);
        all_floor = (EditText) view.findViewById(R.id.all_floor);
        range = (TextView) view.findViewById(R.id.range);
        top_name = (TextView) view.findViewById(R.id.top_name);

        // Uses canEdit as it stands at construction; setCanEdit updates both fields later.
        content.setEnabled(canEdit);
        all_floor.setEnabled(canEdit);

        addView(view);
    }

    /**
     * true shows the range label and sets one top label; false removes the range label from the
     * layout (GONE) and sets another.
     */
    public void setIsSelectRange(boolean is) {
        if (is) {
            range.setVisibility(View.VISIBLE);
            top_name.setText("第");
        } else {
            range.setVisibility(View.GONE);
            top_name.setText("共");
        }
    }

    /**
     * An empty or null string keeps the current top label.
     */
    public void setTopName(String topName) {
        if (!TextUtils.isEmpty(topName)) {
            top_name.setText(topName);
        }
    }

    /**
     * Each field gets its own watcher bound to that field. Calling this again adds further
     * watchers rather than replacing them.
     */
    public void setDecimalFilter(int digits) {
        DecimalTextWatcher numberTextWatcher = new DecimalTextWatcher(content, digits);
        content.addTextChangedListener(numberTextWatcher);

        DecimalTextWatcher allFloorWatcher = new DecimalTextWatcher(all_floor, digits);
        all_floor.addTextChangedListener(allFloorWatcher);
    }

    public void setBankAccountFilter() {
        BankAccountTextWatcher numberTextWatcher = new BankAccountTextWatcher(content);
        content.addTextChangedListener(numberTextWatcher);

        BankAccountTextWatcher allFloorWatcher = new BankAccountTextWatcher(all_floor);
        all_floor.addTextChangedListener(allFloorWatcher);
    }

    public void setNumberDefault() {
        // Limits typing in both fields to ASCII digits and letters.
        String ENGLISH_CHARACTERS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        content.setKeyListener(DigitsKeyListener.getInstance(ENGLISH_CHARACTERS));
        all_floor.setKeyListener(DigitsKeyListener.getInstance(ENGLISH_CHARACTERS));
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
        if (!TextUtils.isEmpty(hintStr)) {
            // The same hint goes to both fields, and an empty hint leaves both unchanged.
            content.setHint(hintStr);
            all_floor.setHint(hintStr);
        }
    }

    @Override
    public String getValue() {
        // Joined without a separator, so floor "3" and total "12" give "312"; use the two getters
        // below to read the parts separately.
        return getFloorValue() + getFloorTotal();
    }

    public String getFloorValue() {
        // Only ASCII spaces are stripped here, not full-width ones.
        return content.getText().toString().replaceAll(" ", "");
    }

    public String getFloorTotal() {
        return all_floor.getText().toString().replaceAll(" ", "");
    }

    public void setFloorValue(String contentStr) {
        if (contentStr == null) {
            contentStr = "";
        }
        content.setText(contentStr);
    }

    public void setFloorTotal(String contentStr) {
        if (contentStr == null) {
            contentStr = "";
        }
        all_floor.setText(contentStr);
    }

    public void setInputType(int inputType) {
        switch (inputType) {
            case PASSWORD:
                content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                all_floor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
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
                // The decimal and signed modes combine the number class with the matching flag.
                content.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                all_floor.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                break;
            case NUMBER_SIGNED:
                content.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
                all_floor.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    public void setMaxLength(int length) {
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(length);
        // setFilters replaces any filters the field already had; the text watchers added above are
        // not filters and stay in place.
        content.setFilters(new InputFilter[]{lengthFilter});

        InputFilter.LengthFilter allFloorFilter = new InputFilter.LengthFilter(length);
        all_floor.setFilters(new InputFilter[]{allFloorFilter});
    }


    @Override
    public String getTitle() {
        // Strips ASCII and full-width spaces the same way FeeSelectView does, returning an empty
        // string when nothing is left.
        String title = name.getText().toString().replaceAll(" ", "").replaceAll("　", "");
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }
}
