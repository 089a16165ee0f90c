/*
 * Connects MoneyActivity's pager, its four tab layouts and their labels to a layout's views, and
 * clears them again. The constructor finds each view by id in source and assigns it to the
 * matching field, failing if any view is absent or has another type. unbind sets all nine fields
 * to null and drops target. MoneyActivity keeps the Unbinder that ButterKnife.bind returns and
 * calls unbind on it in onDestroy.
 */
package com.cynovo.house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class MoneyActivity_ViewBinding<T extends MoneyActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MoneyActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_vp, "field 'mViewPager'", ViewPager.class);
        target.ysk = Utils.findRequiredViewAsType(source, R.id.ysk, "field 'ysk'", LinearLayout.class);
        target.ysk_tv = Utils.findRequiredViewAsType(source, R.id.ysk_tv, "field 'ysk_tv'", TextView.class);
        target.dsk = Utils.findRequiredViewAsType(source, R.id.dsk, "field 'dsk'", LinearLayout.class);
        target.dsk_tv = Utils.findRequiredViewAsType(source, R.id.dsk_tv, "field 'dsk_tv'", TextView.class);
        target.yjq = Utils.findRequiredViewAsType(source, R.id.yjq, "field 'yjq'", LinearLayout.class);
        target.yjq_tv = Utils.findRequiredViewAsType(source, R.id.yjq_tv, "field 'yjq_tv'", TextView.class);
        target.djq = Utils.findRequiredViewAsType(source, R.id.djq, "field 'djq'", LinearLayout.class);
        target.djq_tv = Utils.findRequiredViewAsType(source, R.id.djq_tv, "field 'djq_tv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewPager = null;
        target.ysk = null;
        target.ysk_tv = null;
        target.dsk = null;
        target.dsk_tv = null;
        target.yjq = null;
        target.yjq_tv = null;
        target.djq = null;
        target.djq_tv = null;

        this.target = null;
    }
}
