/*
 * Connects a FSSXiaoquHolder to its row views: the constructor finds the name text and the
 * selection image in the source view and stores them on the holder, and unbind clears those
 * fields.
 */
package com.lorvafen.azb.house4new.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HouseAddFSSXiaoquAdapter$FSSXiaoquHolder_ViewBinding<T extends HouseAddFSSXiaoquAdapter.FSSXiaoquHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HouseAddFSSXiaoquAdapter$FSSXiaoquHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if source has no view with this id or the view has another type; the
    // quoted field name appears in that error.
    target.xiaoqu_name = Utils.findRequiredViewAsType(source, R.id.xiaoqu_name, "field 'xiaoqu_name'", TextView.class);
    target.select_iv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'select_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xiaoqu_name = null;
    target.select_iv = null;

    this.target = null;
  }
}
