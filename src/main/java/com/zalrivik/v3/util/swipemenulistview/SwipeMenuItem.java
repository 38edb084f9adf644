/*
 * Holds one swipe-menu button's background, icon and width, which SwipeMenuLayout reads when it
 * builds a row.
 */
package com.zalrivik.v3.util.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * One button of a SwipeMenu: its background, icon and width in pixels.
 */
public class SwipeMenuItem {

	private final Context mContext;
	private Drawable background;
	private Drawable icon;
	private int width;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public Drawable getIcon() {
		return icon;
	}

	/**
	 * Resolves the drawable at call time through the constructor's context.
	 */
	public void setIcon(int resId) {
		this.icon = ContextCompat.getDrawable(mContext, resId);
	}

	public int getWidth() {
		return width;
	}

	/**
	 * In pixels; the button's layout width, summed into the row's menu width.
	 */
	public void setWidth(int width) {
		this.width = width;
	}
}
