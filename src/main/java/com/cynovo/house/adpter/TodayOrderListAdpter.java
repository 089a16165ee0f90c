/*
 * Supplies list rows for today's orders, reading each row from a caller-owned list of
 * TodayOrderListBean.Data. getView inflates item_activity_today only when no view is recycled,
 * caches a ButterKnife-bound ViewHolder in the view's tag, then fills the status badge from the
 * order status code and the amount, name, phone and sales-name texts from the bean. The todayType
 * string given to the constructor picks which amount and label a row shows, and it is fixed for
 * the adapter's lifetime.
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
import com.cynovo.house.bean.TodayOrderListBean;
import com.cynovo.house.utils.IntUtils;

import java.util.List;

public class TodayOrderListAdpter extends BaseAdapter {
    /**
     * Held by reference, not copied, so getCount, getItem and getView read whatever the caller's
     * list holds at the time of each call.
     */
    private List<TodayOrderListBean.Data> mList;
    private Context context;
    /**
     * Compared against two fixed strings in getView; any other value leaves money_type, money,
     * phone and manager_name unset.
     */
    String todayType;

    public TodayOrderListAdpter(Context context, List<TodayOrderListBean.Data> alist, String todayType) {
        this.mList = alist;
        this.context = context;
        this.todayType = todayType;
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
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        TodayOrderListBean.Data data = mList.get(position);
        if (convertView == null) {
            // A new row stores its holder as the tag so that a recycled convertView reuses it
            // without repeating the id lookups.
            convertView = View.inflate(context, R.layout.item_activity_today, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The status code picks the label and one of three styles: codes 1, 2, 5, 10, 11 and 12
        // use #31acd5 on shape_zc, codes 3, 4 and 6 use #ff668c on shape_yc, and codes 7, 8, 9, 88
        // and -1 use #7996da on shape_done. Codes 3 and 4 share one label, and a code outside
        // these cases sets nothing on state.
        int paystatus = Integer.valueOf(data.getOrderstatus());
        switch (paystatus) {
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
            case -1:
                holder.state.setText("禁止通过");
                holder.state.setTextColor(Color.parseColor("#7996da"));
                holder.state.setBackgroundResource(R.drawable.shape_done);
                break;
        }
        // The renter name is set in every mode, before todayType is checked.
        holder.tv_name.setText(data.getRentername());
        // In this mode the amount comes from getTotalloan; for example, if IntUtils.getInt returns
        // 1500, the row shows ￥1500.
        if (todayType.equals("今日收款")) {
            holder.money_type.setText("收款总额");
            holder.money.setText("￥" + IntUtils.getInt(data.getTotalloan()));
            holder.phone.setText(data.getMobile());
            holder.manager_name.setText(data.getSalesname());
        } else if (todayType.equals("今日通过")) {
            holder.money_type.setText("分期总额");
            holder.money.setText("￥" + IntUtils.getInt(data.getTotalrental()));
            holder.phone.setText(data.getMobile());
            holder.manager_name.setText(data.getSalesname());
        }
        return convertView;
    }

    /**
     * Holds the six row views; the fields are package-private because the generated binding class
     * assigns them directly.
     */
    static
    public class ViewHolder {
        @BindView(R.id.money_type)
        TextView money_type;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.tv_state)
        TextView state;
        @BindView(R.id.manager_name)
        TextView manager_name;

        public ViewHolder(View view) {
            // Fills every @BindView field through the generated binding, and fails here if the row
            // layout lacks any of the ids.
            ButterKnife.bind(this, view);
        }
    }
}
