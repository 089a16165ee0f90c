/*
 * Shows one lease's bills as collapsible groups, one group per lease period, and sets the bottom
 * buttons from the lease status. refreshData must be called first: it stores the LeaseInfo and its
 * ct_id, leaves select mode, sets the buttons, then getData fetches the bill plan and rebuilds the
 * container. The batch button switches every group adapter in or out of select mode, and in that
 * mode add_bill turns into a confirm-receipt action. Selection lives in each LeaseBill's
 * isSelected flag, and the same objects sit in both the group lists and allBills, so onAddBill can
 * collect the chosen bills from allBills alone.
 */
package com.lorvafen.azb.lease.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseFragment;
import com.lorvafen.azb.lease.LeaseAddBillActy;
import com.lorvafen.azb.lease.LeaseAddEditActy;
import com.lorvafen.azb.lease.LeaseBillDetailActy;
import com.lorvafen.azb.lease.LeaseCheckoutActy;
import com.lorvafen.azb.lease.LeaseConfirmReceptActy;
import com.lorvafen.azb.lease.adapter.LeaseBillAdapter;
import com.lorvafen.azb.lease.beans.LeaseBill;
import com.lorvafen.azb.lease.beans.LeaseBillPlan;
import com.lorvafen.azb.lease.beans.LeaseInfo;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public class LeaseBillFragment extends BaseFragment {

    @BindView(R.id.add_bill)
    TextView add_bill;
    @BindView(R.id.check_out)
    TextView check_out;
    @BindView(R.id.batch_recept)
    TextView batch_recept;

    @BindView(R.id.contract_bill_container)
    LinearLayout contract_bill_container;


    /**
     * Replaced on each fetch with the server's list, which may be null; the group lists hold these
     * same objects.
     */
    private ArrayList<LeaseBill> allBills = new ArrayList<>();
    /**
     * True while the group adapters show selection; refreshData sets it to false and onBatchClick
     * flips it.
     */
    private boolean mIsSelectMode;
    private String ct_id;
    /**
     * May be left null by refreshData; onBatchClick, onCheckOut and onAddBill all read it, so they
     * rely on a non-null lease having been passed in.
     */
    private LeaseInfo leaseDetail;

    @Override
    protected int initLayout() {
        return R.layout.lease_bill_fragment_layout;
    }

    /**
     * Nothing loads here; data arrives only when something calls refreshData.
     */
    @Override
    protected void initData() {

    }

    public void refreshData(LeaseInfo leaseDetail) {
        this.leaseDetail = leaseDetail;
        // Select mode is reset before the null check, so even a null lease takes the existing
        // groups out of select mode and restores the batch label.
        mIsSelectMode = false;
        batch_recept.setText("批量收款");
        for (int i = 0; i < contract_bill_container.getChildCount(); i++) {
            View view = contract_bill_container.getChildAt(i);
            // The cast relies on every child being a group view that getData inflated with a
            // RecyclerView and a LeaseBillAdapter.
            LeaseBillAdapter adapter = (LeaseBillAdapter) ((RecyclerView) view.findViewById(R.id.recyclerview)).getAdapter();
            adapter.setIsSelectMode(mIsSelectMode);
        }

        // A null lease stops here: ct_id and the buttons keep their old state and nothing is
        // fetched.
        if (leaseDetail == null) {
            return;
        }
        ct_id = leaseDetail.ct_id;

        // Statuses are compared as strings, so a null ct_status matches no branch and falls into
        // the final else. For example, status "4" shows both buttons, with add_bill reading 添加账单.
        if ("5".equals(leaseDetail.ct_status)) {
            // 退租完成（隐藏底部“退租”按钮）
            check_out.setVisibility(View.GONE);
            add_bill.setVisibility(View.GONE);
        } else if ("1".equals(leaseDetail.ct_status) || "9".equals(leaseDetail.ct_status)) {
            check_out.setVisibility(View.GONE);
            add_bill.setVisibility(View.VISIBLE);
            add_bill.setText("合同审核");
        } else if ("8".equals(leaseDetail.ct_status)) {
            // 合同到期（续租成功/续租失败/暂未续租隐藏底部“退租”按钮）
            check_out.setVisibility(View.GONE);
            add_bill.setVisibility(View.GONE);
        } else {
            check_out.setVisibility(View.VISIBLE);
            add_bill.setVisibility(View.VISIBLE);
            add_bill.setText("添加账单");
        }
        // The fetch runs after the buttons are set and finishes asynchronously.
        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ct_id", ct_id);
        HttpImp.getBillList(params, new BaseObserver<Response<LeaseBillPlan>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registers the subscription in compositeDisposable, inherited from BaseFragment.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Response<LeaseBillPlan> entity) {
                // The code assumes getData() is non-null; a null list is handled by the loop guard
                // and produces no groups.
                allBills = entity.getData().list;

                // 按租期分组，相邻且租期相同的账单归入同一组
                ArrayList<ArrayList<LeaseBill>> allList = new ArrayList<>();
                String tmpStart = "";
                String tmpEnd = "";
                for (int j = 0; allBills != null && j < allBills.size(); j++) {
                    LeaseBill leaseBill = allBills.get(j);
                    // Each bill is compared only with the previous one, so equal periods that are
                    // not adjacent become separate groups: periods A, A, B, A give the groups [A,
                    // A], [B] and [A].
                    if (tmpStart.equals(leaseBill.ct_periodstart) && tmpEnd.equals(leaseBill.ct_periodend)) {
                        allList.get(allList.size() - 1).add(leaseBill);
                    } else {
                        ArrayList<LeaseBill> billList = new ArrayList<>();
                        billList.add(leaseBill);
                        allList.add(billList);
                    }
                    tmpStart = leaseBill.ct_periodstart;
                    tmpEnd = leaseBill.ct_periodend;
                }

                // Old groups are cleared first so that repeated refreshes do not stack up
                // duplicate sections.
                contract_bill_container.removeAllViews();
                for (int i = 0; i < allList.size(); i++) {
                    final ArrayList<LeaseBill> leaseBills = allList.get(i);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.lease_contract_bill_list_view, null);
                    contract_bill_container.addView(view);
                    final RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
                    LinearLayout title_ll = (LinearLayout) view.findViewById(R.id.title_ll);
                    final ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
                    TextView period = (TextView) view.findViewById(R.id.period);

                    // The header takes the first bill's period, which every bill in the group
                    // shares by construction.
                    period.setText("租期" + leaseBills.get(0).ct_periodstart + "-" + leaseBills.get(0).ct_periodend);
                    // Tapping the header toggles the list's visibility and swaps the arrow icon to
                    // match.
                    title_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (recyclerview.getVisibility() == View.VISIBLE) {
                                recyclerview.setVisibility(View.GONE);
                                arrow.setImageResource(R.mipmap.arrow_down);
                            } else {
                                recyclerview.setVisibility(View.VISIBLE);
                                arrow.setImageResource(R.mipmap.arrow_up);
                            }

                        }
                    });
                    final LeaseBillAdapter adapter = new LeaseBillAdapter(getActivity(), leaseBills);
                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerview.setAdapter(adapter);
                    recyclerview.setNestedScrollingEnabled(false);
                    adapter.setHasHead(false);
                    adapter.setOnBillAdapterListener(new LeaseBillAdapter.OnBillAdapterListener() {

                        @Override
                        public void onBatchClick(boolean isSelect) {

                        }

                        @Override
                        public void onSelectItem(int pos) {
                            // pos indexes this group's list, not allBills; the flag change is
                            // still seen in allBills because both hold the same objects.
                            leaseBills.get(pos).isSelected = !leaseBills.get(pos).isSelected;
                            adapter.notifyItemChanged(pos);
                        }

                        @Override
                        public void onItemClick(int pos) {
                            String bid = leaseBills.get(pos).bid;
                            // Opens the detail screen by bill id. This happens in select mode as
                            // well, as far as the shown listener goes.
                            LeaseBillDetailActy.jumpIn(getActivity(), bid);

                        }
                    });
                }


            }


        });
    }

    @OnClick(R.id.batch_recept)
    public void onBatchClick() {
        // Without the payment-lease permission, the method shows a toast and changes neither the
        // mode nor any button.
        if (!AppUserConfig.getInstance().getUserPermission().getPaymentLease()) {
            ToastUtils.showShort(R.string.app_permission_tip);
            return;
        }

        mIsSelectMode = !mIsSelectMode;
        for (int i = 0; i < contract_bill_container.getChildCount(); i++) {
            View view = contract_bill_container.getChildAt(i);
            LeaseBillAdapter adapter = (LeaseBillAdapter) ((RecyclerView) view.findViewById(R.id.recyclerview)).getAdapter();
            adapter.setIsSelectMode(mIsSelectMode);
        }

        batch_recept.setText(mIsSelectMode ? "取消" : "批量收款");
        // Select mode shows add_bill as 确认收款 whatever the status, so the selection branch of
        // onAddBill is reachable even for statuses 5 and 8.
        if (mIsSelectMode) {
            check_out.setVisibility(View.GONE);
            add_bill.setVisibility(View.VISIBLE);
            add_bill.setText("确认收款");
        } else {
            if ("5".equals(leaseDetail.ct_status)) {
                check_out.setVisibility(View.GONE);
                add_bill.setVisibility(View.GONE);
            } else if ("1".equals(leaseDetail.ct_status) || "9".equals(leaseDetail.ct_status)) {
                check_out.setVisibility(View.GONE);
                add_bill.setVisibility(View.VISIBLE);
                add_bill.setText("合同审核");
            } else if ("8".equals(leaseDetail.ct_status)) {
                // 合同到期（续租成功/续租失败/暂未续租隐藏底部“退租”按钮）
                check_out.setVisibility(View.GONE);
                add_bill.setVisibility(View.GONE);
            } else {
                check_out.setVisibility(View.VISIBLE);
                add_bill.setVisibility(View.VISIBLE);
                add_bill.setText("添加账单");
            }
        }
    }

    @OnClick(R.id.check_out)
    public void onCheckOut() {
        // Passes the first entry of leaseDetail.lease, so that list must be non-empty. The button
        // is visible only in the final else status case.
        LeaseCheckoutActy.jumpIn(getActivity(), leaseDetail.lease.get(0));
    }

    @OnClick(R.id.add_bill)
    public void onAddBill() {

        if (mIsSelectMode) {
            ArrayList<LeaseBill> list = new ArrayList<>();
            // Scans the whole flat list rather than the groups. For example, two bills picked in
            // one group and one in another give a list of three, passed with ct_id.
            for (int j = 0; allBills != null && j < allBills.size(); j++) {
                if (allBills.get(j).isSelected) {
                    list.add(allBills.get(j));
                }
            }

            // With nothing selected, the method only shows a toast and stays in select mode.
            if (list.size() > 0) {
                LeaseConfirmReceptActy.jumpIn(getActivity(), list, leaseDetail.ct_id);
            } else {
                ToastUtils.showShort("请至少选择一个款项");
            }
        } else if (!"5".equals(leaseDetail.ct_status)) {
            if ("1".equals(leaseDetail.ct_status) || "9".equals(leaseDetail.ct_status)) {  // 待审核（通过或者修改）
                // Reopens the lease in the add/edit screen with its house and room ids and the
                // trailing 3 as given.
                LeaseAddEditActy.jumpIn(getActivity(), leaseDetail.ct_id, leaseDetail.housedetail,
                        leaseDetail.houseid, leaseDetail.roomid, 3);
            } else {   // 除待审核状态外，直接添加账单
                LeaseAddBillActy.jumpIn(getActivity(), leaseDetail.ct_id);
            }
        }
    }
}
