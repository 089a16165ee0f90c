/*
 * Connects the lease list screen's title bar, refresh layout, list and three filter labels to
 * views in its layout, and routes clicks on five views to the screen's handlers. The constructor
 * finds each view by id and type. The search icon is both a field and a click target, while the
 * back view and the three filter rows are looked up only for their listeners. unbind clears the
 * fields, detaches each listener and then the target, and throws if called a second time.
 */
package com.lorvafen.azb.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class LeaseListActy_ViewBinding<T extends LeaseListActy> implements Unbinder {
  protected T target;

  private View rightIvView;

  private View backView;

  /**
   * The filter row containers are not fields on the screen; these references exist only so unbind
   * can detach their listeners.
   */
  private View leaseStatusView;

  private View contractTypeView;

  private View moreFilterView;

  /**
   * Each required lookup throws with the quoted description if the id is missing or the view is
   * not of the requested type, so the layout and the screen's fields must stay in step.
   */
  @UiThread
  public LeaseListActy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'right_iv' and method 'onLeaseSearch'");
    target.right_iv = Utils.castView(view, R.id.right_iv, "field 'right_iv'", ImageView.class);
    rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaseSearch();
      }
    });
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipyRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.filter_one_tv = Utils.findRequiredViewAsType(source, R.id.filter_one_tv, "field 'filter_one_tv'", TextView.class);
    target.filter_two_tv = Utils.findRequiredViewAsType(source, R.id.filter_two_tv, "field 'filter_two_tv'", TextView.class);
    target.filter_three_tv = Utils.findRequiredViewAsType(source, R.id.filter_three_tv, "field 'filter_three_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // The click target is the whole filter row, while the label inside it is bound separately
    // above and passed to the popup when it is shown.
    view = Utils.findRequiredView(source, R.id.filter_one_ll, "method 'onLeaseStatusClick'");
    leaseStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaseStatusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_two_ll, "method 'onContractTypeClick'");
    contractTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContractTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_three_ll, "method 'onMoreFilterClick'");
    moreFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreFilterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.center_tv = null;
    target.right_iv = null;
    target.swipe_refresh_layout = null;
    target.recyclerview = null;
    target.filter_one_tv = null;
    target.filter_two_tv = null;
    target.filter_three_tv = null;

    // Each listener holds the target, so it is removed before the view reference is dropped.
    rightIvView.setOnClickListener(null);
    rightIvView = null;
    backView.setOnClickListener(null);
    backView = null;
    leaseStatusView.setOnClickListener(null);
    leaseStatusView = null;
    contractTypeView.setOnClickListener(null);
    contractTypeView = null;
    moreFilterView.setOnClickListener(null);
    moreFilterView = null;

    this.target = null;
  }
}
