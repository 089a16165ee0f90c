/*
 * RecyclerView adapter that shows house-bean exchange records, one row per
 * AizuBean.ExchangeRecord. onCreateViewHolder inflates a row, and the holder binds its TextViews
 * through Butter Knife. onBindViewHolder then fills them from the record at that position and
 * styles the type label according to flag_str. setData swaps the whole list and redraws every row.
 */
package com.lorvafen.azb.housebean.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.net.bean.AizuBean;

import java.util.ArrayList;

public class HouseBeanExchangeRecordAdapter extends RecyclerView.Adapter<HouseBeanExchangeRecordAdapter.HouseBeanExchangeRecordHolder> {

    private Context context;

    private ArrayList<AizuBean.ExchangeRecord> records;

    public HouseBeanExchangeRecordAdapter(Context context, ArrayList<AizuBean.ExchangeRecord> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Stores the given list reference rather than a copy, so later changes to that list appear
     * only after the next notify call.
     */
    public void setData(ArrayList<AizuBean.ExchangeRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HouseBeanExchangeRecordHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.house_bean_exchange_record_item_view, viewGroup, false);
        return new HouseBeanExchangeRecordHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseBeanExchangeRecordHolder holder, int position) {
        AizuBean.ExchangeRecord record = records.get(position);
        holder.name.setText(record.title);
        holder.time.setText(record.add_time);
        holder.left.setText("交易后余额" + record.com_nums);
        holder.type.setText(record.flag_str);
        // The plain count is written first. The matching branch below overwrites it with a leading
        // plus sign, so a nums of 30 shows as +30.
        holder.num.setText(record.nums + "");
        // Only an exact match with this literal takes the green style; any other flag_str,
        // including null, falls to the pink style below.
        if("获取".equals(record.flag_str)){
            holder.type.setTextColor(Color.parseColor("#53AB17"));
            holder.type.setBackgroundResource(R.drawable.lease_renting);

            holder.num.setText("+" + record.nums);
        }else{
            holder.type.setTextColor(Color.parseColor("#FF668C"));
            holder.type.setBackgroundResource(R.drawable.lease_dq);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built before data arrives shows no rows.
        return this.records == null ? 0 : this.records.size();
    }

    public class HouseBeanExchangeRecordHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.left)
        TextView left;

        public HouseBeanExchangeRecordHolder(View itemView) {
            super(itemView);
            // Binding in the constructor gives every holder its five views before onBindViewHolder
            // first reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
