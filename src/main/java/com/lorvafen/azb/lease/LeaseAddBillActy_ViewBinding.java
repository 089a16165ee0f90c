/*
 * Binds the add-bill screen to its layout with ButterKnife. The constructor looks up five required
 * views and stores them in the screen's fields. It also wires the back and confirm views to onBack
 * and onConfirm through debouncing listeners. unbind reverses all of this once, clearing fields
 * and listeners so the screen can be released.
 */
package com.lorvafen.azb.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.MultiTextView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelHierarchyView;

public class LeaseAddBillActy_ViewBinding<T extends LeaseAddBillActy> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View viewBack;

  private View viewConfirm;

  /**
   * findRequiredViewAsType and findRequiredView fail when an id is missing or has another type, so
   * the layout must contain all seven ids used here.
   */
  @UiThread
  public LeaseAddBillActy_ViewBinding(final T target, View source) {
    this.target = target;

    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.bill_item = Utils.findRequiredViewAsType(source, R.id.bill_item, "field 'bill_item'", WheelHierarchyView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", SingleTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", DateSelectView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", MultiTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBack'");
    viewBack = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap on confirm does not
    // call onConfirm twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  /**
   * Can run only once: target is nulled at the end, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.center_tv = null;
    target.bill_item = null;
    target.money = null;
    target.date = null;
    target.remark = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
