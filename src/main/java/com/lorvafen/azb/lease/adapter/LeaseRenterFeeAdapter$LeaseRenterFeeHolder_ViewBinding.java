/*
 * Connects the renter fee row holder to its layout. The constructor finds the name text and the
 * selection image by id, checking that each is present and of the right type, and assigns them to
 * the holder. unbind nulls both fields and throws if they were already cleared.
 */
package com.lorvafen.azb.lease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class LeaseRenterFeeAdapter$LeaseRenterFeeHolder_ViewBinding<T extends LeaseRenterFeeAdapter.LeaseRenterFeeHolder> implements Unbinder {
    protected T target;

    @UiThread
    public LeaseRenterFeeAdapter$LeaseRenterFeeHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.fee_name = Utils.findRequiredViewAsType(source, R.id.fee_name, "field 'fee_name'", TextView.class);
        target.select_iv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'select_iv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Clearing twice is treated as an error, not ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fee_name = null;
        target.select_iv = null;

        this.target = null;
    }
}
