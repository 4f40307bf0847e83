/*
 * Checks the page shown when two users like each other. It is built with a MatchUserForm for the
 * seeded man 100005 in the "param" extra. It must name him in the notice and load his avatar from
 * the server, while the logged-in woman, who has none, keeps the default drawable. "Continue
 * looking" must only finish the page. "Send message" must start ChatActivity with the same form,
 * and the cache must then hold his nickname.
 */
package com.galbeto.tanyuenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.controller.AppController;
import com.app.matchlove.form.MatchUserForm;
import com.app.matchlove.res.R;
import com.galbeto.tanyuenew.activity.ChatActivity;
import com.galbeto.tanyuenew.activity.MatchLoveSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MatchLoveSuccessTest extends ServerTestCase {

    @Test
    public void showsBothAndOpensChat() {
        loginNewUser(0); // a woman without an avatar, matched with the seeded man 100005
        MatchUserForm form = new MatchUserForm();
        form.setUid("100005");
        form.setAvatar((String) server.user("100005").get("avatar"));
        form.setNickname("阿杰");
        // The form travels as a serializable extra under "param", the same key the chat intent
        // carries later.
        final MatchLoveSuccessActivity page = Robolectric.buildActivity(MatchLoveSuccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MatchLoveSuccessActivity.class)
                        .putExtra("param", form)).setup().get();
        assertEquals("你和阿杰互相喜欢了对方",
                ((TextView) page.findViewById(R.id.txt_match_name_notify)).getText().toString());
        final ImageView boy = (ImageView) page.findViewById(R.id.img_match_boyavtar);
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                // A drawable made from a resource reports that resource's id; -1 means it was
                // built some other way, so the wait ends once the loaded picture replaces any
                // resource placeholder.
                return shadowOf(boy.getDrawable()).getCreatedFromResId() == -1; // his picture
            }
        });
        ImageView girl = (ImageView) page.findViewById(R.id.img_match_girlavtar);
        // She has no avatar, so her side shows the default girl drawable from resources.
        assertEquals(R.drawable.img_matchavtar_defaultgirl, shadowOf(girl.getDrawable()).getCreatedFromResId());

        page.findViewById(R.id.rl_layout_continuelook).performClick();
        assertTrue(page.isFinishing());
        // Finishing queues no next activity, so nothing was started by continue-looking.
        assertNull(shadowOf(page).getNextStartedActivity());
        page.findViewById(R.id.rl_layout_sendmessage).performClick();
        // The chat still starts even though the page was already finishing.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100005", ((MatchUserForm) chat.getSerializableExtra("param")).getUid());
        assertEquals("阿杰", AppController.getInstance().getCachedUser("100005").getNickname());
    }
}
