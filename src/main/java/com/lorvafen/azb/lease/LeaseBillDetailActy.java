/*
 * Shows a single lease bill, loaded by the "bid" extra, and lets the user void it, change its due
 * date, edit its remark or confirm a receipt. onCreate registers this activity on the default
 * EventBus, prepares the title bar and the void confirmation dialog, then calls getData, which
 * fills every view from the server response and rebuilds one row per recorded payment. A
 * successful void or date change sets isModify, and back() posts that flag in a
 * LeaseBillDetailEvent before closing. While registered, a posted LeaseBillReceptEvent reloads the
 * bill and any posted String becomes the remark; onDestroy unregisters.
 */
package com.lorvafen.azb.lease;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.lease.beans.LeaseBill;
import com.lorvafen.azb.lease.beans.LeaseBillDetail;
import com.lorvafen.azb.lease.events.LeaseBillDetailEvent;
import com.lorvafen.azb.lease.events.LeaseBillReceptEvent;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.lorvafen.azb.utils.Utils;
import com.lorvafen.azb.view.DateSelectView;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaseBillDetailActy extends BaseActivity {

    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.house_info)
    TextView house_info;
    @BindView(R.id.date_range)
    TextView date_range;
    @BindView(R.id.money_status)
    TextView money_status;
    @BindView(R.id.left_handle)
    TextView left_handle;
    @BindView(R.id.rent_money)
    TextView rent_money;
    @BindView(R.id.recept_date_1)
    TextView recept_date_1;
    @BindView(R.id.range)
    TextView range;
    @BindView(R.id.renter)
    TextView renter;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.charge_name)
    TextView charge_name;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.recept_title)
    TextView recept_title;

    @BindView(R.id.remark)
    EditText remark;

    @BindView(R.id.recept_rl)
    LinearLayout recept_rl;
    @BindView(R.id.op_ll)
    LinearLayout op_ll;
    @BindView(R.id.recept_container)
    LinearLayout recept_container;

    /**
     * Created once in initView and reused for every date change; each onChangeDate call replaces
     * its end-date listener.
     */
    private DateSelectView dateSelectView;

    /**
     * bid comes from the launching intent and keys every request here; contractId stays null until
     * a successful load copies ct_id from the response.
     */
    private String bid, contractId;
    /**
     * Latest loaded bill, null before the first response; passed whole to the receipt screens.
     */
    private LeaseBillDetail billDetail;
    /**
     * Becomes true once a void or a date change succeeds and is never reset; back() reports it to
     * whoever listens for LeaseBillDetailEvent.
     */
    private boolean isModify = false;

    @OnClick(R.id.back_rl)
    public void onBack() {
        back();
    }

    /**
     * Starts this screen for one bill; onCreate reads the id back under the same "bid" key.
     */
    public static void jumpIn(Context context, String bid) {
        Intent intent = new Intent(context, LeaseBillDetailActy.class);
        intent.putExtra("bid", bid);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_bill_detail_acty);
        bid = getIntent().getStringExtra("bid");
        TitleBarUtils.setColor(this, R.color.color_title_bar);

        // Registered before the first load, so the subscriber methods below can already receive
        // events while it runs; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initAlertDialog();
        //设置dialog
        setDialogTextAndListener("提示", "作废账单不可恢复\n是否确定此操作", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dialog buttons report through this one listener, so the clicked view's id
                // picks the action.
                switch (v.getId()) {
                    case R.id.dialog_left:
                        dismissDialog();
                        break;
                    case R.id.dialog_right:
                        // cancelBill only sends the request, so the dialog closes at once and the
                        // screen leaves later, inside that request's onNext.
                        cancelBill();
                        dismissDialog();
                        break;
                }
            }
        });
        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", bid);
        // Also runs after each date change and each LeaseBillReceptEvent, so every step below
        // overwrites what the previous load set.
        HttpImp.billDetail(params, new BaseObserver<Response<LeaseBillDetail>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Response<LeaseBillDetail> response) {
                LeaseBillDetail data = response.getData();
                // Stored before the null check, so a response without data clears billDetail and
                // makes confirm-accept do nothing.
                billDetail = data;
                if (data != null) {
                    contractId = data.ct_id;
                    // For example housedetail "A" and roomname "B" give "A\nB" on two lines; an
                    // empty roomname leaves just "A".
                    house_info.setText(data.housedetail + (TextUtils.isEmpty(data.roomname) ? "" : ("\n" + data.roomname)));
                    charge_name.setText(data.charge_name);

                    // Both ends must be empty to blank the two views; otherwise each shows
                    // start-end, with parentheses added in date_range.
                    if (TextUtils.isEmpty(data.period_start) && TextUtils.isEmpty(data.period_end)) {
                        date_range.setText("");
                        range.setText("");
                    } else {
                        date_range.setText("(" + data.period_start + "-" + data.period_end + ")");
                        range.setText(data.period_start + "-" + data.period_end);
                    }

                    // Status "1" or "3" hides the operation bar and the void button; "2" and every
                    // other value show both with the same colour.
                    if ("1".equals(data.pay_status)) {
                        money_status.setTextColor(Color.parseColor("#02CCAD"));
                        op_ll.setVisibility(View.GONE);
                        right_tv.setVisibility(View.GONE);
                    } else if ("3".equals(data.pay_status)) {
                        money_status.setTextColor(Color.parseColor("#666666"));
                        op_ll.setVisibility(View.GONE);
                        right_tv.setVisibility(View.GONE);
                    } else if ("2".equals(data.pay_status)) {
                        money_status.setTextColor(Color.parseColor("#FF6600"));
                        op_ll.setVisibility(View.VISIBLE);
                        right_tv.setVisibility(View.VISIBLE);
                    } else {
                        money_status.setTextColor(Color.parseColor("#FF6600"));
                        op_ll.setVisibility(View.VISIBLE);
                        right_tv.setVisibility(View.VISIBLE);
                    }
                    // Checked after the status branch so this colour replaces whichever one that
                    // branch chose.
                    if ("1".equals(data.is_over)) {
                        money_status.setTextColor(Color.parseColor("#FF0101"));
                    }

                    // Bill type "1" switches the payment section to the refund labels; any other
                    // value uses the receipt labels.
                    if ("1".equals(data.bill_type)) {
                        recept_title.setText("退款明细");
                        date.setText("应退款日");
                    } else {
                        recept_title.setText("收款明细");
                        date.setText("应收款日");
                    }

                    left_handle.setText(data.left_handle == null ? "" : data.left_handle);
                    money_status.setText(data.pay_status_ch);
                    rent_money.setText("￥" + Utils.cutDecimal(data.p_money));
                    recept_date_1.setText(data.p_date);
                    renter.setText(data.rentername);
                    phone.setText(data.renterphone);
                    remark.setText(data.note == null ? "" : data.note);

                    final ArrayList<LeaseBill.LeaseBillRecord> payList = data.payList;
                    // Cleared first so a reload replaces the payment rows instead of appending a
                    // second copy.
                    recept_container.removeAllViews();
                    if (payList != null && payList.size() > 0) {
                        recept_rl.setVisibility(View.VISIBLE);
                        for (int i = 0; i < payList.size(); i++) {
                            final LeaseBill.LeaseBillRecord leaseBillRecord = payList.get(i);
                            View convertView = LayoutInflater.from(context).inflate(R.layout.lease_bill_recept_item_view, null);
                            recept_container.addView(convertView);
                            LinearLayout bill_recept_ll = convertView.findViewById(R.id.bill_recept_ll);
                            TextView recept_money = convertView.findViewById(R.id.recept_money);
                            TextView pay_type = convertView.findViewById(R.id.pay_type);
                            TextView recept_date = convertView.findViewById(R.id.recept_date);
                            recept_money.setText("￥" + Utils.cutDecimal(leaseBillRecord.pay_real_money));
                            pay_type.setText(leaseBillRecord.pay_type == null ? "" : leaseBillRecord.pay_type);
                            recept_date.setText(leaseBillRecord.pay_real_date);
                            // The listener captures this row's record, while billDetail is read at
                            // click time, so the receipt screen gets the bill from the latest
                            // load.
                            bill_recept_ll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LeaseBillReceptDetailActy.jumpIn(context, billDetail, leaseBillRecord.p_id);
                                }
                            });
                        }
                    } else {
                        recept_rl.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initView() {
        center_tv.setText("账单详情");
        right_tv.setText("作废");
        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_zuofei);
        /// 这一步必须要做,否则不会显示.

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The bounds set just above size the icon to its minimum width and height; it sits left of
        // the text with 6 px of padding.
        right_tv.setCompoundDrawables(drawable, null, null, null);
        right_tv.setCompoundDrawablePadding(6);

        // The remark is display-only here; changes go through the remark screen opened by
        // onEditRemark.
        remark.setEnabled(false);

        dateSelectView = new DateSelectView(context);
    }

    @OnClick(R.id.lease_detail)
    public void onLeaseDetail() {
        // contractId is still null if the bill has not loaded yet.
        LeaseInfoActy.jumpInSingleTask(context, contractId, null);
    }

    @OnClick(R.id.edit_remark)
    public void onEditRemark() {//跳转到编辑备注
        // Passes the current remark text so the editor starts from it.
        LeaseBillRemarkActy.jumpIn(context, bid, remark.getText().toString());
    }

    @OnClick(R.id.confirm_accept)
    public void onConfirmAccept() {//确认收款
        // Tapping before the bill has loaded, or after a load returned no data, does nothing.
        if (billDetail == null) {
            return;
        }
        LeaseConfirmReceptActy.jumpIn(context, billDetail, billDetail.ct_id);
    }

    @OnClick(R.id.right_tv)
    public void onDelete() {  //删除该账单
        // The same edit-change-payment permission gates both voiding and date changes; without it
        // only a toast is shown.
        if (AppUserConfig.getInstance().getUserPermission().getEditChangePayment()) {
            showDialog();
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    private void cancelBill() {  //请求网络删除账单
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", bid);
        HttpImp.cancelPay(params, new BaseObserver<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData data) {
                // Shows the server message, marks the bill modified and leaves, so back() reports
                // success to the previous screen.
                ToastUtils.showShort(data.getMsg());
                isModify = true;
                back();
            }
        });
    }

    @OnClick(R.id.change_date)
    public void onChangeDate() {//更改账单日
        if (AppUserConfig.getInstance().getUserPermission().getEditChangePayment()) {
            dateSelectView.toSelectStartDate();
            dateSelectView.setOnEndDateListener(new DateSelectView.OnEndDateListener() {
                @Override
                public void onEndDate(String endDate, boolean isDelta) {
                    // Sends the chosen end date as change_date for this bill.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("change_date", endDate);
                    params.put("bid", bid);

                    HttpImp.changeDate(params, new BaseObserver<ResponseNoData>() {
                        @Override
                        public void onNext(ResponseNoData data) {
                            ToastUtils.showShort(data.getMsg());
                            isModify = true;
                            // Reloads instead of patching the views locally, so every field
                            // reflects the server's state after the change.
                            getData();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditRemarkBack(String remarkString) {
        remark.setText(remarkString == null ? "" : remarkString);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillReceptBack(LeaseBillReceptEvent leaseBillReceptEvent) {////收款确认返回重新获取账单明细
        getData();
    }

    @Override
    public void back() {
        // Posted on every exit through back(), including the toolbar back button, with success
        // false when nothing changed.
        LeaseBillDetailEvent leaseBillDetailEvent = new LeaseBillDetailEvent();
        leaseBillDetailEvent.success = isModify;
        EventBus.getDefault().post(leaseBillDetailEvent);
        super.back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further event deliveries to this destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
