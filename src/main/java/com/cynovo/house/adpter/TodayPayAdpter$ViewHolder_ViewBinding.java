/*
 * Binds the thirteen view fields of a TodayPayAdpter.ViewHolder to views inside one inflated row,
 * and nulls them all on unbind. ButterKnife.bind in the holder's constructor finds this class by
 * the holder's binary name plus _ViewBinding, so it must be kept in step with the holder's
 * @BindView fields.
 */
package com.cynovo.house.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class TodayPayAdpter$ViewHolder_ViewBinding<T extends TodayPayAdpter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TodayPayAdpter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Several fields read an id with another name: name reads tv_name, count reads tv_count, phone
    // reads textPhone and paytype reads tv_paytype. The quoted text in each call uses the field
    // name for the error thrown when the view is missing or of another type.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'state'", TextView.class);
    target.count_title = Utils.findRequiredViewAsType(source, R.id.count_title, "field 'count_title'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'count'", TextView.class);
    target.date_title = Utils.findRequiredViewAsType(source, R.id.date_title, "field 'date_title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.textPhone, "field 'phone'", TextView.class);
    target.paytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'paytype'", TextView.class);
    target.yuan = Utils.findRequiredViewAsType(source, R.id.yuan, "field 'yuan'", TextView.class);
    target.manager_name = Utils.findRequiredViewAsType(source, R.id.manager_name, "field 'manager_name'", TextView.class);
    // These two lookups expect a LinearLayout and an ImageView rather than a TextView, and throw
    // if the layout uses another class.
    target.first_line = Utils.findRequiredViewAsType(source, R.id.first_line, "field 'first_line'", LinearLayout.class);
    target.second_iv = Utils.findRequiredViewAsType(source, R.id.second_iv, "field 'second_iv'", ImageView.class);
    target.tenant_info = Utils.findRequiredViewAsType(source, R.id.tenant_info, "field 'tenant_info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here instead of clearing again.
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

    this.target = null;
  }
}
