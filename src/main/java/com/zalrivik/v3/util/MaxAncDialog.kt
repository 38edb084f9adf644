/*
 * Bottom sheet for picking the node's maximum ANC level from three steps. onCreate maps the node's
 * stored mAncV3_MaxLevel to a seek bar position and label, the seek bar listener keeps the label
 * in step, and Save parses the label back, converts it through getLevelByMax and writes it to the
 * node before dismissing.
 */
package com.zalrivik.v3.util

import android.content.Context
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import com.zalrivik.R
import com.zalrivik.databinding.MaxAncDialogBinding
import com.zalrivik.v3.model.LSSDPNode
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils

class MaxAncDialog(context: Context, val node: LSSDPNode) : BottomPopupView(context) {
  lateinit var binding: MaxAncDialogBinding
  private val TAG = "MaxAncDialog"

  /**
   * Caps the sheet at 85% of the app width, e.g. 1080 px wide gives 918 px.
   */
  override fun getMaxHeight(): Int {
    return (XPopupUtils.getAppWidth(context) * 0.85f).toInt()
  }

  override fun getImplLayoutId(): Int {
    return R.layout.max_anc_dialog
  }

  override fun onCreate() {
    super.onCreate()
    binding = DataBindingUtil.bind(popupImplView)!!
    // Only exactly 49 and 74 have their own steps; any other stored value shows as the top step,
    // 40.
    when (node.mAncV3_MaxLevel) {
      49 -> {
        binding.textViewMaxAncLevel.text = "20"
        binding.seekBar10.progress = 0
      }
      74 -> {
        binding.textViewMaxAncLevel.text = "30"
        binding.seekBar10.progress = 1
      }
      else -> {
        binding.textViewMaxAncLevel.text = "40"
        binding.seekBar10.progress = 2
      }
    }
    binding.seekBar10.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (progress) {
          0 -> binding.textViewMaxAncLevel.text = "20"
          1 -> binding.textViewMaxAncLevel.text = "30"
          2 -> binding.textViewMaxAncLevel.text = "40"
        }
      }
      override fun onStartTrackingTouch(seekBar: SeekBar?) {}
      override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    })
    binding.btnSave.setOnClickListener {
      // The saved value comes from the label text, not the seek bar, so the labels must stay
      // integers that getLevelByMax recognises, or anything else is saved as 100.
      val maxLevel = binding.textViewMaxAncLevel.text.toString().toInt()
      node.setAncV3_MaxLevel(getLevelByMax(maxLevel))
      dismiss()
    }
    binding.imageClose.setOnClickListener{
      dismiss()
    }
  }

  private fun getLevelByMax(maxAncLevel: Int): Int {
    return when(maxAncLevel){
      20 ->  49
      30 -> 74
      else -> 100
    }
  }
}
