/*
 * Hosts ChannelFragment in the black toolbar layout and closes at once when no device is set.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import com.zalrivik.R
import com.zalrivik.v3.fragments.ChannelFragment

class ChannelActivity : BaseDeviceActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_base_toolbar_black_with_back_bird)

        if (device == null) {
            finish()
            return
        }
        title = resources.getString(R.string.favourites_speakerdetail_foot)

        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                ?.add(R.id.activity_base_content, ChannelFragment())
                ?.commit()
        }
    }

}
