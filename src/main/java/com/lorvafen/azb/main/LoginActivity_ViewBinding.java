/*
 * Binds the apply view to LoginActivity.onApplyClick through ButterKnife's debouncing click
 * listener; unbind later detaches it and drops both references.
 */
package com.lorvafen.azb.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;
    private View applyView;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView fails if the apply view is absent, and the text names the bound method
        // in that failure.
        applyView = Utils.findRequiredView(source, R.id.apply, "method 'onApplyClick'");
        applyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onApplyClick();
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        // Unbinding works once; target is nulled afterwards, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        applyView.setOnClickListener(null);
        applyView = null;
        target = null;
    }
}
