/*
 * Displays Config entries, one row per entry showing its fieldName, styled from each entry's
 * checked flag alone. Changing the selection therefore means updating those flags and calling
 * notifyDataSetChanged.
 */
package com.lorvafen.azb.house.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.http.beans.Config;

import java.util.ArrayList;

/**
 * Rows of HouseFieldWithIdSelectPop: each Config by fieldName, the checked one coloured and ticked.
 */
public class HouseFieldWithIdAdapter extends BaseAdapter {
    private ArrayList<Config> items;
    private Context context;

    public HouseFieldWithIdAdapter(Context context, ArrayList<Config> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only swaps the list reference; the caller signals the change.
     */
    public void setData(ArrayList<Config> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView are only asked for positions below this
        // count, so they never see a null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder keeps the two child views on the row's tag when it is first inflated, so a
        // recycled row skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.house_field_with_id_item_view, null);
            holder.field_name = (TextView) convertView.findViewById(R.id.field_name);
            holder.select_iv = (ImageView) convertView.findViewById(R.id.select_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Config config = items.get(position);
        holder.field_name.setText(config.fieldName);
        // Both branches set colour and tick visibility, because a recycled row may still show the
        // previous row's checked state.
        if (config.checked) {
            holder.field_name.setTextColor(Color.parseColor("#00A1E9"));
            holder.select_iv.setVisibility(View.VISIBLE);
        } else {
            holder.field_name.setTextColor(Color.parseColor("#333333"));
            holder.select_iv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Not static, so each holder keeps a reference to its adapter; its fields are set only in
     * getView.
     */
    public class ViewHolder {
        TextView field_name;
        ImageView select_iv;
    }
}
