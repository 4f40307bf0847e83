/* Stand-in for the SwipeMenuListView library's SwipeMenuListView: a small working replacement written from this app's calls. */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Rows hold the adapter's view and the creator's menu, shown by a left drag or openMenu, one at a
 * time. OnSwipeListener and openMenu take list positions; onMenuItemClick the adapter index.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		/** Return true to keep the menu open. */
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position); // a swipe on the row at this list position starts
		void onSwipeEnd(int position); // the swipe ends
		boolean canSwipe(int position); // may that row be swiped?
	}

	private SwipeMenuCreator creator;
	private OnMenuItemClickListener menuListener;
	private OnSwipeListener swipeListener;
	private ListAdapter inner;
	private View lastContent;
	private int openIndex = -1, longPressed = INVALID_POSITION, touchPosition;
	private int swipeState; // 0 undecided, 1 swiping a row, -1 not a swipe
	private float downX, downY;
	private final int slop;

	public SwipeMenuListView(Context context) {
		super(context);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator creator) { this.creator = creator; }
	public void setOnMenuItemClickListener(OnMenuItemClickListener l) { menuListener = l; }
	public void setOnSwipeListener(OnSwipeListener l) { swipeListener = l; }
	/** The adapter's view of the row whose menu was last opened or clicked. */
	public View getContentView() { return lastContent; }
	/** The adapter's view inside a row of this list. */
	public View getRowContent(View row) { return row instanceof Row ? ((Row) row).content : row; }
	/** Adapter index of the row whose menu is open, or -1. */
	public int getOpenIndex() { return openIndex; }
	/** Closes the open menu. */
	public void closeMenu() { setOpen(-1); }
	/** Opens the menu of the last long-pressed row (OnSwipeListener.canSwipe may veto it). */
	public void openLongPressedMenu() { openMenu(longPressed); }

	@Override
	public void setAdapter(ListAdapter adapter) {
		inner = adapter;
		openIndex = -1;
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
		super.setOnItemLongClickListener(listener == null ? null : new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				longPressed = position; // for openLongPressedMenu()
				return listener.onItemLongClick(parent, view, position, id);
			}
		});
	}

	/** Opens the menu of the row at this list position, as a left drag does. */
	public boolean openMenu(int position) {
		if (!swipable(position)) return false;
		showMenu(position - getHeaderViewsCount());
		return true;
	}

	/** Clicks button `item` of the open menu, as a tap does. */
	public boolean clickMenuItem(int item) {
		if (openIndex < 0) return false;
		Row row = setOpen(openIndex);
		menuClicked(openIndex, row == null ? lastContent : row.content, row == null ? newMenu() : row.menu, item);
		return true;
	}

	private boolean swipable(int position) {
		int index = position - getHeaderViewsCount();
		return inner != null && index >= 0 && index < inner.getCount()
				&& (swipeListener == null || swipeListener.canSwipe(position));
	}

	private void showMenu(int index) {
		Row row = setOpen(index);
		lastContent = row != null ? row.content : inner.getView(index, null, this); // off screen
	}

	/** Opens the menu at this adapter index (-1: none); returns its row if on screen. */
	private Row setOpen(int index) {
		openIndex = index;
		Row found = null;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof Row) {
				Row row = (Row) getChildAt(i);
				row.open();
				if (row.position == index) found = row;
			}
		}
		return found;
	}

	private void menuClicked(int index, View content, SwipeMenu menu, int item) {
		lastContent = content;
		if (menuListener == null || !menuListener.onMenuItemClick(index, menu, item)) closeMenu();
	}

	private SwipeMenu newMenu() {
		SwipeMenu menu = new SwipeMenu();
		if (creator != null) creator.create(menu);
		return menu;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		float dx = ev.getX() - downX, dy = ev.getY() - downY;
		if (action == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swipeState = 0;
			touchPosition = pointToPosition((int) downX, (int) downY);
			if (openIndex >= 0 && touchPosition - getHeaderViewsCount() != openIndex) closeMenu();
		} else if (action == MotionEvent.ACTION_MOVE && swipeState == 0) {
			if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy)) {
				swipeState = swipable(touchPosition) ? 1 : -1;
				if (swipeState == 1) {
					if (swipeListener != null) swipeListener.onSwipeStart(touchPosition);
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel); // no click, long press or scroll for this touch
					cancel.recycle();
				}
			} else if (Math.abs(dy) > slop) swipeState = -1;
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && swipeState == 1) {
			swipeState = 0;
			int index = touchPosition - getHeaderViewsCount();
			float threshold = Math.max(slop, 30 * getResources().getDisplayMetrics().density);
			if (action == MotionEvent.ACTION_CANCEL) dx = 0;
			if (dx < -threshold) showMenu(index); else if (dx > threshold && openIndex == index) closeMenu();
			if (swipeListener != null) swipeListener.onSwipeEnd(touchPosition);
			return true;
		}
		return swipeState == 1 || super.dispatchTouchEvent(ev);
	}

	private class MenuAdapter extends BaseAdapter {
		private final ListAdapter w;

		MenuAdapter(ListAdapter wrapped) { w = wrapped; }
		@Override public int getCount() { return w.getCount(); }
		@Override public Object getItem(int position) { return w.getItem(position); }
		@Override public long getItemId(int position) { return w.getItemId(position); }
		@Override public boolean hasStableIds() { return w.hasStableIds(); }
		@Override public int getViewTypeCount() { return w.getViewTypeCount(); }
		@Override public int getItemViewType(int position) { return w.getItemViewType(position); }
		@Override public boolean isEnabled(int position) { return w.isEnabled(position); }
		@Override public boolean areAllItemsEnabled() { return w.areAllItemsEnabled(); }
		@Override public void registerDataSetObserver(DataSetObserver o) { w.registerDataSetObserver(o); }
		@Override public void unregisterDataSetObserver(DataSetObserver o) { w.unregisterDataSetObserver(o); }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Row row = convertView instanceof Row ? (Row) convertView : new Row();
			row.setContent(w.getView(position, row.content, parent));
			row.position = position;
			row.open();
			return row;
		}
	}

	/** A list row: the adapter's view, then the menu buttons (GONE until opened). */
	private class Row extends LinearLayout implements OnClickListener {
		View content;
		final SwipeMenu menu = newMenu();
		final LinearLayout menuView = new LinearLayout(getContext());
		int position;

		Row() {
			super(SwipeMenuListView.this.getContext());
			for (SwipeMenuItem item : menu.items) {
				TextView button = new TextView(getContext());
				button.setGravity(Gravity.CENTER);
				button.setBackground(item.background);
				button.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
				button.setText(item.title);
				button.setTextSize(item.titleSize);
				button.setTextColor(item.titleColor);
				button.setOnClickListener(this);
				menuView.addView(button, new LayoutParams(item.width > 0 ? item.width : LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT));
			}
			addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}

		@Override
		public void onClick(View button) {
			menuClicked(position, content, menu, menuView.indexOfChild(button));
		}

		void setContent(View view) {
			if (view == content) return;
			removeView(content);
			ViewGroup.LayoutParams lp = (content = view).getLayoutParams();
			addView(view, 0, new LayoutParams(0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height, 1f));
		}

		void open() {
			menuView.setVisibility(position == openIndex ? VISIBLE : GONE);
		}
	}
}
