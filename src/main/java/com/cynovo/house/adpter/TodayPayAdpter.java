/*
 * Supplies list rows for order entries, reading each row from a caller-owned list of
 * TodayOrderListBean.Data and inflating item_activity_today_pay rows whose views sit in a
 * ButterKnife-bound ViewHolder stored in each view's tag. getView styles the status badge from the
 * order status code, then lets todayType choose how the remaining views are filled: an empty
 * todayType gives the repayment amount and time, two fixed strings repurpose the name, phone and
 * date views for totals, and any other value sets only the phone. The pay-type view is shown or
 * hidden last, for every row.
 */
package com.cynovo.house.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.cynovo.house.bean.TodayOrderListBean;
import com.cynovo.house.utils.IntUtils;
import com.cynovo.house.utils.TimeUtils;

import java.util.List;

public class TodayPayAdpter extends BaseAdapter {
    /**
     * Held by reference, so getCount, getItem and getView always read the caller's current list.
     */
    private List<TodayOrderListBean.Data> mList;
    private Context context;
    /**
     * May be null or empty, because getView tests it with TextUtils.isEmpty before calling equals.
     */
    String todayType;

    public TodayPayAdpter(Context context, List<TodayOrderListBean.Data> alist, String todayType) {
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
            convertView = View.inflate(context, R.layout.item_activity_today_pay, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Same mapping as the order list adapter: codes 1, 2, 5, 10, 11 and 12 use #31acd5 on
        // shape_zc, codes 3, 4 and 6 use #ff668c on shape_yc, and codes 7, 8, 9, 88 and -1 use
        // #7996da on shape_done; other codes set nothing on state.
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

        // Set first for every row; the two fixed todayType modes below overwrite it with a label.
        holder.name.setText(data.getRentername());
        // TextUtils.isEmpty covers null as well as the empty string, so the equals calls below
        // never run on null; only this branch fills count, count_title and the repayment time.
        if (TextUtils.isEmpty(todayType)) {
            holder.count.setText("￥" + IntUtils.getInt(data.getRepaymoney()));
            holder.date.setText(TimeUtils.TimeUtilsVeryDetail(data.getRepaytime()));
            holder.count_title.setText("还款总额");
            holder.date_title.setText("还款时间");
            holder.phone.setText(data.getMobile());
        } else if (todayType.equals("今日收款")) {
            holder.name.setText("收款总额");
            holder.phone.setText(""+IntUtils.getInt(data.getTotalloan()));
            holder.date_title.setText(data.getRentername());
            holder.date.setText(data.getMobile());
            holder.manager_name.setText(data.getSalesname());
        } else if (todayType.equals("今日通过")) {
            holder.name.setText("分期总额");
            holder.phone.setText(""+IntUtils.getInt(data.getTotalrental()));
            holder.date_title.setText(data.getRentername());
            holder.date.setText(data.getMobile());
            holder.manager_name.setText(data.getSalesname());
        } else {
            holder.phone.setText(data.getMobile());
        }

        // paytype is shown only when this row has a pay type, and hidden otherwise.
        if (!TextUtils.isEmpty(data.getRepaytype())) {
            holder.paytype.setVisibility(View.VISIBLE);
            holder.paytype.setText(data.getRepaytype());
        } else {
            // GONE rather than INVISIBLE, so the hidden view takes no room; the VISIBLE branch is
            // needed because a recycled row may arrive with the view hidden.
            holder.paytype.setVisibility(View.GONE);
        }
        return convertView;
    }

    static
    public class ViewHolder {
        @BindView(R.id.tenant_info)
        TextView tenant_info;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_state)
        TextView state;
        @BindView(R.id.count_title)
        TextView count_title;
        @BindView(R.id.tv_count)
        TextView count;
        @BindView(R.id.date_title)
        TextView date_title;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.textPhone)
        TextView phone;
        @BindView(R.id.tv_paytype)
        TextView paytype;
        @BindView(R.id.yuan)
        TextView yuan;
        @BindView(R.id.manager_name)
        TextView manager_name;
        @BindView(R.id.first_line)
        LinearLayout first_line;
        @BindView(R.id.second_iv)
        ImageView second_iv;

        public ViewHolder(View view) {
            // Throws if the row layout lacks any bound id or holds one of another type.
            ButterKnife.bind(this, view);
        }
    }
}
