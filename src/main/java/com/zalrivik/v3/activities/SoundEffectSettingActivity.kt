/*
 * Shows the device's voicing modes on a switch seek bar and, for the custom voicing V113, lets the
 * user drag two selectors on a line view to set a low and a high value. onCreate resolves the
 * device as an LSSDPNode, then posts to the line view so initVoicingAndSeekBar runs before
 * initViewFirst. Both seek bar picks and the startup selection go through selectWhichView, which
 * updates the text, selector visibility and coordinates and sends the voicing to the node.
 * Selector drags update selectedValue1 and selectedValue2 and send V113 with them.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zalrivik.R
import com.zalrivik.databinding.ActivitySoundEffectSettingBinding
import com.zalrivik.v3.enums.Voicing
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G
import com.zalrivik.v3.widget.ThirdSwitchSeekBarModel
import java.util.ArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SoundEffectSettingActivity : BaseDeviceActivity() {
    lateinit var mBinding: ActivitySoundEffectSettingBinding
    var mNode: LSSDPNode? = null
    /**
     * Coordinates shown on the line view and in the top text for the selected voicing.
     */
    private var firstY = 0
    private var secondY = 0
    private val mAdapter by lazy {
        MyPageAdapter()
    }
    /**
     * Values sent to the node as the custom pair; they change on selector drags and when V113
     * loads the node's stored pair.
     */
    var selectedValue1 = 0
    var selectedValue2 = 0
    private val views: MutableList<View> = ArrayList()

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        mBinding = ActivitySoundEffectSettingBinding.inflate(layoutInflater).apply {
            virtualSetContentView(root)
        }
        if (null == device) {
            finish()
        }
        mNode = device as? LSSDPNode
        if (null == mNode) {
            finish()
        }
        mBinding.drawLineView1.apply {
            // Posting runs both steps after the current work on the view's message queue; the seek
            // bar is wired first because initViewFirst calls switchTo on it.
            post {
                initVoicingAndSeekBar()
                initViewFirst()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (null == device) {
            finish()
        }
        device?.let {
            setTitle(getString(R.string.speaker_settings_voicing))
        }
    }

    private var voicingArray: List<Voicing>? = null

    private fun initVoicingAndSeekBar() {
        mNode?.let {
            // Cached here because initViewFirst and selectWhichView read it; until this runs they
            // do nothing.
            voicingArray = it.allVoicings
            mBinding.thirdSwitchSeekBar.apply {
                init(it.deviceColor, mBinding.ivThirdSwitchBg)
                setSwitchMode(ThirdSwitchSeekBarModel.Voicing4Air3)
                setSeekTouchListener(object : ThirdSwitchSeekBar2G.SeekTouchListener {
                    override fun onSelected(seekBar: ThirdSwitchSeekBar2G, where: Int) {
                        GTLog.d(TAG, " position: $where")
                        // The two offsets match: selectWhichView calls switchTo(index + 14), so
                        // where 2 gives switchTo(15) here and index 1 there, which is also 15.
                        seekBar.switchTo(where + 13)
                        selectWhichView(where - 1)
                    }
                })
            }

        }
    }

    private fun initViewFirst() {
        lifecycleScope.launch {
            mBinding.drawLineView1.invalidate()
            delay(80)
            mBinding.drawLineView1.initView()
            mBinding.drawLineView1.setCoordinates(0,0)
            voicingArray?.let {
                // indexOfFirst gives -1 when the node's voicing is absent or null, so switchTo(13)
                // runs and selectWhichView(-1) changes nothing.
                val currentPosition = it.indexOfFirst { voicing ->
                    voicing.voicingId == mNode?.voicing?.voicingId
                }
                GTLog.d(TAG, " currentPosition: $currentPosition")
                mBinding.thirdSwitchSeekBar.switchTo(currentPosition + 14)
                selectWhichView(currentPosition)
                mBinding.drawLineView1.setOnLeftSelectorPositionChangedListener { left, selectedIndex ->
                    // The right-hand selector stores the negated selector value.
                    if (left && slecltorValues[selectedIndex] == selectedValue1) {
                        return@setOnLeftSelectorPositionChangedListener
                    }else if (!left && (-slecltorValues[selectedIndex] == selectedValue2)) {
                        return@setOnLeftSelectorPositionChangedListener
                    }
                    if (left) {
                        selectedValue1 = slecltorValues[selectedIndex]
                    } else {
                        selectedValue2 = -slecltorValues[selectedIndex]
                    }
                    GTLog.d(TAG, "left: $left, index: " + selectedIndex + ", selectedValue1: " + selectedValue1 + ", selectedValue2: " + selectedValue2)
                    updateTopTextView(selectedValue1, selectedValue2)
                    // Drags always send V113, the only voicing for which selectWhichView shows the
                    // selectors.
                    mNode?.setVoicing4Custom(Voicing.V113(), selectedValue1, selectedValue2)
                    mBinding.drawLineView1.setCoordinates(selectedValue1, selectedValue2)
                }

            }

        }
    }

    private fun selectWhichView(currentPosition: Int) {
        // Nothing is shown when there are fewer than two voicings, the position is negative, or the
        // position equals the list size, one past the last entry.
        voicingArray?.takeIf { it.size >= 2 && currentPosition >= 0 && it.size != currentPosition }?.let {
            GTLog.d(TAG, "voicingArray: $it")
            mBinding.modeName.text = it[currentPosition].nameStr?.uppercase()
            mBinding.modeMessage.text = it[currentPosition].descriptionStr
            mBinding.thirdSwitchSeekBar.switchTo(currentPosition + 14)
            if (it[currentPosition].voicingId == "V113") {
                mBinding.drawLineView1.showSelector(true)
            } else {
                mBinding.drawLineView1.showSelector(false)
            }
            // V100, V110 and V109 use fixed pairs; any other id keeps firstY and secondY from the
            // previous selection.
            when (it[currentPosition].voicingId) {
                "V100" -> {
                    firstY = 0
                    secondY = 0
                }

                "V110" -> {
                    firstY = -1
                    secondY = 2
                }

                "V113" -> {
                    // If the node has no stored pair, the previous coordinates and selected values
                    // stay as they were.
                    mNode?.mCustomFrequency?.let { pair ->
                        GTLog.d(TAG, "pair: $pair")
                        firstY = pair.first
                        secondY = pair.second
                        selectedValue1 = pair.first
                        selectedValue2 = pair.second
                    }
                }

                "V109" -> {
                    firstY = 2
                    secondY = -1
                }

            }
            updateTopTextView(firstY, secondY)
            // Preset voicings are also sent with selectedValue1 and selectedValue2, which hold the
            // last custom pair or drag.
            this.mNode?.setVoicing4Custom(it[currentPosition], selectedValue1, selectedValue2)
            mBinding.drawLineView1.setCoordinates(firstY, secondY)

        }

    }

    /**
     * The line view's selector index 0 to 6 maps to -3 to +3 here.
     */
    val slecltorValues = arrayOf(-3, -2, -1, 0, 1, 2, 3)

    internal fun updateTopTextView(low: Int, hight: Int) {
        // Only positive values get a plus sign: 2 gives "+2", 0 gives "0", -1 gives "-1".
        mBinding.lowText.text = (if (low > 0) "+$low" else low.toString())
        mBinding.hightText.text = (if (hight > 0) "+$hight" else hight.toString())
    }

    override fun onDestroy() {
        super.onDestroy()
        views.clear()
    }

    companion object {
        const val TAG = "SoundEffectSettingActivity"
        /**
         * The key travels as the SOUNDSPACE_ITEM extra.
         */
        fun start(context: Context, key: String) {
            Intent(context, SoundEffectSettingActivity::class.java).apply {
                putExtra("SOUNDSPACE_ITEM", key)
                context.startActivity(this)
            }
        }
    }
}
