/*
 * Looks up the root layout and six TextViews of TenantsSearchHouseAdapter.TenantsSearchHolder by
 * resource ID and assigns them to the holder's fields, then releases them in unbind. The root must
 * be a LinearLayout and the rest TextViews. A missing ID or a wrong view type makes
 * Utils.findRequiredViewAsType throw while the holder is being built.
 */
package com.lorvafen.azb.kn.sales.hoder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class TenantsSearchHouseAdapter$TenantsSearchHolder_ViewBinding<T extends TenantsSearchHouseAdapter.TenantsSearchHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TenantsSearchHouseAdapter$TenantsSearchHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", LinearLayout.class);
    target.renter_info = Utils.findRequiredViewAsType(view, R.id.renter_info, "field 'renter_info'", TextView.class);
    target.status = Utils.findRequiredViewAsType(view, R.id.status, "field 'status'", TextView.class);
    target.address = Utils.findRequiredViewAsType(view, R.id.address, "field 'address'", TextView.class);
    target.label_hz = Utils.findRequiredViewAsType(view, R.id.label_hz, "field 'label_hz'", TextView.class);
    target.label_singleroom = Utils.findRequiredViewAsType(view, R.id.label_singleroom, "field 'label_singleroom'", TextView.class);
    target.date = Utils.findRequiredViewAsType(view, R.id.date, "field 'date'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Each binding can be cleared once; calling unbind again throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;
    target.renter_info = null;
    target.status = null;
    target.address = null;
    target.label_hz = null;
    target.label_singleroom = null;
    target.date = null;

    // After this the holder's view fields are null, so binding data to this holder would fail on
    // its first field access.
    this.target = null;
  }
}
