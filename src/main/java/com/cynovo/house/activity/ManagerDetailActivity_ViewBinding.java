/*
 * Fills the five view fields of a ManagerDetailActivity from source by id in the constructor,
 * storing the lock button as imageButton; unbind sets each of them back to null.
 */
package com.cynovo.house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class ManagerDetailActivity_ViewBinding<T extends ManagerDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ManagerDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // R.id.lock is the button whose taps the activity routes to closeLock or openLock.
    target.imageButton = Utils.findRequiredViewAsType(source, R.id.lock, "field 'imageButton'", ImageButton.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.textPhone, "field 'textPhone'", TextView.class);
    target.textStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'textStoreName'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.bt_edit, "field 'edit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageButton = null;
    target.textName = null;
    target.textPhone = null;
    target.textStoreName = null;
    target.edit = null;

    this.target = null;
  }
}
