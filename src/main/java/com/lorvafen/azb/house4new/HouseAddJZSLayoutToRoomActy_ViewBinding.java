/*
 * Binds the six views of HouseAddJZSLayoutToRoomActy to its fields by id, each required to exist
 * and to have the given type. unbind nulls those fields so the views can be released.
 */
package com.lorvafen.azb.house4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HouseAddJZSLayoutToRoomActy_ViewBinding<T extends HouseAddJZSLayoutToRoomActy> implements Unbinder {
  protected T target;

  @UiThread
  public HouseAddJZSLayoutToRoomActy_ViewBinding(T target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.right_iv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'right_iv'", ImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    target.title_info = Utils.findRequiredViewAsType(source, R.id.title_info, "field 'title_info'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one clears target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.back_iv = null;
    target.center_tv = null;
    target.right_iv = null;
    target.next = null;
    target.title_info = null;
    target.rv = null;

    this.target = null;
  }
}
