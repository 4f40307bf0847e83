/*
 * Robolectric tests of the pair list that MainActivity's top-right button opens, run against the
 * server that ServerTestCase starts for each test. openPairs logs in a new user, makes two seeded
 * uids like that user and be liked back, and opens the list. It then waits until the header, the
 * refresh state and the drawn rows all agree. It also fills the fields main, pullList, list and
 * me, which headerIs, row and reloadWithAd read, so it must run before them. Replies come back on
 * executor threads, so each check after a click, pull or swipe polls with waitFor rather than
 * asserting at once.
 */
package com.galbeto.tanyuenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.controller.AppController;
import com.app.model.AppContext;
import com.app.model.form.AdRecord;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.galbeto.tanyuenew.activity.DetailsActivity;
import com.galbeto.tanyuenew.activity.MainActivity;
import com.galbeto.tanyuenew.activity.WebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PairListTest extends ServerTestCase {

    /**
     * The activity under test; openPairs sets it, and anEmptyListSaysSo sets it without going
     * through openPairs.
     */
    private MainActivity main;
    /**
     * The pull wrapper around the list; its isRefreshing state tells whether a load started by a
     * pull is still running.
     */
    private PullToRefreshSwipeListView pullList;
    private SwipeMenuListView list;
    /**
     * Uid of the logged-in user, used as the other side of every like the server records.
     */
    private String me;

    /** Logs in a user paired with the first two seeded women and opens the right menu. */
    private void openPairs() throws Exception {
        me = loginNewUser(1).getUid();
        server.user(me).put("avatar", "/files/splash.png");
        for (String girl : new String[] { "100001", "100002" }) {
            // Likes go in both directions, and only then does a uid count as a pair. Two uids in
            // the loop give the "2个配对" header awaited below.
            server.likeAs(girl, me);
            server.likeAs(me, girl);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.topRightButton).performClick();
        pullList = (PullToRefreshSwipeListView) main.findViewById(R.id.pair_prl_pair);
        list = (SwipeMenuListView) pullList.getListView();
        // headerIs only proves the first page is drawn; waitForReplies then drains any request
        // still running, so later clicks do not race a late reply that redraws the rows.
        headerIs("2个配对");
        waitForReplies();
    }

    /**
     * Polls until the header reads this text, no refresh is running and the list has drawn
     * children. All three are needed because the header can change before the rows are laid out.
     * Fails through waitFor's timeout.
     */
    private void headerIs(final String text) {
        waitFor(new Condition() {
            @Override public boolean holds() {
                return text.equals(((TextView) main.findViewById(R.id.txt_match_count)).getText().toString())
                        && !pullList.isRefreshing() && list.getChildCount() > 0;
            }
        });
    }

    /** The row at this list position (0 is the refresh header), as the adapter drew it. */
    private View row(int position) {
        // Positions count the refresh header as 0, so a list position is turned into a child index
        // by subtracting the first visible position. For example, position 1 with first visible 0
        // gives child 1. getRowContent unwraps the swipe-menu wrapper to the adapter's own view.
        return list.getRowContent(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    @Test
    public void pairsLoadOpenDetailsAndSwipeToDelete() throws Exception {
        openPairs();
        // Row 1 is the first data row. It holds 100002, the uid paired last in openPairs, so the
        // newest pair is listed first.
        View newest = row(1);
        assertEquals("安琪", ((TextView) newest.findViewById(R.id.txt_pair_name)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.img_show_unread).getVisibility());
        // Clicking a pair opens DetailsActivity with an AdRecord under "param" carrying the uid,
        // and also clears that row's unread dot.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("100002", ((AdRecord) details.getSerializableExtra("param")).getUid());
        // assertNotEquals lets the dot be either GONE or INVISIBLE after the click.
        assertNotEquals(View.VISIBLE, newest.findViewById(R.id.img_show_unread).getVisibility());
        // The last page: pulling up asks nothing more and ends the pull.
        ShadowToast.reset();
        // Two pairs fit on one page, so pulling from the end must finish without a toast.
        pullList.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        waitFor(new Condition() {
            @Override public boolean holds() {
                return !pullList.isRefreshing();
            }
        });
        assertNull(ShadowToast.getTextOfLatestToast());
        // A non-zero unread count lets the check below see that deleting a pair resets it to 0
        // rather than lowering it to 2.
        AppController.getInstance().setUnreadCount(3);
        // Position 2 is the second pair, 100001. openMenu returns whether the row swiped open, and
        // menu item 0 deletes the pair.
        assertTrue(list.openMenu(2));
        list.clickMenuItem(0);
        headerIs("1个配对");
        // The adapter counts two entries besides the data rows, so one remaining pair gives a
        // count of 3.
        assertEquals(1, list.getAdapter().getCount() - 2);
        assertEquals(0, AppController.getInstance().getUnreadCount());
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Loads the ad from server.pairAd with a pull from the start, then clicks the ad image in row
     * 1, where the ad is drawn ahead of the pairs. The header still reads two pairs, so the ad row
     * is not counted as a pair.
     */
    private void reloadWithAd(String uid, String action, String url) throws Exception {
        Map<String, Object> ad = new HashMap<String, Object>();
        ad.put("uid", uid);
        ad.put("image_url", "/files/splash.png");
        ad.put("action_type", action);
        ad.put("url", url);
        server.pairAd = ad;
        pullList.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
        waitForReplies();
        headerIs("2个配对");
        row(1).findViewById(R.id.img_ad).performClick();
    }

    @Test
    public void adRowsOpenTheBrowserTheWebViewOrADownloadAndGroupRowsStay() throws Exception {
        openPairs();
        // An ad for uid "group" with action "browser" opens the url through an ACTION_VIEW intent,
        // and its row cannot be swiped open.
        reloadWithAd("group", "browser", "http://example.com/");
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(list.openMenu(1));
        // Action "embed" opens WebViewActivity instead. The ad row at 1 still refuses the swipe
        // menu, while the pair now at 2 accepts it.
        reloadWithAd("0", "embed", "http://example.com/");
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(list.openMenu(1));
        assertTrue(list.openMenu(2));
        // Action "down" starts a download of the relative url. Success is seen as exactly one
        // notification whose text is the download_done string.
        reloadWithAd("0", "down", "/download/tanyuan.apk");
        final NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(new Condition() {
            @Override public boolean holds() {
                List<Notification> shown = shadowOf(notifications).getAllNotifications();
                return shown.size() == 1 && main.getString(R.string.download_done)
                        .equals(shown.get(0).extras.getString(Notification.EXTRA_TEXT));
            }
        });
        // The file is saved in the config's downloadDir under the url's last segment and must be
        // 64 * 1024 = 65536 bytes long.
        assertEquals(64 * 1024, new File(AppContext.getInstance().getConfig().downloadDir, "tanyuan.apk").length());
    }

    @Test
    public void anEmptyListSaysSo() {
        // No likes are made for this user, so the list loads empty and the page reports it with a
        // toast.
        loginNewUser(0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.topRightButton).performClick();
        waitFor(new Condition() {
            @Override public boolean holds() {
                return "暂时没有匹配数据!".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
