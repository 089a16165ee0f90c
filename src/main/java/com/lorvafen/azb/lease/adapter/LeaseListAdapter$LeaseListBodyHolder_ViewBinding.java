/*
 * Finds the seven child views of a lease card by resource id and stores them in the body holder's
 * fields, failing at once if any id is missing or not of the expected type. unbind nulls those
 * same fields and then the target, so the holder keeps no view references afterwards.
 */
package com.lorvafen.azb.lease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class LeaseListAdapter$LeaseListBodyHolder_ViewBinding<T extends LeaseListAdapter.LeaseListBodyHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LeaseListAdapter$LeaseListBodyHolder_ViewBinding(T target, View source) {
    this.target = target;

    // root is looked up as a CardView; the adapter hangs its click listener and position tag on
    // it.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
    target.house_info = Utils.findRequiredViewAsType(source, R.id.house_info, "field 'house_info'", TextView.class);
    target.sign_status = Utils.findRequiredViewAsType(source, R.id.sign_status, "field 'sign_status'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.renter = Utils.findRequiredViewAsType(source, R.id.renter, "field 'renter'", TextView.class);
    target.e_contract_iv = Utils.findRequiredViewAsType(source, R.id.e_contract_iv, "field 'e_contract_iv'", ImageView.class);
    target.sign_status_iv = Utils.findRequiredViewAsType(source, R.id.sign_status_iv, "field 'sign_status_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once, so a repeat call fails rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;
    target.house_info = null;
    target.sign_status = null;
    target.date = null;
    target.renter = null;
    target.e_contract_iv = null;
    target.sign_status_iv = null;

    this.target = null;
  }
}
