/*
 * Looks up TenantFragment's views by resource id in a root view and assigns them to the fragment's
 * fields; unbind sets those fields back to null.
 */
package com.cynovo.house.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.cynovo.house.utils.AutoListView;

public class TenantFragment_ViewBinding<T extends TenantFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TenantFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.left_loan = Utils.findRequiredViewAsType(source, R.id.left_loan, "field 'left_loan'", TextView.class);
    target.left_orders = Utils.findRequiredViewAsType(source, R.id.left_orders, "field 'left_orders'", TextView.class);
    target.ibt_search = Utils.findRequiredViewAsType(source, R.id.ibt_search, "field 'ibt_search'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", AutoListView.class);
    target.view2 = Utils.findRequiredView(source, R.id.view, "field 'view2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.left_loan = null;
    target.left_orders = null;
    target.ibt_search = null;
    target.title = null;
    target.listView = null;
    target.view2 = null;

    // Dropping the fragment reference makes any later unbind call throw.
    this.target = null;
  }
}
