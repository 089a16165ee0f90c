/*
 * Binds the views of an AddTenantActivity layout into the target's fields and later clears them.
 * The constructor looks up each required id under the given root view and casts it to the field's
 * declared type. unbind nulls every field the constructor set and then drops its reference to the
 * target. A binding therefore supports one constructor call followed by at most one successful
 * unbind; any later unbind throws.
 */
package com.cynovo.house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.BlankTextView;
import com.lorvafen.azb.view.BuildingTextView;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.ImageSelectView;
import com.lorvafen.azb.view.SelectXiaoquView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;

/**
 * The type parameter lets this binder fill the fields of AddTenantActivity or any subclass of it,
 * because only the fields declared on AddTenantActivity are touched.
 */
public class AddTenantActivity_ViewBinding<T extends AddTenantActivity> implements Unbinder {
  /**
   * Holds the activity whose fields were filled; unbind sets it to null, which marks the bindings
   * as cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread. Each lookup raises an exception if the id is missing under source
   * or the view has another type, and the quoted "field '...'" text names the field in that error.
   */
  @UiThread
  public AddTenantActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'commit'", Button.class);
    target.et_block = Utils.findRequiredViewAsType(source, R.id.et_block, "field 'et_block'", SingleTextView.class);
    target.et_rental = Utils.findRequiredViewAsType(source, R.id.et_rental, "field 'et_rental'", SingleTextView.class);
    target.tv_divide_count = Utils.findRequiredViewAsType(source, R.id.tv_divide_count, "field 'tv_divide_count'", SingleTextView.class);
    target.pay_count = Utils.findRequiredViewAsType(source, R.id.pay_count, "field 'pay_count'", SingleTextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", SingleTextView.class);
    target.building = Utils.findRequiredViewAsType(source, R.id.building, "field 'building'", BuildingTextView.class);
    target.zuyue = Utils.findRequiredViewAsType(source, R.id.zuyue, "field 'zuyue'", DateSelectView.class);
    target.tv_long = Utils.findRequiredViewAsType(source, R.id.tv_long, "field 'tv_long'", SingleTextView.class);
    target.image_select = Utils.findRequiredViewAsType(source, R.id.image_select, "field 'image_select'", ImageSelectView.class);
    // title_tips is bound as a LinearLayout container, not as a text view, so the activity can
    // only treat it as a group of child views.
    target.title_tips = Utils.findRequiredViewAsType(source, R.id.title_tips, "field 'title_tips'", LinearLayout.class);
    target.pay_yet = Utils.findRequiredViewAsType(source, R.id.pay_yet, "field 'pay_yet'", BlankTextView.class);
    target.first_paydate = Utils.findRequiredViewAsType(source, R.id.first_paydate, "field 'first_paydate'", DateSelectView.class);
    target.tv_block = Utils.findRequiredViewAsType(source, R.id.tv_block, "field 'tv_block'", SelectXiaoquView.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", CheckBox.class);
    target.left_loan = Utils.findRequiredViewAsType(source, R.id.left_loan, "field 'left_loan'", TextView.class);
    target.left_orders = Utils.findRequiredViewAsType(source, R.id.left_orders, "field 'left_orders'", TextView.class);
    target.ahead_days = Utils.findRequiredViewAsType(source, R.id.ahead_days, "field 'ahead_days'", WheelSelectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reads the target into a local first; a null target means unbind already ran, so a second
    // call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field releases the activity's references to the view tree, so the
    // destroyed hierarchy is not kept alive through the activity.
    target.title_tv = null;
    target.commit = null;
    target.et_block = null;
    target.et_rental = null;
    target.tv_divide_count = null;
    target.pay_count = null;
    target.phone = null;
    target.building = null;
    target.zuyue = null;
    target.tv_long = null;
    target.image_select = null;
    target.title_tips = null;
    target.pay_yet = null;
    target.first_paydate = null;
    target.tv_block = null;
    target.agreement = null;
    target.left_loan = null;
    target.left_orders = null;
    target.ahead_days = null;

    // Clearing the target last is what makes the guard above reject any further unbind call.
    this.target = null;
  }
}
