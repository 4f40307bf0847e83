package com.app.ui;

import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items, with refresh and load-more hooks for its subclass.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	private final ArrayList<T> items = new ArrayList<T>();
	protected final ListView listView;

	public BaseListAdapter(ListView listView) {
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getListItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The item at position, or null when there is none.
	 */
	public T getListItem(int position) {
		if (position < 0 || position >= items.size()) {
			return null;
		}
		return items.get(position);
	}

	/**
	 * Shows these items; expected is how many rows the list is sized for.
	 */
	public void setList(List<T> list, int expected) {
		items.clear();
		items.ensureCapacity(expected);
		items.addAll(list);
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		if (position >= 0 && position < items.size()) {
			items.remove(position);
		}
	}

	public void clearData() {
		items.clear();
	}

	public void refresh() {
		onRefresh();
	}

	public void loadMore() {
		onLoadMore();
	}

	protected void onRefresh() {
	}

	protected void onLoadMore() {
	}
}
