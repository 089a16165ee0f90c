/*
 * Assigns ManageApartmentActy's nine view fields from the views with matching ids in source when
 * constructed, and sets them back to null in unbind. findRequiredViewAsType throws if any id is
 * absent or its view is not of the declared class, so the layout must provide every id, including
 * the two SingleTextView rows. While bound, the activity's fields return these views; after unbind
 * they are null.
 */
package com.lorvafen.azb.house4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.SingleTextView;

public class ManageApartmentActy_ViewBinding<T extends ManageApartmentActy> implements Unbinder {
    protected T target;

    @UiThread
    public ManageApartmentActy_ViewBinding(T target, View source) {
        this.target = target;

        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
        target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
        target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
        target.add_layout_ll = Utils.findRequiredViewAsType(source, R.id.add_layout_ll, "field 'add_layout_ll'", LinearLayout.class);
        target.layout_ll = Utils.findRequiredViewAsType(source, R.id.layout_ll, "field 'layout_ll'", LinearLayout.class);
        target.floor_info = Utils.findRequiredViewAsType(source, R.id.floor_info, "field 'floor_info'", LinearLayout.class);
        target.apartment_name = Utils.findRequiredViewAsType(source, R.id.apartment_name, "field 'apartment_name'", SingleTextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", SingleTextView.class);
        target.floor_no = Utils.findRequiredViewAsType(source, R.id.floor_no, "field 'floor_no'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind: target is cleared at the end, so calling again throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back_iv = null;
        target.center_tv = null;
        target.right_tv = null;
        target.add_layout_ll = null;
        target.layout_ll = null;
        target.floor_info = null;
        target.apartment_name = null;
        target.address = null;
        target.floor_no = null;

        this.target = null;
    }
}
