package com.lorvafen.azb.view.swipemenulistview;

/**
 * The menu a swipe list row shows when swiped: SwipeMenuCreator fills it, SwipeMenuRefresh is told
 * when it changes state. Nothing in the app builds one, so it carries no members.
 */
public class SwipeMenu {
}
