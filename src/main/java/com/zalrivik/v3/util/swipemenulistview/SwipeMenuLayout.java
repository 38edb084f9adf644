package com.zalrivik.v3.util.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A list row: the adapter's row view (content) over its menu buttons. Swiping moves the content
 * to the left and uncovers the buttons at the right edge.
 */
public class SwipeMenuLayout extends FrameLayout {

	private View mContentView;
	private final LinearLayout mMenuView;
	private final SwipeMenu mMenu;
	private int mPosition;
	private int mMenuWidth;

	public SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, OnClickListener itemClickListener) {
		super(context);
		mMenu = menu;
		mMenuView = new LinearLayout(context);
		mMenuView.setOrientation(LinearLayout.HORIZONTAL);
		int index = 0;
		for (SwipeMenuItem item : menu.getMenuItems()) {
			ImageView button = new ImageView(context);
			button.setScaleType(ImageView.ScaleType.CENTER);
			button.setBackground(item.getBackground());
			button.setImageDrawable(item.getIcon());
			button.setId(index++);
			button.setOnClickListener(itemClickListener);
			mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
			mMenuWidth += item.getWidth();
		}
		addView(mMenuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
		setContentView(contentView);
	}

	public View getContentView() {
		return mContentView;
	}

	/**
	 * Puts a new row view in place of the old one (the adapter may return another view).
	 */
	void setContentView(View contentView) {
		if (contentView == mContentView) {
			return;
		}
		if (mContentView != null) {
			removeView(mContentView);
		}
		mContentView = contentView;
		ViewGroup.LayoutParams lp = contentView.getLayoutParams();
		int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
		addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
	}

	public SwipeMenu getMenu() {
		return mMenu;
	}

	public int getPosition() {
		return mPosition;
	}

	void setPosition(int position) {
		mPosition = position;
	}

	public int getMenuWidth() {
		return mMenuWidth;
	}

	public boolean isOpen() {
		return mContentView.getTranslationX() != 0;
	}

	/**
	 * Moves the content to an offset between 0 (closed) and the menu's width (open).
	 */
	void swipeTo(float offset) {
		mContentView.setTranslationX(-Math.max(0, Math.min(offset, mMenuWidth)));
	}

	float getOffset() {
		return -mContentView.getTranslationX();
	}

	public void smoothOpenMenu() {
		mContentView.animate().translationX(-mMenuWidth).setDuration(200).start();
	}

	public void smoothCloseMenu() {
		mContentView.animate().translationX(0).setDuration(200).start();
	}

	public void closeMenu() {
		mContentView.animate().cancel();
		mContentView.setTranslationX(0);
	}
}
