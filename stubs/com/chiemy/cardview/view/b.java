/* Stand-in for the chiemy CardView library's card adapter base class: a small working replacement written from this app's calls. */
package com.chiemy.cardview.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Card adapter: the items plus the card view made for each position (kept until the card has been
 * swiped away).
 */
public abstract class b<T> {
    private final Context context;
    private final List<T> items = new ArrayList<T>();
    private final SparseArray<View> views = new SparseArray<View>();
    /** The CardView showing this adapter, told when the items are cleared. */
    CardView owner;

    public b(Context context) {
        this.context = context;
    }

    public b(Context context, Collection<? extends T> items) {
        this(context);
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public Context getContext() {
        return context;
    }

    /** The items, one card each. */
    public List<T> a() {
        return items;
    }

    /** Makes (or refreshes convertView into) the card for position. */
    protected abstract View a(int position, View convertView, ViewGroup parent);

    /** The card view made for position, or null when none is held (not built yet or swiped away). */
    public View a(int position) {
        return views.get(position);
    }

    /** Clears the items and the cards, and empties the CardView showing them. */
    public void b() {
        items.clear();
        views.clear();
        if (owner != null) {
            owner.reset();
        }
    }

    View obtain(int position, ViewGroup parent) {
        View view = views.get(position);
        if (view == null) {
            view = a(position, null, parent);
            views.put(position, view);
        }
        return view;
    }

    void forget(int position) {
        views.remove(position);
    }
}
