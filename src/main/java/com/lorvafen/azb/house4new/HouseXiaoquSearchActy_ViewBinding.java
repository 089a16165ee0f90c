/*
 * Connects HouseXiaoquSearchActy's four view fields to the views with matching ids in source on
 * construction, and clears them again in unbind. findRequiredViewAsType throws when a view is
 * missing or is of another type, so the layout must contain all four ids.
 */
package com.lorvafen.azb.house4new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class HouseXiaoquSearchActy_ViewBinding<T extends HouseXiaoquSearchActy> implements Unbinder {
    protected T target;

    @UiThread
    public HouseXiaoquSearchActy_ViewBinding(T target, View source) {
        this.target = target;

        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_search = null;
        target.cancle = null;
        target.recyclerview = null;
        target.next = null;

        this.target = null;
    }
}
