/*
 * Puts the shared container layout on screen and gives it the Douban channel title. It then places
 * a new DoubanLoginFragment in the container, and the login form lives entirely in that fragment.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import com.zalrivik.R
import com.zalrivik.v3.fragments.DoubanLoginFragment

/**
 * Douban account page: hosts the login form (DoubanLoginFragment).
 */
class DoubanLoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        virtualSetContentView(R.layout.activity_container)
        setTitle(R.string.douban_channel)
        supportFragmentManager.beginTransaction().replace(R.id.container, DoubanLoginFragment()).commit()
    }
}
