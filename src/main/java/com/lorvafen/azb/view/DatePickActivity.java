/*
 * Shows a date picker, optionally with an hour–minute picker and a toggle that hides the day
 * column, fills it from the launching intent's extras, and hands the chosen value back. onCreate
 * reads the flags and bounds, init fills the pickers from the "date" extra, and onClick reacts to
 * the layout's buttons. Confirming builds a zero-padded year-month-day string with getData, adding
 * " H:m" when needHM is set. It then wraps that string with the caller's uuid and the tag in an
 * ObserveReturn, broadcasts it through the CustomObservable singleton and also sets it as the
 * activity result. Cancelling or going back finishes without broadcasting, and hasDay follows
 * whatever hideDay last did to the day column.
 */
package com.lorvafen.azb.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.lorvafen.azb.R;
import com.lorvafen.azb.utils.Utils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 日期选择页面，可在选择年月日和只选年月之间切换，需要时可选择时分
 * <p/>
 * 是否选择了日由 hasDay 表示
 */
public class DatePickActivity extends Activity {


    /**
     * Tag values sent in the "tag" extra; they come back in ObserveReturn.tag so the receiver
     * knows which of its fields the result belongs to.
     */
    public static final int START_DATE = 0x01;
    public static final int END_DATE = 0x02;
    private LinearLayout change_md;
    TextView title;
    DatePicker datePicker;
    private TimePicker time_picker;
    private TextView select_on_month, select_on_day;


    /**
     * datestr holds the last built result; datestrold keeps the incoming "date" extra, or "" when
     * it is absent, for the cancel path.
     */
    private String datestr, datestrold;
    private TextView repair_date_sel_ok;

    /**
     * 判断是选择填写日期还是月份的标记位，true 为日期，false 为月份
     */
    private boolean hasDay = true;

    /**
     * Defaults to START_DATE; init overwrites it from the "tag" extra, whose own default of 1
     * equals START_DATE.
     */
    private int type = START_DATE;


    //可选的最小和最大日期
    private long minDate = 0;
    /**
     * Both bounds are epoch milliseconds; onCreate applies one only when it is above 0, so the
     * default 0 leaves that side open.
     */
    private long maxDate = 0;

    /**
     * When true, confirming with a day of 29 or later is refused with a toast, so a result never
     * lands on the 29th, 30th or 31st.
     */
    private boolean firstReturn = false;
    /**
     * 日月和月日是否切换
     */
    private boolean canChangeMonth2Day = false;
    /**
     * 是否需要选择时间的标记
     */
    private boolean needHM = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_pick);
        title = (TextView) findViewById(R.id.tv_title);
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        repair_date_sel_ok = (TextView) findViewById(R.id.repair_date_sel_ok);
        firstReturn = getIntent().getBooleanExtra("firstReturn", false);

        minDate = getIntent().getLongExtra("minDate", 0);
        maxDate = getIntent().getLongExtra("maxDate", 0);
        canChangeMonth2Day = getIntent().getBooleanExtra("canChangeMonth2Day", false);

        time_picker = (TimePicker) findViewById(R.id.time_picker);
        select_on_month = (TextView) findViewById(R.id.select_on_month);
        select_on_day = (TextView) findViewById(R.id.select_on_day);
        change_md = (LinearLayout) findViewById(R.id.change_md);

        // In switchable mode the picker opens in month-only mode: hideDay hides the day column and
        // sets hasDay to false before init runs.
        if (canChangeMonth2Day) {
            change_md.setVisibility(View.VISIBLE);
            hideDay(datePicker, true);
        } else {
            change_md.setVisibility(View.GONE);
        }

        // init runs before the bounds are set, so updateDate receives the passed date first and
        // the limits are applied afterwards.
        init();

        //最小时间和最大时间的判断
        if (minDate > 0) {
            datePicker.setMinDate(minDate);
            datePicker.invalidate();
        }
        if (maxDate > 0) {
            datePicker.setMaxDate(maxDate);
            datePicker.invalidate();
        }
    }

    private void init() {

        // needHM must be known before the date extra is parsed, because it decides whether a time
        // part is split off.
        needHM = getIntent().getBooleanExtra("needHM", false);
        setNeedHM(needHM);
        title.setText(getIntent().getStringExtra("title"));
        type = getIntent().getIntExtra("tag", 1);
        //隐藏日历视图
        datePicker.setCalendarViewShown(false);

        time_picker.setIs24HourView(true);

        // A value with a time part is split at its first space: the text after it becomes
        // hour_minute and the text before it stays the date. Without needHM the whole string is
        // treated as the date.
        String date = getIntent().getExtras().getString("date");
        String hour_minute = "";
        if (needHM && date.contains(" ")) {
            hour_minute = date.substring(date.indexOf(" ") + 1, date.length());
            date = date.substring(0, date.indexOf(" "));
        }


        // Only a string with at least three '-' separated parts is applied, read as year, month
        // and day; the picker counts months from 0, so a passed "03" becomes index 2.
        if (!TextUtils.isEmpty(date) && date.contains("-") && date.split("-").length > 2) {
            String[] split_date = date.split("-");
            //月份下标从0开始
            datePicker.updateDate(Integer.parseInt(split_date[0]),
                    Integer.parseInt(split_date[1]) - 1,
                    Integer.parseInt(split_date[2]));
        }
        // The time is applied only when hour_minute has at least two ':' parts, read as hour and
        // minute in the 24-hour view set above.
        if (!TextUtils.isEmpty(hour_minute) && hour_minute.contains(":") && hour_minute.split(":").length > 1) {
            String[] split_time = hour_minute.split(":");
            //时间赋值
            time_picker.setCurrentHour(Integer.parseInt(split_time[0]));
            time_picker.setCurrentMinute(Integer.parseInt(split_time[1]));
        }
        // The raw extra is used here, so datestr and datestrold keep the time part if one was
        // passed.
        String passedDate = getIntent().getStringExtra("date");
        if (TextUtils.isEmpty(passedDate)) {
            datestrold = "";
            datestr = "";
        } else {
            datestr = passedDate;
            datestrold = passedDate;
        }
    }

    /**
     * Dispatches on the clicked view's id; the repair_date_other case does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.repair_date_sel_cancel:
                back(true);
                break;
            case R.id.repair_date_other:
                break;
            case R.id.repair_date_sel_ok:
                // getDayOfMonth reads the picker even while the day column is hidden, so this
                // check also applies in month-only mode.
                if (firstReturn && datePicker.getDayOfMonth() >= 29) {
                    Toast.makeText(DatePickActivity.this, "日期不能选取29,30,31号", Toast.LENGTH_SHORT).show();
                    return;
                }
                back(false);
                break;
            case R.id.select_on_month:
                // Swaps the selected and unselected styles between the two mode buttons before
                // toggling the day column; the select_on_day case mirrors this.
                select_on_month.setBackgroundResource(R.drawable.date_pick_select_shape);
                select_on_month.setTextColor(Color.parseColor("#00A1E9"));
                select_on_day.setBackgroundResource(R.drawable.date_pick_unselect_shape);
                select_on_day.setTextColor(Color.parseColor("#333333"));
                //选月，隐藏日
                hideDay(datePicker, true);
                break;
            case R.id.select_on_day:
                select_on_month.setBackgroundResource(R.drawable.date_pick_unselect_shape);
                select_on_month.setTextColor(Color.parseColor("#333333"));
                select_on_day.setBackgroundResource(R.drawable.date_pick_select_shape);
                select_on_day.setTextColor(Color.parseColor("#00A1E9"));
                hideDay(datePicker, false);
                break;
        }
    }

    /**
     * 统一设置显示的 时间 的大小
     *
     * @param rootView
     */
    private void resizePikcer(FrameLayout rootView) {
        // Every NumberPicker that findNumberPicker returns gets the same fixed width and margins.
        List<NumberPicker> npList = findNumberPicker(rootView);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np);
        }
    }

    /**
     * 重新设置布局大小：宽60dp，左右边距2dp
     *
     * @param np
     */
    private void resizeNumberPicker(NumberPicker np) {
        // Uses LinearLayout.LayoutParams to match the LinearLayout parents that findNumberPicker
        // searches; Utils.dip2px converts the dp sizes for this screen.
        int width = Utils.dip2px(this, 60f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(Utils.dip2px(this, 2f), 0, Utils.dip2px(this, 2f), 0);
        np.setLayoutParams(params);
    }

    /**
     * 得到时间选择和日历选择组件中的时间控件
     *
     * @return
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        // Walks children depth first and collects NumberPicker children directly. The first
        // LinearLayout child whose subtree holds any NumberPicker ends the search, and only that
        // subtree's list is returned. Other ViewGroup types are not searched.
        List<NumberPicker> npList = new ArrayList<>();
        View child = null;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;

    }

    @Override
    public void onBackPressed() {
        // Goes through the cancel path, so pressing back never broadcasts a result.
        back(true);
        super.onBackPressed();
    }

    /**
     * 关闭页面并返回日期
     *
     * @param isReturnBefore true 直接返回之前的值，false 将新的值传回去
     */
    private void back(boolean isReturnBefore) {
        Intent intent = new Intent();
        // On cancel the old value is put on a local intent, but no observer is notified and no
        // result is set, so the calling view keeps its text.
        if (isReturnBefore) {
            intent.putExtra("date", datestrold);
        } else {
            // Confirm path: the string is rebuilt from the pickers and sent with hasDay twice,
            // once to observers keyed by the launcher's uuid and tag, and once as the activity
            // result.
            datestr = getData();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            intent.putExtra("date", datestr);
            intent.putExtra("hasDay", hasDay);
            ObserveReturn observeReturn = new ObserveReturn();
            observeReturn.intent = intent;
            observeReturn.uuid = getIntent().getStringExtra("uuid");
            observeReturn.tag = type;
            CustomObservable.getInstance().notifyObservers(observeReturn);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Returns true only for a date strictly after now; an earlier date also shows a toast, and an
     * exactly equal time returns false without one.
     */
    private boolean compare(Date date) {
        Date currentDate = new Date(System.currentTimeMillis());
        if (date.getTime() > currentDate.getTime())
            return true;
        else if (date.getTime() < currentDate.getTime()) {
            Toast.makeText(DatePickActivity.this, "预约时间必须大于当前时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        return false;
    }

    /**
     * 得到选择的年月日字符，需要时带上时分
     *
     * @return
     */
    private String getData() {
        StringBuilder sb = new StringBuilder();
        sb.append(datePicker.getYear());
        sb.append("-");
        // The picker's month is 0-based, so index 8 becomes 9 and is padded to "09"; the day is
        // padded the same way, which keeps results comparable as text.
        sb.append(datePicker.getMonth() + 1 < 10 ? "0" + (datePicker.getMonth() + 1) : (datePicker.getMonth() + 1));
        sb.append("-");
        sb.append(datePicker.getDayOfMonth() < 10 ? "0" + datePicker.getDayOfMonth() : datePicker.getDayOfMonth());
        if (needHM) {
            // Hour and minute are joined with ':' as plain ints.
            String hour_minute = time_picker.getCurrentHour() + ":" + time_picker.getCurrentMinute();
            sb.append(" ").append(hour_minute);
        }
        return sb.toString();
    }

    private void setNeedHM(boolean needHM) {
        this.needHM = needHM;
        // The spinners of both pickers are resized only when the time picker is shown.
        if (needHM) {
            time_picker.setVisibility(View.VISIBLE);
            //将各种大小设置好
            resizePikcer(datePicker);
            resizePikcer(time_picker);
        } else {
            time_picker.setVisibility(View.GONE);
        }
    }

    // 隐藏日期控件的"日"
    private void hideDay(DatePicker mDatePicker, boolean isLLTrue) {
        // Any failure is caught and printed, leaving the column and hasDay unchanged; hasDay
        // changes only when a day view is actually found.
        try {
            /* 5.0以上 */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 21 the day spinner is looked up by the platform's "day" id, and a
                // result of 0 means the id does not exist on this build.
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = mDatePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        if (isLLTrue) {
                            daySpinner.setVisibility(View.GONE);
                            hasDay = false;
                        } else {
                            daySpinner.setVisibility(View.VISIBLE);
                            hasDay = true;
                        }
                    }
                }
            } else {
                // On older builds the DatePicker's private day field, named mDaySpinner or
                // mDayPicker, is read by reflection and toggled directly.
                Field[] datePickerfFields = mDatePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName()) || "mDayPicker".equals(datePickerField.getName())) {
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = datePickerField.get(mDatePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        if (isLLTrue) {
                            ((View) dayPicker).setVisibility(View.GONE);
                            hasDay = false;
                        } else {
                            ((View) dayPicker).setVisibility(View.VISIBLE);
                            hasDay = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
