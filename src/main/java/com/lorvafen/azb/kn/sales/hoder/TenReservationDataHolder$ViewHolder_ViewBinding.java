/*
 * Attaches the four TextView fields of TenReservationDataHolder.ViewHolder to views found by ID in
 * the item view, and nulls them in unbind. Each lookup is required, so construction fails if the
 * item layout lacks one of these IDs or holds a non-TextView under it.
 */
package com.lorvafen.azb.kn.sales.hoder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class TenReservationDataHolder$ViewHolder_ViewBinding<T extends TenReservationDataHolder.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TenReservationDataHolder$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.tv_house_name = Utils.findRequiredViewAsType(view, R.id.tv_house_name, "field 'tv_house_name'", TextView.class);
    target.tv_house_time = Utils.findRequiredViewAsType(view, R.id.tv_house_time, "field 'tv_house_time'", TextView.class);
    target.tv_house_state1 = Utils.findRequiredViewAsType(view, R.id.tv_house_state1, "field 'tv_house_state1'", TextView.class);
    target.tv_house_user = Utils.findRequiredViewAsType(view, R.id.tv_house_user, "field 'tv_house_user'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the fields and target have been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_house_name = null;
    target.tv_house_time = null;
    target.tv_house_state1 = null;
    target.tv_house_user = null;

    this.target = null;
  }
}
