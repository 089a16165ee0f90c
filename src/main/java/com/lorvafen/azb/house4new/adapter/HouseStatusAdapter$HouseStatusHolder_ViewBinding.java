/*
 * Attaches each view field of HouseStatusAdapter.HouseStatusHolder to the view with the matching
 * id in an inflated row, and later drops those references. The constructor does all the lookups at
 * once, and unbind clears the same fields in the same order. unbind can succeed only once, because
 * it clears its own target and throws if it is called again.
 */
package com.lorvafen.azb.house4new.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

/**
 * Typed on the holder, so this binding serves HouseStatusHolder and any subclass of it. Its only
 * state is target, which stays non-null from construction until unbind.
 */
public class HouseStatusAdapter$HouseStatusHolder_ViewBinding<T extends HouseStatusAdapter.HouseStatusHolder> implements Unbinder {
  /**
   * Holder whose fields get filled. It becomes null after unbind, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public HouseStatusAdapter$HouseStatusHolder_ViewBinding(T target, View source) {
    // Stored before the lookups so that unbind can reach the same holder.
    this.target = target;

    // The two header containers come first; the adapter switches them between VISIBLE and GONE to
    // group rows under shared headers.
    target.apartment_ll = Utils.findRequiredViewAsType(source, R.id.apartment_ll, "field 'apartment_ll'", LinearLayout.class);
    target.floor_rl = Utils.findRequiredViewAsType(source, R.id.floor_rl, "field 'floor_rl'", RelativeLayout.class);
    target.xiaoqu_name = Utils.findRequiredViewAsType(source, R.id.xiaoqu_name, "field 'xiaoqu_name'", TextView.class);
    target.xiaoqu_house_num = Utils.findRequiredViewAsType(source, R.id.xiaoqu_house_num, "field 'xiaoqu_house_num'", TextView.class);
    target.aparment_manage = Utils.findRequiredViewAsType(source, R.id.aparment_manage, "field 'aparment_manage'", TextView.class);
    target.floor_name = Utils.findRequiredViewAsType(source, R.id.floor_name, "field 'floor_name'", TextView.class);
    // bottom_rl and the three triangles make up the expandable panel and its pointer. The bottom_*
    // views, layout_detail, add_appoint and lease_add fill that panel.
    target.bottom_rl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottom_rl'", RelativeLayout.class);
    target.left_triangle = Utils.findRequiredViewAsType(source, R.id.left_triangle, "field 'left_triangle'", ImageView.class);
    target.center_triangle = Utils.findRequiredViewAsType(source, R.id.center_triangle, "field 'center_triangle'", ImageView.class);
    target.right_triangle = Utils.findRequiredViewAsType(source, R.id.right_triangle, "field 'right_triangle'", ImageView.class);
    target.bottom_name = Utils.findRequiredViewAsType(source, R.id.bottom_name, "field 'bottom_name'", TextView.class);
    target.bottom_money = Utils.findRequiredViewAsType(source, R.id.bottom_money, "field 'bottom_money'", TextView.class);
    target.bottom_status_iv = Utils.findRequiredViewAsType(source, R.id.bottom_status_iv, "field 'bottom_status_iv'", ImageView.class);
    target.bottom_status_tv = Utils.findRequiredViewAsType(source, R.id.bottom_status_tv, "field 'bottom_status_tv'", TextView.class);
    target.layout_detail = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'layout_detail'", TextView.class);
    target.add_appoint = Utils.findRequiredViewAsType(source, R.id.add_appoint, "field 'add_appoint'", TextView.class);
    target.lease_add = Utils.findRequiredViewAsType(source, R.id.lease_add, "field 'lease_add'", TextView.class);
    target.bottom_renter_name = Utils.findRequiredViewAsType(source, R.id.bottom_renter_name, "field 'bottom_renter_name'", TextView.class);
    // Slot views come in left, center and right triples. A new slot view has to be added here, in
    // unbind and in the holder, or the field stays null.
    target.left_house_name = Utils.findRequiredViewAsType(source, R.id.left_house_name, "field 'left_house_name'", TextView.class);
    target.center_house_name = Utils.findRequiredViewAsType(source, R.id.center_house_name, "field 'center_house_name'", TextView.class);
    target.right_house_name = Utils.findRequiredViewAsType(source, R.id.right_house_name, "field 'right_house_name'", TextView.class);
    target.left_renter_name = Utils.findRequiredViewAsType(source, R.id.left_renter_name, "field 'left_renter_name'", TextView.class);
    target.center_renter_name = Utils.findRequiredViewAsType(source, R.id.center_renter_name, "field 'center_renter_name'", TextView.class);
    target.right_renter_name = Utils.findRequiredViewAsType(source, R.id.right_renter_name, "field 'right_renter_name'", TextView.class);
    target.left_house_rent_type = Utils.findRequiredViewAsType(source, R.id.left_house_rent_type, "field 'left_house_rent_type'", TextView.class);
    target.center_house_rent_type = Utils.findRequiredViewAsType(source, R.id.center_house_rent_type, "field 'center_house_rent_type'", TextView.class);
    target.right_house_rent_type = Utils.findRequiredViewAsType(source, R.id.right_house_rent_type, "field 'right_house_rent_type'", TextView.class);
    target.left_rent_status = Utils.findRequiredViewAsType(source, R.id.left_rent_status, "field 'left_rent_status'", ImageView.class);
    target.center_rent_status = Utils.findRequiredViewAsType(source, R.id.center_rent_status, "field 'center_rent_status'", ImageView.class);
    target.right_rent_status = Utils.findRequiredViewAsType(source, R.id.right_rent_status, "field 'right_rent_status'", ImageView.class);
    target.left_publish_status = Utils.findRequiredViewAsType(source, R.id.left_publish_status, "field 'left_publish_status'", ImageView.class);
    target.center_publish_status = Utils.findRequiredViewAsType(source, R.id.center_publish_status, "field 'center_publish_status'", ImageView.class);
    target.right_publish_status = Utils.findRequiredViewAsType(source, R.id.right_publish_status, "field 'right_publish_status'", ImageView.class);
    target.content_ll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'content_ll'", LinearLayout.class);
    target.left_ll = Utils.findRequiredViewAsType(source, R.id.left_ll, "field 'left_ll'", LinearLayout.class);
    target.center_ll = Utils.findRequiredViewAsType(source, R.id.center_ll, "field 'center_ll'", LinearLayout.class);
    target.right_ll = Utils.findRequiredViewAsType(source, R.id.right_ll, "field 'right_ll'", LinearLayout.class);
    // The color bars only ever get a background color, so they are fetched as plain View with no
    // cast.
    target.left_color_bar = Utils.findRequiredView(source, R.id.left_color_bar, "field 'left_color_bar'");
    target.center_color_bar = Utils.findRequiredView(source, R.id.center_color_bar, "field 'center_color_bar'");
    target.right_color_bar = Utils.findRequiredView(source, R.id.right_color_bar, "field 'right_color_bar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local once, so the null check and the clearing act on the same object.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.apartment_ll = null;
    target.floor_rl = null;
    target.xiaoqu_name = null;
    target.xiaoqu_house_num = null;
    target.aparment_manage = null;
    target.floor_name = null;
    target.bottom_rl = null;
    target.left_triangle = null;
    target.center_triangle = null;
    target.right_triangle = null;
    target.bottom_name = null;
    target.bottom_money = null;
    target.bottom_status_iv = null;
    target.bottom_status_tv = null;
    target.layout_detail = null;
    target.add_appoint = null;
    target.lease_add = null;
    target.bottom_renter_name = null;
    target.left_house_name = null;
    target.center_house_name = null;
    target.right_house_name = null;
    target.left_renter_name = null;
    target.center_renter_name = null;
    target.right_renter_name = null;
    target.left_house_rent_type = null;
    target.center_house_rent_type = null;
    target.right_house_rent_type = null;
    target.left_rent_status = null;
    target.center_rent_status = null;
    target.right_rent_status = null;
    target.left_publish_status = null;
    target.center_publish_status = null;
    target.right_publish_status = null;
    target.content_ll = null;
    target.left_ll = null;
    target.center_ll = null;
    target.right_ll = null;
    target.left_color_bar = null;
    target.center_color_bar = null;
    target.right_color_bar = null;

    // Clearing target last makes a second unbind hit the exception above.
    this.target = null;
  }
}
