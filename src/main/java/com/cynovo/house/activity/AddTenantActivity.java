/*
 * Collects a tenant referral (phone, community, building, lease dates, monthly repayment, paid
 * months, contract images) and posts it as a form to the server, opening the new order's detail on
 * success. onCreate binds views, then initData configures fields and subscribes to text changes,
 * getInitData prefills from intent extras, initMonthly picks free-text or selector community
 * input, and getLoanData shows the remaining quota. Each change to the lease dates, paid months or
 * advance-days wheel runs textwatcher, which uses getTimeExtra and getRestDays to derive lease
 * length, instalment count, first payment date and total. textwatcher leaves isBefore and the
 * derived fields filled, and onClick validates them before add() sends them.
 */
package com.cynovo.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.http.beans.House;
import com.lorvafen.azb.kn.event.UseEvent;
import com.lorvafen.azb.kn.msg.WebActivity;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.bean.LoanData;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.view.BlankTextView;
import com.lorvafen.azb.view.BuildingTextView;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.ImageSelectView;
import com.lorvafen.azb.view.SelectXiaoquView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.cynovo.house.bean.XiaoquHouse;
import com.cynovo.house.utils.Count;
import com.cynovo.house.utils.PhoneUtils;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.ProgressUtils;
import com.cynovo.house.utils.TitleBarUtils;
import com.cynovo.house.utils.UrlUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增租客
 */

public class AddTenantActivity extends AppCompatActivity {

    @BindView(R.id.title_tips)
    LinearLayout title_tips;
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.phone)
    SingleTextView phone;
    @BindView(R.id.et_block)
    SingleTextView et_block;
    @BindView(R.id.building)
    BuildingTextView building;
    @BindView(R.id.zuyue)
    DateSelectView zuyue;
    @BindView(R.id.tv_long)
    SingleTextView tv_long;
    @BindView(R.id.et_rental)
    SingleTextView et_rental;
    @BindView(R.id.tv_divide_count)
    SingleTextView tv_divide_count;
    @BindView(R.id.pay_count)
    SingleTextView pay_count;

    @BindView(R.id.image_select)
    ImageSelectView image_select;

    @BindView(R.id.pay_yet)
    BlankTextView pay_yet;
    @BindView(R.id.first_paydate)
    DateSelectView first_paydate;

    @BindView(R.id.agreement)
    CheckBox agreement;
    @BindView(R.id.bt_commit)
    Button commit;

    private Unbinder unbinder;

    @BindView(R.id.tv_block)
    SelectXiaoquView tv_block;

    @BindView(R.id.left_loan)
    TextView left_loan;

    @BindView(R.id.left_orders)
    TextView left_orders;

    @BindView(R.id.ahead_days)
    WheelSelectView ahead_days;

    /**
     * Copied from LoginGlobal in initMonthly; 0 means the community is typed into et_block, any
     * other value means it is picked through tv_block, and both onClick and add() branch on it.
     */
    private int limited_monthly = 0;
    /**
     * Set only by tv_block's selection listener; add() sends its houseid when present. The House
     * read in getInitData is a separate local and never lands here.
     */
    private XiaoquHouse house;
    ArrayList<File> filesList = new ArrayList<>();
    /**
     * Shared parser for the zero-padded yyyy-MM-dd strings textwatcher builds for the
     * first-payment bounds and for comparing against the lease start.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Set by textwatcher when the lease start is earlier than today; it decides whether pay_yet is
     * shown, parsed and sent as haspaynum, and whether onClick checks paid months against the
     * lease length.
     */
    boolean isBefore = false;
    /**
     * Last first-payment date textwatcher computed, which is also the picker's upper bound.
     */
    private String maxDate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window rejects
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_information);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        // Binding must come before initData, which touches every bound view.
        unbinder = ButterKnife.bind(this);
        // initData subscribes the text-change listeners before getInitData fills in intent values,
        // so prefilled dates and rent pass through textwatcher and the total calculation.
        initData();
        getInitData();
        initMonthly();
        getLoanData();
    }

    /**
     * Fetches the remaining loan quota asynchronously and writes it into left_loan; the
     * queued-order count is shown only when the quota is zero or below and cleared otherwise.
     */
    private void getLoanData() {
        HttpImp.getLeftLoan(new BaseObserver<Response<LoanData>>() {
            @Override
            public void onNext(Response<LoanData> loanDataResponse) {
                LoanData loanData = loanDataResponse.getData();
                left_loan.setText("剩余额度：" + loanData.left_loan + "元");

                if (loanData.left_loan <= 0) {
                    left_orders.setText("排队等额度订单数：" + loanData.left_orders + "笔");
                } else {
                    left_orders.setText("");
                }
            }
        });
    }

    /**
     * With flag 0 the community name is typed and the building fields stay editable; otherwise the
     * selector is shown, building, unit and number become read-only because a selected house fills
     * them, only the room stays editable, and tapping the selector starts XiaoquSelectActy with
     * request code 1020.
     */
    private void initMonthly() {
        limited_monthly = LoginGlobal.getInstance().getLimited_monthly();
        if (limited_monthly == 0) {
            et_block.setVisibility(View.VISIBLE);
            tv_block.setVisibility(View.GONE);
        } else {
            et_block.setVisibility(View.GONE);
            tv_block.setVisibility(View.VISIBLE);
            building.setCanEdit(false);
            building.setCanEditRoom(true);
            tv_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddTenantActivity.this, XiaoquSelectActy.class);
                    startActivityForResult(intent, 1020);
                }
            });
        }
    }

    /**
     * Each extra is applied only when present and non-empty, so absent values leave the fields as
     * initData set them.
     */
    private void getInitData() {
        Intent intent = getIntent();
        if (intent != null) {
            // This House is a local that shadows the house field; its community name goes into
            // et_block even when limited_monthly hides that view.
            House house = (House) intent.getSerializableExtra("house");
            String phoneStr = intent.getStringExtra("phone");
            String start = intent.getStringExtra("start");
            String end = intent.getStringExtra("end");
            String money = intent.getStringExtra("money");
            String imgs = intent.getStringExtra("imgs");
            if (!TextUtils.isEmpty(phoneStr)) {
                phone.setValue(phoneStr);
            }
            if (null != house) {
                et_block.setValue(house.xiaoqu_name);
                building.setBuilding(house.h_building);
                building.setUnit(house.h_unit);
                building.setNumber(house.h_number);
            }
            if (!TextUtils.isEmpty(start)) {
                zuyue.setStartTime(start);
            }
            if (!TextUtils.isEmpty(end)) {
                zuyue.setEndTime(end);
            }
            if (!TextUtils.isEmpty(money)) {
                et_rental.setValue(money);
            }
            if (!TextUtils.isEmpty(imgs)) {
                image_select.setValue(imgs);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Sets titles, input types and read-only states, then wires listeners so derived fields follow
     * their inputs: tv_long, tv_divide_count and pay_count are display-only and written by
     * textwatcher or the rent listener.
     */
    public void initData() {
        title_tv.setText("推荐租客");

        phone.setTitle("租客手机");
        phone.setMaxLength(11);
        phone.setInputType(SingleTextView.NUMBER);
        et_block.setTitle("小区名称");
        tv_block.setTitle("小区名称");
        building.setTitle("房屋楼栋");
        zuyue.setTitle("租　　约");
        tv_long.setTitle("租　　期");
        et_rental.setTitle("月  还  款");
        et_rental.setInputType(SingleTextView.DECIMAL);
        tv_divide_count.setTitle("分  期  数");
        tv_divide_count.setCanEdit(false);
        image_select.setTitle("租房合同");
        pay_count.setTitle("还款总额");
        pay_yet.setTitle("交租情况");
        pay_yet.setInputType(BlankTextView.NUMBER);
        pay_yet.setContentDes1("已交");
        pay_yet.setContentDes2("个月房租");

        first_paydate.setTitle("首次还款");
        first_paydate.setOnlyOneDate(true); // 只有一个日期框
        first_paydate.setIsFirstPayDate(true);
        pay_count.setCanEdit(false);

        commit.setText("推　荐");
        tv_long.setCanEdit(false);
        ahead_days.setTitle("提前还款天数");
        // For city id "200" the lease start may be no earlier than two months before today; other
        // cities get no lower bound here.
        if ("200".equals(AppUserConfig.getInstance().getUserInfo().getCityId())) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -2);
            long time = calendar.getTimeInMillis();
            zuyue.setStartMinDate(time);
        }

        // A non-null selection both remembers the house for add() and copies its building, unit
        // and number into the read-only building view.
        tv_block.setOnXiaoquSelectedListener(new SelectXiaoquView.OnXiaoquSelectedListener() {
            @Override
            public void xiaoquSelected(XiaoquHouse xiaoquHouse) {
                if (xiaoquHouse != null) {
                    house = xiaoquHouse;
                    building.setBuilding(xiaoquHouse.building);
                    building.setUnit(xiaoquHouse.unit);
                    building.setNumber(xiaoquHouse.number);
                }
            }
        });
        // Changing the advance days shifts the first payment date, so the whole derivation reruns.
        ahead_days.setOnWheelSelectedListener(new WheelSelectView.OnWheelSelectedListener() {
            @Override
            public void onSelected() {
                textwatcher();
            }
        });

        // Either lease date changing reruns textwatcher; RxTextView also emits the current text at
        // subscription, so these listeners run once during initData.
        RxTextView.textChanges(zuyue.getStartEdit())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        textwatcher();
                    }
                });
        RxTextView.textChanges(zuyue.getEndEdit())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        textwatcher();
                    }
                });
        // Keeps the monthly repayment to at most two decimals and refreshes the total from it and
        // the current instalment count.
        RxTextView.textChanges(et_rental.content)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        // Truncates rather than rounds: for "12.345" the integer part "12" has
                        // length 2, so the text is cut to 5 chars, "12.34", and the cursor put at
                        // 5. That setValue fires this listener again, and the second pass, now
                        // with two decimals, computes the total.
                        if (charSequence.toString().indexOf(".") != -1 && charSequence.toString().split("\\.").length > 1
                                && charSequence.toString().split("\\.")[1].length() > 2) {
                            et_rental.setValue(charSequence.toString().substring(0, charSequence.toString().split("\\.")[0].length() + 3));
                            et_rental.content.setSelection(charSequence.toString().split("\\.")[0].length() + 3);
                        } else if (!TextUtils.isEmpty(et_rental.getValue()) && !TextUtils.isEmpty(tv_divide_count.getValue())) {
                            double rent;
                            try {
                                rent = Double.parseDouble(et_rental.getValue());
                            } catch (NumberFormatException e) {
                                pay_count.setValue("0元");
                                return;
                            }
                            // Instalment text has the form N期, so "9期" gives 9.
                            int month = Integer.parseInt(tv_divide_count.getValue().substring(0, tv_divide_count.getValue().indexOf("期")));
                            double total = rent * month;
                            int wholeTotal = (int) total;
                            // Only fractional totals go through BigDecimal, rounded half up to two
                            // places. E.g. 1500.5 × 9 = 13504.5 shows as
                            // "13504.5元", while a whole total shows without decimals.
                            if (total - wholeTotal > 0) {
                                BigDecimal bd = new BigDecimal(total);
                                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                                pay_count.setValue(bd.doubleValue() + "元");
                            } else {
                                pay_count.setValue(wholeTotal + "元");
                            }

                        } else {
                            // Missing rent or instalments clears the total.
                            pay_count.setValue("");
                        }

                    }
                });

        // Paid months change the instalment count and first payment date. For city id "200" only 1
        // or 2 is accepted; any other number shows a toast and clears the field, which fires this
        // listener again with an empty value and reruns textwatcher.
        RxTextView.textChanges(pay_yet.content)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        if ("200".equals(AppUserConfig.getInstance().getUserInfo().getCityId())) {
                            String paid = pay_yet.getValue();
                            if (!TextUtils.isEmpty(paid)) {
                                int value = Integer.parseInt(paid);
                                if (value == 1 || value == 2) {
                                    textwatcher();
                                } else {
                                    ToastUtils.showLong("只能输入1或2");
                                    pay_yet.setValue("");
                                }
                            } else {
                                textwatcher();
                            }
                        } else {
                            textwatcher();
                        }
                    }
                });
    }

    private void setFocusChange(final EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    editText.setCursorVisible(true);// 再次点击显示光标
                }
                // Returning false lets the EditText's own touch handling run after the cursor is
                // turned back on.
                return false;
            }
        });
    }

    /**
     * Recomputes lease length, instalment count, first-payment date with its picker bounds, and
     * the repayment total. It clears the derived fields when dates are reversed, the lease is
     * under two months, or paid months leave no instalments, so onClick can treat an empty
     * tv_divide_count or first_paydate as invalid input.
     */
    private void textwatcher() {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Both strings are zero-padded yyyy-MM-dd, so compareTo orders them by date; a start
        // before today counts as already begun.
        String nowDate = dayFormat.format(new Date());
        String startDate = zuyue.getStartDateStr();
        String endDate = zuyue.getEndDateStr();
        int pay = 0;

        String payNum = pay_yet.getValue();


        if (!TextUtils.isEmpty(startDate) && nowDate.compareTo(startDate) > 0) {
            isBefore = true;
            pay_yet.setVisibility(View.VISIBLE);
        } else {
            isBefore = false;
            pay_yet.setVisibility(View.GONE);
        }

        // Paid months count only for a started lease; an empty or non-numeric entry counts as 0.
        try {
            if (isBefore) {
                pay = Integer.parseInt(payNum);
            }
        } catch (NumberFormatException e) {
            pay = 0;
        }

        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            try {
                // A non-null result from Count.compareDate is treated as the start being after the
                // end, matching the toast, and the derived fields are cleared.
                if (Count.compareDate(zuyue.getStartDateStr(), zuyue.getEndDateStr()) != null) {
                    tv_long.setHintStr("请选择租约后确定");
                    Toast.makeText(this, "起租日不能晚于结束日", Toast.LENGTH_SHORT).show();
                    tv_divide_count.setValue("");
                    first_paydate.setStartTime("");
                    pay_count.setValue("");
                } else {
                    // getTimeExtra also shows or hides ahead_days and fills its options, so the
                    // wheel is ready before the first payment date reads it below. Its result has
                    // the form N个月M天, e.g. "6个月0天" parses to month 6 and day 0.
                    String duration = getTimeExtra(zuyue.getStartDateStr(), zuyue.getEndDateStr());
                    //周期
                    int month = Integer.parseInt(duration.substring(0, duration.indexOf("个")));
                    int day = Integer.parseInt(duration.substring(duration.indexOf("月") + 1, duration.indexOf("天")));
                    if (month == 0) {
                        tv_long.setValue("0个月");
                    } else {
                        if (day == 0) {
                            tv_long.setValue(month + "个月");
                        } else {
                            tv_long.setValue(duration);
                        }
                    }
                    // Fewer than two months leaves no instalment count and no first-payment date,
                    // which onClick then rejects.
                    if (month < 2) {
                        tv_divide_count.setValue("");
                        first_paydate.setStartTime("");
                        pay_count.setValue("0元");
                        Toast.makeText(this, "租期必须大于等于两个整月", Toast.LENGTH_SHORT).show();
                    } else {

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date dateStart = sdf.parse(zuyue.getStartDateStr());
                        Date dateEnd = sdf.parse(zuyue.getEndDateStr());
                        Calendar firstPayCalendar = Calendar.getInstance();
                        firstPayCalendar.setTime(dateStart);

                        String minMonth;
                        String minDay;
                        if ((firstPayCalendar.get(Calendar.MONTH) + 1) < 10) {
                            minMonth = "0" + (firstPayCalendar.get(Calendar.MONTH) + 1);
                        } else {
                            minMonth = "" + (firstPayCalendar.get(Calendar.MONTH) + 1);
                        }
                        if (firstPayCalendar.get(Calendar.DATE) < 10) {

                            minDay = "0" + firstPayCalendar.get(Calendar.DATE);
                        } else {
                            minDay = "" + firstPayCalendar.get(Calendar.DATE);
                        }


                        // The lease start, zero-padded (month 3 and day 5 become "03" and "05"),
                        // later becomes the earliest selectable first-payment date.
                        String minDate = firstPayCalendar.get(Calendar.YEAR) + "-" + minMonth + "-" + minDay;


                        // With the 10-day mode on and at least 10 leftover days, the first payment
                        // anchors to the partial period: an end on its month's last day gives the
                        // 1st of the month after the start; an end day reaching the start month's
                        // length gives that month's last day; otherwise the day after the end day,
                        // in the start month when the start day is earlier, else the next month.
                        int countDays = getRestDays(zuyue.getStartDateStr(), zuyue.getEndDateStr());
                        if (LoginGlobal.getInstance().getPeriods_10_day() == 1 && countDays >= 10) {
                            firstPayCalendar.setTime(dateStart);
                            int startDay = firstPayCalendar.get(Calendar.DAY_OF_MONTH);
                            Calendar instance = Calendar.getInstance();
                            instance.setTime(dateEnd);
                            int endDay = instance.get(Calendar.DAY_OF_MONTH);
                            int startMaxDay = getDaysOfMonth(dateStart);
                            int endMaxDay = getDaysOfMonth(dateEnd);
                            if (endMaxDay == endDay) {
                                firstPayCalendar.add(Calendar.MONTH, +1);
                                firstPayCalendar.set(Calendar.DATE, 1);
                            } else if (startMaxDay <= endDay) {
                                firstPayCalendar.set(Calendar.DATE, startMaxDay);
                            } else if (startDay < endDay) {
                                firstPayCalendar.set(Calendar.DATE, endDay + 1);
                            } else if (startDay >= endDay) {
                                firstPayCalendar.add(Calendar.MONTH, +1);
                                firstPayCalendar.set(Calendar.DATE, endDay + 1);
                            }
                            // The chosen advance days are then subtracted, but never to before the
                            // lease start. E.g. start day 5 in a 30-day month and end day 20: 30 >
                            // 20 and 5 < 20 give day 21, and 10 advance days give day 11 of the
                            // start month.
                            firstPayCalendar.add(Calendar.DATE, -Integer.parseInt(ahead_days.getFirstItemValue()));
                            long longTime = firstPayCalendar.getTimeInMillis();
                            if (this.sdf.parse(zuyue.getStartDateStr()).getTime() > longTime) {
                                firstPayCalendar.setTime(dateStart);
                            }
                        } else {
                            // Outside that case the first payment is the start plus the account's
                            // advance days.
                            firstPayCalendar.add(Calendar.DATE, LoginGlobal.getInstance().getAheadDays());
                        }

                        // More than one paid month reduces the instalments and moves the first
                        // payment forward: 12 months with 3 paid give "9期" and a date two months
                        // later. Paid months must be fewer than the lease months.
                        if (pay > 1) {
                            if ((month - pay) <= 0) {
                                tv_divide_count.setValue("");
                                first_paydate.setStartTime("");
                                pay_count.setValue("");
                                Toast.makeText(this, "已交房租需小于分期数", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            tv_divide_count.setValue((month - pay) + "期");
                            firstPayCalendar.add(Calendar.MONTH, +(pay - 1));
                        } else {
                            // With 0 or 1 paid month the count follows the account flag: when it
                            // is 1, months minus paid (12 or 11 for a 12-month lease), otherwise
                            // months minus one.
                            if (LoginGlobal.getInstance().getSame_rent_periods() == 1) {
                                tv_divide_count.setValue((month - pay) + "期");
                            } else {
                                tv_divide_count.setValue((month - 1) + "期");
                            }
                        }


                        // A first payment on day 29, 30 or 31 moves to the 1st of the next month;
                        // the day is set to 1 before adding the month so the add cannot clamp to a
                        // shorter month's end.
                        int thisDays = firstPayCalendar.get(Calendar.DAY_OF_MONTH);
                        if (thisDays == 29 || thisDays == 30 || thisDays == 31) {
                            firstPayCalendar.set(Calendar.DATE, 1);
                            firstPayCalendar.add(Calendar.MONTH, +1);
                        }


                        String maxMonth;
                        String maxDay;
                        if ((firstPayCalendar.get(Calendar.MONTH) + 1) < 10) {
                            maxMonth = "0" + (firstPayCalendar.get(Calendar.MONTH) + 1);
                        } else {
                            maxMonth = "" + (firstPayCalendar.get(Calendar.MONTH) + 1);
                        }
                        if (firstPayCalendar.get(Calendar.DATE) < 10) {

                            maxDay = "0" + firstPayCalendar.get(Calendar.DATE);
                        } else {
                            maxDay = "" + firstPayCalendar.get(Calendar.DATE);
                        }

                        // The computed date is both the prefilled value and the latest selectable
                        // date, so the user can only move the first payment earlier, down to the
                        // lease start.
                        String mMaxDate = firstPayCalendar.get(Calendar.YEAR) + "-" + maxMonth + "-" + maxDay;
                        first_paydate.setStartTime(mMaxDate);
                        maxDate = mMaxDate;
                        long maxTime = this.sdf.parse(mMaxDate).getTime();
                        first_paydate.setMaxDate(maxTime);
                        if (!TextUtils.isEmpty(minDate) && !TextUtils.isEmpty(endDate) && !TextUtils.isEmpty(maxDate)) {
                            try {
                                long min = this.sdf.parse(minDate).getTime();
                                first_paydate.setMinDate(min);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }

                // The total is recomputed here because textwatcher changes the instalment count
                // without editing the rent, and only the rent listener computes it otherwise.
                if (!TextUtils.isEmpty(et_rental.getValue()) && !TextUtils.isEmpty(tv_divide_count.getValue())) {
                    double rent;
                    try {
                        rent = Double.parseDouble(et_rental.getValue());
                    } catch (NumberFormatException e) {
                        pay_count.setValue("0元");
                        return;
                    }
                    int month = Integer.parseInt(tv_divide_count.getValue().substring(0, tv_divide_count.getValue().indexOf("期")));
                    double total = rent * month;
                    int wholeTotal = (int) total;
                    if (total - wholeTotal > 0) {
                        // df.parse reads the decimal string back into a Number instead of
                        // formatting it, so the shown digits are those of the double, e.g. 1500.5
                        // × 9 gives "13504.5元".
                        DecimalFormat df = new DecimalFormat("#.##");
                        String temp = df.parse(total + "") + "元";
                        pay_count.setValue(temp);
                    } else {
                        pay_count.setValue(wholeTotal + "元");
                    }

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the advance-days wheel with options from 5 up to the leftover days capped at 15, e.g.
     * 12 leftover days give 5 to 12 and 20 give 5 to 15. A previous choice is kept if it still
     * fits; an empty or too large one resets to 10, which always fits because getTimeExtra calls
     * this only with at least 10 days.
     */
    private void setAheadDaysSelect(int rentCycle) {
        if (rentCycle > 15) {
            rentCycle = 15;
        }
        String firstItemValue = ahead_days.getFirstItemValue();
        ArrayList<Config> values = new ArrayList<>();
        for (int i = 5; i <= rentCycle; i++) {
            Config config = new Config("提前" + i + "天", i + "");
            values.add(config);
        }
        ahead_days.setFirstItems(values);
        if (!TextUtils.isEmpty(firstItemValue)) {
            if (Integer.parseInt(firstItemValue) > rentCycle) {
                ahead_days.setFirstSelectedItem(new Config("10", "10"));
            }
        } else {
            ahead_days.setFirstSelectedItem(new Config("10", "10"));
        }

    }

    /**
     * Dispatches on the tapped view's id. Submit runs its checks in order, stops at the first
     * failing one with a toast, and calls add() only when all pass.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finish();
                break;
            case R.id.bt_commit:// 确定
                if (!agreement.isChecked()) {
                    Toast.makeText(AddTenantActivity.this, "请勾选同意并签署相关协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For a started lease, paid months must be below the whole months in tv_long; any
                // parse failure, such as an empty paid field, skips this check.
                if (isBefore) {
                    try {
                        String duration = tv_long.getValue();
                        if (duration.endsWith("个月")) {
                            int month = Integer.parseInt(duration.substring(0, duration.indexOf("个月")));
                            if (month <= Integer.parseInt(pay_yet.getValue())) {
                                Toast.makeText(AddTenantActivity.this, "已交房租需小于分期数", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                    }

                }

                // Only an entirely empty address is rejected; any one of building, unit, number or
                // room is enough.
                if (TextUtils.isEmpty(building.getBuilding()) && TextUtils.isEmpty(building.getUnit()) && TextUtils.isEmpty(building.getNumber()) && TextUtils.isEmpty(building.getRoom())) {
                    Toast.makeText(AddTenantActivity.this, "楼栋、单元、房号不能同时为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!PhoneUtils.isPhone(phone.getValue())) {
                    Toast.makeText(AddTenantActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The required community field follows limited_monthly, matching the view
                // initMonthly made visible.
                if (limited_monthly == 0 && TextUtils.isEmpty(et_block.getValue())) {
                    Toast.makeText(AddTenantActivity.this, "请输入小区名", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (limited_monthly == 1 && TextUtils.isEmpty(tv_block.getValue())) {
                    Toast.makeText(AddTenantActivity.this, "请选择小区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(zuyue.getStartDateStr())) {
                    Toast.makeText(AddTenantActivity.this, "请选择租约起始日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(zuyue.getEndDateStr())) {
                    Toast.makeText(AddTenantActivity.this, "请选择租约结束日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_rental.getValue())) {
                    Toast.makeText(AddTenantActivity.this, "请输入月还款金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Both stay empty when textwatcher rejected the lease, so this check also covers
                // leases under two months and reversed dates.
                if (TextUtils.isEmpty(tv_divide_count.getValue()) || TextUtils.isEmpty(first_paydate.getStartDateStr())) {
                    Toast.makeText(AddTenantActivity.this, "请选择正确的租期，租期必须大于等于两个整月", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(image_select.getPicsStr())) {
                    Toast.makeText(AddTenantActivity.this, "请上传合同", Toast.LENGTH_SHORT).show();
                    return;
                }

                add();
                break;

            // Repeats the lease and rent checks, then hands the instalment count without its 期
            // suffix, "9期" as "9", to the plan table.
            case R.id.pay_table:// 查看还款计划
                if (TextUtils.isEmpty(zuyue.getStartDateStr())) {
                    Toast.makeText(AddTenantActivity.this, "请选择租约起始日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(zuyue.getEndDateStr())) {
                    Toast.makeText(AddTenantActivity.this, "请选择租约结束日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_rental.getValue())) {
                    Toast.makeText(AddTenantActivity.this, "请输入月还款金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(tv_divide_count.getValue()) || TextUtils.isEmpty(first_paydate.getStartDateStr())) {
                    Toast.makeText(AddTenantActivity.this, "请选择正确的租期，租期必须大于等于两个整月", Toast.LENGTH_SHORT).show();
                    return;
                }
                String fenqiStr = tv_divide_count.getValue();
                fenqiStr = fenqiStr.substring(0, fenqiStr.indexOf("期"));
                PayPlanTableActy.jumpIn(AddTenantActivity.this, zuyue.getStartDateStr(), zuyue.getEndDateStr(), first_paydate.getStartDateStr(), et_rental.getValue(), fenqiStr);
                break;
            case R.id.qa:
                WebActivity.Companion.open(this, "https://portal.example/mobile/question", "常见问题");
                break;

            default:
                break;
        }
    }

    /**
     * 提交租客信息
     */
    public void add() {

        // Builds a form POST from the current field values without re-validating them, so it
        // relies on onClick's checks having passed.
        PostFormBuilder addParams = OkHttpUtils.post();
        Map<String, String> headerMap = new HashMap<>();

        addParams.addParams("filetype", "1").addParams("agreement", image_select.getPicsStr())
                .addParams("uid", PrefUtils.getString("uid", PrefUtils.getString("uid", "", this), this)).addParams("mobile", phone.getValue())//租客手机
                .addParams("h_building", building.getBuilding()).addParams("h_unit", building.getUnit())
                .addParams("h_number", building.getNumber()).addParams("h_room", building.getRoom()).addParams("startdate", zuyue.getStartDateStr())
                .addParams("enddate", zuyue.getEndDateStr()).addParams("rental", et_rental.getValue())
                .addParams("firstpaydate", first_paydate.getStartDateStr());


        // haspaynum is the paid-month count only for a started lease, otherwise 0, matching what
        // textwatcher used.
        if (isBefore) {
            addParams.addParams("haspaynum", pay_yet.getValue());
        } else {
            addParams.addParams("haspaynum", "0");
        }


        // block comes from whichever community view is active; house_id is added only after a
        // house was picked from the list.
        if (limited_monthly == 0) {
            addParams.addParams("block", et_block.getValue().trim());
        } else {
            addParams.addParams("block", tv_block.getValue().trim());
            if (house != null) {
                addParams.addParams("house_id", house.houseid);
            }
        }

        // ahead_days is sent only while the wheel is visible, which getTimeExtra decides from the
        // leftover days.
        if (ahead_days.getVisibility() == View.VISIBLE) {
            addParams.addParams("ahead_days", ahead_days.getFirstItemValue());
        }

        addParams.addParams("token", PrefUtils.getString("token", "token", this)).addParams("devicetype", AZBApplication.phonemodel)
                .addParams("deviceid", AZBApplication.deviceid).addParams("phonemodel", AZBApplication.phonemodel)
                .addParams("version", AZBApplication.version).url(UrlUtils.addRenter()).headers(headerMap).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String responese, int i) {
                try {
                    // A response that is not valid JSON or lacks result is only logged, and the
                    // screen stays open.
                    JSONObject result = new JSONObject(responese);
                    int statuscode = result.getInt("result");
                    // Result 1 flags the list for refresh, opens the new order's detail by oid and
                    // closes this screen. 9999 is passed on as a TYPE_ACCOUNT_DISABLED UseEvent
                    // with the server message. Any other result shows the message.
                    if (statuscode == 1) {
                        PrefUtils.putInt("refresh", 1, AddTenantActivity.this);
                        String message = result.getString("data");
                        // data is read as a string and parsed again to get the numeric oid, which
                        // the detail screen receives as a string.
                        JSONObject jsonObject = new JSONObject(message);
                        int oid = jsonObject.getInt("oid");

                        Intent intent = new Intent(AddTenantActivity.this, TenantDetailActivity.class).putExtra("oid", oid + "").putExtra("pager", 1);
                        startActivity(intent);
                        finish();
                        Toast.makeText(AddTenantActivity.this, result.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else if (9999 == result.getInt("result")) {
                        String msg = result.optString("msg");
                        UseEvent event = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                        event.setMsg(msg);
                        EventBus.getDefault().post(event);
                    } else {
                        Toast.makeText(AddTenantActivity.this, result.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        ProgressUtils.dismissProgress();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings once the activity is torn down.
        unbinder.unbind();
    }

    /**
     * Counts whole months between two yyyy-MM-dd dates and returns them as N个月0天, or an empty
     * string if a date fails to parse. The raw count is the calendar-month difference, e.g. month
     * 3 to month 9 of one year gives 6, then adjusted by the account's periods_10_day mode.
     */
    public String getTimeExtra(String startTime, String endTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(sdf.parse(startTime));
            int startYear = startCalendar.get(Calendar.YEAR);
            int startMonth = startCalendar.get(Calendar.MONTH) + 1;
            int startDay = startCalendar.get(Calendar.DATE);

            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(sdf.parse(endTime));
            int endYear = endCalendar.get(Calendar.YEAR);
            int endMonth = endCalendar.get(Calendar.MONTH) + 1;
            int endDay = endCalendar.get(Calendar.DATE);

            int mCountMonth = (endYear - startYear) * 12 + endMonth - startMonth;

            int startMaxDay = getDaysOfMonth(sdf.parse(startTime));
            int endMaxDay = getDaysOfMonth(sdf.parse(endTime));
            int startCount = getDaysOfMonth(sdf.parse(startTime)) - startDay + 1;
            int endCount = endDay - startMaxDay;
            int mCountDay = startCount + endCount;

            int resultType = LoginGlobal.getInstance().getPeriods_10_day();

            // Mode 0: unless the end is its month's last day with a start day at least that long,
            // a start day more than one past the end day drops a month (day 15 to day 10 gives 5,
            // not 6), and a span covering the whole end month adds one (day 1 to day 31 of a
            // 31-day month).
            if (resultType == 0) {
                if (endDay != endMaxDay || startDay < endMaxDay) {
                    if (startDay - endDay > 1) {
                        mCountMonth--;
                    } else if (endDay - startDay + 1 >= endMaxDay) {
                        mCountMonth++;
                    }
                }
            } else {
                // Other modes use the leftover days: day 1 to a month's last day gains a month,
                // and an end day before the start day loses one when days are left over.
                int countDays = getRestDays(startTime, endTime);
                if (endDay >= startDay) {
                    if (startDay == 1 && countDays == 0) {
                        mCountMonth++;
                    }
                } else {
                    if (endDay < startDay) {
                        if (countDays > 0) {
                            mCountMonth--;
                        }
                    }
                }
                // In mode 1, 10 or more leftover days count as an extra month and show the
                // advance-days wheel; fewer hide it, and first_paydate is read-only either way.
                // E.g. day 5 of month 3 to day 20 of month 5: difference 2, 16 leftover days,
                // result 3 months.
                if (countDays >= 10 && resultType == 1) {
                    mCountMonth++;
                    ahead_days.setVisibility(View.VISIBLE);
                    setAheadDaysSelect(countDays);
                    first_paydate.setCanEdit(false);
                } else {
                    ahead_days.setVisibility(View.GONE);
                    first_paydate.setCanEdit(false);
                }
            }

            return mCountMonth + "个月" + 0 + "天";

        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Returns the days left after the whole months between two dates; 0 means the lease ends on a
     * whole-month boundary, and a parse failure also gives 0.
     */
    private int getRestDays(String startTime, String endTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(sdf.parse(startTime));
            int startDay = startCalendar.get(Calendar.DATE);

            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(sdf.parse(endTime));

            int endDay = endCalendar.get(Calendar.DATE);

            int startMaxDay = getDaysOfMonth(startCalendar.getTime());
            int endMaxDay = getDaysOfMonth(endCalendar.getTime());
            int day;  //计算剩余天数
            // End day on or after start day: the days from start to end inclusive, e.g. day 5 to
            // day 20 gives 16, except day 1 to a month's last day, which is whole months.
            if (endDay >= startDay) {
                if (endMaxDay == endDay && startDay == 1) {
                    return 0;
                }
                day = endDay - startDay + 1;
            } else {
                // End day before start day: month-end to month-end, an end on its month's last
                // day, or an end exactly one day before the start day (15 to 14) all count as
                // whole months.
                if (startMaxDay == startDay) {
                    if (endMaxDay == endDay) {
                        return 0;
                    }
                } else if (endMaxDay == endDay) {
                    return 0;
                }
                if (startDay - endDay == 1) {
                    return 0;   //不足一天不算
                }
                // Otherwise the end month's days plus those from the start day to the end of the
                // preceding month, e.g. start 20, end 10, preceding month of 30 days: 10 + 11 =
                // 21.
                day = endDay;
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(sdf.parse(endTime));
                // The day is set to 1 before stepping back a month so a day such as 31 cannot
                // spill into the following month; a month index of -1 rolls back to December of
                // the previous year.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
                int lastMaxDay = getDaysOfMonth(calendar.getTime());  //获取上个月的天数
                // When the preceding month is shorter than the start day nothing is effectively
                // added: 28 and 29-day months are skipped, and a 30-day month before a start day
                // of 31 adds 30 - 31 + 1 = 0.
                if (lastMaxDay >= startDay) {
                    day += lastMaxDay - startDay + 1;
                } else if (lastMaxDay != 28 && lastMaxDay != 29) {
                    day += lastMaxDay - startDay + 1;
                }
            }

            return day;
        } catch (ParseException e) {
            return 0;
        }
    }


    /**
     * 获取当前月天数
     *
     * @param date Date
     * @return 当前月天数
     */
    public int getDaysOfMonth(Date date) {
        // Uses the actual maximum for the date's own month and year, so February gives 28 or 29.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }


}
