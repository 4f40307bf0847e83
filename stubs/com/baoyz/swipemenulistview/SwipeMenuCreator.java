/* Stand-in for the SwipeMenuListView library's SwipeMenuCreator: a small working replacement written from this app's calls. */
package com.baoyz.swipemenulistview;

/** Fills the menu of each list row (called once per row view made). */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
