/*
 * Shows the alarms of one speaker and deletes them on request. onCreate looks up the node, shows
 * the empty state and asks for the list; replies arrive as DeltaTwoAlarmInfoEvent on the main
 * thread and replace the list completely. The alarms list is shared by the activity and its inner
 * adapter. A delete sends a remove operation to the speaker and drops the alarm locally at once,
 * without waiting for a reply.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zalrivik.R
import com.zalrivik.databinding.ActivityAlarmBinding
import com.zalrivik.databinding.ActivityAlarmItemBinding
import com.zalrivik.v3.DeltaTwoAlarmInfoEvent
import com.zalrivik.v3.luci.MIDCONST
import com.zalrivik.v3.model.AlarmModeInfo
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Lists the alarms set on the speaker ("deviceKey") and deletes them. The list is asked from the
 * speaker on opening and follows its alarm notifications.
 */
class AlarmActivity : BaseActivity() {
    private var node: LSSDPNode? = null
    private lateinit var binding: ActivityAlarmBinding
    private val alarms = ArrayList<AlarmModeInfo.Alarm>()
    private val adapter = AlarmAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, an unknown key or a device that is not an LSSDPNode ends the page
        // before any view is set up.
        node = DeviceManager.getInstance().getDevice(intent.getStringExtra("deviceKey")) as? LSSDPNode
        if (node == null) {
            finish()
            return
        }
        binding = ActivityAlarmBinding.inflate(layoutInflater)
        virtualSetContentView(binding.root)
        setTitle(R.string.alarm_title)
        binding.selectInputListview.layoutManager = LinearLayoutManager(this)
        binding.selectInputListview.adapter = adapter
        // Called before the fetch, so the no-result view shows until the speaker answers.
        updateView()
        node?.fetch(MIDCONST.ALARM_CADI_GET)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DeltaTwoAlarmInfoEvent) {
        // Events from other speakers are ignored.
        if (event.key != node?.key) return
        alarms.clear()
        // Null info or a null vector leaves the list empty, which shows the no-result view.
        event.alarmModeInfo?.vecCalendarInfo?.let { alarms.addAll(it) }
        updateView()
    }

    private fun updateView() {
        binding.alarmNoResult.visibility = if (alarms.isEmpty()) View.VISIBLE else View.GONE
        adapter.notifyDataSetChanged()
    }

    private fun delete(alarm: AlarmModeInfo.Alarm) {
        val info = AlarmModeInfo.operationToInfo(AlarmModeInfo.OPERATION_ALARM_REMOVE, alarm)
        // The same MID is used for reading and for changing alarms; the change is sent as the
        // operation info in JSON.
        node?.set(MIDCONST.ALARM_CADI_GET, Gson().toJson(info))
        // Removed locally without waiting for the speaker; a later alarm event replaces the list
        // anyway.
        alarms.remove(alarm)
        updateView()
    }

    private inner class AlarmAdapter : RecyclerView.Adapter<AlarmHolder>() {
        private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmHolder {
            return AlarmHolder(ActivityAlarmItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: AlarmHolder, position: Int) {
            val alarm = alarms[position]
            // Without stTimeInfo the raw sAlarmTimeOri string is shown; with it, lFirstTime 3600
            // becomes 3,600,000 ms and shows as 01:00 in a UTC time zone.
            val timeInfo = alarm.stTimeInfo
            // lFirstTime is in seconds
            holder.binding.alarmTime.text = if (timeInfo != null) timeFormat.format(Date(timeInfo.getlFirstTime() * 1000)) else alarm.getsAlarmTimeOri()
            // Repeat text and name are joined with one space, and a null or empty part is dropped,
            // so an alarm with only a name shows just the name.
            holder.binding.alarmInfo.text = listOfNotNull(
                timeInfo?.let { AlarmModeInfo.parseToRepeat(it.geteRepeatInfo()) },
                alarm.getsAlarmName()
            ).filter { it.isNotEmpty() }.joinToString(" ")
            // Set again on every bind, so a recycled holder deletes the alarm it now shows.
            holder.binding.alarmDelete.setOnClickListener { delete(alarm) }
        }

        override fun getItemCount(): Int = alarms.size
    }

    private class AlarmHolder(val binding: ActivityAlarmItemBinding) : RecyclerView.ViewHolder(binding.root)
}
