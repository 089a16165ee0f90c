/*
 * Shows one SaleLookHouseInfo as a list row with house details, phone, planned time and two status
 * badges, and opens a details screen when the row is tapped. The inner ViewHolder binds the views
 * once, then setData stores the item and paints the text and badge styles. The click listener
 * reads the stored item, so it always opens whatever item was bound last.
 */
package com.lorvafen.azb.kn.sales.hoder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.kn.sales.LookHouseDetailsActivity;
import com.lorvafen.azb.net.bean.SaleLookHouseInfo;
import com.sum.lib.rvadapter.RecyclerDataHolder;
import com.sum.lib.rvadapter.RecyclerViewHolder;

public class LookHouseDataHolder extends RecyclerDataHolder<SaleLookHouseInfo> {

    public LookHouseDataHolder(SaleLookHouseInfo data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(int position, RecyclerView.ViewHolder holder, SaleLookHouseInfo data) {
        ((ViewHolder) holder).setData(data);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sale_vh_item_look_house;
    }

    class ViewHolder extends RecyclerViewHolder {

        @BindView(R.id.tv_house_name)
        public TextView tv_house_name;
        @BindView(R.id.tv_house_phone)
        public TextView tv_house_phone;

        @BindView(R.id.tv_house_time)
        public TextView tv_house_time;
        @BindView(R.id.tv_house_state1)
        public TextView tv_house_state1;
        @BindView(R.id.tv_house_state2)
        public TextView tv_house_state2;


        SaleLookHouseInfo mData;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A row bound with null data ignores taps; otherwise the full item is handed to the
            // details screen.
            itemView.setOnClickListener(v -> {
                if (mData == null) return;
                LookHouseDetailsActivity.Companion.open(mContext, mData);
            });
        }


        public void setData(SaleLookHouseInfo data) {
            this.mData = data;
            if (data == null) {
                return;
            }

            tv_house_name.setText(data.getH_detail_info());
            tv_house_phone.setText(data.getTelephone());
            // The prefix is concatenated directly, so a null date shows as the text "null".
            tv_house_time.setText("预约时间：" + data.getPlan_look_date());

            //预约状态
            tv_house_state2.setText(data.getTextAppointmentState());
            // getAppointment_state must not be null, or equals throws. "0" and "3" share one
            // drawable and text color, while "1" and "2" each have their own. Any other value
            // keeps the badge style from the holder's previous bind.
            String appointmentState = data.getAppointment_state();
            if (appointmentState.equals("0")) {
                tv_house_state2.setBackgroundResource(R.drawable.sale_item_bg_corner_ecf2ff);
                tv_house_state2.setTextColor(Color.parseColor("#7996DA"));
            } else if (appointmentState.equals("1")) {
                tv_house_state2.setBackgroundResource(R.drawable.sale_item_bg_corner_e7faff);
                tv_house_state2.setTextColor(Color.parseColor("#31ACD5"));
            } else if (appointmentState.equals("2")) {
                tv_house_state2.setBackgroundResource(R.drawable.sale_item_bg_corner_fff0f4);
                tv_house_state2.setTextColor(Color.parseColor("#FF668C"));
            } else if (appointmentState.equals("3")) {
                tv_house_state2.setBackgroundResource(R.drawable.sale_item_bg_corner_ecf2ff);
                tv_house_state2.setTextColor(Color.parseColor("#7996DA"));
            }

            //带看状态
            tv_house_state1.setText(data.getTextLookState());
            // getLook_state must not be null. "1" and "2" get their own styles, and every other
            // value, including "0", falls to the else branch, which uses the same drawable and
            // color as appointment states 0 and 3.
            String lookState = data.getLook_state();
            if (lookState.equals("1")) {
                tv_house_state1.setBackgroundResource(R.drawable.sale_item_bg_corner_e7faff);
                tv_house_state1.setTextColor(Color.parseColor("#31ACD5"));
            } else if (lookState.equals("2")) {
                tv_house_state1.setBackgroundResource(R.drawable.sale_item_bg_corner_fff0f4);
                tv_house_state1.setTextColor(Color.parseColor("#FF668C"));
            } else {
                tv_house_state1.setBackgroundResource(R.drawable.sale_item_bg_corner_ecf2ff);
                tv_house_state1.setTextColor(Color.parseColor("#7996DA"));
            }

        }
    }
}
