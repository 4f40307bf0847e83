/*
 * Robolectric tests of the register page: choosing a sex in its dialog, showing the age picker,
 * registering and moving on, and the links and checks around that. Registration replies arrive off
 * the main thread, so the tests poll with waitFor for the started page or the toast before
 * checking AppManager's user detail and AppContext's login flag.
 */
package com.galbeto.tanyuenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.controller.AppManager;
import com.app.model.AppContext;
import com.app.model.bean.RegisterB;
import com.app.register.RegisterPresenter;
import com.app.register.RegisterWidget;
import com.galbeto.tanyuenew.activity.LoginActivity;
import com.galbeto.tanyuenew.activity.RegisterActivity;
import com.galbeto.tanyuenew.activity.UserChangeNicknameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ServerTestCase {

    @Test
    public void registerBoyOpensNicknamePage() {
        final RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Reset only closes the dialog.
        page.findViewById(R.id.imgView_register_girl).performClick();
        // The girl dialog's reset button only closes the dialog; the age picker row stays GONE.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_register_reset).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, page.findViewById(R.id.ll_register_pickage).getVisibility());

        page.findViewById(R.id.btn_register_boy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the boy dialog shows the age picker row.
        dialog.findViewById(R.id.btn_register_ok).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_register_pickage).getVisibility());
        // Pressing next registers the user and starts the nickname page once the reply is handled.
        page.findViewById(R.id.btn_register_next).performClick();
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return shadowOf(page).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UserChangeNicknameActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(AppManager.getInstance().getUserDetail().getUid());
        // Registering as a boy gives sex 1, and an untouched picker submits age "24".
        assertEquals(1, AppManager.getInstance().getUserDetail().getSex());
        assertEquals("24", AppManager.getInstance().getUserDetail().getAge());
        // A success alert is shown as well, and its message starts with "注册成功".
        TextView message = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("注册成功"));
    }

    @Test
    public void ageOutsideTheWheelIsRefusedAndLinksOpenTheirPages() {
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        RegisterB register = new RegisterB();
        // Age 70 is passed straight to the presenter, bypassing the wheel. It is refused with the
        // 18-to-60 toast, leaves loggedIn false and starts no page.
        register.setAge(70);
        RegisterWidget widget = (RegisterWidget) page.findViewById(com.galbeto.tanyuenew.R.id.widget_register);
        ((RegisterPresenter) widget.getPresenter()).registerMale(register);
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return "注册年龄需在18到60岁之间".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(AppContext.getInstance().loggedIn);
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        // The agreement link opens an alert on the same page.
        page.findViewById(R.id.txtView_xieyi).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        page.findViewById(R.id.txt_login).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // title_right also opens LoginActivity, and unlike the login link it finishes the register
        // page.
        page.findViewById(com.galbeto.tanyuenew.R.id.title_right).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
