package com.zalrivik.v3.activities

import android.os.Bundle
import com.zalrivik.databinding.ActivityTestApBinding

/**
 * Test switch for hotspot mode: while it is on, discovery and the speaker heartbeat also accept
 * speakers on the phone's own hotspot.
 */
class TestApActivity : ToolBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTestApBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = "Hotspot"
        binding.switch1.isChecked = hotspotMode
        binding.switch1.setOnCheckedChangeListener { _, isChecked -> hotspotMode = isChecked }
    }

    companion object {
        private var hotspotMode = false

        fun isHotspotMode(): Boolean {
            return hotspotMode
        }
    }
}
