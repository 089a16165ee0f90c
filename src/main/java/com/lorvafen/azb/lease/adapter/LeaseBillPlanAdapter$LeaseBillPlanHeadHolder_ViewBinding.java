/*
 * Binds the header row's total_money and deposit text views into a LeaseBillPlanHeadHolder when
 * the holder is constructed, and nulls them on unbind. Both ids are required, so the header layout
 * must contain them.
 */
package com.lorvafen.azb.lease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class LeaseBillPlanAdapter$LeaseBillPlanHeadHolder_ViewBinding<T extends LeaseBillPlanAdapter.LeaseBillPlanHeadHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LeaseBillPlanAdapter$LeaseBillPlanHeadHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.total_money = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'total_money'", TextView.class);
    target.deposit = Utils.findRequiredViewAsType(source, R.id.deposit, "field 'deposit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.total_money = null;
    target.deposit = null;

    this.target = null;
  }
}
