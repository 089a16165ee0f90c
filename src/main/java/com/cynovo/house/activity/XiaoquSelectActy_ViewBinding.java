/*
 * Binds XiaoquSelectActy's et_search_content and listView fields to views found in the source
 * view, and unbind sets them and its own target back to null.
 */
package com.cynovo.house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.CustomListview;

public class XiaoquSelectActy_ViewBinding<T extends XiaoquSelectActy> implements Unbinder {
    protected T target;

    @UiThread
    public XiaoquSelectActy_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has a different type, and the quoted
        // field name goes into the error message.
        target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", CustomListview.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_search_content = null;
        target.listView = null;

        this.target = null;
    }
}
