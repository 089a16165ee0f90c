/*
 * Drives RecyclerView drag-and-drop and swipe for an ItemTouchHelper, passing results to the
 * OnMoveSwipeListener given at construction. getMovementFlags decides per item whether and how it
 * may move. onMove and onSwiped forward adapter positions to the listener. onSelectedChanged and
 * clearView tell a view holder that implements OnDragStateChangeListener when a gesture on it
 * starts and ends.
 */
package com.lorvafen.azb.house4new.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private OnMoveSwipeListener mAdapter;

    public MyItemTouchHelperCallback(OnMoveSwipeListener adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // An item may move only when the listener allows dragging and the holder doesn't veto it;
        // a holder that itself implements OnMoveSwipeListener and returns false from canDrag is
        // locked. Grids get drag in all four directions and no swipe, and other layout managers
        // get vertical drag plus horizontal swipe. Locked items fall through to flags 0, 0.
        if (mAdapter.canDrag() && !(viewHolder instanceof OnMoveSwipeListener && !((OnMoveSwipeListener) viewHolder).canDrag()))
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            } else {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
        return makeMovementFlags(0, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // A move across different view types is refused, so an item only trades places with one of
        // the same type. Otherwise the move is reported as accepted whatever onItemMove returns.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state, drag or swipe, marks the holder selected. On return to idle the
        // helper passes a null holder, which the instanceof checks also skip.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof OnDragStateChangeListener) {
                ((OnDragStateChangeListener) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs once the gesture and its settle animation end; super restores the default view
        // state before the holder's onItemClear is called.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof OnDragStateChangeListener) {
            ((OnDragStateChangeListener) viewHolder).onItemClear();
        }
    }
}
