/*
 * Connects the five TextView fields of TenPhoneDataHolder.ViewHolder to their views by resource ID
 * in the constructor, and clears them again in unbind. Utils.findRequiredViewAsType fails when a
 * required ID is absent from the item layout or the view found is not a TextView, so the layout
 * and the fields must stay in step.
 */
package com.lorvafen.azb.kn.sales.hoder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class TenPhoneDataHolder$ViewHolder_ViewBinding<T extends TenPhoneDataHolder.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TenPhoneDataHolder$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.tv_house_name = Utils.findRequiredViewAsType(view, R.id.tv_house_name, "field 'tv_house_name'", TextView.class);
    target.tv_house_phone = Utils.findRequiredViewAsType(view, R.id.tv_house_phone, "field 'tv_house_phone'", TextView.class);
    target.tv_house_time = Utils.findRequiredViewAsType(view, R.id.tv_house_time, "field 'tv_house_time'", TextView.class);
    target.tv_house_state = Utils.findRequiredViewAsType(view, R.id.tv_house_state, "field 'tv_house_state'", TextView.class);
    target.tv_record = Utils.findRequiredViewAsType(view, R.id.tv_record, "field 'tv_record'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_house_name = null;
    target.tv_house_phone = null;
    target.tv_house_time = null;
    target.tv_house_state = null;
    target.tv_record = null;

    // Dropping the target reference marks this binding as used up.
    this.target = null;
  }
}
