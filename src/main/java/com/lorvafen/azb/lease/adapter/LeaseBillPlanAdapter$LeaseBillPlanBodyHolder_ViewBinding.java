/*
 * Looks up the nine views of one bill-plan body row by id and assigns them to the matching fields
 * of a LeaseBillPlanBodyHolder, then clears those fields again on unbind. ButterKnife.bind in the
 * holder's constructor runs this, so each row holder keeps its own references. The head and footer
 * layouts, which onBindViewHolder shows or hides per group, are bound alongside the group heading
 * texts, the per-charge name and value, and the footer's total and receipt date. Every lookup is
 * required, so a row layout missing any of these ids fails when the holder is created.
 */
package com.lorvafen.azb.lease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class LeaseBillPlanAdapter$LeaseBillPlanBodyHolder_ViewBinding<T extends LeaseBillPlanAdapter.LeaseBillPlanBodyHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LeaseBillPlanAdapter$LeaseBillPlanBodyHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", LinearLayout.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LinearLayout.class);
    target.bill_key = Utils.findRequiredViewAsType(source, R.id.bill_key, "field 'bill_key'", TextView.class);
    target.bill_start_date = Utils.findRequiredViewAsType(source, R.id.bill_start_date, "field 'bill_start_date'", TextView.class);
    target.bill_end_date = Utils.findRequiredViewAsType(source, R.id.bill_end_date, "field 'bill_end_date'", TextView.class);
    target.bill_name = Utils.findRequiredViewAsType(source, R.id.bill_name, "field 'bill_name'", TextView.class);
    target.bill_value = Utils.findRequiredViewAsType(source, R.id.bill_value, "field 'bill_value'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.recept_date = Utils.findRequiredViewAsType(source, R.id.recept_date, "field 'recept_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head = null;
    target.footer = null;
    target.bill_key = null;
    target.bill_start_date = null;
    target.bill_end_date = null;
    target.bill_name = null;
    target.bill_value = null;
    target.total = null;
    target.recept_date = null;

    this.target = null;
  }
}
