/*
 * Shows search results of two kinds in one list, with a section title above the first row of each
 * run that shares a search_type. onBindViewHolder picks the row text and title label from
 * search_type. It then compares the row with the one above to decide whether the title shows. Taps
 * on the content report the position to the single OnLeaseSearchClickListener.
 */
package com.lorvafen.azb.lease.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.lease.beans.LeaseSearch;

import java.util.ArrayList;

public class LeaseSearchAdapter extends RecyclerView.Adapter<LeaseSearchAdapter
        .LeaseSearchHolder> {

    private Context context;
    private ArrayList<LeaseSearch> datas;

    private OnLeaseSearchClickListener listener;

    public void setOnLeaseSearchClickListener(OnLeaseSearchClickListener listener) {
        this.listener = listener;
    }


    public LeaseSearchAdapter(Context context, ArrayList<LeaseSearch> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public LeaseSearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.house_search_item_view, parent,
                false);
        return new LeaseSearchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeaseSearchHolder holder, int position) {
        LeaseSearch ls = datas.get(position);
        String name = "";
        // Only "renter" rows show rentername. Any other search_type uses housedetail, with "-" and
        // roomname added when roomname is not empty.
        if ("renter".equals(ls.search_type)) {
            name = "租客";
            holder.content.setText(ls.rentername);
        } else {
            name = "房源";
            holder.content.setText(ls.housedetail + (TextUtils.isEmpty(ls.roomname) ?
                    "" :
                    "-" + ls.roomname));
        }
        // A title appears wherever the type differs from the row above. Types [renter, renter,
        // house, renter] show titles at positions 0, 2 and 3, so the list must be grouped by type
        // to get one title per kind.
        if (position == 0) {
            holder.title_ll.setVisibility(View.VISIBLE);
            holder.title_tv.setText(name);
        } else {
            if (!ls.search_type.equals(datas.get(position - 1).search_type)) {
                holder.title_ll.setVisibility(View.VISIBLE);
                holder.title_tv.setText(name);
            } else {
                // Hiding the title explicitly matters because a recycled holder may still show one
                // from its last bind.
                holder.title_ll.setVisibility(View.GONE);
            }
        }
        // The position is kept in the tag and read back when the content is tapped.
        holder.content.setTag(position);
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                if (listener != null) {
                    listener.onLeaseSearch(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind runs for it.
        return datas == null ? 0 : datas.size();
    }

    public interface OnLeaseSearchClickListener {
        public void onLeaseSearch(int pos);
    }

    public class LeaseSearchHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_ll)
        LinearLayout title_ll;
        @BindView(R.id.title_tv)
        TextView title_tv;
        @BindView(R.id.content)
        TextView content;

        public LeaseSearchHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
