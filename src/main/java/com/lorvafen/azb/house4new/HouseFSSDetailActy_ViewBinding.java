/*
 * Connects HouseFSSDetailActy's view fields to its layout, wires two click handlers, and undoes
 * both in unbind. The constructor assigns eighteen fields by id. For right_iv and add_lease it
 * also keeps the raw view and sets a debouncing listener that calls the activity's onMore or
 * addLease. unbind clears the fields, detaches those two listeners and drops the target, and can
 * succeed only once.
 */
package com.lorvafen.azb.house4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.BlankTextView;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;

public class HouseFSSDetailActy_ViewBinding<T extends HouseFSSDetailActy> implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener on right_iv; that listener captures target and would
   * otherwise keep the activity reachable from the view.
   */
  private View rightIvClickView;

  /**
   * Same role for the listener on add_lease.
   */
  private View addLeaseClickView;

  @UiThread
  public HouseFSSDetailActy_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for both clickable lookups: findRequiredView fetches the plain View, then
    // castView checks its type for the field.
    View view;
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'right_iv' and method 'onMore'");
    target.right_iv = Utils.castView(view, R.id.right_iv, "field 'right_iv'", ImageView.class);
    rightIvClickView = view;
    // DebouncingOnClickListener ignores a click that comes in right after one it has just handled,
    // so a quick double tap does not call onMore twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMore();
      }
    });
    target.no_pic_rl = Utils.findRequiredViewAsType(source, R.id.no_pic_rl, "field 'no_pic_rl'", RelativeLayout.class);
    target.add_photo = Utils.findRequiredViewAsType(source, R.id.add_photo, "field 'add_photo'", TextView.class);
    target.have_pic_rl = Utils.findRequiredViewAsType(source, R.id.have_pic_rl, "field 'have_pic_rl'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.pic_index = Utils.findRequiredViewAsType(source, R.id.pic_index, "field 'pic_index'", TextView.class);
    target.edit_pic = Utils.findRequiredViewAsType(source, R.id.edit_pic, "field 'edit_pic'", TextView.class);
    target.house_info = Utils.findRequiredViewAsType(source, R.id.house_info, "field 'house_info'", LinearLayout.class);
    target.house_num = Utils.findRequiredViewAsType(source, R.id.house_num, "field 'house_num'", SingleTextView.class);
    target.rent_money = Utils.findRequiredViewAsType(source, R.id.rent_money, "field 'rent_money'", BlankTextView.class);
    target.bottom_price = Utils.findRequiredViewAsType(source, R.id.bottom_price, "field 'bottom_price'", BlankTextView.class);
    target.yanjin = Utils.findRequiredViewAsType(source, R.id.yanjin, "field 'yanjin'", BlankTextView.class);
    target.pay_type = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'pay_type'", WheelSelectView.class);
    target.rent_status = Utils.findRequiredViewAsType(source, R.id.rent_status, "field 'rent_status'", WheelSelectView.class);
    target.display = Utils.findRequiredViewAsType(source, R.id.display, "field 'display'", WheelSelectView.class);
    // add_lease follows the same pattern as right_iv, sending taps to addLease.
    view = Utils.findRequiredView(source, R.id.add_lease, "field 'add_lease' and method 'addLease'");
    target.add_lease = Utils.castView(view, R.id.add_lease, "field 'add_lease'", TextView.class);
    addLeaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLease();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.center_tv = null;
    target.right_iv = null;
    target.no_pic_rl = null;
    target.add_photo = null;
    target.have_pic_rl = null;
    target.viewpager = null;
    target.pic_index = null;
    target.edit_pic = null;
    target.house_info = null;
    target.house_num = null;
    target.rent_money = null;
    target.bottom_price = null;
    target.yanjin = null;
    target.pay_type = null;
    target.rent_status = null;
    target.display = null;
    target.add_lease = null;

    // Listeners are removed through the saved views because the matching fields were just nulled;
    // the saved references are then dropped as well.
    rightIvClickView.setOnClickListener(null);
    rightIvClickView = null;
    addLeaseClickView.setOnClickListener(null);
    addLeaseClickView = null;

    this.target = null;
  }
}
