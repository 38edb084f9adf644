/*
 * Shows connection-failure help for the current device: joined tip texts, a guide image and a hint
 * label. The screen stays open until the device reports that its protocol changed, then moves on
 * through gotoSoundspace; with no device it closes at once.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalrivik.R
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.widget.GifView

class DeviceNotConnectedTipsActivity : BaseDeviceActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_tips)
        initView()
    }

    private fun initView() {
        // Returns from initView after finishing, so nothing below runs without a device.
        device ?: return finish()
        setTitle(resources.getString(R.string.bird_light_tips_connect_fail))
        val tips1: TextView = findViewById(R.id.tips1)
        val tips2: TextView = findViewById(R.id.tips2)
        val imgView: GifView = findViewById(R.id.img)
        val tvAddNew: TextView = findViewById(R.id.unConnected)
        // Joins three description strings with blank lines into one text block.
        tips1.text = resources.getString(R.string.bird_light_tips_connect_fail_des01) +
                "\n\n" + resources.getString(R.string.bird_light_tips_connect_fail_des02) +
                "\n\n" + resources.getString(R.string.bird_light_tips_connect_fail_des03)
        imgView.setImageResourceId(R.drawable.add_new_bird_nl_2)
        tips2.text = resources.getString(R.string.bird_light_tips_connect_fail_des04)
        tvAddNew.setTextColor(ContextCompat.getColor(this@DeviceNotConnectedTipsActivity, R.color.text_des))
        tvAddNew.text = resources.getString(R.string.add_device_guide_bird_des04)

        (device as LSSDPNode).mCurrentProtocolChanged?.observe(this@DeviceNotConnectedTipsActivity){
            if (it){
                gotoSoundspace()
            }
        }
    }

}
