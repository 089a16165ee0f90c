/*
 * Binds the six view fields of the money detail row holder to views found by id under an inflated
 * row, and releases them on unbind. The constructor stores each typed view directly in the holder.
 * unbind nulls those fields and then the target reference.
 */
package com.cynovo.house.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class MoneyDeatilAdpter$ViewHolder_ViewBinding<T extends MoneyDeatilAdpter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MoneyDeatilAdpter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'state'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'count'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reaching this point with a null target means unbind already ran once, so the second call
    // fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.state = null;
    target.count = null;
    target.date = null;
    target.phone = null;
    target.address = null;

    this.target = null;
  }
}
