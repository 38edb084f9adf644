/*
 * Gives any implementing class a default method that diffs two lists with DiffUtil and dispatches
 * the resulting insert, remove, move and change notifications to an adapter.
 */
package com.zalrivik.v3.util

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

interface RecyclerViewDiffer {
    fun <T> notifyDataDispatchUpdate(
        adapter: RecyclerView.Adapter<*>,
        old: List<T>,
        new: List<T>,
        compare: (oldItem: T, newItem: T) -> Boolean
    ) = with(
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // compare decides identity, and contents are then checked with equals, so a
                // matching item with changed data triggers a change notification.
                return compare(old[oldItemPosition], new[newItemPosition])
            }

            override fun areContentsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                return old[oldItemPosition] == new[newItemPosition]
            }

            override fun getOldListSize(): Int {
                return old.size
            }

            override fun getNewListSize(): Int {
                return new.size
            }

        })
    ) {
        this.dispatchUpdatesTo(adapter)
    }
}
