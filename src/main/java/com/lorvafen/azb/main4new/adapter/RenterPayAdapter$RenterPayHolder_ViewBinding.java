/*
 * Connects each view field of a RenterPayHolder to the view with the matching id inside the item
 * layout, and later clears those fields. The constructor runs once per holder, from
 * ButterKnife.bind in the holder's constructor, and keeps the holder as target. unbind nulls every
 * field it set and then target itself, so each binding can be cleared just once.
 */
package com.lorvafen.azb.main4new.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class RenterPayAdapter$RenterPayHolder_ViewBinding<T extends RenterPayAdapter.RenterPayHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: findRequiredViewAsType throws an exception naming the field if the id
   * is absent from source or the view is not the given class, so the layout must contain all
   * fourteen ids. Some fields use an id that differs from their name, such as state bound from
   * tv_state.
   */
  @UiThread
  public RenterPayAdapter$RenterPayHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'state'", TextView.class);
    target.count_title = Utils.findRequiredViewAsType(source, R.id.count_title, "field 'count_title'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'count'", TextView.class);
    target.date_title = Utils.findRequiredViewAsType(source, R.id.date_title, "field 'date_title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.paytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'paytype'", TextView.class);
    target.yuan = Utils.findRequiredViewAsType(source, R.id.yuan, "field 'yuan'", TextView.class);
    target.manager_name = Utils.findRequiredViewAsType(source, R.id.manager_name, "field 'manager_name'", TextView.class);
    target.first_line = Utils.findRequiredViewAsType(source, R.id.first_line, "field 'first_line'", LinearLayout.class);
    target.second_iv = Utils.findRequiredViewAsType(source, R.id.second_iv, "field 'second_iv'", ImageView.class);
    target.tenant_info = Utils.findRequiredViewAsType(source, R.id.tenant_info, "field 'tenant_info'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.state = null;
    target.count_title = null;
    target.count = null;
    target.date_title = null;
    target.date = null;
    target.phone = null;
    target.paytype = null;
    target.yuan = null;
    target.manager_name = null;
    target.first_line = null;
    target.second_iv = null;
    target.tenant_info = null;
    target.root = null;

    this.target = null;
  }
}
