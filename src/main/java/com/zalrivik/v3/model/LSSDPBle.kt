/*
 * Models a speaker reached over Bluetooth, keyed by the bothMac argument and given its serial
 * number at construction. Color changes enter through _setColor, which maps the color through
 * DeviceColor.colorUpdate and passes any changed result to setDeviceColor. setDeviceColor stores
 * the color locally and then sends its four-byte string to attribute 771 through set. set encodes
 * that text as UTF-8 and hands it to the shared BlueToothUtil instance inside a BTMetaCmd.
 */
package com.zalrivik.v3.model

import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.RoomMode
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.enums.Voicing
import com.zalrivik.v3.luci.BTMetaCmd
import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.util.GTLog

import java.io.Serializable
import java.nio.ByteBuffer

import kotlin.text.Charsets

class LSSDPBle(name: String?, sn: String?, bothMac: String?) : AbstractSpeakerDevice(), Serializable {

    override fun getKey(): String? {
        TODO("Not yet implemented")
    }

    /**
     * Stores the key exactly as given, null included.
     */
    override fun setKey(mDeviceID: String?) {
        this.mKeyDeviceID = mDeviceID
    }

    /**
     * Throws if mColor is null, because of the !! assertion. When colorUpdate maps the color to a
     * different value, the mapped color is stored and sent to the speaker. When it maps the color
     * to itself, the color is only stored and nothing is sent.
     */
    override fun _setColor(mColor: DeviceColor?) {
        val colorUpdate = DeviceColor.colorUpdate(mColor!!)
        GTLog.d(TAG, "_setColor: " + mColor.colorStr + " temp:" + colorUpdate.colorStr + " isAir():" + isAir())
        if (mColor != colorUpdate) {
            this.mColor = colorUpdate
            setDeviceColor(colorUpdate)
        } else {
            this.mColor = mColor
        }
    }

    private val TAG = "LSSDPBle"
    private val protocol = 1
    private var mKeyDeviceID: String? = ""
    /**
     * Starts as DeviceColor.getDefault() until _setColor, setDeviceColor or _setDeviceColor
     * replaces it.
     */
    private var mColor: DeviceColor? = DeviceColor.getDefault()

    override fun getDeviceColor(): DeviceColor? {
        TODO("Not yet implemented")
    }

    /**
     * A null color leaves mColor unchanged and sends nothing, because set skips a null argument. A
     * non-null color is stored first and then transmitted.
     */
    override fun setDeviceColor(color: DeviceColor?) {
        if (color != null) {
            this._setDeviceColor(color)
        }
        // 771: color attribute
        set(771, color?.colorStr4Bytes)
    }

    private var mSpeakerModel: SpeakerModel? = null

    /**
     * Kotlin runs this block after the property initializers declared above it, so the empty
     * default of mKeyDeviceID is already in place and the bothMac key set here is kept. Moving
     * this block above that declaration would reset the key to an empty string.
     */
    init {
        setKey(bothMac)
        this._setSerialNum(sn)
    }

    /**
     * Only records the color locally and sends nothing over Bluetooth.
     */
    fun _setDeviceColor(color: DeviceColor) {
        mColor = color;
    }

    override fun getProtocol(): Int {
        TODO("Not yet implemented")
    }

    // Sends the UTF-8 bytes of arg to the given attribute over Bluetooth.
    fun set(attr: Int, arg: String?) {
        // A null arg is dropped without sending any command.
        if (arg != null) {
            val instance = BlueToothUtil.getInstance()
            // ByteBuffer.wrap shares the encoded array with position 0 and limit at its length.
            // For example, a four-character ASCII string gives a four-byte buffer.
            val buffer = ByteBuffer.wrap(arg.toByteArray(Charsets.UTF_8))
            instance.sendCommand(BTMetaCmd(false, attr, buffer))
        }
    }

    override fun equals(device: AbstractSpeakerDevice?): Boolean {
        return device is LSSDPBle && getName() == device.getName()
    }

    override fun toString(): String {
        TODO("Not yet implemented")
    }

    override fun setWiFiCredentials(network: Network?, password: String?) {
        TODO("Not yet implemented")
    }

    override fun getName(): String {
        TODO("Not yet implemented")
    }

    override fun getAllVoicings(): List<Voicing>? {
        TODO("Not yet implemented")
    }

    override fun setAllVoicings(allVoicings: MutableList<Voicing>?) {
        TODO("Not yet implemented")
    }

    override fun setAllRoomModes(allFullrooms: MutableList<RoomMode>?) {
        TODO("Not yet implemented")
    }

    override fun getAllRoomModes(): List<RoomMode>? {
        TODO("Not yet implemented")
    }

    override fun getVoicing(): Voicing? {
        TODO("Not yet implemented")
    }

    override fun setVoicing(voicing: Voicing?) {
        TODO("Not yet implemented")
    }

    override fun _setVoicing(voicingId: String?) {
        TODO("Not yet implemented")
    }

    override fun getRoomMode(): RoomMode? {
        TODO("Not yet implemented")
    }

    override fun setFullRoom(id: String?) {
        TODO("Not yet implemented")
    }

    override fun _setFullRoom(id: String?) {
        TODO("Not yet implemented")
    }

    override fun getVoicingResource(voicingId: String?): VoicingResource? {
        TODO("Not yet implemented")
    }

    override fun getId(): String? {
        TODO("Not yet implemented")
    }

    override fun getFirmware(): String? {
        TODO("Not yet implemented")
    }

    override fun _setFirmware(firmware: String?) {
        TODO("Not yet implemented")
    }

    override fun getModel(): SpeakerModel? {
        TODO("Not yet implemented")
    }

    override fun getZoneID(): String? {
        TODO("Not yet implemented")
    }

    override fun isConnected(): Boolean {
        TODO("Not yet implemented")
    }

    override fun getIPAddress(): String? {
        TODO("Not yet implemented")
    }

    override fun getLEDLevel(): String? {
        TODO("Not yet implemented")
    }

    override fun setLEDLevel(value: String?) {
        TODO("Not yet implemented")
    }

}
