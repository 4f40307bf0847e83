/*
 * Drives the login page twice against the test server. A wrong password must leave the user logged
 * out and show the server's error text in an alert dialog. Then the seeded account's real
 * password, read from the server's user record, must finish the page, start MainActivity and
 * record uid 100001 as the login.
 */
package com.galbeto.tanyuenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.app.controller.AppManager;
import com.app.model.AppContext;
import com.galbeto.tanyuenew.activity.LoginActivity;
import com.galbeto.tanyuenew.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTestCase {

    @Test
    public void wrongPasswordShowsServerMessageThenRightOneOpensMain() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        final LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.edit_login_account)).setText("100001");
        ((EditText) page.findViewById(R.id.edit_login_password)).setText("wrong");
        page.findViewById(R.id.btn_login).performClick();
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                // The latest alert dialog is looked up again on every check, because it only
                // exists once the failed reply has been handled.
                TextView message = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
                return message.getText().toString().equals("账号或密码错误");
            }
        });
        // Checked only after the dialog text matched, so the failed reply has already been
        // processed.
        assertFalse(AppContext.getInstance().loggedIn);

        ((EditText) page.findViewById(R.id.edit_login_password)).setText((String) server.user("100001").get("password"));
        page.findViewById(R.id.btn_login).performClick();
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                // The page finishing is the sign of success; the started intent is only read after
                // it.
                return page.isFinishing();
            }
        });
        assertEquals(MainActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("100001", AppManager.getInstance().getLogin().getUid());
    }
}
