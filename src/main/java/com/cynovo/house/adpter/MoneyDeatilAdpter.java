/*
 * Shows company renter orders as list rows, one per item of the given list, using the
 * item_money_detail layout. getView recycles rows through a ViewHolder kept in the row's tag. It
 * sets a status label whose text, color and background come from the numeric order status, then
 * fills in name, real name, total rent, phone and address. The row content matches the manager
 * adapter's, but the items come from GetCompanyRenterListBean.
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
import com.cynovo.house.bean.GetCompanyRenterListBean;
import com.cynovo.house.utils.IntUtils;

import java.util.List;

public class MoneyDeatilAdpter extends BaseAdapter {

    /**
     * Held by reference and never copied or changed here; a null list would fail in getCount.
     */
    private List<GetCompanyRenterListBean.Data> mList;

    private Context context;

    public MoneyDeatilAdpter(Context context, List<GetCompanyRenterListBean.Data> mList) {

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
        // The position serves as the id, so an id names a slot, not a particular order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetCompanyRenterListBean.Data data = mList.get(position);
        ViewHolder holder = null;
        // With no row to recycle, one is inflated and its holder cached in the tag. A reused row
        // hands its holder back through getTag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_money_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Integer.valueOf throws on a non-numeric status. Each case sets all three of text, color
        // and background, so a recycled row shows the new status in full; a value with no case
        // leaves the state view unchanged.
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
            // Statuses 3 and 4 share one label and style.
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
            // Codes 11 and 12 share the style of codes 1, 2, 5 and 10.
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
            // Code 88 uses the same style as -1, 7, 8 and 9.
            case 88:
                holder.state.setText("清退");
                holder.state.setTextColor(Color.parseColor("#7996da"));
                holder.state.setBackgroundResource(R.drawable.shape_done);
                break;
        }
        holder.name.setText(data.getRentername());
        holder.count.setText(data.getTruename());
        // Appending "" turns the number into text; an int passed to setText would be taken as a
        // resource id.
        holder.date.setText(IntUtils.getInt(data.getTotalrental()) + "");
        holder.phone.setText(data.getMobile());
        holder.address.setText(data.h_info);
        return convertView;
    }

    /**
     * Caches the row's child views. The ids here must match both the generated binding class and
     * item_money_detail.
     */
    public static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_state)
        TextView state;
        @BindView(R.id.tv_count)
        TextView count;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.tv_phone)
        TextView phone;
        @BindView(R.id.address)
        TextView address;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
