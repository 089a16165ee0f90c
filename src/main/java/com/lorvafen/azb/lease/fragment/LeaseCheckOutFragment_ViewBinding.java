/*
 * Butter Knife binding for LeaseCheckOutFragment. The constructor looks up each view by id under
 * source, assigns it to the fragment's fields, and attaches debouncing click listeners that
 * forward to onAddBill, onCheckout and onBillDetails. unbind reverses this by nulling the fields,
 * detaching the listeners and clearing target. A second unbind call throws.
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
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;

public class LeaseCheckOutFragment_ViewBinding<T extends LeaseCheckOutFragment> implements Unbinder {
  protected T target;

  /**
   * Click-bound views are kept here so unbind can detach their listeners after the fragment fields
   * are nulled.
   */
  private View viewAddBill;

  private View viewCheckOut;

  /**
   * bill_details has no fragment field, only a click method, so this reference is the only handle
   * for removing its listener.
   */
  private View viewBillDetails;

  @UiThread
  public LeaseCheckOutFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the string names the field in that error.
    target.contract_status = Utils.findRequiredViewAsType(source, R.id.contract_status, "field 'contract_status'", TextView.class);
    target.contract_type = Utils.findRequiredViewAsType(source, R.id.contract_type, "field 'contract_type'", WheelSelectView.class);
    target.date_end = Utils.findRequiredViewAsType(source, R.id.date_end, "field 'date_end'", DateSelectView.class);
    target.rent_total_day = Utils.findRequiredViewAsType(source, R.id.rent_total_day, "field 'rent_total_day'", SingleTextView.class);
    target.recept_money = Utils.findRequiredViewAsType(source, R.id.recept_money, "field 'recept_money'", SingleTextView.class);
    target.recept_fee = Utils.findRequiredViewAsType(source, R.id.recept_fee, "field 'recept_fee'", SingleTextView.class);
    target.return_money = Utils.findRequiredViewAsType(source, R.id.return_money, "field 'return_money'", SingleTextView.class);
    target.return_total = Utils.findRequiredViewAsType(source, R.id.return_total, "field 'return_total'", SingleTextView.class);
    target.return_reason = Utils.findRequiredViewAsType(source, R.id.return_reason, "field 'return_reason'", WheelSelectView.class);
    target.coentent_ll = Utils.findRequiredViewAsType(source, R.id.coentent_ll, "field 'coentent_ll'", LinearLayout.class);
    target.lease_container = Utils.findRequiredViewAsType(source, R.id.lease_container, "field 'lease_container'", LinearLayout.class);
    target.contract_no = Utils.findRequiredViewAsType(source, R.id.contract_no, "field 'contract_no'", SingleTextView.class);
    // Looked up once and then cast, because the same view supplies both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.add_bill, "field 'add_bill' and method 'onAddBill'");
    target.add_bill = Utils.castView(view, R.id.add_bill, "field 'add_bill'", TextView.class);
    viewAddBill = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap starts the target
    // screen only once.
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
    view = Utils.findRequiredView(source, R.id.bill_details, "method 'onBillDetails'");
    viewBillDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBillDetails();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: a second unbind, or one after clearing, fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contract_status = null;
    target.contract_type = null;
    target.date_end = null;
    target.rent_total_day = null;
    target.recept_money = null;
    target.recept_fee = null;
    target.return_money = null;
    target.return_total = null;
    target.return_reason = null;
    target.coentent_ll = null;
    target.lease_container = null;
    target.contract_no = null;
    target.add_bill = null;
    target.check_out = null;

    // Removes each listener so the anonymous listeners no longer hold the fragment through target.
    viewAddBill.setOnClickListener(null);
    viewAddBill = null;
    viewCheckOut.setOnClickListener(null);
    viewCheckOut = null;
    viewBillDetails.setOnClickListener(null);
    viewBillDetails = null;

    this.target = null;
  }
}
