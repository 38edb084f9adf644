/*
 * Single-method callback that is handed a SwipeMenu to act on.
 */
package com.zalrivik.v3.util.swipemenulistview;

public interface SwipeMenuCreator {

	public void create(SwipeMenu menu);

}
