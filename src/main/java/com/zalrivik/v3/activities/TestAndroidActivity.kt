/*
 * Titles the page "Android Test". TestAndroidFragment is added only on a fresh start; after
 * re-creation the fragment manager restores the existing fragment, so no duplicate appears.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import com.zalrivik.R
import com.zalrivik.v3.activities.ui.main.TestAndroidFragment

/**
 * Hosts TestAndroidFragment, the log view of the Android test page.
 */
class TestAndroidActivity : ToolBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        title = "Android Test"
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, TestAndroidFragment.newInstance()).commitNow()
        }
    }
}
