package com.galbeto.tanyuenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.app.controller.AppManager;
import com.app.register.R;
import com.galbeto.tanyuenew.activity.RegisterActivity;
import com.galbeto.tanyuenew.activity.UserChangeNicknameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ServerTestCase {

    @Test
    public void registerBoyOpensNicknamePage() {
        final RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        page.findViewById(R.Id.btn_register_boy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.Id.btn_register_ok).performClick();
        page.findViewById(R.Id.btn_register_next).performClick();
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return shadowOf(page).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UserChangeNicknameActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(AppManager.getInstance().getUserDetail().getUid());
        assertEquals(1, AppManager.getInstance().getUserDetail().getSex());
    }
}
