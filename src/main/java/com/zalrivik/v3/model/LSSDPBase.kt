/*
 * Gives subclasses a Serializable AbstractSpeakerDevice whose overrides ignore writes and answer
 * with null, zero, false or an empty string. A subclass then replaces only the members it needs,
 * as LSSDPApForConfig does with the icon and LSSDPAddNew does with the key.
 */
package com.zalrivik.v3.model

import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.RoomMode
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.enums.Voicing

import java.io.Serializable

// Placeholder device entry: every speaker operation is a no-op and every query returns an empty value.
open class LSSDPBase : AbstractSpeakerDevice(), Serializable {
    override fun _setFirmware(firmware: String) {

    }

    override fun _setFullRoom(id: String) {

    }

    override fun _setVoicing(voicingId: String) {

    }

    /**
     * Returns false for every argument, this same instance included, so no entry ever matches
     * another.
     */
    override fun equals(device: AbstractSpeakerDevice?): Boolean = false

    override fun toString(): String {
        return ""
    }

    override fun setWiFiCredentials(network: Network, password: String) {

    }

    override fun getVoicingResource(voicingId: String): VoicingResource? {
        return null
    }

    override fun setFullRoom(id: String) {

    }

    /**
     * Returns an empty string whatever name was set through the inherited setter, so a subclass
     * has to override this for a stored name to be read back.
     */
    override fun getName(): String {
        return ""
    }

    override fun getAllVoicings(): List<Voicing>? = null
    override fun setAllVoicings(allVoicings: List<Voicing>) {}
    override fun getAllRoomModes(): List<RoomMode>? = null
    override fun setAllRoomModes(allFullrooms: List<RoomMode>) {}
    override fun getVoicing(): Voicing? = null
    override fun setVoicing(voicing: Voicing) {}
    override fun getRoomMode(): RoomMode? = null
    /**
     * The key stays null unless a subclass overrides this, as LSSDPAddNew does.
     */
    override fun getKey(): String? = null
    override fun getProtocol(): Int = 0
    override fun getId(): String? = null
    override fun getFirmware(): String? = null
    override fun getModel(): SpeakerModel? = null
    override fun getZoneID(): String? = null
    override fun isConnected(): Boolean = false
    override fun getIPAddress(): String? = null
    override fun getLEDLevel(): String? = null
    override fun setLEDLevel(value: String) {}
    /**
     * Zero means no icon has been chosen, and LSSDPApForConfig takes it as the cue to pick one.
     */
    override fun getIconId(): Int = 0

    override fun getDeviceColor(): DeviceColor? {
        return null
    }

}
