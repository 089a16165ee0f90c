/*
 * Butter Knife binding for FurnitureActy. The constructor looks up each view by id in the source
 * view, assigns it to the activity's fields and routes confirm clicks to onConfirm. unbind nulls
 * those fields and detaches the click listener, and a second call throws.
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

public class FurnitureActy_ViewBinding<T extends FurnitureActy> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewConfirm;

  @UiThread
  public FurnitureActy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // Confirm is looked up once as a plain View because it serves both as a field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onConfirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    viewConfirm = view;
    // The debouncing listener drops rapid repeat taps, so onConfirm does not fire twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks the bindings as already released, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.center_tv = null;
    target.recyclerview = null;
    target.confirm = null;

    // Removing the listener breaks the view's reference back to the activity.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
