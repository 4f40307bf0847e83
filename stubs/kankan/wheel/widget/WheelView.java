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

/**
 * A vertical wheel: visibleItems rows from the adapter with the current item in the middle (the
 * others dimmed). A vertical drag scrolls it one item per row height: onScrollingStarted when the
 * drag starts, onChanged for each step, onScrollingFinished when the finger lifts. A tap on a row
 * makes it current.
 */
public class WheelView extends LinearLayout {
    private WheelViewAdapter adapter;
    private int current;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        current = Math.max(0, Math.min(current, itemsCount() - 1));
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public int getCurrentItem() {
        return current;
    }

    /** Moves to index (kept within the items); changing listeners hear of a change. */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        if (index == current) {
            return;
        }
        int old = current;
        current = index;
        rebuild();
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            l.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void rebuild() {
        removeAllViews();
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int first = current - visibleItems / 2;
        for (int i = first; i < first + visibleItems; i++) {
            boolean real = i >= 0 && i < count;
            View row = adapter.getItem(real ? i : current, null, this);
            if (row != null) {
                row.setVisibility(real ? VISIBLE : INVISIBLE); // blank rows keep the row height
                row.setAlpha(i == current ? 1f : 0.4f);
                addView(row);
            }
        }
    }

    private float rowHeight() {
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            return getChildAt(0).getHeight();
        }
        return 40 * getResources().getDisplayMetrics().density;
    }

    private void notifyScrolling(boolean started) {
        for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            if (started) {
                l.onScrollingStarted(this);
            } else {
                l.onScrollingFinished(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return itemsCount() > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (itemsCount() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                scrolling = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(ev.getY() - downY) > touchSlop) {
                    scrolling = true;
                    notifyScrolling(true);
                }
                if (scrolling) {
                    float h = rowHeight();
                    int steps = (int) ((ev.getY() - lastY) / h);
                    if (steps != 0) {
                        lastY += steps * h;
                        setCurrentItem(current - steps); // dragging down brings earlier items in
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    notifyScrolling(false);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setCurrentItem(current + (int) (ev.getY() / rowHeight()) - visibleItems / 2);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
