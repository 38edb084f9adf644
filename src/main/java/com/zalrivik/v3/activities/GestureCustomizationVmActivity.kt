/*
 * Shows the gesture customization screen for the current device. If there is no device it calls
 * gotoSoundspace. Otherwise it keeps the device as an LSSDPNode, sets the title by model, and
 * builds a GestureCustomViewModel from the application and that node. It then registers the
 * activity with the view model through setObserve. On a first start only, it puts the fragment for
 * that model into the container.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.zalrivik.R
import com.zalrivik.v3.fragments.GestureBladesAMainFragment
import com.zalrivik.v3.fragments.GestureVmLikeAir3P2Fragment
import com.zalrivik.v3.fragments.GestureVmLikeAirP2Fragment
import com.zalrivik.v3.fragments.GestureVmLikeTrackP2Fragment
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.vmodel.GestureCustomViewModel

class GestureCustomizationVmActivity : BaseDeviceActivity() {
    lateinit var node: LSSDPNode
    val TAG = "GestureCustomizationVmActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gesture_customization_vm)
        if (device == null) {
            gotoSoundspace()
        } else {
            node = device as LSSDPNode
            if (node.isTrackPlus2()) {
                title = getString(R.string.trackplus2_settings_customize)
            } else {
                title = getString(R.string.speaker_settings_double_tap)
            }
            // The viewModels delegate is lazy, so the factory runs on the first read at
            // setObserve. By then node is already assigned, which the factory needs.
            val viewModel by viewModels<GestureCustomViewModel>(factoryProducer = {
                GestureCustomViewModel.GestureCustomViewModelFactory(
                    application, node
                )
            })
            viewModel.setObserve(this)
            GTLog.d(TAG, "viewModel $viewModel")
            var readFragment = true
            // After recreation the fragment manager restores the fragment that was already shown,
            // so a second replace is skipped.
            if (savedInstanceState != null) {
                readFragment = false
            }
            if (readFragment) {
                var fragment: Fragment
                fragment =
                if (node.isTrackPlus2() || node.isTrackLite() || node.isBoat()) {
                    GestureVmLikeTrackP2Fragment.newInstance(1)
                } else {
                    if (node.isAirPlus3Series()) {
                        GestureVmLikeAir3P2Fragment.newInstance(1)
                    } else if (node.isBladesA()) {
                        //bladesA的手势
                        GestureBladesAMainFragment.newInstance(1)
                    } else {
                        GestureVmLikeAirP2Fragment.newInstance(1)
                    }
                }
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, fragment).commitAllowingStateLoss()
            }
        }
    }

    /**
     * node is lateinit and is only set when device was non-null in onCreate. Calling this in any
     * other case throws UninitializedPropertyAccessException.
     */
    fun getDeviceNode(): LSSDPNode {
        return node
    }
}
