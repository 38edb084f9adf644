/*
 * Decides what update action a discovered speaker needs and asks the user to update the app.
 * shouldUpdate tests an LSSDPNode's flags in priority order. Only when none match does it compare
 * the node's firmware version with the per-model minimum in versionForm. shouldAppUpdate is a
 * yes/no test over the app-related fields. The askUpdateApp overloads show a confirm dialog that
 * starts an updater or opens the market page.
 */
package com.zalrivik.v3.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.zalrivik.R
import com.zalrivik.v3.activities.HomeActivity
import com.zalrivik.v3.activities.ToolBarActivity
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.net.NetworkProber
import kotlin.jvm.JvmStatic

object ForceUpdate {

    // Minimum firmware version per model; older firmware must be upgraded
    private val versionForm: MutableMap<SpeakerModel, Int> = LinkedHashMap()

    /**
     * Only these models have a minimum; for any other model the lookup returns null and firmware
     * is never forced.
     */
    init {
        versionForm[SpeakerModel.GO1] = 0x0014
        versionForm[SpeakerModel.GO2] = 0x0016
    }

    const val NO_ACTION = 1
    const val APP_SHOULD_UPDATE = 2
    const val APP_FORCE_UPDATE = 3
    const val FIRMWARE_SHOULD_UPDATE = 4
    const val FIRMWARE_FORCE_UPDATE = 5

    private const val TAG = "ForceUpdate"

    @JvmStatic
    fun shouldUpdate(device: AbstractSpeakerDevice): Int {
        // Any other device type always gets NO_ACTION.
        if (device is LSSDPNode) {
            var result: Int = NO_ACTION
            // Starts at Int.MAX_VALUE so a missing or unparseable version can never fall below a
            // model's limit.
            var version = Int.MAX_VALUE
            // The first matching branch wins, so force-upgrade mode yields FIRMWARE_FORCE_UPDATE
            // even when the app is also too old.
            if (device.forceUpgradeMode) {
                result = FIRMWARE_FORCE_UPDATE
            } else if (device.headsetMiniProtocolVersion > 1) {
                result = APP_FORCE_UPDATE
            } else if (device.forcedMinAndroidAppVersion > Manifest.versionCode) {
                result = APP_FORCE_UPDATE
            } else if (device.suggestedMinAndroidAppVersion > Manifest.versionCode) {
                result = APP_SHOULD_UPDATE
            } else {
                try {
                    // Non-numeric text makes toInt throw; the catch leaves version at
                    // Int.MAX_VALUE, so the limit check below cannot fire.
                    if (!TextUtils.isEmpty(device.getVersion())) {
                        version = device.getVersion().toInt()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val versionLimit = versionForm[device.model]
                if (versionLimit != null && version < versionLimit) {
                    result = FIRMWARE_FORCE_UPDATE
                }
                GTLog.v(TAG, "key:${device.id}, nodeVersion: $version, action:$result")
            }
            return result
        } else {
            return NO_ACTION
        }
    }

    @JvmStatic
    fun shouldAppUpdate(device: AbstractSpeakerDevice): Boolean {
        if (device is LSSDPNode) {
            // Since && binds tighter than ||, this is (PR_WIFI and wifiProtocolVersion above 1.0)
            // or (isBtOrTypeC and headsetMiniProtocolVersion above 1) or either app-version
            // threshold above Manifest.versionCode.
            return if (device.protocol == AbstractSpeakerDevice.PR_WIFI
                && (device.wifiProtocolVersion > 1.0f)
                || (device.isBtOrTypeC && device.headsetMiniProtocolVersion > 1)
                || device.suggestedMinAndroidAppVersion > Manifest.versionCode
                || device.forcedMinAndroidAppVersion > Manifest.versionCode
            ) true else false
        }
        return false
    }

    /**
     * update app
     */
    @JvmStatic
    fun askUpdateApp(srcActivity: Activity) {
        val builder = AlertDialogHelper.askBuilder(
            srcActivity,
            srcActivity.resources.getString(R.string.cellular_title_app),
            srcActivity.resources.getString(R.string.toast_update_your_zalrivik_app)
        )
        builder.setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
            override fun onClickYes() {
                if (NetworkProber.isNetworkAvailable(srcActivity)) {
                    // Callers other than HomeActivity must be a ToolBarActivity, or this cast
                    // throws before any update starts.
                    if (srcActivity !is HomeActivity) {
                        val tb: ToolBarActivity = srcActivity as ToolBarActivity
                        tb.gotoSoundspace()
                    }
                    if (Manifest.channel == "store360" || Manifest.channel == "baidu") {
                        AppUpdateUtil.parseUpdateChannel(srcActivity)
                    } else {
                        AppUpgradeManager.getInstance().start()
                    }
                } else {
                    ToastHelper.showToast(srcActivity, srcActivity.resources.getString(R.string.error_connect_failed), null)
                }
            }
        })
    }

    @JvmStatic
    fun askUpdateApp(srcActivity: Activity, callback: () -> Unit) {
        val builder = AlertDialogHelper.askBuilder(
            srcActivity,
            srcActivity.resources.getString(R.string.cellular_title_app),
            srcActivity.resources.getString(R.string.toast_update_your_zalrivik_app)
        )
        builder.setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
            override fun onClickYes() {
                try {
                    // A failure to launch the market intent is only printed, so accepting then
                    // shows nothing.
                    val uri = Uri.parse("market://details?id=com.zalrivik")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    srcActivity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The callback runs only when the user declines, never on accept.
            override fun onClickNo() {
                callback.invoke()
            }
        })

    }
}
