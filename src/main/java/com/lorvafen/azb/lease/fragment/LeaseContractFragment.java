/*
 * Shows one LeaseContractImageView per lease signing, plus the same checkout and add-bill/review
 * buttons as the checkout fragment. refreshData stores the LeaseInfo, sets button visibility from
 * ct_status and rebuilds the contract rows. The click handlers read the stored LeaseInfo, so
 * refreshData must run first.
 */
package com.lorvafen.azb.lease.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseFragment;
import com.lorvafen.azb.house4new.adapter.AddPhotoAdapter;
import com.lorvafen.azb.lease.LeaseAddBillActy;
import com.lorvafen.azb.lease.LeaseAddEditActy;
import com.lorvafen.azb.lease.LeaseCheckoutActy;
import com.lorvafen.azb.lease.beans.LeaseDetail;
import com.lorvafen.azb.lease.beans.LeaseInfo;
import com.lorvafen.azb.view.LeaseContractImageView;

/**
 * 合同
 */

public class LeaseContractFragment extends BaseFragment {

    @BindView(R.id.contract_container)
    LinearLayout contract_container;

    @BindView(R.id.add_bill)
    TextView add_bill;
    @BindView(R.id.check_out)
    TextView check_out;

    private AddPhotoAdapter adapter;

    /**
     * A random UUID string generated once per fragment instance and exposed publicly.
     */
    public final String UUID = java.util.UUID.randomUUID().toString();

    /**
     * Set only by refreshData; null before it runs.
     */
    private LeaseInfo leaseDetail;

    @OnClick(R.id.check_out)
    public void onCheckout() {
        // Needs a stored LeaseInfo whose lease list has at least one element; the first element is
        // passed on.
        LeaseCheckoutActy.jumpIn(getActivity(), leaseDetail.lease.get(0));
    }

    @OnClick(R.id.add_bill)
    public void onAddBill() {
        // Status "5" does nothing; "1" or "9" opens contract review with mode 3; all others open
        // add bill, matching the labels chosen in refreshData.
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
    }

    @Override
    protected int initLayout() {
        return R.layout.lease_contract_fragment_layout;
    }

    public void refreshData(LeaseInfo leaseDetail) {
        this.leaseDetail = leaseDetail;
        // "5" and "8" hide both buttons, "1" or "9" show only the review button, and any other
        // status shows both.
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
        // Cleared first so each refresh replaces rather than appends the contract views.
        contract_container.removeAllViews();
        for (int i = 0; leaseDetail.lease != null && i < leaseDetail.lease.size(); i++) {
            LeaseDetail lease = leaseDetail.lease.get(i);

            // Labels in reverse of list order: index 0 of 3 leases becomes the 3rd signing.
            String signatim = "第" + (leaseDetail.lease.size() - i) + "次签约";

            LeaseContractImageView viewById = new LeaseContractImageView(getActivity(), lease, signatim);
            contract_container.addView(viewById);
            // Full width and content height are set explicitly because the view is created in code
            // without XML layout params.
            viewById.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

}
