/*
 * Connects an ItemTouchHelper to a list adapter for vertical drag reordering without swipe.
 * getMovementFlags allows up and down drags only while the adapter reports it is editing, for the
 * two adapter types it checks; every other ItemDragAdapterHelper can always be dragged. Each
 * onMove forwards the dragged and target positions to the adapter's onItemMove, which updates the
 * data and the list.
 */
package com.zalrivik.v3.adapters;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.v3.util.GTLog;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private static final String TAG = "ItemTouchHelperCallback";
    private final ItemDragAdapterHelper mItemDragAdapterHelper;

    public ItemTouchHelperCallback(ItemDragAdapterHelper itemDragAdapterHelper) {
        GTLog.d(TAG, "ItemTouchHelperCallback -> ItemTouchHelperCallback() called");
        this.mItemDragAdapterHelper = itemDragAdapterHelper;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        GTLog.d(TAG,"ItemTouchHelperCallback -> getMovementFlags() called");
        // Returning 0 turns dragging off, so reordering depends on the adapter's own edit flag.
        // The swipe flags are 0 in every branch.
        if (mItemDragAdapterHelper instanceof MyCollectionRecyclerAdapter) {
            if (((MyCollectionRecyclerAdapter) mItemDragAdapterHelper).isIsEditing()) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            } else {
                return 0;
            }
        } else if (mItemDragAdapterHelper instanceof ChannelListAdapter) {
            if (((ChannelListAdapter) mItemDragAdapterHelper).isShowEdit()) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            } else {
                return 0;
            }
        }else {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

    }

    //拖动会不断调用这个方法
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        GTLog.d(TAG,"ItemTouchHelperCallback -> onMove() called");
        // 拖动换位置
        mItemDragAdapterHelper.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    // 滑动
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Swipe directions are never enabled, so this only logs.
        GTLog.d(TAG,"ItemTouchHelperCallback -> onSwiped() called");

    }


    /**
     * Implemented by list adapters so this callback can hand drag moves to them.
     */
    public interface ItemDragAdapterHelper {
        // 移动滚动
        boolean onItemMove(int start, int end);
    }
}
