/*
 * Shows the tips screen for the current device: it sets the title and a guide animation, and links
 * to the not-connected tips. It quits at once if there is no device. It also watches the node's
 * protocol-change value and moves to gotoSoundspace when that value becomes true.
 */
package com.zalrivik.v3.activities

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.zalrivik.R
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.widget.GifView

class ZalrivikDeviceTipsActivity: BaseDeviceActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is a static flag on ToolBarActivity, and it is changed before setContentView builds
        // the layout.
        ToolBarActivity.showHome = false
        setContentView(R.layout.activity_device_tips)
        initView()
    }

    private fun initView(){
        // Calling finish alone would let the rest of initView run, so the return stops the view
        // setup when there is no device.
        device ?: run { finish(); return }
        setTitle(resources.getString(R.string.bird_light_mainpage_tabbar_tips))
        val unConnected = findViewById<TextView>(R.id.unConnected)
        val gif = findViewById<GifView>(R.id.img)

        gif.setImageResourceId(R.drawable.quick_guide_bird_nl_3)
        unConnected.setOnClickListener {
            Intent(this, DeviceNotConnectedTipsActivity::class.java).also { intent ->
                intent.putExtra("SOUNDSPACE_ITEM", device?.key)
                // The device key goes under the same SOUNDSPACE_ITEM extra name that
                // HearingLossGradingActivity.start uses.
                startActivity(intent)
            }
        }
        (device as LSSDPNode).mCurrentProtocolChanged?.observe(this, { isV2 ->
            if (isV2){
                // Only a true value leads on; false leaves this tips screen as it is.
                gotoSoundspace()
            }
        })


    }

}
