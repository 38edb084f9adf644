/*
 * Stores a message either as literal text or as a string resource id.
 */
package com.zalrivik.v3

import android.content.Context

class LogoutEvent(private val str: String?, private val resid: Int) {

    /**
     * Returns str when it is non-null; otherwise resolves resid through the context's resources.
     */
    fun getStr(context: Context): String {
        return if (str == null) {
            context.resources.getString(resid)
        } else {
            str
        }
    }
}
