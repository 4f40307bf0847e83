/* Stand-in for the SwipeMenuListView library's SwipeMenu: a small working replacement written from this app's calls. */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The buttons shown when a row is swiped open, left to right. */
public class SwipeMenu {
	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	/** Adds a button. */
	public void addMenuItem(SwipeMenuItem item) { items.add(item); }
}
