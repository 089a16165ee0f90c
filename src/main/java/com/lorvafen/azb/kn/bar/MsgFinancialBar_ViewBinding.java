/*
 * ButterKnife binding that assigns MsgFinancialBar's image, label and read-marker fields from a
 * source view and nulls them on unbind.
 */
package com.lorvafen.azb.kn.bar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class MsgFinancialBar_ViewBinding<T extends MsgFinancialBar> implements Unbinder {
  protected T target;

  @UiThread
  public MsgFinancialBar_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source, and the typed lookups also check that
    // the view is of the given class.
    target.iv_tab_image = Utils.findRequiredViewAsType(source, R.id.iv_tab_image, "field 'iv_tab_image'", ImageView.class);
    target.tv_tab_name = Utils.findRequiredViewAsType(source, R.id.tv_tab_name, "field 'tv_tab_name'", TextView.class);
    target.iv_read = Utils.findRequiredView(source, R.id.iv_read, "field 'iv_read'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_tab_image = null;
    target.tv_tab_name = null;
    target.iv_read = null;

    this.target = null;
  }
}
