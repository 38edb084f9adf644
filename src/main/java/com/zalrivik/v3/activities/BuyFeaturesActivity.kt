/*
 * Shows the trial or upgrade text for the current device's feature, using the serial string passed
 * in the launching intent's extras and the cloud feature data cached on the device node. onCreate
 * first checks that the device is an LSSDPNode with a feature state. It then picks the text from
 * whether both the left and right feature lists are non-empty and from the value of
 * mall_features_air. Any failed check goes to somethinsWrong, which logs and calls gotoSoundspace
 * instead of staying on this screen. In onResume, the button opens a mini-program page with the
 * serial appended, then clears the node's cached mall data.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.view.View
import com.zalrivik.R
import com.zalrivik.databinding.ActivityBuyFeaturesBinding
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

class BuyFeaturesActivity : BaseDeviceActivity() {
    val TAG = "BuyFeaturesActivity"
    private lateinit var binding: ActivityBuyFeaturesBinding
    private lateinit var sns: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBuyFeaturesBinding.inflate(layoutInflater)

        virtualSetContentView(binding.root)
        setTitle(getString(R.string.aircolor_update_to_anc))
        // The !! throws if the activity was started without extras, so callers must always pass a
        // Bundle.
        val bundle = intent.extras!!
        // If KEY_SNS is missing, getString gives null and toString turns it into the text "null",
        // so sns is never null.
        sns = bundle.getString(KEY_SNS).toString()
        // getInt returns 0 when the key is absent; the value is only logged.
        val featuresState = bundle.getInt(KEY_FEATURE_STATE)
        val featureTimeLeftString = bundle.getString(KEY_FEATURE_TIME)
        GTLog.d(TAG, "sns: $sns  feature_state: $featuresState")
        if (device == null || device !is LSSDPNode) {
            somethinsWrong("device is null")
            return
        }
        val lssdpNode = device as LSSDPNode
        val featuresStateFromDevice = lssdpNode.featuresState
        if (featuresStateFromDevice == null ) {
            somethinsWrong("device is null")
            return
        }

        val mallFeaturesData = lssdpNode.mall_features_data
        val part_left = mallFeaturesData.part_left
        val features_left = part_left?.features
        val part_right = mallFeaturesData.part_right
        val features_right = part_right?.features


        val mall_features_air = lssdpNode.mall_features_air
        GTLog.d(TAG, "feature from cloud left status: $features_left")

        // If either side is null or empty, or mall_features_air is 1, the free-trial description
        // is shown. For example, left with items, right empty and air 2 still lands here.
        if (features_left == null || features_left.isEmpty() ||
            features_right == null || features_right.isEmpty()
        || mall_features_air == 1) {
            binding.tvFreeTrial.text = getString(R.string.update_to_anc_free_des01)
            binding.tvFreeTrialDesc.visibility = View.VISIBLE

        } else if (features_left != null && features_left.isNotEmpty() && features_right != null && features_right.isNotEmpty()) {
            // Reached only when both lists have items and mall_features_air is not 1.
            when (mall_features_air) {
                2 -> {
                    // A left firmware type of 1 shows a fixed "1h"; any other type formats the
                    // node's remaining experience string.
                    when (featuresStateFromDevice.firmwareType_Left) {
                        1 -> {
                            binding.tvFreeTrial.text = getString(
                                R.string.update_to_anc_free_timeleft,
                                "1h"
                            )
                        }

                        else -> {
                            binding.tvFreeTrial.text = getString(
                                R.string.update_to_anc_free_timeleft,
                                lssdpNode.featureExperienceLeftString
                            )
                        }
                    }
                    // INVISIBLE hides the description but keeps its space in the layout.
                    binding.tvFreeTrialDesc.visibility = View.INVISIBLE
                    return

                }

                3 -> {
                    binding.tvFreeTrial.text = getString(R.string.update_to_anc_free_over)
                    binding.tvFreeTrialDesc.visibility = View.INVISIBLE
                    return
                }

                else -> {
                    // Any other air value, such as 0 or 4, leaves the screen.
                    somethinsWrong("cant't display 2")
                    return
                }
            }
        }else{
            somethinsWrong("cant display 1 ")
        }
    }

    /**
     * Logs the reason, then hands control to gotoSoundspace; callers return right after it.
     */
    fun somethinsWrong(log: String) {
        GTLog.d(TAG, log)
        gotoSoundspace()
    }

    override fun onResume() {
        super.onResume()
        // The listener is set again on every resume and replaces the previous one.
        binding.btnGotominiprogram.setOnClickListener {
            PreMiniProgramActivity.gotoMiniProgram(
                this@BuyFeaturesActivity,
                "/pages/anc_update_fromapp?serial_set_number=" + sns
            )
            // Clears the node's cached mall data after the mini-program is opened, so it is not
            // reused.
            if (device != null && device is LSSDPNode) {
                (device as LSSDPNode).mall_features_data = null
            }
        }
    }
}
