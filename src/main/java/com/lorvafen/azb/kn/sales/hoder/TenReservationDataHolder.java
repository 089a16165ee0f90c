/*
 * Displays one tenant reservation (SaleTenReserveInfo) as a list row and opens its detail screen
 * on tap. The data holder passes each bound record to the inner ViewHolder's setData, which stores
 * it in mData and fills the house, user, signing-date and status texts. The status badge's text,
 * background and color all come from the record itself.
 */
package com.lorvafen.azb.kn.sales.hoder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.kn.sales.TenantsReservationDetailsActivity;
import com.lorvafen.azb.net.bean.SaleTenReserveInfo;
import com.sum.lib.rvadapter.RecyclerDataHolder;
import com.sum.lib.rvadapter.RecyclerViewHolder;

public class TenReservationDataHolder extends RecyclerDataHolder<SaleTenReserveInfo> {
    public TenReservationDataHolder(SaleTenReserveInfo data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(int position, RecyclerView.ViewHolder holder, SaleTenReserveInfo data) {
        ViewHolder vh = (ViewHolder) holder;
        vh.setData(data);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sale_vh_item_ten_reservation;
    }

    class ViewHolder extends RecyclerViewHolder {
        @BindView(R.id.tv_house_name)
        public TextView tv_house_name;
        @BindView(R.id.tv_house_user)
        public TextView tv_house_user;
        @BindView(R.id.tv_house_time)
        public TextView tv_house_time;
        @BindView(R.id.tv_house_state1)
        public TextView tv_house_state1;

        SaleTenReserveInfo mData;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The whole row is clickable. The handler reads mData at tap time, so it follows
            // whichever record was bound last.
            v.setOnClickListener(view -> {
                if (mData == null) {
                    return;
                }
                TenantsReservationDetailsActivity.Companion.open(mContext, mData);
            });
        }

        public void setData(SaleTenReserveInfo data) {
            this.mData = data;
            // A null record leaves the old texts in place but stops the row from opening details.
            if (mData == null) {
                return;
            }
            tv_house_name.setText(mData.getH_detail_info());
            tv_house_user.setText(mData.getUname());
            // The fixed label prefix is joined with the raw r_sign_time value; no date formatting
            // happens here.
            tv_house_time.setText("预计签约日 " + mData.getR_sign_time());
            tv_house_state1.setText(mData.getTextRStatus());
            tv_house_state1.setBackgroundResource(mData.getTextRStatusBackgroundResource());
            tv_house_state1.setTextColor(mData.getTextRStatusTextColor());
        }
    }
}
