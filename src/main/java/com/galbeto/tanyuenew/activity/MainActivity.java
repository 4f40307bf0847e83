/*
 * Hosts the main screen: a home fragment in the centre with a user menu sliding in from the left
 * and a message/pair menu from the right. onCreate must request the no-title window, build the
 * fragments, wire the top bar, start the app controller through NotifyPresenter and register a
 * local broadcast receiver, in that order. Each broadcast that carries the controller's message
 * action triggers requestMatchLove. The match-love callback and updateMsgCount keep the top-bar
 * badge and the right menu's current tab in step with the unread and new-pair counts. Back presses
 * either close an open menu or run a two-press exit check.
 */
package com.galbeto.tanyuenew.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.activity.presenter.NotifyPresenter;
import com.app.activity.views.NotifyView;
import com.app.controller.AppController;
import com.app.controller.AppManager;
import com.app.controller.ResultCallback;
import com.app.model.ActivityStack;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.MatchLoveInfoP;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.ui.ToastHelper;
import com.galbeto.tanyuenew.R;
import com.galbeto.tanyuenew.fragments.FragmentHome;
import com.galbeto.tanyuenew.fragments.FragmentMsg;
import com.galbeto.tanyuenew.fragments.FragmentUser;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class MainActivity extends SlidingFragmentActivity implements
        View.OnClickListener, NotifyView {
    private ImageView leftButton;// 顶部左侧按钮
    private ImageView rightButton;// 顶部右侧按钮
    private RelativeLayout topRightLayout;// 顶部右侧布局
    private TextView titleView;// 顶部标题
    private TextView msgCountView = null;// 消息框

    /**
     * Restored from, and saved to, the instance-state bundle under the key "mContent", so the same
     * content fragment survives recreation.
     */
    private Fragment contentFragment;// 内容Fragment
    private SlidingMenu slidingMenu;// 侧滑菜单
    /**
     * Milliseconds allowed between two Back presses for them to count as an exit request.
     */
    private long exitInterval = 2 * 1000;// 退出间隔
    /**
     * Starts at 0, so the first Back press is always more than exitInterval after it and only
     * shows the exit hint.
     */
    private long lastBackTime = 0; // 上次按下后退键的时间
    private NotifyPresenter notifyPresenter = null;
    private AppController appController = null;

    /**
     * Created once by requestMatchLove and reused for every later match-love request.
     */
    private ResultCallback<MatchLoveInfoP> matchLoveListener = null;

    private MessageReceiver receiver = null;
    private int unreadCount = 0;// 未读消息数

    /**
     * Only changed by a successful match-love result; a failed or null result keeps the previous
     * value.
     */
    public int newPairNum = 0;// 新配对数量

    @Override public void onCreate(Bundle savedInstanceState) {

        // Window features have to be requested before the content view is added, so this runs
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ActivityStack.getInstance().add(this);

        // Fragments and menus are set up before initViews, and both happen before the controller
        // starts and broadcasts can arrive.
        setupFragments(savedInstanceState);

        initViews();

        // 启动初始化
        notifyPresenter = new NotifyPresenter(this);
        notifyPresenter.init(getApplicationContext());
        // The controller comes from the presenter, so init must run first; the receiver set-up
        // below also depends on this controller.
        appController = notifyPresenter.getAppController();
        appController.start(null);

        // 接受广播
        receiver = new MessageReceiver();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        // The action comes from appController, so appController must be created first.
        // MessageReceiver checks incoming intents against the same action.
        filter.addAction(appController.getMessageAction());
        lbm.registerReceiver(receiver, filter);

    }

    /**
     * 
     * 功能描述:视图初始化
     */
    private void initViews() {
        topRightLayout = (RelativeLayout) findViewById(R.id.ll_topRightButton);
        leftButton = (ImageView) findViewById(R.id.topLeftButton);
        rightButton = (ImageView) findViewById(R.id.topRightButton);
        titleView = (TextView) findViewById(R.id.topTv);
        msgCountView = (TextView) findViewById(R.id.tv_msg_count);
        topRightLayout.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        msgCountView.setOnClickListener(this);
        leftButton.setOnClickListener(this);

    }


    /**
     * 功能描述:初始化页面及侧边栏
     */
    private void setupFragments(Bundle savedInstanceState) {
        // 设置Fragment,首页
        if (savedInstanceState != null) {
            // On recreation the fragment saved in onSaveInstanceState is reused; a fresh
            // FragmentHome is created only when none was stored.
            contentFragment = getSupportFragmentManager().getFragment(
                savedInstanceState, "mContent");
        }
        if (contentFragment == null) {
            contentFragment = new FragmentHome();
        }
        // The content, left and right fragments are tagged "HOME", "LEFT" and "RIGHT";
        // getLeftFragment and getRightFragment look them up by these tags.
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.content_frame, contentFragment, "HOME")
            .commit();
        // Starts with both menus closed and the content showing.
        getSlidingMenu().showContent();

        // SlidingMenu
        slidingMenu = getSlidingMenu();

        // LEFT_RIGHT enables both a primary (left) menu and a secondary (right) menu; the touch
        // mode lets a swipe open them only from the screen edge.
        slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(null);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        // A scale of 0 keeps the menu behind still while the content slides.
        slidingMenu.setBehindScrollScale(0.0f);
        // 设置左侧滑动菜单
        setBehindContentView(R.layout.menu_frame_left);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.menu_left_frame, new FragmentUser(this), "LEFT")
            .commit();
        // 设置右侧滑动菜单
        slidingMenu.setSecondaryMenu(R.layout.menu_frame_right);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.menu_right_frame, new FragmentMsg(), "RIGHT")
            .commit();

        // Each time the right menu opens, it reloads either the pair list or the messages,
        // depending on which tab FragmentMsg has selected.
        slidingMenu.setSecondaryOnOpenListner(new SlidingMenu.OnOpenListener() {

            @Override public void onOpen() {
                if (!getRightFragment().chatSelected) {
                    getRightFragment().refreshPairs();

                } else {
                    getRightFragment().refreshMessages();
                }

            }
        });
        // Each time the left menu opens, the user info is reloaded so it reflects any edits.
        slidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {

            @Override public void onOpen() {

                getLeftFragment().loadUserInfo();
            }
        });

    }

    /**
     * Looks the fragment up by tag rather than keeping a field. Because commit only schedules the
     * transaction, this can return null before it has run.
     */
    public FragmentMsg getRightFragment() {
        return (FragmentMsg) getSupportFragmentManager().findFragmentByTag(
            "RIGHT");
    }

    public FragmentUser getLeftFragment() {
        return (FragmentUser) getSupportFragmentManager().findFragmentByTag(
            "LEFT");
    }

    /**
     * 
     * 功能描述:保存FRAGMENT的状态
     * 
     * @param outState
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        // Stores the current content fragment under the same key that setupFragments reads back on
        // recreation.
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, "mContent",
            contentFragment);
    }

    /**
     * The left top button opens the left menu; the right button, its surrounding layout and the
     * unread badge all open the right menu.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) { // 分别判断按钮ID，写出各自逻辑
            case R.id.topLeftButton: // 顶部左侧按钮
            {
                showMenu();
            }
                break;
            case R.id.topRightButton: // 顶部右侧按钮
            case R.id.ll_topRightButton: // 顶部右侧布局
            case R.id.tv_msg_count: {
                showSecondaryMenu();
            }
                break;
            default:
                break;
        }
    }

    public void closeMenu() {
        slidingMenu.showContent();
    }

    @Override public void onNetworkUnavailable() {

    }

    @Override public void onNetworkError() {

    }

    @Override public void onStartRequest() {

    }

    @Override public void onFinishRequest() {

    }

    @Override public void onRequestError(String message) {

    }

    @Override public void showNotify(NotifiesItemB notify) {

    }

    @Override public void updateNotify(NotifiesItemB notify) {

    }

    @Override public void removeNotify(NotifiesItemB notify) {

    }

    /**
     * Only the down event of Back is consumed here: it closes an open menu, or else runs the
     * two-press exit check. All other keys and actions go to super.
     */
    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:// 监听后退键:
                    if (slidingMenu.isMenuShowing()) {
                        closeMenu();
                    } else {
                        handleBackPress();
                    }
                    ret = true;
                    break;
            }
        }
        if (!ret) {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    /**
     * 功能描述：后退处理
     */
    private void handleBackPress() {
        // Example: a press at 10000 ms with lastBackTime 0 gives 10000 >= 2000, so it shows the
        // hint and records 10000. A press at 11500 gives 1500 < 2000 and exits. A press at 12500
        // instead gives 2500, so the hint shows again.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastBackTime) >= exitInterval) {
            ToastHelper.getInstance().show(this, R.string.app_exit);
            lastBackTime = currentTime;
        } else {
            appController.exitApp();
        }
    }

    @Override protected void onPause() {
        super.onPause();
        notifyPresenter.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        // Also reloads the left menu's user info on every resume, once the left fragment exists.
        notifyPresenter.onResume();
        if (getLeftFragment() != null) {
            getLeftFragment().loadUserInfo();
        }

    }

    /**
     * Asks AppManager for match-love info; on a result whose error equals ErrorNone, it stores the
     * new-pair count and refreshes the badge.
     */
    private void requestMatchLove() {
        if (matchLoveListener == null) {
            matchLoveListener = new ResultCallback<MatchLoveInfoP>() {

                @Override public void onResult(MatchLoveInfoP obj) {

                    if (obj != null && obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        newPairNum = obj.getNew_pair_num();
                        updateMsgCount();
                    }
                }

            }; // 匹配用户返回结果接口
        }

        AppManager.getInstance().getMatchLoveInfo(matchLoveListener);
    }

    /**
     * Shows the badge when unread messages plus new pairs exceed zero. Example: 0 unread and 2 new
     * pairs gives 2, so it is visible; 0 and 0 hides it. Afterwards the right menu's current tab
     * is refreshed if that fragment exists.
     */
    private void updateMsgCount() {
        unreadCount = appController.getUnreadCount();
        if (unreadCount + newPairNum > 0) {
            msgCountView.setVisibility(View.VISIBLE);
        } else {
            msgCountView.setVisibility(View.GONE);
        }

        if (getRightFragment() != null) {
            getRightFragment().refreshCurrentTab();
        }
    }

    @Override protected void onDestroy() {

        super.onDestroy();
        // Unregisters the receiver registered in onCreate so the local broadcast manager stops
        // calling into this destroyed activity.
        if (receiver != null) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
            lbm.unregisterReceiver(receiver);
        }
    }

    private class MessageReceiver extends BroadcastReceiver {

        /**
         * Ignores intents with any other action. A missing or negative tabIndex combined with a
         * readMessageCount of 0 or more refreshes the badge at once. Every matching intent then
         * also requests match-love info. Example: readMessageCount=3 with no tabIndex updates the
         * badge and requests; tabIndex=1 only requests.
         */
        @Override public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(appController.getMessageAction())) {
                int tabIndex = intent.getIntExtra("tabIndex", -1);
                if (tabIndex <= -1) {
                    int readCount = intent.getIntExtra("readMessageCount", -1);
                    if (readCount > -1) {
                        updateMsgCount();
                    }

                }
                requestMatchLove();

            }
        }
    }

}
