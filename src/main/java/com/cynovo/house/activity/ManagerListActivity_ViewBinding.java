/*
 * Assigns the sixteen annotated view fields of ManagerListActivity from a given root view by id,
 * and sets them back to null on unbind. The list view is not among them, because the activity
 * finds it itself in initView.
 */
package com.cynovo.house.activity;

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

public class ManagerListActivity_ViewBinding<T extends ManagerListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ManagerListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.right_iv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'right_iv'", ImageView.class);
    target.title_root = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'title_root'", RelativeLayout.class);
    target.first_name = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'first_name'", TextView.class);
    target.first_phone = Utils.findRequiredViewAsType(source, R.id.first_phone, "field 'first_phone'", TextView.class);
    target.first_number = Utils.findRequiredViewAsType(source, R.id.first_number, "field 'first_number'", TextView.class);
    target.second_name = Utils.findRequiredViewAsType(source, R.id.second_name, "field 'second_name'", TextView.class);
    target.second_phone = Utils.findRequiredViewAsType(source, R.id.second_phone, "field 'second_phone'", TextView.class);
    target.second_number = Utils.findRequiredViewAsType(source, R.id.second_number, "field 'second_number'", TextView.class);
    target.third_name = Utils.findRequiredViewAsType(source, R.id.third_name, "field 'third_name'", TextView.class);
    target.third_phone = Utils.findRequiredViewAsType(source, R.id.third_phone, "field 'third_phone'", TextView.class);
    target.third_number = Utils.findRequiredViewAsType(source, R.id.third_number, "field 'third_number'", TextView.class);
    target.first_item = Utils.findRequiredViewAsType(source, R.id.first_item, "field 'first_item'", LinearLayout.class);
    target.second_item = Utils.findRequiredViewAsType(source, R.id.second_item, "field 'second_item'", LinearLayout.class);
    target.third_item = Utils.findRequiredViewAsType(source, R.id.third_item, "field 'third_item'", LinearLayout.class);
  }

  /**
   * Nulls every field the constructor set and then drops the target. A second call finds target
   * already null and throws IllegalStateException, so each binding can be released only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.center_tv = null;
    target.right_iv = null;
    target.title_root = null;
    target.first_name = null;
    target.first_phone = null;
    target.first_number = null;
    target.second_name = null;
    target.second_phone = null;
    target.second_number = null;
    target.third_name = null;
    target.third_phone = null;
    target.third_number = null;
    target.first_item = null;
    target.second_item = null;
    target.third_item = null;

    this.target = null;
  }
}
