/*
 * Shows a drop-down popup that filters the lease contract list by a lease-start date range, a
 * lease-end date range and one signing status, then reports the choice to a registered listener.
 * The constructor inflates the layout, titles the two date pickers, and wires the five status
 * buttons plus reset and confirm to one shared click listener. Choosing a status goes through
 * setLayoutView, which repaints the buttons and stores a status code and name in two fields.
 * Confirm reads the four date strings and that code and passes them to fieldSelected. The confirm,
 * reset and clearStatus paths write to the label set by setTextView, and reset and clearStatus
 * also call the listener, so both must be set before the user can reach those paths.
 */
package com.lorvafen.azb.lease.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.DateSelectViewV;
import com.lorvafen.azb.view.Solve7PopupWindow;

/**
 * 合同列表--更多筛选
 */
@SuppressWarnings("ALL")
public class LeaseMoreFilterPop implements View.OnClickListener {

    private            Context              context;
    private            LayoutInflater       inflater;
    private            Solve7PopupWindow    popupWindow;
    private            View                 pop_root;
    /**
     * Label outside the popup that carries the filter title and arrow icon; it is supplied by
     * setTextView and stays null until then, which the dismiss and show paths tolerate.
     */
    private            TextView             showText;
    /**
     * Two date-range pickers: one bounds the lease start day and the other the lease end day, and
     * each yields a start and an end date string.
     */
    private            DateSelectViewV      start_range, end_range;
    private TextView e_contact_all, e_contact_dqr, e_contact_success, e_contact_fail, e_contact_wfq, reset, confirm;

    public LeaseMoreFilterPop(Context ct) {
        this.context = ct;
        this.inflater = LayoutInflater.from(ct);

        // The inflated view is both the popup's content and the source of every child lookup
        // below; a click on pop_root reaches onClick, which closes the popup.
        View view = LayoutInflater.from(ct).inflate(R.layout.lease_more_filter_layout, null);
        pop_root = view.findViewById(R.id.pop_root);
        pop_root.setOnClickListener(this);

        popupWindow = new Solve7PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        // A non-null background, even a transparent one, together with outside-touchable and
        // focusable, lets taps outside the popup and the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Runs on every dismissal, including outside taps and pop_root clicks, and resets the
        // label's right-hand icon to the gray down arrow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (showText != null) {
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.down_arrow_gray);
                    // setCompoundDrawables draws nothing without bounds, so the drawable is first
                    // sized to its minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    showText.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });
        //开始时间
        start_range = (DateSelectViewV) view.findViewById(R.id.start_range);
        //结束时间
        end_range = (DateSelectViewV) view.findViewById(R.id.end_range);

        //全部
        e_contact_all = (TextView) view.findViewById(R.id.e_contact_all);
        //待确认
        e_contact_dqr = (TextView) view.findViewById(R.id.e_contact_dqr);
        //签约成功
        e_contact_success = (TextView) view.findViewById(R.id.e_contact_success);
        //签约失败
        e_contact_fail = (TextView) view.findViewById(R.id.e_contact_fail);
        //未发起
        e_contact_wfq = (TextView) view.findViewById(R.id.e_contact_wfq);


        //重置
        reset = (TextView) view.findViewById(R.id.reset);
        //确认
        confirm = (TextView) view.findViewById(R.id.confirm);

        // All five status buttons and the two action buttons share filterClickListener, which
        // dispatches on the view id.
        e_contact_all.setOnClickListener(filterClickListener);
        e_contact_dqr.setOnClickListener(filterClickListener);
        e_contact_success.setOnClickListener(filterClickListener);
        e_contact_fail.setOnClickListener(filterClickListener);
        e_contact_wfq.setOnClickListener(filterClickListener);

        reset.setOnClickListener(filterClickListener);
        confirm.setOnClickListener(filterClickListener);

        start_range.setTitle("租约开始日");
        start_range.setStartHint("最早日期");
        start_range.setEndHint("最晚日期");

        end_range.setTitle("租约结束日");
        end_range.setStartHint("最早日期");
        end_range.setEndHint("最晚日期");


        start_range.setLineVisibility(false);
        end_range.setLineVisibility(false);
    }

    /**
     * Maps each status button to a setLayoutView type: all is 1, awaiting tenant confirmation 2,
     * success 3, failure 4 and not started 5; setLayoutView turns these into status codes one
     * lower, except that all gives an empty code.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.e_contact_all://全部
                    setLayoutView(1);
                    break;
                case R.id.e_contact_dqr://待租客确认
                    setLayoutView(2);
                    break;
                case R.id.e_contact_success://签约成功
                    setLayoutView(3);
                    break;
                case R.id.e_contact_fail://签约失败
                    setLayoutView(4);
                    break;
                case R.id.e_contact_wfq://未发起
                    setLayoutView(5);
                    break;
                case R.id.reset://重置
                    resetStatus();
                    break;
                case R.id.confirm://确认
                    // Confirm reports only when a listener exists, but it closes the popup either
                    // way.
                    if (listener != null) {
                        String startStartDate = start_range.getStartDateStr();
                        String startEndDate = start_range.getEndDateStr();

                        String endStartDate = end_range.getStartDateStr();
                        String endEndDate = end_range.getEndDateStr();

                        // The status sent is whatever the last setLayoutView call stored, so if no
                        // button has been pressed since construction or a reset it is the empty
                        // string, the same as all.
                        listener.fieldSelected(startStartDate, startEndDate, endStartDate, endEndDate, sinStatus);

                        String str = startStartDate + startEndDate + endStartDate + endEndDate + signStatusName;
                        showText.setText("更多筛选");
                    }
                    dismiss();
                    break;
            }
        }
    };


    /**
     * 重置
     */
    public void clearStatus() {
        // Delegates the clearing and the all-empty listener call to resetStatus, then sets the
        // label back to the fixed title.
        resetStatus();

        String arrive = start_range.getStartDateStr() + start_range.getEndDateStr()
                + end_range.getStartDateStr() + end_range.getEndDateStr();
        String str = arrive + signStatusName;
        showText.setText("更多筛选");

    }

    /**
     * 合同签订状态  空：全部 1：待租客确认 2：签约成功 3：签约失败 4：未发起
     */
    private String sinStatus     = "";
    /**
     * Display name of the chosen status, empty for none or all; it is kept alongside sinStatus,
     * but only the code goes to the listener.
     */
    private String signStatusName = "";

    /**
     * Type 0 highlights no button. The four dates are emptied and an all-empty filter is reported
     * at once, so a reset takes effect without pressing confirm.
     */
    private void resetStatus() {
        setLayoutView(0);
        start_range.setStartTime("");
        start_range.setEndTime("");

        end_range.setStartTime("");
        end_range.setEndTime("");

        listener.fieldSelected("", "", "", "", "");
        showText.setText("更多筛选");

    }

    /**
     * 选中项 0：无 1：全部 2：待租客确认 3：签约成功 4：签约失败 5：未发起
     */
    private void setLayoutView(int type) {
        // Every button is painted unselected and gray and both status fields are cleared first, so
        // afterwards exactly one button is highlighted for types 1 to 5, and none for 0 or any
        // other value.
        e_contact_all.setBackgroundResource(R.drawable.more_filter_unselected);
        e_contact_dqr.setBackgroundResource(R.drawable.more_filter_unselected);
        e_contact_success.setBackgroundResource(R.drawable.more_filter_unselected);
        e_contact_fail.setBackgroundResource(R.drawable.more_filter_unselected);
        e_contact_wfq.setBackgroundResource(R.drawable.more_filter_unselected);

        e_contact_all.setTextColor(Color.parseColor("#666666"));
        e_contact_dqr.setTextColor(Color.parseColor("#666666"));
        e_contact_success.setTextColor(Color.parseColor("#666666"));
        e_contact_fail.setTextColor(Color.parseColor("#666666"));
        e_contact_wfq.setTextColor(Color.parseColor("#666666"));

        sinStatus = "";
        signStatusName = "";

        switch (type) {
            case 0:
                break;
            case 1:
                e_contact_all.setBackgroundResource(R.drawable.more_filter_selected_boder);
                e_contact_all.setTextColor(Color.parseColor("#00A1E9"));

                // All is highlighted but sends the empty code, which the field comment defines as
                // no status restriction.
                sinStatus = "";
                signStatusName = "";

                break;
            case 2:
                e_contact_dqr.setBackgroundResource(R.drawable.more_filter_selected_boder);
                e_contact_dqr.setTextColor(Color.parseColor("#00A1E9"));

                // Example: tapping the awaiting-confirmation button gives type 2, which stores
                // code 1 here, one less than the type.
                sinStatus = "1";
                signStatusName = "待租客确认";


                break;
            case 3:
                e_contact_success.setBackgroundResource(R.drawable.more_filter_selected_boder);
                e_contact_success.setTextColor(Color.parseColor("#00A1E9"));

                sinStatus = "2";
                signStatusName = "签约成功";

                break;
            case 4:
                e_contact_fail.setBackgroundResource(R.drawable.more_filter_selected_boder);
                e_contact_fail.setTextColor(Color.parseColor("#00A1E9"));

                sinStatus = "3";
                signStatusName = "签约失败";

                break;
            case 5:
                e_contact_wfq.setBackgroundResource(R.drawable.more_filter_selected_boder);
                e_contact_wfq.setTextColor(Color.parseColor("#00A1E9"));

                sinStatus = "4";
                signStatusName = "未发起";
                break;
        }
    }

    public void setTextView(TextView showText) {
        this.showText = showText;
    }

    public void show(View v) {
        // Acts as a toggle: a call while hidden opens the popup below anchor v, and a call while
        // shown closes it.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(v);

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
        return popupWindow != null && popupWindow.isShowing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_root:
                dismiss();
                break;
        }
    }

    /**
     * Receives confirmed filters and reset notifications; null until setOnLeaseMoreFilterListener
     * is called.
     */
    private OnLeaseMoreFilterListener listener;

    public void setOnLeaseMoreFilterListener(OnLeaseMoreFilterListener listener) {
        this.listener = listener;
    }

    public interface OnLeaseMoreFilterListener {
        /**
         * The dates are the pickers' strings as returned, and sinStatus is one of the codes listed
         * in the field comment, or empty.
         */
        void fieldSelected(String startStartDate, String startEndDate, String endStartDate, String endEndDate, String sinStatus);
    }


}
