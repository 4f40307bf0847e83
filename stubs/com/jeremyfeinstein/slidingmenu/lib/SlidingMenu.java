/* Stand-in for the SlidingMenu library's SlidingMenu: a small working replacement written from this app's calls. */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the content view and up to two menus (left = "menu", right = "secondary menu"). The menus
 * lie over the content, GONE until shown; an open menu leaves behindOffset pixels of the content
 * visible, and a touch on that strip closes it.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnOpenListener {
        void onOpen();
    }

    private View content;
    private View menu;
    private View secondaryMenu;
    private int mode = LEFT;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private float fadeDegree;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private float behindScrollScale;
    private OnOpenListener openListener;
    private OnOpenListener secondaryOpenListener;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view under the menus (the activity's layout). */
    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        detach(view);
        addView(view, 0);
    }

    public View getContent() {
        return content;
    }

    /** Left menu. */
    public void setMenu(int layoutRes) {
        setMenu(inflate(layoutRes));
    }

    public void setMenu(View view) {
        menu = place(menu, view, Gravity.LEFT);
        applyOffset();
    }

    public View getMenu() {
        return menu;
    }

    /** Right menu. */
    public void setSecondaryMenu(int layoutRes) {
        setSecondaryMenu(inflate(layoutRes));
    }

    public void setSecondaryMenu(View view) {
        secondaryMenu = place(secondaryMenu, view, Gravity.RIGHT);
        applyOffset();
    }

    public View getSecondaryMenu() {
        return secondaryMenu;
    }

    private View inflate(int layoutRes) {
        return LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
    }

    private void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private View place(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            detach(view);
            view.setVisibility(GONE);
            view.setClickable(true); // touches on an open menu never fall through to the content
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    gravity | Gravity.TOP));
        }
        return view;
    }

    private void applyOffset() {
        if (menu != null) {
            ((LayoutParams) menu.getLayoutParams()).rightMargin = behindOffset;
        }
        if (secondaryMenu != null) {
            ((LayoutParams) secondaryMenu.getLayoutParams()).leftMargin = behindOffset;
        }
        requestLayout();
    }

    /** Shows the left menu (hiding the right one); its OnOpenListener runs when it was closed. */
    public void showMenu() {
        if (mode != RIGHT) {
            open(menu, secondaryMenu, openListener);
        }
    }

    /** Shows the right menu (hiding the left one); its listener runs when it was closed. */
    public void showSecondaryMenu() {
        if (mode != LEFT) {
            open(secondaryMenu, menu, secondaryOpenListener);
        }
    }

    private void open(View which, View other, OnOpenListener listener) {
        if (which == null) {
            return;
        }
        if (other != null) {
            other.setVisibility(GONE);
        }
        if (which.getVisibility() != VISIBLE) {
            which.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onOpen();
            }
        }
    }

    /** Makes sure the content is showing (same as c()). */
    public void b() {
        c();
    }

    /** Closes any open menu: the content shows. */
    public void c() {
        if (menu != null) {
            menu.setVisibility(GONE);
        }
        if (secondaryMenu != null) {
            secondaryMenu.setVisibility(GONE);
        }
    }

    /** True while either menu is showing. */
    public boolean d() {
        return isShown(menu) || isShown(secondaryMenu);
    }

    private static boolean isShown(View v) {
        return v != null && v.getVisibility() == VISIBLE;
    }

    /** A touch on the strip of content left visible beside an open menu closes the menu. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && d()) {
            View open = isShown(menu) ? menu : secondaryMenu;
            float x = ev.getX();
            if (x < open.getLeft() || x >= open.getRight()) {
                c();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
            throw new IllegalArgumentException("mode must be LEFT, RIGHT or LEFT_RIGHT");
        }
        this.mode = mode;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setSecondaryOnOpenListner(OnOpenListener listener) {
        secondaryOpenListener = listener;
    }

    /** An open menu leaves this many pixels of the content visible. */
    public void setBehindOffset(int px) {
        behindOffset = px;
        applyOffset();
    }

    public void setBehindOffsetRes(int dimenRes) {
        setBehindOffset(getResources().getDimensionPixelSize(dimenRes));
    }

    // Stored only: the stand-in draws no shadow or fade, and menus open by call, not by dragging.
    public void setShadowWidthRes(int dimenRes) { shadowWidth = getResources().getDimensionPixelSize(dimenRes); }
    public void setShadowDrawable(Drawable drawable) { shadowDrawable = drawable; }
    @SuppressWarnings("deprecation")
    public void setShadowDrawable(int drawableRes) { setShadowDrawable(getResources().getDrawable(drawableRes)); }
    public void setFadeDegree(float degree) { fadeDegree = degree; }
    public void setTouchModeAbove(int touchMode) { touchModeAbove = touchMode; }
    public void setBehindScrollScale(float scale) { behindScrollScale = scale; }
}
