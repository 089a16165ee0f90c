/*
 * List adapter base whose rows all allow swiping unless overridden.
 */
package com.lorvafen.azb.view.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {

	public boolean getSwipEnableByPosition(int position) {
		return true;
	}
}
