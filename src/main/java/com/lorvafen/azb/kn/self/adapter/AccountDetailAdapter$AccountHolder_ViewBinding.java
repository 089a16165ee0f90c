/*
 * Wires the nine view fields of an AccountDetailAdapter.AccountHolder to views found in a row
 * layout, and clears them again on unbind. The constructor looks up each view by id under source
 * and assigns it to the holder. unbind nulls the same fields and drops the target reference, so it
 * can run only once per binding.
 */
package com.lorvafen.azb.kn.self.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class AccountDetailAdapter$AccountHolder_ViewBinding<T extends AccountDetailAdapter.AccountHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a missing id or a wrong view type fails here, and the quoted field
   * name identifies which field in the error.
   */
  @UiThread
  public AccountDetailAdapter$AccountHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title_ll = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'title_ll'", LinearLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.in_out_money = Utils.findRequiredViewAsType(source, R.id.in_out_money, "field 'in_out_money'", TextView.class);
    target.money_name = Utils.findRequiredViewAsType(source, R.id.money_name, "field 'money_name'", TextView.class);
    target.money_value = Utils.findRequiredViewAsType(source, R.id.money_value, "field 'money_value'", TextView.class);
    target.detail_info = Utils.findRequiredViewAsType(source, R.id.detail_info, "field 'detail_info'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.detail_money = Utils.findRequiredViewAsType(source, R.id.detail_money, "field 'detail_money'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  /**
   * A second call finds target already null and throws IllegalStateException; subclasses
   * overriding this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_ll = null;
    target.date = null;
    target.in_out_money = null;
    target.money_name = null;
    target.money_value = null;
    target.detail_info = null;
    target.content = null;
    target.detail_money = null;
    target.tv_state = null;

    this.target = null;
  }
}
