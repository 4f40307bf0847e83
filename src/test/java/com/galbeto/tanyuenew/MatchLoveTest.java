/*
 * Tests the home page's swipe cards as a man in Beijing sees the four seeded women. openCards logs
 * in a new man, gives him an avatar on the server and in the local current user, and opens
 * MainActivity. It waits for three card views with 小雨 on top. Likes and passes come from the two
 * buttons, from horizontal drags, and from the details page's local broadcast, which the widget
 * turns into button clicks delayed on its handler. The tests also cover reloading an empty deck,
 * the EventBus post, the refresh flag, and a destroyed page no longer reacting.
 */
package com.galbeto.tanyuenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.controller.AppManager;
import com.app.matchlove.MatchLoveWidget;
import com.app.matchlove.form.MatchUserForm;
import com.app.matchlove.res.R;
import com.app.model.RuntimeData;
import com.app.model.form.AdRecord;
import com.app.model.protocol.UserDetailP;
import com.chiemy.cardview.view.CardView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galbeto.tanyuenew.activity.DetailsActivity;
import com.galbeto.tanyuenew.activity.MainActivity;
import com.galbeto.tanyuenew.activity.MatchLoveSuccessActivity;
import com.galbeto.tanyuenew.activity.UploadavatarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import de.greenrobot.event.EventBus;

/**
 * The home page's cards as a man sees them: the four seeded women 100001-100004.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchLoveTest extends ServerTestCase {

    /**
     * Held as a controller, not the activity, so the test can drive pause, resume, stop and
     * destroy.
     */
    private ActivityController<MainActivity> main;
    private CardView cards;
    /**
     * The logged-in man's uid, used for server edits and as the target of likes.
     */
    private String uid;

    /** A new man with an avatar, in Beijing. */
    private void openCards() throws Exception {
        UserDetailP me = loginNewUser(1);
        uid = me.getUid();
        server.user(uid).put("avatar", "/files/a.png");
        server.user(uid).put("province", "北京");
        // The local user is rebuilt through a JsonObject so that hasAvatar is true on the copy
        // that AppManager holds.
        JsonObject json = new Gson().toJsonTree(me).getAsJsonObject();
        json.addProperty("hasAvatar", true);
        AppManager.getInstance().setCurrentUser(new Gson().fromJson(json, UserDetailP.class));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        cards = (CardView) main.get().findViewById(R.id.cardView1);
        waitForTop("小雨", 3);
        // Runs after the cards appear, so server traffic from building the page has settled before
        // a test starts.
        waitForReplies();
    }

    private void waitForTop(final String nickname, final int count) {
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                // The name label is the nickname followed by two spaces, and count is the number
                // of card views. With four women the deck shows 3. After one like 3 remain, so it
                // is still 3. Then come 2 and 1, which is why 安琪 is awaited with 3.
                return cards.getChildCount() == count && text(cards.getFirstView(), R.id.txt_name_age)
                        .equals(nickname + "  ");
            }
        });
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        main.get().findViewById(id).performClick();
    }

    private void drag(float dx) {
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
            // action == 0 is ACTION_DOWN, so the down lands at x=100 and the move and up land at
            // 100+dx. drag(300) ends at 400, a right drag that likes. drag(-300) ends at -200, a
            // left drag that passes.
            cards.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100 + (action == 0 ? 0 : dx), 100, 0));
        }
    }

    private Intent nextPage() {
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void likeAndPassByButtonsAndDrags() throws Exception {
        openCards();
        // 小雨 (100001, on top) likes him first, so his like on her is mutual and opens the success
        // page.
        server.likeAs("100001", uid);
        View top = cards.getFirstView();
        assertEquals("23岁", text(top, R.id.txt_age));
        assertEquals("同省", text(top, R.id.txt_location));
        assertEquals("0张", text(top, R.id.txt_album_count));
        // The love mark shows on the card at once, while the match result arrives later, hence the
        // wait.
        click(R.id.imageView_main_love_btn);
        assertEquals(View.VISIBLE, top.findViewById(R.id.imageView_love).getVisibility());
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                // Peek leaves the intent queued, so nextPage can still take it.
                return shadowOf(main.get()).peekNextStartedActivity() != null;
            }
        });
        Intent success = nextPage();
        assertEquals(MatchLoveSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("小雨", ((MatchUserForm) success.getSerializableExtra("param")).getNickname());
        waitForTop("安琪", 3);
        drag(300); // a like, but she has not liked him: no match
        waitForTop("晓晓", 2);
        drag(-300);
        waitForTop("梦瑶", 1);
        click(R.id.imageView_main_pass_btn);
        assertEquals(View.VISIBLE, cards.getFirstView().findViewById(R.id.imageView_pass).getVisibility());
        // Out of cards: they reload, without the two he liked.
        waitForTop("晓晓", 2);
        // Neither the one-sided like nor the passes started a page.
        assertNull(nextPage());
        cards.getFirstView().performClick();
        Intent details = nextPage();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // The top card, 晓晓, opens details with her AdRecord, uid 100003.
        assertEquals("100003", ((AdRecord) details.getSerializableExtra("param")).getUid());
    }

    @Test
    public void likeWithoutAvatarAsksForOne() throws Exception {
        openCards();
        // Only the server record loses the avatar; the local user still has hasAvatar set.
        server.user(uid).remove("avatar");
        click(R.id.imageView_main_love_btn); // the server answers the general error
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ask_avatar_ok).performClick();
        // The dialog's OK button leads to the avatar upload page.
        assertEquals(UploadavatarActivity.class.getName(), nextPage().getComponent().getClassName());
        AppManager.getInstance().setCurrentUser(new UserDetailP()); // no avatar on this side
        // The rejected like still moved 小雨 off the top.
        waitForTop("安琪", 3);
        click(R.id.imageView_main_love_btn);
        // With no local avatar a new dialog shows, and after idling the deck still holds three, so
        // this like removed no card.
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, cards.getChildCount());
    }

    /** The home page's handler, where its receiver schedules the replayed clicks. */
    private Handler handler() throws Exception {
        // Reads MatchLoveWidget's private handler by reflection. The widget is found with the
        // app's R, because the matchlove R imported here does not supply widget_yuanfen.
        Field field = MatchLoveWidget.class.getDeclaredField("handler");
        field.setAccessible(true);
        return (Handler) field.get(main.get().findViewById(com.galbeto.tanyuenew.R.id.widget_yuanfen));
    }

    /**
     * Sends the details page's like or pass (a pass with no extras), waits until it reaches the
     * home page (whose receiver schedules the button's click half a second ahead), then lets that
     * half second pass.
     */
    private void replay(boolean like) throws Exception {
        final Handler handler = handler();
        // Messages on the handler are keyed by the button's view id, so hasMessages tells that the
        // broadcast was received and the click was scheduled.
        final int click = like ? R.id.imageView_main_love_btn : R.id.imageView_main_pass_btn;
        Intent intent = new Intent("com.tanyue.details.pair");
        // Only isLike set to true means a like; an intent with no extras is a pass.
        LocalBroadcastManager.getInstance(main.get()).sendBroadcast(like ? intent.putExtra("isLike", true) : intent);
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return handler.hasMessages(click);
            }
        });
        // idleFor advances the main looper's clock by 500 ms, which runs the scheduled click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void detailsBroadcastRestartAndRefreshFlag() throws Exception {
        openCards();
        // Only the app's own local broadcast is heard, not one sent to the whole device.
        main.get().sendBroadcast(new Intent("com.tanyue.details.pair").putExtra("isLike", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(handler().hasMessages(R.id.imageView_main_love_btn));
        replay(true);
        waitForTop("安琪", 3);
        replay(false);
        waitForTop("晓晓", 2);
        // Before the post, 安琪 had been passed and 晓晓 was on top with 2. The reload brings back 安琪,
        // making 3.
        EventBus.getDefault().post("YF_SOUYUAN"); // the liked one is gone, the passed one back
        waitForTop("安琪", 3);
        drag(-300);
        waitForTop("晓晓", 2);
        RuntimeData.getInstance().setNeedRefresh(true);
        // Resuming with the flag set must reload the deck and clear the flag.
        main.pause().resume();
        waitForTop("安琪", 3);
        assertFalse(RuntimeData.getInstance().isNeedRefresh());
        // After the reload the top card is index 0 again, 安琪, whose uid is 100002.
        cards.getFirstView().performClick(); // the count starts again with the new list
        assertEquals("100002", ((AdRecord) nextPage().getSerializableExtra("param")).getUid());
        // Once the page is gone, neither the bus nor the details page reaches its cards.
        Handler handler = handler();
        // The fragment tagged HOME is the EventBus subscriber checked after destroy.
        Object home = main.get().getSupportFragmentManager().findFragmentByTag("HOME");
        main.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(home));
        // The activity object is still reachable after destroy, so its context can send the local
        // broadcast.
        LocalBroadcastManager.getInstance(main.get()).sendBroadcast(new Intent("com.tanyue.details.pair"));
        shadowOf(Looper.getMainLooper()).idle();
        // The handler taken before destroy gets no pass click, so the receiver is gone.
        assertFalse(handler.hasMessages(R.id.imageView_main_pass_btn));
    }
}
