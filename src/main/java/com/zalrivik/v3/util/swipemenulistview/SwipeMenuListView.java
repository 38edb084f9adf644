/*
 * ListView that wraps the app's adapter in MenuAdapter so each row is a SwipeMenuLayout with its
 * buttons, and turns sideways drags into swipes of that row. A down event picks the row under the
 * finger and closes any other open row; once a move passes the touch slop and is more horizontal
 * than vertical, the list intercepts, moves the row with the finger, and on release opens or
 * closes it by whether it passed half the menu width. mOpenView remembers the open row so a later
 * tap or touch elsewhere closes it.
 */
package com.zalrivik.v3.util.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows can be swiped to the left to show the buttons that the SwipeMenuCreator
 * puts in each row's menu. A row without buttons does not swipe.
 */
public class SwipeMenuListView extends ListView {

	/**
	 * Pixels a finger must move sideways before a drag counts as a swipe.
	 */
	private final int mTouchSlop;
	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private OnSwipeListener mOnSwipeListener;
	private boolean mNoSwipe = false;

	private float mDownX;
	private float mDownY;
	private boolean mSwiping = false;
	/**
	 * The row's offset at the down event, so dragging an open row continues from its open
	 * position.
	 */
	private float mStartOffset;
	private SwipeMenuLayout mTouchView;
	/**
	 * The row left open by the last swipe, or null; closeOpenMenu and a down on another row close
	 * it.
	 */
	private SwipeMenuLayout mOpenView;

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	public interface OnChildViewClickListener {
		boolean onChildViewClick(int position);
	}

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// A null adapter is passed through unwrapped.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		mOnSwipeListener = listener;
	}

	/**
	 * With enable, a tap on a row (not on its menu) is reported with the row's position; an open
	 * menu is closed instead.
	 */
	public void setOnChildViewClickListener(final boolean enable, final OnChildViewClickListener listener) {
		setOnItemClickListener((parent, view, position, id) -> {
			// A tap while a menu is open only closes it and is not reported.
			if (closeOpenMenu()) {
				return;
			}
			if (enable && listener != null) {
				listener.onChildViewClick(position);
			}
		});
	}

	/**
	 * While true, rows do not swipe and an open menu closes.
	 */
	public void setNoSwipe(boolean noSwipe) {
		mNoSwipe = noSwipe;
		if (noSwipe) {
			closeOpenMenu();
		}
	}

	private boolean closeOpenMenu() {
		if (mOpenView != null && mOpenView.isOpen()) {
			mOpenView.smoothCloseMenu();
			mOpenView = null;
			return true;
		}
		return false;
	}

	private SwipeMenuLayout rowAt(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		if (position == INVALID_POSITION) {
			return null;
		}
		// Children index from the first visible row, so position 12 with 10 first visible is child
		// 2; rows that are not SwipeMenuLayout, such as headers, give null.
		View row = getChildAt(position - getFirstVisiblePosition());
		return row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
			// With mNoSwipe set no row is tracked, so startSwipeIfNeeded never starts a swipe.
			mTouchView = mNoSwipe ? null : rowAt(ev.getX(), ev.getY());
			if (mOpenView != null && mOpenView != mTouchView) {
				closeOpenMenu();
			}
			mStartOffset = mTouchView != null ? mTouchView.getOffset() : 0;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipeIfNeeded(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean startSwipeIfNeeded(MotionEvent ev) {
		// Once started a swipe stays on until up or cancel; a row without buttons never starts
		// one.
		if (mSwiping || mTouchView == null || mTouchView.getMenuWidth() == 0) {
			return mSwiping;
		}
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		// Needs more sideways than vertical movement past the slop, otherwise the list scrolls as
		// usual.
		if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
			mSwiping = true;
			// Keeps parents such as a pager from taking the drag away.
			getParent().requestDisallowInterceptTouchEvent(true);
			if (mOnSwipeListener != null) {
				mOnSwipeListener.onSwipeStart(mTouchView.getPosition());
			}
		}
		return mSwiping;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (startSwipeIfNeeded(ev)) {
					// A finger moving left grows the offset: with menu width 200, start 0, down at
					// x 500 and now at 380 gives 120, which swipeTo clamps to 0..200.
					mTouchView.swipeTo(mStartOffset + mDownX - ev.getX());
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mSwiping) {
					mSwiping = false;
					// Past half the menu it snaps open: 120 of 200 is over 100 and opens, 80
					// closes.
					if (mTouchView.getOffset() > mTouchView.getMenuWidth() / 2f) {
						mTouchView.smoothOpenMenu();
						mOpenView = mTouchView;
					} else {
						mTouchView.smoothCloseMenu();
						mOpenView = null;
					}
					if (mOnSwipeListener != null) {
						mOnSwipeListener.onSwipeEnd(mTouchView.getPosition());
					}
					// A cancel sent to ListView clears its pressed state, so the release is not
					// taken as a row click.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Wraps each row of the app's adapter in a SwipeMenuLayout with that row's menu.
	 */
	private class MenuAdapter extends BaseAdapter implements WrapperListAdapter {
		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers go to the wrapped adapter so the list hears its data changes.
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeMenuLayout layout;
			if (convertView instanceof SwipeMenuLayout) {
				layout = (SwipeMenuLayout) convertView;
				// A recycled row may still be open from another position, so it is closed before
				// reuse.
				layout.closeMenu();
				layout.setContentView(mAdapter.getView(position, layout.getContentView(), parent));
			} else {
				// The creator runs only when a new layout is built; a recycled layout keeps its
				// menu.
				SwipeMenu menu = new SwipeMenu(getContext());
				if (mMenuCreator != null) {
					mMenuCreator.create(menu);
				}
				// The click listener needs the layout it is passed into, so the layout is stored
				// here right after construction.
				final SwipeMenuLayout[] holder = new SwipeMenuLayout[1];
				layout = new SwipeMenuLayout(getContext(), mAdapter.getView(position, null, parent), menu, v -> {
					SwipeMenuLayout row = holder[0];
					// The button id is its index in the menu, set by SwipeMenuLayout; a listener
					// returning true keeps the menu open, otherwise it closes.
					boolean keepOpen = mOnMenuItemClickListener != null
							&& mOnMenuItemClickListener.onMenuItemClick(row.getPosition(), row.getMenu(), v.getId());
					if (!keepOpen) {
						row.closeMenu();
						mOpenView = null;
					}
				});
				holder[0] = layout;
			}
			// Set on every call, so a recycled row reports its current position to clicks and
			// swipe listeners.
			layout.setPosition(position);
			return layout;
		}
	}
}
