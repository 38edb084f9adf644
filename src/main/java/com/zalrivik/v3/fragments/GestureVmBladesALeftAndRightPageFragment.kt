/*
 * Shows the double-click and triple-click gesture choices for one earbud in two lists, with the
 * bud picked by the lrs argument and the data backed by the shared GestureCustomViewModel. On view
 * creation it takes the node from the view model and sets up both adapters. It builds four
 * custom-mode items when both bud versions exceed 20, and loads the user's saved PSAP mode for
 * each bud and click into the node. On each resume it observes the left or right item list, splits
 * it by supportDouble and supportTriple, appends the matching custom item with its displayed mode,
 * and hands the lists to the adapters. The saved choices are loaded before the observers run,
 * because they fill in a custom item whenever the device reports a non-PSAP gesture.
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
import com.zalrivik.v3.activities.GestureCustomPsapModeByUserActivity
import com.zalrivik.v3.activities.GestureCustomizationV2Activity
import com.zalrivik.v3.activities.GestureEnum
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.vmodel.GestureCustomViewModel

class GestureVmBladesALeftAndRightPageFragment : Fragment() {
    private var columnCount: Int = 1
    /**
     * Stays -1 when no arguments were set, and then initGesData matches neither branch and the
     * lists are never filled.
     */
    private var lrs: Int = -1

    private lateinit var mBinding: FragmentGestureVmLikeAir3p2Binding
    private var mNode: LSSDPNode? = null

    /**
     * Scoped to the hosting activity, so the node and the item lists are shared with whatever else
     * that activity hosts.
     */
    private val viewModel: GestureCustomViewModel by activityViewModels()
    private lateinit var mAdapter2: GestureVmLikeAir3Adapter
    private lateinit var mAdapter3: GestureVmLikeAir3Adapter

    /**
     * These four are assigned only when supportCustomGesture holds at view creation, and
     * initGesData reads them only behind the same check.
     */
    private lateinit var gesItemLeftD: GestureCustomizationV2Activity.GestureItem
    private lateinit var gesItemLeftT: GestureCustomizationV2Activity.GestureItem
    private lateinit var gesItemRightD: GestureCustomizationV2Activity.GestureItem
    private lateinit var gesItemRightT: GestureCustomizationV2Activity.GestureItem

    /**
     * The four PSAP modes that getModeByIndex can resolve; any other index falls back to
     * GESTURE_PSAP_VOICE_GENERAL.
     */
    private val localAirG3 = arrayListOf(
        GestureEnum.GESTURE_PSAP_VOICE_GENERAL,
        GestureEnum.GESTURE_PSAP_VOICE_IMMERSIVE,
        GestureEnum.GESTURE_PSAP_GENERAL_IMMERSIVE,
        GestureEnum.GESTURE_PSAP_VOICE_GENERAL_IMMERSIVE,
    )

    companion object {
        const val TAG = "GestureVmBladesALeftAndRightPageFragment"
        const val ARG_COLUMN_COUNT = "column-count"
        const val ARG_LRS = "left_or_right_or_singgle"
        // Passed to the adapters so that one list handles double click and the other handles
        // triple click for the same bud.
        const val TYPE_DOUBLE_CLICK = 0x01
        const val TYPE_TRIPLE_CLICK = 0x02

        fun newInstance(columnCount: Int, lrs: Int) =
            GestureVmBladesALeftAndRightPageFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_COLUMN_COUNT, columnCount)
                    putInt(ARG_LRS, lrs)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
            // getInt returns 0 for a missing key, and lrs 0 also matches no branch in initGesData.
            lrs = it.getInt(ARG_LRS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentGestureVmLikeAir3p2Binding.inflate(inflater)
        // The node is read only here, so this fragment sees a different viewModel.node only after
        // its view is recreated.
        mNode = viewModel.node
        initView()
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreateView, so the adapters and custom items from initView already exist
        // when the observers deliver.
        updateDataAndView()
    }

    private fun initView() {
        mBinding.recyclerView2.layoutManager = LinearLayoutManager(context)
        mAdapter2 = GestureVmLikeAir3Adapter(lrs, viewModel, TYPE_DOUBLE_CLICK)
        mBinding.recyclerView2.adapter = mAdapter2

        mBinding.recyclerView3.layoutManager = LinearLayoutManager(context)
        mAdapter3 = GestureVmLikeAir3Adapter(lrs, viewModel, TYPE_TRIPLE_CLICK)
        mBinding.recyclerView3.adapter = mAdapter3
        // Needs mNode, which is set just before initView; with a null node no custom items are
        // built.
        createCustomGestureItem()

        // Fills the node's leftDEnum, leftTEnum, rightDEnum and rightTEnum, which
        // initGesDataGetModeAndSetItem falls back to.
        getLocalAndUpdate()
    }

    private fun updateDataAndView() {
        initGesData()
    }

    private fun createCustomGestureItem() {
        mNode?.let {
            GTLog.d(TAG, "createCustomGestureItem${it.airLeftVersion > 20 && it.airRightVersion > 20}")
            if (supportCustomGesture()) {
                gesItemLeftD = createGestureItem()
                gesItemLeftT = createGestureItem()
                gesItemRightD = createGestureItem()
                gesItemRightT = createGestureItem()
            }
        }
    }

    /**
     * Each call returns a new item, so the four slots can hold different sub modes; every item
     * starts as the custom-setting switch showing GESTURE_PSAP_VOICE_GENERAL and opens
     * GestureCustomPsapModeByUserActivity.
     */
    private fun createGestureItem(): GestureCustomizationV2Activity.GestureItem {
        val item = GestureCustomizationV2Activity.GestureItem(GestureEnum.GESTURE_SWITCH_CUSTOM_SETTING)
        item.gesSubTitleDes = R.string.air_h_gesture_mode_switch_des
        item.gesSubIndex = GestureEnum.GESTURE_PSAP_VOICE_GENERAL.index
        item.questionCls = GestureCustomPsapModeByUserActivity::class.java
        return item
    }

    private fun supportCustomGesture(): Boolean {
        // False when the node is null, and both versions must be above 20: a left version of 21
        // with a right version of 20 gives false.
        return mNode?.run { airLeftVersion > 20 && airRightVersion > 20 } == true
    }

    /**
     * True only for the indices of the four PSAP modes in localAirG3, which tells whether the
     * device's current click code is already a PSAP mode.
     */
    private fun checkUnusedMode(gestureEnumIndex: Int): Boolean {
        return (gestureEnumIndex == GestureEnum.GESTURE_PSAP_VOICE_GENERAL.index
                || gestureEnumIndex == GestureEnum.GESTURE_PSAP_VOICE_IMMERSIVE.index
                || gestureEnumIndex == GestureEnum.GESTURE_PSAP_GENERAL_IMMERSIVE.index
                || gestureEnumIndex == GestureEnum.GESTURE_PSAP_VOICE_GENERAL_IMMERSIVE.index)
    }

    private fun uploadDeviceItem(lrs: Int, gesture: Int, itemSecected: GestureEnum?) {
        itemSecected?.run {
            uploadDeviceAdd(this@GestureVmBladesALeftAndRightPageFragment, lrs, gesture, index)
        }
    }

    private fun uploadDeviceAdd(fragment: GestureVmBladesALeftAndRightPageFragment, lrs: Int, gesture: Int, gestureItem: Int) {
        fragment.mNode?.setGestureBehavior(lrs, gesture, gestureItem)
        GTLog.d(TAG, "itemSecected lrs:$lrs, gesture:$gesture gestureItem:$gestureItem")
    }

    // Device side codes: -128 is the left bud, 1 the right; 2 is double click, 3 triple click
    private fun uploadDevice() {
        val gestureCur_Left_2Click = mNode?.gestureCur?.value?.gestureCur_Left_2Click
        gestureCur_Left_2Click?.let {
            if (checkUnusedMode(it)) {
                uploadDeviceItem(-128, 2, mNode?.leftDEnum)
            }
        }

        val gestureCur_Left_3Click = mNode?.gestureCur?.value?.gestureCur_Left_3Click
        gestureCur_Left_3Click?.let {
            if (checkUnusedMode(it)) {
                uploadDeviceItem(-128, 3, mNode?.leftTEnum)
            }
        }

        val gestureCur_Right_2Click = mNode?.gestureCur?.value?.gestureCur_Right_2Click
        gestureCur_Right_2Click?.let {
            if (checkUnusedMode(it)) {
                uploadDeviceItem(1, 2, mNode?.rightDEnum)
            }
        }

        val gestureCur_Right_3Click = mNode?.gestureCur?.value?.gestureCur_Right_3Click
        gestureCur_Right_3Click?.let {
            if (checkUnusedMode(it)) {
                uploadDeviceItem(1, 3, mNode?.rightTEnum)
            }
        }
    }

    private fun getLocalAndUpdate() {
        mNode?.run {
            // Saved choices are keyed by the node's serialNum; a missing entry is replaced by a
            // fresh GestureByUser and read the same way.
            var userMap = SCManager.getInstance().mapToGestureByUser[this.serialNum]
            if (null == userMap) {
                userMap = GestureByUser()
            }
            GTLog.d(TAG, "UserMap: $userMap")
            // A value of -1 means no saved choice and gives GESTURE_PSAP_VOICE_GENERAL; a saved
            // index outside localAirG3 also ends up as that mode through getModeByIndex.
            if (userMap.psapLeft2ClickIndex != -1) {
                this.leftDEnum = getModeByIndex(userMap.psapLeft2ClickIndex)
            } else {
                this.leftDEnum = GestureEnum.GESTURE_PSAP_VOICE_GENERAL
            }

            if (userMap.psapLeft3ClickIndex != -1) {
                this.leftTEnum = getModeByIndex(userMap.psapLeft3ClickIndex)
            } else {
                this.leftTEnum = GestureEnum.GESTURE_PSAP_VOICE_GENERAL
            }

            if (userMap.psapRight2ClickIndex != -1) {
                this.rightDEnum = getModeByIndex(userMap.psapRight2ClickIndex)
            } else {
                this.rightDEnum = GestureEnum.GESTURE_PSAP_VOICE_GENERAL
            }

            if (userMap.psapRight3ClickIndex != -1) {
                this.rightTEnum = getModeByIndex(userMap.psapRight3ClickIndex)
            } else {
                this.rightTEnum = GestureEnum.GESTURE_PSAP_VOICE_GENERAL
            }
        }
    }

    /**
     * Searches localAirG3 in order by index: an index matching GESTURE_PSAP_VOICE_IMMERSIVE
     * returns that entry, and any unmatched index returns the default below.
     */
    private fun getModeByIndex(gestureEnumIndex: Int): GestureEnum {
        localAirG3.forEach {
            if (gestureEnumIndex == it.index) {
                return it
            }
        }
        return GestureEnum.GESTURE_PSAP_VOICE_GENERAL
    }

    /**
     * The Int parameter is the device's current code for whichever slot the flag names, not only
     * the right double click. Only the first true flag is used, and with no flag set a non-PSAP
     * code leaves the item unchanged.
     */
    private fun initGesDataGetModeAndSetItem(item: GestureCustomizationV2Activity.GestureItem, gestureCurRight2Click: Int, isLeftDouble: Boolean = false, isLeftTriple: Boolean = false, isRightDouble: Boolean = false, isRightTriple: Boolean = false) {
        // A PSAP code from the device takes priority, so the item shows the bud's current setting;
        // otherwise it shows the saved per-slot choice from getLocalAndUpdate.
        if (checkUnusedMode(gestureCurRight2Click)) {
            val modeByIndex = getModeByIndex(gestureCurRight2Click)
            GTLog.d(TAG, "fromDevice:  $modeByIndex")
            item.gesSubTitleDes = modeByIndex.resDesId
            item.gesSubIndex = modeByIndex.index
        } else {
            // If mNode is null nothing changes; if the stored enum for the slot is null, null is
            // written to both fields.
            mNode?.run {
                if (isLeftDouble) {
                    item.gesSubTitleDes = this.leftDEnum?.resDesId
                    item.gesSubIndex = this.leftDEnum?.index
                } else if (isLeftTriple) {
                    item.gesSubTitleDes = this.leftTEnum?.resDesId
                    item.gesSubIndex = this.leftTEnum?.index
                } else if (isRightDouble) {
                    item.gesSubTitleDes = this.rightDEnum?.resDesId
                    item.gesSubIndex = this.rightDEnum?.index
                } else if (isRightTriple) {
                    item.gesSubTitleDes = this.rightTEnum?.resDesId
                    item.gesSubIndex = this.rightTEnum?.index
                }
            }
        }
    }

    // lrs 1 shows the left bud, 2 the right
    private fun initGesData() {
        // Any lrs other than 1 or 2 registers no observer, so both lists stay empty.
        when (lrs) {
            1 -> {
                // Bound to the view lifecycle, so delivery stops when the view is destroyed; each
                // delivery rebuilds both lists from the full item list.
                viewModel.mItemsForLikeAirP2Left.observe(viewLifecycleOwner) { it ->
                    if (it.isEmpty()) {
                        // An empty list is ignored, so the adapters keep what they showed before.
                        return@observe
                    }
                    GTLog.d(TAG, "LEFT gesList: $it" )
                    mNode?.run {
                        // An item with both supportDouble and supportTriple appears in both lists.
                        val gesData2 = it.filter { gesItem -> gesItem.supportDouble}.toMutableList()
                        val gesData3 = it.filter { gesItem -> gesItem.supportTriple}.toMutableList()
                        // With left version 21 and right version 25 the custom items are appended;
                        // if either is 20 or below, or gestureCur has no value, only the plain
                        // items are shown.
                        if (supportCustomGesture()) {
                            gestureCur?.value?.let { value ->
                                gesItemLeftD.leftOrSingleDoubleSelected = checkUnusedMode(value.gestureCur_Left_2Click)
                                // The selected flag and the displayed mode come from the same
                                // device code, so a PSAP code both marks the item selected and
                                // names that mode.
                                initGesDataGetModeAndSetItem(gesItemLeftD, value.gestureCur_Left_2Click, isLeftDouble = true)
                                gesItemLeftT.leftOrSingleTripleSelected = checkUnusedMode(value.gestureCur_Left_3Click)
                                initGesDataGetModeAndSetItem(gesItemLeftT, value.gestureCur_Left_3Click, isLeftTriple = true)
                                // Adding at the current size appends, so the custom item is always
                                // last in its list.
                                gesData2.add(gesData2.size, gesItemLeftD)
                                gesData3.add(gesData3.size, gesItemLeftT)
                            }
                        }

                        // Reached even when the custom items were skipped, but only when mNode is
                        // non-null.
                        mAdapter2.updateData(gesData2)
                        mAdapter3.updateData(gesData3)
                    }
                }
            }
            2 -> {
                // Mirrors the left branch, using the right-click codes and the right custom items.
                viewModel.mItemsForLikeAirP2Right.observe(viewLifecycleOwner) { it ->
                    if (it.isEmpty()) {
                        return@observe
                    }
                    GTLog.d(TAG, "RIGHT gesList: $it" )
                    mNode?.run {
                        val gesData2 = it.filter { gesItem -> gesItem.supportDouble}.toMutableList()
                        val gesData3 = it.filter { gesItem -> gesItem.supportTriple}.toMutableList()

                        if (supportCustomGesture()) {
                            gestureCur?.value?.let { value ->
                                gesItemRightD.rightDoubleSelected = checkUnusedMode(value.gestureCur_Right_2Click)
                                initGesDataGetModeAndSetItem(gesItemRightD, value.gestureCur_Right_2Click, isRightDouble = true)
                                gesItemRightT.rightTripleSelected = checkUnusedMode(value.gestureCur_Right_3Click)
                                initGesDataGetModeAndSetItem(gesItemRightT, value.gestureCur_Right_3Click, isRightTriple = true)
                                gesData2.add(gesData2.size, gesItemRightD)
                                gesData3.add(gesData3.size, gesItemRightT)
                            }
                        }

                        mAdapter2.updateData(gesData2)
                        mAdapter3.updateData(gesData3)
                    }
                }
            }
        }
    }
}
