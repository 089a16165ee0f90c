/*
 * Butter Knife binding for LeaseRenterFragment. The constructor finds each required view in
 * source, casts it into the fragment field, and attaches debounced listeners so the add-bill and
 * check-out views call onAddBill and onCheckOut. unbind runs once, nulling the fields, detaching
 * both listeners and clearing target; calling it again throws.
 */
package com.lorvafen.azb.lease.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;

public class LeaseRenterFragment_ViewBinding<T extends LeaseRenterFragment> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach the click listeners; the fragment's own fields are nulled
     * first.
     */
    private View viewAddBill;

    private View viewCheckOut;

    @UiThread
    public LeaseRenterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.renter_name = Utils.findRequiredViewAsType(source, R.id.renter_name, "field 'renter_name'", TextView.class);
        target.identify = Utils.findRequiredViewAsType(source, R.id.identify, "field 'identify'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", SingleTextView.class);
        target.credentials = Utils.findRequiredViewAsType(source, R.id.credentials, "field 'credentials'", WheelSelectView.class);
        target.credentials_no = Utils.findRequiredViewAsType(source, R.id.credentials_no, "field 'credentials_no'", SingleTextView.class);
        // The add-bill view is found once for both the field and the click method, then cast; a
        // missing id or wrong type fails here with the quoted name.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.renter_name = null;
        target.identify = null;
        target.phone = null;
        target.credentials = null;
        target.credentials_no = null;
        target.add_bill = null;
        target.check_out = null;

        // Detaching the listeners drops the fragment reference held by the anonymous listener
        // classes.
        viewAddBill.setOnClickListener(null);
        viewAddBill = null;
        viewCheckOut.setOnClickListener(null);
        viewCheckOut = null;

        this.target = null;
    }
}
