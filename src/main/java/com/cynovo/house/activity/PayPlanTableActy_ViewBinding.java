/*
 * Connects PayPlanTableActy's container field to the LinearLayout with id container inside source,
 * and unbind nulls that field and the held target. A second unbind finds target already null and
 * throws IllegalStateException.
 */
package com.cynovo.house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class PayPlanTableActy_ViewBinding<T extends PayPlanTableActy> implements Unbinder {
  protected T target;

  @UiThread
  public PayPlanTableActy_ViewBinding(T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;

    this.target = null;
  }
}
