/*
 * Supplies a ViewPager2 with a fixed list of fragment instances that addFragments replaces as a
 * whole before redrawing every page; each page's id comes from its fragment's hashCode, so
 * containsItem recognises only fragments still in the current list.
 */
package com.zalrivik.v3.fragments

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class GestureVmLikeAirP2PageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private val fragmentListStore = mutableListOf<Fragment>()
    fun getFragmentList(): List<Fragment> {
        return fragmentListStore
    }

    fun addFragments(fragments: List<Fragment>){
        fragmentListStore.clear()
        fragmentListStore.addAll(fragments)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return fragmentListStore.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentListStore[position]
    }

    /**
     * The same fragment instance keeps the same id across addFragments calls, so
     * FragmentStateAdapter can match it to its saved page.
     */
    override fun getItemId(position: Int): Long {
        return fragmentListStore[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return fragmentListStore.any { it.hashCode().toLong() == itemId }
    }
}
