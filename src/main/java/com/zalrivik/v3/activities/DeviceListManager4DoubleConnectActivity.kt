/*
 * Shows a switch list for a node that can hold two connections: the main device in a header row,
 * the other devices in a list, and actions to recolor, delete or promote them. The activity
 * observes the node's mSwitchDeviceAndState and rebuilds both views on each emitted value. The
 * inner adapter's dialogs change that same value and post it back, which re-runs the observer, and
 * they also send matching commands to the node. Color changes swap indices between two devices and
 * then push the full MAC-to-color table to the node.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.R
import com.zalrivik.databinding.ActivitySwitchDeviceList4DoubleconnectBinding
import com.zalrivik.databinding.AlertDialogSelectColorBinding
import com.zalrivik.databinding.ItemAlertColor4SelectBinding
import com.zalrivik.databinding.ItemSwitchDevice4ListManagerBinding
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.activities.SwitchDeviceListManager4AirActivity.Companion.getColorResByIndex
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.DeviceSwitchInfo
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.widget.dialog.SmartDialog
import java.nio.ByteBuffer

class DeviceListManager4DoubleConnectActivity : BaseDeviceActivity() {
    /**
     * Set in onCreate before any view setup or observation, so every later method can read it
     * without a null check.
     */
    lateinit var mNode: LSSDPNode
    private lateinit var mBinding: ActivitySwitchDeviceList4DoubleconnectBinding
    private val mAdapter by lazy {
        MyAdapterDeviceList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySwitchDeviceList4DoubleconnectBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // The layout is already set, so a missing device finishes the screen after a blank frame
        // and skips all setup below.
        if (null == device) {
            finish()
            return
        }
        mNode = device as LSSDPNode
        initDataAndView()
        getData()
    }

    private fun initDataAndView() {
        mBinding.titlebarLayout.tvBarTitle.text = getString(R.string.btn_manage_list)
        mBinding.titlebarLayout.ivBarBack.setOnClickListener { finish() }
        mBinding.titlebarLayout.ivBarBird.setOnClickListener { onTitleBarHome() }

        // Hides the header row's per-row controls; setHeadView shows only the color swatch again
        // once a main device arrives.
        mBinding.includedLayout.line.visibility = View.GONE
        mBinding.includedLayout.delete.visibility = View.GONE
        mBinding.includedLayout.selectColor.visibility = View.GONE
        mBinding.includedLayout.selected.visibility = View.GONE
        mBinding.includedLayout.color.visibility = View.INVISIBLE
        mBinding.doubleLayout.visibility = View.GONE
        mBinding.finishLayout.visibility = View.VISIBLE
        mBinding.recyclerView.run { adapter = mAdapter
            layoutManager = LinearLayoutManager(this@DeviceListManager4DoubleConnectActivity)
        }
        mBinding.finishLayout.setOnClickListener {
            finish()
        }
    }


    private fun getData() {
        // Observation is tied to this activity's lifecycle, so updates stop after it is destroyed
        // and resume with the latest value when started again.
        mNode.mSwitchDeviceAndState.observe(this) {
            GTLog.d(TAG, "mSwitchDeviceAndStatedeviceList: ${it.deviceList}" )
            updateDeviceListView(it.deviceList)
        }


    }

    /**
     * Does nothing for an empty list, so the header and rows keep their last state when the node
     * reports no devices.
     */
    fun updateDeviceListView(deviceListInfo: MutableList<DeviceSwitchInfo>) {
        if(!deviceListInfo.isNullOrEmpty()) {
            deviceListInfo.forEach { it.clickState = 1 }

            // Only the first entry flagged as main fills the header; if none is flagged, the
            // header keeps its previous content.
            val masterDevice =  deviceListInfo.firstOrNull{it.isMainDevice }
            if (masterDevice != null) {
                setHeadView(masterDevice)
            }

            // Pad the list of other devices up to four slots with empty entries
            val deviceInfo = deviceListInfo.filter { !it.isMainDevice }.toMutableList()
            // Example: with one main and one other device, the filtered list has one entry and
            // three blank DeviceSwitchInfo objects are added, giving four rows. A list of four or
            // more is left as is.
            while (deviceInfo.size < 4){
                deviceInfo.add(DeviceSwitchInfo())
            }
            // Sorting on a Boolean puts true after false, so descending puts entries with
            // connectState 3 first; the sort is stable, so [A(1), B(3), blank, blank] becomes [B,
            // A, blank, blank].
            val deviceInfo2 = deviceInfo.sortedByDescending{it.connectState == 3}
            // Passes the node key so the adapter looks up its own node reference, which its
            // dialogs then use.
            mAdapter.updateData(deviceInfo2, mNode.key)
        }
    }

    private fun setHeadView(masterDevice: DeviceSwitchInfo) {
        // Both branches set visibility and text, so a reused header never keeps the label from an
        // earlier state.
        if (masterDevice.connectState == 3) {
            mBinding.includedLayout.currentDevice.visibility = View.VISIBLE
            mBinding.includedLayout.currentDevice.text = getString(R.string.settings_connect_bt_device_connected)
        } else {
            mBinding.includedLayout.selected.setImageResource(R.drawable.device_switch_unselected)
            mBinding.includedLayout.currentDevice.visibility = View.INVISIBLE
            mBinding.includedLayout.currentDevice.text = ""
        }

        mBinding.includedLayout.deviceName.text = masterDevice.deviceName

        mBinding.includedLayout.selectColor.visibility = View.VISIBLE
        mBinding.includedLayout.selectColor.setImageResource(getColorResByIndex(masterDevice.colorIndex))
        mBinding.includedLayout.selectColor.setOnClickListener {
            // Runs the shared adapter dialog; the callback only runs after the user confirms a
            // choice.
            mAdapter.selectColorDialog(this, masterDevice.colorIndex) { colorIndex ->
                // Swap colors with the device that currently holds the chosen color
                val list = mNode.mSwitchDeviceAndState?.value?.deviceList
                list?.firstOrNull { it.colorIndex == colorIndex }?.colorIndex = masterDevice.colorIndex
                // Example: the main device holds 2 and picks 4; the device holding 4 is given 2
                // first, then the main device takes 4, so no two devices share a color.
                masterDevice.colorIndex =colorIndex

                // The sync command is built before the view refresh, from the same list that was
                // just changed in place.
                mAdapter.createCommand4SyncColor(list ?: mutableListOf())
                updateDeviceListView(list ?: mutableListOf())
            }
        }
    }

    override fun onStop() {
        super.onStop()
        GTLog.d("DeviceListManager4DoubleConnectActivity", "onStop: ${mNode.mSwitchDeviceAndState?.value}" )
        // Re-posting the current value makes active observers on the node receive it again, so
        // other screens redraw from the edits made here.
        mNode.mSwitchDeviceAndState?.postValue(mNode.mSwitchDeviceAndState?.value)
    }


    override fun onDestroy() {
        super.onDestroy()
    }



    /**
     * Inner so its listeners can reach the activity's updateDeviceListView and resources.
     */
    inner class MyAdapterDeviceList() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Stays null until the first updateData; until then the color and delete actions below
         * have nothing to act on.
         */
        var mNode: LSSDPNode? = null
        val mData = ArrayList<DeviceSwitchInfo>()

        fun updateData(data: List<DeviceSwitchInfo>, deviceId: String) {
            mData.clear()
            mData.addAll(data)
            // The looked-up node may be null if the key is not registered or is not an LSSDPNode,
            // and each action below then becomes a no-op.
            mNode = DeviceManager.getInstance().getDevice(deviceId) as? LSSDPNode
            // Every update replaces the whole list, so all rows are rebound.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return ItemViewHolder(
                ItemSwitchDevice4ListManagerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = mData[position]
            if(holder is ItemViewHolder) {
                holder.mBinding.run {
                    // Resets every control on each bind, because recycled holders may still show
                    // the state of a different row.
                    selected.visibility = View.GONE
                    selectColor.visibility = View.VISIBLE
                    color.visibility = View.INVISIBLE
                    delete.visibility = View.VISIBLE
                    deviceName.text = item.deviceName ?: ZalrivikApplication.getContext().resources.getString(R.string.ble_device_list_empty)

                    // Blank-name rows are the padding entries from updateDeviceListView; all their
                    // actions are hidden, so their listeners below cannot be tapped.
                    if (item.deviceName.isNullOrBlank()) {
                        holder.mBinding.selectColor.visibility = View.GONE
                        holder.mBinding.selected.visibility = View.GONE
                        holder.mBinding.color.visibility = View.INVISIBLE
                        delete.visibility = View.GONE
                    }else{
                        holder.mBinding.selectColor.setImageResource(getColorResByIndex(item.colorIndex))
                        // The delete button's icon matches its action: state 3 promotes the device
                        // to main, any other state removes it.
                        if (item.connectState == 3) {
                            delete.setImageResource(R.drawable.icon_set_to_common)
                        } else {
                            delete.setImageResource(R.drawable.icon_delete)
                        }
                    }

                    selectColor.setOnClickListener {
                        selectColorDialog(this@DeviceListManager4DoubleConnectActivity, item.colorIndex) { colorIndex ->
                            // Swap colors with the device that currently holds the chosen color
                            val list = mNode?.mSwitchDeviceAndState?.value?.deviceList
                            // Same swap as in the header: the device that already has the picked
                            // index gets this row's old index first.
                            list?.firstOrNull { it.colorIndex == colorIndex }?.colorIndex = item.colorIndex
                            item.colorIndex =colorIndex

                            createCommand4SyncColor(list ?: mutableListOf())
                            updateDeviceListView(list ?: mutableListOf())
                        }
                    }

                    delete.setOnClickListener {
                        if (item.connectState == 3) {
                            changeMasterDevice(item)
                        } else {
                            val mac = item.macAddress
                            // A row without a MAC cannot be removed, so the tap is ignored.
                            if (mac != null) {
                                deleteDevice(position, mac)
                            }
                        }
                    }

                    // Hides the divider under the last row only.
                    if (position == mData.size - 1) {
                        line.visibility = View.GONE
                    } else {
                        line.visibility = View.VISIBLE
                    }



                }
            }
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        private fun changeMasterDevice(deviceInfo: DeviceSwitchInfo) {
            AlertDialogHelper.askBuilder(
                this@DeviceListManager4DoubleConnectActivity,
                getString(R.string.popup_title_set_common_device),
                getString(R.string.popup_title_set_common_device_des),
                getString(R.string.alert_yes),
                getString(R.string.btn_cancel)
            ).setOnButtonClickListener(object: AlertDialogHelper.OnButtonClickListener() {
                override fun onClickYes() {
                    // Changes the observed value in place and posts it, so the observer moves the
                    // new main device into the header and out of the rows.
                    val listInfo = mNode?.mSwitchDeviceAndState?.value
                    val switchDevice = listInfo?.deviceList
                    if (listInfo != null && switchDevice != null) {
                        switchDevice.forEach {
                            // Sets the flag on every entry with a matching MAC and clears it on
                            // all others, so at most one MAC ends up flagged as main.
                            it.isMainDevice = it.macAddress == deviceInfo.macAddress
                        }
                        GTLog.d("DeviceListManager4DoubleConnectActivity", "deviceList map: $switchDevice" )
                        listInfo.deviceList = switchDevice
                        mNode?.mSwitchDeviceAndState?.postValue(listInfo)
                    }
                    // Sent even when the node has no current list, so the device still receives
                    // the change.
                    mNode?.setSwitchMainDevice4Air3AndBoat(deviceInfo.macAddress)
                }
            })
        }

        private fun deleteDevice(position: Int, macAddress: String) {
            AlertDialogHelper.askBuilder(
                this@DeviceListManager4DoubleConnectActivity,
                getString(R.string.dialog_list_management_title),
                getString(R.string.dialog_list_management_des),
                getString(R.string.dialog_btn_delete),
                getString(R.string.btn_cancel)
            ).setOnButtonClickListener(object: AlertDialogHelper.OnButtonClickListener() {
                override fun onClickYes() {
                    mNode?.apply {
                        // The remove command goes out first; the local list is then updated
                        // without waiting for any reply.
                        setRemoveDeviceByMac4Air3AndBoat(macAddress)
                        val listInfo = mNode?.mSwitchDeviceAndState?.value
                        val list = listInfo?.deviceList
                        if (listInfo != null && !list.isNullOrEmpty()) {
                            // Removes the entries with the deleted MAC from the node's list,
                            // after the remove command is sent.
                            list.removeAll { it.macAddress == macAddress }
                            listInfo.deviceList = list
                            mNode?.mSwitchDeviceAndState?.postValue(listInfo)
                        }
                    }
                }
            })
        }

        /**
         * 颜色选择dialog
         */
        fun selectColorDialog(context: Context, currentIndex: Int, selectColorFun: (Int) -> Unit ) {
            // Starts at the current index, so confirming without tapping a swatch returns the
            // unchanged color.
            var postColorIndex = currentIndex
            val builder = SmartDialog.newDialog(context)
            val alertDialogBinding =
                AlertDialogSelectColorBinding.inflate(LayoutInflater.from(context))

            alertDialogBinding.title = context.resources.getString(R.string.dialog_color_tag_title)

            alertDialogBinding.description = context.resources.getString(R.string.dialog_color_tag_des)

            // Builds one swatch for each color index 1 to 5; an index outside that range is never
            // highlighted.
            for (i in 1 until 6) {
                val itemAlertColor4SelectBinding = ItemAlertColor4SelectBinding.inflate(
                    LayoutInflater.from(context),
                    alertDialogBinding.colorLayout,
                    false
                )
                alertDialogBinding.colorLayout.addView(itemAlertColor4SelectBinding.root)
                itemAlertColor4SelectBinding.colorItem.setImageResource(
                    getColorResByIndex(
                        i
                    )
                )
                if (currentIndex == i) { // （index 1 2 3 4 5 的颜色）
                    itemAlertColor4SelectBinding.selectedColorBg.visibility = View.VISIBLE
                } else {
                    itemAlertColor4SelectBinding.selectedColorBg.visibility = View.INVISIBLE
                }

                itemAlertColor4SelectBinding.colorItem.setOnClickListener {
                    // Clears the highlight on every swatch before marking the tapped one, so only
                    // one appears selected.
                    alertDialogBinding.colorLayout.children.forEachIndexed { _, view ->
                        view.findViewById<ImageView>(R.id.selectedColorBg).visibility =
                            View.INVISIBLE
                    }

                    itemAlertColor4SelectBinding.selectedColorBg.visibility = View.VISIBLE
                    // Only records the choice; nothing is applied until the confirm button is
                    // pressed.
                    postColorIndex = i
                    GTLog.d("selectColorDialog", "postColorIndex: $postColorIndex" )
                    GTLog.d("selectColorDialog", "i :$i" )
                }
            }
            builder.setContentHolder(com.zalrivik.v3.widget.dialog.ViewHolder(alertDialogBinding.root))
            val alertDialog = builder.create()

            //确定
            alertDialogBinding.alertButtonYes.setOnClickListener {
                GTLog.d("selectColorDialog postColorIndex", "postColorIndex :$postColorIndex" )
                // The callback runs before the dialog closes, so the list update and sync command
                // happen while it is still showing.
                selectColorFun(postColorIndex)
                alertDialog.dismiss()
            }

            //取消
            alertDialogBinding.alertButtonNo.setOnClickListener { alertDialog.dismiss() }
            alertDialog.show()
        }

        fun createCommand4SyncColor(list: MutableList<DeviceSwitchInfo>) {
            // Each entry is a 6-byte MAC address followed by a 1-byte color index
            val size = list.count { !it.macAddress.isNullOrBlank() }
            // This allocates 7 bytes per entry with a non-blank MAC. For example, three such
            // devices give a 21-byte buffer. The loop below writes an entry for every non-blank
            // MAC.
            val colorIndexByte = ByteBuffer.allocate(7 * size)

            // Entries with blank MACs, such as padding rows, are skipped here exactly as in the
            // count above, so the writes fill the buffer.
            list.forEach {
                if (!it.macAddress.isNullOrBlank()) {
                    colorIndexByte.put((Util.Convert.stringToMacAddress(it.macAddress)))
                    colorIndexByte.put(it.colorIndex.toByte())
                }
            }

            mNode?.setSyncColorIndex4Air3AndBoat(colorIndexByte)
        }

        inner class ItemViewHolder(var mBinding: ItemSwitchDevice4ListManagerBinding) :
            RecyclerView.ViewHolder(mBinding.root)
    }

    companion object {
        const val TAG = "DeviceListManager4DoubleConnectActivity"
    }
}
