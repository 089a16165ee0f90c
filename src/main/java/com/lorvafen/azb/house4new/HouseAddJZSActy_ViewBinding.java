/*
 * Binds the ten view fields of HouseAddJZSActy to the views with matching ids under the given
 * root, cast to each field's declared type. unbind sets every field and the stored target to null,
 * so a second unbind throws IllegalStateException.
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
import com.lorvafen.azb.view.FloorTextView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;
import com.baidu.mapapi.map.MapView;

public class HouseAddJZSActy_ViewBinding<T extends HouseAddJZSActy> implements Unbinder {
  protected T target;

  @UiThread
  public HouseAddJZSActy_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has a different type, so the layout must contain all ten ids.
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
    target.apartment_name = Utils.findRequiredViewAsType(source, R.id.apartment_name, "field 'apartment_name'", SingleTextView.class);
    target.floor = Utils.findRequiredViewAsType(source, R.id.floor, "field 'floor'", FloorTextView.class);
    target.room_num = Utils.findRequiredViewAsType(source, R.id.room_num, "field 'room_num'", SingleTextView.class);
    target.detailAddr = Utils.findRequiredViewAsType(source, R.id.detailAddr, "field 'detailAddr'", SingleTextView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    target.district = Utils.findRequiredViewAsType(source, R.id.district, "field 'district'", WheelSelectView.class);
    target.bankuai = Utils.findRequiredViewAsType(source, R.id.bankuai, "field 'bankuai'", WheelSelectView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The target reference is cleared last, and this is what makes a repeated unbind detectable by
    // the check above.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapview = null;
    target.apartment_name = null;
    target.floor = null;
    target.room_num = null;
    target.detailAddr = null;
    target.back_iv = null;
    target.center_tv = null;
    target.next = null;
    target.district = null;
    target.bankuai = null;

    this.target = null;
  }
}
