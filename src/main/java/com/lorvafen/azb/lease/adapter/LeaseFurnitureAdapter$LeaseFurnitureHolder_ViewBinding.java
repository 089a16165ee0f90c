/*
 * Finds the five child views of a furniture row by resource id and assigns them to the holder's
 * fields, failing at construction if any id is absent or has the wrong view type. unbind reverses
 * this by nulling those same fields and then the stored target.
 */
package com.lorvafen.azb.lease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class LeaseFurnitureAdapter$LeaseFurnitureHolder_ViewBinding<T extends LeaseFurnitureAdapter.LeaseFurnitureHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LeaseFurnitureAdapter$LeaseFurnitureHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.decrease = Utils.findRequiredViewAsType(source, R.id.decrease, "field 'decrease'", ImageView.class);
    target.num_et = Utils.findRequiredViewAsType(source, R.id.num_et, "field 'num_et'", EditText.class);
    target.add_iv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'add_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.name = null;
    target.decrease = null;
    target.num_et = null;
    target.add_iv = null;

    // Clearing target makes a second unbind call hit the IllegalStateException above instead of
    // nulling the fields again.
    this.target = null;
  }
}
