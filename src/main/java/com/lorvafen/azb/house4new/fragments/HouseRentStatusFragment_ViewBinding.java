/*
 * Binds four views of the fragment's layout into the target's fields, and later clears them. The
 * constructor looks up each view by id inside the source view and casts it to the field's type.
 * unbind then nulls those same fields and the stored target, so a second unbind call throws
 * IllegalStateException. Both methods are meant to run on the UI thread.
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

public class HouseRentStatusFragment_ViewBinding<T extends HouseRentStatusFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HouseRentStatusFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another class. The
        // quoted field name only feeds that error message.
        target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipyRefreshLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.bottom_left = Utils.findRequiredViewAsType(source, R.id.bottom_left, "field 'bottom_left'", TextView.class);
        target.bottom_right = Utils.findRequiredViewAsType(source, R.id.bottom_right, "field 'bottom_right'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipe_refresh_layout = null;
        target.recyclerview = null;
        target.bottom_left = null;
        target.bottom_right = null;

        this.target = null;
    }
}
