/*
 * Shows a pairing hint for the current device, with a "got it" button that closes the screen. The
 * picture and detail text are set in onResume, so they are applied again each time the screen
 * returns to the front.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.text.TextUtils
import com.zalrivik.R
import com.zalrivik.databinding.ActivityPairAnotherBinding
import com.zalrivik.v3.model.LSSDPNode
import java.util.Locale
import kotlin.text.equals

class PairAnotherActivity : BaseDeviceActivity() {

    private lateinit var binding: ActivityPairAnotherBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPairAnotherBinding.inflate(layoutInflater)
        setTitle(R.string.speaker_settings_pair_another)
        setContentView(binding.root)
        binding.includeOkGotIt.pairNewProduct.setOnClickListener {
            finish()
        }
    }


    override fun onResume() {
        super.onResume()
        setBackgroundColor(device?.deviceColor)
        val lssdpNode = device as? LSSDPNode
        val countryLowercase = Locale.getDefault().country
        // Only a default locale whose country is "CN" in any case picks the CN animation; an empty
        // country counts as non-CN.
        val isCN = if (TextUtils.isEmpty(countryLowercase)) false else countryLowercase.equals("cn", ignoreCase = true)
        var ivCase = 0
        if (lssdpNode != null) {
            ivCase = if (isCN) {
                // A missing resource model gives 0, which is passed to setImageResourceId as is;
                // when the device is not an LSSDPNode, nothing is set.
                lssdpNode.mDeviceAirResModel?.gifResIdCN_PairAnother ?: 0
            } else {
                lssdpNode.mDeviceAirResModel?.gifResIdEU_PairAnother ?: 0
            }
            binding.ivCase.setImageResourceId(ivCase)
            lssdpNode.mDeviceAirResModel?.let { binding.tvDetail.text = resources.getString(it.tvDetail) }
        }
    }
}
