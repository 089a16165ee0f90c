/*
 * Shows a list of order records in a ListView, one item_home_money row per record. getView reuses
 * a recycled row's tagged ViewHolder, or inflates and binds a new one. It then styles a status
 * badge from the record's numeric order status and fills the renter name, amount and time. type is
 * set once in the constructor and chooses only the captions of the amount and time columns. The
 * list is held by reference and read on each call.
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
import com.cynovo.house.bean.GetOrderListBean;
import com.cynovo.house.utils.IntUtils;
import com.cynovo.house.utils.TimeUtils;

import java.util.List;

public class GetOrderListAdpter extends BaseAdapter {

    private List<GetOrderListBean.Data> mList;
    private Context context;
    /**
     * Only 1 to 4 are handled in getView. 1 and 2 use a collection-total caption with a collection
     * or review time, and 3 and 4 use a refund-total caption with a refund or clearance time.
     */
    int type;

    public GetOrderListAdpter(Context context, List<GetOrderListBean.Data> list,int type) {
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
        // The position doubles as the row ID, so IDs are not stable across reordering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetOrderListBean.Data mBean = mList.get(position);
        ViewHolder holder;
        // A fresh row is inflated and its holder stored as the tag. Later reuse reads the holder
        // back instead of finding the views again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_money, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The status string is parsed with Integer.valueOf, so a null or non-numeric value throws
        // and the row is not built. Each case sets the label, text color and background together.
        // Blue #31acd5 always pairs with shape_zc, pink #ff668c with shape_yc, and #7996da with
        // shape_done. For example, status "6" gives the overdue label in pink on shape_yc.
        switch (Integer.valueOf(mBean.getOrderstatus())) {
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
            // Statuses 3 and 4 produce the same label and style.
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
            case 88://清退
                holder.state.setText("清退");
                holder.state.setTextColor(Color.parseColor("#7996da"));
                holder.state.setBackgroundResource(R.drawable.shape_done);
                break;
            case -1://禁止通过
                holder.state.setText("禁止通过");
                holder.state.setTextColor(Color.parseColor("#7996da"));
                holder.state.setBackgroundResource(R.drawable.shape_done);
                break;
        }
        // The renter name is set for every type. Only the caption pair below depends on type.
        holder.name.setText(mBean.getRentername());
        // The four type branches differ only in captions. The amount is always "￥" followed by
        // IntUtils.getInt of the money value, and the date is TimeUtils.TimeUtils of the time
        // value.
        if(type == 1){
            holder.money_title.setText("收款总额");
            holder.time_title.setText("收款时间");
            holder.count.setText("￥" + IntUtils.getInt(mBean.getMoney()));
            holder.date.setText(TimeUtils.TimeUtils(mBean.getTime()));
        }
        if(type == 2){
            holder.money_title.setText("收款总额");
            holder.time_title.setText("审核时间");
            holder.count.setText("￥" + IntUtils.getInt(mBean.getMoney()));
            holder.date.setText(TimeUtils.TimeUtils(mBean.getTime()));
        }
        if(type == 3){
            holder.money_title.setText("退款总额");
            holder.time_title.setText("退款时间");
            holder.count.setText("￥" + IntUtils.getInt(mBean.getMoney()));
            holder.date.setText(TimeUtils.TimeUtils(mBean.getTime()));
        }
        if(type == 4){
            holder.money_title.setText("退款总额");
            holder.time_title.setText("清退时间");
            holder.count.setText("￥" + IntUtils.getInt(mBean.getMoney()));
            holder.date.setText(TimeUtils.TimeUtils(mBean.getTime()));
        }


        // The same view is returned whether it was reused or newly inflated, so the ListView keeps
        // recycling it.
        return convertView;
    }

    /**
     * Fields are matched to IDs by the annotations: count is tv_count and state is tv_state.
     */
    public static class ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.tv_count)
        TextView count;
        @BindView(R.id.tv_state)
        TextView state;
        @BindView(R.id.money_title)
        TextView money_title;
        @BindView(R.id.time_title)
        TextView time_title;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
