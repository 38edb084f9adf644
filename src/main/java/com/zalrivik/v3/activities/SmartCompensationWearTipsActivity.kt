/*
 * Displays the smart wear tips layout under its title, and closes itself as soon as it is paused.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import com.zalrivik.R
import com.zalrivik.databinding.ActivitySmartWearTipsBinding
import com.zalrivik.v3.fragments.AncV4DetailFragment

class SmartCompensationWearTipsActivity : BaseActivity() {
    private var mBinding: ActivitySmartWearTipsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySmartWearTipsBinding.inflate(getLayoutInflater())
        val view = mBinding!!.getRoot()
        setContentView(view)
        setTitle(getString(R.string.tabbar_smart_wear))
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen clears the shared showWearingPage flag on AncV4DetailFragment. It
        // also finishes the activity, so returning never resumes this page.
        AncV4DetailFragment.showWearingPage = false
        finish()
    }
}
