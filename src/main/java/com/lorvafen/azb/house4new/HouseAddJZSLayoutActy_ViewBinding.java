/*
 * Attaches HouseAddJZSLayoutActy's fourteen view fields to views found by id in a layout, and
 * detaches them again. Every lookup is required, so the layout given as source must contain each
 * listed id with a matching view type. unbind nulls the same fields and then drops the target,
 * after which the binding cannot be used again.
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
import com.lorvafen.azb.view.ImageSelectViewNew;
import com.lorvafen.azb.view.RangeTextView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;

public class HouseAddJZSLayoutActy_ViewBinding<T extends HouseAddJZSLayoutActy> implements Unbinder {
  protected T target;

  @UiThread
  public HouseAddJZSLayoutActy_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.room_num = Utils.findRequiredViewAsType(source, R.id.room_num, "field 'room_num'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    target.template_name = Utils.findRequiredViewAsType(source, R.id.template_name, "field 'template_name'", SingleTextView.class);
    target.mianji = Utils.findRequiredViewAsType(source, R.id.mianji, "field 'mianji'", RangeTextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", RangeTextView.class);
    target.yajin = Utils.findRequiredViewAsType(source, R.id.yajin, "field 'yajin'", SingleTextView.class);
    target.template_img = Utils.findRequiredViewAsType(source, R.id.template_img, "field 'template_img'", ImageSelectViewNew.class);
    target.apartment_name = Utils.findRequiredViewAsType(source, R.id.apartment_name, "field 'apartment_name'", TextView.class);
    target.pay_type = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'pay_type'", WheelSelectView.class);
    target.layout_template = Utils.findRequiredViewAsType(source, R.id.layout_template, "field 'layout_template'", WheelSelectView.class);
    target.house_num_ll = Utils.findRequiredViewAsType(source, R.id.house_num_ll, "field 'house_num_ll'", LinearLayout.class);
    // content must bind too, because addLayoutRequest walks its child views to find empty inputs.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.center_tv = null;
    target.room_num = null;
    target.next = null;
    target.template_name = null;
    target.mianji = null;
    target.money = null;
    target.yajin = null;
    target.template_img = null;
    target.apartment_name = null;
    target.pay_type = null;
    target.layout_template = null;
    target.house_num_ll = null;
    // After this the activity's view fields are null, so a later read of them, such as the content
    // check in addLayoutRequest, gets null.
    target.content = null;

    this.target = null;
  }
}
