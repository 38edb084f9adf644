/*
 * Lets the user choose which gesture each earbud's double tap and triple tap triggers, and sends
 * each choice to the device held by the screen. onCreate casts the device to LSSDPNode, asks it
 * for its current gesture settings, and fills mItems through initItems. It then builds two
 * LeftRightEarSettingAdapter instances over that one list: the left adapter has location 0 and the
 * right one has location 1. Each adapter sits in a one-page inner pager, and both inner pagers sit
 * in a two-page outer pager that switchList moves between. A tap on a check icon calls setGesture
 * and then flips the selection flags in the shared items. A LeftRightEarSettingEvent for this
 * device clears mItems and rebuilds it from the node's stored values.
 */
package com.zalrivik.v3.activities

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zalrivik.R
import com.zalrivik.databinding.ActivityGestureCustomizationBinding
import com.zalrivik.v3.LeftRightEarSettingEvent
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.InterceptTouchViewPager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GestureCustomizationV2Activity : BaseDeviceActivity() {

    private lateinit var binding: ActivityGestureCustomizationBinding
    private lateinit var mL_LeftRightEarSettingAdapter: LeftRightEarSettingAdapter
    private lateinit var mR_LeftRightEarSettingAdapter: LeftRightEarSettingAdapter
    private val TAG = "GestureCustomizationV2Activity"

    /**
     * Assigned once in onCreate, right after the null check on device. initItems, setGesture and
     * the click listeners all read device state through it, so none of them may run before that
     * assignment.
     */
    private lateinit var node: LSSDPNode
    /**
     * Computed only on the non-TrackPlus2 path of onCreate. It is true only when both ears report
     * a non-blank triple setting and equal versions. For example, left version 117 and right
     * version 118 give false even when both settings are present.
     */
    private var supportTripleSetting = false

    /**
     * Key 0 holds the left adapter and key 1 the right one. The left inner pager looks up
     * sparseArray.get(position). The right inner pager looks up sparseArray.get(position + 1).
     * Each inner pager has only page 0, so the left pager reads key 0 and the right pager reads
     * key 1.
     */
    private val sparseArray = SparseArray<LeftRightEarSettingAdapter>()
    /**
     * One list is shared by both adapters, which hold the same reference. Each GestureItem carries
     * separate left and right selection flags, so one row object serves both ears. Clearing and
     * refilling this list updates both lists at once.
     */
    private val mItems = mutableListOf<GestureItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGestureCustomizationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without a device, gotoSoundspace is called and onCreate returns early. binding is
        // already inflated at that point, but node, the adapters and the pagers are not set up.
        if (device == null) {
            gotoSoundspace()
            return
        }

        // The cast throws ClassCastException if the device is not an LSSDPNode.
        node = device as LSSDPNode

        // The TrackPlus2 branch hides the text and left/right switch containers. It also skips the
        // fetches, the power checks and the ivLeft/ivRight click listeners, so the outer pager
        // stays on page 0.
        if (node.isTrackPlus2) {
            title = getString(R.string.trackplus2_settings_customize)
            binding.llTextContainer.visibility = View.GONE
            binding.airLrSwitchContainer.visibility = View.GONE
        } else {
            title = getString(R.string.speaker_settings_double_tap)
            binding.llTextContainer.visibility = View.VISIBLE
            binding.airLrSwitchContainer.visibility = View.VISIBLE
            if (node.isSupportGestureV2) {
                // mItems is filled by initItems below from whatever values node holds at that
                // point. Only the double- and triple-tap answers (LeftRightEarSettingEvent) rebuild it.
                node.fetchGestureCurrent()
            } else {
                // Devices without GestureV2 fetch their double and triple behaviours through two
                // separate requests.
                node.fetchDtapBehavior()
                node.fetchTtapBehavior()
            }

            // Both triple settings must be non-blank. The second assignment then also requires the
            // two ear versions to match.
            supportTripleSetting =
                !node.airLeftTripleSetting.isNullOrBlank() && !node.airRightTripleSetting.isNullOrBlank()
            supportTripleSetting =
                supportTripleSetting && node.airLeftVersion == node.airRightVersion
            // The left label is dimmed to 40% when the left ear reports zero power and is not
            // connected. If the right ear has power, the list switches to the right page. That
            // switch is posted because the outer pager's adapter is attached near the end of
            // onCreate, and setCurrentItem is only useful after that.
            if (node.airLeftPower == 0 && !node.isAirLeftConnected) {
                binding.tvLeft.alpha = 0.4f
                if (node.airRightPower != 0) {
                    binding.viewPagerContainer.post { switchList(isLeft = false) }
                }
            }

            // The right ear is only dimmed here. Page 0 (left) is already the default, so no
            // switch is needed.
            if (node.airRightPower == 0 && !node.isAirRightConnected) {
                binding.tvRight.alpha = 0.4f
            }

            // The left list is shown only when the left ear is connected. Otherwise a toast
            // appears, with the air_double_tap_error text formatted using the left battery label
            // for both placeholders.
            binding.ivLeft.setOnClickListener {
                if (node.isAirLeftConnected) {
                    if (node.airLeftPower != 0 || node.isAirLeftConnected) {
                        switchList(isLeft = true)
                    } else {
                        val arg = getString(R.string.air_battery_level_left)
                        ToastHelper.showToast(
                            this,
                            String.format(getString(R.string.air_double_tap_error), arg, arg)
                        )
                    }
                } else {
                    val arg = getString(R.string.air_battery_level_left)
                    ToastHelper.showToast(
                        this,
                        String.format(getString(R.string.air_double_tap_error), arg, arg)
                    )
                }
            }

            // The right icon mirrors the left one, using the right ear's connection state and the
            // right battery label.
            binding.ivRight.setOnClickListener {
                if (node.isAirRightConnected) {
                    if (node.airRightPower != 0 || node.isAirRightConnected) {
                        switchList(isLeft = false)
                    } else {
                        val arg = getString(R.string.air_battery_level_right)
                        ToastHelper.showToast(
                            this,
                            String.format(getString(R.string.air_double_tap_error), arg, arg)
                        )
                    }
                } else {
                    val arg = getString(R.string.air_battery_level_right)
                    ToastHelper.showToast(
                        this,
                        String.format(getString(R.string.air_double_tap_error), arg, arg)
                    )
                }
            }
        }

        // This must run after node is assigned and before the adapters are built. Both adapters
        // receive the same mItems reference, not a copy.
        initItems()
        mL_LeftRightEarSettingAdapter = LeftRightEarSettingAdapter(mItems, 0)
        mR_LeftRightEarSettingAdapter = LeftRightEarSettingAdapter(mItems, 1)
        // These keys are the ones the inner pagers' instantiateItem lookups rely on.
        sparseArray.put(0, mL_LeftRightEarSettingAdapter)
        sparseArray.put(1, mR_LeftRightEarSettingAdapter)

        // The left page reuses the shared item layout. It hides the old two/three touch bar and
        // the constraint layout, so only the tab texts, the underline and the inner pager remain.
        val leftInflate = layoutInflater.inflate(R.layout.activity_gesture_customization_item, null)
        leftInflate.findViewById<LinearLayout>(R.id.ll_old_twothree_touchbar).visibility = View.GONE
        leftInflate.findViewById<ConstraintLayout>(R.id.constraintLayout).visibility = View.GONE

        val tvTwoLeft = leftInflate.findViewById<TextView>(R.id.tvTwo)
        tvTwoLeft.isFocusable = false
        val tvLineLeft = leftInflate.findViewById<TextView>(R.id.tvLine)
        val tvThreeLeft = leftInflate.findViewById<TextView>(R.id.tvThree)
        tvThreeLeft.isFocusable = false
        // The inner pager has a single page holding the left list. offscreenPageLimit 1 keeps its
        // one page alive.
        val vpContainerLeft = leftInflate.findViewById<InterceptTouchViewPager>(R.id.viewPagerItem)
        vpContainerLeft.setTouchable(true)
        vpContainerLeft.offscreenPageLimit = 1
        vpContainerLeft.adapter = object : PagerAdapter() {
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = View.inflate(baseContext, R.layout.activity_gesture_customization_list, null)
                view.findViewById<TextView>(R.id.tvCallTip)
                val listView = view.findViewById<ListView>(R.id.listView).apply {
                    isFocusable = true
                    isVerticalScrollBarEnabled = false
                    // The position is 0 here, so this resolves to the left adapter stored under
                    // key 0.
                    adapter = sparseArray.get(position)
                }
                container.addView(view)
                return view
            }

            override fun getCount() = 1

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view == obj
            }
        }
        vpContainerLeft.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Page 0 gets the double-tap styling. Any other position gets the triple-tap styling.
            override fun onPageSelected(position: Int) {
                changeTouchBtnUi(position == 0, tvTwoLeft, tvLineLeft, tvThreeLeft)
            }

        })
        // Starts the left page with the double-tap tab highlighted and the underline at offset 0.
        changeTouchBtnUi(true, tvTwoLeft, tvLineLeft, tvThreeLeft)

        // The right page repeats the left page's setup. Its list also removes dividers and turns
        // off fast scroll.
        val rightInflate = layoutInflater.inflate(R.layout.activity_gesture_customization_item, null)
        val constraintLayout = rightInflate.findViewById<ConstraintLayout>(R.id.constraintLayout)
        rightInflate.findViewById<LinearLayout>(R.id.ll_old_twothree_touchbar).visibility = View.GONE
        constraintLayout.visibility = View.GONE
        val tvTwoRight = rightInflate.findViewById<TextView>(R.id.tvTwo)
        tvTwoRight.isFocusable = false
        val tvLineRight = rightInflate.findViewById<TextView>(R.id.tvLine)
        val tvThreeRight = rightInflate.findViewById<TextView>(R.id.tvThree)
        tvThreeRight.isFocusable = false
        val vpContainerRight = rightInflate.findViewById<InterceptTouchViewPager>(R.id.viewPagerItem)
        vpContainerRight.setTouchable(true)
        vpContainerRight.offscreenPageLimit = 1
        vpContainerRight.adapter = object : PagerAdapter() {
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = View.inflate(baseContext, R.layout.activity_gesture_customization_list, null)
                val listView = view.findViewById<ListView>(R.id.listView).apply {
                    divider = null
                    isFastScrollEnabled = false
                    isVerticalScrollBarEnabled = false
                    // This adds 1 to the only position (0), giving key 1, the right adapter.
                    adapter = sparseArray.get(position + 1)
                }
                container.addView(view)
                return view
            }

            override fun getCount() = 1

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view == obj
            }
        }
        vpContainerRight.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                changeTouchBtnUi(position == 0, tvTwoRight, tvLineRight, tvThreeRight)
            }

        })
        // Starts the right page in the same double-tap state as the left page.
        changeTouchBtnUi(true, tvTwoRight, tvLineRight, tvThreeRight)

        // Page changes on the outer pager come from switchList's setCurrentItem calls.
        // setTouchable(false) is applied here, while the inner pagers get true. The adapters below
        // do not override destroyItem, so pages must never be destroyed. With two pages and a
        // limit of 2, neither page ever leaves the retained range.
        binding.viewPagerContainer.setTouchable(false)
        binding.viewPagerContainer.offscreenPageLimit = 2
        // Page 0 holds the left ear list, page 1 the right ear list
        val adapter = object : PagerAdapter() {
            // Each page view was inflated once above, and the same instance is handed over for its
            // position every time.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = if (position == 0) leftInflate else rightInflate
                container.addView(page)
                return page
            }

            override fun getCount() = 2

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view == obj
            }
        }
        binding.viewPagerContainer.adapter = adapter
    }

    /**
     * Recolours the two tab labels and slides the underline view. On double tap, the "two" label
     * turns black, the "three" label turns deeper grey, and the line animates to translationX
     * dp2px(0f). Otherwise the colours swap and the line goes to dp2px(127f). Each call starts a
     * new 300 ms animator from the line's current offset.
     */
    fun changeTouchBtnUi(
        isDoubleTap: Boolean,
        tvTwo: TextView,
        tvTwoLine: TextView,
        tvThree: TextView
    ) {
        if (isDoubleTap) {
            tvTwo.setTextColor(UI.getColor(R.color.black))
            tvThree.setTextColor(UI.getColor(R.color.deeper_grey))
            val animator = ObjectAnimator.ofFloat(tvTwoLine, "translationX", UI.dp2px(0f).toFloat())
            animator.duration = 300
            animator.start()
        } else {
            tvTwo.setTextColor(UI.getColor(R.color.deeper_grey))
            tvThree.setTextColor(UI.getColor(R.color.black))
            val animator = ObjectAnimator.ofFloat(tvTwoLine, "translationX", UI.dp2px(127f).toFloat())
            animator.duration = 300
            animator.start()
        }
    }

    /**
     * Reapplies the background and status bar colours for the current device on every resume. It
     * does nothing when device is null.
     */
    override fun onResume() {
        super.onResume()
        device?.let {
            UI.updateBgAndStatusBarColor(this, it)
        }
    }

    /**
     * This handler runs on the main thread and reacts only when the event key equals this screen's
     * deviceId. The clear is needed because initItems only appends, so without it every event
     * would duplicate the rows. Both adapters read the same list, so both are notified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LeftRightEarSettingEvent) {
        if (deviceId == event.key) {
            mItems.clear()
            initItems()
            mL_LeftRightEarSettingAdapter.notifyDataSetChanged()
            mR_LeftRightEarSettingAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Selecting the left side swaps the icon drawables, turns the left label white and the right
     * label black, and animates the outer pager to page 0. Selecting the right side does the
     * reverse and goes to page 1. Label alpha set in onCreate is left untouched.
     */
    private fun switchList(isLeft: Boolean) {
        if (isLeft) {
            binding.ivLeft.setImageResource(R.drawable.coco_favourites_user_left_selected)
            binding.ivRight.setImageResource(R.drawable.coco_favourites_user_right_unselected)
            binding.tvLeft.setTextColor(UI.getColor(R.color.white))
            binding.tvRight.setTextColor(UI.getColor(R.color.black))
            binding.viewPagerContainer.setCurrentItem(0, true)
        } else {
            binding.ivLeft.setImageResource(R.drawable.coco_favourites_user_left_unselected)
            binding.ivRight.setImageResource(R.drawable.coco_favourites_user_right_selected)
            binding.tvLeft.setTextColor(UI.getColor(R.color.black))
            binding.tvRight.setTextColor(UI.getColor(R.color.white))
            binding.viewPagerContainer.setCurrentItem(1, true)
        }
    }

    /**
     * Devices without GestureV2 get the gesture's legacy id: isDouble picks its double-tap id,
     * otherwise its triple-tap id is sent. GestureV2 devices get the gesture's index for the tap.
     */
    fun setGesture(isLeft: Boolean, isDouble: Boolean, gesture: GestureEnum) {
        if (!node.isSupportGestureV2) {
            if (isDouble) {
                node.setDtapBehavior(isLeft, gesture.oldStringDID)
            } else {
                node.setTtapBehavior(isLeft, gesture.oldStringTID)
            }
        } else {
            // On the GestureV2 path, a right-ear triple tap with a gesture of index 5 sends (1, 3,
            // 5). A left-ear double tap with the same gesture sends (-128, 2, 5).
            node.setGestureBehavior(if (isLeft) -128 else 1, if (isDouble) 2 else 3, gesture.index)
        }
    }

    /**
     * Appends rows to mItems and never clears it, so callers must clear the list first when
     * rebuilding. On GestureV2 devices the rows follow listSequenceLikeAir. On other devices the
     * row list depends on both ear versions and the model.
     */
    private fun initItems() {
        if (node.isSupportGestureV2) {
            // Only the left ear's two capability masks are read, and they set the support flags
            // for both ears. The !! throws if gestureCap holds no value yet.
            val cap_1_Click = node.gestureCap.value!!.gestureCap_Left_2Click
            val cap_2_Click = node.gestureCap.value!!.gestureCap_Left_3Click
            listSequenceLikeAir.forEach {
                // A gesture is listed when its bit, 1 shl index, is set in either mask. For
                // example, a 2-click mask of 0b0101 and a 3-click mask of 0b0010 list index 0 as
                // double only and index 1 as triple only, and leave out index 3.
                if ((cap_1_Click or cap_2_Click) and (1 shl it.index) != 0) {
                    mItems.add(
                        GestureItem(
                            gesture = it,
                            supportDouble = (cap_1_Click and (1 shl it.index)) != 0,
                            supportTriple = (cap_2_Click and (1 shl it.index)) != 0,
                            leftOrSingleDoubleSelected = it.index == node.doubleLeftGestureCurrent,
                            leftOrSingleTripleSelected = it.index == node.tripleLeftGestureCurrent,
                            rightDoubleSelected = it.index == node.doubleRightGestureCurrent,
                            rightTripleSelected = it.index == node.tripleRightGestureCurrent,
                            questionCls = it.cls,
                            support1Click = false,
                            supportTouchDouble = false
                        )
                    )
                }
            }
        } else {
            val isBoat = node.isBoat
            var listGesture: List<GestureEnum>
            // Both ears must report version 117 or higher to get the longer lists. With left 117
            // and right 116 the else branch is used. There, an AirPlus3S falls through to the
            // eight-entry general list, and Airplus2/AirPro lose
            // GESTURE_SWITCH_BETWEEN_2_3_DEVICES.
            if (node.airLeftVersion >= 117 && node.airRightVersion >= 117) {
                listGesture = if (node.isAirplus2 || node.isAirPro) {
                    listOf(
                        GestureEnum.GESTURE_PLAY_PAUSE,
                        GestureEnum.GESTURE_SWITCH_AUTO_TT,
                        GestureEnum.GESTURE_SWITCH_MANUAL_TT,
                        GestureEnum.GESTURE_SWITCH_AUTO_MANUAL_TT,
                        GestureEnum.GESTURE_PREV,
                        GestureEnum.GESTURE_NEXT,
                        GestureEnum.GESTURE_VOLUME_UP,
                        GestureEnum.GESTURE_VOLUME_DOWN,
                        GestureEnum.GESTURE_VOICE_ASSISTANT,
                        GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES,
                        GestureEnum.GESTURE_OFF
                    )
                } else if (node.isAirPlus3S) {
                    listOf(
                        GestureEnum.GESTURE_PLAY_PAUSE,
                        GestureEnum.GESTURE_SWITCH_SMART_TT,
                        GestureEnum.GESTURE_SWITCH_SMART_MANUAL,
                        GestureEnum.GESTURE_SWITCH_MANUAL_TT_2,
                        GestureEnum.GESTURE_SWITCH_SMART_MANUAL_TT,
                        GestureEnum.GESTURE_PREV,
                        GestureEnum.GESTURE_NEXT,
                        GestureEnum.GESTURE_VOLUME_UP,
                        GestureEnum.GESTURE_VOLUME_DOWN,
                        GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES,
                        GestureEnum.GESTURE_VOICE_ASSISTANT,
                        GestureEnum.GESTURE_OFF
                    )
                } else {
                    GTLog.d(TAG, "BOAT---------")
                    listOf(
                        GestureEnum.GESTURE_PLAY_PAUSE,
                        GestureEnum.GESTURE_SWITCH_TT,
                        GestureEnum.GESTURE_PREV,
                        GestureEnum.GESTURE_NEXT,
                        GestureEnum.GESTURE_VOLUME_UP,
                        GestureEnum.GESTURE_VOLUME_DOWN,
                        GestureEnum.GESTURE_VOICE_ASSISTANT,
                        GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES,
                        GestureEnum.GESTURE_OFF
                    )
                }
            } else {
                listGesture = if (node.isAirplus2 || node.isAirPro) {
                    listOf(
                        GestureEnum.GESTURE_PLAY_PAUSE,
                        GestureEnum.GESTURE_SWITCH_AUTO_TT,
                        GestureEnum.GESTURE_SWITCH_MANUAL_TT,
                        GestureEnum.GESTURE_SWITCH_AUTO_MANUAL_TT,
                        GestureEnum.GESTURE_PREV,
                        GestureEnum.GESTURE_NEXT,
                        GestureEnum.GESTURE_VOLUME_UP,
                        GestureEnum.GESTURE_VOLUME_DOWN,
                        GestureEnum.GESTURE_VOICE_ASSISTANT,
                        GestureEnum.GESTURE_OFF
                    )
                } else {
                    listOf(
                        GestureEnum.GESTURE_PLAY_PAUSE,
                        GestureEnum.GESTURE_SWITCH_TT,
                        GestureEnum.GESTURE_PREV,
                        GestureEnum.GESTURE_NEXT,
                        GestureEnum.GESTURE_VOLUME_UP,
                        GestureEnum.GESTURE_VOLUME_DOWN,
                        GestureEnum.GESTURE_VOICE_ASSISTANT,
                        GestureEnum.GESTURE_OFF
                    )
                }
            }
            // On legacy devices, support for a tap count depends on whether the gesture has a
            // non-empty legacy id for it. Selection compares those ids with the per-ear settings
            // stored on the node. supportTouchDouble copies isBoat, but the adapter never reads
            // it.
            listGesture.forEach {
                mItems.add(
                    GestureItem(
                        gesture = it,
                        supportDouble = it.oldStringDID.isNotEmpty(),
                        supportTriple = it.oldStringTID.isNotEmpty(),
                        leftOrSingleDoubleSelected = it.oldStringDID == node.airLeftSetting,
                        leftOrSingleTripleSelected = it.oldStringTID == node.airLeftTripleSetting,
                        rightDoubleSelected = it.oldStringDID == node.airRightSetting,
                        rightTripleSelected = it.oldStringTID == node.airRightTripleSetting,
                        questionCls = it.cls,
                        supportTouchDouble = isBoat,
                        support1Click = false
                    )
                )
            }
        }
    }

    /**
     * Holds the state of one row. Its fields are var so the adapters can flip selection flags in
     * place after a tap. The adapter reads supportDouble, supportTriple, questionCls and the
     * double/triple selection flags for its side. The leftOrSingle flags are used by the left
     * adapter and the right flags by the right adapter.
     */
    data class GestureItem(
        var gesture: GestureEnum,
        var support1Click: Boolean = true,
        var supportDouble: Boolean = true,
        var supportTriple: Boolean = true,
        var supportTouchDouble: Boolean = false,
        var leftOrSingle1ClickSelected: Boolean = false,
        var right1ClickSelected: Boolean = false,
        var leftOrSingleDoubleSelected: Boolean = false,
        var leftOrSingleTripleSelected: Boolean = false,
        var leftOrSingleTouchDoubleSelected: Boolean = false,
        var rightDoubleSelected: Boolean = false,
        var rightTripleSelected: Boolean = false,
        var questionCls: Class<out Activity>? = null,
        var clickAble: Boolean = true,
        var gesSubTitleDes: Int? = null,
        var gesSubIndex: Int? = null
    )

    /**
     * Fixed orders of gestures, one per device family. Within this activity only
     * listSequenceLikeAir is read: on GestureV2 devices its order sets the row order, and
     * capability bits decide which entries appear.
     */
    companion object {
        val listSequenceLikeAirSequenceAirColor: List<GestureEnum> = arrayListOf(
            GestureEnum.GESTURE_PLAY_PAUSE,
            GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES,
            GestureEnum.GESTURE_SWITCH_TT,
            GestureEnum.GESTURE_SWITCH_AUTO_TT,
            GestureEnum.GESTURE_SWITCH_MANUAL_TT,
            GestureEnum.GESTURE_SWITCH_AUTO_MANUAL_TT,
            GestureEnum.GESTURE_SWITCH_TT_FIXANC,
            GestureEnum.GESTURE_SWITCH_TT_WIND_FIXANC,
            GestureEnum.GESTURE_SWITCH_TT_SPORT_FIXANC,
            GestureEnum.GESTURE_PREV,
            GestureEnum.GESTURE_NEXT,
            GestureEnum.GESTURE_VOLUME_UP,
            GestureEnum.GESTURE_VOLUME_DOWN,
            GestureEnum.GESTURE_VOICE_ASSISTANT,
            GestureEnum.GESTURE_SWITCH_MANUAL_ANC_LEVEL,
            GestureEnum.GESTURE_SWITCH_WIND,
            GestureEnum.GESTURE_SWITCH_SPORT_TT,
            GestureEnum.GESTURE_OFF
        )
        val listSequenceLikeAirG3: List<GestureEnum> = arrayListOf(
            GestureEnum.GESTURE_PLAY_PAUSE,
            GestureEnum.GESTURE_SWITCH_SMART_TT,
            GestureEnum.GESTURE_SWITCH_SMART_MANUAL,
            GestureEnum.GESTURE_SWITCH_MANUAL_TT_2,
            GestureEnum.GESTURE_SWITCH_SMART_MANUAL_TT,
            GestureEnum.GESTURE_SWITCH_TT_FIXANC,
            GestureEnum.GESTURE_SWITCH_MANUAL_SPORT,
            GestureEnum.GESTURE_SWITCH_SPORT_TT_2,
            GestureEnum.GESTURE_SWITCH_TT_SPORT_FIXANC_2,
            GestureEnum.GESTURE_PSAP_VOICE_GENERAL,
            GestureEnum.GESTURE_PSAP_VOICE_IMMERSIVE,
            GestureEnum.GESTURE_PSAP_GENERAL_IMMERSIVE,
            GestureEnum.GESTURE_PSAP_VOICE_GENERAL_IMMERSIVE,
            GestureEnum.GESTURE_PSAP_VOLUME_UP,
            GestureEnum.GESTURE_PSAP_VOLUME_DOWN,
            GestureEnum.GESTURE_PREV,
            GestureEnum.GESTURE_NEXT,
            GestureEnum.GESTURE_VOLUME_UP,
            GestureEnum.GESTURE_VOLUME_DOWN,
            GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES,
            GestureEnum.GESTURE_VOICE_ASSISTANT,
            GestureEnum.GESTURE_SWITCH_MANUAL_ANC_LEVEL,
            GestureEnum.GESTURE_OFF
        )
        /**
         * initItems walks this list to build rows on GestureV2 devices. Reordering it reorders
         * those rows, and each entry's index still selects the bit it is tested against.
         */
        val listSequenceLikeAir: List<GestureEnum> = arrayListOf(
            GestureEnum.GESTURE_PLAY_PAUSE,
            GestureEnum.GESTURE_SWITCH_TT,
            GestureEnum.GESTURE_SWITCH_AUTO_TT,
            GestureEnum.GESTURE_SWITCH_MANUAL_TT,
            GestureEnum.GESTURE_SWITCH_AUTO_MANUAL_TT,
            GestureEnum.GESTURE_SWITCH_TT_FIXANC,
            GestureEnum.GESTURE_SWITCH_TT_WIND_FIXANC,
            GestureEnum.GESTURE_SWITCH_TT_SPORT_FIXANC,
            GestureEnum.GESTURE_PREV,
            GestureEnum.GESTURE_NEXT,
            GestureEnum.GESTURE_VOLUME_UP,
            GestureEnum.GESTURE_VOLUME_DOWN,
            GestureEnum.GESTURE_VOICE_ASSISTANT,
            GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES,
            GestureEnum.GESTURE_SWITCH_MANUAL_ANC_LEVEL,
            GestureEnum.GESTURE_SWITCH_WIND,
            GestureEnum.GESTURE_SWITCH_SPORT_TT,
            GestureEnum.GESTURE_OFF
        )
        val listSequenceLikeTrackP2: List<GestureEnum> = arrayListOf(
            GestureEnum.GESTURE_PLAY_PAUSE,
            GestureEnum.GESTURE_SWITCH_TT,
            GestureEnum.GESTURE_SWITCH_AUTO_TT,
            GestureEnum.GESTURE_SWITCH_AUTO_MANUAL_TT,
            GestureEnum.GESTURE_SWITCH_BOAT_SINGLE_KEY,
            GestureEnum.GESTURE_PREV,
            GestureEnum.GESTURE_NEXT,
            GestureEnum.GESTURE_VOLUME_UP,
            GestureEnum.GESTURE_VOLUME_DOWN,
            GestureEnum.GESTURE_VOICE_ASSISTANT,
            GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES,
            GestureEnum.GESTURE_SWITCH_MANUAL_ANC_LEVEL,
            GestureEnum.GESTURE_SWITCH_WIND,
            GestureEnum.GESTURE_SWITCH_MANUAL_TT_CASE2,
            GestureEnum.GESTURE_SWITCH_SPORT_TT,
            GestureEnum.GESTURE_OFF
        )
        val listSequenceLikeTrackLite: List<GestureEnum> = arrayListOf(
            GestureEnum.GESTURE_PLAY_PAUSE,
            GestureEnum.GESTURE_SWITCH_TT,
            GestureEnum.GESTURE_SWITCH_AUTO_TT,
            GestureEnum.GESTURE_SWITCH_AUTO_MANUAL_TT,
            GestureEnum.GESTURE_PREV,
            GestureEnum.GESTURE_NEXT,
            GestureEnum.GESTURE_VOLUME_UP,
            GestureEnum.GESTURE_VOLUME_DOWN,
            GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES,
            GestureEnum.GESTURE_SWITCH_MANUAL_ANC_LEVEL,
            GestureEnum.GESTURE_VOICE_ASSISTANT,
            GestureEnum.GESTURE_SWITCH_WIND,
            GestureEnum.GESTURE_SWITCH_MANUAL_TT_CASE2,
            GestureEnum.GESTURE_SWITCH_SPORT_TT,
            GestureEnum.GESTURE_OFF
        )
    }

    /**
     * Binds the gesture rows for one ear. location 0 makes a left adapter and any other value
     * makes a right one. The adapter reads and writes only its side's selection flags, even though
     * it shares its item objects with the other adapter.
     */
    inner class LeftRightEarSettingAdapter(
        adapterItems: List<GestureItem>,
        location: Int
    ) :
        BaseAdapter() {
        /**
         * The inflater comes from the application context, not from the activity.
         */
        private var inflater: LayoutInflater
        private var adapterItems: List<GestureItem> = ArrayList()
        private var isLeft = true

        override fun getCount(): Int {
            return adapterItems.size
        }

        override fun getItem(position: Int): GestureItem {
            return adapterItems[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Builds a row or reuses a recycled one through ViewHolder. On reuse, the check listeners
         * are bound again so they capture the current position rather than the position the row
         * was first created for.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var rowView = convertView
            var holder: ViewHolder? = null
            if (rowView == null) {
                rowView =
                    inflater.inflate(R.layout.list_item_lr_setting_v2, parent, false)
                holder = ViewHolder()
                holder.tvTitle = rowView.findViewById(R.id.list_view_item_station_name)
                holder.tvSubtitle =
                    rowView.findViewById(R.id.list_view_item_station_format_location)

                holder.ivQuestion = rowView.findViewById(R.id.iv_list_view_item_question)
                holder.ivQuestion?.setOnClickListener {
                    // The extra SOUNDSPACE_ITEM carries this screen's deviceId to the help
                    // activity named by the row's questionCls.
                    GTLog.d(TAG, "SamTest click question: position: $position")
                    adapterItems[position].questionCls?.let { q ->
                        val intent = Intent(this@GestureCustomizationV2Activity, q)
                        intent.putExtra("SOUNDSPACE_ITEM", deviceId)
                        startActivity(intent)
                    }
                }

                holder.ivCheck_double = rowView.findViewById(R.id.ivCheck_double)
                holder.ivCheck_triple = rowView.findViewById(R.id.ivCheck_triple)
                // The choice is sent to the device first. Then this row becomes the only selected
                // double tap for this adapter's side, and the list is redrawn. The selection is
                // shown without waiting for an answer, and the next LeftRightEarSettingEvent
                // rebuilds the flags from the node.
                holder.ivCheck_double?.setOnClickListener {
                    setGesture(isLeft, true, adapterItems[position].gesture)
                    if (isLeft) {
                        adapterItems.forEach {
                            it.leftOrSingleDoubleSelected = false
                        }
                        adapterItems[position].leftOrSingleDoubleSelected = true
                    } else {
                        adapterItems.forEach {
                            it.rightDoubleSelected = false
                        }
                        adapterItems[position].rightDoubleSelected = true
                    }
                    notifyDataSetChanged()
                }
                // Works the same way as the double-tap listener, but uses the triple-tap flags and
                // sends isDouble = false.
                holder.ivCheck_triple?.setOnClickListener {
                    setGesture(isLeft, false, adapterItems[position].gesture)
                    if (isLeft) {
                        adapterItems.forEach {
                            it.leftOrSingleTripleSelected = false
                        }
                        adapterItems[position].leftOrSingleTripleSelected = true
                    } else {
                        adapterItems.forEach {
                            it.rightTripleSelected = false
                        }
                        adapterItems[position].rightTripleSelected = true
                    }
                    notifyDataSetChanged()
                }

                rowView.tag = holder
            } else {
                holder = rowView.tag as ViewHolder
                // The question listener is rebound only for rows that have a target class. For
                // rows without one, the icon is hidden further down, so a leftover listener cannot
                // be tapped.
                if (adapterItems[position].questionCls != null) {
                    holder.ivQuestion?.setOnClickListener {
                        GTLog.d(TAG, "SamTest click question: position: $position")
                        adapterItems[position].questionCls?.let { q ->
                            val intent = Intent(this@GestureCustomizationV2Activity, q)
                            intent.putExtra("SOUNDSPACE_ITEM", deviceId)
                            startActivity(intent)
                        }
                    }
                }
                holder.ivCheck_double?.setOnClickListener {
                    GTLog.d(TAG, "SamTest clicked: isLeft:$isLeft position:$position")
                    setGesture(isLeft, true, adapterItems[position].gesture)
                    if (isLeft) {
                        adapterItems.forEach {
                            it.leftOrSingleDoubleSelected = false
                        }
                        adapterItems[position].leftOrSingleDoubleSelected = true
                    } else {
                        adapterItems.forEach {
                            it.rightDoubleSelected = false
                        }
                        adapterItems[position].rightDoubleSelected = true
                    }
                    notifyDataSetChanged()
                }
                holder.ivCheck_triple?.setOnClickListener {
                    GTLog.d(TAG, "SamTest clicked: isLeft:$isLeft position:$position")
                    setGesture(isLeft, false, adapterItems[position].gesture)
                    if (isLeft) {
                        adapterItems.forEach {
                            it.leftOrSingleTripleSelected = false
                        }
                        adapterItems[position].leftOrSingleTripleSelected = true
                    } else {
                        adapterItems.forEach {
                            it.rightTripleSelected = false
                        }
                        adapterItems[position].rightTripleSelected = true
                    }
                    notifyDataSetChanged()
                }
            }
            val item = adapterItems[position]
            GTLog.d(TAG, "SamTest item: $item")

            // The subtitle text and visibility both follow resDesId: a value of 0 hides the
            // subtitle and clears its text.
            holder.tvTitle?.text = getString(item.gesture.resId)
            holder.tvSubtitle?.text =
                if (item.gesture.resDesId != 0) getString(item.gesture.resDesId) else ""
            holder.tvSubtitle?.visibility =
                if (item.gesture.resDesId != 0) View.VISIBLE else View.GONE
            holder.ivQuestion?.visibility =
                if (item.questionCls != null) View.VISIBLE else View.GONE

            // Each check icon appears only when the gesture supports that tap count on this
            // screen.
            holder.ivCheck_double?.visibility = if (item.supportDouble) View.VISIBLE else View.GONE
            holder.ivCheck_triple?.visibility = if (!item.supportTriple) View.GONE else View.VISIBLE

            // Each check shows the checked drawable when the flag for this adapter's side is set.
            // For example, the left adapter looks only at leftOrSingleDoubleSelected, so the right
            // ear's double-tap choice never appears in the left list.
            if ((isLeft && item.leftOrSingleDoubleSelected)
                || (!isLeft && item.rightDoubleSelected)
            ) {
                holder.ivCheck_double?.setImageResource(R.drawable.drawable_checked)
            } else {
                holder.ivCheck_double?.setImageResource(R.drawable.drawable_uncheck)
            }
            if ((isLeft && item.leftOrSingleTripleSelected)
                || (!isLeft && item.rightTripleSelected)
            ) {
                holder.ivCheck_triple?.setImageResource(R.drawable.drawable_checked)
            } else {
                holder.ivCheck_triple?.setImageResource(R.drawable.drawable_uncheck)
            }

            return rowView
        }

        /**
         * Replaces the backing list without notifying. A caller must call notifyDataSetChanged
         * afterwards. Once replaced, the adapter no longer tracks mItems unless mItems itself is
         * passed in.
         */
        fun updateItems(adapterItems: List<GestureItem>) {
            this.adapterItems = adapterItems
        }

        /**
         * Cached child views of one row, stored in the row view's tag so recycled rows skip
         * findViewById.
         */
        private inner class ViewHolder internal constructor() {
            var ivCheck_double: ImageView? = null
            var ivCheck_triple: ImageView? = null
            var tvTitle: TextView? = null
            var tvSubtitle: TextView? = null
            var ivQuestion: ImageView? = null
        }

        /**
         * The init block runs after the property initializers, so the empty lists assigned to
         * adapterItems are replaced by the constructor's list. The side is fixed here for the
         * adapter's whole life.
         */
        init {
            val context: Context = ZalrivikApplication.getContext()
            inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            this.adapterItems = ArrayList()
            isLeft = location == 0
            this.adapterItems = adapterItems
        }
    }
}
