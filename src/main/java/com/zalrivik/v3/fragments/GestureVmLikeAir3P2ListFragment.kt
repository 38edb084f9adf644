/*
 * Shows the tap-gesture choices for one earbud side (lrs 1 is left, 2 is right) as two lists, one
 * for double-click and one for triple-click, each with its own adapter. onCreateView reads the
 * node from the activity-scoped view model, builds the four custom-setting items and restores the
 * stored modes for this device's serial number into the node. onResume then observes the side's
 * item LiveData and splits the items into the two lists. On firmware 177 or newer it inserts a
 * custom item into both lists. It also re-sends the stored modes for every slot whose current
 * device gesture is one of the nine custom modes. onCreateView must run before onResume, because
 * the adapters and items are lateinit and are only set there.
 */
package com.zalrivik.v3.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrivik.R
import com.zalrivik.databinding.FragmentGestureVmLikeAir3p2Binding
import com.zalrivik.v3.activities.GestureByUser
import com.zalrivik.v3.activities.GestureCustomizationByUserActivity
import com.zalrivik.v3.activities.GestureCustomizationV2Activity
import com.zalrivik.v3.activities.GestureEnum
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.vmodel.GestureCustomViewModel

class GestureVmLikeAir3P2ListFragment : Fragment() {
    /**
     * Taken once from the view model in onCreateView. While it is null, syncing, uploading and the
     * custom rows are all skipped.
     */
    private var mNode: LSSDPNode? = null
    private var columnCount = 1
    /**
     * Stays -1 when the fragment has no arguments. initView only observes data for 1 or 2, so any
     * other value leaves both lists empty.
     */
    private var lrs = -1
    private val viewModel: GestureCustomViewModel by activityViewModels()
    /**
     * Four separate instances, so each side and click count keeps its own subtitle, sub-index and
     * selected flag.
     */
    lateinit var gesItemLeftD: GestureCustomizationV2Activity.GestureItem
    lateinit var gesItemLeftT: GestureCustomizationV2Activity.GestureItem
    lateinit var gesItemRightD: GestureCustomizationV2Activity.GestureItem
    lateinit var gesItemRightT: GestureCustomizationV2Activity.GestureItem

    /**
     * Holds the same nine modes that checkUnusedMode tests. getModeByIndex searches this list, so
     * the two must be changed together.
     */
    private val localAirG3 = java.util.ArrayList(
        listOf(
            GestureEnum.GESTURE_SWITCH_SMART_TT,
            GestureEnum.GESTURE_SWITCH_MANUAL_TT_2,
            GestureEnum.GESTURE_SWITCH_SMART_MANUAL_TT,
            GestureEnum.GESTURE_SWITCH_SPORT_TT_2,
            GestureEnum.GESTURE_SWITCH_TT_FIXANC,
            GestureEnum.GESTURE_SWITCH_TT_SPORT_FIXANC_2,
            GestureEnum.GESTURE_SWITCH_TT_SPORT_FIXANC,
            GestureEnum.GESTURE_SWITCH_MANUAL_SPORT,
            GestureEnum.GESTURE_SWITCH_SMART_MANUAL
        )
    )



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // Bundle.getInt returns 0 for a missing key, so a bundle without these keys gives lrs
            // 0, not -1.
            columnCount = getInt(ARG_COLUMN_COUNT)
            lrs = getInt(ARG_LRS)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val fragBinding =FragmentGestureVmLikeAir3p2Binding.inflate(inflater)
        // Read only here, so a node the view model sets later is not picked up until the view is
        // created again.
        mNode = viewModel.node
        fragBinding.recyclerView2.layoutManager = LinearLayoutManager(context)
        // Both adapters get the same side and view model and differ only in the click type (1
        // double, 2 triple).
        mAdapter2 = GestureVmLikeAir3Adapter(lrs, viewModel, TYPE_DOUBLE_CLICK)
        fragBinding.recyclerView2.adapter = mAdapter2
        fragBinding.recyclerView3.layoutManager = LinearLayoutManager(context)
        mAdapter3 = GestureVmLikeAir3Adapter(lrs, viewModel, TYPE_TRIPLE_CLICK)
        fragBinding.recyclerView3.adapter = mAdapter3
        // Made after mNode is set, because createCustomMode picks its default subtitle from the
        // node's model.
        gesItemLeftD  = createCustomMode()

        gesItemLeftT = createCustomMode()

        gesItemRightD = createCustomMode()

        gesItemRightT = createCustomMode()

        // Must come after mNode is assigned, so the node's stored enums are ready before onResume
        // uploads them and builds the custom rows.
        syncByLocal()
        return fragBinding.root
    }

    override fun onResume() {
        super.onResume()
        initView()
        // Runs after initView on every resume, so stored custom modes are pushed again each time
        // the screen comes back.
        uploadDevice()
    }

    // Modes that are only offered through the custom setting item
    private fun checkUnusedMode(gestureEnumIndex: Int): Boolean {
        // True when the index equals any of the nine custom-only modes, which is the same as
        // membership in localAirG3.
        return gestureEnumIndex == GestureEnum.GESTURE_SWITCH_SMART_TT.index
                || gestureEnumIndex == GestureEnum.GESTURE_SWITCH_MANUAL_TT_2.index
                || gestureEnumIndex == GestureEnum.GESTURE_SWITCH_SMART_MANUAL_TT.index
                || gestureEnumIndex == GestureEnum.GESTURE_SWITCH_SPORT_TT_2.index
                || gestureEnumIndex == GestureEnum.GESTURE_SWITCH_TT_FIXANC.index
                || gestureEnumIndex == GestureEnum.GESTURE_SWITCH_TT_SPORT_FIXANC_2.index
                || gestureEnumIndex == GestureEnum.GESTURE_SWITCH_TT_SPORT_FIXANC.index
                || gestureEnumIndex == GestureEnum.GESTURE_SWITCH_MANUAL_SPORT.index
                || gestureEnumIndex == GestureEnum.GESTURE_SWITCH_SMART_MANUAL.index
    }

    private fun syncByLocal() {
        mNode?.let { node ->
            val mapToGestureByUserMap = SCManager.instance.mapToGestureByUser

            // With no record for this serial a new GestureByUser is used, so only its own defaults
            // decide what follows.
            val mapToGestureByUser =
                mapToGestureByUserMap[node.serialNum] ?: GestureByUser()
            GTLog.d(
                TAG,
                "mapToGestureByUserMap: $mapToGestureByUserMap mapToGestureByUser: $mapToGestureByUser"
            )

            // Air Plus 3 and 3S keep separate stored fields. A node that is neither model is left
            // unchanged.
            if (node.isAirPlus3 ) {
                // -1 means no saved choice, so the node keeps whatever enum it already had for
                // that slot.
                if (mapToGestureByUser.left2ClickIndex3 != -1) {
                    node.leftDEnum = getModeByIndex(mapToGestureByUser.left2ClickIndex3)
                }
                if (mapToGestureByUser.left3ClickIndex3 != -1) {
                    node.leftTEnum = getModeByIndex(mapToGestureByUser.left3ClickIndex3)
                }
                if (mapToGestureByUser.right2ClickIndex3 != -1) {
                    node.rightDEnum = getModeByIndex(mapToGestureByUser.right2ClickIndex3)
                }
                if (mapToGestureByUser.right3ClickIndex3 != -1) {
                    node.rightTEnum = getModeByIndex(mapToGestureByUser.right3ClickIndex3)
                }
            } else if (node.isAirPlus3S ) {
                if (mapToGestureByUser.left2ClickIndex3s != -1) {
                    node.leftDEnum = getModeByIndex(mapToGestureByUser.left2ClickIndex3s)
                }
                if (mapToGestureByUser.left3ClickIndex3s != -1) {
                    node.leftTEnum = getModeByIndex(mapToGestureByUser.left3ClickIndex3s)
                }
                if (mapToGestureByUser.right2ClickIndex3s != -1) {
                    node.rightDEnum = getModeByIndex(mapToGestureByUser.right2ClickIndex3s)
                }
                if (mapToGestureByUser.right3ClickIndex3s != -1) {
                    node.rightTEnum = getModeByIndex(mapToGestureByUser.right3ClickIndex3s)
                }
            }


        }

    }

    /**
     * Linear search over localAirG3. An index that matches none of the nine, for example a
     * standard gesture's index, falls back to GESTURE_SWITCH_TT_FIXANC.
     */
    private fun getModeByIndex(gestureEnumIndex: Int): GestureEnum {
        for (ge in localAirG3) {
            if (gestureEnumIndex == ge.index) {
                return ge
            }
        }
        return GestureEnum.GESTURE_SWITCH_TT_FIXANC
    }

    /**
     * Each item is of type GESTURE_SWITCH_CUSTOM_SETTING. Its starting sub-mode is TT_FIXANC for
     * Air Plus 3 and SMART_TT for every other node, including a null node.
     */
    private fun createCustomMode(): GestureCustomizationV2Activity.GestureItem {
        val gesItem = GestureCustomizationV2Activity.GestureItem(GestureEnum.GESTURE_SWITCH_CUSTOM_SETTING)
        if (mNode != null && mNode!!.isAirPlus3 ) {
            gesItem.gesSubTitleDes = R.string.aircolor_tap_control_mode_a_des
            gesItem.gesSubIndex = GestureEnum.GESTURE_SWITCH_TT_FIXANC.index
        } else {
            gesItem.gesSubTitleDes = R.string.tap_control_mode_smart_trans
            gesItem.gesSubIndex = GestureEnum.GESTURE_SWITCH_SMART_TT.index
        }
        // The activity class attached to the custom item, GestureCustomizationByUserActivity.
        gesItem.questionCls =
            GestureCustomizationByUserActivity::class.java
        return gesItem
    }


    /**
     * side is 1 for left and 2 for right, gesture is 2 for double and 3 for triple, and
     * gestureItem is the GestureEnum index. Without a node only the log line runs.
     */
    private fun uploadDeviceAdd(side: Int, gesture: Int, gestureItem: Int) {
        mNode?.apply {
            setGestureBehavior(side, gesture, gestureItem)
        }
        GTLog.d(
            TAG,
            "itemSecected lrs:$side, gesture:$gesture gestureItem:$gestureItem"
        )

    }

    private fun uploadDevice() {

        // Does nothing until the node's gestureCur LiveData holds a value.
        mNode?.gestureCur?.value?.let { value ->
            if (checkUnusedMode(value.gestureCur_Left_2Click)) {
                mNode?.leftDEnum?.let {
                    uploadDeviceAdd(1,
                        2,
                        it.index
                    )
                }

            }

            if (checkUnusedMode(value.gestureCur_Left_3Click)) {
                mNode?.leftTEnum?.let {
                    uploadDeviceAdd(1,
                        3,
                        it.index
                    )
                }

            }

            if (checkUnusedMode(value.gestureCur_Right_2Click)) {
                mNode?.rightDEnum?.let {
                    uploadDeviceAdd(2,
                        2,
                        it.index
                    )
                }

            }

            if (checkUnusedMode(value.gestureCur_Right_3Click)) {
                mNode?.rightTEnum?.let {
                    uploadDeviceAdd(
                       2,
                        3,
                        it.index
                    )
                }

            }
        }
    }

    private fun initView() {
        if (lrs == 1) {
            // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
            viewModel.mItemsForLikeAirP2Left.observe(viewLifecycleOwner) { items ->
                if (items.isEmpty()) {
                    return@observe
                }

                // One item can land in both lists when it supports both double and triple clicks.
                val doubleList = items.filter { item -> item.supportDouble }
                    .toMutableList()
                val tripleList = items.filter { item -> item.supportTriple }
                    .toMutableList()
                // The custom row appears only on firmware 177 or newer. Older devices see just the
                // filtered items.
                if (isNewAir3Version()) {
                    mNode?.gestureCur?.value?.let{
                        // The row is marked selected exactly when the device's current left double
                        // gesture is a custom mode.
                        gesItemLeftD.leftOrSingleDoubleSelected = checkUnusedMode(it.gestureCur_Left_2Click)

                        // If selected, the row shows the device's current mode. Otherwise it shows
                        // the node's stored leftDEnum, and a null enum keeps the previous
                        // subtitle.
                        if(checkUnusedMode(it.gestureCur_Left_2Click)) {
                            gesItemLeftD.apply {
                                val ge = getModeByIndex(it.gestureCur_Left_2Click)

                                gesSubTitleDes=(ge.resDesId)
                                gesSubIndex=(ge.index)
                            }
                        }else{
                            gesItemLeftD.apply {
                               mNode?.leftDEnum?.let {
                                       m->
                                   gesSubTitleDes=(m.resDesId)
                                   gesSubIndex=(m.index)

                               }

                            }
                        }


                        gesItemLeftT.leftOrSingleTripleSelected = checkUnusedMode(it.gestureCur_Left_3Click)

                        if(checkUnusedMode(it.gestureCur_Left_3Click)) {

                            gesItemLeftT.apply {
                                val ge = getModeByIndex(it.gestureCur_Left_3Click)

                                gesSubTitleDes=(ge.resDesId)
                                gesSubIndex=(ge.index)
                            }
                        }else{
                            gesItemLeftT.apply {
                                mNode?.leftTEnum?.let {
                                        m->
                                    gesSubTitleDes=(m.resDesId)
                                    gesSubIndex=(m.index)

                                }

                            }
                        }
                    }

                    // Inserted as the second row. add(1, …) needs the list to already hold at
                    // least one item.
                    doubleList.add(1,gesItemLeftD)

                    tripleList.add(1,gesItemLeftT)
                }
                GTLog.d(TAG, "doubleList: $doubleList")
                GTLog.d(TAG, "tripleList: $tripleList")
                // The filtered lists, with the custom rows on new firmware, become the adapters'
                // data.
                mAdapter2.updateData(doubleList)
                mAdapter3.updateData(tripleList)

            }
        } else if (lrs == 2) {
            // Same flow as the left side, but the custom rows are inserted only when gestureCur
            // has a value.
            viewModel.mItemsForLikeAirP2Right.observe(viewLifecycleOwner) { items ->
                if (items.isEmpty()) {
                    return@observe
                }
                GTLog.d(TAG, "mItemsForLikeAirP2Right ${items.size}")
                val doubleList = items.filter { item -> item.supportDouble }
                    .toMutableList()
                val tripleList = items.filter { item -> item.supportTriple }
                    .toMutableList()

                if (isNewAir3Version()) {
                    mNode?.gestureCur?.value?.let{
                        // The rightDoubleSelected and rightTripleSelected flags play the role that
                        // the leftOrSingle flags play on the left side.
                        gesItemRightD.rightDoubleSelected = checkUnusedMode(it.gestureCur_Right_2Click)

                        if(checkUnusedMode(it.gestureCur_Right_2Click)) {
                            gesItemRightD.apply {
                                val ge = getModeByIndex(it.gestureCur_Right_2Click)

                                gesSubTitleDes=(ge.resDesId)
                                gesSubIndex=(ge.index)
                            }
                        }else{
                            gesItemRightD.apply {
                                mNode?.rightDEnum?.let {
                                        m->
                                    gesSubTitleDes=(m.resDesId)
                                    gesSubIndex=(m.index)

                                }

                            }
                        }


                        gesItemRightT.rightTripleSelected = checkUnusedMode(it.gestureCur_Right_3Click)

                        if(checkUnusedMode(it.gestureCur_Right_3Click)) {

                            gesItemRightT.apply {
                                val ge = getModeByIndex(it.gestureCur_Right_3Click)

                                gesSubTitleDes=(ge.resDesId)
                                gesSubIndex=(ge.index)
                            }
                        }else{
                            gesItemRightT.apply {
                                mNode?.rightTEnum?.let {
                                        m->
                                    gesSubTitleDes=(m.resDesId)
                                    gesSubIndex=(m.index)

                                }

                            }
                        }
                        // Unlike the left branch, this insertion sits inside the gestureCur let
                        // block.
                        doubleList.add(1,gesItemRightD)

                        tripleList.add(1,gesItemRightT)
                    }

                }
                mAdapter2.updateData(doubleList)
                mAdapter3.updateData(tripleList)

            }
        }
    }

    /**
     * Either earbud is enough. For example, left 176 and right 177 gives true.
     */
    private fun isNewAir3Version(): Boolean =
            mNode != null && ((mNode!!.airLeftVersion >= AIR_VERSION_CODE_177)
                    || (mNode!!.airRightVersion >= AIR_VERSION_CODE_177))

    /**
     * Created in onCreateView. initView uses them, so it must not run before the view exists.
     */
    private lateinit var mAdapter2 : GestureVmLikeAir3Adapter
    private lateinit var mAdapter3 : GestureVmLikeAir3Adapter

    companion object {
        val TAG = "GestureVmLikeAirP2ListFragment"
        const val AIR_VERSION_CODE_177 = 177
        const val ARG_COLUMN_COUNT = "column-count"
        /**
         * Holds the side value that onCreate reads into lrs.
         */
        const val ARG_LRS = "left_or_right_or_singgle"
        /**
         * Click types passed to the two adapters.
         */
        const val TYPE_DOUBLE_CLICK = 1
        const val TYPE_TRIPLE_CLICK = 2

        /**
         * Packs the column count and side into the arguments that onCreate later reads.
         */
        @JvmStatic
        fun newInstance(columnCount: Int, lrs: Int) =
            GestureVmLikeAir3P2ListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_COLUMN_COUNT, columnCount)
                    putInt(ARG_LRS, lrs)
                }
            }
    }
}
