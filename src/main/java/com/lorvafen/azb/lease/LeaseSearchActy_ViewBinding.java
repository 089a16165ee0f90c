/*
 * Connects LeaseSearchActy's done label, search box and result list to its fields and clears them
 * in unbind; no click handlers are bound here, because LeaseSearchActy sets its own.
 */
package com.lorvafen.azb.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class LeaseSearchActy_ViewBinding<T extends LeaseSearchActy> implements Unbinder {
  protected T target;

  @UiThread
  public LeaseSearchActy_ViewBinding(T target, View source) {
    this.target = target;

    target.complish = Utils.findRequiredViewAsType(source, R.id.complish, "field 'complish'", TextView.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbind works once: afterwards target is null and a repeat call throws, and the activity's
    // three view fields stay null from then on.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.complish = null;
    target.et_search_content = null;
    target.recyclerview = null;

    this.target = null;
  }
}
