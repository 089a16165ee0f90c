/*
 * Shows a list of leases as cards with no header row. onCreateViewHolder inflates a card, and the
 * holder binds its views and records the status label's default look. onBindViewHolder then fills
 * the texts, the status style and the e_contract_iv icon from the Lease at that position. Clicks
 * reach the single OnItemClickListener through a tag that holds the row position. setData replaces
 * the list that the constructor was given.
 */
package com.lorvafen.azb.lease.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.lease.beans.Lease;
import com.lorvafen.azb.lease.beans.LeaseWrapper;
import com.lorvafen.azb.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class LeaseListNoHeadAdapter extends RecyclerView.Adapter<LeaseListNoHeadAdapter.LeaseListBodyHolder> {
    /**
     * Receives the adapter position that was stored on the clicked card at its last bind.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private ArrayList<Lease> leases = new ArrayList<>();
    private LeaseWrapper leaseWrapper;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private Context context;

    private OnItemClickListener onItemClickListener;

    public LeaseListNoHeadAdapter(Context context, LeaseWrapper leaseWrapper, ArrayList<Lease>
            leases) {
        this.context = context;
        this.leaseWrapper = leaseWrapper;
        this.leases = leases;
    }

    /**
     * The list is always replaced, but the wrapper only when isRefresh is true. No notify call is
     * made here, so the rows on screen change only when the caller notifies the adapter.
     */
    public void setData(LeaseWrapper leaseWrapper, ArrayList<Lease> leases, boolean isRefresh) {
        if (isRefresh) {
            this.leaseWrapper = leaseWrapper;
        }
        this.leases = leases;
    }

    @NonNull
    @Override
    public LeaseListBodyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lease_list_item_view,
                parent, false);
        return new LeaseListBodyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeaseListBodyHolder holder, int position) {
        Lease lease = leases.get(position);
        // The tag is rewritten on every bind, so a recycled card always reports the position it
        // currently shows.
        holder.root.setTag(position);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while no listener is set.
                if (onItemClickListener != null) {
                    int pos = (Integer) v.getTag();
                    onItemClickListener.onItemClick(pos);
                }
            }
        });
        // Only sign_type "1" shows the icon. Any other value, null included, hides it, which also
        // clears a visible icon left over from a recycled row.
        if ("1".equals(lease.sign_type)) {
            holder.e_contract_iv.setVisibility(View.VISIBLE);
        } else {
            holder.e_contract_iv.setVisibility(View.GONE);
        }
        // Codes 3, 4 and 8 share one style. Any other code, null included, falls through to the
        // default branch.
        if ("1".equals(lease.ct_status)) {
            holder.sign_status.setBackgroundResource(R.drawable.lease_dqr);
            holder.sign_status.setTextColor(Color.parseColor("#31ACD5"));
        } else if ("2".equals(lease.ct_status)) {
            holder.sign_status.setBackgroundResource(R.drawable.lease_renting);
            holder.sign_status.setTextColor(Color.parseColor("#53AB17"));
        } else if ("3".equals(lease.ct_status)) {
            holder.sign_status.setBackgroundResource(R.drawable.lease_dq);
            holder.sign_status.setTextColor(Color.parseColor("#FF3466"));
        } else if ("4".equals(lease.ct_status)) {
            holder.sign_status.setBackgroundResource(R.drawable.lease_dq);
            holder.sign_status.setTextColor(Color.parseColor("#FF3466"));
        } else if ("5".equals(lease.ct_status)) {
            holder.sign_status.setBackgroundResource(R.drawable.lease_tf);
            holder.sign_status.setTextColor(Color.parseColor("#999999"));
        } else if ("8".equals(lease.ct_status)) {
            holder.sign_status.setBackgroundResource(R.drawable.lease_dq);
            holder.sign_status.setTextColor(Color.parseColor("#FF3466"));
        } else {
            // Restores the background and text colors captured in the holder constructor, so a
            // recycled card does not keep the style of an earlier status.
            holder.sign_status.setBackgroundDrawable(holder.defaultStatusBackground);
            holder.sign_status.setTextColor(holder.defaultStatusColors);
        }
        holder.sign_status.setText(lease.ct_status_ch);
        // With housedetail "A" and roomname "2" the text is "A-2". A null or empty roomname gives
        // just "A".
        holder.house_info.setText(lease.housedetail + (TextUtils.isEmpty(lease.roomname) ? "" : "-" + lease.roomname));
        // Appending "000" turns a bound such as "12" into "12000" before Utils.dateFormat sees it.
        // The two formatted bounds are joined with a dash after a fixed label.
        holder.date.setText("租期：" + Utils.dateFormat(lease.periodstart + "000") + "-" + Utils
                .dateFormat(lease.periodend + "000"));
        holder.renter.setText("承租人：" + lease.rentername);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached for it.
        return leases == null ? 0 : leases.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class LeaseListBodyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root)
        CardView root;
        @BindView(R.id.house_info)
        TextView house_info;
        @BindView(R.id.sign_status)
        TextView sign_status;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.renter)
        TextView renter;
        @BindView(R.id.e_contract_iv)
        ImageView e_contract_iv;
        Drawable defaultStatusBackground;
        ColorStateList defaultStatusColors;

        public LeaseListBodyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // These are read right after binding and before any bind restyles the label, so they
            // hold the layout's own values.
            defaultStatusBackground = sign_status.getBackground();
            defaultStatusColors = sign_status.getTextColors();
        }
    }
}
