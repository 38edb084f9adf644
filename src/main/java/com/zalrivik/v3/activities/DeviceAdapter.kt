/*
 * Drives a RecyclerView list of DeviceSwitchInfo rows in one of two modes chosen by updateData. In
 * switch mode, tapping a row marks it and shows a switch button. In delete mode, named rows show
 * delete and color buttons. The first row is drawn as the current connection and gets no row,
 * delete or switch click handlers. Confirmed actions send commands through the LSSDPNode passed to
 * setNode. Color edits change entries of the shared mData list in place, push every MAC and color
 * to the node, and then redraw the whole list.
 */
package com.zalrivik.v3.activities

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import android.widget.ImageView
import java.nio.ByteBuffer

/**
 * The context is cast to Activity whenever a dialog opens, so it must be an Activity and not an
 * application context.
 */
class DeviceAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set only through setNode. Because it is lateinit, reading it before then throws, which is
     * why the dialog callbacks check isInitialized first.
     */
    private lateinit var mNode: LSSDPNode
    /**
     * The adapter edits this list in place: resetClickState rewrites clickState and the color
     * dialog rewrites colorIndex of its entries.
     */
    val mData: ArrayList<DeviceSwitchInfo> = ArrayList()
    /**
     * True selects delete mode and false selects switch mode; it changes only through updateData.
     */
    private var showDeleteBtn = false

    class ItemViewHolder(var mBinding: ItemSwitchDevice4ListManagerBinding) :
        RecyclerView.ViewHolder(mBinding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val binding: ItemSwitchDevice4ListManagerBinding = ItemSwitchDevice4ListManagerBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return ItemViewHolder(binding)
    }

    /**
     * Each branch sets every visibility and listener it relies on because holders are reused; a
     * recycled row would otherwise keep the state of the row it showed last.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val info = mData[position]
        if (holder is ItemViewHolder) {
            // A null name falls back to a string resource, and a main device then gets a suffix,
            // so "Phone" becomes "Phone (Main)".
            var name = info.deviceName ?: mContext.resources.getString(R.string.ble_device_list_empty)
            name = if (info.isMainDevice) "$name (Main)" else name!!
            holder.mBinding.deviceName.text = name
            // The color dot and the select-color icon take the device's color only for a non-empty
            // name; a null or empty name hides the dot.
            if (null != info.deviceName && info.deviceName?.length != 0) {
                holder.mBinding.color.visibility = View.VISIBLE
                holder.mBinding.color.setImageResource(SwitchDeviceListManager4AirActivity.getColorResByIndex(info.colorIndex))
                holder.mBinding.selectColor.setImageResource(SwitchDeviceListManager4AirActivity.getColorResByIndex(info.colorIndex))
            }else {
                holder.mBinding.color.visibility = View.INVISIBLE
            }

            val finalName: String? = name
            holder.mBinding.deviceName.setOnClickListener {
                GTLog.d(TAG, "name click $info $finalName")
            }

            // Only connectState 3 shows the current-device marker; any other value hides it.
            if (info.connectState == 3) {
                holder.mBinding.currentDevice.visibility = View.VISIBLE
            } else {
                holder.mBinding.currentDevice.visibility = View.GONE
            }
            // Row 0 gets the connecting icon and its listeners are cleared, so it can be neither
            // switched to nor deleted. In delete mode it still offers the color picker, even
            // without a name.
            if (position == 0) {
                holder.mBinding.selected.visibility = View.VISIBLE
                holder.mBinding.selected.setImageResource(R.drawable.device_switch_connecting)
                holder.mBinding.delete.visibility = View.GONE
                holder.mBinding.switchBtn.visibility = View.GONE
                holder.itemView.setOnClickListener(null)
                holder.mBinding.delete.setOnClickListener(null)
                holder.mBinding.switchBtn.setOnClickListener(null)
                if (showDeleteBtn) {
                    holder.mBinding.color.visibility = View.INVISIBLE
                    holder.mBinding.selected.visibility = View.GONE
                    holder.mBinding.selectColor.visibility = View.VISIBLE
                } else {
                    holder.mBinding.color.visibility = View.VISIBLE
                    holder.mBinding.selectColor.visibility = View.GONE
                }
            } else {
                // These views are reset first, and the branches below turn on only what their mode
                // needs.
                holder.mBinding.selected.visibility = View.GONE
                holder.mBinding.switchBtn.visibility = View.GONE
                holder.mBinding.delete.visibility = View.GONE
                holder.mBinding.selectColor.visibility = View.GONE
                if (showDeleteBtn) { // 删除模式
                    // Delete and color buttons appear only for named rows; unnamed rows show
                    // nothing extra in delete mode.
                    if (null != info.deviceName && info.deviceName?.length != 0) {
                        holder.mBinding.delete.visibility = View.VISIBLE
                        holder.mBinding.selectColor.visibility = View.VISIBLE
                        holder.mBinding.color.visibility = View.INVISIBLE
                    }
                } else { // 切换设备模式
                    holder.mBinding.selected.visibility = View.VISIBLE
                    // Only a non-null clickState other than 1 shows the selected icon and the
                    // switch button; null or 1 shows the unselected icon. For example, after row 2
                    // is tapped, resetClickState leaves row 2 at 3 and all other rows at 1, so
                    // only row 2 gets the button.
                    if (null != info.clickState) {
                        if (null == info.clickState || info.clickState != CLICK_STATE_SELECTED_ME_TO_CHANGE) {
                            holder.mBinding.selected.setImageResource(R.drawable.device_switch_selected)
                            holder.mBinding.switchBtn.visibility = View.VISIBLE
                        } else {
                            holder.mBinding.selected.setImageResource(R.drawable.device_switch_unselected)
                        }
                    } else {
                        holder.mBinding.selected.setImageResource(R.drawable.device_switch_unselected)
                    }
                }

                // A tap only changes selection state; nothing is sent until the switch button is
                // confirmed. Rows without a MAC ignore taps.
                holder.itemView.setOnClickListener {
                    info.macAddress?.let { mac -> resetClickState(mac) }
                }
                // The position captured at bind time is the index deleteDevice later removes from
                // the node's list.
                holder.mBinding.delete.setOnClickListener {
                    info.macAddress?.let { mac -> deleteDevice(position, mac) }
                }
                // The button hides itself before the confirmation dialog opens, and it shows again
                // on the next rebind if the row is still selected.
                holder.mBinding.switchBtn.setOnClickListener {
                    (holder as ItemViewHolder).mBinding.switchBtn.visibility = View.GONE
                    info.macAddress?.let { mac -> switchDevice(mac) }
                }
            }
            // The callback runs only when the dialog's confirm button is pressed.
            holder.mBinding.selectColor.setOnClickListener {
                selectColorDialog(mContext, info.colorIndex) { i: Int ->
                    // 与已使用该颜色的设备交换颜色
                    mData.find { it.colorIndex == i }?.let {
                        // This must run before info.colorIndex is overwritten. With A on 2 and B
                        // on 4, giving A color 4 sets B to 2 here and A to 4 below. If the chosen
                        // color is A's own, the match is A or an entry with the same color, and no
                        // value changes.
                        it.colorIndex = info.colorIndex
                    }

                    info.colorIndex = i

                    // The whole table is sent rather than just the changed pair, so both swapped
                    // entries reach the device.
                    createCommand4SyncColor()

                    notifyDataSetChanged()
                }
            }
            // The divider is hidden under the last row only.
            if (position == mData.size - 1) {
                holder.mBinding.line.visibility = View.GONE
            } else {
                holder.mBinding.line.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 将每个设备的 MAC 地址和颜色序号同步给设备
     */
    internal fun createCommand4SyncColor() {
        // Each entry takes 7 bytes, the converted MAC followed by one color byte, so 3 devices
        // with a MAC give a 21-byte buffer. Sizing counts the same entries the loop below writes,
        // those that have a MAC.
        var buffer = ByteBuffer.allocate(mData.count { !it.macAddress.isNullOrBlank() }*7)

        // Entries without a MAC are skipped, and list order sets the order of entries in the
        // buffer.
        mData.forEach {
            if (!it.macAddress.isNullOrBlank()) {
                buffer.put(Util.Convert.stringToMacAddress(it.macAddress!!))

                // toByte keeps the low 8 bits; the dialog only offers indexes 1 to 5.
                val intTemp = it.colorIndex

                //写入颜色
                buffer.put(intTemp.toByte())
            }
        }

        // mNode is not checked for initialization here, so setNode must run before any color
        // change.
        mNode.setSyncColorIndex4Air3AndBoat(buffer)
    }

    /**
     * Shows color indexes 1 to 5 with currentIndex highlighted, and passes the last tapped index
     * to selectColorFun only on confirm; cancel dismisses without calling it.
     */
    private fun selectColorDialog(
        context: Context,
        currentIndex: Int,
        selectColorFun: (index: Int) -> Unit
    ) {
        // Starting at the current color means confirming without a tap passes the unchanged index
        // back.
        var postColorIndex = currentIndex
        val builder = SmartDialog.newDialog(context)
        val inflate = AlertDialogSelectColorBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
        inflate.setTitle(context.resources.getString(R.string.dialog_color_tag_title))
        inflate.setDescription(context.resources.getString(R.string.dialog_color_tag_des))


        for (i in 1..5) {
            val itemBinding = ItemAlertColor4SelectBinding.inflate(
                LayoutInflater.from(
                    context
                ),
                inflate.colorLayout,
                false
            )
            inflate.colorLayout.addView(itemBinding.root)
            val finalI: Int = i
            itemBinding.colorItem.setImageResource(SwitchDeviceListManager4AirActivity.getColorResByIndex(
                finalI
            ))

            if (currentIndex == finalI) {
                itemBinding.selectedColorBg.visibility = View.VISIBLE
            } else {
                itemBinding.selectedColorBg.visibility = View.INVISIBLE
            }

            itemBinding.colorItem.setOnClickListener {

                // Clears the highlight by looking up selectedColorBg in every child, so the
                // highlight moves to the tapped item.
                for (view in inflate.colorLayout.children) {
                    view.findViewById<ImageView>(R.id.selectedColorBg).visibility =
                        View.INVISIBLE
                }

                itemBinding.selectedColorBg.visibility = View.VISIBLE
                postColorIndex = finalI
                GTLog.d("selectColorDialog", "postColorIndex: $postColorIndex")
                GTLog.d("selectColorDialog", "i :$finalI")
            }
        }
        val inflate2: AlertDialogSelectColorBinding = inflate
        builder.setContentHolder(ViewHolder(inflate2.root))
        // The dialog is created before the button listeners so both buttons can dismiss it.
        val dialog = builder.create()
        inflate.alertButtonYes.setOnClickListener(View.OnClickListener {
            GTLog.d("selectColorDialog postColorIndex", "postColorIndex :$postColorIndex")
            selectColorFun(postColorIndex)
            dialog.dismiss()
        })
        inflate.alertButtonNo.setOnClickListener(View.OnClickListener { dialog.dismiss() })
        dialog.show()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Replaces the list and the mode together and redraws every row; click states already stored
     * in the new entries are shown as given.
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
        )
            .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                // The switch command is sent only after confirmation and is skipped if no node has
                // been set.
                override fun onClickYes() {
                    //切换设备
                    if (this@DeviceAdapter::mNode.isInitialized) {
                        mNode.setSwitchDevice4Air3AndBoat(macAddress)
                    }
                }
            })
    }

    private fun switchMainDevice(macAddress: String) {
        AlertDialogHelper.askBuilder(mContext as Activity, "TODO: 切换主手机", "Detail:切换主手机")
            .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                override fun onClickYes() {
                    //切换主设备
                    if (this@DeviceAdapter::mNode.isInitialized) {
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
            // Nothing happens if no node has been set.
            override fun onClickYes() {
                if (this@DeviceAdapter::mNode.isInitialized) {
                    //删除设备
                    mNode.setRemoveDeviceByMac4Air3AndBoat(macAddress)

                    //实时更新
                    val sd = mNode.mSwitchDeviceAndState.value

                    // After the remove command, the entry at index is dropped from the node's live
                    // device list and the list is posted back, so observers rebuild the rows
                    // without waiting for the device. A null or empty list is left alone. The
                    // removal goes by index, not by MAC.
                    sd?.deviceList?.let {res ->
                        if (res.isNotEmpty()) {
                            (res as ArrayList<DeviceSwitchInfo>).removeAt(index)
                            sd.deviceList = res

                            // postValue delivers on the main thread later, so the rows update
                            // asynchronously.
                            mNode.mSwitchDeviceAndState.postValue(sd)
                        }
                    }
                }
            }
        })
    }

    /**
     * 重置全部item状态，并设置mac所在项为选中，再刷新
     */
    private fun resetClickState(mac: String) {
        // Every entry is set to 1 and each entry whose MAC equals mac is set to 3, so the
        // previously selected row loses its switch button; an entry with a null MAC never matches.
        for (info in mData) {
            info.clickState = CLICK_STATE_SELECTED_ME_TO_CHANGE
            if (info.macAddress.equals(mac)) {
                info.clickState = CLICK_STATE_SELECTED
            }
        }
        notifyDataSetChanged()
    }

    fun getDeleteBtnShowState(): Boolean {
        return showDeleteBtn
    }

    fun setNode(node: LSSDPNode) {
        mNode = node
    }

    companion object {
        private const val TAG = "SwitchDeviceListManager4AirActivity"
        /**
         * onBindViewHolder compares clickState with these values: 1 marks a row that is not chosen
         * and 3 the chosen one.
         */
        private const val CLICK_STATE_SELECTED_ME_TO_CHANGE = 1
        private const val CLICK_STATE_SELECTED = 3
    }
}
