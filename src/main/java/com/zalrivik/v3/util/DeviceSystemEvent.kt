/*
 * Collects events under a uid and renders the uid and the event list as JSON through Gson in
 * toString.
 */
package com.zalrivik.v3.util

import com.google.gson.Gson
import java.io.Serializable

class DeviceSystemEvent(val uid: String): Serializable {
    private val events_from_device = mutableListOf<DeviceEventItem>()
    fun addEvent(id:Int, lrbs:String,  detail:String ) {
        events_from_device.add(DeviceEventItem(id, lrbs, detail))
    }
    fun isEmpty() = events_from_device.isEmpty()
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
