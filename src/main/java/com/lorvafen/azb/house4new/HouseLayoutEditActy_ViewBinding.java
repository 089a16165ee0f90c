/*
 * Binds HouseLayoutEditActy's fifteen views, namely the title bar, the edit form, the save button
 * and the content container, into the activity's @BindView fields, and releases them in unbind. It
 * writes those fields directly, which Java allows because they have package access and this class
 * is in the same package. The activity needs these fields set before initView and initPermission
 * touch them.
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
import com.lorvafen.azb.view.LayoutSelectView;
import com.lorvafen.azb.view.MultiTextView;
import com.lorvafen.azb.view.RangeTextView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;

public class HouseLayoutEditActy_ViewBinding<T extends HouseLayoutEditActy> implements Unbinder {
  protected T target;

  @UiThread
  public HouseLayoutEditActy_ViewBinding(T target, View source) {
    this.target = target;

    // The form views are cast to SingleTextView, RangeTextView, WheelSelectView,
    // ImageSelectViewNew, LayoutSelectView and MultiTextView; if the layout gives any of these ids
    // another class, construction throws before the activity can use the form.
    target.right_iv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'right_iv'", ImageView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.apartment_name = Utils.findRequiredViewAsType(source, R.id.apartment_name, "field 'apartment_name'", TextView.class);
    target.template_name = Utils.findRequiredViewAsType(source, R.id.template_name, "field 'template_name'", SingleTextView.class);
    target.layout_template = Utils.findRequiredViewAsType(source, R.id.layout_template, "field 'layout_template'", WheelSelectView.class);
    target.mianji = Utils.findRequiredViewAsType(source, R.id.mianji, "field 'mianji'", RangeTextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", RangeTextView.class);
    target.pay_type = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'pay_type'", WheelSelectView.class);
    target.yajin = Utils.findRequiredViewAsType(source, R.id.yajin, "field 'yajin'", SingleTextView.class);
    target.template_img = Utils.findRequiredViewAsType(source, R.id.template_img, "field 'template_img'", ImageSelectViewNew.class);
    target.config_select = Utils.findRequiredViewAsType(source, R.id.config_select, "field 'config_select'", LayoutSelectView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", MultiTextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    // initPermission walks the direct children of content to set their edit state, and a layout
    // without this id throws here.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check turns a second unbind into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.right_iv = null;
    target.back_iv = null;
    target.center_tv = null;
    target.apartment_name = null;
    target.template_name = null;
    target.layout_template = null;
    target.mianji = null;
    target.money = null;
    target.pay_type = null;
    target.yajin = null;
    target.template_img = null;
    target.config_select = null;
    target.remark = null;
    target.save = null;
    target.content = null;

    this.target = null;
  }
}
