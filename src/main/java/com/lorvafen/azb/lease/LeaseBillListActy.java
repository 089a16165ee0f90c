/*
 * Lists the bills of one lease contract, taken from the "ct_id" extra, grouped into collapsible
 * sections by lease period. onCreate reads the id and sets the title in initView, then getData
 * requests the list, splits it into runs of consecutive bills sharing the same period start and
 * end, and inflates one section per run. Each section holds a RecyclerView driven by a
 * LeaseBillAdapter over that run; tapping the header toggles the list, tapping a row opens
 * LeaseBillDetailActy and selecting a row flips its isSelected flag.
 */
package com.lorvafen.azb.lease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.lease.adapter.LeaseBillAdapter;
import com.lorvafen.azb.lease.beans.LeaseBill;
import com.lorvafen.azb.lease.beans.LeaseBillPlan;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public class LeaseBillListActy extends BaseActivity {

    @BindView(R.id.center_tv)
    TextView center_tv;

    @BindView(R.id.contract_bill_container)
    LinearLayout contract_bill_container;

    /**
     * Set in initView before getData runs, which sends it as the request key.
     */
    private String ct_id;
    /**
     * Whole response payload, kept next to the grouped sections built from its list.
     */
    private LeaseBillPlan billPlan;

    @OnClick(R.id.back_rl)
    public void onBack() {
        back();
    }

    public static void jumpIn(Context context, String ct_id) {
        Intent intent = new Intent(context, LeaseBillListActy.class);
        intent.putExtra("ct_id", ct_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_bill_list_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);

        initView();
        getData();
    }

    private void initView() {
        ct_id = getIntent().getStringExtra("ct_id");
        center_tv.setText("账单明细");
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ct_id", ct_id);
        HttpImp.getBillList(params, new BaseObserver<Response<LeaseBillPlan>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Adds the subscription to the activity's compositeDisposable without calling the
                // base observer's onSubscribe.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Response<LeaseBillPlan> response) {
                billPlan = response.getData();
                ArrayList<LeaseBill> billArrayList = response.getData().list;
                ArrayList<ArrayList<LeaseBill>> billList = new ArrayList<>();
                String currentPeriodStart = "", currentPeriodEnd = "";

                // consecutive bills with the same lease period are grouped together
                for (int i = 0; i < billArrayList.size(); i++) {
                    LeaseBill leaseBill = billArrayList.get(i);
                    // Bills with periods A, A, B, A give sections [A, A], [B], [A]; only adjacent
                    // bills merge, so a period that recurs later opens a new section.
                    if (currentPeriodStart.equals(leaseBill.ct_periodstart) && currentPeriodEnd.equals(leaseBill.ct_periodend)) {
                        // The last group is the one that received the previous bill, whose period
                        // matched.
                        ArrayList<LeaseBill> bills = billList.get(billList.size() - 1);
                        bills.add(leaseBill);
                    } else {
                        ArrayList<LeaseBill> bills = new ArrayList<>();
                        bills.add(leaseBill);
                        billList.add(bills);
                    }
                    // Updated after every bill so the next comparison is with its immediate
                    // predecessor.
                    currentPeriodStart = leaseBill.ct_periodstart;
                    currentPeriodEnd = leaseBill.ct_periodend;
                }

                // Cleared so a repeated load does not stack duplicate sections.
                contract_bill_container.removeAllViews();
                for (int i = 0; i < billList.size(); i++) {
                    final ArrayList<LeaseBill> leaseBills = billList.get(i);
                    View convertView = LayoutInflater.from(context).inflate(R.layout.lease_contract_bill_list_view, null);
                    contract_bill_container.addView(convertView);
                    final RecyclerView recyclerview = (RecyclerView) convertView.findViewById(R.id.recyclerview);
                    LinearLayout title_ll = convertView.findViewById(R.id.title_ll);
                    TextView period = convertView.findViewById(R.id.period);

                    // The header uses the first bill's period, which every bill in the run shares.
                    period.setText("租期" + leaseBills.get(0).ct_periodstart + "-" + leaseBills.get(0).ct_periodend);
                    title_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Expanding or collapsing only changes visibility; the adapter and its
                            // data stay in place.
                            if (recyclerview.getVisibility() == View.VISIBLE) {
                                recyclerview.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    final LeaseBillAdapter adapter = new LeaseBillAdapter(context, leaseBills);
                    recyclerview.setLayoutManager(new LinearLayoutManager(context));
                    recyclerview.setAdapter(adapter);
                    // Lets the outer container scroll the stacked lists instead of each list
                    // scrolling on its own.
                    recyclerview.setNestedScrollingEnabled(false);
                    adapter.setHasHead(false);
                    adapter.setOnBillAdapterListener(new LeaseBillAdapter.OnBillAdapterListener() {
                        @Override
                        public void onBatchClick(boolean isAllSelected) {
                        }

                        @Override
                        public void onSelectItem(int position) {
                            // position indexes this section's run, the same list the adapter was
                            // built on, not the full response list.
                            LeaseBill leaseBill = leaseBills.get(position);
                            leaseBill.isSelected = !leaseBill.isSelected;
                            // Only this row is redrawn; the flag lives on the LeaseBill object
                            // shared with the adapter.
                            adapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onItemClick(int position) {
                            String bid = leaseBills.get(position).bid;
                            // Opens the detail screen keyed by this bill's bid.
                            LeaseBillDetailActy.jumpIn(context, bid);
                        }
                    });
                }
            }
        });
    }
}
