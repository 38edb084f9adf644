/*
 * Collects the user's gender and birth year before a hearing test, then hands off to
 * HAHearingAudiogramActivity. Both values live on the shared SCManager instance: onCreate clears
 * them, the gender list dialog and the year picker fill them, and the Next button reads them back.
 * Next proceeds only when both are non-blank; it then turns the device's PSAP switch off, starts
 * the test screen with the page type this screen was given, and finishes itself.
 */
package com.zalrivik.v3.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.NumberPicker
import com.zalrivik.R
import com.zalrivik.databinding.ActivityHearingInputBaseInfoBinding
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.ToastHelper
import java.util.Calendar

class HAHearingAudiogramBaseInfoActivity : BaseDeviceActivity() {
    lateinit var mBinding: ActivityHearingInputBaseInfoBinding
    val TAG = "HAHearingAudiogramBaseInfoActivity"
    /**
     * Fixed when the activity is created, and used as both the upper bound and the start value of
     * the year picker.
     */
    private var currentYear = Calendar.getInstance().get(Calendar.YEAR) // 获取当前年份

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityHearingInputBaseInfoBinding.inflate(layoutInflater)
        virtualSetContentView(mBinding.root)

        // Clearing both values on each create forces a fresh choice, so values left from an
        // earlier visit cannot pass the check in the Next handler.
        SCManager.getInstance().airHGender = null
        SCManager.getInstance().airHBirth = null

        mBinding.btnNext.setOnClickListener {
            val gender = SCManager.getInstance().airHGender
            val birth = SCManager.getInstance().airHBirth

            // isNullOrBlank covers both the cleared null state and an empty or whitespace string.
            if (gender.isNullOrBlank() || birth.isNullOrBlank()) {
                ToastHelper.showMsg(resources.getString(R.string.air_h_test_basic_info_des))
            } else {
                (device as? LSSDPNode)?.setPsapSwitch(false)
                // Only the page type is forwarded. The resultFrom and reTest given to this screen
                // are not passed on, so the test screen gets the defaults of start.
                val type = intent.getIntExtra(HAHearingAudiogramActivity.INTENT_SHOW_FRAGMENT, 0)

                // With no device, nothing happens after the check: the test screen does not start
                // and this screen stays open.
                device?.let {
                    HAHearingAudiogramActivity.start(this, it.getKey(), type)
                    finish()
                }
            }
        }
        mBinding.gender.setOnClickListener {
            showDialog { selectedOption ->
                GTLog.d(TAG, "gender: $selectedOption")
                // The label shows the localized option text, and that same text, not an index, is
                // what gets stored.
                mBinding.gender.text =
                    resources.getString(R.string.air_h_test_basic_info_gender) + " " + selectedOption
                SCManager.getInstance().airHGender = selectedOption
            }
        }

        mBinding.birth.setOnClickListener {
            showYearPickerDialog { selectedOption ->
                GTLog.d(TAG, "birth: $selectedOption")
                mBinding.birth.text =
                    resources.getString(R.string.air_h_test_basic_info_birth) + " " + selectedOption
                SCManager.getInstance().airHBirth = selectedOption
            }
        }
    }

    /**
     * which is the index of the tapped row into options, and tapping an item closes the list
     * dialog.
     */
    private fun showDialog(onOptionSelected: (String) -> Unit) {
        val options = arrayOf(resources.getString(R.string.gender_male), resources.getString(R.string.gender_female))
        val builder = AlertDialog.Builder(this)
        builder.setItems(options) { dialog, which ->
            val selectedOption = options[which]
            onOptionSelected(selectedOption)
        }
        builder.create().show()
    }

    private fun showYearPickerDialog(onOptionSelected: (String) -> Unit) {
        // The range runs from 1900 to currentYear and opens at currentYear. With wrapSelectorWheel
        // false, scrolling past either end does not wrap round to the other.
        val numberPicker = NumberPicker(this)
        numberPicker.minValue = 1900
        numberPicker.maxValue = currentYear
        numberPicker.value = currentYear
        numberPicker.wrapSelectorWheel = false
        // Blocking descendant focus stops the picker's text field from taking input, so the year
        // can be set only by scrolling.
        numberPicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.air_h_test_basic_info_birth))
        builder.setView(numberPicker)
        // Only the positive button reports a year; the negative button closes the dialog without
        // calling onOptionSelected.
        builder.setPositiveButton(resources.getString(R.string.alert_yes)) { dialog, which ->
            val selectedYear = numberPicker.value
            onOptionSelected(selectedYear.toString())
        }
        builder.setNegativeButton(resources.getString(R.string.alert_no)) { _, _ ->
        }
        builder.create().show()
    }

    override fun onResume() {
        super.onResume()
        device?.let {
            setTitle(resources.getString(R.string.air_h_hearing_test))
            // Set only when a device is present; the title and exit icon match the test screen
            // this one leads to.
            titlebarBird?.setImageResource(R.drawable.btn_exit)
        }
    }


    companion object {
        /**
         * Uses the same extra keys as HAHearingAudiogramActivity.start, but this screen itself
         * reads only the page type.
         */
        fun start(
            context: Context,
            key: String,
            showPage: Int,
            resultFrom: Int? = null,
            reTest: Boolean? = false
        ) {
            val starter = Intent(context, HAHearingAudiogramBaseInfoActivity::class.java)
            starter.putExtra(HAHearingAudiogramActivity.INTENT_SHOW_FRAGMENT, showPage)
            starter.putExtra("SOUNDSPACE_ITEM", key)
            starter.putExtra("ARG_FROM", resultFrom)
            starter.putExtra("reTest", reTest)
            context.startActivity(starter)
        }
    }
}
