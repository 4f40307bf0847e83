/*
 * Covers conversation lists and chat against the server. receiveMessages logs in a new user who
 * gets two messages from 100001 (小雨) and then one from 100002 (安琪). The message page lists
 * conversations newest first with per-row unread counts and an ignore-all button. The concerned
 * page lists the same rows but opens nothing. The main page's right menu switches between chats
 * and pairs, and ChatActivity shows one conversation or, with no user, the list. AppController's
 * unread count is the number the tests wait on, and it falls as conversations are opened or
 * ignored.
 */
package com.galbeto.tanyuenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.controller.AppController;
import com.app.matchlove.form.MatchUserForm;
import com.app.model.protocol.bean.MessageUserB;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.galbeto.tanyuenew.activity.ChatActivity;
import com.galbeto.tanyuenew.activity.MainActivity;
import com.galbeto.tanyuenew.activity.MessageActivity;
import com.galbeto.tanyuenew.activity.MyConcernedActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageTest extends ServerTestCase {

    /**
     * The receiving user's uid; it also labels that user's own chat lines.
     */
    private String me;

    /** A user with two unread messages from 小雨 and one from 安琪, the newest. */
    private void receiveMessages() {
        me = loginNewUser(1).getUid();
        server.sendAs("100001", me, "你好");
        server.sendAs("100001", me, "在吗");
        server.sendAs("100002", me, "嗨");
    }

    private SwipeMenuListView rowsOf(final Activity page, final int rows) {
        final PullToRefreshSwipeListView pullList = (PullToRefreshSwipeListView) page.findViewById(R.id.list_message);
        waitFor(new Condition() {
            @Override public boolean holds() {
                // The list view holds two children besides the conversation rows, and the first
                // row sits at position 1. With 2 conversations the wait is for 4 children.
                return !pullList.isRefreshing() && pullList.getListView().getChildCount() == rows + 2;
            }
        });
        return (SwipeMenuListView) pullList.getListView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void unreadIs(final int count) {
        waitFor(new Condition() {
            @Override public boolean holds() {
                return AppController.getInstance().getUnreadCount() == count;
            }
        });
    }

    @Test
    public void messagePageListsConversationsAndIgnoresAll() {
        receiveMessages();
        Activity page = Robolectric.buildActivity(MessageActivity.class).setup().get();
        SwipeMenuListView list = rowsOf(page, 2);
        // getRowContent unwraps the swipe-menu row to the layout that holds the message views.
        View first = list.getRowContent(list.getChildAt(1));
        // 安琪's message was sent last, so her conversation is first.
        assertEquals("安琪", text(first, R.id.txt_message_name));
        assertEquals("在吗", text(list.getRowContent(list.getChildAt(2)), R.id.txt_message_content));
        // 小雨's row shows her latest text and her two unread messages.
        assertEquals("2", text(list.getRowContent(list.getChildAt(2)), R.id.txt_message_unread));
        assertEquals(3, AppController.getInstance().getUnreadCount());
        ((PullToRefreshSwipeListView) page.findViewById(R.id.list_message)).setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        assertEquals(page.getString(R.string.message_last), ShadowToast.getTextOfLatestToast());
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100002", ((MatchUserForm) chat.getSerializableExtra("param")).getUid());
        // Idling lets the page apply the read state before 安琪's badge is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getRowContent(list.getChildAt(1)).findViewById(R.id.txt_message_unread).getVisibility());
        TextView ignore = (TextView) page.findViewById(R.id.title_right);
        assertEquals(page.getString(R.string.message_ignore), ignore.getText().toString());
        // Ignore marks every conversation read: the total drops to 0 and 小雨's badge hides too.
        ignore.performClick();
        unreadIs(0);
        assertEquals(View.GONE, list.getRowContent(list.getChildAt(2)).findViewById(R.id.txt_message_unread).getVisibility());
        // More conversations than a page: all their unread messages count.
        for (int i = 0; i < 11; i++) {
            // Eleven new senders are more conversations than one page holds. The total must reach
            // 11, not just the first page's count, and the three earlier messages no longer count
            // after the ignore.
            server.sendAs(registerUser(0).getUid(), me, "你好");
        }
        AppController.getInstance().refreshUnread();
        unreadIs(11);
    }

    @Test
    public void concernedPageOnlyShowsAndTheRightMenuSwitchesTabs() {
        receiveMessages();
        Activity page = Robolectric.buildActivity(MyConcernedActivity.class).setup().get();
        SwipeMenuListView list = rowsOf(page, 2);
        list.performItemClick(list.getChildAt(1), 1, 0);
        // On this page a row click starts nothing, and there is no ignore button.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(View.GONE, page.findViewById(R.id.title_right).getVisibility());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_topRightButton).performClick();
        View chatList = main.findViewById(R.id.widget_message);
        main.findViewById(R.id.btn_toggle_chat).performClick();
        assertEquals(View.VISIBLE, chatList.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.userPairWidget).getVisibility());
        rowsOf(main, 2);
        // The chat label counts the three unread messages.
        assertEquals("3个聊天消息未读", text(main.getWindow().getDecorView(), R.id.txt_match_count));
        main.findViewById(R.id.btn_toggle_allmatch).performClick();
        assertEquals(View.GONE, chatList.getVisibility());
        // Switching to pairs shows the pair count, 0 for this user.
        assertEquals("0个配对", text(main.getWindow().getDecorView(), R.id.txt_match_count));
    }

    @Test
    public void chatShowsTheConversationSendsAndLowersTheUnreadCount() {
        receiveMessages();
        // Refreshed first so the count is 3 before the chat opens.
        AppController.getInstance().refreshUnread();
        unreadIs(3);
        MessageUserB cached = new MessageUserB();
        cached.setNickname("小雨");
        // The form carries only the uid, so the title 小雨 comes from this cached entry.
        AppController.getInstance().cacheUser("100001", cached);
        MatchUserForm form = new MatchUserForm();
        form.setUid("100001");
        Intent intent = new Intent().putExtra("param", form);
        Activity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("小雨", chat.getTitle().toString());
        final ListView lines = (ListView) chat.findViewById(R.id.list_chat);
        // Opening 小雨's conversation reads her two messages: 3 - 2 leaves 1, 安琪's.
        unreadIs(1);
        // Items are "name：text" strings; item 1 is her second message.
        assertEquals("小雨：在吗", lines.getAdapter().getItem(1));
        ((EditText) chat.findViewById(R.id.edit_chat)).setText("你好呀");
        chat.findViewById(R.id.btn_chat_send).performClick();
        waitFor(new Condition() {
            @Override public boolean holds() {
                // Two received lines plus the sent one.
                return lines.getAdapter().getCount() == 3;
            }
        });
        assertEquals("用户" + me + "：你好呀", lines.getAdapter().getItem(2));

        // With no user, the conversation list.
        Activity list = Robolectric.buildActivity(ChatActivity.class).setup().get();
        assertEquals(View.GONE, list.findViewById(R.id.layout_chat).getVisibility());
        rowsOf(list, 2);
    }
}
