/*
 * Robolectric tests, run against the base case's test server, for the avatar upload page and for
 * phone binding from the account page. Each test logs in a new user, drives pages by clicking
 * their views, and checks toasts, notice dialogs, the next started activity and the server's
 * stored user. The helpers poll with waitFor, since the pages update only after the server
 * replies.
 */
package com.galbeto.tanyuenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.app.controller.AppManager;
import com.app.model.protocol.UserDetailP;
import com.galbeto.tanyuenew.activity.UploadavatarActivity;
import com.galbeto.tanyuenew.activity.UserAccountActivity;
import com.galbeto.tanyuenew.activity.UserBindPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AvatarPhoneTest extends ServerTestCase {

    @Test
    public void uploadPageTakesCropsAndUploadsOrSkips() throws Exception {
        UserDetailP me = loginNewUser(0);
        UploadavatarActivity skipped = Robolectric.buildActivity(UploadavatarActivity.class).setup().get();
        // The title's right button skips the upload and closes the page.
        skipped.findViewById(R.id.title_right).performClick();
        assertTrue(skipped.isFinishing());
        UploadavatarActivity page = Robolectric.buildActivity(UploadavatarActivity.class).setup().get();
        page.findViewById(R.id.btn_upload_camera).performClick();
        // A cancelled camera result must start no further page.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(page).getNextStartedActivity());
        page.findViewById(R.id.btn_upload_camera).performClick();
        // On the second attempt the camera answers with a picture; the page uploads it and
        // finishes, after which the local user's avatar must match the server's.
        answerPicture(page, null);
        waitForFinish(page);
        assertEquals("头像上传成功，等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(server.user(me.getUid()).get("avatar"), AppManager.getInstance().getUserDetail().getAvatar());
        assertTrue(AppManager.getInstance().getUserDetail().isHasAvatar());
    }

    /**
     * Opens a fresh bind page, requests a code for the number, and submits either the server's
     * code or a fixed wrong one. The page is returned so the caller can wait on its outcome.
     */
    private UserBindPhoneActivity bind(String phone, boolean rightCode) {
        final UserBindPhoneActivity page = Robolectric.buildActivity(UserBindPhoneActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.edit_bind_phone)).setText(phone);
        ShadowToast.reset();
        page.findViewById(R.id.btn_bind_code).performClick();
        waitForToast("验证码已发送：");
        // The toast is a seven-character prefix followed by the code, so substring(7) leaves just
        // the code.
        String code = ShadowToast.getTextOfLatestToast().substring(7);
        ((EditText) page.findViewById(R.id.edit_bind_code)).setText(rightCode ? code : "000000");
        page.findViewById(R.id.btn_bind_phone).performClick();
        return page;
    }

    /**
     * The condition holds once the latest dialog is an AlertDialog with exactly this message.
     */
    private void waitForNotice(final String message) {
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && message.equals(
                        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
            }
        });
    }

    @Test
    public void accountPageBindsAPhone() {
        final UserDetailP me = loginNewUser(1);
        ActivityController<UserAccountActivity> account = Robolectric.buildActivity(UserAccountActivity.class).setup();
        final TextView phone = (TextView) account.get().findViewById(R.id.txt_account_phone);
        // The phone text fills in once the account page has loaded the user, and the unbound label
        // follows the uid.
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return phone.getText().length() > 0;
            }
        });
        assertEquals(me.getUid() + " 未绑定", ((TextView) account.get().findViewById(R.id.txt_account_uid)).getText() + " " + phone.getText());
        account.get().findViewById(R.id.click_account_phone).performClick();
        assertEquals(UserBindPhoneActivity.class.getName(),
                nextPage(account.get()).getComponent().getClassName());
        bind("13800138000", false);
        waitForNotice("验证码错误");
        waitForFinish(bind("13800138000", true));
        assertEquals("手机绑定成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming must reload the account, so the bound number appears without
        // reopening the page.
        account.pause().resume();
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return "13800138000".equals(phone.getText().toString());
            }
        });
        // A second user binding the same number must be refused with a notice.
        loginNewUser(0);
        bind("13800138000", true);
        waitForNotice("该手机号已绑定其他账号");
    }
}
