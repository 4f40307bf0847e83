/*
 * Walks registration when the server demands a mobile number. Choosing the girl option and
 * confirming leads to MobileRegistActivity without logging in. There a malformed number and a
 * wrong code are refused by toasts, and the code the server reports in its toast completes
 * registration. Completing logs in, stores the number on the server record and opens the nickname
 * page. Last, the page's back button, on a page built without an intent, returns to
 * RegisterActivity.
 */
package com.galbeto.tanyuenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.app.controller.AppManager;
import com.app.model.AppContext;
import com.galbeto.tanyuenew.activity.MobileRegistActivity;
import com.galbeto.tanyuenew.activity.RegisterActivity;
import com.galbeto.tanyuenew.activity.UserChangeNicknameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MobileRegistTest extends ServerTestCase {

    @Test
    public void phoneAndCodeRegisterThenTheStartProcessGoesOn() {
        // Set before the register page is built, so the flow routes through the phone step.
        server.requireMobile = true;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.btn_register_girl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_register_ok).performClick();
        register.findViewById(R.id.btn_register_next).performClick();
        Intent next = nextPage(register);
        assertEquals(MobileRegistActivity.class.getName(), next.getComponent().getClassName());
        // Not logged in half-way: there is no account yet.
        assertFalse(AppContext.getInstance().loggedIn);
        assertNull(AppManager.getInstance().getLogin());

        // Built from the intent the register page started, so the phone page gets its extras.
        MobileRegistActivity page = Robolectric.buildActivity(MobileRegistActivity.class, next).setup().get();
        EditText phone = (EditText) page.findViewById(R.id.edit_mobile_regist_phone);
        EditText code = (EditText) page.findViewById(R.id.edit_mobile_regist_code);
        // With the phone field still empty, the format check fails.
        page.findViewById(R.id.btn_mobile_regist_code).performClick();
        waitForToast("手机号码格式不正确");
        phone.setText("13800138000");
        page.findViewById(R.id.btn_mobile_regist_code).performClick();
        waitForToast("验证码已发送：");
        // The real code is cut from the toast after its fixed prefix.
        String sent = ShadowToast.getTextOfLatestToast().substring("验证码已发送：".length());
        // Picks a code that differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        code.setText("000000".equals(sent) ? "111111" : "000000");
        page.findViewById(R.id.btn_mobile_regist).performClick();
        waitForToast("验证码错误");
        // A rejected code keeps the page open.
        assertFalse(page.isFinishing());

        code.setText(sent);
        page.findViewById(R.id.btn_mobile_regist).performClick();
        assertEquals(UserChangeNicknameActivity.class.getName(), nextPage(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertTrue(AppContext.getInstance().loggedIn);
        String uid = AppManager.getInstance().getLogin().getUid();
        assertEquals("13800138000", server.user(uid).get("mobile"));
        // Sex 0 is the girl option chosen on the register page, carried through the phone step.
        assertEquals(0, AppManager.getInstance().getUserDetail().getSex());

        // Built without an intent, to check the back button on its own.
        page = Robolectric.buildActivity(MobileRegistActivity.class).setup().get();
        page.findViewById(R.id.title_left).performClick();
        assertEquals(RegisterActivity.class.getName(), nextPage(page).getComponent().getClassName());
    }
}
