/*
 * Binds and unbinds the three views of HousePublishStatusFragment. The constructor looks up each
 * view by id in the source view and casts it to its field's type, failing with the field name if
 * one cannot be found. unbind sets those fields to null and drops the target, so a second call
 * throws IllegalStateException.
 */
package com.lorvafen.azb.house4new.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class HousePublishStatusFragment_ViewBinding<T extends HousePublishStatusFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HousePublishStatusFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipyRefreshLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.bottom_right = Utils.findRequiredViewAsType(source, R.id.bottom_right, "field 'bottom_right'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipe_refresh_layout = null;
        target.recyclerview = null;
        target.bottom_right = null;

        this.target = null;
    }
}
