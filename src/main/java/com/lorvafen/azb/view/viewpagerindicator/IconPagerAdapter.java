package com.lorvafen.azb.view.viewpagerindicator;

/**
 * Adapter that supplies an icon for each page.
 */
public interface IconPagerAdapter {

	/**
	 * Get icon representing the page at <code>index</code> in the adapter.
	 */
	int getIconResId(int index);

	/**
	 * Page count; icon indices run from 0 to getCount() - 1.
	 */
	int getCount();
}
