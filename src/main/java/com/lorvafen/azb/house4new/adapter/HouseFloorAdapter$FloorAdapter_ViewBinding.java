/*
 * Binds a HouseFloorAdapter.FloorAdapter holder to its five views (title row, select image, floor
 * number text, nested room list and arrow), found by id in the source view, and clears them on
 * unbind.
 */
package com.lorvafen.azb.house4new.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HouseFloorAdapter$FloorAdapter_ViewBinding<T extends HouseFloorAdapter.FloorAdapter> implements Unbinder {
  protected T target;

  @UiThread
  public HouseFloorAdapter$FloorAdapter_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another type, so the layout given
    // to the holder must contain all five views with these types.
    target.title_ll = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'title_ll'", LinearLayout.class);
    target.select_iv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'select_iv'", ImageView.class);
    target.floor_num = Utils.findRequiredViewAsType(source, R.id.floor_num, "field 'floor_num'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.title_arrow = Utils.findRequiredViewAsType(source, R.id.title_arrow, "field 'title_arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is the only record of whether bindings are active; once unbind nulls it, any further
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_ll = null;
    target.select_iv = null;
    target.floor_num = null;
    target.recyclerview = null;
    target.title_arrow = null;

    this.target = null;
  }
}
