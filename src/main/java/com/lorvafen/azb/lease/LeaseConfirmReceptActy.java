/*
 * Confirms payment against one or more lease bills. Each bill becomes an editable row in fees_ll,
 * prefilled with the amount still due. A running total of all rows is shown in recept_now. When a
 * row is entered below its due amount, a linked "remaining" row is shown in remain_ll, where the
 * user picks how to handle the leftover. The rows are linked only through view tags: the fee row's
 * tag is its remaining view, that view's tag is the bill id, and handle_tv's tag is the chosen
 * handling value. onConfirm validates the form, serialises those rows with getBillJson, submits
 * them through HttpImp.confirmPay, and on success posts LeaseBillReceptEvent and closes.
 */
package com.lorvafen.azb.lease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.lease.beans.LeaseBill;
import com.lorvafen.azb.lease.beans.LeaseBillDetail;
import com.lorvafen.azb.lease.events.LeaseBillReceptEvent;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.lorvafen.azb.utils.Utils;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.ImageSelectView;
import com.lorvafen.azb.view.MultiTextView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租赁收款
 */
public class LeaseConfirmReceptActy extends BaseActivity {
    @BindView(R.id.center_tv)
    TextView center_tv;
    /**
     * Holds one inflated fee row per bill. Both the total calculation and getBillJson walk its
     * children in order.
     */
    @BindView(R.id.fees_ll)
    LinearLayout fees_ll;
    /**
     * Contains only the remaining views of underpaid rows; it and its title are hidden whenever it
     * has no children.
     */
    @BindView(R.id.remain_ll)
    LinearLayout remain_ll;
    @BindView(R.id.remain_title_ll)
    LinearLayout remain_title_ll;
    /**
     * Read-only total of all entered amounts; onConfirm also sends its text as moneyAll.
     */
    @BindView(R.id.recept_now)
    SingleTextView recept_now;
    @BindView(R.id.person)
    SingleTextView person;
    @BindView(R.id.remark)
    MultiTextView remark;
    @BindView(R.id.pay_time)
    DateSelectView pay_time;
    @BindView(R.id.pay_type)
    WheelSelectView pay_type;
    @BindView(R.id.images)
    ImageSelectView images;

    /**
     * Contract id taken from the launching intent and sent as ct_id on confirmation.
     */
    private String ct_id;

    @OnClick(R.id.back)
    public void onBack() {
        back();
    }

    /**
     * Opens the screen for a single bill detail, but only when the user has the lease-payment
     * permission; otherwise it only shows a toast.
     */
    public static void jumpIn(Context mContext, LeaseBillDetail detail, String ct_id) {
        if (AppUserConfig.getInstance().getUserPermission().getPaymentLease()) {
            Intent intent = new Intent(mContext, LeaseConfirmReceptActy.class);
            intent.putExtra("billDetail", detail);
            intent.putExtra("ct_id", ct_id);
            mContext.startActivity(intent);
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    /**
     * List overload. The ArrayList is passed as a Serializable extra and gives one row per bill.
     */
    public static void jumpIn(Context mContext, ArrayList<LeaseBill> billList, String ct_id) {
        if (AppUserConfig.getInstance().getUserPermission().getPaymentLease()) {
            Intent intent = new Intent(mContext, LeaseConfirmReceptActy.class);
            intent.putExtra("billList", billList);
            intent.putExtra("ct_id", ct_id);
            mContext.startActivity(intent);
        } else {
            ToastUtils.showShort(R.string.app_permission_tip);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_confirm_recept_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        // initView runs before initData, so the pay-type options and the read-only total are
        // configured before rows are added and their watchers start updating recept_now.
        initView();
        initData();
    }

    private void initView() {
        center_tv.setText("确认收款");

        recept_now.setTitle("本次实收金额(元)");
        // The total is computed from the rows, so the user cannot type into it.
        recept_now.setCanEdit(false);

        pay_time.setTitle("实际支付时间");
        pay_time.setOnlyOneDate(true);

        pay_type.setTitle("支付方式");
        // Pay-type choices come from the logged-in global config; onConfirm refuses to submit
        // until one is picked.
        pay_type.setFirstItems(LoginGlobal.getInstance().getConfigPay());

        pay_time.setStartHint("实际支付时间");

        person.setTitle("经办人");
        person.setCanEdit(false);
        // The handler is fixed to the current user's real name and locked.
        person.setValue(AppUserConfig.getInstance().getUserInfo().getTruename());

        images.setTitle("凭证");
        images.setMaxPics(10);

        remark.setTitle("备注信息");
        // The limit of 30 matches the number stated in the hint text.
        remark.setMaxLength(30);
        remark.setHintStr("请输入备注信息，30个字以内。");
    }

    /**
     * If both extras are present, the single detail wins and billList is ignored.
     */
    private void initData() {
        ct_id = getIntent().getStringExtra("ct_id");
        ArrayList<LeaseBill> billList = (ArrayList<LeaseBill>) getIntent().getSerializableExtra("billList");
        LeaseBillDetail detail = (LeaseBillDetail) getIntent().getSerializableExtra("billDetail");

        if (detail != null) {
            // The due amount is the bill total minus what has already been paid. For example, 1000
            // minus 400 gives 600, which becomes the string "600.0" through float concatenation.
            float remainMoney = Utils.reduce(detail.p_money, detail.pay_real_money);
            addFeeView(detail.bid, remainMoney + "", detail.charge_name, detail.period_start, detail.period_end);
        } else if (billList != null) {
            for (int i = 0; i < billList.size(); i++) {
                LeaseBill leaseBill = billList.get(i);
                // For list entries, unpaid_money is used directly as the due amount for each row.
                addFeeView(leaseBill.bid, leaseBill.unpaid_money + "", leaseBill.charge_name, leaseBill.periodstart, leaseBill.periodend);
            }
        }
    }

    /**
     * Builds one fee row and its detached remaining view, then ties them together through tags for
     * later reads by getBillJson.
     */
    private void addFeeView(String bid, final String shouldReceptMoney, String charge_name, String startDate, String endDate) {
        View child = LayoutInflater.from(context).inflate(R.layout.lease_confirm_recept_item_view, null);
        fees_ll.addView(child);

        final TextView chargeNameV = (TextView) child.findViewById(R.id.charge_name);
        final TextView dateRangeV = (TextView) child.findViewById(R.id.date_range);
        final TextView money = (TextView) child.findViewById(R.id.money);
        final EditText recept_money = (EditText) child.findViewById(R.id.recept_money);

        // The remaining view is inflated without a parent and is attached to remain_ll only while
        // this row is underpaid.
        final View viewLeft = LayoutInflater.from(context).inflate(R.layout.lease_confirm_left_item_view, null);
        child.setTag(viewLeft);
        viewLeft.setTag(bid);
        final TextView chargeNameV1 = (TextView) viewLeft.findViewById(R.id.charge_name);
        final TextView dateRangeV1 = (TextView) viewLeft.findViewById(R.id.date_range);
        final TextView remain_money = (TextView) viewLeft.findViewById(R.id.money);
        final TextView handle_tv = (TextView) viewLeft.findViewById(R.id.handle_tv);

        // The watcher is added before the row's text is set further down, so that initial setText
        // already runs this logic and updates the total.
        recept_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String edit_money = s.toString();

                // With no due amount, the capping and remaining logic is skipped but the total is
                // still recomputed.
                if (!TextUtils.isEmpty(shouldReceptMoney)) {
                    float shouldReceptMoneyF = Float.parseFloat(shouldReceptMoney);

                    // An empty entry, or one starting with ".", counts as 0 for the comparison and
                    // the remaining amount.
                    if (TextUtils.isEmpty(edit_money) || edit_money.startsWith(".")) {
                        edit_money = "0";
                    }

                    // Overpayment is rejected. With 600 due and 700 typed, the field is reset to
                    // the due amount. That setText re-enters this watcher with the capped value,
                    // which updates the remaining row before returning here.
                    if (shouldReceptMoneyF < Float.parseFloat(edit_money)) {
                        ToastUtils.showShort("实收不得大于待收金额");
                        recept_money.setText(Utils.cutDecimal(shouldReceptMoney));

                        calculateReceptAllMoney();
                        return;
                    }

                    // Remaining is due minus entered. For example, 600 minus 250 leaves 350, which
                    // is shown on the remaining view.
                    float remainMoney = Utils.reduce(shouldReceptMoney, edit_money);
                    if (remainMoney > 0) {
                        remain_money.setText(Utils.cutDecimal(remainMoney + ""));

                        // The parent check stops a second addView of the same view, which Android
                        // rejects once the view already has a parent.
                        if (viewLeft.getParent() != remain_ll) {
                            remain_ll.addView(viewLeft);
                            remain_title_ll.setVisibility(View.VISIBLE);
                            remain_ll.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (viewLeft.getParent() == remain_ll) {
                            remain_ll.removeView(viewLeft);
                        }

                        // The remaining section is hidden only when no row is underpaid.
                        if (remain_ll.getChildCount() == 0) {
                            remain_ll.setVisibility(View.GONE);
                            remain_title_ll.setVisibility(View.GONE);
                        }
                    }
                }

                calculateReceptAllMoney();
            }
        });

        money.setText(Utils.cutDecimal(shouldReceptMoney));
        // Each row starts fully paid. This setText triggers the watcher with remaining 0, so no
        // remaining view is shown at first.
        recept_money.setText(Utils.cutDecimal(shouldReceptMoney));

        chargeNameV.setText(charge_name);
        chargeNameV1.setText(charge_name);
        remain_money.setText("0");
        // The range is blanked only when both dates are empty.
        if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            dateRangeV.setText("");
            dateRangeV1.setText("");
        } else {
            dateRangeV.setText(startDate + "-" + endDate);
            dateRangeV1.setText(startDate + "-" + endDate);
        }

        // Each row owns its own picker, built in code rather than from the layout, and opened by
        // tapping handle_tv.
        final WheelSelectView wheelSelectView = new WheelSelectView(context);
        // "1" is the handling value sent for an underpaid row until the user picks another option.
        handle_tv.setTag("1");
        wheelSelectView.setFirstItems(LoginGlobal.getInstance().getLeftHandle());
        wheelSelectView.setOnWheelSelectedListener(new WheelSelectView.OnWheelSelectedListener() {
            @Override
            public void onSelected() {
                String name = wheelSelectView.getFirstItemName();
                handle_tv.setText(name);
                // The picked value is stored as the tag, because getBillJson reads the tag rather
                // than the shown name.
                handle_tv.setTag(wheelSelectView.getFirstItemValue());
            }
        });
        handle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheelSelectView.toSelect();
            }
        });
    }

    /**
     * Adds up the raw text of every row's amount field with Utils.add. For example, rows of 600
     * and 250 give 850 in recept_now.
     */
    private void calculateReceptAllMoney() {
        float all = 0;

        // The null check on fees_ll ends the loop at once if the view fields have been cleared.
        for (int i = 0; fees_ll != null && i < fees_ll.getChildCount(); i++) {
            View child = fees_ll.getChildAt(i);

            EditText recept_money = (EditText) child.findViewById(R.id.recept_money);
            String edit_money = recept_money.getText().toString();

            all = Utils.add(all + "", edit_money);
        }
        recept_now.setValue(Utils.cutDecimal(all + ""));
    }

    /**
     * Produces a JSON array with one object per fee row, in display order, each holding bid,
     * pay_money and, for underpaid rows only, handle. A JSONException yields an empty string.
     */
    private String getBillJson() {
        String bills = "";

        try {
            JSONArray array = new JSONArray();

            for (int i = 0; fees_ll != null && i < fees_ll.getChildCount(); i++) {
                View child = fees_ll.getChildAt(i);

                EditText recept_money = (EditText) child.findViewById(R.id.recept_money);
                TextView money = (TextView) child.findViewById(R.id.money);
                // Follows the tag chain set in addFeeView: the fee row leads to its remaining
                // view, and that view holds the bill id.
                View viewLeft = (View) child.getTag();

                String bid = (String) viewLeft.getTag();
                TextView handle_tv = (TextView) viewLeft.findViewById(R.id.handle_tv);
                String handle = (String) handle_tv.getTag();

                String edit_money = recept_money.getText().toString();

                JSONObject obj = new JSONObject();
                obj.put("bid", bid);
                // Whether the remaining view is attached to remain_ll decides if the row is
                // underpaid and therefore needs a handle value.
                if (viewLeft.getParent() == remain_ll) {
                    obj.put("handle", handle);
                }
                obj.put("pay_money", edit_money);

                array.put(obj);
            }

            bills = array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bills;
    }

    /**
     * Checks the total, then the payment date, then the pay type, stopping at the first failure
     * with a toast.
     */
    @OnClick(R.id.confirm)
    public void onConfirm() {
        // A blank total, or one that is zero or below, blocks submission.
        if (TextUtils.isEmpty(recept_now.getValue()) || Float.parseFloat(recept_now.getValue()) <= 0) {
            ToastUtils.showShort("本次实收金额应大于0");
            return;
        }

        if (TextUtils.isEmpty(pay_time.getStartDateStr())) {
            ToastUtils.showShort("请选择" + pay_time.getTitle());
            return;
        }

        if (TextUtils.isEmpty(pay_type.getFirstItemValue())) {
            ToastUtils.showShort("请选择" + pay_type.getTitle());
            return;
        }

        HashMap<String, String> params = new HashMap<>();

        params.put("ct_id", ct_id);
        params.put("pay_date", pay_time.getStartDateStr());
        params.put("pay_type", pay_type.getFirstItemValue());
        params.put("moneyAll", recept_now.getValue());
        params.put("note", remark.getValue());
        params.put("managerid", AppUserConfig.getInstance().getUserInfo().getUid());
        params.put("imgs", images.getValue());
        // The bill JSON is built at submit time, so it reflects the rows' current amounts and
        // handle choices.
        params.put("bill", getBillJson());

        HttpImp.confirmPay(params, new BaseObserver<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData noData) {
                // Only the success path is handled here: it shows the server message, broadcasts
                // the event and closes the screen.
                ToastUtils.showShort(noData.getMsg());

                LeaseBillReceptEvent event = new LeaseBillReceptEvent();
                event.success = true;
                // Posted on the default EventBus with success set, so any subscriber can react to
                // the completed receipt.
                EventBus.getDefault().post(event);

                back();
            }
        });
    }
}
