/*
 * One-method callback that is handed a SwipeMenu through create.
 */
package com.lorvafen.azb.view.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
