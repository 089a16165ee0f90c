/*
 * Lists the jump-menu labels as plain text rows and reports taps by position. The position indexes
 * the same menus list the caller passed in, so the caller can map it back to its own group.
 */
package com.lorvafen.azb.lease.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvafen.azb.R;

import java.util.ArrayList;

/**
 * The jump menu of the bill plan: one row per group key; a tap reports its position.
 */
public class LeasePlanFilterAdapter extends RecyclerView.Adapter<LeasePlanFilterAdapter.LeasePlanFilterHolder> {

    private Context context;
    private ArrayList<String> menus;
    /**
     * Optional; while it is unset, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public LeasePlanFilterAdapter(Context context, ArrayList<String> menus) {
        this.context = context;
        this.menus = menus;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public LeasePlanFilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lease_plan_filter_item_view, parent, false);
        return new LeasePlanFilterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final LeasePlanFilterHolder holder, int position) {
        holder.name.setText(menus.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the row is tapped, not when it is bound, so it
                    // matches the menus index even after rows have moved.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty menu rather than failing.
        return menus == null ? 0 : menus.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class LeasePlanFilterHolder extends RecyclerView.ViewHolder {
        TextView name;

        public LeasePlanFilterHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
