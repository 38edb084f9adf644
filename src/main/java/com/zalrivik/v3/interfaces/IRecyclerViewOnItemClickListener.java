package com.zalrivik.v3.interfaces;

/**
 * Only the position is passed, so the listener looks up the item itself.
 */
public interface IRecyclerViewOnItemClickListener {
    /**
     * call this method when recyclerView item click.
     *
     * @param position the position of the recyclerView item.
     */
    void onItemClick(int position);
}
