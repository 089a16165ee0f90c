/*
 * Connects the search result row holder to its layout. The title container, the title text and the
 * content text are each found by id, checked for presence and type, and stored in the holder.
 * unbind nulls all three fields and the holder reference.
 */
package com.lorvafen.azb.lease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class LeaseSearchAdapter$LeaseSearchHolder_ViewBinding<T extends LeaseSearchAdapter.LeaseSearchHolder> implements Unbinder {
    protected T target;

    @UiThread
    public LeaseSearchAdapter$LeaseSearchHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.title_ll = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'title_ll'", LinearLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind after it has already run throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title_ll = null;
        target.title_tv = null;
        target.content = null;

        this.target = null;
    }
}
