/*
 * ButterKnife binding that fills the annotated view fields of an ItemInfoBar from a source view
 * and clears them on unbind.
 */
package com.lorvafen.azb.kn.bar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class ItemInfoBar_ViewBinding<T extends ItemInfoBar> implements Unbinder {
  protected T target;

  @UiThread
  public ItemInfoBar_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_arrow = Utils.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.et_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'et_value'", EditText.class);
    target.tv_second_hint = Utils.findRequiredViewAsType(source, R.id.tv_second_hint, "field 'tv_second_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_arrow = null;
    target.line = null;
    target.tv_name = null;
    target.et_value = null;
    target.tv_second_hint = null;

    this.target = null;
  }
}
