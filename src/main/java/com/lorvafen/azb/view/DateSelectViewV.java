/*
 * Shows a titled pair of start and end date fields, or only the start field, and fills them
 * through a separate date-picking activity. Tapping a field starts DatePickActivity with this
 * view's UUID, the range limits, the field's current text and a tag naming the field, then
 * registers this view with the shared CustomObservable. update() later takes the result that
 * carries the same UUID, writes it into the tagged field, checks the order of the two dates and
 * unregisters. Dates are kept as yyyy-MM-dd text, and the getters return them as a combined value,
 * epoch milliseconds or epoch seconds. Changes to the start text are passed to an optional
 * OnEndDateListener.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvafen.azb.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

@SuppressWarnings("unused")
public class DateSelectViewV extends CustomView implements Observer {

    private View line;
    private ImageView ivMust;
    private TextView divider, start_date, end_date;
    /**
     * Parses the yyyy-MM-dd text of both fields for the timestamp getters; a parse failure there
     * is caught and yields 0 or an empty string instead of an exception.
     */
    private SimpleDateFormat dateFormat;
    //只能选择起始日期、默认为false
    private boolean isOnlyStart = false, firstReturn = false;
    /**
     * Passed as the minDate and maxDate extras on every pick; this view never checks a date
     * against them itself.
     */
    private long minDate = 0, maxDate = 0;
    private OnEndDateListener onEndDateListener;
    /**
     * Only passed to the picker as the needHM extra; nothing else in this view reads it.
     */
    private boolean needHM = false;

    public DateSelectViewV(Context context) {
        super(context);
        init();
    }

    public DateSelectViewV(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DateSelectViewV(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A fixed locale keeps parsing independent of the device's locale setting.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Inflated without a parent and attached by addView at the end of init, so all lookups
        // below run on the detached view.
        View view = LayoutInflater.from(context).inflate(
                R.layout.date_select_view_v, null, false);

        // name is an inherited field; setTitle and getTitle both work on this TextView.
        name = (TextView) view.findViewById(R.id.name);
        start_date = (TextView) view.findViewById(R.id.start_date);
        end_date = (TextView) view.findViewById(R.id.end_date);
        divider = (TextView) view.findViewById(R.id.divider);
        line = view.findViewById(R.id.line);
        ivMust = (ImageView) view.findViewById(R.id.ivMust);

        start_date.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each tap starts a new pick carrying the field's current text, and the picker
                // title is built from the current label text.
                Intent i = new Intent(context,
                        DatePickActivity.class);
                i.putExtra("uuid", UUID);
                i.putExtra("firstReturn", firstReturn);
                i.putExtra("minDate", minDate);
                i.putExtra("maxDate", maxDate);
                i.putExtra("needHM", needHM);
                // The tag tells update() which field the result belongs to.
                i.putExtra("tag", DatePickActivity.START_DATE);
                i.putExtra("date", start_date.getText().toString()).putExtra(
                        "title", "请选择" + name.getText().toString() + "日期");
                context.startActivity(i);
                // The result never comes back through this listener, only through update(), which
                // removes this observer once a result with this UUID arrives.
                CustomObservable.getInstance().addObserver(
                        DateSelectViewV.this);
            }
        });

        end_date.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(context,
                        DatePickActivity.class);
                i.putExtra("uuid", UUID);
                i.putExtra("firstReturn", firstReturn);
                i.putExtra("minDate", minDate);
                i.putExtra("maxDate", maxDate);
                i.putExtra("needHM", needHM);
                // Same extras as the start field except the tag and the preselected text, so
                // update() routes the result to end_date.
                i.putExtra("tag", DatePickActivity.END_DATE);
                i.putExtra("date", end_date.getText().toString()).putExtra(
                        "title", "请选择" + name.getText().toString() + "日期");
                context.startActivity(i);
                CustomObservable.getInstance().addObserver(
                        DateSelectViewV.this);

            }
        });
        // Fires on every change to the start text, including setStartTime and the clearing done in
        // update(), and hands the new start text to the listener; the end field has no such
        // watcher.
        start_date.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (onEndDateListener != null) {
                    onEndDateListener.onEndDate(s.toString());
                }
            }
        });

        addView(view);
    }

    @Override
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        start_date.setEnabled(canEdit);
        end_date.setEnabled(canEdit);
    }


    public void setStartCanEdit(boolean canEdit) {
        // Also changes the inherited editable state, unlike setEndCanEdit, which only toggles the
        // end field.
        super.setCanEdit(canEdit);
        start_date.setEnabled(canEdit);
    }

    public void setEndCanEdit(boolean canEdit) {
        end_date.setEnabled(canEdit);
    }

    /**
     * GONE removes the divider and end field from layout; isOnlyStart also switches getValue to
     * return only the start text.
     */
    public void setOnlyOneDate(boolean isOnlyStart) {
        this.isOnlyStart = isOnlyStart;
        if (isOnlyStart) {
            divider.setVisibility(GONE);
            end_date.setVisibility(GONE);
        } else {
            divider.setVisibility(VISIBLE);
            end_date.setVisibility(VISIBLE);
        }
    }

    public void setMinDate(long date) {
        minDate = date;
    }

    public void setMaxDate(long date) {
        maxDate = date;
    }

    public void setIsFirstPayDate(boolean firstReturn) {
        this.firstReturn = firstReturn;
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

    /**
     * Returns epoch milliseconds of the start date at midnight in the device's default time zone,
     * or 0 when the text is empty or not yyyy-MM-dd, because the ParseException is swallowed.
     */
    public long getStartDateTime() {
        long start = 0;
        try {
            start = dateFormat.parse(start_date.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return start;

    }

    public void setLineVisibility(boolean isVisibility) {
        // INVISIBLE rather than GONE keeps the line's space, so toggling it does not shift the
        // layout.
        line.setVisibility(isVisibility ? VISIBLE : INVISIBLE);
    }

    /**
     * Same parse as getStartDateTime, divided by 1000 into whole seconds as a string: 86400000 ms
     * becomes "86400"; an empty or unparsable field gives "".
     */
    public String getStartDate() {

        String startStr = "";
        try {
            startStr = dateFormat.parse(start_date.getText().toString())
                    .getTime() / 1000 + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startStr;

    }

    /**
     * Mirror of getStartDate for the end field, with the same "" result on empty or bad text.
     */
    public String getEndDate() {

        String endStr = "";
        try {
            endStr = dateFormat.parse(end_date.getText().toString()).getTime()
                    / 1000 + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endStr;

    }

    @Override
    public void update(Observable o, Object arg) {
        // Only results with this view's UUID are handled, so several date views can share one
        // observable without taking each other's picks.
        if (arg instanceof ObserveReturn) {
            ObserveReturn r = (ObserveReturn) arg;
            if (UUID.equals(r.uuid)) {
                String date = r.intent.getStringExtra("date");
                // Dates compare as strings: zero-padded year-month-day text sorts in calendar
                // order, so a new start later than a non-empty end is written, then cleared again
                // with a toast, firing the start watcher twice.
                if (r.tag == DatePickActivity.START_DATE) {
                    start_date.setText(date);
                    String endDate = end_date.getText().toString();
                    if (!TextUtils.isEmpty(endDate)) {
                        if (endDate.compareTo(date) < 0) {
                            start_date.setText("");
                            Toast.makeText(context, "起始日不能超过结束日", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (r.tag == DatePickActivity.END_DATE) {
                    end_date.setText(date);

                    // An empty start sorts before any non-empty date, so with no start set the new
                    // end is kept; a start later than the end clears the new end instead.
                    if (date.compareTo(start_date.getText().toString()) < 0) {
                        end_date.setText("");
                        Toast.makeText(context, "起始日不能超过结束日", Toast.LENGTH_SHORT).show();
                    }

                }

                // Reached only for this view's own result; results for other views leave the
                // registration in place.
                CustomObservable.getInstance().deleteObserver(this);

            }
        }
    }

    @Override
    public void setTitle(String title) {
        title = title == null ? "" : title;
        name.setText(title);
    }

    public void setStartHint(String hint) {
        // An empty or null hint leaves the layout's hint as it was.
        if (!TextUtils.isEmpty(hint)) {
            start_date.setHint(hint);
        }
    }

    public void setEndHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            end_date.setHint(hint);
        }
    }

    @Override
    public void setIsMust(boolean isMust) {
        super.setIsMust(isMust);
        if (isMust) {
            ivMust.setVisibility(VISIBLE);
        } else {
            ivMust.setVisibility(INVISIBLE);
        }
    }

    public void setStartTime(String startTime) {
        // Sets the text directly, skipping the order check that update() applies, but still fires
        // the start watcher.
        startTime = null == startTime ? "" : startTime;
        start_date.setText(startTime);
    }

    public void setEndTime(String endTime) {
        endTime = null == endTime ? "" : endTime;
        end_date.setText(endTime);
    }

    /**
     * Single-date mode returns the start text even when empty; range mode needs both fields filled
     * and gives "start~end", otherwise "" so a half-filled range reads as no value.
     */
    @Override
    public String getValue() {
        String value;
        if (isOnlyStart) {
            value = start_date.getText().toString();
        } else {
            if (!TextUtils.isEmpty(start_date.getText().toString()) && !TextUtils.isEmpty(end_date.getText().toString())) {
                value = start_date.getText().toString() + "~"
                        + end_date.getText().toString();
            } else {
                value = "";
            }
        }
        return value;
    }

    @Override
    public String getTitle() {
        // Removes every ASCII space and every ideographic space (U+3000) from the label, so a
        // label "名 称" gives "名称".
        String value = name.getText().toString().replaceAll(" ", "").replaceAll("\u3000", "");
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

    /**
     * Receives the start field's text after each change, as wired in init.
     */
    public interface OnEndDateListener {
        void onEndDate(String date);
    }

    public void setOnEndDateListener(OnEndDateListener listener) {
        this.onEndDateListener = listener;
    }
}
