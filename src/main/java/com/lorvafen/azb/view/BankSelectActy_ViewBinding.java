/*
 * Butter Knife binding for BankSelectActy: the constructor writes the title, letter index and list
 * views from the source view into the activity's fields and routes left_iv clicks to onBack.
 * unbind clears those fields, the listener and the target, and may run only once, since a second
 * call throws IllegalStateException.
 */
package com.lorvafen.azb.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class BankSelectActy_ViewBinding<T extends BankSelectActy> implements Unbinder {
    protected T target;

    private View viewLeftIv;

    @UiThread
    public BankSelectActy_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type,
        // naming the field in its message.
        target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
        target.letter = Utils.findRequiredViewAsType(source, R.id.letter, "field 'letter'", LetterIndexView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        viewLeftIv = Utils.findRequiredView(source, R.id.left_iv, "method 'onBack'");
        // The debouncing listener drops rapid repeated clicks, so onBack runs once per quick
        // double tap.
        viewLeftIv.setOnClickListener(new DebouncingOnClickListener() {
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.center_tv = null;
        target.letter = null;
        target.recyclerview = null;

        // Removing the listener drops its hold on the activity.
        viewLeftIv.setOnClickListener(null);
        viewLeftIv = null;

        this.target = null;
    }
}
