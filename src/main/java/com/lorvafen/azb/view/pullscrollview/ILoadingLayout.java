package com.lorvafen.azb.view.pullscrollview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Define the different behaviors for the Header and Footer Loading Views
 * <p/>
 * 定义Header和Footer加载的View的行为的接口。
 */
public interface ILoadingLayout {

    /**
     * @param releaseLabel The label shown when the user needs to Release to
     *                     Refresh
     */
    public void setReleaseLabel(CharSequence releaseLabel);

    /**
     * @param pullLabel The label shown when the user can Pull to Refresh
     */
    public void setPullLabel(CharSequence pullLabel);

    /**
     * @param refreshingLabel The label shown when the user is in the Refreshing
     *                        state
     */
    public void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * Set the last update time text
     * <p/>
     * 设置上一次的最新时间
     */
    public void setLastUpdatedLabel(CharSequence label);

    /**
     * Set the loading drawable
     * <p/>
     * 设置加载的图片
     *
     * @param drawable - Drawable to display
     */
    public void setLoadingDrawable(Drawable drawable);

    /**
     * Set the TextView typeface
     * 设置文字字体
     *
     * @param tf - Typeface to display
     */

    public void setTextTypeface(Typeface tf);
}
