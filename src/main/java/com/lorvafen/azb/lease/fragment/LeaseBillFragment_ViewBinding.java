/*
 * Binds LeaseBillFragment's views with Butter Knife. The constructor finds the three buttons and
 * the bill container in the source view by id, casts them into the target's fields, and gives each
 * button a debouncing listener that calls onAddBill, onCheckOut or onBatchClick. The clicked views
 * are also kept here so that unbind can detach their listeners later. unbind nulls the target's
 * fields, removes the listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.lorvafen.azb.lease.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class LeaseBillFragment_ViewBinding<T extends LeaseBillFragment> implements Unbinder {
  protected T target;

  private View viewAddBill;

  private View viewCheckOut;

  private View viewBatchRecept;

  @UiThread
  public LeaseBillFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using the description string in its error
    // message.
    view = Utils.findRequiredView(source, R.id.add_bill, "field 'add_bill' and method 'onAddBill'");
    target.add_bill = Utils.castView(view, R.id.add_bill, "field 'add_bill'", TextView.class);
    viewAddBill = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one,
    // guarding against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBill();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_out, "field 'check_out' and method 'onCheckOut'");
    target.check_out = Utils.castView(view, R.id.check_out, "field 'check_out'", TextView.class);
    viewCheckOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.batch_recept, "field 'batch_recept' and method 'onBatchClick'");
    target.batch_recept = Utils.castView(view, R.id.batch_recept, "field 'batch_recept'", TextView.class);
    viewBatchRecept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBatchClick();
      }
    });
    // The container is bound without a listener, so unbind keeps no separate view reference for
    // it.
    target.contract_bill_container = Utils.findRequiredViewAsType(source, R.id.contract_bill_container, "field 'contract_bill_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes a repeated unbind fail loudly rather than act on cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.add_bill = null;
    target.check_out = null;
    target.batch_recept = null;
    target.contract_bill_container = null;

    viewAddBill.setOnClickListener(null);
    viewAddBill = null;
    viewCheckOut.setOnClickListener(null);
    viewCheckOut = null;
    viewBatchRecept.setOnClickListener(null);
    viewBatchRecept = null;

    this.target = null;
  }
}
