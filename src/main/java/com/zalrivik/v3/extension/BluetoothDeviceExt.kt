/*
 * Works out which Bluetooth link protocol a device uses, from the service UUIDs it reports or, as
 * a fallback, its name. The result is exposed through one-line type checks and an SPP UUID choice.
 * Results for devices reporting more than two UUIDs are cached by MAC address in a map loaded from
 * SCManager, and the map is written back after each new classification.
 */
package com.zalrivik.v3.extension

import android.bluetooth.BluetoothDevice
import com.zalrivik.v3.luci.BTService
import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.util.SCManager
import java.util.UUID

/**
 * Shared by every device, and loaded from SCManager only once, on the first classification that
 * gets past the UUID-count check.
 */
private lateinit var mapMacToProtocolType: MutableMap<String,Int>
private fun BluetoothDevice.checkGaia(): Boolean = this.uuids?.any { it.uuid == BlueToothUtil.GAIA_UUID || it.uuid == BlueToothUtil.GAIA_RESERVE_UUID || it.uuid == BlueToothUtil.AIR_UUID || it.uuid == BlueToothUtil.AIR_RESERVE_UUID } ?: false
private fun BluetoothDevice.checkGaiaV3(): Boolean = this.uuids?.any { it.uuid == BlueToothUtil.GAIA_V3_UUID || it.uuid == BlueToothUtil.GAIA_V3_RESERVE_UUID } ?: false
private fun BluetoothDevice.checkCute(): Boolean = this.uuids?.any {it.uuid == BlueToothUtil.CUTE_SPP_UUID} ?: false
private fun BluetoothDevice.checkLorvevel(): Boolean =  this.uuids?.any { it.uuid == BlueToothUtil.LORVEVEL_SPP_RESERVE_UUID || it.uuid == BlueToothUtil.LORVEVEL_SPP_UUID }?:false
private fun BluetoothDevice.checkSPPDefault() : Boolean = this.uuids?.any { it.uuid == BlueToothUtil.SPP_UUID } ?: false
private fun BluetoothDevice.checkWiFiG1_G2(): Boolean =  !checkCute() && !checkLorvevel() && !checkSPPDefault()
val BluetoothDevice.lbtProtocolType: Int get() {
    var type = BTService.TYPE_NONE
    // Devices with null or at most two UUIDs bypass the cache completely: they are never looked up
    // or stored. They get TYPE_GAIA_V3 only through the name check below, and TYPE_NONE otherwise.
    if(this.uuids == null || this.uuids.isNullOrEmpty() || (this.uuids != null && this.uuids.size <= 2)){
        // too few UUIDs to tell the protocol; recognise Air+ 3 by its name
        if(this.name?.contains("Air+ 3", true) == true)
        {
            return BTService.TYPE_GAIA_V3
        }
    }else {
        if(!::mapMacToProtocolType.isInitialized) mapMacToProtocolType = SCManager.getInstance().getMapMacToProtocolType()
        // A cached type takes priority over the UUIDs the device reports now, so a device keeps
        // its first classification for as long as the map holds it.
        if(mapMacToProtocolType.containsKey(this.address)) {
            if(mapMacToProtocolType[this.address] != null) {
                return mapMacToProtocolType[this.address] ?: BTService.TYPE_NONE
            }
        }

        // Order decides when several UUID sets are present, e.g. a device advertising both Lorvevel
        // and GAIA UUIDs is TYPE_LORVEVEL.
        type = when {
            this.checkLorvevel() -> BTService.TYPE_LORVEVEL
            this.checkGaia() -> BTService.TYPE_GAIA
            this.checkGaiaV3() -> BTService.TYPE_GAIA_V3
            this.checkCute() -> BTService.TYPE_CUTE
            // Reached only when Lorvevel and Cute UUIDs are absent, so this branch is true exactly
            // when SPP_UUID is absent too.
            this.checkWiFiG1_G2() -> BTService.TYPE_NONE
            else -> BTService.TYPE_SPP
        }

        // Each fresh classification stores its result and hands the whole map back to SCManager.
        mapMacToProtocolType[this.address] = type
        SCManager.getInstance().setMapMacToProtocolType(mapMacToProtocolType)
    }

    return type
}
/**
 * Each isCute/isLorvevel call re-runs lbtProtocolType. Throws NullPointerException if the chosen
 * UUID constant is null.
 */
fun BluetoothDevice.getSppUUID(): UUID {
    // Worked example: a device with two UUIDs and no "Air+ 3" in its name is TYPE_NONE. Neither
    // test holds, so SPP_UUID is returned.
    val uuid = if(this.isCute) BlueToothUtil.CUTE_SPP_UUID!! else if(this.isLorvevel)  BlueToothUtil.LORVEVEL_SPP_UUID!! else BlueToothUtil.SPP_UUID!!
    return uuid
}
val BluetoothDevice.isGaia: Boolean get() = lbtProtocolType == BTService.TYPE_GAIA
val BluetoothDevice.isGaiaV3: Boolean get() = lbtProtocolType == BTService.TYPE_GAIA_V3
val BluetoothDevice.isLorvevel: Boolean get() = lbtProtocolType == BTService.TYPE_LORVEVEL
val BluetoothDevice.isCute: Boolean get() = lbtProtocolType == BTService.TYPE_CUTE
/**
 * Also true for any device with at most two UUIDs whose name lacks "Air+ 3".
 */
val BluetoothDevice.isWifiG1_G2: Boolean get() = lbtProtocolType == BTService.TYPE_NONE
val BluetoothDevice.isSppType: Boolean get() = lbtProtocolType == BTService.TYPE_SPP
