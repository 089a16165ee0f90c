/*
 * Binds the four child views of a search-list row holder to its fields by resource id when
 * constructed, and clears them again on unbind. The constructor must run first. unbind may be
 * called only once, because it nulls the stored target and a second call throws.
 */
package com.lorvafen.azb.house4new.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HouseXiaoquSearchAdapter$HouseXiaoquSearchHolder_ViewBinding<T extends HouseXiaoquSearchAdapter.HouseXiaoquSearchHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing from source or the view is not of the given class, so
   * the row layout must contain all four views.
   */
  @UiThread
  public HouseXiaoquSearchAdapter$HouseXiaoquSearchHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.add_new_xiaoqu_ll = Utils.findRequiredViewAsType(source, R.id.add_new_xiaoqu_ll, "field 'add_new_xiaoqu_ll'", LinearLayout.class);
    target.xiaoqu_name = Utils.findRequiredViewAsType(source, R.id.xiaoqu_name, "field 'xiaoqu_name'", TextView.class);
    target.select_iv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'select_iv'", ImageView.class);
    target.add_new_xiaoqu_tv = Utils.findRequiredViewAsType(source, R.id.add_new_xiaoqu_tv, "field 'add_new_xiaoqu_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.add_new_xiaoqu_ll = null;
    target.xiaoqu_name = null;
    target.select_iv = null;
    target.add_new_xiaoqu_tv = null;

    // Dropping the target is what makes a second unbind fail at the null check above.
    this.target = null;
  }
}
