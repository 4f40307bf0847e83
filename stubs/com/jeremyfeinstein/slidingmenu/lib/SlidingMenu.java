/* Stand-in for the SlidingMenu library's SlidingMenu: a small working replacement written from this app's calls. */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The content with a left and a right menu over it, GONE until shown; a touch beside an open one closes it. */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0, RIGHT = 1, LEFT_RIGHT = 2;
	public static final int TOUCHMODE_MARGIN = 0;

	public interface OnOpenListener {
		void onOpen();
	}

	private View content;
	private final View[] menus = new View[2]; // left, right
	private final OnOpenListener[] listeners = new OnOpenListener[2];
	private int mode, offset;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingMenu(Context context) { this(context, null); }

	public View getContent() { return content; }
	public View getMenu() { return menus[0]; }
	public View getSecondaryMenu() { return menus[1]; }
	public void setMenu(int layoutRes) { setMenu(inflate(layoutRes)); }
	public void setMenu(View view) { place(0, view); }
	public void setSecondaryMenu(int layoutRes) { setSecondaryMenu(inflate(layoutRes)); }
	public void setSecondaryMenu(View view) { place(1, view); }
	public void setMode(int mode) { this.mode = mode; }
	public void setOnOpenListener(OnOpenListener listener) { listeners[0] = listener; }
	public void setSecondaryOnOpenListner(OnOpenListener listener) { listeners[1] = listener; }

	// No shadow, fade or dragging here: menus open by call.
	public void setShadowWidthRes(int dimenRes) { }
	public void setShadowDrawable(Drawable drawable) { }
	public void setFadeDegree(float degree) { }
	public void setTouchModeAbove(int touchMode) { }
	public void setBehindScrollScale(float scale) { }

	private View inflate(int layoutRes) {
		return LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
	}

	public void setContent(View view) {
		removeView(content);
		addView(content = detach(view), 0);
	}

	private static View detach(View view) {
		if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
		return view;
	}

	private void place(int side, View view) {
		removeView(menus[side]);
		if ((menus[side] = view) != null) {
			detach(view).setVisibility(GONE);
			view.setClickable(true); // touches on an open menu never reach the content
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		setBehindOffset(offset);
	}

	/** An open menu leaves this many pixels of the content visible. */
	public void setBehindOffset(int px) {
		offset = px;
		for (int side = 0; side < 2; side++) {
			if (menus[side] != null) {
				LayoutParams lp = (LayoutParams) menus[side].getLayoutParams();
				lp.leftMargin = side * px;
				lp.rightMargin = (1 - side) * px;
			}
		}
		requestLayout();
	}

	public void setBehindOffsetRes(int dimenRes) {
		setBehindOffset(getResources().getDimensionPixelSize(dimenRes));
	}

	public void showMenu() { open(0); }
	public void showSecondaryMenu() { open(1); }

	private void open(int side) {
		if (menus[side] == null || mode == 1 - side) return; // LEFT mode: no right menu, RIGHT: no left
		boolean was = shown(side);
		showContent();
		menus[side].setVisibility(VISIBLE);
		if (!was && listeners[side] != null) listeners[side].onOpen();
	}

	/** Shows the content: closes any open menu. */
	public void showContent() {
		for (View menu : menus) if (menu != null) menu.setVisibility(GONE);
	}

	/** True while a menu shows. */
	public boolean isMenuShowing() { return shown(0) || shown(1); }

	private boolean shown(int side) { return menus[side] != null && menus[side].getVisibility() == VISIBLE; }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isMenuShowing()) {
			View open = menus[shown(0) ? 0 : 1];
			if (ev.getX() < open.getLeft() || ev.getX() >= open.getRight()) {
				showContent();
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
