/*
 * Base model for any discovered audio device; it is serializable and is what most of the app works
 * through. Subclasses supply identity, model, colour, protocol and voicing data through abstract
 * methods, and override whichever of the many no-op or neutral-value hooks they support. The
 * concrete logic here does three things. It sorts a device into feature groups by its SpeakerType
 * or SpeakerModel. It resolves drawable icon ids by building "type_colour+suffix" keys into the
 * DeviceIcons map, with fallbacks, and for earbud types it picks the suffix from the earbud and
 * case state read off an LSSDPNode. It also holds per-device state: a dirty counter drained by
 * popUpdated, the power mode, AI service status and capability lists, OTA info objects and
 * assorted flags.
 */
package com.zalrivik.v3.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.DeviceAirResModel;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.DeviceInputWay;
import com.zalrivik.v3.enums.RoomMode;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.SpeakerType;
import com.zalrivik.v3.enums.Voicing;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.luci.DeviceCommon;
import com.zalrivik.v3.luci.SourceInfo;
import com.zalrivik.v3.model.fullroom.FullroomFilter;
import com.zalrivik.v3.model.fullroom.FullroomSetting;
import com.zalrivik.v3.model.usb.UsbInfo;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.util.DeviceIcons;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.widget.FastBlur;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractSpeakerDevice implements Serializable {
    /**
     * Protocol codes returned by getProtocol. isBtDevice, isUsbDevice, isBtOrTypeC,
     * isBleShowDevice, getKeyForVirtualDevice and getIconId compare against these exact values, so
     * renumbering them changes all of those checks.
     */
    public static final int PR_WIFI = 0x01;
    public static final int PR_BT = 0x02;
    public static final int PR_USB = 0x03;
    public static final int PR_BLE_WIFI = 0x04;
    public static final int PR_BLE_AD = 0x05;
    public static final int PR_LORVEVEL =  0x06;
    public static final int PR_BT_CLASSIC =  0x07;
    public static final int PR_WIFI_AP_CONFIG = 0x08;
    /**
     * Power-mode strings kept in mCurrentPowerMode. POWERMODE_CANCEL is the starting value, and
     * isCurrStandyMode compares against POWERMODE_STANDY.
     */
    public final static String POWERMODE_ACTIVE = "0";
    public final static String POWERMODE_READY = "1";
    public final static String POWERMODE_STANDY = "2";
    public final static String POWERMODE_POWEFOFF = "3";
    public final static String POWERMODE_CANCEL = "F";
    public static final String TAG = "AbstractSpeakerDevice";

    /**
     * Sentinel returned by the default getOffTime when a subclass has no off-timer value to
     * report.
     */
    public static final int INVALID_TIME_VALUE = -1000;
    /**
     * SSID stored by _setCurrWifiName and returned by getCurrWifiName; it stays null until the
     * setter runs.
     */
    protected String mCurrSsid;
    /**
     * Backs getClickAction and setDeviceClickAction; it is plain state with no side effects.
     */
    private boolean deviceClickInSs;
    /***
     * 此字段特别为标示是否要显示固件更新提示
     */
    private boolean mShowUpdateWarnInSS;

    /**
     * Besides identifying the device, the key is the fallback for getKeyForVirtualDevice and the
     * lookup key in getCurDeviceSaleType when no serial string is given.
     */
    public abstract String getKey();

    public abstract SpeakerModel getModel();

    public abstract String getName();

    /**
     * Returns an empty string unless a subclass overrides it; the same pattern of neutral defaults
     * holds for most non-abstract getters below.
     */
    public String getVersion() {
        return "";
    }

    public abstract String getIPAddress();

    public abstract int getProtocol();

    public abstract String getId();

    public abstract String getZoneID();

    public abstract String getFirmware();

    public abstract String getLEDLevel();

    public abstract void setLEDLevel(String level);

    /**
     * Both name setters are no-ops here; a subclass must override whichever one its callers use,
     * or the name never changes.
     */
    public void setName(String name) {

    }

    public void _setName(String name) {

    }

    public abstract RoomMode getRoomMode();

    public abstract DeviceColor getDeviceColor();

    public abstract Voicing getVoicing();

    public abstract void setVoicing(Voicing voicing);

    public abstract boolean isConnected();

    public abstract List<Voicing> getAllVoicings();

    public abstract VoicingResource getVoicingResource(String voicingId);

    public abstract List<RoomMode> getAllRoomModes();

    public abstract void setAllVoicings(List<Voicing> voicings);

    public abstract void setAllRoomModes(List<RoomMode> modes);

    public abstract void setFullRoom(String mIp);

    public abstract void _setFirmware(String version);

    public abstract void _setVoicing(String voicing);

    public abstract void setWiFiCredentials(final Network wifi, String password);

    /**
     * This is an overload taking AbstractSpeakerDevice, not an override of Object.equals(Object).
     * Java picks it only when the argument's static type is AbstractSpeakerDevice or a subtype;
     * hash-based collections keep using Object.equals.
     */
    public abstract boolean equals(AbstractSpeakerDevice device);

    @Override
    public abstract String toString();

    /**
     * Chooses the identity for a virtual device in a fixed order: a SpeakerDevice uses its MAC
     * address, a USB-protocol device uses its serial number, and anything else uses getKey. For
     * example, a non-SpeakerDevice with protocol 0x03 returns getSerialNum(), which is an empty
     * string unless a subclass overrides it.
     */
    public String getKeyForVirtualDevice() {
        if (this instanceof SpeakerDevice) {
            return getDeviceMacAddress();
        }
        return getProtocol() == PR_USB ? getSerialNum() : getKey();
    }

    /**
     * Group hooks do nothing by default, and isGrouped and getIsJoining report false, so a device
     * type without group support reads as never grouped.
     */
    public void joinGroup(String deviceTarget) {

    }

    public void leaveGroup(String deviceTarget) {

    }

    //设备端是否处在 isJoining状态
    public boolean getIsJoining() {
        return false;
    }

    //设置group 的名称
    public void setGroupName(String groupName) {

    }

    public boolean isGrouped() {
        return false;
    }

    public void setIsJoining(final boolean isJoining) {

    }

    public void doUpdateProcess() {

    }

    public void downloadNewVersion() {

    }

    public void setPlayControlBT35(int value) {

    }

    public void setPreOta(boolean preOta) {

    }

    public void setPowerMode(final String powerMode) {

    }

    public void setPrivateMode(boolean enable) {

    }

    public void fetchPrivateMode() {

    }

    public void setPlayControl(int value) {

    }

    public void setPlayer(Player player) {

    }

    public void _setPlayer(Player player) {

    }

    public void fetchPlayInfo() {

    }

    /**
     * Returns null by default, unlike most getters here, so callers must null-check the result.
     */
    public PlayInfo getPlayInfo() {
        return null;
    }

    public void _setPlayInfo(PlayInfo playInfo) {

    }

    public String getPlayMode() {
        return "";
    }

    public void _setPlayMode(String playMode) {

    }

    public int getPlayStatus() {
        return 0;
    }

    public void _setPlayStatus(int playStatus) {

    }

    public void setMute() {
    }

    public void setUnMute() {
    }

    public void fetchSerialNum() {
    }

    public void fetchVersion() {
    }

    public void fetchCurrPowerMode() {
    }

    public int getVolume() {
        return 0;
    }

    public void setVolume(int newVolume) {
    }

    public void _setVolume(int volume) {
    }

    public void fetchVolume() {
    }

    public void fetchBatteryLevel() {
    }

    public void _setBatteryLevel(int level) {
    }

    public void checkUpdateVersion() {
    }

    public void checkUpdateStatus() {
    }

    public void fetchPlayStatus() {
    }

    public void fetchScrap() {
    }

    public void fetchSource() {
    }

    public String getSource() {
        return "";
    }

    public void setOffTime(long OffTime) {
    }

    public void _setOffTime(long offTime) {
    }

    public void fetchOffTime() {
    }

    public void cancelOffTime() {
    }

    public void fetchDeviceName() {
    }

    public void fetchDeviceEvent() {
    }

    public void fetchDeviceColor() {
    }

    public void fetchPlayer() {
    }

    public void fetchChannel() {
    }

    public void fetchWhenResume() {
    }

    public void seek(boolean sign, long millisecond) {
    }

    public void fetchSourceInfo() {
    }

    public void _setSourceInfo(SourceInfo sourceInfo) {
    }

    public void fetchMuteStatus() {
    }

    public void fetchChargingStatus() {
    }

    public void _setChargingStatus(int chargingStatus) {
    }

    public int getMuteStatus() {
        return 0;
    }

    /**
     * Defaults to true, so a subclass that does not override it reports that player data cannot be
     * read.
     */
    public boolean canNotGetPlayerData() {
        return true;

    }


    public SourceInfo getSourceInfo() {
        // Builds a new all-zero, all-false SourceInfo on every call; changes made to the returned
        // object are not kept.
        return new SourceInfo(0, 0, 0, false, false, false, false, false, false);
    }

    public void setSource_Switch(String source_switch) {
    }

    public void setSwitch_Source(String switch_s) {
    }

    /**
     * Returns INVALID_TIME_VALUE (-1000) unless overridden, so callers can tell "no timer data"
     * apart from a real zero.
     */
    public int getOffTime() {
        return INVALID_TIME_VALUE;
    }

    public String getCurrentPowerMode() {
        return mCurrentPowerMode;
    }

    public void _setCurrentPowerMode(String currentPowerMode) {
        this.mCurrentPowerMode = currentPowerMode;
    }

    /**
     * Calls equals on mCurrentPowerMode, so that field must not be null. It starts as
     * POWERMODE_CANCEL, but passing null to _setCurrentPowerMode would make this method throw.
     */
    public boolean isCurrStandyMode() {
        return mCurrentPowerMode.equals(POWERMODE_STANDY);
    }

    public void fetchAirCurrentState() {
    }

    /**
     * The dirty counter and popUpdated form a poll-and-clear pair. For example, after three
     * setUpdated calls the next popUpdated returns true and resets the counter to 0, and a second
     * popUpdated returns false.
     */
    public void setUpdated() {
        dirty += 1;
    }

    public boolean popUpdated() {
        boolean res = dirty != 0;
        dirty = 0;
        return res;
    }

    public boolean showUpdateWarnInSS() {
        return mShowUpdateWarnInSS;
    }

    public void _setshowUpdateWarnInSS(boolean showstatus) {
        mShowUpdateWarnInSS = showstatus;
    }

    public boolean channelIsPlaying(Channel mChannel) {
        return false;

    }

    public boolean isPlaying() {
        return false;
    }

    /**
     * Builds a new Player with five empty strings on every call; it is never null by default.
     */
    public Player getPlayer() {
        return new Player("", "", "", "", "");
    }

    public void formatPlayer(Player player) {
    }

    /**
     * Count of setUpdated calls since the last popUpdated. Only its being non-zero matters.
     */
    protected int dirty = 0;
    /**
     * Wi-Fi input sources and AI service data, filled by the _set methods further down; all stay
     * null until set.
     */
    protected ArrayList<DeviceInputWay> wifiAvailableSource;
    protected List<WifiAiCapabilityItem> wifiAiCapabilityList;
    protected WifiAiMetaDataContainer wifiAIMetadata;
    /**
     * The field shares its name with its type. Java resolves a simple name in an expression to the
     * variable first, so WifiAiStatus.getAI_Status() in the AI methods reads this field.
     */
    protected WifiAiStatus WifiAiStatus;
    /**
     * Initial power mode, so isCurrStandyMode is false until a mode is set.
     */
    private String mCurrentPowerMode = POWERMODE_CANCEL;
    private List<WifiCapabilityItem> wifiMusicServiceCapability;
    private String currentWorkingAiService;
    private String savedStatusString;
    /**
     * Public mutable flags that other code writes directly. isPowerOffing is read through an
     * LSSDPNode in getIconId to choose the power-off case icon.
     */
    public boolean shouldRemoveBecauseBTDisconnect = false;
    public DevicePropertyModel mDevicePropertyModel = DevicePropertyModel.NONE;
    public boolean isPowerOffing = false;
    /**
     * Public lists created empty, so callers can add to them without null checks; nothing in this
     * class reads them.
     */
    public ArrayList<Integer> birdScreamList = new ArrayList<>();
    public List<String> boatGuideUrlList = new ArrayList<>();

    /**
     * Builds the key as speaker type string, "_", colour string, then suffix. For example, with
     * type "T", colour string "C1" and suffix "_M" it tries "T_C1_M", then "T_0000_M", then
     * "UNKNOWN_0000_M", and returns 0 if none is in the map. A null model returns 0 at once. Every
     * lookup of the exact key logs a warning whether it hits or misses.
     */
    private static int getIcon(String suffix, SpeakerModel model, com.zalrivik.v3.enums.DeviceColor color) {
        if (model == null) {
            return 0;
        }

        // A null colour and UNKNOWN_GREY both map to the same "0000" part, which is also what the
        // fallback keys below use.
        String colorStr = color == null || color == DeviceColor.UNKNOWN_GREY ? "0000" : color.getColorStr();
        String speakerTypeStr = model.get_speakerType();
        String key = speakerTypeStr + "_" + colorStr + suffix;
        Map<String, Integer> iconIds = DeviceIcons.INSTANCE.getIconMap();

        if (iconIds.containsKey(key)) {
            GTLog.w(TAG, "found device icon " + key);
            return iconIds.get(key);
        } else {
            GTLog.w(TAG, "No device icon " + key);
        }

        // Fallback for unknown color and resource missing
        Integer i = iconIds.get(speakerTypeStr + "_0000" + suffix);
        if (i == null) {
            // Fallback for color and resource missing
            i = iconIds.get("UNKNOWN_0000" + suffix);
        }
        return i != null ? i : 0;
    }

    /**
     * Returns the custom icon string only when the device is a Boat by speaker type or by model
     * and DeviceInfo4UpUtil yields a non-blank value; otherwise it returns an empty string, never
     * null.
     */
    public String getBoatCustomIcon() {
        if (isBoat() || getModel() == SpeakerModel.BOAT) {
            String ssCustomSSIcon = DeviceInfo4UpUtil.INSTANCE.ssCustomSSIcon(this);
            if (!ssCustomSSIcon.isBlank()) {
                return ssCustomSSIcon;
            }
        }
        return "";
    }

    // Picks the icon suffix from the earbud and case state of Air devices
    public int getIconId() {
        // An empty suffix selects the plain model icon. Each branch below either replaces it with
        // a state suffix or returns an icon id early.
        String suffix = "";

        // Only earbud types that are LSSDPNode instances get state-dependent icons; every other
        // device falls through to the plain icon at the end.
        if (this instanceof LSSDPNode && isAir()) {
            LSSDPNode node = ((LSSDPNode) this);
            boolean isAllAirInCase;
            boolean isLeftInCase;
            boolean isRightInCase;

            // AirPlus3-series and Blades A devices read case state from different fields depending
            // on protocol before sharing the open, closed and no-data branches below.
            if (isAirPlus3Series() || isBladesA()) {
                // BLE advertisement data carries the new-style per-bud and all-in-case flags
                // directly.
                if (node.getProtocol() == PR_BLE_AD) {
                    isAllAirInCase = node.isAllAirInCase;
                    isLeftInCase = node.isLeftInCase4NewStyle;
                    isRightInCase = node.isRightInCase4NewStyle;
                } else if (node.getProtocol() == PR_BT) {
                    GTLog.d(TAG, "airLeftStatus: " + node.airLeftStatus);
                    GTLog.d(TAG, "airRightStatus: " + node.airRightStatus);
                    // Over classic BT, if either bud status is 0, connection alone decides the
                    // icon: a missing left wins over a missing right, and if both are connected
                    // the suffix stays empty and the plain icon is returned.
                    if (node.airLeftStatus == 0 || node.airRightStatus == 0) {
                        if (!node.isAirLeftConnected) {
                            suffix = NO_LEFT;
                        } else if (!node.isAirRightConnected) {
                            suffix = NO_RIGHT;
                        }
                        return getIcon(suffix, getModel(), getDeviceColor());
                    }

                    // Over BT with both statuses known, "all in case" is derived as left-in-case
                    // AND right-in-case.
                    isLeftInCase = node.isAirLeftInCase();
                    isRightInCase = node.isAirRightInCase();
                    isAllAirInCase = isLeftInCase && isRightInCase;
                } else {
                    // Other protocols have no case data, so they are treated as no bud in the case
                    // and fall through to the connection-only branch.
                    isAllAirInCase = false;
                    isLeftInCase = false;
                    isRightInCase = false;
                }

                // With every bud in the case, the power-off icon shows while node.isPowerOffing is
                // set; otherwise the node's own case icon is returned directly, bypassing getIcon.
                if (isAllAirInCase) {
                    if (node.isPowerOffing) {
                        suffix = POWER_OFF;
                    } else {
                        return node.getAirCaseIcon();
                    }
                } else if (node.isAirCaseOpen) {
                    if ((isLeftInCase || isRightInCase) && (!node.isAirLeftConnected || !node.isAirRightConnected)) {
                        return getIcon(!node.isAirLeftConnected ? NO_LEFT : NO_RIGHT, getModel(), getDeviceColor());
                    } else {
                        // If both buds count as in the case here, left takes precedence over
                        // right.
                        if (isLeftInCase) {
                            suffix = LEFT_IN_CASE;
                        } else if (isRightInCase) {
                            suffix = RIGHT_IN_CASE;
                        }
                    }
                } else if ((node.getProtocol() == PR_BLE_AD && node.isCaseDataOk) || node.getProtocol() == PR_BT) {
                    if (isLeftInCase) {
                        if (node.isAirLeftConnected) {
                            suffix = LEFT_IN_CLOSE_CASE;
                        } else {
                            suffix = NO_LEFT;
                        }
                    } else if (isRightInCase) {
                        if (node.isAirRightConnected) {
                            suffix = RIGHT_IN_CLOSE_CASE;
                        } else {
                            suffix = NO_RIGHT;
                        }
                    }
                } else {
                    // With no usable case data, a missing left wins. A connected left with a
                    // missing right gives NO_RIGHT, and both connected keeps the plain icon.
                    if (node.isAirLeftConnected) {
                        if (!node.isAirRightConnected) {
                            suffix = NO_RIGHT;
                        }
                    } else {
                        suffix = NO_LEFT;
                    }
                }
            } else {
                // Older earbud types: both buds in the case returns the case icon. Otherwise the
                // left must have non-zero power, be out of the case and be connected to avoid
                // NO_LEFT. Then any failure on the right gives NO_RIGHT. For example, left at 40
                // power, out and connected, with right in the case, gives NO_RIGHT.
                if (node.isAirLeftInCase() && node.isAirRightInCase()) {
                    return node.getAirCaseIcon();
                }
                if (node.airLeftPower != 0 && !node.isAirLeftInCase() && node.isAirLeftConnected) {
                    if (node.airRightPower == 0 || node.isAirRightInCase() || !node.isAirRightConnected) {
                        suffix = NO_RIGHT;
                    }
                } else {
                    suffix = NO_LEFT;
                }
            }

            // Diagnostic state dump. It is reached only on paths that did not return early, so
            // early-return cases are not logged here.
            String cause = "mac=" + node.getKey();
            cause += ", leftPower=" + node.airLeftPower;
            cause += ", rightPower=" + node.airRightPower;
            cause += ", isAirCaseOpen=" + node.isAirCaseOpen;
            cause += ", isAirLeftInCase=" + node.isAirLeftInCase();
            cause += ", isAirRightInCase=" + node.isAirRightInCase();
            cause += ", isAirLeftConnected=" + node.isAirLeftConnected;
            cause += ", isAirRightConnected=" + node.isAirRightConnected;
            if (isAirPlus3Series()) {
                cause += ", isLeftInCase4NewStyle=" + node.isLeftInCase4NewStyle;
                cause += ", isRightInCase4NewStyle=" + node.isRightInCase4NewStyle;
                cause += ", isAllAirInCase=" + node.isAllAirInCase;
                cause += ", isPowerOffing=" + node.isPowerOffing;
                cause += ", mac=" + node.getKey();
            }
            GTLog.d(TAG, "getIconId:" + cause);
        }
        return getIcon(suffix, getModel(), getDeviceColor());
    }

    /**
     * Always uses the power-off suffix, whatever the current bud state.
     */
    public int getCaseIcon4Air3() {
        return getIcon(POWER_OFF, getModel(), getDeviceColor());
    }

    /**
     * Master and slave variants use the "_M" and "_S" suffixes and fall back through getIcon like
     * any other key.
     */
    public int getMasterIconId() {
        return getIcon("_M", getModel(), getDeviceColor());
    }

    public int getSlaveIconId() {
        return getIcon("_S", getModel(), getDeviceColor());
    }

    /**
     * Calls model.getSpeakerType() directly, so model must be non-null. The icon comes from
     * DeviceAirResModel's colour lookup, not from the DeviceIcons map.
     */
    public static int getAirCaseIcon(SpeakerModel model, com.zalrivik.v3.enums.DeviceColor color) {
        return DeviceAirResModel.findByDeviceColor(color, model.getSpeakerType()).getAirCaseIcon();
    }

    public static int getSmallIconForList(SpeakerModel model, DeviceColor color) {
        // A switch on an enum throws on null, so model must be non-null here even though getIcon
        // itself tolerates null. The listed models use the "_L" suffix; all others use the plain
        // icon.
        switch (model) {
            case BOAT:
            case INEAR:
            case CORE_LIGHTING:
            case TYPE_C:
            case TYPE_C_PLUS:
            case TRACK:
            case TRACKPLUS:
            case TRACKLITE:
            case TRACKPLUS2:
                return getIcon("_L", model, color);
            default:
                return getIcon("", model, color);
        }
    }

    /**
     * Earbud types get the full-size, unscaled bitmap of their state-dependent icon from
     * getIconId. Other devices get the cached half-size blurred plain icon. Either way the
     * drawable must be a BitmapDrawable or the cast throws.
     */
    public Bitmap getSmallIcon() {
        if (isAir()) {
            return ((BitmapDrawable) UI.getDrawable(getIconId())).getBitmap();
        } else {
            return getSmallIcon("", getModel(), getDeviceColor());
        }
    }

    public static int getIconId(SpeakerModel model, DeviceColor color) {
        return getIcon("", model, color);
    }

    /**
     * Same cached, scaled and blurred path as getSmallIcon, but for the "_S" slave icon variant.
     */
    public Bitmap getSmallSlaveIcon() {
        return getSmallIcon("_S", getModel(), getDeviceColor());
    }

    /**
     * Shared by every device instance and keyed only by resource id, so devices that resolve to
     * the same id share one Bitmap object. Entries are never removed here. As a static field it is
     * not part of serialization.
     */
    private static Map<Integer, Bitmap> cacheSmallIcon = new HashMap<>();

    private static Bitmap getSmallIcon(String suffix, SpeakerModel model, DeviceColor color) {
        int iconId = getIcon(suffix, model, color);

        // On a miss the bitmap is built and stored, then read back below. Later calls for the same
        // id, from any device, return that stored object, including for id 0.
        if (cacheSmallIcon.containsKey(iconId)) {
            return cacheSmallIcon.get(iconId);
        } else {
            cacheSmallIcon.put(iconId, getSmallBitmap(iconId));
        }

        return cacheSmallIcon.get(iconId);
    }

    private static Bitmap getSmallBitmap(int resId) {
        Bitmap bitmap = ((BitmapDrawable) UI.getDrawable(resId)).getBitmap();
        // Halves each dimension, truncating. For example, a 301x200 bitmap becomes 150x100, which
        // is then passed to FastBlur.doBlur with the arguments 2 and true.
        int offWidth = (int) (bitmap.getWidth() / 2f);
        int offHeight = (int) (bitmap.getHeight() / 2f);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, offWidth, offHeight, true);
        return FastBlur.doBlur(scaledBitmap, 2, true);
    }

    /**
     * Defaults to EGG, so a subclass that does not override it is classified by every is* check
     * below as an EGG device, for example true in isConnectByBtAndWifi.
     */
    public SpeakerType getSpeakerType() {
        return SpeakerType.EGG;

    }

    /**
     * Fourteen speaker types count as earbuds. This check gates the state-based icon logic in
     * getIconId and the unblurred path in getSmallIcon, so adding a type here changes how its
     * icons are chosen.
     */
    public boolean isAir() {
        SpeakerType speakerType = getSpeakerType();
        return speakerType == SpeakerType.AIR
                || speakerType == SpeakerType.AIR2Q
                || speakerType == SpeakerType.AIRSE
                || speakerType == SpeakerType.AIRCOLOR5141
                || speakerType == SpeakerType.AIRCOLOR3046
                || speakerType == SpeakerType.AIR2A
                || speakerType == SpeakerType.AIRPLUS
                || speakerType == SpeakerType.AIRPLUS2
                || speakerType == SpeakerType.AIRPRO
                || speakerType == SpeakerType.AIRLITE
                || speakerType == SpeakerType.AIRPLUS3
                || speakerType == SpeakerType.AIRPLUS35141
                || speakerType == SpeakerType.AIRBLADES_A
                || speakerType == SpeakerType.AIRPLUSSE;
    }

    public boolean isAllTrack() {
        SpeakerType speakerType = getSpeakerType();
        return speakerType == SpeakerType.TRACKLITE
                || speakerType == SpeakerType.TRACKPLUS
                || speakerType == SpeakerType.TRACKPLUS2;
    }

    /**
     * The same as isAir minus AIRPRO, AIRLITE, AIRPLUS3, AIRPLUS35141 and AIRBLADES_A, which
     * leaves nine types.
     */
    public boolean isAirBeforeG3() {
        SpeakerType speakerType = getSpeakerType();
        return speakerType == SpeakerType.AIR
                || speakerType == SpeakerType.AIR2Q
                || speakerType == SpeakerType.AIRSE
                || speakerType == SpeakerType.AIRCOLOR5141
                || speakerType == SpeakerType.AIRCOLOR3046
                || speakerType == SpeakerType.AIR2A
                || speakerType == SpeakerType.AIRPLUS
                || speakerType == SpeakerType.AIRPLUS2
                || speakerType == SpeakerType.AIRPLUSSE;
    }

    /**
     * Mixes earbud, headset and speaker types, so it cannot be expressed through isAir; keep it in
     * step by hand when adding types.
     */
    public boolean isDeviceForbidDetailWhenCall() {
        SpeakerType speakerType = getSpeakerType();
        return speakerType == SpeakerType.AIR
                || speakerType == SpeakerType.AIRPLUS
                || speakerType == SpeakerType.AIRPLUSSE
                || speakerType == SpeakerType.CUTE
                || speakerType == SpeakerType.ZIPP
                || speakerType == SpeakerType.ZIPP2
                || speakerType == SpeakerType.ZIPP3MINI
                || speakerType == SpeakerType.ZIPP3MINI2
                || speakerType == SpeakerType.GO1
                || speakerType == SpeakerType.GO2
                || speakerType == SpeakerType.ONEAR
                || speakerType == SpeakerType.TRACK
                || speakerType == SpeakerType.TRACKPLUS
                || speakerType == SpeakerType.BAND;
    }

    /**
     * The isAir set minus AIR, AIRPLUS and AIRLITE, which leaves eleven types.
     */
    public boolean isSupportAllSN() {
        SpeakerType speakerType = getSpeakerType();
        return speakerType == SpeakerType.AIR2A
                || speakerType == SpeakerType.AIR2Q
                || speakerType == SpeakerType.AIRPLUS2
                || speakerType == SpeakerType.AIRCOLOR3046
                || speakerType == SpeakerType.AIRCOLOR5141
                || speakerType == SpeakerType.AIRSE
                || speakerType == SpeakerType.AIRPRO
                || speakerType == SpeakerType.AIRPLUS3
                || speakerType == SpeakerType.AIRPLUS35141
                || speakerType == SpeakerType.AIRBLADES_A
                || speakerType == SpeakerType.AIRPLUSSE;
    }

    public boolean isProductWithoutDetailPage() {
        // Compares getModel(), not getSpeakerType(), so it depends on the model value a subclass
        // reports rather than on the type.
        return getModel() == SpeakerModel.AIR
                || getModel() == SpeakerModel.AIRLITE
                || getModel() == SpeakerModel.AIRPLUS3
                || getModel() == SpeakerModel.AIRPLUS35141
                || getModel() == SpeakerModel.AIRBLADES_A
                || getModel() == SpeakerModel.AIR2Q
                || getModel() == SpeakerModel.AIRSE
                || getModel() == SpeakerModel.AIRCOLOR3046
                || getModel() == SpeakerModel.AIRCOLOR5141
                || getModel() == SpeakerModel.AIR2A;
    }

    public boolean isAirWithOneMac() {
        // Every isGaiaV3 type also appears in the explicit list, and the list adds AIRLITE,
        // AIRBLADES_A and AIR2A, giving eleven types in total.
        return isGaiaV3()
                || getSpeakerType() == SpeakerType.AIRLITE
                || getSpeakerType() == SpeakerType.AIRPLUS3
                || getSpeakerType() == SpeakerType.AIRPLUS35141
                || getSpeakerType() == SpeakerType.AIRBLADES_A
                || getSpeakerType() == SpeakerType.AIRPLUS2
                || getSpeakerType() == SpeakerType.AIRPRO
                || getSpeakerType() == SpeakerType.AIR2Q
                || getSpeakerType() == SpeakerType.AIRSE
                || getSpeakerType() == SpeakerType.AIRCOLOR3046
                || getSpeakerType() == SpeakerType.AIRCOLOR5141
                || getSpeakerType() == SpeakerType.AIR2A;
    }

    public boolean isSupportAncV3() {
        // The only non-earbud type in this set is TRACKPLUS2; isSupportAncV3P1 below is a two-type
        // subset of it.
        return getSpeakerType() == SpeakerType.TRACKPLUS2
                || getSpeakerType() == SpeakerType.AIRPLUS2
                || getSpeakerType() == SpeakerType.AIRPRO
                || getSpeakerType() == SpeakerType.AIRPLUS3
                || getSpeakerType() == SpeakerType.AIRPLUS35141
                || getSpeakerType() == SpeakerType.AIRSE
                || getSpeakerType() == SpeakerType.AIRCOLOR3046
                || getSpeakerType() == SpeakerType.AIRCOLOR5141;
    }

    public boolean isSupportAncV3P1() {
        return getSpeakerType() == SpeakerType.AIRPLUS3
                || getSpeakerType() == SpeakerType.AIRPLUS35141;
    }
    public boolean isANCInSettingsFix() {
        return getSpeakerType() == SpeakerType.AIRSE;
    }

    public boolean isAirWithAnc() {
        return getSpeakerType() == SpeakerType.AIRPLUS
                || getSpeakerType() == SpeakerType.AIRPLUS2
                || getSpeakerType() == SpeakerType.AIRPRO
                || getSpeakerType() == SpeakerType.AIRPLUS3
                || getSpeakerType() == SpeakerType.AIRPLUS35141
                || getSpeakerType() == SpeakerType.AIRPLUSSE;
    }

    public boolean isGaiaV3() {
        // Eight types: the isSupportAllSN set minus AIR2A, AIRBLADES_A and AIRPLUSSE.
        return getSpeakerType() == SpeakerType.AIRPLUS2
                || getSpeakerType() == SpeakerType.AIR2Q
                || getSpeakerType() == SpeakerType.AIRSE
                || getSpeakerType() == SpeakerType.AIRPLUS3
                || getSpeakerType() == SpeakerType.AIRPLUS35141
                || getSpeakerType() == SpeakerType.AIRCOLOR5141
                || getSpeakerType() == SpeakerType.AIRCOLOR3046
                || getSpeakerType() == SpeakerType.AIRPRO;
    }

    public boolean isAirLite() {
        return getSpeakerType() == SpeakerType.AIRLITE;
    }

    public boolean isAirplus2() {
        return getSpeakerType() == SpeakerType.AIRPLUS2;
    }

    public boolean isAirPro() {
        return getSpeakerType() == SpeakerType.AIRPRO;
    }

    public boolean isAir2() {
        return getSpeakerType() == SpeakerType.AIR2Q || getSpeakerType() == SpeakerType.AIR2A;
    }

    public boolean isAirColor() {
        return getSpeakerType() == SpeakerType.AIRCOLOR5141
                || getSpeakerType() == SpeakerType.AIRCOLOR3046;
    }

    public boolean isAirSe() {
        return getSpeakerType() == SpeakerType.AIRSE;
    }

    public boolean isSupportExperience() {
        // Both conditions must hold: Util.isNcn() must be false and the type must be AIRPLUS2.
        return !Util.isNcn() && getSpeakerType() == SpeakerType.AIRPLUS2;
    }

    public boolean isSupportFeatureExperience() {
        // The subtype comes from DeviceCommon.getDeviceSubType on getSerialNum(), which is an
        // empty string unless a subclass overrides it.
        return isAirColor()
                && DeviceCommon.getDeviceSubType(getSerialNum()) != DeviceCommon.SubType.AirColor_NCN;
    }

    public boolean isAirColorToAir2() {
        return isAir2()
                && DeviceCommon.getDeviceSubType(getSerialNum()) == DeviceCommon.SubType.AirColor_ToAir2;
    }

    public boolean isAirNotSupportOldCallStatus() {
        // Currently the same eleven types as isAirWithOneMac. The two lists are maintained
        // separately, so a new type must be added to each where it belongs.
        return getSpeakerType() == SpeakerType.AIRPLUS3
                || getSpeakerType() == SpeakerType.AIRLITE
                || getSpeakerType() == SpeakerType.AIRPLUS35141
                || getSpeakerType() == SpeakerType.AIRBLADES_A
                || getSpeakerType() == SpeakerType.AIRPLUS2
                || getSpeakerType() == SpeakerType.AIRPRO
                || getSpeakerType() == SpeakerType.AIR2Q
                || getSpeakerType() == SpeakerType.AIRSE
                || getSpeakerType() == SpeakerType.AIRCOLOR3046
                || getSpeakerType() == SpeakerType.AIRCOLOR5141
                || getSpeakerType() == SpeakerType.AIR2A;
    }

    public boolean isTypeCPlus() {
        return getSpeakerType() == SpeakerType.TYPEC_PLUS;
    }

    public boolean isCute() {
        return getSpeakerType() == SpeakerType.CUTE
                || getSpeakerType() == SpeakerType.CUTESTANDARD
                || getSpeakerType() == SpeakerType.CUTEROCK
                || getSpeakerType() == SpeakerType.CUTENIGHTLIGHT;
    }

    public boolean isBand() {
        return getSpeakerType() == SpeakerType.BAND;
    }

    public boolean isCoco() {
        return getSpeakerType() == SpeakerType.COCO;
    }

    public boolean isLorvevelDevice() {
        // The union of isLorvevelHeadset and isLorvevelEarbuds. It therefore includes BOAT and
        // AIRBLADES_A, and isSupportLbtMsgNew returns exactly this.
        return isLorvevelHeadset() || isLorvevelEarbuds();
    }

    public boolean isSupportLbtMsgNew() {
        return isLorvevelDevice();
    }

    public boolean isLorvevelHeadset() {
        return getSpeakerType() == SpeakerType.TRACKLITE
                || getSpeakerType() == SpeakerType.BOAT
                || getSpeakerType() == SpeakerType.TRACKPLUS2;
    }

    public boolean isTrackLite() {
        return getSpeakerType() == SpeakerType.TRACKLITE;
    }
    public boolean isTrackPlus2() {
        return getSpeakerType() == SpeakerType.TRACKPLUS2;
    }
    public boolean isBoat() {
        return getSpeakerType() == SpeakerType.BOAT;
    }

    public boolean isAirPlus3Series() {
        return getSpeakerType() == SpeakerType.AIRPLUS3 || getSpeakerType() == SpeakerType.AIRPLUS35141;
    }

    public boolean isBladesA() {
        return getSpeakerType() == SpeakerType.AIRBLADES_A;
    }

    public boolean isAirPlus3() {
        return getSpeakerType() == SpeakerType.AIRPLUS3;
    }

    public boolean isAirPlus3S() {
        return getSpeakerType() == SpeakerType.AIRPLUS35141;
    }

    public boolean isLorvevelPsap() {
        // Tests the same single type as isBladesA.
        return getSpeakerType() == SpeakerType.AIRBLADES_A;
    }

    public boolean isLorvevelEarbuds() {
        return getSpeakerType() == SpeakerType.AIRLITE
                || getSpeakerType() == SpeakerType.AIR2A
                || getSpeakerType() == SpeakerType.AIRBLADES_A;
    }

    public boolean isNeedForceUpgradeBecauseTws2VersionDifferent() {
        // Built from the helper checks rather than raw types, so changing isAir2, isAirColor or
        // the others also changes this result.
        return isAir2()
                || isAirplus2()
                || isAirPlus3Series()
                || isAirPro()
                || isAirColor()
                || isAirSe();
    }

    public boolean isClassicDevice() {
        return getSpeakerType() == SpeakerType.LIVE
                || getSpeakerType() == SpeakerType.LOOP
                || getSpeakerType() == SpeakerType.LOUNGE
                || getSpeakerType() == SpeakerType.LOUNGE1V2
                || getSpeakerType() == SpeakerType.LIVE1V2
                || getSpeakerType() == SpeakerType.LOOPV2
                || getSpeakerType() == SpeakerType.ZIPP
                || getSpeakerType() == SpeakerType.ZIPPV2
                || getSpeakerType() == SpeakerType.DIVA;
    }

    //判断是否为wifi&&bt 两者连接的device
    public boolean isConnectByBtAndWifi() {
        // Includes EGG, the default from getSpeakerType, so subclasses that never override the
        // type are counted here.
        return getSpeakerType() == SpeakerType.ZIPP2ZIPP2
                || getSpeakerType() == SpeakerType.ZIPP3MINI2
                || getSpeakerType() == SpeakerType.COCO
                || getSpeakerType() == SpeakerType.EGG
                || getSpeakerType() == SpeakerType.ZIPP2
                || getSpeakerType() == SpeakerType.ZIPP3MINI;
    }

    public int getChargingStatus() {
        return 0;
    }


    public String getDeviceMacAddress() {
        return "";
    }

    public int getColor() {

        return DeviceColor.getDefault().getMainColor();
    }

    public void _setColor(DeviceColor color) {
    }

    public String getPort() {
        return "";
    }

    /**
     * Returns null by default, so callers must null-check before iterating.
     */
    public List<Channel> getChannels() {
        return null;
    }

    public UpdateInfo getUpdateInfo() {
        // Returns a new UpdateInfo(0, 0) on every call; getUpdateInfoWithoutReleaseNote below does
        // the same.
        return new UpdateInfo(0, 0);
    }

    public void _setUpdateInfo(UpdateInfo updateInfo) {

    }

    public float getBtUpgradeProgress() {
        return 0;
    }

    public void _setBtUpgradeProgress(float progress) {

    }

    public float getBtUpgradeTotalSize() {
        return 0;
    }

    public void _setBtUpgradeTotalSize(float totalSize) {

    }

    public void _setUpgradeStatus(boolean upgrading) {

    }

    public void sendFirmWareUpdateCommand(int command) {

    }

    public void fetchMicStatus() {

    }

    public void setMicStatus(String status) {

    }

    public void setCleanDeviceEvent(byte event) {

    }

    public void setWifiMac(String mac) {

    }

    public void fetchBTCallStatus() {

    }

    public boolean getBtCallStatus() {
        return false;
    }

    public void _setBtCallStatus(boolean callStatus) {

    }

    public Integer getEarMonitorVolume() {
        return 0;
    }

    public void _setEarMonitorTxVolume(Integer txVolume) {

    }

    public Integer getEarMonitorTxVolume() {
        return 0;
    }

    public void _setEarMonitorDelay(Integer delay) {

    }

    public Integer getEarMonitorDelay() {
        return 0;
    }

    //setter
    public void _setTypeCPluseConfigMode(Boolean typeCPluseConfigMode) {

    }

    public void _setTypeCPluseDoubleClickFunc(Boolean doubleClickFunc) {

    }

    //getter
    public Boolean getTypeCPluseConfigMode() {
        return false;
    }

    public Boolean getTypeCPlusDoubleClickFunc() {
        return false;
    }

    public UpdateInfo getUpdateInfoWithoutReleaseNote() {
        return new UpdateInfo(0, 0);
    }

    public void _setUpdateInfoWithoutReleaseNote(UpdateInfo updateInfo) {

    }

    public UsbInfo getUsbInfo() {
        return new UsbInfo();
    }

    public void fetchUsbSongInfo() {

    }

    public boolean isBtDevice() {
        // These protocol checks only compare getProtocol() against the PR_ codes. Note that
        // isBleShowDevice matches PR_BLE_WIFI or PR_BT, not PR_BLE_AD.
        return getProtocol() == AbstractSpeakerDevice.PR_BT;
    }

    public boolean isUsbDevice() {
        return getProtocol() == AbstractSpeakerDevice.PR_USB;
    }

    public boolean isBtOrTypeC() {
        return (getProtocol() == AbstractSpeakerDevice.PR_BT) || (getProtocol() == AbstractSpeakerDevice.PR_USB);
    }

    public boolean isBleShowDevice() {
        return (getProtocol() == AbstractSpeakerDevice.PR_BLE_WIFI)||getProtocol() == AbstractSpeakerDevice.PR_BT;
    }

    public boolean isDeltaXDevice() {
        return false;
    }

    public void _setChannel(List<Channel> channels) {
    }

    public void setChannel(Channel channel) {

    }

    public void preChannelSet(Channel chn, int position) {

    }

    public void fetchSignalStrength() {

    }

    public int getSignalStrength() {
        // Defaults to 100, not 0, so devices without a signal reading look fully strong.
        return 100;
    }

    public void _setSignalStrength(int signalStrength) {

    }

    public void setDeviceState(String state) {

    }

    public boolean getPrivateMode() {
        return false;
    }

    public void _setPrivateModeValue(boolean privateMode) {

    }

    public int getBatteryLevelInt() {
        return 0;
    }

    public boolean isHeadset() {
        return false;
    }

    public String getBluetoothMac() {
        return "";
    }

    public void setBluetoothMac(String bluetoothMac) {

    }

    public String getBluetooth_Version() {
        return "";
    }

    public void _setBluetooth_Version(String bluetoothVersion) {

    }

    public String getTouch_Version() {
        return "";
    }

    public void _setTouch_Version(String touchVersion) {

    }

    public void setBt_update_version(String bt_update_version) {

    }

    public String getBt_update_version() {
        return "";
    }

    public void setFactoryReset() {

    }

    public void setLocalGroup(String sessionId, String groupName) {
    }

    public void setLocalUnGroup() {
    }

    public boolean isLineIn() {
        return false;
    }

    public boolean isGroup() {
        return false;
    }

    public void setKey(String key) {

    }

    public boolean isMaster() {
        return false;
    }

    public void setZoneID(String zoneId) {
    }

    public String getSerialNum() {
        // The empty default feeds getKeyForVirtualDevice for USB devices and the DeviceCommon
        // subtype checks above.
        return "";
    }

    public void _setSerialNum(String serialNum) {

    }

    public void _setVersion(String version) {

    }

    public void _setModel(SpeakerModel model) {

    }

    public void parseDeviceModel(String model) {

    }

    public String getSpeakerStereoType() {
        return "0";
    }

    public void setSpeakerStereoType(String stereoType) {

    }

    public void _setSpeakerStereoType(String stereoType) {

    }

    public void fetchSpeakerStereoType() {

    }

    public byte[] getSupported_Auto_Sources() {
        return null;
    }

    public void _setSupported_Auto_Sources(byte[] sources) {

    }

    public byte[] getSupported_Manual_Sources() {
        return null;
    }

    public void _setSupported_Manual_Sources(byte[] sources) {

    }

    public void triggerDeviceWakeup() {

    }

    public void triggerDeviceSleep() {

    }

    public boolean isUpgrading() {
        return false;
    }

    public void _setSmartVoicing_Mix(int value) {
    }

    public int getSmartVoicing_Mix() {

        return 0;
    }

    public boolean getClickAction() {
        return deviceClickInSs;
    }

    public void setDeviceClickAction(boolean clickInSSDeviceSetting) {
        deviceClickInSs = clickInSSDeviceSetting;
    }

    public void setDeviceColor(DeviceColor deviceColor) {
    }

    public void _setSupportSleepMode(boolean b) {
        // Plain state flag; the backing field is declared just below, and Java allows that order.
        this.mSupportedSleepWakeup = b;
    }

    public boolean isSupportSleepMode() {
        return this.mSupportedSleepWakeup;
    }

    private boolean mSupportedSleepWakeup;

    public abstract void _setFullRoom(String fullRoom);

    public void _setAllSN(String allSN) {

    }

    /**
     * These two flags start false and are only set and read here. Whether the device has reported
     * AI status or capability is tracked separately from the data itself.
     */
    public void setHasReceiveAiStatus(boolean hasReceiveAiStatus) {
        this.hasReceiveAiStatus = hasReceiveAiStatus;
    }

    private boolean hasReceiveAiStatus = false;
    public boolean isHasReceiveAiStatus() {
        return hasReceiveAiStatus;
    }



    public void setHasReceiveAiCapacity(boolean hasReceiveAiCapacity) {
        this.hasReceiveAiCapacity = hasReceiveAiCapacity;
    }

    private boolean hasReceiveAiCapacity = false;
    public boolean isHasReceiveAiCapacity() {
        return hasReceiveAiCapacity;
    }

    public void _setTalkThroughStatus(boolean b) {
    }

    public void setFullRoomValue(String value) {

    }

    public void _setLedAlwaysOnStatus(boolean b) {

    }

    public void _setEarsensorAlwaysOnStatus(boolean b) {

    }

    public boolean getLedAlwaysOnStatus() {
        return false;
    }

    public boolean getEarsensorAlwaysOnStatus() {
        return false;
    }

    public boolean getTalkThroughOnStatus() {
        return false;
    }


    public void _setCurrentRoomCorrectionStatus(String enable) {
    }

    public void _setCurrentAutoRoomStatus(boolean enable) {
    }

    public void applyFullroomSettings(String roomModel, String key, FullroomSetting[] settings) {

    }

    public int getFullroomSettingValue(int key) {
        return 0;
    }

    public void applyFullroomFilters(String roomModel, String key, List<FullroomFilter> settings) {

    }

    public String getCurrentRoomCorrectionStatus() {
        return "";
    }

    public boolean getCurrentAutoRoomStatus() {
        return false;
    }

    public int getForcedMiniOSAppVersion() {
        return 0;
    }

    public void _setForcedMiniOSAppVersion(int version) {
    }

    public int getForcedMinAndroidAppVersion() {
        return 0;
    }

    public void _setForcedMinAndroidAppVersion(int version) {
    }

    public int getSuggestedMiniOSAppVersion() {
        return 0;
    }

    public void _setSuggestedMiniOSAppVersion(int version) {
    }

    public int getSuggestedMinAndroidAppVersion() {
        return 0;
    }

    public void _setSuggestedMinAndroidAppVersion(int version) {
    }

    public void fetchAiServiceStatus() {
    }

    public int getSupportedAiServiceStatus() {
        // Returns -1 unless overridden, which is distinct from any non-negative status value.
        return -1;
    }

    public boolean isAiServiceUnAuthorized() {
        // Returns true when no status is held, when the list is empty, or when every item's status
        // is 0 or 2. The first item with any other status makes it false. For example, statuses
        // [0, 2, 3] give false and [0, 2] give true.
        boolean hasAiAuthorized = true;

        if (this.WifiAiStatus != null
                && WifiAiStatus.getAI_Status().size() > 0) {

            for (WifiAiCapabilityItem item : this.WifiAiStatus.getAI_Status()) {
                if (item.getAuthor_status() != 0 && item.getAuthor_status() != 2) {
                    hasAiAuthorized = false;
                    break;
                }
            }
        }
        GTLog.d(GTLog.AI_TAG, "\nisAiServiceUnAuthorized() return: " + hasAiAuthorized);
        return hasAiAuthorized;
    }

    public boolean isAiServiceAuthorized() {
        // Returns true as soon as any item has status 1 or 3; a missing or empty status list gives
        // false. For example, [0, 2] gives false and [2, 1] gives true.
        boolean hasAiAuthorized = false;

        if (this.WifiAiStatus != null
                && WifiAiStatus.getAI_Status().size() > 0) {

            for (WifiAiCapabilityItem item : this.WifiAiStatus.getAI_Status()) {
                if (item.getAuthor_status() == 3 || item.getAuthor_status() == 1) {
                    hasAiAuthorized = true;
                    break;
                }
            }
        }
        GTLog.d(GTLog.AI_TAG, "\nisAiServiceAuthorized() return: " + hasAiAuthorized);
        return hasAiAuthorized;
    }

    public boolean isAiServiceAuthorizing() {
        // Considers only the item whose service string equals currentWorkingAiService, and is true
        // only if that item's status is 1. An empty or null current service gives false without
        // looking at the list.
        boolean hasAiAuthorized = false;
        if (!TextUtils.isEmpty(currentWorkingAiService)) {
            if (this.WifiAiStatus != null && !this.WifiAiStatus.getAI_Status().isEmpty()) {
                for (WifiAiCapabilityItem item : this.WifiAiStatus.getAI_Status()) {
                    if (item.getService() != null && item.getService().equals(currentWorkingAiService)) {

                        if (item.getAuthor_status() == 1) {
                            hasAiAuthorized = true;
                            break;
                        }
                    }
                }
            }
        }

        GTLog.d(GTLog.AI_TAG, "\nisAiServiceAuthorizing() return: " + hasAiAuthorized);
        return hasAiAuthorized;
    }

    public boolean isAiAuthorizedByName(String name) {
        return false;
    }

    public boolean isSupportAiByName(String name) {
        return false;
    }


    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getWifiAvailableSource.
     */
    public void _setWifiAvailableSource(ArrayList<DeviceInputWay> availableSource) {
        this.wifiAvailableSource = availableSource;
    }

    public ArrayList<DeviceInputWay> getWifiAvailableSource() {
        return this.wifiAvailableSource;
    }

    public void _setWifiAiServiceCapability(List<WifiAiCapabilityItem> capabilityItems) {
        wifiAiCapabilityList = capabilityItems;
    }

    public void fetchAiServiceCapability() {
    }

    public List<WifiAiCapabilityItem> getWifiAiServiceCapability() {
        return this.wifiAiCapabilityList;
    }

    public void fetchAiServiceMetaDataByName(String service) {

    }

    public void fetchMusicServiceCapability() {
    }

    public void _setWifiMusicServiceCapability(List<WifiCapabilityItem> items) {
        this.wifiMusicServiceCapability = items;
    }

    public boolean isSupportMusicServiceCapabilityChecking(String service) {
        // A null or empty capability list means unsupported. Otherwise the match is an exact,
        // case-sensitive equals on each item's name, and the first match returns true.
        if (this.wifiMusicServiceCapability == null || this.wifiMusicServiceCapability.isEmpty()) {
            return false;
        }

        for (WifiCapabilityItem info : wifiMusicServiceCapability) {
            if (info.getName().equals(service)) {
                return true;
            }
        }
        return false;
    }

    public void _setWifiAiMetaData(WifiAiMetaDataContainer wifiAIMetadata) {
        this.wifiAIMetadata = wifiAIMetadata;
    }

    public WifiAiMetaDataContainer getCurrentWifiAiMetaData() {
        return this.wifiAIMetadata;
    }

    public void _setCurrentWifiAiService(String currentWorkingAiService) {
        this.currentWorkingAiService = currentWorkingAiService;
    }

    public String getCurrentWifiAiService() {
        return this.currentWorkingAiService;
    }

    public String getWifiActiveAiService() {
        // Returns the current service only if an item with the same service string has status 3;
        // any other case returns an empty string, never null. For example, current "S" with item S
        // at status 1 gives "". Both log lines share the same label but print different values.
        GTLog.i(GTLog.AI_TAG, "getWifiActiveAiService() return: " + this.currentWorkingAiService);
        boolean isCurrentServiceAuthorized = false;
        if (this.WifiAiStatus == null || this.WifiAiStatus.getAI_Status().isEmpty() || TextUtils.isEmpty(currentWorkingAiService)) {
            isCurrentServiceAuthorized = false;
        } else {
            for (WifiAiCapabilityItem item : this.WifiAiStatus.getAI_Status()) {
                if (item.getService() != null && item.getService().equals(this.currentWorkingAiService)
                        && item.getAuthor_status() == 3) {
                    isCurrentServiceAuthorized = true;
                    break;
                }
            }
        }

        GTLog.i(GTLog.AI_TAG, "getWifiActiveAiService() return: " + isCurrentServiceAuthorized);

        if (isCurrentServiceAuthorized) {
            return this.currentWorkingAiService;
        } else {
            return "";
        }
    }

    public void _setWifiAiServiceStatus(WifiAiStatus wifiAiStatus, String savedStatus) {
        GTLog.d(GTLog.AI_TAG, "_setWifiAiServiceStatus() src: " + wifiAiStatus);
        // Dereferences wifiAiStatus, so it must be non-null. It also overwrites
        // currentWorkingAiService with the status's selected service, replacing any value set
        // earlier through _setCurrentWifiAiService.
        this.WifiAiStatus = wifiAiStatus;
        this.savedStatusString = savedStatus;
        this.currentWorkingAiService = wifiAiStatus.getCurrent_select_service();
    }

    public String getSavedAiStatus() {
        return savedStatusString;
    }

    public void _setWifiProtocolVersion(float f) {
    }

    public float getWifiProtocolVersion() {
        return 0;
    }

    public void _setCurrWifiName(String localSSIDEnd) {
        this.mCurrSsid = localSSIDEnd;
    }

    public String getCurrWifiName() {
        return mCurrSsid;
    }

    public void _setLine_In_Plugged(boolean plugged) {
    }

    public boolean getLine_In_Plugged() {
        return false;
    }


    public void setWifiLinein() {
    }

    public boolean getWifiLinin() {
        // Reads the flag stored by _setWifilinin; setWifiLinein and fetchWifiLinein do not change
        // it here.
        return this.mSupportWifiLine;
    }
    public void _setWifilinin(boolean support) {
        mSupportWifiLine = support;
    }

    public void fetchWifiLinein() {

    }

    protected boolean mSupportWifiLine;

    /**
     * 获取设备端的 ota 升级信息
     */
    private FileUpgradeInfo upgradeInfo = new FileUpgradeInfo();
    /**
     * Separate OTA info for the slave earbud. Both objects start as new instances and the setters
     * replace the references, so values read earlier from the getter can go stale.
     */
    private FileUpgradeInfo upgradeInfoAirSlave = new FileUpgradeInfo();

    public FileUpgradeInfo getOTAUpgradeInfo() {
        return upgradeInfo;
    }

    public void setOTAUpgradeInfo(FileUpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    public FileUpgradeInfo getAirSlaveOTAUpgradeInfo() {
        return upgradeInfoAirSlave;
    }

    public void setAirSlaveOTAUpgradeInfo(FileUpgradeInfo upgradeInfo) {
        this.upgradeInfoAirSlave = upgradeInfo;
    }

    public void setOtaAutoDownLoadCmd(boolean b) {

    }

    public void fetchOtaAutoDownLoadStatus() {

    }

    private boolean mAutoDownLoadEnable;
    /**
     * Cached result for the OTA auto-download query; setOtaAutoDownLoadCmd and
     * fetchOtaAutoDownLoadStatus do not update it in this class.
     */
    public void _setOtaAutoDownLoad(boolean enable) {
        mAutoDownLoadEnable = enable;
    }

    public boolean getOtaAutoDownLoadStatus() {
        return mAutoDownLoadEnable;
    }

    /**
     * Starts as an empty string, not null, so callers can test it without a null check.
     */
    private String boatSsIcon = "";
    public void setBoatSsIcon(String boatIcon) {
        this.boatSsIcon = boatIcon;
    }

    public String getBoatSsIcon() {
        return this.boatSsIcon;
    }



    /**
     * Plain flag set by other code; nothing in this class reads it.
     */
    private boolean isCustomBoat = false;
    public void setCustomBoat(boolean b) {
        isCustomBoat = b;
    }

    public boolean isCustomBoat() {
        return isCustomBoat;
    }

    public void fetchAllSN() {
    }

    private boolean mSupportUsb;
    /**
     * Plain flag that reflects whatever was last passed to _setSupportUsb; false until set.
     */
    public void _setSupportUsb(boolean supportUsb) {
        mSupportUsb = supportUsb;
    }

    public boolean isSupportUsb() {
        return mSupportUsb;
    }

    public void _setHeadsetProtocolVersion(int mHeadsetProtocolVersion) {
    }

    public int getHeadsetProtocolVersion() {
        return 0;
    }

    public void _setHeadsetMiniProtocolVersion(int mHeadsetMiniProtocolVersion) {

    }

    public int getHeadsetMiniProtocolVersion() {
        return 0;
    }

    public boolean isDeltaNDevice() {
        return false;
    }

    /**
     * Suffixes appended to the icon key in getIcon. For example, NO_LEFT turns "T_C1" into
     * "T_C1_NO_LEFT", and the same fallback chain applies if that key is missing.
     */
    private final String NO_LEFT = "_NO_LEFT";
    private final String NO_RIGHT = "_NO_RIGHT";
    private final String POWER_OFF = "_POWER_OFF";
    private final String LEFT_IN_CASE = "_LEFT_IN_CASE";
    private final String RIGHT_IN_CASE = "_RIGHT_IN_CASE";
    private final String LEFT_IN_CLOSE_CASE = "_LEFT_IN_CLOSE_CASE";
    private final String RIGHT_IN_CLOSE_CASE = "_RIGHT_IN_CLOSE_CASE";

    public boolean isBTDeviceUpgrading() {
        return false;
    }

    public boolean isVsAuthorized() {
        return false;
    }

    public boolean hasSupportAVSOTAFile() {
        return false;
    }

    public void fetchAVSLanguage() {

    }

    public void setAVSLanguage(String value) {

    }

    public void fetchAVSNotification(){}
    public String getAllSN() {
        return "";
    }

    public String getAllSN_L() {
        return "";
    }

    public String getAllSN_R() {
        return "";
    }

    public String getAllSN_Box() {
        return "";
    }

    public Boolean getCurDeviceSaleType(String serialCom) {
        // Returns false outright when Util.isNcn() is true. Otherwise it looks up SCManager's map
        // by serialCom, or by getKey() when serialCom is blank, and treats a missing or null entry
        // as false. serialCom itself must be non-null because isBlank is called on it.
        if (Util.isNcn()) {
            return false;
        }
        Boolean isCurDeviceNFS;
        if (!serialCom.isBlank()) {
            isCurDeviceNFS = SCManager.getInstance().getProductNotForSaleInfo().get(serialCom);
        } else {
            isCurDeviceNFS = SCManager.getInstance().getProductNotForSaleInfo().get(this.getKey());
        }
        return isCurDeviceNFS != null && isCurDeviceNFS;
    }

    /**
     * ANC getters return false and 0 by default, and the setters ignore their input, so only
     * subclasses that override them keep any ANC state.
     */
    public boolean getANCStatus() {
        return false;
    }

    public void _setANCStatus(boolean isOpen) {

    }

    public int getCurrAncLevel() {
        return 0;
    }

    public void _setCurrAncLevel(int levelId) {
    }
}
