/* Stand-in for the chiemy CardView library's card adapter base class: a small working replacement written from this app's calls. */
package com.chiemy.cardview.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Card adapter: the items, and the card view made for each position until it is swiped away. */
public abstract class CardAdapter<T> {
	private final List<T> items = new ArrayList<T>();
	final SparseArray<View> views = new SparseArray<View>();
	CardView owner; // the CardView showing this adapter

	public CardAdapter(Context context) {
	}

	public CardAdapter(Context context, Collection<? extends T> items) {
		if (items != null) this.items.addAll(items);
	}

	/** The items, one card each. */
	public List<T> getItems() { return items; }

	/** Makes the card for position. */
	protected abstract View getView(int position, View convertView, ViewGroup parent);

	/** The card made for position, or null (not made yet or swiped away). */
	public View getCard(int position) { return views.get(position); }

	/** Clears the items and cards, and empties the CardView showing them. */
	public void clear() {
		items.clear();
		views.clear();
		if (owner != null) owner.reset();
	}
}
