/*
 * Lists salesperson records in a ListView using item_fragment_manager rows. getView reuses a
 * recycled row's tagged ViewHolder or inflates a new one. It then shows or hides the paiming block
 * by type and writes a rank label, a fixed head icon, and the name, mobile and order count.
 * Tapping the count opens ManagerActivity with the record's userid as the "userid" extra. The list
 * and context are kept from construction and read on each call.
 */
package com.cynovo.house.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.cynovo.house.activity.ManagerActivity;
import com.cynovo.house.bean.GetSalesListBean;

import java.util.List;

public class GetSalesListAdpter extends BaseAdapter {
    private List<GetSalesListBean.Data> mList;
    private Context context;
    /**
     * 1 hides the paiming block, and any other value shows it.
     */
    private int type;
    public GetSalesListAdpter(Context context, List<GetSalesListBean.Data> list,int type) {
        this.mList = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GetSalesListBean.Data mBean = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_fragment_manager, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches so that a recycled row never keeps the state of its
        // previous record.
        if(type == 1){
            holder.frameLayout.setVisibility(View.GONE);
        } else {
            holder.frameLayout.setVisibility(View.VISIBLE);
        }

        holder.number.setVisibility(View.VISIBLE);
        // The rank is offset by four from the zero-based position: position 0 shows "No.4", and
        // position 5 shows "No.9".
        holder.number.setText("No." + (position+1+3));
        holder.icon.setImageResource(R.mipmap.manager_head);
        holder.name.setText(mBean.getTruename());
        holder.phoneNumber.setText(mBean.getMobile());
        holder.count.setText(mBean.getOrdercount());
        // A new listener is set on every bind, replacing the one from the row's last record.
        // Because mBean is final and captured, a tap opens the user now shown and not one from an
        // earlier use of the row.
        holder.count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ManagerActivity.class).putExtra("userid", mBean.userid));
            }
        });

        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.paiming)
        LinearLayout frameLayout;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.iv_icon)
        ImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.phoneNumber)
        TextView phoneNumber;
        @BindView(R.id.tv_count)
        TextView count;
        /**
         * Binding happens in the constructor, so every holder has its views set before getView
         * reads them.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
