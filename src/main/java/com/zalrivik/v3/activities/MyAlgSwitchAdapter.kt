/*
 * Lists named algorithm switches, each tied to a bit position, and turns a toggle into a bitmask
 * command sent to the device node. The mask is rebuilt on every toggle from the enable flags in
 * mList. It therefore reflects the state last loaded by updateData, not earlier toggles that have
 * not been reloaded since.
 */
package com.zalrivik.v3.activities

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.databinding.ItemSwitchBinding
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.AlgSwitchItem
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import java.nio.ByteBuffer

class MyAlgSwitchAdapter(val activity: Activity, val node: LSSDPNode?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mList = ArrayList<AlgSwitchItem>()
    private var mDeviceKey = ""

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemSwitchBinding.inflate(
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
            viewHolder.mBinding.title.text = item.name
            // The listener is removed before isChecked is set, so binding a recycled row does not
            // send a command.
            viewHolder.mBinding.switchButton.setOnCheckedChangeListener(null)
            viewHolder.mBinding.switchButton.isChecked = item.enable
            viewHolder.mBinding.switchButton.setOnCheckedChangeListener { _, isChecked ->
                GTLog.d(
                    "DeviceDebugAlgSwitchesActivity",
                    "isChecked:$isChecked item Checking:$item"
                )
                var previousOpenGroups = mList.filter { it.enable }
                // Ors 1 shl bit for every enabled item. For example, with bits 0 and 2 enabled the
                // mask is 5: checking bit 1 sends 7, and unchecking bit 2 sends 5 xor 4 = 1.
                var previousVal = previousOpenGroups.fold(0) { sum, elementItem -> sum or (1 shl elementItem.bit) }
                if (isChecked) {
                    sendCommand(previousVal or (1 shl item.bit))
                } else {
                    sendCommand(previousVal xor (1 shl item.bit))
                }
            }
        }
    }

    class ItemHolder(var mBinding: ItemSwitchBinding) :
        RecyclerView.ViewHolder(mBinding.root)

    override fun getItemCount(): Int {
        return mList.size
    }

    fun updateData(
        list: List<AlgSwitchItem>,
        deviceKey: String
    ) {
        mList.clear()
        mList.addAll(list)
        mDeviceKey = deviceKey
        notifyDataSetChanged()
    }

    /**
     * 发送测试命令
     */
    private fun sendCommand(cur: Int) {
        // Eight bytes: the 0x09 marker, then cur as a big-endian int (ByteBuffer's default order),
        // with the last three bytes left zero.
        val buf = ByteBuffer.allocate(8)
        buf.put(0x09)
        buf.putInt(cur)
        // Nothing is sent when node is null, but the bytes are still logged.
        node?.setDeviceTest(buf)
        GTLog.d("DeviceDebugAlgSwitchesActivity", Util.Convert.toHexString(buf.array()))
    }
}
