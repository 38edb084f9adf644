/*
 * Lets the user view and change a device's do-not-disturb setting: a switch turns the mode on or
 * off, and a row opens a dialog with hour and minute wheels for the start and end times. The
 * period is read from the device in onResume, and again from a DoNotDisturbEvent whose key matches
 * this device; updateUI then shows it as text, enables or dims the row and sets the switch.
 * Opening the dialog converts the stored times to wheel indices, wheel scrolls update four index
 * fields, and the confirm button sends the picked strings to the device. initDialog must run
 * before the row is clicked, because it fills itemHours and itemMinutes, which all four indices
 * point into.
 */
package com.zalrivik.v3.activities

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.aigestudio.wheelpicker.WheelPicker
import com.zalrivik.R
import com.zalrivik.databinding.ActivityDoNotDisturbBinding
import com.zalrivik.v3.DoNotDisturbEvent
import com.zalrivik.v3.model.DoNotDisturbPeriod
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.TimeUtil
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.dialog.OnBackPressListener
import com.zalrivik.v3.widget.dialog.SmartDialog
import com.zalrivik.v3.widget.dialog.ViewHolder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DoNotDisturbActivity : BaseDeviceActivity(), WheelPicker.OnItemSelectedListener {
    /**
     * Last period received from the device; while it is null, opening the dialog keeps the wheels
     * at their previous indices, which start at 0 (00:00).
     */
    private var doNotDisturbPeriod: DoNotDisturbPeriod? = null
    private var dialogWheelPicker: SmartDialog? = null
    private var wheelPickerStartHour: WheelPicker? = null
    private var wheelPickerStartMinute: WheelPicker? = null
    private var wheelPickerEndHour: WheelPicker? = null
    private var wheelPickerEndMinute: WheelPicker? = null
    /**
     * These hold positions in itemHours/itemMinutes, not clock values; they are set when the
     * dialog opens and by onItemSelected, and the confirm button reads them.
     */
    private var indexPickedStartHour = 0
    private var indexPickedStartMinute = 0
    private var indexPickedEndHour = 0
    private var indexPickedEndMinute = 0
    private var ivStartTime: ImageView? = null
    private var ivEndTime: ImageView? = null
    private var tvStartTime: TextView? = null
    private var tvEndTime: TextView? = null
    private var startTimeWheelPickersContainer: View? = null
    private var endTimeWheelPickersContainer: View? = null
    private var tvSelectedPeriod: TextView? = null
    /**
     * Switch debounce state, where null means the next change is sent at once; for example,
     * turning on sends true and stores true, then turning off posts a runnable and stores false,
     * and 500 ms later false is sent and the state is cleared.
     */
    private var switchBtnCheckStatus: Boolean? = null
    /**
     * Both hour wheels share this list and it is filled only once, so an index means the same hour
     * for the start wheel, the end wheel and the confirm button.
     */
    private var itemHours: MutableList<String> = ArrayList()
    private var itemMinutes: MutableList<String> = ArrayList()
    private lateinit var binding: ActivityDoNotDisturbBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDoNotDisturbBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.speaker_settings_do_not_disturb)
        initDialog()
        binding.doNotDisturbPeriodContainer.setOnClickListener {
            dialogWheelPicker?.show()
            // Runs after show(), so the wheel positions set below are applied while the dialog is
            // already visible.
            doNotDisturbPeriod?.let {
                // the stored period is in GMT, the pickers show local time
                val startInLocal = TimeUtil.fromGMT(it.start_hour ?: 0, it.start_minute ?: 0)
                // An hour that matches no entry becomes index 0, so the wheel shows 00.
                indexPickedStartHour = getHourIndex(startInLocal[0], itemHours)
                indexPickedStartMinute = getMinuteIndex(startInLocal[1], itemMinutes)

                val endInLocal = TimeUtil.fromGMT(it.end_hour ?: 0, it.end_minute ?: 0)
                indexPickedEndHour = getHourIndex(endInLocal[0], itemHours)
                indexPickedEndMinute = getMinuteIndex(endInLocal[1], itemMinutes)
            }
            // Replaces any summary left from an unconfirmed earlier selection with the saved
            // period.
            tvSelectedPeriod?.text =
                DoNotDisturbPeriod.formatDoNotDisturbPeriodToString(doNotDisturbPeriod)
            wheelPickerStartHour?.setSelectedItemPosition(indexPickedStartHour)
            wheelPickerStartMinute?.setSelectedItemPosition(indexPickedStartMinute)
            wheelPickerEndHour?.setSelectedItemPosition(indexPickedEndHour)
            wheelPickerEndMinute?.setSelectedItemPosition(indexPickedEndMinute)
            // The dialog always reopens on the start-time page, whichever page was last shown.
            showPicStartTimeUI()
        }
        // the first change is sent at once; further changes are sent with a delay,
        // using only the latest state
        binding.sbDisturb.setOnCheckedChangeListener(android.widget.CompoundButton.OnCheckedChangeListener { buttonView: android.widget.CompoundButton?, isChecked: Boolean ->
            if (switchBtnCheckStatus == null) {
                (device as LSSDPNode?)?.switchDoNotDisturb(isChecked)
            } else {
                // Several runnables can be pending; the first to run sends the latest value and
                // clears the state, and later ones find null and send nothing.
                binding.sbDisturb.postDelayed({
                    switchBtnCheckStatus?.let {
                        (device as LSSDPNode?)?.switchDoNotDisturb(it)
                    }
                    switchBtnCheckStatus = null
                }, 500)
            }
            // Stored after both branches, so any change after the first takes the delayed path.
            switchBtnCheckStatus = isChecked
        })
    }

    /**
     * Linear search that parses each zero-padded entry back to an Int, so "07" matches 7 and
     * returns index 7; a value not in the list returns 0.
     */
    private fun getHourIndex(startHour: Int, hourItems: MutableList<String>): Int {
        hourItems.forEachIndexed { index, s ->
            if (s.toInt() == startHour) {
                return index
            }
        }
        return 0
    }

    /**
     * Same lookup as getHourIndex; callers pass a local minute and itemMinutes, and an unmatched
     * value returns 0.
     */
    private fun getMinuteIndex(startHour: Int, hourItems: MutableList<String>): Int {
        hourItems.forEachIndexed { index, s ->
            if (s.toInt() == startHour) {
                return index
            }
        }
        return 0
    }

    /**
     * Re-reads the period each time the screen returns, so a change made elsewhere is shown; with
     * no device nothing is updated.
     */
    override fun onResume() {
        super.onResume()
        if (device != null) {
            doNotDisturbPeriod = (device as LSSDPNode?)?.doNotDisturb
            updateUI()
            UI.updateBgAndStatusBarColor(this, device)
        }
    }

    /**
     * The picker id decides which of the four indices changes; any other picker, such as the blank
     * padding wheels, leaves them unchanged but still rebuilds the summary.
     */
    override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
        when (picker?.id) {
            R.id.wheel_view_hour -> indexPickedStartHour = position
            R.id.wheel_view_minute -> indexPickedStartMinute = position
            R.id.wheel_view_end_hour -> indexPickedEndHour = position
            R.id.wheel_view_end_minute -> indexPickedEndMinute = position
        }
        // Built from the same list entries the confirm button sends, e.g. indices 22, 30, 7, 0
        // give "22:30-07:00".
        tvSelectedPeriod?.text = "${itemHours[indexPickedStartHour]}:" +
                "${itemMinutes[indexPickedStartMinute]}-" +
                "${itemHours[indexPickedEndHour]}:" +
                itemMinutes[indexPickedEndMinute]
    }

    /**
     * EventBus delivers on the main thread, so views can be touched directly; events for other
     * devices are ignored by the key check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DoNotDisturbEvent) {
        if (deviceId == event.key) {
            doNotDisturbPeriod = event.data
            updateUI()
        }
    }

    /**
     * A mode of true enables the row at full opacity; false or a null period dims it to 0.4,
     * disables it and turns the switch off.
     */
    private fun updateUI() {
        binding.tvDoNotDisturbPeriod?.text =
            DoNotDisturbPeriod.formatDoNotDisturbPeriodToString(doNotDisturbPeriod)
        val on = doNotDisturbPeriod?.mode == true
        binding.doNotDisturbPeriodContainer?.alpha = if (on) 1.0f else 0.4f
        binding.doNotDisturbPeriodContainer?.isEnabled = on
        binding.sbDisturb?.isChecked = on
    }

    /**
     * Builds the dialog once, from onCreate; the wheel setup calls here are what fill the shared
     * hour and minute lists.
     */
    private fun initDialog() {
        val dialogBuilder = SmartDialog.newDialog(this)
        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.dialog_do_not_disturb, null)
        dialogWheelPicker = dialogBuilder.setContentHolder(ViewHolder(dialogView)).create()
        dialogBuilder.setOnBackPressListener(object : OnBackPressListener {
            override fun onBackPressed(smartDialog: SmartDialog) {
                smartDialog.dismiss()
            }
        })
        tvSelectedPeriod = dialogView.findViewById(R.id.tvSelectedPeriod)
        startTimeWheelPickersContainer = dialogView.findViewById(R.id.start_time_picker)
        wheelPickerStartHour = dialogView.findViewById<WheelPicker>(R.id.wheel_view_hour).apply {
            setOnItemSelectedListener(this@DoNotDisturbActivity)
            initHourWheelView(this)
        }
        wheelPickerStartMinute = dialogView.findViewById<WheelPicker>(R.id.wheel_view_minute).apply {
            setOnItemSelectedListener(this@DoNotDisturbActivity)
            initMinute(this)
        }
        // One-item blank wheels with the same styling as the real wheels, used as padding beside
        // them.
        initEmptyWheelPicker(dialogView.findViewById(R.id.wheel_view_left))
        initEmptyWheelPicker(dialogView.findViewById(R.id.wheel_view_right))

        endTimeWheelPickersContainer = dialogView.findViewById(R.id.end_time_picker)
        wheelPickerEndHour =
            dialogView.findViewById<WheelPicker>(R.id.wheel_view_end_hour).apply {
                setOnItemSelectedListener(this@DoNotDisturbActivity)
                initHourWheelView(this)
            }
        wheelPickerEndMinute =
            dialogView.findViewById<WheelPicker>(R.id.wheel_view_end_minute).apply {
                setOnItemSelectedListener(this@DoNotDisturbActivity)
                initMinute(this)
            }
        initEmptyWheelPicker(dialogView.findViewById(R.id.wheel_view_left_end))
        initEmptyWheelPicker(dialogView.findViewById(R.id.wheel_view_right_end))

        // Dismisses first, then sends the four picked strings; if the device is not an LSSDPNode
        // the dialog just closes.
        dialogView.findViewById<View>(R.id.tvSure).setOnClickListener {
            dialogWheelPicker?.dismiss()
            if (device is LSSDPNode) {
                (device as LSSDPNode).setDoNotDisturbPeriod(
                    DoNotDisturbPeriod.formatPickedTimeToJson(
                        itemHours[indexPickedStartHour],
                        itemMinutes[indexPickedStartMinute],
                        itemHours[indexPickedEndHour],
                        itemMinutes[indexPickedEndMinute]
                    )
                )
            }
        }
        dialogView.findViewById<View>(R.id.ivCancel).setOnClickListener {
            dialogWheelPicker?.dismiss()
        }

        // Closing without confirming keeps the indices, but reopening resets them from the stored
        // period when one exists.
        dialogView.findViewById<View>(R.id.outside_view).setOnClickListener {
            dialogWheelPicker?.dismiss()
        }

        // The two tabs switch which pair of wheels is visible; the indices of the hidden pair are
        // kept.
        ivStartTime = dialogView.findViewById<ImageView?>(R.id.ivStartTime)?.apply {
            setOnClickListener {
                showPicStartTimeUI()
            }
        }
        ivEndTime = dialogView.findViewById<ImageView?>(R.id.ivEndTime)?.apply {
            setOnClickListener {
                showPicEndTimeUI()
            }
        }
        tvStartTime = dialogView.findViewById(R.id.tvStartTime)
        tvEndTime = dialogView.findViewById(R.id.tvEndTime)
    }

    /**
     * The list holds one empty string, so the wheel shows a blank item.
     */
    private fun initEmptyWheelPicker(wheelView: com.aigestudio.wheelpicker.WheelPicker) {
        wheelView.run {
            val dataList: MutableList<String?> = ArrayList()
            dataList.add("")
            setData(dataList)
            initWheelView(this)
        }
    }

    /**
     * Highlights the start tab and shows only the start wheels; showPicEndTimeUI is its mirror
     * image.
     */
    private fun showPicStartTimeUI() {
        ivStartTime?.setImageResource(R.drawable.coco_favourites_user_left_selected)
        ivEndTime?.setImageResource(R.drawable.coco_favourites_user_right_unselected)
        tvStartTime?.setTextColor(UI.getColor(R.color.white))
        tvEndTime?.setTextColor(UI.getColor(R.color.black))
        endTimeWheelPickersContainer?.visibility = View.GONE
        startTimeWheelPickersContainer?.visibility = View.VISIBLE
    }

    private fun showPicEndTimeUI() {
        ivStartTime?.setImageResource(R.drawable.coco_favourites_user_left_unselected)
        ivEndTime?.setImageResource(R.drawable.coco_favourites_user_right_selected)
        tvStartTime?.setTextColor(UI.getColor(R.color.black))
        tvEndTime?.setTextColor(UI.getColor(R.color.white))
        endTimeWheelPickersContainer?.visibility = View.VISIBLE
        startTimeWheelPickersContainer?.visibility = View.GONE
    }

    /**
     * Fills "00" to "23" only on the first call, so list index equals hour; the end-hour wheel
     * reuses the same list.
     */
    private fun initHourWheelView(hourWheel: com.aigestudio.wheelpicker.WheelPicker) {
        if (itemHours.isEmpty()) {
            for (hour in 0..23) {
                if (hour < 10) {
                    itemHours.add("0$hour")
                } else {
                    itemHours.add("$hour")
                }
            }
        }
        hourWheel.run {
            setData(itemHours)
            initWheelView(this)
        }
    }

    /**
     * Fills "00" to "59" once, so index equals minute; both minute wheels share the list.
     */
    private fun initMinute(minuteWheel: com.aigestudio.wheelpicker.WheelPicker) {
        if (itemMinutes.isEmpty()) {
            for (minute in 0..59) {
                if (minute < 10) {
                    itemMinutes.add("0$minute")
                } else {
                    itemMinutes.add("$minute")
                }
            }
        }
        minuteWheel.run {
            setData(itemMinutes)
            initWheelView(this)
        }
    }

    /**
     * Shared styling for every wheel in the dialog; with cyclic on, scrolling past 23 wraps back
     * to 00.
     */
    private fun initWheelView(hourWheel: com.aigestudio.wheelpicker.WheelPicker) {
        hourWheel.run {
            itemTextSize =
                resources.getDimension(R.dimen.wheel_item_text_size).toInt()
            setItemTextColor(Color.GRAY)
            itemSpace =
                resources.getDimension(R.dimen.wheel_item_space).toInt()
            visibleItemCount = 8
            setSelectedItemTextColor(Color.BLACK)
            setIndicator(true)
            indicatorSize = resources.getDimension(R.dimen.wheel_item_indicator_size).toInt()
            indicatorColor = UI.getColor(R.color.wheel_indicator_color)
            setAtmospheric(true)
            isCurved = true
            isCyclic = true
        }
    }
}
