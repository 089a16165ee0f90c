/*
 * Connects LeaseSearchDisplayActy's title, list and pull-to-refresh layout to its fields and sends
 * back_iv clicks to onBack; unbind undoes both.
 */
package com.lorvafen.azb.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class LeaseSearchDisplayActy_ViewBinding<T extends LeaseSearchDisplayActy> implements Unbinder {
  protected T target;

  private View backView;

  /**
   * All four ids must be in the layout or the lookup fails. back_iv is kept only in backView,
   * because the target has no field for it, so unbind can detach its listener.
   */
  @UiThread
  public LeaseSearchDisplayActy_ViewBinding(final T target, View view) {
    this.target = target;

    target.center_tv = Utils.findRequiredViewAsType(view, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipyRefreshLayout.class);
    View view1 = Utils.findRequiredView(view, R.id.back_iv, "method 'onBack'");
    backView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // After unbind the activity's swipe_refresh_layout is null, which its request callback checks
    // for; a second unbind throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.center_tv = null;
    target.recyclerview = null;
    target.swipe_refresh_layout = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
