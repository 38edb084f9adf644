/*
 * Hosts ChannelDisplayFragment under the back-icon toolbar and finishes when no device is set,
 * both at creation and on each resume. The toolbar icon click and system back go through
 * handleBackPressed. On the first press, this clears SCManager's back-icon shake flag and stops
 * the icon's animation before finishing. shakeBackIcon runs on each resume. It starts an
 * infinitely reversing shake only while the shake flag is set and the favourite-fade flag is
 * clear, so the fade hint takes priority over the shake. onDestroy cancels the stored animation.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import com.zalrivik.R
import com.zalrivik.v3.fragments.ChannelDisplayFragment
import com.zalrivik.v3.util.SCManager

class ChannelDisplayActivity : BaseDeviceActivity() {
    private var mAnimationShakeBackIcon: Animation? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar_black_with_back_bird)

        if (device == null) {
            finish()
            return
        }
        title = resources.getString(R.string.favourites_speakerdetail_foot)
        // Only a fresh creation adds the fragment; a recreated activity gets it back from saved
        // state.
        if (savedInstanceState == null) {
            val fragment = ChannelDisplayFragment()
            val transaction = supportFragmentManager
                .beginTransaction()
            transaction?.add(R.id.activity_base_content, fragment)
                ?.commit()
        }
        // The click hook is set only when the layout supplies a back icon.
        if (titlebarBack != null) {
            titlebarBack!!.setOnClickListener(View.OnClickListener { v -> handleBackPressed() })
        }
        // The callback is enabled from the start, so system back runs the same flag-clearing path
        // as the toolbar icon.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressedOld()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The device is checked again here, in case it is missing at resume.
        if (device == null) {
            finish()
            return
        }
        if (titlebarBack != null) {
            shakeBackIcon()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the looping shake and releases the reference when the activity is destroyed.
        if (mAnimationShakeBackIcon != null) {
            mAnimationShakeBackIcon!!.cancel()
            mAnimationShakeBackIcon = null
        }
    }

    fun onBackPressedOld() {
        handleBackPressed()
    }

    fun shakeBackIcon() {
        val manager = SCManager.getInstance()
        // The shake needs the back-icon flag set and the fade flag clear; any other pair hands the
        // current animation to stopShakeIcon.
        if (manager.isFirstShakeBackIcon() && !manager.isFirstFadeFavouriteItem()) {
            mAnimationShakeBackIcon = AnimationUtils.loadAnimation(
                this@ChannelDisplayActivity,
                R.anim.shake_x_bounce
            )
            mAnimationShakeBackIcon!!.repeatMode = Animation.REVERSE
            // With INFINITE repeats and REVERSE mode, the shake runs back and forth until it is
            // stopped.
            mAnimationShakeBackIcon!!.repeatCount = Animation.INFINITE
            mAnimationShakeBackIcon!!.fillAfter = false
            titlebarBack!!.startAnimation(mAnimationShakeBackIcon)
        } else {
            stopShakeIcon(titlebarBack!!.animation)
        }
    }

    fun handleBackPressed() {
        val manager = SCManager.getInstance()
        if (manager.isFirstShakeBackIcon()) {
            // Once the flag is cleared, later resumes no longer shake the icon.
            manager.setFirstShakeBackIcon(false)
            stopShakeIcon(titlebarBack!!.animation)
        }
        finish()
    }
}
