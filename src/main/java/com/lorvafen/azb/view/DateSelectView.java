/*
 * Provides a form field with a start date and, unless switched to single mode, an end date, both
 * shown as non-focusable EditTexts that open DatePickActivity when tapped. Each tap passes the
 * bounds and flags as extras together with the inherited UUID and a START_DATE or END_DATE tag,
 * then registers this view with the CustomObservable singleton. update accepts only the broadcast
 * result whose uuid matches, writes it into the tagged field, clears that field if it would put
 * the start after the end, and unregisters. Getters expose the raw text, a "start~end" value or
 * parsed epoch times, and changes to the start text are forwarded to OnEndDateListener.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvafen.azb.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class DateSelectView extends CustomView implements Observer {

    private EditText start_date;
    private EditText end_date;
    private TextView divider;
    private ImageView ivMust;

    /**
     * Parses only the leading year-month-day; DateFormat.parse(String) ignores trailing time text,
     * and an empty field raises ParseException.
     */
    private SimpleDateFormat dateFormat;

    private OnEndDateListener onEndDateListener;


    private ImageView arrow_right;
    private boolean isOnlyStart = false;   //是否只有一个时间的标记

    private boolean firstReturn = false;//是否是首次付款日期的选择，不能选29、30、31号
    /**
     * 起始日期的最大日期和最小日期
     */
    private long startMinDate = 0;
    /**
     * All four bounds are epoch milliseconds passed straight to the picker, where 0 leaves that
     * side unbounded.
     */
    private long startMaxDate = 0;

    /**
     * 结束日期的最大日期和最小日期
     */
    private long endMinDate = 0;
    private long endMaxDate = 0;

    /**
     * 选择日期时是否可以由 日月的切换
     */
    private boolean canChangeMonth2Day = false;
    /**
     * 判断是选择填写日期还是月份的标记位，true 日期，false 月份
     */
    private boolean hasDay = true;
    /**
     * 是否需要选择时间
     */
    private boolean needHM = false;


    public DateSelectView(Context context) {
        super(context);
        init();
    }

    public DateSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DateSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        View view = LayoutInflater.from(context).inflate(R.layout.date_select_view, null);
        name = (TextView) view.findViewById(R.id.name);
        start_date = (EditText) view.findViewById(R.id.start_date);
        // Not focusable, so a tap does not start text editing; the click listeners below open the
        // picker instead.
        start_date.setFocusable(false);
        end_date = (EditText) view.findViewById(R.id.end_date);
        end_date.setFocusable(false);
        divider = (TextView) view.findViewById(R.id.divider);
        ivMust = (ImageView) view.findViewById(R.id.ivMust);
        arrow_right = (ImageView) view.findViewById(R.id.arrow_right);
        start_date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelectStartDate();
            }
        });

        end_date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelectEndDate();
            }
        });

        //起始时间改变时通知监听者
        start_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener receives the start field's text and the hasDay of the latest
                // result; clearing the start field in update also fires it with an empty string.
                if (onEndDateListener != null) {
                    onEndDateListener.onEndDate(s.toString(), hasDay);
                }
            }
        });
        // The layout was inflated with a null parent, so its root takes default layout params from
        // addView.
        addView(view);

    }

    public void setCanChangeMonth2Day(boolean canChangeMonth2Day) {
        this.canChangeMonth2Day = canChangeMonth2Day;
    }

    /**
     * 打开起始日期的选择页面
     */
    public void toSelectStartDate() {
        Intent intent = new Intent(context, DatePickActivity.class);
        intent.putExtra("uuid", UUID);
        intent.putExtra("firstReturn", firstReturn);
        intent.putExtra("minDate", startMinDate);
        intent.putExtra("maxDate", startMaxDate);
        intent.putExtra("needHM", needHM);
        intent.putExtra("canChangeMonth2Day", canChangeMonth2Day);
        intent.putExtra("tag", DatePickActivity.START_DATE);
        intent.putExtra("date", start_date.getText().toString()).putExtra("title", "请选择" + name.getText().toString() + "日期");
        context.startActivity(intent);
        // Registration comes after startActivity and is what lets update receive the picker's
        // broadcast; update removes it once a result for this UUID arrives.
        CustomObservable.getInstance().addObserver(this);
    }

    /**
     * 打开结束日期的选择页面
     */
    public void toSelectEndDate() {
        // Same request as for the start date, but with the end bounds and the END_DATE tag, and
        // without canChangeMonth2Day, so the end picker always shows its day column.
        Intent intent = new Intent(context, DatePickActivity.class);
        intent.putExtra("uuid", UUID);
        intent.putExtra("firstReturn", firstReturn);
        intent.putExtra("minDate", endMinDate);
        intent.putExtra("maxDate", endMaxDate);
        intent.putExtra("needHM", needHM);
        intent.putExtra("tag", DatePickActivity.END_DATE);
        intent.putExtra("date", end_date.getText().toString()).putExtra("title", "请选择" + name.getText().toString() + "日期");
        context.startActivity(intent);
        CustomObservable.getInstance().addObserver(this);
    }

    @Override
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        start_date.setEnabled(canEdit);
        end_date.setEnabled(canEdit);
    }

    public void setStartCanEdit(boolean canEdit) {
        // Also applies the inherited setCanEdit, while setEndCanEdit only toggles the end field.
        super.setCanEdit(canEdit);
        start_date.setEnabled(canEdit);
    }

    public void setEndCanEdit(boolean canEdit) {
        end_date.setEnabled(canEdit);
    }

    public void setOnlyOneDate(boolean isOnlyStart) {
        this.isOnlyStart = isOnlyStart;
        // Single mode hides the divider and end field and shows the arrow; getValue then returns
        // only the start text.
        if (isOnlyStart) {
            divider.setVisibility(GONE);
            end_date.setVisibility(GONE);
            arrow_right.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(VISIBLE);
            end_date.setVisibility(VISIBLE);
            arrow_right.setVisibility(GONE);
        }
    }

    /**
     * 设置最小和最大的日期的范围
     *
     * @param minDate
     */
    public void setMinDate(long minDate) {
        // Sets both ranges at once; a later setStartMinDate or setEndMinDate overrides one side,
        // so this must be called first. setMaxDate works the same way.
        this.startMinDate = minDate;
        this.endMinDate = minDate;
    }

    public void setMaxDate(long maxDate) {
        this.startMaxDate = maxDate;
        this.endMaxDate = maxDate;
    }

    public void setStartMinDate(long startMinDate) {
        this.startMinDate = startMinDate;
    }

    public void setStartMaxDate(long startMaxDate) {
        this.startMaxDate = startMaxDate;
    }

    public void setEndMinDate(long endMinDate) {
        this.endMinDate = endMinDate;
    }

    public void setEndMaxDate(long endMaxDate) {
        this.endMaxDate = endMaxDate;
    }

    public void setIsFirstPayDate(boolean firstPayDate) {
        // Sent as the "firstReturn" extra to both pickers, which then refuse days 29 to 31.
        this.firstReturn = firstPayDate;
    }

    public void setNeedHM(boolean needHM) {
        this.needHM = needHM;
    }


    public String getStartDateStr() {

        return start_date.getText().toString();
    }


    public String getEndDateStr() {

        return end_date.getText().toString();
    }

    public long getStartDateTime() {
        try {
            // Epoch milliseconds of the start date at midnight in the default time zone; 0 when
            // the field is empty or cannot be parsed.
            return dateFormat.parse(start_date.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获得起始时间的时间戳
     *
     * @return
     */
    public String getStartDate() {
        try {
            // Same parse, but converted to whole seconds and returned as a string, or "" on
            // failure; getEndDate does the same for the end field.
            long startDateTime = dateFormat.parse(start_date.getText().toString()).getTime() / 1000;//s
            return startDateTime + "";
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getEndDate() {
        try {
            long endDateTime = dateFormat.parse(end_date.getText().toString()).getTime() / 1000;//s
            return endDateTime + "";
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof ObserveReturn) {
            ObserveReturn observeReturn = (ObserveReturn) data;
            // Results for other views carry other UUIDs and are ignored, and this view stays
            // registered.
            if (UUID.equals(observeReturn.uuid)) {
                Intent intent = observeReturn.intent;
                String dateStr = intent.getStringExtra("date");
                // hasDay falls back to true when the extra is absent.
                hasDay = intent.getBooleanExtra("hasDay", true);
                if (observeReturn.tag == DatePickActivity.START_DATE) {
                    start_date.setText(dateStr);
                    String letter = end_date.getText().toString();
                    if (!TextUtils.isEmpty(letter)) {
                        // Plain string comparison gives date order because both sides are
                        // zero-padded year-month-day text; a new start after the end makes
                        // compareTo negative, and the start is cleared again.
                        int compare = letter.compareTo(dateStr);
                        if (compare < 0) {
                            start_date.setText("");
                            Toast.makeText(context, "起始日不能超过结束日", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (observeReturn.tag == DatePickActivity.END_DATE) {
                    end_date.setText(dateStr);
                    // An empty start sorts below any non-empty end, so the end is kept; an end
                    // that sorts before the start is cleared.
                    int compare = dateStr.compareTo(start_date.getText().toString());
                    if (compare < 0) {
                        end_date.setText("");
                        Toast.makeText(context, "起始日不能超过结束日", Toast.LENGTH_SHORT).show();
                    }
                }
                // The view unregisters after a matching result. A cancelled pick leaves it
                // registered until the view is detached from its window.
                CustomObservable.getInstance().deleteObserver(this);
            }
        }
    }

    @Override
    public void setTitle(String title) {
        if (title == null)
            title = "";
        name.setText(title);
    }

    public void setStartHint(String hint) {
        if (!TextUtils.isEmpty(hint))
            start_date.setHint(hint);
    }

    public void setEndHint(String hint) {
        if (!TextUtils.isEmpty(hint))
            end_date.setHint(hint);
    }

    @Override
    public void setIsMust(boolean isMust) {
        super.setIsMust(isMust);
    }

    public void setStartTime(String startTime) {
        if (startTime == null)
            startTime = "";
        start_date.setText(startTime);
    }

    public void setEndTime(String endTime) {
        if (endTime == null)
            endTime = "";
        end_date.setText(endTime);
    }

    @Override
    public String getValue() {
        if (isOnlyStart) {
            return start_date.getText().toString();
        } else
            return (TextUtils.isEmpty(start_date.getText().toString())
                    || TextUtils.isEmpty(end_date.getText().toString())) ? ""
                    : (start_date.getText().toString() + "~" + end_date.getText().toString());
    }

    @Override
    public String getTitle() {
        // Removes both ASCII spaces and full-width spaces from the label.
        String value = name.getText().toString().replaceAll(" ", "").replaceAll("　", "");
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public EditText getStartEdit() {
        return start_date;
    }

    public EditText getEndEdit() {
        return end_date;
    }

    public void setOnEndDateListener(OnEndDateListener onEndDateListener) {
        this.onEndDateListener = onEndDateListener;
    }

    /**
     * Receives the start field's text after each change, together with the day flag from the
     * latest pick.
     */
    public interface OnEndDateListener {
        void onEndDate(String startDate, boolean hasDay);
    }
}
