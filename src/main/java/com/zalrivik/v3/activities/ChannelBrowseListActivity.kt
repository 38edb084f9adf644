/*
 * Hosts AbroadMusicFragment and sends both the toolbar back icon and system back presses through
 * handleBackPressed. On each resume, if SCManager's back-icon shake flag is set and its
 * favourite-fade flag is clear, the back icon starts a shake that repeats until stopped; otherwise
 * the icon's current animation is passed to stopShakeIcon. The first back press clears the shake
 * flag, so later resumes skip the shake, and then the activity finishes. onDestroy cancels the
 * animation and drops the reference.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import com.zalrivik.R
import com.zalrivik.v3.fragments.AbroadMusicFragment
import com.zalrivik.v3.util.SCManager

class ChannelBrowseListActivity : BaseDeviceActivity() {
    private var mAnimationShakeBackIcon: Animation? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar_black_with_back_bird)
        if (device == null) {
            finish()
            return
        }
        title = resources.getString(R.string.title_favorite_list)
        if (savedInstanceState == null) {
            val abroadMusicFragment = AbroadMusicFragment()
            supportFragmentManager
            .beginTransaction()
            .add(R.id.activity_base_content, abroadMusicFragment)
            .commit()
        }
        // titlebarBack can be null, so the click hook and the shake are skipped when it is
        // missing.
        if (titlebarBack != null) {
            titlebarBack!!.setOnClickListener({ v -> handleBackPressed() })
        }
        // The callback is enabled from the start, so system back never takes the default path and
        // always runs the flag-clearing logic first.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressedOld()
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // The device is checked again on every resume, not only at creation.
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
        // Cancels the repeating animation so it does not outlive the activity.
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
        // For example, shake true and fade false starts the shake; shake true and fade true takes
        // the else branch.
        if (manager.isFirstShakeBackIcon() && !manager.isFirstFadeFavouriteItem()) {
            mAnimationShakeBackIcon = AnimationUtils.loadAnimation(
                this@ChannelBrowseListActivity,
                R.anim.shake_x_bounce
            )
            mAnimationShakeBackIcon!!.repeatMode = Animation.REVERSE
            // REVERSE with INFINITE makes the icon bounce back and forth until it is stopped.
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
            // Clearing the flag before finishing makes the shake condition false on every later
            // resume.
            manager.setFirstShakeBackIcon(false)
            stopShakeIcon(titlebarBack!!.animation)
        }
        finish()
    }
}
