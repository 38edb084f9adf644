/*
 * Shows how-to text and an animated image for switching a tap gesture between devices. The image
 * and text are chosen by the current device model, and the animation is started once it is set.
 * Branches are tested in order: boat, Track Plus 2, Track Lite, then everything else. The default
 * branch also covers a null device.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.view.View
import com.zalrivik.R
import com.zalrivik.databinding.ActivityGestureSwitchDeviceGuideBinding
import com.zalrivik.v3.model.LSSDPNode

class GestureSwitchDeviceGuideActivity : BaseDeviceActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityGestureSwitchDeviceGuideBinding =
            ActivityGestureSwitchDeviceGuideBinding.inflate(
                layoutInflater
            )
        val view: View = binding.getRoot()
        setContentView(view)
        setTitle(getString(R.string.title_instruction))

        // Boat and Track Plus 2 use the same animation and keep the layout's own text.
        if (device != null && device!!.isBoat) {
            binding.gifview.setImageResourceId(R.drawable.gif_switch_device_trackplus)
            binding.gifview.start()
        } else if (device != null && device!!.isTrackPlus2) {
            binding.gifview.setImageResourceId(R.drawable.gif_switch_device_trackplus)
            binding.gifview.start()
        } else if (device != null && device!!.isTrackLite) {
            binding.textDes1.text = String.format(
                "%s\n%s",
                getString(R.string.tap_control_switch_device_des),
                getString(R.string.tap_control_switch_device_des02)
            )
            binding.gifview.setImageResourceId(R.drawable.gif_switch_device_track2)
            binding.gifview.start()
        } else {
            // The default branch starts from the single-line text, which is what a null device
            // ends up showing together with the generic animation.
            var des: String = getString(R.string.tap_control_switch_device_des)
            val node: LSSDPNode? = device as LSSDPNode?
            if (node != null) {
                // Devices that support the connected-device list get the same two-line text as
                // Track Lite.
                if (node.isSupportConnectedDeviceList) {
                    des = String.format(
                        "%s\n%s",
                        getString(R.string.tap_control_switch_device_des),
                        getString(R.string.tap_control_switch_device_des02)
                    )
                } else {
                    des = getString(R.string.tap_control_switch_device_des)
                }
                // This check runs last, so the AirPlus3 text replaces either text chosen above.
                if (node.isAirPlus3Series()) {
                    des = getString(R.string.tap_control_switch_device_des_airplus3)
                }
            }
            binding.textDes1.text = des
            binding.gifview.setImageResourceId(R.drawable.gif_switch_device)
            binding.gifview.start()
        }
    }
}
