/*
 * Binds three switches and a newsletter link to settings held in the SCManager singleton, and
 * lists the user's linked music services. onCreate wires each switch through bindSwitch, whose
 * callback writes the setting. onResume reads every setting back into the switches each time the
 * page returns to the front, so they show the stored values. The two mobile-data switches are
 * stored inverted: on means the check is off. onResume relies on binding and musicServiceAdapter,
 * which onCreate sets first.
 */
package com.zalrivik.v3.activities

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.kyleduo.switchbutton.SwitchButton
import com.zalrivik.R
import com.zalrivik.databinding.ActivityGeneralSettingsBinding
import com.zalrivik.v3.adapters.MusicServiceAdapter
import com.zalrivik.v3.net.AudioGumMusicRequest
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.FavoriteChannelUtil
import com.zalrivik.v3.util.SCManager

/**
 * General settings of the settings tab: hints, use of mobile data for downloads and for playing,
 * the newsletter and the linked music services.
 */
class GeneralSettingsActivity : BaseActivity() {
    private lateinit var binding: ActivityGeneralSettingsBinding
    private lateinit var musicServiceAdapter: MusicServiceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGeneralSettingsBinding.inflate(layoutInflater)
        virtualSetContentView(binding.root)
        setTitle(R.string.general_settings)

        val scManager = SCManager.getInstance()
        bindSwitch(binding.profileSettingsHints, getString(R.string.alert_profile_setting_hints)) { on ->
            scManager.setHintsOpen(on)
        }
        // these two switches are on when the app does NOT check for mobile data
        bindSwitch(binding.profileMobilNetworkSettingsHints, getString(R.string.ota_download_mobile_toast)) { on ->
            scManager.setMobilNetworkCheck(!on)
        }
        bindSwitch(binding.profileMobilNetworkPlaySettingsHints, getString(R.string.ota_download_mobile_toast)) { on ->
            scManager.setMobilNetworkToPlayCheck(!on)
            // Turning play over mobile data on also fetches channel info through
            // FavoriteChannelUtil; turning it off fetches nothing.
            if (on) FavoriteChannelUtil.retrieveChannelInfo()
        }
        binding.profileSettingsNewsletterContainer.setOnClickListener {
            startActivity(Intent(this, NewsLetterActivity::class.java))
        }

        musicServiceAdapter = MusicServiceAdapter(this)
        binding.lvMusicService.adapter = musicServiceAdapter
        val myMusicTypes = AudioGumMusicRequest.getMyMusicTypes(scManager.getGumServices(), true)
        // A null or empty result hides the service list and leaves the adapter without data,
        // though onResume still calls updateBoundMusicService on it.
        if (myMusicTypes.isNullOrEmpty()) {
            binding.lvMusicService.visibility = View.GONE
        } else {
            musicServiceAdapter.setData(myMusicTypes)
        }
    }

    override fun onResume() {
        super.onResume()
        val scManager = SCManager.getInstance()
        binding.profileSettingsHints.isChecked = scManager.isHintsOpen()
        binding.profileMobilNetworkSettingsHints.isChecked = !scManager.isMobilNetworkCheck()
        binding.profileMobilNetworkPlaySettingsHints.isChecked = !scManager.isMobilNetworkToPlayCheck()
        // the newsletter goes to the account's e-mail address
        binding.profileSettingsNewsletterContainer.visibility =
            if (scManager.getUserData().email.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Bound services are rechecked on every resume, not only when the page is created.
        musicServiceAdapter.updateBoundMusicService()
    }

    /**
     * Turning a switch off applies at once; turning it on applies only after the user confirms
     * the question, otherwise the switch goes back off.
     */
    private fun bindSwitch(switch: SwitchButton, question: String, apply: (Boolean) -> Unit) {
        // A touch listener lets the dialog step in on the user's tap. The isChecked writes in
        // onResume and in the answers below send no touch event, so they never run apply again.
        switch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // read before the switch toggles itself
                if (switch.isChecked) {
                    // The switch was on before this tap, so the tap turns it off: false is stored
                    // at once, with no question.
                    apply(false)
                } else {
                    // The switch was off, so the user is asked first; the stored value changes
                    // only in one of the two answers below.
                    AlertDialogHelper.askBuilder(this, getString(R.string.alert_profile_register_title), question)
                        .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                            override fun onClickYes() {
                                // The switch is set explicitly here, so its final state matches
                                // the answer and not just the tap.
                                switch.isChecked = true
                                apply(true)
                            }

                            override fun onClickNo() {
                                // A No answer forces the switch off and stores false, undoing
                                // whatever the tap toggled.
                                switch.isChecked = false
                                apply(false)
                            }
                        })
                }
            }
            // Returning false leaves the event unconsumed, so the SwitchButton still handles the
            // touch itself.
            false
        }
    }
}
