/*
 * Butter Knife binder that looks up the five TextViews of an exchange-record row by id and stores
 * them in the holder's fields, then clears them again on unbind. The constructor does every lookup
 * at once, so each id must exist in the row layout. unbind may be called at most once, because the
 * first call sets target to null.
 */
package com.lorvafen.azb.housebean.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HouseBeanExchangeRecordAdapter$HouseBeanExchangeRecordHolder_ViewBinding<T extends HouseBeanExchangeRecordAdapter.HouseBeanExchangeRecordHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HouseBeanExchangeRecordAdapter$HouseBeanExchangeRecordHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.time = null;
    target.type = null;
    target.num = null;
    target.left = null;

    this.target = null;
  }
}
