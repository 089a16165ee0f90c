/*
 * Butter Knife binding for LeaseInfoFragment. The constructor finds each required view in the
 * inflated source, casts it into the fragment's field, and wires the add-bill and check-out views
 * to onAddBill and onCheckOut through debounced listeners. unbind undoes this once, nulling the
 * fields and removing the listeners; a second call throws.
 */
package com.lorvafen.azb.lease.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;

public class LeaseInfoFragment_ViewBinding<T extends LeaseInfoFragment> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept so unbind can remove their listeners after the fragment
     * fields are nulled.
     */
    private View viewAddBill;

    private View viewCheckOut;

    @UiThread
    public LeaseInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type; the
        // quoted string names the field in that message.
        target.contract_type = Utils.findRequiredViewAsType(source, R.id.contract_type, "field 'contract_type'", WheelSelectView.class);
        target.contract_status = Utils.findRequiredViewAsType(source, R.id.contract_status, "field 'contract_status'", TextView.class);
        // One lookup serves both the field and the click method, so the view is found once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.add_bill, "field 'add_bill' and method 'onAddBill'");
        target.add_bill = Utils.castView(view, R.id.add_bill, "field 'add_bill'", TextView.class);
        viewAddBill = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddBill();
            }
        });
        view = Utils.findRequiredView(source, R.id.check_out, "field 'check_out' and method 'onCheckOut'");
        target.check_out = Utils.castView(view, R.id.check_out, "field 'check_out'", TextView.class);
        viewCheckOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckOut();
            }
        });
        target.lease_container = Utils.findRequiredViewAsType(source, R.id.lease_container, "field 'lease_container'", LinearLayout.class);
        target.contract_no = Utils.findRequiredViewAsType(source, R.id.contract_no, "field 'contract_no'", SingleTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so this catches a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contract_type = null;
        target.contract_status = null;
        target.add_bill = null;
        target.check_out = null;
        target.lease_container = null;
        target.contract_no = null;

        viewAddBill.setOnClickListener(null);
        viewAddBill = null;
        viewCheckOut.setOnClickListener(null);
        viewCheckOut = null;

        this.target = null;
    }
}
