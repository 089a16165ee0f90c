/*
 * Wires the seven view fields of the renter-list row holder to views found by id under an inflated
 * row, and clears them again when asked. The constructor looks up each id under source and stores
 * the typed view straight into the holder's package-visible fields. unbind nulls every one of
 * those fields and then its own target reference.
 */
package com.cynovo.house.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class GetUserRenterListAadpter$ViewHolder_ViewBinding<T extends GetUserRenterListAadpter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GetUserRenterListAadpter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'state'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phone'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'date'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'edit'", TextView.class);
    target.edit_info_ll = Utils.findRequiredViewAsType(source, R.id.edit_info_ll, "field 'edit_info_ll'", LinearLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.state = null;
    target.phone = null;
    target.date = null;
    target.edit = null;
    target.edit_info_ll = null;
    target.address = null;

    this.target = null;
  }
}
