/*
 * Binds LeaseContractExtraActy's views and clicks in the Butter Knife way. The constructor looks
 * up each view by id in source, assigns it to the target's field and wires confirm and back to
 * onConfrim and onBack. unbind reverses all of this, and it can succeed only once.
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
import com.lorvafen.azb.view.FeeSelectView;
import com.lorvafen.azb.view.FurnitureView;

public class LeaseContractExtraActy_ViewBinding<T extends LeaseContractExtraActy> implements Unbinder {
  protected T target;

  private View viewConfirm;

  private View viewBack;

  @UiThread
  public LeaseContractExtraActy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    // The confirm view is looked up once and used both as a field and as a click source, and it is
    // kept in viewConfirm so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onConfrim'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    viewConfirm = view;
    // Butter Knife's debouncing listener drops further clicks that arrive in quick succession, so
    // one tap posts one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfrim();
      }
    });
    target.fee_select = Utils.findRequiredViewAsType(source, R.id.fee_select, "field 'fee_select'", FeeSelectView.class);
    target.furniture = Utils.findRequiredViewAsType(source, R.id.furniture, "field 'furniture'", FurnitureView.class);
    target.other_items = Utils.findRequiredViewAsType(source, R.id.other_items, "field 'other_items'", EditText.class);
    // Back has no field, only a click method, so only the view reference is kept.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    viewBack = view;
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
    // A second unbind call fails here, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.center_tv = null;
    target.confirm = null;
    target.fee_select = null;
    target.furniture = null;
    target.other_items = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
