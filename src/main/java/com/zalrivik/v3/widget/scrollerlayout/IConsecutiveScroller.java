package com.zalrivik.v3.widget.scrollerlayout;

import android.view.View;

import java.util.List;

/**
 * 可融合滚动布局滚动子view抽象接口
 * Abstract interface for scrolling children views in fused scrolling layouts
 */
public interface IConsecutiveScroller {

	/**
	 * 可融合滚动布局滚动子view集合
	 * Scrolled views collection in fused scrolling layout
	 * @return scrolled views collection
	 */
	List<View> getScrolledViews();

	/**
	 * 获取当前可滚动子view
	 * Get current scrolling child view
	 * @return scrolling child views
	 */
	View getCurrentScrollerView();

}
