/*
 * Renders one selectable filter option as a text row in a RecyclerView list. The bound FilterModel
 * supplies the label, and its selected flag picks the text color. Taps are forwarded to the
 * callback given at construction.
 */
package com.lorvafen.azb.kn.sales.hoder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.kn.sales.model.FilterModel;
import com.sum.lib.rvadapter.RecyclerDataHolder;
import com.sum.lib.rvadapter.RecyclerViewHolder;
import com.sum.lib.rvadapter.listener.RecycleViewCallBack;

public class SingleFilterDataHolder extends RecyclerDataHolder<FilterModel> {

    /**
     * Optional; when null, taps on the row are ignored.
     */
    private RecycleViewCallBack<FilterModel> listener;

    public SingleFilterDataHolder(FilterModel data, RecycleViewCallBack<FilterModel> listener) {
        super(data);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(int position, RecyclerView.ViewHolder holder, FilterModel model) {
        TextView tvName = holder.itemView.findViewById(R.id.tv_filter_name);
        tvName.setText(model.value);
        // Selection only changes the text color, which is looked up through the TextView's own
        // context on each bind.
        if (model.isSelected) {
            tvName.setTextColor(ContextCompat.getColor(tvName.getContext(), R.color.color_title_bar));
        } else {
            tvName.setTextColor(ContextCompat.getColor(tvName.getContext(), R.color.color_333333));
        }
        // The lambda captures this bind's position and model, so the callback receives the values
        // from the row's latest bind. Each rebind replaces the listener.
        tvName.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, model);
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sale_vh_item_single_filter;
    }
}
