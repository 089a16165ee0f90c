package com.lorvafen.azb.view.pullscrollview;

import android.view.View;

/**
 * Defines two methods to deal with an EmptyView, so that an empty view can be
 * handed to the internal view.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Sets the empty view.
	 *
	 * @param emptyView
	 *            The empty view to be added
	 */
	public void setEmptyView(View emptyView);

	/**
	 * Adds the <code>emptyView</code> to the internal view.
	 *
	 * @param emptyView
	 *            The empty view to be added
	 */
	public void setEmptyViewInternal(View emptyView);

}
