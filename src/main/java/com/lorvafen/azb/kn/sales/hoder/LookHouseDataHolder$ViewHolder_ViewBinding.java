/*
 * Attaches the five text views of a LookHouseDataHolder.ViewHolder by id and clears them on
 * unbind. Binding must precede unbind, and unbind may run only once.
 */
package com.lorvafen.azb.kn.sales.hoder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class LookHouseDataHolder$ViewHolder_ViewBinding<T extends LookHouseDataHolder.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LookHouseDataHolder$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the layout has no view with that id, so all five
    // views are required.
    target.tv_house_name = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tv_house_name'", TextView.class);
    target.tv_house_phone = Utils.findRequiredViewAsType(source, R.id.tv_house_phone, "field 'tv_house_phone'", TextView.class);
    target.tv_house_time = Utils.findRequiredViewAsType(source, R.id.tv_house_time, "field 'tv_house_time'", TextView.class);
    target.tv_house_state1 = Utils.findRequiredViewAsType(source, R.id.tv_house_state1, "field 'tv_house_state1'", TextView.class);
    target.tv_house_state2 = Utils.findRequiredViewAsType(source, R.id.tv_house_state2, "field 'tv_house_state2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a repeated call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_house_name = null;
    target.tv_house_phone = null;
    target.tv_house_time = null;
    target.tv_house_state1 = null;
    target.tv_house_state2 = null;

    this.target = null;
  }
}
