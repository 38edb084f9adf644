/*
 * Shows three checkable mode rows for one tap gesture, pre-checks them from the gesture index
 * passed in, and on pause turns the checked rows back into a GestureEnum written to the device and
 * to SCManager's per-serial map. start() passes the gesture index and map key as extras. onCreate
 * picks the row list by device model, then splitModelByIndex sets the checks before setListener
 * attaches the adapter. The adapter binds mCurrentList directly, so user taps change the same
 * GestureItemData objects that getGestureItemByList reads in onPause. splitModelByIndex and
 * getGestureItemByList are inverse mappings keyed on which row positions are checked.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.R
import com.zalrivik.databinding.ActivityGestureCustomizationByUserBinding
import com.zalrivik.databinding.IncludeGestureCustomItemBinding
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import kotlin.properties.Delegates

class GestureCustomizationByUserActivity : BaseDeviceActivity() {
    companion object {
        const val TAG = "GestureCustomizationByUserActivity"

        /**
         * The extras are read back in onCreate under the keys "gestureIndex" and "mapKey"; mapKey
         * selects which gesture slot onPause overwrites.
         */
        fun start(context: Context, key: String, gestureIndex: Int, mapKey: String) {
            val startIntent = Intent(context, GestureCustomizationByUserActivity::class.java)
            val bundle = Bundle()
            startIntent.putExtra("SOUNDSPACE_ITEM", key)
            startIntent.putExtra("gestureIndex", gestureIndex)
            startIntent.putExtra("mapKey", mapKey)
            context.startActivity(startIntent)
        }
    }

    private lateinit var mBinding: ActivityGestureCustomizationByUserBinding

    /**
     * Delegates.notNull throws if this is read before onCreate assigns it, and a missing extra
     * arrives as 0.
     */
    private var mGestureIndex by Delegates.notNull<Int>()
    /**
     * One row's state; isEnable is copied to the checkbox's enabled flag, which is how
     * checkHasTwoChecked locks rows.
     */
    data class GestureItemData(
        var  modeName: String = "",
        var  isChecked: Boolean = false,
        var  isEnable: Boolean = true
    )

    /**
     * Row order matters: positions 0, 1 and 2 are what splitModelByIndex and getGestureItemByList
     * map to gesture values, so reordering these rows changes the saved gesture.
     */
    private val normalModelList: MutableList<GestureItemData> = mutableListOf(
        GestureItemData(ZalrivikApplication.getContext().getString(R.string.text_citymix_level1_name_1)),
        GestureItemData(ZalrivikApplication.getContext().getString(R.string.text_citymix_mode_manual_coreplus)),
        GestureItemData(ZalrivikApplication.getContext().getString(R.string.text_citymix_mode_sport))
    )

    private val smartModelList: MutableList<GestureItemData> = mutableListOf(
        GestureItemData(ZalrivikApplication.getContext().getString(R.string.text_citymix_level1_name_1)),
        GestureItemData(ZalrivikApplication.getContext().getString(R.string.text_citymix_smart_mode)),
        GestureItemData(ZalrivikApplication.getContext().getString(R.string.text_citymix_mode_manual))
    )

    private val mAdapter: MyAdapter by lazy {
        MyAdapter()
    }

    /**
     * Points at one of the two lists above rather than a copy, so the adapter and onPause see the
     * same changed items; it stays empty until onCreate.
     */
    private var mCurrentList: List<GestureItemData> = emptyList()

    //LEFT_D/LEFT_T/RIGHT_D/RIGHT_T
    private var mMapKey: String? = ""

    inner class MyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        inner class ItemViewHolder(var mBinding: IncludeGestureCustomItemBinding) :
            RecyclerView.ViewHolder(mBinding.root)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val binding = IncludeGestureCustomItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = mCurrentList[position]
            if (holder is ItemViewHolder) {
                holder.mBinding.title.text = item.modeName
                holder.mBinding.ivCheck.isChecked = item.isChecked
                holder.mBinding.ivCheck.isEnabled = item.isEnable
                // The listener is replaced on every bind. On a recycled view the previous listener
                // is still attached when isChecked is set above and fires for the old row; the
                // isPressed check drops that call, so only a user touch edits an item.
                holder.mBinding.ivCheck.setOnCheckedChangeListener { button, b ->
                    if (button.isPressed) {
                        // item is the row object captured at bind time, so the change lands
                        // directly in mCurrentList.
                        item.isChecked = b
                        GTLog.d(TAG, "isChecked: ${item.isChecked}")
                        checkHasTwoChecked(position)
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return mCurrentList.size
        }

        /**
         * Keeps the selection at two or three rows. With all three checked, every row is enabled.
         * With two, the checked rows are disabled; with fewer, every row is enabled. For example, unchecking row 1
         * from all three locks rows 0 and 2, so only row 1 can be re-checked.
         */
        private fun checkHasTwoChecked(position: Int) {
            when (mCurrentList.count { it.isChecked }) {
                3 -> {
                    mCurrentList.filter { item -> item.isChecked }
                        .forEach { item -> item.isEnable = true }
                    notifyDataSetChanged()
                }
                2 -> {
                    mCurrentList.forEach { item -> item.isEnable = !item.isChecked }
                    notifyDataSetChanged()
                }
                else -> {
                    // Reached with zero or one row checked, for example after an unmatched gesture
                    // index left every row unchecked and the user then checked a single row.
                    mCurrentList.forEach { item -> item.isEnable = true }
                    notifyDataSetChanged()
                }
            }
        }

        /**
         * Lets the activity refresh every row after it has changed items outside the adapter.
         */
        fun updateView() {
            notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityGestureCustomizationByUserBinding.inflate(layoutInflater)
        virtualSetContentView(mBinding.root)
        title = getString(R.string.tap_control_mode)
        if (device == null) {
            finish()
        }
        mGestureIndex = intent.getIntExtra("gestureIndex", 0)
        mMapKey = intent.getStringExtra("mapKey")

        // An AirPlus3 gets normalModelList and an AirPlus3S gets smartModelList; any other model
        // gets no rows, and onPause then saves the GESTURE_SWITCH_TT_FIXANC default.
        mCurrentList = if (device?.isAirPlus3() == true) {
            normalModelList
        } else if (device?.isAirPlus3S() == true) {
            smartModelList
        } else {
            emptyList()
        }
        GTLog.d(TAG, "Device: $deviceId${device?.isAirPlus3S()}")
        // Must run after mCurrentList is chosen, because it writes check and enable flags into
        // those row objects.
        splitModelByIndex(mGestureIndex)
        setListener()
    }

    private fun setListener() {
        GTLog.d(TAG, "Device: $deviceId")
        GTLog.d(TAG, "mMapKey: $mMapKey")

        mBinding.run {
            recyclerView.let {
                it.layoutManager = LinearLayoutManager(this@GestureCustomizationByUserActivity)
                it.adapter = mAdapter
            }
            mAdapter.updateView()
        }
    }

    private fun splitModelByIndex(index: Int?) {
        GTLog.d(TAG, "index: $index")
        // Every matching branch checks two or three rows, and in the two-row branches the checked
        // rows are disabled, which is the same state checkHasTwoChecked would produce. An index
        // that matches no branch leaves all rows unchecked and enabled.
        when (index) {
            GestureEnum.GESTURE_SWITCH_SMART_TT.index,
            GestureEnum.GESTURE_SWITCH_TT_FIXANC.index -> {
                mCurrentList[0].run {
                    isChecked = true
                    isEnable = false
                }
                mCurrentList[1].run {
                    isChecked = true
                    isEnable = false
                }
                mCurrentList[2].run {
                    isChecked = false
                    isEnable = true
                }
                mAdapter.updateView()
            }
            // Example: GESTURE_SWITCH_SPORT_TT_2 checks rows 0 and 2, and on an AirPlus3
            // getGestureItemByList maps rows 0 and 2 back to SPORT_TT_2, so a screen left
            // untouched saves the value it opened with.
            GestureEnum.GESTURE_SWITCH_MANUAL_TT_2.index,
            GestureEnum.GESTURE_SWITCH_SPORT_TT_2.index -> {
                mCurrentList[0].run {
                    isChecked = true
                    isEnable = false
                }
                mCurrentList[1].run {
                    isChecked = false
                    isEnable = true
                }
                mCurrentList[2].run {
                    isChecked = true
                    isEnable = false
                }
                mAdapter.updateView()
            }
            GestureEnum.GESTURE_SWITCH_SMART_MANUAL_TT.index,
            GestureEnum.GESTURE_SWITCH_TT_SPORT_FIXANC_2.index
                -> {
                mCurrentList[0].run {
                    isChecked = true
                    isEnable = true
                }
                mCurrentList[1].run {
                    isChecked = true
                    isEnable = true
                }
                mCurrentList[2].run {
                    isChecked = true
                    isEnable = true
                }
                mAdapter.updateView()
            }
            GestureEnum.GESTURE_SWITCH_SMART_MANUAL.index,
            GestureEnum.GESTURE_SWITCH_MANUAL_SPORT.index
                -> {
                mCurrentList[0].run {
                    isChecked = false
                    isEnable = true
                }
                mCurrentList[1].run {
                    isChecked = true
                    isEnable = false
                }
                mCurrentList[2].run {
                    isChecked = true
                    isEnable = false
                }
                mAdapter.updateView()
            }
            else -> {
                mAdapter.updateView()
            }
        }

    }

    /**
     * Maps the pattern of checked rows to a gesture, and for each pattern picks between two values
     * by device model: one for the AirPlus3 and one for every other model.
     */
    private fun getGestureItemByList(): GestureEnum {
        if (mCurrentList.isEmpty()) return GestureEnum.GESTURE_SWITCH_TT_FIXANC
        return when (mCurrentList.count { item -> item.isChecked }) {
            3 -> {
                if (device?.isAirPlus3() == true)
                    GestureEnum.GESTURE_SWITCH_TT_SPORT_FIXANC_2
                else
                    GestureEnum.GESTURE_SWITCH_SMART_MANUAL_TT
            }
            else -> {
                // With fewer than two rows checked, none of the pairs match, so the last branch
                // returns GESTURE_SWITCH_TT_FIXANC whatever the model.
                when {
                    mCurrentList[0].isChecked && mCurrentList[1].isChecked && !mCurrentList[2].isChecked ->
                        if (device?.isAirPlus3() == true)
                            GestureEnum.GESTURE_SWITCH_TT_FIXANC
                        else
                            GestureEnum.GESTURE_SWITCH_SMART_TT//1-2
                    mCurrentList[0].isChecked && mCurrentList[2].isChecked && !mCurrentList[1].isChecked ->
                        if (device?.isAirPlus3() == true)
                            GestureEnum.GESTURE_SWITCH_SPORT_TT_2
                        else
                            GestureEnum.GESTURE_SWITCH_MANUAL_TT_2//1-3
                    mCurrentList[1].isChecked && mCurrentList[2].isChecked && !mCurrentList[0].isChecked ->
                        if (device?.isAirPlus3() == true)
                            GestureEnum.GESTURE_SWITCH_MANUAL_SPORT
                        else
                            GestureEnum.GESTURE_SWITCH_SMART_MANUAL//2-3
                    else -> {
                        GestureEnum.GESTURE_SWITCH_TT_FIXANC
                    }//default
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // onPause runs on every pause, including when another screen covers this one, so the
        // current selection is written each time and not only when the screen is left.
        val gestureEnum = getGestureItemByList()
        GTLog.d(
            TAG,
            "gestureEnum: ${gestureEnum.index} " +
                    "resId: ${gestureEnum.resDesId}"
        )
        val device: LSSDPNode = device as LSSDPNode
        GTLog.d(TAG, "gestureByUserSCManager: ${SCManager.getInstance().mapToGestureByUser}")
        val mapGestureUser = SCManager.getInstance().mapToGestureByUser
        // Only the one field chosen by mMapKey and the device model is set. The other fields keep
        // what this device had saved.
        val gestureByUser = mapGestureUser[device.serialNum] ?: GestureByUser()
        // A null or unknown mMapKey matches no branch, so no field changes, but the entry is still
        // stored under the serial number below.
        when (mMapKey) {
            "LEFT_D" -> {
                device.leftDEnum = gestureEnum
                if (device.isAirPlus3()) {
                    // The fields ending in Index3 hold AirPlus3 choices and those ending in
                    // Index3s hold the other model's, so each model keeps its own value for the
                    // same slot.
                    gestureByUser.left2ClickIndex3 = gestureEnum.index
                } else {

                    gestureByUser.left2ClickIndex3s = gestureEnum.index
                }
            }
            "LEFT_T" -> {
                device.leftTEnum = gestureEnum
                if (device.isAirPlus3()) {
                    gestureByUser.left3ClickIndex3 = gestureEnum.index
                } else {
                    gestureByUser.left3ClickIndex3s = gestureEnum.index
                }
            }
            "RIGHT_D" -> {
                device.rightDEnum = gestureEnum
                if (device.isAirPlus3()) {
                    gestureByUser.right2ClickIndex3 = gestureEnum.index
                } else {
                    gestureByUser.right2ClickIndex3s = gestureEnum.index
                }
            }
            "RIGHT_T" -> {
                device.rightTEnum = gestureEnum
                if (device.isAirPlus3()) {
                    gestureByUser.right3ClickIndex3 = gestureEnum.index
                } else {
                    gestureByUser.right3ClickIndex3s = gestureEnum.index
                }
            }
        }
        // The other devices' entries stay in the saved map.
        mapGestureUser[device.serialNum] = gestureByUser
        // The map is assigned back through the mapToGestureByUser property instead of only being
        // changed in place.
        SCManager.getInstance().mapToGestureByUser = mapGestureUser
    }

}
