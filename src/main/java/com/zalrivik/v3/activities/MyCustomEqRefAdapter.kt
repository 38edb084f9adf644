/*
 * Shows EQ presets as RecyclerView rows, each with its version, description and a write button.
 * Tapping write starts an IO coroutine that sends the item's settings through the view model in a
 * fixed order and then calls fetchDeviceTest on the node. One isWriting flag, shared by every row,
 * stops a second write from starting while one is running. updateData replaces the whole list and
 * redraws it.
 */
package com.zalrivik.v3.activities

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.databinding.ItemTestBladesAncBinding
import com.zalrivik.v3.model.EqListItem
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.ToastHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyCustomEqRefAdapter(
    val activity: Activity,
    val node: LSSDPNode?,
    val viewModel: DeviceDebugCustomEqViewModel
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class ItemHolder(var mBinding: ItemTestBladesAncBinding) :
        RecyclerView.ViewHolder(mBinding.root)

    private val mList = ArrayList<EqListItem>()
    private var mDeviceKey = ""
    private var mType = ""
    /**
     * Set before the coroutine starts and cleared after its last call, and it is public so code
     * outside the adapter can read it.
     */
    var isWriting = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemHolder(
            ItemTestBladesAncBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mList[position]
        if (holder is ItemHolder) {
            holder.mBinding.title.text = "Version: ${item.version}"
            holder.mBinding.des.text = item.description
            holder.mBinding.write.text = "写入"
            holder.mBinding.write.setOnClickListener {
                // A tap during a running write only shows a toast asking the user to wait, and no
                // command is sent.
                if (isWriting) {
                    ToastHelper.showToast(activity, "正在写入，请等待写入完成，每次写入大概需要 3 秒")
                } else {
                    // Set on the main thread before the launch, so a second tap that comes before
                    // the coroutine runs is still turned away.
                    isWriting = true
                    // Writes the whole EQ set in sequence, then asks the device to report back
                    CoroutineScope(Dispatchers.IO).launch {
                        viewModel.sendCommandEqV2_Fix(item)
                        // Only the first middle entry with level 0 is sent, and the step is
                        // skipped if no entry has level 0.
                        item.middle.find { it.level == 0 }
                            ?.let {
                                viewModel.sendCommandEqV2_Middle(it, item.version.toInt(), 0)
                            }
                        viewModel.sendCommandEqV2_BassTreble(item.bass, 0x01, item.version.toInt())
                        viewModel.sendCommandEqV2_BassTreble(
                            item.treble,
                            0x03,
                            item.version.toInt()
                        )
                        // Sends the bass range (true) and then the treble range (false), each with
                        // 0.0 and that band's min and max gain as Double.
                        viewModel.sendCommandBassTrebelGain(
                            true,
                            0.0,
                            item.bass.min_gain.toDouble(),
                            item.bass.max_gain.toDouble()
                        )
                        viewModel.sendCommandBassTrebelGain(
                            false,
                            0.0,
                            item.treble.min_gain.toDouble(),
                            item.treble.max_gain.toDouble()
                        )
                        // Skipped when node is null, and isWriting is still cleared.
                        node?.fetchDeviceTest(0x13)
                        isWriting = false
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun updateData(
        list: List<EqListItem>,
        deviceKey: String,
    ) {
        // Copies the items rather than keeping the caller's list, so later changes to that list
        // don't reach the rows until the next updateData.
        mList.clear()
        mList.addAll(list)
        mDeviceKey = deviceKey
        notifyDataSetChanged()
    }
}
