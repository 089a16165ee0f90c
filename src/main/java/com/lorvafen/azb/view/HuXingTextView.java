/*
 * Form field with three text inputs, room, ting and toilet, that share one title and one required
 * marker. In each input a watcher runs after every edit and removes the last character whenever
 * the whole text is not an int from 0 to 20. Because setting the text runs the watcher again, a
 * value is trimmed until it is empty or in range. The public setters apply the same filter, input
 * type, key listener, hint or enabled state to all three inputs at once. The getters return each
 * input's text with spaces removed.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvafen.azb.R;

/**
 * 三个输入框View--户型
 */
public class HuXingTextView extends CustomView
{
    /**
     * Each input is read and written separately through its own getter and setter, but all
     * configuration methods change the three together.
     */
    private EditText room, ting, toilet;
    private ImageView ivMust;
    /**
     * 密码
     */
    public static final int PASSWORD = 1;
    /**
     * 数字
     */
    public static final int NUMBER = 2;
    /**
     * 普通文本
     */
    public static final int TEXT = 3;
    /**
     * 小数
     */
    public static final int DECIMAL = 4;

    public HuXingTextView(Context context)
    {
        super(context);
        init();
    }

    public HuXingTextView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public HuXingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        View view = LayoutInflater.from(context).inflate(R.layout.huxing_textview, null);
        ivMust = (ImageView) view.findViewById(R.id.ivMust);
        name = (TextView) view.findViewById(R.id.name);
        room = (EditText) view.findViewById(R.id.room);
        ting = (EditText) view.findViewById(R.id.ting);
        toilet = (EditText) view.findViewById(R.id.toilet);

        // canEdit is inherited state read once at construction; setCanEdit later changes all three
        // inputs and the base state together.
        room.setEnabled(canEdit);
        ting.setEnabled(canEdit);
        toilet.setEnabled(canEdit);

        room.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Empty text is always allowed, so the user can clear a count before typing a new
                // one.
                String s1 = s.toString();
                //0-20
                if (!TextUtils.isEmpty(s1))
                {
                    // Text that is not a plain int, such as letters, a '.' or a value beyond int
                    // range, counts as out of range here.
                    int i = parseCount(s1);
                    // Example: typing "2" then "1" gives "21", which is above 20, so it is cut
                    // back to "2"; a lone "-" fails to parse and is cut to "".
                    if (i < 0 || i > 20)
                    {
                        // The last character is removed, not necessarily the one just typed.
                        // setText runs this watcher again, so a pasted "123" becomes "12", is
                        // still out of range and becomes "1".
                        String substring = s1.substring(0, s1.length() - 1);
                        room.setText(substring);
                        // Puts the cursor back after the last character once the text has been
                        // replaced.
                        room.setSelection(room.length());
                    }
                }
            }
        });

        ting.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String s1 = s.toString();
                //0-20
                if (!TextUtils.isEmpty(s1))
                {
                    // Same 0 to 20 rule as the room input, applied to ting.
                    int i = parseCount(s1);
                    if (i < 0 || i > 20)
                    {
                        String substring = s1.substring(0, s1.length() - 1);
                        ting.setText(substring);
                        ting.setSelection(ting.length());
                    }
                }
            }
        });

        toilet.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String s1 = s.toString();
                //0-20
                if (!TextUtils.isEmpty(s1))
                {
                    // Same 0 to 20 rule as the room input, applied to toilet.
                    int i = parseCount(s1);
                    if (i < 0 || i > 20)
                    {
                        String substring = s1.substring(0, s1.length() - 1);
                        toilet.setText(substring);
                        toilet.setSelection(toilet.length());
                    }
                }
            }
        });

        addView(view);

    }

    /**
     * Returns Integer.MAX_VALUE for anything Integer.parseInt rejects, e.g. "1.5" or "abc". The
     * watchers' upper-bound check then treats such text as out of range without a separate format
     * check.
     */
    private static int parseCount(String s)
    {
        try
        {
            return Integer.parseInt(s);
        } catch (NumberFormatException e)
        {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * 设置小数点位数过滤器
     *
     * @param decimalNum
     */
    public void setDecimalFilter(int decimalNum)
    {
        // Added alongside the 0 to 20 watcher registered in init, so both run on each edit;
        // calling this again adds another set of watchers instead of replacing the first.
        DecimalTextWatcher decimalTextWatcher = new DecimalTextWatcher(room, decimalNum);
        room.addTextChangedListener(decimalTextWatcher);
        DecimalTextWatcher decimalTextWatcherTing = new DecimalTextWatcher(ting, decimalNum);
        ting.addTextChangedListener(decimalTextWatcherTing);
        DecimalTextWatcher decimalTextWatcherToilet = new DecimalTextWatcher(toilet, decimalNum);
        toilet.addTextChangedListener(decimalTextWatcherToilet);
    }

    /**
     * 设置银行卡号过滤器 4位加空格
     */
    public void setBankAccountFilter()
    {
        // As with setDecimalFilter, each call adds one more watcher to each input next to the
        // range watcher from init.
        BankAccountTextWatcher bankAccountTextWatcher = new BankAccountTextWatcher(room);
        room.addTextChangedListener(bankAccountTextWatcher);
        BankAccountTextWatcher bankAccountTextWatcherTing = new BankAccountTextWatcher(ting);
        ting.addTextChangedListener(bankAccountTextWatcherTing);
        BankAccountTextWatcher bankAccountTextWatcherToilet = new BankAccountTextWatcher(toilet);
        toilet.addTextChangedListener(bankAccountTextWatcherToilet);
    }

    /**
     * 只允许输入数字和字母
     */
    public void setNumberDefault()
    {
        String digists = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // Each input gets its own listener, so only ASCII letters and digits can be typed; e.g.
        // '-' or '.' is rejected at the key level.
        room.setKeyListener(DigitsKeyListener.getInstance(digists));
        ting.setKeyListener(DigitsKeyListener.getInstance(digists));
        toilet.setKeyListener(DigitsKeyListener.getInstance(digists));
    }

    @Override
    public void setCanEdit(boolean canEdit)
    {
        super.setCanEdit(canEdit);

        // Applies the new state to all three inputs so they stay consistent with the base class's
        // canEdit.
        room.setEnabled(canEdit);
        ting.setEnabled(canEdit);
        toilet.setEnabled(canEdit);
    }

    /**
     * 设置必填
     */
    public void setIsMust(boolean isMust)
    {
        super.setIsMust(isMust);
        if (isMust)
        {
            ivMust.setVisibility(View.VISIBLE);
        } else
        {
            // INVISIBLE keeps the marker's space, so the layout does not shift when the field
            // stops being required.
            ivMust.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title)
    {
        super.setTitle(title);
        if (title == null)
        {
            title = "";
        }
        name.setText(title);
    }

    /**
     * 设置提示语
     *
     * @param str
     */
    public void setHintStr(String str)
    {
        super.setHintStr(str);
        // One hint is shared by all three inputs; a null or empty hint leaves the existing hints
        // unchanged.
        if (!TextUtils.isEmpty(str))
        {
            room.setHint(str);
            ting.setHint(str);
            toilet.setHint(str);
        }
    }

    @Override
    public String getTitle()
    {
        // Strips ASCII and full-width spaces, so a padded title comes back without its padding.
        String title = name.getText().toString().replaceAll(" ", "").replaceAll("　", "");
        if (TextUtils.isEmpty(title))
        {
            title = "";
        }
        return title;
    }

    /**
     * 获取room值
     */
    public String getRoomValue()
    {
        // Only ASCII spaces are removed, e.g. ones a formatting watcher inserts; the result can be
        // "" when nothing was entered.
        return room.getText().toString().replaceAll(" ", "");
    }

    /**
     * 获取ting值
     */
    public String getTing()
    {
        return ting.getText().toString().replaceAll(" ", "");
    }

    /**
     * 获取toilet值
     */
    public String getToilet()
    {
        return toilet.getText().toString().replaceAll(" ", "");
    }

    /**
     * 设置room值
     */
    public void setRoomValue(String contentStr)
    {
        if (contentStr == null)
        {
            contentStr = "";
        }
        // The new text still passes through the 0 to 20 watcher, so setRoomValue("25") leaves "2"
        // in the input.
        room.setText(contentStr);
    }

    /**
     * 设置ting值
     */
    public void setTing(String contentStr)
    {
        if (contentStr == null)
        {
            contentStr = "";
        }
        // Null becomes ""; as with room, an out-of-range value such as "30" is trimmed to "3".
        ting.setText(contentStr);
    }

    /**
     * 设置toilet值
     */
    public void setToilet(String contentStr)
    {
        if (contentStr == null)
        {
            contentStr = "";
        }
        // Null becomes ""; the toilet watcher trims out-of-range values the same way.
        toilet.setText(contentStr);
    }

    /**
     * 设置输入框键盘类型
     */
    public void setInputType(int type)
    {
        // Only the four class constants are handled; any other code matches no case and leaves the
        // input types unchanged.
        switch (type)
        {
            /**
             * 密码
             */
            case PASSWORD:
                room.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ting.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                toilet.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            /**
             * 数字 只能输入数字
             */
            case NUMBER:
                room.setInputType(InputType.TYPE_CLASS_NUMBER);
                ting.setInputType(InputType.TYPE_CLASS_NUMBER);
                toilet.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            /**
             * 普通文本
             */
            case TEXT:
                room.setInputType(InputType.TYPE_CLASS_TEXT);
                ting.setInputType(InputType.TYPE_CLASS_TEXT);
                toilet.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            /**
             * 小数
             */
            case DECIMAL:
                // The decimal flag allows a '.' to be typed, but the range watcher still removes
                // it because "1." does not parse as an int.
                room.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                ting.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                toilet.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
        }
    }

    /**
     * 设置最大输入字数
     *
     * @param length
     */
    public void setMaxLength(int length)
    {
        // setFilters replaces any filters already on the inputs, and the limit counts characters,
        // not the numeric value, so a length of 1 still allows values up to 9.
        room.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        ting.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        toilet.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

}
