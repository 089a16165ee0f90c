/*
 * Binds a HouseRentScoreActy to its layout. The constructor looks up twenty views by id and writes
 * them into the activity's fields. It then wires debounced click listeners on four views to
 * onBack, onSystemClick, onPayOnline and onMarketing. unbind nulls those twenty fields, removes
 * the four listeners and clears target, so a second call throws IllegalStateException.
 */
package com.lorvafen.azb.housebean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.PieView;

public class HouseRentScoreActy_ViewBinding<T extends HouseRentScoreActy> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value is how unbind detects a repeat
     * call.
     */
    protected T target;

    /**
     * Only the clickable views are kept, because they are not activity fields and unbind needs
     * them to remove their listeners.
     */
    private View viewIvBack;
    private View viewCardSystem;
    private View viewCardPayOnline;
    private View viewCardMarketing;

    @UiThread
    public HouseRentScoreActy_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
        // The lookup also checks the view's type: a view with this id that is not a PieView throws
        // IllegalStateException naming field 'pieview'.
        target.pieview = Utils.findRequiredViewAsType(source, R.id.pie_view, "field 'pieview'", PieView.class);
        target.tab_system = Utils.findRequiredViewAsType(source, R.id.tab_system, "field 'tab_system'", ImageView.class);
        target.tab_pay_online = Utils.findRequiredViewAsType(source, R.id.tab_pay_online, "field 'tab_pay_online'", ImageView.class);
        target.tab_marketing = Utils.findRequiredViewAsType(source, R.id.tab_marketing, "field 'tab_marketing'", ImageView.class);
        target.system_ll = Utils.findRequiredViewAsType(source, R.id.system_ll, "field 'system_ll'", LinearLayout.class);
        target.pay_online_ll = Utils.findRequiredViewAsType(source, R.id.pay_online_ll, "field 'pay_online_ll'", LinearLayout.class);
        target.marketing_ll = Utils.findRequiredViewAsType(source, R.id.marketing_ll, "field 'marketing_ll'", LinearLayout.class);
        target.right_sort = Utils.findRequiredViewAsType(source, R.id.right_sort, "field 'right_sort'", TextView.class);
        target.right_sort_tv = Utils.findRequiredViewAsType(source, R.id.right_sort_tv, "field 'right_sort_tv'", TextView.class);
        target.right_sort_iv = Utils.findRequiredViewAsType(source, R.id.right_sort_iv, "field 'right_sort_iv'", ImageView.class);
        target.brand_sort = Utils.findRequiredViewAsType(source, R.id.brand_sort, "field 'brand_sort'", TextView.class);
        target.brand_sort_tv = Utils.findRequiredViewAsType(source, R.id.brand_sort_tv, "field 'brand_sort_tv'", TextView.class);
        target.brand_sort_iv = Utils.findRequiredViewAsType(source, R.id.brand_sort_iv, "field 'brand_sort_iv'", ImageView.class);
        target.right_finance_tv = Utils.findRequiredViewAsType(source, R.id.right_finance_tv, "field 'right_finance_tv'", TextView.class);
        target.right_finance_iv = Utils.findRequiredViewAsType(source, R.id.right_finance_iv, "field 'right_finance_iv'", ImageView.class);
        target.systme_count = Utils.findRequiredViewAsType(source, R.id.systme_count, "field 'systme_count'", TextView.class);
        target.pay_online_count = Utils.findRequiredViewAsType(source, R.id.pay_online_count, "field 'pay_online_count'", TextView.class);
        target.marketing_count = Utils.findRequiredViewAsType(source, R.id.marketing_count, "field 'marketing_count'", TextView.class);
        target.week_range = Utils.findRequiredViewAsType(source, R.id.week_range, "field 'week_range'", TextView.class);
        // The listeners call methods on the final constructor parameter rather than on the field,
        // so they keep working until unbind removes them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
        viewIvBack = view;
        // Debouncing drops a click that arrives before the previous click's re-enable has run on
        // the main thread, so a quick double tap on back usually calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.card_system, "method 'onSystemClick'");
        viewCardSystem = view;
        // Each card listener forwards to its tab handler, which switches the visible indicator and
        // list.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSystemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.card_pay_online, "method 'onPayOnline'");
        viewCardPayOnline = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayOnline();
            }
        });
        view = Utils.findRequiredView(source, R.id.card_marketing, "method 'onMarketing'");
        viewCardMarketing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMarketing();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The field is copied to a local before the check, and the nulling below works through
        // that one reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every field the constructor set lets the views be released even if this binding
        // object stays referenced.
        target.center_tv = null;
        target.pieview = null;
        target.tab_system = null;
        target.tab_pay_online = null;
        target.tab_marketing = null;
        target.system_ll = null;
        target.pay_online_ll = null;
        target.marketing_ll = null;
        target.right_sort = null;
        target.right_sort_tv = null;
        target.right_sort_iv = null;
        target.brand_sort = null;
        target.brand_sort_tv = null;
        target.brand_sort_iv = null;
        target.right_finance_tv = null;
        target.right_finance_iv = null;
        target.systme_count = null;
        target.pay_online_count = null;
        target.marketing_count = null;
        target.week_range = null;

        // Each anonymous listener captures target, so removing the listeners stops the views from
        // keeping the activity reachable.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewCardSystem.setOnClickListener(null);
        viewCardSystem = null;
        viewCardPayOnline.setOnClickListener(null);
        viewCardPayOnline = null;
        viewCardMarketing.setOnClickListener(null);
        viewCardMarketing = null;

        // Cleared last, after all field and listener work, so the next unbind call fails the check
        // above.
        this.target = null;
    }
}
