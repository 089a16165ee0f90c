/*
 * Connects TenantListActivity's annotated view fields to views found by id under a given root. The
 * constructor throws if any view is missing or has the wrong type, and unbind sets every field
 * back to null.
 */
package com.cynovo.house.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;
import com.cynovo.house.utils.AutoListView;

public class TenantListActivity_ViewBinding<T extends TenantListActivity> implements Unbinder {
	protected T target;

	@UiThread
	public TenantListActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.left_loan = Utils.findRequiredViewAsType(source, R.id.left_loan, "field 'left_loan'", TextView.class);
		target.left_orders = Utils.findRequiredViewAsType(source, R.id.left_orders, "field 'left_orders'", TextView.class);
		target.ibt_search = Utils.findRequiredViewAsType(source, R.id.ibt_search, "field 'ibt_search'", ImageButton.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
		target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", AutoListView.class);
		// view2 is looked up as a plain View, with no type check.
		target.view2 = Utils.findRequiredView(source, R.id.view, "field 'view2'");
		target.back_iv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back_iv'", ImageView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because target is cleared at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.left_loan = null;
		target.left_orders = null;
		target.ibt_search = null;
		target.title = null;
		target.listView = null;
		target.view2 = null;
		target.back_iv = null;
		this.target = null;
	}
}
