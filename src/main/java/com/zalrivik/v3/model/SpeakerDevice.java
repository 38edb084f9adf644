/*
 * Models one network speaker found through a JmDNS ServiceInfo. It keeps the speaker's state as
 * strings parsed from text replies and talks to it in commands of the form DIRECTIVE(value) or
 * DIRECTIVE?. Outgoing commands pass through the sendMessageString overloads, which add the
 * expected reply count to _pendingReplies and post a Bundle under "message_data" to the handler
 * given to setSendingHandler. Replies and the "connected"/"disconnected" control messages arrive
 * on the SpeakerDeviceCommHandler that getMessageHandler creates. For each reply it calls the
 * matching private setter, notifies eavesdroppers and lowers the pending count, and a count of
 * zero triggers a local data-update broadcast and a 10-second RSSI/BATT poll. Room modes, voicings
 * and illustration coordinates are read lazily from JSON assets and cached in fields.
 */
package com.zalrivik.v3.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalrivik.R;
import com.zalrivik.v3.DeviceSearchedEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.OldDeviceUpdateEvent;
import com.zalrivik.v3.enums.BatteryLevel;
import com.zalrivik.v3.enums.CommDirective;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.RoomMode;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.SpeakerType;
import com.zalrivik.v3.enums.Voicing;
import com.zalrivik.v3.interfaces.ICommandCallback;
import com.zalrivik.v3.interfaces.ICommsEavesdropper;
import com.zalrivik.v3.model.fullroom.FullroomCoordinates;
import com.zalrivik.v3.model.fullroom.FullroomFilter;
import com.zalrivik.v3.model.fullroom.FullroomFilterIndexComparator;
import com.zalrivik.v3.model.fullroom.FullroomMode;
import com.zalrivik.v3.model.fullroom.FullroomSetting;
import com.zalrivik.v3.net.HttpClientWrapper;
import com.zalrivik.v3.net.URLHelper;
import com.zalrivik.v3.util.Assets;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jmdns.ServiceInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State fields hold the last raw reply strings and keep their defaults until the first matching
 * reply arrives; nothing is sent while disconnected.
 */
public class SpeakerDevice extends AbstractSpeakerDevice {
    /**
     * Filled once by setupVoicingResources; being a TreeMap, its keys come back sorted, so
     * getVoicingIds yields "V100" through "V108" in order.
     */
    private TreeMap<String, VoicingResource> _voicingResources;
    /**
     * Filled once from voicings/NewDevice/voicings.json; the map is created before the file is
     * read, so a failed read leaves it empty and later calls do not retry.
     */
    private TreeMap<String, VoicingResource> _voicingResourcesNew;
    /**
     * Prefix letter to string resource id, built on the first getFullroomName call.
     */
    private HashMap<String, Integer> _fullroomNames;
    /**
     * Parsed full-room profiles, cached on the first getFullroomModesForSpeakerType call; it stays
     * null after a failed read, so the next call tries again.
     */
    private JSONObject _fullroom;
    /**
     * Parsed voicings asset, cached by getVoicingJson.
     */
    private JSONObject _voicings;
    /**
     * Parsed coordinates asset, cached by getCoordinatesForIllustration; it stays null on failure,
     * so later calls retry the read.
     */
    private JSONObject _fullroomCoordinates;
    /**
     * The runtime simple class name, so a subclass logs under its own name; toString also uses it
     * as a prefix.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * The speaker's volume scale runs the other way from the app's: getVolume and setVolume both
     * use 240 minus the value, so app volume 200 is sent as "VOL(40)" and a reply of "40" reads
     * back as 200.
     */
    private final int VOLUME_MAX = 240;
    /**
     * Set and cleared by the control messages in SpeakerDeviceCommHandler; sendMessageString drops
     * every command while this is false.
     */
    protected boolean _isConnected = false;
    private ICommandCallback mCommandCallBack = null;

    /**
     * Listener lists keyed by the directive name exactly as it appears in a reply, for example
     * "VOL"; one listener may sit in several lists.
     */
    private HashMap<String, ArrayList<ICommsEavesdropper>> _eavesdroppers = new HashMap<>();
    /**
     * Cached by getAllRoomModes on its first call and never rebuilt afterwards.
     */
    private List<RoomMode> mAllFullrooms = null;
    /**
     * Number of replies still awaited. sendMessageString and decPendingReplies change it under
     * this object's lock, and refreshSetupHTML reads it to decide whether to broadcast.
     */
    private int _pendingReplies = 0;
    private ServiceInfo _serviceInfo;

    /**
     * Raw LED reply; getLEDLevel maps anything outside _validLEDLevels to "255".
     */
    private String _ledLevel = "";
    private String _version = "";
    /**
     * Raw speaker volume on the inverted scale; the default "0" reads as app volume 240.
     */
    private String _volume = "0";
    private String _type = "";

    /**
     * First character is the room-mode prefix. After applyFullroomFilters the second character is
     * "1" and each later character is one option index, so "F102" means prefix F with options 0
     * and 2.
     */
    private String _str1 = "";
    /**
     * Source code from SRC replies; "DI" and "AN" count as line-in.
     */
    private String _source = "";
    /**
     * Voicing id from STR2 replies or from setVoicing.
     */
    private String _str2 = "";
    /**
     * Hex colour, optionally followed by the quiet-mode and safe-mode fields, all comma-separated.
     */
    private String _str3 = "";
    private Voicing mVoicing;
    private RoomMode mRoomMode;

    private String _rssi = "0";
    private String _macAddress = "";
    /**
     * "YES" or "NO" as reported by KEYLOCK.
     */
    private String _keylock = "NO";
    private String _directPlay = "";
    /**
     * Comma pair from BATT replies; getBatteryLevel reads only the part after the comma, so the
     * default "0,0" compares 0 against the cutoffs.
     */
    private String _batteryLevel = "0,0";
    private String _appVersion = "";
    private String _firmware = "";
    private String _name = "";
    private boolean _bootloaderMode = false;

    /**
     * The LED levels getLEDLevel passes through unchanged.
     */
    private ArrayList<String> _validLEDLevels;
    /**
     * Last setup page fetched by refreshSetupHTML.
     */
    private String _setupHTML = "";
    /**
     * Parsed from the setup page; getAvailableNetworks hands out this same list, so callers see
     * later refreshes.
     */
    private List<Network> _availableNetworks = new ArrayList<>();

    /**
     * Derived from the TYPE reply; it chooses the room modes, the voicing settings, the battery
     * polling and the Sound Field Expansion support.
     */
    private SpeakerType _speakerType = SpeakerType.UNKNOWN;
    /**
     * APRD key to value, filled from replies such as "3A,<value>"; a later reply for the same key
     * overwrites the earlier one.
     */
    private HashMap<String, String> _aprdValues = new HashMap<>();
    /**
     * Guards startTimedUpdates and stopTimedUpdates so one executor is started per pending-count
     * cycle and shutdown is never called on null.
     */
    private boolean _timedUpdatesRunning = false;


    /**
     * Created by getMessageHandler and quit by disconnect; its looper runs handleMessage.
     */
    private HandlerThread _handlerThread;
    /**
     * Receives both reply data and control messages for this device.
     */
    private SpeakerDeviceCommHandler _handler;
    /**
     * Handler supplied from outside that transmits commands; disconnect clears it, which stops all
     * further sending.
     */
    private Handler _sendingHandler;
    /**
     * Single-thread scheduler for the periodic RSSI/BATT poll.
     */
    private ScheduledExecutorService _executor;
    private ScheduledExecutorService _networkExecutor;
    /**
     * Set by getAllRoomModes for known speaker types; setFullRoom does nothing while it is null.
     */
    private List<FullroomMode> mFullroomModeList = null;
    /**
     * The fixed list of nine voicings built in the constructor.
     */
    private List<Voicing> mAllVoicings;
    private DeviceColor mColor = DeviceColor.PEPPER_BLACK;
    /**
     * quietMode and safeMode come from the second and third STR3 fields and are written back after
     * the colour by setDeviceColor.
     */
    private String quietMode = "";
    private String safeMode = "";

    /**
     * Sends IR_LEARN(irValues) with zero expected replies, so any reply it causes finds the
     * pending count at zero and triggers a broadcast.
     */
    public void setIRLearn(String irValues) {
        sendMessageString("IR_LEARN", irValues, 0);
    }

    /**
     * Spaces are stripped from the service name, so "Living Room" becomes "LivingRoom". No handler
     * exists yet: getMessageHandler must run before replies can be dispatched.
     */
    public SpeakerDevice(
            ServiceInfo deviceInfo) {
        this._serviceInfo = deviceInfo;
        _name = deviceInfo.getName().replace(" ", "");
        _validLEDLevels = new ArrayList<>(Arrays.asList(
                "10",
                "30",
                "80",
                "255"
        ));

        mColor = DeviceColor.PEPPER_BLACK;

        // The voicing list is fixed here; setAllVoicings does not change it.
        mAllVoicings = new ArrayList<>();
        mAllVoicings.add(Voicing.V100());
        mAllVoicings.add(Voicing.V101());
        mAllVoicings.add(Voicing.V102());
        mAllVoicings.add(Voicing.V103());
        mAllVoicings.add(Voicing.V104());
        mAllVoicings.add(Voicing.V105());
        mAllVoicings.add(Voicing.V106());
        mAllVoicings.add(Voicing.V107());
        mAllVoicings.add(Voicing.V108());


    }

    /**
     * Does nothing without a callback. When connected it posts a DeviceSearchedEvent on the
     * EventBus rather than calling the callback; when disconnected it calls the callback's
     * disconnect method.
     */
    public void notifyStateListener() {
        if (mCommandCallBack != null) {
            if (isConnected()) {

                EventBus.getDefault().post(new DeviceSearchedEvent(this.getKey()));

            } else {
                mCommandCallBack.onOldDeviceDisConnected(this.getKey());
            }
        }
    }

    /**
     * Duplicates are not checked, so a listener registered twice for one directive is notified
     * twice per reply.
     */
    public void eavesdrop(ICommsEavesdropper eavesdropper, String directive) {
        if (!_eavesdroppers.containsKey(directive)) {
            _eavesdroppers.put(directive, new ArrayList<ICommsEavesdropper>());
        }
        _eavesdroppers.get(directive).add(eavesdropper);
    }

    /**
     * Removes one occurrence; an emptied list stays in the map.
     */
    public void stopEavesdropping(ICommsEavesdropper eavesdropper, String directive) {
        if (!_eavesdroppers.containsKey(directive)) {
            return;
        }
        _eavesdroppers.get(directive).remove(eavesdropper);
    }

    /**
     * Runs on the handler thread for every parsed reply. Listeners must not add or remove entries
     * for the same directive inside notifyEavesdrop, because the ArrayList iterator would then
     * throw.
     */
    public void notifyEavesdroppers(String command, String value) {
        if (!_eavesdroppers.containsKey(command)) {
            return;
        }
        Iterator<ICommsEavesdropper> it = _eavesdroppers.get(command).iterator();
        while (it.hasNext()) {
            it.next().notifyEavesdrop(this, command, value);
        }
    }

    @Override
    public String getLEDLevel() {
        // Fall back to full brightness for unknown LED levels
        if (!_validLEDLevels.contains(_ledLevel)) {
            return "255";
        }

        return _ledLevel;
    }

    @Override
    public void setLEDLevel(String value) {
        // Send to speaker
        sendMessageString("LED", value, 0);
        // The LED command itself counts no reply; only the LED? query adds one to the pending
        // count.
        sendMessageString("LED?", 1);
    }

    @Override
    public int getVolume() {
        // A failed parse returns 96 as it is, without inversion, while a readable reply of "40"
        // gives 240 - 40 = 200.
        int result = 96;
        try {
            result = Integer.parseInt(_volume);
            result = VOLUME_MAX - result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void setVolume(int value) {
        GTLog.d(TAG, "volume value = " + value);
        // App volume 240 is sent as "0" and app volume 0 as "240".
        String volValue = String.format("%d", VOLUME_MAX - value);

        sendMessageString("VOL", volValue, 0);
        sendMessageString("VOL?", 1);
    }

    @Override
    public boolean isLineIn() {
        return _source.equals("DI") || _source.equals("AN");
    }

    @Override
    public boolean isGrouped() {
        return false;
    }

    @Override
    public boolean isGroup() {
        return false;
    }

    protected ServiceInfo getServiceInfo() {
        return _serviceInfo;
    }

    /**
     * Called for TYPE replies; it maps the raw string to a SpeakerType and posts
     * OldDeviceUpdateEvent so listeners refresh.
     */
    private void _setType(String type) {
        _type = type;
        _speakerType = SpeakerType.fromString(type);

        EventBus.getDefault().post(new OldDeviceUpdateEvent(
                getKey()));

    }

    public void _setStr1(String value) {
        GTLog.d(TAG, "str1 = " + value);
        _str1 = value;

        // The room mode is recomputed from the first character; getStr1 supplies "N0" when the
        // value is empty, so the prefix is then "N".
        mRoomMode = RoomMode.getRoomModeById(getFullroomModePrefix());
    }

    public String getStr1() {
        // An empty value reads as "N0", that is prefix N with one option digit 0.
        return !_str1.equals("") ? _str1 : "N0";
    }

    private void _setStr2(String value) {
        GTLog.d(TAG, "str2 = " + value);
        _str2 = value;

        // The voicing object is recomputed from the id every time STR2 is reported.
        mVoicing = Voicing.getVoicingById(this, value);
    }

    private void _setStr3(String value) {
        GTLog.d(TAG, "str3 = " + value);
        _str3 = value;

        // The colour is reset before parsing, so a null value leaves the default colour in place.
        mColor = DeviceColor.PEPPER_BLACK;
        if (value == null) return;
        String[] modes = value.split(",");
        // The cases fall through on purpose: three fields set safeMode, quietMode and the colour;
        // two fields set quietMode and the colour; one field sets only the colour. Fields that are
        // absent keep their old quietMode and safeMode, and any other count leaves the default
        // colour.
        switch (modes.length) {
            case 3:
                safeMode = modes[2];
            case 2:
                quietMode = modes[1];
            case 1:
                GTLog.d(TAG, "color value=" + modes[0]);
                // The hex field is decoded with a "0X" prefix and ORed with 0xFF000000 to make it
                // opaque, so "FF0000" becomes 0xFFFF0000. A non-hex field throws, and the comm
                // handler catches it.
                mColor = DeviceColor
                        .colorUpdate(DeviceColor
                                .findByColor(SpeakerModel.ZIPP, ( Integer.decode("0X" + modes[0]) | (0xff << 24) )));
                GTLog.d(TAG, "setDeviceColor color=" + mColor.getMainColor() + " " + mColor.get_name());
        }
    }

    @Override
    public void setDeviceColor(DeviceColor color) {
        this.mColor = color;

        // Alpha is masked off and "%06X" pads to six digits, so 0xFF0000FF gives "0000FF".
        // quietMode and safeMode, as last read from STR3, follow the colour, separated by commas.
        String hexColor = String.format("%06X", color.getMainColor() & 0XFFFFFF);
        // The local _str3 changes at once; the STR3? reply later confirms it through _setStr3.
        _str3 = hexColor;
        // An empty quietMode is still written when safeMode is set, so the fields keep their
        // positions: colour 0000FF with safe mode "1" gives "0000FF,,1".
        if (!quietMode.isEmpty() || !safeMode.isEmpty()) _str3 += "," + quietMode;
        if (!safeMode.isEmpty()) _str3 += "," + safeMode;

        GTLog.d(TAG, "setDeviceColor color=" + hexColor);
        // The filter commands and STR3 count no replies; only the STR3? query adds one to the
        // pending count.
        sendMessageString("USEFILTER", 0);
        sendMessageString("STOREFILTER", 0);
        sendMessageString("STR3", _str3, 0);
        sendMessageString("STR3?");
    }

    @Override
    public String getDeviceMacAddress() {
            // "aa:bb:cc:dd:ee:ff" comes back as "AABBCCDDEEFF".
            return _macAddress.replace(":","").toUpperCase();
    }

    public boolean getKeylock() {
        return _keylock.equals("YES");
    }

    /**
     * The speaker is told the new state and queried back; _keylock changes only when the KEYLOCK
     * reply arrives.
     */
    public void setKeylock(boolean value) {
        sendMessageString("KEYLOCK", value ? "YES" : "NO", 0);
        sendMessageString("KEYLOCK?");
    }

    public BatteryLevel getBatteryLevel() {
        // Only the number after the comma is compared. Each check that passes overwrites the
        // level, so the last cutoff the value exceeds decides the result; a value without a comma
        // throws.
        String[] split = _batteryLevel.split(",");
        String den = split[1];
        int value = Integer.parseInt(den);
        BatteryLevel level = BatteryLevel.B00;

        if (value > BatteryLevel.B20.getCutoff()) {
            level = BatteryLevel.B20;
        }
        if (value > BatteryLevel.B40.getCutoff()) {
            level = BatteryLevel.B40;
        }
        if (value > BatteryLevel.B60.getCutoff()) {
            level = BatteryLevel.B60;
        }
        if (value > BatteryLevel.B80.getCutoff()) {
            level = BatteryLevel.B80;
        }
        if (value > BatteryLevel.B100.getCutoff()) {
            level = BatteryLevel.B100;
        }

        return level;
    }

    /**
     * A reply "3A,<value>" stores <value> under "3A"; a reply without a comma throws, and the comm
     * handler catches it.
     */
    private void _setAPRD(String reply) {
        String[] parts = reply.split(",");
        _aprdValues.put(parts[0], parts[1]);
    }

    /**
     * Get preset APRD value
     *
     * @param key The APRD key to query
     * @return The APRD value for the key or null if not set
     */
    public String getAPRD(String key) {
        if (_aprdValues.containsKey(key)) {
            return _aprdValues.get(key);
        }

        return null;
    }

    /**
     * Check if speaker is in setup mode.
     * <p/>
     * A speaker is considered in setup mode when both APRD keys 0x38 and 0x3A are set to the same
     * value of "192.168.1.1" in hexidecimal (as seen below, in bytes)
     *
     * @return True if the APRD keys 0x38 and 0x3A for setupmode is set
     */
    public boolean isInSetupMode() {
        String value3A = getAPRD("3A");
        String value38 = getAPRD("38");

        return value3A != null && value38 != null && value3A.equals(value38) &&
                value3A.equals("3139322E3136382E312E3100");
    }

    /**
     * Retrieve Sound Field Expansion feature status from persisted speaker settings
     */
    public boolean getSoundFieldExpansion() {
        // Read from per-device application storage under getKey, not from the speaker.
        return ZalrivikApplication.Instance().getSoundFieldExpansion(getKey());

    }

    /**
     * Send Sound Field Expansion setting to speaker and persist to local storage
     *
     * @param value True if Sound Field Expansion is enabled, otherwise false
     */
    public void setSoundFieldExpansion(boolean value) {
        // Nothing is sent when the type lacks the feature or the stored value already matches, so
        // repeating the same value cannot resend it.
        if (_speakerType.hasSoundFieldExpansion() && getSoundFieldExpansion() != value) {
            ZalrivikApplication.Instance().setSoundFieldExpansion(getKey(), value);
            sendMessageString(
                    "SPACEAGE",
                    value ? "1" : "0",
                    0);

            // Save filter changes
            sendMessageString("USEFILTER", 0);
            sendMessageString("STOREFILTER", 0);

            // The counted VOL? query gives one reply, which brings the pending count back to zero
            // and so triggers a data broadcast.
            sendMessageString("VOL?");
        }
    }

    /**
     * Retrieve Private Mode feature status from persisted speaker settings
     */
    @Override
    public boolean getPrivateMode() {
        return ZalrivikApplication.Instance().getPrivateMode(getKey());

    }

    /**
     * Send Private Mode setting to speaker.
     *
     * @param value True if Private Mode is on, otherwise false
     */
    @Override
    public void setPrivateMode(boolean value) {
        // As with Sound Field Expansion, a call only acts when the stored value differs.
        if (getPrivateMode() != value) {
            ZalrivikApplication.Instance().setPrivateMode(getKey(), value);

            // Private mode subtracts 120 from the type's default pregain, so a default of 200
            // would be sent as "PREGAIN(80)" and the default itself when private mode is off.
            int pregain = getSpeakerType().getDefaultPregain();
            if (value) {
                pregain -= 120;
            }
            sendMessageString("PREGAIN", Integer.toString(pregain), 0);

            // Save filter changes
            sendMessageString("USEFILTER", 0);
            sendMessageString("STOREFILTER", 0);

            sendMessageString("VOL?");
        }
    }

    @Override
    public Voicing getVoicing() {
        return mVoicing == null ? Voicing.V100() : mVoicing;
    }

    @Override
    public void _setVoicing(String _value) {
        mVoicing = Voicing.getVoicingById(this, _value);
    }

    @Override
    public void setVoicing(Voicing voicing) {
        final String value = voicing.getVoicingId();
        // Selecting the current voicing again sends nothing.
        if ( !getVoicing().getVoicingId().equals(value) ) {
            try {
                // The asset entry holds a "settings" array; each element has "s", the speaker
                // types it applies to, and "v", a raw command sent as-is.
                JSONObject object = getVoicingJson(value);
                if (object != null) {
                    JSONArray settings = object.getJSONArray("settings");

                    for (int i = 0; i < settings.length(); i++) {
                        JSONObject settingObject = settings.getJSONObject(i);

                        // Look for value for current speaker (specified in 's' parameter)
                        // Use wildcard value if not found
                        if (settingObject.getString("s").equals("*") || settingObject.getString("s")
                                .contains(Integer.toString(_speakerType.getValue()))) {
                            // Send setting value where available
                            sendMessageString(settingObject.getString("v"), 0);
                        }
                    }
                    // Update local property
                    mVoicing = voicing;
                    // Local state changes before the speaker confirms; the STR2? reply later
                    // reassigns the voicing from the reported id.
                    _str2 = value;

                    // Save filter changes
                    sendMessageString("USEFILTER", 0);
                    sendMessageString("STOREFILTER", 0);

                    sendMessageString("STR2", _str2, 0);
                    sendMessageString("STR2?");
                }
            } catch (JSONException e) {
                GTLog.e(TAG, "Failed to acquire voicing data: " + e.getMessage());
            }
        }
    }

    @Override
    public RoomMode getRoomMode() {
        return mRoomMode == null ? RoomMode.NEUTRAL() : mRoomMode;
    }

    /**
     * Characters 2 and 3 of STR1 are read as single digits, so "F102" gives [0, 2] and the
     * fallback "N0" gives an empty list; a non-digit character throws NumberFormatException.
     */
    public List<Integer> getFullroomArg() {

        List<Integer> list = new ArrayList<>();
        if (getStr1().length() > 2) {
            String char1 = Character.toString(getStr1().charAt(2));
            list.add(Integer.parseInt(char1));
        }
        if (getStr1().length() > 3) {
            String char1 = Character.toString(getStr1().charAt(3));
            list.add(Integer.parseInt(char1));
        }
        return list;
    }

    /**
     * Does nothing until getAllRoomModes has loaded mFullroomModeList. Names are matched ignoring
     * case, and with duplicate names the last match wins.
     */
    public void setFullRoom(String roomMode, List<Integer> arg) {
        if (mFullroomModeList == null) {
            return;
        }

        FullroomMode roommode = null;
        for (FullroomMode room : mFullroomModeList) {
            if (room.name.equalsIgnoreCase(roomMode)) {
                roommode = room;
            }
        }

        if (roommode != null) {

            // For a mode with settings, one or two entries of arg become the option string: prefix
            // "F" with arg [0, 2] gives "02". applyFullroomSettings then needs exactly two
            // settings.
            if (roommode.settings != null) {

                StringBuilder stringArg = new StringBuilder();
                stringArg.append(arg.get(0).toString());

                if (arg.size() > 1) {
                    stringArg.append(arg.get(1).toString());
                }
                // applyFullroomFilters replaces this value straight after with prefix, "1" and
                // options, for example "F102".
                _setStr1(roommode.prefix + stringArg.toString());
                applyFullroomSettings(roommode.prefix, stringArg.toString(), roommode.settings);
            } else {
                // A mode without settings sends all of its filters under option string "0", which
                // ends as STR1 "F10" for prefix F.
                _setStr1(roommode.prefix + "0");
                // Arrays.asList writes through to roommode.filters, so the sort in
                // applyFullroomFilters reorders that array in place.
                List<FullroomFilter> all = Arrays.asList(roommode.filters);
                applyFullroomFilters(roommode.prefix, "0", all);
            }


        }
    }

    @Override
    public void setFullRoom(String Id) {
        setFullRoom(Id, new ArrayList<Integer>());
    }

    @Override
    public void _setFullRoom(String value) {
        // Only the local room mode changes; nothing is sent and _str1 stays as it was.
        mRoomMode = RoomMode.getRoomModeById(value);
    }

    @Override
    public List<RoomMode> getAllRoomModes() {
        // Built once. A call made before the TYPE reply caches the six fixed modes for good and
        // leaves mFullroomModeList null, so setFullRoom then does nothing.
        if (mAllFullrooms == null) {
            mAllFullrooms = new ArrayList<>();
            if (_speakerType == SpeakerType.UNKNOWN) {
                mAllFullrooms.add(RoomMode.NEUTRAL());
                mAllFullrooms.add(RoomMode.FLOOR());
                mAllFullrooms.add(RoomMode.LOWTABLE());
                mAllFullrooms.add(RoomMode.TABLE());
                mAllFullrooms.add(RoomMode.SHELF());
                mAllFullrooms.add(RoomMode.OUTDOOR());
            } else {

                // Each profile's prefix becomes a RoomMode; the profiles themselves are kept for
                // setFullRoom.
                mFullroomModeList = getFullroomModesForSpeakerType(_speakerType);
                for (FullroomMode mode : mFullroomModeList) {
                    mAllFullrooms.add(RoomMode.getRoomModeById(mode.prefix));
                }


            }
        }
        return mAllFullrooms;
    }

    public String getFullroomModePrefix() {
        // getStr1 never returns an empty string, so the first character is always present.
        return getStr1().substring(0, 1);
    }

    @Override
    public void applyFullroomSettings(String modePrefix, String selectedOptions, FullroomSetting[] settings) {
        // One digit per setting: two settings need a string such as "02".
        if (selectedOptions.length() != settings.length) {
            throw new IllegalArgumentException("Length of selectedOptions must match number of settings");
        }

        ArrayList<FullroomFilter> selectedOptionsFilters = new ArrayList<>();
        int optionIdx;

        for (int i = 0; i < selectedOptions.length(); i++) {
            // Digit i picks an option of setting i, and the filters of every chosen option are
            // concatenated; a digit beyond that setting's options throws
            // ArrayIndexOutOfBoundsException.
            optionIdx = Integer.parseInt(selectedOptions.substring(i, i + 1));
            selectedOptionsFilters.addAll(Arrays.asList(settings[i].options[optionIdx].filters));
        }

        applyFullroomFilters(modePrefix, selectedOptions, selectedOptionsFilters);
    }

    @Override
    public void applyFullroomFilters(String modePrefix, String selectedOptions, List<FullroomFilter> filters) {

        // Filters are sent in index order; the list must allow changes, because the sort rewrites
        // it.
        Collections.sort(filters, new FullroomFilterIndexComparator());

        // Send filters to speaker
        for (FullroomFilter filter : filters) {
            // Locale.ROOT keeps the number formatting independent of the device locale; filter idx
            // 2 goes out as "FILTER(3,2,<t>,<f>,<q>,<g>)".
            String data = String.format(Locale.ROOT, "3,%d,%s,%s,%s,%s",
                    filter.idx, filter.t, filter.f, filter.q, filter.g);
            sendMessageString("FILTER", data, 0);
        }
        // Save filter changes
        sendMessageString("USEFILTER", 0);
        // USEFILTER and then STOREFILTER follow every batch of changes in this class, and neither
        // counts a reply.
        sendMessageString("STOREFILTER", 0);

        // Update room mode and request speaker state
        _str1 = String.format("%s1%s", modePrefix, selectedOptions);
        sendMessageString("STR1", getStr1(), 0);
        // Only this query counts a reply, which later brings the pending count to zero.
        sendMessageString("STR1?", 1);
    }

    /**
     * Fetches the speaker's index.asp on a new thread and parses networks and firmware from it.
     * The fields are written from that thread, and a broadcast is sent only when no replies are
     * pending; otherwise decPendingReplies broadcasts later.
     */
    private void refreshSetupHTML() {
        final String _ip = getIPAddress();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    _setupHTML = URLHelper.getString(String.format("http://%s/index.asp", _ip));
                    _setAvailableNetworks(_setupHTML);
                    _setFirmware(_setupHTML);

                    if (_pendingReplies == 0) {
                        broadcastDataUpdate();
                    }
                } catch (Exception e) {
                    // On any failure the earlier networks and firmware are kept and no broadcast
                    // is sent.
                    GTLog.i("setupnew", "refreshSetupHTML Exception");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void _setFirmware(String _setupHTML) {
        // Takes the token after "Firmware version" and whitespace, so "Firmware version 1.2.3 "
        // yields "1.2.3". A non-empty result posts DeviceSearchedEvent, and no match clears the
        // firmware string.
        Pattern _buildPattern = Pattern.compile("Firmware version\\s+([^\\s]+)");
        Matcher buildMatcher = _buildPattern.matcher(_setupHTML);
        if (buildMatcher.find()) {
             _firmware = buildMatcher.group(1);
             if(!TextUtils.isEmpty(_firmware)){
                 EventBus.getDefault().post(new DeviceSearchedEvent(
                         getKey()));
             }

        } else {
            _firmware = "";
        }
    }

    private void _setAvailableNetworks(String _setupHTML) {
        // The delimiter is read from the page's own script call aspgetstringval.split("...");
        // String.split later treats it as a regular expression.
        Pattern _networkDelimiterPattern = Pattern.compile("aspgetstringval.split\\(\"([^\"]+)\"\\)");
        Matcher networkDelimiterMatcher = _networkDelimiterPattern.matcher(_setupHTML);
        if (networkDelimiterMatcher.find()) {
            String networkDelimiter = networkDelimiterMatcher.group(1);
            Pattern _networksPattern = Pattern.compile("var aspgetstringval = \"([^\"]*)\";");
            Matcher networksMatcher = _networksPattern.matcher(_setupHTML);
            if (networksMatcher.find()) {
                // The list is cleared only when both patterns match. If the delimiter is found but
                // the value is not, the old list stays; if the delimiter is not found, the list is
                // emptied.
                _availableNetworks.clear();

                GTLog.i(TAG, networksMatcher.group(1));
                String[] availableNetworks = networksMatcher.group(1).split(networkDelimiter);
                for (String networkString : availableNetworks) {
                    Network ntwrk = new Network(networkString);
                    // Duplicates are judged by Network's equals, and only the first of them is
                    // kept.
                    if (!_availableNetworks.contains(ntwrk))
                        _availableNetworks.add(new Network(networkString));
                    else {
                        GTLog.i(TAG, "Duplicate network string: " + ntwrk.getName());
                    }
                }
            }
        } else {
            _availableNetworks.clear();
        }

        GTLog.i(TAG, "Available networks:");

        for (Network network : _availableNetworks) {
            GTLog.i(TAG, network.getName());
        }
    }

    @Override
    public void setWiFiCredentials(Network network, String passPhrase) {

            // A network without a WEP key index sends an empty KeyIndex when its type is WEP.
            setWiFiCredentials(network, passPhrase, "");

    }

    public void setWiFiCredentials(final Network _network, final String _password, final String _wepKeyIndex) {
        GTLog.i(TAG, "Set wifi credentials");

        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "http://%s/goform/formHandlerConfigureProfileSettingsAndDmpName";
                HttpClientWrapper xmlFetcher = new HttpClientWrapper(getIPAddress(), url);
                GTLog.i(TAG, "SetupNewDeviceActivity   OrgSSID=" + _network.getOrgSSID() + "  securityType="
                        + _network.getSecurityType());
                // DMPName is the local name with spaces removed, and the profile is always named
                // "Profile1" with DHCP enabled.
                xmlFetcher.addParam("DMPName", getName())
                        .addParam("DHCPClient", "1")
                        .addParam("SSID", _network.getOrgSSID())
                        .addParam("ProfileName", "Profile1");

                // Add password when available
                switch (_network.getSecurityType()) {
                    // The key field is always named "Key0" because wepKeyIndex is 0, while
                    // KeyIndex carries the argument: index "2" sends KeyIndex=2 and
                    // Key0=<password>.
                    case WEP:
                        int wepKeyIndex = 0;
                        xmlFetcher.addParam("KeyIndex", _wepKeyIndex)
                                .addParam(String.format("Key%d", wepKeyIndex), _password);
                        break;
                    case WPA:
                        xmlFetcher.addParam("Passphrase", _password);
                        break;
                    default:
                        // no password
                        break;
                }
                // Runs on its own thread; the outcome is not inspected and nothing in this object
                // changes.
                xmlFetcher.execute();
            }
        }).start();
    }

    @Override
    public int getFullroomSettingValue(int index) {
        // Setting index 0 reads STR1 character 2, so "F102" with index 1 gives 2; an index past
        // the end throws StringIndexOutOfBoundsException.
        return Integer.parseInt(getStr1().substring(index + 2, index + 3));
    }

    public InetAddress getInetAddress() {
        // Only the first address the service advertises is used; with none, getIPAddress returns
        // an empty string.
        InetAddress[] addresses = _serviceInfo.getInetAddresses();

        return (addresses.length > 0) ? addresses[0] : null;
    }

    @Override
    public String getIPAddress() {
        InetAddress primary = getInetAddress();
        return primary == null ? "" : primary.getHostAddress();
    }

    @Override
    public boolean equals(AbstractSpeakerDevice otherDevice) {

        // Two devices compare equal when their space-stripped names match, whatever their service
        // keys.
        if (otherDevice instanceof SpeakerDevice)
            return getName().equals(otherDevice.getName());

        return false;
    }

    @Override
    public String toString() {
        // Name "LivingRoom" gives "SpeakerDeviceLivingRoom".
        return TAG + getName();
    }

    @Override
    public void _setName(String newname) {
        // Spaces are removed, matching the constructor.
        _name = newname.replace(" ","");
    }

    @Override
    public void setName(final String _newname) {
        //update local var
        _setName(_newname);

        //update remote speaker
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "http://%s/goform/formHandlerConfigureProfileSettingsAndDmpName";
                HttpClientWrapper xmlFetcher = new HttpClientWrapper(getIPAddress(), url);
                // The speaker receives the name exactly as passed, spaces included, while the
                // local name has them removed: "Living Room" is sent as is but stored as
                // "LivingRoom".
                xmlFetcher.addParam("DMPName", _newname);
                xmlFetcher.execute();
            }
        }).start();
    }

    @Override
    public String getKey() {
        // getKey and getId both return the service key, which also keys persisted settings and
        // events.
        return _serviceInfo.getKey();
    }

    @Override
    public String getId() {
        return _serviceInfo.getKey();
    }

    private void broadcastDataUpdate() {
        // A local broadcast only reaches receivers inside this process.
        Intent intent = new Intent("com.zalrivik.v3.DEVICE_DATAUPDATE");
        Context c = ZalrivikApplication.Instance().getApplicationContext();
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    /**
     * Shares this object's lock with the increment in sendMessageString. Reaching zero starts
     * polling once and broadcasts; a reply that arrives when nothing is counted, such as a poll
     * reply sent with zero expected, broadcasts on its own. requestDeviceState adds 5, so the
     * fifth reply starts the poll.
     */
    private synchronized void decPendingReplies() {
        if (_pendingReplies > 0) {
            _pendingReplies--;
            if (_pendingReplies == 0) {
                GTLog.i(getName(), "Broadcast data update");
                if (!_timedUpdatesRunning) {
                    startTimedUpdates();
                }
                broadcastDataUpdate();
            }
        } else {
            broadcastDataUpdate();
        }
    }

    /**
     * Get the speaker device message handler, starting its handler thread on first use.
     *
     * @return The message handler
     */
    public Handler getMessageHandler() {
        // The thread name includes the device name; until this runs, sendMessage drops bundles
        // because _handler is null.
        if (_handlerThread == null) {
            _handlerThread = new HandlerThread("SpeakerDevice_" + getName());
            _handlerThread.start();

            _handler = new SpeakerDeviceCommHandler(_handlerThread.getLooper(), this);
        }

        return _handler;
    }

    /**
     * Polling stops and the sending handler is cleared first, so nothing else is sent.
     * getMessageHandler must have run, since _handlerThread is dereferenced. When this runs on the
     * handler thread, quit lets the current message finish and discards the queued ones.
     */
    public void disconnect() {
        stopNetworkSniffing();
        stopTimedUpdates();
        _sendingHandler = null;

        _handlerThread.quit();
        _handlerThread = null;
        _handler = null;
        _isConnected = false;
        broadcastDataUpdate();
    }

    public void requestDeviceState() {
        // Batch and request the following information:
        // - VER - Get speaker version
        // - TYPE - Get speaker type
        // - DIRECT - Get direct play state
        // - APRD(3A) - Get whether speaker is in setup mode
        // - APRD(38) - Get whether speaker is in setup mode
        sendMessageString("VER?\nTYPE?\nDIRECT?\nAPRD(3A)?\nAPRD(38)?\n");
    }

    public void reboot(){
    }

    /**
     * Pass a message bundle to the speaker communication handler.
     *
     * @param message The message data
     */
    public void sendMessage(Bundle message) {
        // Does nothing before getMessageHandler or after disconnect.
        if (_handler != null) {
            Message action = _handler.obtainMessage();
            action.setData(message);
            _handler.sendMessage(action);
        }
    }

    /**
     * Will estimate number of messages sent.
     *
     * @param command The command to send to the speaker
     * @see #sendMessageString(String, int)
     */
    private void sendMessageString(String command) {
        // "RSSI?\nBATT?\n" gives 2, and a string without newlines gives 1.
        int expectedResponses = command.split("\\n").length;

        // Guarantee at least one response
        expectedResponses = Math.max(1, expectedResponses);

        sendMessageString(command, expectedResponses);
    }

    public void sendMessageString(String directive, String value) {
        // Expects one reply, unlike the three-argument overload used for most setters.
        sendMessageString(directive, value, 1);
    }

    /**
     * Send a single directive command to the speaker.
     * <p/>
     * This variant is intended for most messages. For batch sending of messages, they can be divided
     * into line breaks and should be sent using {@link #sendMessageString(String, int)}
     *
     * @param directive         The directive to send
     * @param value             The value of the directive (i.e. the '2A' portion of "APRD(2A)" )
     * @param expectedResponses The number of messages expected in response
     */
    public void sendMessageString(String directive, String value, int expectedResponses) {
        // Directive "APRD" with value "3A" becomes "APRD(3A)".
        sendMessageString(String.format("%s(%s)", directive, value), expectedResponses);
    }

    /**
     * Send a single command string to the speaker.
     * <p/>
     * This variant uses a raw command string that will be unparsed and sent as-is over the wire.
     * The messages can be broken into message fragments with line breaks
     *
     * @param message           The message to send to the speaker
     * @param expectedResponses The number of messages expected in response
     */
    private void sendMessageString(String message, int expectedResponses) {
        // Sending is skipped while disconnected or without a sending handler, and the pending
        // count is then left alone. The count rises before the message is posted, so a fast reply
        // cannot decrement first.
        if (isConnected() && _sendingHandler != null) {
            Message data = _sendingHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("message_data", message);
            data.setData(bundle);

            synchronized (this) {
                _pendingReplies += expectedResponses;
            }

            _sendingHandler.sendMessage(data);
        }
    }

    public void startTimedUpdates() {
        // A new executor is made on each call, so callers rely on _timedUpdatesRunning to avoid a
        // second one. Types with a battery also poll BATT.
        _executor = Executors.newScheduledThreadPool(1);

        String batch = (_speakerType.hasBattery()) ? "RSSI?\nBATT?\n" : "RSSI?";

        _executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Sent with zero expected replies, so each poll reply finds the count at zero and
                // triggers a broadcast. The first run is immediate and then one follows every 10
                // seconds.
                sendMessageString(batch, 0);
            }
        }, 0, 10, TimeUnit.SECONDS);

        _timedUpdatesRunning = true;
    }

    public void stopTimedUpdates() {
        if (_timedUpdatesRunning) {
            // shutdown stops further runs; the flag check prevents a call on a null executor.
            _executor.shutdown();
            _executor = null;
            _timedUpdatesRunning = false;
        }
    }

    public void stopNetworkSniffing() {
        GTLog.i(TAG, "Stop network sniffing");
        if (_networkExecutor != null) {
            _networkExecutor.shutdown();
            _networkExecutor = null;
        }
    }

    public void setCommandCallBack(ICommandCallback commandCallBack) {
        this.mCommandCallBack = commandCallBack;
    }

    public void setSendingHandler(Handler handler) {
        _sendingHandler = handler;
    }

    public String getDirectPlay() {
        return _directPlay;
    }

    @Override
    public SpeakerModel getModel() {
        // UNKNOWN is returned both for a null type and for a type that has no model.
        if (_speakerType == null) {
            return SpeakerModel.UNKNOWN;
        }
        SpeakerModel model = _speakerType.getModel();
        return model == null ? SpeakerModel.UNKNOWN : model;
    }

    @Override
    public String getZoneID() {
        return "";
    }

    @Override
    public List<Voicing> getAllVoicings() {
        return mAllVoicings;
    }

    @Override
    public void setAllVoicings(List<Voicing> voicings) {

    }

    @Override
    public void setAllRoomModes(List<RoomMode> roomModes) {

    }

    public String getMACAddress() {
        return _macAddress;
    }
    @Override
    public int getBatteryLevelInt() {
        // The result is the constant's declaration position times 20, so the third BatteryLevel
        // constant gives 40.
        int batteryInt = getBatteryLevel().ordinal() * 20;
        GTLog.d(TAG, "getBatteryLevelInt value =" +batteryInt);
        return batteryInt;
    }
    @Override
    public void setFullRoomValue(String fullRoomValue) {

        // Updates STR1 and the room mode locally without sending anything.
        _setStr1(fullRoomValue);

    }

    @Override
    public int getProtocol() {
        return PR_WIFI;
    }

    @Override
    public DeviceColor getDeviceColor() {
        return mColor;
    }

    @Override
    public String getSource() {
        return _source;
    }

    @Override
    public String getSerialNum() {
        // The serial number reported here is the firmware string parsed from the setup page.
        return _firmware;
    }

    @Override
    public String getVersion() {
        return _version;
    }

    @Override
    public boolean isConnected() {
        return _isConnected;
    }

    public String getType() {
        return _type;
    }

    public String getStr2() {
        return _str2;
    }

    public String getStr3() {
        return _str3;
    }

    public String getRSSI() {
        return _rssi;
    }

    @Override
    public void setIsJoining(boolean isJoining) {
    }

    @Override
    public boolean getIsJoining() {
        return false;
    }

    public String getAppVersion() {
        return _appVersion;
    }

    public String getBatteryLevelValue() {
        return _batteryLevel;
    }

    @Override
    public String getFirmware() {
        return _firmware;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public SpeakerType getSpeakerType() {
        return _speakerType;
    }

    public List<Network> getAvailableNetworks() {
        return _availableNetworks;
    }

    private void _setMACAddress(String _address) {
        _macAddress = _address;
    }

    private void _setDirectPlay(String directPlay) {
        this._directPlay = directPlay;
    }

    private void _setRSSI(String _value) {
        _rssi = _value;
    }

    public void _setBoot(boolean _value) {
        _bootloaderMode = _value;
    }

    private void _setKeylock(String value) {
        _keylock = value;
    }

    private void _setLEDLevel(String value) {
        _ledLevel = value;
    }

    @Override
    public void _setVersion(String _value) {
        _version = _value;
    }

    private void _setSource(String _value) {
        _source = _value;
    }

    private void _setVolume(String _value) {
        _volume = _value;
    }

    private void _setAppVersion(String version) {
        _appVersion = version;
    }

    public ICommandCallback getCommandCallBack() {
        return mCommandCallBack;
    }

    public List<FullroomMode> getFullroomModeList() {
        return mFullroomModeList;
    }

    /**
     * The "voicings" array lists key names of the same top-level object, and each named object
     * supplies voicingId, name and description. Entries whose image is 0 are left out. A JSON
     * error stops the loop, keeping the entries added before it.
     */
    public void setupVoicingResourcesForNewSpeaker() {
        if (_voicingResourcesNew != null) {
            return;
        }
        _voicingResourcesNew = new TreeMap<>();
        JSONObject voicingsJson = null;
        String directory = "voicings/NewDevice/voicings.json";
        try {
            voicingsJson = new JSONObject(
                    Assets.readFile(ZalrivikApplication.getContext().getAssets(), directory));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (voicingsJson == null) {
            return;
        }

        Gson gson = new Gson();
        try {
            JSONArray voicingsArray = voicingsJson.getJSONArray("voicings");
            for (int i = 0; voicingsArray != null && i < voicingsArray.length(); i++) {
                // Each array element is used as a key into voicingsJson itself, not into the
                // array.
                JSONObject jsonObject = voicingsJson.getJSONObject((String) voicingsArray.get(i));
                VoicingResource voicing = new VoicingResource(
                        jsonObject.getString("voicingId"),
                        jsonObject.getString("name"),
                        jsonObject.getString("description"));
                if (voicing.image != 0) {
                    _voicingResourcesNew.put(jsonObject.getString("voicingId"), voicing);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the map once with nine fixed entries; later calls return at once.
     */
    public void setupVoicingResources() {
        if (_voicingResources != null) {
            return;
        }

        _voicingResources = new TreeMap<>();

        _voicingResources.put(
                "V100",
                new VoicingResource(
                        "V100",
                        R.string.neutral,
                        R.string.voicing_neutral_description,
                        R.drawable.voicingnormal_white));

        _voicingResources.put(
                "V101",
                new VoicingResource(
                        "V101",
                        R.string.voicing_easylistening_name,
                        R.string.voicing_easylistening_description,
                        R.drawable.voicingeasylistening_white));

        _voicingResources.put(
                "V102",
                new VoicingResource(
                        "V102",
                        R.string.voicing_softandcomfortable_name,
                        R.string.voicing_softandcomfortable_description,
                        R.drawable.voicingsoftandcomfortable_white));

        _voicingResources.put(
                "V103",
                new VoicingResource(
                        "V103",
                        R.string.voicing_rockthehouse_name,
                        R.string.voicing_rockthehouse_description,
                        R.drawable.voicingrockthehouse_white));

        _voicingResources.put(
                "V104",
                new VoicingResource(
                        "V104",
                        R.string.voicing_jazzclub_name,
                        R.string.voicing_jazzclub_description,
                        R.drawable.voicingjazzclub_white));

        _voicingResources.put(
                "V105",
                new VoicingResource(
                        "V105",
                        R.string.speaker_settings_moviemode,
                        R.string.voicing_movietime_description,
                        R.drawable.voicingmoviemode_white));

        _voicingResources.put(
                "V106",
                new VoicingResource(
                        "V106",
                        R.string.voicing_liveconcert_name,
                        R.string.voicing_liveconcert_description,
                        R.drawable.voicingliveconcert_white));

        _voicingResources.put(
                "V107",
                new VoicingResource(
                        "V107",
                        R.string.voicing_classical_name,
                        R.string.voicing_classical_description,
                        R.drawable.voicingclassical_white));

        _voicingResources.put(
                "V108",
                new VoicingResource(
                        "V108",
                        R.string.voicing_speech_name,
                        R.string.voicing_speech_description,
                        R.drawable.voicingspeech_white));
    }

    @Override
    public VoicingResource getVoicingResource(String id) {
        setupVoicingResources();
        // Returns null for an id outside V100 to V108.
        return _voicingResources.get(id);
    }

    public List<String> getVoicingIds() {
        setupVoicingResources();
        // A sorted copy, so callers can change it without affecting the map.
        return new ArrayList<>(_voicingResources.keySet());
    }

    public int getFullroomName(String fullroomPrefix) {
        if (_fullroomNames == null) {
            _fullroomNames = new HashMap<>();
            _fullroomNames.put("N", R.string.neutral);
            _fullroomNames.put("F", R.string.fullroom_name_floor);
            _fullroomNames.put("S", R.string.fullroom_name_shelf);
            _fullroomNames.put("W", R.string.fullroom_name_wall);
            _fullroomNames.put("T", R.string.fullroom_name_table);
            _fullroomNames.put("O", R.string.fullroom_name_outdoor);
        }
        // Only the first character is used, so "F102" maps to the floor name. A letter that is not
        // in the map makes get return null, and the unboxing to int then throws
        // NullPointerException.
        return _fullroomNames.get(fullroomPrefix.substring(0, 1));
    }

    /**
     * The asset is chosen by the type on the first successful call: EGG and ZIPP2 read the
     * NewDevice profiles, and every later call reuses that cached file whatever type it is given.
     * Each array element becomes a FullroomMode through Gson, and any error returns the modes
     * parsed so far.
     */
    public List<FullroomMode> getFullroomModesForSpeakerType(SpeakerType speakerType) {
        List<FullroomMode> result = new ArrayList<>();
        if (_fullroom == null) {
            String directory = "fullroom/profiles.json";
            try {
                if (speakerType.equals(SpeakerType.EGG) || speakerType.equals(SpeakerType.ZIPP2)) {
                    directory = "fullroom/NewDevice/profiles.json";
                    _fullroom = new JSONObject(
                            Assets.readFile(ZalrivikApplication.getContext().getAssets(), directory));
                } else {
                    _fullroom = new JSONObject(
                            Assets.readFile(ZalrivikApplication.getContext().getAssets(), directory));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (_fullroom == null) {
            return result;
        }

        Gson gson = new Gson();
        try {
            JSONArray speakerJson = _fullroom.getJSONArray(speakerType.getFullRoomName());
            if (speakerJson != null) {
                for (int i = 0; i < speakerJson.length(); i++) {
                    result.add(gson.fromJson(speakerJson.get(i).toString(), FullroomMode.class));
                }
            } else {
                GTLog.e(TAG, "Could not find Fullroom modes for speakertype "
                        + speakerType.getFullRoomName());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns null when the voicing id is not a key of the asset, which makes setVoicing send
     * nothing.
     */
    public JSONObject getVoicingJson(String voicing) {
        if (_voicings == null) {
            String directory = "voicings/voicings.json";
            try {
                _voicings = new JSONObject(
                        Assets.readFile(ZalrivikApplication.getContext().getAssets(), directory));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = _voicings.getJSONObject(voicing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns null when the asset cannot be read or has no entry for the illustration name.
     */
    public FullroomCoordinates getCoordinatesForIllustration(String illustrationName) {
        if (_fullroomCoordinates == null) {
            String directory = "fullroom/coordinates.json";
            try {
                _fullroomCoordinates = new JSONObject(
                        Assets.readFile(ZalrivikApplication.getContext().getAssets(), directory));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (_fullroomCoordinates == null) {
            return null;
        }
        Gson gson = new Gson();
        try {
            return gson
                    .fromJson(_fullroomCoordinates.getJSONObject(illustrationName).toString(),
                            FullroomCoordinates.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Static and holding the device only weakly, so queued messages do not keep a device alive;
     * once the device is collected, messages are ignored.
     */
    static class SpeakerDeviceCommHandler extends Handler {
        private WeakReference<SpeakerDevice> _device;
        /**
         * The directive runs up to the first "(" and an optional "(arg)" must end the string:
         * "VOL(40)" gives "VOL" and "40", and "BOOT" gives "BOOT" with a null argument. "A(b)c"
         * does not match, so it is ignored without lowering the pending count.
         */
        private Pattern _commPattern = Pattern.compile("^([^\\(]+)(\\(([^\\)]*)\\))?$");

        public SpeakerDeviceCommHandler(Looper looper, SpeakerDevice device) {
            super(looper);
            _device = new WeakReference<>(device);
        }

        @Override
        public void handleMessage(Message msg) {
            // Control messages:
            String controlChannel = msg.getData().getString("control_channel");
            String data = msg.getData().getString("message_data");
            SpeakerDevice device = _device.get();

            // Control messages are checked first; a bundle carrying both keys is treated only as
            // control.
            if (controlChannel != null && device != null) {
                GTLog.i(device.TAG, "Control: " + controlChannel);
                // On connect the flag is set before notifyStateListener and requestDeviceState,
                // because the state request would otherwise be dropped by sendMessageString.
                if (controlChannel.equals("connected")) {
                    device._isConnected = true;
                    device.notifyStateListener();
                    device.requestDeviceState();

                } else if (controlChannel.equals("disconnected")) {
                    // Listeners hear of the disconnect before disconnect tears down the thread and
                    // stops polling.
                    device._isConnected = false;
                    device.notifyStateListener();
                    device.disconnect();
                }
            } else if (data != null) {
                // A setter that throws ends in the catch below, for example on a BATT value
                // without a comma or a STR3 colour that is not hex. That reply then reaches no
                // eavesdropper but still lowers the pending-reply count.
                try {
                    Matcher matcher = _commPattern.matcher(data);

                    if (matcher.find()) {
                        if (device != null) {
                            String methodName = matcher.group(1);
                            String arg = matcher.group(3);
                            CommDirective directive = CommDirective.fromString(methodName);

                            switch (directive) {
                                case VOL:
                                    device._setVolume(arg);
                                    break;
                                case MAC:
                                    device._setMACAddress(arg);
                                    DeviceManager.getInstance();
                                    break;
                                case DIRECT:
                                    device._setDirectPlay(arg);
                                    break;
                                case TYPE:
                                    device._setType(arg);
                                    // The type-specific state batch counts no replies, so it never
                                    // holds the pending count above zero; the setup page is
                                    // fetched at the same time.
                                    device.sendMessageString(device.getSpeakerType().getStateRequest(), 0);
                                    device.refreshSetupHTML();
                                    if (device.getCommandCallBack() != null) {
                                        device.getCommandCallBack().onCommandResultData(device.getKey(), 528, arg);
                                    }
                                    break;
                                case STR1:
                                    device._setStr1(arg);
                                    break;
                                case SRC:
                                    device._setSource(arg);
                                    break;
                                case STR2:
                                    device._setStr2(arg);
                                    break;
                                case STR3:
                                    device._setStr3(arg);
                                    break;
                                case APVER:
                                    device._setAppVersion(arg);
                                    break;
                                // Any BOOT reply marks bootloader mode, whatever its argument.
                                case BOOT:
                                    device._setBoot(true);
                                    break;
                                case RSSI:
                                    device._setRSSI(arg);
                                    if (device.getCommandCallBack() != null) {
                                        device.getCommandCallBack().onCommandResultData(device.getKey(), 529, arg);
                                    }
                                    break;
                                case LED:
                                    device._setLEDLevel(arg);
                                    break;
                                case VER:
                                    device._setVersion(arg);
                                    if (device.getCommandCallBack() != null) {
                                        device.getCommandCallBack().onCommandResultData(device.getKey(), 5, arg);
                                    }
                                    break;
                                case BATT:
                                    device._setBatteryLevel(arg);
                                    if (device.getCommandCallBack() != null) {
                                        // The callback receives the rounded level from
                                        // getBatteryLevelInt rather than the raw BATT string.
                                        device.getCommandCallBack().onCommandResultData(device.getKey(), 257, device.getBatteryLevelInt() + "");
                                    }
                                    break;
                                case KEYLOCK:
                                    device._setKeylock(arg);
                                    break;
                                case APRD:
                                    device._setAPRD(arg);
                                    break;
                                case UNKNOWN:
                                    GTLog.w(device.TAG, "Unknown comm directive received: " + methodName);
                                    GTLog.w(device.TAG, "UNKNOWN =" + arg);
                                    break;
                                default:
                                    break;
                            }

                            // Every matched reply, including unknown directives, goes to the
                            // listeners under its raw name and counts against the pending replies.
                            device.notifyEavesdroppers(methodName, arg);
                            device.decPendingReplies();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (device != null) {
                        // A reply whose setter threw still lowers the count, so the broadcast and
                        // polling cycle can go on.
                        device.decPendingReplies();
                    }
                }
            }
        }
    }

    /**
     * Stores the raw pair; getBatteryLevel parses it each time it is read.
     */
    private void _setBatteryLevel(String value) {
        _batteryLevel = value;
    }
}
