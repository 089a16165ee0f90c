/*
 * Draws a vertical A to Z index bar and reports which letter the finger is on. onSizeChanged
 * splits the height into 26 equal cells, onDraw centres each letter in its cell, and onTouchEvent
 * maps the touch y to a cell. touchIndex is shared by touch handling and drawing: it marks the
 * highlighted letter, stops the same letter being reported twice during one drag, and is reset to
 * -1 when the finger lifts.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvafen.azb.R;

public class LetterIndexView extends View {

    private final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private Paint mPaint;
    private float mWidth;
    private float mCellHeight;
    /**
     * -1 means no letter is touched; any other value is an index into LETTERS.
     */
    private int   touchIndex        = -1;
    private int   defaultColor      = getResources().getColor(R.color.color_title_bar);
    private int   textSelectedColor = defaultColor;//选中文字颜色
    private int   textColor         = defaultColor;//未选中文字颜色

    public LetterIndexView(Context context) {
        this(context, null, 0);
    }

    public LetterIndexView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute 0 of LetterIndexViewStyle is the normal text colour and attribute 1 the
        // selected colour. -1 marks an attribute that is not set, and the colour resource is used
        // in its place.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LetterIndexViewStyle);
        textColor = typedArray.getColor(0, -1);
        textSelectedColor = typedArray.getColor(1, -1);
        typedArray.recycle();
        mPaint = new Paint();
        if (textColor != -1) {
            mPaint.setColor(textColor);
        } else {
            mPaint.setColor(defaultColor);
        }
        mPaint.setAntiAlias(true);
        // Text size is 14dp converted to pixels, e.g. 28 px at density 2.0.
        mPaint.setTextSize(dip2px(context, 14));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < LETTERS.length; i++) {
            String text = LETTERS[i];
            //获取文本的宽度
            float textWidth = mPaint.measureText(text);
            //获取文字的边界
            Rect textRect = new Rect();
            mPaint.getTextBounds(text, 0, text.length(), textRect);
            //文本的左边坐标
            int   x          = (int) ((mWidth / 2) - (textWidth / 2));
            // y is the text baseline: the middle of cell i plus half the text height. With 20 px
            // cells and 10 px text, "C" (i = 2) gets 40 + 10 + 5 = 55.
            int   textHeight = textRect.height();
            //文本的底部坐标
            int   y          = (int) (mCellHeight * i + (mCellHeight / 2) + (textHeight / 2));
            //判断是否需要设置高亮字体颜色
            if (i == touchIndex && textSelectedColor != -1) {
                // The selected colour applies only to the touched letter and only when that
                // attribute was set; otherwise the normal or default colour is used.
                mPaint.setColor(textSelectedColor);
            } else {
                mPaint.setColor(textColor != -1 ? textColor : defaultColor);
            }
            canvas.drawText(text, x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN: {
                // Cell index is y divided by the cell height; with 20 px cells a touch at y = 45
                // gives index 2, "C". Indexes outside 0 to 25 and the letter already touched are
                // ignored.
                int tempIndex = (int) (event.getY() / mCellHeight);
                if (tempIndex >= 0 && tempIndex < LETTERS.length && tempIndex != touchIndex) {
                    // touchIndex moves only when a listener is set, so without one no letter is
                    // highlighted.
                    if (onIndexTouchListener != null) {
                        onIndexTouchListener.onIndexTouch(LETTERS[tempIndex]);
                        touchIndex = tempIndex;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int tempIndex = (int) (event.getY() / mCellHeight);
                if (tempIndex >= 0 && tempIndex < LETTERS.length && tempIndex != touchIndex) {
                    if (onIndexTouchListener != null) {
                        onIndexTouchListener.onIndexTouch(LETTERS[tempIndex]);
                        touchIndex = tempIndex;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger clears the highlight, so the same letter can be tapped again.
                touchIndex = -1;
                break;
        }
        invalidate();
        // Returning true keeps the view receiving the MOVE and UP events of the gesture.
        return true;
    }

    public int getTouchIndex() {
        return touchIndex;
    }

    public void setTouchIndex(int touchIndex) {
        this.touchIndex = touchIndex;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth = getMeasuredWidth();
        // Integer division: a height of 520 gives cells of 20 px, and any remainder is left blank
        // below Z.
        this.mCellHeight = getMeasuredHeight() / LETTERS.length;
    }

    private OnIndexTouchListener onIndexTouchListener;

    public void setOnIndexTouchListener(OnIndexTouchListener onIndexTouchListener) {
        this.onIndexTouchListener = onIndexTouchListener;
    }

    public interface OnIndexTouchListener {
        void onIndexTouch(String letter);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 14 dp at density 2.0
        // gives 28.5, truncated to 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
