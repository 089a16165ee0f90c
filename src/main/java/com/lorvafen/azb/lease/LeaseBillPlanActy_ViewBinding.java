/*
 * Wires a LeaseBillPlanActy to its layout. Four views are cast into the target's fields: title,
 * filter icon, plan list and tip text. Three debounced click listeners forward to onRightIvClick,
 * onSave and onBack. unbind clears the fields and the listeners, and can succeed only once.
 */
package com.lorvafen.azb.lease;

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

public class LeaseBillPlanActy_ViewBinding<T extends LeaseBillPlanActy> implements Unbinder {
  protected T target;

  /**
   * The view references are kept on the binding because unbind must remove their listeners. The
   * save and back views have no target field to reach them through.
   */
  private View rightIvView;

  private View saveView;

  private View backView;

  @UiThread
  public LeaseBillPlanActy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.center_tv, "field 'center_tv'");
    target.center_tv = Utils.castView(view, R.id.center_tv, "field 'center_tv'", TextView.class);
    // The filter icon is both a bound field and a click source, so the same view is stored in the
    // target and in rightIvView.
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'right_iv' and method 'onRightIvClick'");
    target.right_iv = Utils.castView(view, R.id.right_iv, "field 'right_iv'", ImageView.class);
    rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightIvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = Utils.castView(view, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.plan_tips, "field 'plan_tips'");
    target.plan_tips = Utils.castView(view, R.id.plan_tips, "field 'plan_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'onSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again after a successful unbind throws, because target is nulled on the last
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.center_tv = null;
    target.right_iv = null;
    target.recyclerview = null;
    target.plan_tips = null;

    // Detaching the listeners drops their references to the activity held by the inner classes.
    rightIvView.setOnClickListener(null);
    rightIvView = null;

    saveView.setOnClickListener(null);
    saveView = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
