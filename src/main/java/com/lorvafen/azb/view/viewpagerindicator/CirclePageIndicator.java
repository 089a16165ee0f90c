/*
 * Draws one dot per page of an attached ViewPager and fills the dot of the current page.
 * setViewPager registers the indicator as the pager's page listener. onPageSelected then records
 * the new page and redraws, and each paging callback is also forwarded to the listener given to
 * setOnPageChangeListener, if one is set.
 */
package com.lorvafen.azb.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, the dot of the current page filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 3dp in pixels. Dots default to 9dp apart (three radii), and the view asks for a height of
     * four radii.
     */
    private final float radius;
    private int padding;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
        padding = (int) (radius * 3);
        pagePaint.setColor(Color.parseColor("#CCCCCC"));
        fillPaint.setColor(Color.parseColor("#00A1E9"));
    }

    /**
     * The distance between the centres of two dots, in pixels.
     */
    public void setPadding(int padding) {
        this.padding = padding;
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Attaching the same pager again returns early, so the indicator is never registered
        // twice. The previous pager is detached before a new one is taken, and the new pager must
        // not be null.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Needs a pager to be attached already.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a pager with an adapter is attached.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float cy = getHeight() / 2f;
        // Centres the row of dots. Example: 3 pages, padding 27px and width 300px give start 123,
        // with dots at 123, 150 and 177.
        float start = getWidth() / 2f - (count - 1) * padding / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * padding, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // This is the only place a swipe changes the filled dot. onPageScrolled just forwards, so
        // the dot jumps when a page is selected rather than sliding.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
