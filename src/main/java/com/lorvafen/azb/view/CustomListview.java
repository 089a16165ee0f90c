/*
 * Follows a pull gesture in onTouchEvent through DONE, PULL, RELEASE and REFRESHING. It shows the
 * header by changing its top padding and calls OnRefreshListener when the pull is released far
 * enough. Tapping the footer, or stopping a scroll with the last position in view, calls
 * onHistoryListener through loadMore. Each load stays locked until the caller reports back:
 * onRefreshComplete resets the header, and onHistoryComplete allows the next page.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header (always the first row, so data rows start at position
 * 1) and a "more" footer that loads the next page when tapped or scrolled to.
 */
public class CustomListview extends ListView implements AbsListView.OnScrollListener {
    private static final int DONE = 0;
    private static final int PULL = 1;
    private static final int RELEASE = 2;
    private static final int REFRESHING = 3;

    private final TextView header;
    private final TextView footer;
    /**
     * Header and footer height: 50dp in pixels. The hidden header's top padding is minus this
     * value.
     */
    private final int headerHeight;
    private int state = DONE;
    /**
     * Blocks further page loads until onHistoryComplete.
     */
    private boolean loadingMore = false;
    private boolean moreShown = true;
    /**
     * -1 means no pull has started in this gesture.
     */
    private float startY = -1;
    private OnRefreshListener refreshListener;
    private onHistoryListener historyListener;

    public CustomListview(Context context) {
        this(context, null);
    }

    public CustomListview(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public CustomListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        header = row(context, "下拉刷新");
        header.setHeight(headerHeight);
        // The negative top padding pushes the header's text out of view, so the list looks as if
        // it has no header until pulled.
        header.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(header, null, false);
        footer = row(context, "更多");
        footer.setHeight(headerHeight);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // The footer is counted in getCount, so the last position is the footer row.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    private static TextView row(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setText(text);
        return tv;
    }

    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setonHistoryListener(onHistoryListener historyListener) {
        this.historyListener = historyListener;
    }

    public void hiddenMore() {
        moreShown = false;
        // While hidden, loadMore also ignores taps and scrolls.
        footer.setVisibility(GONE);
    }

    public void showMore() {
        moreShown = true;
        footer.setVisibility(VISIBLE);
    }

    /**
     * Ends a refresh; a non-empty text (e.g. the time of the update) is shown in the header.
     */
    public void onRefreshComplete(String text) {
        state = DONE;
        header.setPadding(0, -headerHeight, 0, 0);
        header.setText(TextUtils.isEmpty(text) ? "下拉刷新" : text);
    }

    public void onHistoryComplete() {
        loadingMore = false;
        footer.setText("更多");
    }

    private void loadMore() {
        if (!moreShown || loadingMore || historyListener == null) {
            return;
        }
        loadingMore = true;
        footer.setText("加载中...");
        historyListener.onHistory();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull can only start when the list is at its top row.
                startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == REFRESHING) {
                    break;
                }
                // Starts the pull during a move if the list has scrolled back to its top since
                // ACTION_DOWN.
                if (startY < 0 && getFirstVisiblePosition() == 0) {
                    startY = ev.getY();
                }
                // Without a refresh listener no pull state is entered, so ACTION_UP never calls a
                // missing listener.
                if (startY >= 0 && refreshListener != null) {
                    // The distance is halved, so the pull feels heavier. With headerHeight 150px,
                    // a 240px drag gives 120 (PULL, padding -30), and a 300px drag gives 150
                    // (RELEASE, header fully shown).
                    int pulled = (int) ((ev.getY() - startY) / 2);
                    // Moving back above the start point leaves the last state and padding as they
                    // were.
                    if (pulled > 0) {
                        state = pulled >= headerHeight ? RELEASE : PULL;
                        header.setText(state == RELEASE ? "松开刷新" : "下拉刷新");
                        header.setPadding(0, pulled - headerHeight, 0, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RELEASE) {
                    state = REFRESHING;
                    // Padding 0 keeps the header fully in view while refreshing, until
                    // onRefreshComplete hides it.
                    header.setPadding(0, 0, 0, 0);
                    header.setText("正在刷新...");
                    refreshListener.onRefresh();
                } else if (state == PULL) {
                    state = DONE;
                    header.setPadding(0, -headerHeight, 0, 0);
                }
                startY = -1;
                break;
        }
        // super is always called, so the list still scrolls along with the pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Reaching position getCount() - 1 means the footer is in view. loadMore checks moreShown
        // and the pending load itself.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface onHistoryListener {
        void onHistory();
    }
}
