/*
 * Butter Knife view binding for WheelSelectViewActy. The constructor finds each of the six views
 * by id under source and assigns it to the activity's field, and unbind nulls those fields and
 * forgets the target. A second unbind throws IllegalStateException because the target is already
 * gone.
 */
package com.lorvafen.azb.view.wheelview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class WheelSelectViewActy_ViewBinding<T extends WheelSelectViewActy> implements Unbinder {
  protected T target;

  @UiThread
  public WheelSelectViewActy_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field in Butter Knife's error if the view is absent or of the wrong
    // type.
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
    // Target is nulled at the end of unbind, so this check catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.first_wheel = null;
    target.second_wheel = null;
    target.third_wheel = null;
    target.cancel = null;
    target.confirm = null;
    target.title = null;

    // Dropping the reference lets the activity be released even while this binding object is still
    // held.
    this.target = null;
  }
}
