/*
 * Binds the note screen's views and clicks. The constructor looks up each view in source, writes
 * it into the matching target field, and wires save and back to onSave and onBack through
 * debouncing click listeners. unbind reverses every step and must run at most once per binding.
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

public class LeaseBillRemarkActy_ViewBinding<T extends LeaseBillRemarkActy> implements Unbinder {
  protected T target;

  private View saveClickView;

  private View backClickView;

  @UiThread
  public LeaseBillRemarkActy_ViewBinding(final T target, View source) {
    this.target = target;

    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    View view;
    // The save view is both a field and a click target, so it is looked up once, cast for the
    // field, and kept in saveClickView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onSave'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backClickView = view;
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
    // target is set to null at the end of unbind, so a second call fails here instead of touching
    // views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.center_tv = null;
    target.save = null;
    target.remark = null;

    saveClickView.setOnClickListener(null);
    saveClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;

    this.target = null;
  }
}
