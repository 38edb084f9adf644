/*
 * A delegated property for the device list. After every assignment, afterChange passes the old and
 * new lists to the adapter's notifyDataDispatchUpdate, with SameSpeakerCheck as the item test, so
 * the list view is refreshed.
 */
package com.zalrivik.v3.activities

import com.zalrivik.v3.model.AbstractSpeakerDevice

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * 设备列表变化时刷新 adapter
 */
internal class DeviceListObservable(
    initialValue: List<AbstractSpeakerDevice>,
    private val adapter: NearByDevicesActivity.NearByDeviceAdapter
) : ObservableProperty<List<AbstractSpeakerDevice>>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: List<AbstractSpeakerDevice>,
        newValue: List<AbstractSpeakerDevice>
    ) {
        //刷新列表
        adapter.notifyDataDispatchUpdate(
            adapter,
            oldValue,
            newValue,
            SameSpeakerCheck
        )
    }

}
