/*
 * Builds the gesture option lists for one connected node from its capability bitmasks and current
 * assignments, publishes them through LiveData, and sends the user's choices back to the node. On
 * creation it reads the node's cached capability and current values and asks the node to fetch any
 * that are missing. setObserve then rebuilds the lists each time either value arrives, but only
 * once both are present. initItems fills either the single-unit one-to-four click lists or the
 * separate Single, Left and Right lists, and itemClicked passes a selection to
 * node.setGestureBehavior.
 */
package com.zalrivik.v3.vmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalrivik.R
import com.zalrivik.v3.activities.GestureCustomizationV2Activity
import com.zalrivik.v3.activities.GestureEnum
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

class GestureCustomViewModel(application: Application, val node: LSSDPNode) : AndroidViewModel(application) {
    val TAG = "GestureCustomViewModel"

    /**
     * Filled only by the first initItems branch, from the one, two and three click capabilities.
     */
    val mItemsForLikeTrackP2 = MutableLiveData<List<GestureCustomizationV2Activity.GestureItem>>(ArrayList())
    val mItemsForLikeAirP2Left = MutableLiveData<List<GestureCustomizationV2Activity.GestureItem>>(ArrayList())
    val mItemsForLikeAirP2Right = MutableLiveData<List<GestureCustomizationV2Activity.GestureItem>>(ArrayList())

    /**
     * Posted by both branches: the Boat three/four click list in the first branch and the Single
     * list in the Air-like branch.
     */
    val mItemsForLikeAirP2Single = MutableLiveData<List<GestureCustomizationV2Activity.GestureItem>>(ArrayList())

    /**
     * Snapshots of the node's LiveData at construction; either may be null until the node's fetch
     * completes and setObserve copies the new value in.
     */
    var gestureCap: LSSDPNode.GestureCap? = node.gestureCap.value
    var gestureCur: LSSDPNode.GestureCur? = node.gestureCur.value
    var isSupportConnectedDeviceList = node.isSupportConnectedDeviceList

    var isAirColorExperienceTimeout = false

    companion object {
        // Labels as declared, so a per-device relabelling does not carry over to other nodes.
        private val originalResIds = GestureEnum.values().associate { it to it.resId }
    }


    /**
     * Fetches are only requested here; lists are built at once only when both values were already
     * cached, otherwise they appear after setObserve delivers them.
     */
    init {
        if (gestureCap == null) {
            node.fetchGestureCapability()
        }

        if (gestureCur == null) {
            node.fetchGestureCurrent()
        }

        if (gestureCap != null && gestureCur != null) {
            GTLog.d(TAG, "gestureCap: $gestureCap")
            GTLog.d(TAG, "gestureCur: $gestureCur")
            initItems()
        }
    }

    /**
     * Must be called for the lists to fill when the values were not cached at construction; each
     * observer stores its value, then rebuilds only if both gestureCap and gestureCur are
     * non-null.
     */
    fun setObserve(owner: LifecycleOwner) {

        node.gestureCap.observe(owner, Observer {
            GTLog.d(TAG, "setObserve gestureCap: $gestureCap")
            gestureCap = it
            gestureCap?.let { _ ->
                gestureCur?.let {
                    initItems()
                }
            }
        })

        node.gestureCur.observe(owner, Observer {
            GTLog.d(TAG, "setObserve gestureCur: $gestureCur")
            gestureCur = it
            gestureCap?.let { _ ->
                gestureCur?.let {
                    initItems()
                }
            }
        })
    }

    /**
     * Precondition: gestureCap must be non-null, since every capability read uses !! and would
     * throw NullPointerException. Each capability is a bitmask where bit ges.index marks support,
     * e.g. ges.index 3 gives mask 1 shl 3 = 8, and a cap of 10 (binary 1010) includes it because
     * 10 and 8 = 8.
     */
    fun initItems() {
        if (node.isTrackPlus2 || node.isTrackLite || node.isBoat) {
            var oneClickCap = getClickCap(gestureCap?.gestureCap_Single_1Click!!)
            var twoClickCap = getClickCap(gestureCap?.gestureCap_Single_2Click!!)
            var threeClickCap = getClickCap(gestureCap?.gestureCap_Single_3Click!!)
            var fourClickCap = getClickCap(gestureCap?.gestureCap_Single_4Click!!)

            GTLog.d(TAG, "1click: $oneClickCap 2click: $twoClickCap 3click $threeClickCap 4click $fourClickCap")
            // When every capability is zero, nothing is posted and the LiveData lists keep their
            // previous contents.
            if (oneClickCap + twoClickCap + threeClickCap + fourClickCap != 0) {
                val tempListClick = ArrayList<GestureCustomizationV2Activity.GestureItem>()
                val p2SingleTempListClick = ArrayList<GestureCustomizationV2Activity.GestureItem>()

                // The chosen sequence fixes which gestures are considered and the order of items
                // in the list.
                val arrayGesture = if (node.isTrackPlus2 || node.isBoat) GestureCustomizationV2Activity.listSequenceLikeTrackP2 else GestureCustomizationV2Activity.listSequenceLikeTrackLite
                for (ges in arrayGesture) {
                    //在支持获取的模式中的功能，才纳入列表，才会有 UI
                    if ((oneClickCap or twoClickCap or threeClickCap) and (1 shl ges.index) != 0) {
                        // The four flags after the gesture mark which click counts support it. The
                        // flags after those mark which click count currently has it assigned,
                        // found by comparing ges.index with the current value for that click.
                        tempListClick.add(GestureCustomizationV2Activity.GestureItem(ges,
                                (1 shl ges.index and oneClickCap) != 0,
                                (1 shl ges.index and twoClickCap) != 0,
                                (1 shl ges.index and threeClickCap) != 0,
                                false,
                                gestureCur != null && (ges.index == gestureCur!!.gestureCur_Single_1Click),
                                false,
                                gestureCur != null && (ges.index == gestureCur!!.gestureCur_Single_2Click),
                                gestureCur != null && (ges.index == gestureCur!!.gestureCur_Single_3Click),
                                false,
                                false,
                                false,
                                ges.cls
                        ))
                    }

                    // Only for Boat nodes; the three and four click options go to a separate list,
                    // so a gesture can appear in both lists.
                    if ((threeClickCap or fourClickCap) and (1 shl ges.index) != 0 && node.isBoat) {
                        p2SingleTempListClick.add(GestureCustomizationV2Activity.GestureItem(ges,
                                false,
                                false,
                                (1 shl ges.index and threeClickCap) != 0,
                                (1 shl ges.index and fourClickCap) != 0,
                                false,
                                false,
                                false,
                                gestureCur != null && (ges.index == gestureCur!!.gestureCur_Single_3Click),
                                gestureCur != null && (ges.index == gestureCur!!.gestureCur_Single_4Click),
                                false,
                                false,
                                ges.cls
                        ))
                    }
                }

                // Empty lists are not posted, so an unsupported group keeps its old value;
                // postValue hands the list to the main thread later, which lets initItems run from
                // any thread.
                if (!tempListClick.isEmpty()) {
                    GTLog.d(TAG, "tempListClick size: ${tempListClick.size} mItems1Click.value $tempListClick")
                    mItemsForLikeTrackP2.postValue(tempListClick)
                }
                if (!p2SingleTempListClick.isEmpty()) {
                    GTLog.d(TAG, "p2SingleTempListClick size: ${p2SingleTempListClick.size} gestureItemsSingle.value $p2SingleTempListClick")
                    mItemsForLikeAirP2Single.postValue(p2SingleTempListClick)
                }
            }
        } else {
            // The earlier checks win, so a node matching both isAirColor and isAirPlus3Series gets
            // the Air Color sequence.
            var listAir = if (node.isAirColor || node.isAirSe) {
                GestureCustomizationV2Activity.listSequenceLikeAirSequenceAirColor
            } else if (node.isAirPlus3Series || node.isBladesA) {
                GestureCustomizationV2Activity.listSequenceLikeAirG3
            } else {
                GestureCustomizationV2Activity.listSequenceLikeAir
            }

            //支持的指令，含左侧 Left 右侧 Right 单耳 Single
            var twoClickCap = getClickCap(gestureCap?.gestureCap_Single_2Click!!)
            var threeClickCap = getClickCap(gestureCap?.gestureCap_Single_3Click!!)
            // Left and right capabilities are read unconditionally, so gestureCap must carry them
            // even when only the Single list will be used.
            var leftTwoClickCap = getClickCap(gestureCap?.gestureCap_Left_2Click!!)
            var leftThreeClickCap = getClickCap(gestureCap?.gestureCap_Left_3Click!!)
            var rightTwoClickCap = getClickCap(gestureCap?.gestureCap_Right_2Click!!)
            var rightThreeClickCap = getClickCap(gestureCap?.gestureCap_Right_3Click!!)

            var tempListSingle = ArrayList<GestureCustomizationV2Activity.GestureItem>()
            var tempListLeft = ArrayList<GestureCustomizationV2Activity.GestureItem>()
            var tempListRight = ArrayList<GestureCustomizationV2Activity.GestureItem>()

            for (ges in listAir) {
                // The tap_control_mode_b relabelling below writes into the shared enum constant,
                // so the declared label is restored on every pass before any relabelling.
                ges.resId = originalResIds.getValue(ges)
                if (node.isAirPlus3Series) {
                    // For AirPlus3Series nodes GESTURE_SWITCH_SPORT_TT is never listed, whatever
                    // the versions.
                    if (ges.equals(GestureEnum.GESTURE_SWITCH_SPORT_TT)) continue
                    // When both left and right versions are at least 0xB1, these nine gestures are
                    // dropped. Otherwise, four of them stay in the list but are shown with the
                    // tap_control_mode_b label.
                    if (node.getAirLeftVersion() >= 0xB1 && node.getAirRightVersion() >= 0xB1) {
                        when (ges) {
                            GestureEnum.GESTURE_SWITCH_MANUAL_TT_2,
                            GestureEnum.GESTURE_SWITCH_SPORT_TT_2,
                            GestureEnum.GESTURE_SWITCH_SMART_MANUAL_TT,
                            GestureEnum.GESTURE_SWITCH_TT_SPORT_FIXANC_2,
                            GestureEnum.GESTURE_SWITCH_SMART_TT,
                            GestureEnum.GESTURE_SWITCH_TT_FIXANC,
                            GestureEnum.GESTURE_SWITCH_TT_SPORT_FIXANC,
                            GestureEnum.GESTURE_SWITCH_MANUAL_SPORT,
                            GestureEnum.GESTURE_SWITCH_SMART_MANUAL -> continue
                            else -> {}
                        }
                    } else {
                        when (ges) {
                            GestureEnum.GESTURE_SWITCH_MANUAL_TT_2,
                            GestureEnum.GESTURE_SWITCH_SPORT_TT_2,
                            GestureEnum.GESTURE_SWITCH_SMART_MANUAL_TT,
                            GestureEnum.GESTURE_SWITCH_TT_SPORT_FIXANC_2 -> ges.resId = R.string.tap_control_mode_b
                            else -> {}
                        }
                    }
                }

                // BladesA nodes drop these four PSAP gestures even if their capability bits are
                // set.
                if (node.isBladesA) {
                    when (ges) {
                        GestureEnum.GESTURE_PSAP_VOICE_GENERAL,
                        GestureEnum.GESTURE_PSAP_VOICE_IMMERSIVE,
                        GestureEnum.GESTURE_PSAP_GENERAL_IMMERSIVE,
                        GestureEnum.GESTURE_PSAP_VOICE_GENERAL_IMMERSIVE -> continue
                        else -> {}
                    }
                }
                if ((twoClickCap or threeClickCap) and (1 shl ges.index) != 0) { //在支持获取的模式中的指令，纳入列表 并且标注是在单个耳机 Single 上工作
                    tempListSingle.add(GestureCustomizationV2Activity.GestureItem(ges,
                            false,
                            (1 shl ges.index and twoClickCap) != 0,
                            (1 shl ges.index and threeClickCap) != 0,
                            false,
                            false,
                            false,
                            gestureCur != null && (ges.index == gestureCur!!.gestureCur_Single_2Click),
                            gestureCur != null && (ges.index == gestureCur!!.gestureCur_Single_3Click),
                            false,
                            false,
                            false,
                            ges.cls
                    ))
                }

                // Built like the Single list but from the left-side masks; its current-assignment
                // flags use the same slots as the Single list.
                if ((leftTwoClickCap or leftThreeClickCap) and (1 shl ges.index) != 0) {
                    tempListLeft.add(GestureCustomizationV2Activity.GestureItem(ges,
                            false,
                            (1 shl ges.index and leftTwoClickCap) != 0,
                            (1 shl ges.index and leftThreeClickCap) != 0,
                            false,
                            false,
                            false,
                            gestureCur != null && (ges.index == gestureCur!!.gestureCur_Left_2Click),
                            gestureCur != null && (ges.index == gestureCur!!.gestureCur_Left_3Click),
                            false,
                            false,
                            false,
                            ges.cls
                    ))
                }

                // Right-side matches are placed in the last two current-assignment slots, so the
                // item can tell them apart from Single and Left matches.
                if ((rightTwoClickCap or rightThreeClickCap) and (1 shl ges.index) != 0) {
                    tempListRight.add(GestureCustomizationV2Activity.GestureItem(ges,
                            false,
                            (1 shl ges.index and rightTwoClickCap) != 0,
                            (1 shl ges.index and rightThreeClickCap) != 0,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            gestureCur != null && (ges.index == gestureCur!!.gestureCur_Right_2Click),
                            gestureCur != null && (ges.index == gestureCur!!.gestureCur_Right_3Click),
                            ges.cls
                    ))
                }
            }

            // The logged value is read before this post takes effect, so it shows the previous
            // list.
            if (tempListSingle.size != 0) {
                GTLog.d(TAG, "tempListSingle size: ${tempListSingle.size} mItemsForLikeAirP2Single.value ${mItemsForLikeAirP2Single.value}")
                mItemsForLikeAirP2Single.postValue(tempListSingle)
            }

            if (tempListLeft.size != 0) {
                mItemsForLikeAirP2Left.postValue(tempListLeft)
            }

            if (tempListRight.size != 0) {
                mItemsForLikeAirP2Right.postValue(tempListRight)
            }
        }
    }

    /**
     * lrs and gesture are passed to the node unchanged. For the custom-setting gesture, the
     * sub-index is sent in place of the enum index and must be non-null, or !! throws.
     */
    fun itemClicked(lrs: Int, gesture: Int, gestureItem: GestureCustomizationV2Activity.GestureItem) {
        var idx = if (gestureItem.gesture.index == GestureEnum.GESTURE_SWITCH_CUSTOM_SETTING.index) {
            gestureItem.gesSubIndex!!
        } else {
            gestureItem.gesture.index
        }
        node.setGestureBehavior(lrs, gesture, idx)
        GTLog.d(TAG, "itemSecected lrs:$lrs, gesture:$gesture gestureItem:$idx")
    }

    /**
     * -1 marks an absent capability; mapping it to 0 matters because -1 has every bit set, which
     * would make every gesture index test as supported.
     */
    private fun getClickCap(cap: Int): Int {
        return if (cap == -1) {
            0
        } else {
            cap
        }
    }

    /**
     * modelClass is not consulted, so the unchecked cast only holds when the caller asks for
     * GestureCustomViewModel; it lets the model receive the node through its constructor.
     */
    class GestureCustomViewModelFactory(private val mApplication: Application, private val n: LSSDPNode) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return GestureCustomViewModel(mApplication, n) as T
        }
    }

}
