/* Stand-in for the android-wheel library's WheelView: a small working replacement written from this app's calls. */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/** visibleItems rows, the current one in the middle; a drag moves one item per row height, a tap selects. */
public class WheelView extends LinearLayout {
	private WheelViewAdapter adapter;
	private int current, visibleItems = 5;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final int slop;
	private float downY, lastY, rowHeight;
	private boolean scrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		rowHeight = 40 * getResources().getDisplayMetrics().density; // until rows are laid out
	}

	public int getCurrentItem() { return current; }
	public void addChangingListener(OnWheelChangedListener l) { changingListeners.add(l); }
	public void addScrollingListener(OnWheelScrollListener l) { scrollingListeners.add(l); }
	private int count() { return adapter == null ? 0 : adapter.getItemsCount(); }

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		current = Math.max(0, Math.min(current, count() - 1));
		rebuild();
	}

	public void setVisibleItems(int count) { visibleItems = Math.max(1, count); rebuild(); }

	/** Moves to index, kept within the items; changing listeners hear of a change. */
	public void setCurrentItem(int index) {
		// Out-of-range indices are clamped to the first or last item here, while the library's
		// WheelView, when not cyclic, ignores them and keeps its current item.
		index = Math.max(0, Math.min(count() - 1, index));
		int old = current;
		if (count() == 0 || index == old) return;
		current = index;
		rebuild();
		for (OnWheelChangedListener l : changingListeners) l.onChanged(this, old, index);
	}

	private void rebuild() {
		removeAllViews();
		for (int i = current - visibleItems / 2, n = count(), end = i + visibleItems; n > 0 && i < end; i++) {
			boolean real = i >= 0 && i < n;
			// Each row is built anew with a null convertView, while the library's WheelView reuses
			// rows it made before.
			View row = adapter.getItem(real ? i : current, null, this);
			if (row == null) continue;
			row.setVisibility(real ? VISIBLE : INVISIBLE); // blank rows keep the row height
			row.setAlpha(i == current ? 1f : 0.4f);
			addView(row);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return getChildCount() > 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) return super.onTouchEvent(ev);
		if (getChildAt(0).getHeight() > 0) rowHeight = getChildAt(0).getHeight();
		float y = ev.getY(), h = rowHeight;
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downY = lastY = y;
			scrolling = false;
			if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (!scrolling && Math.abs(y - downY) > slop) {
				scrolling = true;
				for (OnWheelScrollListener l : scrollingListeners) l.onScrollingStarted(this);
			}
			// The wheel moves in whole rows, with no smooth scrolling or fling, unlike the
			// library's WheelView.
			int steps = scrolling ? (int) ((y - lastY) / h) : 0;
			if (steps != 0) {
				lastY += steps * h;
				setCurrentItem(current - steps); // dragging down brings earlier items in
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener l : scrollingListeners) l.onScrollingFinished(this);
			} else if (action == MotionEvent.ACTION_UP) {
				setCurrentItem(current + (int) (y / h) - visibleItems / 2); // a tap
			}
		}
		return true;
	}
}
