/*
 * Screen that lets the user choose the command each ear of the current LSSDPNode runs on a double
 * tap and, when both ears expose a triple-tap setting and report the same version, on a triple
 * tap. onCreate resolves the node, leaving through gotoSoundspace when there is none. It fills
 * sparseArray with one LeftRightEarSettingAdapter per ear and tap type, built by setItems, then
 * builds a left and a right page, each holding an inner ViewPager of ListViews, and places both in
 * binding.viewPagerContainer. The ear images switch the outer pager through switchList, while the
 * tvTwo/tvThree tabs and swipes move the inner pager and call changeTouchBtnUi. Tapping a row
 * sends its cmdValue through setDtapBehavior or setTtapBehavior and redraws the list, whose check
 * marks come from the node's setting fields.
 */
package com.zalrivik.v3.activities

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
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

/**
 * Holds the node, the triple-tap flag and the adapters shared by the pagers built in onCreate;
 * node is lateinit and is assigned only when device is non-null, so the listeners and setItems
 * rely on onCreate having passed that check.
 */
class GestureCustomizationActivity : BaseDeviceActivity() {
    private lateinit var binding: ActivityGestureCustomizationBinding
    private lateinit var node: LSSDPNode
    /**
     * True only when both triple-tap setting strings are non-blank and airLeftVersion equals
     * airRightVersion; it decides one or two inner pages per ear, the adapter keys, and part of
     * the double-tap item set.
     */
    private var supportTripleSetting: Boolean = false
    /**
     * One adapter per list, keyed by page: with triple support keys 0..3 are left double, left
     * triple, right double and right triple; without it key 0 is left and key 1 is right, both
     * double tap only.
     */
    private val sparseArray = SparseArray<LeftRightEarSettingAdapter>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGestureCustomizationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(getString(R.string.speaker_settings_double_tap))
        if (device == null) {
            gotoSoundspace()
            return
        }
        node = device as LSSDPNode
        node.fetchDtapBehavior()
        node.fetchTtapBehavior()
        supportTripleSetting =
            (!node.airLeftTripleSetting.isNullOrBlank() && !node.airRightTripleSetting.isNullOrBlank())
        // Example: both triple strings set but versions differ, so the flag falls back to false
        // and only double-tap lists are built. This must be settled before setItems and the pager
        // adapters read it.
        supportTripleSetting = supportTripleSetting && node.airLeftVersion == node.airRightVersion
        // A left ear with zero power that is also not connected is dimmed, and if the right ear
        // reports any power the right list is shown first.
        if (node.airLeftPower == 0 && !node.isAirLeftConnected) {
            binding.tvLeft.alpha = 0.4f
            if (node.airRightPower != 0) {
                switchList(false)
            }
        }
        if (node.airRightPower == 0 && !node.isAirRightConnected) {
            binding.tvRight.alpha = 0.4f;
        }
        // Refuses to show the left list while the left ear is not connected, showing a toast
        // instead; otherwise selects the left page.
        binding.ivLeft.setOnClickListener {
            if (!node.isAirLeftConnected) {
                ToastHelper.showToast(
                    this,
                    String.format(
                        getString(R.string.air_double_tap_error),
                        getString(R.string.air_battery_level_left),
                        getString(R.string.air_battery_level_left)
                    )
                )
                return@setOnClickListener
            }
            if (node.airLeftPower == 0 && !node.isAirLeftConnected) {
                ToastHelper.showToast(
                    this,
                    String.format(
                        getString(R.string.air_double_tap_error),
                        getString(R.string.air_battery_level_left),
                        getString(R.string.air_battery_level_left)
                    )
                )
                return@setOnClickListener
            }
            switchList(true)
        }

        // Mirror of the left handler, using the right connection state and the right label.
        binding.ivRight.setOnClickListener {
            if (!node.isAirRightConnected) {
                ToastHelper.showToast(
                    this,
                    String.format(
                        getString(R.string.air_double_tap_error),
                        getString(R.string.air_battery_level_right),
                        getString(R.string.air_battery_level_right)
                    )
                )
                return@setOnClickListener

            }
            if (node.airRightPower == 0 && !node.isAirRightConnected) {
                ToastHelper.showToast(
                    this,
                    String.format(
                        getString(R.string.air_double_tap_error),
                        getString(R.string.air_battery_level_right),
                        getString(R.string.air_battery_level_right)
                    )
                )
                return@setOnClickListener
            }
            switchList(false)
        }

        // Without triple support only two double-tap lists exist; locations 4 and 5 make getView
        // read airLeftSetting and airRightSetting for them.
        if (!supportTripleSetting) {
            sparseArray.put(0, LeftRightEarSettingAdapter(setItems(true), 4))
            sparseArray.put(1, LeftRightEarSettingAdapter(setItems(true), 5))
        } else {
            // Here location equals the key, so getView maps 0..3 to the left double, left triple,
            // right double and right triple settings; odd keys get the triple-tap item set.
            sparseArray.put(0, LeftRightEarSettingAdapter(setItems(true), 0))
            sparseArray.put(1, LeftRightEarSettingAdapter(setItems(false), 1))
            sparseArray.put(2, LeftRightEarSettingAdapter(setItems(true), 2))
            sparseArray.put(3, LeftRightEarSettingAdapter(setItems(false), 3))
        }
        // Inflated without a parent; the outer pager's instantiateItem attaches it later.
        val leftView = layoutInflater.inflate(R.layout.activity_gesture_customization_item, null)
        val mConstraintLayoutLeft = leftView.findViewById<ConstraintLayout>(R.id.constraintLayout)
        // With one inner page the double/triple tab strip is hidden but keeps its space, since
        // INVISIBLE is used rather than GONE.
        if (!supportTripleSetting) {
            mConstraintLayoutLeft.visibility = View.INVISIBLE
        }
        val tvTwoLeft = leftView.findViewById<TextView>(R.id.tvTwo)
        tvTwoLeft.isFocusable = false
        val tvLineLeft = leftView.findViewById<TextView>(R.id.tvLine)
        val tvThreeLeft = leftView.findViewById<TextView>(R.id.tvThree)
        tvThreeLeft.isFocusable = false
        val viewPagerLeft = leftView.findViewById<InterceptTouchViewPager>(R.id.viewPagerItem)
        viewPagerLeft.setTouchable(true)
        // An offscreen limit at least equal to the page count keeps every inner page instantiated
        // once it has been created.
        viewPagerLeft.offscreenPageLimit = if (supportTripleSetting) 2 else 1
        viewPagerLeft.adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return if (supportTripleSetting) 2 else 1
            }

            override fun isViewFromObject(view: View, o: Any): Boolean {
                return view === o
            }

            // Inner page i maps straight to sparseArray key i, so left double is key 0 and left
            // triple key 1; the inflated view is returned as the page key that isViewFromObject
            // compares by identity.
            override fun instantiateItem(viewGroup: ViewGroup, i: Int): Any {
                val fragmentView =
                    View.inflate(baseContext, R.layout.activity_gesture_customization_list, null)
                val listView = fragmentView.findViewById<ListView>(R.id.listView)
                listView.isFocusable = true
                listView.isVerticalScrollBarEnabled = false
                listView.adapter = sparseArray.get(i)
                // The clicked position indexes the same adapter list, so cmdValue is the code of
                // the row shown.
                listView.setOnItemClickListener { _, _, position, _ ->
                    val cmdValue = sparseArray.get(i).getItem(position).cmdValue
                    // Page 0 is the double-tap list and page 1 the triple-tap list; the true
                    // argument marks the left ear.
                    if (i == 0) {
                        node.setDtapBehavior(true, cmdValue)
                    } else {
                        node.setTtapBehavior(true, cmdValue)
                    }
                    // Redraws the rows so each check mark is recomputed from the node's current
                    // setting fields.
                    sparseArray.get(i).notifyDataSetChanged()
                    GTLog.e("instantiateItem", "setOnClickListener: $position ")
                }
                viewGroup.addView(fragmentView)
                return fragmentView
            }
        }
        viewPagerLeft.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps tab colours and the underline in step when the inner pager is swiped rather
            // than tapped.
            override fun onPageSelected(position: Int) {
                changeTouchBtnUi(position == 0, tvTwoLeft, tvLineLeft, tvThreeLeft)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        tvTwoLeft.setOnClickListener {
            changeTouchBtnUi(true, tvTwoLeft, tvLineLeft, tvThreeLeft)
            viewPagerLeft.setCurrentItem(0, true)
        }
        tvThreeLeft.setOnClickListener {
            changeTouchBtnUi(false, tvTwoLeft, tvLineLeft, tvThreeLeft)
            viewPagerLeft.setCurrentItem(1, true)
        }
        // Starts the tab strip in the double-tap state, matching inner page 0.
        changeTouchBtnUi(true, tvTwoLeft, tvLineLeft, tvThreeLeft)
        val rightView = layoutInflater.inflate(R.layout.activity_gesture_customization_item, null)
        val mConstraintLayoutRight =
            rightView.findViewById<ConstraintLayout>(R.id.constraintLayout)
        if (!supportTripleSetting) {
            mConstraintLayoutRight.visibility = View.INVISIBLE
        }
        val tvTwoRight = rightView.findViewById<TextView>(R.id.tvTwo)
        tvTwoRight.isFocusable = false
        val tvLineRight = rightView.findViewById<TextView>(R.id.tvLine)
        val tvThreeRight = rightView.findViewById<TextView>(R.id.tvThree)
        tvThreeRight.isFocusable = false
        val viewPagerRight = rightView.findViewById<InterceptTouchViewPager>(R.id.viewPagerItem)
        viewPagerRight.setTouchable(true)
        viewPagerRight.offscreenPageLimit = if (supportTripleSetting) 2 else 1
        // PagerAdapter to bind the tabs with the ViewPager
        viewPagerRight.adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return if (supportTripleSetting) 2 else 1
            }

            override fun isViewFromObject(view: View, o: Any): Boolean {
                return view === o
            }

            override fun instantiateItem(viewGroup: ViewGroup, i: Int): Any {
                val fragmentView =
                    View.inflate(baseContext, R.layout.activity_gesture_customization_list, null)
                val listView = fragmentView.findViewById<ListView>(R.id.listView)
                //去除分割線
                listView.divider = null
                //是否允許快速滑動
                listView.isFastScrollEnabled = false
                listView.isVerticalScrollBarEnabled = false
                // Shifts the inner index past the left keys: with triple support page 0 maps to
                // key 2 and page 1 to key 3; without it page 0 maps to key 1.
                val position = if (supportTripleSetting) i + 2 else i + 1
                listView.adapter = sparseArray.get(position)
                listView.setOnItemClickListener { _, _, itemPosition, _ ->
                    val cmdValue = sparseArray.get(position).getItem(itemPosition).cmdValue
                    // Same page-to-tap mapping as the left side, with false selecting the right
                    // ear.
                    if (i == 0) {
                        node.setDtapBehavior(false, cmdValue)
                    } else {
                        node.setTtapBehavior(false, cmdValue)
                    }
                    sparseArray.get(position).notifyDataSetChanged()
                    GTLog.e("instantiateItem", "setOnClickListener: $itemPosition ")
                }
                viewGroup.addView(fragmentView)
                return fragmentView
            }
        }
        viewPagerRight.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                changeTouchBtnUi(position == 0, tvTwoRight, tvLineRight, tvThreeRight)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        tvTwoRight.setOnClickListener {
            changeTouchBtnUi(true, tvTwoRight, tvLineRight, tvThreeRight)
            viewPagerRight.setCurrentItem(0, true)
        }
        tvThreeRight.setOnClickListener {
            changeTouchBtnUi(false, tvTwoRight, tvLineRight, tvThreeRight)
            viewPagerRight.setCurrentItem(1, true)
        }
        changeTouchBtnUi(true, tvTwoRight, tvLineRight, tvThreeRight)
        // The outer pager is set not touchable and keeps both ear pages alive; the ear images move
        // it through switchList.
        binding.viewPagerContainer.setTouchable(false)
        binding.viewPagerContainer.offscreenPageLimit = 2
        binding.viewPagerContainer.adapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View, o: Any): Boolean {
                return view === o
            }

            override fun getCount(): Int {
                return 2
            }

            // Position 0 adds the prebuilt left view and any other position the right view; these
            // are the same objects inflated once above.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                if (position == 0) {
                    container.addView(leftView)
                    return leftView
                } else {
                    container.addView(rightView)
                    return rightView
                }
            }
        }
        // When the left ear is disconnected the screen opens on the right list through the right
        // image's handler, which itself toasts if the right ear is disconnected too.
        if (!node.isAirLeftConnected) {
            binding.ivRight.performClick()
        }
    }

    /**
     * Styles one ear's tab strip: the chosen tab turns black and the other deeper grey, and
     * tvTwoLine slides over 300 ms to translationX 0 for double tap or 127 dp for triple tap.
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
            ObjectAnimator.ofFloat(tvTwoLine, "translationX", UI.dp2px(0.0f).toFloat()).setDuration(300)
                .start()
        } else {
            tvTwo.setTextColor(UI.getColor(R.color.deeper_grey))
            tvThree.setTextColor(UI.getColor(R.color.black))
            ObjectAnimator.ofFloat(tvTwoLine, "translationX", UI.dp2px(127.0f).toFloat()).setDuration(300)
                .start()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applies background and status bar colours from the device on every resume; skipped
        // while device is null.
        device?.let { UI.updateBgAndStatusBarColor(this, it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LeftRightEarSettingEvent) {
        if (deviceId == event.key) {
        }
    }

    /**
     * Marks one ear as chosen by swapping selected and unselected images and white and black label
     * colours, then animates the outer pager to page 0 for left or page 1 for right.
     */
    private fun switchList(left: Boolean) {
        if (left) {
            binding.ivLeft.setImageResource(R.drawable.coco_favourites_user_left_selected)
            binding.ivRight.setImageResource(R.drawable.coco_favourites_user_right_unselected)
            binding.tvLeft.setTextColor(UI.getColor(R.color.white))
            binding.tvRight.setTextColor(UI.getColor(R.color.black))
            binding.viewPagerContainer.setCurrentItem(0, true);
        } else {
            binding.ivLeft.setImageResource(R.drawable.coco_favourites_user_left_unselected)
            binding.ivRight.setImageResource(R.drawable.coco_favourites_user_right_selected)
            binding.tvLeft.setTextColor(UI.getColor(R.color.black))
            binding.tvRight.setTextColor(UI.getColor(R.color.white))
            binding.viewPagerContainer.setCurrentItem(1, true);
        }
    }

    /**
     * Builds the commands offered for one tap type; each ListItem pairs the code sent to the node
     * with its label. Codes differ between the two sets, e.g. play is "1" for double tap and "2"
     * for triple tap. Reads node and supportTripleSetting, so it runs only after both are set.
     */
    private fun setItems(isDouble: Boolean): List<ListItem> {
        val items: ArrayList<ListItem>
        if (isDouble) {
            // Default double-tap set is [1, 5]; the branches below replace or extend it by
            // inserting at fixed indexes, so the order of the add calls decides the final order.
            items =
                arrayListOf<ListItem>(
                    ListItem("1", getString(R.string.air_double_tap_play)),
                    ListItem("5", getString(R.string.air_double_tap_next))
                )
            // isAirplus2 discards the defaults and yields seven codes in order 1, 11, 12, 13, 4,
            // 5, 7.
            if (node.isAirplus2()) {
                items.clear()
                items.add(0, ListItem("1", getString(R.string.air_double_tap_play)))
                items.add(
                    1,
                    ListItem(
                        "11",
                        getString(R.string.tap_control_mode_a),
                        getString(R.string.tap_control_mode_a_des)
                    )
                )
                items.add(
                    2,
                    ListItem(
                        "12",
                        getString(R.string.tap_control_mode_b),
                        getString(R.string.tap_control_mode_b_des)
                    )
                )
                items.add(
                    3,
                    ListItem(
                        "13",
                        getString(R.string.tap_control_mode_c),
                        getString(R.string.tap_control_mode_c_des)
                    )
                )
                items.add(4, ListItem("4", getString(R.string.air_double_tap_previous)))
                items.add(5, ListItem("5", getString(R.string.air_double_tap_next)))
                items.add(6, ListItem("7", getString(R.string.air_double_tap_voice_assistant)))
            } else if (node.isAir2()) {
                items.add(1, ListItem("9", getString(R.string.air2_double_tap_transparent_mode)))
                items.add(2, ListItem("4", getString(R.string.air_double_tap_previous)))
                items.add(4, ListItem("2", getString(R.string.air_double_tap_volume_up)))
                items.add(5, ListItem("3", getString(R.string.air_double_tap_volume_down)))
                items.add(ListItem("7", getString(R.string.air_double_tap_voice_assistant)))
            } else {
                items.add(ListItem("7", getString(R.string.air_double_tap_voice_assistant)))
                if (node.isAirWithAnc()) {
                    // With supportWind the result is [1,9,8,5,7]; without it the ANC branch gives
                    // [1,9,5,7].
                    if (node.mDevicePropertyModel.supportWind) {
                        items.add(
                            1,
                            ListItem(
                                "9", getString(R.string.airplus_double_tap_mode_switch_a),
                                getString(R.string.airplus_double_tap_mode_switch_des)
                            )
                        )
                        items.add(
                            2,
                            ListItem(
                                "8", getString(R.string.airplus_double_tap_mode_switch_b),
                                getString(R.string.airplus_double_tap_mode_switch_des01)
                            )
                        )
                    } else {
                        items.add(
                            1,
                            ListItem(
                                "9", getString(R.string.airplus_double_tap_mode_switch),
                                getString(R.string.airplus_double_tap_mode_switch_des)
                            )
                        )
                    }

                } else {
                    // Non-ANC models get code 9 only in double-tap-only mode with
                    // airTalkThroughEnable above zero, giving [1,9,5,7]; otherwise the list stays
                    // [1,5,7].
                    if (!supportTripleSetting && node.airTalkThroughEnable > 0)
                        items.add(
                            1,
                            ListItem("9", getString(R.string.air_double_tap_ambient_monitoring))
                        )
                }
            }
            return items
        } else {
            // Default triple-tap set is [1, 2, 5, 6], with codes that differ from the double-tap
            // set for the same actions.
            items =
                arrayListOf<ListItem>(
                    ListItem("1", getString(R.string.text_ambient_pass_through_off)),
                    ListItem("2", getString(R.string.air_double_tap_play)),
                    ListItem("5", getString(R.string.air_double_tap_previous)),
                    ListItem("6", getString(R.string.air_double_tap_next))
                )
            // isAirplus2 or isAirPlus3Series replaces it with eight codes 2, 12, 13, 14, 5, 6, 8,
            // 1, moving code 1 to the end.
            if (node.isAirplus2() || node.isAirPlus3Series()) {
                items.clear()
                items.add(0, ListItem("2", getString(R.string.air_double_tap_play)))
                items.add(
                    1,
                    ListItem(
                        "12",
                        getString(R.string.tap_control_mode_a),
                        getString(R.string.tap_control_mode_a_des)
                    )
                )
                items.add(
                    2,
                    ListItem(
                        "13",
                        getString(R.string.tap_control_mode_b),
                        getString(R.string.tap_control_mode_b_des)
                    )
                )
                items.add(
                    3,
                    ListItem(
                        "14",
                        getString(R.string.tap_control_mode_c),
                        getString(R.string.tap_control_mode_c_des)
                    )
                )

                items.add(4, ListItem("5", getString(R.string.air_double_tap_previous)))
                items.add(5, ListItem("6", getString(R.string.air_double_tap_next)))
                items.add(6, ListItem("8", getString(R.string.air_double_tap_voice_assistant)))
                items.add(7, ListItem("1", getString(R.string.text_ambient_pass_through_off)))
            } else if (node.isAir2()) {
                items.add(2, ListItem("10", getString(R.string.air2_double_tap_transparent_mode)))
                items.add(5, ListItem("3", getString(R.string.air_double_tap_volume_up)))
                items.add(6, ListItem("4", getString(R.string.air_double_tap_volume_down)))
                items.add(ListItem("8", getString(R.string.air_double_tap_voice_assistant)))
            } else {
                items.add(ListItem("8", getString(R.string.air_double_tap_voice_assistant)))
                if (!node.isAirWithAnc() && node.airTalkThroughEnable > 0)
                    items.add(
                        2,
                        ListItem("10", getString(R.string.air_double_tap_ambient_monitoring))
                    )
            }
            return items
        }
    }

    /**
     * One selectable row: cmdValue is both the code sent to the node and the value compared with
     * the node's setting to place the check mark; an empty subTitle hides the subtitle view.
     */
    data class ListItem(
        val cmdValue: String,
        val disPlayName: String,
        val subTitle: String = ""
    )

    /**
     * Inner class so getView can read the activity's node; location, not the sparseArray key,
     * picks which node setting field decides the checked row.
     */
    inner class LeftRightEarSettingAdapter(
        private val adapterItems: List<ListItem>,
        private val location: Int
    ) :
        BaseAdapter() {
        /**
         * Inflater taken once per adapter from the application context.
         */
        private val inflater: LayoutInflater =
            ZalrivikApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun getCount(): Int {
            return adapterItems.size
        }

        override fun getItem(position: Int): ListItem {
            return adapterItems[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses convertView when given and keeps its child views in a ViewHolder stored as the
         * view tag, so findViewById runs only for newly inflated rows.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val holder: ViewHolder
            if (convertView == null) {
                view = inflater.inflate(R.layout.list_item_lr_setting, parent, false)
                holder = ViewHolder()
                holder.tvTitle = view.findViewById(R.id.list_view_item_station_name)
                holder.tvSubtitle = view.findViewById(R.id.list_view_item_station_format_location)
                holder.ivCheck = view.findViewById(R.id.ivCheck)
                view.tag = holder
            } else {
                holder = view!!.tag as ViewHolder
            }
            val item: ListItem = adapterItems[position]
            holder.tvTitle?.text = item.disPlayName
            holder.tvSubtitle?.text = item.subTitle
            holder.tvSubtitle?.visibility =
                if (item.subTitle == "") View.GONE else View.VISIBLE
            // Current setting of the ear and tap type this list belongs to
            val checkedFunction = when (location) {
                0 -> node.airLeftSetting
                1 -> node.airLeftTripleSetting
                2 -> node.airRightSetting
                3 -> node.airRightTripleSetting
                // Locations 4 and 5 belong to double-tap-only mode and read the same fields as 0
                // and 2; any other location yields an empty string, which matches no code produced
                // by setItems.
                4 -> node.airLeftSetting
                5 -> node.airRightSetting
                else -> ""
            }
            GTLog.e("checkedFunction", "checkedFunction: $checkedFunction")
            // A row is checked only when its cmdValue equals the chosen setting string exactly;
            // every list from setItems holds each code once, so at most one row shows checked.
            holder.ivCheck?.setImageResource(if (item.cmdValue == checkedFunction) R.drawable.drawable_checked else R.drawable.drawable_uncheck)
            return view
        }

        private inner class ViewHolder {
            var tvTitle: TextView? = null
            var tvSubtitle: TextView? = null
            var ivCheck: ImageView? = null
        }
    }

}
