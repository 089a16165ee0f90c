/*
 * Binds the activity's eight view fields to views found by id under a root view, and clears them
 * again on unbind. findRequiredViewAsType fails when an id is missing or the view has a different
 * type, so the activity never sees a wrongly typed field.
 */
package com.lorvafen.azb.house4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.SingleTextView;
import com.lorvafen.azb.view.WheelSelectView;
import com.baidu.mapapi.map.MapView;

public class HouseAddXiaoquActy_ViewBinding<T extends HouseAddXiaoquActy> implements Unbinder {
    protected T target;

    @UiThread
    public HouseAddXiaoquActy_ViewBinding(T target, View source) {
        // Keeps the activity so unbind can null its fields later.
        this.target = target;

        target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
        target.apartment_name = Utils.findRequiredViewAsType(source, R.id.apartment_name, "field 'apartment_name'", SingleTextView.class);
        target.detailAddr = Utils.findRequiredViewAsType(source, R.id.detailAddr, "field 'detailAddr'", SingleTextView.class);
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
        target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
        target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
        target.district = Utils.findRequiredViewAsType(source, R.id.district, "field 'district'", WheelSelectView.class);
        target.bankuai = Utils.findRequiredViewAsType(source, R.id.bankuai, "field 'bankuai'", WheelSelectView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mapview = null;
        target.apartment_name = null;
        target.detailAddr = null;
        target.back_iv = null;
        target.center_tv = null;
        target.save = null;
        target.district = null;
        target.bankuai = null;

        this.target = null;
    }
}
