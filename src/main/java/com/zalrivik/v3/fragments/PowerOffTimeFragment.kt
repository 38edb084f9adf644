/*
 * Shows and edits a speaker's standby timer on a circular seek bar. onCreate looks up the device
 * by the id in the arguments, and onCreateView binds the views and seeds the bar from it. onResume
 * re-reads the value and recolours the views, or returns to HomeActivity if the device is gone.
 * The bar's progress is in seconds, while LSSDPNode.powerOffTime holds minutes, with
 * USB_STANDBY_NEVER shown as progress 0. Dragging updates only the labels, and releasing the bar
 * writes whole minutes back to the node.
 */
package com.zalrivik.v3.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zalrivik.R
import com.zalrivik.v3.activities.HomeActivity
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.luci.UsbUtil
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar
import com.zalrivik.v3.widget.CircularContinuousDotSeekBarSleepTimer

class PowerOffTimeFragment: BaseFragment(), CircularContinuousDotSeekBar.OnProgressControlListener{

    companion object{
        private const val  ARG_ID = "id"
        /**
         * The id goes into the arguments bundle so it is still there when the framework recreates
         * the fragment.
         */
        fun newInstance(id: String): PowerOffTimeFragment {
            val fragment = PowerOffTimeFragment()
            val args = Bundle()
            args.putString(ARG_ID, id)
            fragment.arguments = args
            return fragment
        }
    }

    private var device: AbstractSpeakerDevice? = null
    private var speakerId: String? = null

    private lateinit var sleepControl: CircularContinuousDotSeekBarSleepTimer
    private lateinit var sleepTime: TextView
    private lateinit var powerOffTime: TextView
    private lateinit var powerOffDes: TextView
    /**
     * Last bar position in seconds. It is set from the node and updated by every drag callback.
     */
    private var mProgress = 0
    private lateinit var sleepTurntable : ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        speakerId = arguments?.getString(ARG_ID)
        // This is null when no device matches the id. initData then leaves the views empty, and
        // onResume navigates away.
        device = DeviceManager.getInstance().getDevice(speakerId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_standby_timer, container, false)
        initView(view)
        initData()
        return view
    }

    private fun initView(view: View) {
        sleepTime = view.findViewById(R.id.timer_update_zone)
        powerOffDes = view.findViewById(R.id.standby_des)
        powerOffTime = view.findViewById(R.id.standby_time)
        sleepControl = view.findViewById(R.id.sleeep_control_seek_bar)
        sleepTurntable = view.findViewById(R.id.iv_turntable)
    }

    private fun initData(){
        if (device!=null){
            powerOffDes.text = resources.getString(R.string.track1_settings_poweroff_tips)
            if((device as LSSDPNode).powerOffTime == UsbUtil.USB_STANDBY_NEVER) {
                mProgress = 0
            }else{
                // The stored minutes become seconds for the bar, e.g. 30 becomes 1800.
                mProgress = (device as LSSDPNode).powerOffTime * 60
            }

            sleepControl.setProgressChangeListener(this)
            sleepControl.setProgress(mProgress)
            // The labels are filled directly here, not left to any callback from setProgress.
            setTimeMinute(mProgress)

        }
    }
    private fun setTimeMinute(timer: Int) {
        // Anything under 60 seconds counts as never, e.g. 59 gives 59/60 = 0.
        if (timer / 60 == 0) {
            var text = resources.getString(R.string.standby_never)
            sleepTime.text = text
            powerOffTime.text = resources.getString(R.string.inear_standby_time_title) + " : " + resources.getString(R.string.standby_never)
        } else {
            // For example, 5400 s gives hour 1 and minute 30, so the label reads "01:30:00".
            // Seconds are always shown as zero because only whole minutes are stored.
            val hour = timer / 60 / 60
            val minute = timer / 60 % 60
            val second = 0

            val convertTime = String.format("%02d:%02d:%02d", hour, minute, second)
            sleepTime.text = convertTime
            var convertTitle = ""
            // Zero parts are left out of the title, so 3600 gives only the hour phrase and 1800
            // only the minute phrase.
            if (hour > 0) {
                convertTitle += resources.getQuantityString(R.plurals.numberOfTime, hour, hour) + " "
            }
            if (minute != 0) {
                convertTitle += resources.getQuantityString(R.plurals.numberOfMin, minute, minute)
            }

            powerOffTime.text = resources.getString(R.string.inear_standby_time_title) + " : " + convertTitle
        }

    }

    /**
     * Fires while the bar is dragged. It refreshes the labels but does not touch the device.
     */
    override fun onProgressChange(view: View?, newProgress: Int) {
        mProgress = newProgress
        setTimeMinute(newProgress)
    }

    override fun onProgressControlStart(view: View?) {

    }

    /**
     * Releasing the bar is the only point where the chosen time is written to the node.
     */
    override fun onProgressControlEnd(view: View?, progress: Int) {
        setPowerOFfTime()
    }

    fun setPowerOFfTime(){
        // Truncates to a whole minute, e.g. 1859 gives 1800, which stores 30. Anything under 60
        // gives 0, which stores the never value.
        var sleepTime = mProgress - mProgress % 60
        if(sleepTime == 0) {
            (device as LSSDPNode).powerOffTime = UsbUtil.USB_STANDBY_NEVER
        }else {
            (device as LSSDPNode).powerOffTime = sleepTime / 60
        }
        // Snaps the bar back to the truncated value so it matches what was stored.
        sleepControl.setProgress(sleepTime)
    }

    override fun onResume() {
        super.onResume()
        // Both the cached device and a fresh lookup must exist. If the manager no longer has the
        // speaker, the screen is replaced by HomeActivity and this activity is finished.
        if(device!=null && DeviceManager.getInstance().getDevice(speakerId)!=null){
            val deviceColor = device!!.deviceColor
            updateColor(deviceColor)
            // The timer is read again on every resume so the bar and labels show the node's
            // current value.
            if((device as LSSDPNode).powerOffTime == UsbUtil.USB_STANDBY_NEVER) {
                mProgress = 0
            }else{
                mProgress = (device as LSSDPNode).powerOffTime * 60
            }
            setTimeMinute(mProgress)
            sleepControl.setProgress(mProgress)
        }else{
            startActivity(Intent(activity, HomeActivity::class.java))
            activity?.finish()
        }
    }

    private fun updateColor(deviceColor: DeviceColor){
        // One text colour is used for the bar and all three labels. useWhiteIcon picks which
        // turntable image matches it.
        val color = deviceColor!!.textColor

        sleepControl.setColor(color, color)
        sleepTime.setTextColor(color)
        powerOffDes.setTextColor(color)
        powerOffTime.setTextColor(color)
        sleepTurntable.setImageResource(
            if (deviceColor.useWhiteIcon()) R.drawable.sleeptimerclockwheel
            else R.drawable.scale
        )
    }



}
