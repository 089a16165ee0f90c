/*
 * Draws a donut chart: a pie of integer slices, each sized by its share of the sum, covered by a
 * centre disc that leaves a ring. A large value string sits in the middle, and a row below it
 * holds the level text, an optional icon and the week text. setData and addData fill the list and
 * keep totalData as its running sum. Of the setters, only addData requests a redraw; the others
 * just store values. onMeasure rewrites defaultPieRadius from the measured size, and onDraw then
 * uses that value as both the centre coordinate and the radius.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 描述:饼状控件
 */
public class PieView extends View {
    //默认颜色值
    private int[] colors = new int[]{Color.parseColor("#51C151"), Color.parseColor("#F39800"), Color.parseColor("#5B95E4")};

    /**
     * Fill for the single full circle drawn when totalData is 0; that branch also keeps the
     * slice-angle division from dividing by zero.
     */
    private int defalutColor  = Color.parseColor("#D8D8D8");               //0数据的时候的颜色值
    //数据集合
    private ArrayList<Integer> datas;
    //总数据数量
    private int totalData;
    /**
     * Shared by every drawing step; onDraw changes its colour, text size and typeface as it goes,
     * so each step sets what it needs first.
     */
    private Paint mPaint;                   //画笔
    /**
     * Reused output of getTextBounds; each call overwrites it, so widths and heights are copied
     * out before the next measurement.
     */
    private Rect rect;                      //用于测量文本宽高

    /**
     * Optional icon between the level and week texts; while null, onDraw lays the row out without
     * it.
     */
    private Bitmap levelIconBmp;

    /**
     * Bounding square of the pie, from (0,0) to twice the radius, reset on every draw.
     */
    private RectF boundRectf;
    //默认环宽度
    private float defaultRingWidth = 70;
    //默认饼的半径
    private float defaultPieRadius = 200;
    //宽高
    private int mWidth = 0, mHeight = 0;

    public PieView(Context context) {
        super(context);
        init();
    }

    public PieView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();                       //创建画笔
        mPaint.setColor(colors[0]);                 //设置默认颜色
        mPaint.setAntiAlias(true);                  //抗锯齿
        mPaint.setStyle(Paint.Style.FILL);          //设置画笔风格  STROKE：空心，FILL:实心

        rect = new Rect();
        boundRectf = new RectF();
    }

    /**
     * Recomputes totalData from scratch over the new list. A null list clears datas but leaves
     * totalData at its earlier sum. No redraw is requested here.
     */
    public void setData(ArrayList<Integer> datas) {
        this.datas = datas;
        if (datas != null) {
            totalData = 0;
        }
        for (int i = 0; datas != null && i < datas.size(); i++) {
            totalData += datas.get(i);
        }
    }

    /**
     * Creates the list on first use, adds the value to the running sum and redraws.
     */
    public void addData(int value) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.add(value);
        totalData += value;
        invalidate();
    }

    /**
     * A resId of 0 keeps whatever icon was decoded before.
     */
    public void setResouceId(int resId) {
        if (resId != 0)
            levelIconBmp = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setWeekNum(String weekNum) {
        this.weekNum = weekNum;
    }

    private String valueNum = "";
    private String level = "";
    private String weekNum = "";

    public void setValueNum(String str) {
        this.valueNum = str;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float cX, cY;
        // The centre equals the radius, so the pie sits in the top-left square of the view rather
        // than being centred in a wider or taller one.
        cX = cY = defaultPieRadius;

        boundRectf.set(0, 0, defaultPieRadius * 2, defaultPieRadius * 2);

        if (totalData == 0) {
            mPaint.setColor(defalutColor);
            canvas.drawArc(boundRectf, -90, 360, true, mPaint);
        } else {
            float angle = 360;
            canvas.save();
            for (int i = 0; datas != null && i < datas.size(); i++) {
                // Integer arithmetic happens before the float conversion: with seven values of 1
                // (total 7), each share is 360*1/7 = 51, truncated.
                float curAngle = datas.get(i) * 360 / totalData;

                int colorIndex = i % colors.length;
                mPaint.setColor(colors[colorIndex]);
                //最后一个画剩余的
                if (i == datas.size() - 1) {
                    canvas.drawArc(boundRectf, -90, angle, true, mPaint);
                } else {
                    angle -= curAngle;
                    canvas.drawArc(boundRectf, -90, curAngle, true, mPaint);

                }
                // Rotating about the centre makes the next slice start where this one ended, so
                // every drawArc can start at -90 (twelve o'clock); restore undoes the accumulated
                // rotation.
                canvas.rotate(curAngle, defaultPieRadius, defaultPieRadius);
            }
            canvas.restore();
        }

        //画内圆
        mPaint.setColor(Color.parseColor("#ffffff"));
        // A disc 70 px smaller in radius than the pie covers its middle, leaving the coloured ring
        // visible.
        canvas.drawCircle(cX, cY, defaultPieRadius - defaultRingWidth, mPaint);
        //画文本
        mPaint.setColor(Color.parseColor("#333333"));
        mPaint.setTextSize(150);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.getTextBounds(valueNum, 0, valueNum.length(), rect);

        int valueNumWidth = rect.width();
        //画数值
        canvas.drawText(valueNum, cX - valueNumWidth / 2, cY + 30, mPaint);

        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextSize(40);
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.getTextBounds(level, 0, level.length(), rect);

        int tempLevelWidth = rect.width();
        int tempLevelHeight = rect.height();

        mPaint.getTextBounds(weekNum, 0, weekNum.length(), rect);

        int tempWeekNumWidth = rect.width();
        int tempWeekNumHeight = rect.height();


        if (levelIconBmp != null) {

            int levelIconW = levelIconBmp.getWidth();
            int levelIconH = levelIconBmp.getHeight();

            // Row width is the level text, the icon and the week text with 10 px gaps between
            // them; starting half of it left of cX centres the row.
            int allW = tempLevelWidth + 10 + levelIconW + 10 + tempWeekNumWidth;

            int startX = (int) (cX - allW / 2);

            // The baseline sits the tallest item's height plus 50 below the centre, so the row
            // clears the large value text.
            int startY = Math.max(Math.max(tempLevelHeight, levelIconH), tempWeekNumHeight);    //取最大高度

            startY += 50;
            // The icon's top is 50 below the centre, shifted by half the difference between the
            // level-text height and the icon height so the two line up.
            int levelBmStartY = (int) (cY + 50 + (tempLevelHeight - levelIconH) / 2);
            //画level
            canvas.drawText(level, startX, cY + startY, mPaint);
            //画icon
            canvas.drawBitmap(levelIconBmp, startX + tempLevelWidth + 10, levelBmStartY, mPaint);
            //画weekNum
            canvas.drawText(weekNum, startX + tempLevelWidth + 10 + levelIconW + 10, cY + startY, mPaint);
        } else {

            // Same layout without the icon: a single 10 px gap between the two texts.
            int allW = tempLevelWidth + 10 + tempWeekNumWidth;
            int startX = (int) (cX - allW / 2);
            int startY = Math.max(tempLevelHeight, tempWeekNumHeight);          //取最大高度
            startY += 50;
            //画level
            canvas.drawText(level, startX, cY + startY, mPaint);
            //画weekNum
            canvas.drawText(weekNum, startX + tempLevelWidth + 10, cY + startY, mPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            widthSize = widthVal;
        } else {
            // Without an exact size the view asks for the diameter plus 2, e.g. 402 for radius
            // 200, capped by an AT_MOST limit.
            widthSize = (((int) defaultPieRadius) + 1) * 2;
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(widthSize, widthVal);
            }
        }
        int heightSize;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            heightSize = heightVal;
        } else {
            heightSize = (((int) defaultPieRadius) + 1) * 2;
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(heightSize, heightVal);
            }
        }
        // The radius becomes half the smaller side, e.g. 300 by 500 gives 150; this new value is
        // also the default for any later non-exact measure.
        defaultPieRadius = Math.min(heightSize, widthSize) / 2;
        mWidth = widthSize;
        mHeight = heightSize;
        setMeasuredDimension(widthSize, heightSize);
    }
}
