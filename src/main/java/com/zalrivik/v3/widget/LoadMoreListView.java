/*
 * A ListView that asks for more data when a scroll or fling comes to rest at the bottom. A footer
 * inflated in init is collapsed by a negative top padding equal to its measured height. onScroll
 * records whether the last adapter position, which includes the footer, is visible.
 * onScrollStateChanged then expands the footer and calls onLoadMore, but only once until the
 * caller calls hideFooterView.
 */
package com.zalrivik.v3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalrivik.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    // 标记是否滑到底部
    private boolean mIsScrollEnd;
    // 底部视图
    private View mFooterView;
    // 底部View的高度
    private int mFooterViewHight;
    // 标记是否已经增加了底部视图
    private boolean mIsAddMore = false;
    // 显示加载动画
    private boolean mShowLoadAnim = true;
	private OnLoadMoreListener mListener;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     * @param context
     */
    private void init(Context context) {
        // 获得底部视图
        mFooterView = LayoutInflater.from(context).inflate(
                R.layout.pageshow, null);
        // 获得高度
        mFooterView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // 获得view的高度
        mFooterViewHight = mFooterView.getMeasuredHeight();
        // 设置间隔
        mFooterView.setPadding(0, -mFooterViewHight, 0, 0);
        this.setFooterDividersEnabled(true);
        // 添加底部view
        addFooterView(mFooterView);
        // 绑定监听器
        setOnScrollListener(this);
    }

    /**
     * 添加底部加载提示
     */
    public void showFooterView() {
        // 设置已经加载更多
        mIsAddMore = true;
        // 显示底视图
        mFooterView.setPadding(0, 0, 0, 0);
    }

    /**
     * 移除底部加载提示
     */
    public void hideFooterView(){
        // 设置没有加载更多
        mIsAddMore = false;
        // 隐藏底视图
        mFooterView.setPadding(0, -mFooterViewHight, 0, 0);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 判断滚动状态
    	switch (scrollState) {
            // Both a fling and coming to rest can trigger a load; the mIsAddMore check keeps it to
            // one request per load.
            case SCROLL_STATE_FLING:
            case SCROLL_STATE_IDLE:
                // 如果滑到了底部
                if (mShowLoadAnim && mIsScrollEnd) {
                    // 没有正在加载更多
                    if (!mIsAddMore) {
                        // 显示底部View
                        showFooterView();
                        // 设置显示当前底部View所在的位置
                        setSelection(getCount());
                        if (null != mListener) {
                            mListener.onLoadMore();
                        }
                    }
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (null != mListener) {
                    // Called when the user starts dragging, whether or not the list is at the end.
                    mListener.onTouchScroll();
                }
                break;
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // 判断视图到底部
        if (getLastVisiblePosition() == (totalItemCount - 1)) {
            mIsScrollEnd = true;
        } else {
            mIsScrollEnd = false;
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    /**
     * 设置显示加载动画
     * @param showLoadAnim
     */
    public void setShowLoadAnim(boolean showLoadAnim) {
        mShowLoadAnim = showLoadAnim;
    }

    /******************************************************************************
     * 说明: 监听事件
     ******************************************************************************/
    public interface OnLoadMoreListener {
        public void onLoadMore();
        public void onTouchScroll();
    }
}
