/*
 * Shows a checkout's unpaid charges, each with a waive tick. A tap flips isSelected on the charge
 * in the caller's list and redraws that one row, so the list itself holds the choices the caller
 * later reads. Nothing else is kept in the adapter.
 */
package com.lorvafen.azb.lease.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.lease.beans.LeaseCheckoutInfo;

import java.util.ArrayList;

/**
 * Arrears lines of a checkout: charge, period and amount, with a 免除 (waive) tick per line kept
 * in the charge's isSelected, which LeaseUnpaidListActy sends as free and leaves out of the total.
 */
public class LeaseUnpaidAdapter extends RecyclerView.Adapter<LeaseUnpaidAdapter.LeaseUnpaidHolder> {

    private Context context;
    /**
     * This is the caller's list, not a copy; the ticks are stored in its elements.
     */
    private ArrayList<LeaseCheckoutInfo.LeaseCharge> unpaid;

    public LeaseUnpaidAdapter(Context context, ArrayList<LeaseCheckoutInfo.LeaseCharge> unpaid) {
        this.context = context;
        this.unpaid = unpaid;
    }

    @NonNull
    @Override
    public LeaseUnpaidHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lease_unpaid_item_view, parent, false);
        return new LeaseUnpaidHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final LeaseUnpaidHolder holder, int position) {
        LeaseCheckoutInfo.LeaseCharge charge = unpaid.get(position);
        holder.charge_name.setText(charge.charge_name);
        holder.period.setText(TextUtils.isEmpty(charge.period_start) ? ""
                : charge.period_start + "-" + charge.period_end);
        holder.money.setText("" + charge.money);
        // The icon follows isSelected on every bind, so a recycled row always shows its own
        // charge's state.
        holder.select_iv.setImageResource(charge.isSelected ? R.mipmap.xiaoqu_selected : R.mipmap.xiaoqu_unselected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so after rows move the tap still flips the
                // charge that was actually tapped.
                int pos = holder.getAdapterPosition();
                unpaid.get(pos).isSelected = !unpaid.get(pos).isSelected;
                // Only the tapped row is redrawn; no other row shows this state.
                notifyItemChanged(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return unpaid == null ? 0 : unpaid.size();
    }

    public class LeaseUnpaidHolder extends RecyclerView.ViewHolder {
        TextView charge_name;
        TextView period;
        TextView money;
        ImageView select_iv;

        public LeaseUnpaidHolder(View itemView) {
            super(itemView);
            charge_name = itemView.findViewById(R.id.charge_name);
            period = itemView.findViewById(R.id.period);
            money = itemView.findViewById(R.id.money);
            select_iv = itemView.findViewById(R.id.select_iv);
        }
    }
}
