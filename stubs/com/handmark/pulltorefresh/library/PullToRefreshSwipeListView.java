/* Stand-in for the app's PullToRefreshSwipeListView (PullToRefresh library around a SwipeMenuListView): a small working replacement written from this app's calls. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/** A SwipeMenuListView with a "refreshing" header (position 0) and a "loading" footer. */
public class PullToRefreshSwipeListView extends PullToRefreshBase<ListView> {
	private final TextView[] indicators = new TextView[2]; // start, end

	public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ListView list = new SwipeMenuListView(context);
		list.addHeaderView(indicator(0, "正在刷新..."), null, false);
		list.addFooterView(indicator(1, "正在加载..."), null, false);
		setRefreshableView(list);
	}

	/** The row keeps its place in the list while the indicator in it is GONE. */
	private FrameLayout indicator(int end, String text) {
		TextView label = indicators[end] = new TextView(getContext());
		label.setText(text);
		label.setGravity(Gravity.CENTER);
		label.setPadding(0, 30, 0, 30);
		label.setVisibility(GONE);
		FrameLayout row = new FrameLayout(getContext());
		row.addView(label);
		return row;
	}

	/** The SwipeMenuListView. */
	public ListView getListView() { return getRefreshableView(); }
	public void setAdapter(ListAdapter adapter) { getRefreshableView().setAdapter(adapter); }

	@Override
	protected void showRefreshing(boolean atStart, boolean show) {
		indicators[atStart ? 0 : 1].setVisibility(show ? VISIBLE : GONE);
		if (show) getListView().setSelection(atStart ? 0 : getListView().getCount() - 1);
	}
}
