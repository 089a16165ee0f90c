/*
 * Connects the activity's view fields to the views of an inflated layout and later clears them.
 * The constructor looks up each id under source, checks its type and stores the view in the
 * matching field of target. unbind sets those fields back to null and drops target, so a second
 * unbind throws.
 */
package com.lorvafen.azb.main4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HouseRentStatusManageActy_ViewBinding<T extends HouseRentStatusManageActy> implements Unbinder {
  protected T target;

  @UiThread
  public HouseRentStatusManageActy_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the quoted text, when the id is missing
    // or the view has another type, so the layout must contain all ten ids.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.unrent_ll = Utils.findRequiredViewAsType(source, R.id.unrent_ll, "field 'unrent_ll'", LinearLayout.class);
    target.rented_ll = Utils.findRequiredViewAsType(source, R.id.rented_ll, "field 'rented_ll'", LinearLayout.class);
    target.zhuangxiu_ll = Utils.findRequiredViewAsType(source, R.id.zhuangxiu_ll, "field 'zhuangxiu_ll'", LinearLayout.class);
    target.appoint_ll = Utils.findRequiredViewAsType(source, R.id.appoint_ll, "field 'appoint_ll'", LinearLayout.class);
    target.unrent_tv = Utils.findRequiredViewAsType(source, R.id.unrent_tv, "field 'unrent_tv'", TextView.class);
    target.rented_tv = Utils.findRequiredViewAsType(source, R.id.rented_tv, "field 'rented_tv'", TextView.class);
    target.zhuangxiu_tv = Utils.findRequiredViewAsType(source, R.id.zhuangxiu_tv, "field 'zhuangxiu_tv'", TextView.class);
    target.appoint_tv = Utils.findRequiredViewAsType(source, R.id.appoint_tv, "field 'appoint_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target only becomes null at the end of an earlier unbind, so this check rejects a repeated
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.center_tv = null;
    target.unrent_ll = null;
    target.rented_ll = null;
    target.zhuangxiu_ll = null;
    target.appoint_ll = null;
    target.unrent_tv = null;
    target.rented_tv = null;
    target.zhuangxiu_tv = null;
    target.appoint_tv = null;

    this.target = null;
  }
}
