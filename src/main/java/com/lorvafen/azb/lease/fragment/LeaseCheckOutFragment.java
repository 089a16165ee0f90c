/*
 * Shows a lease contract's checkout summary and the history of its signings, with every field
 * read-only. initData sets titles, option lists and the read-only state on the bound views.
 * refreshData takes a LeaseInfo, stores it and picks which action buttons appear from ct_status.
 * It then rebuilds one inflated row per LeaseDetail and finally fills the checkout summary fields.
 * The checkout, add-bill/review and bill-details click handlers all read the stored LeaseInfo, so
 * they depend on refreshData having run first.
 */
package com.lorvafen.azb.lease.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseFragment;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.lease.LeaseAddBillActy;
import com.lorvafen.azb.lease.LeaseAddEditActy;
import com.lorvafen.azb.lease.LeaseBillListActy;
import com.lorvafen.azb.lease.LeaseCheckoutActy;
import com.lorvafen.azb.lease.LeaseContractExtraActy;
import com.lorvafen.azb.lease.beans.LeaseBillFee;
import com.lorvafen.azb.lease.beans.LeaseDetail;
import com.lorvafen.azb.lease.beans.LeaseInfo;
import com.lorvafen.azb.view.CustomView;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;
import com.lorvafen.azb.view.WheelSelectViewDynamic;

import java.util.ArrayList;

/**
 * 退租
 */

public class LeaseCheckOutFragment extends BaseFragment {

    @BindView(R.id.contract_status)
    TextView contract_status;
    @BindView(R.id.contract_no)
    SingleTextView contract_no;
    @BindView(R.id.contract_type)
    WheelSelectView contract_type;

    @BindView(R.id.date_end)
    DateSelectView date_end;
    @BindView(R.id.rent_total_day)
    SingleTextView rent_total_day;
    @BindView(R.id.recept_money)
    SingleTextView recept_money;
    @BindView(R.id.recept_fee)
    SingleTextView recept_fee;
    @BindView(R.id.return_money)
    SingleTextView return_money;
    @BindView(R.id.return_total)
    SingleTextView return_total;
    @BindView(R.id.return_reason)
    WheelSelectView return_reason;

    @BindView(R.id.coentent_ll)
    LinearLayout coentent_ll;

    @BindView(R.id.lease_container)
    LinearLayout lease_container;

    @BindView(R.id.add_bill)
    TextView add_bill;
    @BindView(R.id.check_out)
    TextView check_out;

    /**
     * The last LeaseInfo passed to refreshData; every click handler reads it, so it is null until
     * refreshData has been called.
     */
    private LeaseInfo leaseDetail;

    /**
     * Opens the checkout screen for the first element of the lease list, so it needs a stored
     * LeaseInfo whose lease list is non-empty.
     */
    @OnClick(R.id.check_out)
    public void onCheckout() {
        LeaseCheckoutActy.jumpIn(getActivity(), leaseDetail.lease.get(0));
    }

    /**
     * Mirrors the button states set in refreshData: status "5" does nothing (the button is hidden
     * then anyway), and "1" or "9" opens LeaseAddEditActy with the first lease's t_id and the int
     * 3. Every other status opens the add-bill screen for ct_id.
     */
    @OnClick(R.id.add_bill)
    public void onAddBill() {
        if ("5".equals(leaseDetail.ct_status)) {
            return;
        }
        if ("1".equals(leaseDetail.ct_status) || "9".equals(leaseDetail.ct_status)) {
            LeaseAddEditActy.jumpIn(getActivity(), leaseDetail.ct_id, leaseDetail.lease.get(0).t_id, leaseDetail.housedetail, leaseDetail.houseid, leaseDetail.roomid, 3, "");//合同审核
        } else {
            LeaseAddBillActy.jumpIn(getActivity(), leaseDetail.ct_id);//添加账单
        }
    }


    @Override
    protected void initData() {
        contract_type.setTitle("合同性质");
        // The contract-type choices come from the LoginGlobal singleton, so they must be loaded
        // before this fragment initialises.
        contract_type.setFirstItems(LoginGlobal.getInstance().getLeaseType());

        contract_no.setTitle("合同编号");

        date_end.setTitle("退房日期");
        date_end.setOnlyOneDate(true);

        rent_total_day.setTitle("实际入住");

        recept_money.setTitle("实收房租");

        recept_fee.setTitle("实收水电煤其他");

        return_money.setTitle("退款小计");

        return_total.setTitle("退款总计");

        return_reason.setTitle("退房原因");
        // Passes an empty hint string to return_reason.
        return_reason.setHintStr("");
        return_reason.setFirstItems(LoginGlobal.getInstance().getCheckoutReason());


        // Locks only the direct CustomView children of coentent_ll; views nested deeper inside
        // other layouts keep their edit state.
        for (int i = 0; coentent_ll != null && i < coentent_ll.getChildCount(); i++) {
            if (coentent_ll.getChildAt(i) instanceof CustomView) {
                ((CustomView) coentent_ll.getChildAt(i)).setCanEdit(false);
            }
        }

    }

    @Override
    protected int initLayout() {
        return R.layout.lease_checkout_fragment;
    }


    /**
     * Status decides the actions: "5" and "8" hide both buttons, and "1" or "9" show only add_bill
     * labelled as contract review. Any other status shows checkout plus add_bill labelled as add
     * bill. Views must already be bound, since the buttons are used directly.
     */
    public void refreshData(LeaseInfo leaseInfo) {
        this.leaseDetail = leaseInfo;
        if ("5".equals(this.leaseDetail.ct_status)) {
            check_out.setVisibility(View.GONE);
            add_bill.setVisibility(View.GONE);
        } else if ("1".equals(this.leaseDetail.ct_status) || "9".equals(this.leaseDetail.ct_status)) {
            check_out.setVisibility(View.GONE);
            add_bill.setVisibility(View.VISIBLE);
            add_bill.setText("合同审核");
        } else if ("8".equals(this.leaseDetail.ct_status)) {
            check_out.setVisibility(View.GONE);
            add_bill.setVisibility(View.GONE);
        } else {
            check_out.setVisibility(View.VISIBLE);
            add_bill.setVisibility(View.VISIBLE);
            add_bill.setText("添加账单");
        }

        // Clears rows from any earlier call so repeated refreshes do not stack duplicate signing
        // rows.
        lease_container.removeAllViews();
        final ArrayList<LeaseDetail> lease = leaseInfo.lease;
        for (int i = 0; lease != null && i < lease.size(); i++) {
            // This local leaseDetail shadows the LeaseInfo field of the same name; inside the loop
            // it means the current LeaseDetail element.
            final LeaseDetail leaseDetail = lease.get(i);
            if (leaseDetail != null) {


                // No parent is passed to inflate, so the layout params declared on the row's root
                // in XML are not applied; addView gives it the container's default params.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.lease_info_item_view, null);
                lease_container.addView(view);
                TextView sign_no = view.findViewById(R.id.sign_no);
                final ImageView edit_lease = view.findViewById(R.id.edit_lease);
                final ImageView arrow = view.findViewById(R.id.arrow);
                final DateSelectView date_start = view.findViewById(R.id.date_start);
                // This local date_end shadows the fragment's checkout-date field; inside the loop
                // it is the row's lease end date.
                DateSelectView date_end = view.findViewById(R.id.date_end);
                SingleTextView rent_money = view.findViewById(R.id.rent_money);
                SingleTextView yajin = view.findViewById(R.id.yajin);
                SingleTextView sign_user = view.findViewById(R.id.sign_user);
                WheelSelectView pay_type = view.findViewById(R.id.pay_type);
                WheelSelectViewDynamic pay_time = view.findViewById(R.id.pay_time);
                DateSelectView contract_time = view.findViewById(R.id.contract_time);

                SingleTextView remark = view.findViewById(R.id.remark);
                final LinearLayout content_ll = view.findViewById(R.id.content_ll);
                LinearLayout e_info_ll = view.findViewById(R.id.e_info_ll);
                LinearLayout fee_content = view.findViewById(R.id.fee_content);
                final LinearLayout contract_info_ll = view.findViewById(R.id.contract_info_ll);
                LinearLayout title_ll = view.findViewById(R.id.title_ll);
                // Each listener captures its own final element, so tapping a row opens the extra
                // contract info for that row's lease, passing false.
                e_info_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LeaseContractExtraActy.jumpIn(getActivity(), leaseDetail, false);
                    }
                });


                // Tapping the row title toggles the contract details open or closed and swaps the
                // arrow icon to match.
                title_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (contract_info_ll.getVisibility() == View.VISIBLE) {
                            contract_info_ll.setVisibility(View.GONE);
                            arrow.setImageResource(R.mipmap.arrow_down);
                        } else {
                            contract_info_ll.setVisibility(View.VISIBLE);
                            arrow.setImageResource(R.mipmap.arrow_up);
                        }
                    }
                });

                edit_lease.setVisibility(View.GONE);

                // Numbers rows in reverse of list order: with 3 leases, index 0 is labelled the
                // 3rd signing and index 2 the 1st.
                sign_no.setText("第" + (lease.size() - i) + "次签约");
                date_start.setTitle("租约起始日");
                date_start.setOnlyOneDate(true);

                date_end.setTitle("租约截止日");
                date_end.setOnlyOneDate(true);

                rent_money.setTitle("月租金");

                yajin.setTitle("押金");
                pay_type.setTitle("付款方式");
                pay_time.setTitle("交租时间");
                contract_time.setTitle("签约时间");
                contract_time.setOnlyOneDate(true);

                remark.setTitle("备注");

                pay_type.setFirstItems(LoginGlobal.getInstance().getPayMethod());
                pay_time.setFirstItems(LoginGlobal.getInstance().getPayTimeType());


                sign_user.setTitle("签约人");
                // Locks the row's CustomView children before values are filled, and only the
                // direct children of contract_info_ll.
                for (int j = 0; contract_info_ll != null && j < contract_info_ll.getChildCount(); j++) {
                    if (contract_info_ll.getChildAt(j) instanceof CustomView) {
                        ((CustomView) contract_info_ll.getChildAt(j)).setCanEdit(false);
                    }
                }


                // Written once per row, then overwritten after the loop with the LeaseInfo status,
                // so the header ends up showing the contract-level value.
                contract_status.setText(leaseDetail.ct_status_ch);

                date_start.setStartTime(leaseDetail.periodstart);

                date_end.setStartTime(leaseDetail.periodend);

                rent_money.setValue(leaseDetail.rental);

                yajin.setValue(leaseDetail.deposit);

                sign_user.setValue(!TextUtils.isEmpty(leaseDetail.sign_user) ? leaseDetail.sign_user : "");

                // Selects an option by wrapping the raw value in a Config with an empty first
                // argument.
                pay_type.setFirstSelectedItem(new Config("", leaseDetail.pay_method));

                pay_time.setFirstSelectedItem(new Config("", leaseDetail.pay_type));
                pay_time.setSecondSelectedItem(new Config("", leaseDetail.pay_day));

                contract_time.setStartTime(leaseDetail.sign_time);


                // sign_type "1" shows the extra-info entry and hides the remark; any other value
                // shows the note, or an empty string when the note is empty or null.
                if ("1".equals(leaseDetail.sign_type)) {
                    e_info_ll.setVisibility(View.VISIBLE);
                    remark.setVisibility(View.GONE);
                } else {
                    e_info_ll.setVisibility(View.GONE);
                    remark.setVisibility(View.VISIBLE);
                    remark.setValue(!TextUtils.isEmpty(leaseDetail.note) ? leaseDetail.note : "");
                }


                // Deposit-type fees show their amount as given, while other_fee amounts get a
                // per-month suffix, e.g. money "50" shows "50元/月". Each fee becomes a new
                // read-only SingleTextView.
                fee_content.removeAllViews();
                for (int j = 0; leaseDetail.deposit_other != null && j < leaseDetail.deposit_other.size(); j++) {
                    LeaseBillFee leaseBillFee = leaseDetail.deposit_other.get(j);
                    SingleTextView singleTextView = new SingleTextView(getActivity());
                    singleTextView.setTitle(leaseBillFee.charge_name);
                    singleTextView.setValue(leaseBillFee.money);
                    singleTextView.setCanEdit(false);
                    fee_content.addView(singleTextView);
                }
                for (int j = 0; leaseDetail.other_fee != null && j < leaseDetail.other_fee.size(); j++) {
                    LeaseBillFee leaseBillFee = leaseDetail.other_fee.get(j);
                    SingleTextView singleTextView = new SingleTextView(getActivity());
                    singleTextView.setTitle(leaseBillFee.charge_name);
                    singleTextView.setValue(leaseBillFee.money + "元/月");
                    singleTextView.setCanEdit(false);
                    fee_content.addView(singleTextView);
                }

            }
        }

        if (this.leaseDetail == null) {
            return;
        }

        contract_status.setText(this.leaseDetail.ct_status_ch);

        contract_type.setFirstSelectedItem(new Config("", this.leaseDetail.ctype));

        contract_no.setValue(!TextUtils.isEmpty(this.leaseDetail.ct_no) ? this.leaseDetail.ct_no : "");

        // After the loop date_end is again the fragment field, so this sets the checkout date.
        date_end.setStartTime(this.leaseDetail.checkout_date);

        rent_total_day.setValue(this.leaseDetail.real_period);

        // Money fields append the yuan unit to the raw string, e.g. real_rent "1200" shows
        // "1200元".
        recept_money.setValue(this.leaseDetail.real_rent + "元");

        recept_fee.setValue(this.leaseDetail.real_other_money + "元");

        return_money.setValue(this.leaseDetail.real_refund + "元");

        return_total.setValue(this.leaseDetail.final_return + "元");

        // When final_unpaid parses to a positive number, the total also shows the amount still to
        // be collected, e.g. final_return "300" and final_unpaid "50" show "300元(待收款50元)". Text
        // that is not a number makes parseFloat throw NumberFormatException.
        if (!TextUtils.isEmpty(this.leaseDetail.final_unpaid) && Float.parseFloat(this.leaseDetail.final_unpaid) > 0) {
            return_total.setValue(this.leaseDetail.final_return + "元(待收款" + this.leaseDetail.final_unpaid + "元)");
        }
        // With no checkout reason, the reason picker keeps whatever selection it had before.
        if (!TextUtils.isEmpty(this.leaseDetail.checkout_reason)) {
            return_reason.setFirstSelectedItem(new Config("", this.leaseDetail.checkout_reason));
        }


    }

    /**
     * Opens the bill list for the stored contract's ct_id.
     */
    @OnClick(R.id.bill_details)
    public void onBillDetails() {
        LeaseBillListActy.jumpIn(getActivity(), leaseDetail.ct_id);
    }
}
