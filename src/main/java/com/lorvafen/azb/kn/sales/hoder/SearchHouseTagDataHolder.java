/*
 * Shows one SaleHouseSearch as a tag row labelled with its xiaoqu name. The background is white
 * when the item's selected flag is set and transparent otherwise. Taps are forwarded to the
 * callback with the bound position and item.
 */
package com.lorvafen.azb.kn.sales.hoder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.net.bean.SaleHouseSearch;
import com.sum.lib.rvadapter.RecyclerDataHolder;
import com.sum.lib.rvadapter.RecyclerViewHolder;
import com.sum.lib.rvadapter.listener.RecycleViewCallBack;

public class SearchHouseTagDataHolder extends RecyclerDataHolder<SaleHouseSearch> {

    private RecycleViewCallBack<SaleHouseSearch> callBack;

    public SearchHouseTagDataHolder(SaleHouseSearch data, RecycleViewCallBack<SaleHouseSearch> callBack) {
        super(data);

        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(int position, RecyclerView.ViewHolder holder, final SaleHouseSearch data) {

        TextView tagTV = holder.itemView.findViewById(R.id.tv_house_name);
        tagTV.setText(data.getXiaoqu_name());

        // Selection is read from the item on every bind, so whoever handles the click must update
        // selected and rebind for the change to show.
        if (data.selected) {
            tagTV.setBackgroundColor(Color.WHITE);

        } else {
            tagTV.setBackgroundColor(Color.TRANSPARENT);
        }

        // The position captured here is the one at bind time, so the callback gets a stale index
        // if rows move without a rebind.
        tagTV.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onItemClick(position, data);
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sale_vh_item_search_house_tag;
    }
}
