/*
 * Screen for adding one bill to an existing lease contract, identified by the ct_id passed in
 * through jumpIn. jumpIn checks permission before the screen opens, and onCreate reads ct_id and
 * sets up the bill item, amount, date and remark fields. onConfirm validates the fields and sends
 * them with ct_id to addBill. When the server returns a bill id, it notifies listeners over
 * EventBus and replaces this screen with the success screen for that bill.
 */
package com.lorvafen.azb.lease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.lease.events.LeaseAddBillEvent;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.MultiTextView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelHierarchyView;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.TitleBarUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LeaseAddBillActy extends BaseActivity {
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.bill_item)
    WheelHierarchyView bill_item;
    @BindView(R.id.money)
    SingleTextView money;
    @BindView(R.id.date)
    DateSelectView date;
    @BindView(R.id.remark)
    MultiTextView remark;

    @OnClick(R.id.back_iv)
    public void onBack() {
        back();
    }

    private String ct_id;

    /**
     * Starts the screen only when the current user's permission allows adding lease bills;
     * otherwise it shows the permission toast and starts nothing.
     */
    public static void jumpIn(Context context, String ct_id) {
        if (AppUserConfig.getInstance().getUserPermission().getAddBillLease()) {
            Intent intent = new Intent(context, LeaseAddBillActy.class);
            intent.putExtra("ct_id", ct_id);
            context.startActivity(intent);
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_add_bill_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        // getStringExtra yields null when the extra is absent, and the value is sent unchanged in
        // onConfirm.
        ct_id = getIntent().getStringExtra("ct_id");

        initView();
    }

    private void initView() {
        center_tv.setText("添加账单");
        money.setTitle("应收金额(元)");
        // DECIMAL input allows amounts with a fractional part, though the value still travels as a
        // String.
        money.setInputType(SingleTextView.DECIMAL);

        date.setTitle("应收款日");
        // Only one date is picked, so onConfirm reads only getStartDateStr.
        date.setOnlyOneDate(true);
        date.setStartHint("请选择应收款日");

        remark.setTitle("备注");

        bill_item.setTitle("账单项目");
        // The bill item picker has two levels; its first-level items come from the account tree
        // held in LoginGlobal.
        bill_item.setFirstItems(LoginGlobal.getInstance().getAccountTree());
    }

    /**
     * Checks the first bill item, the amount and the due date in that order, and stops at the
     * first empty one with a toast built from that field's title. The second item and the remark
     * are not checked and may be sent empty.
     */
    @OnClick(R.id.confirm)
    public void onConfirm() {
        String firstItemValue = bill_item.getFirstItemValue();
        String secondItemValue = bill_item.getSecondItemValue();
        String money_value = money.getValue();
        String date_value = date.getStartDateStr();
        String remark_value = remark.getValue();

        if (TextUtils.isEmpty(firstItemValue)) {
            ToastUtils.showShort("请选择" + bill_item.getTitle());
            return;
        }

        if (TextUtils.isEmpty(money_value)) {
            ToastUtils.showShort("请填写" + money.getTitle());
            return;
        }

        if (TextUtils.isEmpty(date_value)) {
            ToastUtils.showShort("请选择" + date.getTitle());
            return;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ct_id", ct_id);
        hashMap.put("charge_one", firstItemValue);
        hashMap.put("charge_type", secondItemValue);
        hashMap.put("pay_money", money_value);
        hashMap.put("pay_date", date_value);
        hashMap.put("note", remark_value);
        // Success is judged by the returned bill id. The server message is toasted on every
        // response, but only a non-empty id posts the LeaseAddBillEvent, opens the success screen
        // with that id and closes this one.
        HttpImp.addBill(hashMap, new BaseObserver<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                String msg = response.getMsg();
                String bid = response.getData();

                ToastUtils.showShort(msg);
                if (!TextUtils.isEmpty(bid)) {
                    LeaseAddBillEvent event = new LeaseAddBillEvent();
                    event.success = true;
                    EventBus.getDefault().post(event);

                    LeaseAddBillSuccessActy.jumpIn(context, bid);
                    back();
                }
            }
        });
    }
}
