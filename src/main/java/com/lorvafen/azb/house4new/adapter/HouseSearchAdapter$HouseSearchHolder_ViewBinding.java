/*
 * Binds the heading row, heading text and content text of HouseSearchAdapter.HouseSearchHolder
 * from its row layout, and nulls them on unbind so the holder no longer refers to those views.
 */
package com.lorvafen.azb.house4new.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HouseSearchAdapter$HouseSearchHolder_ViewBinding<T extends HouseSearchAdapter.HouseSearchHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HouseSearchAdapter$HouseSearchHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class.
    target.title_ll = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'title_ll'", LinearLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_ll = null;
    target.title_tv = null;
    target.content = null;

    this.target = null;
  }
}
