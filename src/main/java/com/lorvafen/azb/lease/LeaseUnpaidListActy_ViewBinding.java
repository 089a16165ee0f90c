/*
 * Connects LeaseUnpaidListActy's view fields and click handlers to its layout, and undoes that
 * connection on unbind. The constructor looks up center_tv and recyclerview, then wires the back
 * and save views to onBack and onSave through debouncing listeners. It keeps those two views so
 * unbind can detach their listeners. Every lookup is required, so a layout missing any of the four
 * ids fails at bind time.
 */
package com.lorvafen.azb.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvafen.azb.R;

public class LeaseUnpaidListActy_ViewBinding<T extends LeaseUnpaidListActy> implements Unbinder {
	protected T target;

	private View viewBack;

	private View viewSave;

	@UiThread
	public LeaseUnpaidListActy_ViewBinding(final T target, View source) {
		this.target = target;

		target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
		target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
		viewBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onBack();
			}
		});
		view = Utils.findRequiredView(source, R.id.save, "method 'onSave'");
		viewSave = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onSave();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind call throws, because the first one clears target at its end.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.center_tv = null;
		target.recyclerview = null;

		viewBack.setOnClickListener(null);
		viewBack = null;
		viewSave.setOnClickListener(null);
		viewSave = null;

		this.target = null;
	}
}
