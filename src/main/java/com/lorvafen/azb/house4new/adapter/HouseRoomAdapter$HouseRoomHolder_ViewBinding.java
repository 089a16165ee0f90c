/*
 * Binds the four views of HouseRoomAdapter.HouseRoomHolder from its row layout when the holder
 * calls ButterKnife.bind, and clears them on unbind. A row missing any of these ids makes the
 * constructor throw.
 */
package com.lorvafen.azb.house4new.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HouseRoomAdapter$HouseRoomHolder_ViewBinding<T extends HouseRoomAdapter.HouseRoomHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HouseRoomAdapter$HouseRoomHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup casts to the named class and throws if the view is absent or of another type.
    target.root_rl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'root_rl'", RelativeLayout.class);
    target.roon_no = Utils.findRequiredViewAsType(source, R.id.roon_no, "field 'roon_no'", TextView.class);
    target.config_layout = Utils.findRequiredViewAsType(source, R.id.config_layout, "field 'config_layout'", ImageView.class);
    target.is_select = Utils.findRequiredViewAsType(source, R.id.is_select, "field 'is_select'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once: a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root_rl = null;
    target.roon_no = null;
    target.config_layout = null;
    target.is_select = null;

    this.target = null;
  }
}
