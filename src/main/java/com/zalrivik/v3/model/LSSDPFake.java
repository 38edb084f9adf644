/*
 * Models a speaker entry that exists only as stored fields: name, device id, serial number, model,
 * color, MAC address, protocol and a fake-type code. Identity comes from getKey, which prefers the
 * serial number when the device id has exactly four characters; getId reuses that key, while
 * equality compares names instead. Most playback, voicing, room-mode and setting methods do
 * nothing or return empty, null, false or zero. Callers must therefore handle null from
 * getVoicing, getAllVoicings, getRoomMode and getAllRoomModes.
 */
package com.zalrivik.v3.model;

import android.text.TextUtils;

import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.RoomMode;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.Voicing;
import com.zalrivik.v3.luci.DeviceCommon;
import com.zalrivik.v3.model.ble.model.WifiDeviceForOperator;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class LSSDPFake extends AbstractSpeakerDevice implements Serializable {
    public final String TAG = getClass().getName();

    /**
     * Fake-type codes: DEFAULT (0) means no configuration is pending, and any other value makes
     * isBleNeedConfigDevice return true.
     */
    public static final int FAKE_DEVICE_TYPE_DEFAULT = 0;
    public static final int FAKE_DEVICE_TYPE_A = 1;
    public static final int FAKE_DEVICE_TYPE_B = 2;
    public static final int FAKE_DEVICE_TYPE_C = 3;
    public static final int FAKE_DEVICE_TYPE_D = 4;
    public static final int FAKE_DEVICE_TYPE_E = 5;

    /**
     * Stays null until setSpeakerStereoType is called, and toString then prints the text "null".
     */
    private String mStereoType;
    /**
     * Starts empty rather than null, so getName falls back to the serial number only after a null
     * name has been stored.
     */
    private String mSpeakerName = "";
    private String mDeviceID = "";
    private SpeakerModel mSpeakerModel;
    /**
     * Defaults to PR_WIFI and changes only through _setProtocol.
     */
    private int protocol = PR_WIFI;
    private String mDeviceMacAddress = "";
    /**
     * Must stay non-null, because getColor dereferences it without a check.
     */
    private DeviceColor mColor = DeviceColor.getDefault();
    private String serialNum = "";
    private boolean isBleOnLineDevice = false;
    private boolean isBleUserCancelDevice = false;
    private int currFakeDeviceType = FAKE_DEVICE_TYPE_DEFAULT;

    public int leftPower = 0;
    public int rightPower = 0;
    public int casePower = 0;
    public WifiDeviceForOperator srcOperatorDevice = null;
    /**
     * Null until set, and printed without quotes by toString.
     */
    private String associateddeviceid;
    /**
     * Holds the normalized form produced by setDeviceIDForHistoryDevice.
     */
    private String deviceIDForHistoryDevice = "";

    /**
     * Calls the inherited setUpdated before storing the code. No range check is done, so any int
     * is accepted.
     */
    public void setCurrentFakeType(int fakeType) {
        setUpdated();
        this.currFakeDeviceType = fakeType;
    }

    public int getCurrentFakeType() {
        return currFakeDeviceType;
    }

    /**
     * True for any nonzero code; for example, FAKE_DEVICE_TYPE_A (1) gives true.
     */
    public boolean isBleNeedConfigDevice() {
        return currFakeDeviceType != FAKE_DEVICE_TYPE_DEFAULT;
    }

    /**
     * Returns the raw fake-type code, which is 0 when nothing is pending.
     */
    public int getBleNeedConfigDevice() {
        return currFakeDeviceType;
    }

    public boolean isBleUserCancelDevice() {
        return isBleUserCancelDevice;
    }

    /**
     * Matches only another LSSDPFake with an equal name, so two fakes with different keys but the
     * same name count as equal.
     */
    @Override
    public boolean equals(AbstractSpeakerDevice device) {
        return (device instanceof LSSDPFake) && (getName().equals(device.getName()));
    }

    /**
     * The id follows the same serial-versus-device-id choice as getKey.
     */
    @Override
    public String getId() {
        return getKey();
    }

    /**
     * Always empty, so a fake never reports a zone.
     */
    @Override
    public String getZoneID() {
        return "";
    }

    /**
     * The serial number wins only when it is non-empty and the device id is exactly four
     * characters. For example, id "A1B2" with serial "SN123" gives "SN123", while id "A1B2C" gives
     * "A1B2C". With a non-empty serial, a null device id throws on length().
     */
    @Override
    public String getKey() {
        if (!TextUtils.isEmpty(serialNum) && 4 == mDeviceID.length()){
            return serialNum;
        }
        return mDeviceID;
    }

    /**
     * Stores the serial number into the name when the name is null, so later calls keep returning
     * it even if the serial changes. An empty name is returned as is.
     */
    @Override
    public String getName() {
        if (mSpeakerName == null) {
            mSpeakerName = serialNum;
        }
        return mSpeakerName;
    }

    @Override
    public void _setName(String speakerName) {
        // First removes everything up to and including "ZALRIVIK ", then the mixed-case
        // "Zalrivik ". For example, "Zalrivik Zipp" becomes "Zipp", and a cute model becomes
        // "ZIPP". A null name throws.
        String brand = "Zalrivik ".toUpperCase();
        if (isCute()) {
            speakerName = speakerName.toUpperCase();
        }
        if (speakerName.contains(brand)) {
            speakerName = speakerName.substring(speakerName.indexOf(brand)+brand.length());
        }
        mSpeakerName = speakerName.contains("Zalrivik ") ? speakerName.substring(speakerName.indexOf("Zalrivik ") + "Zalrivik ".length()) : speakerName;
    }

    /**
     * Sets the raw device id, but getKey may still return the serial number instead if the id is
     * four characters long.
     */
    @Override
    public void setKey(String deviceID) {
        this.mDeviceID = deviceID;
    }


    /**
     * Affects getKey when the device id has four characters. It also affects getModel while no
     * explicit model is set.
     */
    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    @Override
    public String getSerialNum() {
        return serialNum;
    }

    /**
     * Removes colons and lower-cases with Locale.ROOT, avoiding locale-specific case rules. For
     * example, "AA:BB:CC:DD:EE:FF" is stored as "aabbccddeeff". A null argument throws.
     */
    public void setDeviceIDForHistoryDevice(String deviceIDForHistoryDevice) {
        this.deviceIDForHistoryDevice = deviceIDForHistoryDevice.replace(":", "").toLowerCase(Locale.ROOT);
    }

    public String getDeviceIDForHistoryDevice() {
        return deviceIDForHistoryDevice;
    }


    /**
     * Returns the stored id unchanged, unlike getKey, which may substitute the serial number.
     */
    public String getDeviceID(){
        return mDeviceID;
    }

    @Override
    public String getIPAddress() {
        return "";
    }

    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public String getFirmware() {
        return "";
    }

    /**
     * The firmware argument is discarded, and getFirmware stays "".
     */
    @Override
    public void _setFirmware(String firmware) {

    }



    public String getAssociateddeviceid() {
        return associateddeviceid;
    }

    public void setAssociateddeviceid(String associateddeviceid) {
        this.associateddeviceid = associateddeviceid;
    }

    @Override
    public int getProtocol() {
        return protocol;
    }

    public void _setProtocol(int protocol) {
        this.protocol = protocol;
    }

    @Override
    public boolean isGroup() {
        return false;
    }

    /**
     * A model set through _setModel wins. Otherwise the model is derived from the serial number on
     * each call without caching, and a null, empty or unrecognized serial gives UNKNOWN.
     */
    @Override
    public SpeakerModel getModel() {
        if (mSpeakerModel != null) {
            return mSpeakerModel;
        }
        SpeakerModel model;
        if (serialNum != null && !serialNum.isEmpty()) {
            model = DeviceCommon.getModelFromSN(serialNum);
            if (model == null) {
                model = SpeakerModel.UNKNOWN;
            }
        } else {
            model = SpeakerModel.UNKNOWN;
        }
        return model;
    }


    /**
     * Setting null returns getModel to derivation from the serial number.
     */
    @Override
    public void _setModel(SpeakerModel model) {
        mSpeakerModel = model;
    }

    @Override
    public int getColor() {
        return mColor.getMainColor();
    }

    @Override
    public DeviceColor getDeviceColor() {
        return mColor;
    }

    /**
     * A null color here makes getColor throw later.
     */
    @Override
    public void _setColor(DeviceColor color) {
        mColor = color;
    }

    @Override
    public String getDeviceMacAddress() {
        return mDeviceMacAddress;
    }

    public void _setDeviceMacAddress(String macAddress) {
        mDeviceMacAddress = macAddress;
    }


    @Override
    public boolean isGrouped() {
        return false;
    }


    /**
     * Ignores its argument; only _setName changes mSpeakerName.
     */
    @Override
    public void setName(String speakerName) {

    }

    /**
     * Credentials are discarded.
     */
    @Override
    public void setWiFiCredentials(Network network, String credential) {

    }


    /**
     * Returns null, so callers must check before use.
     */
    @Override
    public Voicing getVoicing() {
        return null;
    }

    @Override
    public String getLEDLevel() {
        return "";
    }


    @Override
    public boolean getIsJoining() {
        return false;
    }

    @Override
    public void setIsJoining(boolean isJoining) {

    }


    /**
     * Returns null rather than an empty list.
     */
    @Override
    public List<Voicing> getAllVoicings() {
        return null;
    }

    @Override
    public void setAllVoicings(List<Voicing> allVoicings) {

    }

    @Override
    public RoomMode getRoomMode() {
        return null;
    }

    @Override
    public List<RoomMode> getAllRoomModes() {
        return null;
    }

    @Override
    public void setAllRoomModes(List<RoomMode> allRoomModes) {

    }

    @Override
    public void setVoicing(Voicing voicing) {

    }

    @Override
    public void setLEDLevel(String level) {

    }

    /**
     * A fixed 0, since no battery state is held.
     */
    @Override
    public int getBatteryLevelInt() {
        return 0;
    }

    @Override
    public boolean getPrivateMode() {
        return false;
    }

    @Override
    public void setPrivateMode(boolean privateMode) {

    }

    /**
     * Always false, because the entry has no live connection.
     */
    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public VoicingResource getVoicingResource(String voicingName) {
        return null;
    }


    @Override
    public void _setVoicing(String voicing) {

    }

    @Override
    public String getSpeakerStereoType() {
        return mStereoType;
    }

    @Override
    public void setSpeakerStereoType(String stereoType) {
        mStereoType = stereoType;
    }


    @Override
    public void setFullRoom(String fullRoom) {

    }

    @Override
    public void _setFullRoom(String fullRoom) {
    }

    @Override
    public void setVolume(int vol) {

    }

    /**
     * Includes every field except srcOperatorDevice.
     */
    @Override
    public String toString() {
        return "LSSDPFake{" +
                "TAG='" + TAG + '\'' +
                ", mStereoType='" + mStereoType + '\'' +
                ", mSpeakerName='" + mSpeakerName + '\'' +
                ", mDeviceID='" + mDeviceID + '\'' +
                ", mSpeakerModel=" + mSpeakerModel +
                ", protocol=" + protocol +
                ", mDeviceMacAddress='" + mDeviceMacAddress + '\'' +
                ", mColor=" + mColor +
                ", serialNum='" + serialNum + '\'' +
                ", isBleOnLineDevice=" + isBleOnLineDevice +
                ", isBleUserCancelDevice=" + isBleUserCancelDevice +
                ", currFakeDeviceType=" + currFakeDeviceType +
                ", leftPower=" + leftPower +
                ", rightPower=" + rightPower +
                ", casePower=" + casePower +
                ", associateddeviceid=" + associateddeviceid +
                ", deviceIDForHistoryDevice='" + deviceIDForHistoryDevice + '\'' +
                '}';
    }
}
