/*
 * Displays a list of DeviceSwitchInfo entries in a RecyclerView and turns row actions into
 * commands on an LSSDPNode. updateData fills mData and chooses between a normal mode and an edit
 * mode (showDeleteBtn). In normal mode, tapping a row marks it selected and reveals a switch
 * button. In edit mode, rows show delete and color-change controls. Confirmation dialogs gate
 * switching and deleting, while a color change is swapped between devices and then sent to the
 * node as one byte packet. setNode must be called before createCommand4SyncColor runs, and
 * switching and deleting skip the node call when it was never set.
 */
package com.zalrivik.v3.activities

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.R
import com.zalrivik.databinding.AlertDialogSelectColorBinding
import com.zalrivik.databinding.ItemAlertColor4SelectBinding
import com.zalrivik.databinding.ItemSwitchDevice4ListManagerBinding
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.DeviceSwitchInfo
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.widget.dialog.SmartDialog
import com.zalrivik.v3.widget.dialog.ViewHolder
import java.nio.ByteBuffer

class MyDeviceAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for the rows. updateData replaces it wholesale, while color changes and
     * resetClickState change its entries in place. It is public, so callers that read it see those
     * changes.
     */
    val mData = ArrayList<DeviceSwitchInfo>()
    /**
     * Edit-mode flag: when true, non-first rows with a name show delete and color buttons instead
     * of the selection marker.
     */
    private var showDeleteBtn = false
    /**
     * Target for every device command; it stays uninitialised until setNode runs.
     */
    private lateinit var mNode: LSSDPNode

    class ItemViewHolder(var mBinding: ItemSwitchDevice4ListManagerBinding) : RecyclerView.ViewHolder(mBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemSwitchDevice4ListManagerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val info = mData[position]
        if (holder is ItemViewHolder) {
            // A null name falls back to a placeholder string. An empty name is kept as is, so it
            // shows as an empty label, plus the suffix for the main device.
            var deviceContent =  info.deviceName?: mContext.resources.getString(R.string.ble_device_list_empty)
            if (info.isMainDevice) {
                deviceContent += " (Main)"
            }
            holder.mBinding.deviceName.text = deviceContent

            //color
            val color: Int
            val selectColor: Int
            // The color dot is shown only for named devices; unnamed rows hide it but keep its
            // space because the view is INVISIBLE, not GONE.
            if (!info.deviceName.isNullOrEmpty()){
                holder.mBinding.color.visibility = View.VISIBLE
                color = info.colorIndex
                selectColor = info.colorIndex
                holder.mBinding.color.setImageResource(SwitchDeviceListManager4AirFragment.getColorResByIndex(color))
                holder.mBinding.selectColor.setImageResource(SwitchDeviceListManager4AirFragment.getColorResByIndex(selectColor))
            }else{
                holder.mBinding.color.visibility = View.INVISIBLE
            }

            //current state
            if (info.connectState == 3) {
                holder.mBinding.currentDevice.visibility = View.VISIBLE
            } else {
                holder.mBinding.currentDevice.visibility = View.GONE
            }
            //click event
            if (position == 0) {
                holder.mBinding.selected.visibility = View.VISIBLE
                holder.mBinding.selected.setImageResource(R.drawable.device_switch_connecting)
                holder.mBinding.delete.visibility = View.GONE

                if (showDeleteBtn) {
                    holder.mBinding.color.visibility = View.INVISIBLE
                    holder.mBinding.selected.visibility = View.GONE
                    holder.mBinding.selectColor.visibility = View.VISIBLE
                } else {
                    holder.mBinding.color.visibility = View.VISIBLE
                    holder.mBinding.selectColor.visibility = View.GONE
                }
            } else {
                holder.mBinding.selected.visibility = View.GONE
                holder.mBinding.switchBtn.visibility = View.GONE
                holder.mBinding.delete.visibility = View.GONE
                holder.mBinding.selectColor.visibility = View.GONE
                if(showDeleteBtn){
                    if (!info.deviceName.isNullOrEmpty()){
                        holder.mBinding.delete.visibility = View.VISIBLE
                        holder.mBinding.selectColor.visibility = View.VISIBLE
                        holder.mBinding.color.visibility = View.INVISIBLE
                    }
                }else {
                    holder.mBinding.selected.visibility = View.VISIBLE
                    // A null clickState counts as unselected. Any value other than null or 1
                    // (resetClickState uses 3) marks the row selected and offers the switch
                    // button.
                    if (info.clickState == null || info.clickState == 1){
                        holder.mBinding.selected.setImageResource(R.drawable.device_switch_unselected)
                    }else {
                        holder.mBinding.selected.setImageResource(R.drawable.device_switch_selected)
                        holder.mBinding.switchBtn.visibility = View.VISIBLE
                    }

                }
                // Rows without a MAC address ignore taps, deletes and switches, since each handler
                // runs only inside macAddress?.let.
                holder.itemView.setOnClickListener {
                    info.macAddress?.let { mac ->
                        resetClickState(mac)
                    }
                }
                // position is captured at bind time and is later used by deleteDevice as the index
                // into the node's live device list.
                holder.mBinding.delete.setOnClickListener {
                    info.macAddress?.let { mac ->
                        deleteDevice(position, mac)
                    }
                }
                holder.mBinding.switchBtn.setOnClickListener {
                    (holder as ItemViewHolder).mBinding.switchBtn.visibility = View.GONE
                    info.macAddress?.let { mac ->
                        switchDevice(mac)
                    }
                }
            }
            holder.mBinding.selectColor.setOnClickListener {

                selectColorDialog(mContext, info.colorIndex){ colorIndex ->
                    // The device that had the chosen color takes over this device's old color
                    mData.find{
                        it.colorIndex == colorIndex
                    }?.let {
                        it.colorIndex = info.colorIndex
                    }
                    // Example: this device has 2 and the user picks 4. The first device found with
                    // 4 now gets 2, and this one gets 4. Picking the current color changes
                    // nothing, because the found device is given the same index back.
                    info.colorIndex = colorIndex
                    // The whole updated color table is sent to the node, and then every row is
                    // rebound to show the new colors.
                    createCommand4SyncColor()
                    notifyDataSetChanged()
                }
            }
            // The divider under a row is hidden only for the last row.
            if(position == mData.size-1){
                holder.mBinding.line.visibility = View.GONE
            }else{
                holder.mBinding.line.visibility = View.VISIBLE
            }
        }
    }
    /*
    * Sends 7 bytes per device: the MAC address followed by the color index
    * */
    internal fun createCommand4SyncColor(){
        // Buffer size assumes one 7-byte entry per non-blank MAC; the loop below writes for each
        // non-blank MAC, so both sets must be the same devices. Example: 3 such devices give 21
        // bytes.
        var emptyIndex = mData.count {
            !it.macAddress.isNullOrBlank()
        }

        val colorInfoBytes = ByteBuffer.allocate(7 * emptyIndex)
        mData.forEach {
            if(!it.macAddress.isNullOrBlank()){
                // Each entry is the MAC converted to bytes followed by one color byte; the 7-byte
                // entry size relies on the conversion returning 6 bytes.
                colorInfoBytes.put(Util.Convert.stringToMacAddress(it.macAddress))
                colorInfoBytes.put(it.colorIndex.toByte())
            }

        }
        // When no device has a MAC, this is a zero-length buffer.
        mNode.setSyncColorIndex4Air3AndBoat(colorInfoBytes)
    }

    /*
    * Select color Dialog
    * */
    private fun selectColorDialog(context: Context, currentIndex: Int, selectColorFun: (Int) -> Unit){
        val builder = SmartDialog.newDialog(context)
        val binding = AlertDialogSelectColorBinding.inflate(LayoutInflater.from(context))
        binding.title = context.resources.getString(R.string.dialog_color_tag_title)
        binding.description = context.resources.getString(R.string.dialog_color_tag_des)
        // Holds the last tapped swatch. If no swatch was tapped, Yes passes on the unchanged
        // current index.
        var postColorIndex: Int = currentIndex
        // Builds swatches for color indices 1 to 5; a currentIndex outside that range leaves no
        // swatch highlighted at first.
        for (i in 1 until 6) {
            val itemBinding = ItemAlertColor4SelectBinding.inflate(LayoutInflater.from(context), binding.colorLayout, false)
            binding.colorLayout.addView(itemBinding.root)
            val color = SwitchDeviceListManager4AirActivity.getColorResByIndex(i)
            itemBinding.colorItem.setImageResource(color)
            if (currentIndex == i) {
                itemBinding.selectedColorBg.visibility = View.VISIBLE
            } else {
                itemBinding.selectedColorBg.visibility = View.INVISIBLE
            }
            itemBinding.colorItem.setOnClickListener {
                // Clearing every child's highlight before marking the tapped one keeps a single
                // swatch marked. This expects each child of colorLayout to contain
                // selectedColorBg.
                binding.colorLayout.children.forEach {
                    (it.findViewById(R.id.selectedColorBg) as ImageView).visibility =
                        View.INVISIBLE
                }
                itemBinding.selectedColorBg.visibility = View.VISIBLE
                postColorIndex = i
                GTLog.d("selectColorDialog", "postColorIndex: " + postColorIndex)
                GTLog.d("selectColorDialog", "i :" + i)
            }
        }
        builder.setContentHolder(ViewHolder(binding.root))
        val dialog = builder.create()



        // Only Yes runs the callback; No dismisses the dialog without changing any data.
        binding.alertButtonYes.setOnClickListener {
            GTLog.d("selectColorDialog postColorIndex", "postColorIndex :" + postColorIndex)
            selectColorFun(postColorIndex)
            dialog.dismiss()
        }
        binding.alertButtonNo.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Replaces all rows, sets edit mode and redraws the whole list. The entries are copied into
     * mData, so later additions to or removals from the passed list are not seen.
     */
    fun updateData(list: List<DeviceSwitchInfo>, show: Boolean) {
        mData.clear()
        mData.addAll(list)
        showDeleteBtn = show
        notifyDataSetChanged()
    }

    private fun switchDevice(macAddress: String) {
        AlertDialogHelper.askBuilder(
            mContext as Activity,
            mContext.resources.getString(R.string.dialog_title_switch_device),
            mContext.resources.getString(R.string.dialog_device_switch_confirm)
        ).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
            // If setNode was never called, confirming does nothing.
            override fun onClickYes() {
                if (this@MyDeviceAdapter::mNode.isInitialized) {
                    mNode.setSwitchDevice4Air3AndBoat(macAddress)
                }
            }
        })
    }

    private fun switchMainDevice(macAddress: String) {
        //TODO: Set string
        AlertDialogHelper.askBuilder(
                mContext as Activity,
                "TODO: 切换主手机",
                "Detail:切换主手机"
        ).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
            override fun onClickYes() {
                if (this@MyDeviceAdapter::mNode.isInitialized) {
                    mNode.setSwitchMainDevice4Air3AndBoat(macAddress)
                }
            }
        })
    }

    private fun deleteDevice(index: Int, macAddress: String) {
        AlertDialogHelper.askBuilder(
            mContext as Activity,
            mContext.getString(R.string.dialog_list_management_title),
            mContext.getString(R.string.dialog_list_management_des),
            mContext.getString(R.string.dialog_btn_delete),
            mContext.getString(R.string.btn_cancel)

        ).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
            override fun onClickYes() {
                // After asking the node to remove the device, the same index is dropped from the
                // node's cached device list, and the value is posted so LiveData observers get the
                // shorter list. This expects the bound position to still match that list, and
                // nothing is removed when the list is null or empty.
                if (this@MyDeviceAdapter::mNode.isInitialized) mNode.let{
                    it.setRemoveDeviceByMac4Air3AndBoat(macAddress)
                    val liveDataValue = it.mSwitchDeviceAndState.value
                    val liveValue = liveDataValue?.deviceList
                    if (liveDataValue != null && liveValue != null && liveValue.isNotEmpty()) {
                        (liveValue as ArrayList<DeviceSwitchInfo>).removeAt(index)
                        liveDataValue.deviceList = liveValue
                        it.mSwitchDeviceAndState.postValue(liveDataValue)
                    }
                }
            }
        })

    }

    /**
     * Keeps a single selection: every row is reset to 1 and the tapped MAC is set to 3. Example:
     * tapping B in [A, B, C] gives 1, 3, 1, so only B shows the selected image and switch button.
     * Rows that share the same MAC would all be selected.
     */
    private fun resetClickState(mac: String) {
        for (info in mData) {
            info.clickState = 1
            if (info.macAddress == mac) {
                info.clickState = 3
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Reports whether edit mode is on.
     */
    fun getDeleteBtnShowState(): Boolean {
        return showDeleteBtn
    }

    /**
     * Must be called before createCommand4SyncColor, and before switch or delete confirmations can
     * reach the device.
     */
    fun setNode(node: LSSDPNode) {
        mNode = node
    }
}
