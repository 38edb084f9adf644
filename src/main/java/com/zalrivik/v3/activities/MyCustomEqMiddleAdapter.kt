/*
 * Shows the middle-level entries of an EQ list and writes a chosen entry to the device on request.
 * updateData stores the EQ version and the middle entries. A row's write button hands the entry,
 * version and level to the view model on an IO coroutine, then asks the node to report back with
 * fetchDeviceTest. One isWriting flag shared by all rows refuses new writes until the current one
 * finishes.
 */
package com.zalrivik.v3.activities

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.databinding.ItemTestBladesAncBinding
import com.zalrivik.v3.model.EqListItem
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.ListItemV2
import com.zalrivik.v3.util.ToastHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MyCustomEqMiddleAdapter(val activity: Activity, val node: LSSDPNode?, val viewModel: DeviceDebugCustomEqViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mList = mutableListOf<ListItemV2>()
    private var mDeviceKey = ""
    private var mType = ""
    private var version = 0
    /**
     * Set on the main thread when a write starts and cleared on the IO thread once the read-back
     * request has been issued.
     */
    private var isWriting = false

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemTestBladesAncBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        return ItemHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = mList[position]
        if (viewHolder is ItemHolder) {
            viewHolder as ItemHolder
            viewHolder.mBinding.title.text = "level: ${item.level}"
            viewHolder.mBinding.des.text = item.desc
            viewHolder.mBinding.write.text = "写入"
            viewHolder.mBinding.write.setOnClickListener {
                if (isWriting) {
                    ToastHelper.showToast(activity, "正在写入，请等待写入完成，每次写入大概需要 3 秒")
                } else  {
                    isWriting = true
                    // The view model call runs off the main thread; the 100 ms delay separates the
                    // write from the 0x13 read-back request.
                    CoroutineScope(Dispatchers.IO).launch {
                        viewModel.sendCommandEqV2_Middle(item, version, item.level)
                        delay(100L)
                        node?.fetchDeviceTest(0x13.toByte())
                        isWriting = false
                    }
                }
            }
        }
    }

    class ItemHolder(var mBinding: ItemTestBladesAncBinding) :
        RecyclerView.ViewHolder(mBinding.root)

    override fun getItemCount(): Int {
        return mList.size
    }

    fun updateData(
        eqListItem: EqListItem,
        deviceKey: String
    ) {
        // This version applies to every row's write until the next updateData.
        version = eqListItem.version.toInt()
        mList.clear()
        mList.addAll(eqListItem.middle)
        mDeviceKey = deviceKey
        notifyDataSetChanged()
    }
}
