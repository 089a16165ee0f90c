/*
 * Shows renter repayments as rows in a RecyclerView and reports which row was tapped.
 * onCreateViewHolder inflates one row layout and lets the holder bind its views. onBindViewHolder
 * copies the name, amount, time, mobile and repayment type from the matching list entry into those
 * views. A click on the row's root reads the position stored on it and passes it to the listener,
 * if one is set.
 */
package com.lorvafen.azb.main4new.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.main4new.beans.RenterPay;
import com.cynovo.house.utils.IntUtils;
import com.cynovo.house.utils.TimeUtils;

import java.util.ArrayList;

public class RenterPayAdapter extends RecyclerView.Adapter<RenterPayAdapter.RenterPayHolder> {
    /**
     * The caller's list itself is kept, not a copy, so changes made to it show up on the next
     * bind.
     */
    private ArrayList<RenterPay.RenterPayInner> pays;
    private Context context;
    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public RenterPayAdapter(Context context, ArrayList<RenterPay.RenterPayInner> pays) {
        this.context = context;
        this.pays = pays;
    }

    @NonNull
    @Override
    public RenterPayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself; parent is
        // still passed so the row's layout params come from it.
        View u = LayoutInflater.from(context).inflate(R.layout.item_activity_today_pay, parent, false);
        return new RenterPayHolder(u);
    }

    @Override
    public void onBindViewHolder(@NonNull RenterPayHolder holder, int position) {

        RenterPay.RenterPayInner pay = pays.get(position);
        holder.state.setVisibility(View.GONE);
        holder.name.setText(pay.rentername);
        holder.count.setText("￥"+ IntUtils.getInt(pay.repaymoney));
        holder.date.setText(TimeUtils.TimeUtilsVeryDetail(pay.repaytime));
        holder.count_title.setText("还款总额");
        holder.date_title.setText("还款时间");
        holder.phone.setText(pay.mobile);
        // Both branches set visibility because holders are reused: a row without repaytype must
        // hide a view that an earlier row may have shown.
        if (!TextUtils.isEmpty(pay.repaytype)){
            holder.paytype.setVisibility(View.VISIBLE);
            holder.paytype.setText(pay.repaytype);
        } else {
            holder.paytype.setVisibility(View.GONE);
        }
        // The position is stored as the root's tag on each bind, so a reused holder reports its
        // current position, not the one it was first bound to.
        holder.root.setTag(position);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int)v.getTag();
                // The listener is read at click time, so one set after binding still receives
                // clicks; with none set, the tap is ignored.
                if (null != onItemClickListener){
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return pays == null ? 0 : pays.size();
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public class RenterPayHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.name)
        TextView name;//姓名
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
        @BindView(R.id.phone)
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
        @BindView(R.id.tenant_info)
        TextView tenant_info;
        @BindView(R.id.root)
        LinearLayout root;
        public RenterPayHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
