/*
 * Shows a checkout's refund charges with one editable deduction field per row. Typed text is
 * written straight back into the LeaseCharge the row currently shows, so the caller reads the
 * deductions from its own list without asking the adapter. Each holder keeps a reference to its
 * charge, and its single text watcher writes to whichever charge the holder holds at that moment.
 */
package com.lorvafen.azb.lease.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.lease.beans.LeaseCheckoutInfo;

import java.util.ArrayList;

/**
 * Refund lines of a checkout: charge, period and amount, with the deduction typed per line kept
 * in the charge's cut (empty means 0), which LeaseReturnListActy subtracts on save.
 */
public class LeaseReturnAdapter extends RecyclerView.Adapter<LeaseReturnAdapter.LeaseReturnHolder> {

    private Context context;
    /**
     * This is the caller's list, not a copy, so the watcher's edits to cut are visible to whoever
     * passed it in.
     */
    private ArrayList<LeaseCheckoutInfo.LeaseCharge> ret;

    public LeaseReturnAdapter(Context context, ArrayList<LeaseCheckoutInfo.LeaseCharge> ret) {
        this.context = context;
        this.ret = ret;
    }

    @NonNull
    @Override
    public LeaseReturnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lease_return_item_view, parent, false);
        return new LeaseReturnHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeaseReturnHolder holder, int position) {
        // The charge must be set before the field's text is set below. Setting the text fires the
        // watcher, and if the holder still pointed at the previous charge, the new row's text
        // would overwrite that old charge's cut.
        holder.charge = ret.get(position);
        holder.charge_name.setText(holder.charge.charge_name);
        holder.period.setText(TextUtils.isEmpty(holder.charge.period_start) ? ""
                : holder.charge.period_start + "-" + holder.charge.period_end);
        holder.money.setText("" + holder.charge.money);
        // A cut of 0 shows as an empty field, and an empty field parses back to 0, so rebinding
        // keeps the value.
        holder.cut.setText(holder.charge.cut == 0 ? "" : "" + holder.charge.cut);
    }

    @Override
    public int getItemCount() {
        return ret == null ? 0 : ret.size();
    }

    public class LeaseReturnHolder extends RecyclerView.ViewHolder {
        TextView charge_name;
        TextView period;
        TextView money;
        EditText cut;
        /**
         * The charge the watcher writes to. It is replaced on every bind, so a recycled row never
         * edits the charge it showed before.
         */
        LeaseCheckoutInfo.LeaseCharge charge;

        public LeaseReturnHolder(View itemView) {
            super(itemView);
            charge_name = itemView.findViewById(R.id.charge_name);
            period = itemView.findViewById(R.id.period);
            money = itemView.findViewById(R.id.money);
            cut = itemView.findViewById(R.id.cut);
            cut.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Skips text changes made before the first bind, when no charge is attached
                    // yet.
                    if (charge == null) {
                        return;
                    }
                    try {
                        // For example, "12.5" stores 12.5f and an empty field stores 0.
                        charge.cut = TextUtils.isEmpty(s) ? 0f : Float.parseFloat(s.toString());
                    } catch (NumberFormatException e) {
                        // Text that is not a number, such as "." or "-" while the user is still
                        // typing, counts as 0 until it becomes one.
                        charge.cut = 0f;
                    }
                }
            });
        }
    }
}
