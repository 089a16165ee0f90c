/*
 * Binds the six view fields of GetOrderListAdpter.ViewHolder to one order row, and clears them in
 * unbind. ButterKnife.bind in the holder's constructor locates this class by its name.
 */
package com.cynovo.house.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class GetOrderListAdpter$ViewHolder_ViewBinding<T extends GetOrderListAdpter.ViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public GetOrderListAdpter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
		// state and count are looked up by tv_state and tv_count, not by their field names. Any
		// missing or mistyped view throws at holder creation.
		target.state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'state'", TextView.class);
		target.count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'count'", TextView.class);
		target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
		target.money_title = Utils.findRequiredViewAsType(source, R.id.money_title, "field 'money_title'", TextView.class);
		target.time_title = Utils.findRequiredViewAsType(source, R.id.time_title, "field 'time_title'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so calling it again throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.name = null;
		target.state = null;
		target.count = null;
		target.date = null;
		target.money_title = null;
		target.time_title = null;

		this.target = null;
	}
}
