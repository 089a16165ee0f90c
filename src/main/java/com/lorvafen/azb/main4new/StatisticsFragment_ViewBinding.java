package com.lorvafen.azb.main4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

/**
 * Fills the view fields of a StatisticsFragment from an inflated layout and routes clicks to its
 * handler methods. unbind() undoes both.
 */
public class StatisticsFragment_ViewBinding<T extends StatisticsFragment> implements Unbinder {
  protected T target;

  /**
   * These fields keep each clicked view only so that unbind() can detach its listener later. They
   * are never read anywhere else.
   */
  private View view2131230980;

  private View view2131231576;

  private View view2131231577;

  private View view2131231816;

  private View view2131231855;

  private View view2131231167;

  private View view2131231812;

  private View view2131231595;

  private View view2131230811;

  @UiThread
  public StatisticsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.call_num = Utils.findRequiredViewAsType(source, R.id.call_num, "field 'call_num'", TextView.class);
    target.order_num = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'order_num'", TextView.class);
    target.tab_fensan = Utils.findRequiredViewAsType(source, R.id.tab_fensan, "field 'tab_fensan'", TextView.class);
    target.tab_jizhong = Utils.findRequiredViewAsType(source, R.id.tab_jizhong, "field 'tab_jizhong'", TextView.class);
    target.house_status_fensan = Utils.findRequiredView(source, R.id.house_status_fensan, "field 'house_status_fensan'");
    target.house_status_jizhong = Utils.findRequiredView(source, R.id.house_status_jizhong, "field 'house_status_jizhong'");
    target.house_in_out = Utils.findRequiredView(source, R.id.house_in_out, "field 'house_in_out'");
    target.tab_jizhong_ll = Utils.findRequiredViewAsType(source, R.id.tab_jizhong_ll, "field 'tab_jizhong_ll'", LinearLayout.class);
    target.tab_fensan_ll = Utils.findRequiredViewAsType(source, R.id.tab_fensan_ll, "field 'tab_fensan_ll'", LinearLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.head_ll = Utils.findRequiredViewAsType(source, R.id.head_ll, "field 'head_ll'", LinearLayout.class);
    target.search_ll = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'search_ll'", LinearLayout.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.monthly_entrance = Utils.findRequiredViewAsType(source, R.id.monthly_entrance, "field 'monthly_entrance'", TextView.class);
    target.house_status = Utils.findRequiredViewAsType(source, R.id.house_status, "field 'house_status'", TextView.class);
    // department is both a field and a click target. It is looked up once, cast for the field, and
    // kept for unbind().
    view = Utils.findRequiredView(source, R.id.department, "field 'department' and method 'onDepartmentClick'");
    target.department = Utils.castView(view, R.id.department, "field 'department'", TextView.class);
    view2131230980 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so quick double taps don't open the department handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDepartmentClick();
      }
    });
    target.score_num = Utils.findRequiredViewAsType(source, R.id.score_num, "field 'score_num'", TextView.class);
    target.bean_num = Utils.findRequiredViewAsType(source, R.id.bean_num, "field 'bean_num'", TextView.class);
    target.scorebean_ll = Utils.findRequiredViewAsType(source, R.id.scorebean_ll, "field 'scorebean_ll'", LinearLayout.class);
    // rl_tab_1 has a click handler but no field on the target. view2131231576 is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.rl_tab_1, "method 'onTab1Click'");
    view2131231576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tab_2, "method 'onTab2Click'");
    view2131231577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_house, "method 'onLookHouseClick'");
    view2131231816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLookHouseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ten_phone_call, "method 'onTenPhoneCallClick'");
    view2131231855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTenPhoneCallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.house_search, "method 'onHouseSearchClick'");
    view2131231167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHouseSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lease, "method 'onLeaseClick'");
    view2131231812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.score_ll, "method 'onScoreClick'");
    view2131231595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bean_ll, "method 'onBeanClick'");
    view2131230811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeanClick();
      }
    });
  }

  /**
   * Subclasses that override unbind() must call this version, or the fields and listeners stay
   * bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the target reference is cleared only at the very end
    // of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.call_num = null;
    target.order_num = null;
    target.tab_fensan = null;
    target.tab_jizhong = null;
    target.house_status_fensan = null;
    target.house_status_jizhong = null;
    target.house_in_out = null;
    target.tab_jizhong_ll = null;
    target.tab_fensan_ll = null;
    target.scroll_view = null;
    target.head_ll = null;
    target.search_ll = null;
    target.swipe_refresh_layout = null;
    target.more = null;
    target.monthly_entrance = null;
    target.house_status = null;
    target.department = null;
    target.score_num = null;
    target.bean_num = null;
    target.scorebean_ll = null;

    // Each click listener holds the target, so detaching it stops these views from keeping the
    // fragment reachable after unbinding.
    view2131230980.setOnClickListener(null);
    view2131230980 = null;
    view2131231576.setOnClickListener(null);
    view2131231576 = null;
    view2131231577.setOnClickListener(null);
    view2131231577 = null;
    view2131231816.setOnClickListener(null);
    view2131231816 = null;
    view2131231855.setOnClickListener(null);
    view2131231855 = null;
    view2131231167.setOnClickListener(null);
    view2131231167 = null;
    view2131231812.setOnClickListener(null);
    view2131231812 = null;
    view2131231595.setOnClickListener(null);
    view2131231595 = null;
    view2131230811.setOnClickListener(null);
    view2131230811 = null;

    // This must be the last step, since it is the marker the null check above relies on.
    this.target = null;
  }
}
