/*
 * Connects the six views of the HouseXiaoqu list screen to HouseAddFSSXiaoquListActy's fields by
 * view id, and clears them on unbind.
 */
package com.lorvafen.azb.house4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HouseAddFSSXiaoquListActy_ViewBinding<T extends HouseAddFSSXiaoquListActy> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws when an id is missing from source or the view is not of the
   * expected type, naming the field in the message. A layout change that drops one of these views
   * therefore fails here.
   */
  @UiThread
  public HouseAddFSSXiaoquListActy_ViewBinding(T target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.have_data_rl = Utils.findRequiredViewAsType(source, R.id.have_data_rl, "field 'have_data_rl'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
  }

  /**
   * Calling unbind twice throws, because target is null after the first call. Nulling the fields
   * releases the views held by the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.center_tv = null;
    target.et_search_content = null;
    target.have_data_rl = null;
    target.recyclerview = null;
    target.next = null;

    this.target = null;
  }
}
