/*
 * Binds each view field of HouseSignStatusActy to the view with the matching id under a source
 * view, and sets those fields back to null on unbind. The binding keeps its target until unbind,
 * and each instance can be unbound only once.
 */
package com.lorvafen.azb.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HouseSignStatusActy_ViewBinding<T extends HouseSignStatusActy> implements Unbinder {
    protected T target;

    @UiThread
    public HouseSignStatusActy_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has another type, and the
        // quoted field name appears in that error.
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
        target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
        target.right_iv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'right_iv'", ImageView.class);
        target.renter_name = Utils.findRequiredViewAsType(source, R.id.renter_name, "field 'renter_name'", TextView.class);
        target.apartment_name = Utils.findRequiredViewAsType(source, R.id.apartment_name, "field 'apartment_name'", TextView.class);
        target.sign_status = Utils.findRequiredViewAsType(source, R.id.sign_status, "field 'sign_status'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds the target already cleared and throws; a subclass that overrides
        // unbind must call this one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back_iv = null;
        target.center_tv = null;
        target.right_iv = null;
        target.renter_name = null;
        target.apartment_name = null;
        target.sign_status = null;

        this.target = null;
    }
}
