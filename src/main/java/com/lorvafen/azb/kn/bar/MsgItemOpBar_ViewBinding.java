/*
 * ButterKnife binding that assigns MsgItemOpBar's dot, divider, icon and name fields from a source
 * view and clears them again in unbind.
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

public class MsgItemOpBar_ViewBinding<T extends MsgItemOpBar> implements Unbinder {
  protected T target;

  @UiThread
  public MsgItemOpBar_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw when an id is absent from source; the icon and name lookups also
    // check the view's class.
    target.iv_has_msg = Utils.findRequiredView(source, R.id.iv_has_msg, "field 'iv_has_msg'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.iv_msg_type = Utils.findRequiredViewAsType(source, R.id.iv_msg_type, "field 'iv_msg_type'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_has_msg = null;
    target.line = null;
    target.iv_msg_type = null;
    target.tv_name = null;

    this.target = null;
  }
}
