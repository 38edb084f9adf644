/*
 * Shows and refreshes the settings list for one speaker, chosen by the id given to newInstance,
 * and turns taps, switches, seek bars and the LED spinner into device commands, new screens and
 * dialogs. onCreate resolves the device from DeviceManager and registers a local broadcast
 * receiver. onResume then runs updateView: each init method looks its row views up once and
 * recomputes visibility, values and background on every call, and the shared bigItemCount gives
 * the rows their alternating colors. EventBus handlers, registered between onStart and onStop,
 * filter events by speakerId or device key and rerun the matching init or update method. Firmware
 * checks pass from OtaInfoManage and the mall server through upgradeReleaseNote,
 * checkMobileNetwork and upgradeBatteryAndCondition to goToUpgrade and startUpdateUi. While an
 * update is offered or running, isShowUpdateDialog and isDeviceUpgrading keep a removed-device
 * event from leaving the page.
 */
package com.zalrivik.v3.fragments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.AllFullRoomSetEvent;
import com.zalrivik.v3.ChargingStatusGetEvent;
import com.zalrivik.v3.ChargingStatusNotifyEvent;
import com.zalrivik.v3.CheckSupportSleepWakeUpEvent;
import com.zalrivik.v3.CurrentLedDisplayLevelEvent;
import com.zalrivik.v3.DeviceRegisterEvent;
import com.zalrivik.v3.DeviceSetOffTimerEvent;
import com.zalrivik.v3.DoNotDisturbEvent;
import com.zalrivik.v3.EqIdEvent;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.KaraokeEarMonitorDelayEvent;
import com.zalrivik.v3.KaraokeEarMonitorTxVolumeEvent;
import com.zalrivik.v3.LSVersionGetEvent;
import com.zalrivik.v3.LedAlwaysOnStatusEvent;
import com.zalrivik.v3.LedOffStatusMessageEvent;
import com.zalrivik.v3.LimitationFunctionListChangedMessageEvent;
import com.zalrivik.v3.PrivateModeGetEvent;
import com.zalrivik.v3.RoomAutoCorrectionEvent;
import com.zalrivik.v3.SmartEqResultEvent;
import com.zalrivik.v3.TypeCPlusDoubleClickFuncGetEvent;
import com.zalrivik.v3.TypeCPlusFactoryConfigModeGetEvent;
import com.zalrivik.v3.UserInfoChangedMessageEvent;
import com.zalrivik.v3.WifiInfoGetEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.activities.UpCueSelectActivity;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.RoomMode;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.Voicing;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.DevicePropertyModel;
import com.zalrivik.v3.model.DoNotDisturbPeriod;
import com.zalrivik.v3.model.GumDeviceConfigV2;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.Mall_Features_data;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.LbtNotificationManager;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.receivers.DeviceDataUpdateReceiver;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceFeatures;
import com.zalrivik.v3.util.DeviceInfoManager;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.util.WifiConnect;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBarSetting;
import com.zalrivik.v3.widget.GifView;
import com.zalrivik.v3.widget.HorizontalSpinner;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;
import com.zalrivik.v3.widget.SpinnerDialog;
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.Intent;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.luci.BtDeviceVersionChecker;
import android.app.Activity;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.res.Resources;
import android.os.Looper;
import android.util.Pair;
import androidx.lifecycle.MediatorLiveData;
import com.qualcomm.qti.libraries.ble.BLEUtils;
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBLE;
import com.zalrivik.v3.ANCV3FromDeviceEvent;
import com.zalrivik.v3.AirInsideBoxEvent;
import com.zalrivik.v3.AirStartBleEvent;
import com.zalrivik.v3.AirStopBleEvent;
import com.zalrivik.v3.AirUpdateEvent;
import com.zalrivik.v3.CurrentVoicePromptLanguageEvent;
import com.zalrivik.v3.DeltaNMaxVolumeEvent;
import com.zalrivik.v3.DeltaTwoBtConnectDeviceEvent;
import com.zalrivik.v3.DeltaTwoBtDisconnectDeviceEvent;
import com.zalrivik.v3.DeltaTwoBtTrustedListEvent;
import com.zalrivik.v3.DeviceFeaturesChangedEvent;
import com.zalrivik.v3.DeviceFeaturesExperienceTimeLeft;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.PowerLevelGetEvent;
import com.zalrivik.v3.PowerLevelNotifyEvent;
import com.zalrivik.v3.VersionEvent;
import com.zalrivik.v3.VoicePromptStateEvent;
import com.zalrivik.v3.activities.AlarmActivity;
import com.zalrivik.v3.activities.AptxModeActivity;
import com.zalrivik.v3.activities.BuyFeaturesActivity;
import com.zalrivik.v3.activities.ChangePairProductActivity;
import com.zalrivik.v3.activities.ContactUsActivity;
import com.zalrivik.v3.activities.DoNotDisturbActivity;
import com.zalrivik.v3.activities.FeaturesFakeUpdateActivity;
import com.zalrivik.v3.activities.GaiaBleUpdateActivity;
import com.zalrivik.v3.activities.GaiaV3UpdateActivity;
import com.zalrivik.v3.activities.GestureCustomizationActivity;
import com.zalrivik.v3.activities.GestureCustomizationV2Activity;
import com.zalrivik.v3.activities.GestureCustomizationVmActivity;
import com.zalrivik.v3.activities.GestureSwitchDeviceListManagerActivity;
import com.zalrivik.v3.activities.IRLearnActivity;
import com.zalrivik.v3.activities.KeyPressActivity;
import com.zalrivik.v3.activities.LedPercentActivity;
import com.zalrivik.v3.activities.LorvevelUpdateActivity;
import com.zalrivik.v3.activities.MaxVolumeSettingActivity;
import com.zalrivik.v3.activities.MyProfileRegisteredDetailActivity;
import com.zalrivik.v3.activities.NetworkActivity;
import com.zalrivik.v3.activities.PairAnotherActivity;
import com.zalrivik.v3.activities.PowerOffActivity;
import com.zalrivik.v3.activities.PreMiniProgramActivity;
import com.zalrivik.v3.activities.ProductUserListActivity;
import com.zalrivik.v3.activities.SelectColorActivity;
import com.zalrivik.v3.activities.SetNameActivity;
import com.zalrivik.v3.activities.ShowAirBatteryActivity;
import com.zalrivik.v3.activities.SleepTimerActivity;
import com.zalrivik.v3.activities.StandbyTimeActivity;
import com.zalrivik.v3.activities.SwitchDeviceManagerMainActivity;
import com.zalrivik.v3.activities.TypeCPlusMultiFuncButtonInstucteActivity;
import com.zalrivik.v3.activities.ViewPagerActivity;
import com.zalrivik.v3.activities.VoicePromptLanguageListActivity;
import com.zalrivik.v3.activities.WearDetectActivity;
import com.zalrivik.v3.activities.WebPageDisplayActivity;
import com.zalrivik.v3.enums.SpeakerType;
import com.zalrivik.v3.luci.BTPacket;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.luci.UsbUtil;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.model.GumUserOwnerDevice;
import com.zalrivik.v3.model.GumUserOwnerDeviceItem;
import com.zalrivik.v3.model.HotelConfig;
import com.zalrivik.v3.model.Mall_Features;
import com.zalrivik.v3.model.Mall_Features_data_part_features_item;
import com.zalrivik.v3.model.User_Form;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.net.ZalrivikMallRequest;
import com.zalrivik.v3.ota.gaia.GaiaBleOtaManager;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.ForceUpdate;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.ThirdSwitchSeekBarModel;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TimerTask;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.ThreadMode;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Settings page for one speaker. Each init method looks up its views only while the holding field
 * is null, then refreshes visibility, values and background from the device and model on every
 * call. This class is the single listener for all switches, clicks, seek bars and the LED spinner.
 *
 * Settings page for one speaker. Each init method looks its views up once, on the first call while
 * the field is still null. Later calls only refresh visibility, background and text from the
 * current device state.
 *
 * Settings page for one speaker. Rows are shown or hidden by model, protocol and device
 * capability. The page also reacts to switch, seek bar, spinner and device data update callbacks.
 *
 * Settings screen for a speaker. Handles clicks on the settings rows, opening the
 * matching screens or running the matching dialogs and toggles for the connected speaker.
 *
 * Settings page for one speaker. The part shown keeps three feature containers
 * (upgrade-from-original, upgrade-from-trial, feature list) in step with the feature state the
 * device reports and the state the mall server returns.
 *
 * Settings page for a speaker, covering the ANC mode bar, the experience (trial) switch and its
 * feedback entry, and the upgrade-to-ANC items. Views are looked up lazily, so each init method
 * can run again without binding twice.
 *
 * Settings page for one speaker. Each init method looks up its views and sets click listeners only
 * on its first call (while the field is null), and recomputes text and visibility on every call,
 * so it can be rerun when device data changes.
 */
public class SpeakerSettingsFragment extends PageFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {

    /**
     * Holds the fragment through a WeakReference, so a pending message does not keep a closed
     * fragment in memory.
     *
	 * Holds the fragment only weakly, so a message still queued after the fragment is collected
	 * finds null and is dropped.
     */
			//弱引用避免内存泄露
    public static class ActivityHandler extends Handler {
        final WeakReference<SpeakerSettingsFragment> mReference;

        /**
         * Package-private, so only code in this package builds the handler; the fragment passed in
         * is held only through the weak reference.
         */
        ActivityHandler(SpeakerSettingsFragment f) {
            mReference = new WeakReference<SpeakerSettingsFragment>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            // A live fragment gets the message in handleMessageFromService, which reads what as 0
            // for a connection state change or 3 for a GAIA packet and only logs any other value.
            SpeakerSettingsFragment f = mReference.get();
            if (f != null) {
                f.handleMessageFromService(msg);
            }
        }
    }

    private ActivityHandler mHandler;
    /**
     * Set in onCreateView from the device and read by most init methods to decide which rows this
     * speaker model offers. It stays null when no device was found, but onResume returns before
     * updateView in that case, so the init methods always see it set.
     */
    private SpeakerModel model;
    /**
     * Refreshed from the device in updateView and updateColor. EqIdEvent and SmartEqResultEvent
     * read it to pick white or dark icons, so those handlers depend on one of these two having run
     * first.
     */
    private DeviceColor color;
    /**
     * Argument keys written by newInstance and read back in onCreate; both sides must use the same
     * key.
     */
    private static final String ARG_ID = "id";
    private static final String VIEW_HOLDER = "view_holder";
    private static final String TAG = "SpeakerSettingsFragment";
    /**
     * Matches the 1 that the register click stores in mNextOperatorForUser when a DeltaN device
     * has only one user.
     */
    private static final int NEXT_OPERATOR_REGISTER = 1;

    /**
     * Static, so one value is shared by every instance of this page. startUpdateUi sets it after
     * launching an update screen; onResume and onDestroyView clear it. While it is true,
     * DeviceRemovedEvent returns at once instead of leaving the page.
     */
    public static boolean isDeviceUpgrading = false;
    View view;
    private int viewHolder;
    /**
     * Five icons for the ordinals 0 to 4 of Utils.getNetworkStrength; getSignalStrengthIcon
     * indexes this array directly, so the ordinal must stay in that range.
     */
    private final int[] signalIconImage = {R.drawable.signal0black, R.drawable.signal1black, R.drawable.signal2black, R.drawable.signal3black, R.drawable.signal4black};
    /**
     * Last raw signal value read from the device in initWifiSignal; WifiInfoGetEvent updates the
     * icon and text without storing its value here.
     */
    private int signalStrength;

    /**
     * Resolved once in onCreate from DeviceManager by speakerId, and replaced by AirStopBleEvent
     * while an update dialog is shown. Many methods cast it to LSSDPNode without checking, which
     * works only for devices of that class.
     */
    private AbstractSpeakerDevice device;
    /**
     * Passed to OtaInfoManage when checking for firmware updates.
     *
     * Passed to OtaInfoManage.getUpgradeInfo as the speaker key. Stays empty until it is assigned.
     *
	 * Starts empty, so events are ignored until an id is set.
     */
    private String speakerId = "";

    /**
     * Parallel lists: _ledStrings are the spinner labels and _ledValues the device values at the
     * same index. onHorizontalSpinnerChange maps a position to a value, and the init and event
     * code map a device value back with indexOf, which gives -1 when the value is not in the list.
     */
    private HorizontalSpinner _hsLEDBrightness;
    private ArrayList<String> _ledStrings;
    private ArrayList<String> _ledValues;
    /**
     * Created when the BLE connection state reaches 2 in handleMessageFromService; it asks for
     * battery and in-case state every 2000 ms until cancelCanDfuTimer stops it before an upgrade
     * or forced-update check.
     */
    private Timer askAirCanDfuTimer;
    /**
     * Kept so that starting a new fade on the same field first cancels the one still running.
     */
    private AlphaAnimation mHideAnimation;
    private AlphaAnimation mShowAnimation;
    /**
     * Its progress is the remaining sleep time in seconds, or the saved shutdown time for this
     * speaker when the timer is off.
     */
    private CircularContinuousDotSeekBarSetting mSettingSeekBar;
    /**
     * Shows the off text or the remaining time as hh:mm:ss written by setMillisInFuture.
     */
    private TextView mSleepStatus;
    /**
     * Found inside the sleep row by updateSleepHeaderView on each call, not by initSleepTimer,
     * together with ivForwardSleeper.
     */
    private TextView tvSleepTimer;
    private ImageView ivForwardSleeper;
    /**
     * Bound in onCreateView, unlike the other rows, and shown or hidden later by
     * updateDoNotDisturbPeriod.
     */
    private View doNotDisturbContainer;
    private TextView tvDoNotDisturbStatus;

    /**
     * Row containers start as null; each init method looks its row up on its first call only. A
     * null field therefore means that row's init has not run yet, which is why setUsbVisible,
     * initAir and the event handlers check for null before touching them.
     */
    private LinearLayout sleepTimerContainer = null;
    private LinearLayout modeContainer = null;
    private LinearLayout roomContainer = null;
    private SeekBar volumeBar;
    /**
     * Ear monitor bars: the send volume runs 0 to 24 and the delay 0 to 7 after their init methods
     * set the maximum; the labels next to them are computed from the progress.
     */
    private SeekBar earMonitorTxColumeBar;
    private SeekBar earMonitorDelayBar;
    private LinearLayout volumeLayout = null;
    private LinearLayout earMonitorTxVolumeLayout = null;
    private LinearLayout earMonitorDelayLayout = null;
    private TextView txvolume_db;
    private TextView earmonitor_delay_value;
    private TextView standby_textview;
    private TextView poweroff_textview;
    private TextView btProductName;
    /**
     * Hidden for models without a battery, Wi-Fi devices, Air with ANC, Track Plus 2 and, through
     * setUsbVisible, USB devices.
     */
    private LinearLayout batteryLayout = null;
    private LinearLayout airBatteryLayout = null;
    private ImageView batteryIcon;
    private ImageView ivQuestion;
    private TextView batteryText;
    private TextView keyPress_tv;
    private LinearLayout wifiContainer = null;
    private LinearLayout wifiSetting = null;
    /**
     * Text from UI.getSignalStrengthMessage for the raw signal value.
     */
    private TextView WifiLevel;
    private ImageView wifiIcon;
    private TextView wifiName;
    private LinearLayout privateModeContainer = null;
    /**
     * Its changes reach onCheckedChanged, which sends them to the device only while
     * privateModeChangedByUser is true.
     */
    private SwitchButton privateMode;
    private LinearLayout sportDetectSwitchButtonContainer = null;
    private SwitchButton sportDetectSwitchButton = null;
    private LinearLayout typeCPlusFactoryConfigModeContainer = null;
    /**
     * Both switch fields below are updated from device events with their by-user flag cleared so
     * the reported value is not sent back.
     */
    private SwitchButton typeCPlusFactoryConfigMode;
    private LinearLayout typeCPlusDoubleClickFuncContainer = null;
    private SwitchButton typeCPlusDoubleClickFuncSwitchButton;
    private LinearLayout wearStatusCheckFuncContainer = null;
    private LinearLayout soundFieldConainer = null;
    private SwitchButton soundField;
    private LinearLayout lockContainer = null;
    private SwitchButton lock;
    /**
     * ONEAR switches. earSensormode shows the inverse of the stored ear sensor always-on status,
     * and toggling it also moves lightmode.
     */
    private SwitchButton lightmode;
    private SwitchButton earSensormode;
    private LinearLayout ir_learning = null;
    /**
     * The spinner row and the percent row are alternatives: a positive LED display percent hides
     * ledContainer and shows ledPercent instead.
     */
    private LinearLayout ledContainer = null;
    private LinearLayout ledPercent = null;
    private TextView txtLED;
    private LinearLayout nameSetting = null;
    private TextView subNameView = null;
    private TextView subColorView = null;
    private TextView subVoiceView = null;
    private TextView  subUserView = null;
    private ImageView nameEntryImageView = null;
    private LinearLayout set_alarm = null;//设置闹钟
    private LinearLayout set_bt_product = null;//蓝牙遥控切换产品
    private LinearLayout colorSetting = null;
    private LinearLayout firmwareLayout = null;
    private TextView firmwareText;
    /**
     * ivFmVersion's tag holds one of the literals update, check or loading, and the firmware row
     * click decides what to do from it.
     */
    private RelativeLayout fmVersionUpdate;
    private ImageView ivFmVersion;
    private TextView tvSpeakerSettingsVersion;
    /**
     * Shows the result of the last OTA once; the device flag is cleared right after it is read.
     */
    private TextView tv_firmware_last_ota_status;
    private LinearLayout serialNumLayout = null;
    private TextView serialNum;
    private LinearLayout factoryRestLayout = null;
    private LinearLayout wearDetectionLayout = null;
    private LinearLayout twsPlusLayout = null;
    private LinearLayout talkThroughEnableLayout = null;
    private final LinearLayout wearRemindLayout = null;
    /**
     * These switches use click listeners, so only a user tap sends a value; a setChecked from code
     * only redraws them.
     */
    private SwitchButton sbWear = null;
    private SwitchButton sbTwsPlus = null;
    private SwitchButton sbTalkThroughEnable = null;
    private final SwitchButton sbRemind = null;
    /**
     * tvAptxMode's text is set in onResume from airAptxEnable when it is 0 or 1.
     */
    private LinearLayout llAptxMode = null;
    private TextView tvAptxMode;
    private LinearLayout buttonCustomeLayout = null;
    private LinearLayout buttonGestureDevicesList = null;
    private LinearLayout doubleClickLayout;
    private LinearLayout layoutCueSelect = null;
    private LinearLayout voicePromptLayout;
    private LinearLayout voiceAssistantLayout = null;
    private LinearLayout pairAnotherLayout = null;
    private LinearLayout userGuideLayout = null;
    /**
     * Its tag names the web page the click opens; initActivateService sets it.
     */
    private LinearLayout activateServiceLayout;
    private LinearLayout registerProductLayout;
    private LinearLayout userInfoProductLayout;
    /**
     * Shows register or unregister, following mCurrentDeviceRegistered.
     */
    private TextView registerInfoTextview;
    /**
     * Filled from the account service in getSpeakerRegisterDetail and by updateRegisterShowInfo;
     * createAndShowRegisterDialog reads it to choose between registering and unregistering.
     */
    private boolean mCurrentDeviceRegistered;
    /**
     * Set only when the ownership query answers 409, and cleared on success or timeout.
     */
    private boolean mCurrentDeviceRegisteredByOther;

    private TextView room;
    private ImageView roomIcon;
    /**
     * roomMode belongs to the full room row, roomModeSame to the compact one; both show the room
     * mode name in upper case.
     */
    private TextView roomMode;
    private TextView roomModeSame;
    private ImageView ivForwardRoomMode;
    private TextView voiceMode;
    private TextView tvVoicing;
    private ImageView ivForwardVoiceMode;
    /**
     * Two stacked icon views used for cross-fading. modeIcon_current points at the one in front,
     * and each view's tag holds its drawable id, or 0 outside smart voicing.
     */
    private ImageView modeIcon1;
    private ImageView modeIcon2;
    private ImageView modeIcon_current;
    /**
     * Set once updateColor has given both mode icons a starting image and tag. updateVoicingImage
     * casts the current icon's tag to int, so those tags must exist before it runs.
     */
    private boolean mIsModeIconInited = false;
    private LinearLayout roomContainerSame = null;

    private LinearLayout headlightLayout = null;
    private LinearLayout headEarSensorLayout = null;
    private final LinearLayout roomCorrectionLayout = null;
    private SwitchButton roomCorrectionSwitch;
    /**
     * Made visible for DeltaN devices by five quick taps on the firmware row, or by initMaxVolume
     * once that unlock flag is saved in SCManager.
     */
    private LinearLayout maxVolumeLayout = null;
    /**
     * Boat only; shown when the firmware number is 37 or more.
     */
    private LinearLayout mAutoPowerSaveLayout = null;
    private SwitchButton powerSaveButton = null;

    private final LinearLayout maxMaxEarMonitorTxVolumeLayout = null;
    private final LinearLayout maxMaxEarMonitorDelayLayout = null;

    private LinearLayout ledOffLayout = null;
    /**
     * Checked means the LED is on, the inverse of the device's stored off status.
     */
    private SwitchButton ledOffSwitch;
	/**
	 * Each of these flags is cleared while its switch is set from a value the speaker reported,
	 * and set back right after. This lets the check-change handling tell those updates apart from
	 * a user toggle.
	 *
     * When one of these flags is false, the next onCheckedChanged for its switch updates only the
     * UI and sends nothing to the device. The handler then sets it back to true.
	 */
    private boolean privateModeChangedByUser = true;

    private boolean typeCPlusFactoryConfigModeChangedByUser = true;

    private boolean typeCPlusDoubleClickFuncChangeByUser = true;
    /**
     * Battery percentage fed by events and onResume. postValue hands the value to the main thread,
     * and the observer added in initBattery writes the text and icon while the fragment is at
     * least started.
     */
    private final MutableLiveData<Integer> mldBatteryLevel = new MutableLiveData<>();

    private final DeviceInfoManager dm = DeviceInfoManager.getInstance();

    /**
     * Stores the speaker id and view holder in the arguments bundle so they survive the fragment
     * being re-created; onCreate reads them back.
     */
    public static SpeakerSettingsFragment newInstance(String id, int viewHolder) {
        SpeakerSettingsFragment fragment = new SpeakerSettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putInt(VIEW_HOLDER, viewHolder);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * standbySetting serves USB LSSDPNode devices other than TypeC Plus, poweroffSetting
     * TRACKPLUS, keyPress TYPEC speakers on USB, and usbSettingMode USB devices that report a
     * switch mode other than -1.
     */
    private LinearLayout standbySetting = null;
    private LinearLayout poweroffSetting = null;
    private LinearLayout keyPress = null;
    private LinearLayout usbSettingMode = null;

    /**
     * The host activity captured in onCreate; used for dialogs, network checks and registration
     * callbacks, and checked with isFinishing before the registered detail page opens.
     */
    private FragmentActivity mContext;
    /**
     * Built in onCreate and again on demand by the register methods, because onDestroy dismisses
     * it and sets it to null.
     */
    private SpinnerDialog mLoadingDialog;
    /**
     * -1 matches no operator constant, NEXT_OPERATOR_REGISTER being 1.
     *
     * Holds -1 until the register row sets it to 1 before asking for ownership.
     */
    private int mNextOperatorForUser = -1;


    /**
     * Buttons of the dialogs currently open; power, BLE and earbud events enable or disable them
     * while the dialog stays up.
     */
    protected Button btnUpgradeNext;
    protected Button btnUpgradeNo;
    protected Button btnFactoryResteNext;
    /**
     * Dialog of the battery and condition step. handleMessageFromService closes it on connection
     * state 0 when both isUserCloseCase and isShowUpdateDialog are set.
     */
    protected AlertDialogHelper helper;

    /**
     * Calls onDeviceDataUpdate for the DEVICE_DATAUPDATE local broadcast; registered in onCreate
     * and unregistered in onDestroy.
     */
    private final DeviceDataUpdateReceiver _dataUpdateReceiver = new DeviceDataUpdateReceiver(this);

    /**
     * Reads the arguments, resolves the device and, for DeltaN or DeltaX, replaces the LED spinner
     * scale before any view exists. For products without a detail page it may first show a
     * notification, then the firmware prompt.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getActivity();

        mLoadingDialog = new SpinnerDialog(mContext);

        // Arguments are absent only when the fragment was built without newInstance; speakerId
        // then keeps its empty default and no device is found.
        if (getArguments() != null) {
            speakerId = getArguments().getString(ARG_ID);
            viewHolder = getArguments().getInt(VIEW_HOLDER);
        }

        // Default labels and values for a four-step LED spinner; e.g. label 75% pairs with value
        // 80. The DeltaN and DeltaX branch below swaps in three steps.
        _ledStrings = new ArrayList<String>(Arrays.asList("25%", "50%", "75%", "100%"));
        _ledValues = new ArrayList<String>(Arrays.asList("10", "30", "80", "255"));

        // getString returns null when the key is absent, hence this check before the lookup.
        if (this.speakerId != null) {
            // Can be null when the device is no longer known; onResume then sends the user home
            // before any view is filled.
            this.device = DeviceManager.getInstance().getDevice(this.speakerId);
            if (this.device != null && this.device instanceof LSSDPNode) {
                // Starts the ownership query early so the register text can be ready; onResume
                // asks again every time the page returns.
                getSpeakerRegisterDetail();
                // DeltaN and DeltaX report brightness both as a level and as a percent, and the
                // LED off status separately; the requests go out here and the answers arrive later
                // as events.
                if (this.device.isDeltaNDevice() || this.device.isDeltaXDevice()) {
                    ((LSSDPNode) device).fetchCurrentLedDisplayLevel();
                    ((LSSDPNode) device).fetchCurrentLedDisplayPercent();
                    ((LSSDPNode) device).fetchCurrentLedoffStatus();
                    // Label i pairs with value i: low with 1, middle with 2, high with 3.
                    _ledStrings = new ArrayList<String>(Arrays.asList(getResources().getString(R.string.settings_led_brightness_low), getResources().getString(R.string.settings_led_brightness_middle), getResources().getString(R.string.settings_led_brightness_high)));
                    _ledValues = new ArrayList<String>(Arrays.asList("1", "2", "3"));
                }
            }
        }

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(_dataUpdateReceiver, new IntentFilter("com.zalrivik.v3.DEVICE_DATAUPDATE"));
        // A pending notification dialog goes first and the update check runs when it disappears;
        // when no dialog was shown, or there is no serial number, the check runs at once.
        if (device != null && device.isProductWithoutDetailPage()) {
            if (!device.getSerialNum().isEmpty()) {
                // showNotificationDialog returns whether a dialog appeared; isShowNotification
                // also stops onResume from raising the earbud alert on top of it.
                isShowNotification = LbtNotificationManager.INSTANCE.showNotificationDialog(requireActivity(), false, device.getSerialNum(), new LbtNotificationManager.OnDialogEvent() {
                    @Override
                    public void onDisappeared() {
                        // Passing false and an empty note means only an update that cannot be
                        // skipped is offered here.
                        checkDeviceUpgrade(false, "");
                        isShowNotification = false;
                        // The earbud alert waits until the notification is gone.
                        airAlert();
                    }
                });
                if (!isShowNotification) {
                    checkDeviceUpgrade(false, "");
                }
            } else {
                checkDeviceUpgrade(false, "");
            }
        }
    }

    // product without detail page version upgrade pop-up window
    private void checkDeviceUpgrade(boolean isQueryOta, String releaseNote) {
        // Shows the release-note dialog only when the device has update info with status 75 or 4
        // and an OTA file that cannot be skipped, or any file when isQueryOta is true. Example: a
        // skippable file shows nothing with isQueryOta false and shows the dialog with isQueryOta
        // true.
        if (device != null && device.isProductWithoutDetailPage()) {
            FileUpgradeInfo fileUpgradeInfo = device.getOTAUpgradeInfo();

            if ((null != device.getUpdateInfo()) && (device.getUpdateInfo().getUpdateStatus() == 75
                    || device.getUpdateInfo().getUpdateStatus() == 4)) {
                if (fileUpgradeInfo != null && (isQueryOta || !fileUpgradeInfo.getSkipable())) {
                    upgradeReleaseNote(releaseNote, false);
                }
            }
        }
    }

    /**
     * Keeps airAlert to one open notice; cleared when that dialog's closing animation ends.
     */
    private boolean showingAirAlert;

    /**
     * Casts without a type check, so callers must reach it only for LSSDPNode devices. True only
     * when both earbud power levels are non-zero and both earbuds are connected; e.g. left 80 and
     * right 0 gives false.
     */
    private boolean isBothAirOk() {
        LSSDPNode node = (LSSDPNode) device;
        GTLog.d(TAG, "airLeftPower:" + node.airLeftPower + " airRightPower:" + node.airRightPower + " isAirLeftConnected:" + node.isAirLeftConnected + " isAirRightConnected:" + node.isAirRightConnected);

        return node.airLeftPower != 0 && node.airRightPower != 0 && node.isAirLeftConnected && node.isAirRightConnected;
    }

    /**
     * Raises the notice only for Air devices whose earbuds fail isBothAirOk, and only when no such
     * notice is already showing.
     */
    private void airAlert() {
        if (device != null && device.isAir() && !isBothAirOk()) {
            if (!showingAirAlert) {
                showingAirAlert = true;
                AlertDialogHelper.nextBuilderNoback(getActivity(), 0, getString(R.string.dialog_title_notice), getString(R.string.dialog_please_make_sure_active_01), getResources().getString(R.string.virtual_device_need_help_ok)).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                    @Override
                    public void onAnimationOver() {
                        showingAirAlert = false;
                    }
                });
            }
        }
    }

    /**
     * Shown when the user taps a row that needs both earbuds; unlike airAlert it keeps no showing
     * flag.
     */
    private void airClickAlert() {
        AlertDialogHelper.nextBuilderNoback(getActivity(), 0, getString(R.string.dialog_title_notice), getString(R.string.dialog_please_make_sure_active_02), getResources().getString(R.string.virtual_device_need_help_ok));
    }

    /**
     * Inflates the page and, when the device exists, caches its model, asks the device for the
     * values some rows need and binds the do-not-disturb row.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the init methods later find their rows through this view.
        view = inflater.inflate(R.layout.fragment_speaker_settings, container, false);

        if (device != null) {
            // model is set only when the device exists, and onResume returns before updateView
            // otherwise, so the init methods can read it.
            model = device.getModel();

            // TypeCPlus devices are asked for ear monitor delay, ear monitor send volume and
            // config mode; the answers come back as events handled below.
            if (device.mDevicePropertyModel == DevicePropertyModel.TypeCPlus) {
                ((LSSDPNode) device).fetchEarMonitorDelay();
                ((LSSDPNode) device).fetchEarMonitorTxVolume();
                ((LSSDPNode) device).fetchTypeCPluseConfigMode();
            }

            if (device instanceof LSSDPNode) {
                ((LSSDPNode) device).fetchDisturbMode();
            }
            // Bound here rather than in updateView; updateDoNotDisturbPeriod later shows or hides
            // the row.
            doNotDisturbContainer = view.findViewById(R.id.do_not_disturb_container);
            doNotDisturbContainer.setOnClickListener(this);
            doNotDisturbContainer.setBackgroundResource(getListBkColor());
            tvDoNotDisturbStatus = (TextView) view.findViewById(R.id.do_not_disturb_status);
        }

        return view;
    }

    /**
     * The info is the remaining sleep time in seconds; zero or less means the timer is off and the
     * seek bar falls back to the saved shutdown time for this speaker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  // Set shutdown timer
    public void onEventMainThread(DeviceSetOffTimerEvent event) {
        int info = event.getInfo();
        if (event.getKey().equals(speakerId)) {
            if (info > 0) {
                setMillisInFuture(info);
            } else {
                mSleepStatus.setText(R.string.sleep_timer_setting_off);
                mSettingSeekBar.setProgress(SCManager.getInstance().getSaveShutdownTime(speakerId));
            }
        }
    }

    /**
     * Reformats the do-not-disturb row from the period stored on the device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DoNotDisturbEvent event) {
        if (event.getKey().equals(speakerId)) {
            updateDoNotDisturbPeriod();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KaraokeEarMonitorDelayEvent event) {
        event.getKey().equals(speakerId);
    }

    /**
     * The label uses the device value rather than the event's, so the device must hold the new
     * volume before the event is posted. Example: volume 8 gives 18 + 0.5 * 8 = 22.0dB.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KaraokeEarMonitorTxVolumeEvent event) {
        GTLog.d(TAG, "KaraokeEarMonitorTxVolumeEvent, " + event.getTxvolume() + "  " + device.getEarMonitorTxVolume());
        if (event.getKey().equals(speakerId)) {
            if (null != earMonitorTxColumeBar) {
                earMonitorTxColumeBar.setProgress(device.getEarMonitorTxVolume());
                txvolume_db.setText((float) (18 + 0.5 * (float) (device.getEarMonitorTxVolume())) + "dB");
            }
            // Shows the row whenever the property model supports ear monitoring, even if an
            // earlier init hid it.
            if(((LSSDPNode)device).mDevicePropertyModel.getSupportEarMonitor()){
                earMonitorTxVolumeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Matches by serial number, ignoring case, instead of by speakerId; an empty serial number is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceRegisterEvent event) {
        boolean registerType = event.getRegisterType();
        String serialnumber = event.getSerialnumber();
        if (!TextUtils.isEmpty(serialnumber)) {
            if (device != null && device.getSerialNum().equalsIgnoreCase(serialnumber)) {
                updateRegisterShowInfo(registerType);
            }
        }
    }

    /**
     * Re-applies the dimmed or full opacity of the sleep row after the device reports whether it
     * supports sleep mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CheckSupportSleepWakeUpEvent event) {
        if (event.getKey().equals(speakerId)) {
            updateSleepHeaderView();
        }
    }

    /**
     * When a DeltaN or DeltaX speaker no longer has any owner, the page leaves for the sound
     * space; the host must be a ToolBarActivity for the cast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangedMessageEvent event) {
        if (speakerId != null && event.getKey().equals(speakerId)) {
            if ((device.isDeltaNDevice() || device.isDeltaXDevice()) && !((LSSDPNode) device).isDeviceAnyOneOwner()) {
                ((ToolBarActivity) getActivity()).gotoSoundspace();
            }
        }
    }

    /**
     * Sets the switch only when the reported result differs from what it shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RoomAutoCorrectionEvent event) {
        String key = event.getKey();
        GTLog.d("[roomauto]", "\nRoomAutoCorrectionEvent in setting for:" + event);
        if (key.equals(speakerId)) {
            if (event.getResult() != roomCorrectionSwitch.isChecked()) {
                roomCorrectionSwitch.setChecked(event.getResult());
            }
        }
    }

    /**
     * initLedOffStatus runs first so the row and switch exist on supporting devices. The switch
     * then shows the inverse of the reported off status; when the device already holds that
     * status, its listener sends nothing back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LedOffStatusMessageEvent event) {
        String key = event.getKey();
        GTLog.d("[ledoff]", "\nLedOffStatusMessageEvent in setting for:" + event);
        if (key.equals(speakerId)) {
            initLedOffStatus();
            ledOffSwitch.setChecked(!event.getCurrStatus());
        }
    }

    /**
     * Only a true result refreshes the compact room label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AllFullRoomSetEvent event) {
        String key = event.getKey();
        GTLog.d("[roomcorrection]", "AllFullRoomSetEvent event for:" + event);
        if (key.equals(speakerId)) {
            boolean info = event.getInfo();
            if (info) {
                updateRoomSetting();
            }
        }
    }

    // Shows the remaining sleep time (in seconds) as hh:mm:ss
    private void setMillisInFuture(int seconds) {
        // Example: 3725 seconds gives sec 5, totalMinutes 62, min 2 and hour 1, shown as 01:02:05.
        // The hour always gets one leading zero, and the seek bar takes the same second count.
        int sec = seconds % 60;
        int totalMinutes = seconds / 60;
        int min = totalMinutes % 60;
        int hour = totalMinutes / 60;
        String minStr = min < 10 ? "0" + min : min + "";
        String secStr = sec < 10 ? "0" + sec : sec + "";
        mSleepStatus.setText("0" + hour + ":" + minStr + ":" + secStr);
        mSettingSeekBar.setProgress(seconds);
    }

    /**
     * Set by each upgrade dialog method and cleared by forceUpdateCheck. While it is true, a
     * removed-device event for this speaker does not leave the page, and power and BLE events
     * refresh the dialog's Next button.
     */
    private boolean isShowUpdateDialog = false;  // Device upgrade pop-up window is only 1
    private boolean isShowNotification = false;

    /**
     * Running position handed to rows as their tag in updateView order. getItemBackgroundColor
     * turns an even position into the main color and an odd one into the light overlay.
     */
    private int bigItemCount;

    /**
     * Upgrade entries for the feature purchase; initFeatures finds them and updateFeaturesView
     * shows at most one of them at a time.
     */
    private LinearLayout container_upgrade_to_anc_orig = null;
    private LinearLayout container_upgrade_to_anc_experice = null;
    private final LinearLayout container_debug_features = null;
    private LinearLayout container_features = null;
    private TextView tvExperienceTimeLeft = null;
    private TextView tv_upgrade_to_anc_experice = null;
    private TextView tv_experience_version = null;
    private TextView tv_feature_experience_version = null;
    private ImageView iv_upgrade_to_anc_experice = null;
    /**
     * ANC bar views, found together in initFeatures and driven by switchAncModeFromDevice.
     */
    private ThirdSwitchSeekBar2G thirdSwitchSeekBar = null;
    private View thirdSwitchSeekBarContainer = null;
    private ImageView ivThirdSwitchBg = null;
    private TextView thirdSwitchBarMode = null;
    private TextView ancModeInCycle = null;
    private ImageView anc_city = null;
    private GifView anc_anim_wind = null;
    private LinearLayout containerExperience = null;
    private SwitchButton sbExperience = null;
    private LinearLayout containerExperienceFeedback = null;
    /**
     * Feedback form address from the mall server, empty until a reply arrives; combined in
     * initExperience with the experience-version flag to show the feedback row.
     */
    private MutableLiveData<String> formUrl = new MutableLiveData<>("");
    /**
     * Set when the BLE connection reaches state 2 and cleared by the Air BLE start and stop
     * events; together with isShowUpdateDialog it lets connection state 0 close the upgrade
     * dialog.
     */
    private boolean isUserCloseCase = false;

	/**
	 * The event's info is only logged; the battery level posted comes from the device.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final ChargingStatusGetEvent event) {
		GTLog.d("SpeakerSettingsFragment", "ChargingStatusGetEvent " + event.getInfo());
		if (event.getKey().equals(speakerId)) {
			mldBatteryLevel.postValue(device.getBatteryLevelInt());
			setUpgradeNextButtonStatus();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final ChargingStatusNotifyEvent event) {
		if (event.getKey().equals(speakerId)) {
			mldBatteryLevel.postValue(device.getBatteryLevelInt());
			setUpgradeNextButtonStatus();
		}
	}

	/**
	 * Takes no key check and writes only the rows that already exist; the ordinal must be 0 to 4
	 * for the icon lookup.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(WifiInfoGetEvent event) {
		int rssi = event.getInfo();
		if (wifiIcon != null) {
			int level = getSignalStrengthIcon(Utils.getNetworkStrength(rssi).ordinal());
			wifiIcon.setImageResource(level);
		}
		if (WifiLevel != null) {
			WifiLevel.setText(UI.getSignalStrengthMessage(rssi));
		}
	}

	/**
	 * Without clearing the flag, the reported value would go straight back to the device through
	 * onCheckedChanged; the flag is set again once the switch is updated.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PrivateModeGetEvent event) {
		if (event.getKey().equals(speakerId)) {
			boolean result = event.getInfo();
			privateModeChangedByUser = false;
			privateMode.setChecked(result);
			privateModeChangedByUser = true;
		}
	}

	/**
	 * Same guard as private mode: the reported config mode is shown without being sent back.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TypeCPlusFactoryConfigModeGetEvent event) {
		if (event.getKey().equals(speakerId)) {
			boolean result = event.isConfigMode();
			typeCPlusFactoryConfigModeChangedByUser = false;
			typeCPlusFactoryConfigMode.setChecked(result);
			typeCPlusFactoryConfigModeChangedByUser = true;
		}
	}

	/**
	 * Same guard: the reported double-click setting is shown without being sent back.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TypeCPlusDoubleClickFuncGetEvent event) {
		if (event.getKey().equals(speakerId)) {
			boolean result = event.getOn();
			typeCPlusDoubleClickFuncChangeByUser = false;
			typeCPlusDoubleClickFuncSwitchButton.setChecked(result);
			typeCPlusDoubleClickFuncChangeByUser = true;
		}
	}

	/**
	 * Reads the voicing from the device rather than the event; a null voicing leaves the row
	 * unchanged.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EqIdEvent event) {
		if (event.getKey().equals(speakerId)) {
			Voicing v = device.getVoicing();
			GTLog.d("SpeakerSettingsFragment", "eq: " + (v != null ? v.getVoicingId() : null) + " smartmix:" + device.getSmartVoicing_Mix());
			if (v != null) {
				boolean whiteColor = color.useWhiteIcon();
				if (voiceMode != null) {
					voiceMode.setText(v.getNameStr().toUpperCase());
				}
				updateVoicingImage(v, device.getSmartVoicing_Mix(), whiteColor);
			}
		}
	}

	/**
	 * Sticky, so the last result is delivered again on each EventBus registration in onStart. Only
	 * the V111 voicing changes its icon; other voicings ignore the mix result.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SmartEqResultEvent event) {
		GTLog.d("SpeakerSettingsFragment", "SmartEqResultEvent smartmix");
		if (event.getKey().equals(speakerId)) {
			Voicing v = device.getVoicing();
			GTLog.d("SpeakerSettingsFragment", "eq: " + v.getVoicingId() + " smartmix:" + device.getSmartVoicing_Mix());

			if (v.getVoicingId().equals(Voicing.V111().getVoicingId())) {
				boolean whiteColor = color.useWhiteIcon();
				if (voiceMode != null) {
					voiceMode.setText(v.getNameStr().toUpperCase());
				}

				updateVoicingImage(v, device.getSmartVoicing_Mix(), whiteColor);
			}
		}
	}

	/**
	 * Removes the sticky event after handling, whatever its key, so the next registration does not
	 * deliver it again.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LSVersionGetEvent event) {
		if (event.getKey().equals(speakerId)) {
			initFirmware();
		}

		EventBus.getDefault().removeStickyEvent(event);
	}

	/**
	 * Matches on the device key and stores the status on the device; the headlight switch is not
	 * touched.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LedAlwaysOnStatusEvent event) {
		if (event.getKey().equals(device.getKey())) {
			GTLog.d("SpeakerSettingsFragment", "LedAlwaysOnStatusEvent event for:" + event.getLedAlwaysOnStatus());
			device._setLedAlwaysOnStatus(event.getLedAlwaysOnStatus());
		}
	}

	/**
	 * The result is one of the _ledValues strings, mapped back to a spinner position with indexOf.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CurrentLedDisplayLevelEvent event) {
		GTLog.d("SpeakerSettingsFragment", "CurrentLedDisplayLevelEvent event for:" + event.getResult());
		if (event.getKey().equals(device.getKey())) {
			if (device.isDeltaNDevice() || device.isDeltaXDevice()) {
				_hsLEDBrightness.setSelectedItem(_ledValues.indexOf(event.getResult()), false);
			}
		}
	}

	/**
	 * Refreshes the name row, including whether its edit arrow shows.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LimitationFunctionListChangedMessageEvent event) {
		if (device != null && event.getKey().equals(device.getKey())) {
			GTLog.d("SpeakerSettingsFragment", "\nLimitationFunctionListChangedMessageEvent key: " + event.getKey());
			initName();
		}
	}

	/**
	 * Re-applies row colors, voicing icons and the color subtitle for the new hardware color.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(HWColorEvent event) {
		if (event.getKey().equals(speakerId)) {
			updateColor();
		}
	}

	/**
	 * Registering here means sticky events posted while the page was stopped arrive when it starts
	 * again.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	/**
	 * Unregisters before super.onStop, so no event reaches the page while it is hidden.
	 */
	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	/**
	 * Fades from 0 to 1 over duration ms; a null view or negative duration does nothing. The view
	 * becomes visible when the fade starts, and fill-after keeps it opaque afterwards.
	 */
	public void setShowAnimation(final View view, int duration) {

		if (view == null || duration < 0) {
			return;
		}

		if (mShowAnimation != null) {
			mShowAnimation.cancel();
		}
		mShowAnimation = new AlphaAnimation(0, 1);
		mShowAnimation.setDuration(duration);
		mShowAnimation.setFillAfter(true);
		mShowAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

		});
		view.startAnimation(mShowAnimation);

	}

	/**
	 * Fades from 1 to 0 and sets the view GONE when the fade ends; a null view or negative
	 * duration does nothing.
	 */
	public void setHideAnimation(final View view, int duration) {
		if (view == null || duration < 0) {
			return;
		}
		if (mHideAnimation != null) {
			mHideAnimation.cancel();
		}
		mHideAnimation = new AlphaAnimation(1, 0);
		mHideAnimation.setDuration(duration);
		mHideAnimation.setFillAfter(true);
		mHideAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(final Animation animation) {

			}

			@Override
			public void onAnimationRepeat(final Animation animation) {

			}

			@Override
			public void onAnimationEnd(final Animation animation) {
				view.setVisibility(View.GONE);
			}

		});
		view.startAnimation(mHideAnimation);
	}

	/**
	 * Smart voicing cross-fades between the two icon views, any other voicing puts its icon on
	 * both. Example: mix 3 while the auto icon is in front passes both early returns, so if the
	 * resource for 3 differs, the hidden view gets it and both views fade over 500 ms.
	 */
	private void updateVoicingImage(Voicing v, int smartvoicing_mix, boolean whiteColor) {
		GTLog.d("SpeakerSettingsFragment", "updateVoicingImage: " + v.getVoicingId() + " eqmix:" + smartvoicing_mix
				+ " voicing.equals(Voicing.V111()):" + Voicing.isSmartEq(v) + " modeIcon_current.getTag():"
				+ modeIcon_current.getTag());
		if (Voicing.isSmartEq(v)) {

			// A non-auto mix while a non-auto smart icon is already in front keeps the current
			// icon.
			if (smartvoicing_mix != 255 && (int) modeIcon_current.getTag() != Voicing.getSmartEqRes(255, whiteColor)
					&& (int) modeIcon_current.getTag() != 0) {
				GTLog.d("SpeakerSettingsFragment", "updateVoicingImage from other to other(not auto)");
				return;
			}
			// Auto mix while the auto icon is in front: nothing to change.
			if (smartvoicing_mix == 255 && (int) modeIcon_current.getTag() == Voicing.getSmartEqRes(255, whiteColor)
					&& (int) modeIcon_current.getTag() != 0) {
				GTLog.d("SpeakerSettingsFragment", "updateVoicingImage from auto (0xff) to auto");
				return;
			}

			// The hidden view takes the new image and tag before the fade, then becomes
			// modeIcon_current.
			int res = Voicing.getSmartEqRes(smartvoicing_mix, whiteColor);
			if (res != (int) modeIcon_current.getTag()) {
				// cross-fade between the two icon views
				ImageView modeTarget = modeIcon_current == modeIcon1 ? modeIcon2 : modeIcon1;
				modeTarget.setImageResource(res);
				modeTarget.setTag(res);
				setHideAnimation(modeIcon_current, 500);
				setShowAnimation(modeTarget, 500);
				modeIcon_current = modeTarget;
			}

		} else {
			// Tags of 0 mark the non-smart state, so the next smart voicing passes both early
			// returns above and fades in its icon.
			modeIcon1.setTag(0);
			modeIcon2.setTag(0);
			modeIcon2.setImageResource(v.getIcon(whiteColor));
			modeIcon2.setVisibility(View.VISIBLE);
			modeIcon1.setImageResource(v.getIcon(whiteColor));
			modeIcon1.setVisibility(View.VISIBLE);
			modeIcon_current = modeIcon1;
		}
	}

	/**
	 * Applies the device color to the voicing, sleep timer and room rows and to the features card,
	 * and fills the color subtitle. It also seeds both mode icons once, before updateVoicingImage
	 * reads their tags.
	 */
	private void updateColor() {

		color = device.getDeviceColor();
		boolean whiteColor = color.useWhiteIcon();
		int textColor = color.getTextColor();
		if (modeContainer != null) {
			GTLog.d("SpeakerSettingsFragment", "modeContainer.setBackgroundColor " + color.get_name() + " " + (modeContainer.getTag() == null));
			// Background by position tag; a row without a tag gets color 0.
			modeContainer.setBackgroundColor(getItemBackgroundColor(modeContainer));

			Voicing v = device.getVoicing();
			GTLog.d("SpeakerSettingsFragment", "updateVoicingImage white color:" + whiteColor);
			if (v != null && modeIcon1 != null && modeIcon2 != null) {
				if (!mIsModeIconInited) {
					// Both views start with the same icon and tag, so the first updateVoicingImage
					// either keeps it or fades to a different one.
					int iconRes = Voicing.getSmartEqRes(device.getSmartVoicing_Mix(), whiteColor);
					modeIcon1.setImageResource(iconRes);
					modeIcon2.setImageResource(iconRes);
					modeIcon1.setTag(iconRes);
					modeIcon2.setTag(iconRes);
					modeIcon_current = modeIcon1;
					mIsModeIconInited = true;
				}

				updateVoicingImage(v, device.getSmartVoicing_Mix(), whiteColor);
			}
			if (ivForwardVoiceMode != null) {
				ivForwardVoiceMode.setImageResource(whiteColor ? R.drawable.settings_btn_next_white
						: R.drawable.settings_btn_next);
			}
			if (tvVoicing != null) {
				tvVoicing.setTextColor(textColor);
			}
			if (voiceMode != null) {
				voiceMode.setTextColor(textColor);
			}
		}

		if (container_features != null) {
			container_features.setBackgroundColor(color.getMainColor());
		}

		DeviceColor deviceColor = device.getDeviceColor();
		if (sleepTimerContainer != null) {
			sleepTimerContainer.setBackgroundColor(getItemBackgroundColor(sleepTimerContainer));
			if (mSettingSeekBar != null) {
				mSettingSeekBar.setColor(textColor, textColor);
			}
			if (tvSleepTimer != null) {
				tvSleepTimer.setTextColor(textColor);
			}

			if (mSleepStatus != null) {
				mSleepStatus.setTextColor(textColor);
			}
			if (ivForwardSleeper != null) {

				ivForwardSleeper.setImageResource(deviceColor.useWhiteIcon() ? R.drawable.settings_btn_next_white
						: R.drawable.settings_btn_next);
			}
		}

		if (roomContainer != null) {
			roomContainer.setBackgroundColor(getItemBackgroundColor(roomContainer));
			if (room != null) {
				room.setTextColor(textColor);
			}
			if (roomMode != null) {
				roomMode.setTextColor(textColor);
			}

			if (ivForwardRoomMode != null) {

				ivForwardRoomMode.setImageResource(whiteColor ? R.drawable.settings_btn_next_white
						: R.drawable.settings_btn_next);
			}

			// The room name is written here in its stored case, while the init methods write it in
			// upper case.
			RoomMode roomModeEnum = device.getRoomMode();
			if (roomModeEnum != null) {
				if (roomMode != null) {
					roomMode.setText(roomModeEnum.getName());
				}
				if (roomIcon != null) {
					roomIcon.setImageResource(roomModeEnum.getIcon(whiteColor));
				}
			}
		}
		// An empty name or UNKNOWN_GREY hides the subtitle. subColorView is found in initColor,
		// which updateView runs before onResume calls this method.
		if (TextUtils.isEmpty(device.getDeviceColor().get_name())
				|| "UNKNOWN_GREY".equalsIgnoreCase(color.get_name())) {
			subColorView.setVisibility(View.GONE);
		} else {
			subColorView.setText(device.getDeviceColor().get_name());
		}


	}

	/**
	 * Hides the row for devices that are not LSSDPNode or do not support do-not-disturb; otherwise
	 * shows it with the formatted period while its mode is on, or the off text.
	 */
	private void updateDoNotDisturbPeriod() {
		if (!(device instanceof LSSDPNode)) {
			if (doNotDisturbContainer != null)
				doNotDisturbContainer.setVisibility(View.GONE);
			return;
		}
		LSSDPNode lssdpNode = (LSSDPNode) device;
		if (!lssdpNode.supportDoNotDisturb()) {
			if (doNotDisturbContainer != null)
				doNotDisturbContainer.setVisibility(View.GONE);
			return;
		}
		if (doNotDisturbContainer != null)
			doNotDisturbContainer.setVisibility(View.VISIBLE);
		if (tvDoNotDisturbStatus != null) {
			DoNotDisturbPeriod period = lssdpNode.getDoNotDisturb();
			if (period != null && period.getMode()) {
				String displayText = DoNotDisturbPeriod.Companion.formatDoNotDisturbPeriodToString(period);
				tvDoNotDisturbStatus.setText(displayText);
			} else {
				tvDoNotDisturbStatus.setText(R.string.sleep_timer_setting_off);
			}
		}
	}

	/**
	 * Takes a background position only on its first call, so the voicing row keeps the tag it got
	 * then on later passes.
	 */
	private void initVoicingMode() {
		if (modeContainer == null) {
			modeContainer = (LinearLayout) view.findViewById(R.id.mode_container);
			modeIcon1 = (ImageView) view.findViewById(R.id.mode_icon1);
			modeIcon2 = (ImageView) view.findViewById(R.id.mode_icon2);
			modeIcon_current = modeIcon1;
			tvVoicing = (TextView) view.findViewById(R.id.voice_setting);
			voiceMode = (TextView) view.findViewById(R.id.voice_mode);
			ivForwardVoiceMode = ((ImageView) view.findViewById(R.id.iv_forward_voice_mode));
			modeContainer.setOnClickListener(this);
			modeContainer.setTag(bigItemCount);
			bigItemCount++;
			Voicing v = device.getVoicing();
			if (v != null) {
				voiceMode.setText(v.getNameStr().toUpperCase());
			}
		}
	}

	/**
	 * Shown only when checkingDisplaySingleTimer passes and the model is EGG, ZIPP2 or DeltaN; the
	 * row takes a background position only when setZippVisibility made it visible.
	 */
	private void initSleepTimer() {
		if (sleepTimerContainer == null) {
			sleepTimerContainer = (LinearLayout) view.findViewById(R.id.sleep_timer);
			mSettingSeekBar = (CircularContinuousDotSeekBarSetting) view.findViewById(R.id.sleep_seek_bar);
			mSleepStatus = (TextView) view.findViewById(R.id.sleep_status);
		}

		if (checkingDisplaySingleTimer()) {
			if (setZippVisibility(sleepTimerContainer, true)) {
				sleepTimerContainer.setTag(bigItemCount);
				bigItemCount++;
			}
			// The click opens the sleep timer screen, or shows a notice when the device lacks
			// sleep mode.
			sleepTimerContainer.setOnClickListener(this);
			updateSleepHeaderView();
		} else {
			setZippVisibility(sleepTimerContainer, false);
		}
	}

	// Alternates item backgrounds by the position stored in the view's tag.
	private int getItemBackgroundColor(View itemView) {
		// Returns 0 when there is no device or the row has no tag. Example: tag 2 gives the main
		// color and tag 3 the light overlay.
		if (device == null) {
			return 0;
		}
		int colorMain, colorLight;
		Object tag = itemView.getTag();
		if (tag != null) {
			colorMain = device.getDeviceColor().getMainColor();
			colorLight = device.getDeviceColor().getLightOverlay();
			int tagValue = (int) tag;
			return tagValue % 2 == 0 ? colorMain : colorLight;
		}
		return 0;
	}

    /**
     * Dims the whole sleep row to 30 percent when the device lacks sleep mode and restores full
     * opacity otherwise; initSleepTimer must have found the container, seek bar and status first.
     */
    private void updateSleepHeaderView() {
        View iv_sleeptimerclockinlist = sleepTimerContainer.findViewById(R.id.iv_sleeptimerclockinlist);
        tvSleepTimer = sleepTimerContainer.findViewById(R.id.tv_sleep_timer_setting_type);
        ivForwardSleeper = sleepTimerContainer.findViewById(R.id.iv_forwardwhite);

        if (!device.isSupportSleepMode()) {
            mSettingSeekBar.setAlpha((float) 0.3);
            mSleepStatus.setAlpha((float) 0.3);
            iv_sleeptimerclockinlist.setAlpha((float) 0.3);
            ivForwardSleeper.setAlpha((float) 0.3);

            tvSleepTimer.setAlpha((float) 0.3);

        } else {
            mSettingSeekBar.setAlpha(1);
            mSleepStatus.setAlpha(1);
            iv_sleeptimerclockinlist.setAlpha(1);
            ivForwardSleeper.setAlpha(1);
            tvSleepTimer.setAlpha(1);
        }

    }

    /**
     * Uses the same single-speaker test and model filter as the sleep row; initRoomMode shows the
     * full room row in the opposite case.
     */
    private void initRoomModeSame() {
        if (roomContainerSame == null) {
            roomContainerSame = this.view.findViewById(R.id.mode_container_same);
            roomModeSame = this.view.findViewById(R.id.room_mode_same);
            roomContainerSame.setOnClickListener(this);
        }
        setZippVisibility(roomContainerSame, checkingDisplaySingleTimer());
        // getListBkColor gives a resource id, so rows set with setBackgroundResource all get the
        // same color instead of alternating ones.
        roomContainerSame.setBackgroundResource(getListBkColor());
        RoomMode roomMode = device.getRoomMode();
        if (null != roomMode)
            roomModeSame.setText(roomMode.getName().toUpperCase());
    }

    /**
     * The room name is written on the first call only; updateColor rewrites it on resume.
     */
    private void initRoomMode() {
        if (roomContainer == null) {
            roomContainer = this.view.findViewById(R.id.room_container);
            roomIcon = this.view.findViewById(R.id.room_icon);
            room = this.view.findViewById(R.id.room_setting);
            roomMode = this.view.findViewById(R.id.room_mode);
            ivForwardRoomMode = (ImageView) this.view.findViewById(R.id.ivForwardRoomMode);
            roomContainer.setOnClickListener(this);
            RoomMode roomMode = device.getRoomMode();
            if (null != roomMode)
                this.roomMode.setText(roomMode.getName().toUpperCase());
        }
        // setGoVisibility hides the row first for the listed portable models; the branch below can
        // still show it for EGG, ZIPP2 or DeltaN.
        setGoVisibility(roomContainer);
        if (checkingDisplaySingleTimer()) {
            setZippVisibility(roomContainer, false);
        } else {
            if (setZippVisibility(roomContainer, true)) {
                roomContainer.setTag(bigItemCount);
                bigItemCount++;
            }
        }
    }

    /**
     * Only SpeakerDevice speakers show the volume bar, and only while line-in is active;
     * onDeviceDataUpdate keeps the progress and visibility in step afterwards.
     */
    private void initVolumeBar() {
        if (volumeLayout == null) {
            volumeLayout = this.view.findViewById(R.id.set_volume);
            volumeBar = this.view.findViewById(R.id.seekbar_volume);
            volumeBar.setOnSeekBarChangeListener(this);
        }
        if (device instanceof SpeakerDevice) {
            volumeBar.setProgress(device.getVolume());
            volumeLayout.setBackgroundResource(getListBkColor());
            volumeLayout.setVisibility(device.isLineIn() ? View.VISIBLE : View.GONE);
        } else {
            volumeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Range 0 to 24, shown as 18 to 30 dB in half-dB steps; e.g. progress 24 gives 30.0dB.
     */
    private void initEarMonitorTxVolumeBar() {
        if (earMonitorTxVolumeLayout == null) {
            earMonitorTxVolumeLayout = this.view.findViewById(R.id.set_earmonitor_txvolume);
            earMonitorTxColumeBar = this.view.findViewById(R.id.seekbar_earmonitor_txvolume);
            txvolume_db = this.view.findViewById(R.id.txvolume_db);
            earMonitorTxColumeBar.setOnSeekBarChangeListener(this);
        }
        GTLog.d("SpeakerSettingsFragment", "device.mDevicePropertyModel.getSupportEarMonitor():" + device.mDevicePropertyModel.getSupportEarMonitor());
        if (device.mDevicePropertyModel.getSupportEarMonitor()) {
            earMonitorTxColumeBar.setProgress(device.getEarMonitorTxVolume());
            txvolume_db.setText("" + (device.getEarMonitorTxVolume() * 0.5f + 18) + "dB");
            earMonitorTxVolumeLayout.setBackgroundResource(getListBkColor());
            earMonitorTxVolumeLayout.setVisibility(View.VISIBLE);
            earMonitorTxColumeBar.setMax(24);
        } else {
            earMonitorTxVolumeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Range 0 to 7, shown as 8 to 36 ms in 4 ms steps; e.g. progress 5 gives 28ms.
     */
    private void initEarMonitorDelayBar() {
        if (earMonitorDelayLayout == null) {
            earMonitorDelayLayout = this.view.findViewById(R.id.set_earmonitor_delay);
            earMonitorDelayBar = this.view.findViewById(R.id.seekbar_earmonitor_delay);
            earmonitor_delay_value = this.view.findViewById(R.id.tx_earmonitor_delay);
            earMonitorDelayBar.setOnSeekBarChangeListener(this);
        }
        if (device.mDevicePropertyModel.getSupportEarMonitor()) {
            earMonitorDelayBar.setProgress(device.getEarMonitorDelay());
            earmonitor_delay_value.setText("" + (device.getEarMonitorDelay() * 4 + 8) + "ms");
            earMonitorDelayLayout.setBackgroundResource(getListBkColor());
            earMonitorDelayLayout.setVisibility(View.VISIBLE);
            earMonitorDelayBar.setMax(7);
        } else {
            earMonitorDelayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden for models without a battery and for Wi-Fi devices, Air with ANC and Track Plus 2;
     * the rest show the level posted to mldBatteryLevel.
     */
    private void initBattery() {
        if (batteryLayout == null) {
            batteryLayout = this.view.findViewById(R.id.battery_entry);
            batteryText = this.view.findViewById(R.id.battery);
            batteryIcon = this.view.findViewById(R.id.battery_icon);
            batteryLayout.setBackgroundResource(getListBkColor());
        }

        if (model.hasBattery()) {
            if (device != null && (device.getProtocol() == AbstractSpeakerDevice.PR_WIFI || (device.isAirWithAnc() || device.isTrackPlus2()))) {
                batteryLayout.setVisibility(View.GONE);
            } else {
                mldBatteryLevel.observe(this, (batteryLevel) -> {
                    GTLog.d("SpeakerSettingsFragment", "battery level: " + batteryLevel);
                    batteryText.setText(batteryLevel + "%");
                    // The icon shows charging when the device charging status is 1.
                    batteryIcon.setImageResource(UI.getBatteryIcon(device, batteryLevel, device.getChargingStatus() == 1, true));
                });
            }
        } else {
            batteryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the earbud battery row, which opens ShowAirBatteryActivity; initAir skips it for Air
     * with ANC.
     */
    private void initAirBattery() {
        if (airBatteryLayout == null) {
            airBatteryLayout = this.view.findViewById(R.id.air_battery_entry);
            airBatteryLayout.setOnClickListener(this);
        }
        airBatteryLayout.setVisibility(View.VISIBLE);
        airBatteryLayout.setBackgroundResource(getListBkColor());
    }

    /**
     * Hidden for Wi-Fi protocol devices and for the portable models in setGoVisibility; otherwise
     * shows the icon and text for the signal value last read from the device.
     */
    private void initWifiSignal() {
        if (wifiContainer == null) {
            wifiContainer = this.view.findViewById(R.id.wifi_entry);
            WifiLevel = this.view.findViewById(R.id.wifi_strength);
            wifiIcon = this.view.findViewById(R.id.wifi_strength_icon);
        }
        setGoVisibility(wifiContainer);
        if (device != null && device.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
            wifiContainer.setVisibility(View.GONE);
        } else {
            signalStrength = device.getSignalStrength();
            int strength_level = Utils.getNetworkStrength(signalStrength).ordinal();
            wifiIcon.setImageResource(getSignalStrengthIcon(strength_level));
            WifiLevel.setText(UI.getSignalStrengthMessage(signalStrength));
            wifiContainer.setBackgroundResource(getListBkColor());
        }
    }

    /**
     * Shows the phone's current network name from WifiConnect, not a value read from the speaker;
     * the click opens NetworkActivity.
     */
    private void initWifiSetting() {
        if (wifiSetting == null) {
            wifiSetting = this.view.findViewById(R.id.wifi);
            wifiName = this.view.findViewById(R.id.wifi_name);
            wifiSetting.setOnClickListener(this);
        }
        setGoVisibility(wifiSetting);
        String connectedSSID = WifiConnect.getConnectedSSID();
        wifiName.setText(connectedSSID);
        wifiSetting.setBackgroundResource(getListBkColor());
    }

    /**
     * Only models with private mode show the row; the stored value is applied with the by-user
     * flag cleared so it is not sent back.
     */
    private void initPrivateMode() {
        if (privateModeContainer == null) {
            privateModeContainer = this.view.findViewById(R.id.private_mode_container);
            privateMode = this.view.findViewById(R.id.sb_private_mode);
            privateMode.setOnCheckedChangeListener(this);
        }

        if (model.hasPrivateMode()) {
            privateModeContainer.setVisibility(View.VISIBLE);
            privateModeChangedByUser = false;
            privateMode.setChecked(device.getPrivateMode());
            privateModeChangedByUser = true;
            privateModeContainer.setBackgroundResource(getListBkColor());
        } else {
            privateModeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The observer follows the device's sportDetectStatus; onCheckedChanged sends each change of
     * this switch to the device with setToDevice.
     */
    private void initSportDetectSwitchButton() {
        if (sportDetectSwitchButtonContainer == null) {
            sportDetectSwitchButtonContainer = this.view.findViewById(R.id.ll_switch_button_sport_detect);
            sportDetectSwitchButton = (SwitchButton) this.view.findViewById(R.id.sb_switch_button_sport_detect);
            sportDetectSwitchButton.setOnCheckedChangeListener(this);
            ((LSSDPNode) device).sportDetectStatus.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean enable) {
                    sportDetectSwitchButton.setChecked(enable);
                }
            });
        }
    }

    /**
     * Looks the switch up once and routes its changes to onCheckedChanged.
     */
    private void initTypeCPlusConfigMode() {
        if (typeCPlusFactoryConfigModeContainer == null) {
            typeCPlusFactoryConfigModeContainer = this.view.findViewById(R.id.typecplus_factory_config_mode_container);
            typeCPlusFactoryConfigMode = this.view.findViewById(R.id.sb_config_mode_for_factory);
            typeCPlusFactoryConfigMode.setOnCheckedChangeListener(this);
        }
        if (device.mDevicePropertyModel == DevicePropertyModel.TypeCPlus) {
            typeCPlusFactoryConfigModeContainer.setVisibility(View.GONE);
        } else {
            typeCPlusFactoryConfigModeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only for Air2, Air Color or Air SE when at least one earbud's couple-detect value is
     * not -1; the click opens the wear test only with both earbuds in ear.
     */
    private void initWearStatusDetectFunc() {
        if ((device.isAir2() || device.isAirColor() || device.isAirSe()) && (((LSSDPNode) device).airWearLeftCoupleDetect != -1 || ((LSSDPNode) device).airWearRightCoupleDetect != -1)) {
            if (wearStatusCheckFuncContainer == null) {
                wearStatusCheckFuncContainer = this.view.findViewById(R.id.ll_wear_status);
            }
            wearStatusCheckFuncContainer.setClickable(true);
            wearStatusCheckFuncContainer.setOnClickListener(this);
            wearStatusCheckFuncContainer.setVisibility(View.VISIBLE);
            wearStatusCheckFuncContainer.setBackgroundResource(getListBkColor());
        }
    }

    /**
     * TypeCPlus only; the stored value is applied with the by-user flag cleared, and the question
     * icon opens the button instructions.
     */
    private void initTypeCPlusDoubleClickFunc() {
        if (typeCPlusDoubleClickFuncContainer == null) {
            ivQuestion = this.view.findViewById(R.id.question_icon);
            ivQuestion.setOnClickListener(this);
            typeCPlusDoubleClickFuncContainer = this.view.findViewById(R.id.typecplus_multifuncbutton_double_click_container);
            typeCPlusDoubleClickFuncSwitchButton = this.view.findViewById(R.id.sb_double_click_func);
            typeCPlusDoubleClickFuncSwitchButton.setOnCheckedChangeListener(this);
        }
        if (device.mDevicePropertyModel == DevicePropertyModel.TypeCPlus) {
            typeCPlusDoubleClickFuncContainer.setVisibility(View.VISIBLE);
            typeCPlusDoubleClickFuncChangeByUser = false;
            typeCPlusDoubleClickFuncSwitchButton.setChecked(device.getTypeCPlusDoubleClickFunc());
            typeCPlusDoubleClickFuncChangeByUser = true;
            typeCPlusDoubleClickFuncContainer.setBackgroundResource(getListBkColor());
        } else {
            typeCPlusDoubleClickFuncContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility follows the model's sound field support; the switch routes to onCheckedChanged,
     * which has no case for it.
     */
    private void initSoundField() {
        if (soundFieldConainer == null) {
            soundFieldConainer = this.view.findViewById(R.id.sound_field_container);
            soundField = this.view.findViewById(R.id.sb_sound_field);
            soundField.setOnCheckedChangeListener(this);
        }
        if (model.hasSoundFieldExpansion()) {
            soundFieldConainer.setVisibility(View.VISIBLE);
            soundFieldConainer.setBackgroundResource(getListBkColor());
        } else {
            soundFieldConainer.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility follows whether the model can lock the speaker.
     */
    private void initLockMode() {
        if (lockContainer == null) {
            lockContainer = this.view.findViewById(R.id.lock_container);
            lock = this.view.findViewById(R.id.sb_lock);
            lock.setOnCheckedChangeListener(this);
        }
        if (model.canLockSpeaker()) {
            lockContainer.setVisibility(View.VISIBLE);
            lockContainer.setBackgroundResource(getListBkColor());
        } else {
            lockContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility follows whether the model supports IR learning; the click opens IRLearnActivity.
     */
    private void initIrLearning() {
        if (ir_learning == null) {
            ir_learning = this.view.findViewById(R.id.ir_learning);
            ir_learning.setOnClickListener(this);
        }
        if (model.canIRLearning()) {
            ir_learning.setVisibility(View.VISIBLE);
            ir_learning.setBackgroundResource(getListBkColor());
        } else {
            ir_learning.setVisibility(View.GONE);
        }
    }

    /**
     * For DeltaN and DeltaX the position comes from the current display level, for other devices
     * from the LED level, both mapped through _ledValues. A positive display percent replaces the
     * spinner row with the percent row, which opens LedPercentActivity.
     */
    private void initLedBrightness() {
        if (ledContainer == null) {
            ledContainer = this.view.findViewById(R.id.brightness);
            txtLED = this.view.findViewById(R.id.led);
            _hsLEDBrightness = this.view.findViewById(R.id.hs_ledbrightness);
            _hsLEDBrightness.addItems(_ledStrings);
            _hsLEDBrightness.setOnChangeListener(this);
        }
        if (model.canAdjustLED()) {
            ledContainer.setVisibility(View.VISIBLE);
            _hsLEDBrightness.setTextView(txtLED);
            if (device.isDeltaNDevice() || device.isDeltaXDevice()) {
                _hsLEDBrightness.setSelectedItem(_ledValues.indexOf(((LSSDPNode) device).getCurrentLedDisplayLevel()), false);
            } else {
                _hsLEDBrightness.setSelectedItem(_ledValues.indexOf(device.getLEDLevel()), false);
            }
            ledContainer.setBackgroundResource(getListBkColor());
        } else {
            ledContainer.setVisibility(View.GONE);
        }
        if (device instanceof LSSDPNode) {
            if (((LSSDPNode) device).getCurrentLedDisplayPercent() > 0) {
                ledContainer.setVisibility(View.GONE);
                ledPercent = this.view.findViewById(R.id.brightness_percent);
                ledPercent.setVisibility(View.VISIBLE);
                ledPercent.setOnClickListener(this);
            }
        }
    }

    private void initName() {
        // Air and Lorvevel devices return before any lookup, so nameSetting stays null for them.
        if (device.isAir() || device.isLorvevelDevice()) {
            return;
        }
        if (nameSetting == null) {
            nameSetting = this.view.findViewById(R.id.set_name);
            nameSetting.setVisibility(View.VISIBLE);
            nameSetting.setOnClickListener(this);
            subNameView = this.view.findViewById(R.id.subNameView);
            nameEntryImageView = this.view.findViewById(R.id.name_entry_icon);
        }
        // A read-only name hides the edit arrow but keeps the row's space; tapping the row then
        // shows a notice instead of the edit screen.
        subNameView.setText(Utils.getDeviceName(device.getName()));
        if (device instanceof LSSDPNode && ((LSSDPNode) device).isDeviceNameReadOnly()) {
            nameEntryImageView.setVisibility(View.INVISIBLE);
        } else {
            nameEntryImageView.setVisibility(View.VISIBLE);
        }
        nameSetting.setBackgroundResource(getListBkColor());
    }

    /**
     * Shows the alarm row on its first call; the click opens AlarmActivity with the speaker key.
     */
    private void initAlarm() {
        if (set_alarm == null) {
            set_alarm = this.view.findViewById(R.id.set_alarm);
            set_alarm.setVisibility(View.VISIBLE);
            set_alarm.setOnClickListener(this);
        }
        set_alarm.setBackgroundResource(getListBkColor());
    }

    /**
     * The connected source name is read only when the views are first found; later names arrive
     * through the DeltaTwoBt connect, disconnect and trusted-list events.
     */
    private void initBtProduct() {
        if (set_bt_product == null) {
            set_bt_product = this.view.findViewById(R.id.set_bt_product);
            set_bt_product.setVisibility(View.VISIBLE);
            set_bt_product.setOnClickListener(this);
            btProductName = this.view.findViewById(R.id.bt_product_name);
            if (device instanceof LSSDPNode && !TextUtils.isEmpty(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName())) {
                btProductName.setText(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName());
                btProductName.setVisibility(View.VISIBLE);
            } else {
                btProductName.setText("");
                btProductName.setVisibility(View.GONE);
            }
        }
        set_bt_product.setBackgroundResource(getListBkColor());
    }

    /**
     * An empty or UNKNOWN_GREY color name hides only the subtitle; the row keeps the visibility it
     * already had.
     */
    private void initColor() {
        if (colorSetting == null) {
            colorSetting = this.view.findViewById(R.id.set_color);
            colorSetting.setOnClickListener(this);
            subColorView = this.view.findViewById(R.id.subColorView);
        }
        if (!TextUtils.isEmpty(device.getDeviceColor().get_name()) && !"UNKNOWN_GREY".equalsIgnoreCase(device.getDeviceColor().get_name())) {
            subColorView.setText(device.getDeviceColor().get_name());
            colorSetting.setVisibility(View.VISIBLE);
        } else {
            subColorView.setVisibility(View.GONE);
        }

        colorSetting.setBackgroundResource(getListBkColor());
    }
    /**
     * The callbacks have empty bodies, so a subclass overrides only the outcomes it needs.
     *
     * Every callback has an empty body, so a subclass overrides only the outcomes it cares about.
     *
	 * Empty default bodies let callers override only the callbacks they need.
     */
    public static abstract class OnCallFinishedListener {
        public void onHasNewFWVersion(FileUpgradeInfo info, String bodydata, GumDeviceConfigV2 configdata, int version) {
        }

        public void onHasNoFWVersion(String body) {
        }

        public void onTimeoutOrError(String body) {
        }
    }

    /**
     * Returns 2 when the mall data names the 3046 feature type, both sides' first feature have
     * status 2 and both earbuds run firmware type 1; returns 1 for the same case with status 4;
     * otherwise 0. Callers show a forced ANC note for 1, an optional trial note for 2 and a plain
     * update for 0.
     */
    private int getFeaturesReplaceReleaseNote() {
        int featureuprade = 0;
        if (device.isSupportFeatureExperience() && device instanceof LSSDPNode
                && ((LSSDPNode) device).mall_features_data != null && ((LSSDPNode) device).getFeaturesState() != null) {
            Mall_Features_data mall_features_data = ((LSSDPNode) device).mall_features_data;
            DeviceFeatures deviceFeatures = ((LSSDPNode) device).getFeaturesState();
            if (deviceFeatures != null && mall_features_data != null &&
                    mall_features_data.getOta_device_type() != null
                    && mall_features_data.getPart_left() != null && mall_features_data.getPart_right() != null
                    && mall_features_data.getPart_left().getFeatures() != null && mall_features_data.getPart_right().getFeatures() != null
                    && !mall_features_data.getPart_left().getFeatures().isEmpty() && !mall_features_data.getPart_right().getFeatures().isEmpty()) {
                if (mall_features_data.getOta_device_type() != null && mall_features_data.getOta_device_type().contains("zalrivik_air_color_3046_feature") &&
                        mall_features_data.getPart_left().getFeatures().get(0).getStatus() == 2 && mall_features_data.getPart_right().getFeatures().get(0).getStatus() == 2 &&
                        deviceFeatures.getFirmwareType_Left() == 1 && deviceFeatures.getFirmwareType_Right() == 1) {
                    featureuprade = 2;
                } else if (mall_features_data.getOta_device_type() != null && mall_features_data.getOta_device_type().contains("zalrivik_air_color_3046_feature") &&
                        mall_features_data.getPart_left().getFeatures().get(0).getStatus() == 4 && mall_features_data.getPart_right().getFeatures().get(0).getStatus() == 4 &&
                        deviceFeatures.getFirmwareType_Left() == 1 && deviceFeatures.getFirmwareType_Right() == 1) {
                    featureuprade = 1;
                }
            }
        }
        GTLog.d("SpeakerSettingsFragment", "getFeaturesReplaceReleaseNote " + featureuprade);
        return featureuprade;
    }

    //获取固件升级信息
    private boolean getUpgradeInfor() {
        // Returns what OtaInfoManage.getUpgradeInfo returns; the firmware click treats false as
        // nothing requested and true as waiting, showing the loading icon until one of these
        // callbacks replaces it.
        return OtaInfoManage.getUpgradeInfo(speakerId, new SpeakerSettingsActivity.OnCallFinishedListener() {
            @Override
            public void onHasNewFWVersion(FileUpgradeInfo info, String bodydata, GumDeviceConfigV2 configdata, int version) {
                super.onHasNewFWVersion(info, bodydata, configdata, version);
                ivFmVersion.setImageResource(R.drawable.ss_icon_update_1);
                ivFmVersion.setTag("update");
                // The update info is rebuilt from the version code with 0 as its second value and
                // stored only when it differs from the device's current info.
                UpdateInfo update = new UpdateInfo(version, 0);
                if (device != null && !update.equals(device.getUpdateInfo())) {
                    GTLog.i("SpeakerSettingsFragment", "Event " + version);
                    device._setUpdateInfo(update);
                }
                int featuresupgrade = getFeaturesReplaceReleaseNote();
                if (featuresupgrade == 1) {
                    upgradeReleaseNote(getString(R.string.update_to_anc_dialog), true);
                } else if (featuresupgrade == 2) {
                    upgradeReleaseNote(getString(R.string.update_to_trial_anc_dialog), false);
                } else {
                    upgradeReleaseNote("", false);
                }
            }

            @Override
            public void onHasNoFWVersion(String body) {
                // No new firmware: back to the check icon with a toast; a timeout or error does
                // the same with a connection toast.
                ivFmVersion.setImageResource(R.drawable.icon_check_update_1);
                ivFmVersion.setTag("check");
                Toast.makeText(ZalrivikApplication.getContext(), getString(R.string.toast_update_newest), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTimeoutOrError(String body) {
                ivFmVersion.setImageResource(R.drawable.icon_check_update_1);
                ivFmVersion.setTag("check");
                Toast.makeText(ZalrivikApplication.getContext(), getString(R.string.error_connect_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the version text by protocol, shows the last OTA result once, and sets the row's
     * click. Listed Air and Track models get a check-or-update action; other models get a hidden
     * five-tap entry for the DeltaN max volume row.
     */
    private void initFirmware() {
        if (firmwareLayout == null) {
            firmwareLayout = view.findViewById(R.id.firmwareLayout);
            firmwareText = view.findViewById(R.id.fmVersion);
            fmVersionUpdate = view.findViewById(R.id.fmVersionUpdate);

            tvSpeakerSettingsVersion = view.findViewById(R.id.tv_speaker_settings_version);
            ivFmVersion = view.findViewById(R.id.ivfmVersion);
            tv_firmware_last_ota_status = view.findViewById(R.id.tv_firmware_last_ota_status);
            tv_feature_experience_version = view.findViewById(R.id.tv_feature_experience_version);
            tv_experience_version = view.findViewById(R.id.tv_experience_version);

            // The observer is added with the views, on the first call only, and labels the
            // firmware as trial or official.
            if (device.isSupportExperience()) {
                ((LSSDPNode) device).isDeviceIsExperienceVersion.observe(this, isExVersion -> {
                    GTLog.d("SpeakerSettingsFragment", "isDeviceIsExperienceVersion isExVersion=" + isExVersion);
                    if (isExVersion) {
                        tv_experience_version.setText(getString(R.string.firmware_info_trail));
                    } else {
                        tv_experience_version.setText(getString(R.string.firmware_info_official));
                    }
                });
            }
        }
        firmwareLayout.setBackgroundResource(getListBkColor());
        GTLog.d("SpeakerSettingsFragment", "getProtocol: " + device.getProtocol());
        // Air shows only versions above 0; e.g. left 12, right 12 and case 0 give " L:12 R:12".
        // Other Bluetooth devices show firmware and MAC each time versionLiveData changes.
        if (device.getProtocol() == AbstractSpeakerDevice.PR_BT) {
            if (device.isAir()) {
                LSSDPNode air = (LSSDPNode) device;
                String v = "";
                if (air.getAirLeftVersion() > 0) {
                    v += " L:" + ((LSSDPNode) device).getAirLeftVersion();
                }
                if (air.getAirRightVersion() > 0) {
                    v += " R:" + ((LSSDPNode) device).getAirRightVersion();
                }
                if (air.getAirCaseVersion() > 0) {
                    v += " C:" + ((LSSDPNode) device).getAirCaseVersion();
                }
                firmwareText.setText(v);
            } else {
                ((LSSDPNode) device).versionLiveData.observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        String firmware;
                        if (!TextUtils.isEmpty(device.getBluetoothMac())) {
                            firmware = device.getFirmware() + " (Mac: " + device.getBluetoothMac() + ")";
                        } else {
                            firmware = device.getFirmware();
                        }
                        firmwareText.setText(firmware);
                    }
                });
            }
            // Flag 1 shows success and 2 shows failure; the flag is cleared at once, so the result
            // appears only on the next call after an OTA.
            if (((LSSDPNode) device).getOTAFlag() == 1) {
                tv_firmware_last_ota_status.setText(R.string.upgrade_status_settings_success);
                ((LSSDPNode) device).setClearOTAFlag();
            } else if (((LSSDPNode) device).getOTAFlag() == 2) {
                tv_firmware_last_ota_status.setText(R.string.upgrade_status_settings_fail);
                ((LSSDPNode) device).setClearOTAFlag();
            }
            // The experience label shows when both earbuds run firmware type 2 and their feature
            // states are not both 4 and not both 3.
            if (((LSSDPNode) device).getFeaturesState() != null) {
                DeviceFeatures deviceFeatures = ((LSSDPNode) device).getFeaturesState();
                if (deviceFeatures.getFirmwareType_Right() == 2 && deviceFeatures.getFirmwareType_Left() == 2 &&
                        !(deviceFeatures.getFeatureState_Left() == 4 && deviceFeatures.getFeatureState_Right() == 4) && !(deviceFeatures.getFeatureState_Left() == 3 && deviceFeatures.getFeatureState_Right() == 3)) {
                    tv_feature_experience_version.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // USB devices ask for the version again; any device with an IP address shows it after
            // the firmware text.
            if (device.isUsbDevice()) {
                device.fetchVersion();
            }
            String firmware;
            if (!TextUtils.isEmpty(device.getIPAddress())) {
                firmware = device.getFirmware() + " (IP: " + device.getIPAddress() + ")";
            } else {
                firmware = device.getFirmware();
            }
            firmwareText.setText(firmware);
        }

        if (device.getModel() == SpeakerModel.AIR || device.getModel() == SpeakerModel.AIRLITE || device.getModel() == SpeakerModel.AIR2Q ||
                device.getModel() == SpeakerModel.AIRSE || device.getModel() == SpeakerModel.TRACKLITE || device.getModel() == SpeakerModel.BOAT
                || device.getModel() == SpeakerModel.AIR2A || device.getModel() == SpeakerModel.AIRPLUS2 || device.getModel() == SpeakerModel.AIRPLUS3
                || device.getModel() == SpeakerModel.AIRPLUS35141 || device.getModel() == SpeakerModel.TRACKPLUS2 || device.getModel() == SpeakerModel.AIRCOLOR5141
                || device.getModel() == SpeakerModel.AIRCOLOR3046) {
            fmVersionUpdate.setVisibility(View.VISIBLE);
            tvSpeakerSettingsVersion.setText(R.string.speaker_settings_version_new);
            // Models in this list get the update icon when the stored update info asks for it,
            // else the check icon; the tag records which one is shown.
            if (device.getUpdateInfo() != null && device.getUpdateInfo().showUpgradeIcon()) {
                ivFmVersion.setImageResource(R.drawable.ss_icon_update_1);
                ivFmVersion.setTag("update");


            } else {
                ivFmVersion.setImageResource(R.drawable.icon_check_update_1);
                ivFmVersion.setTag("check");
            }

            firmwareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without network only the connection notice appears, whatever icon is shown.
                    if (!NetworkProber.isNetworkAvailable(mContext)) {
                        UpdateDialogHelper(R.string.title_checking_update_success, getString(R.string.error_connect_failed), R.string.set_name_ok);
                        return;
                    }
                    // The tag literals are the ones set in this class, and a loading tag matches
                    // neither branch, so taps during a query do nothing.
                    if (ivFmVersion.getTag() == "update") {
                        int featuresupgrade = getFeaturesReplaceReleaseNote();
                        if (featuresupgrade == 1) {
                            upgradeReleaseNote(getString(R.string.update_to_anc_dialog), true);
                        } else if (featuresupgrade == 2) {
                            upgradeReleaseNote(getString(R.string.update_to_trial_anc_dialog), false);
                        } else {
                            upgradeReleaseNote("", false);
                        }
                    } else if (ivFmVersion.getTag() == "check") {
                        GTLog.d("SpeakerSettingsFragment", "check update click");
                        if (!getUpgradeInfor()) {
                            Toast.makeText(requireActivity(), getString(R.string.toast_update_newest), Toast.LENGTH_SHORT).show();
                            ivFmVersion.setImageResource(R.drawable.icon_check_update_1);
                            ivFmVersion.setTag("check");
                        } else {
                            ivFmVersion.setImageResource(R.drawable.loading_1_whitebg);
                            ivFmVersion.setTag("loading");
                        }
                    }
                }
            });
        } else {
            fmVersionUpdate.setVisibility(View.GONE);
            firmwareLayout.setOnClickListener(new View.OnClickListener() {
                // Times of the last five taps, oldest first; all start at 0, so the first four
                // taps never pass the one-second test.
                final long[] mTimes = new long[5];

                @Override
                public void onClick(View v) {
                    if (device instanceof LSSDPNode) {
                        if (device.isDeltaNDevice()
                                && !TextUtils.isEmpty(((LSSDPNode) device).getMaxVolume()) // 当前设备有maxVolume信息
                                && !SCManager.getInstance().getShowMaxVolumeFlag()){
                            /**
                             * 连续点击该控件 1 秒之内 有效次数达到 5 次，显示 maxVolumeLayout
                             */
                            System.arraycopy(mTimes, 1, mTimes, 0, mTimes.length - 1);
                            // Example: taps at 100, 300, 500, 700 and 900 ms leave 900 - 100 = 800
                            // ms, within 1000, so the row appears, the firmware row stops taking
                            // taps and the unlock is saved.
                            mTimes[mTimes.length - 1] = SystemClock.uptimeMillis();
                            if ((SystemClock.uptimeMillis() - mTimes[0]) <= 1000) {
                                maxVolumeLayout.setVisibility(View.VISIBLE);
                                firmwareLayout.setClickable(false);
                                SCManager.getInstance().setShowMaxVolumeFlag(true);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Shown when the model has a serial number; the click copies it to the clipboard and shows a
     * toast.
     */
    private void initSerialNumber() {
        if (serialNumLayout == null) {
            serialNumLayout = view.findViewById(R.id.serialLayout);
            serialNum = (TextView) view.findViewById(R.id.textserialNum);
            serialNumLayout.setOnClickListener(this);
        }

        boolean serialNumVisible = model.hasSerialNum();
        if (serialNumVisible) {
            serialNumLayout.setVisibility(View.VISIBLE);
            serialNumLayout.setBackgroundResource(getListBkColor());
            serialNum.setText(device.getSerialNum());
        } else {
            serialNumLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shown when the model supports factory reset, with full opacity; updateAirItemAlpha may dim
     * it again for Air devices.
     */
    private void initFactoryReset() {
        if (factoryRestLayout == null) {
            // Factory Reset
            factoryRestLayout = view.findViewById(R.id.layout_factoryReset);
            factoryRestLayout.setOnClickListener(this);
        }
        if (model.hasFactoyReset()) {
            factoryRestLayout.setVisibility(View.VISIBLE);
            factoryRestLayout.setBackgroundResource(getListBkColor());
            factoryRestLayout.setAlpha(1.0f);
        } else {
            factoryRestLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The switch is set from airWearDetect only on the first lookup; AirUpdateEvent command 392
     * updates it later, and a tap reaches onClick.
     */
    private void initWearDetection() {
        if (wearDetectionLayout == null) {
            // Wear Detection
            wearDetectionLayout = view.findViewById(R.id.wear_entry);
            wearDetectionLayout.setOnClickListener(this);

            sbWear = (SwitchButton) view.findViewById(R.id.sb_wear);
            sbWear.setOnClickListener(this);
            sbWear.setChecked(((LSSDPNode) device).airWearDetect == 1);
        }

        wearDetectionLayout.setVisibility(View.VISIBLE);
        wearDetectionLayout.setBackgroundResource(getListBkColor());
    }

    /**
     * Same pattern as wear detection, for the TWS+ switch set from airTwsPlus.
     */
    private void initTwsPlus() {
        if (twsPlusLayout == null) {
            // TWS+
            twsPlusLayout = view.findViewById(R.id.tws_plus_entry);
            twsPlusLayout.setOnClickListener(this);

            sbTwsPlus = (SwitchButton) view.findViewById(R.id.sb_tws_plus);
            sbTwsPlus.setOnClickListener(this);
            sbTwsPlus.setChecked(((LSSDPNode) device).airTwsPlus == 1);
        }

        twsPlusLayout.setVisibility(View.VISIBLE);
        twsPlusLayout.setBackgroundResource(getListBkColor());
    }

    /**
     * Same pattern, for the talk-through switch set from airTalkThroughEnable.
     */
    private void initTalkThroughEnable() {
        if (talkThroughEnableLayout == null) {
            // Talk Through Enable
            talkThroughEnableLayout = view.findViewById(R.id.talkthrough_enable_entry);
            talkThroughEnableLayout.setOnClickListener(this);

            sbTalkThroughEnable = (SwitchButton) view.findViewById(R.id.sb_talkthrough_enable);
            sbTalkThroughEnable.setOnClickListener(this);
            sbTalkThroughEnable.setChecked(((LSSDPNode) device).airTalkThroughEnable == 1);
        }

        talkThroughEnableLayout.setVisibility(View.VISIBLE);
        talkThroughEnableLayout.setBackgroundResource(getListBkColor());
    }

    /**
     * AirPlus3 series always show the row; other LSSDPNode devices show it whenever
     * connectedDevicesList changes and isSupportConnectedDeviceList is true. The observer uses the
     * view lifecycle, so it stops with the view.
     */
    private void initGestureDevicesList() {
        if (buttonGestureDevicesList == null) {
            // Button Gesture
            buttonGestureDevicesList = view.findViewById(R.id.layout_gesture_devices_list);
            buttonGestureDevicesList.setOnClickListener(this);
        }
        if (device instanceof LSSDPNode) {
            LSSDPNode lssdpNode = (LSSDPNode) device;
            if (lssdpNode.isAirPlus3Series()) {
                buttonGestureDevicesList.setVisibility(View.VISIBLE);
                buttonGestureDevicesList.setBackgroundResource(getListBkColor());
            } else {
                lssdpNode.connectedDevicesList.observe(getViewLifecycleOwner(), i -> {
                    if (lssdpNode.isSupportConnectedDeviceList) {
                        buttonGestureDevicesList.setVisibility(View.VISIBLE);
                        buttonGestureDevicesList.setBackgroundResource(getListBkColor());
                    } else {
                        buttonGestureDevicesList.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    private void initUpCueSelect() {
        // parseInt throws NumberFormatException when the firmware text is not a plain integer.
        if (device.isBoat() && Integer.parseInt(device.getFirmware()) > 40) { // only boat with firmware above 40
            if (layoutCueSelect == null) {
                layoutCueSelect = view.findViewById(R.id.layoutCueSelect);
            }
            layoutCueSelect.setVisibility(View.VISIBLE);
            layoutCueSelect.setOnClickListener(it ->
                    UpCueSelectActivity.Companion.start(mContext, device.getKey())
            );
        }
    }

    /**
     * Shown for every device whose model branch calls it; the click picks the gesture screen in
     * onClick.
     */
    private void initButtonCustom() {
        if (buttonCustomeLayout == null) {
            // Button Custom
            buttonCustomeLayout = view.findViewById(R.id.layout_button_custom);
            buttonCustomeLayout.setOnClickListener(this);
        }

        buttonCustomeLayout.setVisibility(View.VISIBLE);
        buttonCustomeLayout.setBackgroundResource(getListBkColor());
    }

    /**
     * Called only when airAptxEnable is not -1; the click opens AptxModeActivity when both earbuds
     * are ready.
     */
    private void initAptx() {
        if (llAptxMode == null) {
            llAptxMode = view.findViewById(R.id.layout_aptx_mode);
            llAptxMode.setOnClickListener(this);
            tvAptxMode = view.findViewById(R.id.tvAptxMode);
        }
        llAptxMode.setVisibility(View.VISIBLE);
        llAptxMode.setBackgroundResource(getListBkColor());
    }

    private void initVoiceAssistant() {
        if (voiceAssistantLayout == null) {
            // voiceAssistant
            voiceAssistantLayout = view.findViewById(R.id.layout_voice_assistant);
            voiceAssistantLayout.setOnClickListener(this);
        }


        voiceAssistantLayout.setVisibility(View.VISIBLE);
        voiceAssistantLayout.setBackgroundResource(getListBkColor());


    }

    /**
     * The click asks first and opens PairAnotherActivity on Yes.
     */
    private void initPairAnother() {
        if (pairAnotherLayout == null) {
            pairAnotherLayout = view.findViewById(R.id.layout_pair_another);
            pairAnotherLayout.setOnClickListener(this);
        }

        pairAnotherLayout.setVisibility(View.VISIBLE);
        pairAnotherLayout.setBackgroundResource(getListBkColor());
    }

    /**
     * The click opens a web page for the model's user guide.
     */
    private void initUserGuide() {
        if (userGuideLayout == null) {
            userGuideLayout = view.findViewById(R.id.layout_user_guide);
            userGuideLayout.setOnClickListener(this);
        }
        userGuideLayout.setVisibility(View.VISIBLE);
        userGuideLayout.setBackgroundResource(getListBkColor());
    }

    /**
     * ONEAR only. Both switches get their first state before their listener is attached, so the
     * stored values are shown without being sent back.
     */
    private void initHeadlight() {
        if (model.equals(SpeakerModel.ONEAR)) {
            if (headlightLayout == null) {
                headlightLayout = view.findViewById(R.id.headlight_mode_container);
                lightmode = view.findViewById(R.id.sb_hightlight_mode);
                lightmode.setChecked(device.getLedAlwaysOnStatus());
                lightmode.setOnCheckedChangeListener(this);
            }
            headlightLayout.setBackgroundResource(getListBkColor());
            headlightLayout.setVisibility(View.VISIBLE);

            // The ear sensor row appears only when the ONEAR firmware supports sensor always-on.
            if (BtDeviceVersionChecker.isOnearSupportSensorAlwaysOn(speakerId)) {
                if (headEarSensorLayout == null){
                    headEarSensorLayout = view.findViewById(R.id.earsensor_mode_container);
                    earSensormode = view.findViewById(R.id.sb_sensor_mode);
                    earSensormode.setChecked(!device.getEarsensorAlwaysOnStatus());
                    earSensormode.setOnCheckedChangeListener(this);
                }
                headEarSensorLayout.setBackgroundResource(getListBkColor());
                headEarSensorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only hides, never shows, so later code must show a row again where needed.
     */
    private void setGoVisibility(LinearLayout container) {
        if (model.equals(SpeakerModel.GO1) || model.equals(SpeakerModel.GO2) || model.equals(SpeakerModel.ONEAR)  || model.equals(SpeakerModel.TRACKPLUS) || model.equals(SpeakerModel.BOAT) || model.equals(SpeakerModel.TRACKPLUS2) || model.equals(SpeakerModel.TRACKLITE) || model.equals(SpeakerModel.TRACK)) {
            container.setVisibility(View.GONE);
        }
    }


    /**
     * Acts only for EGG, ZIPP2 and DeltaN; returns true only when it made the row visible, so
     * callers give a background position only to rows actually shown.
     */
    private boolean setZippVisibility(View container,boolean visible) {
        if (model.equals(SpeakerModel.EGG) || model.equals(SpeakerModel.ZIPP2) || device.isDeltaNDevice()) {
            if (visible){
                container.setVisibility(View.VISIBLE);
                return true;
            }else {
                container.setVisibility(View.GONE);
            }

        }
       return false;
    }

    /**
     * Order matters: generic rows are found and shown first, then setUsbVisible and the model
     * branch hide what does not apply. Rows run with bigItemCount reset to 0, so positions restart
     * on every pass.
     */
    private void updateView() {
        color = device.getDeviceColor();
        if (speakerId != null) {
            bigItemCount = 0;
            initSleepTimer();
            initVoicingMode();
            initRoomMode();
            initRoomModeSame();
            initVolumeBar();
            initName();
            initBattery();
            initColor();
            initWifiSignal();
            initWifiSetting();
            initPrivateMode();
            initSoundField();
            initLockMode();
            initLedBrightness();
            initIrLearning();
            initFirmware();
            initSerialNumber();
            initFactoryReset();
            initHeadlight();
            initStandby();
            initPoweroff();
            initKeyPress();
            initUsbSettingMod();
            setUsbVisible();
            // The activate-service row is skipped when Util.isNcn() is true.
            if (!Util.isNcn()) {
                initActivateService();
            }
            initUserList();
            initRoomCorrection();
            initGestureDevicesList();
            initTypeCPlusConfigMode();
            initTypeCPlusDoubleClickFunc();
            switch (device.getModel()) {
                case EGG2:
                case ZIPP2REAL:
                    initVoicePromptEntry();
                    break;
                case COCO:
                    initCoCo();
                    break;
                case TRACKLITE:
                case BOAT:
                    // These models hide the color and power-off rows found earlier in this pass.
                    initButtonCustom();
                    if (colorSetting != null) {
                        colorSetting.setVisibility(View.GONE);
                    }
                    if (poweroffSetting != null){
                        poweroffSetting.setVisibility((View.GONE));
                    }
                    break;
                case TRACKPLUS2:
                    initDoubleClick();
                    if (colorSetting != null) {
                        colorSetting.setVisibility(View.GONE);
                    }
                    if (poweroffSetting != null){
                        poweroffSetting.setVisibility((View.GONE));
                    }
                    break;
                case AIR2Q:
                case AIRSE:
                case AIR2A:
                case AIR:
                case AIRPLUS:
                case AIRPLUS2:
                case AIRPLUSSE:
                case AIRLITE:
                case AIRPLUS35141:
                case AIRPLUS3:
                case AIRPRO:
                case AIRCOLOR3046:
                case AIRCOLOR5141:
                    initAir();
                    break;
                case TYPE_C_PLUS:
                    break;
                // Models not listed get initBattery a second time in the same pass.
                default:
                    initBattery();
                    break;
            }

            updateDoNotDisturbPeriod();
            initUserGuide();
            initLedOffStatus();
            initMaxVolume();
            // Boat also gets the power-save and cue-select rows.
            if (device.isBoat()) {
                initAntoPowerSaveLayout();
                initUpCueSelect();
            }
        }
    }

    /**
     * For USB devices hides the rows that do not apply; rows whose init has not run are skipped by
     * the null checks.
     */
    private void setUsbVisible() {
        if (device != null && device.getProtocol() == AbstractSpeakerDevice.PR_USB) {
            if (nameSetting != null) {
                nameSetting.setVisibility(View.GONE);
            }

            if (sleepTimerContainer != null) {
                sleepTimerContainer.setVisibility(View.GONE);
            }

            if (roomContainer != null) {
                roomContainer.setVisibility(View.GONE);
            }

            if (volumeLayout != null) {
                volumeLayout.setVisibility(View.GONE);
            }

            if (batteryLayout != null) {
                batteryLayout.setVisibility(View.GONE);
            }

            if (wifiContainer != null) {
                wifiContainer.setVisibility(View.GONE);
            }

            if (wifiSetting != null) {
                wifiSetting.setVisibility(View.GONE);
            }

            if (privateModeContainer != null) {
                privateModeContainer.setVisibility(View.GONE);
            }
            if (typeCPlusFactoryConfigModeContainer != null) {
                typeCPlusFactoryConfigModeContainer.setVisibility(View.GONE);
            }

            if (typeCPlusDoubleClickFuncContainer != null) {
                typeCPlusDoubleClickFuncContainer.setVisibility(View.GONE);
            }

            if (soundFieldConainer != null) {
                soundFieldConainer.setVisibility(View.GONE);
            }

            if (lockContainer != null) {
                lockContainer.setVisibility(View.GONE);
            }

            if (ir_learning != null) {
                ir_learning.setVisibility(View.GONE);
            }

            if (ledContainer != null) {
                ledContainer.setVisibility(View.GONE);
            }

            if (roomContainerSame != null) {
                roomContainerSame.setVisibility(View.GONE);
            }

            if (headlightLayout != null){
                headlightLayout.setVisibility(View.GONE);
            }

            if (headEarSensorLayout != null){
                headEarSensorLayout.setVisibility(View.GONE);
            }

            if (sleepTimerContainer != null){
                sleepTimerContainer.setVisibility(View.GONE);
            }

            // Re-shows standby for USB LSSDPNode devices other than TypeC Plus after the hide pass
            // above.
            if (standbySetting != null) {
                if (device instanceof LSSDPNode) {
                    if (device.isUsbDevice()) {
                        if (!device.isTypeCPlus()) {
                            standbySetting.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            if (keyPress != null) {
                // A key-press compatibility of -1 hides the row, any other value shows it.
                if (((LSSDPNode) device).getKeyPressCompatible() == -1) {
                    keyPress.setVisibility(View.GONE);
                }else {
                    keyPress.setVisibility(View.VISIBLE);
                }
            }

            if (device.mDevicePropertyModel == DevicePropertyModel.TypeCPlus) {
                if (colorSetting != null) {
                    colorSetting.setVisibility(View.GONE);
                }
            }

            // Ear monitor rows come back for property models that support ear monitoring.
            if (device.mDevicePropertyModel.getSupportEarMonitor()) {
                if (earMonitorTxVolumeLayout != null) {
                    earMonitorTxVolumeLayout.setVisibility(View.VISIBLE);
                }
            }

            if (device.mDevicePropertyModel.getSupportEarMonitor()) {
                if (earMonitorDelayLayout != null) {
                    earMonitorDelayLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows the Bluetooth source row and hides room and color rows found earlier.
     */
    private void initCoCo() {
        initBtProduct();
        if (roomContainer != null) {
            roomContainer.setVisibility(View.GONE);
        }
        if (roomContainerSame != null) {
            roomContainerSame.setVisibility(View.GONE);
        }
        if (colorSetting != null) {
            colorSetting.setVisibility(View.GONE);
        }
    }


    //AIR 耳机不显示
    private void initAir() {
        // Runs after the generic rows in updateView, since it hides the room, color, Wi-Fi and
        // source rows those created.
        initBtProduct();
        if (device.isSupportExperience()) {
            initExperience();
        }
        if (device.isSupportFeatureExperience() || device.isAirSe()) {
            initFeatures();
        }
        if (!device.isAirWithAnc()) {
            initAirBattery();
        }
        if (device.isAir2() || device.isAirColor() || device.isAirSe()) {
            initWearStatusDetectFunc();
        }
        initWearDetection();
        initButtonCustom();
        initPairAnother();

        // The aptX row appears only when airAptxEnable is not -1.
        if (((LSSDPNode) device).airAptxEnable != -1) {
            initAptx();
        }

        if (roomContainer != null) {
            roomContainer.setVisibility(View.GONE);
        }
        if (roomContainerSame != null) {
            roomContainerSame.setVisibility(View.GONE);
        }
        if (colorSetting != null) {
            colorSetting.setVisibility(View.GONE);
        }
        if (wifiContainer != null) {
            wifiContainer.setVisibility(View.GONE);
        }
        if (wifiSetting != null) {
            wifiSetting.setVisibility(View.GONE);
        }
        if (set_bt_product != null) {
            set_bt_product.setVisibility(View.GONE);
        }


        if (wifiSetting != null) {
            wifiSetting.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the page each time it returns: rows, sleep time, colors, earbud alert and dimming,
     * ownership, and battery level. With no device it goes home and does nothing else.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Returning here means any update screen has closed, so the flag is cleared.
        isDeviceUpgrading = false;

        if (device == null) {
            ToolBarActivity.Companion.goHome(getActivity());
            return;
        }

        updateView();

        if (checkingDisplaySingleTimer()) {
            // An off time of -1000 shows the off text and the saved shutdown time; any other value
            // is the remaining seconds.
            if (device.getOffTime() == -1000) {
                mSleepStatus.setText(R.string.sleep_timer_setting_off);
                mSettingSeekBar.setProgress(SCManager.getInstance().getSaveShutdownTime(speakerId));
            } else {
                setMillisInFuture(device.getOffTime());
            }
        }

        // Runs after updateView so the rows it colors and the mode icons it seeds already exist.
        updateColor();

        // The earbud alert waits while a notification dialog is up.
        if (!isShowNotification) {
            airAlert();
        }

        updateAirItemAlpha();

        getSpeakerRegisterDetail();
        if (device instanceof LSSDPNode) {
            ((LSSDPNode) device).getServiceActivateFromMiniProgram(true);
        }

        Voicing voicing = device.getVoicing();
        if (voicing != null) {
            voiceMode.setText(voicing.getNameStr().toUpperCase());
        }

        if (device.isAir()) {
            // 0 and 1 pick one of two mode texts; any other value leaves the text as it was.
            switch (((LSSDPNode) device).airAptxEnable) {
                case 0:
                    tvAptxMode.setText(R.string.speaker_settings_sound_mode_02);
                    break;
                case 1:
                    tvAptxMode.setText(R.string.speaker_settings_sound_mode_01);
                    break;
            }
        }
        // Pushes the current level to the battery observer.
        mldBatteryLevel.postValue(device.getBatteryLevelInt());
    }

    @Override
    public void onDestroyView() {
        // Clears the static flag so a later page does not start out thinking an update is running.
        super.onDestroyView();
        isDeviceUpgrading = false;
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreate; the loading dialog is dismissed and
        // dropped, so the register methods build a new one if needed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(_dataUpdateReceiver);
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled and an OK result both finish the host activity.
        // Any other result code leaves it open.
        if (resultCode == Activity.RESULT_CANCELED || resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }

    /**
     * Valid levels are 0 to 4, the size of signalIconImage.
     */
    private int getSignalStrengthIcon(int level) {
        return signalIconImage[level];
    }

    /**
     * One handler for every switch with a check listener; the by-user flags let the private,
     * config and double-click switches show device values without sending them back.
     */
    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.sb_hightlight_mode:
                if (device instanceof LSSDPNode) {
                    ((LSSDPNode) device).setLedAlwaysOnStatus(isChecked);
                }
                break;
            case R.id.sb_switch_button_sport_detect:
                if (device instanceof LSSDPNode) {
                    ((LSSDPNode) device).sportDetectStatus.setToDevice(isChecked);
                }

                break;
            case R.id.sb_private_mode:
                // The flag is restored even when this change was skipped, so only one change is
                // ignored per cleared flag.
                if (privateModeChangedByUser) {
                    device.setPrivateMode(isChecked);
                }
                privateModeChangedByUser = true;
                break;
            case R.id.sb_config_mode_for_factory:
                if (typeCPlusFactoryConfigModeChangedByUser) {
                    if (device instanceof LSSDPNode) {
                        ((LSSDPNode) device).setTypeCPluseConfigMode(isChecked);
                    }
                }
                typeCPlusFactoryConfigModeChangedByUser = true;
                break;
            case R.id.sb_double_click_func:
                if (typeCPlusDoubleClickFuncChangeByUser) {
                    if (device instanceof LSSDPNode) {
                        ((LSSDPNode) device).setTypeCPluseDoubleClickFunc(isChecked);
                    }
                }
                typeCPlusDoubleClickFuncChangeByUser = true;
                break;
            // The switch shows the sensor as not always on, so both the ear sensor and the LED get
            // the inverse. Moving lightmode then reaches the headlight case when its state
            // changes, which sends that LED status again.
            case R.id.sb_sensor_mode:
                if (device instanceof LSSDPNode) {
                    ((LSSDPNode) device).setEarsensorAlwaysOnStatus(!isChecked);
                    ((LSSDPNode) device).setLedAlwaysOnStatus(!isChecked);
                    lightmode.setChecked(!isChecked);
                }
                break;
            default:
                break;
        }
    }

    /**
     * One handler for the row clicks; most cases open a screen with the speaker id, others show a
     * dialog or send a value.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.do_not_disturb_container:
                Intent doNotDisturbIntent = new Intent(getActivity(), DoNotDisturbActivity.class);
                doNotDisturbIntent.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(doNotDisturbIntent);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("donotdisturb", speakerId);
                break;
            case R.id.air_battery_entry:
                Intent batteryIntent = new Intent(getActivity(), ShowAirBatteryActivity.class);
                batteryIntent.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(batteryIntent);
                break;
            case R.id.max_volume_container:
                Intent maxVolumeIntent = new Intent(getActivity(), MaxVolumeSettingActivity.class);
                maxVolumeIntent.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(maxVolumeIntent);
                break;
            case R.id.set_standby: {
                // Devices without standby support get a notice naming the speaker instead of the
                // screen.
                if (device instanceof LSSDPNode && ((LSSDPNode) device).isSupportStandbyMode()) {
                    Intent intentStandby = new Intent(getActivity(), StandbyTimeActivity.class);
                    intentStandby.putExtra("SOUNDSPACE_ITEM", speakerId);
                    startActivity(intentStandby);
                } else {
                    String notice = String.format(getResources().getString(R.string.speaker_lowversion_notice), Utils.getDeviceName(device.getName()).toUpperCase());
                    ToastHelper.showToast(getActivity(), notice, null);
                }
                break;
            }
            case R.id.serialLayout:
                // Copies the serial number as plain text with an empty label.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Service.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("", device.getSerialNum());
                cm.setPrimaryClip(mClipData);
                ToastHelper.showToast(getActivity(), getActivity().getResources().getString(R.string.dialog_sn_copy_success));
                break;
            case R.id.mode_container_same:
            case R.id.room_container:
                // Opens the room mode pager (type 2) only when the device lists room modes;
                // otherwise a notice.
                if (device.getAllRoomModes() != null && device.getAllRoomModes().size() != 0) {
                    Intent intent1 = new Intent(getActivity(), ViewPagerActivity.class);
                    intent1.putExtra("TYPE_VOICING", 2);
                    intent1.putExtra("VIEWHOLDER", viewHolder);
                    intent1.putExtra("SOUNDSPACE_ITEM", speakerId);
                    startActivity(intent1);
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("switchroommode", speakerId);
                } else {
                    ToastHelper.showToast(getActivity(), getResources().getString(R.string.alert_no_fullroom), null);
                }
                break;
            case R.id.mode_container:
                // Air devices need both earbuds ready first; the voicing pager (type 1) opens only
                // when voicings exist.
                if (device.isAir() && !isBothAirOk()) {
                    airClickAlert();
                    return;
                }
                Intent intent1 = null;
                if (device.getAllVoicings() != null && device.getAllVoicings().size() != 0) {
                    intent1 = new Intent(getActivity(), ViewPagerActivity.class);
                    intent1.putExtra("TYPE_VOICING", 1);
                    intent1.putExtra("VIEWHOLDER", viewHolder);
                    intent1.putExtra("SOUNDSPACE_ITEM", speakerId);
                    startActivity(intent1);
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("switchvoicemode", speakerId);
                } else {
                    ToastHelper.showToast(getActivity(), getResources().getString(R.string.alert_no_voicing), null);
                }
                break;
            case R.id.set_name:
                // SpeakerDevice and LSSDPNode open the same name screen; a read-only LSSDPNode
                // name shows a notice instead.
                if (device instanceof SpeakerDevice) {
                    launchSetNameActivity();
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("editproductname", speakerId);
                } else if (device instanceof LSSDPNode) {
                    LSSDPNode lssdpNode = (LSSDPNode) device;
                    if (lssdpNode.isDeviceNameReadOnly()) {
                        ToastHelper.showToast(getActivity(), getResources().getString(R.string.toast_name_your_speaker_in_apple_home), null);
                        return;
                    }
                    Intent intent2 = new Intent();
                    intent2.setClass(getActivity(), SetNameActivity.class);
                    intent2.putExtra("SOUNDSPACE_ITEM", speakerId);
                    intent2.putExtra("viewHolder", viewHolder);
                    startActivity(intent2);
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("editproductname", speakerId);
                }
                break;

            case R.id.set_alarm:
                Intent intent2 = new Intent(getActivity(), AlarmActivity.class);
                intent2.putExtra("deviceKey", speakerId);
                startActivity(intent2);
                break;
            case R.id.ir_learning:
                Intent intent3 = new Intent(getActivity(), IRLearnActivity.class);
                intent3.putExtra("DEVICE_ID", speakerId);
                startActivity(intent3);
                break;
            case R.id.set_bt_product:
                Intent intent4 = new Intent(getActivity(), ChangePairProductActivity.class);
                intent4.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(intent4);
                break;
            case R.id.set_poweroff:
                Intent intent5 = new Intent(getActivity(), PowerOffActivity.class);
                intent5.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(intent5);
                break;
            case R.id.set_key_press:
                Intent intent6 = new Intent(getActivity(), KeyPressActivity.class);
                intent6.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(intent6);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("resetproductsetting", speakerId);
                break;
            case R.id.brightness_percent:
                Intent intent7 = new Intent(getActivity(), LedPercentActivity.class);
                intent7.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(intent7);
                break;
            case R.id.set_color:
                SelectColorActivity.Companion.start(getActivity(), speakerId);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("editproductcolor", speakerId);
                break;
            case R.id.wifi:
                Intent intent8 = new Intent(getActivity(), NetworkActivity.class);
                intent8.putExtra("SSID", speakerId);
                intent8.putExtra("SOUNDSPACE_ITEM", speakerId);
                intent8.putExtra("STATUS", 0);
                startActivity(intent8);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("changewifi", speakerId);
                break;
            case R.id.sleep_timer:
                if (device.isSupportSleepMode()) {
                    Intent sleepIntent = new Intent(getActivity(), SleepTimerActivity.class);
                    sleepIntent.putExtra("SOUNDSPACE_ITEM", speakerId);
                    startActivity(sleepIntent);
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("configuresleeptime", speakerId);
                } else {
                    String notice = String.format(getResources().getString(R.string.speaker_lowversion_notice), Utils.getDeviceName(device.getName()).toUpperCase());
                    ToastHelper.showToast(getActivity(), notice, null);
                }
                break;
            case R.id.layout_register_product:
                //检测当前设备是否只有一个设备用户，只可以强制绑定
                if (device.isDeltaNDevice() && ((LSSDPNode) device).isOnlyDeviceUser()) {
                    mNextOperatorForUser = 1;
                    askBecomeOwnerForUser((LSSDPNode) device);
                    return;
                }
                // The dialog offers register or unregister depending on mCurrentDeviceRegistered.
                createAndShowRegisterDialog();
                break;
            case R.id.layout_useInfo_product:
                Intent intentUserInfo = new Intent(getActivity(), ProductUserListActivity.class);
                intentUserInfo.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(intentUserInfo);
                break;
            case R.id.layout_pair_another:
                String msgUseInfo = getString(R.string.speaker_settings_pair_another_detail01);
                // Newer Air models get their own description text in the dialog.
                if (device.isAir2() || device.isAirplus2() || device.isAirPlus3Series() || device.isAirPro() || device.isAirColor() || device.isAirSe()){
                    msgUseInfo = getString(R.string.speaker_settings_pair_another_des01);
                }
                AlertDialogHelper.askBuilder(getActivity(), getString(R.string.speaker_settings_pair_another),
                        msgUseInfo)
                        .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                            @Override
                            public void onClickYes() {
                                Intent intent = new Intent(getActivity(), PairAnotherActivity.class);
                                intent.putExtra("SOUNDSPACE_ITEM", speakerId);
                                startActivity(intent);
                            }
                        });
                break;
            case R.id.layout_setting_mode_product:
                createAndShowUsbSwitchModetDialog();
                break;
            case R.id.sb_remind:
                ToastHelper.showToast(getActivity(), "sb_remind" + sbRemind.isChecked());
                break;
            case R.id.sb_wear:
                // The tap has already flipped the switch, so a blocked tap flips it back;
                // otherwise the new state goes out as 1 or 0.
                if (device.isAir() && !isBothAirOk()) {
                    airClickAlert();
                    sbWear.setChecked(!sbWear.isChecked());
                    return;
                }
                int isOpen = sbWear.isChecked() ? 1 : 0;
                ((LSSDPNode) device).setWearDetect(isOpen);
                break;
            case R.id.sb_tws_plus:
                // Both branches ask first; Yes sends the switch state as 1 or 0, and No puts the
                // switch back to where it was before the tap.
                if (sbTwsPlus.isChecked()) {
                    AlertDialogHelper.askBuilder(getActivity(), "TWS+使用须知XXXXXX",
                            getResources().getString(R.string.dialog_switch_to_owner), getResources().getString(R.string.btn_go), getResources().getString(R.string.btn_cancel))
                            .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                @Override
                                public void onClickYes() {
                                    ((LSSDPNode) device).setTwsPlus(sbTwsPlus.isChecked() ? 1 : 0);
                                }

                                @Override
                                public void onClickNo() {
                                    sbTwsPlus.setChecked(false);
                                }
                            });
                } else {
                    AlertDialogHelper.askBuilder(getActivity(), "TWS+使用须知XXXXXX",
                            getResources().getString(R.string.dialog_switch_to_owner), getResources().getString(R.string.btn_go), getResources().getString(R.string.btn_cancel))
                            .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                @Override
                                public void onClickYes() {
                                    ((LSSDPNode) device).setTwsPlus(sbTwsPlus.isChecked() ? 1 : 0);
                                }

                                @Override
                                public void onClickNo() {
                                    sbTwsPlus.setChecked(true);
                                }
                            });
                }
                break;
            case R.id.sb_talkthrough_enable:
                if (device instanceof LSSDPNode) {
                    // Turning it off first resets any double-tap setting of 9 and any triple-tap
                    // setting of 10 on either earbud to 1, then sends the new state.
                    int isX = sbTalkThroughEnable.isChecked() ? 1 : 0;
                    if (isX == 0) {
                        if (((LSSDPNode) device).airLeftSetting.equals("9")) {
                            ((LSSDPNode) device).setDtapBehavior(true, "1");
                        }
                        if (((LSSDPNode) device).airRightSetting.equals("9")) {
                            ((LSSDPNode) device).setDtapBehavior(false, "1");
                        }
                        if (((LSSDPNode) device).airLeftTripleSetting.equals("10")) {
                            ((LSSDPNode) device).setTtapBehavior(true, "1");
                        }
                        if (((LSSDPNode) device).airRightTripleSetting.equals("10")) {
                            ((LSSDPNode) device).setTtapBehavior(false, "1");
                        }
                    }
                    ((LSSDPNode) device).setTalkThroughEnable(isX);
                }
                break;
            case R.id.voice_prompt_container:
                Intent voicePromptIntent = new Intent(getActivity(), VoicePromptLanguageListActivity.class);
                voicePromptIntent.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(voicePromptIntent);
                break;
            case R.id.layout_factoryReset:
                // Air devices need both earbuds ready; the reset dialog differs for Air and other
                // devices.
                if (device.isAir() && !isBothAirOk()) {
                    airClickAlert();
                    return;
                }
                createAndShowFactoryResetDialog();
                NavigationLogUtil.saveLogByButtonWithSpeakerId("resetproductsetting", speakerId);
                break;
            case R.id.layout_voice_assistant:
                ToastHelper.showToast(getActivity(), "layout_voice_assistant");
                break;
            case R.id.question_icon:
                GTLog.d("SpeakerSettingsFragment", "question_icon clicked");
                Intent i = new Intent(getActivity(), TypeCPlusMultiFuncButtonInstucteActivity.class);
                startActivity(i);
                break;
            case R.id.layout_button_custom:
            case R.id.layout_double_click_define:
                // The both-earbuds check applies only to Air devices on Lorvevel or GaiaV3. Other
                // Air devices open gesture settings without it.
                if (device.isAir() && (device.isLorvevelDevice() || device.isGaiaV3()) && !isBothAirOk()) {
                    airClickAlert();
                    return;
                }
                Intent customiseIntent;
                // Models using the newer gesture screen are listed first; Air Plus 2 and Air2
                // without gesture V2 get the V2 screen, all others the first screen.
                if (device.isTrackPlus2() || device.isBoat() || device.isAirPro() || device.isTrackLite() || device.isAirPlus3Series() || device.isAirColor() || device.isAirSe() || (device.isAir2() && ((LSSDPNode) device).isSupportGestureV2)) {
                    customiseIntent = new Intent(getActivity(), GestureCustomizationVmActivity.class);
                } else if (device.isAirplus2() || device.isAir2()) {
                    customiseIntent = new Intent(getActivity(), GestureCustomizationV2Activity.class);
                } else {
                    customiseIntent = new Intent(getActivity(), GestureCustomizationActivity.class);
                }
                customiseIntent.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(customiseIntent);
                break;
            case R.id.layout_gesture_devices_list:
                if (device.isAir() && (device.isLorvevelDevice() || device.isGaiaV3()) && !isBothAirOk()) {
                    airClickAlert();
                    return;
                }
                // AirPlus3 series and Boat open the switch-device manager, fetching the
                // two-connection setting first when it has no value.
                if (device.isAirPlus3Series() || device.isBoat()) {
                    LSSDPNode lssdpNode = (LSSDPNode) device;
                    if (lssdpNode.dmlTwoConnectionSwitcher.getValue() == null) {
                        lssdpNode.dmlTwoConnectionSwitcher.fetchFromDevice();
                    }
                    SwitchDeviceManagerMainActivity.Companion.start(requireActivity(), speakerId);
                } else {
                    Intent intent = new Intent(getActivity(), GestureSwitchDeviceListManagerActivity.class);
                    intent.putExtra("SOUNDSPACE_ITEM", speakerId);
                    startActivity(intent);
                }
                break;
            case R.id.layout_aptx_mode:
                if (device.isAir() && !isBothAirOk()) {
                    airClickAlert();
                } else {
                    Intent aptxIntent = new Intent(getActivity(), AptxModeActivity.class);
                    aptxIntent.putExtra("SOUNDSPACE_ITEM", speakerId);
                    startActivity(aptxIntent);
                }
                break;

            case R.id.layout_user_guide: {
                Intent webIntent = new Intent(getActivity(), WebPageDisplayActivity.class);
                Bundle data = new Bundle();
                data.putSerializable("device_mode", model.convertToDeviceTypeModel());
                data.putString("device_mode_page_type", "user_guide");
                webIntent.putExtras(data);
                getActivity().startActivity(webIntent);
                break;
            }
            case R.id.ll_wear_status:
                if (device instanceof LSSDPNode) {
                    LSSDPNode lssdpNode = (LSSDPNode) device;
                    GTLog.d("SpeakerSettingsFragment", "inear: " + lssdpNode.isAirLeftInEar() + lssdpNode.isAirRightInEar() + lssdpNode.airWearLeftCoupleDetect);
                    // The wear test opens only with both earbuds in ear; otherwise a notice.
                    if (lssdpNode.isAirLeftInEar() && lssdpNode.isAirRightInEar()) {
                        Intent wearIntent = new Intent(getActivity(), WearDetectActivity.class);
                        wearIntent.putExtra("SOUNDSPACE_ITEM", speakerId);
                        startActivity(wearIntent);
                    } else {
                        AlertDialogHelper.nextBuilderNoback(getActivity(), getString(R.string.dialog_title_notice),
                                getString(R.string.anc_test_tips), getString(R.string.virtual_device_need_help_ok));
                    }
                }
                break;
            case R.id.layout_activate_service:
                if (device == null) {
                    ToolBarActivity.Companion.goHome(getActivity());
                    return;
                }
                // The tag set by initActivateService picks the web page; all three pages get the
                // service activation code as clipboard content.
                if (activateServiceLayout.getTag() == null || activateServiceLayout.getTag().toString().isEmpty()) {
                    GTLog.e("SpeakerSettingsFragment", "something is wrong");
                } else {
                    String url = activateServiceLayout.getTag().toString();
                    LSSDPNode lssdpNode = ((LSSDPNode) device);
                    switch (url) {
                        case "activateServiceTag_care":
                            Intent webIntent = new Intent(requireContext(), WebPageDisplayActivity.class);
                            webIntent.putExtra("back_homepage", false);
                            webIntent.putExtra("clipboard_content", lssdpNode.getServiceActiviteCode());
                            webIntent.putExtra("close_enable", false);
                            webIntent.putExtra("title_info", getString(R.string.settings_zalrivik_care));
                            webIntent.putExtra("customconfig_fixed", "zalrivik_care_in_settings");
                            startActivity(webIntent);
                            break;
                        case "activateServiceTag_addmanagedevice":
                            Intent webIntent1 = new Intent(requireContext(), WebPageDisplayActivity.class);
                            webIntent1.putExtra("back_homepage", false);
                            webIntent1.putExtra("clipboard_content", lssdpNode.getServiceActiviteCode());
                            webIntent1.putExtra("close_enable", false);
                            webIntent1.putExtra("title_info", getString(R.string.settings_add_manage_products));
                            webIntent1.putExtra("customconfig_fixed", "add_manage_products_in_settings");
                            startActivity(webIntent1);
                            break;
                        case "activateServiceTag_activate":
                            Intent webIntent2 = new Intent(requireContext(), WebPageDisplayActivity.class);
                            webIntent2.putExtra("back_homepage", false);
                            webIntent2.putExtra("clipboard_content", lssdpNode.getServiceActiviteCode());
                            webIntent2.putExtra("close_enable", false);
                            webIntent2.putExtra("title_info", getString(R.string.speaker_settings_activate_service));
                            webIntent2.putExtra("customconfig_fixed", "service_activite_in_settings");
                            startActivity(webIntent2);
                            break;
                        default:
                            GTLog.e("SpeakerSettingsFragment", "something is wrong");
                            break;
                    }
                }
                break;
            case R.id.container_upgrade_to_anc_orig:
            case R.id.container_upgrade_to_anc_experice:
                // The do-while(false) lets each failed check break out to the end of the case.
                do {
                    if (!(device instanceof LSSDPNode && device.isSupportFeatureExperience())) {
                        break;
                    }

                    LSSDPNode lssdpNode = (LSSDPNode) device;
                    // Both earbuds must be ready and paired, with feature state present; otherwise
                    // the earbud notice.
                    if (!isBothAirOk() || !lssdpNode.isAirLRConnected
                            || lssdpNode.getFeaturesState() == null
                            || lssdpNode.getFeaturesState().isAirButNotBothConnected()) {
                        airClickAlert();
                        break;
                    }

                    if (lssdpNode.mall_features_data == null) {
                        Toast.makeText(getContext(), R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // Different serial sets lead to a contact dialog instead of the purchase
                    // screen.
                    if (!lssdpNode.mall_features_data.is_serial_set_same()) {
                        AlertDialogHelper.askBuilder(getActivity(),
                                getString(R.string.quick_guide_air_important_notice_title),
                                getResources().getString(R.string.aircolor_dialog_error_des04),
                                getResources().getString(R.string.aircolor_dialog_error_btn_contact),
                                getResources().getString(R.string.btn_cancel))
                                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                    @Override
                                    public void onClickYes() {
                                        Intent intent = new Intent(getActivity(), ContactUsActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onClickNo() {
                                    }
                                });
                        break;
                    }
                    if (lssdpNode.getFeaturesState() != null) {
                        Intent intent = new Intent(getActivity(), BuyFeaturesActivity.class);
                        intent.putExtra("SOUNDSPACE_ITEM", speakerId);
                        intent.putExtra("sns", lssdpNode.getAllSN());
                        if (lssdpNode.isAirColor()) {
                            // Air Color passes the left feature state, other devices the headset
                            // one.
                            intent.putExtra("feature_state", lssdpNode.getFeaturesState().getFeatureState_Left());
                        } else {
                            intent.putExtra("feature_state", lssdpNode.getFeaturesState().getFeatureState_Headset());
                        }
                        startActivity(intent);
                    }
                } while (false);
        }
    }

    /**
     * Runs when an upgrade dialog finishes closing. It clears the dialog flag, stops polling and
     * re-reads the device: an unskippable file (except on DeltaN) or a ForceUpdate type of 5
     * closes the page, and a missing or BLE_AD device stops the Bluetooth service and Gaia OTA,
     * then asks to quit.
     */
    protected void forceUpdateCheck() {
        isShowUpdateDialog = false;
        cancelCanDfuTimer();
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(speakerId);
        if (device != null && device.getProtocol() != AbstractSpeakerDevice.PR_BLE_AD) {
            FileUpgradeInfo ota = device.getOTAUpgradeInfo();
            if (ota != null && !ota.getSkipable() && !device.isDeltaNDevice()) {
                requireActivity().finish();
            } else {
                int type = ForceUpdate.shouldUpdate(device);
                if (type == 5) {
                    requireActivity().finish();
                }
            }
        } else {
            BlueToothUtil.getInstance().stopService();
            GaiaBleOtaManager.getInstance().finishGaiaOta();
            ((SpeakerSettingsActivity) getActivity()).askAndQuitActivity(R.string.close_device);
        }
    }


    /**
     * Air devices get the dialog whose Next button waits for both earbuds; others confirm, reset
     * and go home.
     */
    private void createAndShowFactoryResetDialog() {
        if (device.isAir()) {
            createAndShowFactoryDialog();
        } else {
            AlertDialogHelper.askBuilder(getActivity(),
                    getResources().getString(R.string.confirm_dialog_title),
                    getResources().getString(R.string.content_factory_reset_alert))
                    .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                        @Override
                        public void onClickYes() {
                            if (device != null && device instanceof LSSDPNode) {
                                ((LSSDPNode) device).setFactoryReset();
                                ToolBarActivity.Companion.goHome(getActivity());
                            } else {
                                GTLog.e("SpeakerSettingsFragment", "device error");
                            }
                        }
                    });
        }
    }

    /**
     * Position i sends _ledValues[i]; e.g. position 3 on the four-step spinner sends 255. DeltaN
     * uses the display-level call, every other device setLEDLevel.
     */
    @Override
    public void onHorizontalSpinnerChange(View view, int position) {
        String ledLevel = _ledValues.get(position);
        if(device.isDeltaNDevice()){
            ((LSSDPNode)(device)).setCurrentLedDisplayLevel(ledLevel);
        }else{
            device.setLEDLevel(ledLevel);
        }
    }

    /**
     * Opens the name screen with first set to false and the view holder.
     */
    public void launchSetNameActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SetNameActivity.class);
        intent.putExtra("SOUNDSPACE_ITEM", speakerId);
        intent.putExtra("first", false);
        intent.putExtra("viewHolder", viewHolder);
        startActivity(intent);
    }

    /**
     * Volume is sent while dragging; the ear monitor bars only relabel here and send on release. A
     * change from code (fromUser false) sends nothing.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        GTLog.i("SpeakerSettingsFragment", "speakerdevice  onprogresschanged progress=" + progress + " fromuser=" + fromUser);
        switch (seekBar.getId()) {
            case R.id.seekbar_volume:
                if (fromUser && device != null) {
                    device.setVolume(seekBar.getProgress());
                }
                break;
            case R.id.seekbar_earmonitor_txvolume:
                if (fromUser && device != null) {
                    int txvolume = seekBar.getProgress();
                    txvolume_db.setText(0.5f * txvolume + 18.0f + "dB");
                }
                break;
            case R.id.seekbar_earmonitor_delay:
                if (fromUser && device != null) {
                    int earmonitor_delay = seekBar.getProgress();
                    earmonitor_delay_value.setText(earmonitor_delay * 4 + 8 + "ms");
                }
                break;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        GTLog.i("SpeakerSettingsFragment", "speakerdevice  onStartTrackingTouch");
    }

    /**
     * Sends the final value on release, so the last position always reaches the device; the ear
     * monitor values go through LSSDPNode.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        GTLog.i("SpeakerSettingsFragment", "speakerdevice  onStopTrackingTouch");
        switch (seekBar.getId()) {
            case R.id.seekbar_volume:
                if (device != null) {
                    device.setVolume(seekBar.getProgress());
                }
                break;
            case R.id.seekbar_earmonitor_txvolume:
                if (device != null) {
                    int txvolume = seekBar.getProgress();
                    ((LSSDPNode) device).setEarMonitorTxVolume(txvolume);
                    txvolume_db.setText(0.5f * txvolume + 18.0f + "dB");
                }
                break;
            case R.id.seekbar_earmonitor_delay:
                if (device != null) {
                    int earmonitor_delay = seekBar.getProgress();
                    ((LSSDPNode) device).setEarMonitorDelay(earmonitor_delay);
                    earmonitor_delay_value.setText(earmonitor_delay * 4 + 8 + "ms");
                }
                break;
        }
    }

    /**
     * Runs on the DEVICE_DATAUPDATE broadcast; syncs the volume bar and shows the volume row only
     * while a SpeakerDevice is on line-in.
     */
    @Override
    public void onDeviceDataUpdate() {
        if (device != null) {
            if (device instanceof SpeakerDevice) {
                GTLog.i("SpeakerSettingsFragment", "speakerdevice  onDeviceDataUpdate volume = " + device.getVolume() + " isLineIn=" +
                        ((SpeakerDevice) device).isLineIn());
            }
            if (volumeBar != null) {
                volumeBar.setProgress(device.getVolume());
            }
            if (device instanceof SpeakerDevice) {
                if (volumeLayout != null) {
                    volumeLayout.setVisibility(((SpeakerDevice) device).isLineIn() ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * 判断是否只有一个device
     */
    private boolean checkingDisplaySingleTimer() {
        // True only for a known device that is not grouped, not an LSSDPNode on Bluetooth and not
        // a SpeakerDevice.
        GTLog.i("SpeakerSettingsFragment", "checkingDisplaySingleTimer() group: " + (device != null && device.isGrouped()));
        return device != null && !device.isGrouped() && !isBtDevice() && !(device instanceof SpeakerDevice);
    }

    /**
     * True for an LSSDPNode whose protocol is Bluetooth.
     */
    private boolean isBtDevice() {
        return device != null && device instanceof LSSDPNode && device.getProtocol() == AbstractSpeakerDevice.PR_BT;
    }

    /**
     * 处理新feature商品的流程
     */
    private void checkFeatures(DeviceFeatures deviceFeatures) {

        // Sends the device feature state to the mall server and, from the reply, stores the mall
        // data, works out the pair's combined state and either shows a contact dialog, syncs the
        // state to the device or looks for an upgrade. Needs initFeatures to have found the
        // containers.
        if (device == null || !(device instanceof LSSDPNode)) {
            return;
        }

        if (!device.isSupportFeatureExperience()) {
            return;
        }

        LSSDPNode node = (LSSDPNode) device;
        String sn = node.getAllSN();
        // An empty serial or feature request hides all three containers without asking the server.
        String features_status_v2 = (deviceFeatures== null) ? "" : deviceFeatures.toRequestJson();
        boolean is_features_sync_mode = node.isSupportFeatureExperience();

        GTLog.d("SpeakerSettingsFragment","checkFeature before judge " + features_status_v2 + " deviceFeatures == null=" + (deviceFeatures == null));
        if (!is_features_sync_mode
            || deviceFeatures == null || sn.isEmpty() || features_status_v2.isEmpty()) {
            container_features.setVisibility(View.GONE);
            container_upgrade_to_anc_orig.setVisibility(View.GONE);
            container_upgrade_to_anc_experice.setVisibility(View.GONE);
        } else {
            GTLog.d("SpeakerSettingsFragment", "postFeaturesStatusFromMiniProgram deviceFeatures: " + features_status_v2);
            ZalrivikMallRequest.postFeaturesStatusFromMiniProgram(sn, "android_830", features_status_v2, new Callback<Mall_Features>() {
                @Override
                public void onResponse(Call<Mall_Features> call, Response<Mall_Features> response) {
                    int code = response.code();

                    // Codes 200 to 399 count as a reply; any other code shows the contact dialog.
                    if (code >= 200 && code < 400) {
                        Mall_Features resp = response.body();

                        if (resp == null) {
                            return;
                        }
                        GTLog.d("SpeakerSettingsFragment", "getFeatureStateFromMiniProgram resp: " + resp);
                        try {

                            // requireNonNull turns missing data, parts or feature lists into a
                            // NullPointerException, caught at the end, which shows a toast.
                            Mall_Features_data data = Objects.requireNonNull(resp.getData());

                            List<Mall_Features_data_part_features_item> left_list = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(data.getPart_left()).getFeatures()));

                            List<Mall_Features_data_part_features_item> right_list = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(data.getPart_right()).getFeatures()));

                            if (deviceFeatures == null || right_list == null || left_list == null) {
                                GTLog.e("SpeakerSettingsFragment", "something is null " + String.valueOf(deviceFeatures) == null ? "deviceFeatures"
                                        : (right_list == null ? "right_list" : (left_list == null ? "left_list" : "")));
                                return;
                            }

                            node.mall_features_data = data;

                            // A side with an empty feature list counts as status 1.
                            int mall_side_left_featureState = 1;

                            if (!left_list.isEmpty()) {
                                mall_side_left_featureState = left_list.get(0).getStatus();
                            }

                            int mall_side_right_featureState = 1;

                            if (!right_list.isEmpty()) {
                                mall_side_right_featureState = right_list.get(0).getStatus();
                            }

                            // 一边状态为2，另一边为3
                            boolean is_invalidate_serial_mode = (mall_side_left_featureState == 2 && mall_side_right_featureState == 3)
                                    || (mall_side_right_featureState == 2 && mall_side_left_featureState == 3);

                            boolean shouldShowCustom = false;
                            // Example: left 2 and right 3 give 3 either way. With the same serial
                            // set, left 1 and right 4 ask for the contact dialog; with different
                            // sets they give min(1, 4) = 1.
                            if (data.is_serial_set_same()) {
                                if (is_invalidate_serial_mode) {
                                    node.mall_features_air = 3;
                                } else if (mall_side_left_featureState != mall_side_right_featureState) {
                                    shouldShowCustom = true;
                                } else {
                                    node.mall_features_air = mall_side_left_featureState;
                                }
                            } else {
                                if (is_invalidate_serial_mode) {
                                    node.mall_features_air = 3;
                                } else if (mall_side_left_featureState != mall_side_right_featureState) {
                                    node.mall_features_air = Math.min(mall_side_left_featureState, mall_side_right_featureState);
                                } else {
                                    node.mall_features_air = mall_side_left_featureState;
                                }
                            }

                            GTLog.d("SpeakerSettingsFragment", "shouldShowCustom? " + shouldShowCustom
                                    + " left" + mall_side_left_featureState
                                    + " right" + mall_side_right_featureState
                            );

                            // Passes when the firmware types match and one version is 0 or both
                            // are equal, or whenever the serial set is the same.
                            if (!deviceFeatures.isNotSameFirmwareType() && (((LSSDPNode) device).getAirLeftVersion() == 0
                                            || ((LSSDPNode) device).getAirRightVersion() == 0
                                            || ((LSSDPNode) device).getAirLeftVersion() == ((LSSDPNode) device).getAirRightVersion())
                                            // 如果左右两边序列号相同，那么久直接让式同步模式了，不会去管固件类型是否相同
                                            || data.is_serial_set_same()
                            ) {

                                if (shouldShowCustom) {
                                    GTLog.d("SpeakerSettingsFragment", "两耳连接，是一对，但feature类型不同，联系客服");

                                    AlertDialogHelper.askBuilder(getActivity(), getString(R.string.quick_guide_air_important_notice_title),
                                            getResources().getString(R.string.aircolor_dialog_error_des05),
                                            getResources().getString(R.string.aircolor_dialog_error_btn_contact),
                                            getResources().getString(R.string.btn_cancel))
                                            .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                                @Override
                                                public void onClickYes() {
                                                    Intent intent = new Intent(requireActivity(), ContactUsActivity.class);
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onClickNo() {
                                                    requireActivity().finish();
                                                }
                                            });

                                } else {

                                    if (data.is_serial_set_same()) {
                                        String sync_mode = data.getSync_mode();
                                        // SYNC_STATUS writes the mall state with false,
                                        // MUST_SYNC_STATUS with true; other sync modes write
                                        // nothing here.
                                        if (sync_mode.equalsIgnoreCase("SYNC_STATUS") || sync_mode.equalsIgnoreCase("MUST_SYNC_STATUS")) {
                                            // 商品两边的状态都为4
                                            if (!left_list.isEmpty() && left_list.get(0).getStatus() == 4 &&
                                                    !right_list.isEmpty() && right_list.get(0).getStatus() == 4) {

                                                // Mall says status 4 on both sides: earbuds on
                                                // firmware type 2 that do not yet report 4 are first
                                                // asked to update through the fake update screen.
                                                if (deviceFeatures.getFirmwareType_Left() == 2 && deviceFeatures.getFirmwareType_Right() == 2) {

                                                    // 设备两边的状态都不为4时先提示升级
                                                    if (deviceFeatures.getFeatureState_Left() != 4 && deviceFeatures.getFeatureState_Right() != 4) {
                                                        // 设置preota
                                                        node.setPreOta(true);

                                                        String message = getString(R.string.speaker_detail_download_the_file_des) + "\n" + getString(R.string.ota_release_note) + "\n" + getString(R.string.update_to_anc_dialog);

                                                        AlertDialogHelper.askBuilder(getActivity(), getString(R.string.speaker_detail_update_speaker), message,
                                                                getResources().getString(R.string.speaker_detail_update_title),
                                                                getResources().getString(R.string.btn_cancel))
                                                                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                                                    @Override
                                                                    public void onClickYes() {
                                                                        if (sync_mode.equalsIgnoreCase("SYNC_STATUS")) {
                                                                            node.setFeaturesState(data, false);
                                                                        }

                                                                        else if (sync_mode.equalsIgnoreCase("MUST_SYNC_STATUS")) {
                                                                           node.setFeaturesState(data, true);
                                                                        }
                                                                        startFeaturesFakeUpdateUi();
                                                                        node.setPreOta(false);
                                                                    }

                                                                    @Override
                                                                    public void onClickNo() {
                                                                        node.setPreOta(false);
                                                                        requireActivity().finish();
                                                                    }
                                                                });
                                                    } else {
                                                        if (sync_mode.equalsIgnoreCase("SYNC_STATUS")) {
                                                            node.setFeaturesState(data, false);
                                                            updateFeaturesView(node.getFeaturesState());
                                                        }

                                                        else if (sync_mode.equalsIgnoreCase("MUST_SYNC_STATUS")) {
                                                            node.setFeaturesState(data, true);
                                                            updateFeaturesView(node.getFeaturesState());
                                                        }
                                                    }
                                                }


                                            } else {
                                                if (sync_mode.equalsIgnoreCase("SYNC_STATUS")) {
                                                    node.setFeaturesState(data, false);
                                                    updateFeaturesView(node.getFeaturesState());
                                                }

                                                else if (sync_mode.equalsIgnoreCase("MUST_SYNC_STATUS")) {
                                                    node.setFeaturesState(data, true);
                                                    updateFeaturesView(node.getFeaturesState());
                                                }
                                            }
                                        }
                                    }

                                    // A non-empty OTA device type means the server expects
                                    // firmware; the upgrade check then runs and refreshes the
                                    // firmware row either way.
                                    if (!Objects.requireNonNull(data.getOta_device_type()).isEmpty()) {
                                        OtaInfoManage.getUpgradeInfo(speakerId, new SpeakerSettingsActivity.OnCallFinishedListener() {
                                            @Override
                                            public void onHasNewFWVersion(FileUpgradeInfo upgradeInfo, String tips, GumDeviceConfigV2 devConfig, int updateCode) {
                                                super.onHasNewFWVersion(upgradeInfo, tips, devConfig, updateCode);
                                                GTLog.d("SpeakerSettingsFragment", "有升级包");

                                                try {
                                                    Mall_Features_data features_data = node.mall_features_data;
                                                    Objects.requireNonNull(features_data.getSync_mode());
                                                    Objects.requireNonNull(features_data.getOta_device_type());
                                                    List<Mall_Features_data_part_features_item> left_list = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(features_data.getPart_left()).getFeatures()));

                                                    List<Mall_Features_data_part_features_item> right_list = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(features_data.getPart_right()).getFeatures()));
                                                    if (deviceFeatures == null || right_list == null || left_list == null) {
                                                        GTLog.e("SpeakerSettingsFragment", "deviceFeatures is null");
                                                        return;
                                                    }

                                                    // Mismatched firmware types or different non-zero
                                                    // versions ask to update both sides, then run
                                                    // checkDeviceUpgrade with isQueryOta true.
                                                    if (deviceFeatures.isNotSameFirmwareType() || (
                                                            (((LSSDPNode) device).getAirLeftVersion() != 0
                                                                    && ((LSSDPNode) device).getAirRightVersion() != 0
                                                                    && ((LSSDPNode) device).getAirLeftVersion() != ((LSSDPNode) device).getAirRightVersion()))
                                                    ) {
                                                        AlertDialogHelper.askBuilder(getActivity(), getString(R.string.quick_guide_air_important_notice_title),
                                                                getResources().getString(R.string.aircolor_dialog_error_des01),
                                                                getResources().getString(R.string.speaker_detail_update_title),
                                                                getResources().getString(R.string.btn_cancel))
                                                                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                                                    @Override
                                                                    public void onClickYes() {
                                                                        checkDeviceUpgrade(true,"");
                                                                    }

                                                                    @Override
                                                                    public void onClickNo() {
                                                                        requireActivity().finish();
                                                                    }
                                                                });

                                                    } else {
                                                        // Otherwise the note from
                                                        // getFeaturesReplaceReleaseNote decides: 1 forces
                                                        // the ANC update, 2 offers the trial one, 0 shows no
                                                        // dialog here.
                                                        int casee = getFeaturesReplaceReleaseNote();

                                                        if (casee == 1) {
                                                            upgradeReleaseNote(getString(R.string.update_to_anc_dialog), true);

                                                        } else if (casee == 2) {
                                                            upgradeReleaseNote(getString(R.string.update_to_trial_anc_dialog), false);
                                                        }
                                                    }
                                                } catch (NullPointerException e) {
                                                    GTLog.e("SpeakerSettingsFragment", "postFeaturesStatusFromMiniProgram exception " + e.getMessage());
                                                    Toast.makeText(getContext(), "服务器异常2", Toast.LENGTH_SHORT).show();
                                                }
                                                UpdateInfo updateInfo = new UpdateInfo(updateCode, 0);
                                                if (device != null && !updateInfo.equals(device.getUpdateInfo())) {
                                                    GTLog.i("SpeakerSettingsFragment", "updateInfo _setUpdateInfo " + updateCode);
                                                    device._setUpdateInfo(updateInfo);
                                                }
                                                initFirmware();
                                            }

                                            @Override
                                            public void onHasNoFWVersion(String mac) {
                                                super.onHasNoFWVersion(mac);
                                                GTLog.d("SpeakerSettingsFragment", "没有升级包");
                                                initFirmware();
                                            }
                                        });
                                    }
                                }
                            } else {
                                GTLog.d("SpeakerSettingsFragment", "两耳连接，固件类型不同，且服务器结果为sns不匹配，联系客服");
                                AlertDialogHelper.askBuilder(getActivity(), getString(R.string.quick_guide_air_important_notice_title),
                                        getResources().getString(R.string.aircolor_dialog_error_des03),
                                        getResources().getString(R.string.aircolor_dialog_error_btn_contact),
                                        getResources().getString(R.string.btn_cancel))
                                        .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                            @Override
                                            public void onClickYes() {
                                                Intent intent = new Intent(requireActivity(), ContactUsActivity.class);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onClickNo() {
                                                requireActivity().finish();
                                            }
                                        });
                            }
                        } catch (NullPointerException e) {
                            GTLog.e("SpeakerSettingsFragment", "postFeaturesStatusFromMiniProgram exception " + e.getMessage());
                            Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        AlertDialogHelper.askBuilder(getActivity(), getString(R.string.quick_guide_air_important_notice_title),
                                getResources().getString(R.string.aircolor_dialog_error_des05),
                                getResources().getString(R.string.aircolor_dialog_error_btn_contact),
                                getResources().getString(R.string.btn_cancel))
                                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                    @Override
                                    public void onClickYes() {
                                        Intent intent = new Intent(requireActivity(), ContactUsActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onClickNo() {
                                        requireActivity().finish();
                                    }
                                });
                    }
                }

                @Override
                public void onFailure(Call<Mall_Features> call, Throwable t) {
                    GTLog.e("SpeakerSettingsFragment", "zalrivikMallService.postFeaturesStatusFromMiniProgram failure t: " + t.getMessage());
                    // Only a firmware type mismatch shows a blocking notice that closes the page;
                    // any other failure leaves the page as it is.
                    if (deviceFeatures.isNotSameFirmwareType()) {
                        AlertDialogHelper.nextBuilderNoback(getActivity(),
                                getString(R.string.quick_guide_air_important_notice_title),
                                getString(R.string.aircolor_dialog_error_des02),
                                getString(R.string.virtual_device_need_help_ok)
                        ).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                            @Override
                            public void onClickNext() {
                                GTLog.d("SpeakerSettingsFragment", "Features Dailog network");
                                requireActivity().finish();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Writes the trial time left as formatted by the device, only for feature-experience LSSDPNode
     * devices once the text view exists.
     */
    private void updateExperienceTimeLeft() {
        if (device == null || !(device instanceof LSSDPNode)) {
            return;
        }

        if (!device.isSupportFeatureExperience()) {
            return;
        }

        if (tvExperienceTimeLeft == null) {
            return;
        }
        String timeLeft = getString(R.string.aircolor_trial_version_time_left, ((LSSDPNode) device).getFeatureExperienceLeftString());
        tvExperienceTimeLeft.setText(timeLeft);

    }

    /**
     * Shows at most one of the three feature containers for the device state; needs initFeatures
     * to have found them.
     */
    private void updateFeaturesView(DeviceFeatures deviceFeatures) {

        // 1  用deviceFeatures.isInOrig() 判断是否处于原始ANC状态，如果是，则显示按钮1
        // 2  用deviceFeatures.isInExperienceTimeout() 判断是否处于ANC体测以期已结束，如果是，则显示按钮1
        // 3  如果上面两个条件都不满足才用deviceFeatures.isInExperienceIng() 判断是否处于ANC体测中
        // 4  如果上面三个条件都不满足才用deviceFeatures.isInBought() 判断是否处于ANC正式
        // 5  如果上面四个条件都不满足则啥都不显示(隐藏所有带ANC字样的)

        if (device == null || !(device instanceof LSSDPNode)) {
            return;
        }

        if (!device.isSupportFeatureExperience()) {
            return;
        }

        if(!((LSSDPNode) device).isSupportFeatureExperience() || deviceFeatures == null) {
            container_features.setVisibility(View.GONE);
            container_upgrade_to_anc_orig.setVisibility(View.GONE);
            container_upgrade_to_anc_experice.setVisibility(View.GONE);
        } else {
            if(deviceFeatures.isInOrig()) {
                GTLog.d("SpeakerSettingsFragment","isInOrig");
                container_features.setVisibility(View.GONE);
                container_upgrade_to_anc_orig.setVisibility(View.VISIBLE);
                container_upgrade_to_anc_experice.setVisibility(View.GONE);
            } else if(deviceFeatures.isInExperienceTimeout()) {
                GTLog.d("SpeakerSettingsFragment","isInExperienceTimeout");
                container_features.setVisibility(View.GONE);
                // A finished trial shows 0m left and the orig upgrade entry.
                String timeLeft = String.format(getString(R.string.aircolor_trial_version_time_left), "0m");
                tvExperienceTimeLeft.setText(timeLeft);
                container_upgrade_to_anc_orig.setVisibility(View.VISIBLE);
                container_upgrade_to_anc_experice.setVisibility(View.GONE);
            } else if(deviceFeatures.isInExperienceIng()) {
                GTLog.d("SpeakerSettingsFragment","isInExperienceIng");
                container_features.setVisibility(View.VISIBLE);
                updateExperienceTimeLeft();
                container_upgrade_to_anc_orig.setVisibility(View.GONE);
                container_upgrade_to_anc_experice.setVisibility(View.VISIBLE);
            } else if(deviceFeatures.isInBought()) {
                GTLog.d("SpeakerSettingsFragment","isInBought");
                container_features.setVisibility(View.VISIBLE);
                // A bought feature keeps the card but hides the time-left text.
                tvExperienceTimeLeft.setVisibility(View.GONE);
                container_upgrade_to_anc_orig.setVisibility(View.GONE);
                container_upgrade_to_anc_experice.setVisibility(View.GONE);
            } else {
                GTLog.d("SpeakerSettingsFragment", "isInElse");
                container_features.setVisibility(View.GONE);
                container_upgrade_to_anc_orig.setVisibility(View.GONE);
                container_upgrade_to_anc_experice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mode 1 puts the bar at 3, mode 5 at 1 and any other mode at 8; the touch listener maps those
     * positions back to modes 1, 5 and 3. With no earbud in ear the card dims to 0.5, which that
     * listener reads as not worn.
     */
    private void switchAncModeFromDevice() {
        // ancModeInCycle is found with the other ANC views, so its null check stands for all of
        // them.
        if (device != null && device instanceof LSSDPNode && ancModeInCycle != null) {
            LSSDPNode lssdpNode = (LSSDPNode) device;
            GTLog.d("SpeakerSettingsFragment", "switchAncModeFromDevice ancv3 mode " + lssdpNode.mAncV3_Mode+" left inear: "+lssdpNode.isAirLeftInEar()+" right inear: "+lssdpNode.isAirRightInEar());

            if (lssdpNode.isAirLeftInEar() || lssdpNode.isAirRightInEar()) {
                //左右耳机有一只是入耳的
                thirdSwitchSeekBarContainer.setAlpha(1f);
                switch (((LSSDPNode) device).mAncV3_Mode) {
                    case 1: {
                        ancModeInCycle.setText(getString(R.string.text_citymix_mode_transparency_des));
                        thirdSwitchBarMode.setText(getString(R.string.text_citymix_mode_transparency));
                        thirdSwitchBarMode.setVisibility(View.VISIBLE);
                        if (device.getDeviceColor() == DeviceColor.CLOUDY_WHITE_FOR_TYPEC) {
                            thirdSwitchBarMode.setTextColor(UI.getColor(R.color.black));
                            anc_city.setImageResource(R.drawable.anc_transparency_white);
                        } else if (device.getDeviceColor() == DeviceColor.ROSE_PINK_FOR_TYPEC) {
                            thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                            anc_city.setImageResource(R.drawable.anc_transparency_pink);
                        } else if (device.getDeviceColor() == DeviceColor.BLUE_FOR_AIRCOLOR) {
                            thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                            anc_city.setImageResource(R.drawable.anc_transparency_blue);
                        } else if (device.getDeviceColor() == DeviceColor.STORMY_BLACK_FOR_TYPEC) {
                            thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                            anc_city.setImageResource(R.drawable.anc_transparency_black);
                        } else if (device.getDeviceColor() == DeviceColor.RED_FOR_AIRCOLOR || device.getDeviceColor() == DeviceColor.RED_TIGER_FOR_AIRCOLOR) {
                            thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                            anc_city.setImageResource(R.drawable.anc_transparency_red);
                        }
                        anc_anim_wind.setVisibility(View.GONE);
                        thirdSwitchSeekBar.switchTo(3);
                        break;
                    }
                    case 5: {
                        ancModeInCycle.setText(getString(R.string.text_citymix_mode_smart_wind));
                        thirdSwitchBarMode.setText(getString(R.string.text_citymix_mode_wind_redection));
                        thirdSwitchBarMode.setVisibility(View.VISIBLE);
                        if (device.getDeviceColor() == DeviceColor.STORMY_BLACK_FOR_TYPEC) {
                            anc_anim_wind.setImageResource(R.drawable.wind_noise_for_black);
                            anc_city.setImageResource(R.drawable.anc_wind_noise_reduction_black);
                        } else if (device.getDeviceColor() == DeviceColor.CLOUDY_WHITE_FOR_TYPEC) {
                            anc_anim_wind.setImageResource(R.drawable.wind_noise_for_white);
                            anc_city.setImageResource(R.drawable.anc_wind_noise_reduction_white);
                        } else if (device.getDeviceColor() == DeviceColor.ROSE_PINK_FOR_TYPEC) {
                            anc_anim_wind.setImageResource(R.drawable.wind_noise_for_pink);
                            anc_city.setImageResource(R.drawable.anc_wind_noise_reduction_pink);
                        } else if (device.getDeviceColor() == DeviceColor.BLUE_FOR_AIRCOLOR) {
                            anc_anim_wind.setImageResource(R.drawable.wind_noise_for_blue);
                            anc_city.setImageResource(R.drawable.anc_wind_noise_reduction_blue);
                        } else if (device.getDeviceColor() == DeviceColor.RED_FOR_AIRCOLOR || device.getDeviceColor() == DeviceColor.RED_TIGER_FOR_AIRCOLOR) {
                            anc_anim_wind.setImageResource(R.drawable.wind_noise_for_red);
                            anc_city.setImageResource(R.drawable.anc_wind_noise_reduction_red);
                        }
                        anc_anim_wind.setVisibility(View.VISIBLE);
                        thirdSwitchSeekBar.switchTo(1);
                        break;
                    }
                    default: {
                        ancModeInCycle.setText(getString(R.string.text_citymix_mode_max));
                        thirdSwitchBarMode.setText(getString(R.string.text_citymix_mode_manual_coreplus));
                        thirdSwitchBarMode.setVisibility(View.VISIBLE);
                        if (device.getDeviceColor() == DeviceColor.CLOUDY_WHITE_FOR_TYPEC) {
                            anc_city.setImageResource(R.drawable.anc_max_level_white);
                        } else if (device.getDeviceColor() == DeviceColor.ROSE_PINK_FOR_TYPEC) {
                            anc_city.setImageResource(R.drawable.anc_max_level_pink);
                        } else if (device.getDeviceColor() == DeviceColor.BLUE_FOR_AIRCOLOR) {
                            anc_city.setImageResource(R.drawable.anc_max_level_blue);
                        } else if (device.getDeviceColor() == DeviceColor.STORMY_BLACK_FOR_TYPEC) {
                            anc_city.setImageResource(R.drawable.anc_max_level_black);
                        } else if (device.getDeviceColor() == DeviceColor.RED_FOR_AIRCOLOR || device.getDeviceColor() == DeviceColor.RED_TIGER_FOR_AIRCOLOR) {
                            anc_city.setImageResource(R.drawable.anc_max_level_red);
                        }
                        anc_anim_wind.setVisibility(View.GONE);
                        thirdSwitchSeekBar.switchTo(8);
                        break;
                    }
                }
            } else {
                //没耳机，或者都是出耳的
                ancModeInCycle.setText(getString(R.string.anc_noise_cancelling_notice));
                thirdSwitchBarMode.setVisibility(View.INVISIBLE);
                if (device.getDeviceColor() == DeviceColor.CLOUDY_WHITE_FOR_TYPEC) {
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.black));
                    anc_city.setImageResource(R.drawable.anc_disable_white);
                } else if (device.getDeviceColor() == DeviceColor.ROSE_PINK_FOR_TYPEC) {
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                    anc_city.setImageResource(R.drawable.anc_disable_pink);
                } else if (device.getDeviceColor() == DeviceColor.BLUE_FOR_AIRCOLOR) {
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                    anc_city.setImageResource(R.drawable.anc_disable_blue);
                } else if (device.getDeviceColor() == DeviceColor.STORMY_BLACK_FOR_TYPEC) {
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                    anc_city.setImageResource(R.drawable.anc_disable_black);
                } else if (device.getDeviceColor() == DeviceColor.RED_FOR_AIRCOLOR || device.getDeviceColor() == DeviceColor.RED_TIGER_FOR_AIRCOLOR) {
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                    anc_city.setImageResource(R.drawable.anc_disable_red);
                }
                anc_anim_wind.setVisibility(View.GONE);
                thirdSwitchSeekBarContainer.setAlpha(0.5f);
                thirdSwitchSeekBar.switchTo(3);
            }
        }
    }

    /**
     * Binds the trial switch and feedback row once, then on each call shows the saved trial state,
     * asks the mall server for a feedback form and shows the feedback row only while a form
     * address exists and the device runs a trial version.
     */
    private void initExperience() {
        if (containerExperience == null) {
            containerExperience = (LinearLayout)view.findViewById(R.id.container_experience);
            containerExperienceFeedback = (LinearLayout)view.findViewById(R.id.container_experience_feedback);
            sbExperience = (SwitchButton) view.findViewById(R.id.sb_experience);
            ImageView experience_notice_icon = (ImageView) view.findViewById(R.id.experience_question_icon);
            // A tap sends the new trial state and asks for upgrade info again.
            sbExperience.setOnClickListener(v->{
                boolean bopen = sbExperience.isChecked();

                ((LSSDPNode) device).setExperienceState(bopen);
                // Refresh the upgrade info after the experience state changes
                getUpgradeInfor();
            });
            experience_notice_icon.setOnClickListener(v->{
                AlertDialogHelper.nextBuilderNoback(getActivity(), 0,
                        getString(R.string.settings_trail_version), getString(R.string.dialog_trail_info),
                        getString(R.string.virtual_device_need_help_ok));
            });
        }
        if (device.isSupportExperience()) {
            GTLog.d("SpeakerSettingsFragment","(LSSDPNode) device).isExperienceOpen="+((LSSDPNode) device).isExperienceOpen.getValue());
            ((LSSDPNode) device).isExperienceOpen.observe(this, open -> {
                GTLog.d("SpeakerSettingsFragment", "receive isOpen="+open);
                sbExperience.setChecked(open);
            });

            // The saved state for this serial number is shown first; the observer above replaces
            // it when the device reports.
            boolean open = SCManager.getInstance().getDeviceExperience(device.getSerialNum());
            sbExperience.setChecked(open);
            containerExperience.setVisibility(View.VISIBLE);

            String strVersion = "";
            // Air reports the smaller non-zero earbud version; e.g. 12 and 0 give 12, 12 and 14
            // give 12, 15 and 14 give 14.
            if (device.isAir()) {
                int nLeftVer = ((LSSDPNode) device).getAirLeftVersion();
                int nRightVer = ((LSSDPNode) device).getAirRightVersion();
                if (nLeftVer == 0 && nRightVer != 0) {
                    strVersion = "" + nRightVer;
                } else if (nLeftVer != 0 && nRightVer == 0) {
                    strVersion = "" + nLeftVer;
                } else if (nLeftVer <= nRightVer) {
                    strVersion = "" + nLeftVer;
                } else {
                    strVersion = "" + nRightVer;
                }
            } else {
                strVersion = device.getVersion();
            }
            String phoneNumber = SCManager.getInstance().getPhoneNumber();
            // A stored phone number gets +86 in front; an empty one is sent empty.
            if (!phoneNumber.isEmpty())
                phoneNumber = "+86" + phoneNumber;
            ZalrivikMallRequest.getUserFormFromMiniProgram(phoneNumber, SCManager.getInstance().getUserData().getUserid(), device.getAllSN(), "android_830",
                    "device_settings", "experience", "cn", strVersion,
                    new retrofit2.Callback<User_Form>() {
                        @Override
                        public void onResponse(Call<User_Form> call, Response<User_Form> response) {
                            // Only code 200 sets the form address, and only when the reply has
                            // data.
                            if (response.code() == 200) {
                                User_Form user_form = response.body();
                                if (user_form.getData() != null)
                                    formUrl.setValue(user_form.getData().getForm_url());
                            }
                        }

                        @Override
                        public void onFailure(Call<User_Form> call, Throwable t) {

                        }
                    });

            // Feedback entry is shown only when a form url exists and the device runs an experience version
            MediatorLiveData<Pair<String, Boolean>> observers = new MediatorLiveData<>();
            // The mediator keeps the last pair and replaces one half per source; before any value
            // it starts from an empty address and false.
            observers.addSource(formUrl, formUrl->{
                Pair<String, Boolean> oldValue = observers.getValue();
                observers.setValue(Pair.create(formUrl, (oldValue == null ? Pair.create("", false) : oldValue).second));
            });
            observers.addSource(((LSSDPNode) device).isDeviceIsExperienceVersion, isExperienceVersion->{
                Pair<String, Boolean> oldValue = observers.getValue();
                observers.setValue(Pair.create((oldValue == null ? Pair.create("", false) : oldValue).first, isExperienceVersion));
            });

            observers.observe(this, data->{
                if (!data.first.isEmpty() && data.second) {
                    containerExperienceFeedback.setVisibility(View.VISIBLE);
                } else {
                    containerExperienceFeedback.setVisibility(View.GONE);
                }
            });
            containerExperienceFeedback.setOnClickListener(v->{
                Intent intent = new Intent(requireContext(), WebPageDisplayActivity.class);
                intent.putExtra("back_homepage", false);
                intent.putExtra("source_url", formUrl.getValue());

                intent.putExtra("close_enable", false);
                intent.putExtra("title_info", getString(R.string.settings_trail_feedback));
                intent.putExtra("soft_input", true);
                startActivity(intent);
            });
        }

    }

    /**
     * Finds the feature views once and sets up the ANC bar; then either shows only the ANC card or
     * checks the feature state and asks the device for fresh values.
     */
    private void initFeatures() {
        if (container_upgrade_to_anc_orig == null) {
            container_upgrade_to_anc_orig = (LinearLayout)view.findViewById(R.id.container_upgrade_to_anc_orig);
            container_upgrade_to_anc_orig.setOnClickListener(this);
            container_upgrade_to_anc_orig.setBackgroundColor(getItemBackgroundColor(container_upgrade_to_anc_orig));
            container_upgrade_to_anc_orig.setVisibility(View.GONE);
        }

        if (container_upgrade_to_anc_experice == null) {
            container_upgrade_to_anc_experice = (LinearLayout)view.findViewById(R.id.container_upgrade_to_anc_experice);
            tv_upgrade_to_anc_experice = (TextView)view.findViewById(R.id.tv_upgrade_to_anc_experice);
            iv_upgrade_to_anc_experice = (ImageView)view.findViewById(R.id.iv_upgrade_to_anc_experice);
            container_upgrade_to_anc_experice.setOnClickListener(this);
            container_upgrade_to_anc_experice.setBackgroundColor(getItemBackgroundColor(container_upgrade_to_anc_experice));
            container_upgrade_to_anc_experice.setVisibility(View.GONE);
            if(device.getDeviceColor() == DeviceColor.CLOUDY_WHITE_FOR_TYPEC){
                tv_upgrade_to_anc_experice.setTextColor(UI.getColor(R.color.black));
                iv_upgrade_to_anc_experice.setImageResource(R.drawable.settings_btn_next);
            } else {
                tv_upgrade_to_anc_experice.setTextColor(UI.getColor(R.color.white));
                iv_upgrade_to_anc_experice.setImageResource(R.drawable.settings_btn_next_white);
            }
        }
        if (container_features == null) {
            container_features = (LinearLayout)view.findViewById(R.id.container_features);
            tvExperienceTimeLeft = (TextView)view.findViewById(R.id.tvExperienceTimeLeft);

            anc_city = (ImageView) view.findViewById(R.id.anc_city);
            anc_anim_wind =  (GifView) view.findViewById(R.id.anc_anim_wind);

            thirdSwitchSeekBarContainer = view.findViewById(R.id.thirdSwitchSeekBarContainer);
            thirdSwitchSeekBar = (ThirdSwitchSeekBar2G) view.findViewById(R.id.thirdSwitchSeekBar);
            ivThirdSwitchBg = (ImageView) view.findViewById(R.id.ivThirdSwitchBg);
            thirdSwitchBarMode = (TextView) view.findViewById(R.id.anc_title);
            ancModeInCycle = (TextView) view.findViewById(R.id.ancModeInCycle);

            // The bar is built with the device color; its background image view is passed along.
            thirdSwitchSeekBar.init(device.getDeviceColor(), ivThirdSwitchBg);
            thirdSwitchSeekBar.setUseAirColorPic();
            // The card takes a background position only on the first lookup.
            container_features.setTag(bigItemCount);
            bigItemCount++;
            DeviceColor deviceColor = device.getDeviceColor();
            switch (deviceColor) {
                case CLOUDY_WHITE_FOR_TYPEC: {
                    tvExperienceTimeLeft.setTextColor(UI.getColor(R.color.black));
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.black));
                    ancModeInCycle.setTextColor(UI.getColor(R.color.black));
                    break;
                }
                case STORMY_BLACK_FOR_TYPEC:
                case ROSE_PINK_FOR_TYPEC:
                case RED_TIGER_FOR_AIRCOLOR:
                case RED_FOR_AIRCOLOR:
                case BLUE_FOR_AIRCOLOR: {
                    tvExperienceTimeLeft.setTextColor(UI.getColor(R.color.white));
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                    ancModeInCycle.setTextColor(UI.getColor(R.color.white));
                    break;
                }
            }

            if(device.isSupportFeatureExperience() || device.isAirSe()) {
                thirdSwitchSeekBar.setSwitchMode(ThirdSwitchSeekBarModel.SeekBarTypeAirColor);
            }
            thirdSwitchSeekBar.setSeekTouchListener(new ThirdSwitchSeekBar2G.SeekTouchListener() {
                @Override
                public void onSelected(final ThirdSwitchSeekBar2G view, final int button) {
                    // A container dimmed below 0.9 means no earbud is worn: a notice, then the bar
                    // is reset from the device.
                    if (thirdSwitchSeekBarContainer != null && thirdSwitchSeekBarContainer.getAlpha() < 0.9f) {
                        // No earbud is worn: show a notice and refresh the state once confirmed
                        AlertDialogHelper.nextBuilderNoback(getActivity(), getString(R.string.dialog_title_notice),
                                getString(R.string.dialog_notice_wearing_earphones), getString(R.string.virtual_device_need_help_ok))
                                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                    @Override
                                    public void onClickNext() {
                                        switchAncModeFromDevice();
                                    }
                                });
                        return;
                    }
                    // Button 1, 2 or 3 reads the matching stored value from the bar's model; any
                    // other button reads its default value.
                    int model;
                    switch (button) {
                        case 1:
                            model = view.getThirdSwitchSeekBarModel().getSf_1st();
                            break;
                        case 2:
                            model = view.getThirdSwitchSeekBarModel().getSf_2st();
                            break;
                        case 3:
                            model = view.getThirdSwitchSeekBarModel().getSf_3st();
                            break;
                        default:
                            model = view.getThirdSwitchSeekBarModel().getSf_default();
                            break;
                    }
                    if (device instanceof LSSDPNode) {
                        LSSDPNode selectedDevice = (LSSDPNode) device;
                        // Bar value 1 asks for mode 5, 3 for mode 1, 8 for mode 3, each only when
                        // the device is not already in it; any other value asks the device again.
                        switch (model) {
                            case 1:
                                if (selectedDevice.mAncV3_Mode != 5) {
                                    ((LSSDPNode) device).setAncV3_Mode(5);
                                }
                                break;
                            case 3:
                                if (selectedDevice.mAncV3_Mode != 1) {
                                    ((LSSDPNode) device).setAncV3_Mode(1);
                                }
                                break;
                            case 8: {
                                if (selectedDevice.mAncV3_Mode != 3) {
                                    ((LSSDPNode) device).setAncV3_Mode(3);
                                }
                                break;

                            }
                            default: {
                                selectedDevice.fetchANCV3();
                                break;
                            }
                        }
                        switchAncModeFromDevice();
                    }

                }
            });
        }

        // Devices with the fixed ANC setting show only the card and skip the feature checks.
        if (device.isANCInSettingsFix()) {
            // Only the ANC card is shown
            container_features.setVisibility(View.VISIBLE);
            tvExperienceTimeLeft.setVisibility(View.GONE);
            container_upgrade_to_anc_orig.setVisibility(View.GONE);
            container_upgrade_to_anc_experice.setVisibility(View.GONE);
            switchAncModeFromDevice();
            return;
        }
        // A known feature state is sent to the server and shown at once; the requests below
        // refresh it through events.
        DeviceFeatures features = ((LSSDPNode) device).getFeaturesState();
        if (features != null) {
            checkFeatures(features);
            updateFeaturesView(features);
        }
        switchAncModeFromDevice();
        if (device != null && device instanceof LSSDPNode) {
            LSSDPNode lssdpNode = (LSSDPNode) device;
            lssdpNode.fetchFeaturesCapandState();
            lssdpNode.fetchFeatureExperienceLeft();
        }
    }

	/**
	 * 设置设备standby时间
	 */
	private void initStandby() {
		// Shown for USB LSSDPNode devices other than TypeC Plus, with their standby time; every
		// other device hides the row.
		if (standbySetting == null) {
			standbySetting = (LinearLayout) view.findViewById(R.id.set_standby);
			standbySetting.setOnClickListener(this);
			standby_textview = (TextView) view.findViewById(R.id.standby_textview);
		}

		if (this.device instanceof LSSDPNode && this.device.isUsbDevice() && !this.device.isTypeCPlus()) {
			standby_textview.setText(parseStandbyAndPowerOffTime());
			standbySetting.setBackgroundResource(getListBkColor());
		} else {
			standbySetting.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置设备poweroff时间
	 */
	private void initPoweroff() {
		// Only TRACKPLUS shows the row; other models keep the layout's visibility, and TRACKLITE,
		// BOAT and TRACKPLUS2 hide it in updateView.
		if (poweroffSetting == null) {
			poweroffSetting = (LinearLayout) view.findViewById(R.id.set_poweroff);
			poweroffSetting.setOnClickListener(this);
			poweroff_textview = (TextView) view.findViewById(R.id.poweroff_textview);
		}

		if (device.getModel() == SpeakerModel.TRACKPLUS) {
			poweroffSetting.setVisibility(View.VISIBLE);
			poweroff_textview.setText(parseStandbyAndPowerOffTime());
			poweroffSetting.setBackgroundResource(getListBkColor());
		}
	}

	/**
	 * 获取按键的功能
	 */
	private void initKeyPress() {
		// TYPEC speakers on USB show the button setting: compatibility 1 shows the first text, any
		// other value the second. TYPEC on another protocol hides the row.
		SpeakerType type;
		/*
		 * 对应 type C 的key press
		 */
		if (this.device.getSpeakerType() == SpeakerType.TYPEC) {

			if (keyPress == null) {
				keyPress = (LinearLayout) view.findViewById(R.id.set_key_press);
				keyPress.setOnClickListener(this);
				keyPress_tv = (TextView) view.findViewById(R.id.key_press_tv);
			}
			if (this.device instanceof LSSDPNode && this.device.getProtocol() == AbstractSpeakerDevice.PR_USB) {
				if (((LSSDPNode) this.device).getKeyPressCompatible() == 1) {
					keyPress_tv.setText(getResources().getString(R.string.inear_c_settings_btn_conf_1));
				} else {
					keyPress_tv.setText(getResources().getString(R.string.inear_c_settings_btn_conf_2));
				}
				keyPress.setBackgroundResource(getListBkColor());
			} else {
				keyPress.setVisibility(View.GONE);
			}
		} else if ((this.device.getSpeakerType() == (type = SpeakerType.TYPEC_PLUS))) {

		}
	}

	/**
	 * USB LSSDPNode devices show the row when their switch mode is not -1.
	 */
	private void initUsbSettingMod() {
		if (usbSettingMode == null) {
			usbSettingMode = (LinearLayout) view.findViewById(R.id.layout_setting_mode_product);
			usbSettingMode.setOnClickListener(this);
		}
		usbSettingMode.setBackgroundResource(getListBkColor());
		if (this.device instanceof LSSDPNode && this.device.getProtocol() == AbstractSpeakerDevice.PR_USB && ((LSSDPNode) this.device).getUsbSwitchMode() != -1) {
			usbSettingMode.setVisibility(View.VISIBLE);
		} else {
			usbSettingMode.setVisibility(View.GONE);
		}
	}

	/**
	 * USB devices use the standby time, other LSSDPNode devices the power-off time, both treated
	 * as minutes. Example: 90 gives h 1 and m 30, joined as the hour plural, a space and the
	 * minute plural; a non-never time of zero gives an empty string.
	 */
	private String parseStandbyAndPowerOffTime() {
		int time = UsbUtil.USB_STANDBY_NEVER;
		if (this.device.isUsbDevice()) {
			time = ((LSSDPNode) this.device).getStandbyTime();
		} else if (this.device instanceof LSSDPNode) {
			time = ((LSSDPNode) this.device).getPowerOffTime();
		}

		String text = "";
		if (time == UsbUtil.USB_STANDBY_NEVER) {
			String never = getResources().getString(R.string.standby_never);
			text = never;
		} else {
			int h = time / 60;
			int m = time % 60;
			Resources resources = getResources();
			String hour = h > 0 ? resources.getQuantityString(R.plurals.numberOfTime, h, h) + " " : "";
			String minute = m != 0 ? resources.getQuantityString(R.plurals.numberOfMin, m, m) : "";
			text = hour + minute;
		}

		return text;
	}

	/**
	 * Shows the row only on the first call; the click opens the gesture screen.
	 */
	private void initDoubleClick() {
		if (doubleClickLayout == null) {
			doubleClickLayout = (LinearLayout) view.findViewById(R.id.layout_double_click_define);
			doubleClickLayout.setOnClickListener(this);
			doubleClickLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the "add managed products" entry when the device can be registered.
	 */
	private void initActivateService() {
		// Runs its test only on the first lookup; an LSSDPNode that can register gets the text and
		// the tag onClick reads.
		if (activateServiceLayout == null) {
			activateServiceLayout = (LinearLayout) view.findViewById(R.id.layout_activate_service);
			if (device instanceof LSSDPNode) {
				LSSDPNode ld = (LSSDPNode) device;
				final TextView textView = (TextView) view.findViewById(R.id.tv_activite_service);
				final View dot = view.findViewById(R.id.red_dot_activite_service);
				boolean isCanRegisterDevice = ld.isCanRegister();
				if (isCanRegisterDevice) {
					textView.setText(R.string.settings_add_manage_products);
					activateServiceLayout.setTag("activateServiceTag_addmanagedevice");
					activateServiceLayout.setOnClickListener(this);
					dot.setVisibility(View.GONE);
					activateServiceLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 设置设备是否注册到gum
	 */
	private void initRegisterProduct() {
		// LSSDPNode devices other than DeltaN show the row with the current register text.
		GTLog.d("SpeakerSettingsFragment", "initRegisterProduct");
		if (registerProductLayout == null) {
			registerProductLayout = (LinearLayout) view.findViewById(R.id.layout_register_product);
			registerProductLayout.setOnClickListener(this);
			registerInfoTextview = (TextView) view.findViewById(R.id.registerproduct_textview);
		}

		if (this.device instanceof LSSDPNode && !this.device.isDeltaNDevice()) {
			registerProductLayout.setVisibility(View.VISIBLE);
			registerProductLayout.setBackgroundResource(getListBkColor());
		} else {
			registerProductLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置设备user信息
	 */
	private void initUserList() {
		// Devices that are not DeltaN LSSDPNode only look the row up to hide it, with no click
		// listener.
		if (!(this.device instanceof LSSDPNode) || !this.device.isDeltaNDevice()) {
			if (userInfoProductLayout == null) {
				userInfoProductLayout = (LinearLayout) view.findViewById(R.id.layout_useInfo_product);
			}
			userInfoProductLayout.setVisibility(View.GONE);
			return;
		}
		if (userInfoProductLayout == null) {
			userInfoProductLayout = (LinearLayout) view.findViewById(R.id.layout_useInfo_product);
			userInfoProductLayout.setOnClickListener(this);
			subUserView = (TextView) view.findViewById(R.id.subUserView);
		}

		// An owned device shows the current user name when one is stored.
		if (((LSSDPNode) this.device).isDeviceAnyOneOwner()) {
			GumUser gu = SCManager.getInstance().getUserData();
			if (gu != null) {
				subUserView.setVisibility(View.VISIBLE);
				subUserView.setText(Utils.getCurrentUserName(gu));
			} else {
				subUserView.setVisibility(View.GONE);
			}
		} else {
			subUserView.setVisibility(View.GONE);
		}

		if (HotelConfig.INSTANCE.isHotel()) {
			userInfoProductLayout.setVisibility(View.GONE);
		} else {
			userInfoProductLayout.setVisibility(View.VISIBLE);
		}

		userInfoProductLayout.setBackgroundResource(getListBkColor());

	}

	/**
	 * The voice prompt state and language codes 1 to 4 pick the subtitle; other codes hide it. The
	 * row itself is shown only for DeltaN.
	 */
	private void initVoicePromptEntry() {
		if (voicePromptLayout == null) {
			voicePromptLayout = (LinearLayout) view.findViewById(R.id.voice_prompt_container);
			voicePromptLayout.setOnClickListener(this);
			subVoiceView = (TextView) view.findViewById(R.id.subVoiceView);
		}

		subVoiceView.setVisibility(View.VISIBLE);
		// show "off" or the selected prompt language
		if (!((LSSDPNode) device).getCurrentVoicePromptState()) {
			subVoiceView.setText(R.string.sleep_timer_setting_off);
		} else if ("1".equalsIgnoreCase(((LSSDPNode) device).getCurrentVoicePromptLanguage())) {
			subVoiceView.setText(R.string.device_setting_voice_prompt_chinese);
		} else if ("2".equalsIgnoreCase(((LSSDPNode) device).getCurrentVoicePromptLanguage())) {
			subVoiceView.setText(R.string.device_setting_voice_prompt_eng);
		} else if ("3".equalsIgnoreCase(((LSSDPNode) device).getCurrentVoicePromptLanguage())) {
			subVoiceView.setText(R.string.device_setting_voice_prompt_german);
		} else if ("4".equalsIgnoreCase(((LSSDPNode) device).getCurrentVoicePromptLanguage())) {
			subVoiceView.setText(R.string.device_setting_voice_prompt_jap);
		} else {
			subVoiceView.setVisibility(View.GONE);
		}

		voicePromptLayout.setBackgroundResource(getListBkColor());
		if (device instanceof LSSDPNode && device.isDeltaNDevice()) {
			voicePromptLayout.setVisibility(View.VISIBLE);
		} else {
			voicePromptLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * DeltaN only: refreshes the compact room label.
	 */
	private void initRoomCorrection() {
		if (device instanceof LSSDPNode && device.isDeltaNDevice()) {
			updateRoomSetting();
		}
	}

	/**
	 * Shows the LED row only when the device supports LED off; the listener is attached once with
	 * the views.
	 */
	private void initLedOffStatus() {
		if (device instanceof LSSDPNode && ((LSSDPNode) device).getLedOffSupport()) {
			if (ledOffLayout == null) {
				ledOffLayout = (LinearLayout) view.findViewById(R.id.led_off_container);
				ledOffSwitch = (SwitchButton) view.findViewById(R.id.led_off_switch);
				// the switch shows "LED on", the device stores "LED off"
				ledOffSwitch.setChecked(!((LSSDPNode) device).getCurrentLedOffStatus());

				ledOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						GTLog.d("[ledoff]", "\nonCheckedChanged():" + isChecked);
						// only send when the stored value differs from the new switch state
						if (((LSSDPNode) device).getCurrentLedOffStatus() == isChecked) {
							((LSSDPNode) device).setCurrentLedOffVaule(!isChecked);
						}
					}
				});
			}
			// Also refreshes the compact room label.
			updateRoomSetting();

			ledOffLayout.setBackgroundResource(getListBkColor());
			ledOffLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Skipped without network or MAC address. Success means registered to this user, 409
	 * registered by someone else and 404 not registered; any failure or timeout shows the register
	 * text. Each callback returns first once the activity is gone.
	 */
	private void getSpeakerRegisterDetail() {
		if(!(mContext != null && NetworkProber.isNetworkAvailable(mContext))){
			return;
		}
		if(!(device != null && device.getDeviceMacAddress() != null)){
			return;
		}
		AudioGumRequest.checkDeviceOwnerStatus(device.getDeviceMacAddress(), new GumCallback<Void>() {
			@Override
			public void onSuccess(Void item) {

				if (Common.isAttachedActivityDestroyed(SpeakerSettingsFragment.this)) {
					return;
				}
				mCurrentDeviceRegistered = true;
				mCurrentDeviceRegisteredByOther = false;
				if (registerInfoTextview == null) {
					return;
				}
				if (mCurrentDeviceRegistered) {
					registerInfoTextview.setText(mContext.getResources().getText(R.string.unregister_product_setting));
				} else {
					registerInfoTextview.setText(mContext.getResources().getText(R.string.register_product_setting));
				}
			}

			@Override
			public void onFailure(int code, ResponseBody error) {
				if (Common.isAttachedActivityDestroyed(SpeakerSettingsFragment.this)) {
					return;
				}
				if (code == 409) {
					mCurrentDeviceRegisteredByOther = true;
					mCurrentDeviceRegistered = false;
				} else if (code == 404) {
					mCurrentDeviceRegistered = false;
				}
				if (registerInfoTextview != null)
					registerInfoTextview.setText(mContext.getResources().getText(R.string.register_product_setting));
			}

			@Override
			public void onTimeout(String msg) {
				if(Common.isAttachedActivityDestroyed(SpeakerSettingsFragment.this)){
					return;
				}
				if (registerInfoTextview != null)
					registerInfoTextview.setText(mContext.getResources().getText(R.string.register_product_setting));
				mCurrentDeviceRegistered = false;
				mCurrentDeviceRegisteredByOther = false;
			}
		});
	}

	/**
	 * Success updates the text, asks the sound space to reload and opens the registered detail
	 * page after 3000 ms; the loading dialog stays until triggerRegisterDetail hides it.
	 */
	private void registerCurrentDevice() {
		if (NetworkProber.isNetworkAvailable(mContext)) {
			if (mLoadingDialog == null) {
				mLoadingDialog = new SpinnerDialog(mContext);
			}
			mLoadingDialog.show();
			AudioGumRequest.registerDevice(device.getDeviceMacAddress(), new GumCallback<GumUserOwnerDevice>() {

				@Override
				public void onSuccess(GumUserOwnerDevice item) {
					updateRegisterShowInfo(true);// 注册成功
					SpeakerSoundSpaceFragment.shouldLoadUserDevices = true;
					// open the registered product detail page
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							triggerRegisterDetail(device.getDeviceMacAddress());
						}
					}, 3000);
				}

				@Override
				public void onFailure(int code, ResponseBody error) {
					if (mLoadingDialog != null) {
						mLoadingDialog.hide();
					}
					// 409 means the speaker is registered to someone else; any other code shows
					// the general failure.
					if (code == 409) {
						GTLog.i("SpeakerSettingsFragment", "Speaker is registered to someone else!");
						String getRegisterNewSpeakerFail = getResources().getString(R.string.my_profile_register_already_registered);
						ToastHelper.showToast(mContext, getRegisterNewSpeakerFail, null);
					} else {
						String getRegisterNewSpeakerFail = getResources().getString(R.string.my_profile_register_fail);
						ToastHelper.showToast(mContext, getRegisterNewSpeakerFail, null);
						GTLog.i("SpeakerSettingsFragment", "register new speaker fail");
					}
				}

				@Override
				public void onTimeout(String msg) {
					Common.showNetworkFail(mLoadingDialog, SpeakerSettingsFragment.this);
				}
			});
		} else {
			Common.showNetworkFail(mLoadingDialog, this);
		}
	}

	/**
	 * Success hides the spinner, shows the register text, asks the sound space to reload and shows
	 * a toast.
	 */
	private void unRegisterCurrentDeivce() {
		if (NetworkProber.isNetworkAvailable(mContext)) {
			if (mLoadingDialog == null) {
				mLoadingDialog = new SpinnerDialog(mContext);
			}
			mLoadingDialog.show();
			AudioGumRequest.unRegisterDevice(device.getDeviceMacAddress(),
					new GumCallback<GumUserOwnerDevice>() {

						@Override
						public void onSuccess(GumUserOwnerDevice item) {
							if (mLoadingDialog != null) {
								mLoadingDialog.hide();
							}
							updateRegisterShowInfo(false);
							SpeakerSoundSpaceFragment.shouldLoadUserDevices = true;
							String getUnregisterNewSpeakerSuccess = getResources()
									.getString(R.string.unregister_product_setting_confirm_toast_unregister_successed);
							ToastHelper.showToast(mContext,
									getUnregisterNewSpeakerSuccess, null);
						}

						@Override
						public void onFailure(int code, ResponseBody error) {
							Common.showNetworkFail(mLoadingDialog, SpeakerSettingsFragment.this);
						}

						@Override
						public void onTimeout(String msg) {
							Common.showNetworkFail(mLoadingDialog, SpeakerSettingsFragment.this);
						}
					});
		} else {
			Common.showNetworkFail(mLoadingDialog, this);
		}
	}

	/**
	 * "macAddress" is the current speaker's mac address. Loads all registered devices
	 * and, if one of them has this mac address, opens its registered detail page.
	 */
	private void triggerRegisterDetail(final String macAddress) {
		// Matches device ids ignoring case; the detail page gets the item through a static setter
		// before it starts.
		if (NetworkProber.isNetworkAvailable(mContext) && !TextUtils.isEmpty(macAddress)) {
			AudioGumRequest.getAllRegisterDevice(new GumCallback<GumUserOwnerDevice>() {

				@Override
				public void onSuccess(GumUserOwnerDevice item) {
					if (mLoadingDialog != null) {
						mLoadingDialog.hide();
					}
					if (item == null || item.getDevices().size() <= 0) {
						return;
					}
					GumUserOwnerDeviceItem detailItem = null;
					Iterator<GumUserOwnerDeviceItem> itr = item.getDevices().iterator();
					while (itr.hasNext()) {
						GumUserOwnerDeviceItem ownerdeviceItem = itr.next();
						if (ownerdeviceItem.getDeviceid().equalsIgnoreCase(macAddress)) {
							detailItem = ownerdeviceItem;
							break;
						}
					}
					if (detailItem == null || mContext == null || mContext.isFinishing()) {
						return;
					}
					Intent intent = new Intent(mContext, MyProfileRegisteredDetailActivity.class);
					MyProfileRegisteredDetailActivity.setSpeaker(detailItem);
					intent.putExtra("IGNORE_DEVICE_EVENT", true);
					intent.putExtra("fromRegisterProductPage", true);
					intent.putExtra("isFromDeviceSetting", true);
					intent.putExtra("speakerId", speakerId);
					startActivity(intent);
				}

				@Override
				public void onFailure(int code, ResponseBody error) {
					if (mLoadingDialog != null) {
						mLoadingDialog.hide();
					}
				}

				@Override
				public void onTimeout(String msg) {
					if (mLoadingDialog != null) {
						mLoadingDialog.hide();
					}
				}
			});
		} else if (mLoadingDialog != null) {
			mLoadingDialog.hide();
		}
	}

	/**
	 * Opens the pre-mini-program screen with the register-new-product jump type.
	 */
	private void jumpToMiniProgromToRegisterProduct() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), PreMiniProgramActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("jump_type", "TYPE_REGISTER_NEW_PRODUCT");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * The texts follow mCurrentDeviceRegistered; the action runs after the Yes dialog finishes
	 * closing.
	 */
	private void createAndShowRegisterDialog() {
		String titleString = "";
		String messageString = "";
		if (mCurrentDeviceRegistered) {
			titleString = getResources()
					.getString(
							R.string.unregister_product_setting_confirm_toast_unregister);
			messageString = getResources().getString(
					R.string.alert_profile_register_des);
		} else {
			titleString = getResources()
					.getString(
							R.string.register_product_setting_confirm_toast_register);
			messageString = getResources().getString(
					R.string.my_profile_register_select_speaker);
		}
		AlertDialogHelper
				.askBuilder(getActivity(), titleString, messageString)
				.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
					@Override
					public void onAnimationOverByYes() {
						if (mCurrentDeviceRegistered) {
							unRegisterCurrentDeivce();
						} else {
							registerCurrentDevice();
						}
					}
				});
	}

    /**
     * Stores the new state and updates the text when the register row exists.
     */
    private void updateRegisterShowInfo(Boolean isRegistered) {
        mCurrentDeviceRegistered = isRegistered;
        if (registerInfoTextview != null) {
            if (isRegistered) {
                registerInfoTextview.setText(mContext.getResources().getText(R.string.unregister_product_setting));
            } else {
                registerInfoTextview.setText(mContext.getResources().getText(R.string.register_product_setting));
            }
        }
    }

    /**
     * isNewMixMode is false here; Yes makes the current user owner with the second flag true.
     */
    private void askBecomeOwnerForUser(final LSSDPNode srcDevice) {
        final boolean isNewMixMode = false;
        AlertDialogHelper builder = AlertDialogHelper.askBuilder(getActivity(), null, getResources().getString(R.string.dialog_switch_to_owner));
        builder.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickYes() {
                srcDevice.setCurrentUserAsOwner(isNewMixMode, true);
            }
        });
    }

    /**
     * Only DeltaN changes anything: room id auto hides the compact label, any other id shows it.
     * getCurrentRoomId must not return null.
     */
    private void updateRoomSetting() {
        if (roomModeSame != null) {
            if (!(device instanceof LSSDPNode)) {
                return;
            }

            if (device.isDeltaNDevice()) {
                String roomId = ((LSSDPNode) device).getCurrentRoomId();
                if (roomId.equalsIgnoreCase("auto")) {
                    roomModeSame.setVisibility(View.GONE);
                } else {
                    roomModeSame.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /**
     * Without a known name, requests the trusted list, whose event fills the name in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtConnectDeviceEvent event) {
        if (event.getKey().equals(speakerId)) {
            if (btProductName != null && device instanceof LSSDPNode && !TextUtils.isEmpty(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName())) {
                btProductName.setText(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName());
                btProductName.setVisibility(View.VISIBLE);
            } else {
                ((LSSDPNode) device).fetchTrustedDeviceList();
            }
        }
    }

    /**
     * An empty key is ignored before the comparison.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtDisconnectDeviceEvent event) {
        if (!TextUtils.isEmpty(event.getKey()) && event.getKey().equals(speakerId)) {
            if (btProductName != null) {
                btProductName.setText("");
                btProductName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the name once the trusted list has given the device one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtTrustedListEvent event) {
        if (event.getKey().equals(speakerId) && btProductName != null && device instanceof LSSDPNode && !TextUtils.isEmpty(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName())) {
            btProductName.setText(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName());
            btProductName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the update dialog; Gaia V3 devices are marked pre-OTA while it is open. With trial
     * support, title and message follow whether the file is a trial or an official release;
     * isForce makes No close the page and Yes write the mall feature state.
     */
    private void upgradeReleaseNote(String releaseNote, final boolean isForce) {
        isShowUpdateDialog = true;
        if (device.isGaiaV3())
            device.setPreOta(true);

        int title = isForce ? R.string.speaker_detail_update_title : R.string.bt_download_yes_agree;
        int message = 0;
        if (device.isSupportExperience()) {
            if (device.getOTAUpgradeInfo().getVersionType().equalsIgnoreCase("experience")) {
                message = R.string.dialog_title_trail_version;
            } else {
                message = R.string.dialog_title_official_version;
            }
            title = R.string.speaker_detail_update_title;
        } else {
            message = R.string.speaker_detail_update_speaker;
        }

        AlertDialogHelper dialogHelper = forceUpdateDialogHelper(message, R.string.speaker_detail_download_the_file_des, title, device.getOTAUpgradeInfo(),
                releaseNote);
        dialogHelper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickNo() {
                if (device.isGaiaV3()) {
                    device.setPreOta(false);
                }
                if (device.isSupportFeatureExperience() && isForce) {
                    requireActivity().finish();
                }
            }

            @Override
            public void onClickYes() {
                checkMobileNetwork();
                if (device.isSupportFeatureExperience() && isForce) {
                    ((LSSDPNode) device).setFeaturesState(((LSSDPNode) device).mall_features_data, false);
                    updateFeaturesView(((LSSDPNode) device).getFeaturesState());
                }
            }

            @Override
            public void onAnimationOver() {
                forceUpdateCheck();
            }
        });
    }

    /**
     * Mobile data with the check enabled asks first; otherwise the battery step runs at once. The
     * active-prompt flag is cleared either way.
     */
    protected void checkMobileNetwork() {
        if (SCManager.getInstance().isMobilNetworkCheck() && NetworkProber.isMobileConnectivity(ZalrivikApplication.getContext())) {
            upgradeMobileNetworkNotify();
        } else {
            upgradeBatteryAndCondition();
        }
        ZalrivikApplication.Instance().setActivePromptUpgrade(false);
    }

    /**
     * Yes moves on to the battery step; No leaves the pre-OTA mark only on Gaia V3.
     */
    protected void upgradeMobileNetworkNotify() {
        isShowUpdateDialog = true;
        AlertDialogHelper dialogHelper = forceUpdateDialogHelper(R.string.speaker_detail_update_speaker, R.string.ota_download_mobile_toast, R.string.bt_download_yes_agree,
                R.string.alert_no);
        dialogHelper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickNo() {
                if (device.isGaiaV3()) {
                    device.setPreOta(false);
                }
            }

            @Override
            public void onClickYes() {
                upgradeBatteryAndCondition();
            }

            @Override
            public void onAnimationOver() {
                forceUpdateCheck();
            }
        });
    }

    /**
     * Starts the upgrade when the battery and link allow it, otherwise shows a notice. Air with
     * one MAC needs both earbuds above 20, both connected and the SPP link up; e.g. 25 and 30
     * start the upgrade, while 15 and 30 with everything connected show the low-battery notice.
     */
    private void upgradeBatteryAndCondition() {
        isShowUpdateDialog = true;
        final LSSDPNode device_local = (LSSDPNode) device;

        GTLog.d("SpeakerSettingsFragment", "isAirWithOneMac: " + device_local.isAirWithOneMac() + "isAirLRConnected:" + device_local.isAirLRConnected + " mIsAirWithOneMacSppConnected: " + device_local.mIsAirWithOneMacSppConnected + " isAirLeftConnected:" + device_local.isAirLeftConnected + " isAirRightConnected:" + device_local.isAirRightConnected);
        if (device.isAirWithOneMac()) {
            if (device_local.airLeftPower > 20 && device_local.airRightPower > 20 && device_local.isAirLRConnected && device_local.mIsAirWithOneMacSppConnected) {
                GTLog.d("SpeakerSettingsFragment", "Air2 OTA check: leftPower: " + device_local.airLeftPower + " rightPower: " + device_local.airRightPower + " lrConnect:" + device_local.isAirLRConnected);
                goToUpgrade();
                return;
            } else if (device_local.isAirLRConnected && device_local.mIsAirWithOneMacSppConnected && device_local.airLeftPower != 0 && device_local.airRightPower != 0) {
                String english = getString(R.string.speaker_detail_update_air2_des02);
                helper = UpdateDialogHelper(R.string.title_checking_update_success, english, R.string.set_name_ok);
                GTLog.d("SpeakerSettingsFragment", "Leon test 1 device_local.setPreOta(false);");
                if (device_local.isGaiaV3())
                    device_local.setPreOta(false);
                return;
            } else {
                String english = getString(R.string.speaker_detail_update_air2_des01);
                helper = UpdateDialogHelper(R.string.title_checking_update_success, english, R.string.contact_next_key, R.string.usb_cancel);
            }
        } else if (device.isTrackLite() || device.isBoat() || device.isTrackPlus2()) {
            if (device_local.getBatteryLevelInt() > 20) {
                goToUpgrade();
                return;
            } else if (!device.isTrackPlus2()) {
                String english = getString(R.string.speaker_detail_update_trackplus2_des01);
                helper = UpdateDialogHelper(R.string.title_checking_update_success, english, R.string.speaker_detail_update_air2_later);
                return;
            } else {
                String english = getString(R.string.speaker_detail_update_trackplus2_des01);
                helper = UpdateDialogHelper(R.string.title_checking_update_success, english, R.string.contact_next_key, R.string.usb_cancel);
            }
        } else {
            String message = getString(R.string.speaker_detail_download_alert_des04) + "\n" + getString(R.string.speaker_detail_update_speaker_des5);
            helper = UpdateDialogHelper(R.string.title_checking_update_success, message, R.string.contact_next_key, R.string.usb_cancel);
        }
        helper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickNo() {
                if (device_local.isGaiaV3()) {
                    device_local.setPreOta(false);
                }
            }

            @Override
            public void onClickYes() {
                // Air earbuds are checked again: a side at 20 or below shows the low-battery
                // notice, otherwise the whole step reruns. Track Lite and Boat rerun the step;
                // others go straight to the upgrade.
                if (device_local.isAirWithOneMac()) {
                    if (device_local.airLeftPower <= 20 || device_local.airRightPower <= 20) {
                        if (device_local.isGaiaV3()) {
                            device_local.setPreOta(true);
                        }
                        String english = getString(R.string.speaker_detail_update_air2_des02);
                        helper = UpdateDialogHelper(R.string.title_checking_update_success, english, R.string.set_name_ok);
                        GTLog.d("SpeakerSettingsFragment", "Leon test 2 device_local.setPreOta(false);");
                        if (device_local.isGaiaV3())
                            device_local.setPreOta(false);
                    } else {
                        upgradeBatteryAndCondition();
                    }
                } else if (device.isTrackLite() || device.isBoat()) {
                    upgradeBatteryAndCondition();
                } else {
                    goToUpgrade();
                }
            }

            @Override
            public void onAnimationOver() {
                GTLog.d("SpeakerSettingsFragment", "forceUpdateCheck");
                forceUpdateCheck();
            }
        });


        // Every dialog that reaches this point has its Next button disabled at 0.4 alpha; in this
        // class only AirStartBleEvent and setLorvevelUpgradeNextButtonStatus enable it again.
        btnUpgradeNext = helper.getPopupWindowView().findViewById(R.id.alert_button_yes);
        // These lookups run only when no branch returned early, so the upgrade paths and the
        // one-button notices leave btnUpgradeNext as it was.
        btnUpgradeNo = helper.getPopupWindowView().findViewById(R.id.alert_button_no);

        btnUpgradeNext.setEnabled(false);
        btnUpgradeNext.setClickable(false);
        btnUpgradeNext.setAlpha(0.4f);
        btnUpgradeNo.setPressed(false);
    }

    /**
     * Enables Next only when both earbud levels are above 0; e.g. 40 and 0 leave it disabled at
     * 0.4 alpha.
     */
    protected void setLorvevelUpgradeNextButtonStatus() {
        if (this.device instanceof LSSDPNode) {
            LSSDPNode node = (LSSDPNode) this.device;
            GTLog.d("SpeakerSettingsFragment", "setAirPlusUpgradeNextButtonStatus: airincase:" + node.getAirInCaseStatus() + " power:" + node.airLeftPower + "." + node.airRightPower + "." + node.airCasePower);
            if (btnUpgradeNext != null) {
                boolean flag = node.airLeftPower > 0 && node.airRightPower > 0;
                btnUpgradeNext.setEnabled(flag);
                btnUpgradeNext.setClickable(flag);
                btnUpgradeNext.setFocusable(flag);
                btnUpgradeNext.setAlpha(flag ? 1F : 0.4f);
            }
        }
    }

    /**
     * One-button dialog; its fake back icon closes the host.
     */
    protected AlertDialogHelper UpdateDialogHelper(int title, String message, int btnStr) {
        AlertDialogHelper builder = AlertDialogHelper.nextBuilder(getActivity(), getResources().getString(title), message, getResources().getString(btnStr));
        initFakeBackButtonClickListener(builder);
        return builder;
    }

    /**
     * Two-button upgrade dialog with the same fake back handling.
     */
    protected AlertDialogHelper UpdateDialogHelper(int title, String message, int btnStrY, int btNstrN) {
        AlertDialogHelper builder = AlertDialogHelper.upgradeBuilders(getActivity(), getResources().getString(title), message, getResources().getString(btnStrY), getResources().getString(btNstrN));
        initFakeBackButtonClickListener(builder);
        return builder;
    }

    /**
     * Two-button ask dialog with the same fake back handling.
     */
    protected AlertDialogHelper forceUpdateDialogHelper(int title, int message, int btnStrY, int btNstrN) {
        AlertDialogHelper builder = AlertDialogHelper.askBuilder(getActivity(), getResources().getString(title), getResources().getString(message), getResources().getString(btnStrY), getResources().getString(btNstrN));
        initFakeBackButtonClickListener(builder);
        return builder;
    }

    /**
     * Uses the given note when there is one; otherwise the file's notes when the update status is
     * 75 or 4, else a plain dialog. A mandatory file replaces the message with the version text.
     */
    protected AlertDialogHelper forceUpdateDialogHelper(int title, int message, int btnStrY, FileUpgradeInfo newUpdateInfo, String releaseNote) {

        int releaseNoteTitle;
        // Official firmware offered to a device on a trial version gets the switch-to-official
        // message and a software version title.
        if (device.isSupportExperience() && newUpdateInfo.getVersionType().equalsIgnoreCase("official") && Boolean.TRUE.equals(((LSSDPNode) device).isDeviceIsExperienceVersion.getValue())) {
            releaseNoteTitle = R.string.dialog_software_version;
            message = R.string.dialog_switch_official_version;
        } else {
            releaseNoteTitle = R.string.ota_release_note;
        }

        final AlertDialogHelper builder;
        if (!releaseNote.isEmpty()) {
            builder = AlertDialogHelper.releaseNoteBuilder(getActivity(), getResources().getString(title), getResources().getString(message), getResources().getString(btnStrY), releaseNote,
                    getResources().getString(releaseNoteTitle));

        } else {
            if (newUpdateInfo != null && newUpdateInfo.getReleasenotes() != null && !newUpdateInfo.getReleasenotes().equals("") &&
                    (device.getUpdateInfo().getUpdateStatus() == 75 ||
                            device.getUpdateInfo().getUpdateStatus() == 4)) {
                String string = getResources().getString(message);
                if (newUpdateInfo.getMandatory()) {
                    string = String.format(getResources().getString(R.string.ota_release_des), newUpdateInfo.getVersion());
                }
                builder = AlertDialogHelper.releaseNoteBuilder(getActivity(), getResources().getString(title), string, getResources().getString(btnStrY),
                        releaseNote.isEmpty() ? newUpdateInfo.getReleasenotes() : releaseNote, getResources().getString(releaseNoteTitle));
            } else {
                builder = AlertDialogHelper.askBuilder(getActivity(), getResources().getString(title), getResources().getString(message), getResources().getString(btnStrY));
            }
        }
        initFakeBackButtonClickListener(builder);
        return builder;
    }

    /**
     * The fake back icon closes the host activity unless it is already finishing.
     */
    protected void initFakeBackButtonClickListener(AlertDialogHelper dialogBuilder) {
        View view = dialogBuilder.getPopupWindowView();
        if (view != null) {
            ImageView imageView = view.findViewById(R.id.iv_back_fake);
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        getActivity().finish();
                    }
                });
            }
        }
    }

    /**
     * Stops polling, marks one-MAC Air and Boat as pre-OTA, then opens the update screen after
     * 3000 ms on Gaia V3 or 1000 ms otherwise.
     */
    protected void goToUpgrade() {
        GTLog.d("SpeakerSettingsFragment", "\ngoToUpgrade() pause playing for2: " + device.getKey());
        cancelCanDfuTimer();

        if (device.isAirWithOneMac() || device.isBoat())
            device.setPreOta(true);
        long ota_delay = device.isGaiaV3() ? 3000 : 1000;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startUpdateUi();
            }
        }, ota_delay);
    }

    /**
     * Opens the fake update screen with the device key in the bundle.
     */
    private void startFeaturesFakeUpdateUi() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceKey", device.getKey());
        intent.putExtras(bundle);
        intent.setClass(mContext, FeaturesFakeUpdateActivity.class);
        startActivity(intent);
    }

    /**
     * Gaia V3 gets its own screen; Air Lite, Track Lite, Air2, Boat and Track Plus 2 get the
     * Lorvevel screen; others the BLE one. The host then ignores device events while the update
     * runs.
     */
    private void startUpdateUi() {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceKey", device.getKey());
        // the result of isLorvevelHeadset() is not used
        if (!device.isGaiaV3() && !device.isLorvevelEarbuds()) {
            device.isLorvevelHeadset();
        }
        intent.putExtras(bundle);
        intent.putExtra("deviceKey", device.getKey());
        if (device.isGaiaV3())
            intent.setClass(mContext, GaiaV3UpdateActivity.class);
        else if (device.isAirLite() || device.isTrackLite() || device.isAir2() || device.isBoat() || device.isTrackPlus2()) {
            // Lorvevel-based models are marked as upgrading before their update activity is
            // launched.
            device._setUpgradeStatus(true);
            intent.setClass(mContext, LorvevelUpdateActivity.class);
        } else {
            intent.setClass(mContext, GaiaBleUpdateActivity.class);
        }
        startActivity(intent);

        isDeviceUpgrading = true;
        ((SpeakerSettingsActivity) Objects.requireNonNull(requireActivity())).setIgnoreDeviceEvent(true);
    }

    /**
     * Removed first so the sticky event does not return. While an update runs nothing happens;
     * with no dialog up, losing this speaker, or an event keyed by an earbud address of a known
     * Air device, returns to the sound space.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceRemovedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (isDeviceUpgrading)
            return;
        AbstractSpeakerDevice dev = DeviceManager.getInstance().getDevice(event.getKey());
        if (speakerId.equals(event.getKey())) {
            if (!isShowUpdateDialog) {
                ((SpeakerSettingsActivity) getActivity()).gotoSoundspace();
            }
        } else if (dev != null && dev.isAir()) {
            if (event.getKey().equals(((LSSDPNode) dev).airLeftAddr) || event.getKey().equals(((LSSDPNode) dev).airRightAddr)) {
                ((SpeakerSettingsActivity) getActivity()).gotoSoundspace();
            }
        }
    }

    /**
     * Cancels and drops the polling timer; does nothing when none is running.
     */
    private void cancelCanDfuTimer() {
        if (askAirCanDfuTimer != null) {
            askAirCanDfuTimer.cancel();
            askAirCanDfuTimer = null;
        }
    }

    /**
     * When either earbud of this Air device starts BLE during an update dialog, the Next button
     * comes on and the case flag clears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AirStartBleEvent event) {
        GTLog.d("SpeakerSettingsFragment", "AirStartBleEvent");
        if (device instanceof LSSDPNode && device.isAir() && (((LSSDPNode) device).airLeftAddr.equals(event.getKey()) || (((LSSDPNode) device).airRightAddr.equals(event.getKey())))) {
            if (isShowUpdateDialog) {
                isUserCloseCase = false;
                if (btnUpgradeNext != null) {
                    btnUpgradeNext.setEnabled(true);
                    btnUpgradeNext.setClickable(true);
                    btnUpgradeNext.setFocusable(true);
                    btnUpgradeNext.setAlpha(1F);
                }
            }
        }
    }

    /**
     * During an update dialog the page follows the earbud that stopped BLE: speakerId and device
     * switch to that key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AirStopBleEvent event) {
        GTLog.d("SpeakerSettingsFragment", "AirStopBleEvent");
        if (device instanceof LSSDPNode && device.isAir() && (((LSSDPNode) device).airLeftAddr.equals(event.getKey()) || (((LSSDPNode) device).airRightAddr.equals(event.getKey())))) {
            if (isShowUpdateDialog) {
                speakerId = event.getKey();
                device = (LSSDPNode) DeviceManager.getInstance().getDevice(speakerId);
                isUserCloseCase = false;
            }
        }
    }

    /**
     * Refreshes the trial time left for feature-experience LSSDPNode devices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceFeaturesExperienceTimeLeft event) {
        if (device != null && event.getKey().equals(speakerId)) {
            if (device.isSupportFeatureExperience() && (device instanceof LSSDPNode)) {
                updateExperienceTimeLeft();
            }
        }
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AirInsideBoxEvent event) {
		if (isShowUpdateDialog) {
			if (device != null) {
				device.isAirWithOneMac();
			}
		}
	}

	/**
	 * Redraws the ANC card from the mode the device reported.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ANCV3FromDeviceEvent event) {
		if (device != null && event.getKey().equals(speakerId)) {
			if ((device.isSupportFeatureExperience() || device.isAirSe()) && (device instanceof LSSDPNode)) {
				switchAncModeFromDevice();
			}
		}
	}

	/**
	 * Reruns initFeatures, which finds views only once and then refreshes the card and feature
	 * state.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DeviceFeaturesChangedEvent event) {
		if (event.getKey().equals(speakerId)) {
			if ((device.isSupportFeatureExperience() || device.isAirSe()) && (device instanceof LSSDPNode)) {
				initFeatures();
			}
		}
	}

	/**
	 * Posts the level, updates the dialog buttons and, during an update dialog on Gaia V3 earbuds
	 * with SPP up, marks pre-OTA and refreshes Next. The earbud alert is skipped while an update
	 * dialog is up.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PowerLevelGetEvent event) {
		if (event.getKey().equals(speakerId)) {
			mldBatteryLevel.postValue(event.getInfo());
			setUpgradeNextButtonStatus();
			GTLog.d("SpeakerSettingsFragment", "PowerLevelGetEvent " + event.getKey() + " " + event.getInfo()+" "+isShowUpdateDialog);
			GTLog.d("SpeakerSettingsFragment", "PowerLevelGetEvent getSpeakerType : " + device.getSpeakerType());

			if (isShowUpdateDialog && device != null && (device.isLorvevelEarbuds() || device.isAir2() || device.isAirColor() || device.isAirSe())
					&& ((LSSDPNode) device).mIsAirWithOneMacSppConnected && device.isGaiaV3()) {
				device.setPreOta(true);
				setLorvevelUpgradeNextButtonStatus();
			}

			setFactoryResetNextButtonStatus();
			if (!isShowUpdateDialog){  // While the update dialog is shown, the alert is not refreshed
				airAlert();
			}
			updateAirItemAlpha();
		}
	}

	/**
	 * Same button updates as the get event, without the alert or dimming.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PowerLevelNotifyEvent event) {
		if (event.getKey().equals(speakerId)) {
			mldBatteryLevel.postValue(event.getInfo());
			GTLog.d("SpeakerSettingsFragment", "PowerLevelNotifyEvent " + event.getKey() + " " + event.getInfo()+" "+isShowUpdateDialog);
			if (isShowUpdateDialog && device != null && (device.isLorvevelEarbuds() || device.isAir2() || device.isAirColor() || device.isAirSe())
					&& ((LSSDPNode) device).mIsAirWithOneMacSppConnected && device.isGaiaV3()) {
				device.setPreOta(true);
				setLorvevelUpgradeNextButtonStatus();
			}

			setUpgradeNextButtonStatus();
			setFactoryResetNextButtonStatus();
		}
	}

	/**
	 * Command 85 refreshes the reset button and pre-OTA mark and asks for versions again while one
	 * is 0; command 392 updates the wear switch. Any command then refreshes the alert, dimming and
	 * ANC card.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AirUpdateEvent event) {
		if (event.getKey().equals(speakerId)) {
			switch (event.getCmd()) {
				case 85: // earbuds inside the box status
					setFactoryResetNextButtonStatus();
					GTLog.d("SpeakerSettingsFragment", "AirUpdateEvent " + event.getKey()+" isShowUpdateDialog: "+isShowUpdateDialog);
					if (isShowUpdateDialog && device != null && (device.isLorvevelEarbuds() || device.isAir2() || device.isAirColor() || device.isAirSe())
							&& ((LSSDPNode) device).mIsAirWithOneMacSppConnected && device.isGaiaV3()) {
						device.setPreOta(true);
					}

					// Fetch the versions again while either earbud version is still unknown
					if (device.isAir() && (((LSSDPNode) device).getAirLeftVersion() == 0 || ((LSSDPNode) device).getAirRightVersion() == 0)) {
						device.fetchVersion();
					}
					break;
				case 392: // wear detection state
					if (device != null && device instanceof LSSDPNode) {
						sbWear.setChecked(((LSSDPNode) device).airWearDetect == 1);
					}
					break;
			}
			airAlert();
			updateAirItemAlpha();

			if (device.isSupportFeatureExperience() || device.isANCInSettingsFix()) {
				if ((device instanceof LSSDPNode)) {
					switchAncModeFromDevice();
				}
			}
		}
	}

	/**
	 * The Next button stays disabled at 0.4 alpha unless this is Air with both earbuds ready;
	 * power and earbud events call setFactoryResetNextButtonStatus to change that while the dialog
	 * is up.
	 */
	private void createAndShowFactoryDialog() {
		String messague = getResources().getString(R.string.content_factory_reset_alert);

		AlertDialogHelper askBuilder = AlertDialogHelper.askBuilder(getActivity(), getResources().getString(R.string.confirm_dialog_title), messague);
		askBuilder.setOnButtonClickListener(
				new AlertDialogHelper.OnButtonClickListener() {
					@Override
					public void onClickYes() {
						if (device != null && device instanceof LSSDPNode) {
							((LSSDPNode) device).setFactoryReset();
							if (isAdded()) {
								ToolBarActivity.Companion.goHome(getActivity());
							}
						} else {
							GTLog.e("SpeakerSettingsFragment", "device error");
						}
					}

					@Override
					public void onClickNo() {
						super.onClickNo();
					}

					@Override
					public void onAnimationOver() {
						super.onAnimationOver();
						// A device that disappeared during the dialog stops the Bluetooth service
						// and asks to quit.
						if (DeviceManager.getInstance().getDevice(speakerId) == null) {
							BlueToothUtil.getInstance().stopService();
							((SpeakerSettingsActivity) getActivity()).askAndQuitActivity(R.string.close_device);
						}
					}
				});

		btnFactoryResteNext = (Button) askBuilder.getPopupWindowView().findViewById(R.id.alert_button_yes);
		if (device.isAir() && isBothAirOk()) {
			btnFactoryResteNext.setEnabled(true);
		} else {
			btnFactoryResteNext.setEnabled(false);
			btnFactoryResteNext.setClickable(false);
			btnFactoryResteNext.setFocusable(false);
			btnFactoryResteNext.setAlpha(0.4f);
		}
	}

	/**
	 * Enables the reset Next button only for Air with both earbuds ready; does nothing before the
	 * dialog has been shown.
	 */
	protected void setFactoryResetNextButtonStatus() {
		if (btnFactoryResteNext != null) {
			boolean enableb = false;

			if (device.isAir() && isBothAirOk()) {
				enableb = true;
			}

			GTLog.d("SpeakerSettingsFragment", "setFactoryResetNextButtonStatus isAir: "+device.isAir()+" isBothAirOk: "+isBothAirOk());
			btnFactoryResteNext.setEnabled(enableb);
			btnFactoryResteNext.setClickable(enableb);
			btnFactoryResteNext.setFocusable(enableb);
			btnFactoryResteNext.setAlpha(enableb ? 1.0f : 0.4f);
		}
	}

	/**
	 * Refreshes the firmware row when this speaker's version changes.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(VersionEvent firmwareChangeEvent) {
		if (speakerId.equals(firmwareChangeEvent.getKey())) {
			initFirmware();
		}
	}

	/**
	 * Air only: full opacity for the earbud-dependent rows when both earbuds are ready, 0.4
	 * otherwise; other devices are left alone.
	 */
	private void updateAirItemAlpha() {
		if (device.isAir()) {
			if (isBothAirOk()) {
				if (wearStatusCheckFuncContainer != null) {
					wearStatusCheckFuncContainer.setAlpha(1.0f);
				}

				if (buttonCustomeLayout != null) {
					buttonCustomeLayout.setAlpha(1.0f);
				}

				if (buttonGestureDevicesList != null) {
					buttonGestureDevicesList.setAlpha(1.0f);
				}

				// Upgrade entries follow the same rule only on feature-experience devices.
				if (device.isSupportFeatureExperience()) {
					if (container_upgrade_to_anc_orig != null) {
						container_upgrade_to_anc_orig.setAlpha(1.0f);
					}
					if (container_upgrade_to_anc_experice != null) {
						container_upgrade_to_anc_experice.setAlpha(1.0f);
					}
				}

				if (wearDetectionLayout != null) {
					wearDetectionLayout.setAlpha(1.0f);
				}

				if(modeContainer != null){
					modeContainer.setAlpha(1.0f);
				}

				if(factoryRestLayout != null){
					factoryRestLayout.setAlpha(1.0f);
				}

				if(llAptxMode != null){
					llAptxMode.setAlpha(1.0f);
				}
			} else {
				// Not both earbuds are ready: dim the earbud-dependent items
				if (buttonGestureDevicesList != null) {
					buttonGestureDevicesList.setAlpha(0.4f);
				}

				if (buttonCustomeLayout != null) {
					buttonCustomeLayout.setAlpha(0.4f);
				}

				if (device.isSupportFeatureExperience()) {
					if (container_upgrade_to_anc_orig != null) {
						container_upgrade_to_anc_orig.setAlpha(0.4f);
					}
					if (container_upgrade_to_anc_experice != null) {
						container_upgrade_to_anc_experice.setAlpha(0.4f);
					}
				}

				if (wearStatusCheckFuncContainer != null) {
					wearStatusCheckFuncContainer.setAlpha(0.4f);
				}

				if (wearDetectionLayout != null) {
					wearDetectionLayout.setAlpha(0.4f);
				}

				if(modeContainer != null){
					modeContainer.setAlpha(0.4f);
				}

				if(factoryRestLayout != null){
					factoryRestLayout.setAlpha(0.4f);
				}

				if(llAptxMode != null){
					llAptxMode.setAlpha(0.4f);
				}
			}
		}
	}

	protected void handleMessageFromService(Message msg) {
		switch (msg.what) {
			case 0: // connection state changed
				// The state arrives in msg.obj as an Integer.
				int state = (Integer) msg.obj;
				if (state == 0) {
					if (isUserCloseCase && isShowUpdateDialog && helper != null) {
						helper.closeDialog();
					}
				}else if(state == 2){
					// State 2 sets the case flag and starts polling the Gaia OTA manager for
					// battery and in-case state at once, then every 2000 ms until
					// cancelCanDfuTimer.
					isUserCloseCase = true;
					setUpgradeNextButtonStatus();
					askAirCanDfuTimer = new Timer();
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							GaiaBleOtaManager.getInstance().getBattery();
							GaiaBleOtaManager.getInstance().getAirInCaseState();
						}
					};
					askAirCanDfuTimer.schedule(task, 0L, 2000L);
				}
				GTLog.e("GAIA_BLE_OTA", "Connection state changes to " + BLEUtils.getConnectionStateName(state));
				break;
			case 3: // GAIA packet
				try {
					// msg.obj carries the raw packet bytes; a cast or parse failure lands in the
					// catch below and is only printed.
					byte[] packetData = (byte[]) msg.obj;
					GaiaPacketBLE packet = new GaiaPacketBLE(packetData);

					// Only packets with vendor id 843 are read.
					if (packet.getVendorId() == 843) {
						switch (packet.getCommand()) {
							case 771: // battery info
								// Payload bytes 1, 2 and 3 hold the left, right and case levels; a
								// payload shorter than four bytes throws and is caught.
								byte[] btPayload = packet.getPayload();
								GTLog.d("SpeakerSettingsFragment", "GAIA RESPONSE BLE: BATTERY" + Integer.toHexString(packet.getCommand()) + " " + Util.Convert.toHexString(btPayload));

								byte leftPower = btPayload[1];
								byte rightPower = btPayload[2];
								byte caseLeftPower = btPayload[3];
								// Ignore a zero earbud level while both cached levels are set
								if (((LSSDPNode) device).airLeftPower <= 0 || ((LSSDPNode) device).airRightPower <= 0 || leftPower != 0 && rightPower != 0) {
									// Only post an event when a level differs from the cached one
									if ((((LSSDPNode) device).airLeftPower != leftPower ||((LSSDPNode) device).airRightPower != rightPower) || (((LSSDPNode) device).airCasePower != caseLeftPower)) {
										((LSSDPNode) device).airLeftPower = leftPower;
										((LSSDPNode) device).airRightPower = rightPower;
										((LSSDPNode) device).airCasePower = caseLeftPower;
										// The event carries the left level as its info, which the
										// PowerLevelGetEvent handler posts to mldBatteryLevel.
										EventBus.getDefault().post(new PowerLevelGetEvent((device.getKey()), leftPower));
									}
								}
								break;
							case 33540:
							case 772: // earbud status
								// Converts the packet to a BTPacket and copies two three-byte
								// status blocks from its value, each applied with setAirStatus.
								BTPacket btPacket = BTPacket.gaia2libratone(packet);
								byte[] bleLeftBuf = new byte[3];
								byte[] bleRightBuf = new byte[3];
								btPacket.getValue().get(bleLeftBuf, 0, 3);
								btPacket.getValue().get(bleRightBuf, 0, 3);
								((LSSDPNode) device).setAirStatus(bleLeftBuf, true);
								((LSSDPNode) device).setAirStatus(bleRightBuf, true);
								break;
							case 263:
								int value = msg.arg1;
								break;
						}

						GTLog.e("GAIA_BLE_OTA", "Handle a message from BLE service: GAIA_PACKET: "
								+ msg.what);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				GTLog.e("GAIA_BLE_OTA", "Handle a message from BLE service: UNKNOWN MESSAGE: "
						+ msg.what);
				break;
		}

	}


	/**
	 * Refreshes the voice prompt subtitle for a new language.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CurrentVoicePromptLanguageEvent event) {
		if (speakerId.equals(event.getKey())) {
			initVoicePromptEntry();
		}
	}

	/**
	 * Refreshes the voice prompt subtitle for a new on or off state.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(VoicePromptStateEvent event) {
		if (speakerId.equals(event.getKey())) {
			initVoicePromptEntry();
		}
	}

	/**
	 * Rechecks the max volume row once the device reports a value.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DeltaNMaxVolumeEvent event) {
		if (speakerId.equals(event.getKey())) {
			initMaxVolume();
		}
	}

	/**
	 * DeltaN only: shown when the device reports a max volume and the five-tap unlock is saved in
	 * SCManager.
	 */
	private void initMaxVolume(){
		if (!(device instanceof LSSDPNode) || !device.isDeltaNDevice()) {
			return;
		}

		if (maxVolumeLayout == null) {
			maxVolumeLayout = (LinearLayout) view.findViewById(R.id.max_volume_container);
		}

		if(!TextUtils.isEmpty(((LSSDPNode)device).getMaxVolume())
		&& SCManager.getInstance().getShowMaxVolumeFlag() ){
			maxVolumeLayout.setVisibility(View.VISIBLE);
		}else{
			maxVolumeLayout.setVisibility(View.GONE);
		}

		maxVolumeLayout.setOnClickListener(this);
	}

	/**
	 * Boat only; firmware 37 or higher shows the row, and parseInt throws NumberFormatException
	 * for a non-numeric firmware. The observer uses the activity lifecycle.
	 */
	private void initAntoPowerSaveLayout(){
		if (mAutoPowerSaveLayout == null) {
			mAutoPowerSaveLayout = (LinearLayout) view.findViewById(R.id.layoutAutoPowerSave);
			powerSaveButton = (SwitchButton) view.findViewById(R.id.sbAutoPowerSave);
		}

		LSSDPNode ldevice = ((LSSDPNode)device);
		String firmware = ldevice.getFirmware();
		if (firmware != null && (Integer.parseInt(firmware) >= 37)) {
			mAutoPowerSaveLayout.setVisibility(View.VISIBLE);
		} else {
			mAutoPowerSaveLayout.setVisibility(View.GONE);
		}

		ldevice.mAutoPowerSave.observe(requireActivity(), l -> {
			boolean on = l != 0;
			powerSaveButton.setChecked(on);
		});

		powerSaveButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
			// isPressed lets only a user tap through, so setChecked from the observer sends
			// nothing; on sends 20 and off sends 0.
			if (buttonView.isPressed()) {
				if(isChecked){
					ldevice.mAutoPowerSave.setToDevice(20);
				}else{
					ldevice.mAutoPowerSave.setToDevice(0);
				}
			}
		});
	}

	/**
	 * Yes asks the USB device for switch mode 1.
	 */
	private void createAndShowUsbSwitchModetDialog() {
		if (device instanceof LSSDPNode) {
			AlertDialogHelper confirmModetDialogHelper = AlertDialogHelper.askBuilder(getActivity(), getResources().getString(R.string.typec_settings_exit),
					getResources().getString(R.string.typec_settings_exit_des01));

			confirmModetDialogHelper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
				@Override
				public void onClickYes() {
					((LSSDPNode) device).setUsbSwitchMode(1);
				}
			});
		}
	}

	/**
	 * A color resource id for setBackgroundResource; every row using it gets the same light
	 * background.
	 */
	private int getListBkColor() {
		return R.color.list_default_light;
	}

	private int getVolumeById(String speakerId) {
		return 40;
	}

	protected void setUpgradeNextButtonStatus() {
	}
}
