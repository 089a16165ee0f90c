/*
 * Connects ManagerSearchActivity's text field, list and clear button to the views of a layout, and
 * releases them later. The constructor looks up each view by id in source and fails if one is
 * missing or has the wrong type. unbind sets the three fields back to null and clears target, so
 * it may run only once.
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

public class ManagerSearchActivity_ViewBinding<T extends ManagerSearchActivity>
		implements Unbinder {
	protected T target;

	@UiThread
	public ManagerSearchActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.et_search_content = Utils.findRequiredViewAsType(source,
				R.id.et_search_content, "field 'et_search_content'",
				EditText.class);
		target.listView = Utils.findRequiredViewAsType(source, R.id.listview,
				"field 'listView'", ListView.class);
		target.bt_clear = Utils.findRequiredViewAsType(source, R.id.bt_clear,
				"field 'bt_clear'", Button.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// target is cleared at the end of the first unbind, so a second call throws here.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.et_search_content = null;
		target.listView = null;
		target.bt_clear = null;

		this.target = null;
	}
}
