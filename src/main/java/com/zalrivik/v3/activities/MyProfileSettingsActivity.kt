/*
 * Puts the shared container layout on screen and gives it the my-profile title. It then places a
 * new MyProfileSettingsFragment in the container, and all profile settings live in that fragment.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import com.zalrivik.R
import com.zalrivik.v3.fragments.MyProfileSettingsFragment

/**
 * The profile page of the older settings tab: hosts MyProfileSettingsFragment.
 */
class MyProfileSettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        virtualSetContentView(R.layout.activity_container)
        setTitle(R.string.menu_my_profile)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, MyProfileSettingsFragment.newInstance()).commit()
    }
}
