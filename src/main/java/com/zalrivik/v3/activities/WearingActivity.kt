/*
 * Shows a wearing-suggestion screen for the device named by the SOUNDSPACE_ITEM extra, swapping in
 * a not-fit title for AirPlus3S nodes. The close flag links creation and pausing: back navigation
 * clears it, so onPause finishes the screen but keeps HeadsetDetailActivity's wearing dialog open.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager
import com.zalrivik.v3.channel.mediaplayer.WearDetectMediaPlayer
import com.zalrivik.v3.fragments.AncV4DetailFragment
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager

class WearingActivity : ToolBarActivity() {
    /**
     * Stays true unless the screen is left through titlebarBack or onBackPressedOld; onPause
     * dismisses the shared wearing dialog only while it is true.
     */
    private var close = true
    private lateinit var img: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wearing_v2)

        title = getString(R.string.anc_test_suggestion_title)

        val soundSpaceItem = intent.getStringExtra("SOUNDSPACE_ITEM")
        val device: AbstractSpeakerDevice? = DeviceManager.getInstance().getDevice(soundSpaceItem)
        val node = device as? LSSDPNode
        val tvTitle1 = findViewById<TextView>(R.id.title)

        titlebarBack?.setOnClickListener {
            close = false
            finish()
        }

        // A null lookup or a device that is not an LSSDPNode keeps the default title and leaves
        // titlebarBird without a listener.
        if (node?.isAirPlus3S == true) {
            titlebarBird?.setOnClickListener {
                // The node key is passed as the MAC identifying which wear-detect playback to
                // stop.
                node.key.let { mac ->
                    WearDetectMediaPlayer.stop(mac)
                    MediaPlayerManager.getInstance().releaseSystemAudioSource()
                }
                onTitleBarHome()
            }
            tvTitle1.text = getString(R.string.anc_test_suggestion_not_fit)
        }

        img = findViewById(R.id.img)
    }

    override fun onPause() {
        super.onPause()
        AncV4DetailFragment.showWearingPage = false
        // Finishing on every pause means moving to the background also ends this screen.
        finish()
        if (close) {
            HeadsetDetailActivity.wearingDialog?.dismissNow()
            HeadsetDetailActivity.wearingDialog = null
        }
    }

    fun onBackPressedOld() {
        close = false
        super.onBackPressed()
    }
}
