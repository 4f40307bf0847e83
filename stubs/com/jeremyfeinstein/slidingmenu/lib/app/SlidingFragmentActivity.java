/* Stand-in for the SlidingMenu library's SlidingFragmentActivity: a small working replacement written from this app's calls. */
package com.jeremyfeinstein.slidingmenu.lib.app;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/** The window shows a SlidingMenu: setContentView sets its content, setBehindContentView its left menu. */
public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu menu;

	public SlidingMenu getSlidingMenu() {
		if (menu == null) menu = new SlidingMenu(this);
		return menu;
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
	}

	@Override
	public void setContentView(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		setContentView(view, lp != null ? lp : new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		view.setLayoutParams(params);
		getSlidingMenu().setContent(view);
		if (menu.getParent() == null) {
			super.setContentView(menu, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
		}
	}

	public void setBehindContentView(int layoutResID) { getSlidingMenu().setMenu(layoutResID); }
	public void setBehindContentView(View view) { getSlidingMenu().setMenu(view); }
	/** Shows the left menu. */
	public void showMenu() { getSlidingMenu().showMenu(); }
	/** Shows the right menu. */
	public void showSecondaryMenu() { getSlidingMenu().showSecondaryMenu(); }
}
