// Small working replacement for the rvadapter library's RecycleViewCallBack (com.sum.lib.rvadapter is not served):
// what a row reports when it is tapped (its position and its data).
package com.sum.lib.rvadapter.listener;

public interface RecycleViewCallBack<T> {
    void onItemClick(int position, T data);
}
