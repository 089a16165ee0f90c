// Small working replacement for the rvadapter library's RecyclerDataHolder (com.sum.lib.rvadapter is not served):
// one row of a RecyclerAdapter: its data, its layout, and how it makes and binds its view holder.
package com.sum.lib.rvadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerDataHolder<T> {

    private final T mData;

    public RecyclerDataHolder(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    /** Rows of one holder class with different types get separate view holders. */
    public int getType() {
        return 0;
    }

    public abstract int getItemViewLayoutId();

    /** itemView is the inflated getItemViewLayoutId(); viewType is getType(). */
    public abstract RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType);

    public abstract void onBindViewHolder(int position, RecyclerView.ViewHolder holder, T data);
}
