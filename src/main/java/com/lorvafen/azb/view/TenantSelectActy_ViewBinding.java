/*
 * Binds the search box, finish button and list of a TenantSelectActy to the views with matching
 * ids inside a source view, failing if any is missing or has the wrong type. unbind nulls those
 * fields and may run only once, because a second call finds target already cleared and throws
 * IllegalStateException.
 */
package com.lorvafen.azb.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class TenantSelectActy_ViewBinding<T extends TenantSelectActy> implements Unbinder {
  protected T target;

  @UiThread
  public TenantSelectActy_ViewBinding(T target, View source) {
    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.complish = Utils.findRequiredViewAsType(source, R.id.complish, "field 'complish'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", CustomListview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.complish = null;
    target.listview = null;
  }
}
