/* Stand-in for the SlidingMenu library's SlidingFragmentActivity: a small working replacement written from this app's calls. */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * The window's content is a SlidingMenu: setContentView puts the layout into it as the content,
 * setBehindContentView sets its left menu. Menu layouts are inflated and attached at once, so
 * fragments can be committed into their containers straight away.
 */
public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu slidingMenu;

    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
        }
        return slidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
    }

    @Override
    public void setContentView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setContentView(view, view.getLayoutParams());
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        SlidingMenu menu = getSlidingMenu();
        menu.setContent(view);
        if (menu.getParent() == null) {
            super.setContentView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Sets the left menu. */
    public void setBehindContentView(int layoutResID) {
        getSlidingMenu().setMenu(layoutResID);
    }

    public void setBehindContentView(View view) {
        getSlidingMenu().setMenu(view);
    }

    /** Shows the left menu. */
    public void i() {
        getSlidingMenu().showMenu();
    }

    /** Shows the right (secondary) menu. */
    public void j() {
        getSlidingMenu().showSecondaryMenu();
    }
}
