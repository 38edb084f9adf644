package com.zalrivik.v3.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Updates of the app that come from an app store: opens the app's page in the phone's store.
 */
object AppUpdateUtil {
    private const val TAG = "AppUpdateUtil"

    @JvmStatic
    fun parseUpdateChannel(activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            GTLog.e(TAG, "no app store for channel ${Manifest.getChannel()}")
        }
    }
}
