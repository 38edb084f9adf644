/*
 * Serves two fixed views as the pages of a ViewPager, the left one at position 0 and the right one
 * at every other position.
 */
package com.zalrivik.v3.activities

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class TwoPageAdapter(private var viewLeft: View, private var viewRight: View) : PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page's key object is its own view, so instantiateItem returns the view it adds.
        return view == `object`
    }

    override fun getCount(): Int {
        return 2
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return if (position == 0) {
            container.addView(viewLeft)
            viewLeft
        } else {
            container.addView(viewRight)
            viewRight
        }
    }
}
