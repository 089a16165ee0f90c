/*
 * Screen for editing a renter record, identified by the "oid" extra, and resubmitting it. onCreate
 * binds the views, and initData labels them, wires listeners and starts getOldData. getOldData
 * fills the form from the server and decides which fields stay editable from the record's status
 * and its neededitfields list. Edits to the lease dates, the paid-months count or the ahead-days
 * wheel rerun textwatcher, which derives the lease length, the installment count, the
 * first-payment date window and the total. The commit button validates the form and calls add(),
 * which posts it. Fields such as house, house_id, showHasPay, maxDate and destroyed carry state
 * between the listeners and the network callbacks.
 */
package com.cynovo.house.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.kn.event.UseEvent;
import com.lorvafen.azb.view.BlankTextView;
import com.lorvafen.azb.view.BuildingTextView;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.ImageSelectView;
import com.lorvafen.azb.view.SelectXiaoquView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.cynovo.house.bean.GetRenterInfoBean;
import com.cynovo.house.bean.XiaoquHouse;
import com.cynovo.house.utils.Count;
import com.cynovo.house.utils.PhoneUtils;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.ProgressUtils;
import com.cynovo.house.utils.TimeUtils;
import com.cynovo.house.utils.TitleBarUtils;
import com.cynovo.house.utils.UrlUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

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
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//编辑租客资料界面
public class EditInformationActivity extends AppCompatActivity {
    @BindView(R.id.bt_commit)
    Button commit;
    private Unbinder unbinder;
    @BindView(R.id.phone)
    SingleTextView phone;
    @BindView(R.id.et_block)
    SingleTextView et_block;
    @BindView(R.id.zuyue)
    DateSelectView zuyue;
    @BindView(R.id.tv_long)
    SingleTextView tv_long;
    @BindView(R.id.et_rental)
    SingleTextView et_rental;
    @BindView(R.id.first_paydate)
    DateSelectView first_paydate;
    @BindView(R.id.pay_yet)
    BlankTextView pay_yet;
    @BindView(R.id.tv_divide_count)
    SingleTextView tv_divide_count;
    @BindView(R.id.pay_count)
    SingleTextView pay_count;
    @BindView(R.id.building)
    BuildingTextView building;
    @BindView(R.id.image_select)
    ImageSelectView image_select;
    @BindView(R.id.tv_edit_infor)
    TextView tv_edit_infor;
    /**
     * Set true only when the server lists "firstpaydate" in neededitfields; getTimeExtra restores
     * first_paydate's editability to this value whenever it hides the ahead-days wheel.
     */
    private boolean bohuiFirstPayDate = false;
    @BindView(R.id.agreement)
    CheckBox agreement;
    /**
     * Read from LoginGlobal in initMonthly. A value of 0 shows the free-text block field et_block;
     * any other value shows the tv_block picker instead. add() and the commit checks branch on
     * this field.
     */
    private int limited_monthly = 0;
    Boolean delete = false;
    @BindView(R.id.ahead_days)
    WheelSelectView ahead_days;//提前还款天数
    /**
     * Shared day formatter used to turn date strings into millisecond bounds for first_paydate.
     * Inside one block of textwatcher, a local DecimalFormat named df shadows it.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Only the "oid" extra is set here, so "from" is absent and a successful add() will also open
     * TenantDetailActivity.
     */
    public static void open(Context context, String oid) {
        Intent intent = new Intent(context, EditInformationActivity.class);
        intent.putExtra("oid", oid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView, or the no-title request
        // would come too late for the content view.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_editinformation);
        TitleBarUtils.setColor(this, R.color.color_title_bar);

        // Binding has to come before initData and initMonthly, because both of them call methods
        // on the bound views.
        unbinder = ButterKnife.bind(this);
        initData();//获取初始数据

        initMonthly();

    }

    @BindView(R.id.tv_block)
    SelectXiaoquView tv_block;

    /**
     * In picker mode the building, unit and number come from the chosen block, so only the room
     * stays editable, and tapping tv_block opens XiaoquSelectActy with request code 1020. The
     * getOldData callback also reads limited_monthly when it decides whether house_address may be
     * edited.
     */
    private void initMonthly() {
        limited_monthly = LoginGlobal.getInstance().getLimited_monthly();
        if (limited_monthly == 0) {
            //不限制
            et_block.setVisibility(View.VISIBLE);
            tv_block.setVisibility(View.GONE);

        } else {
            //限制，跳到小区选择页面
            et_block.setVisibility(View.GONE);
            tv_block.setVisibility(View.VISIBLE);
            building.setCanEdit(false);
            building.setCanEditRoom(true);
            tv_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(EditInformationActivity.this, XiaoquSelectActy.class);
                    startActivityForResult(intent, 1020);
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    public void initData() {
        phone.setTitle("租客手机");
        et_block.setTitle("小区名称");
        tv_block.setTitle("小区名称");
        building.setTitle("房屋楼栋");
        zuyue.setTitle("租　　约");
        tv_long.setTitle("租　　期");
        et_rental.setTitle("月  还  款");
        tv_divide_count.setTitle("分  期  数");

        image_select.setTitle("租房合同");
        pay_yet.setTitle("交租情况");
        pay_yet.setInputType(BlankTextView.NUMBER);

        pay_yet.setContentDes1("已交");
        pay_yet.setContentDes2("个月房租");

        pay_count.setTitle("还款总额");//还款总额
        tv_divide_count.setCanEdit(false);
        pay_count.setCanEdit(false);
        tv_long.setCanEdit(false);
        ahead_days.setTitle("提前还款天数");
        first_paydate.setTitle("首次还款");
        first_paydate.setOnlyOneDate(true);
        first_paydate.setIsFirstPayDate(true);
        // Keeps the chosen house so that add() can send its houseid, and copies its building, unit
        // and number into the building view.
        tv_block.setOnXiaoquSelectedListener(new SelectXiaoquView.OnXiaoquSelectedListener() {
            @Override
            public void xiaoquSelected(XiaoquHouse mhouse) {
                if (mhouse != null) {
                    house = mhouse;
                    building.setBuilding(house.building);
                    building.setUnit(house.unit);
                    building.setNumber(house.number);
                }
            }
        });

        // Starts the asynchronous load. The listeners below are registered after the request is
        // sent and do not wait for the result.
        getOldData();

        // Every input that affects the schedule funnels into textwatcher. RxBinding's textChanges
        // emits the field's current text as soon as it is subscribed, so each subscription below
        // also runs its handler once straight away.
        ahead_days.setOnWheelSelectedListener(new WheelSelectView.OnWheelSelectedListener() {
            @Override
            public void onSelected() {
                textwatcher();
            }
        });

        //租约开始日期监听
        RxTextView.textChanges(zuyue.getStartEdit()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                textwatcher();
            }
        });
        //租约结束日期监听
        RxTextView.textChanges(zuyue.getEndEdit()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                textwatcher();
            }
        });

        // The paid-months field changes the installment count and the first-payment anchor, so it
        // reruns the whole calculation.
        RxTextView.textChanges(pay_yet.content).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                textwatcher();
            }
        });

        //月还款
        RxTextView.textChanges(et_rental.content).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence cs) throws Exception {
                //判断小数点后2位
                if (cs.toString().indexOf(".") != -1 && cs.toString().split("\\.").length > 1 && cs.toString().split("\\.")[1].length() > 2) {
                    // Cuts the input to two decimals and moves the cursor to the end. For example,
                    // "12.345" has an integer part of 2 characters, so substring(0, 5) gives
                    // "12.34". setValue fires a new change event that does the total, which is why
                    // this pass returns early.
                    et_rental.setValue(cs.toString().substring(0, cs.toString().split("\\.")[0].length() + 3 ));
                    et_rental.content.setSelection(cs.toString().split("\\.")[0].length() + 3 );
                    return;
                }

                //分期数
                if (!TextUtils.isEmpty(et_rental.getValue()) && !TextUtils.isEmpty(tv_divide_count.getValue())) {
                    // A rental value that cannot be parsed, such as a lone ".", shows a total of 0
                    // instead of throwing.
                    double rent;
                    try {
                        rent = Double.parseDouble(et_rental.getValue());
                    } catch (NumberFormatException e) {
                        pay_count.setValue("0元");
                        return;
                    }
                    // Takes the count from the "N期" label. For example, "12期" gives 12, and the
                    // emptiness check above keeps a blank label from reaching the substring.
                    int periods = Integer.parseInt(tv_divide_count.getValue().substring(0, tv_divide_count.getValue().indexOf("期")));
                    double total = rent * periods;
                    // A whole-number total shows with no decimals, so 2000 × 12 shows "24000元".
                    // Otherwise BigDecimal rounds half-up to two places, so 1234.5 × 3 shows
                    // "3703.5元".
                    if (total - (int)total >0)
                    {
                        BigDecimal c = new BigDecimal(total);
                        pay_count.setValue(c.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "元");
                    } else {
                        pay_count.setValue((int) total + "元");
                    }
                } else {
                    pay_count.setValue("0元");
                }

            }
        });


    }

    /**
     * Recomputes every derived field from the lease dates, the paid months, the ahead-days choice
     * and the rental. Each step writes into views, so the order matters: lease length, then
     * installment count, then the first-payment window, then the total.
     */
    private void textwatcher() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String start = f.format(new Date());
        String date1;
        String date2;
        String payNum;
        date1 = zuyue.getStartDateStr();
        date2 = zuyue.getEndDateStr();
        payNum = pay_yet.getValue();

        // maxDate is only set after one full calculation. From then on the earliest selectable
        // first payment is moved back to the lease start before it is recomputed below.
        if (!TextUtils.isEmpty(date1) && !TextUtils.isEmpty(maxDate)) {
            try {
                long date = df.parse(date1).getTime();

                first_paydate.setMinDate(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        int payCount = 0;
        // isBefore mirrors the server's showhaspay flag. It decides both whether pay_yet is parsed
        // here and whether add() sends its value.
        if (showHasPay) {
            isBefore = true;
            pay_yet.setVisibility(View.VISIBLE);
        } else {
            isBefore = false;
            pay_yet.setVisibility(View.GONE);
        }

        // An empty or non-numeric paid-months value leaves payCount at 0 and is treated as nothing
        // paid.
        if (isBefore) {
            try {
                payCount = Integer.parseInt(payNum);
            } catch (NumberFormatException exception) {

            }

        }

        // Nothing is derived until both ends of the lease are chosen.
        if (!TextUtils.isEmpty(date1) && !TextUtils.isEmpty(date2)) {
            try {
                // A non-null result from Count.compareDate is handled as the start-after-end case:
                // the derived fields are cleared and the toast is shown.
                if (Count.compareDate(zuyue.getStartDateStr(), zuyue.getEndDateStr()) != null) {
                    //起租日不能晚于结束日
                    tv_long.setValue("请选择租约后确定");
                    Toast.makeText(EditInformationActivity.this, "起租日不能晚于结束日", Toast.LENGTH_SHORT).show();
                    tv_divide_count.setValue("");
                    first_paydate.setStartTime("");
                    pay_count.setValue("");
                } else {
                    //                    差几个月。。。
                    String extra = getTimeExtra(zuyue.getStartDateStr(), zuyue.getEndDateStr());
                    //租期 ...个月
                    int e1 = Integer.parseInt(extra.substring(0, extra.indexOf("个")));
                    // getTimeExtra always returns "N个月0天", so extraDays is 0 and the label becomes
                    // "N个月" (or "0个月").
                    int extraDays = Integer.parseInt(extra.substring(extra.indexOf("月") + 1, extra.indexOf("天")));
                    // tishi is the label shown as the lease term.
                    String tishi = "";
                    if (e1 == 0) {
                        tishi = "0个月";
                    } else if (extraDays == 0) {
                        tishi = e1 + "个月";
                    } else {
                        tishi = extra;
                    }
                    tv_long.setValue(tishi);
                    //分期
                    if (e1 < 2) {
                        // A lease shorter than two whole months gets no installments and no
                        // first-payment date, and the total shows 0.
                        tv_divide_count.setValue("");
                        first_paydate.setStartTime("");
                        pay_count.setValue("0元");
                        Toast.makeText(EditInformationActivity.this, "租期必须大于等于两个整月", Toast.LENGTH_SHORT).show();
                    } else {
                        //首次还款时间
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // The anchor calendar starts on the lease start day. Everything after this
                        // only moves it forward by months or shifts it by days.
                        Date leaseStart = sdf.parse(zuyue.getStartDateStr());
                        Date leaseEnd = sdf.parse(zuyue.getEndDateStr());
                        Calendar calstart = Calendar.getInstance();
                        calstart.setTime(leaseStart);
                        // When more than one month is already paid, periods = months − paid, and
                        // the anchor moves forward paid − 1 months. For example, 12 months with 3
                        // paid gives "9期" and an anchor 2 months after the start. If paid ≥
                        // months, the fields are cleared and the method returns before the total
                        // is computed.
                        if (payCount > 1) {
                            int _count = e1 - payCount;
                            if (_count > 0) {
                                tv_divide_count.setValue(_count + "期");
                                calstart.add(Calendar.MONTH, payCount - 1);
                            } else {
                                tv_divide_count.setValue("");
                                first_paydate.setStartTime("");
                                pay_count.setValue("");
                                Toast.makeText(EditInformationActivity.this, "已交房租需小于分期数", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            //后回型
                            if (LoginGlobal.getInstance().getSame_rent_periods() == 1) {
                                // With 0 or 1 paid, the count depends on the same_rent_periods
                                // setting. For 12 months and 0 paid it gives 12 periods when the
                                // setting is 1, and 11 otherwise.
                                tv_divide_count.setValue(e1 - payCount + "期");
                            } else {
                                tv_divide_count.setValue((e1 - 1) + "期");
                            }
                        }

                        // lastPay is the anchor before any day shift, zero-padded to match df's
                        // pattern; month 3 becomes "03". It becomes the earliest selectable first
                        // payment.
                        String starteYear = calstart.get(Calendar.YEAR) + "";

                        String startMonth = (calstart.get(Calendar.MONTH) + 1) + ""; //月份是从0开始计算的

                        if (calstart.get(Calendar.MONTH) + 1 < 10) {
                            startMonth = "0" + (calstart.get(Calendar.MONTH) + 1);
                        }

                        String startDate = calstart.get(Calendar.DAY_OF_MONTH) + "";
                        if (calstart.get(Calendar.DAY_OF_MONTH) < 10) {
                            startDate = "0" + calstart.get(Calendar.DAY_OF_MONTH);


                        }

                        String lastPay = starteYear + "-" + startMonth + "-" + startDate;

                        // restDays counts the leftover days beyond whole months (see getRestDays).
                        // Under the 10-day rule, ten or more leftover days move the anchor day.
                        int restDays = getRestDays(zuyue.getStartDateStr(), zuyue.getEndDateStr());
                        //开启了按10天算一个月。天数大于等于10天才需要提前还款
                        if (LoginGlobal.getInstance().getPeriods_10_day() == 1  &&  restDays >= 10) {
                            // Picks the anchor day from the lease end day. If the end is the last
                            // day of its month, the anchor becomes the 1st of the next month. If
                            // the start month has no more days than the end day, it becomes the
                            // start month's last day. Otherwise it becomes end day + 1, in the
                            // same month when start day < end day and in the next month when it is
                            // not. For example, start day 5 and end day 20 give day 21.
                            Calendar minCal = Calendar.getInstance();
                            minCal.setTime(leaseStart);
                            int startDay = minCal.get(Calendar.DAY_OF_MONTH);//获取开始月的天
                            Calendar maxCal = Calendar.getInstance();
                            maxCal.setTime(leaseEnd);
                            int endDay = maxCal.get(Calendar.DAY_OF_MONTH);//获取结束月的天
                            int startDaysOfMonth = getDaysOfMonth(leaseStart);//开始月有多少天
                            int endDaysOfMonth = getDaysOfMonth(leaseEnd);//结束月有多少天
                            //如果结束天为月底则比较特殊

                            if (endDaysOfMonth == endDay) {
                                //显示为下个月1号
                                calstart.add(Calendar.MONTH, 1);
                                calstart.set(Calendar.DAY_OF_MONTH, 1);

                            } else if (startDaysOfMonth <= endDay) {
                                //开始月天变为这个月底
                                calstart.set(Calendar.DAY_OF_MONTH, startDaysOfMonth);
                            } else if (startDay < endDay) {
                                //本月，结束日的后一天
                                calstart.set(Calendar.DAY_OF_MONTH, endDay + 1);
                            } else if (startDay >= endDay) {
                                //下个月，结束日的后一天
                                calstart.add(Calendar.MONTH, 1);
                                calstart.set(Calendar.DAY_OF_MONTH, endDay + 1);
                            }

                            // The chosen ahead days are subtracted from the anchor. With 10
                            // selected, anchor day 21 becomes day 11.
                            int days = Integer.parseInt(ahead_days.getFirstItemValue());
                            calstart.add(Calendar.DATE, -days);//日期减去提前还款天数
                            long mindate = calstart.getTimeInMillis();
                            // If subtracting the ahead days lands before the lease start, the
                            // anchor is reset to the lease start.
                            if (df.parse(zuyue.getStartDateStr()).getTime() > mindate) {
                                calstart.setTime(leaseStart);
                            }
                        } else {
                            // Outside the 10-day rule, the anchor is shifted by the configured
                            // getAheadDays value.
                            calstart.add(Calendar.DATE, LoginGlobal.getInstance().getAheadDays());
                        }

                        //去掉29、30、31这种日期，直接变成1号
                        int day = calstart.get(Calendar.DAY_OF_MONTH);
                        // Days 29 to 31 roll over to the 1st of the next month. Setting the day to
                        // 1 before adding the month keeps add() from clamping a day 31 into a
                        // shorter month.
                        if (day == 29 || day == 30 || day == 31) {
                            calstart.set(Calendar.DAY_OF_MONTH, 1);
                            calstart.add(Calendar.MONTH, 1);
                        }

                        startMonth = (calstart.get(Calendar.MONTH) + 1) + ""; //月份是从0开始计算的

                        if (calstart.get(Calendar.MONTH) + 1 < 10) {
                            startMonth = "0" + (calstart.get(Calendar.MONTH) + 1);
                        }

                        startDate = calstart.get(Calendar.DAY_OF_MONTH) + "";
                        if (calstart.get(Calendar.DAY_OF_MONTH) < 10) {
                            startDate = "0" + calstart.get(Calendar.DAY_OF_MONTH);
                        }

                        String firstPay = calstart.get(Calendar.YEAR) + "-" + startMonth + "-" + startDate;

                        //设置首次还款时间区间
                        first_paydate.setStartTime(firstPay);
                        // The computed date becomes both the default and the latest selectable
                        // first payment, so the picker range runs from lastPay to firstPay.
                        // Setting maxDate here also turns on the lease-start minimum at the top of
                        // later runs.
                        maxDate = firstPay;
                        long date = df.parse(maxDate).getTime();
                        first_paydate.setMaxDate(date);
                        if (!TextUtils.isEmpty(lastPay) && !TextUtils.isEmpty(maxDate)) {
                            try {

                                date = df.parse(lastPay).getTime();
                                first_paydate.setMinDate(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
                //租约起止+月还款金额
                if (!TextUtils.isEmpty(et_rental.getValue()) && !TextUtils.isEmpty(tv_divide_count.getValue())) {
                    // This recalculates the total from the new period count. DecimalFormat "#.##"
                    // uses half-even rounding and drops trailing zeros, so 3703.5 prints
                    // "3703.5元". Any label cleared above skips this block.
                    double rent;
                    try {
                        rent = Double.parseDouble(et_rental.getValue());
                    } catch (NumberFormatException e) {
                        pay_count.setValue("0元");
                        return;
                    }
                    int periods = Integer.parseInt(tv_divide_count.getValue().substring(0, tv_divide_count.getValue().indexOf("期")));
                    double total = rent * periods;
                    int wholeTotal = (int)total;
                    if (total - wholeTotal >0)
                    {
                        DecimalFormat df = new DecimalFormat("#.##");
                        pay_count.setValue(df.format(total) + "元");
                    } else {
                        pay_count.setValue(wholeTotal + "元");
                    }
                }


            } catch (ParseException e) {
                // A date that fails to parse stops the rest of the update, leaving the fields as
                // they were before that point.
                e.printStackTrace();
            }
        }
    }

    /**
     * Set only by the tv_block selection listener. add() prefers its houseid over house_id.
     */
    private XiaoquHouse house;
    /**
     * Stays true, showing the paid-months field, until getOldData reads showhaspay.
     */
    private boolean showHasPay = true;

    /**
     * Filled from the loaded record. add() sends it only in picker mode and only when no house was
     * picked.
     */
    private String house_id;//房屋ID

    boolean isBefore = false;

    private String maxDate;//首次还款最大时间

    /**
     * Set in onDestroy. The getOldData callbacks and add()'s onError check it before touching the
     * UI.
     */
    private boolean destroyed = false;

    /**
     * Builds wheel options from 5 up to the given days, capped at 15. For example, 12 gives "提前5天"
     * to "提前12天". If the current choice is empty or above the cap, 10 is selected instead, so a
     * prior 14 with a cap of 12 resets to 10. Days below 5 leave the list empty.
     */
    private void setAheadDaysSelect(int days)//提前还款天数选择
    {
        //最大天数只能是15天
        if (days > 15) {
            days = 15;
        }
        String aheadDays = ahead_days.getFirstItemValue();

        ArrayList item = new ArrayList<Config>();
        for (int i = 5; i <= days; ++i) {
            item.add(new Config("提前" + i + "天", i + ""));
        }
        ahead_days.setFirstItems(item);
        if (!TextUtils.isEmpty(aheadDays)) {
            if (Integer.parseInt(aheadDays) > days) {
                ahead_days.setFirstSelectedItem(new Config("10", "10"));//大于临时最大天数 默认10天
            }
        } else {
            ahead_days.setFirstSelectedItem(new Config("10", "10"));//无 默认10天
        }
    }

    /**
     * The commit checks run in a fixed order and stop at the first failure. Only a limited_monthly
     * of 0 or 1 triggers a block-name check; any other value skips it.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finish();
                break;
            case R.id.bt_commit:
                //提交
                if (!agreement.isChecked()) {
                    Toast.makeText(EditInformationActivity.this, "请勾选同意并签署相关协议", Toast.LENGTH_SHORT).show();
                } else {

                    // The building check fails only when building, unit, number and room are all
                    // empty; any single one of them is enough.
                    if (
                            TextUtils.isEmpty(building.getBuilding()) &&
                                    TextUtils.isEmpty(building.getUnit()) &&
                                    TextUtils.isEmpty(building.getNumber()) &&
                                    TextUtils.isEmpty(building.getRoom())
                    ) {
                        Toast.makeText(EditInformationActivity.this, "楼栋、单元、房号不能同时为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!PhoneUtils.isPhone(phone.getValue())) {
                        Toast.makeText(EditInformationActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    } else if (limited_monthly == 0 && TextUtils.isEmpty(et_block.getValue())) {
                        Toast.makeText(EditInformationActivity.this, "请输入小区名", Toast.LENGTH_SHORT).show();
                    } else if (limited_monthly == 1 && TextUtils.isEmpty(tv_block.getValue())) {
                        //默认支持小区设置 0  仅支持选择小区 1
                        Toast.makeText(EditInformationActivity.this, "请选择小区", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(zuyue.getStartDateStr())) {
                        Toast.makeText(EditInformationActivity.this, "请选择租约起始日期", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(zuyue.getEndDateStr())) {
                        Toast.makeText(EditInformationActivity.this, "请选择租约结束日期", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(et_rental.getValue())) {
                        Toast.makeText(EditInformationActivity.this, "请输入月还款金额", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(image_select.getPicsStr())) {
                        Toast.makeText(EditInformationActivity.this, "请上传合同", Toast.LENGTH_SHORT).show();
                    } else {

                        add();

                    }
                }
                break;
            // The plan table needs both lease dates, a rental, a derived period label and a
            // first-payment date. It passes the period count with the "期" suffix stripped, so "9期"
            // becomes "9".
            case R.id.pay_table:
                //还款计划表
                String startDate = zuyue.getStartDateStr();
                String endDate = zuyue.getEndDateStr();
                String loanMonth = et_rental.getValue();
                String loanPeriods;
                String firstRepayDate = this.first_paydate.getStartDateStr();
                if (TextUtils.isEmpty(startDate)) {
                    Toast.makeText(this, "请选择租约起始日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(endDate)) {
                    Toast.makeText(this, "请选择租约结束日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(loanMonth)) {
                    Toast.makeText(this, "请输入月还款金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                // An empty period label means textwatcher rejected the lease, for example because
                // it is under two months or the paid months are too many.
                if (TextUtils.isEmpty(tv_divide_count.getValue()) || TextUtils.isEmpty(firstRepayDate)) {
                    Toast.makeText(this, "请选择正确的租期，租期必须大于等于两个整月", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    loanPeriods = tv_divide_count.getValue().substring(0, tv_divide_count.getValue().indexOf("期"));
                    PayPlanTableActy.jumpIn(this, startDate, endDate, firstRepayDate, loanMonth, loanPeriods);
                }
                break;
        }

    }

    /**
     * Posts the edited form to updateRenter. No progress dialog is opened here, but both callbacks
     * dismiss it.
     */
    public void add() {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        Map<String, String> stringStringMap = new HashMap<>();

        postFormBuilder.addParams("filetype", "1");
        postFormBuilder.addParams("agreement", image_select.getPicsStr());
        postFormBuilder.addParams("oid", getIntent().getStringExtra("oid"));

        postFormBuilder.addParams("mobile", phone.getValue().trim());
        postFormBuilder.addParams("h_building", building.getBuilding());
        postFormBuilder.addParams("h_unit", building.getUnit());
        postFormBuilder.addParams("h_number", building.getNumber());
        postFormBuilder.addParams("h_room", building.getRoom());

        postFormBuilder.addParams("starttime", zuyue.getStartDateStr());
        postFormBuilder.addParams("endtime", zuyue.getEndDateStr());
        postFormBuilder.addParams("rental", et_rental.getValue());
        postFormBuilder.addParams("firstpaydate", first_paydate.getStartDateStr());
        // haspaynum falls back to "0" when the paid-months field is hidden or empty.
        if (isBefore && !TextUtils.isEmpty(pay_yet.getValue())) {
            postFormBuilder.addParams("haspaynum", pay_yet.getValue());
        } else {
            postFormBuilder.addParams("haspaynum", "0");
        }
        // The block name comes from whichever of the two block fields initMonthly made visible. In
        // picker mode, house_id comes from a newly picked house, then from the loaded record, and
        // is omitted if neither exists.
        if (limited_monthly == 0) {
            postFormBuilder.addParams("house_block", et_block.getValue().trim());
        } else {
            postFormBuilder.addParams("house_block", tv_block.getValue().trim());
            if (house != null) {

                postFormBuilder.addParams("house_id", house.houseid);

            } else if (house_id != null) {
                postFormBuilder.addParams("house_id", house_id);
            }
        }

        // ahead_days is sent only while the wheel is visible, which getTimeExtra and getOldData
        // turn on under the 10-day rule.
        if (ahead_days.getVisibility() == View.VISIBLE) {
            postFormBuilder.addParams("ahead_days", ahead_days.getFirstItemValue());
        }
        postFormBuilder.addParams("token", PrefUtils.getString("token", "token", EditInformationActivity.this));
        postFormBuilder.addParams("devicetype", AZBApplication.phonemodel);
        postFormBuilder.addParams("deviceid", AZBApplication.deviceid);
        postFormBuilder.addParams("phonemodel", AZBApplication.phonemodel);
        postFormBuilder.addParams("version", AZBApplication.version);

        // An empty header map is passed. A response that is not JSON, or has no "result" or "msg",
        // is only logged and leaves the screen open.
        postFormBuilder.url(UrlUtils.updateRenter()).headers(stringStringMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ProgressUtils.dismissProgress();
                if (destroyed) {
                    return;
                }
                Toast.makeText(EditInformationActivity.this, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                ProgressUtils.dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.getInt("result");
                    // On result 1 the code stores refresh = 1 and shows the server message. It
                    // then opens the detail screen unless it was launched with from = "detail",
                    // returns RESULT_OK with isModify = true, and finishes.
                    if (result == 1) {
                        PrefUtils.putInt("refresh", 1, EditInformationActivity.this);

                        Toast.makeText(EditInformationActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                        if (!"detail".equals(getIntent().getStringExtra("from"))) {
                            startActivity(new Intent(EditInformationActivity.this, TenantDetailActivity.class).putExtra("oid", getIntent().getStringExtra("oid")));
                        }

                        Intent intent = new Intent();
                        intent.putExtra("isModify", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (9999 == jsonObject.getInt("result")) {
                        // Result 9999 posts an account-disabled UseEvent carrying the server
                        // message instead of showing a toast.
                        String msg = jsonObject.getString("msg");
                        UseEvent event = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                        event.setMsg(msg);

                        EventBus.getDefault().post(event);
                    } else {
                        Toast.makeText(EditInformationActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The flag is set before unbinding so that callbacks arriving later return before they reach
     * unbound views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        unbinder.unbind();
    }


    /**
     * Counts lease months as the calendar month difference, then adjusts it for the start and end
     * days. With the 10-day rule it also shows or hides the ahead-days wheel and sets
     * first_paydate's editability, so calling it changes the UI. Any failure returns "".
     */
    public String getTimeExtra(String beginTime, String endTime) {
        try {
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

            Calendar c = Calendar.getInstance();
            c.setTime(dayFormat.parse(beginTime));//开始时间
            int startY = c.get(Calendar.YEAR);//获取年
            int startM = c.get(Calendar.MONTH) + 1;//获取月份
            int startD = c.get(Calendar.DATE);//获取日

            Calendar cCur = Calendar.getInstance();
            cCur.setTime(dayFormat.parse(endTime));//结束时间
            int endY = cCur.get(Calendar.YEAR);//从日历对象中获取 年
            int endM = cCur.get(Calendar.MONTH) + 1;//获取月份
            int endD = cCur.get(Calendar.DATE);//获取日

            // Raw month difference. For example, a start month of 3 and an end month of 3 the next
            // year give 12.
            int sycn = (12 * endY + endM) - (12 * startY + startM);//年 月
            int startDays = getDaysOfMonth(dayFormat.parse(beginTime));//获取起租时间当月天数
            int endDays = getDaysOfMonth(dayFormat.parse(endTime));//获取结束时间当月天数
            int ts = startDays - startD + 1 + endD - startDays;
            //获取按10天算一个月的配置
            int periods_10_day = LoginGlobal.getInstance().getPeriods_10_day();
            // Without the 10-day rule, an end more than one day before the start day drops a
            // month: start day 15 with end day 10 gives 12 − 1 = 11. A span covering a whole end
            // month adds one: start day 1 with end day 31 in a 31-day month. An end on the month's
            // last day, with a start day at or past it, keeps the count.
            if (periods_10_day == 0) {
                if (endD == endDays && startD >= endDays) {
                    //结束日为月底，月数不变
                } else if (startD - endD > 1) {
                    sycn = sycn - 1;
                } else if (endD - startD + 1 >= endDays) {
                    sycn = sycn + 1;
                }
            } else {
                // With the 10-day rule, a lease running from the 1st to a month end gains one
                // month, and an end day before the start day loses one whenever leftover days
                // exist.
                int days = getRestDays(beginTime, endTime);
                if (endD >= startD) {
                    if (endDays == endD && startD == 1) {
                        sycn = sycn + 1;
                    }

                } else if (endD < startD) {
                    if (days > 0) {
                        sycn = sycn - 1;
                    }
                }


                //大于等于10天 需要提前还款
                if (days >= 10 && periods_10_day == 1) {
                    // Ten or more leftover days count as one extra month. The leftover days also
                    // set the wheel's range, and first_paydate is locked because textwatcher
                    // derives it from the wheel.
                    sycn = sycn + 1;
                    ahead_days.setVisibility(View.VISIBLE);
                    setAheadDaysSelect(days);
                    first_paydate.setCanEdit(false);//首次还款时间不能编辑
                } else {
                    // Fewer leftover days hide the wheel, and first_paydate is editable again only
                    // if the server asked for it to be fixed.
                    ahead_days.setVisibility(View.GONE);
                    first_paydate.setCanEdit(bohuiFirstPayDate);
                }


            }
            return sycn + "个月0天";
        } catch (Exception exception) {

            return "";
        }
    }

    /**
     * getActualMaximum returns the real length of that date's month, from 28 to 31.
     */
    public int getDaysOfMonth(Date date) {//返回当月天数
        Calendar a = Calendar.getInstance();
        a.setTime(date);
        return a.getActualMaximum(Calendar.DATE);
    }


    /**
     * Loads the renter record with an xUtils GET and fills the form. A result other than 1 leaves
     * the form unfilled with no message. onFinished dismisses the progress dialog again after
     * onSuccess.
     */
    public void getOldData() {
        ProgressUtils.ShowProgressNormal(EditInformationActivity.this, true, true);
        RequestParams requestParams = new RequestParams(UrlUtils.getRenterInfo());
        requestParams.addBodyParameter("oid", getIntent().getStringExtra("oid"));
        requestParams.addBodyParameter("token", PrefUtils.getString("token", "", EditInformationActivity.this));
        requestParams.addBodyParameter("devicetype", AZBApplication.phonemodel);
        requestParams.addBodyParameter("deviceid", AZBApplication.deviceid);
        requestParams.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        requestParams.addBodyParameter("version", AZBApplication.version);
        // onError shows a toast and closes the screen, because the form cannot be edited without
        // the loaded record.
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ProgressUtils.dismissProgress();
                if (destroyed) {
                    return;
                }
                Gson gson = new Gson();
                GetRenterInfoBean getRenterInfoBean = gson.fromJson(result, GetRenterInfoBean.class);
                if (getRenterInfoBean.getResult() == 1) {

                    //房屋ID
                    house_id = getRenterInfoBean.getData().house_id;
                    phone.setValue(getRenterInfoBean.getData().getRentermoblie());
                    et_block.setValue(getRenterInfoBean.getData().getHouse_block());

                    //使用小区选择
                    tv_block.setValue(getRenterInfoBean.getData().getHouse_block());

                    building.setBuilding(getRenterInfoBean.getData().h_building);
                    building.setUnit(getRenterInfoBean.getData().h_unit);
                    building.setNumber(getRenterInfoBean.getData().h_number);
                    building.setRoom(getRenterInfoBean.getData().h_room);

                    zuyue.setStartTime(TimeUtils.TimeUtils(getRenterInfoBean.getData().getStarttime()));
                    zuyue.setEndTime(TimeUtils.TimeUtils(getRenterInfoBean.getData().getEndtime()));
                    et_rental.setValue(getRenterInfoBean.getData().getRental() + "");
                    pay_yet.setValue(getRenterInfoBean.getData().haspaynum);
                    //是否要显示已交个月房租
                    if ("1".equals(getRenterInfoBean.getData().showhaspay)) {
                        pay_yet.setVisibility(View.VISIBLE);
                        showHasPay = true;
                    } else {
                        showHasPay = false;
                        pay_yet.setVisibility(View.GONE);
                    }
                    first_paydate.setStartTime(getRenterInfoBean.getData().firstpaydate);
                    String frontCardStr = "";
                    for (int i = 0; getRenterInfoBean.getData().getHouse_card() != null && i < getRenterInfoBean.getData().getHouse_card().size(); ++i) {
                        frontCardStr = frontCardStr + getRenterInfoBean.getData().getHouse_card().get(i) + ",";
                    }
                    //去掉最后一个，号
                    if (frontCardStr.endsWith(",")) {
                        frontCardStr = frontCardStr.substring(0, frontCardStr.length() - 1);
                    }

                    String backCardStr = "";
                    // Contract image entries are joined with commas, and the trailing comma is
                    // removed, to form the string that image_select expects.
                    for (int i = 0; getRenterInfoBean.getData().getAgreement() != null && i < getRenterInfoBean.getData().getAgreement().size(); ++i) {
                        backCardStr = backCardStr + getRenterInfoBean.getData().getAgreement().get(i) + ",";
                    }
                    //去掉最后一个，号
                    if (backCardStr.endsWith(",")) {
                        backCardStr = backCardStr.substring(0, backCardStr.length() - 1);

                    }
                    image_select.setValue(backCardStr);

                    // Rejection reasons are joined with commas, the trailing one is dropped, and
                    // the result is shown above the form.
                    String result_msg = "";
                    for (int i = 0; i < getRenterInfoBean.getData().getReason_data().size(); ++i) {
                        result_msg += getRenterInfoBean.getData().getReason_data().get(i) + ",";
                    }
                    if (!TextUtils.isEmpty(result_msg)) {
                        tv_edit_infor.setText(result_msg.substring(0, result_msg.length() - 1));
                    }


                    // For any status other than 11 or 12, most fields are locked. Each entry in
                    // neededitfields then unlocks only its own field, and a change to the start or
                    // end date also unlocks the paid-months field.
                    if (!"11".equals(getRenterInfoBean.getData().getStatus()) && !"12".equals(getRenterInfoBean.getData().getStatus())) {
                        et_block.setCanEdit(false);
                        tv_block.setCanEdit(false);
                        building.setCanEdit(false);
                        building.setCanEditRoom(true);

                        zuyue.setCanEdit(false);
                        et_rental.setCanEdit(false);
                        image_select.setCanEdit(false);

                        pay_yet.setCanEdit(false);
                        first_paydate.setCanEdit(false);
                        for (int i = 0; i < getRenterInfoBean.getData().getNeededitfields().size(); ++i) {
                            if ("firstpaydate".equals(getRenterInfoBean.getData().getNeededitfields().get(i))) {
                                bohuiFirstPayDate = true;
                                first_paydate.setCanEdit(true);
                            }
                            if ("house_block".equals(getRenterInfoBean.getData().getNeededitfields().get(i))) {
                                et_block.setCanEdit(true);
                                tv_block.setCanEdit(true);
                            }
                            // The building address can be unlocked only in free-text block mode;
                            // picker mode keeps it tied to the chosen block.
                            if (limited_monthly == 0) {
                                if ("house_address".equals(getRenterInfoBean.getData().getNeededitfields().get(i))) {
                                    building.setCanEdit(true);
                                }
                            }
                            if ("starttime".equals(getRenterInfoBean.getData().getNeededitfields().get(i))) {
                                zuyue.setStartCanEdit(true);
                                pay_yet.setCanEdit(true);
                            }
                            if ("endtime".equals(getRenterInfoBean.getData().getNeededitfields().get(i))) {
                                zuyue.setEndCanEdit(true);
                                pay_yet.setCanEdit(true);
                            }
                            if ("rental".equals(getRenterInfoBean.getData().getNeededitfields().get(i))) {
                                et_rental.setCanEdit(true);
                            }
                            if ("agreement".equals(getRenterInfoBean.getData().getNeededitfields().get(i))) {
                                delete = true;
                                image_select.setCanEdit(true);

                            }
                        }
                    }

                    //按10天算一个月且有提前还款天数时，设置还款天数选择
                    if (LoginGlobal.getInstance().getPeriods_10_day() == 1 && !"0".equals(getRenterInfoBean.getData().ahead_days)) {
                        // The wheel's range is rebuilt from the loaded lease's leftover days
                        // before the server's value is selected, so that value is among the
                        // options when it lies within the cap.
                        int days = getRestDays(zuyue.getStartDateStr(), zuyue.getEndDateStr());
                        setAheadDaysSelect(days);//设置临时最大天数选择
                        ahead_days.setFirstSelectedItem(new Config("", getRenterInfoBean.getData().ahead_days));
                        ahead_days.setVisibility(View.VISIBLE);

                        first_paydate.setCanEdit(false);
                    }
                    //状态为11时可编辑手机号
                    if ("11".equals(getRenterInfoBean.getData().getStatus())) {
                        // Status 11 is the only one that allows changing the phone number. Both 11
                        // and 12 allow replacing the contract images.
                        phone.setCanEdit(true);

                        delete = true;
                        image_select.setCanEdit(true);

                    } else {
                        phone.setCanEdit(false);
                    }

                    //状态为12时可更换合同
                    if ("12".equals(getRenterInfoBean.getData().getStatus())) {

                        delete = true;
                        image_select.setCanEdit(true);

                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (destroyed) {
                    return;
                }
                Toast.makeText(EditInformationActivity.this, "加载租客资料失败，请稍后重试", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                ProgressUtils.dismissProgress();
            }
        });
    }


    /**
     * Returns the days beyond whole months between the two dates, or 0 if either date fails to
     * parse. When the end day is on or after the start day, the result is endDay − startDay + 1:
     * start day 5 and end day 20 give 16. A lease from the 1st to a month end counts as whole
     * months and returns 0.
     */
    private int getRestDays(String startDate, String endDate) {
        try {
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c1 = Calendar.getInstance();
            c1.setTime(dayFormat.parse(startDate));//开始时间

            int startDay = c1.get(Calendar.DAY_OF_MONTH);
            Calendar c2 = Calendar.getInstance();
            c2.setTime(dayFormat.parse(endDate));//结束时间
            int endDay = c2.get(Calendar.DAY_OF_MONTH);
            int startDaysOfMonth = getDaysOfMonth(c1.getTime());//开始月有多少天
            int endDaysOfMonth = getDaysOfMonth(c2.getTime());//结束月有多少天
            if (endDay >= startDay) {
                if (endDaysOfMonth == endDay && startDay == 1) {
                    return 0;
                }
                return endDay - startDay + 1;
            }
            //结束日为月底时没有剩余天数
            if (endDaysOfMonth == endDay) {
                // An end on the month's last day, or on the day before the start day, closes a
                // whole month, so no days are left over.
                return 0;
            }
            if (startDay - endDay == 1) {
                return 0;
            }
            Calendar prevMonth = Calendar.getInstance();
            prevMonth.setTime(dayFormat.parse(endDate));//结束时间
            prevMonth.set(Calendar.DAY_OF_MONTH, 1);
            // The day is set to 1 before stepping back a month so that a day 31 cannot overflow
            // into the wrong month. A month index of −1 is normalized by the lenient Calendar into
            // December of the year before.
            prevMonth.set(Calendar.MONTH, prevMonth.get(Calendar.MONTH) - 1);
            int preEndDaysOfMonth = getDaysOfMonth(prevMonth.getTime());//获取上月天数
            // The days from the start day to the end of the previous month are added. For example,
            // start day 20, end day 10 and a 30-day previous month give 10 + 11 = 21. A 28- or
            // 29-day previous month shorter than the start day adds nothing.
            if (preEndDaysOfMonth >= startDay) {
                endDay = endDay + (preEndDaysOfMonth - startDay + 1);
            } else {
                if (preEndDaysOfMonth == 28 || preEndDaysOfMonth == 29) {//2月 28 29 天，按整月计算
                } else {
                    endDay = endDay + (preEndDaysOfMonth - startDay + 1);
                }
            }

            return endDay;
        } catch (ParseException e) {
        }
        return 0;
    }

}
