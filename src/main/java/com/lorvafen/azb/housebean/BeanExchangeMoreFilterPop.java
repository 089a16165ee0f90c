/*
 * Drives a drop-down filter panel that picks a date range and reports it through
 * OnBeanExchangeMoreFilterListener. The constructor inflates the layout, wraps it in a focusable
 * Solve7PopupWindow and wires the preset chips, the confirm and reset buttons and the two date
 * rows. Preset chips go through setLayoutView, which highlights one chip and fills startDate,
 * endDate and dateName. The date rows open DatePickActivity and register this object with
 * CustomObservable, whose update callback later writes the picked day. Confirm passes the three
 * fields to the listener, while reset clears them and sends empty strings; both write to the label
 * given to setTextView, so that label should be set first.
 */
package com.lorvafen.azb.housebean;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.CustomObservable;
import com.lorvafen.azb.view.DatePickActivity;
import com.lorvafen.azb.view.ObserveReturn;
import com.lorvafen.azb.view.Solve7PopupWindow;
import com.blankj.utilcode.util.ToastUtils;

import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

public class BeanExchangeMoreFilterPop implements View.OnClickListener, Observer {
    private Context context;
    /**
     * Random for each instance and sent to DatePickActivity, so update can ignore results that
     * belong to another panel listening on the same shared observable.
     */
    private String UUID = java.util.UUID.randomUUID().toString();

    private LayoutInflater inflater;
    private View pop_root;
    private Solve7PopupWindow popupWindow;
    private TextView e_contact_all;
    private TextView seven_days;
    private TextView month_days;
    private TextView two_days;
    private TextView reset;
    private TextView confirm;
    private TextView tv_start;
    private TextView tv_end;
    private TextView showText;
    /**
     * The range handed to the listener as year-month-day strings; an empty string means that bound
     * is not set, which setLayoutView and reset rely on.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Label of the chosen preset, empty for a picked or absent range.
     */
    private String dateName = "";

    public BeanExchangeMoreFilterPop(final Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        View view = LayoutInflater.from(context).inflate(R.layout.bean_exchange_more_filter_layout, null);
        pop_root = view.findViewById(R.id.pop_root);
        pop_root.setOnClickListener(this);
        // Full width and the height of its content; the transparent background together with
        // outside-touchable lets a tap outside close the window.
        popupWindow = new Solve7PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // On every dismissal, including taps outside, the anchor label gets the gray down arrow
        // back, but only if a label was set.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (showText != null) {
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.down_arrow_gray);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set to its natural size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    showText.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });
        e_contact_all = view.findViewById(R.id.e_contact_all);
        seven_days = view.findViewById(R.id.seven_days);
        month_days = view.findViewById(R.id.month_days);
        two_days = view.findViewById(R.id.two_days);
        reset = view.findViewById(R.id.reset);
        confirm = view.findViewById(R.id.confirm);
        tv_start = view.findViewById(R.id.tv_start);
        tv_end = view.findViewById(R.id.tv_end);

        e_contact_all.setOnClickListener(filterClickListener);
        seven_days.setOnClickListener(filterClickListener);
        month_days.setOnClickListener(filterClickListener);
        two_days.setOnClickListener(filterClickListener);
        reset.setOnClickListener(filterClickListener);
        confirm.setOnClickListener(filterClickListener);

        // Opening the picker passes the current start so it can preselect it, tag 1 to mark the
        // start row, and the instance UUID. The observer is registered after the launch, and
        // update removes it once a matching result arrives.
        view.findViewById(R.id.ll_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DatePickActivity.class);
                intent.putExtra("uuid", UUID);
                intent.putExtra("tag", 1);
                intent.putExtra("date", startDate);
                intent.putExtra("title", "请选择开始日期");
                context.startActivity(intent);
                CustomObservable.getInstance().addObserver(BeanExchangeMoreFilterPop.this);
            }
        });
        // Same as the start row, but with tag 2 and the current end date.
        view.findViewById(R.id.ll_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DatePickActivity.class);
                intent.putExtra("uuid", UUID);
                intent.putExtra("tag", 2);
                intent.putExtra("date", endDate);
                intent.putExtra("title", "请选择结束日期");
                context.startActivity(intent);
                CustomObservable.getInstance().addObserver(BeanExchangeMoreFilterPop.this);
            }
        });

    }

    /**
     * Routes the chip and button clicks; the four preset chips differ only in the status passed to
     * setLayoutView.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.e_contact_all:
                    setLayoutView(SUBMIT_NO_FILTER);
                    break;
                case R.id.seven_days:
                    setLayoutView(SUBMIT_SEVEN_DAYS);
                    break;
                case R.id.month_days:
                    setLayoutView(SUBMIT_MONTH_DAYS);
                    break;
                case R.id.two_days:
                    setLayoutView(SUBMIT_TWO_DAYS);
                    break;
                // Confirm sends whatever range is current, from a preset or from the pickers, then
                // closes. It restores the label text only when a listener is set, and that branch
                // expects setTextView to have been called.
                case R.id.confirm:
                    if (listener != null) {
                        listener.fieldSelected(startDate, endDate, dateName);
                        showText.setText("更多筛选");
                    }

                    dismiss();

                    break;
                case R.id.reset:
                    resetStatus();
                    break;
            }
        }
    };

    //全部
    private static final int SUBMIT_NO_FILTER = 1;
    //过滤七天前
    private static final int SUBMIT_SEVEN_DAYS = 7;
    //过滤一月前
    private static final int SUBMIT_MONTH_DAYS = 30;
    //过滤两天前
    private static final int SUBMIT_TWO_DAYS = 2;


    /**
     * Deselects every chip through status 0, which matches no case, empties both date labels and
     * the range fields, then restores the anchor label text.
     */
    private void clearStatus() {
        setLayoutView(0);
        tv_start.setText("");
        tv_end.setText("");
        showText.setText("更多筛选");
    }

    /**
     * Calls the listener directly with three empty strings, so a listener and a label must be set
     * before reset is tapped.
     */
    private void resetStatus() {
        clearStatus();
        listener.fieldSelected("", "", "");
        dismiss();
    }

    /**
     * Highlights the chip matching status and rebuilds the range from today's date. The status
     * values only pick a case: the span comes from the Calendar.add call in each case, so the
     * month preset goes back one calendar month, not 30 days. Dates are built without zero
     * padding.
     */
    private void setLayoutView(int status) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; end is today and becomes endDate for every
        // preset.
        String end = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        e_contact_all.setBackgroundResource(R.drawable.more_filter_unselected);
        seven_days.setBackgroundResource(R.drawable.more_filter_unselected);
        month_days.setBackgroundResource(R.drawable.more_filter_unselected);
        two_days.setBackgroundResource(R.drawable.more_filter_unselected);
        e_contact_all.setTextColor(Color.parseColor("#666666"));
        seven_days.setTextColor(Color.parseColor("#666666"));
        month_days.setTextColor(Color.parseColor("#666666"));
        two_days.setTextColor(Color.parseColor("#666666"));

        // The fields are cleared first, so status 0 or any unknown value leaves no range and no
        // chip selected.
        startDate = "";
        endDate = "";
        dateName = "";

        switch (status) {
            case SUBMIT_NO_FILTER:
                e_contact_all.setBackgroundResource(R.drawable.more_filter_selected_boder);
                e_contact_all.setTextColor(Color.parseColor("#00A1E9"));

                startDate = "";
                endDate = "";
                dateName = "";
                break;
            case SUBMIT_SEVEN_DAYS:
                seven_days.setBackgroundResource(R.drawable.more_filter_selected_boder);
                seven_days.setTextColor(Color.parseColor("#00A1E9"));

                // Going seven days back across a month boundary rolls the month, and early in
                // January the year as well, because Calendar.add carries into the larger fields.
                calendar.add(Calendar.DAY_OF_MONTH, -7);
                startDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                endDate = end;
                dateName = "最近一周";
                break;
            case SUBMIT_MONTH_DAYS:
                month_days.setBackgroundResource(R.drawable.more_filter_selected_boder);
                month_days.setTextColor(Color.parseColor("#00A1E9"));

                // Going back one month from a day the earlier month lacks, such as the 31st, lands
                // on that month's last day, because Calendar.add clamps the day.
                calendar.add(Calendar.MONTH, -1);
                startDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                endDate = end;
                dateName = "最近一月";
                break;
            case SUBMIT_TWO_DAYS:
                two_days.setBackgroundResource(R.drawable.more_filter_selected_boder);
                two_days.setTextColor(Color.parseColor("#00A1E9"));

                calendar.add(Calendar.DAY_OF_MONTH, -2);
                startDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                endDate = end;
                dateName = "最近两天";
                break;
        }
    }

    /**
     * Label outside the panel that shows the arrow and the filter text; confirm, reset and the
     * dismiss listener all write to it.
     */
    public void setTextView(TextView view) {
        this.showText = view;
    }

    /**
     * Toggles: shows the panel below the given anchor when it is hidden, otherwise dismisses it.
     */
    public void show(View view) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(view);
            if (showText != null) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.down_arrow_gray);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                showText.setCompoundDrawables(null, null, drawable, null);
            }

        } else if (popupWindow != null) {
            dismiss();
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The panel's root view closes the panel, so taps on its empty area act like taps outside.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pop_root) {
            dismiss();
        }
    }

    /**
     * Receives the confirm and reset results; nothing else in this class notifies it.
     */
    private OnBeanExchangeMoreFilterListener listener;

    public void setOnBeanExchangeMoreFilterListener(OnBeanExchangeMoreFilterListener l) {
        this.listener = l;
    }

    public interface OnBeanExchangeMoreFilterListener {
        void fieldSelected(String startDate, String endDate, String dateName);
    }


    /**
     * Handles the date picked in DatePickActivity. Only ObserveReturn values carrying this
     * instance's UUID are used; tag 1 sets the start and tag 2 the end. Each pick first calls
     * setLayoutView(0), which drops any preset chip, so a picked date replaces a preset range.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {
            ObserveReturn observeReturn = (ObserveReturn) arg;
            if (UUID.equals(observeReturn.uuid)) {
                setLayoutView(0);
                String date = observeReturn.intent.getStringExtra("date");
                if (observeReturn.tag == 1) {
                    // setLayoutView(0) has cleared the fields, so compare with the shown end date
                    String shownEnd = tv_end.getText().toString();
                    // The dates are compared as strings with compareTo, and a new start that sorts
                    // after the shown end is rejected with a toast; when no end is shown, any
                    // start is accepted.
                    if (!TextUtils.isEmpty(shownEnd) && date.compareTo(shownEnd) > 0) {//开始时间超过结束时间
                        ToastUtils.showShort("起始日不能超过结束日");
                    } else {
                        startDate = date;
                        endDate = tv_end.getText().toString();
                        tv_start.setText(date);
                    }
                } else if (observeReturn.tag == 2) {
                    // setLayoutView(0) has cleared the fields, so compare with the shown start date
                    String shownStart = tv_start.getText().toString();
                    // Mirror check for the end: it is rejected when it sorts before the shown
                    // start.
                    if (!TextUtils.isEmpty(shownStart) && date.compareTo(shownStart) < 0) {//结束时间小于开始时间
                        ToastUtils.showShort("起始日不能超过结束日");
                    } else {
                        endDate = date;
                        tv_end.setText(date);
                        startDate = tv_start.getText().toString();
                    }
                }
                // Whichever branch ran, the range is finally read back from the two labels. A
                // rejected pick therefore keeps the dates already shown, and an accepted one
                // includes the new date.
                startDate = tv_start.getText().toString();
                endDate = tv_end.getText().toString();
                // Unregistered after each handled result; the date rows register it again before
                // the next pick.
                CustomObservable.getInstance().deleteObserver(this);
            }
        }
    }
}
