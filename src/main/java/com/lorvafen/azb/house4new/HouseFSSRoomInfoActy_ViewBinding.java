/*
 * Fills the five @BindView fields of HouseFSSRoomInfoActy from a root view and clears them again.
 * The constructor looks up each id with findRequiredViewAsType, which throws if a view is missing
 * or has the wrong type. unbind nulls every field and then the target, so a second call throws
 * IllegalStateException.
 */
package com.lorvafen.azb.house4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HouseFSSRoomInfoActy_ViewBinding<T extends HouseFSSRoomInfoActy> implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards, which marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public HouseFSSRoomInfoActy_ViewBinding(T target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.continue_input = Utils.findRequiredViewAsType(source, R.id.continue_input, "field 'continue_input'", TextView.class);
    target.complish = Utils.findRequiredViewAsType(source, R.id.complish, "field 'complish'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard turns a repeated unbind into an immediate error instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.center_tv = null;
    target.continue_input = null;
    target.complish = null;
    target.recyclerview = null;

    this.target = null;
  }
}
