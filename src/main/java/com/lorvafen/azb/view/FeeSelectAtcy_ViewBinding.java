/*
 * Butter Knife view binding for FeeSelectAtcy. The constructor looks up four views in source by
 * id, assigns them to the activity's fields, and wires the confirm view to onConfirm through a
 * debouncing click listener. unbind clears those fields, detaches the listener and forgets the
 * target.
 */
package com.lorvafen.azb.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class FeeSelectAtcy_ViewBinding<T extends FeeSelectAtcy> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View viewConfirm;

  @UiThread
  public FeeSelectAtcy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    // Found untyped first because the same view is needed both as the field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onConfirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.center_tv = null;
    target.confirm = null;
    target.recyclerview = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
