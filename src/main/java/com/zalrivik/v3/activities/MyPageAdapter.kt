/*
 * Serves a ViewPager from a list of views that callers fill. Instantiating a page adds its view to
 * the container and returns that view as the page key. isViewFromObject matches the key by
 * identity, and destroyItem removes it.
 */
package com.zalrivik.v3.activities

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages of a ViewPager, one view each.
 */
class MyPageAdapter : PagerAdapter() {
    val views: MutableList<View> = ArrayList()

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
