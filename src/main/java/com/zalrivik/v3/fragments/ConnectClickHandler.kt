/*
 * Click callback for a device row: it swaps the row's confirm button for a connecting spinner,
 * then marks the device as the adapter's current one and has the dialog send a command with its
 * MAC address.
 */
package com.zalrivik.v3.fragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.v3.model.DeviceSwitchInfo

internal class ConnectClickHandler(
    val holder: RecyclerView.ViewHolder,
    val info: DeviceSwitchInfo,
    private val adapter: DeviceManagementWithMasterFragmentDialog.MyAdapter,
    val that: DeviceManagementWithMasterFragmentDialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        // 立即更新UI，隐藏确认按钮（如果有）并显示转圈圈
        (holder as DeviceManagementWithMasterFragmentDialog.MyAdapter.ItemViewHolder).binding.confirmChange.visibility = View.GONE
        (holder).binding.connecting.visibility = View.VISIBLE

        // 立即发送命令
        info.macAddress?.let {
            adapter.mCurrentDevice = info
            that.sendCommand(it)
        }
    }
}
