/*
 * Shows one call record (a SalePhoneInfo) as a list row and offers two actions on it.
 * onBindViewHolder hands the record to the inner ViewHolder, whose setData fills the name, phone,
 * time and state texts, colors the state badge by phone_state, and decides whether the record link
 * is shown. The click handlers are attached once when the holder is created. They read whatever
 * mData the latest setData stored, so a recycled row acts on its current record.
 */
package com.lorvafen.azb.kn.sales.hoder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.kn.sales.TenantsPhoneCallBackActivity;
import com.lorvafen.azb.net.bean.SalePhoneInfo;
import com.blankj.utilcode.util.PhoneUtils;
import com.sum.lib.rvadapter.RecyclerDataHolder;
import com.sum.lib.rvadapter.RecyclerViewHolder;

public class TenPhoneDataHolder extends RecyclerDataHolder<SalePhoneInfo> {
    public TenPhoneDataHolder(SalePhoneInfo data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(int position, RecyclerView.ViewHolder holder, SalePhoneInfo data) {
        ViewHolder vh = (ViewHolder) holder;
        vh.setData(data);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sale_vh_item_ten_phone_call;
    }

    class ViewHolder extends RecyclerViewHolder {
        @BindView(R.id.tv_house_name)
        public TextView tv_house_name;
        @BindView(R.id.tv_house_phone)
        public TextView tv_house_phone;
        @BindView(R.id.tv_house_time)
        public TextView tv_house_time;
        @BindView(R.id.tv_house_state)
        public TextView tv_house_state;
        @BindView(R.id.tv_record)
        public TextView tv_record;

        /**
         * Record shown by this row; null until the first setData. Both click handlers do nothing
         * while it is null.
         */
        SalePhoneInfo mData;

        public ViewHolder(View v) {
            super(v);
            // Binding must come before the listeners below, since they are attached to the bound
            // fields.
            ButterKnife.bind(this, v);
            // Opens the callback screen for the current record, using the context held by
            // RecyclerViewHolder.
            tv_record.setOnClickListener(view -> {
                if (mData == null) {
                    return;
                }
                TenantsPhoneCallBackActivity.Companion.open(mContext, mData);
            });
            tv_house_phone.setOnClickListener(view -> {
                if (mData == null) {
                    return;
                }
                // Dials the short_phone value, the same number displayed in tv_house_phone.
                PhoneUtils.dial(mData.getShort_phone());
            });
        }

        public void setData(SalePhoneInfo saleEntrustInfo) {
            this.mData = saleEntrustInfo;
            // On a null record the previous row's texts stay on screen; only mData is cleared,
            // which disables both clicks.
            if (mData == null) {
                return;
            }
            tv_house_name.setText(mData.getH_detail_info());
            tv_house_phone.setText(mData.getShort_phone());
            tv_house_time.setText(mData.getCall_time());
            tv_house_state.setText(mData.getTextPhoneState());
            String phoneState = mData.getPhone_state();
            // States "3", "2" and "1" each get their own rounded background and text color. Any
            // other value gets white text on a transparent background.
            if (phoneState.equals("3")) {
                tv_house_state.setBackgroundResource(R.drawable.sale_item_bg_corner_eeeeee);
                tv_house_state.setTextColor(Color.parseColor("#9F9F9F"));
            } else if (phoneState.equals("2")) {
                tv_house_state.setBackgroundResource(R.drawable.sale_item_bg_corner_e7faff);
                tv_house_state.setTextColor(Color.parseColor("#31ACD5"));
            } else if (phoneState.equals("1")) {
                tv_house_state.setBackgroundResource(R.drawable.sale_item_bg_corner_fff0f4);
                tv_house_state.setTextColor(Color.parseColor("#FF668C"));
            } else {
                tv_house_state.setTextColor(Color.parseColor("#ffffff"));
                tv_house_state.setBackgroundResource(R.color.transparent);
            }
            // The record link appears only when all three conditions hold: the user has call
            // permission, the state is "1", and no callback time is recorded. For example, state
            // "1" with an empty callback_time shows it, while the same state with a callback_time
            // set hides it.
            if (mData.hasCallPermission) {
                if (phoneState.equals("1") && TextUtils.isEmpty(mData.getCallback_time())) {
                    tv_record.setVisibility(View.VISIBLE);
                } else {
                    tv_record.setVisibility(View.GONE);
                }
            } else {
                tv_record.setVisibility(View.GONE);
            }
        }
    }
}
