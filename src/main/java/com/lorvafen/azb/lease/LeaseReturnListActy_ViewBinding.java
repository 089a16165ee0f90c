/*
 * Connects LeaseReturnListActy's title and list views to its fields and sends clicks on back_iv
 * and save to onBack and onSave; unbind removes all of it again.
 */
package com.lorvafen.azb.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class LeaseReturnListActy_ViewBinding<T extends LeaseReturnListActy> implements Unbinder {

    protected T target;

    private View backView;

    private View saveView;

    /**
     * Every lookup is required, so the layout must contain center_tv, recyclerview, back_iv and
     * save. The two clickable views are kept privately because the target has no fields for them
     * and unbind needs them to detach listeners.
     */
    @UiThread
    public LeaseReturnListActy_ViewBinding(final T target, View view) {
        this.target = target;

        target.center_tv = Utils.findRequiredViewAsType(view, R.id.center_tv, "field 'center_tv'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        View view1 = Utils.findRequiredView(view, R.id.back_iv, "method 'onBack'");
        backView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBack();
            }
        });
        view1 = Utils.findRequiredView(view, R.id.save, "method 'onSave'");
        saveView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onSave();
            }
        });
    }

    @CallSuper
    @Override public void unbind() {
        // A second unbind throws, because target is null after the first.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.center_tv = null;
        target.recyclerview = null;

        // Detaching the listeners drops their captured reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;

       this.target = null;
    }
}
