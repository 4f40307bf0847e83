/* Stand-in for the WheelScrollView picker library's WheelScrollView: a small working replacement written from this app's calls. */
package com.example.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: offset rows above and below the selected one, the selected row highlighted.
 * When a drag ends the wheel snaps to the nearest item (no fling) and reports it; a tap picks the
 * tapped row. selectedIndex is always an index into the items list.
 */
public class WheelScrollView extends ScrollView {

    /** Told the selected item after setSeletion and whenever a touch on the wheel ends. */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private static final int SELECTED_COLOR = 0xff0288ce;
    private static final int OTHER_COLOR = 0xffbbbbbb;

    private final LinearLayout column;
    private final List<String> items = new ArrayList<String>();
    private final int itemHeight;
    private int offset = 1;
    private int selectedIndex;
    private boolean scrollPending;
    private float downY;
    private OnWheelViewListener listener;

    public WheelScrollView(Context context) {
        this(context, null);
    }

    public WheelScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Rows shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = Math.max(0, offset);
        rebuild();
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        selectedIndex = Math.max(0, Math.min(selectedIndex, items.size() - 1));
        rebuild();
    }

    /** Selects items[index], scrolls to it and reports it. */
    public void setSeletion(int index) {
        if (items.isEmpty()) {
            return;
        }
        select(index);
        scrollPending = true;
        scrollTo(0, selectedIndex * itemHeight);
        report();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private void rebuild() {
        column.removeAllViews();
        for (int i = -offset; i < items.size() + offset; i++) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setTextSize(18);
            row.setSingleLine(true);
            if (i >= 0 && i < items.size()) {
                row.setText(items.get(i));
            }
            column.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    itemHeight));
        }
        highlight(selectedIndex);
        scrollPending = true;
        requestLayout();
    }

    private void select(int index) {
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        highlight(selectedIndex);
    }

    private void highlight(int index) {
        for (int i = 0; i < column.getChildCount(); i++) {
            ((TextView) column.getChildAt(i)).setTextColor(i - offset == index ? SELECTED_COLOR : OTHER_COLOR);
        }
    }

    private int nearest(int scrollY) {
        return Math.max(0, Math.min(items.size() - 1, Math.round(scrollY / (float) itemHeight)));
    }

    private void report() {
        if (listener != null && !items.isEmpty()) {
            listener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollPending) {
            scrollPending = false;
            scrollTo(0, selectedIndex * itemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!items.isEmpty()) {
            highlight(nearest(t));
        }
    }

    /** No fling: the wheel settles where the finger lifts. */
    @Override
    public void fling(int velocityY) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        boolean handled = super.onTouchEvent(ev);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !items.isEmpty()) {
            int index = nearest(getScrollY());
            if (action == MotionEvent.ACTION_UP && Math.abs(ev.getY() - downY) < itemHeight / 4f) {
                index = nearest(getScrollY()) + (int) (ev.getY() / itemHeight) - offset; // a tap
            }
            select(index);
            scrollTo(0, selectedIndex * itemHeight);
            report();
        }
        return handled;
    }
}
