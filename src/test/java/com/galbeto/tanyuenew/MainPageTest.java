/*
 * Exercises the main page for a user logged in through the test server: the left and right sliding
 * menus, the unread badge, the double-back exit rule, and the pages the left menu and the settings
 * page open. Each test logs in a fresh user and builds MainActivity through openMain. It then
 * waits on view state that the page sets from server replies. The opened helper clicks a view and
 * reports which activity that click started, so each menu entry is checked with one call.
 */
package com.galbeto.tanyuenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.controller.AppController;
import com.app.controller.AppManager;
import com.app.model.protocol.UserDetailP;
import com.galbeto.tanyuenew.activity.ChongZhiActivity;
import com.galbeto.tanyuenew.activity.LoginActivity;
import com.galbeto.tanyuenew.activity.MainActivity;
import com.galbeto.tanyuenew.activity.UserAccountActivity;
import com.galbeto.tanyuenew.activity.UserConditionActivity;
import com.galbeto.tanyuenew.activity.UserInfoActivity;
import com.galbeto.tanyuenew.activity.UserSettingActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest extends ServerTestCase {

    /**
     * Set by openMain; badgeIs reads it, so openMain must run first.
     */
    private MainActivity main;

    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Waits rather than asserts, since the badge's visibility is changed after server replies, not
     * at once.
     */
    private void badgeIs(final int visibility) {
        waitFor(new Condition() {
            @Override public boolean holds() {
                return main.findViewById(R.id.tv_msg_count).getVisibility() == visibility;
            }
        });
    }

    @Test
    public void menusOpenAndCloseAndTheBadgeCountsMessagesAndPairs() throws Exception {
        UserDetailP me = loginNewUser(1);
        // Sent before the page opens, so the badge must become visible from the page's first
        // unread count.
        server.sendAs("100001", me.getUid(), "你好");
        openMain();
        badgeIs(View.VISIBLE);
        SlidingMenu menu = main.getSlidingMenu();
        main.findViewById(R.id.topLeftButton).performClick();
        assertEquals(View.VISIBLE, menu.getMenu().getVisibility());
        // With the left menu open, back closes the menu instead of asking to exit.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(menu.isMenuShowing());
        // Clicking the badge opens the secondary menu, not the left one.
        main.findViewById(R.id.tv_msg_count).performClick();
        assertEquals(View.VISIBLE, menu.getSecondaryMenu().getVisibility());
        // Read: no unread and no new pair hides the badge; a new pair shows it again.
        waitForReplies();
        AppController.getInstance().setUnreadCount(0);
        badgeIs(View.GONE);
        // The avatar goes on the server record before the two likes, which together make this user
        // and 100002 a new pair.
        server.user(me.getUid()).put("avatar", "/files/splash.png");
        server.likeAs("100002", me.getUid());
        server.likeAs(me.getUid(), "100002");
        // The badge only comes back after an explicit refresh of the unread state.
        AppController.getInstance().refreshUnread();
        badgeIs(View.VISIBLE);
    }

    @Test
    public void backAsksAgainAfterTwoSecondsAndExitsWhenPressedTwiceWithin() throws Exception {
        loginNewUser(0);
        openMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals(main.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        // 2100 ms is just past the two-second window, so the next press counts as a first press
        // again and shows the toast instead of exiting.
        Thread.sleep(2100);
        // Clearing toasts makes the next assertion see only the toast from the second press.
        ShadowToast.reset();
        main.dispatchKeyEvent(back);
        assertEquals(main.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // This press falls within two seconds of the previous one, so the page finishes.
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    /** The page that a click on the view opens from this one, or null. */
    private static String opened(Activity page, View root, int id) {
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // click started, and null means nothing was started.
        root.findViewById(id).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void userMenuOpensItsPagesAndLogsOutAndRechargeIsUnpaid() {
        final UserDetailP me = loginNewUser(0);
        openMain();
        main.findViewById(R.id.topLeftButton).performClick();
        // The left menu's views are read from the left fragment's root, which exists once the menu
        // button has been clicked.
        View menu = main.getLeftFragment().getView();
        assertEquals(me.getNickname(), ((TextView) menu.findViewById(R.id.txt_user_nickname)).getText().toString());
        assertEquals(UserInfoActivity.class.getName(), opened(main, menu, R.id.img_user_avatar));
        assertEquals(UserInfoActivity.class.getName(), opened(main, menu, R.id.ll_layout_lookinfo));
        assertEquals(UserSettingActivity.class.getName(), opened(main, menu, R.id.ll_layout_setting));
        assertEquals(ChongZhiActivity.class.getName(), opened(main, menu, R.id.ll_layout_addmoney));
        // The contact entry shows a dialog instead of starting a page.
        menu.findViewById(R.id.ll_layout_contact).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The tanyue entry starts nothing and closes the menu, as the next check shows.
        assertNull(opened(main, menu, R.id.ll_layout_tanyue));
        assertFalse(main.getSlidingMenu().isMenuShowing());
        // Logout returns to the login page and clears the local login at once. The server's
        // logged-in state is waited on, because it changes only when the server handles the
        // request.
        assertEquals(LoginActivity.class.getName(), opened(main, menu, R.id.ll_layout_logout));
        assertNull(AppManager.getInstance().getLogin());
        waitFor(new Condition() {
            @Override public boolean holds() {
                return !server.loggedIn(me.getUid());
            }
        });
        // The recharge page: billing answers unpaid.
        Activity recharge = Robolectric.buildActivity(ChongZhiActivity.class).setup().get();
        // Billing answers unpaid immediately, so the toast is checked with no wait.
        recharge.findViewById(R.id.btn_recharge_30).performClick();
        assertEquals(recharge.getString(R.string.pay_unpaid), ShadowToast.getTextOfLatestToast());
        // The settings page: the account page and the partner conditions page.
        Activity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // The settings entries are searched from the decor view, because opened needs a root view.
        View root = settings.getWindow().getDecorView();
        assertEquals(UserAccountActivity.class.getName(), opened(settings, root, R.id.ll_setting_account));
        assertEquals(UserConditionActivity.class.getName(), opened(settings, root, R.id.ll_setting_condition));
    }
}
