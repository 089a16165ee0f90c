/*
 * Binds each view field of a HouseBatchAdapter.HouseBatchHolder to its view in the inflated item
 * layout, and clears those fields again on unbind. The constructor does every lookup at once from
 * the given source view and keeps the holder as target. unbind() then releases every field and the
 * target, and may run only once per binding.
 */
package com.lorvafen.azb.main4new.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HouseBatchAdapter$HouseBatchHolder_ViewBinding<T extends HouseBatchAdapter.HouseBatchHolder> implements Unbinder {
  /**
   * Holder whose fields are filled. unbind() sets it to null, and that null is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * Looks up each id under source. findRequiredViewAsType throws an exception naming the field
   * when the id is absent or the view is not of the given class, so a layout lacking any of these
   * sixteen views cannot be bound.
   */
  @UiThread
  public HouseBatchAdapter$HouseBatchHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title_ll = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'title_ll'", LinearLayout.class);
    target.xiaoqu_name = Utils.findRequiredViewAsType(source, R.id.xiaoqu_name, "field 'xiaoqu_name'", TextView.class);
    target.xiaoqu_house_num = Utils.findRequiredViewAsType(source, R.id.xiaoqu_house_num, "field 'xiaoqu_house_num'", TextView.class);
    target.select_xiaoqu = Utils.findRequiredViewAsType(source, R.id.select_xiaoqu, "field 'select_xiaoqu'", TextView.class);
    target.left_tv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'left_tv'", TextView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.ll_center = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'll_center'", LinearLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    // The line_* views are held as plain View, so only their presence is required, not a type.
    target.line_left = Utils.findRequiredView(source, R.id.line_left, "field 'line_left'");
    target.line_center = Utils.findRequiredView(source, R.id.line_center, "field 'line_center'");
    target.line_right = Utils.findRequiredView(source, R.id.line_right, "field 'line_right'");
    target.perfect_left = Utils.findRequiredViewAsType(source, R.id.perfect_left, "field 'perfect_left'", TextView.class);
    target.perfect_center = Utils.findRequiredViewAsType(source, R.id.perfect_center, "field 'perfect_center'", TextView.class);
    target.perfect_right = Utils.findRequiredViewAsType(source, R.id.perfect_right, "field 'perfect_right'", TextView.class);
  }

  /**
   * Nulls every bound field so the holder stops referring to the layout's views. A second call,
   * made after the target has been cleared, throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_ll = null;
    target.xiaoqu_name = null;
    target.xiaoqu_house_num = null;
    target.select_xiaoqu = null;
    target.left_tv = null;
    target.center_tv = null;
    target.right_tv = null;
    target.ll_left = null;
    target.ll_center = null;
    target.ll_right = null;
    target.line_left = null;
    target.line_center = null;
    target.line_right = null;
    target.perfect_left = null;
    target.perfect_center = null;
    target.perfect_right = null;

    this.target = null;
  }
}
