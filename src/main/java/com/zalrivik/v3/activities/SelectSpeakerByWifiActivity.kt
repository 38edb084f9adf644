package com.zalrivik.v3.activities

import android.os.Bundle
import com.zalrivik.R
import com.zalrivik.v3.fragments.SelectSpeakerByWifiFragment
import com.zalrivik.v3.util.ExitWizard

/**
 * Set-up step that lists the speakers found over Wi-Fi. The fragment passes the
 * "deviceGuideBundle" extra on to the next step.
 */
class SelectSpeakerByWifiActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ExitWizard.getInstance().addActivity(this)
        virtualSetContentView(R.layout.activity_container)
        setTitle(R.string.add_newspeaker)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SelectSpeakerByWifiFragment.newInstance()).commit()
    }
}
