/*
 * Binds the six view fields of GetSalesListAdpter.ViewHolder to one salesperson row, and clears
 * them in unbind. ButterKnife.bind in the holder's constructor finds this class by name, and the
 * constructor fills every field at once.
 */
package com.cynovo.house.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class GetSalesListAdpter$ViewHolder_ViewBinding<T extends GetSalesListAdpter.ViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public GetSalesListAdpter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// The field frameLayout holds the LinearLayout with ID paiming, and icon holds iv_icon.
		// Every lookup throws if the view is missing or of another type.
		target.frameLayout = Utils.findRequiredViewAsType(source, R.id.paiming, "field 'frameLayout'", LinearLayout.class);
		target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
		target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", ImageView.class);
		target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
		target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", TextView.class);
		target.count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'count'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// After the first unbind, target is null, and any further call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.frameLayout = null;
		target.number = null;
		target.icon = null;
		target.name = null;
		target.phoneNumber = null;
		target.count = null;

		this.target = null;
	}
}
