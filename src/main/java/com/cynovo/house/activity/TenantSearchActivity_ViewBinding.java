/*
 * Connects TenantSearchActivity's search box, history list and clear button to views found by id
 * under a root, throwing on a missing or mistyped view; unbind sets the three fields back to null.
 */
package com.cynovo.house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class TenantSearchActivity_ViewBinding<T extends TenantSearchActivity> implements Unbinder {
	protected T target;

	@UiThread
	public TenantSearchActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
		target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
		target.bt_clear = Utils.findRequiredViewAsType(source, R.id.bt_clear, "field 'bt_clear'", Button.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// Throws on a second unbind, since target is cleared at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.et_search_content = null;
		target.listView = null;
		target.bt_clear = null;

		this.target = null;
	}
}
