/*
 * Receives item moves and dismissals by adapter position, and says whether dragging is allowed.
 */
package com.lorvafen.azb.house4new.utils;

public interface OnMoveSwipeListener {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
    boolean canDrag();
}
