/*
 * Builds a labelled text-entry row from multi_textview and adds it as this view's only child. The
 * CustomView setters for title, hint, content, edit state and required state are overridden to
 * pass their values to the inner label, EditText and marker icon, and getValue and getTitle read
 * them back with spaces removed. An optional toggle icon, shown through canSelect, flips the value
 * returned by isSelected. A touch listener lets the EditText scroll its own text inside a
 * scrolling parent, and the remaining public methods add watchers, key listeners, input types or a
 * length limit to the same EditText.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvafen.azb.R;

/**
 * 文字输入
 */
public class MultiTextView extends CustomView {

    private ImageView ivMust;

    public MultiTextView(Context context) {
        super(context);
        init();
    }

    public MultiTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * The toggle state starts false and changes only when select_iv is tapped.
     */
    private boolean   selected = false;
    private ImageView select_iv;

    /**
     * Only makes the toggle icon visible; the icon's click listener is set in init.
     */
    public void canSelect() {
        select_iv.setVisibility(VISIBLE);
    }

    /**
     * Returns the toggle state, not the selected state View keeps.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    private EditText content;

    private void init() {
        View v = LayoutInflater.from(context).inflate(R.layout.multi_textview, null);
        ivMust = v.findViewById(R.id.ivMust);
        name = v.findViewById(R.id.name);
        content = v.findViewById(R.id.content);
        // Uses the canEdit value held by CustomView at construction time; setCanEdit updates it
        // later.
        content.setEnabled(canEdit);
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the text can scroll, the parent is told not to intercept touches, so its
                // scrolling does not take the gesture. The flag is cleared on ACTION_UP so the
                // parent can scroll again after the finger lifts.
                if (canVerticalScroll(content)) {
                    //说明当前是可以滚动的，那么我们需要进行如下的操作
                    //1 通知父布局不要拦截我们的点击事件 ps:本次down事件的处理过程中父view不再处理事件
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    //2 当我们的手指离开这个view的时候，说明我们不再进行滚动了，那么父View应该可以正常继续处理点击事件
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the EditText still handle the touch for its cursor and
                // scrolling.
                return false;
            }
        });

        select_iv = v.findViewById(R.id.select_iv);
        select_iv.setOnClickListener(new View.OnClickListener() {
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
        addView(v);
    }

    /**
     * EditText竖直方向能否够滚动
     *
     * @param editText 须要推断的EditText
     * @return true ：能够滚动   false ：不能够滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Content that exactly fills the visible area cannot scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // True when there is room to scroll up or down. With content 600 px high and 200 px
        // visible the difference is 400, so scrollY 0 gives true (0 < 399) and scrollY 400 gives
        // true (400 > 0). Content shorter than the box gives a negative difference, so at scrollY
        // 0 the result is false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }


    //设置小数位数，加到EditText上
    public void setDecimalFilter(int limit) {
        // Each call adds another watcher; calling it twice stacks two of them.
        DecimalTextWatcher watcher = new DecimalTextWatcher(content, limit);
        content.addTextChangedListener(watcher);
    }

    public void setBankAccountFilter() {
        BankAccountTextWatcher watcher = new BankAccountTextWatcher(content);
        content.addTextChangedListener(watcher);
    }

    /**
     * Only ASCII digits and letters are accepted from the keyboard.
     */
    public void setNumberDefault() {
        content.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
    }

    /**
     * Codes accepted by setInputType; any other code leaves the input type unchanged.
     */
    public static final int PASSWORD = 1;
    public static final int NUMBER   = 2;
    public static final int TEXT     = 3;
    public static final int DECIMAL  = 4;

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
            // INVISIBLE keeps the icon's space, so the title does not shift when the marker is
            // hidden.
            ivMust.setVisibility(INVISIBLE);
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
    public void setHintStr(String str) {
        super.setHintStr(str);
        // An empty or null hint keeps the hint already set.
        if (!TextUtils.isEmpty(str)) {
            content.setHint(str);
        }
    }

    @Override
    public void setContent(String c) {
        super.setContent(c);
        if (c == null) {
            c = "";
        }
        content.setText(c);
    }

    @Override
    public String getValue() {
        // Only ASCII spaces are removed, e.g. "6222 0000 1111" returns "622200001111".
        return content.getText().toString().replaceAll(" ", "");
    }

    /**
     * 给编辑框设置文本
     *
     * @param string
     */
    @Override
    public void setValue(String string) {
        setContent(string);
    }

    /**
     * 设置密码，数字，字符
     *
     * @param type
     */
    public void setInputType(int type) {
        switch (type) {
            case PASSWORD:
                content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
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
        }
    }

    public void setMaxLength(int maxLength) {
        // Replaces every filter already on the EditText with this single length filter.
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

    }

    @Override
    public String getTitle() {
        // Removes both ASCII spaces and full-width spaces (U+3000) from the label text.
        String str = name.getText().toString().replaceAll(" ", "").replaceAll("　", "");

        return TextUtils.isEmpty(str) ? "" : str;
    }
}
