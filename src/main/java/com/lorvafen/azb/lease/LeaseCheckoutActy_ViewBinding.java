/*
 * Connects a LeaseCheckoutActy to its inflated layout: the constructor finds each required view by
 * id, stores it in the matching target field, and attaches debounced click listeners that call the
 * activity's handlers. Five views take clicks. Return_total and debt_total are both fields and
 * click targets, while back, receiver_phone and checkout only route clicks. The five clickable
 * views are also kept here so that unbind can detach their listeners after it clears the target's
 * fields. Unbind may run only once per binding, and only after the constructor has finished.
 */
package com.lorvafen.azb.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.FeeHandleViewNew;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;

public class LeaseCheckoutActy_ViewBinding<T extends LeaseCheckoutActy> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Each of these view fields is kept only so unbind can remove the click listener it was given.
   */
  private View viewBack;

  private View viewReceiverPhone;

  private View viewReturnTotal;

  private View viewDebtTotal;

  private View viewCheckout;

  /**
   * Every lookup is a required one, so ButterKnife throws if any listed id is missing from the
   * source view or has the wrong type.
   */
  @UiThread
  public LeaseCheckoutActy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.house_info = Utils.findRequiredViewAsType(source, R.id.house_info, "field 'house_info'", TextView.class);
    target.renter = Utils.findRequiredViewAsType(source, R.id.renter, "field 'renter'", TextView.class);
    target.rent_date = Utils.findRequiredViewAsType(source, R.id.rent_date, "field 'rent_date'", SingleTextView.class);
    target.checkout_date = Utils.findRequiredViewAsType(source, R.id.checkout_date, "field 'checkout_date'", DateSelectView.class);
    target.checkout_reason = Utils.findRequiredViewAsType(source, R.id.checkout_reason, "field 'checkout_reason'", WheelSelectView.class);
    // return_total is both a field and a click target, so it is found once as a plain View, then
    // cast to TextView for the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.return_total, "field 'return_total' and method 'onReturnTotal'");
    target.return_total = Utils.castView(view, R.id.return_total, "field 'return_total'", TextView.class);
    viewReturnTotal = view;
    // The debouncing listener collapses rapid repeated taps, so onReturnTotal is not called twice
    // for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReturnTotal();
      }
    });
    // Same pattern as return_total: one lookup serves the debt_total field, its click handler and
    // its later listener removal.
    view = Utils.findRequiredView(source, R.id.debt_total, "field 'debt_total' and method 'onDebtTotal'");
    target.debt_total = Utils.castView(view, R.id.debt_total, "field 'debt_total'", TextView.class);
    viewDebtTotal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDebtTotal();
      }
    });
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", FeeHandleViewNew.class);
    target.return_money = Utils.findRequiredViewAsType(source, R.id.return_money, "field 'return_money'", TextView.class);
    target.check_time = Utils.findRequiredViewAsType(source, R.id.check_time, "field 'check_time'", WheelSelectView.class);
    target.pay_type = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'pay_type'", WheelSelectView.class);
    target.pay_date = Utils.findRequiredViewAsType(source, R.id.pay_date, "field 'pay_date'", DateSelectView.class);
    target.handle_person = Utils.findRequiredViewAsType(source, R.id.handle_person, "field 'handle_person'", SingleTextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    target.money_title = Utils.findRequiredViewAsType(source, R.id.money_title, "field 'money_title'", TextView.class);
    // back has no field on the activity, only a handler, so the view is kept here just to unhook
    // its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.receiver_phone, "method 'onPhone'");
    viewReceiverPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhone();
      }
    });
    // The checkout button routes to target.checkout(); the view is held for unbind in the same
    // way.
    view = Utils.findRequiredView(source, R.id.checkout, "method 'checkout'");
    viewCheckout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkout();
      }
    });
  }

  /**
   * Clears every bound field on the activity and detaches all five listeners, so the views no
   * longer call back into the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after target was cleared, fails here instead of dereferencing null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.center_tv = null;
    target.house_info = null;
    target.renter = null;
    target.rent_date = null;
    target.checkout_date = null;
    target.checkout_reason = null;
    target.return_total = null;
    target.debt_total = null;
    target.fee = null;
    target.return_money = null;
    target.check_time = null;
    target.pay_type = null;
    target.pay_date = null;
    target.handle_person = null;
    target.remark = null;
    target.money_title = null;

    viewReturnTotal.setOnClickListener(null);
    viewReturnTotal = null;
    viewDebtTotal.setOnClickListener(null);
    viewDebtTotal = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewReceiverPhone.setOnClickListener(null);
    viewReceiverPhone = null;
    viewCheckout.setOnClickListener(null);
    viewCheckout = null;

    // Nulling target last is what makes any later unbind call throw.
    this.target = null;
  }
}
