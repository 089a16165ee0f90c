// Small working replacement for the rvadapter library's RecyclerAdapter (com.sum.lib.rvadapter is not served):
// a RecyclerView adapter over a list of RecyclerDataHolders; each holder inflates its own layout, makes its view
// holder and binds its data.
package com.sum.lib.rvadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter<T extends RecyclerDataHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> mDataHolders = new ArrayList<>();
    /** View type n is made by the holder class, type and layout of mTypeKeys[n], as mTypeHolders[n] makes it. */
    private final List<String> mTypeKeys = new ArrayList<>();
    private final List<T> mTypeHolders = new ArrayList<>();

    /** The rows, typed as setDataHolders takes them (so Kotlin sees one dataHolders property). */
    public List<?> getDataHolders() {
        return mDataHolders;
    }

    public List<T> getDataHoders() {
        return mDataHolders;
    }

    /** Replaces all rows (each a T); null leaves the list empty. */
    @SuppressWarnings("unchecked")
    public void setDataHolders(List<?> dataHolders) {
        mDataHolders.clear();
        if (dataHolders != null) {
            mDataHolders.addAll((List<T>) dataHolders);
        }
        notifyDataSetChanged();
    }

    /** Appends rows. */
    public void addDataHolder(List<T> dataHolders) {
        if (dataHolders == null || dataHolders.isEmpty()) {
            return;
        }
        int start = mDataHolders.size();
        mDataHolders.addAll(dataHolders);
        notifyItemRangeInserted(start, dataHolders.size());
    }

    public void removeDataHolder(int position) {
        mDataHolders.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mDataHolders.size();
    }

    @Override
    public int getItemViewType(int position) {
        T holder = mDataHolders.get(position);
        String key = holder.getClass().getName() + "/" + holder.getType() + "/" + holder.getItemViewLayoutId();
        int viewType = mTypeKeys.indexOf(key);
        if (viewType < 0) {
            viewType = mTypeKeys.size();
            mTypeKeys.add(key);
            mTypeHolders.add(holder);
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        T holder = mTypeHolders.get(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(holder.getItemViewLayoutId(), parent, false);
        return holder.onCreateViewHolder(itemView, holder.getType());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        T holder = mDataHolders.get(position);
        holder.onBindViewHolder(position, viewHolder, holder.getData());
    }
}
