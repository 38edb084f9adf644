/*
 * Shows a four-step guide for pairing left and right speakers, closed by the OK button. Without a
 * device the screen finishes at once; otherwise the device is cast to LSSDPNode. For Air nodes,
 * the images for steps 1, 3 and 4 come from the CN or EU variants of the resource model, chosen by
 * the default locale's country. Step 2 is a GifView animation. The step 1 and step 3 texts follow
 * the speaker model.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.widget.GifView
import java.util.Locale

/**
 * Desc   : 配对TRACK Air Left和Right时候的提示Acitvity
 */
class PairGuideActivity : BaseDeviceActivity() {

    /**
     * Set only after the device check, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var node: LSSDPNode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pair_guide)
        title = getString(R.string.title_guide)
        val tvOk = findViewById<TextView>(R.id.tvOk)
        val tvGuide1 = findViewById<TextView>(R.id.tvGuide1)
        val tvGuide2 = findViewById<TextView>(R.id.tvGuide2)
        val tvGuide3 = findViewById<TextView>(R.id.tvGuide3)
        val tvGuide4 = findViewById<TextView>(R.id.tvGuide4)
        val ivGuide1 = findViewById<ImageView>(R.id.ivGuide1)
        val ivGuide2 = findViewById<GifView>(R.id.ivGuide2)
        val ivGuide3 = findViewById<ImageView>(R.id.ivGuide3)
        val ivGuide4 = findViewById<ImageView>(R.id.ivGuide4)


        tvOk.setOnClickListener { v: View? -> finish() }
        // finish() does not end onCreate, so the return is needed to skip the cast below.
        if (device == null) {
            finish()
            return
        }
        // The hard cast expects an LSSDPNode; any other device type throws ClassCastException
        // here.
        node = device as LSSDPNode
        val countryLowercase = Locale.getDefault().country
        val isCN = if (TextUtils.isEmpty(countryLowercase))
            false
        else
            countryLowercase.equals("cn", ignoreCase = true)
        // Nodes that are not Air keep the images defined in the layout, since no image is set for
        // them.
        if (node.isAir) {
            if (isCN) {
                node.mDeviceAirResModel?.let { ivGuide1.setImageResource(it.ivGuide1CN_PairGuide) }
                node.mDeviceAirResModel?.let { ivGuide3.setImageResource(it.ivGuide3CN_PairGuide) }
                node.mDeviceAirResModel?.let { ivGuide4.setImageResource(it.ivGuide4CN_PairGuide) }
            } else {
                node.mDeviceAirResModel?.let { ivGuide1.setImageResource(it.ivGuide1EU_PairGuide) }
                node.mDeviceAirResModel?.let { ivGuide3.setImageResource(it.ivGuide3EU_PairGuide) }
                node.mDeviceAirResModel?.let { ivGuide4.setImageResource(it.ivGuide4EU_PairGuide) }
            }
            node.mDeviceAirResModel?.let { ivGuide2.setImageResourceId(it.ivGuide2_PairGuide) }
        }

        when (node.model) {
            SpeakerModel.AIR -> {
                // The product name is inserted into the step 1 format string, using the default
                // locale.
                tvGuide1.text = String.format(getString(R.string.step1_des_android), "TRACK Air Left")
                tvGuide3.text = getString(R.string.add_device_guide_air_des02)
            }

            SpeakerModel.AIRPLUS -> {
                tvGuide1.text = String.format(getString(R.string.step1_des_android), "TRACK Air+ Left")
                tvGuide3.text = getString(R.string.add_device_guide_airplus_des_02)
            }

            else -> {
                tvGuide1.text = String.format(getString(R.string.step1_des_android), "TRACK Air+ SE Left")
                tvGuide3.text = getString(R.string.add_device_guide_airplus_se_des_03)
            }
        }
    }

}
