/*
 * Wires a LeaseBillListActy to its inflated layout. The constructor looks up the title text and
 * the bill container by id and casts them into the target's fields. It also puts a debounced click
 * listener on the back view that calls onBack. unbind undoes all of this once.
 */
package com.lorvafen.azb.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class LeaseBillListActy_ViewBinding<T extends LeaseBillListActy> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener, because the target has no field for the back
   * view.
   */
  private View backView;

  @UiThread
  public LeaseBillListActy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.center_tv, "field 'center_tv'");
    target.center_tv = Utils.castView(view, R.id.center_tv, "field 'center_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contract_bill_container, "field 'contract_bill_container'");
    target.contract_bill_container = Utils.castView(view, R.id.contract_bill_container, "field 'contract_bill_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call ended by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.center_tv = null;
    target.contract_bill_container = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
