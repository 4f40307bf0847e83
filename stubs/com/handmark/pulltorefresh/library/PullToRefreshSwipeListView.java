/* Stand-in for the app's PullToRefreshSwipeListView (PullToRefresh library around a SwipeMenuListView): a small working replacement written from this app's calls. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * A SwipeMenuListView with one header row (list position 0: the "refreshing" indicator) and one
 * footer row (the "loading more" indicator); each shows only while refreshing from its end.
 */
public class PullToRefreshSwipeListView extends PullToRefreshBase<ListView> {
    private final View startIndicator;
    private final View endIndicator;

    public PullToRefreshSwipeListView(Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SwipeMenuListView list = new SwipeMenuListView(context);
        startIndicator = indicator(context, "正在刷新...");
        endIndicator = indicator(context, "正在加载...");
        list.addHeaderView(holder(context, startIndicator), null, false);
        list.addFooterView(holder(context, endIndicator), null, false);
        setRefreshableView(list);
    }

    private static View indicator(Context context, String text) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView label = new TextView(context);
        label.setText(text);
        label.setPadding(pad, 0, 0, 0);
        row.addView(label);
        row.setVisibility(GONE);
        return row;
    }

    /** The list row keeps its place (and position number) while the indicator inside is GONE. */
    private static View holder(Context context, View indicator) {
        FrameLayout holder = new FrameLayout(context);
        holder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        holder.addView(indicator);
        return holder;
    }

    /** The SwipeMenuListView. */
    public ListView getListView() {
        return getRefreshableView();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected void showRefreshing(boolean atStart, boolean show) {
        (atStart ? startIndicator : endIndicator).setVisibility(show ? VISIBLE : GONE);
        if (show) {
            ListView list = getRefreshableView();
            list.setSelection(atStart ? 0 : list.getCount() - 1);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int children = list.getChildCount();
        return children == 0 || (list.getLastVisiblePosition() >= list.getCount() - 1
                && list.getChildAt(children - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
    }
}
