/* Stand-in for the PullToRefresh library's PullToRefreshBase: a small working replacement written from this app's calls. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/** Holds a refreshable view: a drag down from its start calls onPullDownToRefresh, a drag up from its end onPullUpToRefresh. */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView); // pulled down from the start: refresh
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView); // pulled up from the end: load more
	}

	private T view;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	private boolean refreshing, startReady, endReady;
	private float downX, downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	protected void setRefreshableView(T view) {
		addView(this.view = view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public T getRefreshableView() { return view; }
	public void setMode(Mode mode) { this.mode = mode == null ? Mode.DISABLED : mode; }
	/** No side indicators here. */
	public void setShowIndicator(boolean show) { }
	public void setOnRefreshListener(OnRefreshListener2<T> listener) { this.listener = listener; }
	public boolean isRefreshing() { return refreshing; }

	/** Shows the refreshing indicator and calls onPullDownToRefresh (onPullUpToRefresh for PULL_FROM_END). */
	public void setRefreshing(Mode from) {
		boolean start = from != Mode.PULL_FROM_END;
		refreshing = true;
		showRefreshing(start, true);
		if (listener != null) {
			if (start) listener.onPullDownToRefresh(this); else listener.onPullUpToRefresh(this);
		}
	}

	/** Refresh complete: hides the indicators. */
	public void onRefreshComplete() {
		refreshing = false;
		showRefreshing(true, false);
		showRefreshing(false, false);
	}

	protected abstract void showRefreshing(boolean atStart, boolean show);

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			startReady = !view.canScrollVertically(-1);
			endReady = !view.canScrollVertically(1);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing) {
			float dy = ev.getY() - downY;
			if (Math.abs(dy) > 60 * getResources().getDisplayMetrics().density
					&& Math.abs(dy) > Math.abs(ev.getX() - downX)) {
				if (dy > 0 && startReady && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)) {
					setRefreshing(Mode.PULL_FROM_START);
				} else if (dy < 0 && endReady && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)) {
					setRefreshing(Mode.PULL_FROM_END);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
