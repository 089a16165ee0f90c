/*
 * Connects a HouseBeanListActy to its inflated layout through ButterKnife. The constructor looks
 * up seven views by id and stores them in the activity's fields. It then attaches debounced click
 * listeners to three more views, which call onBack, onTradeTypeClick and onMoreFilterClick. unbind
 * undoes this by nulling the fields and detaching the listeners, and it can run only once per
 * binding.
 */
package com.lorvafen.azb.housebean;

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

public class HouseBeanListActy_ViewBinding<T extends HouseBeanListActy> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses a null value here to detect a second
     * call.
     */
    protected T target;

    /**
     * The clickable views are kept here because the activity has no fields for them, and unbind
     * needs them to remove their listeners.
     */
    private View viewIvBack;
    private View viewTradeLeftRl;
    private View viewProfitRightRl;

    @UiThread
    public HouseBeanListActy_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the field if the id is missing
        // from source or the view has another type, so the layout must contain every one of these
        // ids.
        target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
        target.earn_num = Utils.findRequiredViewAsType(source, R.id.earn_num, "field 'earn_num'", TextView.class);
        target.pay_num = Utils.findRequiredViewAsType(source, R.id.pay_num, "field 'pay_num'", TextView.class);
        target.filter_one_tv = Utils.findRequiredViewAsType(source, R.id.filter_one_tv, "field 'filter_one_tv'", TextView.class);
        target.filter_two_tv = Utils.findRequiredViewAsType(source, R.id.filter_two_tv, "field 'filter_two_tv'", TextView.class);
        target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipe_refresh_layout'", SwipyRefreshLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
        viewIvBack = view;
        // The debouncing listener drops a click that arrives before the previous click's
        // re-enable, posted to the main thread, has run, so a quick double tap usually calls
        // onBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.trade_left_rl, "method 'onTradeTypeClick'");
        viewTradeLeftRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTradeTypeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.profit_right_rl, "method 'onMoreFilterClick'");
        viewProfitRightRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreFilterClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because target was set to null at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.center_tv = null;
        target.earn_num = null;
        target.pay_num = null;
        target.filter_one_tv = null;
        target.filter_two_tv = null;
        target.swipe_refresh_layout = null;
        target.recyclerview = null;

        // Detaching the listeners drops the anonymous classes that capture target, so these views
        // no longer keep the activity reachable.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTradeLeftRl.setOnClickListener(null);
        viewTradeLeftRl = null;
        viewProfitRightRl.setOnClickListener(null);
        viewProfitRightRl = null;


        this.target = null;
    }
}
