/*
 * Shows the tenant side of a contract: name, phone, ID type and number as read-only fields, a
 * badge for certain sign values, and the same check-out and add-bill buttons as the contract
 * panel. initData sets titles and the ID-type choices. refreshData stores the LeaseInfo and fills
 * the views, and the button handlers read that stored object when clicked.
 */
package com.lorvafen.azb.lease.fragment;

import android.view.View;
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
import com.lorvafen.azb.lease.beans.LeaseInfo;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;

public class LeaseRenterFragment extends BaseFragment {
    @BindView(R.id.renter_name)
    TextView renter_name;
    @BindView(R.id.identify)
    TextView identify;
    @BindView(R.id.phone)
    SingleTextView phone;
    @BindView(R.id.credentials)
    WheelSelectView credentials;
    @BindView(R.id.credentials_no)
    SingleTextView credentials_no;
    @BindView(R.id.add_bill)
    TextView add_bill;
    @BindView(R.id.check_out)
    TextView check_out;

    @OnClick(R.id.add_bill)
    public void onAddBill() {
        // Status "5" does nothing. Statuses "1" and "9" open the edit screen in mode 3
        // with the lease id. Any other status opens the add-bill screen.
        if (!"5".equals(leaseDetail.ct_status)) {
            if ("1".equals(leaseDetail.ct_status) || "9".equals(leaseDetail.ct_status)) {
                LeaseAddEditActy.jumpIn(getActivity(), leaseDetail.ct_id, leaseDetail.lease.get(0).t_id, leaseDetail.housedetail, leaseDetail.houseid, leaseDetail.roomid,
                        3, "");
            } else {
                LeaseAddBillActy.jumpIn(getActivity(), leaseDetail.ct_id);
            }
        }
    }

    @OnClick(R.id.check_out)
    public void onCheckOut() {
        // Checks out the first lease entry, so a refresh with a non-empty lease list must come
        // first.
        LeaseCheckoutActy.jumpIn(getActivity(), leaseDetail.lease.get(0));
    }

    @Override
    protected int initLayout() {
        return R.layout.lease_renter_fragment_layout;
    }

    /**
     * Null until refreshData; a null argument is stored as well, and then no view is updated.
     */
    private LeaseInfo leaseDetail;

    @Override
    protected void initData() {
        phone.setTitle("手机号");
        credentials.setTitle("承租人证件");
        credentials_no.setTitle("承租人证件号码");

        // The choice list is loaded once; refreshData only selects the idcard_type code among it.
        credentials.setFirstItems(LoginGlobal.getInstance().getIdcardType());
    }

    public void refreshData(LeaseInfo leaseDetail) {
        this.leaseDetail = leaseDetail;
        if (leaseDetail != null) {

            // Same ct_status branches as the contract panel, but run once per refresh whatever the
            // lease list holds. "5" and "8" hide both buttons, "1" and "9" show only add-bill
            // labelled 合同审核, and any other status shows both.
            if ("5".equals(leaseDetail.ct_status)) {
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
            renter_name.setText(leaseDetail.rentername);


            phone.setValue(leaseDetail.renterphone);
            credentials.setFirstSelectedItem(new Config("", leaseDetail.idcard_type));
            credentials_no.setValue(leaseDetail.renteridcard);

            // Editing is switched off after the values are set, on every refresh.
            phone.setCanEdit(false);
            credentials.setCanEdit(false);
            credentials_no.setCanEdit(false);

            // 已实名 shows for a signed (sign_status 2) electronic contract (sign_type 1).
            if ("2".equals(leaseDetail.sign_status) && "1".equals(leaseDetail.sign_type)) {
                identify.setVisibility(View.VISIBLE);
            } else {
                identify.setVisibility(View.GONE);
            }
        }
    }
}
