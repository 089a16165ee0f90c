/*
 * Connects MonthlyManagerActivity's annotated fields to views found in a given root view and sends
 * taps on five views to its clickItem method. The constructor looks up every view, assigns it to
 * the target's fields and keeps references to the clickable views. unbind reverses this: it clears
 * the target's fields, removes the click listeners and drops the target. It must run after the
 * constructor and only once, because a second call throws.
 */
package com.lorvafen.azb.main4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.viewpagerindicator.CirclePageIndicator;

public class MonthlyManagerActivity_ViewBinding<T extends MonthlyManagerActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    private View viewMoneyAll;
    private View viewLlFirstItem;
    private View viewLlSecondItem;
    private View viewLlThirdItem;
    private View viewLlFourthItem;

    /**
     * Every lookup is required: a missing view or one of the wrong type stops binding with an
     * exception that quotes the description string passed in.
     */
    @UiThread
    public MonthlyManagerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tv_first_title = Utils.findRequiredViewAsType(source, R.id.tv_first_title, "field 'tv_first_title'", TextView.class);
        target.tv_alredy_money = Utils.findRequiredViewAsType(source, R.id.tv_alredy_money, "field 'tv_alredy_money'", TextView.class);
        target.tv_should_pay = Utils.findRequiredViewAsType(source, R.id.tv_should_pay, "field 'tv_should_pay'", TextView.class);
        target.tv_totalloan = Utils.findRequiredViewAsType(source, R.id.tv_totalloan, "field 'tv_totalloan'", TextView.class);
        target.tv_totalnotloan = Utils.findRequiredViewAsType(source, R.id.tv_totalnotloan, "field 'tv_totalnotloan'", TextView.class);
        target.tv_totalsettled = Utils.findRequiredViewAsType(source, R.id.tv_totalsettled, "field 'tv_totalsettled'", TextView.class);
        target.tv_totalnotsettled = Utils.findRequiredViewAsType(source, R.id.tv_totalnotsettled, "field 'tv_totalnotsettled'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
        target.tenants = Utils.findRequiredViewAsType(source, R.id.tenants, "field 'tenants'", TextView.class);
        target.house_keeper = Utils.findRequiredViewAsType(source, R.id.house_keeper, "field 'house_keeper'", TextView.class);
        // money_all is both a field and a click target, so it is looked up once, cast for the
        // field, remembered and given a listener.
        view = Utils.findRequiredView(source, R.id.money_all, "field 'money_all' and method 'clickItem'");
        target.money_all = Utils.castView(view, R.id.money_all, "field 'money_all'", LinearLayout.class);
        viewMoneyAll = view;
        // The debouncing listener ignores a tap that comes in while an earlier tap is still being
        // handled, so a double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickItem(clicked);
            }
        });
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
        target.title_tips = Utils.findRequiredViewAsType(source, R.id.title_tips, "field 'title_tips'", ImageView.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.listview, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The four item rows have no field on the activity; they are looked up only to attach
        // clickItem and are remembered for unbind.
        view = Utils.findRequiredView(source, R.id.ll_first_item, "method 'clickItem'");
        viewLlFirstItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickItem(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_second_item, "method 'clickItem'");
        viewLlSecondItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickItem(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_third_item, "method 'clickItem'");
        viewLlThirdItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickItem(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fourth_item, "method 'clickItem'");
        viewLlFourthItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickItem(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of dereferencing the already-cleared view references
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields stops the activity from holding views after unbinding.
        target.tv_first_title = null;
        target.tv_alredy_money = null;
        target.tv_should_pay = null;
        target.tv_totalloan = null;
        target.tv_totalnotloan = null;
        target.tv_totalsettled = null;
        target.tv_totalnotsettled = null;
        target.viewPager = null;
        target.mIndicator = null;
        target.tenants = null;
        target.house_keeper = null;
        target.money_all = null;
        target.back_iv = null;
        target.title_tips = null;
        target.tips = null;
        target.swipeRefreshLayout = null;

        // Removing the listeners drops the anonymous listener objects, which capture target, so
        // the views no longer reference the activity.
        viewMoneyAll.setOnClickListener(null);
        viewMoneyAll = null;
        viewLlFirstItem.setOnClickListener(null);
        viewLlFirstItem = null;
        viewLlSecondItem.setOnClickListener(null);
        viewLlSecondItem = null;
        viewLlThirdItem.setOnClickListener(null);
        viewLlThirdItem = null;
        viewLlFourthItem.setOnClickListener(null);
        viewLlFourthItem = null;

        // Marks the binding as cleared for the check at the top of this method.
        this.target = null;
    }
}
