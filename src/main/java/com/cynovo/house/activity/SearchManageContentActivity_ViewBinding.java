/*
 * Binds and clears the one AutoListView of SearchManageContentActivity. The constructor finds it
 * in source by R.id.listview and assigns target.listView, throwing if it is absent or of the wrong
 * type. unbind nulls that field and the stored target and refuses a second call.
 */
package com.cynovo.house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.cynovo.house.utils.AutoListView;

public class SearchManageContentActivity_ViewBinding<T extends SearchManageContentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchManageContentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", AutoListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
