/*
 * Connects the lease list row holder to its card layout. The constructor looks up six views by id,
 * checks that each one is present and of the expected widget type, and stores it in the holder's
 * field. unbind later nulls those fields and drops the holder reference.
 */
package com.lorvafen.azb.lease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class LeaseListNoHeadAdapter$LeaseListBodyHolder_ViewBinding<T extends LeaseListNoHeadAdapter.LeaseListBodyHolder> implements Unbinder {
    protected T target;

    @UiThread
    public LeaseListNoHeadAdapter$LeaseListBodyHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception that names the field if the id is missing or the view is
        // another type. A layout mismatch therefore shows up when the row is created, not later
        // when it is bound.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
        target.house_info = Utils.findRequiredViewAsType(source, R.id.house_info, "field 'house_info'", TextView.class);
        target.sign_status = Utils.findRequiredViewAsType(source, R.id.sign_status, "field 'sign_status'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.renter = Utils.findRequiredViewAsType(source, R.id.renter, "field 'renter'", TextView.class);
        target.e_contract_iv = Utils.findRequiredViewAsType(source, R.id.e_contract_iv, "field 'e_contract_iv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.root = null;
        target.house_info = null;
        target.sign_status = null;
        target.date = null;
        target.renter = null;
        target.e_contract_iv = null;

        this.target = null;
    }
}
