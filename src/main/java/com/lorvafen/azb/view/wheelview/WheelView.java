/*
 * Draws a scrollable wheel of Config names and keeps its position as initPosition plus
 * totalScrollY, a pixel offset that becomes a number of items when divided by itemHeightOuter.
 * onTouchEvent lets the gesture detector handle flings, drags totalScrollY itself and calls settle
 * on release. settle snaps the offset to a whole item and posts WHAT_ITEM_SELECTED, on which
 * handler reports getSelectedPosition to the listener on the main thread. Fling steps run on a
 * scheduled executor and reach the view only through handler.
 */
package com.lorvafen.azb.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lorvafen.azb.http.beans.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A wheel of Config names: drag or fling it, it settles on the item nearest the middle line and
 * reports that item to its OnItemSelectedListener. A fling runs InertiaTimerTask, which asks for a
 * redraw (1000) on each step and for the settle (2000) at its end.
 */
public class WheelView extends View {
    /**
     * Number of rows the measured height holds. The draw loop also uses half of it (2) to reach
     * the rows above and below the middle.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int WHAT_ITEM_SELECTED = 3000;

    /**
     * Bound to the main looper, so the fling task can post from the executor thread while
     * invalidate, settle and the listener still run on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    invalidate();
                    break;
                case 2000:
                    settle();
                    break;
                case WHAT_ITEM_SELECTED:
                    if (onItemSelectedListener != null && !items.isEmpty()) {
                        int position = getSelectedPosition();
                        onItemSelectedListener.onItemSelected(position, items.get(position).fieldName);
                    }
                    break;
            }
        }
    };

    List<Config> items = new ArrayList<>();
    /**
     * When true, positions wrap around the ends of items. When false, dragging and selection stop
     * at the first and last item.
     */
    boolean isLoop = false;
    float itemHeightOuter;
    int initPosition;
    /**
     * Pixels scrolled away from initPosition; a positive value moves later items toward the
     * middle.
     */
    int totalScrollY;

    /**
     * One thread is shared by every wheel, so the fling steps of all wheels run one after another.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private float lastY;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        float textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#AFAFAF"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.parseColor("#313131"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#D5D5D5"));
        // One row is the text size plus 24dp of space.
        itemHeightOuter = textSize + 24 * density;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                // A fling replaces any running one and steps every 20ms, starting at once, with
                // the fling's vertical speed.
                future = executor.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY), 0, 20, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    /**
     * Shows the items with the one at position on the middle line.
     */
    public void setItems(List<Config> items, int position) {
        // A new list stops any fling and starts with no scroll, so the item at position lands
        // exactly on the middle line.
        cancelFuture();
        this.items = items;
        initPosition = position;
        totalScrollY = 0;
        invalidate();
    }

    public Config getSelectedItem() {
        // Throws on an empty list, where getSelectedPosition gives -1.
        return items.get(getSelectedPosition());
    }

    /**
     * The item nearest the middle line, also while the wheel still moves.
     */
    public int getSelectedPosition() {
        if (items.isEmpty()) {
            return -1;
        }
        // Example: initPosition 2, totalScrollY 130 and rows of 60px give round(2.17) = 2 rows, so
        // the position is 4.
        int position = initPosition + Math.round(totalScrollY / itemHeightOuter);
        if (isLoop) {
            position %= items.size();
            // Java's % keeps the sign, so -1 with 5 items gives -1, which is then moved to 4.
            return position < 0 ? position + items.size() : position;
        }
        // Without looping, the position is clamped to the list; for example, 7 with 5 items gives
        // 4.
        return Math.max(0, Math.min(items.size() - 1, position));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /**
     * Puts the nearest item exactly on the middle line and reports it.
     */
    private void settle() {
        cancelFuture();
        if (items.isEmpty()) {
            return;
        }
        // Rounds the offset back to whole rows. With the example above, position 4 gives (4 - 2) *
        // 60 = 120.
        totalScrollY = Math.round((getSelectedPosition() - initPosition) * itemHeightOuter);
        invalidate();
        // Posted rather than called directly, so the listener runs after this redraw request and
        // always on the main looper.
        handler.sendEmptyMessage(WHAT_ITEM_SELECTED);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A fling is consumed here, including its ACTION_UP, so settle is not called for it; the
        // fling task asks for the settle when it ends.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                // Stops a scrolling parent from taking over the gesture while the wheel is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive dy, which raises totalScrollY and brings
                // later items up to the middle.
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += (int) dy;
                if (!isLoop) {
                    // The limits without looping are the offsets at which the first and the last
                    // item sit on the middle line.
                    int top = (int) (-initPosition * itemHeightOuter);
                    int bottom = (int) ((items.size() - 1 - initPosition) * itemHeightOuter);
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeightOuter * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float lineTop = centerY - itemHeightOuter / 2;
        canvas.drawLine(0, lineTop, getWidth(), lineTop, linePaint);
        canvas.drawLine(0, lineTop + itemHeightOuter, getWidth(), lineTop + itemHeightOuter, linePaint);
        float scrolled = totalScrollY / itemHeightOuter;
        // Covers the visible rows plus one beyond each edge, so partly shown rows are drawn.
        // Example: scrolled 1.5 gives rows -2 to 5 relative to initPosition.
        int first = (int) Math.floor(scrolled) - VISIBLE_ITEMS / 2 - 1;
        int last = (int) Math.ceil(scrolled) + VISIBLE_ITEMS / 2 + 1;
        int middle = getSelectedPosition();
        for (int i = first; i <= last; i++) {
            int index = initPosition + i;
            if (isLoop) {
                // Adding size before a second % maps negative indices into range; for example, -1
                // with 5 items gives 4.
                index = ((index % items.size()) + items.size()) % items.size();
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            // Row i sits (i - scrolled) rows from the centre, and the row nearest the middle line
            // is drawn in the darker paint.
            float y = centerY + (i - scrolled) * itemHeightOuter;
            Paint paint = index == middle ? centerPaint : textPaint;
            // Shifting by half of ascent plus descent centres the glyphs vertically on y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(index).fieldName, getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the fling task so it does not keep posting to a view that has left its window.
        cancelFuture();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex, String item);
    }
}
