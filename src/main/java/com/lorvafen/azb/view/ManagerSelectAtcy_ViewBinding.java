/*
 * Binds the views of a ManagerSelectAtcy, the back icon, title text, right icon and list, from an
 * inflated layout into its fields. ButterKnife fails construction if a required id is absent or
 * has the wrong type. unbind nulls the same four fields and then drops the target, so a second
 * call throws.
 */
package com.lorvafen.azb.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class ManagerSelectAtcy_ViewBinding<T extends ManagerSelectAtcy> implements Unbinder {
  protected T target;

  @UiThread
  public ManagerSelectAtcy_ViewBinding(T target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.right_iv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'right_iv'", ImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", CustomListview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.center_tv = null;
    target.right_iv = null;
    target.listview = null;

    this.target = null;
  }
}
