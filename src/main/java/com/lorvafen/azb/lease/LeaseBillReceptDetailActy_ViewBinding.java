/*
 * Wires a LeaseBillReceptDetailActy to its layout. Each view of the detail form, title, house,
 * renter, item, amount, handler, time, payment type, images, remark, container and void button, is
 * looked up by id and cast into the target field of the matching type. Debounced click listeners
 * are added to the void button (onCancelBill) and the back view (onBack). unbind clears them all,
 * and can succeed only once per binding.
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
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.ImageSelectView;
import com.lorvafen.azb.view.MultiTextView;
import com.lorvafen.azb.view.SingleTextView;

public class LeaseBillReceptDetailActy_ViewBinding<T extends LeaseBillReceptDetailActy> implements Unbinder {
  protected T target;

  /**
   * Stored apart from the target's field so unbind can still reach the view after
   * target.cancel_bill has been nulled.
   */
  private View cancelBillView;

  private View backView;

  @UiThread
  public LeaseBillReceptDetailActy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.center_tv, "field 'center_tv'");
    target.center_tv = Utils.castView(view, R.id.center_tv, "field 'center_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.house_info, "field 'house_info'");
    target.house_info = Utils.castView(view, R.id.house_info, "field 'house_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.renter, "field 'renter'");
    target.renter = Utils.castView(view, R.id.renter, "field 'renter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recept_item, "field 'recept_item'");
    target.recept_item = Utils.castView(view, R.id.recept_item, "field 'recept_item'", SingleTextView.class);
    view = Utils.findRequiredView(source, R.id.recept_now, "field 'recept_now'");
    target.recept_now = Utils.castView(view, R.id.recept_now, "field 'recept_now'", SingleTextView.class);
    view = Utils.findRequiredView(source, R.id.person, "field 'person'");
    target.person = Utils.castView(view, R.id.person, "field 'person'", SingleTextView.class);
    view = Utils.findRequiredView(source, R.id.pay_time, "field 'pay_time'");
    target.pay_time = Utils.castView(view, R.id.pay_time, "field 'pay_time'", DateSelectView.class);
    view = Utils.findRequiredView(source, R.id.pay_type, "field 'pay_type'");
    target.pay_type = Utils.castView(view, R.id.pay_type, "field 'pay_type'", SingleTextView.class);
    view = Utils.findRequiredView(source, R.id.images, "field 'images'");
    target.images = Utils.castView(view, R.id.images, "field 'images'", ImageSelectView.class);
    view = Utils.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = Utils.castView(view, R.id.remark, "field 'remark'", MultiTextView.class);
    view = Utils.findRequiredView(source, R.id.content_ll, "field 'content_ll'");
    target.content_ll = Utils.castView(view, R.id.content_ll, "field 'content_ll'", LinearLayout.class);
    // The void button is bound twice over: as the cancel_bill field and as the click source for
    // onCancelBill.
    view = Utils.findRequiredView(source, R.id.cancel_bill, "field 'cancel_bill' and method 'onCancelBill'");
    target.cancel_bill = Utils.castView(view, R.id.cancel_bill, "field 'cancel_bill'", TextView.class);
    cancelBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelBill();
      }
    });
    // The back view is bound only for its click, so its only reference lives in backView.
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
    // Once target has been nulled by a completed unbind, any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.center_tv = null;
    target.house_info = null;
    target.renter = null;
    target.recept_item = null;
    target.recept_now = null;
    target.person = null;
    target.pay_time = null;
    target.pay_type = null;
    target.images = null;
    target.remark = null;
    target.content_ll = null;
    target.cancel_bill = null;

    // Listeners are removed before the references are dropped. Otherwise the views would keep
    // calling into the activity through the captured target.
    cancelBillView.setOnClickListener(null);
    cancelBillView = null;

    backView.setOnClickListener(null);
    backView = null;

    // Clearing target last both releases the activity and arms the guard against a second unbind.
    this.target = null;
  }
}
