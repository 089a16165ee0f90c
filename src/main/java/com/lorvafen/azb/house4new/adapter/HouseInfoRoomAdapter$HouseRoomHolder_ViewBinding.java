/*
 * Looks up each view that HouseInfoRoomAdapter.HouseRoomHolder needs from its inflated row, stores
 * it in the holder's fields, and clears those fields again on unbind. ButterKnife.bind in the
 * holder's constructor reaches this class, so the row layout must contain all six ids.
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

public class HouseInfoRoomAdapter$HouseRoomHolder_ViewBinding<T extends HouseInfoRoomAdapter.HouseRoomHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HouseInfoRoomAdapter$HouseRoomHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view is not of the given class, and
    // it puts the quoted field name in that error message.
    target.root_rl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'root_rl'", RelativeLayout.class);
    target.roon_no = Utils.findRequiredViewAsType(source, R.id.roon_no, "field 'roon_no'", TextView.class);
    target.config_layout = Utils.findRequiredViewAsType(source, R.id.config_layout, "field 'config_layout'", ImageView.class);
    target.is_select = Utils.findRequiredViewAsType(source, R.id.is_select, "field 'is_select'", ImageView.class);
    target.delete_room_iv = Utils.findRequiredViewAsType(source, R.id.delete_room_iv, "field 'delete_room_iv'", ImageView.class);
    target.add_room = Utils.findRequiredViewAsType(source, R.id.add_room, "field 'add_room'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once: a second call finds target already null and throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root_rl = null;
    target.roon_no = null;
    target.config_layout = null;
    target.is_select = null;
    target.delete_room_iv = null;
    target.add_room = null;

    this.target = null;
  }
}
