/*
 * Shows a list of switchable devices, each row with a name, a colour marker, a selection icon and
 * a switch button, and sends switch requests to the device node looked up when data is loaded.
 * updateData replaces the rows and resolves mNode from the device id. A row tap marks only that
 * row as clicked and rebinds everything, which reveals that row's switch button. Pressing the
 * button records the row as mCurrentDevice, shows a progress indicator and sends the row's MAC
 * address through mNode.
 */
package com.zalrivik.v3.activities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.R
import com.zalrivik.databinding.ItemSwitchDevice4ListManagerBinding
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.DeviceSwitchInfo
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager

class MyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order; updateData replaces them all and resetClickState changes their click
     * states in place.
     */
    private val mData = ArrayList<DeviceSwitchInfo>()
    /**
     * Null when the looked-up device is missing or is not an LSSDPNode, and then switchDevice
     * sends nothing.
     */
    private var mNode: LSSDPNode? = null
    /**
     * Set only when a row's switch button is pressed, so getCurrentDevice returns null until that
     * happens.
     */
    private var mCurrentDevice: DeviceSwitchInfo? = null

    fun getCurrentDevice(): DeviceSwitchInfo? {
        return mCurrentDevice
    }

    fun updateData(list: List<DeviceSwitchInfo>, deviceId: String) {
        mData.clear()
        mData.addAll(list)
        mNode = DeviceManager.getInstance().getDevice(deviceId) as? LSSDPNode
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemSwitchDevice4ListManagerBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val info = mData[position]
        if (viewHolder is ItemViewHolder) {
            var deviceName = info.deviceName
            if (deviceName == null) {
                deviceName =
                    ZalrivikApplication.getContext().resources.getString(R.string.ble_device_list_empty)
            }
            viewHolder.mBinding.deviceName.text = deviceName

            val address = info.macAddress
            // A null or blank MAC hides both icons; INVISIBLE rather than GONE keeps the row the
            // same size.
            if (address == null || address.isBlank()) {
                viewHolder.mBinding.color.visibility = View.INVISIBLE
                viewHolder.mBinding.selected.visibility = View.INVISIBLE
            } else {
                viewHolder.mBinding.color.visibility = View.VISIBLE
                viewHolder.mBinding.selected.visibility = View.VISIBLE
                val colorResource =
                    SwitchDeviceListManager4AirActivity.getColorResByIndex(info.colorIndex)
                viewHolder.mBinding.color.setImageResource(colorResource)
            }
            // The switch button and progress indicator are hidden on every bind, so a recycled
            // view never keeps them from an earlier row; only the branch below can show the switch
            // button again.
            viewHolder.mBinding.switchBtn.visibility = View.GONE
            viewHolder.mBinding.progress.visibility = View.GONE
            // connectState 3 takes priority over the click state: the row shows the connecting
            // icon and the connected label, and never the switch button.
            if (info.connectState == 3) {
                viewHolder.mBinding.selected.setImageResource(R.drawable.device_switch_connecting)
                viewHolder.mBinding.currentDevice.visibility = View.VISIBLE
                viewHolder.mBinding.currentDevice.text = ZalrivikApplication.getContext().getString(R.string.settings_connect_bt_device_connected)
            } else {
                viewHolder.mBinding.switchBtn.visibility = View.GONE
                viewHolder.mBinding.currentDevice.visibility = View.GONE
                // After resetClickState the tapped row holds 3 and all others hold 1. Tapping the
                // second of three rows gives states 1, 3, 1, so only the second row shows the
                // selected icon and switch button. A null state, as before any tap, counts as
                // unselected.
                if (info.clickState != null) {
                    if (info.clickState != 1) {
                        viewHolder.mBinding.selected.setImageResource(R.drawable.device_switch_selected)
                        viewHolder.mBinding.switchBtn.visibility = View.VISIBLE
                    } else {
                        viewHolder.mBinding.selected.setImageResource(R.drawable.device_switch_unselected)
                    }
                } else {
                    viewHolder.mBinding.selected.setImageResource(R.drawable.device_switch_unselected)
                }
            }
            // The divider is hidden only under the last row.
            if (position == mData.size - 1) {
                viewHolder.mBinding.line.visibility = View.GONE
            } else {
                viewHolder.mBinding.line.visibility = View.VISIBLE
            }

            viewHolder.itemView.setOnClickListener {
                val macAddress = info.macAddress
                if (macAddress != null) {
                    resetClickState(macAddress)
                }
            }
            viewHolder.mBinding.switchBtn.setOnClickListener {
                val itemViewHolder:
                        ItemViewHolder = viewHolder as ItemViewHolder
                // The progress indicator replaces the button until a later rebind hides it again,
                // for example after updateData or another row tap.
                itemViewHolder.mBinding.switchBtn.visibility = View.GONE
                itemViewHolder.mBinding.progress.visibility = View.VISIBLE
                mCurrentDevice = info
                val macAddress = info.macAddress
                if (macAddress != null) {
                    switchDevice(macAddress)
                }
            }
        }
    }

    /**
     * Does nothing when mNode is null.
     */
    fun switchDevice(macAddress: String) {
        mNode?.setSwitchDevice4Air3AndBoat(macAddress)
    }

    /**
     * Rows are matched by MAC equality, so every row with the same MAC is marked 3;
     * notifyDataSetChanged then rebinds all rows to show the new states.
     */
    private fun resetClickState(mac: String) {
        mData.forEach {
            it.clickState = 1
            if (it.macAddress.equals(mac)) {
                it.clickState = 3
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class ItemViewHolder(var mBinding: ItemSwitchDevice4ListManagerBinding) :
        RecyclerView.ViewHolder(mBinding.root)
}
