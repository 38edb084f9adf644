/*
 * Offers two ways to add a speaker. Both open GuideActivity and forward the incoming
 * "deviceGuideBundle". The Bluetooth path sends a copy of that bundle with guideType set to 2,
 * while the Wi-Fi path sends the bundle unchanged.
 */
package com.zalrivik.v3.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zalrivik.R
import com.zalrivik.v3.util.ExitWizard
import com.zalrivik.v3.util.GTLog

class AddSpeakerApproachActivity : BaseActivity() {
    private val TAG: String = this.javaClass.name
    private var guideIsShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ExitWizard.getInstance().addActivity(this)

        setContentView(R.layout.activity_btcreate_group)
        title = resources.getString(R.string.connect_mode)
        // guideIsShown is only logged.
        guideIsShown = intent.getBooleanExtra("guideIsShown", false)
        GTLog.d(TAG, "guideIsShown $guideIsShown")

        findViewById<View>(R.id.add_by_wifi).setOnClickListener {
            val i = Intent()
            i.setClass(this@AddSpeakerApproachActivity, GuideActivity::class.java)
            val b = intent.getBundleExtra("deviceGuideBundle")
            i.putExtra("deviceGuideBundle", b)
            GTLog.d(TAG, "start activity bundle=$b")
            startActivity(i)
        }
        findViewById<View>(R.id.add_by_bt).setOnClickListener {
            val i = Intent()
            i.setClass(this@AddSpeakerApproachActivity, GuideActivity::class.java)
            // The copy keeps the incoming intent's bundle unchanged. If no bundle was passed, b is
            // null, guideType is never set and a null extra is sent.
            val b = intent.getBundleExtra("deviceGuideBundle")?.let { Bundle(it) }
            b?.putInt("guideType",2)
            i.putExtra("deviceGuideBundle", b)
            startActivity(i)
        }
    }
}
