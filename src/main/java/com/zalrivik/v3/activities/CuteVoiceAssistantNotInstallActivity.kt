/*
 * Guides the user to install or open the voice-assistant app that matches a speaker's capability
 * tier. onCreate looks up the node by the deviceKey extra and finishes if either is missing. It
 * then picks one of two layouts: capability 4 to 7 gets a start/later layout, and every other
 * value gets a download layout whose texts and header image initEmptyView fills. Both layouts feed
 * the same onClick, which pairs the download/start buttons and the later/got-it buttons. The
 * fromess extra decides whether dismissing returns to the chooser or just closes.
 */
package com.zalrivik.v3.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.UI

class CuteVoiceAssistantNotInstallActivity : BaseActivity(), View.OnClickListener {


    /**
     * Set from the fromess extra. When true, the later and got-it buttons close this screen
     * without opening the chooser.
     */
    private var fromeSS = false
    private var deviceKey: String? = null
    private lateinit var node: LSSDPNode
    private lateinit var tvEmpty01: TextView
    private lateinit var tvEmpty02: TextView
    private lateinit var tvEmpty03: TextView
    private lateinit var downloadBtn: TextView
    private lateinit var emptyGot: RelativeLayout
    private lateinit var ivHeader: ImageView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceKey = intent.extras?.get("deviceKey") as String?
        fromeSS = intent.extras?.getBoolean("fromess", false) ?: false
        // The as? cast yields null for a device that is missing or is not an LSSDPNode, and both
        // cases finish the activity.
        val mNode = DeviceManager.getInstance().getDevice(deviceKey) as? LSSDPNode
        if (TextUtils.isEmpty(deviceKey) || mNode == null) {
            finish()
            return
        }
        node = mNode
        setTitle(R.string.ai_settings_select)
        val cuteAiCapability = node.cuteAiCapability
        // Capability 4..7 means Alexa support, which has its own layout
        if (4 <= cuteAiCapability && cuteAiCapability < 8) {
            virtualSetContentView(R.layout.activity_cute_assitant_amazon)
            findViewById<TextView>(R.id.ll_start).setOnClickListener(this)
            findViewById<TextView>(R.id.ll_later).setOnClickListener(this)
        } else {
            virtualSetContentView(R.layout.activity_cute_assitant_empty)
            initEmptyView()
            // Background and status bar colours are applied only on this branch, not for the 4 to
            // 7 layout.
            UI.updateBgAndStatusBarColor(this, mNode)
        }
    }


    private fun initEmptyView() {
        tvEmpty01 = findViewById(R.id.empty_tv01)
        tvEmpty02 = findViewById(R.id.empty_tv02)
        tvEmpty03 = findViewById(R.id.empty_tv03)

        downloadBtn = findViewById(R.id.empty_tv_downlaod)
        downloadBtn.setOnClickListener(this)
        emptyGot = findViewById(R.id.tv_got_it)
        emptyGot.setOnClickListener(this)
        ivHeader = findViewById(R.id.ivHeader)
        // Reached only for capability below 4 or 8 and above, since 4 to 7 takes the other layout,
        // so these two branches cover every case that arrives here. Example: capability 8 shows
        // the duer des01/03/04 strings and the ai_baidu image.
        if (node.cuteAiCapability >= 8) {
            tvEmpty01.text = getString(R.string.duer_guide_download_des01)
            tvEmpty02.text = getString(R.string.duer_guide_download_des03)
            tvEmpty03.text = getString(R.string.duer_guide_download_des04)
            ivHeader.setImageResource(R.drawable.ai_baidu)
        } else if (node.cuteAiCapability < 4) {
            tvEmpty01.text = getString(R.string.tmall_guide_download_des01)
            tvEmpty02.text = getString(R.string.tmall_guide_download_des03)
            tvEmpty03.text = getString(R.string.tmall_guide_download_des04)
            ivHeader.setImageResource(R.drawable.ai_tianmao)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both buttons share one action chosen by tier. 8 and above opens a web download page
            // through ACTION_VIEW, 4 to 7 calls launchAppOrMarket and ignores its result, and
            // below 4 goes through installTmallApp.
            R.id.empty_tv_downlaod,R.id.ll_start -> {
                if (node.cuteAiCapability >= 8) {
                    val uri = Uri.parse("https://xiaodu.baidu.com/saiya/superapp/operate.html#/download")
                    val intentInstall = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intentInstall)
                } else if (node.cuteAiCapability >= 4) {
                    Common.launchAppOrMarket(
                        this,
                        "com.amazon.dee.app",
                        "market://details?id=com.amazon.dee.app"
                    )
                } else {
                    installTmallApp()
                }
            }

            R.id.ll_later,R.id.tv_got_it-> {
                // Without fromess, the chooser is opened for the same node first. Either way this
                // screen then finishes.
                if (!fromeSS) {
                    val intent = Intent()
                    val mBundle = Bundle()
                    mBundle.putSerializable("deviceKey", node.key)
                    intent.putExtras(mBundle)
                    intent.setClass(this, CuteChooseVoiceAssistantActivity::class.java)
                    startActivity(intent)
                }
                finish()
            }
        }
    }

    /**
     * Opens the store listing in a new task. If startActivity throws, for example when no app
     * handles the market scheme, a toast is shown and the trace printed instead of the exception
     * propagating.
     */
    private fun installTmallApp() {
        try {
            val uri = Uri.parse("market://details?id=com.alibaba.ailabs.tg")
            val intentInstall = Intent(Intent.ACTION_VIEW, uri)
            intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intentInstall)
        } catch (e: Exception) {
            ToastHelper.showToast(this, "安装失败", null)
            e.printStackTrace()
        }
    }


}
