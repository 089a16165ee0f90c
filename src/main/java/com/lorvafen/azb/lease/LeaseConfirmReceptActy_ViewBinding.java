/*
 * Connects a LeaseConfirmReceptActy to its layout. The constructor looks up ten required views by
 * id into the activity's fields and wires the back and confirm buttons to onBack and onConfirm
 * through debounced listeners. Unbind reverses this: it nulls the fields and detaches both
 * listeners, and it may run only once.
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
import com.lorvafen.azb.view.WheelSelectView;

public class LeaseConfirmReceptActy_ViewBinding<T extends LeaseConfirmReceptActy> implements Unbinder {
  /**
   * Cleared at the end of unbind; a null value here marks the binding as already released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener it attached.
   */
  private View viewBack;

  private View viewConfirm;

  /**
   * Any missing id or wrong view type makes its required lookup throw, so the layout must contain
   * every listed view.
   */
  @UiThread
  public LeaseConfirmReceptActy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.fees_ll = Utils.findRequiredViewAsType(source, R.id.fees_ll, "field 'fees_ll'", LinearLayout.class);
    target.remain_ll = Utils.findRequiredViewAsType(source, R.id.remain_ll, "field 'remain_ll'", LinearLayout.class);
    target.remain_title_ll = Utils.findRequiredViewAsType(source, R.id.remain_title_ll, "field 'remain_title_ll'", LinearLayout.class);
    target.recept_now = Utils.findRequiredViewAsType(source, R.id.recept_now, "field 'recept_now'", SingleTextView.class);
    target.person = Utils.findRequiredViewAsType(source, R.id.person, "field 'person'", SingleTextView.class);
    target.pay_time = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'pay_time'", DateSelectView.class);
    target.pay_type = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'pay_type'", WheelSelectView.class);
    target.images = Utils.findRequiredViewAsType(source, R.id.images, "field 'images'", ImageSelectView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", MultiTextView.class);
    // back and confirm have no activity fields, only handlers, so these held views exist just for
    // later listener removal.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    viewBack = view;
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
   * Nulls every field it set, then removes both click listeners so the views no longer call into
   * the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.center_tv = null;
    target.fees_ll = null;
    target.remain_ll = null;
    target.remain_title_ll = null;
    target.recept_now = null;
    target.person = null;
    target.pay_time = null;
    target.pay_type = null;
    target.images = null;
    target.remark = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
