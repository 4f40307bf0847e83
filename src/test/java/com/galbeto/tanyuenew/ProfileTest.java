/*
 * Robolectric tests of the profile pages: the info editor, the nickname and birthday page, the
 * monologue page, the summary page and the search conditions page. Each test drives its page
 * through clicks, list dialogs and wheel dialogs, then reads the outcome from the server's user
 * map, the latest toast or the intent the page started. Saving sends requests off the main thread,
 * so a test waits with waitForFinish, waitForToast or waitFor before reading server state. Picture
 * uploads go through answerPicture, which plays the camera or gallery page and then the crop page.
 * The helpers open and submitConditions wrap a row click and the dialog it shows.
 */
package com.galbeto.tanyuenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.controller.AppController;
import com.app.controller.AppManager;
import com.app.model.protocol.UserDetailP;
import com.galbeto.tanyuenew.activity.MainActivity;
import com.galbeto.tanyuenew.activity.UserConditionActivity;
import com.galbeto.tanyuenew.activity.UserChangeNicknameActivity;
import com.galbeto.tanyuenew.activity.UserInfoActivity;
import com.galbeto.tanyuenew.activity.UserMonologueActivity;
import com.galbeto.tanyuenew.activity.UserSummaryActivity;
import com.galbeto.tanyuenew.process.AppStartProcess;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTestCase {

    /**
     * Returns the latest dialog, so it relies on the click showing its dialog at once. Otherwise
     * an earlier dialog would come back.
     */
    private Dialog open(UserInfoActivity page, int row) {
        page.findViewById(row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void profileEditsAreSavedOnLeaving() throws Exception {
        final UserDetailP me = loginNewUser(1);
        final UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitForReplies();
        // Job item 2 is later expected on the server as array_user_info_job[2].
        shadowOf((AlertDialog) open(page, R.id.click_user_info_job)).clickOnItem(2);
        AlertDialog tags = (AlertDialog) open(page, R.id.click_user_info_tag);
        // Four tags are ticked. The tag line shows only the first three joined by commas, while
        // the server gets all four, each followed by a comma. Tags a, b, c, d show as "a,b,c" and
        // are saved as "a,b,c,d,".
        for (int i = 0; i < 4; i++) {
            tags.getListView().performItemClick(null, i, i);
        }
        tags.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted to the main looper, so the tag text is set before
        // the next dialog opens.
        shadowOf(Looper.getMainLooper()).idle();
        // Place wheel indices 2 and 1 are saved as province 上海 and city 徐汇.
        Dialog place = open(page, R.id.click_user_info_place);
        ((WheelView) place.findViewById(R.id.wheelview_first)).setCurrentItem(2);
        ((WheelView) place.findViewById(R.id.wheelview_second)).setCurrentItem(1);
        place.findViewById(R.id.linear_actionsheet_dialog_ok).performClick();
        // Nickname and monologue rows open their own pages rather than dialogs. nextPage consumes
        // each started intent so the next check sees only the following one.
        page.findViewById(R.id.click_user_info_nickname).performClick();
        assertEquals(UserChangeNicknameActivity.class.getName(), nextPage(page).getComponent().getClassName());
        page.findViewById(R.id.click_user_info_mologue).performClick();
        assertEquals(UserMonologueActivity.class.getName(), nextPage(page).getComponent().getClassName());
        String[] points = page.getResources().getStringArray(R.array.array_user_info_point);
        assertEquals(points[0] + "," + points[1] + "," + points[2],
                ((TextView) page.findViewById(R.id.txt_user_info_tag)).getText().toString());
        // The edits reach the server only when the page is left: the back button saves, and the
        // page finishes once the reply is handled.
        page.findViewById(R.id.title_left).performClick();
        waitForFinish(page);
        Map<String, Object> saved = server.user(me.getUid());
        assertEquals(page.getResources().getStringArray(R.array.array_user_info_job)[2], saved.get("occupation"));
        assertEquals(points[0] + "," + points[1] + "," + points[2] + "," + points[3] + ",", saved.get("personalities"));
        assertEquals("上海-徐汇", saved.get("province") + "-" + saved.get("city"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarAndAlbumUploads() throws Exception {
        // First upload: a clicked avatar and a real cropped picture give the success toast and an
        // avatar on the server.
        final UserDetailP me = loginNewUser(0);
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        final UserInfoActivity page = controller.get();
        page.findViewById(R.id.iamg_avatar).performClick();
        answerPicture(page, null);
        waitForToast("头像上传成功，等待审核");
        assertTrue(server.user(me.getUid()).get("avatar") != null);
        // A zero-byte file passed as the crop result is refused, which yields the failed-review
        // toast.
        File unreadable = new File(page.getCacheDir(), "unreadable.jpg");
        new FileOutputStream(unreadable).close();
        page.findViewById(R.id.iamg_avatar).performClick();
        answerPicture(page, unreadable);
        waitForToast("头像审核未通过，请换一张照片");
        // Clicking the third album slot uploads one photo. The test then waits for the first slot
        // to show a drawable no longer made from a resource (getCreatedFromResId is -1), so the
        // uploaded photo fills the first slot.
        page.findViewById(R.id.iamg_album3).performClick();
        answerPicture(page, null);
        waitForToast("照片已上传");
        assertEquals(1, ((List<?>) server.user(me.getUid()).get("albums")).size());
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return shadowOf(((ImageView) page.findViewById(R.id.iamg_album1)).getDrawable()).getCreatedFromResId() == -1;
            }
        });
        // Shown twice, the user is heard by one avatar receiver, and by none once the page is gone.
        assertEquals(1, avatarReceivers());
        // Destroying the page must unregister its avatar receiver.
        controller.pause().stop().destroy();
        assertEquals(0, avatarReceivers());
    }

    /**
     * Counts registered receivers whose class name ends in UserInfoWidget$AvatarReceiver. It reads
     * LocalBroadcastManager's private mReceivers map by reflection, so a renamed field makes it
     * throw NoSuchFieldException. Counts start from zero in each test because ServerTestCase
     * clears the manager's singleton beforehand.
     */
    private int avatarReceivers() throws Exception {
        Field field = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        field.setAccessible(true);
        int count = 0;
        for (Object receiver : ((Map<?, ?>) field.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()))).keySet()) {
            count += receiver.getClass().getName().endsWith("UserInfoWidget$AvatarReceiver") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void nicknameIsCheckedCutAndSaved() {
        final UserDetailP me = loginNewUser(1);
        final UserChangeNicknameActivity page = Robolectric.buildActivity(UserChangeNicknameActivity.class).setup().get();
        EditText nickname = (EditText) page.findViewById(R.id.edittxt_user_info_new_nickname);
        // An empty nickname is refused with the user_nickname_warn toast before anything is sent.
        nickname.setText("");
        page.findViewById(R.id.title_right).performClick();
        assertEquals(page.getString(R.string.user_nickname_warn), ShadowToast.getTextOfLatestToast());
        // The field keeps only the first eight characters of a ten-character entry, and those
        // eight are what the server receives.
        nickname.setText("一二三四五六七八九十");
        assertEquals("一二三四五六七八", nickname.getText().toString());
        page.findViewById(R.id.click_user_info_birth).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -30);
        // The user turns thirty tomorrow, so the saved age must still be "29".
        born.add(Calendar.DAY_OF_MONTH, 1); // thirty tomorrow
        birthday.updateDate(born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
        birthday.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The buy button only reports pay_unpaid here; no payment starts.
        page.findViewById(R.id.btn_go_to_buy_dimonds).performClick();
        assertEquals(page.getString(R.string.pay_unpaid), ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.btn_user_center_info_nickname).performClick();
        waitForFinish(page);
        assertEquals("一二三四五六七八", server.user(me.getUid()).get("nickname"));
        // The birthday is saved as year-month-day with Calendar's 0-based month plus one and no
        // zero padding, so March 7 becomes "-3-7".
        assertEquals(born.get(Calendar.YEAR) + "-" + (born.get(Calendar.MONTH) + 1) + "-" + born.get(Calendar.DAY_OF_MONTH),
                server.user(me.getUid()).get("birthday"));
        assertEquals("29", server.user(me.getUid()).get("age"));
        // With an AppStartProcess set on AppController, the title_right button on a fresh page,
        // whose field was not cleared, leads on to MainActivity instead of the warning toast.
        AppController.getInstance().setStartProcess(new AppStartProcess());
        final UserChangeNicknameActivity first = Robolectric.buildActivity(UserChangeNicknameActivity.class).setup().get();
        first.findViewById(R.id.title_right).performClick();
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return shadowOf(first).peekNextStartedActivity() != null;
            }
        });
        assertEquals(MainActivity.class.getName(), nextPage(first).getComponent().getClassName());
    }

    @Test
    public void monologueNeedsFifteenCharacters() {
        final UserDetailP me = loginNewUser(0);
        final UserMonologueActivity page = Robolectric.buildActivity(UserMonologueActivity.class).setup().get();
        EditText text = (EditText) page.findViewById(R.id.edittxt_user_info_monologue);
        // Fourteen characters are refused with monologue_too_short. The fifteen-character text
        // below is the shortest one accepted, and it is saved as typed.
        text.setText("十四个字十四个字十四个字十四");
        page.findViewById(R.id.btn_user_info_monologue_save).performClick();
        assertEquals(page.getString(R.string.monologue_too_short), ShadowToast.getTextOfLatestToast());
        text.setText("十五个字十五个字十五个字十五个");
        page.findViewById(R.id.btn_user_info_monologue_save).performClick();
        waitForFinish(page);
        assertEquals("十五个字十五个字十五个字十五个", server.user(me.getUid()).get("monologue"));
    }

    @Test
    public void summaryShowsTheUserAndActs() throws Exception {
        final UserDetailP me = loginNewUser(1);
        // The province is set on the server before the page loads, so it appears in the summary
        // line.
        server.user(me.getUid()).put("province", "北京");
        final UserSummaryActivity page = Robolectric.buildActivity(UserSummaryActivity.class).setup().get();
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return me.getUid().equals(((TextView) page.findViewById(R.id.textView_summary_account_num)).getText().toString());
            }
        });
        // Sex 1 is shown as 男 and the age is the 25 registerUser sends. The fields are joined with
        // four spaces and the line ends in two spaces, which the check matches exactly.
        assertEquals("男    25岁    北京  ", ((TextView) page.findViewById(R.id.textView_summary_info)).getText().toString());
        page.findViewById(R.id.btn_summary_card).performClick();
        // The card button's pay dialog only reports pay_unpaid when confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_ok).performClick();
        assertEquals(page.getString(R.string.pay_unpaid), ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.btn_summary_edit).performClick();
        assertEquals(UserInfoActivity.class.getName(), nextPage(page).getComponent().getClassName());
        final List<Intent> broadcasts = new ArrayList<Intent>();
        // Listens on the app's avatar action. The upload below sends two broadcasts, and the
        // second carries the server's big_avatar value under "avatar".
        LocalBroadcastManager.getInstance(page).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(AppController.getInstance().getAvatarAction()));
        page.findViewById(R.id.imgView_summary_avatar).performClick();
        answerPicture(page, null);
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return broadcasts.size() == 2;
            }
        });
        assertEquals(server.user(me.getUid()).get("big_avatar"), broadcasts.get(1).getStringExtra("avatar"));
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Builds a new conditions page, sets one wheel row and income item 3, submits, and waits for
     * the page to finish and show the "保存成功" toast. It returns the finished page so its views can
     * still be read.
     */
    private UserConditionActivity submitConditions(int row, int first, int second) {
        final UserConditionActivity page = Robolectric.buildActivity(UserConditionActivity.class).setup().get();
        page.findViewById(row).performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.wheelview_first)).setCurrentItem(first);
        ((WheelView) wheels.findViewById(R.id.wheelview_second)).setCurrentItem(second);
        wheels.findViewById(R.id.linear_actionsheet_dialog_ok).performClick();
        page.findViewById(R.id.click_condition_income).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        page.findViewById(R.id.btn_condition_submit).performClick();
        waitForFinish(page);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        return page;
    }

    @Test
    public void conditionsSavedAndUnsetOnesKept() {
        UserDetailP me = loginNewUser(1);
        // Age wheels 2 and 10 give the range 20-30.
        submitConditions(R.id.click_condition_age, 2, 10);
        // The second submit sets only place (1, 2 gives 天津-南开) and income (item 3 gives
        // 5000-8000). The age row and the server's ages must still hold 20 and 30, so conditions
        // left unset keep their earlier values.
        UserConditionActivity page = submitConditions(R.id.click_condition_place, 1, 2);
        assertEquals("20-30", ((TextView) page.findViewById(R.id.txt_condition_age)).getText().toString());
        Map<String, Object> saved = server.user(me.getUid());
        assertEquals("20-30 5000-8000 天津-南开", saved.get("re_min_age") + "-" + saved.get("re_max_age") + " "
                + saved.get("re_income") + " " + saved.get("re_province") + "-" + saved.get("re_city"));
        // Reloads the user detail as an app start does, showing that the maximum age of 30
        // survives a restart.
        AppManager.getInstance().init(page); // the next start
        assertEquals("30", AppManager.getInstance().getUserDetail().getRe_max_age());
    }
}
