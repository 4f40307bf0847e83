package com.galbeto.tanyuenew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;

import com.app.activity.CropActivity;
import com.app.controller.AppManager;
import com.app.controller.ResultCallback;
import com.app.model.AppContext;
import com.app.model.bean.RegisterB;
import com.app.model.protocol.UserDetailP;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import server.StubServer;

/**
 * Starts the server stand-in on a free loopback port for each test and points the app at it.
 */
public abstract class ServerTestCase {

    protected StubServer server;

    /**
     * Each test is a new process: it starts with no local broadcast receivers.
     */
    @Before
    public void startServer() throws Exception {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = new StubServer();
        AppContext.getInstance().setServerUrl("http://127.0.0.1:" + server.start(0));
    }

    /**
     * A reply still on its way would be handled in the next test, on the app's shared data: the
     * test ends only once every request is answered. The camera and the installer relax the VM
     * policy, which would outlast the test in this sandbox: the next test starts with the usual one.
     */
    @After
    public void stopServer() throws Exception {
        waitForReplies();
        server.stop();
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }

    protected interface Condition {
        boolean holds();
    }

    /**
     * Runs the main looper until the condition holds; fails after thirty seconds.
     */
    protected void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Waits until every request the app sent has been answered and its reply handled.
     */
    protected void waitForReplies() throws Exception {
        Field field = AppManager.class.getDeclaredField("executor");
        field.setAccessible(true);
        final ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(AppManager.getInstance());
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return executor.getActiveCount() == 0 && executor.getQueue().isEmpty();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void waitForFinish(final Activity page) {
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return page.isFinishing();
            }
        });
    }

    /**
     * Waits for the page to start another and returns its intent.
     */
    protected Intent nextPage(final Activity page) {
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return shadowOf(page).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(page).getNextStartedActivity();
    }

    protected void waitForToast(final String prefix) {
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                String toast = ShadowToast.getTextOfLatestToast();
                return toast != null && toast.startsWith(prefix);
            }
        });
    }

    /**
     * Registers a user of that sex on the server and logs the app in as them, as the register
     * page does.
     */
    protected UserDetailP loginNewUser(int sex) {
        UserDetailP user = registerUser(sex);
        AppManager.getInstance().saveUser(user, null);
        AppContext.getInstance().loggedIn = true;
        return user;
    }

    /**
     * Registers a user of that sex on the server, leaving the app's login as it is.
     */
    protected UserDetailP registerUser(int sex) {
        final UserDetailP[] reply = new UserDetailP[1];
        RegisterB register = new RegisterB();
        register.setAge(25);
        register.setSex(sex);
        AppManager.getInstance().register(register, new ResultCallback<UserDetailP>() {
            @Override
            public void onResult(UserDetailP obj) {
                reply[0] = obj;
            }
        });
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return reply[0] != null;
            }
        });
        return reply[0];
    }

    /**
     * Answers the camera or gallery the page opened with a picture file, then lets the crop page
     * crop it, or with cropped given answers for the crop page with that file.
     */
    protected void answerPicture(Activity page, File cropped) throws Exception {
        ShadowActivity shadow = shadowOf(page);
        Intent asked = shadow.getNextStartedActivity();
        File file = new File(page.getCacheDir(), "shot.png");
        if (asked.hasExtra(MediaStore.EXTRA_OUTPUT)) {
            file = new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        }
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3F51B5);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadow.receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadow.getNextStartedActivity();
        Intent result = new Intent().putExtra("path", cropped == null ? null : cropped.getPath());
        if (cropped == null) {
            ActivityController<CropActivity> cropPage = Robolectric.buildActivity(CropActivity.class, crop).setup();
            ((ViewGroup) ((ViewGroup) cropPage.get().findViewById(android.R.id.content)).getChildAt(0))
                    .getChildAt(1).performClick();
            result = shadowOf(cropPage.get()).getResultIntent();
            cropPage.pause().stop().destroy();
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, result);
    }
}
