/*
 * Shows a list of Config entries as text items that toggle on click in a RecyclerView. Each bind
 * styles an item from its checked flag. A click flips that flag in the list held by the adapter,
 * rebinds only that row, and then reports the position to the optional OnConfigClickListener.
 */
package com.lorvafen.azb.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.http.beans.Config;

import java.util.ArrayList;

public class LayoutConfigAdapter extends RecyclerView.Adapter<LayoutConfigAdapter.ConfigHolder> {
    /**
     * The caller's own list, not a copy, so each toggle writes its checked flag where the caller
     * can see it.
     */
    private ArrayList<Config> items;
    private Context context;

    public LayoutConfigAdapter(Context context, ArrayList<Config> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ConfigHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_config_item_view, parent, false);
        return new ConfigHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ConfigHolder holder, final int position) {
        holder.config_text.setText(items.get(position).fieldName);
        // Checked rows get the selected drawable with white text and others the unselected
        // drawable with grey text, so the rebind after a toggle restyles the row.
        if (items.get(position).checked) {
            holder.config_text.setBackgroundResource(R.drawable.layout_config_bt_selected);
            holder.config_text.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.config_text.setBackgroundResource(R.drawable.layout_config_bt_unselected);
            holder.config_text.setTextColor(Color.parseColor("#666666"));
        }
        // The position is stored on the view so the click handler acts on the row this holder was
        // last bound to.
        holder.config_text.setTag(position);
        holder.config_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                items.get(position).checked = !items.get(position).checked;
                // The rebind after the flip is what updates the look, and the listener runs
                // afterwards, so it sees the new checked value.
                LayoutConfigAdapter.this.notifyItemChanged(position);
                if(listener != null){
                    listener.onItemClick(position);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    private OnConfigClickListener listener;

    public void setOnConfigClickListener(OnConfigClickListener listener) {
        this.listener = listener;
    }

    public interface OnConfigClickListener {
        void onItemClick(int position);
    }

    public class ConfigHolder extends RecyclerView.ViewHolder {
        TextView config_text;

        public ConfigHolder(View itemView) {
            super(itemView);
            config_text = (TextView) itemView.findViewById(R.id.config_text);
        }
    }
}
