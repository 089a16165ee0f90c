/*
 * Binds and releases the five views of HouseCompleteContractActy. The constructor requires each id
 * in source with the stated type and throws naming the field otherwise, so it must run after that
 * layout is set. unbind nulls the fields and target, and a second call throws
 * IllegalStateException.
 */
package com.lorvafen.azb.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.FurnitureView;
import com.lorvafen.azb.view.RenterFeeView;

public class HouseCompleteContractActy_ViewBinding<T extends HouseCompleteContractActy> implements Unbinder {
  protected T target;

  @UiThread
  public HouseCompleteContractActy_ViewBinding(T target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.renter_fee = Utils.findRequiredViewAsType(source, R.id.renter_fee, "field 'renter_fee'", RenterFeeView.class);
    target.jiaju = Utils.findRequiredViewAsType(source, R.id.jiaju, "field 'jiaju'", FurnitureView.class);
    target.e_contract = Utils.findRequiredViewAsType(source, R.id.e_contract, "field 'e_contract'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this check rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.center_tv = null;
    target.renter_fee = null;
    target.jiaju = null;
    target.e_contract = null;

    this.target = null;
  }
}
