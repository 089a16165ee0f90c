/*
 * Feeds a RecyclerView with one header row of lease counts from a LeaseWrapper followed by one
 * card per Lease, so adapter position 0 is always the header and position n shows leases[n - 1].
 * getItemViewType picks the type from the position, onCreateViewHolder inflates the matching
 * holder and onBindViewHolder casts the holder back by the same rule. Each card maps its sign and
 * contract status codes to icons, backgrounds and colours, and card taps reach an optional
 * listener as adapter positions.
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

public class LeaseListAdapter extends RecyclerView.Adapter<LeaseListAdapter.LeaseListHolder> {

    private Context context;
    /**
     * The initial empty list is replaced by the constructor argument, which may be null;
     * getItemCount then still reports the header row.
     */
    private ArrayList<Lease> leases = new ArrayList<>();
    private LeaseWrapper leaseWrapper;
    private OnItemClickListener onItemClickListener;

    /**
     * View type codes returned by getItemViewType: HEAD for position 0, BODY for every other
     * position.
     */
    private static final int HEAD = 1;
    private static final int BODY = 2;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Both references are kept as given and read on each bind, so changes made through them show
     * on the next refresh.
     */
    public LeaseListAdapter(Context context, LeaseWrapper leaseWrapper, ArrayList<Lease> leases) {
        this.context = context;
        this.leaseWrapper = leaseWrapper;
        this.leases = leases;
    }

    /**
     * With flag false only the lease list is replaced and the header keeps its current
     * LeaseWrapper. Nothing is notified here, so the caller must refresh the RecyclerView for the
     * change to show.
     */
    public void setData(LeaseWrapper leaseWrapper, ArrayList<Lease> leases, boolean flag) {
        if (flag) {
            this.leaseWrapper = leaseWrapper;
        }
        this.leases = leases;
    }

    @NonNull
    @Override
    public LeaseListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than HEAD gets the card layout, which matches getItemViewType
        // returning only HEAD or BODY.
        if (HEAD == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.lease_list_head_view, parent, false);
            return new LeaseListHeadHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.lease_list_item_view, parent, false);
            return new LeaseListBodyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LeaseListHolder holder, int position) {
        if (getItemViewType(position) == HEAD) {
            // With a null wrapper the header fields are left untouched, keeping whatever text the
            // layout or an earlier bind put there.
            if (leaseWrapper != null) {
                ((LeaseListHeadHolder) holder).totle_label.setText("共搜索到" + leaseWrapper.total_num + "份租约");
                ((LeaseListHeadHolder) holder).all.setText(leaseWrapper.total_num + "份");
                // The signed and due counts go through Utils.textSpanColor with the count and a
                // fixed colour each, while the total and paper counts are set as plain text.
                Utils.textSpanColor(((LeaseListHeadHolder) holder).e_contract_num, leaseWrapper.sign_num + "份", leaseWrapper.sign_num, Color.parseColor("#3399FF"));
                Utils.textSpanColor(((LeaseListHeadHolder) holder).dq_num, leaseWrapper.due_num + "份", leaseWrapper.due_num, Color.parseColor("#FF9B19"));
                ((LeaseListHeadHolder) holder).paper_num.setText(leaseWrapper.paper_num + "份");
            }
        } else {
            // Subtract one for the header row: position 1 shows leases[0].
            Lease lease = leases.get(position - 1);

            ((LeaseListBodyHolder) holder).root.setTag(position);
            ((LeaseListBodyHolder) holder).root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reported value is the adapter position, header included, so tapping the
                    // first lease gives 1 and a listener that indexes leases must subtract one.
                    if (onItemClickListener!=null){
                        int pos = (int) v.getTag();
                        onItemClickListener.onItemClick(pos);
                    }
                }
            });
            // Only sign_type "1" shows the two icons; within it sign_status "1" to "4" choose the
            // status image, and any other code hides that image while e_contract_iv stays visible.
            // Every branch sets both visibilities, so a recycled card never keeps an earlier row's
            // state.
            if ("1".equals(lease.sign_type)) {
                ((LeaseListBodyHolder) holder).e_contract_iv.setVisibility(View.VISIBLE);
                ((LeaseListBodyHolder) holder).sign_status_iv.setVisibility(View.VISIBLE);
                if ("1".equals(lease.sign_status)) {
                    ((LeaseListBodyHolder) holder).sign_status_iv.setImageResource(R.mipmap.sign_status1);
                } else if ("2".equals(lease.sign_status)) {
                    ((LeaseListBodyHolder) holder).sign_status_iv.setImageResource(R.mipmap.sign_status2);
                } else if ("3".equals(lease.sign_status)) {
                    ((LeaseListBodyHolder) holder).sign_status_iv.setImageResource(R.mipmap.sign_status3);
                } else if ("4".equals(lease.sign_status)) {
                    ((LeaseListBodyHolder) holder).sign_status_iv.setImageResource(R.mipmap.sign_status4);
                }else{
                    ((LeaseListBodyHolder) holder).sign_status_iv.setVisibility(View.GONE);
                }
            } else {
                ((LeaseListBodyHolder) holder).e_contract_iv.setVisibility(View.GONE);
                ((LeaseListBodyHolder) holder).sign_status_iv.setVisibility(View.GONE);
            }

            // Status "1" and "9" share one look, "3", "4" and "8" share another, and "5" and "6"
            // share a third. Codes not listed get the layout's default background and colour.
            if ("1".equals(lease.ct_status) || "9".equals(lease.ct_status)) {
                ((LeaseListBodyHolder) holder).sign_status.setBackgroundResource(R.drawable.lease_dqr);
                ((LeaseListBodyHolder) holder).sign_status.setTextColor(Color.parseColor("#31ACD5"));
            } else if ("2".equals(lease.ct_status)) {
                ((LeaseListBodyHolder) holder).sign_status.setBackgroundResource(R.drawable.lease_renting);
                ((LeaseListBodyHolder) holder).sign_status.setTextColor(Color.parseColor("#53AB17"));
            } else if ("3".equals(lease.ct_status)) {
                ((LeaseListBodyHolder) holder).sign_status.setBackgroundResource(R.drawable.lease_dq);
                ((LeaseListBodyHolder) holder).sign_status.setTextColor(Color.parseColor("#FF3466"));
            }else if ("4".equals(lease.ct_status)) {
                ((LeaseListBodyHolder) holder).sign_status.setBackgroundResource(R.drawable.lease_dq);
                ((LeaseListBodyHolder) holder).sign_status.setTextColor(Color.parseColor("#FF3466"));
            } else if ("5".equals(lease.ct_status) || "6".equals(lease.ct_status)) {
                ((LeaseListBodyHolder) holder).sign_status.setBackgroundResource(R.drawable.lease_tf);
                ((LeaseListBodyHolder) holder).sign_status.setTextColor(Color.parseColor("#999999"));
            } else if ("8".equals(lease.ct_status)) {
                ((LeaseListBodyHolder) holder).sign_status.setBackgroundResource(R.drawable.lease_dq);
                ((LeaseListBodyHolder) holder).sign_status.setTextColor(Color.parseColor("#FF3466"));
            } else {
                ((LeaseListBodyHolder) holder).sign_status.setBackground(((LeaseListBodyHolder) holder).defaultStatusBackground);
                ((LeaseListBodyHolder) holder).sign_status.setTextColor(((LeaseListBodyHolder) holder).defaultStatusColors);
            }
            ((LeaseListBodyHolder) holder).sign_status.setText(lease.ct_status_ch);
            ((LeaseListBodyHolder) holder).house_info.setText(lease.housedetail + (TextUtils.isEmpty(lease.roomname) ? "" : "-" + lease.roomname));
            ((LeaseListBodyHolder) holder).date.setText("租期：" + Utils.dateFormat(lease.periodstart + "000") + "-" + Utils.dateFormat(lease.periodend + "000"));
            ((LeaseListBodyHolder) holder).renter.setText("承租人：" + lease.rentername);
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the lease count, and 1 when leases is null, so the header shows
        // even with no results.
        return leases != null ? leases.size() + 1 : 1;
    }

    public class LeaseListHolder extends RecyclerView.ViewHolder {

        public LeaseListHolder(View itemView) {
            super(itemView);
        }
    }

    public class LeaseListHeadHolder extends LeaseListHolder {
        @BindView(R.id.all)
        TextView all;
        @BindView(R.id.e_contract_num)
        TextView e_contract_num;
        @BindView(R.id.dq_num)
        TextView dq_num;
        @BindView(R.id.paper_num)
        TextView paper_num;
        @BindView(R.id.totle_label)
        TextView totle_label;

        public LeaseListHeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class LeaseListBodyHolder extends LeaseListHolder {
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
        @BindView(R.id.sign_status_iv)
        ImageView sign_status_iv;
        /**
         * Captured once in the constructor, before any bind changes sign_status, so the fallback
         * branch for unlisted ct_status codes can restore the layout's own look on a recycled
         * card.
         */
        Drawable defaultStatusBackground;
        ColorStateList defaultStatusColors;

        public LeaseListBodyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultStatusBackground = sign_status.getBackground();
            defaultStatusColors = sign_status.getTextColors();
        }
    }

    /**
     * The listener is optional; with none set, card taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Receives the adapter position of a tapped card, which is one above its index in leases.
     */
    public interface OnItemClickListener{
        void onItemClick(int pos);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, even when leases is empty or null.
        return position == 0 ? HEAD : BODY;
    }
}
