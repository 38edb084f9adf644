/*
 * Shows and edits a device's wear-compensation setting tied to its smart fit test. onCreate asks
 * the device for the current status, then initView observes the status LiveData. Each emission
 * rebuilds the switch and left/right result views. When either side has no test result (-1), the
 * switch is forced on and disabled. Otherwise its state follows wearState, and toggling it writes
 * the changed info back through the same LiveData to the device.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Pair
import android.view.View
import android.widget.CompoundButton
import com.zalrivik.R
import com.zalrivik.databinding.ActivitySmartCompensationWearBinding
import com.zalrivik.v3.enums.Voicing
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.SmartWearCompensationInfo
import com.zalrivik.v3.util.GTLog

class SmartCompensation4WearActivity : BaseDeviceActivity() {
    /**
     * This holds the current device cast to LSSDPNode. The cast throws if the device is of another
     * type.
     */
    private var mNode: LSSDPNode? = null

    private var mBinding: ActivitySmartCompensationWearBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySmartCompensationWearBinding.inflate(layoutInflater)
        virtualSetContentView(mBinding!!.getRoot())
        setTitle(getString(R.string.anc_smart_fit_test_settings))

        // Content and title are already set, but the device must exist before the cast and fetch
        // below.
        if (device == null) {
            finish()
            return
        }

        mNode = device as LSSDPNode
        // The fetch is issued before observing. LiveData still delivers the latest value once the
        // observer is registered and the activity is active.
        mNode!!.mSmartCompensation4wearStatusLiveData.fetchFromDevice()
        initView()
    }

    private fun initView() {
        // Grey description text is followed by the blue tip title and ellipsis. The whole line is
        // clickable and opens the tips screen.
        val textDes =
            "<font color='#" + "4A4A4A" + "'>" + getString(R.string.anc_smart_fit_test_settings_des03) + "</font>" +
                    "<font color='#" + "226dfb" + "'>" + getString(R.string.more_tips_title) + "</font>" +
                    "<font color='#" + "226dfb" + "''>...</font>"
        val star = Html.fromHtml(textDes, Html.FROM_HTML_MODE_LEGACY)
        mBinding!!.topTitle.text = star

        mBinding!!.topTitle.setOnClickListener(View.OnClickListener { v: View? ->
            startActivity(
                Intent(
                    this@SmartCompensation4WearActivity,
                    SmartCompensationWearTipsActivity::class.java
                )
            )
        })

        val mSmartCompensation4wearStatusLiveData = mNode!!.mSmartCompensation4wearStatusLiveData

        // The observer is bound to this activity's lifecycle, so updates stop after it is
        // destroyed.
        mSmartCompensation4wearStatusLiveData.observe(this, { smartCompensation4wearStatusInFo: SmartWearCompensationInfo? ->
            if (smartCompensation4wearStatusInFo != null) {
                GTLog.d(
                    TAG,
                    "ZALRIVIK_GAIA_COMMAND_GET_WEAR_COMPENSATION_STATUS $smartCompensation4wearStatusInFo"
                )
                // The old listener is cleared first so the setChecked calls below do not fire a
                // write back to the device.
                mBinding!!.sbSwitchButtonCompensation4Wearing.setOnCheckedChangeListener(null)
                // -1 on either side: no fit test result, so the switch is disabled
                if (smartCompensation4wearStatusInFo.leftEqRes == -1 || smartCompensation4wearStatusInFo.rightEqRes == -1) {
                    mBinding!!.testResLayout.setVisibility(View.GONE)
                    mBinding!!.tip.setVisibility(View.VISIBLE)

                    mBinding!!.bottomLayout.setAlpha(0.5f)
                    mBinding!!.sbSwitchButtonCompensation4Wearing.setChecked(true)
                    mBinding!!.sbSwitchButtonCompensation4Wearing.setAlpha(0.5f)
                    mBinding!!.sbSwitchButtonCompensation4Wearing.setEnabled(false)
                } else {
                    mBinding!!.testResLayout.setVisibility(View.VISIBLE)
                    mBinding!!.tip.setVisibility(View.GONE)

                    mBinding!!.bottomLayout.setAlpha(1.0f)
                    mBinding!!.sbSwitchButtonCompensation4Wearing.setAlpha(1.0f)
                    mBinding!!.sbSwitchButtonCompensation4Wearing.setEnabled(true)
                    // Only wearState 1 shows as checked; any other value shows unchecked.
                    mBinding!!.sbSwitchButtonCompensation4Wearing.setChecked(smartCompensation4wearStatusInFo.wearState == 1)

                    // Raw EQ indexes are converted to dB before being mapped to labels and images.
                    setEqRes(
                        Voicing.lbtSeqIdxTodB(smartCompensation4wearStatusInFo.leftEqRes),
                        Voicing.lbtSeqIdxTodB(smartCompensation4wearStatusInFo.rightEqRes)
                    )

                    // The listener is attached anew on each emission and mutates that emission's
                    // info object. A toggle therefore sends the latest status with only wearState
                    // changed, for example 1 to 0 when unchecked.
                    mBinding!!.sbSwitchButtonCompensation4Wearing.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                        if (isChecked) {
                            smartCompensation4wearStatusInFo.wearState = 1
                        } else {
                            smartCompensation4wearStatusInFo.wearState = 0
                        }
                        mNode!!.mSmartCompensation4wearStatusLiveData
                            .setToDevice(smartCompensation4wearStatusInFo)
                    })
                }
            }
        })
    }

    /**
     * A null dB value becomes 0xFF before lookup. Each Pair's first element is used as a string
     * resource and its second as an image resource.
     */
    private fun setEqRes(left: Int?, right: Int?) {
        GTLog.d(TAG, "use left: $left")
        GTLog.d(TAG, "use right: $right")
        val leftRes: Pair<Int, Int> = Voicing.getSmartEqResAndDes(left ?: 0xFF, false)
        val rightRes: Pair<Int, Int> = Voicing.getSmartEqResAndDes(right ?: 0xFF, false)

        mBinding!!.tvLeftCompensationStatus.text = getString(leftRes.first)
        mBinding!!.leftEq.setImageResource(leftRes.second)
        mBinding!!.tvRightCompensationStatus.text = getString(rightRes.first)
        mBinding!!.rightEq.setImageResource(rightRes.second)
    }

    companion object {
        const val TAG: String = "SmartCompensation4WearActivity"

        /**
         * The key travels as the "SOUNDSPACE_ITEM" string extra on the launching intent.
         */
        fun start(context: Context, key: String) {
            val intent = Intent(context, SmartCompensation4WearActivity::class.java)
            intent.putExtra("SOUNDSPACE_ITEM", key)
            context.startActivity(intent)
        }
    }
}
