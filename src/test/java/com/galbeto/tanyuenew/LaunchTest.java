package com.galbeto.tanyuenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.galbeto.tanyuenew.activity.RegisterActivity;
import com.galbeto.tanyuenew.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherAndRegisterPagesOpen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.widget_splash));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals(View.VISIBLE, register.findViewById(com.app.register.R.Id.btn_register_boy).getVisibility());
    }
}
