/*
 * Binds HomeFragment's annotated fields to views in a given layout and wires five clickable areas
 * to its clickItem. The constructor looks up every view by id and fails if one is missing. It
 * keeps the clickable views so unbind can detach their listeners and clear the fragment's fields.
 * unbind may run only once per binding.
 */
package com.cynovo.house.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.viewpagerindicator.CirclePageIndicator;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewMoneyAll;

  private View viewLlFirstItem;

  private View viewLlThirdItem;

  private View viewLlSecondItem;

  private View viewLlFourthItem;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup requires a view with this id and type to exist; the quoted description names the
    // field in the error raised when it does not.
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
    // money_all is both a bound field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.money_all, "field 'money_all' and method 'clickItem'");
    target.money_all = Utils.castView(view, R.id.money_all, "field 'money_all'", LinearLayout.class);
    viewMoneyAll = view;
    // DebouncingOnClickListener drops a rapid repeat click and forwards the rest to clickItem,
    // which picks the action from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(p0);
      }
    });
    // The four item areas are click targets only and are not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_first_item, "method 'clickItem'");
    viewLlFirstItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_second_item, "method 'clickItem'");
    viewLlSecondItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_third_item, "method 'clickItem'");
    viewLlThirdItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fourth_item, "method 'clickItem'");
    viewLlFourthItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Removing the listeners stops these views from calling into the fragment after unbinding.
    viewMoneyAll.setOnClickListener(null);
    viewMoneyAll = null;
    viewLlFirstItem.setOnClickListener(null);
    viewLlFirstItem = null;
    viewLlThirdItem.setOnClickListener(null);
    viewLlThirdItem = null;
    viewLlSecondItem.setOnClickListener(null);
    viewLlSecondItem = null;
    viewLlFourthItem.setOnClickListener(null);
    viewLlFourthItem = null;

    this.target = null;
  }
}
