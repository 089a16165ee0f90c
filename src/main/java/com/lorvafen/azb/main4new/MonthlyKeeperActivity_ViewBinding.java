/*
 * Puts three views from the inflated layout into the activity's fields when constructed, and nulls
 * them again in unbind. The binding holds the activity until then.
 */
package com.lorvafen.azb.main4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

/**
 * Binds MonthlyKeeperActivity's views left_loan, left_orders, back_iv; unbind() clears them.
 */
public class MonthlyKeeperActivity_ViewBinding<T extends MonthlyKeeperActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MonthlyKeeperActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so the layout must contain all three ids.
    target.left_loan = Utils.findRequiredViewAsType(source, R.id.left_loan, "field 'left_loan'", TextView.class);
    target.left_orders = Utils.findRequiredViewAsType(source, R.id.left_orders, "field 'left_orders'", TextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_loan = null;
    target.left_orders = null;
    target.back_iv = null;
  }
}
