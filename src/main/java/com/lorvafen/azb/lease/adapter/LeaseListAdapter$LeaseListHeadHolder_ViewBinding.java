/*
 * Finds the five summary text views of the lease list header by resource id and assigns them to
 * the head holder's fields, failing if any is absent or of the wrong type; unbind clears those
 * fields and then the target.
 */
package com.lorvafen.azb.lease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class LeaseListAdapter$LeaseListHeadHolder_ViewBinding<T extends LeaseListAdapter.LeaseListHeadHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LeaseListAdapter$LeaseListHeadHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
    target.e_contract_num = Utils.findRequiredViewAsType(source, R.id.e_contract_num, "field 'e_contract_num'", TextView.class);
    target.dq_num = Utils.findRequiredViewAsType(source, R.id.dq_num, "field 'dq_num'", TextView.class);
    target.paper_num = Utils.findRequiredViewAsType(source, R.id.paper_num, "field 'paper_num'", TextView.class);
    target.totle_label = Utils.findRequiredViewAsType(source, R.id.totle_label, "field 'totle_label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Together with clearing target last, this check lets unbind run only once per binding; a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.all = null;
    target.e_contract_num = null;
    target.dq_num = null;
    target.paper_num = null;
    target.totle_label = null;

    this.target = null;
  }
}
