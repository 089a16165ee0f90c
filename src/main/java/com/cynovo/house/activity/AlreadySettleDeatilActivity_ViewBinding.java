/*
 * Binds the views of AlreadySettleDeatilActivity's layout to the activity's fields and releases
 * them again. The constructor takes the target activity and a root view, looks up each id under
 * that root and stores the view in the matching field of the target. unbind then nulls the same
 * fields and the stored target. The constructor must run first, and unbind may run only once per
 * binding, because a second call finds the target already cleared and throws.
 */
package com.cynovo.house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class AlreadySettleDeatilActivity_ViewBinding<T extends AlreadySettleDeatilActivity> implements Unbinder {
  /**
   * Activity whose fields receive the views; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public AlreadySettleDeatilActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source, or the view is not of the
    // requested class, ButterKnife throws at once and names the field from the given description.
    // A layout missing any of these views therefore fails when the binding is created.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_divide_count = Utils.findRequiredViewAsType(source, R.id.tv_divide_count, "field 'tv_divide_count'", TextView.class);
    target.tv_divide_number = Utils.findRequiredViewAsType(source, R.id.tv_divide_number, "field 'tv_divide_number'", TextView.class);
    target.tv_salesname = Utils.findRequiredViewAsType(source, R.id.tv_salesname, "field 'tv_salesname'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_totalloan = Utils.findRequiredViewAsType(source, R.id.tv_totalloan, "field 'tv_totalloan'", TextView.class);
    target.tv_paidtotal = Utils.findRequiredViewAsType(source, R.id.tv_paidtotal, "field 'tv_paidtotal'", TextView.class);
    target.tv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
    target.tv_refundtime = Utils.findRequiredViewAsType(source, R.id.tv_refundtime, "field 'tv_refundtime'", TextView.class);
    target.return_money = Utils.findRequiredViewAsType(source, R.id.return_money, "field 'return_money'", TextView.class);
    target.weiyue = Utils.findRequiredViewAsType(source, R.id.weiyue, "field 'weiyue'", TextView.class);
    target.lixi = Utils.findRequiredViewAsType(source, R.id.lixi, "field 'lixi'", TextView.class);
    target.weiyue_ll = Utils.findRequiredViewAsType(source, R.id.weiyue_ll, "field 'weiyue_ll'", LinearLayout.class);
    // Unlike the other lookups, this one asks for no class, so lixi_ll receives the found view
    // without a cast check.
    target.lixi_ll = Utils.findRequiredView(source, R.id.lixi_ll, "field 'lixi_ll'");
    target.tv_content_title = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tv_content_title'", TextView.class);
    target.tv_date_title = Utils.findRequiredViewAsType(source, R.id.tv_date_title, "field 'tv_date_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tv_count = null;
    target.tv_divide_count = null;
    target.tv_divide_number = null;
    target.tv_salesname = null;
    target.tv_time = null;
    target.tv_date = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_totalloan = null;
    target.tv_paidtotal = null;
    target.tv_endtime = null;
    target.tv_refundtime = null;
    target.return_money = null;
    target.weiyue = null;
    target.lixi = null;
    target.weiyue_ll = null;
    target.lixi_ll = null;
    target.tv_content_title = null;
    target.tv_date_title = null;

    // Clearing the target last marks the binding as spent.
    this.target = null;
  }
}
