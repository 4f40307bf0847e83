/* Stand-in for the PullToRefresh library's PullToRefreshBase: a small working replacement written from this app's calls. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds a refreshable view. A drag down that starts while the view is at its start refreshes
 * (listener a()), a drag up that starts at its end loads more (listener b()), as the mode allows;
 * each is recognised when the finger lifts. k() ends the refreshing state.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        /** Pulled down from the start: refresh. */
        void a(PullToRefreshBase<V> refreshView);

        /** Pulled up from the end: load more. */
        void b(PullToRefreshBase<V> refreshView);
    }

    private T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private boolean showIndicator = true;
    private float downX;
    private float downY;
    private boolean startReady;
    private boolean endReady;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    protected void setRefreshableView(T view) {
        refreshableView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    /** Stored only (the stand-in has no side indicators). */
    public void setShowIndicator(boolean show) {
        showIndicator = show;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows the refreshing state and calls the listener: a() for PULL_FROM_START (and BOTH),
     * b() for PULL_FROM_END.
     */
    public void setRefreshing(Mode from) {
        boolean fromStart = from != Mode.PULL_FROM_END;
        refreshing = true;
        showRefreshing(fromStart, true);
        if (listener != null) {
            if (fromStart) {
                listener.a(this);
            } else {
                listener.b(this);
            }
        }
    }

    /** Refresh complete: hides the refreshing indicator. */
    public void k() {
        refreshing = false;
        showRefreshing(true, false);
        showRefreshing(false, false);
    }

    /** Shows or hides the indicator at the start or the end. */
    protected abstract void showRefreshing(boolean atStart, boolean show);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            startReady = isReadyForPullStart();
            endReady = isReadyForPullEnd();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing) {
            float dy = ev.getY() - downY;
            float threshold = 60 * getResources().getDisplayMetrics().density;
            if (Math.abs(dy) > threshold && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                if (dy > 0 && startReady && mode.permitsPullFromStart()) {
                    setRefreshing(Mode.PULL_FROM_START);
                } else if (dy < 0 && endReady && mode.permitsPullFromEnd()) {
                    setRefreshing(Mode.PULL_FROM_END);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
