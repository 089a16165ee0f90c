/*
 * Binds RenterPayListActy's title, refresh layout and list to its fields, and sends back_iv clicks
 * to onBackClick through a debouncing listener. The back view is kept in viewBackIv only so unbind
 * can detach its listener. unbind clears the three fields and that listener, then sets target to
 * null so a second call throws.
 */
package com.lorvafen.azb.main4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class RenterPayListActy_ViewBinding<T extends RenterPayListActy> implements Unbinder {
    protected T target;

    private View viewBackIv;

    @UiThread
    public RenterPayListActy_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view has another class, so
        // the layout must contain all four ids.
        target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
        target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipyRefreshLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        // back_iv is bound only for its click, so the activity needs no field for it.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
        viewBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.center_tv = null;
        target.swipe_refresh_layout = null;
        target.recyclerview = null;

        // Removing the listener drops the view's hold on the anonymous listener and, through it,
        // on the activity.
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;

        this.target = null;
    }
}
