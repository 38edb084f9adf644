/*
 * Shows the voice-assistant settings for the speaker held by DeviceManager and sends taps to the
 * matching assistant screens or apps. onCreate needs a non-empty deviceKey extra and a current
 * btSpeaker. It binds that speaker as node, then inflates the layout and wires three rows.
 * onResume refreshes the labels each time the screen comes back, so changes made on the chooser
 * show up on return. Every branch keys off node.cuteAiCapability in three tiers (8 and above, 4 to
 * 7, below 4), and each tier is tied to one assistant app package.
 */
package com.zalrivik.v3.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.UI

class CuteVoiceAssistantActivity : BaseActivity(), View.OnClickListener {
    private lateinit var assistantChoose: RelativeLayout
    private lateinit var assistantGuide: RelativeLayout
    private lateinit var openAssistant: RelativeLayout
    private lateinit var tvCuteAssistant: TextView
    private lateinit var cuteAssistant: TextView

    private lateinit var node: LSSDPNode
    private lateinit var deviceKey: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is to a non-null String, so this throws both when there are no extras and when
        // the key is absent. Only an empty string reaches the check below.
        deviceKey = intent.extras!!["deviceKey"] as String
        // deviceKey is only checked for emptiness. The node used everywhere afterwards is the
        // manager's btSpeaker, not a lookup by deviceKey.
        val master = DeviceManager.getInstance().btSpeaker
        if (TextUtils.isEmpty(deviceKey) || master == null) {
            finish()
            return
        }
        node = master
        virtualSetContentView(R.layout.activity_cute_assitant_setting)
        UI.updateBgAndStatusBarColor(this, master)
        initAssitantSettingView()
        setTitle(R.string.ai_title)
    }

    override fun onResume() {
        super.onResume()
        // cuteAiUsed: 1 system default, 2 Tmall, 4 Alexa, 8 Duer
        val assistantName: String = when (node.cuteAiUsed) {
            1 -> resources.getString(R.string.ai_settings_select_system_default)
            2 -> resources.getString(R.string.tmall)
            4 -> resources.getString(R.string.alexa)
            8 -> resources.getString(R.string.duer)
            else -> resources.getString(R.string.ai_settings_select_system_default)
        }
        cuteAssistant.text = assistantName

        // cuteAiCapability: >= 8 Duer, >= 4 Alexa, otherwise Tmall
        val openAssistantText = if (node.cuteAiCapability >= 8) {
            resources.getString(R.string.ai_settings_open_duer)
        } else if (node.cuteAiCapability >= 4) {
            resources.getString(R.string.ai_settings_open_duer)
        } else {
            resources.getString(R.string.ai_settings_open_tmall)
        }
        tvCuteAssistant.text = openAssistantText
    }

    private fun initAssitantSettingView() {
        tvCuteAssistant = findViewById(R.id.tvcuteAssistant)
        cuteAssistant = findViewById(R.id.cute_assistant)
        assistantChoose = findViewById(R.id.cute_assistant_choose)
        assistantChoose.setOnClickListener(this)
        assistantGuide = findViewById(R.id.cute_assistant_guide)
        assistantGuide.setOnClickListener(this)
        openAssistant = findViewById(R.id.cute_assistant_open)
        openAssistant.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cute_assistant_choose -> {
                val intent = Intent()
                val mBundle = Bundle()
                // The chooser and the not-installed screen both read deviceKey from this bundle.
                // node.key is passed here, not the deviceKey this activity received.
                mBundle.putSerializable("deviceKey", node.key)
                intent.putExtras(mBundle)
                // hasInstallApp is true only when the tier's app is installed and the speaker
                // reports cuteAiConnected == 1. Otherwise the not-installed screen opens, even if
                // the app is present.
                if (hasInstallApp()) {
                    intent.setClass(this, CuteChooseVoiceAssistantActivity::class.java)
                } else {
                    intent.setClass(this, CuteVoiceAssistantNotInstallActivity::class.java)
                }
                startActivity(intent)
            }
            R.id.cute_assistant_guide -> {
                val intent = Intent()
                intent.putExtra("quickguide", true)
                intent.putExtra("quickguide_title", getString(R.string.ai_title))
                intent.putExtra("WIFI_SPEAKER_MODE", SpeakerModel.CUTE)
                // Assistant_Guide maps tiers to guide ids: capability 9 sends 2, capability 5
                // sends 4, and capability 2 sends 1.
                if (node.cuteAiCapability >= 8) {
                    intent.putExtra(
                        "Assistant_Guide",
                        2
                    )
                } else if (node.cuteAiCapability >= 4) {
                    intent.putExtra(
                        "Assistant_Guide",
                        4
                    )
                } else {
                    intent.putExtra(
                        "Assistant_Guide",
                        1
                    )
                }

                intent.setClass(this, GuideActivity::class.java)
                startActivity(intent)
            }
            R.id.cute_assistant_open -> {
                // launchAppOrMarket gets the tier's package plus a fallback target and returns a
                // Boolean. A false result shows the toast below.
                val hasInstallApp = if (node.cuteAiCapability >= 8) {
                    Common.launchAppOrMarket(
                        this,
                        "com.baidu.duer.superapp",
                        "https://xiaodu.baidu.com/saiya/superapp/operate.html#/download"
                    )
                } else if (node.cuteAiCapability >= 4) {
                    Common.launchAppOrMarket(
                        this,
                        "com.amazon.dee.app",
                        "market://details?id=com.amazon.dee.app"
                    )
                } else {
                    Common.launchAppOrMarket(
                        this,
                        "com.alibaba.ailabs.tg",
                        "market://details?id=com.alibaba.ailabs.tg"
                    )
                }
                if (!hasInstallApp) {
                    ToastHelper.showToast(this, "安装失败", null)
                }
            }
        }
    }

    /**
     * Picks the package name with the same tier thresholds as onClick, then requires both that the
     * package is available on the phone and that node.cuteAiConnected equals 1. For example, the
     * app installed but cuteAiConnected 0 returns false.
     */
    fun hasInstallApp(): Boolean {
        val conditions: String = if (node.cuteAiCapability >= 8) {
            "com.baidu.duer.superapp"
        } else if (node.cuteAiCapability >= 4) {
            "com.amazon.dee.app"
        } else {
            "com.alibaba.ailabs.tg"
        }
        if (Common.isAppAvailable(this, conditions)) {
            if (node.cuteAiConnected == 1) {
                return true
            }
        }
        return false
    }


}
