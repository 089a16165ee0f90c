/*
 * Lists renter fees, each shown as a name with a selection image, and lets the user toggle the
 * selection in place. A tap changes the RenterFee object in the list directly, so any code holding
 * the same list sees the new selected value. canEdit decides whether taps do anything.
 */
package com.lorvafen.azb.lease.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.lease.beans.RenterFee;

import java.util.List;

public class LeaseRenterFeeAdapter extends RecyclerView.Adapter<LeaseRenterFeeAdapter
        .LeaseRenterFeeHolder> {

    private Context context;
    private List<RenterFee> datas;
    /**
     * Starts as editable. The click listener reads this field at tap time, so a change applies to
     * the next tap without a rebind.
     */
    private boolean canEdit = true;

    public LeaseRenterFeeAdapter(Context context, List<RenterFee> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setDatas(List<RenterFee> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public LeaseRenterFeeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lease_renter_fee_item_view,
                parent, false);
        return new LeaseRenterFeeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeaseRenterFeeHolder holder, int position) {
        holder.fee_name.setText(datas.get(position).name);
        // Both branches set the image, so a recycled row never keeps the state from its previous
        // bind.
        if (datas.get(position).selected) {
            holder.select_iv.setImageResource(R.mipmap.xiaoqu_selected);
        } else {
            holder.select_iv.setImageResource(R.mipmap.xiaoqu_unselected);
        }
        // The position is kept in the tag and read back on tap, which picks the RenterFee to flip.
        holder.select_iv.setTag(position);
        holder.select_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canEdit) {
                    int pos = (Integer) v.getTag();
                    RenterFee ro = datas.get(pos);
                    ro.selected = !ro.selected;
                    // Only the tapped row is rebound, and it redraws its image from the flipped
                    // flag.
                    notifyItemChanged(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    public class LeaseRenterFeeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fee_name)
        TextView fee_name;
        @BindView(R.id.select_iv)
        ImageView select_iv;

        public LeaseRenterFeeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
