/*
 * Wires HouseFloorInfoActy's back icon, two title texts and RecyclerView from an inflated view
 * tree into the activity's fields, and clears them again in unbind. Construction happens on the UI
 * thread once the layout exists, and unbind may run only once per instance.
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

public class HouseFloorInfoActy_ViewBinding<T extends HouseFloorInfoActy> implements Unbinder {
  protected T target;

  @UiThread
  public HouseFloorInfoActy_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the given class, so the
    // layout must hold all four ids.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.center_tv = null;
    target.right_tv = null;
    target.recyclerview = null;

    this.target = null;
  }
}
