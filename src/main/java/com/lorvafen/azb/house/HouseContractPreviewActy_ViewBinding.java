/*
 * Binds and releases the back icon, title, refresh icon and WebView of HouseContractPreviewActy.
 * Each view must exist in source with the stated type, or the constructor throws naming the field.
 * unbind nulls all four fields and target, and rejects a second call with IllegalStateException.
 */
package com.lorvafen.azb.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HouseContractPreviewActy_ViewBinding<T extends HouseContractPreviewActy> implements Unbinder {
  protected T target;

  @UiThread
  public HouseContractPreviewActy_ViewBinding(T target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.right_iv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'right_iv'", ImageView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.center_tv = null;
    target.right_iv = null;
    target.webview = null;

    // Leaving target null is what makes the check above reject a repeated unbind.
    this.target = null;
  }
}
