/*
 * Shows one speaker group, found by the "group_id" extra, with a title counting its linked
 * speakers and an image matching the master speaker's color. onCreate finishes unless a master
 * speaker exists, so the later handlers assume the group and its master are set. Tapping the
 * settings row opens TwsActivity for the same group. Tapping the image plays it and sends the
 * master a random index into its birdScreamList. EventBus handlers on the main thread close the
 * screen and remove the group from DeviceManager when the master is removed or the group is left.
 */
package com.zalrivik.v3.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.zalrivik.R
import com.zalrivik.v3.BTGroupLeaveSetEvent
import com.zalrivik.v3.DeviceRemovedEvent
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.model.LSSDPGroup
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.loghutils.NavigationLogUtil
import com.zalrivik.v3.widget.GifView
import java.util.Locale
import java.util.Random
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TwsDetailActivity : ToolBarActivity(), View.OnClickListener {
    private var group: LSSDPGroup? = null
    private lateinit var birdSrceam: GifView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tws_detail)
        val groupId = intent.getStringExtra("group_id")
        group = DeviceManager.getInstance().getGroup(groupId)
        // A missing group and a group without a master both end here, and returning skips all the
        // view setup below.
        if (group?.masterSpeaker == null) {
            finish()
            return
        }
        updateName()

        birdSrceam = findViewById(R.id.bird_screaming)
        birdSrceam.setOnClickListener(this)
        // Colors other than these four match no branch and leave the GifView's image unchanged.
        when {
            group!!.masterSpeaker!!.deviceColor == DeviceColor.BLUE_FOR_CUTE -> birdSrceam.setImageResourceId(R.drawable.bird_blue)
            group!!.masterSpeaker!!.deviceColor == DeviceColor.GREEN_FOR_CUTE -> birdSrceam.setImageResourceId(R.drawable.bird_green)
            group!!.masterSpeaker!!.deviceColor == DeviceColor.PINK_FOR_CUTE -> birdSrceam.setImageResourceId(R.drawable.bird_pink)
            group!!.masterSpeaker!!.deviceColor == DeviceColor.GRAY_FOR_CUTE -> birdSrceam.setImageResourceId(R.drawable.bird_gray)
        }

        findViewById<LinearLayout>(R.id.speaker_detail_settings).setOnClickListener(this)
        group!!.masterSpeaker!!.fetch(811)
    }

    override fun onResume() {
        super.onResume()
        if (group?.masterSpeaker != null) {
            setBackgroundColor(group!!.masterSpeaker!!.deviceColor)
        }
    }

    override fun onClick(view: View) {
        val spkKey = group!!.masterSpeaker!!.key
        when (view.id) {
            R.id.speaker_detail_settings -> {
                val tws = Intent(this, TwsActivity::class.java)
                tws.putExtra("group_id", group!!.zoneID)
                startActivity(tws)
                NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage("togglestereo", javaClass, spkKey)
            }
            R.id.bird_screaming -> {
                birdSrceam.start()
                // pick a random scream from the speaker's list
                if (group!!.masterSpeaker!!.birdScreamList.isNotEmpty()) {
                    // nextInt(size) gives 0 to size-1, so three entries give index 0, 1 or 2. The
                    // isNotEmpty check is needed because nextInt(0) throws.
                    val pitch = Random().nextInt(group!!.masterSpeaker!!.birdScreamList.size)
                    group!!.masterSpeaker!!.set(819, pitch)
                }
            }
        }
    }

    private fun updateName() {
        // The title shows num - 1: a speakerNum of 2 gives "& 1", or "& 2" when isBtDevice adds
        // one.
        var num = group!!.speakerNum
        if (group!!.isBtDevice) num++
        val name = Utils.getDeviceName(group!!.name).uppercase(Locale.getDefault())
        title = "LINK $name & ${num - 1}"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DeviceRemovedEvent) {
        val key = group?.masterSpeaker?.key
        // Only removal of this group's own master speaker closes the screen.
        if (key == event.key) {
            askAndQuitActivity(R.string.group_unlink)
            DeviceManager.getInstance().removeDevice(group?.zoneID)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BTGroupLeaveSetEvent) {
        // A group that still has speakers and is not TWS keeps the screen open; a speakerNum of 0
        // or a TWS group closes it.
        if (group!!.speakerNum != 0 && !group!!.isTws) return
        askAndQuitActivity(R.string.group_unlink)
        DeviceManager.getInstance().removeDevice(group?.zoneID)
    }
}
