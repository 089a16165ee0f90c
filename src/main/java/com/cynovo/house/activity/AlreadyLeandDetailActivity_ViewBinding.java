/*
 * Binds the twelve TextViews of the AlreadyLeandDetailActivity layout into the target's fields,
 * and nulls them on unbind. It follows a single lifecycle: the constructor fills the fields once,
 * and one unbind clears them and drops the target.
 */
package com.cynovo.house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

/**
 * Works for AlreadyLeandDetailActivity or any subclass, since it only assigns fields declared on
 * that class.
 */
public class AlreadyLeandDetailActivity_ViewBinding<T extends AlreadyLeandDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each lookup must succeed. A missing id or a view that is not a TextView raises an error naming
   * the quoted field.
   */
  @UiThread
  public AlreadyLeandDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // tv_content_title, tv_count_title and tv_date_title are package-private in the activity,
    // which this class can assign only because it shares the activity's package.
    target.tv_content_title = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tv_content_title'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_count_title = Utils.findRequiredViewAsType(source, R.id.tv_count_title, "field 'tv_count_title'", TextView.class);
    target.tv_divide_count = Utils.findRequiredViewAsType(source, R.id.tv_divide_count, "field 'tv_divide_count'", TextView.class);
    target.tv_divide_number = Utils.findRequiredViewAsType(source, R.id.tv_divide_number, "field 'tv_divide_number'", TextView.class);
    target.tv_salesname = Utils.findRequiredViewAsType(source, R.id.tv_salesname, "field 'tv_salesname'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_date_title = Utils.findRequiredViewAsType(source, R.id.tv_date_title, "field 'tv_date_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_content_title = null;
    target.tv_title = null;
    target.tv_count = null;
    target.tv_count_title = null;
    target.tv_divide_count = null;
    target.tv_divide_number = null;
    target.tv_salesname = null;
    target.tv_time = null;
    target.tv_date = null;
    target.tv_date_title = null;
    target.tv_name = null;
    target.tv_phone = null;

    // Dropping the target last arms the guard above for any later call.
    this.target = null;
  }
}
