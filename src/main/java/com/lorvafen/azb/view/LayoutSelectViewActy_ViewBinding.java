/*
 * Binds the five view fields of a LayoutSelectViewActy to the views with matching ids under a
 * source view, and unbind sets them back to null. The constructor fills every field at once.
 * Unbind works once per binding, since it drops target and throws on a later call.
 */
package com.lorvafen.azb.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class LayoutSelectViewActy_ViewBinding<T extends LayoutSelectViewActy> implements Unbinder {
  protected T target;

  @UiThread
  public LayoutSelectViewActy_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has the
    // wrong type, so a layout change fails at bind time.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.select_all = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'select_all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancel = null;
    target.confirm = null;
    target.title = null;
    target.recyclerview = null;
    target.select_all = null;

    this.target = null;
  }
}
