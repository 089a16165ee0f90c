/*
 * Butter Knife binding for LeaseContractFragment. It assigns add_bill, check_out and
 * contract_container from source and forwards debounced clicks on the two buttons to onAddBill and
 * onCheckout. unbind nulls these fields, removes the listeners and then refuses further calls.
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

public class LeaseContractFragment_ViewBinding<T extends LeaseContractFragment> implements Unbinder {
  protected T target;

  private View viewAddBill;

  private View viewCheckOut;

  @UiThread
  public LeaseContractFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up once and cast, because the view is both a field and a click source; a missing id
    // throws.
    view = Utils.findRequiredView(source, R.id.add_bill, "field 'add_bill' and method 'onAddBill'");
    target.add_bill = Utils.castView(view, R.id.add_bill, "field 'add_bill'", TextView.class);
    viewAddBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBill();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_out, "field 'check_out' and method 'onCheckout'");
    target.check_out = Utils.castView(view, R.id.check_out, "field 'check_out'", TextView.class);
    viewCheckOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckout();
      }
    });
    // Bound last, though its order does not matter since nothing here reads it.
    target.contract_container = Utils.findRequiredViewAsType(source, R.id.contract_container, "field 'contract_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.add_bill = null;
    target.check_out = null;
    target.contract_container = null;

    // Detaching the listeners drops their references to the fragment held through target.
    viewAddBill.setOnClickListener(null);
    viewAddBill = null;
    viewCheckOut.setOnClickListener(null);
    viewCheckOut = null;

    this.target = null;
  }
}
