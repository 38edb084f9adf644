/*
 * Collects scrap status entries and serializes the whole object with Gson in toString; clear
 * empties the list so the object can be reused.
 */
package com.zalrivik.v3.util

import com.google.gson.Gson
import java.io.Serializable

class DeviceScrapEvent: Serializable {
    /**
     * Gson names the JSON key after this field.
     */
    private val scrap_status = mutableListOf<DeviceScrapEventItem>()
    fun addScrapEvent(sn:String, lrbs:String,  is_scrap:Boolean ) {
        scrap_status.add(DeviceScrapEventItem(sn, lrbs, is_scrap))
    }
    fun isEmpty() = scrap_status.isEmpty()
    override fun toString(): String {
        return Gson().toJson(this)
    }
    fun clear() = scrap_status.clear()
}
