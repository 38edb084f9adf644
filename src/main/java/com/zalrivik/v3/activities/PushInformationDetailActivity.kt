/*
 * Shows the details of one pushed mall item. It reads the item and its title from the launching
 * intent's extras and sets the toolbar title. It then adds a `PushInformationDetailFragment` built
 * from the item and the current display size.
 */
package com.zalrivik.v3.activities

import android.graphics.Point
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zalrivik.R
import com.zalrivik.v3.model.Mall_data_items_a_detail

class PushInformationDetailActivity : ToolBarActivity() {
    private val TAG = "PushInformationDetailActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_information_detail)
        val extras = intent.extras
        val pushInfo: Any?
        pushInfo = if (extras != null) {
            extras["mall_push_info"]
        } else {
            null
        }
        // A missing `extras` or `mall_push_info` makes this cast throw. The `!!` on the next line
        // likewise requires `extras` and `mall_title` to be present.
        val mallDetail = pushInfo as Mall_data_items_a_detail
        val title = extras!!["mall_title"]
        setTitle(title as String)
        val fragment: Fragment = PushInformationDetailFragment(
            mallDetail,
            windowSize
        )
        supportFragmentManager.beginTransaction().add(R.id.fragment, fragment).commit()
    }

    private val windowSize: Point
        /**
         * The size is recomputed from the default display on each access.
         */
        private get() {
            val size = Point()
            val wm = windowManager
            wm.defaultDisplay.getSize(size)
            return size
        }
}
