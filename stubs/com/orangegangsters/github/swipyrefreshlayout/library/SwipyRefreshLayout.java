// Small working replacement for the swipy library's SwipyRefreshLayout (com.orangegangsters:swipy is not served):
// the support library's SwipeRefreshLayout for the pull down from the top, plus a drag up at the end of the content
// for the bottom (load more); the listener is told which edge was pulled.
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Reports the inherited SwipeRefreshLayout pull-down as TOP, while dispatchTouchEvent watches each
 * gesture for an upward drag of over 64 dp once the content cannot scroll further down, then
 * starts the spinner and reports BOTTOM at most once per gesture. The direction gates both: BOTTOM
 * disables the inherited touch and nested-scroll handling, TOP disables the bottom check.
 */
public class SwipyRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    private SwipyRefreshLayoutDirection mDirection = SwipyRefreshLayoutDirection.TOP;
    private OnRefreshListener mListener;
    private final float mBottomDistance;
    private float mDownY;
    private boolean mBottomFired;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBottomDistance = 64 * context.getResources().getDisplayMetrics().density;
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh(SwipyRefreshLayoutDirection.TOP);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public SwipyRefreshLayoutDirection getDirection() {
        return mDirection;
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        mDirection = direction;
    }

    private boolean fromTop() {
        return mDirection != SwipyRefreshLayoutDirection.BOTTOM;
    }

    private boolean fromBottom() {
        return mDirection != SwipyRefreshLayoutDirection.TOP;
    }

    /** The content view (SwipeRefreshLayout's own spinner is an ImageView child). */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ImageView)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (fromBottom() && isEnabled()) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = ev.getY();
                    mBottomFired = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    View content = getContent();
                    if (!mBottomFired && !isRefreshing() && content != null && !content.canScrollVertically(1)
                            && mDownY - ev.getY() > mBottomDistance) {
                        mBottomFired = true;
                        setRefreshing(true);
                        if (mListener != null) {
                            mListener.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return fromTop() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return fromTop() && super.onTouchEvent(ev);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return fromTop() && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }
}
