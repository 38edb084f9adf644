/*
 * Shows up to three device slots for the connected LSSDPNode, fills them from one of two LiveData
 * sources, and lets the user remove slots and, on AirPlus 3 series nodes, switch which device is
 * current. AirPlus 3 series nodes feed DeviceSwitchInfo lists into mDeviceList, which drives row
 * rendering, row selection and the switch dialog; other nodes feed plain name lists and mark the
 * current row by index. The deviceManagement button toggles an edit mode whose label text is read
 * back to decide whether delete icons show. updateUi switches the whole screen between an active
 * and a greyed-out state, and a sticky LeftRightEarSettingEvent re-evaluates that state for Air2
 * and Airplus2 nodes from their ear gesture settings.
 */
package com.zalrivik.v3.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.zalrivik.R
import com.zalrivik.databinding.ActivityGestureSwitchDeviceListManagerBinding
import com.zalrivik.v3.LeftRightEarSettingEvent
import com.zalrivik.v3.model.DeviceSwitchInfo
import com.zalrivik.v3.model.DeviceSwitchListAndDeviceState
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.widget.MarqueeTextView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GestureSwitchDeviceListManagerActivity : BaseDeviceActivity() {

    private val TAG = "GestureSwitchDeviceListManagerActivity"

    /**
     * Holds device only when it is an LSSDPNode; when null no list observer is attached and the
     * delete and remove paths do nothing.
     */
    internal var mNode: LSSDPNode? = null

    /**
     * Set only by the AirPlus 3 series observer, so other code checks isInitialized before reading
     * it; after each update the current device (connectState 3), if any, sits at index 0.
     */
    private lateinit var mDeviceList: ArrayList<DeviceSwitchInfo>

    /**
     * Each of these row arrays is indexed 0 to 2 and the same index refers to the same on-screen
     * row across all of them.
     */
    lateinit var deviceNameArray: Array<MarqueeTextView>

    lateinit var mImgDeleteArray: Array<AppCompatImageView>

    lateinit var tvIsCurrentDeviceArray: Array<TextView>

    lateinit var tvSwitchDeviceArray: Array<TextView>

    lateinit var imgSelectedStateDeviceArray: Array<ImageView>

    lateinit var binding: ActivityGestureSwitchDeviceListManagerBinding

    /**
     * Set true by updateUi(true) and false by updateUi(false); the delete icons read it to either
     * ask for removal or send the user to gesture customization instead.
     */
    var isSwitch23DeviceSelected = false

    /**
     * Builds the rows, applies the active state, then attaches exactly one list observer chosen by
     * node family; the delete icon listeners and the management button are wired last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGestureSwitchDeviceListManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.settings_list_management_new)

        if (device == null) {
            gotoSoundspace()
        }

        // Rows start as empty placeholders with hidden delete icons until an observer delivers
        // data.
        binding.deviceName1.text = getString(R.string.ble_device_list_empty)
        binding.deviceName2.text = getString(R.string.ble_device_list_empty)
        binding.deviceName3.text = getString(R.string.ble_device_list_empty)
        binding.av1.visibility = View.INVISIBLE
        binding.av2.visibility = View.INVISIBLE
        binding.av3.visibility = View.INVISIBLE

        mNode = device as? LSSDPNode
        // The arrays must be filled before updateUi runs, since updateUi iterates mImgDeleteArray
        // and deviceNameArray and reading an unset lateinit property throws.
        deviceNameArray = arrayOf(binding.deviceName1, binding.deviceName2, binding.deviceName3)
        mImgDeleteArray = arrayOf(binding.av1, binding.av2, binding.av3)
        tvIsCurrentDeviceArray = arrayOf(binding.tvIsCurrentDevice1, binding.tvIsCurrentDevice2, binding.tvIsCurrentDevice3)
        imgSelectedStateDeviceArray = arrayOf(binding.selected1, binding.selected2, binding.selected3)
        tvSwitchDeviceArray = arrayOf(binding.selectBtn2, binding.selectBtn2, binding.selectBtn3)

        updateUi(true)

        if (mNode != null) {
            if (mNode!!.isAirPlus3Series) {
                // Runs on every new DeviceSwitchListAndDeviceState while the activity is at least
                // started; a null state or null deviceList leaves the rows untouched.
                mNode!!.mSwitchDeviceAndState.observe(this as LifecycleOwner, Observer { mSwitchDeviceAndStateInfo: DeviceSwitchListAndDeviceState? ->
                    GTLog.d(TAG, "mSwitchDeviceAndStateInfo=$mSwitchDeviceAndStateInfo")
                    mSwitchDeviceAndStateInfo?.let {
                        val deviceSwitchInfos = it.deviceList
                        deviceSwitchInfos?.let { listData ->
                            // connect state 3 marks the currently connected device
                            val findIndex = listData.indexOfFirst { item -> item.connectState == 3 }
                            // The cast keeps the same list object, so the reordering below changes
                            // the observed list itself; e.g. [A(state 1), B(state 3)] gives
                            // findIndex 1 and becomes [B, A].
                            mDeviceList = listData as ArrayList<DeviceSwitchInfo>
                            if (findIndex >= 0) mDeviceList.add(0, mDeviceList.removeAt(findIndex)) //set always show the currentDevice in first pos
                            // Rows past the list end show the empty placeholder; a list of two
                            // fills rows 0 and 1 and blanks row 2.
                            for (position in 0..2) {

                                val hasDevice = mDeviceList.size > position
                                if (hasDevice) {
                                    deviceNameArray[position].text = mDeviceList[position].deviceName

                                    if (mDeviceList[position].connectState == 3) {
                                        mImgDeleteArray[position].visibility = View.GONE
                                        tvIsCurrentDeviceArray[position].visibility = View.VISIBLE
                                        imgSelectedStateDeviceArray[position].setImageResource(R.drawable.device_switch_connecting)
                                    } else {
                                        // The button reads ok_letgo only while edit mode is on, so
                                        // non-current rows show a delete icon only while editing;
                                        // the current device row never shows one.
                                        if (binding.deviceManagement.text == getString(R.string.ok_letgo))
                                            mImgDeleteArray[position].visibility = View.VISIBLE
                                        else mImgDeleteArray[position].visibility = View.GONE

                                        tvIsCurrentDeviceArray[position].visibility = View.INVISIBLE
                                        imgSelectedStateDeviceArray[position].setImageResource(R.drawable.device_switch_unselected)
                                    }

                                } else {
                                    deviceNameArray[position].text = getString(R.string.ble_device_list_empty)
                                    mImgDeleteArray[position].visibility = View.INVISIBLE
                                    tvIsCurrentDeviceArray[position].visibility = View.INVISIBLE
                                    imgSelectedStateDeviceArray[position].setImageResource(R.drawable.device_switch_unselected)
                                }
                            }

                            // Row 0 opens the switch dialog directly on tap, unless it is the
                            // current device; a blank address does nothing.
                            binding.deviceName1.setOnClickListener {
                                val result = mDeviceList[0]
                                if (result.connectState != 3) {
                                    if (result.macAddress.isNullOrBlank()) {
                                        return@setOnClickListener
                                    } else {
                                        showSwitchDialog(mDeviceList[0].macAddress)
                                    }
                                }
                            }

                            // Rows 2 and 3 are not switched on tap; a tap only marks the row
                            // selected and reveals its switch button, and the current device or a
                            // blank address is ignored.
                            binding.containerDevice2.setOnClickListener {
                                if (mDeviceList.size > 1
                                    && mDeviceList[1].connectState != 3) {
                                    if (mDeviceList[1].macAddress.isNullOrBlank()) {
                                        return@setOnClickListener
                                    } else {
                                        updateClickViewUi4Air3(1)
                                    }
                                }
                            }

                            binding.containerDevice3.setOnClickListener {
                                if (mDeviceList.size > 2
                                    && mDeviceList[2].connectState != 3) {
                                    if (mDeviceList[2].macAddress.isNullOrBlank()) {
                                        return@setOnClickListener
                                    } else {
                                        updateClickViewUi4Air3(2)
                                    }
                                }
                            }
                        }
                    }
                })
            } else { // devices outside the AirPlus 3 series
                // Other nodes have no selection state, so the selection icons and the fourth
                // container are hidden for good.
                for (it in imgSelectedStateDeviceArray) {
                    it.visibility = View.GONE
                }
                binding.containerDevice4.visibility = View.GONE
                // Each emitted list is a list of names; only the first three are shown and extra
                // entries are ignored.
                mNode!!.connectedDevicesList?.observe(this as LifecycleOwner, Observer<ArrayList<String>> { list: ArrayList<String> ->
                    GTLog.d(TAG, "currentConnectDeviceIndex=" + mNode!!.currentConnectDeviceIndex + " list=" + list)
                    for (position in 0..2) {
                        if (list.size > position) {
                            val item = list[position]
                            // The row number is one-based, so position 1 with name "Phone" reads
                            // "2、Phone".
                            deviceNameArray[position].text = String.format("%d、%s", position + 1, item)
                            // Row 0 never offers removal; rows 1 and 2 always do when filled,
                            // regardless of edit mode.
                            if (position == 0) {
                                mImgDeleteArray[position].visibility = View.GONE
                            } else {
                                mImgDeleteArray[position].visibility = View.VISIBLE
                            }
                            // The current row comes from the node's currentConnectDeviceIndex read
                            // at emission time, not from the list contents.
                            if (position == mNode!!.currentConnectDeviceIndex) {
                                tvIsCurrentDeviceArray[position].visibility = View.VISIBLE
                            } else {
                                tvIsCurrentDeviceArray[position].visibility = View.INVISIBLE
                            }
                        } else {
                            // Empty rows also carry their one-based number through the
                            // list_management_empty format string.
                            deviceNameArray[position].text = String.format(getString(R.string.list_management_empty), position + 1)
                            mImgDeleteArray[position].visibility = View.INVISIBLE
                            tvIsCurrentDeviceArray[position].visibility = View.INVISIBLE
                        }
                    }
                })
            }
        }

        // The icons delete only in the active state; when updateUi(false) has run they show the
        // gesture customization prompt instead.
        binding.av1.setOnClickListener {
            if (isSwitch23DeviceSelected) deleteDeviceByIndex(0)
            else alertAndGotoGestureCustomActivity()
        }
        binding.av2.setOnClickListener {
            if (isSwitch23DeviceSelected) deleteDeviceByIndex(1)
            else alertAndGotoGestureCustomActivity()
        }
        binding.av3.setOnClickListener {
            if (isSwitch23DeviceSelected) deleteDeviceByIndex(2)
            else alertAndGotoGestureCustomActivity()
        }
        setListener()
    }

    /**
     * AirPlus 3 series nodes remove by address taken from mDeviceList at pos, or get null when the
     * list is unset or empty; other nodes always pass null and remove by index.
     */
    private fun deleteDeviceByIndex(pos: Int) {
        mNode?.let {
            val macAddress = if (it.isAirPlus3Series) {
                if (this::mDeviceList.isInitialized && mDeviceList.size > 0) mDeviceList[pos].macAddress
                else null
            }  else null

            alertAndRemove(pos, macAddress)
        }
    }

    /**
     * The button label doubles as the edit mode flag: ok_letgo means editing, btn_manage_list
     * means normal.
     */
    private fun setListener() {
        binding.deviceManagement.setOnClickListener {
            // Leaving edit mode hides the delete icons of rows 2 and 3, shows selection icons
            // again on AirPlus 3 series nodes and re-enables the row containers.
            if (binding.deviceManagement.text == getString(R.string.ok_letgo)) {
                binding.deviceManagement.text = resources.getString(R.string.btn_manage_list)

                binding.av2.visibility = View.INVISIBLE
                binding.av3.visibility = View.INVISIBLE

                for (imgView in imgSelectedStateDeviceArray) {
                    imgView.visibility = if (mNode?.isAirPlus3Series == true) View.VISIBLE else View.GONE
                }

                binding.containerDevice1.isEnabled = true
                binding.containerDevice2.isEnabled = true
                binding.containerDevice3.isEnabled = true
            } else {
                // Entering edit mode hides every switch button and selection icon, shows the
                // delete icons of rows 2 and 3 and disables the row containers; the label is set
                // first because the redraw below reads it.
                for (tvSelectView in tvSwitchDeviceArray) {
                    tvSelectView.visibility = View.GONE
                }
                binding.deviceManagement.text = getString(R.string.ok_letgo)

                for (imgView in imgSelectedStateDeviceArray) {
                    imgView.visibility = View.GONE
                }
                binding.av2.visibility = View.VISIBLE
                binding.av3.visibility = View.VISIBLE

                binding.containerDevice1.isEnabled = false
                binding.containerDevice2.isEnabled = false
                binding.containerDevice3.isEnabled = false
            }
            // Redraws all three rows and clears any selected row for either mode. Only the AirPlus 3
            // series fills mDeviceList; the others keep the rows their list observer drew.
            if (mNode?.isAirPlus3Series == true && this::mDeviceList.isInitialized) updateClickViewUi4Air3(0)
        }
    }

    /**
     * Redraws all three rows from mDeviceList, hides every switch button, then, for position 1 or
     * 2, marks that row selected and shows its switch button; position 0 acts as a pure reset.
     */
    private fun updateClickViewUi4Air3(position: Int) {
        //Update Current DeviceItem View
        for (pos in 0..2) {
            val hasDevice = mDeviceList.size > pos
            if (hasDevice) {
                deviceNameArray[pos].text = mDeviceList[pos].deviceName
                if (mDeviceList[pos].connectState == 3) {
                    mImgDeleteArray[pos].visibility = View.GONE
                    tvIsCurrentDeviceArray[pos].visibility = View.VISIBLE
                    imgSelectedStateDeviceArray[pos].setImageResource(R.drawable.device_switch_connecting)
                } else {
                    if (binding.deviceManagement.text == getString(R.string.ok_letgo))
                        mImgDeleteArray[pos].visibility = View.VISIBLE
                    else mImgDeleteArray[pos].visibility = View.GONE

                    tvIsCurrentDeviceArray[pos].visibility = View.INVISIBLE
                    imgSelectedStateDeviceArray[pos].setImageResource(R.drawable.device_switch_unselected)
                }
            } else {
                deviceNameArray[pos].text = getString(R.string.ble_device_list_empty)
                tvIsCurrentDeviceArray[pos].visibility = View.INVISIBLE
                mImgDeleteArray[pos].visibility = View.GONE
                imgSelectedStateDeviceArray[pos].setImageResource(R.drawable.device_switch_unselected)
            }

            tvSwitchDeviceArray[pos].visibility = View.GONE
        }

        //reset
        if (position == 0) return

        //Update Select Device Item View
        imgSelectedStateDeviceArray[position].setImageResource(R.drawable.device_switch_selected)
        // Only the chosen row's button becomes visible, so at most one switch button shows after
        // this call.
        tvSwitchDeviceArray[position].visibility = View.VISIBLE
        // This refers to the list object current at this call, so a later reassignment of
        // mDeviceList by the observer does not change what these listeners read.
        val mDeviceListCopy: ArrayList<DeviceSwitchInfo> = mDeviceList

        // Both buttons are rebound on every selection; each re-checks that its row exists, is not
        // current and has a non-blank address before asking.
        binding.selectBtn2.setOnClickListener {
            if(mDeviceListCopy.size > 1
                && mDeviceListCopy[1].connectState != 3) {
                if (mDeviceListCopy[1].macAddress.isNullOrBlank()) {
                    return@setOnClickListener
                } else {
                    showSwitchDialog(mDeviceListCopy[1].macAddress, binding.selectBtn2)
                }
            }
        }

        binding.selectBtn3.setOnClickListener {
            if(mDeviceListCopy.size > 2
                && mDeviceListCopy[2].connectState != 3) {
                if (mDeviceListCopy[2].macAddress.isNullOrBlank()) {
                    return@setOnClickListener
                } else {
                    showSwitchDialog(mDeviceListCopy[2].macAddress, binding.selectBtn3)
                }
            }
        }
    }

    /**
     * Asks for confirmation and, on yes, hides the optional button and hands macAddress to the
     * node's set method with the fixed key 837; declining changes nothing.
     */
    private fun showSwitchDialog(macAddress: String?, btnView: TextView? = null) {
        AlertDialogHelper
                .askBuilder(this, resources.getString(R.string.dialog_title_switch_device),
                        resources.getString(R.string.dialog_device_switch_confirm))
                .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                    override fun onClickYes() {
                        btnView?.visibility = View.GONE
                        mNode?.set(837, macAddress)
                    }
                })
    }

    /**
     * Switches the screen between the active state (black text, normal delete icons, management
     * button enabled) and a greyed-out state that hides nothing but disables row names, rows 2 and
     * 3, and the management button.
     */
    private fun updateUi(enabled: Boolean) {
        if (enabled) {
            binding.deviceName1.isEnabled = true
            binding.deviceName2.isEnabled = true
            binding.deviceName3.isEnabled = true

            binding.containerDevice2.isEnabled = true
            binding.containerDevice3.isEnabled = true

            // Turns the delete icons into real delete actions.
            isSwitch23DeviceSelected = true

            for (imgView in mImgDeleteArray) {
                imgView.setImageResource(R.drawable.icon_delete)
            }

            for (nameView in deviceNameArray) {
                nameView.setTextColor(resources.getColor(R.color.color_text_black, theme))
            }

            binding.textInstruction.setTextColor(resources.getColor(R.color.color_text_black, theme))
            binding.textInstructionDetail.setTextColor(resources.getColor(R.color.color_text_black, theme))
            binding.textDeviceList.setText(R.string.list_management_des01)

            binding.deviceSwitchTitleContainer.visibility = View.GONE

            val textView = binding.deviceManagement
            textView.setTextColor(textView.resources.getColor(R.color.color_phone_link, theme))
            textView.isEnabled = true
        } else {
            binding.deviceName1.isEnabled = false
            binding.deviceName2.isEnabled = false
            binding.deviceName3.isEnabled = false

            binding.containerDevice2.isEnabled = false
            binding.containerDevice3.isEnabled = false

            // From here any delete icon tap shows the gesture customization prompt instead of
            // deleting.
            isSwitch23DeviceSelected = false

            for (imgView in mImgDeleteArray) {
                imgView.setImageResource(R.drawable.icon_delete_disable)
            }
            for (nameView in deviceNameArray) {
                nameView.setTextColor(resources.getColor(R.color.text_des, theme))
            }

            binding.textInstruction.setTextColor(resources.getColor(R.color.text_des, theme))
            binding.textInstructionDetail.setTextColor(resources.getColor(R.color.text_des, theme))

            binding.deviceSwitchTitleContainer.visibility = View.VISIBLE

            val textView = binding.deviceManagement
            textView.setTextColor(textView.resources.getColor(R.color.text_des, theme))
            textView.isEnabled = false

            binding.textDeviceList.visibility = View.VISIBLE
            binding.textDeviceList.setText(R.string.list_management_disable_des01)

            // In the greyed-out state the title container is the visible way to reach gesture
            // customization.
            binding.deviceSwitchTitleContainer.setOnClickListener {
                alertAndGotoGestureCustomActivity()
            }
        }
    }

    /**
     * Shows a notice and, on yes, opens the gesture customization screen matching the node; it
     * does nothing when device is not an LSSDPNode.
     */
    private fun alertAndGotoGestureCustomActivity() {
        if (device is LSSDPNode) {
            val node = device as LSSDPNode
            AlertDialogHelper
                    .askBuilder(this, getString(R.string.dialog_title_notice),
                            getString(R.string.dialog_list_management_disable_des),
                            getString(R.string.dialog_list_management_disable_btn),
                            getString(R.string.btn_cancel))
                    .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                        override fun onClickYes() {
                            // Branches are tried in order, so a node with both isAir2 and
                            // isAirColorToAir2 set matches the first branch and opens
                            // GestureCustomizationVmActivity, not the V2 screen.
                            val c = when {
                                node.isBoat || node.isTrackPlus2 || node.isAirPro
                                        || node.isTrackLite || node.isAirPlus3Series || node.isAirColor || node.isAirSe || node.isAirColorToAir2-> {
                                    GestureCustomizationVmActivity::class.java
                                }
                                node.isAirplus2 || node.isAir2 -> {
                                    GestureCustomizationV2Activity::class.java
                                }
                                else -> GestureCustomizationActivity::class.java
                            }

                            intent = Intent(this@GestureSwitchDeviceListManagerActivity, c)
                            // The target screen receives deviceId under the "SOUNDSPACE_ITEM" key.
                            intent.putExtra("SOUNDSPACE_ITEM", deviceId)
                            startActivity(intent)
                        }
                    })
        }
    }

    /**
     * Removal happens only after the user confirms; AirPlus 3 series nodes remove by index and
     * address and skip a null or blank address, other nodes remove by index alone.
     */
    private fun alertAndRemove(index: Int, macString: String?) {
        AlertDialogHelper
                .askBuilder(this, getString(R.string.dialog_list_management_title),
                        getString(R.string.dialog_list_management_des),
                        getString(R.string.dialog_btn_delete),
                        getString(R.string.btn_cancel))
                .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                    override fun onClickYes() {
                        mNode?.let {
                            if (it.isAirPlus3Series) {
                                if (!macString.isNullOrBlank()) it.setConnectedDeviceRemoveByMac(index, macString)
                            } else {
                                it.setConnectedDeviceRemove(index)
                            }
                        }
                    }
                })
    }

    /**
     * The subscription is sticky, so a previously posted event of this type can be delivered as
     * soon as this subscriber is registered, and it runs on the main thread so it can touch views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LeftRightEarSettingEvent) {
        // Since && binds tighter than ||, this reads (isAir2 and not isAirColorToAir2) or
        // isAirplus2, and only events whose key equals deviceId count.
        if (device != null && deviceId == event.key && (device!!.isAir2 && !device!!.isAirColorToAir2 || device!!.isAirplus2)) {
            updateAir2UI()
        }
    }

    /**
     * The screen becomes active when either ear has a device switch gesture: airLeftSetting or
     * airRightSetting equal to oldStringDID, or airLeftTripleSetting or airRightTripleSetting
     * equal to oldStringTID, of either the two-device or two-or-three-device enum entry; e.g. a
     * left match with no right match still calls updateUi(true).
     */
    private fun updateAir2UI() {
        mNode?.let {
            if ((GestureEnum.GESTURE_SWITCH_BETWEEN_2_DEVICES.oldStringDID == it.airLeftSetting
                            || GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES.oldStringDID == it.airLeftSetting
                            || GestureEnum.GESTURE_SWITCH_BETWEEN_2_DEVICES.oldStringTID == it.airLeftTripleSetting
                            || GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES.oldStringTID == it.airLeftTripleSetting)
                    || (GestureEnum.GESTURE_SWITCH_BETWEEN_2_DEVICES.oldStringDID == it.airRightSetting
                            || GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES.oldStringDID == it.airRightSetting
                            || GestureEnum.GESTURE_SWITCH_BETWEEN_2_DEVICES.oldStringTID == it.airRightTripleSetting
                            || GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES.oldStringTID == it.airRightTripleSetting)) {
                GTLog.d(TAG, "gestureCur in updateAir2UI")
                updateUi(true)
            } else {
                updateUi(false)
            }
        }
    }
}
