/*
 * Gives every RecyclerView item the same padding on all four sides. The dp values are converted to
 * pixels once, in the constructor, through UI.dp2px.
 */
package com.zalrivik.v3.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.v3.util.UI;

import java.util.HashMap;

public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

	public static final String TOP_DECORATION = "top_decoration";
	public static final String BOTTOM_DECORATION = "bottom_decoration";
	public static final String LEFT_DECORATION = "left_decoration";
	public static final String RIGHT_DECORATION = "right_decoration";

	/**
	 * Holds pixel values keyed by the side constants above.
	 */
	private HashMap<String, Integer> mSpaceValueMap = new HashMap<>();

	/**
	 * RecyclerView的分隔线
	 *
	 * @param top    上间距
	 * @param bottom 下间距
	 * @param left   左间距
	 * @param right  右间距
	 */
	public RecyclerViewSpacesItemDecoration(int top, int bottom, int left, int right) {
		mSpaceValueMap.put(TOP_DECORATION, UI.dp2px(top));
		mSpaceValueMap.put(BOTTOM_DECORATION, UI.dp2px(bottom));
		mSpaceValueMap.put(LEFT_DECORATION, UI.dp2px(left));
		mSpaceValueMap.put(RIGHT_DECORATION, UI.dp2px(right));

	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Each side is written the same for every item, so the first and last items get the outer
		// spacing too.
		if (mSpaceValueMap.get(TOP_DECORATION) != null) {
			outRect.top = mSpaceValueMap.get(TOP_DECORATION);
		}
		if (mSpaceValueMap.get(LEFT_DECORATION) != null) {
			outRect.left = mSpaceValueMap.get(LEFT_DECORATION);
		}
		if (mSpaceValueMap.get(RIGHT_DECORATION) != null) {
			outRect.right = mSpaceValueMap.get(RIGHT_DECORATION);
		}
		if (mSpaceValueMap.get(BOTTOM_DECORATION) != null) {
			outRect.bottom = mSpaceValueMap.get(BOTTOM_DECORATION);
		}
	}
}
