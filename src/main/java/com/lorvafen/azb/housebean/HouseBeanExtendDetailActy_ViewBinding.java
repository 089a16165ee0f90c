/*
 * Connects HouseBeanExtendDetailActy's center_tv and radio_group fields to their views by id, with
 * a type check, and routes back_btn clicks to onBack through a debounced listener. unbind reverses
 * all of this and allows only one call.
 */
package com.lorvafen.azb.housebean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HouseBeanExtendDetailActy_ViewBinding<T extends HouseBeanExtendDetailActy> implements Unbinder {
    protected T target;

    /**
     * The back button is kept only so that unbind can remove its listener. It has no matching
     * field.
     */
    private View viewBackBtn;

    @UiThread
    public HouseBeanExtendDetailActy_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
        target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBack'");
        viewBackBtn = view;
        // The debouncing listener filters rapid repeat taps on back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.center_tv = null;
        target.radio_group = null;

        // Detaching the listener stops the view from holding a reference to the activity.
        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;

        this.target = null;
    }
}
