/*
 * Binds a lease period's bills to rows, with an optional head row placed before them at adapter
 * position 0. Selection lives in each LeaseBill's isSelected, which the head toggle writes and the
 * host reads. The host gets bill positions, already shifted past the head. The setters rebind
 * every row, so mode and head changes show at once.
 */
package com.lorvafen.azb.lease.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.lease.beans.LeaseBill;
import com.lorvafen.azb.utils.Utils;

import java.util.ArrayList;

/**
 * Bills of one lease period. A row shows the charge, its period, amount and status (1 paid in
 * green, 3 void in grey, others orange, as on the bill detail). In select mode each open bill
 * shows a tick box; tapping a row then reports onSelectItem, otherwise onItemClick. With a head
 * row, its tick box selects or clears all open bills and reports onBatchClick. Positions given
 * to the listener index the bill list.
 */
public class LeaseBillAdapter extends RecyclerView.Adapter<LeaseBillAdapter.LeaseBillHolder> {

    private static final int HEAD = 0;
    private static final int BODY = 1;

    private Context context;
    private ArrayList<LeaseBill> bills;
    /**
     * Defaults to true, so unless setHasHead(false) is called, bill i sits at adapter position i +
     * 1.
     */
    private boolean hasHead = true;
    private boolean isSelectMode;
    private OnBillAdapterListener listener;

    public LeaseBillAdapter(Context context, ArrayList<LeaseBill> bills) {
        this.context = context;
        this.bills = bills;
    }

    public void setHasHead(boolean hasHead) {
        this.hasHead = hasHead;
        notifyDataSetChanged();
    }

    public void setIsSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
        notifyDataSetChanged();
    }

    public void setOnBillAdapterListener(OnBillAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Paid (1) and void (3) bills cannot be received again.
     */
    private boolean canSelect(LeaseBill bill) {
        // A null pay_status counts as open, since "1".equals(null) is false.
        return !"1".equals(bill.pay_status) && !"3".equals(bill.pay_status);
    }

    /**
     * Returns true when no open bill is unticked, so an empty or null list, or one with only paid
     * and void bills, shows the head box ticked.
     */
    private boolean isAllSelected() {
        for (int i = 0; bills != null && i < bills.size(); i++) {
            if (canSelect(bills.get(i)) && !bills.get(i).isSelected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        return hasHead && position == 0 ? HEAD : BODY;
    }

    @NonNull
    @Override
    public LeaseBillHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == HEAD ? R.layout.lease_bill_head_view : R.layout.lease_bill_item_view;
        return new LeaseBillHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final LeaseBillHolder holder, int position) {
        if (getItemViewType(position) == HEAD) {
            // Outside select mode the head is hidden with GONE but still occupies position 0, so
            // the index shift below applies either way.
            holder.itemView.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
            holder.select_iv.setImageResource(isAllSelected() ? R.mipmap.checkbox_all : R.mipmap.checkbox_unselected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If any open bill is unticked, the tap ticks all open bills; otherwise it
                    // clears them. Example: with three open bills and two ticked, select is true
                    // and all three become ticked; a second tap gives false and clears them.
                    boolean select = !isAllSelected();
                    for (int i = 0; bills != null && i < bills.size(); i++) {
                        if (canSelect(bills.get(i))) {
                            bills.get(i).isSelected = select;
                        }
                    }
                    // Rebinds every row so the bill boxes and the head icon both reflect the new
                    // state.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onBatchClick(select);
                    }
                }
            });
            return;
        }
        // With a head, adapter position 3 maps to bills.get(2).
        LeaseBill bill = bills.get(hasHead ? position - 1 : position);
        holder.charge_name.setText(bill.charge_name);
        holder.period.setText(bill.periodstart + "-" + bill.periodend);
        holder.money.setText("￥" + Utils.cutDecimal(bill.p_money));
        holder.status.setText(bill.pay_status_ch);
        if ("1".equals(bill.pay_status)) {
            holder.status.setTextColor(Color.parseColor("#02CCAD"));
        } else if ("3".equals(bill.pay_status)) {
            holder.status.setTextColor(Color.parseColor("#666666"));
        } else {
            holder.status.setTextColor(Color.parseColor("#FF6600"));
        }
        if (isSelectMode) {
            holder.select_iv.setVisibility(View.VISIBLE);
            // Paid and void bills get a disabled box, and taps on them in select mode are dropped
            // below.
            if (!canSelect(bill)) {
                holder.select_iv.setImageResource(R.mipmap.checkbox_disable);
            } else {
                holder.select_iv.setImageResource(bill.isSelected ? R.mipmap.checkbox_all : R.mipmap.checkbox_unselected);
            }
        } else {
            holder.select_iv.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time rather than captured at bind,
                // so it stays right after rows move. NO_POSITION (-1) yields a negative pos, and
                // the check drops that tap.
                int pos = hasHead ? holder.getAdapterPosition() - 1 : holder.getAdapterPosition();
                if (listener == null || pos < 0) {
                    return;
                }
                if (isSelectMode) {
                    if (canSelect(bills.get(pos))) {
                        // Nothing changes isSelected here; the tick only changes if the listener
                        // updates the bill and refreshes the adapter.
                        listener.onSelectItem(pos);
                    }
                } else {
                    listener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = bills == null ? 0 : bills.size();
        // With a head this is always one more than the bill count, so it is 1 even with no bills.
        return hasHead ? count + 1 : count;
    }

    public interface OnBillAdapterListener {
        void onBatchClick(boolean isAllSelected);

        void onSelectItem(int position);

        void onItemClick(int position);
    }

    /**
     * The same holder serves both layouts. The head binding only uses select_iv, so the head
     * layout must have that id; any other id it lacks leaves that field null.
     */
    public class LeaseBillHolder extends RecyclerView.ViewHolder {
        ImageView select_iv;
        TextView charge_name;
        TextView period;
        TextView money;
        TextView status;

        public LeaseBillHolder(View itemView) {
            super(itemView);
            select_iv = itemView.findViewById(R.id.select_iv);
            charge_name = itemView.findViewById(R.id.charge_name);
            period = itemView.findViewById(R.id.period);
            money = itemView.findViewById(R.id.money);
            status = itemView.findViewById(R.id.status);
        }
    }
}
