/*
 * Binds ChangeDepartmentActy's center_tv, recyclerview and current_department fields to views
 * under source by id and type. Clicks on current_department and back_iv are wired to
 * onCurrentClick and onBackClick through debouncing listeners. unbind nulls the fields, detaches
 * both listeners, and throws if it is called twice.
 */
package com.lorvafen.azb.main4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class ChangeDepartmentActy_ViewBinding<T extends ChangeDepartmentActy> implements Unbinder {
  protected T target;

  private View viewCurrentDepartment;

  private View viewBackIv;

  @UiThread
  public ChangeDepartmentActy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // One lookup serves both the field and the click listener; castView checks the view's type
    // before assigning it.
    view = Utils.findRequiredView(source, R.id.current_department, "field 'current_department' and method 'onCurrentClick'");
    target.current_department = Utils.castView(view, R.id.current_department, "field 'current_department'", TextView.class);
    viewCurrentDepartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentClick();
      }
    });
    // back_iv is looked up only to wire its click. The activity has no field for it, so unbind
    // clears only the listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.center_tv = null;
    target.recyclerview = null;
    target.current_department = null;

    // Detaching the listeners drops the anonymous classes that reference the target activity.
    viewCurrentDepartment.setOnClickListener(null);
    viewCurrentDepartment = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
