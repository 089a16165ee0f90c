/*
 * One-method callback receiving a SwipeMenu together with an integer state.
 */
package com.lorvafen.azb.view.swipemenulistview;

public interface SwipeMenuRefresh {

	void refresh(SwipeMenu menu,int state);
}
