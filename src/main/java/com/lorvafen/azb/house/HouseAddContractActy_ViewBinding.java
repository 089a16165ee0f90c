/*
 * Fills the add-contract activity's view fields from an inflated view tree and clears them again.
 * The constructor looks up each view by resource id in source, checks it against the stated type
 * and stores it straight into the matching field of target, so it must run after a layout holding
 * all these ids exists. unbind reverses this by setting every field back to null and dropping
 * target. It can run once per binding, and a second call throws.
 */
package com.lorvafen.azb.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.AreaSelectView;
import com.lorvafen.azb.view.BlankTextView;
import com.lorvafen.azb.view.CheckView;
import com.lorvafen.azb.view.DateSelectView;
import com.lorvafen.azb.view.FeeSelectView;
import com.lorvafen.azb.view.ImageSelectView;
import com.lorvafen.azb.view.ManagerSelectView;
import com.lorvafen.azb.view.SelectViewNew;
import com.lorvafen.azb.view.SingleTextView;

/**
 * T is limited to HouseAddContractActy or a subclass so every field written below exists on
 * target.
 */
public class HouseAddContractActy_ViewBinding<T extends HouseAddContractActy> implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, which is how unbind detects a repeated
   * call.
   */
  protected T target;

  /**
   * Each lookup is required: if an id is missing from source, or its view is not an instance of
   * the given class, Butter Knife throws and the quoted field name says which one. The constructor
   * therefore either binds all 23 fields or stops part-way with the earlier ones already set.
   */
  @UiThread
  public HouseAddContractActy_ViewBinding(T target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    target.left_tv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'left_tv'", TextView.class);
    // The custom selectors and text views from com.lorvafen.azb.view must be instances of the
    // stated classes, so changing a widget's type in the layout breaks this lookup at runtime
    // rather than at build time.
    target.area_select = Utils.findRequiredViewAsType(source, R.id.area_select, "field 'area_select'", AreaSelectView.class);
    target.building = Utils.findRequiredViewAsType(source, R.id.building, "field 'building'", SingleTextView.class);
    target.room_name = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'room_name'", SingleTextView.class);
    target.zuyue = Utils.findRequiredViewAsType(source, R.id.zuyue, "field 'zuyue'", DateSelectView.class);
    target.pay_type = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'pay_type'", SelectViewNew.class);
    target.rent_money = Utils.findRequiredViewAsType(source, R.id.rent_money, "field 'rent_money'", SingleTextView.class);
    target.return_money = Utils.findRequiredViewAsType(source, R.id.return_money, "field 'return_money'", BlankTextView.class);
    target.yajin = Utils.findRequiredViewAsType(source, R.id.yajin, "field 'yajin'", SingleTextView.class);
    target.other_fee = Utils.findRequiredViewAsType(source, R.id.other_fee, "field 'other_fee'", FeeSelectView.class);
    target.tenant_name = Utils.findRequiredViewAsType(source, R.id.tenant_name, "field 'tenant_name'", SingleTextView.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", SingleTextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", SingleTextView.class);
    target.need_contract = Utils.findRequiredViewAsType(source, R.id.need_contract, "field 'need_contract'", CheckView.class);
    target.contract = Utils.findRequiredViewAsType(source, R.id.contract, "field 'contract'", ImageSelectView.class);
    target.house_keeper = Utils.findRequiredViewAsType(source, R.id.house_keeper, "field 'house_keeper'", ManagerSelectView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.e_contract = Utils.findRequiredViewAsType(source, R.id.e_contract, "field 'e_contract'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.contract_status = Utils.findRequiredViewAsType(source, R.id.contract_status, "field 'contract_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since this.target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views, so activity code that
    // touches these fields after unbind sees null.
    target.back_iv = null;
    target.center_tv = null;
    target.right_tv = null;
    target.left_tv = null;
    target.area_select = null;
    target.building = null;
    target.room_name = null;
    target.zuyue = null;
    target.pay_type = null;
    target.rent_money = null;
    target.return_money = null;
    target.yajin = null;
    target.other_fee = null;
    target.tenant_name = null;
    target.idcard = null;
    target.phone = null;
    target.need_contract = null;
    target.contract = null;
    target.house_keeper = null;
    target.save = null;
    target.e_contract = null;
    target.container = null;
    target.contract_status = null;

    // Cleared last so the guard above trips on the next call.
    this.target = null;
  }
}
