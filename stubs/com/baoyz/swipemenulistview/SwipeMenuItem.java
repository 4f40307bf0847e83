/* Stand-in for the SwipeMenuListView library's SwipeMenuItem: a small working replacement written from this app's calls. */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/** One menu button: background, icon, title and width. */
public class SwipeMenuItem {
	private final Context context;
	Drawable background, icon;
	String title;
	int titleSize = 14, titleColor = Color.WHITE, width;

	public SwipeMenuItem(Context context) { this.context = context; }
	/** Background. */
	public void setBackground(Drawable background) { this.background = background; }
	/** Title size in sp. */
	public void setTitleSize(int sp) { titleSize = sp; }
	/** Title colour. */
	public void setTitleColor(int color) { titleColor = color; }
	/** Title from a string resource. */
	public void setTitle(int stringRes) { title = context.getString(stringRes); }
	/** Icon from a drawable resource. */
	@SuppressWarnings("deprecation")
	public void setIcon(int drawableRes) { icon = context.getResources().getDrawable(drawableRes); }
	/** Width in pixels. */
	public void setWidth(int px) { width = px; }
}
