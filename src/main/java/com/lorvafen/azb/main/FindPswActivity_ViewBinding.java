/*
 * Butterknife binding that assigns FindPswActivity's title_root view when constructed and sets it
 * back to null in unbind.
 */
package com.lorvafen.azb.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

/**
 * Binds FindPswActivity's view title_root; unbind() clears it.
 */
public class FindPswActivity_ViewBinding<T extends FindPswActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FindPswActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not a RelativeLayout.
    target.title_root = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'title_root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the reference so the view can be freed with the activity.
    target.title_root = null;
  }
}
