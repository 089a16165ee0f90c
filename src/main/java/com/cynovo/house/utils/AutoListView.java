/*
 * Runs its own state from touch and scroll events: onTouchEvent tracks a downward drag that starts
 * with the top row visible and calls onRefresh on release past PULL_DISTANCE, and
 * onScrollStateChanged fires onLoad once scrolling stops with the footer in view. isRefreshing and
 * isLoading stay set until the owner calls onRefreshComplete and onLoadComplete, so the listeners
 * must call them when their request ends or no further refresh or load happens.
 */
package com.cynovo.house.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that reloads when pulled down at the top and loads the next page when scrolled to
 * the end. Row 0 is its header, so item positions run one past the data index. Pages hold
 * pageSize rows; a page that came back shorter (setResultSize) ends loading more.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * setResultSize compares the received row count with this value.
     */
    public static final int pageSize = 20;

    private static final int PULL_DISTANCE = 120;

    private TextView header;
    private TextView footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;

    private boolean isRefreshing;
    private boolean isLoading;
    private boolean loadEnable = true;
    /**
     * Set by setResultSize when the last page was short; while true, onLoad no longer fires.
     */
    private boolean isLoadFull;
    /**
     * Y of the touch where the pull began, or -1 when the drag is not counted as a pull.
     */
    private float startY = -1;
    private boolean releaseToRefresh;

    public AutoListView(Context context) {
        this(context, null);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        header = makeText(context, "下拉刷新");
        footer = makeText(context, "加载中...");
        // Header and footer are not selectable and carry no data, but they count in getCount,
        // which is why getAdapterCount subtracts them.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        // A later external setOnScrollListener call would replace this listener and stop paging.
        super.setOnScrollListener(this);
    }

    private TextView makeText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 20, 0, 20);
        tv.setText(text);
        return tv;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;
        // Hiding the footer alone does not stop loads; the loadEnable flag checked in
        // onScrollStateChanged does.
        footer.setVisibility(loadEnable ? View.VISIBLE : View.GONE);
    }

    public void onRefreshComplete() {
        isRefreshing = false;
        header.setText("下拉刷新");
    }

    public void onLoadComplete() {
        isLoading = false;
    }

    /**
     * Size of the page just received: a full page means more may follow.
     */
    public void setResultSize(int resultSize) {
        // Call after the adapter holds the new rows, since the empty check counts them. With
        // pageSize 20: 7 rows received marks the end, exactly 20 keeps loading on.
        if (resultSize == 0 && getAdapterCount() == 0) {
            isLoadFull = true;
            footer.setText("暂无数据");
        } else if (resultSize < pageSize) {
            isLoadFull = true;
            footer.setText("已加载全部");
        } else {
            isLoadFull = false;
            footer.setText("加载中...");
        }
    }

    private int getAdapterCount() {
        // getAdapter returns the wrapper that includes header and footer, so e.g. 22 entries minus
        // 1 header and 1 footer gives 20 data rows.
        return getAdapter() == null ? 0 : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that started mid-list can still become a pull once it reaches the top;
                // the distance is measured from that point.
                if (startY < 0 && getFirstVisiblePosition() == 0) {
                    startY = ev.getY();
                }
                if (startY >= 0 && !isRefreshing) {
                    // With startY 300 and the finger at 450 the drag is 150 > 120, so release
                    // refreshes; moving back to 400 (100) cancels it.
                    releaseToRefresh = ev.getY() - startY > PULL_DISTANCE;
                    header.setText(releaseToRefresh ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (releaseToRefresh && !isRefreshing) {
                    onRefresh();
                }
                releaseToRefresh = false;
                startY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Starts a reload as if the list had been pulled down.
     */
    public void onRefresh() {
        // Set before the listener runs, so pulls and loads are held off until onRefreshComplete.
        isRefreshing = true;
        header.setText("正在刷新...");
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The last visible position equals getCount() - 1 only when the footer is on screen;
        // isLoading is set before the callback so repeated idle events do not load twice.
        if (scrollState == SCROLL_STATE_IDLE && loadEnable && !isLoading && !isLoadFull && !isRefreshing
                && getLastVisiblePosition() == getCount() - 1 && getAdapterCount() > 0) {
            isLoading = true;
            if (onLoadListener != null) {
                onLoadListener.onLoad();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
