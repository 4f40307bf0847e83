/*
 * Hosts the pair list in a pull-to-refresh list with swipe menus and implements PairView for its
 * presenter. Pull-down and pull-up go through the adapter to load data, and a swipe or long press
 * shows a single delete item. The data flow forwards presenter results (data loaded, errors,
 * title, toasts) to the PairDisplay set through setWidgetView, and onDataLoaded refills the
 * adapter. Row taps and menu picks go to PairAdapter.onItemAction with the list position shifted
 * back by one.
 */
package com.app.pair;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.activity.base.BasePresenter;
import com.app.ui.BaseView;
import com.app.ui.BaseWidget;
import com.app.matchlove.util.DisplayUtil;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;

public class PairWidget extends BaseWidget implements PairView
{
    private PairDisplay pairView=null;
    private PairPresenter presenter=null;
    private PairAdapter adapter=null;
    private PullToRefreshSwipeListView pullList=null;
    private SwipeMenuCreator menuCreator=null;
    private SwipeMenuListView swipeList=null;

    public PairWidget(Context context)
    {
        super(context);
    }

    public PairWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PairWidget(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView()
    {
        // Mode BOTH turns on both pull-down and pull-up, which addListeners maps to
        // adapter.refresh and adapter.loadMore.
        setLayout(R.layout.pair_widget);
        pullList=(PullToRefreshSwipeListView)findViewById(R.id.pair_prl_pair);
        pullList.setMode(PullToRefreshBase.Mode.BOTH);
        pullList.setShowIndicator(false);
        swipeList=(SwipeMenuListView)pullList.getListView();

        // The adapter gets whatever presenter field is set at this point. getPresenter is the only
        // place that creates it.
        adapter=new PairAdapter(getContext(), presenter,pullList.getListView());
        pullList.setAdapter(adapter);
        // In swipe mode the adapter attaches no click or long-click listeners to its rows. All row
        // clicks come through the list listeners set in addListeners.
        adapter.setSwipeMode(true);
    }

    @Override
    protected void release()
    {
    }

    /**
     * Starts a refresh through the adapter and shows the pull-from-start indicator. It also closes
     * any swipe menu that was left open.
     */
    public void reload()
    {
        adapter.refresh();
        pullList.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
        swipeList.closeMenu();
    }

    @Override
    public void onDataLoaded(String msg)
    {
        pullList.onRefreshComplete();
        // Rebuilds the rows from the presenter's newly stored list after the spinner stops.
        adapter.reload();
    }

    @Override
    public void onMessageRead(String uid)
    {
        // Ignores the uid and resets the app-wide unread count to 0.
        updateUnreadCount(0);
    }
    private void updateUnreadCount(int count)
    {
         presenter.getAppController().setUnreadCount(count);
    }

    @Override
    public void onLoadFinished()
    {
        pullList.onRefreshComplete();
    }

    @Override
    public void onRefreshFinished()
    {
        pullList.onRefreshComplete();
    }

    @Override
    public void showLoading()
    {
        // This and the other forwarding methods below need setWidgetView to have been called
        // first, because pairView is null until then.
        pairView.showLoading();
    }

    @Override
    public void finishLoading()
    {
        pairView.finishLoading();
        // Also stops the pull spinner, because the presenter calls finishLoading after every list
        // result.
        pullList.onRefreshComplete();

    }

    @Override
    public void showError(String msg)
    {
        pairView.showError(msg);
        pullList.onRefreshComplete();
    }

    @Override
    public void setWidgetView(BaseView iview)
    {
        // The view passed in must implement PairDisplay, or this cast fails.
        pairView=(PairDisplay)iview;
    }

    @Override
    protected void addListeners()
    {
        pullList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                adapter.refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                adapter.loadMore();
            }
        });

        // Every row's menu holds just one red delete item, 90dp wide, so its index is always 0.
        // That index reaches onItemAction as action 0, the delete case.
        menuCreator=new SwipeMenuCreator()
        {

            @Override
            public void create(SwipeMenu menu)
            {
                SwipeMenuItem deleteItem=new SwipeMenuItem(getContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,0x25)));
                deleteItem.setWidth(DisplayUtil.dpToPx(getContext(), 90));
                deleteItem.setIcon(R.drawable.msg_delete);
                deleteItem.setTitle(R.string.widget_matchlove_delete_msg);
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        swipeList.setMenuCreator(menuCreator);
        swipeList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A long press opens the swipe menu of the pressed row instead of acting on the
                // row.
                swipeList.openLongPressedMenu();
                return true;
            }
        });
        swipeList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
            {
                // Returning false lets the library close the menu after the pick.
                adapter.onItemAction(swipeList.getContentView(), position, index);
                return false;
            }
        });
        swipeList.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener()
        {
            @Override
            public void onSwipeStart(int position)
            {

            }

            @Override
            public void onSwipeEnd(int position)
            {
            }

            @Override
            public boolean canSwipe(int position)
            {
                // The list counts positions one ahead of the adapter's data, so list position 1
                // maps to item 0.
                return adapter.canSwipe(position-1);
            }
        });

        swipeList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {
                // Uses the same one-off shift as canSwipe. The row's content view is passed so
                // that onItemAction can find its ViewHolder tag and hide the unread marker.
                adapter.onItemAction(swipeList.getRowContent(view),position-1,-1);
            }
        });
    }

    @Override
    public BasePresenter getPresenter()
    {
        // Created lazily, so one presenter serves the widget for its whole lifetime.
        if(presenter==null){
            presenter=new PairPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setTitle(int matchCount)
    {
        pairView.setTitle(matchCount);
    }

    @Override
    public void showMessage(String msg)
    {
        // An empty server message is replaced by a fixed default text saying there is no match
        // data yet.
        if(TextUtils.isEmpty(msg)){
            showToast("暂时没有匹配数据!");
        }else{
            showToast(msg);
        }
    }
    @Override
    public void showToast(String msg)
    {
        pairView.showToast(msg);
    }
}
