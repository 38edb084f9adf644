/*
 * Inflates activity_test_bird_protocol_change through data binding as the content view and titles
 * the page "UI"; all content comes from that layout.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zalrivik.R

/**
 * The "UI" page of the test menu (layout activity_test_bird_protocol_change).
 */
class TestBirdConnectProtocolActivity : ToolBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_test_bird_protocol_change)
        title = "UI"
    }
}
