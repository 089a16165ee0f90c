/*
 * Connects the @BindView fields of HouseEditHZRoomActy to views in a source view and later
 * releases them. The constructor looks up each id with Utils.findRequiredViewAsType, which throws
 * when the id is absent or the view has a different type. The layout must therefore contain every
 * listed id with a matching widget class. unbind sets the same fields back to null and may be
 * called only once per binding.
 */
package com.lorvafen.azb.house4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.BlankTextView;
import com.lorvafen.azb.view.FloorTextView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;

public class HouseEditHZRoomActy_ViewBinding<T extends HouseEditHZRoomActy> implements Unbinder {
  /**
   * Holds the activity between construction and unbind. A null value marks the bindings as already
   * cleared.
   */
  protected T target;

  @UiThread
  public HouseEditHZRoomActy_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when a lookup fails.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center, "field 'center_tv'", TextView.class);
    target.house_type = Utils.findRequiredViewAsType(source, R.id.house_type, "field 'house_type'", WheelSelectView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", WheelSelectView.class);
    target.mianji = Utils.findRequiredViewAsType(source, R.id.mianji, "field 'mianji'", BlankTextView.class);
    target.floor = Utils.findRequiredViewAsType(source, R.id.floor, "field 'floor'", FloorTextView.class);
    target.rent_money = Utils.findRequiredViewAsType(source, R.id.rent_money, "field 'rent_money'", BlankTextView.class);
    target.yajin = Utils.findRequiredViewAsType(source, R.id.yajin, "field 'yajin'", BlankTextView.class);
    target.house_mianji = Utils.findRequiredViewAsType(source, R.id.house_mianji, "field 'house_mianji'", BlankTextView.class);
    target.pay_type = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'pay_type'", WheelSelectView.class);
    target.room_type = Utils.findRequiredViewAsType(source, R.id.room_type, "field 'room_type'", SingleTextView.class);
    target.orientation = Utils.findRequiredViewAsType(source, R.id.orientation, "field 'orientation'", WheelSelectView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.bottom_price = Utils.findRequiredViewAsType(source, R.id.bottom_price, "field 'bottom_price'", BlankTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer references its views after unbinding. Any
    // use of these fields afterwards would see null.
    target.back_iv = null;
    target.center_tv = null;
    target.house_type = null;
    target.layout = null;
    target.mianji = null;
    target.floor = null;
    target.rent_money = null;
    target.yajin = null;
    target.house_mianji = null;
    target.pay_type = null;
    target.room_type = null;
    target.orientation = null;
    target.save = null;
    target.content = null;
    target.bottom_price = null;
  }
}
