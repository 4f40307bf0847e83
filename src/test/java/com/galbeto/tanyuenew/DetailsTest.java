/*
 * Robolectric test of the user details page, opened with an ad record that carries the target uid
 * in the param extra. It edits fixture users on the test server before opening the page. It then
 * checks the rendered profile, the report and blacklist actions in the more menu, reuse of the
 * page through a new intent, and the like broadcast. The waits poll for text or toasts because the
 * page fills in from server replies.
 */
package com.galbeto.tanyuenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.model.form.AdRecord;
import com.galbeto.tanyuenew.R;
import com.galbeto.tanyuenew.activity.DetailsActivity;
import com.galbeto.tanyuenew.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest extends ServerTestCase {

    /**
     * The details activity under test, which text and more read from.
     */
    private Activity page;

    private Intent open(String uid) {
        AdRecord ad = new AdRecord();
        ad.setUid(uid);
        return new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("param", ad);
    }

    private TextView text(int id) {
        return (TextView) page.findViewById(id);
    }

    private void waitForNickname(final String nickname) {
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return text(R.id.txt_nickname).getText().toString().equals(nickname);
            }
        });
    }

    /**
     * Opens the more popup, then clicks the given button in the latest popup window's content.
     */
    private void more(int button) {
        page.findViewById(R.id.btn_details_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    /**
     * The unchecked cast is for the albums list in the server's user map.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void profileActionsAndLeaving() {
        String me = loginNewUser(1).getUid();
        // The logged-in user gets the same province as the viewed user, so the distance line must
        // show the same-province text.
        server.user(me).put("province", "北京");
        Map<String, Object> her = server.user("100001");
        her.put("personalities", "温柔,,开朗");
        her.put("interests", "旅行");
        her.put("occupation", "教师");
        ((List<Object>) her.get("albums")).add(Collections.singletonMap("small", her.get("avatar")));
        // The extra album entry reuses her avatar; with it, the photo pager and its dot row must
        // each hold two entries.
        ActivityController<DetailsActivity> details = Robolectric.buildActivity(DetailsActivity.class,
                open("100001")).setup();
        page = details.get();
        waitForNickname("小雨 23岁");
        assertEquals("同省", text(R.id.txt_diatances).getText().toString());
        assertEquals("北京", text(R.id.txt_province).getText().toString());
        assertEquals("教师", text(R.id.txt_job).getText().toString());
        // "a,,b": the empty middle tag hides its slot
        assertEquals("温柔", text(R.id.txt_self_tag1).getText().toString());
        assertEquals(View.GONE, text(R.id.txt_self_tag2).getVisibility());
        assertEquals("开朗", text(R.id.txt_self_tag3).getText().toString());
        assertEquals("旅行", text(R.id.txt_hobby1).getText().toString());
        // A single interest fills only the first hobby slot.
        assertEquals(View.GONE, text(R.id.txt_hobby2).getVisibility());
        assertEquals(2, ((ViewPager) page.findViewById(R.id.vp_photo_page)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.layout_round_bg)).getChildCount());

        // A photo opens; it files no report.
        ((ViewGroup) page.findViewById(R.id.vp_photo_page)).getChildAt(0).findViewById(R.id.iv_pic_item).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        more(R.id.btn_userdetails_report);
        waitForToast("已举报");
        // The server records a report as the reporter, a '>', the target, a '#', then a number,
        // here 0.
        assertEquals(Collections.singletonList(me + ">100001#0"), server.reports);
        // Reporting keeps the user on this page.
        assertNull(shadowOf(page).getNextStartedActivity());
        more(R.id.btn_userdetails_black);
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return "已拉黑".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // A new intent reuses the same activity for another user, whose profile must replace the
        // one shown.
        details.newIntent(open("100002"));
        waitForNickname("安琪 26岁");
        final List<Intent> heard = new ArrayList<Intent>();
        LocalBroadcastManager.getInstance(page).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("com.tanyue.details.pair"));
        page.findViewById(R.id.btn_like).performClick();
        // LocalBroadcastManager delivers on the main looper, so the looper is idled before the
        // received intents are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.get(0).getBooleanExtra("isLike", false));
        // Opened with no main page behind it: leaving opens the main page.
        assertEquals(MainActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
