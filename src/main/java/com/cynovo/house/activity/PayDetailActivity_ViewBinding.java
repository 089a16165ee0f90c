/*
 * Wires the pay detail screen's views into a PayDetailActivity and later clears them. The
 * constructor looks up fifteen TextViews and one LinearLayout inside the given source view by
 * resource id and stores each in a field of the target. unbind sets every one of those fields to
 * null and then drops the target. The constructor must run before the fields are read, and unbind
 * may run only once per binder.
 */
package com.cynovo.house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class PayDetailActivity_ViewBinding<T extends PayDetailActivity> implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public PayDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // naming the quoted field in the message. A layout missing any of these views therefore fails
    // here rather than leaving a null field behind.
    target.tv_paytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tv_paytype'", TextView.class);
    target.tv_paidrental = Utils.findRequiredViewAsType(source, R.id.tv_paidrental, "field 'tv_paidrental'", TextView.class);
    target.tv_paidtotal = Utils.findRequiredViewAsType(source, R.id.tv_paidtotal, "field 'tv_paidtotal'", TextView.class);
    // fakuan_ll is the only view bound as a LinearLayout; every other field expects a TextView.
    target.fakuan_ll = Utils.findRequiredViewAsType(source, R.id.fakuan_ll, "field 'fakuan_ll'", LinearLayout.class);
    target.tv_paytime = Utils.findRequiredViewAsType(source, R.id.tv_paytime, "field 'tv_paytime'", TextView.class);
    target.tv_currentperiod = Utils.findRequiredViewAsType(source, R.id.tv_currentperiod, "field 'tv_currentperiod'", TextView.class);
    target.tv_payoid = Utils.findRequiredViewAsType(source, R.id.tv_payoid, "field 'tv_payoid'", TextView.class);
    target.tv_expectpaydate = Utils.findRequiredViewAsType(source, R.id.tv_expectpaydate, "field 'tv_expectpaydate'", TextView.class);
    target.tv_serialno = Utils.findRequiredViewAsType(source, R.id.tv_serialno, "field 'tv_serialno'", TextView.class);
    target.tv_type_number = Utils.findRequiredViewAsType(source, R.id.tv_type_number, "field 'tv_type_number'", TextView.class);
    target.tv_rentername = Utils.findRequiredViewAsType(source, R.id.tv_rentername, "field 'tv_rentername'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_block = Utils.findRequiredViewAsType(source, R.id.tv_block, "field 'tv_block'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_salesname = Utils.findRequiredViewAsType(source, R.id.tv_salesname, "field 'tv_salesname'", TextView.class);
    target.tv_rental = Utils.findRequiredViewAsType(source, R.id.tv_rental, "field 'tv_rental'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the end of the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_paytype = null;
    target.tv_paidrental = null;
    target.tv_paidtotal = null;
    target.fakuan_ll = null;
    target.tv_paytime = null;
    target.tv_currentperiod = null;
    target.tv_payoid = null;
    target.tv_expectpaydate = null;
    target.tv_serialno = null;
    target.tv_type_number = null;
    target.tv_rentername = null;
    target.tv_mobile = null;
    target.tv_block = null;
    target.tv_address = null;
    target.tv_salesname = null;
    target.tv_rental = null;

    // Clearing the reference releases the activity from this binder and arms the check above.
    this.target = null;
  }
}
