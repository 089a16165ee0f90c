/*
 * Binds ManagerActivity.listView to the R.id.listview view in source when constructed; unbind
 * clears that field and this object's own target reference.
 */
package com.cynovo.house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.cynovo.house.utils.AutoListView;

public class ManagerActivity_ViewBinding<T extends ManagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", AutoListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
