/*
 * Shows one SeekBar row per ItemUserEq, titled by side and frequency, and writes the bands to the
 * device. Dragging a bar changes only the row's label and that item's value in the stored list,
 * which is found through the position saved in the bar's tag. Releasing the bar packs every item
 * in the list into a 102-byte payload and sends it with node.psapUserEqGain.setToDevice, so each
 * release resends the whole table. The adapter shows no rows until updateData supplies items.
 */
package com.zalrivik.v3.activities.ui.main

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.databinding.ItemTestDeviceDebugUsereqSeekbarBinding
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

class UserEqAdapter(val activity: Activity,
                    val node: LSSDPNode,
                    val viewModel: PsapDebugViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = "UserEqAdapter"
    private var mList: List<ItemUserEq> = ArrayList<ItemUserEq>()
    private var mType: String = ""
    private var isWriting: Boolean = false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val mBinding: ItemTestDeviceDebugUsereqSeekbarBinding =
            ItemTestDeviceDebugUsereqSeekbarBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        return ItemHolder(mBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mList[position]
        GTLog.d(TAG, "onBindViewHolder position: $position data:$data")
        // For example, a left item with freq 500 gives "L 500Hz", and a right item with freq -1
        // gives "R overall".
        var titleText =
            (if (data.isLeft) "L " else "R ") + (if (data.freq == -1) "overall"
            else data.freq.toString() + "Hz")
        if (holder is ItemHolder) {
            holder.mBinding.title.text = titleText
            holder.mBinding.mid.text = data.value.toString()
            // 位置保存在tag中，滑动时从tag取下标
            holder.mBinding.progressBar.tag = position
            // Progress is set before the new listener is attached. Any callback from this line
            // therefore goes to the previous listener with fromUser false and changes nothing.
            holder.mBinding.progressBar.progress = data.value
            holder.mBinding.progressBar.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Only touch changes are handled; programmatic progress updates pass through
                    // without effect.
                    if (fromUser) {
                        //修改item界面显示值 holder.mBinding.mid.text
                        (holder as ItemHolder).mBinding.mid.text = progress.toString()
                        //修改list中的Item的value
                        val pos = seekBar?.tag
                        if (pos != null) {
                            val index = pos as Int
                            // Mutates the item object itself, which is the same object the caller
                            // passed to updateData.
                            mList[index].value = progress
                            // 下面打印显示调节后的值
                            GTLog.d(
                                TAG,
                                "onProgressChanged pos:${index} freq:${mList[index]} progress:${progress}"
                            )
                        } else {
                            GTLog.e(TAG, "tag is null")
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // The payload is 102 bytes. Byte 0 is left overall and byte 51 is right
                    // overall. A left band goes at freq/250+1 and a right band at freq/250+52; for
                    // freq 500, that is 3 for left and 54 for right. A right freq of 12500 or more
                    // gives an index past 101 and throws. Slots with no item stay 0, and toByte
                    // keeps only the low 8 bits of each value.
                    val data = ByteArray(102)

                    mList.forEach {
                        if (it.isLeft) {
                            if (it.freq == -1) {
                                data[0] = it.value.toByte()
                            } else {
                                data[it.freq/250+1]= it.value.toByte()
                            }
                        } else {
                            if (it.freq == -1) {
                                data[51] = it.value.toByte()
                            } else {
                                data[it.freq/250+52]= it.value.toByte()
                            }
                        }
                    }
                    // Sent on every touch release, even when the progress value did not change.
                    node.psapUserEqGain.setToDevice(data)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }


    /**
     * Keeps the caller's list reference without copying it. notifyDataSetChanged then rebinds
     * every row, which resets each bar's tag, progress and listener.
     */
    fun updateData(list: List<ItemUserEq>){
        //更新数据
        mList = list
        notifyDataSetChanged()
    }

    class ItemHolder(var mBinding: ItemTestDeviceDebugUsereqSeekbarBinding) : RecyclerView.ViewHolder(mBinding.getRoot())
}
