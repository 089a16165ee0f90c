/*
 * Binds the five view fields of GetMsgListAdpter.ViewHolder to the children of one message row,
 * and clears them again. ButterKnife.bind in the holder's constructor finds this class by its
 * name; the constructor fills the fields and unbind nulls them.
 */
package com.cynovo.house.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class GetMsgListAdpter$ViewHolder_ViewBinding<T extends GetMsgListAdpter.ViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public GetMsgListAdpter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup searches source by ID and throws if the view is missing or has another type,
		// so a layout lacking one of these IDs fails when the holder is created.
		target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
		target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
		target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
		target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
		target.renter_title = Utils.findRequiredViewAsType(source, R.id.renter_title, "field 'renter_title'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// target is the bound flag: it becomes null after the first unbind, so a second call
		// throws instead of passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.icon = null;
		target.name = null;
		target.date = null;
		target.message = null;
		target.renter_title = null;

		this.target = null;
	}
}
