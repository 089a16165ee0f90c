/*
 * Finds each view the activity uses by id inside the given source view, stores it in the
 * activity's matching field, and wires the back icon to onBackClick. The binding must be built
 * after the layout is set, since findRequiredView fails with the quoted field description when an
 * id is absent. unbind clears every field and the back icon listener, and may run only once.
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
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;

public class HouseAddZZInfoActy_ViewBinding<T extends HouseAddZZInfoActy> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the back icon.
   */
  private View backIvView;

  @UiThread
  public HouseAddZZInfoActy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Finds the view, keeps it in backIvView and casts it into the field in one expression; the
    // description names both the field and the method so a missing id is easy to trace.
    target.back_iv = Utils.castView(backIvView = view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onBackClick'"), R.id.back_iv, "field 'back_iv'", ImageView.class);
    // The debouncing listener ignores a second click until the first has been handled, so a double
    // tap does not open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    target.add_photo = Utils.findRequiredViewAsType(source, R.id.add_photo, "field 'add_photo'", TextView.class);
    target.zujin = Utils.findRequiredViewAsType(source, R.id.zujin, "field 'zujin'", SingleTextView.class);
    target.bottom_price = Utils.findRequiredViewAsType(source, R.id.bottom_price, "field 'bottom_price'", SingleTextView.class);
    target.yajin = Utils.findRequiredViewAsType(source, R.id.yajin, "field 'yajin'", SingleTextView.class);
    target.pay_type = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'pay_type'", WheelSelectView.class);
    target.rent_status = Utils.findRequiredViewAsType(source, R.id.rent_status, "field 'rent_status'", WheelSelectView.class);
    target.continue_input = Utils.findRequiredViewAsType(source, R.id.continue_input, "field 'continue_input'", TextView.class);
    target.complish = Utils.findRequiredViewAsType(source, R.id.complish, "field 'complish'", TextView.class);
    target.no_pic_rl = Utils.findRequiredViewAsType(source, R.id.no_pic_rl, "field 'no_pic_rl'", RelativeLayout.class);
    target.have_pic_rl = Utils.findRequiredViewAsType(source, R.id.have_pic_rl, "field 'have_pic_rl'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.pic_index = Utils.findRequiredViewAsType(source, R.id.pic_index, "field 'pic_index'", TextView.class);
    target.edit_pic = Utils.findRequiredViewAsType(source, R.id.edit_pic, "field 'edit_pic'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.center_tv = null;
    target.right_tv = null;
    target.add_photo = null;
    target.zujin = null;
    target.bottom_price = null;
    target.yajin = null;
    target.pay_type = null;
    target.rent_status = null;
    target.continue_input = null;
    target.complish = null;
    target.no_pic_rl = null;
    target.have_pic_rl = null;
    target.viewpager = null;
    target.pic_index = null;
    target.edit_pic = null;
    target.content = null;

    // Removes the listener so the view no longer holds a reference to the activity through it.
    backIvView.setOnClickListener(null);
    backIvView = null;

    this.target = null;
  }
}
