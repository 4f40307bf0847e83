/* Stand-in for the SwipeMenuListView library's SwipeMenuListView: a small working replacement written from this app's calls. */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows carry a menu (made by the SwipeMenuCreator) beside the adapter's view.
 * Dragging a row to the left opens its menu (the menu appears at the row's right end), dragging it
 * right closes it; at most one menu is open.
 *
 * Positions: OnSwipeListener and openMenu(int) use list positions (header rows count, as in
 * onItemClick); onMenuItemClick gets the adapter index (list position minus header rows), the
 * index the adapter's own methods take.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Return true to keep the menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void a(int position);      // a swipe on the row at this list position starts
        void b(int position);      // the swipe ends
        boolean c(int position);   // may the row at this list position be swiped?
    }

    private SwipeMenuCreator creator;
    private OnMenuItemClickListener menuListener;
    private OnSwipeListener swipeListener;
    private ListAdapter inner;
    private int openIndex = -1;
    private View lastContent;
    private int longPressPosition = INVALID_POSITION;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int touchPosition;
    /** 0 undecided, 1 swiping a row, -1 not a swipe. */
    private int swipeState;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        inner = adapter;
        openIndex = -1;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Records the long-pressed position for b(). */
    @Override
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(listener == null ? null : new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                longPressPosition = position;
                return listener.onItemLongClick(parent, view, position, id);
            }
        });
    }

    /** Closes the open menu, if any. */
    public void a() {
        setOpenIndex(-1);
    }

    /** Opens the menu of the last long-pressed row (if OnSwipeListener.c allows it). */
    public void b() {
        if (longPressPosition != INVALID_POSITION) {
            openMenu(longPressPosition);
        }
    }

    /** The adapter's view of the row whose menu was last opened or clicked. */
    public View getContentView() {
        return lastContent;
    }

    /** The adapter's view inside a row view of this list (other views come back unchanged). */
    public View a(View row) {
        return row instanceof Row ? ((Row) row).content : row;
    }

    /** Adapter index of the row whose menu is open, or -1. */
    public int getOpenIndex() {
        return openIndex;
    }

    /**
     * Opens the menu of the row at this list position, as a left swipe does; false for a header or
     * footer row or when OnSwipeListener.c vetoes it.
     */
    public boolean openMenu(int position) {
        int index = position - getHeaderViewsCount();
        if (inner == null || index < 0 || index >= inner.getCount()) {
            return false;
        }
        if (swipeListener != null && !swipeListener.c(position)) {
            return false;
        }
        showMenu(index);
        return true;
    }

    /** Clicks item `index` of the open menu, as a tap on it does; false when no menu is open. */
    public boolean clickMenuItem(int index) {
        if (openIndex < 0) {
            return false;
        }
        Row row = rowAt(openIndex);
        if (row != null) {
            menuClicked(row.position, row.content, row.menu, index);
        } else {
            menuClicked(openIndex, lastContent, makeMenu(inner.getItemViewType(openIndex)), index);
        }
        return true;
    }

    private void showMenu(int index) {
        setOpenIndex(index);
        Row row = rowAt(index);
        lastContent = row != null ? row.content : inner.getView(index, null, this); // maybe off screen
    }

    private void setOpenIndex(int index) {
        openIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Row) {
                ((Row) getChildAt(i)).setOpen(((Row) getChildAt(i)).position == index);
            }
        }
    }

    private Row rowAt(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Row && ((Row) child).position == index) {
                return (Row) child;
            }
        }
        return null;
    }

    private void menuClicked(int index, View content, SwipeMenu menu, int item) {
        lastContent = content;
        boolean keepOpen = menuListener != null && menuListener.onMenuItemClick(index, menu, item);
        if (!keepOpen) {
            a();
        }
    }

    private SwipeMenu makeMenu(int viewType) {
        SwipeMenu menu = new SwipeMenu(getContext());
        menu.setViewType(viewType);
        if (creator != null) {
            creator.create(menu);
        }
        return menu;
    }

    /** Horizontal drags on a row open (left) or close (right) its menu; the rest is the ListView's. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swipeState = 0;
            touchPosition = pointToPosition((int) downX, (int) downY);
            if (openIndex >= 0 && touchPosition - getHeaderViewsCount() != openIndex) {
                a();
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (swipeState == 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                int index = touchPosition - getHeaderViewsCount();
                boolean ok = inner != null && index >= 0 && index < inner.getCount()
                        && (swipeListener == null || swipeListener.c(touchPosition));
                swipeState = ok ? 1 : -1;
                if (ok) {
                    if (swipeListener != null) {
                        swipeListener.a(touchPosition);
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel); // no click, long press or scroll for this touch
                    cancel.recycle();
                }
            } else if (swipeState == 0 && Math.abs(dy) > touchSlop) {
                swipeState = -1;
            }
            if (swipeState == 1) {
                return true;
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && swipeState == 1) {
            swipeState = 0;
            float dx = action == MotionEvent.ACTION_UP ? ev.getX() - downX : 0;
            float threshold = Math.max(touchSlop, 30 * getResources().getDisplayMetrics().density);
            int index = touchPosition - getHeaderViewsCount();
            if (dx < -threshold) {
                showMenu(index);
            } else if (dx > threshold && openIndex == index) {
                a();
            }
            if (swipeListener != null) {
                swipeListener.b(touchPosition);
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Wraps each adapter view in a Row; everything else goes to the wrapped adapter. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter wrapped;

        MenuAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
        }

        @Override public int getCount() { return wrapped.getCount(); }
        @Override public Object getItem(int position) { return wrapped.getItem(position); }
        @Override public long getItemId(int position) { return wrapped.getItemId(position); }
        @Override public boolean hasStableIds() { return wrapped.hasStableIds(); }
        @Override public int getViewTypeCount() { return wrapped.getViewTypeCount(); }
        @Override public int getItemViewType(int position) { return wrapped.getItemViewType(position); }
        @Override public boolean isEnabled(int position) { return wrapped.isEnabled(position); }
        @Override public boolean areAllItemsEnabled() { return wrapped.areAllItemsEnabled(); }
        @Override public void registerDataSetObserver(DataSetObserver o) { wrapped.registerDataSetObserver(o); }
        @Override public void unregisterDataSetObserver(DataSetObserver o) { wrapped.unregisterDataSetObserver(o); }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = wrapped.getView(position, row == null ? null : row.content, parent);
            if (row == null) {
                row = new Row(getContext(), makeMenu(wrapped.getItemViewType(position)));
            }
            row.setContent(content);
            row.position = position;
            row.setOpen(position == openIndex);
            return row;
        }
    }

    /** One list row: the adapter's view, then the menu buttons (GONE until opened). */
    private class Row extends LinearLayout {
        View content;
        final SwipeMenu menu;
        final LinearLayout menuView;
        int position;

        Row(Context context, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            setOrientation(HORIZONTAL);
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            menuView = new LinearLayout(context);
            menuView.setVisibility(GONE);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItem(i);
                menuView.addView(itemView(item, i), new LinearLayout.LayoutParams(
                        item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT));
            }
            addView(menuView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT));
        }

        void setContent(View view) {
            if (view == content) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            content = view;
            ViewGroup.LayoutParams old = view.getLayoutParams();
            addView(view, 0, new LinearLayout.LayoutParams(0,
                    old == null ? LayoutParams.WRAP_CONTENT : old.height, 1f));
        }

        void setOpen(boolean open) {
            menuView.setVisibility(open ? VISIBLE : GONE);
        }

        @SuppressWarnings("deprecation")
        private View itemView(SwipeMenuItem item, final int index) {
            LinearLayout view = new LinearLayout(getContext());
            view.setOrientation(VERTICAL);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundDrawable(item.getBackground());
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(getContext());
                icon.setImageDrawable(item.getIcon());
                view.addView(icon);
            }
            if (item.getTitle() != null) {
                TextView title = new TextView(getContext());
                title.setText(item.getTitle());
                title.setTextSize(item.getTitleSize());
                title.setTextColor(item.getTitleColor());
                title.setGravity(Gravity.CENTER);
                view.addView(title);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuClicked(position, content, menu, index);
                }
            });
            return view;
        }
    }
}
