/*
 * Fills the activity's six view fields by id from the source view, with each lookup requiring a
 * view of the expected type. unbind clears those fields and drops the target.
 */
package com.lorvafen.azb.view.wheelview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class WheelSelectViewDynamicActy_ViewBinding<T extends WheelSelectViewDynamicActy> implements Unbinder {
  protected T target;

  @UiThread
  public WheelSelectViewDynamicActy_ViewBinding(T target, View source) {
    this.target = target;

    target.first_wheel = Utils.findRequiredViewAsType(source, R.id.first_wheel, "field 'first_wheel'", WheelView.class);
    target.second_wheel = Utils.findRequiredViewAsType(source, R.id.second_wheel, "field 'second_wheel'", WheelView.class);
    target.third_wheel = Utils.findRequiredViewAsType(source, R.id.third_wheel, "field 'third_wheel'", WheelView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.first_wheel = null;
    target.second_wheel = null;
    target.third_wheel = null;
    target.cancel = null;
    target.confirm = null;
    target.title = null;

    this.target = null;
  }
}
