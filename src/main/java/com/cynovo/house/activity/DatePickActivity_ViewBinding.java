/*
 * Binds the title view and the date picker of DatePickActivity's layout into its fields, and
 * unbind clears both. Each lookup throws if its id is missing under source, and a second unbind
 * throws because the target is already null.
 */
package com.cynovo.house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class DatePickActivity_ViewBinding<T extends DatePickActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DatePickActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.datePicker = null;

    this.target = null;
  }
}
