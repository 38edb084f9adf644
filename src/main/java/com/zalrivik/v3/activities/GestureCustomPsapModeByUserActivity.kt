/*
 * Lets the user choose which two or three of the three listening modes a tap gesture cycles
 * through, and sends that choice to the device when the screen is left. onCreate reads the gesture
 * index and slot key from the intent. splitModelByIndex turns the index into checked and enabled
 * flags on mCurrentList, and MyAdapter shows those flags as checkboxes and edits them in place.
 * onPause turns the flags back into a GestureEnum, stores it on the LSSDPNode and in the SCManager
 * map keyed by serial number, then uploadDevice pushes the slots to the device.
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

class GestureCustomPsapModeByUserActivity : BaseDeviceActivity() {

    private lateinit var mBinding: ActivityGestureCustomizationByUserBinding

    /**
     * Delegates.notNull throws IllegalStateException if this is read before onCreate assigns it.
     */
    private var mGestureIndex by Delegates.notNull<Int>()

    private lateinit var mNode: LSSDPNode

    /**
     * Positions 0, 1 and 2 are the mode slots that splitModelByIndex, getGestureItemByList and the
     * adapter all index directly, so the order of these entries must stay fixed.
     */
    private val mCurrentList = mutableListOf(
        GestureItemData(ZalrivikApplication.getContext().getString(R.string.air_h_mode_vocal)),    //人声模式
        GestureItemData(ZalrivikApplication.getContext().getString(R.string.air_h_mode_general)),    //通用模式
        GestureItemData(ZalrivikApplication.getContext().getString(R.string.air_h_mode_music))      //音乐模式
    )

    private val mAdapter: MyAdapter by lazy { MyAdapter() }

    /**
     * Picks which tap slot onPause writes; only LEFT_D, LEFT_T, RIGHT_D and RIGHT_T are matched,
     * and a null or other value changes no node field.
     */
    private var mMapKey: String? = ""

    /**
     * Fields are mutable because the adapter and splitModelByIndex change them in place rather
     * than replacing items.
     */
    data class GestureItemData(
        var modeName: String = "",
        var isChecked: Boolean = false,
        var isEnable: Boolean = true
    )

    companion object {
        const val TAG = "GestureCustomPsapModeByUserActivity"

        /**
         * gestureIndex is the slot's current combination, and mapKey must be one of the four keys
         * matched in onPause.
         */
        fun start(context: Context, key: String, gestureIndex: Int, mapKey: String) {
            val intent = Intent(context, GestureCustomPsapModeByUserActivity::class.java)
            val bundle = Bundle()
            intent.putExtra("SOUNDSPACE_ITEM", key)
            intent.putExtra("gestureIndex", gestureIndex)
            intent.putExtra("mapKey", mapKey)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityGestureCustomizationByUserBinding.inflate(layoutInflater)
        virtualSetContentView(mBinding.root)
        setTitle(getString(R.string.tap_control_mode))
        // Calling finish inside onCreate sends Android straight to onDestroy without onPause, so
        // mNode is never read uninitialised.
        if (device == null) {
            finish()
            return
        }
        // A missing extra gives 0; any index matching none of the four combinations takes the else
        // branch in splitModelByIndex.
        mGestureIndex = intent.getIntExtra("gestureIndex", 0)

        mMapKey = intent.getStringExtra("mapKey")
        GTLog.d(TAG, "mGestureIndex: $mGestureIndex")

        mNode = device as LSSDPNode
        // The flags are set before setListener attaches the adapter, so the first bind already
        // shows them.
        splitModelByIndex(mGestureIndex)
        setListener()
    }

    private fun setListener() {
        GTLog.d(TAG, "mMapKey: $mMapKey")
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = mAdapter
        mAdapter.updateView()
    }

    /**
     * When exactly two modes are checked, both are disabled and only the unchecked one stays
     * enabled, so the user can only add the third mode. With all three checked, every box is
     * enabled. An unknown index gets the voice-general layout.
     */
    private fun splitModelByIndex(index: Int?) {
        when (index) {
            GestureEnum.GESTURE_PSAP_VOICE_GENERAL.index        //人声-通用
            -> {
                mCurrentList[0].isChecked = true
                mCurrentList[0].isEnable = false
                mCurrentList[1].isChecked = true
                mCurrentList[1].isEnable = false
                mCurrentList[2].isChecked = false
                mCurrentList[2].isEnable = true
            }

            GestureEnum.GESTURE_PSAP_VOICE_IMMERSIVE.index      //人声-浸润
            -> {
                mCurrentList[0].isChecked = true
                mCurrentList[0].isEnable = false
                mCurrentList[1].isChecked = false
                mCurrentList[1].isEnable = true
                mCurrentList[2].isChecked = true
                mCurrentList[2].isEnable = false
            }

            GestureEnum.GESTURE_PSAP_GENERAL_IMMERSIVE.index    //通用-浸润
            -> {
                mCurrentList[0].isChecked = false
                mCurrentList[0].isEnable = true
                mCurrentList[1].isChecked = true
                mCurrentList[1].isEnable = false
                mCurrentList[2].isChecked = true
                mCurrentList[2].isEnable = false
            }

            GestureEnum.GESTURE_PSAP_VOICE_GENERAL_IMMERSIVE.index      //人声-通用-浸润
            -> {
                mCurrentList[0].isChecked = true
                mCurrentList[0].isEnable = true
                mCurrentList[1].isChecked = true
                mCurrentList[1].isEnable = true
                mCurrentList[2].isChecked = true
                mCurrentList[2].isEnable = true
            }

            else -> {
                mCurrentList[0].isChecked = true
                mCurrentList[0].isEnable = false
                mCurrentList[1].isChecked = true
                mCurrentList[1].isEnable = false
                mCurrentList[2].isChecked = false
                mCurrentList[2].isEnable = true
            }
        }
        // The adapter may not be attached yet at this point; setListener refreshes it again after
        // attaching.
        mAdapter.updateView()
    }

    /**
     * Example: flags [false, true, true] give a count of 2. The first two branches fail, the third
     * matches and returns GESTURE_PSAP_GENERAL_IMMERSIVE.
     */
    private fun getGestureItemByList(): GestureEnum {
        if (mCurrentList.isNotEmpty()) {
            GTLog.d(TAG, "COUNT : ${mCurrentList.count { it.isChecked }}")
            when (mCurrentList.count { it.isChecked }) {
                3 -> {
                    return GestureEnum.GESTURE_PSAP_VOICE_GENERAL_IMMERSIVE
                }
                else -> {
                    GTLog.d(TAG, "COUNT : !=3")
                }
            }

            if (mCurrentList[0].isChecked && mCurrentList[1].isChecked) {
                if (!mCurrentList[2].isChecked)
                    return GestureEnum.GESTURE_PSAP_VOICE_GENERAL
            } else if (mCurrentList[0].isChecked && mCurrentList[2].isChecked) {
                if (!mCurrentList[1].isChecked) {
                    return GestureEnum.GESTURE_PSAP_VOICE_IMMERSIVE
                }
            } else if (mCurrentList[1].isChecked && mCurrentList[2].isChecked) {
                if (!mCurrentList[0].isChecked) {
                    return GestureEnum.GESTURE_PSAP_GENERAL_IMMERSIVE
                }
            }
        }

        // This is also reached with fewer than two checked items, so such a state saves as
        // voice-general.
        return GestureEnum.GESTURE_PSAP_VOICE_GENERAL
    }

    override fun onPause() {
        super.onPause()
        // onPause runs on every exit from the screen, so the choice is saved without a confirm
        // button.
        val gestureEnum = getGestureItemByList()
        GTLog.d(TAG, "gestureEnum: ${gestureEnum.index} resId: ${gestureEnum.resDesId}")
        val node = device as LSSDPNode
        val mapToGestureByUser = SCManager.getInstance().mapToGestureByUser
        val map = mapToGestureByUser
        // A device with no stored entry gets a fresh GestureByUser, which only the matched slot
        // fills.
        val gestureByUser = mapToGestureByUser[node.serialNum] ?: GestureByUser()
        GTLog.d(TAG, "gestureByUser: $gestureByUser mMapKey: $mMapKey")

        when (mMapKey) {
            "LEFT_D" -> {
                node.leftDEnum = gestureEnum
                gestureByUser.psapLeft2ClickIndex = gestureEnum.index
            }
            "LEFT_T" -> {
                node.leftTEnum = gestureEnum
                gestureByUser.psapLeft3ClickIndex = gestureEnum.index
            }
            "RIGHT_D" -> {
                node.rightDEnum = gestureEnum
                gestureByUser.psapRight2ClickIndex = gestureEnum.index
            }
            "RIGHT_T" -> {
                node.rightTEnum = gestureEnum
                gestureByUser.psapRight3ClickIndex = gestureEnum.index
            }
        }
        // Assigning the map back through the setter keeps SCManager holding the updated entry for
        // this serial number.
        map[node.serialNum] = gestureByUser
        SCManager.getInstance().mapToGestureByUser = map

        // This runs even when mMapKey matched no slot, in which case it resends the node's
        // existing values.
        uploadDevice()
    }

    private fun uploadDevice() {
        fun add(lrs: Int, gesture: Int, gestureItem: Int) {
            mNode.setGestureBehavior(lrs, gesture, gestureItem)
            GTLog.d(
                TAG,
                "itemSecected lrs:" + lrs + ", gesture:" + gesture + " gestureItem:" + gestureItem
            )
        }

        // lrs: -128 = left, 1 = right; gesture: 2 = double tap, 3 = triple tap
        mNode.gestureCur?.value?.let {
            // A slot is sent only when the device's current gesture there is a PSAP combination,
            // so slots set to other actions are left alone. Every eligible slot is resent, not
            // just the edited one, and a null enum skips its slot.
            if (checkUnusedMode(it.gestureCur_Left_2Click)) {
                mNode.leftDEnum?.let { gestureItem -> add(-128, 2, gestureItem.index) }
            }
            if (checkUnusedMode(it.gestureCur_Left_3Click)) {
                mNode.leftTEnum?.let { gestureItem -> add(-128, 3, gestureItem.index) }
            }
            if (checkUnusedMode(it.gestureCur_Right_2Click)) {
                mNode.rightDEnum?.let { gestureItem ->
                    add(1, 2, gestureItem.index)
                }
            }
            if (checkUnusedMode(it.gestureCur_Right_3Click)) {
                mNode.rightTEnum?.let { gestureItem ->
                    add(1, 3, gestureItem.index)
                }
            }
        }
    }

    /**
     * True for the four combination indices only; any other gesture action index returns false.
     */
    private fun checkUnusedMode(gestureEnumIndex: Int): Boolean {
        return gestureEnumIndex == GestureEnum.GESTURE_PSAP_VOICE_GENERAL.index
                || gestureEnumIndex == GestureEnum.GESTURE_PSAP_VOICE_IMMERSIVE.index
                || gestureEnumIndex == GestureEnum.GESTURE_PSAP_GENERAL_IMMERSIVE.index
                || gestureEnumIndex == GestureEnum.GESTURE_PSAP_VOICE_GENERAL_IMMERSIVE.index
    }

    inner class MyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ItemViewHolder(
                IncludeGestureCustomItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            mCurrentList[position].also { data ->
                if (holder is ItemViewHolder) {
                    holder.mBinding.title.text = data.modeName
                    holder.mBinding.ivCheck.isChecked = data.isChecked
                    holder.mBinding.ivCheck.isEnabled = data.isEnable
                    // The isPressed check makes only user touches change data. Setting isChecked
                    // above on a recycled holder can fire the previous listener, and this check
                    // filters that out.
                    holder.mBinding.ivCheck.setOnCheckedChangeListener { buttonView, isChecked ->
                        if (buttonView.isPressed) {
                            data.isChecked = isChecked
                            GTLog.d(TAG, "isChecked: ${data.isChecked}")
                            // position is captured from this bind and names the box the user just
                            // toggled.
                            checkHasTwoChecked(position)
                        }
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return mCurrentList.size
        }

        /**
         * Example: all three are checked and the user unchecks position 0, so the count drops to
         * 2. Positions 1 and 2 are disabled while 0 stays enabled, which leaves re-checking as the
         * only allowed move. Checking it again returns the count to 3 and enables all.
         */
        private fun checkHasTwoChecked(position: Int) {
            if (mCurrentList.count { it.isChecked } == 3) {
                mCurrentList.filter { it.isChecked }.forEach {
                    it.isEnable = true
                }
                notifyDataSetChanged()
                return
            }
            mCurrentList.forEachIndexed { index, it ->
                if (index != position) {
                    it.isEnable = false
                }
            }
            notifyDataSetChanged()
        }

        fun updateView() {
            notifyDataSetChanged()
        }

        inner class ItemViewHolder(var mBinding: IncludeGestureCustomItemBinding) :
            RecyclerView.ViewHolder(mBinding.root) {
        }
    }
}
