/*
 * Receives command results, reply payloads and unsolicited notifications from networked speakers
 * through CommandController listener callbacks. It updates the matching device model, fetched from
 * DeviceManager by key, and republishes the change as an EventBus event. Callers get the shared
 * instance with getInstance, call init to store the application object and register the listener,
 * and call destroy to unregister. Many handlers compare the incoming value with the stored one and
 * post only when it changes. A static map of pending volumes, filled through increaseVolumeMap,
 * lets matching volume notifications be absorbed silently. The AI status and capability parsers
 * share two flags, so a combined info event fires only after both have arrived.
 */
package com.zalrivik.v3.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zalrivik.R;
import com.zalrivik.v3.AVSLanguageEvent;
import com.zalrivik.v3.AVSMicStatusEvent;
import com.zalrivik.v3.AVSNotificationEvent;
import com.zalrivik.v3.AVSVRStatusChangeEvent;
import com.zalrivik.v3.AiMetaDataEvent;
import com.zalrivik.v3.AiServiceAuthReqResultEvent;
import com.zalrivik.v3.AiServiceAuthorizeNotifyEvent;
import com.zalrivik.v3.AiServiceInfoEvent;
import com.zalrivik.v3.AiServiceLogoutEvent;
import com.zalrivik.v3.AllEqSetEvent;
import com.zalrivik.v3.AllFullRoomSetEvent;
import com.zalrivik.v3.AvailableOutputSource;
import com.zalrivik.v3.BTCallEvent;
import com.zalrivik.v3.ChangeDeviceOwnerMessageEvent;
import com.zalrivik.v3.ChargingStatusGetEvent;
import com.zalrivik.v3.ChargingStatusNotifyEvent;
import com.zalrivik.v3.CheckSupportSleepWakeUpEvent;
import com.zalrivik.v3.ConfigureNetworkSetEvent;
import com.zalrivik.v3.CurrentLedDisplayLevelEvent;
import com.zalrivik.v3.CurrentLedDisplayPercentEvent;
import com.zalrivik.v3.CurrentOutputSource;
import com.zalrivik.v3.CurrentPlayStatusGetEvent;
import com.zalrivik.v3.CurrentPlayStatusNotifyEvent;
import com.zalrivik.v3.CurrentVoicePromptLanguageEvent;
import com.zalrivik.v3.DeltaNMaxVolumeEvent;
import com.zalrivik.v3.DeltaTwoAlarmInfoEvent;
import com.zalrivik.v3.DeltaTwoBtConnectDeviceEvent;
import com.zalrivik.v3.DeltaTwoBtErrorEvent;
import com.zalrivik.v3.DeltaTwoBtFoundListEvent;
import com.zalrivik.v3.DeltaTwoBtTrustedListEvent;
import com.zalrivik.v3.DeltaTwoBtUnpairDeviceEvent;
import com.zalrivik.v3.DeviceFallInSleepEvent;
import com.zalrivik.v3.DeviceNameGetEvent;
import com.zalrivik.v3.DeviceNameNotifyEvent;
import com.zalrivik.v3.DeviceNameSetEvent;
import com.zalrivik.v3.DeviceSleepTimeCancelEvent;
import com.zalrivik.v3.DeviceWakeupStatusEvent;
import com.zalrivik.v3.DoNotDisturbEvent;
import com.zalrivik.v3.EqIdEvent;
import com.zalrivik.v3.FWConfigDownLoadNotifyEvent;
import com.zalrivik.v3.FWUpdateNotifyEvent;
import com.zalrivik.v3.FWUpdateSetEvent;
import com.zalrivik.v3.FactoryResetSetEvent;
import com.zalrivik.v3.FirstTimeBootEvent;
import com.zalrivik.v3.ForceUpgradeModeEvent;
import com.zalrivik.v3.GlobalAlertEvent;
import com.zalrivik.v3.GroupJoinSetEvent;
import com.zalrivik.v3.GroupLeaveSetEvent;
import com.zalrivik.v3.GroupVolumeSyncChangedMessageEvent;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.HWColorSetEvent;
import com.zalrivik.v3.LSVersionGetEvent;
import com.zalrivik.v3.LedOffStatusMessageEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.LimitationFunctionListChangedMessageEvent;
import com.zalrivik.v3.NetworkConnectStatusSetEvent;
import com.zalrivik.v3.NewPlayerInfoEvent;
import com.zalrivik.v3.OtaUpgradeWifiSuccessEvent;
import com.zalrivik.v3.PlayModeEvent;
import com.zalrivik.v3.PlayerInfoGetEvent;
import com.zalrivik.v3.PowerLevelGetEvent;
import com.zalrivik.v3.PowerLevelNotifyEvent;
import com.zalrivik.v3.PreChannelGetEvent;
import com.zalrivik.v3.PreChannelPlayAppSetEvent;
import com.zalrivik.v3.PreChannelSetEvent;
import com.zalrivik.v3.PrivateModeGetEvent;
import com.zalrivik.v3.PrivateModeSetEvent;
import com.zalrivik.v3.RoomCorrectionStatusEvent;
import com.zalrivik.v3.SSUpdateMarkStatusEvent;
import com.zalrivik.v3.SourceInfoGetEvent;
import com.zalrivik.v3.SourceInfoNotifyEvent;
import com.zalrivik.v3.StereoEvent;
import com.zalrivik.v3.UsbPlayIdGetEvent;
import com.zalrivik.v3.UsbPlayIdSetEvent;
import com.zalrivik.v3.UsbPlayListUpdateEvent;
import com.zalrivik.v3.UsbPlayTitleGetEvent;
import com.zalrivik.v3.UserInfoChangedMessageEvent;
import com.zalrivik.v3.VoicePromptStateEvent;
import com.zalrivik.v3.VolumeControlGetEvent;
import com.zalrivik.v3.VolumeControlNotifyEvent;
import com.zalrivik.v3.VolumeControlSetEvent;
import com.zalrivik.v3.WifiDeviceFeedbackMessageEvent;
import com.zalrivik.v3.WifiInfoGetEvent;
import com.zalrivik.v3.WifiInputWaysGetEvent;
import com.zalrivik.v3.WifiInputWaysNotifyEvent;
import com.zalrivik.v3.WifiSwitchSourceEvent;
import com.zalrivik.v3.controller.CommandController;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.DeviceInputWay;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.extension.StringExtKt;
import com.zalrivik.v3.firmware.FirmwareUpdateResponse;
import com.zalrivik.v3.firmware.FirmwareUpdateState;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.luci.DeviceCommon;
import com.zalrivik.v3.luci.LuciCmdAccessChecker;
import com.zalrivik.v3.luci.MIDCONST;
import com.zalrivik.v3.luci.SourceInfo;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.AlarmModeInfo;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.DoNotDisturbPeriod;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.PairModeInfo;
import com.zalrivik.v3.model.PlayInfo;
import com.zalrivik.v3.model.Player;
import com.zalrivik.v3.model.VoiceCurrentSupportList;
import com.zalrivik.v3.model.WifiAiCapabilityFull;
import com.zalrivik.v3.model.WifiAiMetaDataContainer;
import com.zalrivik.v3.model.WifiAiStatus;
import com.zalrivik.v3.model.WifiCapabilityFull;
import com.zalrivik.v3.model.WifiDeviceErrorMessage;
import com.zalrivik.v3.model.WifiDeviceOwnerFull;
import com.zalrivik.v3.model.WifiDeviceOwnerItem;
import com.zalrivik.v3.model.WifiLimitationFunctionItem;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.util.loghutils.AppFunctionLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton listener that routes three callback kinds: onDeviceCommandResult for bare result
 * codes, onDeviceCommandResultData for replies that carry a string payload, and onDeviceNotify for
 * values the device pushes on its own. Each callback catches any Exception raised while handling,
 * logs it and does not rethrow it to CommandController.
 */
public class DeviceInfoManager implements CommandController.ICommandListener {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile DeviceInfoManager instance = null;
    /**
     * Upper bound used to derive the reported signal strength when the raw value is 0: 100 - 1 =
     * 99.
     */
    public final static int SIGNAL_STENGTH_LEVEL = 100;
    /**
     * Log tag; holds the fully qualified class name.
     */
    private final String TAG = getClass().getName();

    /**
     * Pending volume values for each device. increaseVolumeMap fills it and decreaseVolumeMap
     * drains it when a matching volume notification arrives. The map is static, so it is shared by
     * every caller. Entries exist only for ZIPP2 and EGG models and are keyed by the device
     * object, so lookup depends on that type's equals and hashCode.
     */
    private static HashMap<AbstractSpeakerDevice, List<Integer>> volumeMap = new HashMap<AbstractSpeakerDevice, List<Integer>>();

    /**
     * Must run before any callback is handled. It stores the application object, which the preset
     * channel handlers use to read string resources, and registers this object with
     * CommandController so the three callbacks start arriving.
     */
    public void init(){
        application =  ZalrivikApplication.Instance();
        CommandController.addListener(this);
    }

    /**
     * Creates the single instance lazily. The outer null check skips the lock on later calls, and
     * the inner check stops two threads that both passed the first check from each creating an
     * object. It does not call init, so callers must do that separately.
     */
    public static DeviceInfoManager getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoManager.class) {
                if (instance == null) {
                    instance = new DeviceInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set by init and null until then. The placeholder preset channels read a localized string
     * from it, so those handlers need init to have run first.
     */
    private ZalrivikApplication application;
    
    /**
     * Maps a color string to a DeviceColor by comparing it with each value's getColorStr in
     * declaration order and taking the first match. Null, empty or unmatched input returns
     * PEPPER_BLACK, so the result is never null.
     */
    public static DeviceColor getDeviceColorForNewSpeaker(String deviceColor){
        DeviceColor[] DEVICE_COLOR = DeviceColor.values();
        DeviceColor color = DeviceColor.PEPPER_BLACK;
        if (TextUtils.isEmpty(deviceColor)) {
            return color;
        } else {
            for (int k = 0; k < DEVICE_COLOR.length; k++) {
                if (deviceColor.equals(DEVICE_COLOR[k].getColorStr())) {
                    color = DEVICE_COLOR[k];
                    break;
                }
            }
            return color;
        }
    }
    
    /**
     * Unregisters from CommandController so no more callbacks reach this object. The static volume
     * map is left as it is.
     */
    public void destroy() {
        CommandController.removeListener(this);
    }
    
    @Override
    public void onDeviceCommandResult(String key, int cmd, int result) {
        try {
            // Logs before the success check, so failed results still show up in the verbose log.
            GTLog.v(TAG, "ondeviceCommandResult   key=" + key + "  command=" + MIDCONST.cmd2str(cmd) + "result:" + result);
            // The device reports success as a result of 1; any other code leaves the switch below
            // unreached and posts nothing.
            boolean resultBool = result == 1;

            // only successful command results are handled
            if (resultBool) {
                switch (cmd) {
                    case MIDCONST.VOLUME_CONTROL_SET: // volume set
                        EventBus.getDefault().post(new VolumeControlSetEvent(key, resultBool));
                        break;
                    case MIDCONST.PRE_CHANNEL_SET: // preset channel set
                        EventBus.getDefault().post(new PreChannelSetEvent(key, resultBool));
                        break;
                    case MIDCONST.PRECHANNEL_PLAY_APP_SET: // preset channel play app set
                        EventBus.getDefault().post(new PreChannelPlayAppSetEvent(key, resultBool));
                        break;
                    // The reset event is posted first and the device is then removed from
                    // DeviceManager by key. An empty key skips the removal.
                    case MIDCONST.FACTORY_RESET_SET: // factory reset
                        EventBus.getDefault().post(new FactoryResetSetEvent(key, resultBool));
                        if (!TextUtils.isEmpty(key)) {
                            DeviceManager.getInstance().removeDevice(key);
                        }
                        break;
                    case MIDCONST.NETWORK_CONNECT_STATUS_SET: // network connect status set
                        EventBus.getDefault().post(new NetworkConnectStatusSetEvent(key, resultBool));
                        break;
                    case MIDCONST.CONFIGURE_NETWORK_SET: // configure network set
                        EventBus.getDefault().post(new ConfigureNetworkSetEvent(key, resultBool));
                        break;
                    case MIDCONST.PRIVATE_MODE_SET: // private mode set
                        EventBus.getDefault().post(new PrivateModeSetEvent(key, resultBool));
                        break;
                    case MIDCONST.SWITCH_SOURCE: // wifi source switch
                        EventBus.getDefault().post(new WifiSwitchSourceEvent(key, resultBool));
                        break;
                    case MIDCONST.DEVICE_NAME_SET: // device name set
                        EventBus.getDefault().post(new DeviceNameSetEvent(key, resultBool));
                        break;
                    case MIDCONST.FM_UPDATE_SET: // firmware update set
                        EventBus.getDefault().post(new FWUpdateSetEvent(key, resultBool));
                        break;
                    
                    // A successful reply sets the sleep mode support flag on an LSSDPNode and then
                    // posts CheckSupportSleepWakeUpEvent. Other device types get neither the flag
                    // nor the event.
                    case MIDCONST.NEXT_POWERMODE_GET: {
                        GTLog.d(TAG,"\nDM->NEXT_POWERMODE_GET ;key:"+key);

                        AbstractSpeakerDevice speakerDevice = DeviceManager.getInstance().getDevice(key);
                        // This return leaves the whole callback, not only the case, so nothing
                        // else happens for an unknown key.
                        if (speakerDevice == null)
                            return;

                        if (speakerDevice instanceof LSSDPNode) {
                            speakerDevice._setSupportSleepMode(resultBool);
                            if(resultBool){
                                EventBus.getDefault().post(new CheckSupportSleepWakeUpEvent(key));
                            }
                        }
                    }
                    break;
                    // The owner-change outcome is read from the payload in
                    // onDeviceCommandResultData; here it is only logged.
                    case MIDCONST.USER_INFO_OWNER_SET:
                        GTLog.d("[user]","\nondeviceCommandResult->USER_INFO_OWNER_SET");
                        break;
                    case MIDCONST.USER_INFO_OWNER_REMOVE_SET:
                        GTLog.d("[user]","\nondeviceCommandResult->USER_INFO_OWNER_REMOVE_SET");
                        break;
                       
                    // On an LSSDPNode a successful reply sets the wifi line-in flag. No event is
                    // posted.
                    case MIDCONST.WIFI_LINEIN_GET: {
                        GTLog.d(TAG, "\nWIFI_LINEIN_GET in onDeviceCommandResult ");

                        AbstractSpeakerDevice speakerDevice = DeviceManager.getInstance().getDevice(key);
                        if (speakerDevice == null)
                            return;

                        if (speakerDevice instanceof LSSDPNode) {
                            speakerDevice._setWifilinin(resultBool);
                        }
                    }
                        break;
                    // The stereo event carries the fixed type "0" rather than a value read from
                    // the device.
                    case MIDCONST.CHANNEL_SET: // stereo set
                        EventBus.getDefault().post(new StereoEvent(key,"0"));
                        break;
                        
                    case MIDCONST.EQ_ID_SET: // all EQ set
                        EventBus.getDefault().post(new AllEqSetEvent(key, resultBool));
                        break;
                    	
                    case MIDCONST.FULLROOM_ID_SET:
                        GTLog.d("[roomcorrection]"," onDeviceCommandResult->FULLROOM_ID_SET key: "+ key);
                        EventBus.getDefault().post(new AllFullRoomSetEvent(key, resultBool));
                        break;  
                	
                    // Unlike the other set-events, this one carries the command id instead of the
                    // result flag.
                    case MIDCONST.GROUP_JOIN_SET:
                        GTLog.d(TAG, "\nDM->onDeviceCommandResult():GROUP_JOIN_SET event receive for:" + key);
                        EventBus.getDefault().post(new GroupJoinSetEvent(key, cmd));
                        break;
                        
                    // An LSSDPNode leaves its group locally through realLeaveGroup before
                    // GroupLeaveSetEvent is posted. For an unknown key the method returns without
                    // posting.
                    case MIDCONST.GROUP_LEAVE_SET: {
                        AbstractSpeakerDevice speakerDevice = DeviceManager.getInstance().getDevice(key);
                        if (speakerDevice == null)
                            return;
                        
                        if(speakerDevice instanceof LSSDPNode){
                            LSSDPNode lssdpNode = (LSSDPNode) speakerDevice;
                            lssdpNode.realLeaveGroup();
                        }
                        
                        GTLog.d(TAG, "\nDM->onDeviceCommandResult:GROUP_LEAVE_SET event receive for:" + key);
                        EventBus.getDefault().post(new GroupLeaveSetEvent(key, resultBool));
                    }
                        break;

                    case MIDCONST.HW_COLOR_SET: // hardware color set
                        EventBus.getDefault().post(new HWColorSetEvent(key, resultBool));
                        break;
                    // A bare success without a payload is treated as an empty user record. The
                    // node is marked as having answered, and a change event with null owner data
                    // is posted, as parseUserInfo does for an empty payload.
                    case MIDCONST.USER_INFO_USER_NOTIFY: {
                        GTLog.d("[user]", " USER_INFO_USER_NOTIFY cmd response receive and no data");
                        AbstractSpeakerDevice speakerDevice = DeviceManager.getInstance().getDevice(key);
                        if (speakerDevice == null)
                            return;
                        ((LSSDPNode)speakerDevice)._updateDeviceUserInfoResponded(true);
                        EventBus.getDefault().post(new UserInfoChangedMessageEvent(key, null));
                    }
                        break;
                        
                    // These cases only log. The payload forms of the same commands are handled in
                    // onDeviceCommandResultData.
                    case MIDCONST.WIFI_DELTA_N_GROUP_VOLUME_SYNC_SET:
                        GTLog.d("[sync]","\nondeviceCommandResult->WIFI_DELTA_N_GROUP_VOLUME_SYNC_SET no data;key: "+key);
                        break; 
                    case MIDCONST.LED_ALL_OFF_CMD:
                        GTLog.d("[ledoff]","\nondeviceCommandResult->LED_ALL_OFF_CMD no data;key: "+key);
                        break;                    	
                    	
                    case MIDCONST.CURRENT_VOICE_PROMPT_LANGUAGE_GET:
                        GTLog.d("[voiceprompt]","\nondeviceCommandResult->CURRENT_VOICE_PROMPT_LANGUAGE_GET no data");
                        break;
                        
                    case MIDCONST.CURRENT_VOICE_PROMPT_STATE_GET:
                        GTLog.d("[voicepromptstatus]","\nondeviceCommandResult->CURRENT_VOICE_PROMPT_STATE_GET  no data ;key: "+key);
                        break;
                    case MIDCONST.CURRENT_LED_DISPLAY_LEVEL_GET:
                        GTLog.d("[ledstatus]"," ondeviceCommandResult->CURRENT_LED_DISPLAY_LEVEL_GET() no data: ;key: "+key);
                        break;			
                    case MIDCONST.MB12DH_LED_LVL_PERCENT:
                        GTLog.d("[ledstatus]"," ondeviceCommandResult->MB12DH_LED_LVL_PERCENT() no data: ;key: "+key );
                        break;
                    // A successful reply marks an LSSDPNode as supporting USB playback. The
                    // set-event is posted for every device type that DeviceManager knows.
                    case MIDCONST.UDISK_PLAY_CURID_SET: { // USB play id set
                        AbstractSpeakerDevice speakerDevice = DeviceManager.getInstance().getDevice(key);
                        if (speakerDevice == null)
                            return;

                        if (speakerDevice instanceof LSSDPNode) {
                            speakerDevice._setSupportUsb(resultBool);
                        }
                        EventBus.getDefault().post(new UsbPlayIdSetEvent(key, resultBool));
                    }
                        break;
                    // Successful results for commands not listed above are logged and otherwise
                    // ignored.
                    default:
                        GTLog.d(TAG, "\nonDeviceCommandResult default case!! ");
                        break;
                }
            }
        } catch (Exception e) {
            // Only the exception message is logged; the exception is swallowed.
            GTLog.e(TAG, "\nonDeviceCommandResult Exception: " + e.getMessage());
        }
    }

    /**
     * Handles replies that carry a string payload. The device is looked up once, and an unknown
     * key ends the call before any parsing. Each case decodes the payload, usually writes it into
     * the device model through an underscore setter, and posts an event. Many cases compare with
     * the stored value first, so repeated identical replies stay silent.
     */
    @Override
    public void onDeviceCommandResultData(String key, int cmd, final String result) {
        try {

            AbstractSpeakerDevice speakerDevice = null;

            GTLog.v(TAG,
                    "LUCIcontrol onDeviceCommandResultData   key=" + key + "  command=" + MIDCONST.cmd2str(cmd) + "  data="
                            + result);
            speakerDevice = DeviceManager.getInstance().getDevice(key);

            if (speakerDevice == null) {
                return;
            }

            switch (cmd) {
            // Parses the preset list and pads it to five slots. Example: a reply with three
            // channels keeps those three and adds placeholders at indexes 3 and 4. The padded list
            // replaces the stored one only when it differs.
            case MIDCONST.PRE_CHANNEL_GET: {
                if (speakerDevice instanceof LSSDPNode) {
                    List<Channel> newChannelList = new ArrayList<>();
                    List<Channel> channelList = (List<Channel>) StringExtKt.parseJson(result,
                            new TypeToken<List<Channel>>() {
                            }.getType());
                    // always fill five preset slots
                    for (int i = 0; i < 5; i++) {
                        if (channelList.size() > i && channelList.get(i) != null) {
                            newChannelList.add(channelList.get(i));
                        } else {
                            // Placeholder slots use the slot index as id and the localized speaker
                            // label as name, which needs application to have been set by init.
                            newChannelList.add(new Channel(i, "", application.getString(R.string.deviceinfo_speaker), ""));
                        }
                    }
                    // While the device has no list yet (null), nothing is stored or posted, even
                    // for a valid reply.
                    List<Channel> oldChannelList = speakerDevice.getChannels();
                    if (oldChannelList != null) {
                        if (!newChannelList.equals(oldChannelList)) {
                            GTLog.d("[user]", "\nPRE_CHANNEL_GET : " + newChannelList);
                            speakerDevice._setChannel(newChannelList);
                            EventBus.getDefault().post(new PreChannelGetEvent(key, newChannelList));
                        }
                    }
                }

            }
                break;
            
            // Wraps the payload in a new SourceInfo, stores it on the device and posts
            // SourceInfoGetEvent.
            case MIDCONST.SOURCE_INFO_GET: {
                SourceInfo sourceInfo = new SourceInfo(result);
                if(sourceInfo != speakerDevice.getSourceInfo()){
                    speakerDevice._setSourceInfo(sourceInfo);
                    // The play status is copied from the source info only for Bluetooth sources,
                    // and only on devices that are neither DeltaN nor DeltaX.
                    if(sourceInfo.isBlueTooth35() && !speakerDevice.isDeltaNDevice() && !speakerDevice.isDeltaXDevice()){
                        speakerDevice._setPlayStatus(sourceInfo.getPlayStatus());
                    }
                    EventBus.getDefault().post(new SourceInfoGetEvent(key,sourceInfo));
                }
                GTLog.d("DevicePlayInfoManager", "SOURCE_INFO_GET device: " + speakerDevice.getName() + " ||sourceInfo: " +sourceInfo);
            }
                break;

            // A non-numeric payload breaks out without an event. The volume is posted but not
            // stored on the device here.
            case MIDCONST.VOLUME_CONTROL_GET: { // volume get
                int volume;
                try {
                    volume = Integer.parseInt(result);
                } catch (NumberFormatException e) {
                    break;
                }
                EventBus.getDefault().post(new VolumeControlGetEvent(key, volume));
            }
                break;
            // Play info is forwarded unless it reports USB playback. A null parse result is still
            // posted, as a null play info.
            case MIDCONST.MB120H_PLAY_INFO: { // player info
                PlayInfo playInfo = StringExtKt.parseJson(result, PlayInfo.class);
                if (playInfo == null || !playInfo.isUsb()) {
                    EventBus.getDefault().post(new NewPlayerInfoEvent(key, playInfo));
                }
                GTLog.d("NewPlayerInfoEvent",
                        "NewPlayerInfoEvent->device: " + speakerDevice.getName() + " get playInfo: " + result);
            }
                break;
            // Any non-zero number means a call is active, and a non-numeric payload returns. The
            // status is stored for LSSDPNode devices only, and no event is posted.
            case MIDCONST.BT_CALL_GET: { // BT call status
                boolean btCallState;
                int btCallSts;
                try {
                    btCallSts = Integer.valueOf(result);
                } catch (NumberFormatException e) {
                    return;
                }
                btCallState = btCallSts != 0;
                if (speakerDevice instanceof LSSDPNode) {
                    speakerDevice._setBtCallStatus(btCallState);
                }
            }
                break;
            
            // A payload of "0" posts ChangeDeviceOwnerMessageEvent with true and "1" posts it with
            // false. Any other value posts nothing.
            case MIDCONST.USER_INFO_OWNER_SET:
                GTLog.v("[user]", "\nonDeviceCommandResultData->USER_INFO_OWNER_SET: " + result);
                if ("0".equals(result)) {
                    EventBus.getDefault().post(new ChangeDeviceOwnerMessageEvent(key,true));
                } else if ("1".equals(result)) {
                    EventBus.getDefault().post(new ChangeDeviceOwnerMessageEvent(key,false));
                }
                break;                
                
            // Stores the version string and posts it as a sticky event. A subscriber that
            // registers later receives the most recent LSVersionGetEvent, whichever device it came
            // from.
            case MIDCONST.LS_VERSION_GET: // firmware version
                GTLog.d("OTA_LOG", getClass().getName()+ "------Version:" + result);

                speakerDevice._setFirmware(result);
                EventBus.getDefault().postSticky(new LSVersionGetEvent(key, result));
                break;
                
            // Accepted without any handling.
            case MIDCONST.WIFI_AUTO_OTA_DOWNLOAD_GET:
                break;
                
            // Firmware update progress. The control field is checked first: 6 removes the device
            // from DeviceManager and 255 is ignored, both before any status handling. Otherwise an
            // UpdateInfo is built from the update state and the control result, and the status is
            // read back from it. The switch below therefore works on UpdateInfo's value, not the
            // raw state.
            case MIDCONST.FM_UPDATE_SET: { // firmware update state
                final FirmwareUpdateResponse firmwareUpdateResponse = new FirmwareUpdateResponse(result);
                GTLog.d(TAG, "FirmwareUpdateState event " + firmwareUpdateResponse.toString());
                GTLog.d(TAG, "FirmwareUpdate not for this device1, SEQ=" + firmwareUpdateResponse.getSEQ()
                            + ", code=" + key.hashCode());

                if (firmwareUpdateResponse.getControll() == 6) {
                    GTLog.d(TAG, "LUCICONTROL  FirmwareUpdate start reboot  key="+key);
                    DeviceManager.getInstance().removeDevice(key);
                    break;
                }

                if (firmwareUpdateResponse.getControll() == 255) {
                    break;
                }
                int updateStatus = firmwareUpdateResponse.getUpdateState();
                int controlResult = firmwareUpdateResponse.getControlResult();
                UpdateInfo updateInfo = new UpdateInfo(updateStatus,controlResult);
                updateStatus = updateInfo.getUpdateStatus();
                GTLog.d(TAG, "Gum:: FirmwareUpdateState status : "
                            + FirmwareUpdateState.FirmwareUpdateStateInStr(updateStatus) + ": " + updateStatus);
                switch (updateStatus) {
                // Status 0 is stored only for app-initiated wifi OTA commands, and never over a
                // stored status of 75 or 4. A late 0 therefore cannot overwrite either of those.
                case 0:
                    if (LuciCmdAccessChecker.checkIsAppWifiOtaCmd(key)) {
                        if(speakerDevice.getUpdateInfo().getUpdateStatus() != 75
                                && speakerDevice.getUpdateInfo().getUpdateStatus() != 4){
                            speakerDevice._setUpdateInfo(updateInfo);
                        }
                    }
                    break;
                // Statuses 1, 3, 5 and 7 are stored unconditionally. For 3 and 5 this happens
                // before the block after the switch, so the device already holds the new info when
                // that block computes the update mark.
                case 1:
                    speakerDevice._setUpdateInfo(updateInfo);
                    break;
                case 3:
                    speakerDevice._setUpdateInfo(updateInfo);
                    break;
                // For app-initiated OTA, status 4 posts a sticky OtaUpgradeWifiSuccessEvent.
                // Otherwise GlobalAlertEvent with 1 is posted only if the stored status was 3.
                // This check runs before the block below stores the new info, so it reads the
                // previous value.
                case 4:
                    if(LuciCmdAccessChecker.checkIsAppWifiOtaCmd(key)){
                        EventBus.getDefault().postSticky(new OtaUpgradeWifiSuccessEvent(key));
                    }else{
                        if (speakerDevice.getUpdateInfo().getUpdateStatus() == 3) {
                            EventBus.getDefault().post(new GlobalAlertEvent(key, 1));
                        }
                    }
                    break;
                case 5:
                    speakerDevice._setUpdateInfo(updateInfo);
                    break;
                // Statuses 54 and 55 send an LSSDPNode a firmware update command with 255. Nothing
                // is stored for them in the switch.
                case 54:
                case 55:
                    GTLog.d(TAG, "FirmwareUpdate start reboot");
                    if (speakerDevice instanceof LSSDPNode) {
                        speakerDevice.sendFirmWareUpdateCommand(255);
                    }
                    break;
                case 7:
                    speakerDevice._setUpdateInfo(updateInfo);
                    break;
                default:
                    break;
                }
                // For updates the app did not start, statuses 75, 4, 3 and 5 are synced into the
                // device. If OTA upgrade info is present, the mark from Common.showUpdateWarnInSS
                // is stored and SSUpdateMarkStatusEvent posted only when the mark flips; then the
                // info is stored and FWUpdateNotifyEvent posted. If the info is absent, the status
                // is stored without release notes and OtaInfoManage.getUpgradeInfo is called with
                // the device key.
                if (!LuciCmdAccessChecker.checkIsAppWifiOtaCmd(key)) {
                    if (updateStatus == 75
                            || updateStatus == 4
                            || updateStatus == 3
                            || updateStatus == 5) {
                        if (speakerDevice.getOTAUpgradeInfo() != null) {
                            boolean isShowUpdateMark = Common.showUpdateWarnInSS(speakerDevice);
                            if (isShowUpdateMark != speakerDevice.showUpdateWarnInSS()) {
                                speakerDevice._setshowUpdateWarnInSS(isShowUpdateMark);
                                EventBus.getDefault().post(new SSUpdateMarkStatusEvent(key, updateInfo));
                            }
                            speakerDevice._setUpdateInfo(updateInfo);
                            EventBus.getDefault().post(new FWUpdateNotifyEvent(key, updateInfo));
                        } else {
                            speakerDevice._setUpdateInfoWithoutReleaseNote(updateInfo);
                            OtaInfoManage.getUpgradeInfo(speakerDevice.getKey(), null);
                        }
                    }
                }
            }
                break;
                
            // A raw value of 0 is reported as SIGNAL_STENGTH_LEVEL - 1, that is 99; other values
            // pass through. Example: "0" stores and posts 99, and "42" posts 42 unless 42 is
            // already stored. A non-numeric payload breaks out with no change.
            case MIDCONST.WIFI_INFO_GET: { // signal strength
                int time;
                try {
                    time = Integer.parseInt(result);
                } catch (NumberFormatException e) {
                    break;
                }

                if(time == 0){
                    time = SIGNAL_STENGTH_LEVEL -1;
                }
                if (time != speakerDevice.getSignalStrength()) {
                    speakerDevice._setSignalStrength(time);
                    EventBus.getDefault().post(new WifiInfoGetEvent(key, time));
                }
            }
                break;
            // The status is stored and posted only when the parsed value differs from the
            // device's. A non-numeric payload is dropped.
            case MIDCONST.CURRENT_PLAY_STATUS_GET: { // play status
                int playStatus;
                try {
                    playStatus = Integer.parseInt(result);
                } catch (NumberFormatException e) {
                    break;
                }
                
                if (playStatus != speakerDevice.getPlayStatus()) {
                    speakerDevice._setPlayStatus(playStatus);
                    EventBus.getDefault().post(new CurrentPlayStatusGetEvent(key, playStatus));
                }
            }
                break;

            // A null name is ignored, and a name equal to the stored one posts nothing.
            case MIDCONST.DEVICE_NAME_GET: { // device name
                String deviceNameRemote = result;
                if (deviceNameRemote != null && !deviceNameRemote.equals(speakerDevice.getName())) {

                    speakerDevice._setName(deviceNameRemote);
                    EventBus.getDefault().post(new DeviceNameGetEvent(key, deviceNameRemote));
                }
            }
                break;

            // The parsed input list replaces the stored one unless the two are equal. When nothing
            // is stored yet, the list is stored and posted.
            case MIDCONST.WIFI_SOURCE_GET: { // wifi input ways
                ArrayList<DeviceInputWay> inputWays = WifiInputWaysGetEvent.parseToList(result);
                ArrayList<DeviceInputWay> wifiAvailableSource = speakerDevice.getWifiAvailableSource();
                if (wifiAvailableSource != null && inputWays.equals(wifiAvailableSource)) {
                    break;
                }
                speakerDevice._setWifiAvailableSource(inputWays);
                EventBus.getDefault().post(new WifiInputWaysGetEvent(key, inputWays));
            }
                break;

            // Only a Player that parses to non-null is posted, and it is not stored on the device.
            case MIDCONST.PRECHANNEL_PLAY_INFO_GET: { // player
                Player player = StringExtKt.parseJson(result, Player.class);
                if (player != null) {
                    EventBus.getDefault().post(new PlayerInfoGetEvent(key, player, true));
                    GTLog.d("DevicePlayInfoManager",
                            "PlayerInfoGetEvent->device: " + speakerDevice.getName() + " get player: " + player);
                }
            }
                break;

            // An empty payload returns. For LSSDPNode devices the capability list is stored only
            // when it parses and is non-empty, so an empty list keeps the previous one. No event
            // is posted.
            case MIDCONST.PRECHANNEL_CAP_GET: { // wifi music service capability
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                if (speakerDevice instanceof LSSDPNode) {
                    WifiCapabilityFull capabilityFull = StringExtKt.parseJson(result, WifiCapabilityFull.class);
                    if (capabilityFull != null && capabilityFull.getCapabilities() != null
                            && capabilityFull.getCapabilities().size() > 0) {
                        ((LSSDPNode) speakerDevice)._setWifiMusicServiceCapability(capabilityFull.getCapabilities());
                    }
                }
            }
                break;

            // USB playback values are forwarded raw and the device model is not touched.
            case MIDCONST.UDISK_PLAY_CURID_GET: // USB play id
                EventBus.getDefault().post(new UsbPlayIdGetEvent(key, result));
                break;

            case MIDCONST.UDISK_PLAY_CURSONGINFO_GET: // USB play title
                EventBus.getDefault().post(new UsbPlayTitleGetEvent(key, result));
                break;

            // Both play-mode commands post the same PlayModeEvent with the raw payload, so
            // subscribers cannot tell which command produced it.
            case MIDCONST.UDISK_PLAYMODE_GET: // play mode
                EventBus.getDefault().post(new PlayModeEvent(key, result));
                break;
            
            case MIDCONST.PLAY_MODE_GET: // play mode
                EventBus.getDefault().post(new PlayModeEvent(key, result));
                break;

            // The parsed number is stored as the device's off time, without an event. A
            // non-numeric payload returns.
            case MIDCONST.NEXT_POWERMODE_GET: {
                int nextPowerTimeRemote;
                try {
                    nextPowerTimeRemote = Integer.parseInt(result);
                } catch (NumberFormatException e) {
                    return;
                }
                GTLog.d(TAG, "\nDM->NEXT_POWERMODE_GET in onDeviceCommandResultData: " + nextPowerTimeRemote + " ;key:" + key);
                speakerDevice._setOffTime(nextPowerTimeRemote);
            }
                break;

            // Both battery commands share this parse. The level is stored and posted only when it
            // changes, and a non-numeric payload is dropped.
            case MIDCONST.POWER_LEVEL_GET:
            case MIDCONST.GETPOWERLEVEL_RSP: { // battery level
                int batteryLevelRemote;
                try {
                    batteryLevelRemote = Integer.parseInt(result);
                } catch (NumberFormatException e) {
                    break;
                }

                if (batteryLevelRemote != speakerDevice.getBatteryLevelInt()) {
                    speakerDevice._setBatteryLevel(batteryLevelRemote);
                    EventBus.getDefault().post(new PowerLevelGetEvent(key, batteryLevelRemote));
                }
            }
                break;

            // Exactly "0" maps to 0, and any other payload, an empty one included, maps to 1. The
            // value is stored and posted only on change.
            case MIDCONST.CHARGING_STATE_GET: { // charging status
                int chargingRemote = result.equals("0") ? 0 : 1;
                if (chargingRemote != speakerDevice.getChargingStatus()) {
                    speakerDevice._setChargingStatus(chargingRemote);
                    EventBus.getDefault().post(new ChargingStatusGetEvent(key, chargingRemote));
                }
            }
                break;

            // The stereo type string is stored and posted only when it differs from the stored
            // one.
            case MIDCONST.CHANNEL_GET: { // stereo type
                if (!result.equals(speakerDevice.getSpeakerStereoType())) {
                    speakerDevice._setSpeakerStereoType(result);
                    EventBus.getDefault().post(new StereoEvent(key,result));
                }
            }
                break;

            // Any non-zero number turns private mode on. The change is posted as
            // PrivateModeGetEvent only when it flips the stored flag, and a non-numeric payload
            // returns.
            case MIDCONST.PRIVATE_MODE_GET: { // private mode
                boolean privacy;
                int privateStatus;
                try {
                    privateStatus = Integer.parseInt(result);
                } catch (NumberFormatException e) {
                    return;
                }
                privacy = privateStatus != 0;
                if (privacy != speakerDevice.getPrivateMode()) {
                    speakerDevice._setPrivateModeValue(privacy);
                    EventBus.getDefault().post(new PrivateModeGetEvent(key, privacy));
                }
                break;
            }
                
            // Only an LSSDPNode with a non-null payload that differs from the stored mode is
            // updated. The new mode is posted as DeviceFallInSleepEvent.
            case MIDCONST.CURR_POWERMODE_GET:
                GTLog.d(TAG, "\nDM->onDeviceCommandResultData() CURR_POWERMODE_GET data: " + result +" ;key:"+key);

                if(speakerDevice instanceof LSSDPNode && result != null && !result.equals(speakerDevice.getCurrentPowerMode())){
                    speakerDevice._setCurrentPowerMode(result);
                    EventBus.getDefault().post(new DeviceFallInSleepEvent(key,result));
                }
                break;

            // User info parsing is shared with onDeviceNotify through parseUserInfo.
            case MIDCONST.USER_INFO_USER_NOTIFY:
                GTLog.v("[user]", "\nonDeviceCommandResultData->USER_INFO_USER_NOTIFY: " + result);
                parseUserInfo((LSSDPNode)speakerDevice, result);
                break;

            // An empty payload returns. Otherwise the language is stored and posted on every
            // reply, even when it is unchanged.
            case MIDCONST.CURRENT_VOICE_PROMPT_LANGUAGE_GET:
                GTLog.d("[voiceprompt]","\nonDeviceCommandResultData->CURRENT_VOICE_PROMPT_LANGUAGE_GET: " + result+";key: "+key);

                if (TextUtils.isEmpty(result)) {
                    return;
                }
                ((LSSDPNode) speakerDevice)._setCurrentVoicePromptLanguage(result);
                EventBus.getDefault().post(new CurrentVoicePromptLanguageEvent(key, result));
                break;
            // An empty payload returns. The parsed capability list replaces the stored one only
            // when it is non-empty, and no event is posted.
            case MIDCONST.VOICE_PROMPT_CAPABILITY: {
                GTLog.d("[voiceprompt]","\nonDeviceCommandResultData->VOICE_PROMPT_CAPABILITY: " + result+";key: "+key);

                if (TextUtils.isEmpty(result)) {
                    return;
                }

                VoiceCurrentSupportList voiceCurrentSupportList = (VoiceCurrentSupportList) StringExtKt.parseJson(result,
                        new TypeToken<VoiceCurrentSupportList>() {
                        }.getType());
                if (voiceCurrentSupportList != null && voiceCurrentSupportList.getCapabilities().size() > 0) {
                    ((LSSDPNode) speakerDevice).setVoicePromptList(voiceCurrentSupportList.getCapabilities());
                }
            }
                break;
            // Anything other than "0" means voice prompts are on. The state is stored and posted
            // on every non-empty reply, without a change check.
            case MIDCONST.CURRENT_VOICE_PROMPT_STATE_GET: {
                GTLog.d("[voicepromptstatus]","\nonDeviceCommandResultData->CURRENT_VOICE_PROMPT_STATE_GET: " + result+";key: "+key);

                if (TextUtils.isEmpty(result)) {
                    return;
                }
                boolean isChecked = !result.equals("0");

                ((LSSDPNode) speakerDevice)._setCurrentVoicePromptState(isChecked);
                EventBus.getDefault().post(new VoicePromptStateEvent(key, isChecked));
            }
                break;

            // LED level, LED percentage and room correction payloads go to helpers that
            // onDeviceNotify also uses.
            case MIDCONST.CURRENT_LED_DISPLAY_LEVEL_GET:
                GTLog.d("[ledstatus]", " onDeviceCommandResultData->CURRENT_LED_DISPLAY_LEVEL_GET: " + result + ";key: " + key);
                parseLedlightResult((LSSDPNode) speakerDevice, result);
                break;
                
            case MIDCONST.MB12DH_LED_LVL_PERCENT:
                GTLog.d("[ledstatus]", " onDeviceCommandResultData->MB12DH_LED_LVL_PERCENT: " + result + ";key: " + key);
                parseLedlightPercentResult((LSSDPNode) speakerDevice, result);
                break;
            	
            case MIDCONST.WIFI_DELTA_N_ROOM_CORRECTION_CMD:
                GTLog.d("[roomcorrection]"," onDeviceCommandResultData->WIFI_DELTA_N_ROOM_CORRECTION_CMD: " + result + ";key: " + key);
                parseRoomCorrectionData((LSSDPNode) speakerDevice, result);
                break;

            // A non-empty update state is handed, together with the device, to
            // OtaInfoManage.parseUpdateState.
            case MIDCONST.MB42H_FW_UPDATE_GET:
                GTLog.v("OTA_LOG", "\nonDeviceCommandResultData->MB42H_FW_UPDATE_GET: " + result);
                if (TextUtils.isEmpty(result)) return;
                OtaInfoManage.parseUpdateState(speakerDevice, result);
                break;

            // Only logged.
            case MIDCONST.MB42H_FW_UPDATE_RELEASE_INFO_GET:
                GTLog.d("TAG","\nonDeviceCommandResultData->MB42H_FW_UPDATE_RELEASE_INFO_GET: " + result);
                break;
            // The logout payload is parsed like any AI status update, and AiServiceLogoutEvent is
            // then posted with an empty string.
            case MIDCONST.AI_LOGOUT_SET:
                GTLog.d(GTLog.AI_TAG,"\nonDeviceCommandResult:AI_LOGOUT_SET "+result);

                if(!TextUtils.isEmpty(result) && speakerDevice instanceof LSSDPNode){
                    parseAiCurrStatusData((LSSDPNode) speakerDevice, result);
                    EventBus.getDefault().post(new AiServiceLogoutEvent(speakerDevice.getKey(),""));
                }
                break;
            // If the payload equals the AI status string saved on the device, parsing is skipped.
            // The result event and the function log entry are written either way, and both read
            // the AI service and authorization state from the device.
            case MIDCONST.AI_AUTHORIZE_DATA_SET:
                GTLog.d(GTLog.AI_TAG,"onDeviceCommandResultData()->AI_AUTHORIZE_DATA_SET data: "+result);
                if(!TextUtils.isEmpty(result) && speakerDevice instanceof LSSDPNode){
                    String saved = speakerDevice.getSavedAiStatus();
                    if(!TextUtils.isEmpty(saved) && saved.equals(result)){
                        GTLog.d(GTLog.AI_TAG," parseAiCurrStatusData data don't changed");
                    }else{
                        parseAiCurrStatusData((LSSDPNode) speakerDevice, result);
                    }
                    EventBus.getDefault().post(new AiServiceAuthReqResultEvent(speakerDevice.getKey(), speakerDevice.getCurrentWifiAiService()));
                    AppFunctionLogUtil.saveLog("avs authorize", "complete",
                            "authorize success: " + speakerDevice.isAiServiceAuthorized(), speakerDevice);
                }
                break;
            // A non-empty capability payload is parsed for LSSDPNode devices. AiServiceInfoEvent
            // may follow once a status has also been received.
            case MIDCONST.AI_CAPABILITIES_GET:
                GTLog.d(GTLog.AI_TAG,"onDeviceCommandResultData()->AI_CAPABILITIES_GET data: "+result);
                if(!TextUtils.isEmpty(result) && speakerDevice instanceof LSSDPNode){
                    parseCapability((LSSDPNode) speakerDevice, result);
                }
                break;
            // No event is posted here directly; parseAiCurrStatusData posts AiServiceInfoEvent
            // once capabilities are known too.
            case MIDCONST.AI_CURRENT_STATUS_UPDATE:
                GTLog.d(GTLog.AI_TAG,"\nonDeviceCommandResultData()->AI_CURRENT_STATUS_UPDATE->data: "+result);
                if(!TextUtils.isEmpty(result) && speakerDevice instanceof LSSDPNode){
                    parseAiCurrStatusData((LSSDPNode) speakerDevice, result);
                }
                break;
            // AVS notification and language payloads are forwarded raw for every device type.
            case MIDCONST.MB313H_AVS_NOTIFICATION:
                GTLog.d(GTLog.AI_TAG,"\nonDeviceCommandResultData()->AVS_NOTIFICATION: "+result);
                EventBus.getDefault().post(new AVSNotificationEvent(key,result));
                break;
            case MIDCONST.MB314H_AVS_LANGUAGE_CODE:
                GTLog.d(GTLog.AI_TAG,"\nonDeviceCommandResultData()->AVS_LANGUAGE: "+result);
                EventBus.getDefault().post(new AVSLanguageEvent(key,result));
                break;
            // In this path, VR status and mic status are handled only for LSSDPNode devices on the
            // wifi protocol.
            case MIDCONST.AI_VR_STATUS:
                GTLog.d(GTLog.AI_TAG,"\nonDeviceCommandResultData()->AI_VR_STATUS: "+result);
                if(speakerDevice instanceof LSSDPNode && speakerDevice.getProtocol() == AbstractSpeakerDevice.PR_WIFI){
                    EventBus.getDefault().post(new AVSVRStatusChangeEvent(key,result));
                }
                break;
				
            case MIDCONST.AI_MIC:
                GTLog.d(GTLog.AI_TAG,"\nonDeviceCommandResultData()->AI_MIC: "+result+" ;key:"+key);

                if(speakerDevice instanceof LSSDPNode && speakerDevice.getProtocol() == AbstractSpeakerDevice.PR_WIFI){
                    ((LSSDPNode) speakerDevice)._setMicStatus(result);
                    EventBus.getDefault().post(new AVSMicStatusEvent(key,result));
                }
                break;
				
            // A non-empty metadata payload is parsed for LSSDPNode devices; parseWifiMetaData
            // posts the result either way.
            case MIDCONST.AI_METADATA_GET:
                GTLog.d(GTLog.AI_TAG,"\nonDeviceCommandResultData()->AI_METADATA_GET data: "+result);

                if(!TextUtils.isEmpty(result) && speakerDevice instanceof LSSDPNode){
                    parseWifiMetaData((LSSDPNode) speakerDevice,result);
                }
                break;
				
            // Anything other than "0" turns force upgrade mode on. The mode is stored and posted
            // on every non-empty reply.
            case MIDCONST.FORCE_UPDATE_MODE_GET: {
                GTLog.d("OTA_LOG","\nonDeviceCommandResultData->FORCE_UPDATE_MODE_GET: "+result);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                boolean isForceMode = !result.equals("0");

                ((LSSDPNode) speakerDevice)._setForceUpgradeMode(isForceMode);
                EventBus.getDefault().post(new ForceUpgradeModeEvent(key, isForceMode));
            }
                break;
                
            // Only "1" counts as a first boot. The flag is stored as 1 or 0, and the event carries
            // the same value as a boolean.
            case MIDCONST.FIST_TIME_BOOT_FLAG: {
                GTLog.v("[first--boot]","\nonDeviceCommandResultData->FIST_TIME_BOOT_FLAG: "+result);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                boolean isFirstTime = result.equals("1");

                ((LSSDPNode) speakerDevice)._setFirstTimeBootFlag(result.equals("1")?1:0);

                EventBus.getDefault().post(new FirstTimeBootEvent(key, isFirstTime));
            }
                break;
    		
            // Only "1" means all LEDs are off; any other non-empty value means they are not.
            // Posted on every non-empty reply.
            case MIDCONST.LED_ALL_OFF_CMD: {
                GTLog.d("[ledoff]","\nonDeviceCommandResultData->LED_ALL_OFF_CMD: " + result+";key: "+key);

                if (TextUtils.isEmpty(result)) {
                    return;
                }
                boolean isLedOff = "1".equals(result);

                ((LSSDPNode) speakerDevice)._setCurrentLedOffStatus(isLedOff);
                EventBus.getDefault().post(new LedOffStatusMessageEvent(speakerDevice.getKey(), isLedOff));
            }
                break;

            // The color is looked up by an id of the form payload, underscore, subtype, where the
            // subtype comes from the device serial number. The same payload can therefore map to
            // different colors on different subtypes. The color is stored and posted only when the
            // result differs from the stored one.
            case MIDCONST.HW_COLOR_GET: { // hardware color
                DeviceColor hwColor = DeviceColor.findByColorId(result + "_" + DeviceCommon.getSubtypeByteFromSN(speakerDevice.getSerialNum()));
                if (hwColor != speakerDevice.getDeviceColor()) {
                    speakerDevice._setColor(hwColor);
                    EventBus.getDefault().post(new HWColorEvent(key, hwColor));
                }
            }
                break;

            // Output source strings are stored and posted as received, without a change check.
            case MIDCONST.CURRENT_OUTPUT_SOURCE_GET: // current output source
                ((LSSDPNode) speakerDevice)._setCurrentOutputSource(result);
                EventBus.getDefault().post(new CurrentOutputSource(key, result));
                break;

            case MIDCONST.AVAILABLE_OUTPUT_SOURCE_GET: // available output source
                ((LSSDPNode) speakerDevice)._setAvailableOutputSource(result);
                EventBus.getDefault().post(new AvailableOutputSource(key, result));
                break;
                
            // Limited-function data goes to parseLimitFunctionData, which the notify path shares.
            case MIDCONST.WIFI_DELTA_N_FUNCTION_DISABLE_GET:
                GTLog.d(TAG,"\nonDeviceCommandResultData->WIFI_DELTA_N_FUNCTION_DISABLE_GET "+speakerDevice.getName()+"\ndata: "+ result);
                parseLimitFunctionData((LSSDPNode)speakerDevice, result);
                break;

            // An empty payload returns. Only "1" turns group volume sync on, and the flag is
            // stored and posted on every non-empty reply.
            case MIDCONST.WIFI_DELTA_N_GROUP_VOLUME_SYNC_SET:
                GTLog.d("[sync]","\nonDeviceCommandResultData->WIFI_DELTA_N_GROUP_VOLUME_SYNC_SET 1: " + result+";key: "+key);

                if (TextUtils.isEmpty(result)) {
                    return;
                }
                ((LSSDPNode) speakerDevice)._setCurrentGroupVolumeSync("1".equals(result));
                EventBus.getDefault().post(new GroupVolumeSyncChangedMessageEvent(speakerDevice.getKey(), "1".equals(result)));
                break;
            // An empty payload returns. Otherwise the maximum volume is stored and posted as the
            // raw string.
            case MIDCONST.MAX_VOLUME_CMD: // max volume
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                ((LSSDPNode) speakerDevice)._setMaxVolume(result);
                EventBus.getDefault().post(new DeltaNMaxVolumeEvent(speakerDevice.getKey(),result));
                break;

            // A period that parses also marks the LSSDPNode as supporting do-not-disturb. The
            // period is stored even when null, and the event is posted for every device type with
            // the possibly null period.
            case MIDCONST.MB261H_CUR_DISTURB_MODE_SETTING_REQ: { // do not disturb period
                DoNotDisturbPeriod period = DoNotDisturbPeriod.parseData(result);
                if (speakerDevice instanceof LSSDPNode) {
                    if (period != null) {
                        ((LSSDPNode) speakerDevice)._setSupportDoNotDisturb();
                    }
                    ((LSSDPNode) speakerDevice)._setDoNotDisturbPeriod(period);
                }
                EventBus.getDefault().post(new DoNotDisturbEvent(key, period));
            }
                break;

            // Starts from an empty AlarmModeInfo, so a parse exception still posts a non-null
            // object. Gson returns null for an empty payload, and that null is posted.
            case MIDCONST.ALARM_CADI_GET: { // alarm info
                AlarmModeInfo alarmModeInfo = new AlarmModeInfo();
                try {
                    Gson jsonUtils = new Gson();
                    alarmModeInfo = jsonUtils.fromJson(result, new TypeToken<AlarmModeInfo>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new DeltaTwoAlarmInfoEvent(alarmModeInfo, key));
            }
                break;

            // If the node has a connected MAC, the trusted entry whose address matches it has its
            // name copied onto the node. Example: "AA:BB:CC:00:11:22" becomes "AABBCC001122" and
            // matches a stored MAC in either letter case. The post sits inside the try, so a parse
            // failure posts nothing.
            case MIDCONST.BT_DEVICE_TRUSTED_LIST_GET: { // BT trusted device list
                List<PairModeInfo> connectedDevice = new ArrayList<>();
                try {
                    Gson jsonUtils = new Gson();
                    connectedDevice = jsonUtils.fromJson(result, new TypeToken<List<PairModeInfo>>(){}.getType());
                    LSSDPNode node = (LSSDPNode) DeviceManager.getInstance().getDevice(key);
                    if (node != null && connectedDevice != null
                            && !TextUtils.isEmpty(node.getDeltaTwoBtConnectedDeviceMac())) {
                        // name the currently connected device from the trusted list
                        for (PairModeInfo info : connectedDevice) {
                            if (info.getAddr().replace(":", "")
                                    .equalsIgnoreCase(node.getDeltaTwoBtConnectedDeviceMac())) {
                                node.setDeltaTwoBtConnectedDeviceName(info.getName());
                            }
                        }
                    }
                    EventBus.getDefault().post(new DeltaTwoBtTrustedListEvent(key, connectedDevice));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;

            // The connected device payload is forwarded raw.
            case MIDCONST.BT_DEVICE_SINK_CONNECTED_GET: // BT connect device
                EventBus.getDefault().post(new DeltaTwoBtConnectDeviceEvent(key, result));
                break;

            // Unhandled data commands are logged with their payload and otherwise ignored.
            default:
                GTLog.v(TAG, "onDeviceCommandResultData Default   key=" + key + "  command=" + MIDCONST.cmd2str(cmd)
                        + "  data=" + result);
                break;
            }

        } catch (Exception e) {
            // Any exception from a case, such as a failed cast or parse, is logged with its stack
            // trace, and the call ends.
            GTLog.e(TAG, "======================= " + e.toString());
            e.printStackTrace();
            return;
        }
    }

    /**
     * Handles values the device pushes without a request. Unknown keys are ignored after the
     * lookup. Many cases mirror onDeviceCommandResultData but post the Notify-flavoured event
     * where one exists. Some, such as volume, sleep timer, EQ id and Bluetooth found-list
     * notifications, are handled only here.
     */
    @Override
    public void onDeviceNotify(String key, int cmd, String result) {
        try {
            GTLog.d(TAG,
                    "LUCIcontrol onDeviceNotify     key=" + key +
                            "    command=" + MIDCONST.cmd2str(cmd) + " result=" + result);

            AbstractSpeakerDevice speakerDevice = DeviceManager.getInstance().getDevice(key);
            if (speakerDevice == null)
                return;
            switch (cmd) {
                // A null name is ignored. A different name is stored and posted as
                // DeviceNameNotifyEvent.
                case MIDCONST.DEVICE_NAME_NOTIFY: { // device name
                    String deviceName = result;
                    if (deviceName != null && !deviceName.equals(speakerDevice.getName())) {

                        speakerDevice._setName(deviceName);
                        EventBus.getDefault().post(new DeviceNameNotifyEvent(key, deviceName));
                    }
                }
                    break;
                // A non-numeric value breaks out. The volume is stored, silently, only when
                // decreaseVolumeMap consumes a pending value. Any other value is posted as
                // VolumeControlNotifyEvent without being stored here. Example: after
                // increaseVolumeMap on a ZIPP2 device with 20, the first notify of 20 is absorbed
                // and a second 20 is posted.
                case MIDCONST.VOLUME_CONTROL_NOTIFY: { // volume
                    int volume = 0;
                    try {
                        volume = Integer.parseInt(result);
                    } catch (NumberFormatException e) {
                        break;
                    }
                    // volume changes sent by the app itself are not forwarded
                    if (decreaseVolumeMap(speakerDevice,volume)) {
                        speakerDevice._setVolume(volume);
                    }else{
                        EventBus.getDefault().post(new VolumeControlNotifyEvent(key, volume));
                    }
                }
                    break;
                // Same signal rule as the data path: 0 becomes 99, and only changes are stored and
                // posted.
                case MIDCONST.WIFI_INFO_GET: { // signal strength
                    int time;
                    try {
                        time = Integer.parseInt(result);
                    } catch (NumberFormatException e) {
                        break;
                    }

                    if(time == 0){
                        time = SIGNAL_STENGTH_LEVEL -1;
                    }
                    if (time != speakerDevice.getSignalStrength()) {
                        speakerDevice._setSignalStrength(time);
                        EventBus.getDefault().post(new WifiInfoGetEvent(key, time));
                    }
                }
                    break;
                // A change is detected with SourceInfo.equals against the stored info. Only a
                // differing source is stored and posted, with the same Bluetooth play-status rule
                // as the data path.
                case MIDCONST.SOURCE_INFO_NOTIFY: {
                    SourceInfo sourceInfo = new SourceInfo(result);
                    if(!sourceInfo.equals(speakerDevice.getSourceInfo())){
                        speakerDevice._setSourceInfo(sourceInfo);
                        if(sourceInfo.isBlueTooth35() && !speakerDevice.isDeltaNDevice() && !speakerDevice.isDeltaXDevice()){
                            speakerDevice._setPlayStatus(sourceInfo.getPlayStatus());
                        }
                        EventBus.getDefault().post(new SourceInfoNotifyEvent(key,sourceInfo));
                    }
                    GTLog.d("DevicePlayInfoManager", "SOURCE_INFO_NOTIFY device: " + speakerDevice.getName() + " ||sourceInfo: " +sourceInfo);
                }
                    break;
                	
                // The play status is stored and posted only when it changes. A non-numeric value
                // is dropped.
                case MIDCONST.CURRENT_PLAY_STATUS_NOTIFY: { // play status
                    int playStatusRemote;
                    try {
                        playStatusRemote = Integer.parseInt(result);
                    } catch (NumberFormatException e) {
                        break;
                    }

                    if (playStatusRemote != speakerDevice.getPlayStatus()) {
                        speakerDevice._setPlayStatus(playStatusRemote);

                        EventBus.getDefault().post(new CurrentPlayStatusNotifyEvent(key, playStatusRemote));
                        GTLog.d("[updatePlayStatus]","CurrentPlayStatusNotifyEvent: " + playStatusRemote);
                    }
                }
                    break;
                    
                // Same rule as the data path: play info is posted unless it reports USB playback.
                case MIDCONST.MB120H_PLAY_INFO: { // player info
                    PlayInfo playInfo = StringExtKt.parseJson(result, PlayInfo.class);
                    if (playInfo == null || !playInfo.isUsb()) {
                        EventBus.getDefault().post(new NewPlayerInfoEvent(key, playInfo));
                    }
                    GTLog.d("NewPlayerInfoEvent",
                            "NewPlayerInfoEvent->device: " + speakerDevice.getName() + " notify playInfo: "
                                    + result);
                }
                    break;
                    
                // An LSSDPNode that reports isAirNotSupportOldCallStatus skips this notification
                // entirely. Otherwise any non-zero number means a call is active, and on an
                // LSSDPNode a change is stored and posted as BTCallEvent. A non-numeric value
                // returns.
                case MIDCONST.BT_CALL_NOTIFY: {
                    if (speakerDevice instanceof LSSDPNode && speakerDevice.isAirNotSupportOldCallStatus()) {
                        break;
                    }
                    boolean btCallState;
                    int btCallStsRemote;
                    try {
                        btCallStsRemote = Integer.valueOf(result);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    btCallState = btCallStsRemote != 0;

                    GTLog.d(TAG, "\nDM->BT_CALL_NOTIFY: "+btCallState + " ;key:"+key);
                    if (speakerDevice instanceof LSSDPNode && speakerDevice.getBtCallStatus() != btCallState) {
                        speakerDevice._setBtCallStatus(btCallState);
                        EventBus.getDefault().post(new BTCallEvent(key, btCallState));
                    }
                }
                    break;
                    
                // Every non-empty mode is stored and posted as DeviceWakeupStatusEvent, even when
                // it is unchanged. An empty payload is ignored.
                case MIDCONST.CURR_POWERMODE_CHANGED_NOTIFY: {
                    if (!TextUtils.isEmpty(result)) {
                        GTLog.d(TAG,"\nDM->CURR_POWERMODE_CHANGED_NOTIFY: "+ result+" ;key:"+key);

                        speakerDevice._setCurrentPowerMode(result);
                        EventBus.getDefault().post(new DeviceWakeupStatusEvent(key,result));
                        // entering standby cancels a running sleep timer
                        if(speakerDevice.isCurrStandyMode() && speakerDevice.getOffTime() > 0){
                            GTLog.e(TAG,"\nCURR_POWERMODE_CHANGED_NOTIFY and clear timer");
                            // -1000 is the off-time value this class writes for a cleared timer.
                            // The empty sleep timer notification below sets the same value.
                            speakerDevice._setOffTime(-1000L);
                            EventBus.getDefault().post(new DeviceSleepTimeCancelEvent(key,true));
                        }
                    }
                }
                    break;
                // The payload length selects the action: two or more characters are parsed as the
                // new off time, exactly one character is ignored, and an empty payload cancels the
                // timer. Example: "1800" stores 1800, "5" changes nothing, and "" stores -1000 and
                // posts DeviceSleepTimeCancelEvent.
                case MIDCONST.NEXT_POWERMODE_SET_NOTIFY: {
                    GTLog.d(TAG, "\nDM->NEXT_POWERMODE_SET_NOTIFY: " + result + " ;key:" + key);
                    if (result.length() > 1) {
                        try {
                            int offTime = Integer.parseInt(result);
                            GTLog.d(TAG, "\nNEXT_POWERMODE_SET_NOTIFY: " + offTime);
                            speakerDevice._setOffTime(offTime);
                        } catch (NumberFormatException e) {
                            GTLog.e(TAG, "NEXT_POWERMODE_SET_NOTIFY get execption");
                        }
                        // The break sits outside the try, so a parse failure also ends the case
                        // rather than reaching the cancel check.
                        break;
                    }
                    // an empty value means the sleep timer was cancelled
                    if (result.length() == 0) {
                        GTLog.e(TAG, "\nPOWEROFF_TIMER_CANCEL_NOTIFY receive");
                        speakerDevice._setOffTime(-1000L);
                        EventBus.getDefault().post(new DeviceSleepTimeCancelEvent(key, true));
                    }
                }
                    break;
                // Same user info parsing as the data path.
                case MIDCONST.USER_INFO_USER_NOTIFY:
                    GTLog.d("[user]","\nNOTIFY->USER_INFO_USER_NOTIFY receive: "+result);
                    parseUserInfo((LSSDPNode) speakerDevice, result);
                    break;
                    
                // The EQ id is stored as the voicing string and posted without a change check.
                case MIDCONST.EQ_ID_SET: // EQ id
                    speakerDevice._setVoicing(result);

                    EventBus.getDefault().post(new EqIdEvent(key, result));
                    break;
                
                // The room preset is stored, and the set-event from the command result path is
                // reused with true.
                case MIDCONST.FULLROOM_ID_SET:
                    GTLog.d("[roomcorrection]"," NOTIFY->onDeviceCommandResult->FULLROOM_ID_SET: " + result + ";key: "
                            +key);

                    speakerDevice._setFullRoom(result);

                    EventBus.getDefault().post(new AllFullRoomSetEvent(key, true));
                    break;    
                	
                // The stereo type is stored and posted only when it changes.
                case MIDCONST.CHANNEL_NOTIFY: // stereo type
                    if (!result.equals(speakerDevice.getSpeakerStereoType())) {
                        speakerDevice._setSpeakerStereoType(result);
                        EventBus.getDefault().post(new StereoEvent(key, result));
                    }
                    break;

                // Uses the same five-slot padding and change check as the data path, but a null
                // parse result is skipped before padding.
                case MIDCONST.PRE_CHANNEL_GET: {
                    if (speakerDevice instanceof LSSDPNode) {
                        List<Channel> newChannels = new ArrayList<>();
                        List<Channel> channelList = (List<Channel>) StringExtKt.parseJson(result,
                                new TypeToken<List<Channel>>() {
                                }.getType());
                        if (channelList != null) {
                            // always fill five preset slots
                            for (int i = 0; i < 5; i++) {
                                if (channelList.size() > i && channelList.get(i) != null) {
                                    newChannels.add(channelList.get(i));
                                } else {
                                    newChannels.add(new Channel(i, "", application.getString(R.string.deviceinfo_speaker), ""));
                                }
                            }

                            List<Channel> oldChannelList = speakerDevice.getChannels();
                            if (oldChannelList != null) {
                                if (!newChannels.equals(oldChannelList)) {
                                    GTLog.d("[user]","\nonDeviceNotify()PRE_CHANNEL_GET : "+newChannels);
                                    speakerDevice._setChannel(newChannels);
                                    EventBus.getDefault().post(new PreChannelGetEvent(key, newChannels));
                                }
                            }
                        }
                    }
                }
                    break;

                // Parsed with a TypeToken rather than the class. Only a non-null Player is posted,
                // and it is not stored.
                case MIDCONST.PRECHANNEL_PLAY_INFO_NOTIFY: { // player
                    Player player = (Player) StringExtKt.parseJson(result, new TypeToken<Player>() {}.getType());
                    if (player != null) {
                        EventBus.getDefault().post(new PlayerInfoGetEvent(key, player, true));
                    }
                    GTLog.d("NewPlayerInfoEvent",
                            "PlayerInfoGetEvent->device: " + speakerDevice.getName() + " notify player: " + result);
                }
                    break;

                // USB playback values are forwarded raw.
                case MIDCONST.UDISK_PLAY_CURID_IND: // USB play id
                    EventBus.getDefault().post(new UsbPlayIdGetEvent(key, result));
                    break;

                case MIDCONST.UDISK_PLAY_CURSONGINFO_IND: // USB play title
                    EventBus.getDefault().post(new UsbPlayTitleGetEvent(key, result));
                    break;

                case MIDCONST.UDISK_PLAYMODE_CHANGE: // play mode
                    EventBus.getDefault().post(new PlayModeEvent(key, result));
                    break;

                case MIDCONST.PLAY_MODE_NOTIFY: // play mode
                    EventBus.getDefault().post(new PlayModeEvent(key, result));
                    break;

                // After parsing, AiServiceAuthorizeNotifyEvent is posted with the device's current
                // AI service, even when the payload held no status entries.
                case MIDCONST.AI_CURRENT_STATUS_UPDATE:
                    GTLog.d(GTLog.AI_TAG,"\nAI_CURRENT_STATUS_UPDATE notify: "+result);
                    if(!TextUtils.isEmpty(result) && speakerDevice instanceof LSSDPNode){
                        parseAiCurrStatusData((LSSDPNode)speakerDevice, result);
                        EventBus.getDefault().post(new AiServiceAuthorizeNotifyEvent(speakerDevice.getKey(),speakerDevice.getCurrentWifiAiService()));
                    }
                    break;
                // AVS payloads are forwarded raw.
                case MIDCONST.MB313H_AVS_NOTIFICATION:
                    GTLog.d(GTLog.AI_TAG,"\nonDeviceNotify()->AVS_NOTIFICATION: "+result);
                    EventBus.getDefault().post(new AVSNotificationEvent(key,result));
                    break;
                case MIDCONST.MB314H_AVS_LANGUAGE_CODE:
                    GTLog.d(GTLog.AI_TAG,"\nonDeviceNotify()->AVS_LANGUAGE: "+result);
                    EventBus.getDefault().post(new AVSLanguageEvent(key,result));
                    break;
                // Posted for every device type and protocol in this path.
                case MIDCONST.AI_VR_STATUS:
                    GTLog.d(GTLog.AI_TAG,"\nonDeviceNotify()AI_VR_STATUS : "+result);
                    EventBus.getDefault().post(new AVSVRStatusChangeEvent(key,result));
                    break;

                // Stored and posted without the wifi protocol check of the data path.
                case MIDCONST.AI_MIC:
                    GTLog.d(GTLog.AI_TAG,"\nonDeviceNotify()AI_MIC: "+result+" ;key:"+key);
                    ((LSSDPNode) speakerDevice)._setMicStatus(result);
                    EventBus.getDefault().post(new AVSMicStatusEvent(key,result));
                    break;
                	
                // The battery level is stored and posted only on change. A non-numeric value is
                // dropped.
                case MIDCONST.POWER_LEVEL_NOTIFY: { // battery level
                    int batteryLevelRemote;
                    try {
                        batteryLevelRemote = Integer.parseInt(result);
                    } catch (NumberFormatException e) {
                        break;
                    }

                    if (batteryLevelRemote != speakerDevice.getBatteryLevelInt()) {
                        speakerDevice._setBatteryLevel(batteryLevelRemote);
                        EventBus.getDefault().post(new PowerLevelNotifyEvent(key, batteryLevelRemote));
                    }
                }
                    break;
                    
                // Playlist updates are forwarded raw.
                case MIDCONST.UDISK_PLAY_PLAYLIST_UPDATE_IND: // USB play list update
                    EventBus.getDefault().post(new UsbPlayListUpdateEvent(key,result));
                    break;
                // Same mapping as the data path: exactly "0" is 0 and anything else is 1. Posted
                // only on change.
                case MIDCONST.CHARGING_STATE_NOTIFY: { // charging status
                    int chargingStatus = !result.equals("0") ? 1 : 0;
                    if (chargingStatus != speakerDevice.getChargingStatus()) {
                        speakerDevice._setChargingStatus(chargingStatus);
                        EventBus.getDefault().post(new ChargingStatusNotifyEvent(key,chargingStatus));
                    }
                }
                    break;

                // Any non-zero number turns private mode on, and only a flip is stored and posted.
                // A non-numeric value returns.
                case MIDCONST.PRIVATE_MODE_NOTIFY: { // private mode
                    boolean privacy;
                    int privateStatus;
                    try {
                        privateStatus = Integer.parseInt(result);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    privacy = privateStatus != 0;
                    if (privacy != speakerDevice.getPrivateMode()) {
                        speakerDevice._setPrivateModeValue(privacy);
                        EventBus.getDefault().post(new PrivateModeGetEvent(key, privacy));
                    }
                }
                    break;

                // Starts from an empty list, so a parse exception still posts an empty list. An
                // empty payload makes Gson return null, and null is posted.
                case MIDCONST.BT_DEVICE_FOUND_LIST_NOTIFY: { // BT found device list
                    List<PairModeInfo> foundDeviceList;
                    foundDeviceList = new ArrayList<>();
                    try{
                        Gson jsonUtils = new Gson();
                        foundDeviceList = jsonUtils.fromJson(result, new TypeToken<List<PairModeInfo>>(){}.getType());
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post(new DeltaTwoBtFoundListEvent(key,foundDeviceList));
                    break;
                }
                // Bluetooth connect, unpair and error payloads are forwarded raw.
                case MIDCONST.BT_DEVICE_CONNECTED_NOTIFY: // BT connect device
                    EventBus.getDefault().post(new DeltaTwoBtConnectDeviceEvent(key,result));
                    break;
                case MIDCONST.BT_DEVICE_UNPAIR_SET: // BT unpair device
                    EventBus.getDefault().post(new DeltaTwoBtUnpairDeviceEvent(key,result));
                    break;
                case MIDCONST.BT_DEVICE_ERROR_NOTIFY: // BT error
                    EventBus.getDefault().post(new DeltaTwoBtErrorEvent(key,result));
                    break;
                // Same parsing as the alarm reply in the data path: an empty object on a parse
                // exception, or null for an empty payload.
                case MIDCONST.ALARM_CHANGE_NOTIFY: { // alarm info
                    AlarmModeInfo alarmModeInfo = new AlarmModeInfo();
                    try {
                        Gson jsonUtils = new Gson();
                        alarmModeInfo = jsonUtils.fromJson(result, new TypeToken<AlarmModeInfo>() {}.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post(new DeltaTwoAlarmInfoEvent(alarmModeInfo, key));
                }
                    break;
                	
                // Only a parsed message with a non-empty play identity is posted.
                case MIDCONST.DEVICE_NOTICE_MESSAGE: {
                    GTLog.d(TAG,"\nDEVICE_NOTICE_MESSAGE receive"+result);
                    WifiDeviceErrorMessage errorMessage = StringExtKt.parseJson(result, WifiDeviceErrorMessage.class);
                    if(errorMessage != null && !TextUtils.isEmpty(errorMessage.getPlay_identity())){
                        GTLog.d(TAG,"\nDEVICE_NOTICE_MESSAGE valide result: "+errorMessage);
                        EventBus.getDefault().post(new WifiDeviceFeedbackMessageEvent(key,errorMessage));
                    }
                }
                    break;
                	
                // Same percentage helper as the data path.
                case MIDCONST.MB12DH_LED_LVL_PERCENT:
                    GTLog.d("[ledstatus]", " onDeviceCommandResultData->MB12DH_LED_LVL_PERCENT: "
                            + result + ";key: " + key);
                    parseLedlightPercentResult((LSSDPNode) speakerDevice, result);
                    break;

                // Anything other than "0" turns force upgrade mode on. The mode is stored and
                // posted on every non-empty value.
                case MIDCONST.FORCE_UPDATE_MODE_NOTIFY: {
                    GTLog.d("OTA_LOG","\nNOTIFY->FORCE_UPDATE_MODE_NOTIFY: "+result);
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    boolean isForceMode = !result.equals("0");

                    ((LSSDPNode) speakerDevice)._setForceUpgradeMode(isForceMode);

                    EventBus.getDefault().post(new ForceUpgradeModeEvent(key, isForceMode));
                }
                    break;

                // A non-empty update state goes to OtaInfoManage.parseUpdateState, as in the data
                // path.
                case MIDCONST.MB42H_FW_UPDATE_NOTIFY:
                    GTLog.w("OTA_LOG", "\nNOTIFY->MB42H_FW_UPDATE_NOTIFY: " + result);
                    if (TextUtils.isEmpty(result)) return;
                    OtaInfoManage.parseUpdateState(speakerDevice, result);
                    break;

                // Only positive progress values are posted. "0", negative numbers and non-numeric
                // values are dropped.
                case MIDCONST.OTA_DOWNLOAD_PROCESSING_NOTIFY: {
                    GTLog.d("OTA_LOG", "\nOTA_DOWNLOAD_PROCESSING_NOTIFY: " + result);
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    try {
                        int progress = Integer.parseInt(result);
                        if (progress > 0) {
                            EventBus.getDefault().post(new FWConfigDownLoadNotifyEvent(key, progress));
                        }
                    } catch (NumberFormatException e) {
                        GTLog.w("OTA_LOG", "\nOTA_DOWNLOAD_PROCESSING_NOTIFY exception " + e.toString());
                    }
                    break;
                }

                // Output source strings are stored and posted as received.
                case MIDCONST.AVAILABLE_OUTPUT_SOURCE_NOTIFY: // available output source
                    ((LSSDPNode) speakerDevice)._setAvailableOutputSource(result);
                    EventBus.getDefault().post(new AvailableOutputSource(key, result));
                    break;

                case MIDCONST.CURRENT_OUTPUT_SOURCE_NOTIFY: // current output source
                    ((LSSDPNode) speakerDevice)._setCurrentOutputSource(result);
                    EventBus.getDefault().post(new CurrentOutputSource(key, result));
                    break;

                // Same comparison as the data path, but posted as WifiInputWaysNotifyEvent.
                case MIDCONST.WIFI_SOURCE_NOTIFY: { // wifi input ways
                    ArrayList<DeviceInputWay> inputWays = WifiInputWaysGetEvent.parseToList(result);
                    ArrayList<DeviceInputWay> wifiAvailableSource = speakerDevice.getWifiAvailableSource();
                    if (wifiAvailableSource != null && inputWays.equals(wifiAvailableSource)) {
                        break;
                    }
                    speakerDevice._setWifiAvailableSource(inputWays);
                    EventBus.getDefault().post(new WifiInputWaysNotifyEvent(key, inputWays));
                }
                    break;

                // Anything other than "0" means voice prompts are on. The state is stored and
                // posted on every non-empty value.
                case MIDCONST.CURRENT_VOICE_PROMPT_STATE_GET: {
                    GTLog.d("[voicepromptstatus]","\nNOTIFY->CURRENT_VOICE_PROMPT_STATE_GET: "
                            + result+";key: "+key);

                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    boolean isPrompt = !result.equals("0");

                    ((LSSDPNode) speakerDevice)._setCurrentVoicePromptState(isPrompt);
                    EventBus.getDefault().post(new VoicePromptStateEvent(key, isPrompt));
                }
                    break;
					
                // The language is stored and posted on every non-empty value.
                case MIDCONST.CURRENT_VOICE_PROMPT_LANGUAGE_GET:
                    GTLog.d("[voiceprompt]","\nNOTIFY->CURRENT_VOICE_PROMPT_LANGUAGE_GET: "
                            + result+";key: "+key);

                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    ((LSSDPNode) speakerDevice)._setCurrentVoicePromptLanguage(result);
                    EventBus.getDefault().post(new CurrentVoicePromptLanguageEvent(key, result));
                    break;  
                // LED level and room correction payloads use the shared helpers.
                case MIDCONST.CURRENT_LED_DISPLAY_LEVEL_GET:
                    GTLog.d("[ledstatus]"," NOTIFY->CURRENT_LED_DISPLAY_LEVEL_GET: "
                            + result+";key: "+key);
                    parseLedlightResult((LSSDPNode) speakerDevice, result);
                    break;
                case MIDCONST.WIFI_DELTA_N_ROOM_CORRECTION_CMD:
                    GTLog.d("[roomcorrection]"," NOTIFY->WIFI_DELTA_N_ROOM_CORRECTION_CMD: "
                            + result+";key: "+key);
                    parseRoomCorrectionData((LSSDPNode)speakerDevice,result);
                    break;
                // Only "1" turns group volume sync on. An empty payload returns.
                case MIDCONST.WIFI_DELTA_N_GROUP_VOLUME_SYNC_SET:
                    GTLog.d("[sync]","\nNOTIFY->WIFI_DELTA_N_GROUP_VOLUME_SYNC_SET 2: "
                            + result+";key: "+key);

                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    ((LSSDPNode) speakerDevice)._setCurrentGroupVolumeSync("1".equals(result));
                    EventBus.getDefault().post(new GroupVolumeSyncChangedMessageEvent(speakerDevice.getKey(), "1".equals(result)));
                    break;
                // The maximum volume is stored and posted as the raw string.
                case MIDCONST.MAX_VOLUME_CMD: // max volume
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    ((LSSDPNode) speakerDevice)._setMaxVolume(result);
                    EventBus.getDefault().post(new DeltaNMaxVolumeEvent(speakerDevice.getKey(),result));
                    break;
                // Shares parseLimitFunctionData with the data path.
                case MIDCONST.WIFI_DELTA_N_FUNCTION_DISABLE_GET:
                    GTLog.d(TAG,"\nNOTIFY->WIFI_DELTA_N_FUNCTION_DISABLE_GET "+speakerDevice.getName()+"\ndata: "+ result);
                    parseLimitFunctionData((LSSDPNode)speakerDevice, result);
                    break;
                // Only "1" means all LEDs are off. Posted on every non-empty value.
                case MIDCONST.LED_ALL_OFF_CMD: {
                    GTLog.d("[ledoff]","\nNOTIFY->LED_ALL_OFF_CMD: " + result+";key: "+key);
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    boolean isLEDAllOff = "1".equals(result);
                    ((LSSDPNode) speakerDevice)._setCurrentLedOffStatus(isLEDAllOff);
                    EventBus.getDefault().post(new LedOffStatusMessageEvent(speakerDevice.getKey(), "1".equals(result)));
                }
                    break;
                // Same do-not-disturb handling as the data path: a non-null period marks support,
                // and the period is stored and posted even when null.
                case MIDCONST.MB261H_CUR_DISTURB_MODE_SETTING_IND: { // do not disturb period
                    DoNotDisturbPeriod period = DoNotDisturbPeriod.parseData(result);
                    if (speakerDevice instanceof LSSDPNode) {
                        if (period != null) {
                            ((LSSDPNode) speakerDevice)._setSupportDoNotDisturb();
                        }
                        ((LSSDPNode) speakerDevice)._setDoNotDisturbPeriod(period);
                    }
                    EventBus.getDefault().post(new DoNotDisturbEvent(key, period));
                }
                    break;
                // Same color lookup as the data path, from the payload and the serial number
                // subtype. Posted only on change.
                case MIDCONST.HW_COLOR_NOTIFY: { // hardware color
                    DeviceColor hwColor = DeviceColor.findByColorId(result + "_" + DeviceCommon.getSubtypeByteFromSN(speakerDevice.getSerialNum()));
                    if (hwColor != speakerDevice.getDeviceColor()) {
                        speakerDevice._setColor(hwColor);
                        EventBus.getDefault().post(new HWColorEvent(key, hwColor));
                    }
                }
                    break;
                // Other notification commands are ignored without logging.
                default:
                    break;
            }

        } catch (Exception e) {
            // Only the exception message is logged; the exception is swallowed.
            GTLog.e(TAG, "\nonDeviceNotify Exception: " + e.getMessage());
            return;
        }
    }

    /**
     * Records a volume ahead of the device's notification so that decreaseVolumeMap can absorb it.
     * Only ZIPP2 and EGG models are tracked, and calls for other models do nothing. Values are
     * appended in order, duplicates included. Example: calls with 20 and then 25 leave [20, 25].
     */
    public static void increaseVolumeMap(AbstractSpeakerDevice device,int number){
        if (device.getModel().equals(SpeakerModel.ZIPP2) || device.getModel().equals(SpeakerModel.EGG)) {
            List<Integer> list = new LinkedList<>();
            if (volumeMap.containsKey(device)) {
                list = volumeMap.get(device);
                list.add(number);
                volumeMap.put(device, list);
            } else {
                list.add(number);
                volumeMap.put(device, list);
            }
        }
    }

    /**
     * Returns true, consuming one entry, when a tracked device's pending list holds the notified
     * volume; the first matching entry is used. If that entry is the last one, the whole list is
     * cleared, earlier values included; otherwise only that entry is removed. Example: with [20,
     * 25, 30], a notify of 30 empties the list, while 25 leaves [20, 30]. Untracked models and
     * unknown devices return false.
     */
    private boolean decreaseVolumeMap(AbstractSpeakerDevice device,int number){
        if (device.getModel().equals(SpeakerModel.ZIPP2) || device.getModel().equals(SpeakerModel.EGG)) {
            if (volumeMap.containsKey(device)) {
                List<Integer> list = volumeMap.get(device);
                for (int i = 0; i < list.size(); i++) {
                    // The Integer entry is unboxed for the comparison with the int, so values
                    // compare numerically.
                    if (list.get(i) == number) {
                        if (i == list.size() - 1) {
                            list.clear();
                        } else {
                            // remove(i) with an int argument removes by position, not by value.
                            list.remove(i);
                        }
                        volumeMap.put(device,list);
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Only an object with a non-empty AI_Status list is stored, together with the raw JSON. The
     * status-received flag is then set, and AiServiceInfoEvent is posted only if capabilities were
     * received too. With parseCapability, the event thus follows whichever of the two arrives
     * second, and each later arrival of either. Only JsonSyntaxException is caught here; other
     * exceptions reach the calling callback's handler.
     */
    private void parseAiCurrStatusData(LSSDPNode node,String jsonData){
        try {
            WifiAiStatus wifiAiStatus;
            Gson jsonUtils = new Gson();
            wifiAiStatus = jsonUtils.fromJson(jsonData, new TypeToken<WifiAiStatus>(){}.getType());

            if(wifiAiStatus != null && wifiAiStatus.getAI_Status() != null && wifiAiStatus.getAI_Status().size() > 0){
                node._setWifiAiServiceStatus(wifiAiStatus, jsonData);

                node.setHasReceiveAiStatus(true);
                if(node.isHasReceiveAiCapacity()){
                    EventBus.getDefault().post(new AiServiceInfoEvent(node.getKey()));
                }
            }

        } catch (JsonSyntaxException e) {
            GTLog.e(TAG, " parseAiCurrStatusData exception: "+e.getMessage());
        }
    }
    
    /**
     * The metadata is stored and its service posted only when the container, its content, the
     * content's DSN and the service are all present. Any other parse result posts AiMetaDataEvent
     * with a null service. A JSON syntax error is logged and posts nothing.
     */
    private void parseWifiMetaData(LSSDPNode speakerDevice,String result){
        Gson jsonUtils = new Gson();
        WifiAiMetaDataContainer container;
        try {
            container = jsonUtils.fromJson(result, new TypeToken<WifiAiMetaDataContainer>(){}.getType());

            if (container != null && container.getContent() != null && container.getContent().getDsn() != null
                    && speakerDevice != null && container.getService() != null) {
                speakerDevice._setWifiAiMetaData(container);
                EventBus.getDefault().post(new AiMetaDataEvent(speakerDevice.getKey(),container.getService()));
            } else{
                EventBus.getDefault().post(new AiMetaDataEvent(speakerDevice.getKey(),null));
            }
        } catch (JsonSyntaxException e) {
            GTLog.e(TAG, " parseWifiMetaData exception: "+e.getMessage());
        }
    }
    
    /**
     * Mirror of parseAiCurrStatusData for capabilities. A non-empty AI_Capabilities list is stored
     * and the capability flag set, and AiServiceInfoEvent is posted only if a status has already
     * been received. An empty or missing list changes nothing.
     */
    private void parseCapability(LSSDPNode node ,String result ){
        WifiAiCapabilityFull capa;
        Gson jsonUtils = new Gson();
        try {
            capa = jsonUtils.fromJson(result, new TypeToken<WifiAiCapabilityFull>(){}.getType());

            if(capa != null && capa.getAI_Capabilities() != null && capa.getAI_Capabilities().size() > 0){
                node._setWifiAiServiceCapability(capa.getAI_Capabilities());
                node.setHasReceiveAiCapacity(true);
                if(node.isHasReceiveAiStatus()){
                    EventBus.getDefault().post(new AiServiceInfoEvent(node.getKey()));
                }
            }

        } catch (JsonSyntaxException e) {
            GTLog.e(TAG, " parseCapability exception: "+e.getMessage());
        }
    }

    /**
     * Shared by the data and notify paths. The node is marked as answered before any parsing, so
     * even an unusable payload counts as a reply. An empty payload posts a change event with null
     * data. Otherwise the payload is tried as a full owner record, then as a single owner item
     * with an id, and if neither fits the raw payload goes to Utils.handlerMixUserErrorFormat.
     */
    private void parseUserInfo(LSSDPNode speakerDevice, String result) {

        speakerDevice._updateDeviceUserInfoResponded(true);

        if (TextUtils.isEmpty(result)) {
            EventBus.getDefault().post(new UserInfoChangedMessageEvent(speakerDevice.getKey(), null));
            return;
        }

        WifiDeviceOwnerFull ownerInfo = StringExtKt.parseJson(result, WifiDeviceOwnerFull.class);
        GTLog.d("[user]"," userFullInfo: "+ownerInfo);
        if(ownerInfo != null && ownerInfo.getOwner() != null) {
            speakerDevice._setUserInfo(ownerInfo);
            EventBus.getDefault().post(new UserInfoChangedMessageEvent(speakerDevice.getKey(), ownerInfo));
        } else {
            // the data may hold only the main owner item
            WifiDeviceOwnerItem mainOwner = StringExtKt.parseJson(result, WifiDeviceOwnerItem.class);
            if (mainOwner != null && !TextUtils.isEmpty(mainOwner.getId())) {
                speakerDevice._setMainOwnerInfo(mainOwner);
                // ownerInfo may be a parsed record whose owner is null. In that case it is reused,
                // and a new record is created only when parsing returned null.
                if (ownerInfo == null) ownerInfo = new WifiDeviceOwnerFull();
                ownerInfo.setOwner(mainOwner);
                EventBus.getDefault().post(new UserInfoChangedMessageEvent(speakerDevice.getKey(), ownerInfo));

            } else {
                Utils.handlerMixUserErrorFormat(speakerDevice, result);
            }
        }

    }
    
    /**
     * An empty payload stores null; otherwise the parsed list is stored as is.
     * LimitationFunctionListChangedMessageEvent is posted in both cases, without a change check.
     */
    private void parseLimitFunctionData(LSSDPNode speakerDevice ,String result){
        if(TextUtils.isEmpty(result)) {
            speakerDevice._setLimitedFunctionList(null); 
        }else{
            List<WifiLimitationFunctionItem> list = (List<WifiLimitationFunctionItem>) StringExtKt.parseJson(result,
                    new TypeToken<List<WifiLimitationFunctionItem>>() {}.getType());
            speakerDevice._setLimitedFunctionList(list);
        }
        
        EventBus.getDefault().post(new LimitationFunctionListChangedMessageEvent(speakerDevice.getKey()));
    }

    /**
     * A level of "0" is stored and posted as "1"; every other value, null included, passes
     * through. Example: "0" becomes "1" and "3" stays "3".
     */
    private void parseLedlightResult(LSSDPNode speakerDevice ,String result){
        if ("0".equals(result)) result = "1";
        speakerDevice._setCurrentLedDisplayLevel(result);
        EventBus.getDefault().post(new CurrentLedDisplayLevelEvent(speakerDevice.getKey(), result));
    }

    /**
     * A non-numeric percentage is dropped without being stored or posted. Any number, including 0
     * or values above 100, is stored and posted.
     */
    private void parseLedlightPercentResult(LSSDPNode speakerDevice, String result) {
        int perc;
        try {
            perc = Integer.parseInt(result);
        } catch (NumberFormatException e) {
            return;
        }
        speakerDevice._setCurrentLedDisplayPercent(perc);
        EventBus.getDefault().post(new CurrentLedDisplayPercentEvent(speakerDevice.getKey(), perc));
    }
    
    /**
     * Stores and posts the room correction status as received, with no change check.
     */
    private void parseRoomCorrectionData(LSSDPNode speakerDevice ,String result){
        speakerDevice._setCurrentRoomCorrectionStatus(result);
        EventBus.getDefault().post(new RoomCorrectionStatusEvent(speakerDevice.getKey(),result));
    }

}
