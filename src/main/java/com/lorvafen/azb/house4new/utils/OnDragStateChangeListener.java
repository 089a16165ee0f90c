/*
 * Lets a view holder react when a drag or swipe on it starts and ends.
 */
package com.lorvafen.azb.house4new.utils;

public interface OnDragStateChangeListener {
    void onItemSelected();

    void onItemClear();
}
