/*
 * Shows a bill plan as one summary header row followed by one row per bill. Position 0 is the
 * header, built from billPlan totals, and each position i of 1 or more shows bills.get(i - 1).
 * Consecutive bills sharing a key form a group. A row shows the group heading only when its key
 * differs from the previous bill's, and the group footer only when it differs from the next
 * bill's, so bills must be ordered with equal keys next to each other. setDatas only replaces the
 * references and calls no notify method.
 */
package com.lorvafen.azb.lease.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.lease.beans.LeaseBill;
import com.lorvafen.azb.lease.beans.LeaseBillPlan;

import java.util.ArrayList;

public class LeaseBillPlanAdapter extends RecyclerView.Adapter<LeaseBillPlanAdapter.LeaseBillPlanHolder> {
    private static final int HEAD = 1;
    private static final int BODY = 2;
    private Context context;
    private ArrayList<LeaseBill> bills;
    private LeaseBillPlan billPlan;

    /**
     * plan must be non-null; its list may be null, which leaves only the header row.
     */
    public LeaseBillPlanAdapter(Context context, LeaseBillPlan plan) {
        this.context = context;
        this.billPlan = plan;
        this.bills = plan.list;
    }

    public void setDatas(LeaseBillPlan billPlan) {
        this.bills = billPlan.list;
        this.billPlan = billPlan;
    }

    @NonNull
    @Override
    public LeaseBillPlanHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (HEAD == type) {
            View view = LayoutInflater.from(context).inflate(R.layout.lease_bill_plan_head_view, viewGroup, false);
            return new LeaseBillPlanHeadHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.lease_bill_plan_body_item_view, viewGroup, false);
            return new LeaseBillPlanBodyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LeaseBillPlanHolder leaseBillPlanHolder, int i) {
        if (getItemViewType(i) == HEAD) {
            LeaseBillPlanHeadHolder head = (LeaseBillPlanHeadHolder) leaseBillPlanHolder;
            head.total_money.setText(billPlan.total_money);
            head.deposit.setText("房屋押金：" + billPlan.deposit);
        } else {
            // Body positions are offset by one for the header: position 3 shows bills.get(2).
            LeaseBill bill = bills.get(i - 1);
            LeaseBillPlanBodyHolder body = (LeaseBillPlanBodyHolder) leaseBillPlanHolder;
            // The first bill always opens a group; later bills open one only when their key
            // differs from the previous bill's, which requires non-null keys.
            if (i == 1) {
                body.head.setVisibility(View.VISIBLE);
                body.bill_key.setText(bill.key);
                body.bill_start_date.setText(bill.periodstart);
                body.bill_end_date.setText(bill.periodend);
            } else {
                if (bills.get(i - 2).key.equals(bill.key)) {
                    body.head.setVisibility(View.GONE);
                } else {
                    body.head.setVisibility(View.VISIBLE);
                    body.bill_key.setText(bill.key);
                    body.bill_start_date.setText(bill.periodstart);
                    body.bill_end_date.setText(bill.periodend);
                }
            }
            // The last bill always closes a group; otherwise the footer appears only where the
            // next bill's key changes. Example: keys A, A, B at positions 1 to 3 show headings on
            // rows 1 and 3 and footers on rows 2 and 3.
            if (i == bills.size()) {
                body.footer.setVisibility(View.VISIBLE);
                // Footer total and receipt date are read from the group's last bill.
                body.total.setText(bill.total_money);
                body.recept_date.setText(bill.p_date);
            } else {
                if (bills.get(i).key.equals(bill.key)) {
                    body.footer.setVisibility(View.GONE);
                } else {
                    body.footer.setVisibility(View.VISIBLE);
                    body.total.setText(bill.total_money);
                    body.recept_date.setText(bill.p_date);
                }
            }
            body.bill_name.setText(bill.charge_name);
            body.bill_value.setText(bill.p_money);
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header; with a null list the adapter still shows the header
        // alone.
        return bills != null ? bills.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a body row.
        if (position == 0)
            return HEAD;
        return BODY;
    }

    /**
     * Common base, so one adapter type parameter covers both row kinds; onBindViewHolder casts it
     * by view type.
     */
    public class LeaseBillPlanHolder extends RecyclerView.ViewHolder {
        public LeaseBillPlanHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class LeaseBillPlanHeadHolder extends LeaseBillPlanHolder {

        @BindView(R.id.total_money)
        TextView total_money;
        @BindView(R.id.deposit)
        TextView deposit;

        public LeaseBillPlanHeadHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class LeaseBillPlanBodyHolder extends LeaseBillPlanHolder {

        @BindView(R.id.head)
        LinearLayout head;
        @BindView(R.id.footer)
        LinearLayout footer;
        @BindView(R.id.bill_key)
        TextView bill_key;
        @BindView(R.id.bill_start_date)
        TextView bill_start_date;
        @BindView(R.id.bill_end_date)
        TextView bill_end_date;
        @BindView(R.id.bill_name)
        TextView bill_name;
        @BindView(R.id.bill_value)
        TextView bill_value;
        @BindView(R.id.total)
        TextView total;
        @BindView(R.id.recept_date)
        TextView recept_date;

        public LeaseBillPlanBodyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
