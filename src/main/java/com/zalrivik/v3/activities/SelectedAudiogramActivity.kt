/*
 * Lets the user pick one of three hearing-level options for the current device and pushes the
 * choice to it. onCreate inflates the layout, closes the screen when no device is set, and then
 * wires the listeners, which immediately apply option 1 as the default. Each apply logs an
 * alg_select event with the device's serial, volume, mode and both ears' dB results, then writes
 * the level to the device in a lifecycle coroutine. A shared SCManager flag records whether the
 * no-effect option was chosen.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.zalrivik.R
import com.zalrivik.databinding.ActivitySelectedAudiogramBinding
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.ActionLogManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.objects_item
import kotlinx.coroutines.launch

class SelectedAudiogramActivity : BaseDeviceActivity() {
    private lateinit var mBinding: ActivitySelectedAudiogramBinding
    private var selectedIndex = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySelectedAudiogramBinding.inflate(
            layoutInflater
        )
        setContentView(mBinding!!.root)
        // This check must run before setListener, because setCurrentLevelIndex casts device with
        // as, which throws on null.
        if (device == null) {
            finish()
            return
        }
        title = resources.getString(R.string.air_h_hearing_test)
        setListener()
    }

    private fun setListener() {
        // Sends level 1 at startup without touching isSelectedNoEffect, so that flag keeps
        // whatever value SCManager already holds.
        setCurrentLevelIndex(1) //default value
        mBinding!!.radioGroup.setOnCheckedChangeListener { _, checkedId: Int ->
            when (checkedId) {
                R.id.radioButton1 -> {
                    selectedIndex = 1
                    SCManager.getInstance().isSelectedNoEffect = false
                }

                R.id.radioButton2 -> {
                    selectedIndex = 2
                    SCManager.getInstance().isSelectedNoEffect = false
                }

                // The third option reuses level 1 and differs from the first only by setting
                // isSelectedNoEffect to true.
                R.id.radioButton3 -> {
                    selectedIndex = 1
                    SCManager.getInstance().isSelectedNoEffect = true
                }
            }
            GTLog.d("SelectedAudiogramActivity", "selectedIndex = $selectedIndex")
            setCurrentLevelIndex(selectedIndex)
        }
        mBinding!!.btnSave.setOnClickListener { v: View? ->
            Toast.makeText(
                this,
                resources.getString(R.string.btn_save_formula),
                Toast.LENGTH_SHORT
            ).show()
            gotoSoundspace()
        }
    }

    private fun setCurrentLevelIndex(index: Int) {
        val node = device as LSSDPNode
        val value: Int
        value = if (index == 1) SCManager.getInstance().hlcVersion.version
        else SCManager.getInstance().hlcVersion.version

        val eventContentItem = objects_item(
            "psap_event",
            "",
            System.currentTimeMillis(),
            "alg_select",
            node.serialNum ?: "",
            node.psapVolumeIndex.value?.first ?: 0,
            node.psapModeIndex.value ?: 0,
            value.toString(),
            TextUtils.join("_", SCManager.getInstance().leftDbResultMMkv),
            TextUtils.join("_", SCManager.getInstance().rightDbResultMMkv)
        )
        GTLog.d("HADMainDetailFragment", "postEventContent: $eventContentItem")
        ActionLogManager.get()?.addEventObjectItem_ClickButton4BladesA(eventContentItem)

        // The same index fills both halves of the pair, so choosing the second button sends (2,
        // 2); the coroutine is cancelled if the activity's lifecycle is destroyed before it runs.
        lifecycleScope.launch {
            node.psapLevelIndex?.setToDevice(
                Pair(
                    index, index
                )
            )
        }
    }

    companion object {
        /**
         * Passes key under the SOUNDSPACE_ITEM extra, the same name SetLanguageActivity's launcher
         * uses for a device id.
         */
        fun start(context: Context, key: String) {
            val intent = Intent(context, SelectedAudiogramActivity::class.java)
            intent.putExtra("SOUNDSPACE_ITEM", key)
            context.startActivity(intent)
        }
    }
}
