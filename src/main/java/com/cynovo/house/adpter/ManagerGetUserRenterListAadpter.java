/*
 * Lists renter orders for a manager view, turning each item of the given list into one row built
 * from the item_money_detail layout. getView reuses rows through a ViewHolder stored in the row's
 * tag and fills in name, real name, phone, total rent and address. It also sets a status label
 * whose text color and background depend on the numeric order status. Unlike the renter list
 * adapter, these rows have no edit control and no listener.
 */
package com.cynovo.house.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.cynovo.house.bean.GetUserRenterListBean;
import com.cynovo.house.utils.IntUtils;

import java.util.List;

public class ManagerGetUserRenterListAadpter extends BaseAdapter {

    /**
     * Kept by reference and read on every call, so it must be non-null; the adapter never changes
     * it.
     */
    private List<GetUserRenterListBean.Data> mList;

    private Context context;

    public ManagerGetUserRenterListAadpter(Context context, List<GetUserRenterListBean.Data> mList) {

        this.mList = mList;
        this.context = context;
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
        // Ids are just positions and shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetUserRenterListBean.Data data = mList.get(position);
        ViewHolder holder = null;
        // A row is inflated and bound only when no recycled row is offered. Otherwise the holder
        // saved in the tag is reused, which avoids repeated view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_money_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(data.getRentername());
        // A non-numeric status string makes Integer.valueOf throw. Statuses fall into three
        // styles: -1, 7, 8, 9 and 88 use shape_done; 1, 2, 5, 10, 11 and 12 use shape_zc; 3, 4 and
        // 6 use shape_yc, each group with its own text color. Any other value matches no case and
        // leaves the state view as it was.
        int orderstatus = Integer.valueOf(data.getOrderstatus());
        switch (orderstatus) {
            case -1:
                holder.state.setText("禁止通过");
                holder.state.setTextColor(Color.parseColor("#7996da"));
                holder.state.setBackgroundResource(R.drawable.shape_done);
                break;
            case 1:
                holder.state.setText("待审核");
                holder.state.setTextColor(Color.parseColor("#31acd5"));
                holder.state.setBackgroundResource(R.drawable.shape_zc);
                break;
            case 2:
                holder.state.setText("审核通过");
                holder.state.setTextColor(Color.parseColor("#31acd5"));
                holder.state.setBackgroundResource(R.drawable.shape_zc);
                break;
            case 3:
                holder.state.setText("驳回修改");
                holder.state.setTextColor(Color.parseColor("#ff668c"));
                holder.state.setBackgroundResource(R.drawable.shape_yc);
                break;
            // Status 4 shows the same label and style as status 3.
            case 4:
                holder.state.setText("驳回修改");
                holder.state.setTextColor(Color.parseColor("#ff668c"));
                holder.state.setBackgroundResource(R.drawable.shape_yc);
                break;
            case 5:
                holder.state.setText("正常还款");
                holder.state.setTextColor(Color.parseColor("#31acd5"));
                holder.state.setBackgroundResource(R.drawable.shape_zc);
                break;
            case 6:
                holder.state.setText("逾期");
                holder.state.setTextColor(Color.parseColor("#ff668c"));
                holder.state.setBackgroundResource(R.drawable.shape_yc);
                break;
            case 7:
                holder.state.setText("违约");
                holder.state.setTextColor(Color.parseColor("#7996da"));
                holder.state.setBackgroundResource(R.drawable.shape_done);
                break;
            case 8:
                holder.state.setText("提前结清");
                holder.state.setTextColor(Color.parseColor("#7996da"));
                holder.state.setBackgroundResource(R.drawable.shape_done);
                break;
            case 9:
                holder.state.setText("违约结清");
                holder.state.setTextColor(Color.parseColor("#7996da"));
                holder.state.setBackgroundResource(R.drawable.shape_done);
                break;
            case 10:
                holder.state.setText("还款完成");
                holder.state.setTextColor(Color.parseColor("#31acd5"));
                holder.state.setBackgroundResource(R.drawable.shape_zc);
                break;
            case 11:
                holder.state.setText("租客未扫码");
                holder.state.setTextColor(Color.parseColor("#31acd5"));
                holder.state.setBackgroundResource(R.drawable.shape_zc);
                break;
            case 12:
                holder.state.setText("租客申请中");
                holder.state.setTextColor(Color.parseColor("#31acd5"));
                holder.state.setBackgroundResource(R.drawable.shape_zc);
                break;
            case 88:
                holder.state.setText("清退");
                holder.state.setTextColor(Color.parseColor("#7996da"));
                holder.state.setBackgroundResource(R.drawable.shape_done);
                break;
        }
        // The count view carries the item's real name, not a number.
        holder.count.setText(data.getTruename());
        // Adding "" makes the number a String; an int passed to setText would be read as a string
        // resource id.
        holder.date.setText(IntUtils.getInt(data.getTotalrental()) + "");
        holder.phone.setText(data.getMobile());
        holder.address.setText(data.h_info);
        return convertView;
    }

    /**
     * Holds the row's child views. ButterKnife.bind fills them through the generated binding
     * class, which needs these ids to exist in item_money_detail.
     */
    public static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_state)
        TextView state;
        @BindView(R.id.tv_count)
        TextView count;
        @BindView(R.id.tv_phone)
        TextView phone;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.address)
        TextView address;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
