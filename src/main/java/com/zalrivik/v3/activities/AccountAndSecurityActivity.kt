/*
 * Shows the signed-in user's account page and sends each row to the page that edits it. onCreate
 * wires the clicks and fills the music-service list once, while onResume reads the user data from
 * SCManager again on every return, so edits made on the child pages show up here. Which rows are
 * visible depends on the login method and on whether a mobile number is stored. Binding an older
 * account first asks the cloud for a code in a coroutine, then opens BindingOldAccountActivity
 * with it.
 */
package com.zalrivik.v3.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.zalrivik.R
import com.zalrivik.databinding.ActivityAccountAndSecurityBinding
import com.zalrivik.v3.adapters.MusicServiceAdapter
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.net.AudioGumMusicRequest
import com.zalrivik.v3.net.AudioGumRequestV2
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.ToastHelper
import kotlinx.coroutines.launch

/**
 * The account page of the settings tab: avatar, nickname, phone number, password, binding of an
 * older account, linked music services, the security centre and signing out.
 */
class AccountAndSecurityActivity : BaseActivity() {
    private lateinit var binding: ActivityAccountAndSecurityBinding
    private lateinit var musicServiceAdapter: MusicServiceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountAndSecurityBinding.inflate(layoutInflater)
        virtualSetContentView(binding.root)
        setTitle(R.string.menu_my_profile)

        binding.rlAvatarContainer.setOnClickListener { openProfile(MyProfileActivity.CHANGE_AVATAR) }
        binding.rlNicknameContainer.setOnClickListener { openProfile(MyProfileActivity.CHANGE_NICKNAME) }
        binding.rlPhonenumberContainer.setOnClickListener {
            startActivity(Intent(this, PhoneNumberChangePhoneNumberActivity::class.java))
        }
        binding.rlChangePasswordContainer.setOnClickListener {
            // e-mail accounts change the password with the old one, phone accounts by SMS code
            val target = if (SCManager.getInstance().getLoginMethod() == "email") MyProfileChangePasswordActivity::class.java
            else PhoneNumberChangePasswordActivity::class.java
            startActivity(Intent(this, target))
        }
        // Both binding rows run the same request, so the next page is not told which row was
        // tapped.
        binding.rlBind2emailContainer.setOnClickListener { bindOldAccount() }
        binding.rlBind2wxContainer.setOnClickListener { bindOldAccount() }
        binding.rlSecurityCenterContainer.setOnClickListener {
            startActivity(Intent(this, SecurityCenterNewActivity::class.java))
        }
        // Signing out only happens after the user confirms in the dialog.
        binding.tvLogout.setOnClickListener {
            AlertDialogHelper.askBuilder(this, null, getString(R.string.log_out_info))
                .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                    override fun onClickYes() {
                        // Signs out first, then leaves this page through gotoSoundspace, as other
                        // pages do to reach home.
                        logout(this@AccountAndSecurityActivity)
                        gotoSoundspace()
                    }
                })
        }

        musicServiceAdapter = MusicServiceAdapter(this)
        binding.lvMusicService.adapter = musicServiceAdapter
        // The list is filled only here; onResume just refreshes which of these services are bound.
        val myMusicTypes = AudioGumMusicRequest.getMyMusicTypes(SCManager.getInstance().getGumServices(), true)
        // A null or empty result hides the list view instead of showing an empty list.
        if (myMusicTypes.isNullOrEmpty()) {
            binding.lvMusicService.visibility = View.GONE
        } else {
            musicServiceAdapter.setData(myMusicTypes)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return, not only the first, so a changed nickname, avatar or number is
        // shown at once.
        updateUserData()
    }

    private fun updateUserData() {
        val userData = SCManager.getInstance().getUserData()
        binding.tvNickname.text = if (Utils.isUserHasName(userData)) Utils.getCurrentUserName(userData) else ""
        // An empty image uri leaves the avatar view as it was.
        if (!TextUtils.isEmpty(userData.imageuri)) {
            binding.groupPanel.setImageURI(userData.imageuri)
        }
        // hasPhone drives three rows: an e-mail login without a number shows only the password
        // row, while a phone login shows the phone, password and bind rows.
        val hasPhone = userData.mobilenumber.isNotEmpty()
        binding.tvPhoneNumber.text = userData.mobilenumber
        binding.rlPhonenumberContainer.visibility = if (hasPhone) View.VISIBLE else View.GONE
        // a password exists only for e-mail and phone accounts; binding joins a phone account to
        // an older one
        val loginMethod = SCManager.getInstance().getLoginMethod()
        binding.rlChangePasswordContainer.visibility =
            if (loginMethod == "email" || hasPhone) View.VISIBLE else View.GONE
        binding.rlBind.visibility = if (hasPhone) View.VISIBLE else View.GONE
        musicServiceAdapter.updateBoundMusicService()
    }

    private fun openProfile(changeWhat: String) {
        startActivity(Intent(this, MyProfileActivity::class.java).putExtra(MyProfileActivity.CHANGE_WHAT, changeWhat))
    }

    /**
     * Asks the cloud for the binding code of this account; an empty code means it is already
     * bound.
     */
    private fun bindOldAccount() {
        // lifecycleScope ties the request to this activity, so it is cancelled if the page is
        // destroyed first.
        lifecycleScope.launch {
            val result = AudioGumRequestV2.get().getBindCode(null)
            // Any 2xx code counts as success; every other code only shows a toast.
            if (result.code in 200..299) {
                // Missing data and a missing verifycode are treated like an empty code.
                val code = result.data?.verifycode
                startActivity(Intent(this@AccountAndSecurityActivity, BindingOldAccountActivity::class.java)
                    .putExtra(BindingOldAccountActivity.BIND_CODE, if (code.isNullOrEmpty()) "binded" else code)
                    .putExtra(BindingOldAccountActivity.FROM_SETTINGS, true))
            } else {
                ToastHelper.showToast(this@AccountAndSecurityActivity, getString(R.string.parse_fail_io_error))
            }
        }
    }

    companion object {
        /**
         * Signs the user out on this phone (see HomeActivity.logout).
         */
        @JvmStatic
        fun logout(activity: FragmentActivity) {
            HomeActivity.logout(activity)
        }
    }
}
