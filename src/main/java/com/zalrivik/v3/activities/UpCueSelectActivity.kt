/*
 * Lists the audio cue packs for the current device and opens one for audition when tapped.
 * onCreate casts the device to an LSSDPNode, asks AudioCueViewModel to load data for its serial
 * number and firmware, shows a loading card through the callback, and observes
 * dataDeviceCustomization. Each emitted list is cached in mTempList and drawn by updateIncludeUi,
 * which onResume also calls so the default and current markers are re-read from the node's latest
 * result. mNode must be set in onCreate before any render runs.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.zalrivik.R
import com.zalrivik.databinding.ActivityUpCueSelectBinding
import com.zalrivik.databinding.ItemAudioCueTopicBinding
import com.zalrivik.v3.model.AudioCueItem
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.vmodel.AudioCueViewModel
import kotlinx.coroutines.launch

class UpCueSelectActivity : BaseDeviceActivity() {
    lateinit var mBinding: ActivityUpCueSelectBinding
    private lateinit var mNode: LSSDPNode
    private val mViewMode: AudioCueViewModel by viewModels()
    /**
     * Last list from the view model; it starts empty, so a resume before data arrives draws no
     * rows.
     */
    private var mTempList: List<AudioCueItem> = emptyList()

    override fun onResume() {
        super.onResume()
        device?.let {
            title = getString(R.string.settings_up_cue_customize)
        }
        updateIncludeUi(mTempList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityUpCueSelectBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        device?.let {
            mNode = it as LSSDPNode
            mViewMode.getAudioCueData(
                mNode.serialNum,
                mNode.firmware.toInt()
            ) { isLoading ->
                lifecycleScope.launch {
                    if (isLoading) {
                        mBinding.loadCardView.visibility = View.VISIBLE
                    } else {
                        mBinding.loadCardView.visibility = View.GONE
                    }
                }
            }
            mViewMode.dataDeviceCustomization.observe(this) {
                GTLog.d(TAG, "dataDeviceCustomization:$it")
                mTempList = it
                updateIncludeUi(it)
            }
        } ?: finish()
    }

    /**
     * 更新Ui
     */
    private fun updateIncludeUi(itemList: List<AudioCueItem> = emptyList()) {
        val defaultId = mNode.mCueToDeviceResult?.value?.defaultPackId
        for (item in itemList) {
            // The flag is written into the list's own items, so the cached entries keep it.
            item.isDefaultCue = item.id == defaultId
        }
        // The default cue pack is listed first
        itemList.sortedByDescending {
            it.id == defaultId
        }.apply {
            // Clearing first stops repeated renders from stacking duplicate rows.
            mBinding.layoutAudioCueTopic.removeAllViews()
            for (item in this) {
                ItemAudioCueTopicBinding.inflate(layoutInflater, mBinding.layoutAudioCueTopic, false)
                    .apply {
                        this.item = item
                        if (item.id == mNode.mCueToDeviceResult?.value?.currentPackId) {
                            currentTxt.visibility = View.VISIBLE
                        } else {
                            currentTxt.visibility = View.GONE
                        }
                        this.root.setOnClickListener {
                            val json = Gson().toJson(item)
                            AudioCueAuditionActivity.start(this@UpCueSelectActivity, mNode.key, json)
                        }
                        mBinding.layoutAudioCueTopic.addView(root)
                    }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val TAG = "UpCueSelectActivity"

        /**
         * Start.
         *
         * @param context the context
         * @param key the device key
         */
        fun start(context: Context, key: String) {
            val intent = Intent(context, UpCueSelectActivity::class.java)
            // The device key travels under this extra name.
            intent.putExtra("SOUNDSPACE_ITEM", key)
            context.startActivity(intent)
        }
    }
}
