/* Stand-in for the SwipeMenuListView library's SwipeMenuCreator: a small working replacement written from this app's calls. */
package com.baoyz.swipemenulistview;

/** Fills the menu of each row view made. */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
