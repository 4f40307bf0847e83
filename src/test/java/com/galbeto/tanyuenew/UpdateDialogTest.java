/*
 * Robolectric tests that drive the app's update-tip, update-download and pay dialogs by clicking
 * their buttons, then check dialog text, visibility, toasts, notifications and the install intent.
 * showTip parses lenient JSON into a SoftVersionP and shows the tip dialog. installed() polls the
 * started activities for the package installer's intent and returns its file path. Each dialog is
 * picked up with ShadowDialog.getLatestDialog(), so it must be read right after the click that
 * opens it, before any other dialog appears. waitFor and Condition come from ServerTestCase and
 * poll until the asynchronous download or server reply has landed.
 */
package com.galbeto.tanyuenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.controller.AppController;
import com.app.model.protocol.SoftVersionP;
import com.app.widget.DialogHelper;
import com.galbeto.tanyuenew.activity.LoginActivity;
import com.galbeto.tanyuenew.activity.RegisterActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest extends ServerTestCase {

    /**
     * Application context used to look up string resources and the notification service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Waits for the package installer to be started and returns the package it was given. */
    private String installed() {
        // A one-element array, because the anonymous Condition can only capture a final local but
        // must hand back the intent it finds.
        final Intent[] install = new Intent[1];
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                // getNextStartedActivity removes each intent it returns, so non-VIEW intents are
                // dropped here and later calls only see newer starts.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                    install[0] = next;
                }
                return install[0] != null;
            }
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The path of the intent's data URI: the first test reads the file's size through it, and
        // the third compares it with download_path.
        return install[0].getData().getPath();
    }

    private Dialog showTip(String json) {
        // An activity is created and resumed before the dialog is shown through AppController's
        // instance.
        Robolectric.buildActivity(LoginActivity.class).setup();
        DialogHelper.getInstance().showUpdateTipDialog(AppController.getInstance(),
                new Gson().fromJson(json, SoftVersionP.class));
        return ShadowDialog.getLatestDialog();
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void forbiddenVersionForcesTheUpdateAndDownloadsTheServersPackage() {
        server.forbiddenVersions.add("1.0");
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Picks a gender, confirms the dialog that follows, then presses next, which sends the
        // request that meets the forbidden version.
        page.findViewById(R.id.btn_register_boy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_register_ok).performClick();
        page.findViewById(R.id.btn_register_next).performClick();
        // The tip arrives after the server answers, so the test waits until the latest dialog is
        // the one with an update button.
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog().findViewById(R.id.btn_update_tip_update) != null;
            }
        });
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", text(tip, R.id.txt_update_tip_title));
        assertEquals("当前版本已停用，请更新到新版本", text(tip, R.id.txt_update_tip_feature));
        // A forced update hides the ignore button, so the user cannot skip it.
        assertEquals(View.GONE, tip.findViewById(R.id.btn_update_tip_ignore).getVisibility());

        tip.findViewById(R.id.btn_update_tip_update).performClick();
        final Dialog down = ShadowDialog.getLatestDialog();
        // The installer must receive the whole 64 KiB file from the server before the dialog's
        // finished state is checked.
        assertEquals(64 * 1024, new File(installed()).length());
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return down.findViewById(R.id.btn_update_down_install).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("探缘 下载完成", text(down, R.id.txt_update_down_title));
        assertEquals(100, ((ProgressBar) down.findViewById(R.id.pgb_update_down)).getProgress());
        assertEquals("0秒", text(down, R.id.txt_update_down_time));
        assertTrue(text(down, R.id.txt_update_down_speed).endsWith("B/s"));
    }

    @Test
    public void failedForcedDownloadSaysSo() {
        // A package the server does not have: the test waits for the update_fail toast, and the
        // download dialog must be closed by then.
        showTip("{force_update:true,softs:['/download/missing.apk']}")
                .findViewById(R.id.btn_update_tip_update).performClick();
        final Dialog down = ShadowDialog.getLatestDialog();
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return app.getString(R.string.update_fail).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(down.isShowing());
    }

    @Test
    public void notForcedDownloadsToANotificationAndAGivenPathInstallsAtOnce() {
        Dialog tip = showTip("{version:'2.0',feature:'新功能',softs:['/download/tanyuan.apk']}");
        assertEquals("发现新版本 2.0", text(tip, R.id.txt_update_tip_title));
        assertEquals(View.VISIBLE, tip.findViewById(R.id.btn_update_tip_ignore).getVisibility());
        // Unforced, the tip closes and the download goes to a single notification instead of a
        // dialog, then the installer starts.
        tip.findViewById(R.id.btn_update_tip_update).performClick();
        assertFalse(tip.isShowing());
        assertTrue(installed().endsWith("tanyuan.apk"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // With download_path set, that path goes straight to the installer.
        showTip("{version:'2.0',download_path:'/sdcard/tanyuan.apk'}")
                .findViewById(R.id.btn_update_tip_update).performClick();
        assertEquals("/sdcard/tanyuan.apk", installed());

        tip = showTip("{version:'2.0'}");
        tip.findViewById(R.id.btn_update_tip_ignore).performClick();
        assertFalse(tip.isShowing());
    }

    @Test
    public void vipPurchaseAnswersUnpaidAndCancelCloses() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The OK button shows the same pay_unpaid toast that PayManager's purchase shows.
        AppController.getInstance().getNavigator().openCard();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_pay_ok).performClick();
        assertEquals(app.getString(R.string.pay_unpaid), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        AppController.getInstance().getNavigator().openCard();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_pay_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel adds no toast: the single toast counted is the one from the OK click.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
