/*
 * Binds a MyMessageActivity's pager and four tab views from a root view, then releases them. The
 * constructor fills the pager, four LinearLayout tabs and their TextView labels with
 * Utils.findRequiredViewAsType, which fails with a message naming the field if an id is absent or
 * of the wrong type. unbind clears those same nine fields and drops the target, so each binding
 * can be unbound once.
 */
package com.cynovo.house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.NoScrollViewPager;

public class MyMessageActivity_ViewBinding<T extends MyMessageActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings were already
   * released.
   */
  protected T target;

  @UiThread
  public MyMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The third argument is only the field description used in the failure message when the view
    // is missing or has another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_vp, "field 'mViewPager'", NoScrollViewPager.class);
    target.tab_one = Utils.findRequiredViewAsType(source, R.id.tab_one, "field 'tab_one'", LinearLayout.class);
    target.tab_tv_one = Utils.findRequiredViewAsType(source, R.id.tab_tv_one, "field 'tab_tv_one'", TextView.class);
    target.tab_two = Utils.findRequiredViewAsType(source, R.id.tab_two, "field 'tab_two'", LinearLayout.class);
    target.tab_tv_two = Utils.findRequiredViewAsType(source, R.id.tab_tv_two, "field 'tab_tv_two'", TextView.class);
    target.tab_three = Utils.findRequiredViewAsType(source, R.id.tab_three, "field 'tab_three'", LinearLayout.class);
    target.tab_tv_three = Utils.findRequiredViewAsType(source, R.id.tab_tv_three, "field 'tab_tv_three'", TextView.class);
    target.tab_four = Utils.findRequiredViewAsType(source, R.id.tab_four, "field 'tab_four'", LinearLayout.class);
    target.tab_tv_four = Utils.findRequiredViewAsType(source, R.id.tab_tv_four, "field 'tab_tv_four'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, since the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.tab_one = null;
    target.tab_tv_one = null;
    target.tab_two = null;
    target.tab_tv_two = null;
    target.tab_three = null;
    target.tab_tv_three = null;
    target.tab_four = null;
    target.tab_tv_four = null;

    // Clearing the reference last keeps the activity from being held by this binding and marks it
    // as released.
    this.target = null;
  }
}
