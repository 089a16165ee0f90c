/*
 * Connects a StatisticsFragment to the views in an inflated layout and routes taps back to it. The
 * constructor looks up each view by id inside the source hierarchy and stores it in the matching
 * field on the fragment. It also attaches debounced click listeners that call the fragment's
 * handler methods. unbind later clears both the fragment's view fields and those listeners. The
 * target field is the shared state: it is set in the constructor and nulled at the end of unbind,
 * and unbind relies on it to refuse a second call.
 */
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

public class StatisticsFragment_ViewBinding<T extends StatisticsFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind treats null as "already cleared".
   */
  protected T target;

  /**
   * The view* fields hold each view that received a click listener, so unbind can detach those
   * listeners later.
   */
  private View viewDepartment;

  private View viewRlTab1;

  private View viewRlTab2;

  private View viewTvLookHouse;

  private View viewTvTenPhoneCall;

  private View viewHouseSearch;

  private View viewTvLease;

  private View viewScoreLl;

  private View viewBeanLl;

  @UiThread
  public StatisticsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.call_num = Utils.findRequiredViewAsType(source, R.id.call_num, "field 'call_num'", TextView.class);
    target.order_num = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'order_num'", TextView.class);
    target.tab_fensan = Utils.findRequiredViewAsType(source, R.id.tab_fensan, "field 'tab_fensan'", TextView.class);
    target.tab_jizhong = Utils.findRequiredViewAsType(source, R.id.tab_jizhong, "field 'tab_jizhong'", TextView.class);
    // These three stay plain View references with no type cast, so any widget type with these ids
    // is accepted.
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
    // The department view is both a field and a click target. It is found once and then cast, so
    // the field and the listener share one instance, and the description string names both uses
    // for the error message.
    view = Utils.findRequiredView(source, R.id.department, "field 'department' and method 'onDepartmentClick'");
    target.department = Utils.castView(view, R.id.department, "field 'department'", TextView.class);
    viewDepartment = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a double tap calls
    // onDepartmentClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls the final constructor parameter, not this.target. Clearing
        // this.target alone would therefore not stop calls; unbind also removes each listener.
        target.onDepartmentClick();
      }
    });
    target.score_num = Utils.findRequiredViewAsType(source, R.id.score_num, "field 'score_num'", TextView.class);
    target.bean_num = Utils.findRequiredViewAsType(source, R.id.bean_num, "field 'bean_num'", TextView.class);
    target.scorebean_ll = Utils.findRequiredViewAsType(source, R.id.scorebean_ll, "field 'scorebean_ll'", LinearLayout.class);
    // rl_tab_1 has a click handler but no field on the target. viewRlTab1 is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.rl_tab_1, "method 'onTab1Click'");
    viewRlTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab1Click();
      }
    });
    // Like rl_tab_1, the views from here to bean_ll get only a listener and a view* field. The
    // fragment holds no reference to them.
    view = Utils.findRequiredView(source, R.id.rl_tab_2, "method 'onTab2Click'");
    viewRlTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_house, "method 'onLookHouseClick'");
    viewTvLookHouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLookHouseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ten_phone_call, "method 'onTenPhoneCallClick'");
    viewTvTenPhoneCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTenPhoneCallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.house_search, "method 'onHouseSearchClick'");
    viewHouseSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHouseSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lease, "method 'onLeaseClick'");
    viewTvLease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.score_ll, "method 'onScoreClick'");
    viewScoreLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bean_ll, "method 'onBeanClick'");
    viewBeanLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeanClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the null check and the field clearing work on one value.
    T target = this.target;
    // A second unbind, or one after a failed clear, throws instead of dereferencing null view*
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field releases the fragment's hold on this view hierarchy, so those
    // views are not kept alive by the fragment after their layout is discarded.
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

    // Each listener captures the fragment. Removing it drops that reference from the view, and
    // nulling the view* field drops this object's reference to the view.
    viewDepartment.setOnClickListener(null);
    viewDepartment = null;
    viewRlTab1.setOnClickListener(null);
    viewRlTab1 = null;
    viewRlTab2.setOnClickListener(null);
    viewRlTab2 = null;
    viewTvLookHouse.setOnClickListener(null);
    viewTvLookHouse = null;
    viewTvTenPhoneCall.setOnClickListener(null);
    viewTvTenPhoneCall = null;
    viewHouseSearch.setOnClickListener(null);
    viewHouseSearch = null;
    viewTvLease.setOnClickListener(null);
    viewTvLease = null;
    viewScoreLl.setOnClickListener(null);
    viewScoreLl = null;
    viewBeanLl.setOnClickListener(null);
    viewBeanLl = null;

    // Cleared last, so the state check above only marks bindings as cleared once every field and
    // listener has been reset.
    this.target = null;
  }
}
