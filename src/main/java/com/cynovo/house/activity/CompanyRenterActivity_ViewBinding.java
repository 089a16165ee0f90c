/*
 * Binds the title, credit and queue text views and the list view of CompanyRenterActivity's layout
 * into its fields. unbind nulls them, and throws if it is called a second time.
 */
package com.cynovo.house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.cynovo.house.utils.AutoListView;

public class CompanyRenterActivity_ViewBinding<T extends CompanyRenterActivity> implements Unbinder {
  protected T target;

  @UiThread public CompanyRenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.left_loan = Utils.findRequiredViewAsType(source, R.id.left_loan, "field 'left_loan'", TextView.class);
    target.left_orders = Utils.findRequiredViewAsType(source, R.id.left_orders, "field 'left_orders'", TextView.class);
    // The view must be an AutoListView, otherwise the lookup throws when the binding is created.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", AutoListView.class);
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.left_loan = null;
    target.left_orders = null;
    target.listView = null;

    this.target = null;
  }
}
