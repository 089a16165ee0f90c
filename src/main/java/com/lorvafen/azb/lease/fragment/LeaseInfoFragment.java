/*
 * Shows one rental contract as a read-only panel. The header holds the contract type, number and
 * status, and below it sits one expandable row per lease entry, each with dates, money, payment
 * terms, signer, note or extra-info link, and extra fees. initData sets titles and choice lists.
 * refreshData rebuilds everything from a LeaseInfo and stores it in leaseInfo, which the two
 * header buttons read when clicked to open check-out, edit or add-bill screens chosen by
 * ct_status.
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

public class LeaseInfoFragment extends BaseFragment {
    @BindView(R.id.contract_type)
    WheelSelectView contract_type;
    @BindView(R.id.contract_no)
    SingleTextView contract_no;
    @BindView(R.id.contract_status)
    TextView contract_status;
    @BindView(R.id.add_bill)
    TextView add_bill;
    @BindView(R.id.check_out)
    TextView check_out;
    @BindView(R.id.lease_container)
    LinearLayout lease_container;

    @OnClick(R.id.check_out)
    public void onCheckOut() {
        // Checks out the first lease entry, so a LeaseInfo whose lease list holds at least one
        // item must have been stored by refreshData first.
        LeaseCheckoutActy.jumpIn(getActivity(), leaseInfo.lease.get(0));
    }

    @OnClick(R.id.add_bill)
    public void onAddBill() {
        // Follows the labels refreshData gives the button: "5" opens nothing, "1" or "9" opens the
        // edit screen in mode 3 for the first entry's t_id, and any other status opens the
        // add-bill screen with only the contract id.
        if (!"5".equals(leaseInfo.ct_status)) {
            if ("1".equals(leaseInfo.ct_status) || "9".equals(leaseInfo.ct_status)) {
                String leaseId = leaseInfo.lease.get(0).t_id;
                LeaseAddEditActy.jumpIn(getActivity(), leaseInfo.ct_id, leaseId, leaseInfo.housedetail, leaseInfo.houseid, leaseInfo.roomid,
                        3, "");
            } else {
                LeaseAddBillActy.jumpIn(getActivity(), leaseInfo.ct_id);
            }
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.lease_info_fragment_layout;
    }

    /**
     * Null until refreshData runs; both click handlers read it and its lease list.
     */
    private LeaseInfo leaseInfo = null;

    @Override
    protected void initData() {
        // Titles and the type choices are set once here; refreshData only sets values and
        // selections on these header views.
        contract_type.setTitle("合同性质");
        contract_type.setFirstItems(LoginGlobal.getInstance().getLeaseType());

        contract_no.setTitle("合同编号");

        //默认不可编辑
        contract_type.setCanEdit(false);
        contract_no.setCanEdit(false);
    }

    public void refreshData(LeaseInfo leaseDetail) {
        this.leaseInfo = leaseDetail;

        // Clears rows from an earlier call, so a second refresh replaces the rows instead of
        // appending another set.
        lease_container.removeAllViews();

        contract_status.setText(leaseDetail.ct_status_ch);
        contract_no.setValue(!TextUtils.isEmpty(leaseDetail.ct_no) ? leaseDetail.ct_no : "");
        final ArrayList<LeaseDetail> lease = leaseDetail.lease;
        // Only the ctype code is carried, with an empty first Config argument; matching it against
        // the choices from initData is up to the selector.
        contract_type.setFirstSelectedItem(new Config("", leaseDetail.ctype));
        // The null check sits in the loop condition, so a null list adds no rows; null entries
        // inside it are skipped.
        for (int i = 0; lease != null && i < lease.size(); i++) {
            final LeaseDetail detail = lease.get(i);
            if (detail != null) {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.lease_info_item_view, null);
                lease_container.addView(v);

                TextView sign_no = v.findViewById(R.id.sign_no);
                // These are final so each row's anonymous listeners capture that row's own views
                // and entry, not a later iteration's.
                final ImageView arrow = v.findViewById(R.id.arrow);
                final ImageView edit_lease = v.findViewById(R.id.edit_lease);
                DateSelectView date_start = v.findViewById(R.id.date_start);
                DateSelectView date_end = v.findViewById(R.id.date_end);
                SingleTextView rental = v.findViewById(R.id.rent_money);
                SingleTextView deposit = v.findViewById(R.id.yajin);
                SingleTextView sign_user = v.findViewById(R.id.sign_user);
                WheelSelectView pay_method = v.findViewById(R.id.pay_type);
                WheelSelectViewDynamic pay_type = v.findViewById(R.id.pay_time);
                DateSelectView sign_time = v.findViewById(R.id.contract_time);
                SingleTextView note = v.findViewById(R.id.remark);
                LinearLayout content_ll = v.findViewById(R.id.content_ll);
                LinearLayout e_info_ll = v.findViewById(R.id.e_info_ll);
                LinearLayout fee_content = v.findViewById(R.id.fee_content);
                LinearLayout title_ll = v.findViewById(R.id.title_ll);
                final LinearLayout contract_info_ll = v.findViewById(R.id.contract_info_ll);

                e_info_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LeaseContractExtraActy.jumpIn(getActivity(), detail, false);
                    }
                });
                edit_lease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edits this row's entry in mode 2, using the ids on the entry itself
                        // rather than the contract's.
                        LeaseAddEditActy.jumpIn(getActivity(), detail.ct_id, detail.t_id, detail.housedetail, detail.houseid, detail.roomid,
                                2, null);
                    }
                });

                // 点击标题展开/收起合同信息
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

                // Numbers count down with position: with three entries, i = 0 shows 3, i = 1 shows
                // 2 and i = 2 shows 1.
                sign_no.setText("第" + (lease.size() - i) + "次签约");
                date_start.setTitle("租约起始日");
                date_start.setOnlyOneDate(true);
                date_end.setTitle("租约截止日");
                date_end.setOnlyOneDate(true);
                rental.setTitle("月租金");
                deposit.setTitle("押金");
                pay_method.setTitle("付款方式");
                pay_type.setTitle("交租时间");
                sign_time.setTitle("签约时间");
                sign_user.setTitle("签约人");
                sign_time.setOnlyOneDate(true);
                note.setTitle("备注");
                pay_method.setFirstItems(LoginGlobal.getInstance().getPayMethod());
                pay_type.setFirstItems(LoginGlobal.getInstance().getPayTimeType());

                // Only direct CustomView children of the section are made read-only; views nested
                // deeper are not reached.
                if (contract_info_ll != null) {
                    for (int j = 0; j < contract_info_ll.getChildCount(); j++) {
                        if (contract_info_ll.getChildAt(j) instanceof CustomView) {
                            ((CustomView) contract_info_ll.getChildAt(j)).setCanEdit(false);
                        }
                    }
                }

                // These buttons belong to the fragment, not the row, so the contract-level status
                // decides them, as it decides onAddBill.
                if ("5".equals(leaseDetail.ct_status)) {
                    // This runs on every pass with the same outcome; if no non-null entry exists
                    // it never runs and the buttons keep their earlier state.
                    check_out.setVisibility(View.GONE);
                    add_bill.setVisibility(View.GONE);
                } else if ("1".equals(leaseDetail.ct_status) || "9".equals(leaseDetail.ct_status)) {
                    check_out.setVisibility(View.GONE);
                    add_bill.setVisibility(View.VISIBLE);
                    add_bill.setText("合同审核");
                } else if ("8".equals(leaseDetail.ct_status)) {
                    check_out.setVisibility(View.GONE);
                    add_bill.setVisibility(View.GONE);
                } else {
                    check_out.setVisibility(View.VISIBLE);
                    add_bill.setVisibility(View.VISIBLE);
                    add_bill.setText("添加账单");
                }

                // Each DateSelectView holds one date, so the end date also goes through
                // setStartTime.
                date_start.setStartTime(detail.periodstart);
                date_end.setStartTime(detail.periodend);
                rental.setValue(detail.rental);
                deposit.setValue(detail.deposit);
                sign_user.setValue(detail.sign_user);
                pay_method.setFirstSelectedItem(new Config("", detail.pay_method));
                pay_type.setFirstSelectedItem(new Config("", detail.pay_type));
                // The two-level selector takes the pay_type code first and pay_day second.
                pay_type.setSecondSelectedItem(new Config("", detail.pay_day));
                sign_time.setStartTime(detail.sign_time);
                if ("1".equals(detail.sign_type)) {
                    e_info_ll.setVisibility(View.VISIBLE);
                    note.setVisibility(View.GONE);
                } else {
                    e_info_ll.setVisibility(View.GONE);
                    note.setVisibility(View.VISIBLE);
                    note.setValue(detail.note);
                }

                // Clears anything the inflated layout holds before fee rows are appended.
                fee_content.removeAllViews();
                // deposit_other fees come first with money as given, then other_fee entries with a
                // per-month suffix, e.g. "200" shows as "200元/月"; a null list adds nothing.
                if (detail.deposit_other != null) {
                    for (int j = 0; j < detail.deposit_other.size(); j++) {
                        LeaseBillFee item = detail.deposit_other.get(j);
                        SingleTextView tv = new SingleTextView(getActivity());
                        tv.setTitle(item.charge_name);
                        tv.setValue(item.money);
                        tv.setCanEdit(false);
                        fee_content.addView(tv);
                    }
                }
                if (detail.other_fee != null) {
                    for (int j = 0; j < detail.other_fee.size(); j++) {
                        LeaseBillFee item = detail.other_fee.get(j);
                        SingleTextView tv = new SingleTextView(getActivity());
                        tv.setTitle(item.charge_name);
                        tv.setValue(item.money + "元/月");
                        tv.setCanEdit(false);
                        fee_content.addView(tv);
                    }
                }
            }
        }
    }
}
