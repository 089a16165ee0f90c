/*
 * Binds HouseBeanDetailActy's annotated fields and click methods to views found under the given
 * source view. The constructor assigns each field from a required lookup. For clickable views it
 * attaches a DebouncingOnClickListener that calls the matching method, and it keeps the view so
 * unbind can detach it. unbind clears the target's fields, removes the listeners and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.lorvafen.azb.housebean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HouseBeanDetailActy_ViewBinding<T extends HouseBeanDetailActy> implements Unbinder {
    /**
     * The activity whose fields are filled; it is null after unbind, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * Views with click listeners, kept only so unbind can remove them; left_iv, detail and
     * exchange_record have no field on the target and are reachable only here.
     */
    private View viewRightIv;

    private View viewSortUpRl;

    private View viewBrandPub;

    private View viewLeftIv;

    private View viewDetail;

    private View viewExchangeRecord;

    @UiThread
    public HouseBeanDetailActy_ViewBinding(final T target, View source) {
        this.target = target;

        target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
        View view;
        // right_iv is both a field and a click target, so the view is looked up once, cast for the
        // field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.right_iv, "field 'right_iv' and method 'onRightIvClick'");
        target.right_iv = Utils.castView(view, R.id.right_iv, "field 'right_iv'", ImageView.class);
        viewRightIv = view;
        // DebouncingOnClickListener ignores a click that arrives right after another, so a double
        // tap does not run the method twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRightIvClick();
            }
        });
        target.bean_num = Utils.findRequiredViewAsType(source, R.id.bean_num, "field 'bean_num'", TextView.class);
        target.get_yesterday = Utils.findRequiredViewAsType(source, R.id.get_yesterday, "field 'get_yesterday'", TextView.class);
        target.exchange_yesterday = Utils.findRequiredViewAsType(source, R.id.exchange_yesterday, "field 'exchange_yesterday'", TextView.class);
        target.sort_bean_info = Utils.findRequiredViewAsType(source, R.id.sort_bean_info, "field 'sort_bean_info'", TextView.class);
        target.brand_expand_info = Utils.findRequiredViewAsType(source, R.id.brand_expand_info, "field 'brand_expand_info'", TextView.class);
        target.earn_bean_ll = Utils.findRequiredViewAsType(source, R.id.earn_bean_ll, "field 'earn_bean_ll'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.sort_up_rl, "field 'sort_up_rl' and method 'onSortUpClick'");
        target.sort_up_rl = Utils.castView(view, R.id.sort_up_rl, "field 'sort_up_rl'", CardView.class);
        viewSortUpRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSortUpClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.brand_pub, "field 'brand_pub' and method 'onBrandPubClick'");
        target.brand_pub = Utils.castView(view, R.id.brand_pub, "field 'brand_pub'", CardView.class);
        viewBrandPub = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBrandPubClick();
            }
        });
        // The back, detail and exchange-record views only carry click methods, so they are neither
        // cast nor stored on the target.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onBack'");
        viewLeftIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.detail, "method 'toDetail'");
        viewDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.exchange_record, "method 'toDetailExchange'");
        viewExchangeRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toDetailExchange();
            }
        });
    }

    /**
     * Meant to be called once. Overrides must call super, as CallSuper marks.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fields are nulled so the activity no longer holds its views after unbinding.
        target.center_tv = null;
        target.right_iv = null;
        target.bean_num = null;
        target.get_yesterday = null;
        target.exchange_yesterday = null;
        target.sort_bean_info = null;
        target.brand_expand_info = null;
        target.earn_bean_ll = null;
        target.sort_up_rl = null;
        target.brand_pub = null;

        // The listeners capture target, so they are removed before the view references are
        // dropped.
        viewRightIv.setOnClickListener(null);
        viewRightIv = null;
        viewSortUpRl.setOnClickListener(null);
        viewSortUpRl = null;
        viewBrandPub.setOnClickListener(null);
        viewBrandPub = null;
        viewLeftIv.setOnClickListener(null);
        viewLeftIv = null;
        viewDetail.setOnClickListener(null);
        viewDetail = null;
        viewExchangeRecord.setOnClickListener(null);
        viewExchangeRecord = null;

        this.target = null;
    }
}
