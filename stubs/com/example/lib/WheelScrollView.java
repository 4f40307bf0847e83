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

/** offset rows above and below the highlighted selection; a touch ends snapped to the nearest or tapped row. */
public class WheelScrollView extends ScrollView {

	/** Told the selected item after setSeletion and whenever a touch on the wheel ends. */
	public static class OnWheelViewListener {
		public void onSelected(int selectedIndex, String item) {
		}
	}

	private final LinearLayout column;
	private final List<String> items = new ArrayList<String>();
	private final int rowHeight;
	private int offset = 1, selected;
	private boolean scrollPending;
	private float downY;
	private OnWheelViewListener listener;

	public WheelScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
		rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
		addView(column = new LinearLayout(context));
		column.setOrientation(LinearLayout.VERTICAL);
	}

	public int getSelectedIndex() { return selected; }
	public void setOnWheelViewListener(OnWheelViewListener listener) { this.listener = listener; }

	/** Rows shown above and below the selected one. */
	public void setOffset(int offset) {
		this.offset = Math.max(0, offset);
		setItems(new ArrayList<String>(items));
	}

	public void setItems(List<String> list) {
		items.clear();
		if (list != null) items.addAll(list);
		column.removeAllViews();
		for (int i = -offset; i < items.size() + offset; i++) {
			TextView row = new TextView(getContext());
			row.setGravity(Gravity.CENTER);
			row.setTextSize(18);
			row.setSingleLine(true);
			row.setText(i >= 0 && i < items.size() ? items.get(i) : "");
			column.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
		}
		select(selected, false);
	}

	/** Selects items[index], scrolls to it and reports it. */
	public void setSeletion(int index) {
		if (!items.isEmpty()) select(index, true);
	}

	private void select(int index, boolean report) {
		selected = nearest(index * rowHeight);
		highlight(selected);
		scrollTo(0, selected * rowHeight);
		scrollPending = true; // and again once laid out
		if (report && listener != null) listener.onSelected(selected, items.get(selected));
	}

	private int nearest(int scrollY) {
		return Math.max(0, Math.min(items.size() - 1, Math.round(scrollY / (float) rowHeight)));
	}

	private void highlight(int index) {
		for (int i = 0; i < column.getChildCount(); i++) {
			((TextView) column.getChildAt(i)).setTextColor(i - offset == index ? 0xff0288ce : 0xffbbbbbb);
		}
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(rowHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (scrollPending) scrollTo(0, selected * rowHeight);
		scrollPending = false;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		highlight(nearest(t));
	}

	/** No fling: the wheel settles where the finger lifts. */
	@Override
	public void fling(int velocityY) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) downY = ev.getY();
		boolean handled = super.onTouchEvent(ev);
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !items.isEmpty()) {
			int index = nearest(getScrollY());
			if (action == MotionEvent.ACTION_UP && Math.abs(ev.getY() - downY) < rowHeight / 4f) {
				index += (int) (ev.getY() / rowHeight) - offset; // a tap
			}
			select(index, true);
		}
		return handled;
	}
}
