/* Stand-in for the SwipeMenuListView library's SwipeMenuItem: a small working replacement written from this app's calls. */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a row menu: background, icon, title and width. */
public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    private Drawable icon;
    private String title;
    private int titleSize = 14;
    private int titleColor = 0xffffffff;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** Background. */
    public void a(Drawable background) {
        this.background = background;
    }

    /** Title size in sp. */
    public void a(int titleSize) {
        this.titleSize = titleSize;
    }

    /** Title colour. */
    public void b(int color) {
        titleColor = color;
    }

    /** Title from a string resource. */
    public void c(int stringRes) {
        title = context.getString(stringRes);
    }

    /** Icon from a drawable resource. */
    @SuppressWarnings("deprecation")
    public void d(int drawableRes) {
        icon = context.getResources().getDrawable(drawableRes);
    }

    /** Width in pixels. */
    public void e(int px) {
        width = px;
    }

    public Drawable getBackground() { return background; }
    public Drawable getIcon() { return icon; }
    public String getTitle() { return title; }
    public int getTitleSize() { return titleSize; }
    public int getTitleColor() { return titleColor; }
    public int getWidth() { return width; }
}
