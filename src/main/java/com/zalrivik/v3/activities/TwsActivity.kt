/*
 * Shows a two-speaker group, picked by the "group_id" extra, through its master speaker, and
 * offers unlink, device settings and stereo-mode switching. onCreate finds the group and quits if
 * it has no master. It binds the stereo views only for models that support stereo and hides
 * settings for cute or band speakers. onResume redraws the name, the stereo layout and the status
 * icon each time the screen comes back. onClick sends each tap to its own action, and two
 * main-thread EventBus handlers call askAndQuitActivity when the master is removed or the group
 * breaks up.
 */
package com.zalrivik.v3.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalrivik.R
import com.zalrivik.v3.BTGroupLeaveSetEvent
import com.zalrivik.v3.DeviceRemovedEvent
import com.zalrivik.v3.DeviceSearchedEvent
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.enums.StereoMode
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.model.LSSDPGroup
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.loghutils.NavigationLogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TwsActivity : ToolBarActivity(), View.OnClickListener {
    private var group: LSSDPGroup? = null
    private var tvMaster: TextView? = null
    private var tvMode: TextView? = null
    private var ivStatus: ImageView? = null
    private var tvLeft2: TextView? = null
    private var tvRight2: TextView? = null
    private var rlBoth: RelativeLayout? = null
    private var rlStereo: RelativeLayout? = null
    private var ivBackground: ImageView? = null
    private var tvLeft: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tws)
        setTitle(R.string.groupdetail_timer_entry)
        val groupId = intent.getStringExtra("group_id")
        group = DeviceManager.getInstance().getGroup(groupId)
        // Finishing here is what lets onResume and onClick use group!! and masterSpeaker!!;
        // Android skips onResume when finish() is called inside onCreate.
        if (group?.masterSpeaker == null) {
            finish()
            return
        }
        tvMaster = findViewById<View>(R.id.tvMaster) as TextView
        ivStatus = findViewById<View>(R.id.ivStatus) as ImageView
        val rlMode = findViewById<View>(R.id.rlMode)
        // For models without stereo support, the stereo views stay null and rlMode gets no
        // listener. The null-safe calls in onResume and the rlMode branch of onClick depend on
        // this.
        if (unSupportStereoMode()) {
            rlMode.visibility = View.GONE
        } else {
            rlMode.setOnClickListener(this)
            rlBoth = findViewById<View>(R.id.rlBoth) as RelativeLayout
            tvLeft = findViewById<View>(R.id.tvLeft) as TextView
            rlStereo = findViewById<View>(R.id.rlStereo) as RelativeLayout
            ivBackground = findViewById<View>(R.id.ivBackground) as ImageView?
            tvRight2 = findViewById<View>(R.id.tvRight2) as TextView
            tvLeft2 = findViewById<View>(R.id.tvLeft2) as TextView
            tvMode = findViewById<View>(R.id.tvMode) as TextView
        }
        findViewById<View>(R.id.llUnlink).setOnClickListener(this)
        findViewById<View>(R.id.llSetting).setOnClickListener(this)
        // Both checks hide the same settings entry, so either flag alone is enough.
        if (group != null && group!!.masterSpeaker != null && group!!.masterSpeaker!!.isCute) {
            findViewById<View>(R.id.llSetting).visibility = View.GONE
        }
        if (group != null && group!!.masterSpeaker != null && group!!.masterSpeaker!!.isBand) {
            findViewById<View>(R.id.llSetting).visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        val master = group!!.masterSpeaker
        val masterName = Utils.getDeviceName(master!!.name)
        tvMaster?.text = masterName
        group?.masterSpeaker?.model
        if (!unSupportStereoMode()) {
            val mode = master.speakerStereoType
            tvMode?.text = StereoMode.getStereoModeById(mode).name
            tvLeft?.text = masterName
            // "0" shows the combined layout. "1" puts the master on the left with "+1" on the
            // right over tws_2, and "2" mirrors that over tws_3. Any other value falls back to the
            // combined layout.
            when (mode) {
                "0" -> {
                    rlBoth?.visibility = View.VISIBLE
                    rlStereo?.visibility = View.INVISIBLE
                }
                "1" -> {
                    rlBoth?.visibility = View.INVISIBLE
                    rlStereo?.visibility = View.VISIBLE
                    tvLeft2?.text = masterName
                    tvRight2?.text = "+1"
                    ivBackground?.setImageResource(R.drawable.tws_2)
                }
                "2" -> {
                    rlBoth?.visibility = View.INVISIBLE
                    rlStereo?.visibility = View.VISIBLE
                    tvLeft2?.text = "+1"
                    tvRight2?.text = masterName
                    ivBackground?.setImageResource(R.drawable.tws_3)
                }
                else -> {
                    rlBoth?.visibility = View.VISIBLE
                    rlStereo?.visibility = View.INVISIBLE
                }
            }
        }
        val battery = master.batteryLevelInt
        val rssi = master.signalStrength
        val updateInfo = master.updateInfo
        // The arrow is shown only if all three hold. For example, battery 50, rssi 40 and no
        // pending upgrade give the arrow, while battery 20 gives the warning because the test is
        // strictly greater than 20.
        if (battery > 20 && rssi >= 40 && (updateInfo == null || !updateInfo.showUpgradeIcon())) {
            ivStatus?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.forwardblack))
        } else {
            ivStatus?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exclamationmark))
        }
    }

    private fun unSupportStereoMode(): Boolean {
        // Compares model identity against eight models; if the group or its master is null, every
        // comparison fails and stereo counts as supported.
        return group?.masterSpeaker?.model === SpeakerModel.TYPE_C || group?.masterSpeaker?.model === SpeakerModel.TYPE_C_PLUS || group?.masterSpeaker?.model === SpeakerModel.ONEAR || group?.masterSpeaker?.model === SpeakerModel.ZIPP2 || group?.masterSpeaker?.model === SpeakerModel.EGG || group?.masterSpeaker?.model === SpeakerModel.TRACKPLUS || group?.masterSpeaker?.model === SpeakerModel.TRACK || group?.masterSpeaker?.model === SpeakerModel.TRACKLITE
    }

    override fun onClick(v: View) {
        val speaker = group!!.masterSpeaker!!
        val deviceKey = speaker.key
        if (v.id == R.id.llUnlink) {
            unlink(speaker)
            // The log is written as soon as the dialog opens, so it is recorded whether or not the
            // user confirms.
            NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage(
                "unlinkproduct",
                javaClass,
                deviceKey
            )
        } else if (v.id == R.id.llSetting) {
            val detailIntent = Intent()
            detailIntent.putExtra("SOUNDSPACE_ITEM", deviceKey)
            // Checks run in order: ONEAR, TRACKPLUS or cute speakers open HeadsetDetailActivity,
            // band speakers open SpeakerSettingsActivity, and all others open
            // SpeakerDetailActivity. Each receives the master key as SOUNDSPACE_ITEM.
            if (speaker.model === SpeakerModel.ONEAR || speaker.model === SpeakerModel.TRACKPLUS) {
                detailIntent.setClass(this, HeadsetDetailActivity::class.java)
            } else if (speaker.isCute) {
                detailIntent.setClass(this, HeadsetDetailActivity::class.java)
            } else if (speaker.isBand) {
                detailIntent.setClass(this, SpeakerSettingsActivity::class.java)
            } else {
                detailIntent.setClass(this, SpeakerDetailActivity::class.java)
            }
            startActivity(detailIntent)
            NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage(
                "toproductapge",
                javaClass,
                deviceKey
            )
        } else if (v.id == R.id.rlMode) {
            // Opens the pager for the master's key; this branch is reachable only when rlMode got
            // its listener in onCreate.
            val intent = Intent(this, ViewPagerActivity::class.java)
            intent.putExtra("TYPE_VOICING", 3)
            intent.putExtra("VIEWHOLDER", 0)
            intent.putExtra("SOUNDSPACE_ITEM", deviceKey)
            startActivity(intent)
            NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage(
                "togglestereo",
                javaClass,
                deviceKey
            )
        }
    }

    /**
     * Nothing changes until the user confirms. Then the device leaves its zone and is marked
     * ungrouped locally, a DeviceSearchedEvent with its key is posted, and the screen moves to the
     * soundspace view.
     */
    private fun unlink(device: LSSDPNode) {

        val title = resources.getString(R.string.group_remove_speaker_title)
        AlertDialogHelper.askBuilder(
            this,
            title,
            resources.getString(R.string.bt_group_dissolve_message)
        )
            .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                override fun onClickYes() {
                    device.leaveGroup(device.zoneID)
                    device.setLocalUnGroup()
                    EventBus.getDefault()
                        .post(DeviceSearchedEvent(device.key))
                    gotoSoundspace()
                }

            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DeviceRemovedEvent) {
        val speaker = group?.masterSpeaker
        val key = speaker?.key
        // Only removal of this group's master closes the screen; removal of any other device is
        // ignored.
        if (key == event.key) {
            askAndQuitActivity(R.string.group_unlink)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BTGroupLeaveSetEvent) {
        // Quits when the group has no speakers left or reports itself as TWS; group!! throws if no
        // group was resolved.
        if (group!!.speakerNum == 0 || group!!.isTws) {
            askAndQuitActivity(R.string.group_unlink)
        }
    }
}
