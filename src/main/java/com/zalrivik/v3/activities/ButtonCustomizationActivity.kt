/*
 * Lets the user pick which action a double tap, and where supported a triple tap, on the left or
 * right earbud triggers. It also offers a switch for the node's call-first setting. onCreate
 * resolves the device into an LSSDPNode, asks it to fetch both tap behaviors and wires the ear
 * selector, the tap-type tabs, the option list and the call-first switch. switchList records the
 * chosen ear and tap type and rebuilds the options through setItems, which reloads each ear's
 * current value through the adapter's updateDoubleTapSetting. A row click stores the command value
 * and sends it to the node, while onResume and matching LeftRightEarSettingEvents reload values
 * from the node.
 */
package com.zalrivik.v3.activities

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.zalrivik.R
import com.zalrivik.databinding.ActivityButtonCustomizationBinding
import com.zalrivik.v3.LeftRightEarSettingEvent
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.UI
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ButtonCustomizationActivity : BaseDeviceActivity() {

    private lateinit var binding: ActivityButtonCustomizationBinding
    /**
     * True only when both buds report a non-blank triple-tap setting and share a version; when
     * false the tap-type tabs are hidden and setItems may offer ambient monitoring for double tap.
     */
    private var supportTripleSetting = false
    /**
     * Selects which ear the list edits and whose stored value getView marks as checked.
     */
    private var checkingLeft = true
    /**
     * Command values currently chosen for each ear; overwritten by updateDoubleTapSetting from the
     * node and by row clicks.
     */
    private var leftFunction: String? = null
    private var rightFunction: String? = null
    /**
     * Picks between setDtapBehavior and setTtapBehavior, and between the node's double-tap and
     * triple-tap fields in updateDoubleTapSetting.
     */
    private var isDoubleTap = true
    private lateinit var node: LSSDPNode
    private val leftRightEarSettingAdapter = LeftRightEarSettingAdapter()

    /**
     * cmdValue is the string sent to the node and compared with its stored setting; an empty
     * subTitle hides the subtitle row.
     */
    data class ListItem(val cmdValue: String, val disPlayName: String, val subTitle: String = "")


    override fun onResume() {
        super.onResume()
        // Skipped when device is null, the same case in which onCreate returns without assigning
        // node.
        if (device != null) {
            leftRightEarSettingAdapter.updateDoubleTapSetting()
            UI.updateBgAndStatusBarColor(this, device)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LeftRightEarSettingEvent) {
        // Events for other devices are ignored; only a matching key reloads the values.
        if (deviceId == event.key) leftRightEarSettingAdapter.updateDoubleTapSetting()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView<ActivityButtonCustomizationBinding>(
                this,
                R.layout.activity_button_customization
            )

        title = getString(R.string.speaker_settings_double_tap)

        device?.let {
            // The cast throws ClassCastException if the device is not an LSSDPNode.
            node = it as LSSDPNode
        } ?: run {
            gotoSoundspace()
            return
        }

        node.fetchDtapBehavior()
        node.fetchTtapBehavior()

        // A null setting makes ?.isNullOrBlank() yield null, and null == false is false, so a null
        // value counts as unsupported just like a blank one.
        supportTripleSetting =
            (node.airLeftTripleSetting?.isNullOrBlank() == false && node.airRightTripleSetting?.isNullOrBlank() == false)

        supportTripleSetting =
            supportTripleSetting && node.airLeftVersion == node.airRightVersion

        // Starts on the left ear's double tap; if the left bud has zero power and is not
        // connected, its label is dimmed and the right ear is selected instead when its power is
        // non-zero.
        switchList(isLeft = true, doubleTap = true)

        if (node.airLeftPower == 0 && !node.isAirLeftConnected) {
            binding.tvLeft.alpha = 0.4f
            if (node.airRightPower != 0)
                switchList(isLeft = false, doubleTap = true)
        }
        if (node.airRightPower == 0 && !node.isAirRightConnected) {
            binding.tvRight.alpha = 0.4f
        }

        // Tapping an unavailable ear only shows a toast and keeps the current selection; the
        // format fills both placeholders with the same ear label.
        binding.ivLeft.setOnClickListener { _: View? ->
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
            switchList(isLeft = true, doubleTap = true)
        }

        binding.ivRight.setOnClickListener { _: View? ->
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
            switchList(isLeft = false, doubleTap = true)
        }

        // The tabs change only the tap type and keep the ear currently being edited.
        binding.tvTwo.setOnClickListener { _: View? -> switchList(isLeft = checkingLeft, doubleTap = true) }
        binding.tvThree.setOnClickListener { _: View? -> switchList(isLeft = checkingLeft, doubleTap = false) }

        if (!supportTripleSetting) {
            // INVISIBLE rather than GONE keeps the tabs' layout space.
            binding.tvTwo.visibility = View.INVISIBLE
            binding.tvThree.visibility = View.INVISIBLE
            binding.tvTwoLine.visibility = View.INVISIBLE
            binding.tvThreeLine.visibility = View.INVISIBLE
        }

        binding.listView.adapter = leftRightEarSettingAdapter
        leftRightEarSettingAdapter.notifyDataSetChanged()
        // Updates the local value for the selected ear and redraws the checkmarks before sending
        // the command, using whichever tap type is selected.
        binding.listView.onItemClickListener =
            AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                val item = leftRightEarSettingAdapter.getItem(position)
                val cmdValue = item.cmdValue
                if (checkingLeft) {
                    leftFunction = cmdValue
                } else {
                    rightFunction = cmdValue
                }
                leftRightEarSettingAdapter.notifyDataSetChanged()
                if (isDoubleTap) node.setDtapBehavior(checkingLeft, cmdValue) else node.setTtapBehavior(
                    checkingLeft,
                    cmdValue
                )
            }

        // Sends 1 when checked and 0 otherwise, and swaps the switch background to match.
        binding.hangUpSwitch.setOnCheckedChangeListener { _, isChecked ->
            node.setCallFirst(if (isChecked) 1 else 0)
            binding.hangUpSwitch.backDrawable =
                UI.getDrawable(if (isChecked) R.drawable.switch_btn_bg_turn_on else R.drawable.switch_btn_bg)
        }

        updateHangUpSwitch()
    }

    /**
     * Shows the switch as on only when airCallFirst is exactly 1; any other value, including -1,
     * shows it off.
     */
    private fun updateHangUpSwitch() {
        val callFirst = node.airCallFirst
        binding.hangUpSwitch.setCheckedImmediately(callFirst == 1)
        binding.hangUpSwitch.backDrawable =
            UI.getDrawable(if (callFirst == 1) R.drawable.switch_btn_bg_turn_on else R.drawable.switch_btn_bg)
    }

    private fun switchList(isLeft: Boolean, doubleTap: Boolean) {
        // The call-first row appears only for double tap and only when airCallFirst is not -1;
        // triple tap always hides it.
        if (doubleTap) {
            if (node.airCallFirst == -1) {
                binding.llCallFirst.visibility = View.GONE
                binding.tvCallTip.visibility = View.GONE
            } else {
                binding.llCallFirst.visibility = View.VISIBLE
                binding.tvCallTip.visibility = View.VISIBLE
            }
        } else {
            binding.llCallFirst.visibility = View.GONE
            binding.tvCallTip.visibility = View.GONE
        }

        checkingLeft = isLeft
        if (isLeft) {
            binding.ivLeft.setImageResource(R.drawable.coco_favourites_user_left_selected)
            binding.ivRight.setImageResource(R.drawable.coco_favourites_user_right_unselected)
            binding.tvLeft.setTextColor(UI.getColor(R.color.white))
            binding.tvRight.setTextColor(UI.getColor(R.color.black))
        } else {
            binding.ivLeft.setImageResource(R.drawable.coco_favourites_user_left_unselected)
            binding.ivRight.setImageResource(R.drawable.coco_favourites_user_right_selected)
            binding.tvLeft.setTextColor(UI.getColor(R.color.black))
            binding.tvRight.setTextColor(UI.getColor(R.color.white))
        }

        // The underline slides over 300 ms to 0 dp under the double-tap tab or to 127 dp under the
        // triple-tap tab; tvThreeLine is always hidden and recoloured.
        isDoubleTap = doubleTap
        if (isDoubleTap) {
            binding.tvTwo.setTextColor(UI.getColor(R.color.black))
            binding.tvThree.setTextColor(UI.getColor(R.color.deeper_grey))
            ObjectAnimator.ofFloat(binding.tvTwoLine, "translationX", UI.dp2px(0f).toFloat())
                .setDuration(300).start()
        } else {
            binding.tvTwo.setTextColor(UI.getColor(R.color.deeper_grey))
            binding.tvThree.setTextColor(UI.getColor(R.color.black))
            ObjectAnimator.ofFloat(binding.tvTwoLine, "translationX", UI.dp2px(127f).toFloat())
                .setDuration(300).start()
        }

        binding.tvThreeLine.setBackgroundColor(UI.getColor(R.color.select_speaker_red))
        binding.tvThreeLine.visibility = View.GONE
        // setItems must run before the refresh so the new list is drawn with the values reloaded
        // for it.
        setItems(doubleTap)
        leftRightEarSettingAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the options in order by inserting into a base list. For ANC double tap, [1,5] becomes
     * [7,1,5], then [7,9,1,5]. For ANC triple tap, [1,2,5,6] becomes [8,1,2,5,6], then
     * [8,1,10,2,5,6]. The "9" and "10" entries are added only for ANC devices or when
     * airTalkThroughEnable is above zero.
     */
    private fun setItems(isDouble: Boolean) {
        if (isDouble) {
            val play = getString(R.string.air_double_tap_play)
            val next = getString(R.string.air_double_tap_next)
            items = arrayListOf(
                ListItem("1", play),
                ListItem("5", next)
            )
            items.add(0, ListItem("7", getString(R.string.air_double_tap_voice_assistant)))

            if (node.isAirWithAnc()) {
                // supportWind only changes the description shown under the mode-switch option.
                if (node.mDevicePropertyModel.supportWind) {

                    items.add(1, ListItem(
                        "9",
                        getString(R.string.airplus_double_tap_mode_switch),
                        getString(R.string.airplus_se_double_tap_mode_switch_des)
                    ))
                } else {

                    items.add(1, ListItem(
                        "9",
                        getString(R.string.airplus_double_tap_mode_switch),
                        getString(R.string.airplus_double_tap_mode_switch_des)
                    ))
                }
            } else if (!supportTripleSetting) {
                // 以前没有三击配置的才显示AMBIENT MONITORING
                if (node.airTalkThroughEnable > 0) {
                    items.add(1, ListItem("9", getString(R.string.air_double_tap_ambient_monitoring)))
                }
            }
        } else {
            val ambient = getString(R.string.text_ambient_pass_through_off)
            val play = getString(R.string.air_double_tap_play)
            val prev = getString(R.string.air_double_tap_previous)
            val next = getString(R.string.air_double_tap_next)
            items = arrayListOf(
                ListItem("1", ambient),
                ListItem("2", play),
                ListItem("5", prev),
                ListItem("6", next)
            )
            items.add(0, ListItem("8", getString(R.string.air_double_tap_voice_assistant)))

            if (node.isAirWithAnc()) {
                if (node.mDevicePropertyModel.supportWind) {

                    items.add(2, ListItem(
                        "10",
                        getString(R.string.airplus_double_tap_mode_switch),
                        getString(R.string.airplus_se_double_tap_mode_switch_des)
                    ))
                } else {

                    items.add(2, ListItem(
                        "10",
                        getString(R.string.airplus_double_tap_mode_switch),
                        getString(R.string.airplus_double_tap_mode_switch_des)
                    ))
                }
            } else {
                if (node.airTalkThroughEnable > 0) {
                    items.add(2, ListItem("10", getString(R.string.air_double_tap_ambient_monitoring)))
                }
            }
        }
        // Reloads values against the new list, so a stored value missing from it is reset to the
        // first option.
        leftRightEarSettingAdapter.updateDoubleTapSetting()
    }

    /**
     * Replaced wholesale by setItems; updateDoubleTapSetting reads items[0], so it must run only
     * after setItems has filled this list.
     */
    private var items: MutableList<ListItem> = ArrayList()

    inner class LeftRightEarSettingAdapter : BaseAdapter() {

        // Inflates rows through the application context rather than the activity.
        private val inflater: LayoutInflater =
            ZalrivikApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Reads both ears' values for the current tap type and checks each against the option
        // list. An ear whose value is absent or null is reset to the first option, and that option
        // is written to the node. Example: a non-ANC device with talk-through off gives double-tap
        // items [7,1,5]; a stored left value of "9" is not found, so leftFunction becomes "7" and
        // setDtapBehavior(true, "7") is sent.
        fun updateDoubleTapSetting() {
            if (isDoubleTap) {
                leftFunction = node.airLeftSetting
                rightFunction = node.airRightSetting
            } else {
                leftFunction = node.airLeftTripleSetting
                rightFunction = node.airRightTripleSetting
            }

            var leftChecked = false
            var rightChecked = false
            for (item in items) {
                val cmdValue = item.cmdValue
                if (cmdValue == leftFunction && !leftChecked) leftChecked = true
                if (cmdValue == rightFunction && !rightChecked) rightChecked = true
                // Stops scanning once both ears have found a match.
                if (leftChecked && rightChecked) break
            }

            val firstCmd = items[0].cmdValue
            if (!leftChecked) {
                leftFunction = firstCmd
                if (isDoubleTap) node.setDtapBehavior(true, firstCmd) else node.setTtapBehavior(true, firstCmd)
            }
            if (!rightChecked) {
                rightFunction = firstCmd
                if (isDoubleTap) node.setDtapBehavior(false, firstCmd) else node.setTtapBehavior(false, firstCmd)
            }
        }

        override fun getCount(): Int = items.size

        override fun getItem(position: Int): ListItem = items[position]

        override fun getItemId(position: Int): Long = position.toLong()

        // Reuses convertView and keeps its looked-up child views in a ViewHolder stored in the
        // view's tag.
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val viewHolder: ViewHolder
            if (convertView == null) {
                view = inflater.inflate(R.layout.list_item_lr_setting, parent, false)
                viewHolder = ViewHolder()
                viewHolder.tvTitle = view.findViewById(R.id.list_view_item_station_name)
                viewHolder.tvSubtitle = view.findViewById(R.id.list_view_item_station_format_location)
                viewHolder.ivCheck = view.findViewById(R.id.ivCheck)
                view.tag = viewHolder
            } else {
                view = convertView
                viewHolder = view.tag as ViewHolder
            }

            val item = items[position]
            viewHolder.tvTitle?.text = item.disPlayName
            viewHolder.tvSubtitle?.text = item.subTitle
            viewHolder.tvSubtitle?.visibility = if (item.subTitle == "") View.GONE else View.VISIBLE

            // Only the row whose command value equals the selected ear's value shows the checked
            // icon; on the first item in a dataset, only that row is marked.
            val curValue = if (checkingLeft) leftFunction else rightFunction
            viewHolder.ivCheck?.setImageResource(
                if (item.cmdValue == curValue) R.drawable.drawable_checked else R.drawable.drawable_uncheck
            )

            return view
        }

        private inner class ViewHolder {
            var tvTitle: TextView? = null
            var tvSubtitle: TextView? = null
            var ivCheck: ImageView? = null
        }
    }
}
