/*
 * Renders account transaction rows in a RecyclerView, grouping them under date headers and
 * reporting taps through an optional listener. The constructor fixes midnight of today and of
 * yesterday once. onBindViewHolder uses getDateDes to compare each row's seconds timestamp with
 * those two instants, labelling the header as today, yesterday or the weekday. A row shows its
 * header only when its trans_time_t differs from the previous row's, so rows sharing a header must
 * be adjacent.
 */
package com.lorvafen.azb.kn.self.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.kn.self.beans.Account;
import com.lorvafen.azb.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Description:账户明细
 */
public class AccountDetailAdapter extends RecyclerView.Adapter<AccountDetailAdapter.AccountHolder> {

    private Context context;
    /**
     * Read by position on every bind and sized by getItemCount, so it must not be null.
     */
    private ArrayList<Account> datas;
    // 获取今日时间 0时0分
    private Calendar today;
    // 获取昨日时间 0时0分
    private Calendar yesterday;

    /**
     * today and yesterday are truncated to default-zone midnight here and never refreshed, so the
     * labels stay relative to the day this adapter was created.
     */
    public AccountDetailAdapter(Context context, ArrayList<Account> datas) {
        this.context = context;
        this.datas = datas;

        today = Calendar.getInstance();

        yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);

        clearCalendar(today, Calendar.HOUR_OF_DAY, Calendar.MINUTE
                , Calendar.SECOND, Calendar.MILLISECOND);
        clearCalendar(yesterday, Calendar.HOUR_OF_DAY, Calendar.MINUTE
                , Calendar.SECOND, Calendar.MILLISECOND);
    }

    @NonNull
    @Override
    public AccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.account_detail_item_view, parent, false);
        return new AccountHolder(view);
    }

    /**
     * Sets each listed field to 0 in place; passing the four time-of-day fields moves the calendar
     * to the start of its day.
     */
    private static void clearCalendar(Calendar calendar, int... fields) {
        for (int field : fields) {
            calendar.set(field, 0);
        }
    }

    // date 为秒级时间戳；返回 1：今日，2：昨日，0：其他
    private int getDateDes(String date) {
        // Empty or null input skips parsing and yields 0. Appending "000" turns seconds into
        // milliseconds, e.g. "86400" becomes 86400000; a non-numeric string makes Long.parseLong
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(date)) {
            long todayMills = today.getTimeInMillis();
            long yesterMills = yesterday.getTimeInMillis();

            Calendar cardDate = Calendar.getInstance();
            cardDate.setTime(new Date(Long.parseLong(date + "000")));
            clearCalendar(cardDate, Calendar.HOUR_OF_DAY, Calendar.MINUTE
                    , Calendar.SECOND, Calendar.MILLISECOND);
            long milliseconds = cardDate.getTimeInMillis();
            if (todayMills == milliseconds) {
                return 1;
            } else if (yesterMills == milliseconds) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull AccountHolder holder, int position) {
        Account account = datas.get(position);
        // The first row always shows its header. Later rows show it only when trans_time_t differs
        // from the row above, so trans_time_t must be non-null after position 0.
        if (position == 0) {
            holder.title_ll.setVisibility(View.VISIBLE);
        } else {
            Account temp = datas.get(position - 1);
            if (account.trans_time_t.equals(temp.trans_time_t)) {
                holder.title_ll.setVisibility(View.GONE);
            } else {
                holder.title_ll.setVisibility(View.VISIBLE);
            }
        }
        // The label pairs trans_time with 今日 for today, 昨日 for yesterday, or otherwise trans_week.
        if (getDateDes(account.trans_time_t) == 1) {
            holder.date.setText(account.trans_time + "-" + "今日");
        } else if (getDateDes(account.trans_time_t) == 2) {
            holder.date.setText(account.trans_time + "-" + "昨日");
        } else {
            holder.date.setText(account.trans_time + "-" + account.trans_week);

        }

        // Blank totals print as "0" and others go through Utils.cutDecimal, giving text such as
        // 出账：0/进账：X.
        String out_money = "出账："
                + (TextUtils.isEmpty(account.out_money_all) ? "0"
                : Utils.cutDecimal(account.out_money_all));
        String in_money = "/进账：" + (TextUtils.isEmpty(account.in_money_all) ? "0"
                : Utils.cutDecimal(account.in_money_all));
        holder.in_out_money.setText(out_money + in_money);

        holder.money_name.setText(account.charge_name == null
                ? "--"
                : account.charge_name);

        String houseDetail = account.houseDetail == null ? "" : account.houseDetail;
        // Room and user parts get a "-" prefix only when present, so house "B1", room "301" and no
        // user give "B1-301".
        String roomname = TextUtils.isEmpty(account.roomname) ? "" : "-" + account.roomname;
        String username = TextUtils.isEmpty(account.username) ? "" : "-" + account.username;
        holder.detail_info.setText(houseDetail + roomname + username);
        // Bill type "2" shows left_money and a "-" amount in one color. Every other type,
        // including null, hides left_money and shows a "+" amount in another color.
        if ("2".equals(account.bill_type)) {
            holder.detail_money.setVisibility(View.VISIBLE);
            holder.detail_money.setText(Utils.cutDecimal(account.left_money));
            holder.money_value.setText("-" + Utils.cutDecimal(account.trans_money));
            holder.money_value.setTextColor(Color.parseColor("#02CCAD"));
        } else {
            holder.detail_money.setVisibility(View.GONE);
            holder.money_value.setText("+" + Utils.cutDecimal(account.trans_money));
            holder.money_value.setTextColor(Color.parseColor("#FF9B19"));
        }
        if (!TextUtils.isEmpty(account.status_ch)) {
            holder.tv_state.setText(account.status_ch);
            holder.tv_state.setVisibility(View.VISIBLE);
        } else {
            holder.tv_state.setVisibility(View.GONE);
        }

        // The position is stored as a tag at bind time and read back on click, so the listener
        // receives the position from the latest bind. With no listener set, the click does
        // nothing.
        holder.content.setTag(position);
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    int pos = (int) v.getTag();
                    onItemClickListener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Fields stay package-private so the generated AccountDetailAdapter$AccountHolder_ViewBinding
     * can assign them when ButterKnife.bind runs on itemView.
     */
    public class AccountHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_ll)
        LinearLayout title_ll;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.in_out_money)
        TextView in_out_money;
        @BindView(R.id.money_name)
        TextView money_name;
        @BindView(R.id.money_value)
        TextView money_value;
        @BindView(R.id.detail_info)
        TextView detail_info;
        @BindView(R.id.content)
        LinearLayout content;
        @BindView(R.id.detail_money)
        TextView detail_money;
        @BindView(R.id.tv_state)
        TextView tv_state;

        public AccountHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
