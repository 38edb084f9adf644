/*
 * Process-wide singleton that remembers one Activity through a weak reference, so it never stops
 * that Activity from being garbage collected.
 */
package com.zalrivik.v3

import android.app.Activity
import java.lang.ref.WeakReference

class LbtActivityManager private constructor() {
    private var sCurrentActivityWeakRef: WeakReference<Activity>? = null

    /**
     * Returns null when no Activity was ever set, when null was set, or after the referenced
     * Activity has been collected.
     */
    val currentActivity: Activity?
        get() {
            var currentActivity: Activity? = null
            if (sCurrentActivityWeakRef != null) {
                currentActivity = sCurrentActivityWeakRef!!.get()
            }
            return currentActivity
        }

    /**
     * Each call replaces the previous reference; passing null makes the getter return null.
     */
    fun setCurrentActivity(activity: Activity?) {
        sCurrentActivityWeakRef = WeakReference(activity)
    }

    companion object {

        val instance = LbtActivityManager()
    }
}
