/*
 * Runs lease checkout. jumpIn opens the screen only when the user has checkout permission.
 * onCreate reads the LeaseDetail, registers on EventBus and fetches checkout totals for the lease
 * id and the chosen stop date. calculateMoney subtracts the entered deductions from the refund
 * amount and switches the screen between refunding and collecting. The return and unpaid list
 * screens post events back that replace totals and recalculate. checkout validates the visible
 * fields and submits one request. The EventBus registration made in onCreate is removed in
 * onDestroy.
 */
package com.lorvafen.azb.lease;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.lease.beans.LeaseCheckoutInfo;
import com.lorvafen.azb.lease.beans.LeaseDetail;
import com.lorvafen.azb.lease.events.LeaseCheckoutEvent;
import com.lorvafen.azb.lease.events.LeaseReturnEvent;
import com.lorvafen.azb.lease.events.LeaseUnpaidEvent;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.lorvafen.azb.utils.Utils;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.FeeHandleViewNew;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.TitleBarUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结账退房页面
 */
public class LeaseCheckoutActy extends BaseActivity {

    @BindView(R.id.house_info)
    TextView house_info;

    @BindView(R.id.renter)
    TextView renter;

    @BindView(R.id.rent_date)
    SingleTextView rent_date;

    @BindView(R.id.checkout_date)
    DateSelectView checkout_date;

    @BindView(R.id.return_total)
    TextView return_total;

    @BindView(R.id.debt_total)
    TextView debt_total;

    @BindView(R.id.checkout_reason)
    WheelSelectView checkout_reason;

    @BindView(R.id.pay_type)
    WheelSelectView pay_type;

    @BindView(R.id.fee)
    FeeHandleViewNew fee;

    @BindView(R.id.pay_date)
    DateSelectView pay_date;

    @BindView(R.id.check_time)
    WheelSelectView check_time;

    @BindView(R.id.center_tv)
    TextView center_tv;

    @BindView(R.id.return_money)
    TextView return_money;

    @BindView(R.id.money_title)
    TextView money_title;

    @BindView(R.id.handle_person)
    SingleTextView handle_person;

    @BindView(R.id.remark)
    EditText remark;


    /**
     * Comes from the intent extra; its ct_id keys both the info request and the checkout request,
     * and onPhone reads renterphone from it.
     */
    private LeaseDetail leaseDetail;
    //退租列表页结算数据
    private LeaseReturnEvent leaseReturnEvent;
    //待缴费用页结算数据
    private LeaseUnpaidEvent leaseUnpaidEvent;

    @OnClick(R.id.back)
    public void onBack() {
        back();
    }

    @OnClick(R.id.phone)
    public void onPhone() {
        // Nothing is dialed when there is no detail or no phone number, only a toast.
        if (leaseDetail == null || TextUtils.isEmpty(leaseDetail.renterphone)) {
            ToastUtils.showShort("租客电话为空");
            return;
        }
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + leaseDetail.renterphone)));
    }

    public static void jumpIn(Context context, LeaseDetail leaseDetail) {
        // Without checkout permission the screen never opens and only the permission tip is shown.
        if (AppUserConfig.getInstance().getUserPermission().getCheckoutLease()) {
            Intent intent = new Intent(context, LeaseCheckoutActy.class);
            intent.putExtra("leaseDetail", leaseDetail);
            context.startActivity(intent);
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_checkout_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        leaseDetail = (LeaseDetail) getIntent().getSerializableExtra("leaseDetail");
        // Registered before any list screen can be opened from here, so their result events reach
        // the subscribers below; onDestroy undoes this.
        EventBus.getDefault().register(this);
        initView();
        getData();
    }

    /**
     * Today's date as yyyy-MM-dd, set once in initView; it is the default checkout date and the
     * date filled in for an immediate payment.
     */
    private String today;

    private void initView() {
        // sdf is declared further down, but field initializers run before onCreate, so it is ready
        // here.
        today = sdf.format(new Date());
        center_tv.setText("结账退房");
        rent_date.setTitle("原始租期");
        rent_date.setCanEdit(false);

        checkout_date.setTitle("实际退房日期");
        checkout_date.setOnlyOneDate(true);
        // The default stop date is today, so the getData call in onCreate asks for totals as of
        // today.
        checkout_date.setStartTime(today);
        checkout_reason.setTitle("退房原因");
        fee.setTitle("添加扣款");
        check_time.setTitle("结算时间");
        pay_date.setTitle("实际支付时间");
        pay_date.setOnlyOneDate(true);
        pay_type.setTitle("支付方式");
        pay_date.setStartHint("请选择时间");
        handle_person.setTitle("经办人");
        handle_person.setCanEdit(false);
        handle_person.setValue(AppUserConfig.getInstance().getUserInfo().getTruename());
        pay_type.setFirstItems(LoginGlobal.getInstance().getConfigPay());
        checkout_reason.setFirstItems(LoginGlobal.getInstance().getCheckoutReason());
        fee.setFirstItems(LoginGlobal.getInstance().getOtherFee());

        // Every add, edit or removal of a deduction recomputes the amount due.
        fee.setOnFeeHandleChangeListener(new FeeHandleViewNew.OnFeeHandleChangeListener() {
            @Override
            public void feeChange() {
                calculateMoney();
            }
        });

        checkout_date.setOnEndDateListener(new DateSelectView.OnEndDateListener() {
            @Override
            public void onEndDate(String date, boolean today) {
                // Deductions are cleared before the refetch, so a date change always starts from
                // zero deductions.
                fee.removeAllFee();
                //退房日期不能小于租约开始日期
                if (checkoutInfo != null && !TextUtils.isEmpty(checkoutInfo.periodstart)) {
                    String stopDate = checkout_date.getStartDateStr();
                    // This is a plain string comparison; it orders dates correctly only when both
                    // strings are zero-padded and year-first, like the yyyy-MM-dd form used for
                    // today.
                    if (stopDate.compareTo(checkoutInfo.periodstart) < 0) {
                        ToastUtils.showShort("退房日期不能小于租约开始日");
                        // An earlier date is reset to the lease start. setStartTime fires this
                        // listener again, and that call refetches for the lease start.
                        checkout_date.setStartTime(checkoutInfo.periodstart);
                        return;
                    }
                }
                getData();
            }
        });
    }

    /**
     * Stays null until the first response arrives; calculateMoney and both list-opening handlers
     * do nothing while it is null.
     */
    private LeaseCheckoutInfo checkoutInfo;

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ct_id", leaseDetail.ct_id);
        map.put("stop_date", checkout_date.getStartDateStr());
        // Each fetch replaces checkoutInfo and drops any totals posted by the list screens, so
        // checkout falls back to rebuilding the JSON from the fresh lists.
        HttpImp.getCheckoutInfo(map, new BaseObserver<Response<LeaseCheckoutInfo>>() {
            @Override
            public void onNext(Response<LeaseCheckoutInfo> responseObject) {
                LeaseCheckoutInfo data = responseObject.getData();
                checkoutInfo = data;
                leaseReturnEvent = null;
                leaseUnpaidEvent = null;
                if (data != null) {
                    // The room name is added after a dash only when it is non-empty.
                    house_info.setText(data.house_detail + (TextUtils.isEmpty(data.roomname) ? "" : "-" + data.roomname));
                    renter.setText("承租人：" + data.rentername);
                    rent_date.setValue(data.periodstart + "~" + data.periodend);
                    return_total.setText(data.return_money + "元");
                    debt_total.setText(data.unpaid_money + "元");
                    // A response without data leaves the previous display and totals unchanged.
                    calculateMoney();
                }
            }
        });
    }

    /**
     * Locale.CHINA keeps the date digits Western regardless of the device language, which the
     * string comparison above relies on.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @OnClick(R.id.return_total)
    public void onReturnTotal() {
        if (checkoutInfo == null) {
            return;
        }
        // Passes the current return list; the list screen sends its result back as a
        // LeaseReturnEvent.
        LeaseReturnListActy.jumpIn(context, checkoutInfo.ret);
    }

    @OnClick(R.id.debt_total)
    public void onDebtTotal() {
        if (checkoutInfo == null) {
            return;
        }
        // Passes the current unpaid list; the result comes back as a LeaseUnpaidEvent.
        LeaseUnpaidListActy.jumpIn(context, checkoutInfo.unpaid);
    }

    //退房类型 2：应向租客收取
    private String checkoutType;

    /**
     * 结账
     */
    @OnClick(R.id.checkout)
    public void checkout() {
        // The first missing required value stops submission with a toast built from that widget's
        // title. The order of checks is reason, settle time, pay date, then pay type.
        String reason = checkout_reason.getFirstItemValue();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showShort("请选择" + checkout_reason.getTitle());
            return;
        }
        // Fields hidden by calculateMoney, as when the amount is zero, are skipped by these
        // visibility checks.
        if (check_time.getVisibility() == View.VISIBLE && TextUtils.isEmpty(check_time.getFirstItemValue())) {
            ToastUtils.showShort("请选择" + check_time.getTitle());
            return;
        }
        if (pay_date.getVisibility() == View.VISIBLE && TextUtils.isEmpty(pay_date.getStartDateStr())) {
            ToastUtils.showShort("请选择" + pay_date.getTitle());
            return;
        }
        // A pay type is required only for an immediate settlement, value "1"; a scheduled
        // collection ("2") may leave it empty.
        if ("1".equals(check_time.getFirstItemValue()) && pay_type.getVisibility() == View.VISIBLE && TextUtils.isEmpty(pay_type.getFirstItemValue())) {
            ToastUtils.showShort("请选择" + pay_type.getTitle());
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("ct_id", leaseDetail.ct_id);
        map.put("stop_date", checkout_date.getStartDateStr());
        map.put("stop_reason", reason);
        map.put("receivables", check_time.getFirstItemValue());
        map.put("paydate", pay_date.getStartDateStr());
        map.put("pay_type", pay_type.getFirstItemValue());
        map.put("type", checkoutType);
        String res = return_money.getText().toString();
        // calculateMoney writes the amount with a leading ￥, which is removed here so money_all is
        // a bare number; it is always non-negative, and the type field says whether it is refunded
        // or collected.
        map.put("money_all", res.startsWith("￥") ? res.substring(1) : res);
        map.put("note", remark.getText().toString());
        // JSON posted by the list screens wins; without it the arrays are built from checkoutInfo
        // as fetched.
        if (leaseUnpaidEvent != null) { //来自待缴费用页
            map.put("unpaid", leaseUnpaidEvent.json);
        } else {
            String unpaid = getUnpaidJson();
            map.put("unpaid", unpaid);
        }
        if (leaseReturnEvent != null) { //来自退租列表页
            map.put("return", leaseReturnEvent.json);
        } else {
            String unpaid = getReturnJson();
            map.put("return", unpaid);
        }
        // Deductions entered on this screen are sent separately from the fetched unpaid charges.
        map.put("unpaid_new", fee.getValue());
        HttpImp.checkOut(map, new BaseObserver<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData response) {
                ToastUtils.showShort(response.getMsg());
                LeaseCheckoutEvent checkoutEvent = new LeaseCheckoutEvent();
                checkoutEvent.success = true;
                // Listeners get a LeaseCheckoutEvent with success set before the screen closes.
                EventBus.getDefault().post(checkoutEvent);
                back();
            }
        });
    }

    /**
     * 根据应退金额和扣款计算应退/应收金额
     */
    private void calculateMoney() {
        // Before the first response there is nothing to compute.
        if (checkoutInfo == null) {
            return;
        }
        // handleMoney is the value of Utils.reduce on the current refund amount and the deduction
        // total, both passed as strings. Its sign picks the branch: below zero means collect from
        // the renter (type "2"); zero or above means refund (type "1").
        final float handleMoney = Utils.reduce(checkoutInfo.refund_money + "", fee.getFeeTotal() + "");
        ArrayList<Config> firstItems = new ArrayList<>();
        // The selection is reset on every recalculation. In the collect branch it stays empty, so
        // the user must choose between collecting now and scheduling.
        check_time.setFirstSelectedItem(new Config("", ""));
        if (handleMoney < 0) {
            checkoutType = "2";
            check_time.setVisibility(View.VISIBLE);
            pay_date.setVisibility(View.VISIBLE);
            pay_type.setVisibility(View.VISIBLE);
            money_title.setText("应向租客收取");
            // The sign is flipped for display: a result of -300.0 shows ￥300.0 under the collect
            // title.
            return_money.setText("￥" + (0 - handleMoney));
            Config cash = new Config("现在收款", "1");
            Config book = new Config("预约收款", "2");
            firstItems.add(cash);
            firstItems.add(book);
            check_time.setFirstItems(firstItems);
        } else if (handleMoney >= 0) {
            checkoutType = "1";
            // At exactly zero nothing changes hands, so the settlement, date and pay-type widgets
            // are hidden and checkout skips their checks.
            if (handleMoney == 0) {
                check_time.setVisibility(View.GONE);
                pay_date.setVisibility(View.GONE);
                pay_type.setVisibility(View.GONE);
            } else {
                check_time.setVisibility(View.VISIBLE);
                pay_date.setVisibility(View.VISIBLE);
                pay_type.setVisibility(View.VISIBLE);
            }
            Config cash = new Config("现在退款", "1");
            firstItems.add(cash);
            money_title.setText("应退还租客");
            return_money.setText("￥" + handleMoney);
            check_time.setFirstItems(firstItems);
            // A refund has only one option, refunding now with value "1", and it is preselected.
            check_time.setFirstSelectedItem(cash);
        }

        // The listener is replaced on each recalculation and captures that call's handleMoney, so
        // it always reflects the latest sign.
        check_time.setOnWheelSelectedListener(new WheelSelectView.OnWheelSelectedListener() {
            @Override
            public void onSelected() {
                String selectedValue = check_time.getFirstItemValue();
                // Only in the collect case does the choice change the pay-date title. Choosing now
                // also fills in today's date, while scheduling leaves the date for the user to
                // pick.
                if (handleMoney < 0) {
                    if ("1".equals(selectedValue)) {
                        pay_date.setTitle("现在支付时间");
                        pay_date.setStartTime(today);
                    } else {
                        pay_date.setTitle("预约支付时间");
                    }
                }
            }
        });
    }

    /**
     * Builds one JSON object per unpaid charge with id, charge_type, money and a fixed free of
     * "0". A null list gives "[]", and a JSONException gives an empty string instead.
     */
    public String getUnpaidJson() {
        ArrayList<LeaseCheckoutInfo.LeaseCharge> unpaidList = checkoutInfo.unpaid;
        JSONArray array = new JSONArray();
        float greyTotal = 0;
        if (unpaidList != null) {
            for (int i = 0; i < unpaidList.size(); i++) {
                LeaseCheckoutInfo.LeaseCharge charge = unpaidList.get(i);
                JSONObject object = new JSONObject();
                try {
                    object.put("id", charge.bid);
                    object.put("charge_type", charge.charge_type);
                    object.put("money", charge.money);
                    object.put("free", "0");
                    array.put(object);
                    if (!charge.isSelected) { //计算未选择的总金额
                        BigDecimal bigDecimalA = new BigDecimal(charge.money + "");
                        BigDecimal bigDecimalB = new BigDecimal(greyTotal + "");
                        greyTotal = bigDecimalB.add(bigDecimalA).floatValue();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }
        return array.toString();
    }

    /**
     * Builds one JSON object per return charge with id, relation_id and money. A null list gives
     * "[]", and a JSONException gives an empty string.
     */
    private String getReturnJson() {
        ArrayList<LeaseCheckoutInfo.LeaseCharge> unpaidList = checkoutInfo.ret;
        JSONArray array = new JSONArray();
        float greyTotal = 0;
        if (unpaidList != null) {
            for (int i = 0; i < unpaidList.size(); i++) {
                LeaseCheckoutInfo.LeaseCharge charge = unpaidList.get(i);
                JSONObject object = new JSONObject();
                try {
                    object.put("id", charge.bid);
                    object.put("relation_id", charge.relation_id);
                    object.put("money", charge.money);
                    array.put(object);
                    BigDecimal bigDecimalA = new BigDecimal(charge.money + "");
                    BigDecimal bigDecimalB = new BigDecimal(charge.cut + "");
                    greyTotal = new BigDecimal(greyTotal + "")
                            .add(bigDecimalA.subtract(bigDecimalB)).floatValue();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }
        return array.toString();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReturnEvent(LeaseReturnEvent event) {
        leaseReturnEvent = event;
        checkoutInfo.ret = event.ret;
        return_total.setText(event.value + "元");
        checkoutInfo.return_money = event.value;
        BigDecimal bigDecimalA = new BigDecimal(event.value + "");
        BigDecimal bigDecimalB = new BigDecimal(checkoutInfo.unpaid_money + "");
        checkoutInfo.refund_money = bigDecimalA.subtract(bigDecimalB).floatValue();
        calculateMoney();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnpaidEvent(LeaseUnpaidEvent event) {
        leaseUnpaidEvent = event;
        checkoutInfo.unpaid = event.unpaid;
        debt_total.setText(event.value + "元");
        checkoutInfo.unpaid_money = event.value;
        BigDecimal bigDecimalA = new BigDecimal(checkoutInfo.return_money + "");
        BigDecimal bigDecimalB = new BigDecimal(event.value + "");
        checkoutInfo.refund_money = bigDecimalA.subtract(bigDecimalB).floatValue();
        calculateMoney();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus no longer delivers events to this
        // closed screen.
        EventBus.getDefault().unregister(this);
    }
}
