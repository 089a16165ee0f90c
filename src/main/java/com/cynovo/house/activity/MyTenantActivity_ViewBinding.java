/*
 * Connects MyTenantActivity's annotated view fields to the views in a given layout and clears them
 * on unbind. The constructor looks up the pager and the title by id and fails if either is missing
 * or of another type. unbind sets both fields to null and works only once; a second call throws.
 */
package com.cynovo.house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class MyTenantActivity_ViewBinding<T extends MyTenantActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyTenantActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_vp, "field 'mViewPager'", ViewPager.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.center_tv = null;

    this.target = null;
  }
}
