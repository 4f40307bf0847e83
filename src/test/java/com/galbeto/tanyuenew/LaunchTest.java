/*
 * Robolectric test of launch routing: when the splash countdown ends with no login the register
 * page opens, and with a saved login the skip button opens the main page.
 */
package com.galbeto.tanyuenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.app.controller.AppManager;
import com.app.model.AppContext;
import com.galbeto.tanyuenew.activity.MainActivity;
import com.galbeto.tanyuenew.activity.RegisterActivity;
import com.galbeto.tanyuenew.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ServerTestCase {

    /**
     * Builds the splash page and waits until the skip button's countdown shows 3 or 4 seconds, so
     * the countdown has started before the test acts.
     */
    private SplashActivity openSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final Button skip = (Button) splash.findViewById(R.id.btn_skip);
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return skip.getText().toString().matches("跳过\\([34]s\\)");
            }
        });
        return splash;
    }

    @Test
    public void splashCountsDownToRegisterAndSkipsToMainWhenLoggedIn() {
        SplashActivity splash = openSplash();
        // Five seconds of main-looper time run the countdown out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        loginNewUser(0);
        // A restart reads the saved login back.
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        AppManager.getInstance().init(RuntimeEnvironment.getApplication());
        // loggedIn is the flag skip reads to choose between the main and register pages.
        assertTrue(AppContext.getInstance().loggedIn);
        splash = openSplash();
        // The skip button leaves at once, before the countdown ends.
        splash.findViewById(R.id.btn_skip).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
