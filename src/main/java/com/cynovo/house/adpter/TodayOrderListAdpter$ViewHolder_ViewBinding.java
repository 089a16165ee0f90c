/*
 * Binds the six TextView fields of a TodayOrderListAdpter.ViewHolder to views found by id inside
 * one inflated row, and clears them again on unbind. ButterKnife.bind in the holder's constructor
 * finds this class by the holder's binary name with _ViewBinding appended, so it must stay in step
 * with the holder's @BindView fields.
 */
package com.cynovo.house.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class TodayOrderListAdpter$ViewHolder_ViewBinding<T extends TodayOrderListAdpter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TodayOrderListAdpter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or is not a TextView, and the quoted
    // text names the field in that error.
    target.money_type = Utils.findRequiredViewAsType(source, R.id.money_type, "field 'money_type'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'state'", TextView.class);
    target.manager_name = Utils.findRequiredViewAsType(source, R.id.manager_name, "field 'manager_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.money_type = null;
    target.money = null;
    target.tv_name = null;
    target.phone = null;
    target.state = null;
    target.manager_name = null;

    this.target = null;
  }
}
