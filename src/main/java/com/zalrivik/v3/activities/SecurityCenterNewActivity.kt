/*
 * Builds a security-center menu screen with four tappable rows: system permissions, privacy
 * management, a third-party SDK web page, and account cancellation. Each row starts its own
 * activity. The SDK row hands the target web view a title and the URL from Constants. When
 * Util.isNcn() is true, the SDK row is hidden.
 */
package com.zalrivik.v3.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.zalrivik.R
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.util.Constants
import com.zalrivik.v3.util.ExitWizard
import com.zalrivik.v3.util.GTLog
import java.util.Locale

class SecurityCenterNewActivity : BaseActivity() {
    val TAG: String = "SecurityCenterNewActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this screen with the shared ExitWizard instance.
        ExitWizard.getInstance().addActivity(this)
        virtualSetContentView(R.layout.activity_security_center_new)
        // The title is uppercased with the device's default locale, so the result follows locale
        // case rules.
        setTitle(
            getString(R.string.title_security_center).uppercase(
                Locale.getDefault()
            )
        )

        val rlSystemPermissionContainer =
            findViewById<RelativeLayout>(R.id.rl_system_permission_container)
        val rlPrivacyContainer = findViewById<RelativeLayout>(R.id.rl_privacy_container)
        val rl3rdSDKContainer = findViewById<RelativeLayout>(R.id.rl_3rd_sdk_container)
        val rlAccountCancellationContainer: RelativeLayout =
            findViewById(R.id.rl_account_Cancellation_container)
        rlSystemPermissionContainer.setOnClickListener {
            startActivity(Intent(this, SystemPermissionsActivity::class.java))
        }
        rlPrivacyContainer.setOnClickListener {
            startActivity(Intent(this, PrivateManagerActivity::class.java))
        }
        rl3rdSDKContainer.setOnClickListener {
            val intent = Intent(this, WebPageDisplayActivity::class.java)
            // The URL is read on each tap, not once at creation.
            val url: String = Constants.getThirdSDKURL()
            intent.putExtra("title_info", getString(R.string.settings_sdk))
            intent.putExtra("source_url", url)
            startActivity(intent)
        }
        rlAccountCancellationContainer.setOnClickListener {
            GTLog.d(
                TAG,
                "rlAccountCancellationContainer clicked"
            )
            // The cancellation row leads to SecurityCenterActivity, not straight to a cancellation
            // action.
            startActivity(Intent(this, SecurityCenterActivity::class.java))
        }
        if (Util.isNcn()) {
            // GONE removes the row from layout, so the rows after it move up.
            rl3rdSDKContainer.visibility = View.GONE
        }
    }

    /**
     * Overrides the base class hook so this screen uses the black toolbar layout with a back
     * control.
     */
    override fun SetContentView() {
        setContentView(R.layout.activity_base_toolbar_black_with_back_bird)
    }
}
