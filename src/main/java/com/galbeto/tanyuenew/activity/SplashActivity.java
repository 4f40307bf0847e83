package com.galbeto.tanyuenew.activity;

import com.app.activity.YFBaseActivity;
import com.app.model.AppContext;
import com.app.ui.BaseWidget;
import com.app.widget.SplashPresenterView;
import com.app.widget.SplashWidget;
import com.galbeto.tanyuenew.R;

/**
 * The launcher: shows the splash ad, then the main page for a logged-in user and the register
 * page for a new one.
 */
public class SplashActivity extends YFBaseActivity implements SplashPresenterView {

    private SplashWidget splashWidget;
    private boolean skipped = false;

    @Override protected BaseWidget createWidget() {
        splashWidget = (SplashWidget) findViewById(R.id.widget_splash);
        splashWidget.setWidgetView(this);
        return splashWidget;
    }

    /**
     * Leaves the splash page once, whichever of the countdown, the skip button, an ad click or
     * leaving the page comes first.
     */
    @Override public void skip() {
        if (skipped) {
            return;
        }
        skipped = true;
        if (AppContext.getInstance().loggedIn) {
            goTo(MainActivity.class, null);
        } else {
            goTo(RegisterActivity.class, null);
        }
        finish();
    }

    @Override public void onPause() {
        super.onPause();
        splashWidget.onPause();
    }
}
