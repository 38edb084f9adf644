/*
 * Shows and edits the settings of one device, mostly earbuds, in a fragment that reads the device
 * key from its arguments and looks the device up in DeviceManager. onResume calls updateView,
 * which runs a chain of init methods; each binds its row once and then re-applies visibility and
 * values from the device. EventBus handlers (registered only between onStart and onStop), a local
 * broadcast receiver, LiveData observers and a weak-reference Handler push later device changes
 * into the same rows. Clicks, switches, the LED spinner and the seek bars write back to the device
 * or open other activities keyed by the same device key. A firmware path checks for updates, shows
 * release-note and battery dialogs and starts an update activity. A paid-feature path posts the
 * earbud feature state to the mall service and picks which upgrade or ANC rows to show.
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
import com.zalrivik.v3.activities.AudiogramApplyActivity;
import com.zalrivik.v3.activities.SmartCompensation4WearActivity;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.RoomMode;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.Voicing;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.luci.BtDeviceVersionChecker;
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
import com.zalrivik.v3.widget.MarqueeTextView;
import com.zalrivik.v3.widget.SpinnerDialog;
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import com.zalrivik.v3.FWUpdateNotifyEvent;
import com.zalrivik.v3.PowerLevelGetEvent;
import com.zalrivik.v3.PowerLevelNotifyEvent;
import com.zalrivik.v3.VersionEvent;
import com.zalrivik.v3.VoicePromptStateEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.AirMaxLevelSettingActivity;
import com.zalrivik.v3.activities.AlarmActivity;
import com.zalrivik.v3.activities.AptxModeActivity;
import com.zalrivik.v3.activities.BuyFeaturesActivity;
import com.zalrivik.v3.activities.ChangePairProductActivity;
import com.zalrivik.v3.activities.ContactUsActivity;
import com.zalrivik.v3.activities.DoNotDisturbActivity;
import com.zalrivik.v3.activities.FeaturesFakeUpdateActivity;
import com.zalrivik.v3.activities.GaiaBleAptxUpdateActivity;
import com.zalrivik.v3.activities.GaiaBleUpdateActivity;
import com.zalrivik.v3.activities.GaiaV3UpdateActivity;
import com.zalrivik.v3.activities.GestureCustomizationActivity;
import com.zalrivik.v3.activities.GestureCustomizationV2Activity;
import com.zalrivik.v3.activities.GestureCustomizationVmActivity;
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
import com.zalrivik.v3.activities.SpeakerUpdateActivity;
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
import com.zalrivik.v3.model.TrialActivateData;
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
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Objects;
import java.util.TimerTask;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.ThreadMode;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Each init method binds its views the first time it runs, guarded by the null field check. On
 * every call it reapplies visibility and values from device state. The view, device and model
 * fields must be set before any of them run.
 *
 * Settings page for one device. Most init methods find their row only while its field is still
 * null, so listeners and observers are attached once, while visibility and background are
 * re-applied on every updateView call.
 *
 * Speaker Settings
 *
 * Settings page for Air-family devices. Every row and switch is routed through onClick by view id,
 * and most rows open another activity with speakerId under the "SOUNDSPACE_ITEM" extra. Ids not
 * matched below are ignored.
 *
 * Settings page for a speaker that is checked against the mall feature service. It listens for
 * checkbox, click, spinner, seek bar and device data changes.
 *
 * Settings page for Air earbuds. It shows the paid-feature upgrade state, the ANC mode picture and
 * selector, and the trial ("experience") switch with its optional feedback form.
 *
 * Settings page for one device. Each init method looks up its views only while the field is still
 * null, then reapplies the device state, so it can run again to refresh the page without binding
 * listeners twice.
 *
 * Settings page for the newer Air earbud models.
 */
public class SpeakerSettings4NewAirFragment extends PageFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {
    private static final int NEXT_OPERATOR_REGISTER = 1;
    private static final String TAG = "SpeakerSettings4NewAirFragment";
    /**
     * Bundle keys that newInstance writes and onCreate reads back; both sides must use these same
     * constants, or onCreate silently keeps the field defaults.
     */
    private static final String ARG_ID = "id";
    private static final String VIEW_HOLDER = "view_holder";
    /**
     * Buttons taken from the update or factory-reset dialog that is currently built, so later
     * power and BLE events can enable or dim them. They keep pointing at the last dialog created,
     * even after it closes.
     */
    protected Button btnUpgradeNext;
    protected Button btnUpgradeNo;
    protected Button btnFactoryResteNext;
    /**
     * Root of the page layout. Every init method looks its rows up here, so it must be set before
     * updateView runs.
     *
     * Root view that initExperience looks up its children in. It must be set before that method
     * runs.
     *
     * Root view for every findViewById here. It must be set before any init method runs.
     */
    View view;
    /**
     * Host activity captured in onCreate. Dialogs, network checks and the register callbacks use
     * it, so those paths assume onCreate has run and the fragment was attached at that moment.
     */
    private FragmentActivity mContext;
    private TextView firmwareText;
    private TextView tvSpeakerSettingsVersion;
    private TextView tv_firmware_last_ota_status;
    private TextView wifiName;
    private TextView WifiLevel;
    private ImageView wifiIcon;
    /**
     * Last raw signal value read by initWifiSignal; Utils.getNetworkStrength turns it into a
     * strength whose ordinal picks the icon.
     */
    private int signalStrength;
    private SwitchButton lock;
    private TextView earmonitor_delay_value;
    private TextView txvolume_db;
    private TextView btProductName;
    private TextView serialNum;
    private TextView voiceMode;
    private TextView roomMode;
    private TextView roomModeSame;
    private TextView room;
    private ImageView roomIcon;
    private TextView keyPress_tv;
    private TextView standby_textview;
    private TextView poweroff_textview;
    private TextView registerInfoTextview;
    private TextView tv_experience_version;
    private TextView tv_feature_experience_version;
    private TextView mSleepStatus;
    private TextView tvSleepTimer;
    private TextView tvVoicing;
    private CircularContinuousDotSeekBarSetting mSettingSeekBar;
    private SpinnerDialog mLoadingDialog;
    private ActivityHandler mHandler;
    private AlphaAnimation mHideAnimation;
    private AlphaAnimation mShowAnimation;
    /**
     * The spinner and the two lists work in parallel: the label at index i of _ledStrings is
     * shown, and the value at the same index of _ledValues is sent. Example: on a plain device,
     * picking the second label "50%" sends "30". onCreate swaps both lists for DeltaN/DeltaX
     * devices before the spinner is filled.
     */
    private HorizontalSpinner _hsLEDBrightness;
    private ArrayList<String> _ledStrings;
    private ArrayList<String> _ledValues;
    private TextView txtLED;
    /**
     * Starts as an empty string rather than null, so updateView builds the rows unless this is set
     * to null.
     *
     * Key of the device this page edits. It starts empty and is passed unchanged as an extra, so
     * receivers see "" until it is assigned.
     */
    private String speakerId = "";
    /**
     * Copied from the device in onCreateView. Most init methods read it without a null check, so
     * they need onCreateView to have found a device first.
     */
    private SpeakerModel model;
    private DeviceColor color;
    /**
     * Read from the arguments and passed unchanged to the name and voicing screens under their own
     * extra keys.
     */
    private int viewHolder;
    /**
     * Reset to 0 at the start of each updateView. A large row that is tagged while being shown
     * takes the current count as its tag and bumps it, and getItemBackgroundColor uses the tag's
     * parity to alternate colors. Example: a shown sleep-timer row takes tag 0 and the main color;
     * the voicing row, on its first bind, takes tag 1 and the light overlay.
     */
    private int bigItemCount;
    private SwitchButton ledOffSwitch;
    private SwitchButton soundField;
    private SwitchButton privateMode;
    private SwitchButton lightmode;
    private SwitchButton earSensormode;
    private SwitchButton roomCorrectionSwitch;
    private SwitchButton compensation4WearingSwitchButton;
    private TextView tvAptxMode;
    private SwitchButton typeCPlusFactoryConfigMode;
    private SwitchButton typeCPlusDoubleClickFuncSwitchButton;//双击功能切换按钮
    private SeekBar volumeBar;
    private SeekBar earMonitorDelayBar;
    private SeekBar earMonitorTxColumeBar;
    /**
     * Two stacked icons used to cross-fade the voicing picture. modeIcon_current points at the one
     * in front, and each icon holds its drawable id as its tag, or 0 after a non-smart voicing
     * icon was set; updateVoicingImage compares against these tags.
     */
    private ImageView batteryIcon;
    private TextView batteryText;
    private ImageView modeIcon1;
    private ImageView modeIcon2;
    private ImageView modeIcon_current;
    private ImageView ivFmVersion;
    private ImageView ivForwardRoomMode;
    private ImageView ivForwardSleeper;
    private ImageView ivForwardVoiceMode;
    private ImageView ivQuestion;
    private RelativeLayout fmVersionUpdate;
    // activate service的跳转选项，tag 决定跳转页面
    private LinearLayout activateServiceLayout;
    private LinearLayout doubleClickLayout;
    private LinearLayout layoutButtonTrialBack;
    // 设置最大音量限制
    private LinearLayout layoutMaxLevelSetting;
    private LinearLayout registerProductLayout;
    private LinearLayout userInfoProductLayout;
    private LinearLayout voicePromptLayout;
    /**
     * Filled in by the owner-status, register and unregister callbacks.
     * createAndShowRegisterDialog reads mCurrentDeviceRegistered to decide whether confirming
     * registers or unregisters the device.
     */
    private boolean mCurrentDeviceRegistered;
    private boolean mCurrentDeviceRegisteredByOther;
    /**
     * Indexed by the ordinal of the network strength, so getSignalStrengthIcon needs an ordinal
     * from 0 to 4; a larger one would throw ArrayIndexOutOfBoundsException.
     */
    private final int[] signalIconImage = {R.drawable.signal0black, R.drawable.signal1black, R.drawable.signal2black,
            R.drawable.signal3black, R.drawable.signal4black};
    /**
     * Each row field below is null until its init method first finds it in the layout. That null
     * check is how the init methods attach listeners only once, and code outside them null-checks
     * these fields before touching them.
     */
    private LinearLayout sleepTimerContainer = null;
    private LinearLayout modeContainer = null;
    private LinearLayout roomContainer = null;
    private LinearLayout volumeLayout = null;
    private LinearLayout earMonitorTxVolumeLayout = null;
    private LinearLayout earMonitorDelayLayout = null;
    private LinearLayout batteryLayout = null;
    private LinearLayout airBatteryLayout = null;
    private LinearLayout wifiContainer = null;
    private LinearLayout wifiSetting = null;
    private LinearLayout privateModeContainer = null;
    private LinearLayout sportDetectSwitchButtonContainer = null;
    private SwitchButton sportDetectSwitchButton = null;
    private SwitchButton sbPaspSingleButton = null;
    private LinearLayout typeCPlusFactoryConfigModeContainer = null;
    private LinearLayout typeCPlusDoubleClickFuncContainer = null;//双击功能切换容器
    private LinearLayout wearStatusCheckFuncContainer = null;//佩戴状态检测功能容器
    private LinearLayout soundFieldConainer = null;
    private LinearLayout lockContainer = null;
    //settings
    private LinearLayout ir_learning = null;
    private LinearLayout ledContainer = null;
    private LinearLayout ledPercent = null;
    private LinearLayout nameSetting = null;
    private TextView subNameView = null;
    private TextView subColorView = null;
    private TextView subVoiceView = null;  //显示音频提示状态
    private TextView subUserView = null;  //显示user昵称
    private ImageView nameEntryImageView = null;
    private LinearLayout set_alarm = null;
    private LinearLayout set_bt_product = null;
    private LinearLayout colorSetting = null;
    private LinearLayout firmwareLayout = null;
    private LinearLayout serialNumLayout = null;
    private LinearLayout factoryRestLayout = null;
    private LinearLayout layoutAudiogram = null;
    private LinearLayout wearDetectionLayout = null;
    private LinearLayout sbPsapLayout = null;
    private LinearLayout batteryProtectContainer = null;
    private LinearLayout twoConnectionContainer = null;
    private LinearLayout twsPlusLayout = null;
    private LinearLayout talkThroughEnableLayout = null;
    private final LinearLayout wearRemindLayout = null;
    private SwitchButton sbWear = null;
    private SwitchButton sbBatteryProtect = null;
    private SwitchButton sbTwoConnection = null;
    private SwitchButton sbTwsPlus = null;
    private SwitchButton sbTalkThroughEnable = null;
    private final SwitchButton sbRemind = null;
    private LinearLayout llAptxMode = null;
    private LinearLayout buttonCustomeLayout = null;
    private LinearLayout buttonGestureDevicesList = null;
    private LinearLayout voiceAssistantLayout = null;
    private LinearLayout pairAnotherLayout = null;
    private LinearLayout userGuideLayout = null;
    private LinearLayout roomContainerSame = null;
    private LinearLayout headlightLayout = null;
    private LinearLayout headEarSensorLayout = null;
    private final LinearLayout roomCorrectionLayout = null;
    private LinearLayout maxVolumeLayout = null;
    private final LinearLayout maxMaxEarMonitorTxVolumeLayout = null;
    private final LinearLayout maxMaxEarMonitorDelayLayout = null;
    private LinearLayout ledOffLayout = null;

    /**
     * These flags start true, so a change counts as user-made unless a flag is cleared first.
     *
     * True except while a switch is being set from device state; see initPrivateMode.
     *
     * When one of these three flags is false, the next change on its switch is not sent to the
     * device. The handler sets the flag back to true after every change, so a false value covers
     * only one event.
     */
    private boolean privateModeChangedByUser = true;
    private boolean typeCPlusFactoryConfigModeChangedByUser = true;
    private boolean typeCPlusDoubleClickFuncChangeByUser = true;

    /**
     * Set when updateColor first seeds both voicing icons with the smart-EQ picture. The
     * SmartEqResultEvent handler ignores results until then, so updateVoicingImage always finds
     * integer tags to compare.
     */
    private boolean mIsModeIconInited = false;

    private TextView testSmartEqResult = null;

    /**
     * Battery percentage fed by charging and power events and by onResume. postValue lets a caller
     * on any thread update it; the observer added in initBattery draws the text and icon on the
     * main thread.
     */
    private final MutableLiveData<Integer> mldBatteryLevel = new MutableLiveData<>();
    private final DeviceInfoManager dm = DeviceInfoManager.getInstance();
    /**
     * Registered for the local DEVICE_DATAUPDATE broadcast in onCreate and unregistered in
     * onDestroy; it calls onDeviceDataUpdate on this fragment.
     */
    private final DeviceDataUpdateReceiver _dataUpdateReceiver = new DeviceDataUpdateReceiver(this);
    private LinearLayout standbySetting = null;
    private LinearLayout poweroffSetting = null;
    private LinearLayout keyPress = null;
    private LinearLayout usbSettingMode = null;
    /**
     * -1 means no operation is pending. NEXT_OPERATOR_REGISTER is 1.
     *
     * Stays -1 until the register row finds a DeltaN device with only a device user. That row then
     * sets it to 1 before asking the user to become owner.
     */
    private int mNextOperatorForUser = -1;
    /**
     * Becomes true when an update dialog flow starts. Several power and BLE handlers act only
     * while it is set, and DeviceRemovedEvent does not leave the page for this device while it is
     * true. forceUpdateCheck clears it when a dialog closes.
     */
    private boolean isShowUpdateDialog = false;
    /**
     * True while the notification dialog opened in onCreate is showing; onResume holds back
     * airAlert until the dialog has gone and its own callback runs the alert.
     */
    private boolean isShowNotification = false;
    //提示升级anc
    /**
     * ANC 升级
     */
    private LinearLayout container_upgrade_to_anc_orig = null;
    private LinearLayout container_upgrade_to_anc_experice = null;
    private TextView tv_upgrade_to_anc_experice = null;
    private ImageView iv_upgrade_to_anc_experice = null;
    private final LinearLayout container_debug_features = null;
    /**
     * container_features 包含下面子元素：
     * 1. 体验剩余时间
     * 2. 3段开关
     * 3. 降噪模式显示模块
     */
    private LinearLayout container_features = null;
    private TextView tvExperienceTimeLeft = null;
//  #ANC_MODE
    private ThirdSwitchSeekBar2G thirdSwitchSeekBar = null;
    private View thirdSwitchSeekBarContainer = null;
    private ImageView ivThirdSwitchBg = null;
    private TextView thirdSwitchBarMode = null;
    private TextView ancModeInCycle = null;
    private ImageView anc_city = null;
    private GifView anc_anim_wind = null;
//  #Experience
    private LinearLayout containerExperience = null;
    private SwitchButton sbExperience = null;
    private LinearLayout containerExperienceFeedback = null;
    /**
     * Address of the trial feedback form returned by the mall service. It starts empty, so the
     * feedback row stays hidden until a non-empty address arrives.
     */
    private MutableLiveData<String> formUrl = new MutableLiveData<>("");
    /**
     * Set when the BLE link connects and cleared by the Air BLE start and stop events. A later
     * disconnect closes the update dialog only while it is set.
     */
    private boolean isUserCloseCase = false;

    /**
     * Holds the fragment only weakly, so queued messages do not keep a destroyed fragment alive;
     * messages that arrive after it has been collected are dropped.
     */
            // The weak reference keeps the handler from holding the fragment alive. Messages that
            // arrive after the fragment is collected are dropped.
    public static class ActivityHandler extends Handler {
        final WeakReference<SpeakerSettings4NewAirFragment> mReference;

        ActivityHandler(SpeakerSettings4NewAirFragment activity) {
            mReference = new WeakReference<SpeakerSettings4NewAirFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SpeakerSettings4NewAirFragment activity = mReference.get();
            if (activity != null) {
                activity.handleMessageFromService(msg);
            }
        }
    }

    /**
     * Builds the fragment with the device key and view holder stored as arguments; Android
     * restores arguments when it recreates the fragment, so onCreate can read them again.
     */
    public static SpeakerSettings4NewAirFragment newInstance(String param1, int holder) {
        SpeakerSettings4NewAirFragment fragment = new SpeakerSettings4NewAirFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, param1);
        args.putInt(VIEW_HOLDER, holder);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The device this page edits, resolved from speakerId in onCreate. Many methods cast it to
     * LSSDPNode without a type check, so the Air, DeltaN and feature paths assume that type.
     * AirStopBleEvent can replace it with an earbud's own device while an update dialog is up.
     */
    private AbstractSpeakerDevice device;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mLoadingDialog = new SpinnerDialog(mContext);
        // Without arguments the field defaults stay. A bundle with no id makes speakerId null,
        // which the check below guards before the lookup.
        if (getArguments() != null) {
            speakerId = getArguments().getString(ARG_ID);
            viewHolder = getArguments().getInt(VIEW_HOLDER);
        }
        // Defaults for devices other than DeltaN/DeltaX: four percentage labels mapped to raw
        // brightness values, the larger the label the larger the value.
        _ledStrings = new ArrayList<>(Arrays.asList("25%","50%","75%","100%"));
        _ledValues = new ArrayList<>(Arrays.asList("10","30","80","255"));

        if(speakerId !=null){
            device = DeviceManager.getInstance().getDevice(speakerId);
            // Only LSSDPNode devices start the owner-status request here; for DeltaN/DeltaX the
            // LED level, percent and off-status fetches also start, and their replies come back
            // later as events.
            if(device != null && device instanceof LSSDPNode){
                getSpeakerRegisterDetail();
                if (device.isDeltaNDevice()||device.isDeltaXDevice()) {
                    ((LSSDPNode)device).fetchCurrentLedDisplayLevel();
                    ((LSSDPNode)device).fetchCurrentLedDisplayPercent();
                    ((LSSDPNode)device).fetchCurrentLedoffStatus();
                    // DeltaN/DeltaX use three named levels sent as "1", "2" and "3". The lists are
                    // replaced here, before initLedBrightness first fills the spinner, because the
                    // spinner takes its labels only once.
                    _ledStrings = new ArrayList<>(Arrays.asList(getResources().getString(R.string.settings_led_brightness_low),getResources().getString(R.string.settings_led_brightness_middle),getResources().getString(R.string.settings_led_brightness_high)));
                    _ledValues = new ArrayList<>(Arrays.asList("1","2","3"));
                }
            }
        }

        // Registered in onCreate and removed in onDestroy, so data updates reach the page even
        // while it is stopped, unlike the EventBus handlers.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(_dataUpdateReceiver, new IntentFilter("com.zalrivik.v3.DEVICE_DATAUPDATE"));
        // For products without a detail page the notification dialog may come first. The upgrade
        // check then waits for it to close; with no serial number, or when no dialog was shown,
        // the check runs at once.
        if(device!=null && device.isProductWithoutDetailPage()){
            if(!device.getSerialNum().isEmpty()){
                // showNotificationDialog reports whether it showed a dialog. When it disappears,
                // the upgrade check and the earbud alert that were held back run, and the
                // notification flag is cleared so onResume may alert again.
                isShowNotification =LbtNotificationManager.INSTANCE.showNotificationDialog(requireActivity(), false, device.getSerialNum(), new LbtNotificationManager.OnDialogEvent() {
                    @Override
                    public void onDisappeared() {
                        checkDeviceUpgrade(false,"");
                        isShowNotification = false;
                        airAlert();
                    }
                });
                if(!isShowNotification){
                    checkDeviceUpgrade(false,"");
                }
            }else {
                checkDeviceUpgrade(false,"");
            }

        }

    }

    /**
     * Opens the release-note dialog for products without a detail page when the update status and
     * OTA info call for it. With needCheckUpdate false only a non-skippable update opens the
     * dialog; true lets a skippable one through as well. content becomes the release-note text
     * when it is non-empty.
     */
    private void checkDeviceUpgrade(boolean needCheckUpdate,String content){
        if(device!=null &&device.isProductWithoutDetailPage()) {
            FileUpgradeInfo fui = device.getOTAUpgradeInfo();

            // update status 75 or 4 requires an upgrade
            if (device.getUpdateInfo()!=null && (device.getUpdateInfo().getUpdateStatus() == 75 || device.getUpdateInfo().getUpdateStatus() == 4) && fui != null && (needCheckUpdate || !fui.getSkipable())) {
                upgradeReleaseNote(content, false);
            }

        }
    }

    /**
     * Both earbuds count as ready only when each reports a non-zero power level and is connected;
     * a bud reporting power 0 counts as not ready even if connected. It casts device to LSSDPNode,
     * so callers must use it only for such devices. Most Air actions check it before acting.
     */
    private boolean isBothAirOk() {
        LSSDPNode node = (LSSDPNode) device;
        GTLog.d(TAG, "airLeftPower:" + node.airLeftPower + " airRightPower:" + node.airRightPower + " isAirLeftConnected:" + node.isAirLeftConnected + " isAirRightConnected:" + node.isAirRightConnected);
        return node.airLeftPower != 0 && node.airRightPower != 0 && node.isAirLeftConnected && node.isAirRightConnected;
    }

    /**
     * Prevents stacking notices: airAlert shows its dialog only while no earlier one is open, and
     * the dialog's animation end clears the flag.
     */
    private boolean showingAirAlert;

    /**
     * Warns that both earbuds must be active when the device is Air and either bud is not ready.
     * It is called on resume, after the notification dialog, on power events and on Air update
     * events, and the flag keeps those calls from opening several dialogs.
     */
    private void airAlert() {
        if (device != null && device.isAir() && !isBothAirOk() && !showingAirAlert) {
            showingAirAlert = true;
            AlertDialogHelper.nextBuilderNoback(getActivity(), 0, getString(R.string.dialog_title_notice), getString(R.string.dialog_please_make_sure_active_01),
                    getResources().getString(R.string.virtual_device_need_help_ok))
                    .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                        @Override
                        public void onAnimationOver() {
                            showingAirAlert = false;
                        }
                    })
            ;
        }
    }

    /**
     * Notice shown when a tap needs both earbuds. Unlike airAlert it has no open-dialog flag, so
     * each blocked tap builds a new dialog.
     */
    private void airClickAlert() {
        AlertDialogHelper.nextBuilderNoback(getActivity(), 0, getString(R.string.dialog_title_notice), getString(R.string.dialog_please_make_sure_active_02),
                getResources().getString(R.string.virtual_device_need_help_ok));
    }

    /**
     * The dialog built by the battery and condition step. Its yes and no buttons are captured for
     * later enabling, and a BLE disconnect closes it while an update is being prepared.
     */
    protected AlertDialogHelper helper;

    /**
     * Inflates the layout and starts fetches whose replies return as events: ear-monitor and
     * config mode for TypeCPlus, do-not-disturb for any LSSDPNode. The do-not-disturb row is bound
     * here, not in updateView, so it stays null when there is no device.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_speaker_settings_new_air, container, false);
        if (device != null) {
            model = device.getModel();
            if (device.mDevicePropertyModel == DevicePropertyModel.TypeCPlus) {
                ((LSSDPNode) device).fetchEarMonitorDelay();
                ((LSSDPNode) device).fetchEarMonitorTxVolume();
                ((LSSDPNode) device).fetchTypeCPluseConfigMode();
            }
            if (device instanceof LSSDPNode) {
                ((LSSDPNode) device).fetchDisturbMode();
            }
            // Binding this row here lets updateDoNotDisturbPeriod, called from updateView and from
            // DoNotDisturbEvent, find it every time.
            doNotDisturbContainer = view.findViewById(R.id.do_not_disturb_container);
            doNotDisturbContainer.setOnClickListener(this);
            doNotDisturbContainer.setBackgroundResource(getListBkColor());
            tvDoNotDisturbStatus = (TextView) view.findViewById(R.id.do_not_disturb_status);
        }
        return view;
    }

    /**
     * Polls battery and in-case state every 2 seconds once the BLE link connects.
     * cancelCanDfuTimer stops it when an upgrade starts or a dialog closes.
     */
    private Timer askAirCanDfuTimer;

    /**
     * A positive value is the seconds left on the sleep timer and is shown as a countdown. Zero or
     * less shows "off" and puts the seek bar back to the saved shutdown time. Both views come from
     * initSleepTimer, so the row must have been bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceSetOffTimerEvent event) {
        int info = event.getInfo();
        if (event.getKey().equals(speakerId)) {
            if (info > 0)
                setMillisInFuture(info);
            else {
                mSleepStatus.setText(R.string.sleep_timer_setting_off);
                mSettingSeekBar.setProgress(SCManager.getInstance().getSaveShutdownTime(speakerId));
            }
        }
    }

    private View doNotDisturbContainer;
    private TextView tvDoNotDisturbStatus;

    /**
     * Redraws the do-not-disturb row from the device's stored period whenever this device reports
     * a change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DoNotDisturbEvent event) {
        if (event.getKey().equals(speakerId)) {
            updateDoNotDisturbPeriod();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KaraokeEarMonitorDelayEvent event) {
        if (event.getKey().equals(speakerId)) {
        }
    }

    /**
     * The step-to-dB rule is dB = 18 + 0.5 × step. Example: step 24, the bar's maximum, shows
     * 30.0dB and step 0 shows 18.0dB. The log line reads device before the key check, so device
     * must be set when this arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KaraokeEarMonitorTxVolumeEvent event) {

        GTLog.d(TAG, "KaraokeEarMonitorTxVolumeEvent, " + event.getTxvolume() + "  " + device.getEarMonitorTxVolume());
        if (event.getKey().equals(speakerId)) {
            if (earMonitorTxColumeBar != null) {
                earMonitorTxColumeBar.setProgress(device.getEarMonitorTxVolume().intValue());
                txvolume_db.setText(0.5f * device.getEarMonitorTxVolume().intValue() + 18 + "dB");
            }
            if (((LSSDPNode) device).mDevicePropertyModel.getSupportEarMonitor())
                earMonitorTxVolumeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matched by serial number, ignoring case, rather than by device key. An empty serial or a
     * missing device is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceRegisterEvent event) {
        boolean registerType = event.getRegisterType();
        String serialnumber = event.getSerialnumber();
        if (!TextUtils.isEmpty(serialnumber) && device != null && device.getSerialNum().equalsIgnoreCase(serialnumber)) {
            updateRegisterShowInfo(registerType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CheckSupportSleepWakeUpEvent event) {
        if (event.getKey().equals(speakerId)) {
            updateSleepHeaderView();
        }
    }

    /**
     * When a DeltaN/DeltaX device no longer has any owner, the page leaves for the sound space
     * screen; the host activity is cast to ToolBarActivity for this.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangedMessageEvent event) {
        if (speakerId != null && event.getKey().equals(speakerId)) {
            if ((device.isDeltaNDevice() || device.isDeltaXDevice()) && (!((LSSDPNode) device).isDeviceAnyOneOwner())) {
                ((ToolBarActivity) getActivity()).gotoSoundspace();
            }
        }
    }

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
   * The switch means "LED on", so it is set to the inverse of the reported off status.
   * initLedOffStatus runs first so the switch is bound; setting it fires its listener, which
   * writes back only when the stored status and the switch disagree.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LedOffStatusMessageEvent event) {
    String key = event.getKey();
    GTLog.d("[ledoff]", "\nLedOffStatusMessageEvent in setting for:" + event);
    if (key.equals(this.speakerId)) {
      initLedOffStatus();
      ledOffSwitch.setChecked(!event.getCurrStatus());
    }
  }

  /**
   * Only a true result refreshes the same-room label; a false one leaves the page as it was.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(final AllFullRoomSetEvent aEvent) {
    String key = aEvent.getKey();
    GTLog.d("[roomcorrection]", "AllFullRoomSetEvent event for:" + aEvent);

    if (key.equals(speakerId)) {
      boolean info = aEvent.getInfo();
      if (info) {
        updateRoomSetting();
      }
    }
  }

  /**
   * Formats seconds as 0H:MM:SS and moves the seek bar to the same number of seconds. Example:
   * 3725 s gives 3725 % 60 = 5 seconds, 62 % 60 = 2 minutes and 62 / 60 = 1 hour, shown as
   * 01:02:05. The hour always gets a leading 0, so 12 hours shows 012.
   */
  private void setMillisInFuture(int status) {
    int second = status % 60;
    int tmp = status / 60;
    int minute = tmp % 60;
    int hour = tmp / 60;
    String strM;
    String strS;
    if (minute < 10) {
      strM = "0" + minute;
    } else {
      strM = minute + "";
    }
    if (second < 10) {
      strS = "0" + second;
    } else {
      strS = second + "";
    }

    mSleepStatus.setText("0" + hour + ":" + strM + ":" + strS);
    mSettingSeekBar.setProgress(status);
  }

  /**
   * Battery and charging reports both push the device's level into the LiveData and re-check the
   * Next button of an open update dialog.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ChargingStatusGetEvent event) {
    GTLog.d("SpeakerSettings4NewAirFragment","ChargingStatusGetEvent " + event.getInfo());
    String key = event.getKey();
    if (key.equals(speakerId)) {
      mldBatteryLevel.postValue(device.getBatteryLevelInt());
      setUpgradeNextButtonStatus();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ChargingStatusNotifyEvent event) {
    String key = event.getKey();

    if (key.equals(speakerId)) {
      mldBatteryLevel.postValue(device.getBatteryLevelInt());
      setUpgradeNextButtonStatus();
    }
  }

  /**
   * Not filtered by key, so a signal report for any device redraws this page's wifi icon and text;
   * the null checks cover pages where the row was never bound.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(WifiInfoGetEvent event) {

    int info = event.getInfo();
    if (wifiIcon != null) {
      wifiIcon.setImageResource(getSignalStrengthIcon(Utils.getNetworkStrength(info).ordinal()));
    }

    if (WifiLevel != null) {
      WifiLevel.setText(UI.getSignalStrengthMessage(info));
    }
  }


  /**
   * The user flag is cleared around setChecked so the change handler does not send the device's
   * own value back. The factory config and double-click handlers below use the same pattern with
   * their own flags.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(PrivateModeGetEvent event) {

    String key = event.getKey();

    if (key.equals(speakerId)) {
      boolean info = event.getInfo();
      privateModeChangedByUser = false;
      privateMode.setChecked(info);
      privateModeChangedByUser = true;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(TypeCPlusFactoryConfigModeGetEvent event) {

    String key = event.getKey();

    if (key.equals(speakerId)) {
      boolean isConfigMode = event.isConfigMode();
      typeCPlusFactoryConfigModeChangedByUser = false;
      typeCPlusFactoryConfigMode.setChecked(isConfigMode);
      typeCPlusFactoryConfigModeChangedByUser = true;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(TypeCPlusDoubleClickFuncGetEvent event) {

    String key = event.getKey();

    if (key.equals(speakerId)) {
      boolean on = event.getOn();
      typeCPlusDoubleClickFuncChangeByUser = false;
      typeCPlusDoubleClickFuncSwitchButton.setChecked(on);
      typeCPlusDoubleClickFuncChangeByUser = true;
    }
  }

  /**
   * color must already have been set by updateView or updateColor, and modeIcon_current must carry
   * an integer tag, because updateVoicingImage casts the tag to int.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EqIdEvent event) {
    String key = event.getKey();
    if (key.equals(speakerId)) {
      Voicing voicing = device.getVoicing();
      GTLog.d("SpeakerSettings4NewAirFragment","eq: "+voicing.getVoicingId() + " smartmix:"+device.getSmartVoicing_Mix());
      boolean useWhiteIcon = color.useWhiteIcon();
      if (voiceMode != null) {
        voiceMode.setText(voicing.getNameStr().toUpperCase());
      }
      updateVoicingImage(voicing,device.getSmartVoicing_Mix(),useWhiteIcon);
    }
  }

  /**
   * Sticky, so EventBus delivers the last result as soon as the page registers. It is ignored
   * until the icons are seeded and applies only while the current voicing is a smart-EQ one.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEventMainThread(SmartEqResultEvent event) {
    GTLog.d("SpeakerSettings4NewAirFragment","SmartEqResultEvent smartmix");
    String key = event.getKey();
    if (key.equals(speakerId) && mIsModeIconInited) {
      Voicing voicing = device.getVoicing();
      GTLog.d("SpeakerSettings4NewAirFragment","eq: "+voicing.getVoicingId() + " smartmix:"+device.getSmartVoicing_Mix());
      if(Voicing.isSmartEq(voicing)){
        boolean useWhiteIcon = color.useWhiteIcon();
        if (voiceMode != null) {
          voiceMode.setText(voicing.getNameStr().toUpperCase());
        }
        //for debug
        if (testSmartEqResult != null) {
          String result = "smtEQ index:"+event.getLeft()+"_"+event.getRight()+" enable:"+event.getLeftEnable()+"_"+event.getRightEnable();
          testSmartEqResult.setText(result);
        }
        updateVoicingImage(voicing,device.getSmartVoicing_Mix(),useWhiteIcon);
      }
    }
  }
  /**
   * Sticky; it is removed after handling even when the key does not match, so one version event is
   * consumed by the first page that receives it.
   */
  @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)

  public void onEventMainThread(LSVersionGetEvent event) {
    String key = event.getKey();

    if (key.equals(speakerId)) {
      initFirmware();
    }
    EventBus.getDefault().removeStickyEvent(event);
  }

  /**
   * Only stores the new status on the device; the headlight switch is not redrawn here and shows
   * the new value on its next bind.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LedAlwaysOnStatusEvent event) {

    String key = event.getKey();

    if (key.equals(device.getKey())) {
      GTLog.d("SpeakerSettings4NewAirFragment","LedAlwaysOnStatusEvent event for:" + event.getLedAlwaysOnStatus());
      device._setLedAlwaysOnStatus(event.getLedAlwaysOnStatus());
    }
  }

  /**
   * Maps the reported value to its spinner index. A value missing from _ledValues gives index -1,
   * which is passed on to the spinner unchanged.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(CurrentLedDisplayLevelEvent event) {

    GTLog.d("SpeakerSettings4NewAirFragment","CurrentLedDisplayLevelEvent event for:" + event.getResult());

    if (event.getKey().equals(device.getKey()) && (device.isDeltaNDevice() || device.isDeltaXDevice())) {
      _hsLEDBrightness.setSelectedItem(_ledValues.indexOf(event.getResult()), false);
    }
  }

  /**
   * A change in the device's limitation list can change whether the name is read-only, so the name
   * row is rebuilt.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LimitationFunctionListChangedMessageEvent event) {
    if (device != null && event.getKey().equals(device.getKey())) {
      GTLog.d("SpeakerSettings4NewAirFragment","\nLimitationFunctionListChangedMessageEvent key: " + event.getKey());
      initName();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(HWColorEvent event) {
    String key = event.getKey();
    if (key.equals(speakerId)) {
      updateColor();
    }
  }

  /**
   * Handlers run only between onStart and onStop; sticky events posted while stopped are delivered
   * again on the next register.
   */
  @Override
  public void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  /**
   * Fades a view in over duration ms and keeps the final alpha through setFillAfter. An earlier
   * show animation is cancelled first, and the view is made visible as the fade starts so it is
   * drawn from alpha 0.
   */
  public void setShowAnimation(final View view, int duration) {
    if (view == null || duration < 0) {
      return;
    }
    if (mShowAnimation != null) {
      mShowAnimation.cancel();
    }
    mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
    mShowAnimation.setDuration(duration);
    //保持动画结束的状态
    mShowAnimation.setFillAfter(true);
    mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    view.startAnimation(mShowAnimation);
  }

  /**
   * Fades a view out and sets it GONE only when the fade ends, so the outgoing icon stays drawn
   * during the cross-fade. A running hide animation is cancelled first.
   */
  public void setHideAnimation(final View view, int duration) {
    if (view == null || duration < 0) {
      return;
    }
    if (mHideAnimation != null) {
      mHideAnimation.cancel();
    }
    mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
    mHideAnimation.setDuration(duration);
    //保持动画结束的状态
    mHideAnimation.setFillAfter(true);
    mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    view.startAnimation(mHideAnimation);
  }

  /**
   * Updates the voicing picture. For smart-EQ voicings the two icons cross-fade to the picture for
   * eqIndex; for any other voicing both icons get the plain voicing picture at once. eqIndex 0xff
   * is the auto value that getSmartEqRes also receives.
   */
  private void updateVoicingImage(Voicing voicing, int eqIndex, boolean useWhiteIcon) {
    GTLog.d("SpeakerSettings4NewAirFragment","updateVoicingImage: "+voicing.getVoicingId() + " eqmix:"+eqIndex +
            " voicing.equals(Voicing.V111()):"+Voicing.isSmartEq(voicing)+" modeIcon_current.getTag():"+modeIcon_current.getTag());
    // Two cases skip the swap: a non-auto index arriving while the front icon shows neither the
    // auto picture nor tag 0, and auto arriving while auto is already in front. Example: front tag
    // = auto picture, new index 3 → swap; front tag = picture for index 2, new index 3 → no
    // change.
    if (Voicing.isSmartEq(voicing)) {
      if(eqIndex != 0xff && (int)modeIcon_current.getTag() !=
              Voicing.getSmartEqRes(0xff,useWhiteIcon) && (int)modeIcon_current.getTag() != 0){
        GTLog.d("SpeakerSettings4NewAirFragment","updateVoicingImage from other to other(not auto)");
        return;
      }else if(eqIndex == 0xff && (int)modeIcon_current.getTag() ==
              Voicing.getSmartEqRes(0xff,useWhiteIcon) && (int)modeIcon_current.getTag() != 0 ) {
        GTLog.d("SpeakerSettings4NewAirFragment","updateVoicingImage from auto (0xff) to auto");
        return;
      }
      // The hidden icon receives the new picture and becomes current, so the next call fades in
      // the other one; an unchanged drawable id means no animation.
      int newnewResId = Voicing.getSmartEqRes(eqIndex,useWhiteIcon);
      if(newnewResId != (int)modeIcon_current.getTag()) {
        ImageView oldView = modeIcon_current;
        ImageView newView = (modeIcon_current == modeIcon1? modeIcon2:modeIcon1);
        newView.setImageResource(newnewResId);
        newView.setTag(newnewResId);
        setHideAnimation(oldView, 500);
        setShowAnimation(newView, 500);
        modeIcon_current = newView;
      }
    }else{
      // Tags are reset to 0 so the next smart-EQ result is always allowed to swap, whatever
      // picture was in front.
      modeIcon2.setTag(0);
      modeIcon1.setTag(0);
      modeIcon2.setImageResource(voicing.getIcon(useWhiteIcon));//background icon animate show.
      modeIcon2.setVisibility(View.VISIBLE);
      modeIcon1.setImageResource(voicing.getIcon(useWhiteIcon));
      modeIcon1.setVisibility(View.VISIBLE);
      modeIcon_current = modeIcon1;
    }
  }

  /**
   * Re-applies the device color to rows that exist: alternating backgrounds by tag, text colors,
   * and white or dark arrows. It reads the color fresh from the device, so it must run after any
   * color change.
   */
  private void updateColor() {
    color = device.getDeviceColor();
    boolean useWhiteIcon = color.useWhiteIcon();
    int textColor = color.getTextColor();

    if (modeContainer != null) {
      GTLog.d("SpeakerSettings4NewAirFragment","modeContainer.setBackgroundColor "+color.get_name() + " "+ (modeContainer.getTag() == null));
      modeContainer.setBackgroundColor(getItemBackgroundColor(modeContainer));

      Voicing voicing = device.getVoicing();
      GTLog.d("SpeakerSettings4NewAirFragment","updateVoicingImage white color:"+useWhiteIcon);
      if (voicing != null && modeIcon1 != null && modeIcon2 != null) {
        // On the first call with both icons bound, both are seeded with the smart-EQ picture for
        // the current mix and tagged with it; updateVoicingImage relies on those integer tags.
        if(!mIsModeIconInited) {
          int smartEqRes = Voicing.getSmartEqRes(device.getSmartVoicing_Mix(), useWhiteIcon);
          modeIcon1.setImageResource(smartEqRes);
          modeIcon2.setImageResource(smartEqRes);
          modeIcon1.setTag(smartEqRes);
          modeIcon2.setTag(smartEqRes);
          modeIcon_current = modeIcon1;
          mIsModeIconInited = true;
        }
        updateVoicingImage(voicing,device.getSmartVoicing_Mix(),useWhiteIcon);
      }
      if (ivForwardVoiceMode != null) {
        ivForwardVoiceMode.setImageResource((useWhiteIcon ? R.drawable.settings_btn_next_white
          : R.drawable.settings_btn_next));
      }

      if (tvVoicing != null) {
        tvVoicing.setTextColor(textColor);
      }

      if (voiceMode != null) {
        voiceMode.setTextColor(textColor);
      }
      //test code
      if (testSmartEqResult != null) {
        testSmartEqResult.setTextColor(textColor);
      }
    }

    if (container_features != null) {
      container_features.setBackgroundColor(color.getMainColor());
    }

    DeviceColor dColor = device.getDeviceColor();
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
        ivForwardSleeper.setImageResource((dColor.useWhiteIcon() ? R.drawable.settings_btn_next_white
          : R.drawable.settings_btn_next));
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
        ivForwardRoomMode.setImageResource((useWhiteIcon ? R.drawable.settings_btn_next_white
          : R.drawable.settings_btn_next));
      }

      RoomMode roomMode = device.getRoomMode();
      if (roomMode != null) {
        if (this.roomMode != null) {
          this.roomMode.setText(roomMode.getName());
        }
        if (roomIcon != null) {
          roomIcon.setImageResource(roomMode.getIcon(useWhiteIcon));
        }
      }
    }

    // subColorView must already be bound by initColor. An empty name or UNKNOWN_GREY, compared
    // ignoring case, hides the subtitle instead of setting its text.
    if (!TextUtils.isEmpty(device.getDeviceColor().get_name())
      && !"UNKNOWN_GREY".equalsIgnoreCase(color.get_name())) {
      subColorView.setText(device.getDeviceColor().get_name());
    } else {
      subColorView.setVisibility(View.GONE);
    }
  }

    /**
     * Shows the row only for LSSDPNode devices that support do-not-disturb. A null period or one
     * whose mode is off reads "off"; otherwise the period is formatted by DoNotDisturbPeriod.
     */
    private void updateDoNotDisturbPeriod() {
        if (device instanceof LSSDPNode) {
            LSSDPNode node = (LSSDPNode) device;
            if (!node.supportDoNotDisturb()) {
                if (doNotDisturbContainer != null) {
                    doNotDisturbContainer.setVisibility(View.GONE);
                }
                return;
            }
            if (doNotDisturbContainer != null) {
                doNotDisturbContainer.setVisibility(View.VISIBLE);
            }
            if (tvDoNotDisturbStatus != null) {
                DoNotDisturbPeriod doNotDisturb = node.getDoNotDisturb();
                if (doNotDisturb == null || !doNotDisturb.getMode()) {
                    tvDoNotDisturbStatus.setText(R.string.sleep_timer_setting_off);
                } else {
                    tvDoNotDisturbStatus.setText(DoNotDisturbPeriod.Companion.formatDoNotDisturbPeriodToString(doNotDisturb));
                }
            }
        } else {
            if (doNotDisturbContainer != null) {
                doNotDisturbContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds once and tags the row for background alternation only on that first bind, so later
     * updateView passes leave its tag as it was.
     */
    private void initVoicingMode() {
        if (modeContainer == null) {
            modeContainer = view.findViewById(R.id.mode_container);
            // AirPlus3-series devices hide the row when either earbud reports firmware version 259
            // or higher; the check runs only on the first bind.
            if (device.isAirPlus3Series()) {
                LSSDPNode node = (LSSDPNode) device;
                if (node.getAirLeftVersion() >= 259 || node.getAirRightVersion() >= 259) {
                    modeContainer.setVisibility(View.GONE);
                }
            }
            modeIcon1 = view.findViewById(R.id.mode_icon1);
            modeIcon2 = view.findViewById(R.id.mode_icon2);
            modeIcon_current = modeIcon1;
            tvVoicing = view.findViewById(R.id.voice_setting);
            voiceMode = view.findViewById(R.id.voice_mode);
            ivForwardVoiceMode = view.findViewById(R.id.iv_forward_voice_mode);
            modeContainer.setOnClickListener(this);
            // Takes the next background index only on first bind; later passes keep this tag even
            // though bigItemCount restarts.
            modeContainer.setTag(bigItemCount);
            bigItemCount++;

            Voicing voicing = this.device.getVoicing();

            if (voicing != null) {
                voiceMode.setText(voicing.getNameStr().toUpperCase());
            }
        }
    }


    /**
     * The sleep timer appears only when checkingDisplaySingleTimer holds and setZippVisibility
     * accepts the model (EGG, ZIPP2 or DeltaN); only then is it tagged and made clickable. For
     * other models the hide call does nothing, so the row keeps its layout visibility.
     */
    private void initSleepTimer() {
        if (sleepTimerContainer == null) {
            sleepTimerContainer = (LinearLayout) view.findViewById(R.id.sleep_timer);
            mSettingSeekBar = (CircularContinuousDotSeekBarSetting)view.findViewById(R.id.sleep_seek_bar);
            mSleepStatus = view.findViewById(R.id.sleep_status);
        }
        if (checkingDisplaySingleTimer()){
            if (setZippVisibility(sleepTimerContainer, true)) {
                sleepTimerContainer.setTag(bigItemCount);
                bigItemCount++;
            }
            sleepTimerContainer.setOnClickListener(this);
            updateSleepHeaderView();
        }else {
            setZippVisibility(sleepTimerContainer, false);
        }
    }
    /**
     * Even tag → main color, odd tag → light overlay, no tag or no device → 0. Example: tag 2
     * gives the main color and tag 3 the overlay.
     */
    private int getItemBackgroundColor(View tabItemView){
        if (device == null) {
            return 0;
        }
        Object tag = tabItemView.getTag();
        if (tag != null) {
            DeviceColor deviceColor = device.getDeviceColor();
            return ((int)tag)%2==0?deviceColor.getMainColor():deviceColor.getLightOverlay();
        } else {
            return 0;
        }
    }

    /**
     * Looks up its child views on each call and dims the whole row to 0.3 alpha when the device
     * lacks sleep mode, restoring 1 otherwise. Requires initSleepTimer to have bound the container
     * and seek bar.
     */
    private void updateSleepHeaderView() {
        View imageView = sleepTimerContainer.findViewById(R.id.iv_sleeptimerclockinlist);
        tvSleepTimer = sleepTimerContainer.findViewById(R.id.tv_sleep_timer_setting_type);
        ivForwardSleeper = sleepTimerContainer.findViewById(R.id.iv_forwardwhite);

        boolean isSupport = device.isSupportSleepMode();
        if (isSupport) {
            mSettingSeekBar.setAlpha(1);
            mSleepStatus.setAlpha(1);
            imageView.setAlpha(1);
            ivForwardSleeper.setAlpha(1);
            tvSleepTimer.setAlpha(1);
        }else {
            mSettingSeekBar.setAlpha(0.3f);
            mSleepStatus.setAlpha(0.3f);
            imageView.setAlpha(0.3f);
            ivForwardSleeper.setAlpha(0.3f);
            tvSleepTimer.setAlpha(0.3f);
        }
    }

    /**
     * Visible under the same rule as the sleep timer, through setZippVisibility, so it acts only
     * for EGG, ZIPP2 and DeltaN; the room name is shown in upper case.
     */
    private void initRoomModeSame() {
        if (roomContainerSame == null) {
            roomContainerSame = view.findViewById(R.id.mode_container_same);
            roomModeSame = view.findViewById(R.id.room_mode_same);
            roomContainerSame.setOnClickListener(this);
        }
        setZippVisibility(roomContainerSame, checkingDisplaySingleTimer());
        roomContainerSame.setBackgroundResource(getListBkColor());
        RoomMode currentRoomMode =  device.getRoomMode();
        if (currentRoomMode != null) {
            roomModeSame.setText(currentRoomMode.getName().toUpperCase());
        }
    }

    /**
     * setGoVisibility first hides the row for Go-family models. Then, for EGG, ZIPP2 and DeltaN
     * only, it is hidden when the sleep timer applies and shown and tagged otherwise.
     */
    private void initRoomMode() {
        if (roomContainer == null) {
            roomContainer = view.findViewById(R.id.room_container);
            roomIcon = view.findViewById(R.id.room_icon);
            room = view.findViewById(R.id.room_setting);
            roomMode = view.findViewById(R.id.room_mode);
            ivForwardRoomMode = view.findViewById(R.id.ivForwardRoomMode);
            roomContainer.setOnClickListener(this);
            RoomMode currentRoomMode = device.getRoomMode();
            if (currentRoomMode!=null){
                roomMode.setText(currentRoomMode.getName().toUpperCase());
            }
        }
        setGoVisibility(roomContainer);
        if (checkingDisplaySingleTimer()){
            setZippVisibility(roomContainer, false);
        }else {
            if (setZippVisibility(roomContainer, true)){
                roomContainer.setTag(bigItemCount);
                bigItemCount++;
            }
        }

    }

    /**
     * Only SpeakerDevice shows the volume bar, and only while in line-in. Other devices always
     * hide it; onDeviceDataUpdate keeps the line-in rule current.
     */
    private void initVolumeBar() {
        if (volumeLayout == null) {
            volumeLayout = (LinearLayout) view.findViewById(R.id.set_volume);
            volumeBar = (SeekBar) view.findViewById(R.id.seekbar_volume);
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
     * The bar covers steps 0–24; the label is dB = step × 0.5 + 18, so step 10 shows 23.0dB.
     * Hidden unless the device property model supports ear monitoring.
     */
    private void initEarMonitorTxVolumeBar() {
        if (earMonitorTxVolumeLayout == null) {
            earMonitorTxVolumeLayout = (LinearLayout) view.findViewById(R.id.set_earmonitor_txvolume);
            earMonitorTxColumeBar = (SeekBar) view.findViewById(R.id.seekbar_earmonitor_txvolume);
            txvolume_db = (TextView) view.findViewById(R.id.txvolume_db);
            earMonitorTxColumeBar.setOnSeekBarChangeListener(this);
        }
        GTLog.d("SpeakerSettings4NewAirFragment", "device.mDevicePropertyModel.getSupportEarMonitor():"+device.mDevicePropertyModel.getSupportEarMonitor());
        if (device.mDevicePropertyModel.getSupportEarMonitor()) {
            earMonitorTxColumeBar.setProgress(device.getEarMonitorTxVolume());
            txvolume_db.setText((device.getEarMonitorTxVolume()*0.5f+18)+"dB");
            earMonitorTxVolumeLayout.setBackgroundResource(getListBkColor());
            earMonitorTxVolumeLayout.setVisibility(View.VISIBLE);
            earMonitorTxColumeBar.setMax(24);//最大值是24
        } else {
            earMonitorTxVolumeLayout.setVisibility(View.GONE);
        }
    }
    /**
     * The bar covers steps 0–7; the label is delay = step × 4 + 8 ms, so step 0 shows 8ms and step
     * 7 shows 36ms.
     */
    private void initEarMonitorDelayBar() {
        if (earMonitorDelayLayout == null) {
            earMonitorDelayLayout = (LinearLayout) view.findViewById(R.id.set_earmonitor_delay);
            earMonitorDelayBar = (SeekBar) view.findViewById(R.id.seekbar_earmonitor_delay);
            earmonitor_delay_value = (TextView) view.findViewById(R.id.tx_earmonitor_delay);
            earMonitorDelayBar.setOnSeekBarChangeListener(this);
        }

        if (device.mDevicePropertyModel.getSupportEarMonitor()) {
            earMonitorDelayBar.setProgress(device.getEarMonitorDelay());
            earmonitor_delay_value.setText((device.getEarMonitorDelay()*4+8)+"ms");
            earMonitorDelayLayout.setBackgroundResource(getListBkColor());
            earMonitorDelayLayout.setVisibility(View.VISIBLE);
            earMonitorDelayBar.setMax(7);
        } else {
            earMonitorDelayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden for models without a battery and for wifi, ANC Air and TrackPlus2 devices. Otherwise
     * a LiveData observer tied to the fragment's lifecycle draws percentage and icon, the icon
     * also reflecting charging status 1.
     */
    private void initBattery() {
        if (batteryLayout == null) {
            batteryLayout = (LinearLayout) view.findViewById(R.id.battery_entry);
            batteryText = (TextView) view.findViewById(R.id.battery);
            batteryIcon = (ImageView) view.findViewById(R.id.battery_icon);
            batteryLayout.setBackgroundResource(getListBkColor());

        }

        // The model check reads model without a null check, so onCreateView must have set it; the
        // device null check comes only in the second test.
        if (!model.hasBattery()) {
            batteryLayout.setVisibility(View.GONE);
            return;
        } else if (device != null && (device.getProtocol() == AbstractSpeakerDevice.PR_WIFI||
                device.isAirWithAnc()||device.isTrackPlus2())) {
            batteryLayout.setVisibility(View.GONE);

            return;
        }

        mldBatteryLevel.observe(this, integer -> {
            GTLog.d("SpeakerSettings4NewAirFragment", "battery level: " + integer);
            batteryText.setText(integer + "%");
            batteryIcon.setImageResource(UI.getBatteryIcon(device,integer,device.getChargingStatus() == 1,true));
        });
    }

    /**
     * This row is always hidden here; its background is still set so it matches if something shows
     * it later.
     */
    private void initAirBattery() {
        if (airBatteryLayout == null) {
            airBatteryLayout = (LinearLayout) view.findViewById(R.id.air_battery_entry);
            airBatteryLayout.setOnClickListener(this);
        }
        airBatteryLayout.setVisibility(View.GONE);
        airBatteryLayout.setBackgroundResource(getListBkColor());
    }

    /**
     * Wifi-protocol devices hide the signal row; for others, Go-family models are hidden first,
     * and the icon and text come from the device's raw signal strength.
     */
    private void initWifiSignal() {
        if (wifiContainer == null) {
            wifiContainer = (LinearLayout) view.findViewById(R.id.wifi_entry);
            WifiLevel = (TextView) view.findViewById(R.id.wifi_strength);
            wifiIcon = (ImageView) view.findViewById(R.id.wifi_strength_icon);

        }

        setGoVisibility(wifiContainer);

        if (device != null && device.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
            wifiContainer.setVisibility(View.GONE);
            return;
        }

        signalStrength = device.getSignalStrength();

        int netWorkStrength = Utils.getNetworkStrength(signalStrength).ordinal();
        wifiIcon.setImageResource(getSignalStrengthIcon(netWorkStrength));
        WifiLevel.setText(UI.getSignalStrengthMessage(signalStrength));
        wifiContainer.setBackgroundResource(getListBkColor());
    }

    /**
     * Shows the SSID from WifiConnect and opens the network screen on click; Go-family models hide
     * the row.
     */
    private void initWifiSetting() {
        if (wifiSetting == null) {
            wifiSetting = (LinearLayout) view.findViewById(R.id.wifi);
            wifiName = view.findViewById(R.id.wifi_name);
            wifiSetting.setOnClickListener(this);
        }

        setGoVisibility(wifiSetting);
        String ssid = WifiConnect.getConnectedSSID();
        wifiName.setText(ssid);
        wifiSetting.setBackgroundResource(getListBkColor());
    }

    private void initPrivateMode() {
        if (privateModeContainer == null) {
            privateModeContainer = view.findViewById(R.id.private_mode_container);
            privateMode = view.findViewById(R.id.sb_private_mode);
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


    private void initSportDetectSwitchButton() {
        if (sportDetectSwitchButtonContainer == null) {
            sportDetectSwitchButtonContainer = view.findViewById(R.id.ll_switch_button_sport_detect);
            sportDetectSwitchButton = view.findViewById(R.id.sb_switch_button_sport_detect);
            sportDetectSwitchButton.setOnCheckedChangeListener(this);
            ((LSSDPNode)device).sportDetectStatus.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean b) {
                    sportDetectSwitchButton.setChecked(b);
                }
            });
        }
    }

    private void initTypeCPlusConfigMode() {
        if (typeCPlusFactoryConfigModeContainer == null) {
            typeCPlusFactoryConfigModeContainer = view.findViewById(R.id.typecplus_factory_config_mode_container);
            typeCPlusFactoryConfigMode = view.findViewById(R.id.sb_config_mode_for_factory);
            typeCPlusFactoryConfigMode.setOnCheckedChangeListener(this);
        }
        if (device.mDevicePropertyModel == DevicePropertyModel.TypeCPlus) {
            typeCPlusFactoryConfigModeContainer.setVisibility(View.GONE);
        } else {
            typeCPlusFactoryConfigModeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Once shown, this row is never hidden again by this method, because it only acts while the
     * model and wear-report condition holds.
     */
    private void initWearStatusDetectFunc() {
        //仅当至少一侧耳机上报了佩戴检测状态时显示
        if ((device.isAir2() || device.isAirColor() || device.isAirSe()) && (
                ((LSSDPNode) device).airWearLeftCoupleDetect != -1
                        || ((LSSDPNode) device).airWearRightCoupleDetect != -1)) {
            if (wearStatusCheckFuncContainer == null) {
                wearStatusCheckFuncContainer = view.findViewById(R.id.ll_wear_status);
            }
            // The listener is set on every call that shows the row; re-setting the same listener
            // replaces the previous one.
            wearStatusCheckFuncContainer.setClickable(true);
            wearStatusCheckFuncContainer.setOnClickListener(this);
            wearStatusCheckFuncContainer.setVisibility(View.VISIBLE);
            wearStatusCheckFuncContainer.setBackgroundResource(getListBkColor());
        }
    }

    /**
     * Shown only for TypeCPlus; the user flag is cleared around setChecked so restoring the
     * device's value does not send it back.
     */
    private void initTypeCPlusDoubleClickFunc() {
        if (typeCPlusDoubleClickFuncContainer == null) {
            ivQuestion = view.findViewById(R.id.question_icon);
            ivQuestion.setOnClickListener(this);
            typeCPlusDoubleClickFuncContainer = view.findViewById(R.id.typecplus_multifuncbutton_double_click_container);
            typeCPlusDoubleClickFuncSwitchButton = view.findViewById(R.id.sb_double_click_func);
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
     * Sound field, lock and IR learning follow one pattern: bind once, then show the row only when
     * the model flag allows it, otherwise hide it.
     */
    private void initSoundField() {
        if (soundFieldConainer == null) {
            soundFieldConainer = view.findViewById(R.id.sound_field_container);
            soundField = view.findViewById(R.id.sb_sound_field);
            soundField.setOnCheckedChangeListener(this);
        }
        if (model.hasSoundFieldExpansion()) {
            soundFieldConainer.setVisibility(View.VISIBLE);
            soundFieldConainer.setBackgroundResource(getListBkColor());

        } else {
            soundFieldConainer.setVisibility(View.GONE);
        }
    }

    private void initLockMode() {
        if (lockContainer == null) {
            lockContainer = view.findViewById(R.id.lock_container);
            lock = view.findViewById(R.id.sb_lock);
            lock.setOnCheckedChangeListener(this);
        }
        if (model.canLockSpeaker()) {
            lockContainer.setVisibility(View.VISIBLE);
            lockContainer.setBackgroundResource(getListBkColor());

        } else {
            lockContainer.setVisibility(View.GONE);
        }
    }

    private void initIrLearning() {
        if (ir_learning == null) {
            ir_learning = view.findViewById(R.id.ir_learning);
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
     * All callbacks are empty by default, so subclasses override only the outcomes they care
     * about.
     *
     * Every callback has an empty default body, so a subclass overrides only the outcomes it cares
     *
     * The callbacks have empty defaults, so a subclass overrides only the outcomes it cares about.
     */
    public static abstract class OnCallFinishedListener {
        public void onHasNewFWVersion(FileUpgradeInfo info, String speakerModel, GumDeviceConfigV2 config, int json) {
        }

        public void onHasNoFWVersion(String speakerModel) {
        }

        public void onTimeoutOrError(String err) {
        }
    }

    /**
     * Labels are added only on the first bind, so _ledStrings must be final by then, which
     * onCreate ensures. A current level not found in _ledValues selects index -1.
     */
    private void initLedBrightness() {
        if (ledContainer == null) {
            ledContainer = view.findViewById(R.id.brightness);
            txtLED = view.findViewById(R.id.led);
            _hsLEDBrightness = view.findViewById(R.id.hs_ledbrightness);
            // Adding items only once avoids duplicate labels when updateView runs again on each
            // resume.
            _hsLEDBrightness.addItems(_ledStrings);
            _hsLEDBrightness.setOnChangeListener(this);
        }

        if (model.canAdjustLED()) {
            ledContainer.setVisibility(View.VISIBLE);

            _hsLEDBrightness.setTextView(txtLED);
            // DeltaN/DeltaX read the display level from LSSDPNode; other devices use getLEDLevel,
            // both matched against _ledValues as strings.
            if (device.isDeltaNDevice() || device.isDeltaXDevice()) {
                _hsLEDBrightness.setSelectedItem(_ledValues.indexOf(((LSSDPNode) device).getCurrentLedDisplayLevel()), false);
            } else {
                _hsLEDBrightness.setSelectedItem(_ledValues.indexOf(device.getLEDLevel()), false);
            }

            ledContainer.setBackgroundResource(getListBkColor());
        } else {
            ledContainer.setVisibility(View.GONE);
        }
        // A display percent above 0 replaces the level spinner with the percent row, which opens
        // the percent screen; this runs after and overrides the model decision above.
        if (device instanceof LSSDPNode) {
            if (((LSSDPNode) device).getCurrentLedDisplayPercent() > 0) {
                ledContainer.setVisibility(View.GONE);
                ledPercent = view.findViewById(R.id.brightness_percent);
                ledPercent.setVisibility(View.VISIBLE);
                ledPercent.setOnClickListener(this);
            }

        }

    }

    private void initName() {
        // Air and Lorvevel devices leave the name row as the layout defines it. It is never made
        // visible or given a listener.
        if (device.isAir() || device.isLorvevelDevice()) {
            //AIR
            return;
        }

        if (nameSetting == null) {
            nameSetting = view.findViewById(R.id.set_name);
            nameSetting.setVisibility(View.VISIBLE);
            nameSetting.setOnClickListener(this);

            subNameView = view.findViewById(R.id.subNameView);
            nameEntryImageView = view.findViewById(R.id.name_entry_icon);
        }

        // The device name passes through Utils.getDeviceName on every call, so renames show after
        // the next updateView or limitation event.
        subNameView.setText(Utils.getDeviceName(device.getName()));
        // A read-only name hides the arrow with INVISIBLE, keeping the row's layout width; the
        // click handler then shows a toast instead of opening the editor.
        if (device instanceof LSSDPNode) {
            boolean isDeviceNameReadOnly = ((LSSDPNode) device).isDeviceNameReadOnly();
            if (isDeviceNameReadOnly) {
                nameEntryImageView.setVisibility(View.INVISIBLE);
            } else {
                nameEntryImageView.setVisibility(View.VISIBLE);
            }
        } else {
            nameEntryImageView.setVisibility(View.VISIBLE);
        }
        nameSetting.setBackgroundResource(getListBkColor());
    }

    private void initAlarm() {
        if (set_alarm == null) {
            set_alarm = (LinearLayout) view.findViewById(R.id.set_alarm);
            set_alarm.setVisibility(View.VISIBLE);
            set_alarm.setOnClickListener(this);
        }

        set_alarm.setBackgroundResource(getListBkColor());
    }

    /**
     * The connected product name is read only on first bind; later changes arrive through the
     * DeltaTwoBt connect, disconnect and trusted-list events.
     */
    private void initBtProduct() {
        if (set_bt_product == null) {
            set_bt_product = (LinearLayout) view.findViewById(R.id.set_bt_product);
            set_bt_product.setVisibility(View.VISIBLE);
            set_bt_product.setOnClickListener(this);
            btProductName = (TextView) view.findViewById(R.id.bt_product_name);
            // An empty or missing name hides the label and clears its text so an old name is not
            // left behind.
            if (device instanceof LSSDPNode
                    && !TextUtils.isEmpty(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName())) {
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
     * The row is never hidden here; an empty or UNKNOWN_GREY name only hides the subtitle, and the
     * Air, CoCo and Track paths hide the row later in updateView.
     */
    private void initColor() {

        if (colorSetting == null) {
            colorSetting = (LinearLayout) view.findViewById(R.id.set_color);
            colorSetting.setOnClickListener(this);
            subColorView = (TextView) view.findViewById(R.id.subColorView);

        }

        if (!TextUtils.isEmpty(device.getDeviceColor().get_name()) && !"UNKNOWN_GREY".equalsIgnoreCase(device.getDeviceColor().get_name())) {
            subColorView.setText(device.getDeviceColor().get_name());
            colorSetting.setVisibility(View.VISIBLE);

        } else {
            subColorView.setVisibility(View.GONE);
        }
        colorSetting.setBackgroundResource(getListBkColor());
    }

    /*
    0: normal release note;
    1: ANC update note;
    2: trial ANC update note
     */
    private int getFeaturesReplaceReleaseNote() {
        // Returns 2 when both sides' first feature has status 2 and both firmware types are 1,
        // returns 1 when both statuses are 4 with firmware type 1, else 0. Only OTA types
        // containing the AirColor 3046 feature name qualify, and missing or empty feature lists
        // give 0.
        int ret = 0;
        if (device.isSupportFeatureExperience() && device instanceof LSSDPNode
                && ((LSSDPNode) device).mall_features_data != null && ((LSSDPNode) device).getFeaturesState() != null) {
            Mall_Features_data mall_features_data = ((LSSDPNode) device).mall_features_data;
            DeviceFeatures state = ((LSSDPNode) device).getFeaturesState();
            if (state == null || mall_features_data == null || mall_features_data.getOta_device_type() == null || mall_features_data.getPart_left() == null ||
                    mall_features_data.getPart_right() == null || mall_features_data.getPart_left().getFeatures() == null ||
                    mall_features_data.getPart_right().getFeatures() == null || mall_features_data.getPart_left().getFeatures().isEmpty() ||
                    mall_features_data.getPart_right().getFeatures().isEmpty()) {
                ret = 0;
            } else {

                // Only the first feature of each side is read; further entries in the lists do not
                // affect the result.
                if (mall_features_data.getOta_device_type() != null
                        && mall_features_data.getOta_device_type().contains("zalrivik_air_color_3046_feature")
                        && mall_features_data.getPart_left().getFeatures().get(0).getStatus() == 2
                        && mall_features_data.getPart_right().getFeatures().get(0).getStatus() == 2
                        && state.getFirmwareType_Left() == 1
                        && state.getFirmwareType_Right() == 1) {
                    ret = 2;
                } else if (mall_features_data.getOta_device_type() != null
                        && mall_features_data.getOta_device_type().contains("zalrivik_air_color_3046_feature")
                        && mall_features_data.getPart_left().getFeatures().get(0).getStatus() == 4
                        && mall_features_data.getPart_right().getFeatures().get(0).getStatus() == 4
                        && state.getFirmwareType_Left() == 1
                        && state.getFirmwareType_Right() == 1) {
                    ret = 1;
                }
            }
        }
        GTLog.d("SpeakerSettings4NewAirFragment", "getFeaturesReplaceReleaseNote " + ret);
        return ret;
    }


    /**
     * Returns whether OtaInfoManage started a request. Results arrive in the listener, which sets
     * the firmware icon and its string tag: "update" with a new version, "check" otherwise.
     */
    private boolean getUpgradeInfo() {
        return OtaInfoManage.getUpgradeInfo(speakerId, new SpeakerSettingsActivity.OnCallFinishedListener() {
            @Override
            public void onHasNewFWVersion(final FileUpgradeInfo upgradeInfo, String speakerId, GumDeviceConfigV2 gumDeviceConfig, final int event) {
                super.onHasNewFWVersion(upgradeInfo, speakerId, gumDeviceConfig, event);
                ivFmVersion.setImageResource(R.drawable.ss_icon_update_1);
                ivFmVersion.setTag("update");
                final UpdateInfo updateInfo = new UpdateInfo(event, 0);
                // The update status is stored only when it differs from the device's current
                // UpdateInfo, so repeated checks leave it unchanged.
                if (device != null && !updateInfo.equals(device.getUpdateInfo())) {
                    GTLog.i("SpeakerSettings4NewAirFragment", "Event " + event);
                    device._setUpdateInfo(updateInfo);
                }
                // The release-note text depends on the paid-feature state: 1 uses the ANC text and
                // a forced dialog, 2 the trial ANC text, 0 the file's own notes.
                int featuresReplaceReleaseNote = getFeaturesReplaceReleaseNote();
                if (featuresReplaceReleaseNote == 1) {
                    upgradeReleaseNote(getString(R.string.update_to_anc_dialog), true);
                } else if (featuresReplaceReleaseNote == 2) {
                    upgradeReleaseNote(getString(R.string.update_to_trial_anc_dialog), false);
                } else {
                    upgradeReleaseNote("", false);
                }
            }

            // A timeout or error resets the icon to "check" and shows the connection error.
            @Override
            public void onTimeoutOrError(String speakerId) {
                ivFmVersion.setImageResource(R.drawable.icon_check_update_1);
                ivFmVersion.setTag("check");
                Toast.makeText(requireActivity(),
                        getString(R.string.error_connect_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onHasNoFWVersion(String speakerId) {
                ivFmVersion.setImageResource(R.drawable.icon_check_update_1);
                ivFmVersion.setTag("check");
                Toast.makeText(requireActivity(),
                        getString(R.string.toast_update_newest), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the firmware row and sets its click behavior on every call. mTimes is created per call
     * and captured by the listener set in that call, so each updateView restarts the five-tap
     * history.
     */
    private void initFirmware() {
        String firmwareString;
        // Holds the uptime of the last five taps on the firmware row, oldest first; used only by
        // the hidden max-volume gesture below.
        final long[] mTimes = new long[5];
        if (firmwareLayout == null) {
            firmwareLayout = (LinearLayout) view.findViewById(R.id.firmwareLayout);
            firmwareText = (TextView) view.findViewById(R.id.fmVersion);
            fmVersionUpdate = (RelativeLayout) view.findViewById(R.id.fmVersionUpdate);
            tvSpeakerSettingsVersion = (TextView) view.findViewById(R.id.tv_speaker_settings_version);

            ivFmVersion = (ImageView) view.findViewById(R.id.ivfmVersion);
            tv_firmware_last_ota_status = (TextView) view.findViewById(R.id.tv_firmware_last_ota_status);
            tv_feature_experience_version = (TextView) view.findViewById(R.id.tv_feature_experience_version);
            tv_experience_version = (TextView) view.findViewById(R.id.tv_experience_version);
            // The trial or official label observer is added only on the first bind, for devices
            // that support the experience firmware.
            if (device.isSupportExperience()) {
                ((LSSDPNode) device).isDeviceIsExperienceVersion.observe(this, isExVersion -> {
                    GTLog.d("SpeakerSettings4NewAirFragment", "isDeviceIsExperienceVersion isExVersion=" + isExVersion);
                    if (isExVersion) {
                        tv_experience_version.setText(getString(R.string.firmware_info_trail));
                    } else {
                        tv_experience_version.setText(getString(R.string.firmware_info_official));
                    }
                });
            }
        }

        // The background is re-applied on each call so the row keeps the list color after other
        // code changes it.
        firmwareLayout.setBackgroundResource(getListBkColor());

        if (device.getProtocol() == AbstractSpeakerDevice.PR_BT) {

            // Air devices list only the versions above 0, with L, R and C for left, right and
            // case. Example: left 310, right 0, case 12 gives " L:310 C:12".
            if (device.isAir()) {
                firmwareString = "";
                LSSDPNode tmpDevice = (LSSDPNode) device;
                if (tmpDevice.getAirLeftVersion() > 0) {
                    firmwareString += " L:" + ((LSSDPNode) device).getAirLeftVersion();
                }
                if (tmpDevice.getAirRightVersion() > 0) {
                    firmwareString += " R:" + ((LSSDPNode) device).getAirRightVersion();
                }
                if (tmpDevice.getAirCaseVersion() > 0) {
                    firmwareString += " C:" + ((LSSDPNode) device).getAirCaseVersion();
                }
                firmwareText.setText(firmwareString);
            } else {
                ((LSSDPNode) device).versionLiveData.observe(SpeakerSettings4NewAirFragment.this, new Observer<String>() {
                    @Override
                    public void onChanged(String version) {

                        // Other Bluetooth devices redraw on each version change; a known Bluetooth
                        // MAC is appended in brackets.
                        String firmware = (!TextUtils.isEmpty(device.getBluetoothMac()) ? (device.getFirmware() + " (Mac: " + device.getBluetoothMac() + ")") : device.getFirmware());

                        firmwareText.setText(firmware);
                    }
                });
            }
            // An OTA flag of 1 or 2 reports the last update's success or failure once; the flag is
            // then cleared so the message is not repeated on later calls.
            if (((LSSDPNode) device).getOTAFlag() == 1) {
                tv_firmware_last_ota_status.setText(R.string.upgrade_status_settings_success);
                ((LSSDPNode) device).setClearOTAFlag();
            } else if (((LSSDPNode) device).getOTAFlag() == 2) {
                tv_firmware_last_ota_status.setText(R.string.upgrade_status_settings_fail);
                ((LSSDPNode) device).setClearOTAFlag();
            }
            // The feature-experience label appears when both sides run firmware type 2, unless
            // both feature states are 4 or both are 3. Example: left 4 and right 2 shows it; 3 and
            // 3 does not.
            if (((LSSDPNode) device).getFeaturesState() != null) {
                DeviceFeatures state = ((LSSDPNode) device).getFeaturesState();
                if (state.getFirmwareType_Right() == 2 && state.getFirmwareType_Left() == 2) {
                    if ((state.getFeatureState_Left() != 4 || state.getFeatureState_Right() != 4)
                            && (state.getFeatureState_Left() != 3 || state.getFeatureState_Right() != 3)) {
                        tv_feature_experience_version.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            firmwareString = (!TextUtils.isEmpty(device.getIPAddress()) ? (device.getFirmware() + " (IP: " + device.getIPAddress() + ")") : device.getFirmware());

            firmwareText.setText(firmwareString);
        }

        // These models get the update-check row with its icon; every other model hides it and uses
        // the hidden five-tap gesture instead.
        if (device.getModel() == SpeakerModel.AIR || device.getModel() == SpeakerModel.AIRLITE || device.getModel() == SpeakerModel.AIR2Q
                || device.getModel() == SpeakerModel.AIRSE || device.getModel() == SpeakerModel.TRACKLITE || device.getModel() == SpeakerModel.BOAT
                || device.getModel() == SpeakerModel.AIR2A || device.getModel() == SpeakerModel.AIRPLUS2 || device.getModel() == SpeakerModel.AIRPLUS3
                || device.getModel() == SpeakerModel.AIRPLUS35141 || device.getModel() == SpeakerModel.AIRBLADES_A || device.getModel() == SpeakerModel.TRACKPLUS2 || device.getModel() == SpeakerModel.AIRCOLOR5141 || device.getModel() == SpeakerModel.AIRCOLOR3046) {
            fmVersionUpdate.setVisibility(View.VISIBLE);
            tvSpeakerSettingsVersion.setText(R.string.speaker_settings_version_new);
            if (device.getUpdateInfo() != null) {
                GTLog.d("SpeakerSettings4NewAirFragment", "initFirmware: " + device.getUpdateInfo().getUpdateStatus() + " showUpgradeIcon: " + device.getUpdateInfo().showUpgradeIcon());
            }
            // The icon and its tag are set together, because the click handler decides what to do
            // from the tag alone.
            if (device.getUpdateInfo() != null &&
                    device.getUpdateInfo().showUpgradeIcon()) {
                ivFmVersion.setImageResource(R.drawable.ss_icon_update_1);
                ivFmVersion.setTag("update");
            } else {
                ivFmVersion.setImageResource(R.drawable.icon_check_update_1);
                ivFmVersion.setTag("check");
            }
            //升级
            firmwareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network a notice is shown and nothing else happens, whatever the
                    // tag.
                    if (!NetworkProber.isNetworkAvailable(mContext)) {
                        UpdateDialogHelper(R.string.title_checking_update_success, getString(R.string.error_connect_failed), R.string.set_name_ok);
                        return;
                    }
                    // For Air devices both earbuds must be ready before any update step.
                    if (device.isAir() && !isBothAirOk()) {
                        airClickAlert();
                        return;
                    }
                    // Tags are compared with ==, which matches because every tag set in this
                    // fragment is a string literal and Java interns literals; a tag built at run
                    // time would not match. A "loading" tag matches neither branch, so taps during
                    // a check are ignored.
                    if (ivFmVersion.getTag() == "update") {
                        int featuresReplaceReleaseNote = getFeaturesReplaceReleaseNote();
                        if (featuresReplaceReleaseNote == 1) {
                            upgradeReleaseNote(getString(R.string.update_to_anc_dialog), true);
                        } else if (featuresReplaceReleaseNote == 2) {
                            upgradeReleaseNote(getString(R.string.update_to_trial_anc_dialog), false);
                        } else {
                            upgradeReleaseNote("", false);
                        }
                    } else if (ivFmVersion.getTag() == "check") {
                        GTLog.d("SpeakerSettings4NewAirFragment", "check update click");
                        // A false return means no request was made, so the row goes straight back
                        // to "check" with an up-to-date toast; otherwise the icon shows loading
                        // until the listener answers.
                        if (!getUpgradeInfo()) {
                            Toast.makeText(requireActivity(),
                                    getString(R.string.toast_update_newest), Toast.LENGTH_SHORT).show();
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
            // On models without the update row, five taps within 1000 ms reveal the max-volume row
            // for DeltaN devices that report a max volume.
            firmwareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is saved in SCManager, so initMaxVolume keeps showing the row on
                    // later visits, and the row stops taking taps once revealed.
                    if (device instanceof LSSDPNode && device.isDeltaNDevice() && !TextUtils.isEmpty(((LSSDPNode) device).getMaxVolume())) {
                        if (!SCManager.getInstance().getShowMaxVolumeFlag()) {
                            // Shifts the history left by one and appends the newest tap. Example:
                            // taps at 0, 200, 400, 600 and 900 ms leave mTimes[0] = 0, and 900 − 0
                            // ≤ 1000 reveals the row; a sixth tap at 1300 would compare against
                            // 200.
                            System.arraycopy(mTimes, 1, mTimes, 0, mTimes.length - 1);
                            //实现数组往左移位1位
                            mTimes[mTimes.length - 1] = SystemClock.uptimeMillis();
                            if (SystemClock.uptimeMillis() - mTimes[0] <= 1000) {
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
     * The serial row shows only when the model has a serial number; a click copies it to the
     * clipboard.
     */
    private void initSerialNumber() {
        if (null == serialNumLayout) {
            serialNumLayout = view.findViewById(R.id.serialLayout);
            serialNum = view.findViewById(R.id.textserialNum);

            serialNumLayout.setOnClickListener(this);
        }

        if (model.hasSerialNum()) {
            serialNumLayout.setVisibility(View.VISIBLE);
            serialNumLayout.setBackgroundResource(getListBkColor());

            serialNum.setText(device.getSerialNum());
        } else {
            serialNumLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Alpha is reset to 1 here; updateAirItemAlpha may dim the row again afterwards for Air
     * devices.
     */
    private void initFactoryReset() {
        if (null == factoryRestLayout) {
            factoryRestLayout = view.findViewById(R.id.layout_factoryReset);

            factoryRestLayout.setOnClickListener(this);
        }

        if (model.hasFactoyReset()) {
            factoryRestLayout.setVisibility(View.VISIBLE);
            factoryRestLayout.setBackgroundResource(getListBkColor());
            factoryRestLayout.setAlpha(1f);
        } else {
            factoryRestLayout.setVisibility(View.GONE);
        }
    }

    //设置听力曲线
    private void initAudiogramLayout() {
        // Bound once and made visible. Its click opens the audiogram screen only when both earbuds
        // are ready.
        if (null == layoutAudiogram) {
            layoutAudiogram = view.findViewById(R.id.layoutAudiogram);
            layoutAudiogram.setVisibility(View.VISIBLE);

            layoutAudiogram.setOnClickListener(v -> {
                if (isBothAirOk()) {
                    AudiogramApplyActivity.Companion.start(requireActivity(), device.getKey());
                } else {
                    airClickAlert();
                }
            });

            TextView txtCurveOn = view.findViewById(R.id.txtCurveOn);
            final LSSDPNode node = (LSSDPNode) device;
            // The observer's owner is the activity, so it stays subscribed for the activity's
            // whole life rather than the view's. A level pair whose first value is 1 reads "on";
            // null or any other value reads "off".
            node.psapLevelIndex.observe(requireActivity(), levelIndex -> {
                GTLog.d("SpeakerSettings4NewAirFragment", "currentLevel: " + levelIndex);
                if (levelIndex != null && levelIndex.first == 1) {
                    txtCurveOn.setText(requireContext().getText(R.string.settings_apply_hearing_curve_on));
                } else {
                    txtCurveOn.setText(requireContext().getText(R.string.settings_apply_hearing_curve_off));
                }
            });
        }
    }

    /**
     * True only when both earbud firmware versions are above 177; a side still reporting 0 makes
     * it false.
     */
    private boolean supportBatteryImprove() {
        LSSDPNode node = (LSSDPNode) device;
        if (node.getAirLeftVersion() > 177 && node.getAirRightVersion() > 177) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The row is bound only once the switcher already holds a value. The observer then hides the
     * row when the value turns null and otherwise shows it with the switch matching the value.
     */
    private void initTwoConnection() {
        LSSDPNode node = (LSSDPNode) device;

        // Until the device has reported this setting, nothing is bound, and a later updateView
        // will try again.
        if (node.dmlTwoConnectionSwitcher.getValue() != null) {
            if (twoConnectionContainer == null) {
                twoConnectionContainer = view.findViewById(R.id.two_connection_container);
                sbTwoConnection = view.findViewById(R.id.sb_two_connection);
                sbTwoConnection.setOnClickListener(this);
                twoConnectionContainer.setBackgroundResource(getListBkColor());

                // The observer's owner is the view lifecycle, so it is removed when the view is
                // destroyed.
                node.dmlTwoConnectionSwitcher.observe(getViewLifecycleOwner(), isOn -> {
                    GTLog.d("SpeakerSettings4NewAirFragment", "isOn: " + isOn);
                    if (isOn == null) {
                        twoConnectionContainer.setVisibility(View.GONE);
                    } else {
                        twoConnectionContainer.setVisibility(View.VISIBLE);
                        sbTwoConnection.setChecked(isOn);
                    }
                });
            }
        }

    }

    /**
     * Same scheme as two-connection, but gated on supportBatteryImprove. initAir calls this twice
     * for AirPlus3-series devices; the null check makes the second call do nothing.
     */
    private void initBatteryProtect() {
        LSSDPNode node = (LSSDPNode) device;

        if (supportBatteryImprove()) {
            if (batteryProtectContainer == null) {
                batteryProtectContainer = view.findViewById(R.id.battery_protext_container);
                sbBatteryProtect = view.findViewById(R.id.sb_battery_protect);
                sbBatteryProtect.setOnClickListener(this);
                batteryProtectContainer.setBackgroundResource(getListBkColor());

                node.dmlBatteryProtectSwitch.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isOn) {
                        GTLog.d("SpeakerSettings4NewAirFragment", "isOn: " + isOn);
                        if (isOn == null) {
                            batteryProtectContainer.setVisibility(View.GONE);
                        } else {
                            batteryProtectContainer.setVisibility(View.VISIBLE);
                            sbBatteryProtect.setChecked(isOn);
                        }
                    }
                });
            }
        }
    }

    /**
     * Only the dialog's "no" writes false back. Confirming leaves the true value that the click
     * handler already sent.
     */
    private void showBatteryProtect() {
        String title = getString(R.string.settings_optimized_battery_charging);
        String btnText = getString(R.string.settings_optimized_battery_charging_btn);
        String content = getString(R.string.settings_optimized_battery_charging_popup);
        String btnCancel = getString(R.string.alert_no);
        AlertDialogHelper.askBuilder(requireActivity(), title, content, btnText, btnCancel).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickNo() {
                LSSDPNode node = (LSSDPNode) device;
                node.dmlBatteryProtectSwitch.setToDevice(false);
            }
        });
    }

    /**
     * The switch's first state comes from airWearDetect == 1 and is read only on first bind;
     * AirUpdateEvent command 392 refreshes it later.
     */
    private void initWearDetection() {
        if (null == wearDetectionLayout) {
            wearDetectionLayout = view.findViewById(R.id.wear_entry);
            wearDetectionLayout.setOnClickListener(this);
            sbWear = view.findViewById(R.id.sb_wear);
            sbWear.setOnClickListener(this);
            // The switch uses click listeners, not checked-change listeners, so this setChecked
            // does not send anything to the device.
            sbWear.setChecked(((LSSDPNode) device).airWearDetect == 1);
        }
        wearDetectionLayout.setVisibility(View.VISIBLE);
        wearDetectionLayout.setBackgroundResource(getListBkColor());
    }

    private void initTwsPlus() {
        if (null == twsPlusLayout) {
            twsPlusLayout = view.findViewById(R.id.tws_plus_entry);
            twsPlusLayout.setOnClickListener(this);
            sbTwsPlus = view.findViewById(R.id.sb_tws_plus);
            sbTwsPlus.setOnClickListener(this);
            sbTwsPlus.setChecked(((LSSDPNode) device).airTwsPlus == 1);
        }
        twsPlusLayout.setVisibility(View.VISIBLE);
        twsPlusLayout.setBackgroundResource(getListBkColor());
    }

    private void initTalkThroughEnable() {
        if (null == talkThroughEnableLayout) {
            talkThroughEnableLayout = view.findViewById(R.id.talkthrough_enable_entry);
            talkThroughEnableLayout.setOnClickListener(this);
            sbTalkThroughEnable = view.findViewById(R.id.sb_talkthrough_enable);
            sbTalkThroughEnable.setOnClickListener(this);
            sbTalkThroughEnable.setChecked(((LSSDPNode) device).airTalkThroughEnable == 1);
        }
        talkThroughEnableLayout.setVisibility(View.VISIBLE);
        talkThroughEnableLayout.setBackgroundResource(getListBkColor());
    }

    /**
     * AirPlus3-series and Blades A hide the row; others show it whenever the connected-devices
     * LiveData fires and the device supports the list.
     */
    private void initGestureDevicesList() {
        if (null == buttonGestureDevicesList) {
            buttonGestureDevicesList = view.findViewById(R.id.layout_gesture_devices_list);
            buttonGestureDevicesList.setOnClickListener(this);
        }

        if (device instanceof LSSDPNode) {
            final LSSDPNode node = (LSSDPNode) device;
            if (node.isAirPlus3Series() || node.isBladesA()) {    // AirPlus3系列和blade-A不显示此入口
                buttonGestureDevicesList.setVisibility(View.GONE);
                buttonGestureDevicesList.setBackgroundResource(getListBkColor());
            } else {
                // Removing the old observers first keeps one observer even though updateView runs
                // this on every resume.
                node.connectedDevicesList.removeObservers(getViewLifecycleOwner());
                node.connectedDevicesList.observe(getViewLifecycleOwner(), devices -> {
                    if (node.isSupportConnectedDeviceList) {
                        buttonGestureDevicesList.setVisibility(View.VISIBLE);
                        buttonGestureDevicesList.setBackgroundResource(getListBkColor());
                    } else {
                        buttonGestureDevicesList.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * The button row is always shown; the click handler decides which gesture screen to open.
     */
    private void initButtonCustom() {
        if (null == buttonCustomeLayout) {
            buttonCustomeLayout = view.findViewById(R.id.layout_button_custom);

            buttonCustomeLayout.setOnClickListener(this);
        }

        buttonCustomeLayout.setVisibility(View.VISIBLE);
        buttonCustomeLayout.setBackgroundResource(getListBkColor());
    }

    /**
     * Shown only when initAir finds an aptX value other than -1; onResume sets its label.
     */
    private void initAptx() {
        if (null == llAptxMode) {
            llAptxMode = view.findViewById(R.id.layout_aptx_mode);
            llAptxMode.setOnClickListener(this);
            tvAptxMode = view.findViewById(R.id.tvAptxMode);
        }
        llAptxMode.setVisibility(View.VISIBLE);
        llAptxMode.setBackgroundResource(getListBkColor());
    }


    private void initVoiceAssistant() {
        if (null == voiceAssistantLayout) {
            voiceAssistantLayout = view.findViewById(R.id.layout_voice_assistant);

            voiceAssistantLayout.setOnClickListener(this);
        }

        voiceAssistantLayout.setVisibility(View.VISIBLE);
        voiceAssistantLayout.setBackgroundResource(getListBkColor());
    }

    /**
     * Always shown for the models that call it; initTrial may hide it again for activated trials.
     */
    private void initPairAnother() {
        if (null == pairAnotherLayout) {
            pairAnotherLayout = view.findViewById(R.id.layout_pair_another);

            pairAnotherLayout.setOnClickListener(this);
        }

        pairAnotherLayout.setVisibility(View.VISIBLE);
        pairAnotherLayout.setBackgroundResource(getListBkColor());
    }

    /**
     * Always shown; its click opens the user guide web page for this model.
     */
    private void initUserGuide() {
        if (null == userGuideLayout) {
            userGuideLayout = view.findViewById(R.id.layout_user_guide);

            userGuideLayout.setOnClickListener(this);
        }

        userGuideLayout.setVisibility(View.VISIBLE);
        userGuideLayout.setBackgroundResource(getListBkColor());
    }

    /**
     * Only ONEAR devices. The sensor switch shows the inverse of earsensor always-on, and the
     * sensor row appears only when BtDeviceVersionChecker accepts the firmware.
     */
    private void initHeadlight() {
        if (model.equals(SpeakerModel.ONEAR)) {
            if (null == headlightLayout) {
                headlightLayout = view.findViewById(R.id.headlight_mode_container);
                lightmode = view.findViewById(R.id.sb_hightlight_mode);
                lightmode.setChecked(device.getLedAlwaysOnStatus());
                lightmode.setOnCheckedChangeListener(this);
            }

            headlightLayout.setBackgroundResource(getListBkColor());
            headlightLayout.setVisibility(View.VISIBLE);

            //固件支持时才显示传感器灯设置开关
            if (BtDeviceVersionChecker.isOnearSupportSensorAlwaysOn(speakerId)) {
                // The sensor switch's first state is read only on first bind, like the headlight
                // switch.
                if (null == headEarSensorLayout) {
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
     * Only AIRPLUS35141. Views are looked up and listeners set on every call. With no compensation
     * info in LiveData, a direct switch writes 1 or 0; with info, the row opens the compensation
     * screen.
     */
    private void initMaxLevelSetting() {
        if (device.getModel() == SpeakerModel.AIRPLUS35141) {
            LSSDPNode node = (LSSDPNode) device;

            layoutMaxLevelSetting = view.findViewById(R.id.layoutMaxLevelSetting);
            layoutMaxLevelSetting.setOnClickListener(this);
            layoutMaxLevelSetting.setVisibility(View.VISIBLE);

            compensation4WearingSwitchButton = view.findViewById(R.id.sbSwitchButtonCompensation4Wearing);

            ImageView ivArrow = view.findViewById(R.id.ivArrow);
            LinearLayout layoutCompensation4Wearing = view.findViewById(R.id.layoutCompensation4Wearing);
            layoutCompensation4Wearing.setVisibility(View.VISIBLE);


            // The switch's first state comes from mSmartCompensation4wearStatus == 1; its listener
            // sends every change, including the setChecked above if it changes the state.
            if (node.mSmartCompensation4wearStatusLiveData.getValue() == null) {
                ivArrow.setVisibility(View.GONE);
                compensation4WearingSwitchButton.setVisibility(View.VISIBLE);
                compensation4WearingSwitchButton.setChecked(node.mSmartCompensation4wearStatus == 1);
                compensation4WearingSwitchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        node.setCompensation4wearStatus(1);
                    } else {
                        node.setCompensation4wearStatus(0);
                    }
                });
            } else {
                ivArrow.setVisibility(View.VISIBLE);
                compensation4WearingSwitchButton.setVisibility(View.GONE);

                MarqueeTextView tv = view.findViewById(R.id.wearUsed);
                // Old observers are removed first because this runs on each updateView.
                node.mSmartCompensation4wearStatusLiveData.removeObservers(getViewLifecycleOwner());
                node.mSmartCompensation4wearStatusLiveData.observe(getViewLifecycleOwner(), wearEqInfo -> {
                    if (wearEqInfo != null) {
                        // While worn, both sides having a result (neither -1) shows the first
                        // text; one side missing or not worn shows the second. A null value leaves
                        // the text unchanged.
                        if (wearEqInfo.getWearState() == 1) {
                            if (wearEqInfo.getLeftEqRes() != -1 && wearEqInfo.getRightEqRes() != -1) {
                                tv.setText(R.string.anc_smart_fit_test_settings_des01);
                            } else {
                                tv.setText(R.string.anc_smart_fit_test_settings_des02);
                            }
                        } else {
                            tv.setText(R.string.anc_smart_fit_test_settings_des02);
                        }
                    }
                });
                layoutCompensation4Wearing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SmartCompensation4WearActivity.Companion.start(requireActivity(), device.getKey());
                    }
                });
            }
        }
    }

    /**
     * Only Blades A, bound once. The observer hides the row while the value is null and otherwise
     * mirrors it.
     */
    private void initPaspLayout() {
        if (null == sbPsapLayout) {
            sbPsapLayout = view.findViewById(R.id.sb_psap_layout);
            if (device.isBladesA()) {
                sbPsapLayout.setVisibility(View.VISIBLE);
                sbPaspSingleButton = view.findViewById(R.id.sb_single_ear_psap);
                sbPaspSingleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // isPressed() separates taps from setChecked calls made by the observer, so
                    // values from the device are not sent back to it.
                    if (buttonView.isPressed()) {
                        if (isChecked) {
                            final LSSDPNode node = (LSSDPNode) device;
                            node.dmSingleInEarPsapSwitch.setToDevice(true);
                        } else {
                            final LSSDPNode node = (LSSDPNode) device;
                            node.dmSingleInEarPsapSwitch.setToDevice(false);
                        }
                    }
                });
                final LSSDPNode node = (LSSDPNode) device;
                node.dmSingleInEarPsapSwitch.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isOn) {
                        if (isOn == null) {
                            sbPsapLayout.setVisibility(View.GONE);
                        } else {
                            sbPsapLayout.setVisibility(View.VISIBLE);
                            sbPaspSingleButton.setChecked(isOn);
                        }
                    }
                });


            }
        }
    }

    /**
     * Hides a row for Go, OnEar, Track and Boat models. It never shows a row, so callers decide
     * visibility for other models.
     */
    private void setGoVisibility(LinearLayout linearLayout) {
        if (model.equals(SpeakerModel.GO1) || model.equals(SpeakerModel.GO2) || //Go2
                model.equals(SpeakerModel.ONEAR) || model.equals(SpeakerModel.TRACKPLUS) ||
                model.equals(SpeakerModel.BOAT) || model.equals(SpeakerModel.TRACKPLUS2) || model.equals(SpeakerModel.TRACKLITE) || model.equals(SpeakerModel.TRACK)) {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only for EGG, ZIPP2 and DeltaN: shows the view and returns true when isLow is true,
     * else hides it and returns false. Other models are left untouched and always get false, so
     * callers tag a row only when this returns true.
     */
    private boolean setZippVisibility(View view, boolean isLow) {
        boolean existed = false;
        if (model.equals(SpeakerModel.EGG) || model.equals(SpeakerModel.ZIPP2) || device.isDeltaNDevice()) {
            if (isLow) {
                view.setVisibility(View.VISIBLE);
                existed = true;
            } else
                view.setVisibility(View.GONE);
        }
        return existed;
    }

    /**
     * Rebuilds every row from the device. color is read first because later steps, such as the EQ
     * handlers, depend on it.
     */
    private void updateView() {
        color = device.getDeviceColor();

        if (null != speakerId) {
            // Restarting the count makes row tags alternate from the top on each refresh. Order
            // matters: later model-specific steps hide rows bound earlier, such as color, wifi and
            // power-off.
            bigItemCount = 0;

            //Timer
            initSleepTimer();
            //VoicingModel
            initVoicingMode();
            //RoomMode
            initRoomMode();
            //RoomModeSameCell
            initRoomModeSame();
            //VolumeBar
            initVolumeBar();
            //Name
            initName();
            //Color
            initColor();
            //WifiSignal
            initWifiSignal();
            //WifiSetting
            initWifiSetting();
            //initPrivateMode，隐私模式
            initPrivateMode();
            //SoundField
            initSoundField();
            //锁屏
            initLockMode();
            //灯效亮度
            initLedBrightness();
            //遥控器
            initIrLearning();
            //FirmwareUpdate
            initFirmware();
            //序列号
            initSerialNumber();
            //恢复出厂
            initFactoryReset();
            //initHeadlightMode
            initHeadlight();

            //待机模式
            initStandby();
            //关机模式
            initPoweroff();
            //按键模式
            initKeyPress();

            //驱动模式
            initUsbSettingMod();

            //非Ncn时激活服务
            if (!Util.isNcn()) {
                initActivateService();
            }

            //user list
            initUserList();
            //room calibration
            initRoomCorrection();

            initGestureDevicesList();

            //serialmode
            initTypeCPlusConfigMode();

            //typec 双击
            initTypeCPlusDoubleClickFunc();

            initMaxLevelSetting();

            // Model-specific rows: Air models go through initAir, CoCo gets the paired-product
            // row, TrackPlus2 the double-click row, TrackLite and Boat the button row; the Track
            // rows then hide color and power-off.
            switch (device.getModel()) {
                case ZIPP2REAL:
                case EGG2:
                    initVoicePromptEntry();
                    break;
                case COCO:
                    initCoCo();
                    break;
                case AIR2A:
                case AIRPLUSSE:
                case AIRPRO:
                case AIRPLUS2:
                case AIRPLUS:
                case AIR2Q:
                case AIRSE:
                case AIRCOLOR3046:
                case AIRCOLOR5141:
                case AIR:
                case AIRLITE:
                case AIRPLUS3:
                case AIRPLUS35141:
                case AIRBLADES_A:
                    initAir();
                    break;
                case TRACKPLUS2:
                    initDoubleClick();
                    if (null != colorSetting) {
                        colorSetting.setVisibility(View.GONE);
                    }
                    if (null != poweroffSetting) {
                        poweroffSetting.setVisibility(View.GONE);
                    }
                    break;
                case TRACKLITE:
                case BOAT:
                    initButtonCustom();
                    if (null != colorSetting) {
                        colorSetting.setVisibility(View.GONE);
                    }
                    if (null != poweroffSetting) {
                        poweroffSetting.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }

            // These run for every model after the model-specific rows, so they are never hidden by
            // the steps above.
            updateDoNotDisturbPeriod();
            initUserGuide();
            initLedOffStatus();
            initMaxVolume();
        }
        // Runs even when speakerId is null. For Blades A it hides the voicing row and forces the
        // audiogram row visible, so both must have been bound earlier in this call.
        setGoneLayout4BladesA();
    }

    /**
     * Blades A shows the audiogram row instead of the voicing row; dereferencing both fields
     * assumes updateView already bound them.
     */
    private void setGoneLayout4BladesA() {
        if (device.isBladesA()) {
            modeContainer.setVisibility(View.GONE);
            layoutAudiogram.setVisibility(View.VISIBLE);
        }
    }

    private void setUsbVisible() {
        if (device == null) {
            return;
        }
        // protocol 3: device connected over USB
        if (device.getProtocol() == AbstractSpeakerDevice.PR_USB) {
            if (nameSetting != null)
                nameSetting.setVisibility(View.GONE);
            if (sleepTimerContainer != null)
                sleepTimerContainer.setVisibility(View.GONE);
            if (roomContainer != null)
                roomContainer.setVisibility(View.GONE);
            if (volumeLayout != null) {
                volumeLayout.setVisibility(View.GONE);
            }
            if (batteryLayout != null)
                batteryLayout.setVisibility(View.GONE);

            if (wifiContainer != null)
                wifiContainer.setVisibility(View.GONE);

            if (wifiSetting != null)
                wifiSetting.setVisibility(View.GONE);

            if (privateModeContainer != null)
                privateModeContainer.setVisibility(View.GONE);

            if (typeCPlusFactoryConfigModeContainer != null)
                typeCPlusFactoryConfigModeContainer.setVisibility(View.GONE);

            if (typeCPlusDoubleClickFuncContainer != null)
                typeCPlusDoubleClickFuncContainer.setVisibility(View.GONE);

            if (soundFieldConainer != null)
                soundFieldConainer.setVisibility(View.GONE);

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
            if (headlightLayout != null) {
                headlightLayout.setVisibility(View.GONE);
            }
            if (headEarSensorLayout != null) {
                headEarSensorLayout.setVisibility(View.GONE);
            }
            if (sleepTimerContainer != null) {
                sleepTimerContainer.setVisibility(View.GONE);
            }

            if (standbySetting != null && device instanceof LSSDPNode && device.isUsbDevice() && !device.isTypeCPlus()) {
                standbySetting.setVisibility(View.VISIBLE);
            }

            if (keyPress != null) {
                if(((LSSDPNode)device).getKeyPressCompatible() == -1) {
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
     * CoCo adds the paired-product row and hides room, same-room and color rows if they were
     * bound.
     */
    private void initCoCo() {
        initBtProduct();
        if (roomContainer != null)
            roomContainer.setVisibility(View.GONE);
        if (roomContainerSame != null) {
            roomContainerSame.setVisibility(View.GONE);
        }
        if (colorSetting != null) {
            colorSetting.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the Air rows and then hides rows that do not apply to earbuds: room, same-room, color,
     * wifi and the paired-product row bound at the start.
     */
    private void initAir() {
        initBtProduct();
        if (device.isSupportExperience()) {
            initExperience();
        }
        // The ANC and feature block is built for feature-experience devices and for Air SE.
        if (device.isSupportFeatureExperience() || device.isAirSe()) {
            initFeatures();
        }
        // The Air battery row is built only for Air devices without ANC; initAirBattery keeps it
        // hidden.
        if (!device.isAirWithAnc()) {
            initAirBattery();
        }

        if (device.isAir2() || device.isAirColor() || device.isAirSe()) {
            initWearStatusDetectFunc();
        }

        if (device.isAirPlus3Series()) {
            initBatteryProtect();
        }

        initWearDetection();
        initButtonCustom();
        initPairAnother();

        if (device.isBladesA()){
            initAudiogramLayout();
            initPaspLayout();
        }

        if (device.isAirPlus3Series()) {
            initBatteryProtect();
            initTrial();
        }

        // A value of -1 means the device gave no aptX setting, so the row is not built.
        if (((LSSDPNode)device).airAptxEnable != -1) {
            initAptx();
        }
        // These rows were bound by earlier init methods and are hidden last, after the Air rows
        // are added.
        if (roomContainer != null)
            roomContainer.setVisibility(View.GONE);
        if (roomContainerSame != null) {
            roomContainerSame.setVisibility(View.GONE);
        }
        if (colorSetting != null) {
            colorSetting.setVisibility(View.GONE);
        }

        if (wifiContainer != null)
            wifiContainer.setVisibility(View.GONE);

        if (wifiSetting != null)
            wifiSetting.setVisibility(View.GONE);
        if (set_bt_product != null)
            set_bt_product.setVisibility(View.GONE);


        if (wifiSetting != null)
            wifiSetting.setVisibility(View.GONE);
    }

    /**
     * Clears the upgrading flag on return from any screen, including an update screen. A device no
     * longer known to DeviceManager sends the user home before the view is built.
     */
    @Override
    public void onResume() {
        super.onResume();
        SpeakerSettingsFragment.isDeviceUpgrading = false;
        // The device may have been removed while another screen was on top; checking by key
        // catches that.
        if (device == null || DeviceManager.getInstance().getDevice(device.getKey()) == null) {
            ToolBarActivity.Companion.goHome(getActivity());
            return;
        }
        updateView();
        if (checkingDisplaySingleTimer()) {
            // -1000: sleep timer is off
            if (device.getOffTime() == -1000) {
                mSleepStatus.setText(R.string.sleep_timer_setting_off);
                mSettingSeekBar.setProgress(SCManager.getInstance().getSaveShutdownTime(speakerId));
            } else {
                setMillisInFuture(device.getOffTime());
            }
        }

        // Runs after updateView so the voicing icons are bound before updateColor seeds them.
        updateColor();
        // The earbud alert waits while the notification dialog from onCreate is still showing.
        if (!isShowNotification) {
            airAlert();
        }
        updateAirItemAlpha();
        // The owner status is requested again on every resume, so register changes made on other
        // screens show up.
        getSpeakerRegisterDetail();

        if (device instanceof LSSDPNode) {
            ((LSSDPNode) device).getServiceActivateFromMiniProgram(true);
        }

        Voicing vm = device.getVoicing();
        if(vm != null) {
            voiceMode.setText(vm.getNameStr().toUpperCase());
        }

        // The aptX label is set for 0 or 1; any other value leaves the text as it was.
        if(device.isAir()) {
            int airAptx = ((LSSDPNode) device).airAptxEnable;
            switch(airAptx) {
                case 0:
                    tvAptxMode.setText(R.string.speaker_settings_sound_mode_02);
                    break;
                case 1:
                    tvAptxMode.setText(R.string.speaker_settings_sound_mode_01);
                    break;
            }
        }

        // Pushes the current level so the battery row is right even if no power event arrived
        // while stopped.
        mldBatteryLevel.postValue(device.getBatteryLevelInt());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SpeakerSettingsFragment.isDeviceUpgrading = false;
    }

    /**
     * Unregisters the receiver added in onCreate and dismisses the loading dialog so it does not
     * outlive the page.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(_dataUpdateReceiver);
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Both OK and cancelled results finish the host activity; other result codes keep it open. The
     * request code is not checked, and every update screen is started with 49.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_CANCELED || resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }

    /**
     * Looks up the icon for a strength ordinal; see signalIconImage for the allowed range.
     */
    private int getSignalStrengthIcon(int strength) {
        return signalIconImage[strength];
    }

    /**
     * Routes checked-change callbacks by switch id. The private, config and double-click switches
     * send only when their user flags allow it and then reset the flag.
     */
    @Override
    public void onCheckedChanged(final CompoundButton switchButton, final boolean isChecked) {
        switch (switchButton.getId()) {
            // Sends the inverse of the switch to both earsensor and LED always-on, then sets the
            // headlight switch to match. If that switch changes state, its own callback sends LED
            // always-on again.
            case R.id.sb_sensor_mode:
                if (device instanceof LSSDPNode) {
                    ((LSSDPNode) device).setEarsensorAlwaysOnStatus(!isChecked);
                    ((LSSDPNode) device).setLedAlwaysOnStatus(!isChecked);
                    lightmode.setChecked(!isChecked);
                }
                break;

            case R.id.sb_hightlight_mode:
                if (device instanceof LSSDPNode) {
                    ((LSSDPNode) device).setLedAlwaysOnStatus(isChecked);
                }
                break;
            // After any change the flag goes back to true, so a cleared flag covers only one
            // change.
            case R.id.sb_private_mode:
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
            // Sport detect sends every change, including ones caused by its own observer calling
            // setChecked.
            case R.id.sb_switch_button_sport_detect:
                if (device instanceof LSSDPNode) {
                    ((LSSDPNode)device).sportDetectStatus.setToDevice(isChecked);
                }
                break;
        }
    }

    /**
     * Routes row and switch clicks by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.max_volume_container:
                Intent i3 = new Intent(getActivity(), MaxVolumeSettingActivity.class);
                i3.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(i3);
                break;
            case R.id.brightness_percent:
                Intent i4 = new Intent(getActivity(), LedPercentActivity.class);
                i4.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(i4);
                break;
            // Asks for confirmation before the pairing screen; older Air models get the first
            // text, all others the detail text.
            case R.id.layout_pair_another:
                String message = "";
                if (device.isAir2() || device.isAirplus2() || device.isAirPro() || device.isAirColor() || device.isAirSe()) {
                    message = getString(R.string.speaker_settings_pair_another_des01);
                } else if (device.isAirPlus3Series()){
                    message = getString(R.string.speaker_settings_pair_another_detail01);
                } else if (device.isBladesA()) {
                    message = getString(R.string.speaker_settings_pair_another_detail01);
                } else {
                    message = getString(R.string.speaker_settings_pair_another_detail01);
                }
                AlertDialogHelper.askBuilder(getActivity(),
                        getString(R.string.speaker_settings_pair_another),
                        message).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                    @Override
                    public void onClickYes() {
                        Intent intent = new Intent(getActivity(), PairAnotherActivity.class);
                        intent.putExtra("SOUNDSPACE_ITEM", speakerId);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.layout_voice_assistant:
                ToastHelper.showToast(getActivity(), "layout_voice_assistant");
                break;
            // speakerId is passed as both SSID and item, with STATUS 0, and the action is logged.
            case R.id.wifi:
                Intent i7 = new Intent(getActivity(), NetworkActivity.class);
                i7.putExtra("SSID", speakerId);
                i7.putExtra("SOUNDSPACE_ITEM", speakerId);
                i7.putExtra("STATUS", 0);
                startActivity(i7);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("changewifi", speakerId);
                break;
            // SpeakerDevice opens the name screen with first set to false; LSSDPNode opens it
            // directly unless the name is read-only, which shows a toast instead.
            case R.id.set_name:
                if (device instanceof SpeakerDevice) {
                    launchSetNameActivity();
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("editproductname", speakerId);
                }
                else if (device instanceof LSSDPNode) {
                    if (((LSSDPNode)device).isDeviceNameReadOnly()) {
                        ToastHelper.showToast(getActivity(), getResources().getString(R.string.toast_name_your_speaker_in_apple_home), null);
                        break;
                    }
                    Intent i9 = new Intent();
                    i9.setClass(getActivity(), SetNameActivity.class);
                    i9.putExtra("SOUNDSPACE_ITEM", speakerId);
                    i9.putExtra("viewHolder", viewHolder);
                    startActivity(i9);
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("editproductname", speakerId);
                }
                break;
            case R.id.layoutMaxLevelSetting:
                AirMaxLevelSettingActivity.Companion.start(requireActivity(), device.getKey());
                break;
            // For Air devices both earbuds must be ready. An empty or null voicing list shows a
            // toast; TYPE_VOICING 1 opens voicings and 2 room modes in the same pager.
            case R.id.mode_container:
                if(device.isAir() && !isBothAirOk()){
                    airClickAlert();
                    break;
                }
                if (device.getAllVoicings() == null || device.getAllVoicings().size() == 0) {
                    ToastHelper.showToast(getActivity(), getResources().getString(R.string.alert_no_voicing), null);
                    return;
                }
                Intent i22 = new Intent(getActivity(), ViewPagerActivity.class);
                i22.putExtra("TYPE_VOICING", 1);
                i22.putExtra("VIEWHOLDER", viewHolder);
                i22.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(i22);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("switchvoicemode", speakerId);
                break;
            // Both room rows open the pager with TYPE_VOICING 2; no room modes shows a toast
            // instead.
            case R.id.mode_container_same:
            case R.id.room_container:
                if (device.getAllRoomModes() == null || device.getAllRoomModes().size() == 0) {
                    ToastHelper.showToast(getActivity(), getResources().getString(R.string.alert_no_fullroom), null);
                    return;
                }
                Intent i21 = new Intent(getActivity(), ViewPagerActivity.class);
                i21.putExtra("TYPE_VOICING", 2);
                i21.putExtra("VIEWHOLDER", viewHolder);
                i21.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(i21);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("switchroommode", speakerId);
                break;
            case R.id.set_alarm:
                Intent i23 = new Intent(getActivity(), AlarmActivity.class);
                i23.putExtra("deviceKey", speakerId);
                startActivity(i23);
                break;
            case R.id.air_battery_entry:
                Intent i28 = new Intent(getActivity(), ShowAirBatteryActivity.class);
                i28.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(i28);
                break;
            // The row's tag picks which web page opens, each passing the service code for the
            // clipboard. initActivateService sets only the add-manage tag, and an empty tag logs
            // an error.
            case R.id.layout_activate_service: {
                if (device == null) {
                    ToolBarActivity.Companion.goHome(getActivity());
                    return;
                } else if (activateServiceLayout.getTag() == null || activateServiceLayout.getTag().toString().isEmpty()) {
                    GTLog.e("SpeakerSettings4NewAirFragment", "something is wrong");
                    return;
                }

                // The local variable shadows the field with an LSSDPNode cast, so this block
                // assumes that type.
                String linearLayoutTag = activateServiceLayout.getTag().toString();
                LSSDPNode device = (LSSDPNode) this.device;
                switch (linearLayoutTag) {
                    case "activateServiceTag_activate":
                        Intent i31 = new Intent(requireContext(), WebPageDisplayActivity.class);
                        i31.putExtra("back_homepage", false);
                        i31.putExtra("clipboard_content", device.getServiceActiviteCode());
                        i31.putExtra("close_enable", false);
                        i31.putExtra("title_info", getString(R.string.speaker_settings_activate_service));
                        i31.putExtra("customconfig_fixed", "service_activite_in_settings");
                        startActivity(i31);
                        break;
                    case "activateServiceTag_care":
                        Intent i32 = new Intent(requireContext(), WebPageDisplayActivity.class);
                        i32.putExtra("back_homepage", false);
                        i32.putExtra("clipboard_content", device.getServiceActiviteCode());
                        i32.putExtra("close_enable", false);
                        i32.putExtra("title_info", getString(R.string.settings_zalrivik_care));
                        i32.putExtra("customconfig_fixed", "zalrivik_care_in_settings");
                        startActivity(i32);
                        break;
                    case "activateServiceTag_addmanagedevice":
                        Intent i33 = new Intent(requireContext(), WebPageDisplayActivity.class);
                        i33.putExtra("back_homepage", false);
                        i33.putExtra("clipboard_content", device.getServiceActiviteCode());
                        i33.putExtra("close_enable", false);
                        i33.putExtra("title_info", getString(R.string.settings_add_manage_products));
                        i33.putExtra("customconfig_fixed","add_manage_products_in_settings");
                        startActivity(i33);
                        break;
                    default:
                        GTLog.e("SpeakerSettings4NewAirFragment", "something is wrong");
                        break;
                }
                break;
            }
            // Standby needs an LSSDPNode that supports standby mode; otherwise a low-version toast
            // names the device in upper case.
            case R.id.set_standby:
                if ((device instanceof LSSDPNode) && ((LSSDPNode)device).isSupportStandbyMode()) {
                    Intent i51 = new Intent(getActivity(), StandbyTimeActivity.class);
                    i51.putExtra("SOUNDSPACE_ITEM", speakerId);
                    startActivity(i51);
                } else {
                    String notice = String.format(getResources().getString(R.string.speaker_lowversion_notice), Utils.getDeviceName(device.getName()).toUpperCase());
                    ToastHelper.showToast(getActivity(), notice, null);
                }
                break;
            // Opens the sleep timer only when the device supports sleep mode, else the same
            // low-version toast.
            case R.id.sleep_timer:
                if (device.isSupportSleepMode()) {
                    Intent i52 = new Intent(getActivity(), SleepTimerActivity.class);
                    i52.putExtra("SOUNDSPACE_ITEM", speakerId);
                    startActivity(i52);
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("configuresleeptime", speakerId);
                } else {
                    String notice = String.format(getResources().getString(R.string.speaker_lowversion_notice), Utils.getDeviceName(device.getName()).toUpperCase());
                    ToastHelper.showToast(getActivity(), notice, null);
                }
                break;
            case R.id.set_poweroff:
                Intent i53 = new Intent(getActivity(), PowerOffActivity.class);
                i53.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(i53);
                break;
            case R.id.layout_button_custom:
            case R.id.layout_double_click_define:
                // Only Air devices that are Lorvevel or GaiaV3 require both earbuds here. Other Air
                // devices go straight to the gesture screen.
                if (device.isAir()) {
                    if (device.isLorvevelDevice() || device.isGaiaV3()) {
                        if (!isBothAirOk()) {
                            airClickAlert();
                            break;
                        }
                    }
                }
                Intent i54;
                // The first match wins: the VM screen for the newer models and for Air2 with
                // gesture V2, the V2 screen for other Airplus2 and Air2, the original screen for
                // everything else.
                if (device.isTrackPlus2() || device.isBoat() || device.isAirPro() || device.isTrackLite()||device.isAirPlus3Series() || device.isAirColor() || device.isAirSe() || device.isAirSe() || device.isBladesA() || (device.isAir2() && ((LSSDPNode) device).isSupportGestureV2)) {
                    i54 = new Intent(getActivity(), GestureCustomizationVmActivity.class);
                } else if (device.isAirplus2() || device.isAir2()) {
                    i54 = new Intent(getActivity(), GestureCustomizationV2Activity.class);
                } else {
                    i54 = new Intent(getActivity(), GestureCustomizationActivity.class);
                }
                i54.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(i54);
                break;
            case R.id.do_not_disturb_container:
                Intent intent = new Intent(getActivity(), DoNotDisturbActivity.class);
                intent.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(intent);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("donotdisturb", speakerId);
                break;
            case R.id.ir_learning:
                Intent i56 = new Intent(getActivity(), IRLearnActivity.class);
                i56.putExtra("DEVICE_ID", speakerId);
                startActivity(i56);
                break;
            case R.id.layout_useInfo_product:
                Intent i58 = new Intent(getActivity(), ProductUserListActivity.class);
                i58.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(i58);
                break;
            case R.id.layout_gesture_devices_list:
                // Same earbud check as the gesture rows: only Lorvevel or GaiaV3 Air devices are
                // blocked when an earbud is not ready.
                if (device.isAir()) {
                    if (device.isLorvevelDevice() || device.isGaiaV3()) {
                        if (!isBothAirOk()) {
                            airClickAlert();
                            break;
                        }
                    }
                }
                SwitchDeviceManagerMainActivity.Companion.start(requireActivity(), speakerId);
                break;
            case R.id.sb_remind:
                ToastHelper.showToast(getActivity(), "sb_remind" + sbRemind.isChecked());
                break;
            // When an earbud is not ready the switch is flipped back, so it keeps showing the
            // device's state; otherwise 1 or 0 is sent.
            case R.id.sb_wear://佩戴耳机检测
                if (device.isAir()) {
                    if (!isBothAirOk()) {
                        airClickAlert();
                        sbWear.setChecked(!sbWear.isChecked());
                        break;
                    }
                }
                int checked = sbWear.isChecked() ? 1 : 0;
                ((LSSDPNode)device).setWearDetect(checked);
                break;
            // Same flip-back rule. Turning it on also opens an explanation whose "no" sends false
            // after the true sent here.
            case R.id.sb_battery_protect:
                if (device.isAir()) {
                    if (!isBothAirOk()) {
                        airClickAlert();
                        sbBatteryProtect.setChecked(!sbBatteryProtect.isChecked());
                        break;
                    }
                }
                if (sbBatteryProtect.isChecked())
                    showBatteryProtect();
                ((LSSDPNode)device).dmlBatteryProtectSwitch.setToDevice(sbBatteryProtect.isChecked());
                break;
            // Same flip-back rule; the new state goes through the two-connection LiveData.
            case R.id.sb_two_connection:
                if (device.isAir()) {
                    if (!isBothAirOk()) {
                        airClickAlert();
                        sbTwoConnection.setChecked(!sbTwoConnection.isChecked());
                        break;
                    }
                }
                ((LSSDPNode)device).dmlTwoConnectionSwitcher.setToDevice(sbTwoConnection.isChecked());
                break;
            // Either dialog's confirm sends the switch's current state; cancel restores the state
            // it had before the tap.
            case R.id.sb_tws_plus:
                if (sbTwsPlus.isChecked()) {
                    AlertDialogHelper.askBuilder(getActivity(),
                            "TWS+使用须知XXXXXX",
                            getResources().getString(R.string.dialog_switch_to_owner),
                            getResources().getString(R.string.btn_go),
                            getResources().getString(R.string.btn_cancel)).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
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
                    AlertDialogHelper.askBuilder(getActivity(),
                            "TWS+使用须知XXXXXX",
                            getResources().getString(R.string.dialog_switch_to_owner),
                            getResources().getString(R.string.btn_go),
                            getResources().getString(R.string.btn_cancel)).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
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
            // Turning talk-through off first resets, side by side, any double tap set to "9" or
            // triple tap set to "10" back to "1", then sends the new state.
            case R.id.sb_talkthrough_enable:
                if (device instanceof LSSDPNode) {
                    int check2 = sbTalkThroughEnable.isChecked() ? 1 : 0;
                    if (check2 == 0) {
                        if (((LSSDPNode) device).airLeftSetting.equals("9")) ((LSSDPNode) device).setDtapBehavior(true, "1");
                        if (((LSSDPNode) device).airRightSetting.equals("9")) ((LSSDPNode) device).setDtapBehavior(false, "1");

                        if (((LSSDPNode) device).airLeftTripleSetting.equals("10")) ((LSSDPNode) device).setTtapBehavior(true, "1");
                        if (((LSSDPNode) device).airRightTripleSetting.equals("10")) ((LSSDPNode) device).setTtapBehavior(false, "1");
                    }
                    ((LSSDPNode)device).setTalkThroughEnable(check2);
                }
                break;
            case R.id.set_bt_product:
                Intent intent1 = new Intent(getActivity(), ChangePairProductActivity.class);
                intent1.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(intent1);
                break;
            case R.id.layout_factoryReset:
                if(device.isAir()){
                    if(!isBothAirOk()){
                        airClickAlert();
                        break;
                    }
                }
                createAndShowFactoryResetDialog();
                NavigationLogUtil.saveLogByButtonWithSpeakerId("resetproductsetting", speakerId);
                break;
            case R.id.set_key_press:
                Intent intent_key = new Intent(getActivity(), KeyPressActivity.class);
                intent_key.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(intent_key);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("resetproductsetting", speakerId);
                break;
            case R.id.set_color:
                SelectColorActivity.Companion.start(getActivity(),speakerId);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("editproductcolor", speakerId);
                break;
            case R.id.layout_user_guide:
                {
                    Intent i = new Intent(getActivity(), WebPageDisplayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("device_mode", model.convertToDeviceTypeModel());
                    bundle.putString("device_mode_page_type", "user_guide");
                    i.putExtras(bundle);
                    getActivity().startActivity(i);
                }
                break;
            case R.id.question_icon:
                GTLog.d("SpeakerSettings4NewAirFragment", "question_icon clicked");
                Intent intent_question = new Intent(getActivity(), TypeCPlusMultiFuncButtonInstucteActivity.class);
                startActivity(intent_question);
                break;
            case R.id.voice_prompt_container:
                Intent intent_voice_prompt = new Intent(getActivity(), VoicePromptLanguageListActivity.class);
                intent_voice_prompt.putExtra("SOUNDSPACE_ITEM",speakerId);
                startActivity(intent_voice_prompt);
                break;
            // Copies the serial number as plain text with an empty label and confirms with a
            // toast.
            case R.id.serialLayout:
                ClipData myClip = ClipData.newPlainText("", device.getSerialNum());
                ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                myClipboard.setPrimaryClip(myClip);
                ToastHelper.showToast(getActivity(), getActivity().getResources().getString(R.string.dialog_sn_copy_success));
                break;
            case R.id.layout_register_product:
                // 如果是DEVICE用户，要询问是否转为OWNER用户
                if (device.isDeltaNDevice() && ((LSSDPNode)device).isOnlyDeviceUser()) {
                    mNextOperatorForUser = 1;
                    askBecomeOwnerForUser((LSSDPNode)device);
                } else {
                    createAndShowRegisterDialog();
                }
                break;
            case R.id.layout_setting_mode_product:
                createAndShowUsbSwitchModetDialog();
                break;
            // Needs both buds ready and connected with a known feature state. No mall data shows a
            // connection error, a serial-set mismatch offers contact, otherwise the purchase
            // screen opens.
            case R.id.container_upgrade_to_anc_orig:
            case R.id.container_upgrade_to_anc_experice:
                if (device instanceof LSSDPNode && device.isSupportFeatureExperience()) {
                    LSSDPNode _node = (LSSDPNode) device;
                    if (!isBothAirOk() || !_node.isAirLRConnected || _node.getFeaturesState() == null || _node.getFeaturesState().isAirButNotBothConnected()) {
                        airClickAlert();
                    } else {
                        if (_node.mall_features_data == null) {
                            Toast.makeText(getContext(), R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                        } else if (!_node.mall_features_data.is_serial_set_same()) {
                                AlertDialogHelper.askBuilder(
                                        getActivity(),
                                        getString(R.string.quick_guide_air_important_notice_title),
                                        getResources().getString(R.string.aircolor_dialog_error_des04),
                                        getResources().getString(R.string.aircolor_dialog_error_btn_contact),
                                        getResources().getString(R.string.btn_cancel)).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                    @Override
                                    public void onClickYes() {
                                        Intent intent_contact_us = new Intent(getActivity(), ContactUsActivity.class);
                                        startActivity(intent_contact_us);
                                    }

                                    @Override
                                    public void onClickNo() {
                                    }
                                });
                        } else {
                            if (_node.getFeaturesState() != null) {
                                Intent i = new Intent(getActivity(), BuyFeaturesActivity.class);
                                i.putExtra("SOUNDSPACE_ITEM", speakerId);
                                i.putExtra("sns", _node.getAllSN());
                                // AirColor passes the left feature state; other devices pass the
                                // headset state.
                                if (_node.isAirColor()) i.putExtra("feature_state", _node.getFeaturesState().getFeatureState_Left());
                                else i.putExtra("feature_state", _node.getFeaturesState().getFeatureState_Headset());
                                startActivity(i);
                            }
                        }
                    }
                }
                break;
            case R.id.layout_aptx_mode:
                if (device.isAir()) {
                    if (!isBothAirOk()) {
                        airClickAlert();
                        break;
                    }
                }
                Intent i = new Intent(getActivity(), AptxModeActivity.class);
                i.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(i);
                break;
            // Opens the wear test only when both buds are in the ear; otherwise a notice asks the
            // user to wear them.
            case R.id.ll_wear_status:
                if (!(device instanceof LSSDPNode)) break ;
                GTLog.d("SpeakerSettings4NewAirFragment", "inear: " + ((LSSDPNode)device).isAirLeftInEar() + ((LSSDPNode)device).isAirRightInEar() + ((LSSDPNode)device).airWearLeftCoupleDetect);
                if (((LSSDPNode)device).isAirLeftInEar() && ((LSSDPNode)device).isAirRightInEar()) {
                    Intent intent_wear = new Intent(getActivity(), WearDetectActivity.class);
                    intent_wear.putExtra("SOUNDSPACE_ITEM",speakerId);
                    startActivity(intent_wear);
                } else {
                    AlertDialogHelper.nextBuilderNoback(
                            getActivity(),
                            getString(R.string.dialog_title_notice),
                            getString(R.string.anc_test_tips),
                            getString(R.string.virtual_device_need_help_ok));
                }
                break;
            default:
                break;
        }

    }

	/**
	 * Runs when an update dialog closes. It clears the dialog flag and stops polling, then
	 * finishes the activity when the update cannot be skipped (for DeltaN only when ForceUpdate
	 * returns 5), or when ForceUpdate returns 5 for a skippable or missing update.
	 */
	protected void forceUpdateCheck() {

		isShowUpdateDialog = false;
		cancelCanDfuTimer();

		AbstractSpeakerDevice speakerDevice = DeviceManager.getInstance().getDevice(speakerId);
		// A device that is gone or uses the BLE advertisement protocol stops Bluetooth and Gaia
		// OTA and asks the user to close; the host is cast to SpeakerSettingsActivity.
		if (speakerDevice != null && speakerDevice.getProtocol() != AbstractSpeakerDevice.PR_BLE_AD) {

			FileUpgradeInfo fileUpgradeInfo = speakerDevice.getOTAUpgradeInfo();

			if (fileUpgradeInfo != null
					&& !fileUpgradeInfo.getSkipable()
					) {

				if (speakerDevice.isDeltaNDevice()) { // delta update, not skippable: finish only on forced update
					if (ForceUpdate.shouldUpdate(speakerDevice) == 5) {
						requireActivity().finish();
					}
				} else { // not skippable: finish
					requireActivity().finish();
				}
			} else {
				if (ForceUpdate.shouldUpdate(speakerDevice) == 5) {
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
	 * Air devices get the dialog whose confirm stays disabled until both buds are ready; others
	 * confirm at once.
	 */
	private void createAndShowFactoryResetDialog() {
		if (device.isAir()) {
			createAndShowFactoryDialog();
		} else {
			AlertDialogHelper
					.askBuilder(getActivity(), getResources().getString(R.string.confirm_dialog_title),
							getResources().getString(R.string.content_factory_reset_alert))
					.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
						@Override
						public void onClickYes() {
							// Only LSSDPNode devices can reset; after sending it the user goes
							// home.
							if (!(device == null || !(device instanceof LSSDPNode))) {
								((LSSDPNode) device).setFactoryReset();
								ToolBarActivity.Companion.goHome(getActivity());
							} else {
								GTLog.e("SpeakerSettings4NewAirFragment", "device error");
							}
						}
					});
		}
	}


	private void clearBladesAInfo() {
		if (device.isBladesA()) {
			SCManager.getInstance().setResetAllAudiogram();
		}
	}

	/**
	 * Sends the value at the chosen label's index. Example: position 2 on a DeltaN sends "3"
	 * through the display-level call; on other devices position 2 sends "80" through setLEDLevel.
	 */
	@Override
	public void onHorizontalSpinnerChange(View view, int position) {
		if (device.isDeltaNDevice() || device.isDeltaXDevice()) {
			((LSSDPNode) device).setCurrentLedDisplayLevel(_ledValues.get(position));
		} else {
			device.setLEDLevel(_ledValues.get(position));
		}
	}

	/**
	 * Opens the name editor with first set to false and the page's view holder.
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
	 * Ear-monitor bars only redraw their labels while dragging and send once in
	 * onStopTrackingTouch; the main volume is sent on every user move. Changes not from the user
	 * are ignored.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		GTLog.i("SpeakerSettings4NewAirFragment", "speakerdevice  onprogresschanged progress=" + progress + " fromuser=" + fromUser);
		switch (seekBar.getId()) {
			case R.id.seekbar_earmonitor_delay:
				if (fromUser) {
					if (device != null) {
						int delay = seekBar.getProgress();
						earmonitor_delay_value.setText(delay * 4 + 8 + "ms");
					}
				}
				break;

			case R.id.seekbar_earmonitor_txvolume:
				if (fromUser) {
					if (device != null) {
						int vol = seekBar.getProgress();
						txvolume_db.setText(18 + 0.5f * vol + "dB");
					}
				}
				break;

			// The volume case has no break and falls into default, which does nothing.
			case R.id.seekbar_volume:
				if (fromUser) {
					if (device != null)
					{
						int volume = seekBar.getProgress();
						device.setVolume(volume);
					}
				}

			default:
				break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		GTLog.i("SpeakerSettings4NewAirFragment", "speakerdevice  onStartTrackingTouch");
	}

	/**
	 * Sends the final ear-monitor value once the drag ends, with labels from the same formulas;
	 * the volume is sent again too.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		GTLog.i("SpeakerSettings4NewAirFragment", "speakerdevice  onStopTrackingTouch");
		switch (seekBar.getId()) {
			case R.id.seekbar_earmonitor_delay:
				if (device != null) {
					int delay = seekBar.getProgress();
					((LSSDPNode) device).setEarMonitorDelay(delay);
					earmonitor_delay_value.setText(delay * 4 + 8 + "ms");
				}
				break;

			case R.id.seekbar_earmonitor_txvolume:
				if (device != null) {
					int vol = seekBar.getProgress();
					((LSSDPNode) device).setEarMonitorTxVolume(vol);
					txvolume_db.setText(18 + 0.5f * vol + "dB");
				}
				break;

			case R.id.seekbar_volume:

				if (device != null) {
					int volume = seekBar.getProgress();
					device.setVolume(volume);
				}

			default:
				break;
		}
	}

	/**
	 * Called by the local receiver: refreshes the volume bar and, for SpeakerDevice, shows the
	 * volume row only in line-in.
	 */
	@Override
	public void onDeviceDataUpdate() {

		if (device != null) {

			if (device instanceof SpeakerDevice) {
				GTLog.i("SpeakerSettings4NewAirFragment", "speakerdevice  onDeviceDataUpdate volume = " + device.getVolume() + " isLineIn=" + ((SpeakerDevice) device).isLineIn());
			}

			if (volumeBar != null) {
				volumeBar.setProgress(device.getVolume());
			}

			if (device instanceof SpeakerDevice && volumeLayout != null) {
				volumeLayout.setVisibility(((SpeakerDevice) device).isLineIn() ? View.VISIBLE : View.GONE);
			}
		}

	}

	/**
	 * True only for ungrouped devices that are neither Bluetooth LSSDPNode nor SpeakerDevice. It
	 * decides whether the sleep timer or the room row shows.
	 */
	private boolean checkingDisplaySingleTimer() {
		GTLog.i("SpeakerSettings4NewAirFragment", "checkingDisplaySingleTimer() group: " + device.isGrouped());

		return (device != null)
				&& !(device.isGrouped())
				&& !isBtDevice()
				&& !(device instanceof SpeakerDevice);
	}

	/**
	 * Bluetooth here means an LSSDPNode using the BT protocol; other types never count.
	 */
	private boolean isBtDevice() {
		return (device != null)
				&& (device instanceof LSSDPNode)
				&& (device.getProtocol() == AbstractSpeakerDevice.PR_BT);
	}

    /**
     * Posts the earbuds' feature state to the mall service and acts on the reply. It stores the
     * reply on the node and derives mall_features_air, then asks to contact support, syncs the
     * state, offers an ANC pre-update or checks firmware. Without support it returns; without
     * state JSON or serials it hides the feature rows.
     */
    private void checkFeatures(final DeviceFeatures deviceFeatures) {
        if (device != null && device instanceof LSSDPNode) {
            if (!device.isSupportFeatureExperience()) {
                return;
            }
            LSSDPNode node = (LSSDPNode) device;
            String mSN = node.getAllSN();

            // A null state becomes an empty string, which then blocks the request below.
            String deviceFeaturesJsonString = deviceFeatures == null ?
                    "" : deviceFeatures.toRequestJson();
            boolean iffeatures = node.isSupportFeatureExperience();
            GTLog.d("SpeakerSettings4NewAirFragment", ("checkFeature before judge "+deviceFeaturesJsonString)+" deviceFeatures == null="+(deviceFeatures == null));
            if(iffeatures && (deviceFeatures != null) && !mSN.isEmpty() && !deviceFeaturesJsonString.isEmpty()) {
                //start network request
                GTLog.d("SpeakerSettings4NewAirFragment", "postFeaturesStatusFromMiniProgram deviceFeatures: " + deviceFeaturesJsonString);
                ZalrivikMallRequest.postFeaturesStatusFromMiniProgram(mSN, "android_830", deviceFeaturesJsonString, new retrofit2.Callback<Mall_Features>() {
                    @Override
                    public void onResponse(Call<Mall_Features> call, Response<Mall_Features> response) {
                        // Any status outside 200–399 offers contact support; cancelling finishes
                        // the activity.
                        if (!(response.code() >= 200 && response.code() < 400)) {
                            //服务器异常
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
                            return;
                        }
                        Mall_Features mallFeatures = response.body();
                        if (null == mallFeatures)
                            return;
                        GTLog.d("SpeakerSettings4NewAirFragment", "getFeatureStateFromMiniProgram resp: " + mallFeatures);

                        // requireNonNull turns a missing data block or feature list into a
                        // NullPointerException, caught below with a toast.
                        try {
                            Mall_Features_data mall_features_data = Objects.requireNonNull(mallFeatures.getData());
                            List<Mall_Features_data_part_features_item> left_list = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(mall_features_data.getPart_left()).getFeatures()));
                            List<Mall_Features_data_part_features_item> right_list = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(mall_features_data.getPart_right()).getFeatures()));

                            if (deviceFeatures == null || right_list == null || left_list == null) {
                                GTLog.e("SpeakerSettings4NewAirFragment", "something is null " + String.valueOf(deviceFeatures) == null ? "deviceFeatures" :
                                        right_list == null ? "right_list" : left_list == null ? "left_list" : "");
                                return;
                            }

                            // The reply is stored on the node before any dialog, so
                            // getFeaturesReplaceReleaseNote and the click handlers can read it.
                            node.mall_features_data = mall_features_data;

                            // An empty feature list counts as status 1; only the first feature of
                            // each side matters.
                            int left_status = left_list.isEmpty() ? 1 : left_list.get(0).getStatus();
                            int right_status = right_list.isEmpty() ? 1 : right_list.get(0).getStatus();

                            // Left 2 with right 3, in either order, sets mall_features_air to 3.
                            // With matching serial sets, other unequal statuses ask for support;
                            // with non-matching sets, unequal statuses take the smaller, e.g. 2
                            // and 4 give 2.
                            boolean is_sns_same_any_not_bind = (left_status == 2 && right_status == 3) ||
                                    (right_status == 2 && left_status == 3);
                            boolean shouldShowCustom = false;
                            if (mall_features_data.is_serial_set_same()) {
                                if (is_sns_same_any_not_bind) {
                                    shouldShowCustom = false;
                                    node.mall_features_air = 3;
                                } else {
                                    if(left_status != right_status) {
                                        shouldShowCustom = true;
                                    } else {
                                        node.mall_features_air = left_status;
                                    }
                                }
                            } else {
                                shouldShowCustom = false;
                                if (is_sns_same_any_not_bind) {
                                    node.mall_features_air = 3;
                                } else {
                                    if(left_status != right_status) {
                                        node.mall_features_air = Math.min(left_status, right_status);
                                    } else {
                                        node.mall_features_air = left_status;
                                    }
                                }

                            }

                            GTLog.d("SpeakerSettings4NewAirFragment", "shouldShowCustom? " + shouldShowCustom + " left" + left_status + " right" +right_status );
                            // Continues when firmware types match and the versions match or either
                            // is 0, or when the serial set matches regardless. Otherwise the
                            // "different firmware, serials do not match" dialog is shown.
                            if (!deviceFeatures.isNotSameFirmwareType() && (((LSSDPNode) device).getAirLeftVersion() == 0 || ((LSSDPNode) device).getAirRightVersion() == 0 || ((LSSDPNode) device).getAirLeftVersion() == ((LSSDPNode) device).getAirRightVersion()) || mall_features_data.is_serial_set_same()) {
                                if(shouldShowCustom) {
                                    GTLog.d("SpeakerSettings4NewAirFragment", "两耳连接，是一对，但feature类型不同，联系客服");
                                    AlertDialogHelper.askBuilder(getActivity(), getString(R.string.quick_guide_air_important_notice_title),
                                            getResources().getString(R.string.aircolor_dialog_error_des05),
                                            getResources().getString(R.string.aircolor_dialog_error_btn_contact),
                                            getResources().getString(R.string.btn_cancel))
                                            .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                                @Override
                                                public void onClickYes() {
                                                    Intent intent = new Intent(requireActivity(), ContactUsActivity.class); // 联系客服
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onClickNo() {
                                                    requireActivity().finish();
                                                }
                                            });
                                } else {
                                    if (mall_features_data.is_serial_set_same()) {
                                        //check the sync_mode
                                        String sync_mode = mall_features_data.getSync_mode();

                                        // Only SYNC_STATUS and MUST_SYNC_STATUS sync, ignoring
                                        // case; MUST_SYNC passes true to setFeaturesState. Any
                                        // other mode skips the sync.
                                        if (sync_mode.equalsIgnoreCase("SYNC_STATUS") || sync_mode.equalsIgnoreCase("MUST_SYNC_STATUS")) {
                                            // Both sides with status 4 and firmware type 2, and
                                            // neither feature state at 4, lead to a pre-OTA
                                            // dialog; with one side already at 4 the state syncs
                                            // at once; other firmware types skip it.
                                            if ((left_list != null && !left_list.isEmpty() && (left_list.get(0).getStatus() == 4)) && (right_list != null && !right_list.isEmpty() && (right_list.get(0).getStatus() == 4))) {
                                                if (deviceFeatures.getFirmwareType_Left() == 2 && deviceFeatures.getFirmwareType_Right() == 2) {
                                                    //左右都为新固件
                                                    if (deviceFeatures.getFeatureState_Left() != 4 && deviceFeatures.getFeatureState_Right() != 4) {
                                                        // Pre-OTA is set before the dialog and cleared on
                                                        // either answer; confirming syncs the state and
                                                        // starts the feature update screen.
                                                        node.setPreOta(true);
                                                        StringBuilder sb = new StringBuilder();
                                                        sb.append(getString(R.string.speaker_detail_download_the_file_des))
                                                                .append("\n").append(getString(R.string.ota_release_note))
                                                                .append("\n")
                                                                .append(getString(R.string.update_to_anc_dialog));
                                                        AlertDialogHelper.askBuilder(getActivity(), getString(R.string.speaker_detail_update_speaker),
                                                                sb.toString(),
                                                                getResources().getString(R.string.speaker_detail_update_title),
                                                                getResources().getString(R.string.btn_cancel))
                                                                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                                                    @Override
                                                                    public void onClickYes() {
                                                                        if (sync_mode.equalsIgnoreCase("SYNC_STATUS")) {
                                                                            node.setFeaturesState(mall_features_data, false);

                                                                        } else if (sync_mode.equalsIgnoreCase("MUST_SYNC_STATUS")) {
                                                                            node.setFeaturesState(mall_features_data, true);

                                                                        }
                                                                        startFeaturesFakeUpdateUi();
                                                                        node.setPreOta(false);
                                                                    }

                                                                    @Override
                                                                    public void onClickNo() {
                                                                        //取消升级，
                                                                        node.setPreOta(false);
                                                                        requireActivity().finish();
                                                                    }
                                                                });
                                                    } else {
                                                        if (sync_mode.equalsIgnoreCase("SYNC_STATUS")) {
                                                            node.setFeaturesState(mall_features_data, false);
                                                            updateFeaturesView(node.getFeaturesState());

                                                        } else if (sync_mode.equalsIgnoreCase("MUST_SYNC_STATUS")) {
                                                            node.setFeaturesState(mall_features_data, true);
                                                            updateFeaturesView(node.getFeaturesState());

                                                        }
                                                    }
                                                }
                                            } else {
                                                if (sync_mode.equalsIgnoreCase("SYNC_STATUS")) {
                                                    node.setFeaturesState(mall_features_data, false);
                                                    updateFeaturesView(node.getFeaturesState());

                                                } else if (sync_mode.equalsIgnoreCase("MUST_SYNC_STATUS")) {
                                                    node.setFeaturesState(mall_features_data, true);
                                                    updateFeaturesView(node.getFeaturesState());

                                                }
                                            }
                                        }
                                    }

                                    //check the firmware
                                    if (!Objects.requireNonNull(mall_features_data.getOta_device_type()).isEmpty()) {
                                        // The firmware check runs for any non-empty OTA device
                                        // type, even after a sync or pre-OTA dialog.
                                        OtaInfoManage.getUpgradeInfo(speakerId, new SpeakerSettingsActivity.OnCallFinishedListener() {
                                            @Override
                                            public void onHasNewFWVersion(final FileUpgradeInfo fileUpgradeInfo, String version, GumDeviceConfigV2 deviceConfig, int upgrade_force) {
                                                super.onHasNewFWVersion(fileUpgradeInfo, version, deviceConfig, upgrade_force);
                                                GTLog.d("SpeakerSettings4NewAirFragment", "有升级包");

                                                try {
                                                    // Reads the node's stored reply again rather than
                                                    // the local copy; a missing part throws and is
                                                    // caught below.
                                                    Mall_Features_data mall_features_data1 = node.mall_features_data;
                                                    Objects.requireNonNull(mall_features_data1.getSync_mode());

                                                    Objects.requireNonNull(mall_features_data1.getOta_device_type());
                                                    List<Mall_Features_data_part_features_item> left_list = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(mall_features_data1.getPart_left()).getFeatures()));
                                                    List<Mall_Features_data_part_features_item> right_list = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(mall_features_data1.getPart_right()).getFeatures()));

                                                    if (deviceFeatures == null ||  right_list == null || left_list == null) {
                                                        GTLog.e("SpeakerSettings4NewAirFragment", "deviceFeatures is null");
                                                        return;
                                                    }

                                                    // Matching firmware types with equal or unknown
                                                    // versions use the ANC release notes; a 0 result
                                                    // shows no dialog. Otherwise the user may start the
                                                    // full OTA with needCheckUpdate true or leave.
                                                    if (!deviceFeatures.isNotSameFirmwareType() && (((LSSDPNode) device).getAirLeftVersion() == 0 || ((LSSDPNode) device).getAirRightVersion() == 0 || ((LSSDPNode) device).getAirLeftVersion() == ((LSSDPNode) device).getAirRightVersion())) {
                                                        int rep_type1 = getFeaturesReplaceReleaseNote();
                                                        if (rep_type1 == 1) {
                                                            upgradeReleaseNote(getString(R.string.update_to_anc_dialog), true);

                                                        } else if (rep_type1 == 2) {
                                                            // 开启体验模式
                                                            upgradeReleaseNote(getString(R.string.update_to_trial_anc_dialog), false);

                                                        }
                                                    } else {
                                                        // 双耳固件类型或版本不同
                                                        AlertDialogHelper.askBuilder(getActivity(), getString(R.string.quick_guide_air_important_notice_title),
                                                                getResources().getString(R.string.aircolor_dialog_error_des01),
                                                                getResources().getString(R.string.speaker_detail_update_title),
                                                                getResources().getString(R.string.btn_cancel))
                                                                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                                                    @Override
                                                                    public void onClickYes() {
                                                                        //弹出OTA流程
                                                                        checkDeviceUpgrade(true, "");
                                                                    }

                                                                    @Override
                                                                    public void onClickNo() {
                                                                        requireActivity().finish();
                                                                    }
                                                                });

                                                    }

                                                } catch (NullPointerException e) {
                                                    GTLog.e("SpeakerSettings4NewAirFragment", "postFeaturesStatusFromMiniProgram exception " + e.getMessage());
                                                    Toast.makeText(getContext(), "服务器异常2", Toast.LENGTH_SHORT).show();
                                                }

                                                // The update info is stored and the firmware row
                                                // redrawn even when the block above failed.
                                                UpdateInfo updateInfo = new UpdateInfo(upgrade_force,0);
                                                if (null!=device&&!updateInfo.equals(device.getUpdateInfo())) {
                                                    GTLog.i("SpeakerSettings4NewAirFragment", "updateInfo _setUpdateInfo " + upgrade_force);
                                                    device._setUpdateInfo(updateInfo);
                                                }
                                                initFirmware();

                                            }

                                            @Override
                                            public void onHasNoFWVersion(String version) {
                                                super.onHasNoFWVersion(version);
                                                GTLog.d("SpeakerSettings4NewAirFragment", "没有升级包");
                                                // No update redraws the firmware row so the icon
                                                // returns to "check".
                                                initFirmware();

                                            }

                                        });
                                    }
                                }
                            } else {
                                // 只弹出弹窗返回，不升级也不进入app
                                GTLog.d("SpeakerSettings4NewAirFragment", "两耳连接，固件类型不同，且服务器结果为sns不匹配，联系客服");
                                AlertDialogHelper.askBuilder(getActivity(), getString(R.string.quick_guide_air_important_notice_title),
                                        getResources().getString(R.string.aircolor_dialog_error_des03),
                                        getResources().getString(R.string.aircolor_dialog_error_btn_contact),
                                        getResources().getString(R.string.btn_cancel))
                                        .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                            @Override
                                            public void onClickYes() {
                                                Intent intent = new Intent(requireActivity(), ContactUsActivity.class); // 联系客服
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onClickNo() {
                                                requireActivity().finish();
                                            }
                                        });
                            }
                        } catch (NullPointerException e) {
                            GTLog.e("SpeakerSettings4NewAirFragment", "postFeaturesStatusFromMiniProgram exception " + e.getMessage());
                            Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Mall_Features> call, Throwable t) {
                        GTLog.e("SpeakerSettings4NewAirFragment", "zalrivikMallService.postFeaturesStatusFromMiniProgram failure t: " + t.getMessage());
                        // A request failure closes the page only when the two buds run different
                        // firmware types; otherwise it fails silently.
                        if (deviceFeatures.isNotSameFirmwareType()) {
                            AlertDialogHelper.nextBuilderNoback(getActivity(), getString(R.string.quick_guide_air_important_notice_title),
                                    getString(R.string.aircolor_dialog_error_des02),
                                    getString(R.string.virtual_device_need_help_ok))
                                    .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                        @Override
                                        public void onClickNext() {
                                            GTLog.d("SpeakerSettings4NewAirFragment", "Features Dailog network");
                                            requireActivity().finish();
                                        }
                                    });
                        }
                    }
                });
            } else {
                // These three containers are bound by initFeatures, so this path needs it to have
                // run.
                container_features.setVisibility(View.GONE);
                container_upgrade_to_anc_orig.setVisibility(View.GONE);
                container_upgrade_to_anc_experice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the trial time left as formatted by the node; needs feature support and a bound label.
     */
    private void updateExperienceTimeLeft() {
        if (device != null && device instanceof LSSDPNode) {
            if (!device.isSupportFeatureExperience()) {
                return;
            }
            if (tvExperienceTimeLeft != null) {
                String finalString = getString(R.string.aircolor_trial_version_time_left, ((LSSDPNode) device).getFeatureExperienceLeftString());
                tvExperienceTimeLeft.setText(finalString);
            }
        }
    }

    /**
     * Picks one of five states in order: original firmware shows the upgrade row; trial timed out
     * shows it with 0m; trial running shows the block, time and trial-upgrade row; bought shows
     * the block without time; else all three hide.
     */
    private void updateFeaturesView(DeviceFeatures deviceFeatures) {
        if (device != null && device instanceof LSSDPNode
                && device.isSupportFeatureExperience()) {
            if (!((LSSDPNode)device).isSupportFeatureExperience() || deviceFeatures == null) {
                container_features.setVisibility(View.GONE);
                container_upgrade_to_anc_orig.setVisibility(View.GONE);
                container_upgrade_to_anc_experice.setVisibility(View.GONE);
            } else {
                if (deviceFeatures.isInOrig()) {
                    GTLog.d("SpeakerSettings4NewAirFragment", "isInOrig");
                    container_features.setVisibility(View.GONE);
                    container_upgrade_to_anc_orig.setVisibility(View.VISIBLE);
                    container_upgrade_to_anc_experice.setVisibility(View.GONE);
                } else if (deviceFeatures.isInExperienceTimeout()) {
                    GTLog.d("SpeakerSettings4NewAirFragment", "isInExperienceTimeout");
                    container_features.setVisibility(View.GONE);
                    String timeLeft = String.format(getString(R.string.aircolor_trial_version_time_left), String.valueOf("0m"));
                    tvExperienceTimeLeft.setText(timeLeft);
                    container_upgrade_to_anc_orig.setVisibility(View.VISIBLE);
                    container_upgrade_to_anc_experice.setVisibility(View.GONE);
                } else if (deviceFeatures.isInExperienceIng()) {
                    GTLog.d("SpeakerSettings4NewAirFragment", "isInExperienceIng");
                    container_features.setVisibility(View.VISIBLE);
                    updateExperienceTimeLeft();
                    container_upgrade_to_anc_orig.setVisibility(View.GONE);
                    container_upgrade_to_anc_experice.setVisibility(View.VISIBLE);
                } else if (deviceFeatures.isInBought()) {
                    GTLog.d("SpeakerSettings4NewAirFragment", "isInBought");
                    container_features.setVisibility(View.VISIBLE);
                    tvExperienceTimeLeft.setVisibility(View.GONE);
                    container_upgrade_to_anc_orig.setVisibility(View.GONE);
                    container_upgrade_to_anc_experice.setVisibility(View.GONE);
                } else {
                    GTLog.d("SpeakerSettings4NewAirFragment", "isInElse");
                    container_features.setVisibility(View.GONE);
                    container_upgrade_to_anc_orig.setVisibility(View.GONE);
                    container_upgrade_to_anc_experice.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Draws the ANC block from the device's stored mode. It does nothing until initFeatures binds
     * the views. Device colors not listed keep the previous pictures.
     */
    private void switchAncModeFromDevice() {
        if (device != null && device instanceof LSSDPNode) {
            if(ancModeInCycle == null){
                return;
            }
            LSSDPNode dev = (LSSDPNode) device;
            int ancv3mode = dev.mAncV3_Mode;
            GTLog.d("SpeakerSettings4NewAirFragment", "switchAncModeFromDevice ancv3 mode " + ancv3mode
                    + " left inear: " + dev.isAirLeftInEar()
                    + " right inear: " + dev.isAirRightInEar()
            );
            // With neither bud in the ear the selector is dimmed to 0.5 and parked at position 3;
            // the touch listener treats alpha below 0.9 as disabled.
            if(!dev.isAirLeftInEar() && !dev.isAirRightInEar()){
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
                } else if (device.getDeviceColor() == DeviceColor.STORMY_BLACK_FOR_TYPEC) {//black
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                    anc_city.setImageResource(R.drawable.anc_disable_black);
                } else if (device.getDeviceColor() == DeviceColor.RED_FOR_AIRCOLOR || device.getDeviceColor() == DeviceColor.RED_TIGER_FOR_AIRCOLOR) {//red
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                    anc_city.setImageResource(R.drawable.anc_disable_red);
                }
                anc_anim_wind.setVisibility(View.GONE);
                thirdSwitchSeekBarContainer.setAlpha(0.5f);
                thirdSwitchSeekBar.switchTo(3);
            } else {
                // Mode 1 parks the selector at position 3, mode 5 at 1, every other mode at 8.
                thirdSwitchSeekBarContainer.setAlpha(1f);
                // 1: transparency, 5: wind noise reduction, anything else: max noise cancelling
                if (ancv3mode == 1) {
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
                    } else if (device.getDeviceColor() == DeviceColor.STORMY_BLACK_FOR_TYPEC) {//black
                        thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                        anc_city.setImageResource(R.drawable.anc_transparency_black);
                    } else if (device.getDeviceColor() == DeviceColor.RED_FOR_AIRCOLOR || device.getDeviceColor() == DeviceColor.RED_TIGER_FOR_AIRCOLOR) {//red
                        thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                        anc_city.setImageResource(R.drawable.anc_transparency_red);
                    }
                    anc_anim_wind.setVisibility(View.GONE);
                    thirdSwitchSeekBar.switchTo(3);
                } else if (ancv3mode == 5) {
                    ancModeInCycle.setText(getString(R.string.text_citymix_mode_smart_wind));
                    thirdSwitchBarMode.setText(getString(R.string.text_citymix_mode_wind_redection));
                    thirdSwitchBarMode.setVisibility(View.VISIBLE);
                    if (device.getDeviceColor() == DeviceColor.STORMY_BLACK_FOR_TYPEC) {//black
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
                    } else if (device.getDeviceColor() == DeviceColor.RED_FOR_AIRCOLOR || device.getDeviceColor() == DeviceColor.RED_TIGER_FOR_AIRCOLOR) {//red
                        anc_anim_wind.setImageResource(R.drawable.wind_noise_for_red);
                        anc_city.setImageResource(R.drawable.anc_wind_noise_reduction_red);
                    }
                    anc_anim_wind.setVisibility(View.VISIBLE);
                    thirdSwitchSeekBar.switchTo(1);
                } else {
                    ancModeInCycle.setText(getString(R.string.text_citymix_mode_max));
                    thirdSwitchBarMode.setText(getString(R.string.text_citymix_mode_manual_coreplus));
                    thirdSwitchBarMode.setVisibility(View.VISIBLE);
                    if (device.getDeviceColor() == DeviceColor.CLOUDY_WHITE_FOR_TYPEC) {
                        anc_city.setImageResource(R.drawable.anc_max_level_white);
                    } else if (device.getDeviceColor() == DeviceColor.ROSE_PINK_FOR_TYPEC) {
                        anc_city.setImageResource(R.drawable.anc_max_level_pink);
                    } else if (device.getDeviceColor() == DeviceColor.BLUE_FOR_AIRCOLOR) {
                        anc_city.setImageResource(R.drawable.anc_max_level_blue);
                    } else if (device.getDeviceColor() == DeviceColor.STORMY_BLACK_FOR_TYPEC) {//black
                        anc_city.setImageResource(R.drawable.anc_max_level_black);
                    } else if (device.getDeviceColor() == DeviceColor.RED_FOR_AIRCOLOR || device.getDeviceColor() == DeviceColor.RED_TIGER_FOR_AIRCOLOR) {//red
                        anc_city.setImageResource(R.drawable.anc_max_level_red);
                    }
                    anc_anim_wind.setVisibility(View.GONE);
                    thirdSwitchSeekBar.switchTo(8);
                }
            }
        }
    }
    /**
     * Views and click listeners are bound only once, keyed on containerExperience being null.
     * The switch state and visibility are reapplied on every call that has experience support. The
     * observers, bound to this fragment's lifecycle, and the form request are set up on the first
     * call only.
     */
    private void initExperience() {
        // A null container means this is the first call for this view.
        boolean firstInit = containerExperience == null;
        if(firstInit) {
            containerExperience = view.findViewById(R.id.container_experience);
            containerExperienceFeedback = view.findViewById(R.id.container_experience_feedback);
            sbExperience = view.findViewById(R.id.sb_experience);
            ImageView issueIcon = view.findViewById(R.id.experience_question_icon);
            sbExperience.setOnClickListener(view -> {
                boolean mOpen = sbExperience.isChecked();
                ((LSSDPNode) device).setExperienceState(mOpen);
                getUpgradeInfo();
            });
            issueIcon.setOnClickListener(view -> {
                AlertDialogHelper.nextBuilderNoback(getActivity(), 0, getString(R.string.settings_trail_version)
                        , getString(R.string.dialog_trail_info)
                        , getString(R.string.virtual_device_need_help_ok));
            });
        }
        if(device.isSupportExperience()) {
            GTLog.d("SpeakerSettings4NewAirFragment", "(LSSDPNode) device).isExperienceOpen=" + ((LSSDPNode) device).isExperienceOpen.getValue());
            if (firstInit) {
                ((LSSDPNode) device).isExperienceOpen.observe(this, mOpen -> {
                    GTLog.d("SpeakerSettings4NewAirFragment", "receive isOpen=" + mOpen);
                    sbExperience.setChecked(mOpen);
                });
            }
            // The switch is reset from the value saved per serial number on each call; the
            // observer above follows later device changes.
            boolean mOpen = SCManager.getInstance().getDeviceExperience(device.getSerialNum());
            sbExperience.setChecked(mOpen);
            containerExperience.setVisibility(View.VISIBLE);
            // Later calls stop here so the form request and the combined observer are set up once.
            if (!firstInit) {
                return;
            }
            // Uses the lower earbud version, or the non-zero one when a side is 0. Example: left 0
            // and right 300 give "300"; left 310 and right 300 give "300"; both 0 give "0".
            String deviceVer = "";
            if (device.isAir()) {
                int version1 = ((LSSDPNode) device).getAirLeftVersion();
                int version2 = ((LSSDPNode) device).getAirRightVersion();
                if (version1 == 0 && version2 != 0) {
                    deviceVer += version2;
                } else if (version1 != 0 && version2 == 0) {
                    deviceVer += version1;
                } else {
                    if(version1<=version2){
                        deviceVer += version1;
                    }else{
                        deviceVer += version2;
                    }
                }
            } else {
                deviceVer = device.getVersion();
            }
            // A non-empty phone number gets the +86 prefix; an empty one is sent empty. A missing
            // user record sends an empty id.
            String phone = SCManager.getInstance().getPhoneNumber();
            if(!phone.isEmpty()){
                phone = "+86" +phone;
            }
            String token = SCManager.getInstance().getUserData() != null ? SCManager.getInstance().getUserData().getUserid() : "";
            String deviceSn = device.getAllSN();
            ZalrivikMallRequest.getUserFormFromMiniProgram(phone, token, deviceSn, "android_830",
                    "device_settings", "experience", "cn", deviceVer,
                    new retrofit2.Callback<User_Form>() {
                        @Override
                        public void onResponse(Call<User_Form> call, Response<User_Form> response) {
                            // Only status 200 updates the form address; other codes and failures
                            // keep the feedback row hidden.
                            if (response.code() == 200) {
                                User_Form userForm = response.body();
                                if (userForm.getData() != null) {
                                    formUrl.setValue(userForm.getData().getForm_url());
                                }
                            }
                        }
                        @Override
                        public void onFailure(Call<User_Form> call, Throwable t) {

                        }
                    });
            // Combines the form address and the experience-version flag. Each source keeps the
            // other half of the pair, starting from ("", false), so both must arrive before the
            // row shows.
            MediatorLiveData<Pair<String, Boolean>> ui_valule = new MediatorLiveData<>();
            ui_valule.addSource(formUrl, url -> {
                Pair<String, Boolean> originalVaule = ui_valule.getValue();
                if (originalVaule == null) {
                    originalVaule = Pair.create("", false);
                }
                ui_valule.setValue(Pair.create(url, originalVaule.second));
            });
            ui_valule.addSource(((LSSDPNode) device).isDeviceIsExperienceVersion, newValue -> {
                Pair<String, Boolean> originalVaule = ui_valule.getValue();
                if (originalVaule == null) {
                    originalVaule = Pair.create("", false);
                }
                ui_valule.setValue(Pair.create(originalVaule.first, newValue));
            });
            // The feedback row shows only with a non-empty address on experience firmware.
            ui_valule.observe(this, pair -> {
                if (!pair.first.isEmpty() && pair.second) {
                    containerExperienceFeedback.setVisibility(View.VISIBLE);
                } else {
                    containerExperienceFeedback.setVisibility(View.GONE);
                }
            });
            // Opens the form address as it is at tap time, with the soft keyboard allowed.
            containerExperienceFeedback.setOnClickListener(view -> {
                Intent myIntent = new Intent(requireContext(), WebPageDisplayActivity.class);
                //是否显示回首页
                myIntent.putExtra("back_homepage", false);
                //网址
                myIntent.putExtra("source_url", formUrl.getValue());
                //是否显示关闭按钮
                myIntent.putExtra("close_enable", false);
                myIntent.putExtra("title_info", getString(R.string.settings_trail_feedback));

                myIntent.putExtra("soft_input", true);
                startActivity(myIntent);
            });
        }
    }

    /**
     * Each part binds once. ANC-in-settings devices always show the block without time left;
     * others check features when a state is known, redraw the rows and request capability and time
     * left, whose replies come as events.
     */
    private void initFeatures() {
        if (container_upgrade_to_anc_orig == null) {
            container_upgrade_to_anc_orig = view.findViewById(R.id.container_upgrade_to_anc_orig);
            container_upgrade_to_anc_orig.setOnClickListener(this);
            container_upgrade_to_anc_orig.setBackgroundColor(getItemBackgroundColor(container_upgrade_to_anc_orig));
            container_upgrade_to_anc_orig.setVisibility(View.GONE);
        }
        // Text and arrow color follow the device color: black on cloudy white, white for every
        // other color.
        if (container_upgrade_to_anc_experice == null) {
            container_upgrade_to_anc_experice = view.findViewById(R.id.container_upgrade_to_anc_experice);
            tv_upgrade_to_anc_experice = view.findViewById(R.id.tv_upgrade_to_anc_experice);
            iv_upgrade_to_anc_experice = view.findViewById(R.id.iv_upgrade_to_anc_experice);
            container_upgrade_to_anc_experice.setOnClickListener(this);
            container_upgrade_to_anc_experice.setBackgroundColor(getItemBackgroundColor(container_upgrade_to_anc_experice));
            container_upgrade_to_anc_experice.setVisibility(View.GONE);
            if (device.getDeviceColor() == DeviceColor.CLOUDY_WHITE_FOR_TYPEC) {
                tv_upgrade_to_anc_experice.setTextColor(UI.getColor(R.color.black));
                iv_upgrade_to_anc_experice.setImageResource(R.drawable.settings_btn_next);
            } else {
                tv_upgrade_to_anc_experice.setTextColor(UI.getColor(R.color.white));
                iv_upgrade_to_anc_experice.setImageResource(R.drawable.settings_btn_next_white);
            }
        }
        // The ANC block is tagged once for background alternation and takes its colors from the
        // device color.
        if (container_features == null) {
            container_features = view.findViewById(R.id.container_features);
            tvExperienceTimeLeft = view.findViewById(R.id.tvExperienceTimeLeft);

            anc_city = view.findViewById(R.id.anc_city);
            anc_anim_wind = view.findViewById(R.id.anc_anim_wind);

            thirdSwitchSeekBarContainer = view.findViewById(R.id.thirdSwitchSeekBarContainer);
            thirdSwitchSeekBar = view.findViewById(R.id.thirdSwitchSeekBar);
            ivThirdSwitchBg = view.findViewById(R.id.ivThirdSwitchBg);
            thirdSwitchBarMode = view.findViewById(R.id.anc_title);
            ancModeInCycle = view.findViewById(R.id.ancModeInCycle);
            // The selector must be initialised with the device color and background view before
            // its mode is set.
            thirdSwitchSeekBar.init(device.getDeviceColor(), ivThirdSwitchBg);
            thirdSwitchSeekBar.setUseAirColorPic();
            container_features.setTag(bigItemCount);
            bigItemCount++;

            DeviceColor deviceColor = device.getDeviceColor();
            switch (deviceColor) {
                case STORMY_BLACK_FOR_TYPEC:
                case RED_TIGER_FOR_AIRCOLOR:
                case RED_FOR_AIRCOLOR:
                case BLUE_FOR_AIRCOLOR:
                case ROSE_PINK_FOR_TYPEC:
                    tvExperienceTimeLeft.setTextColor(UI.getColor(R.color.white));
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                    ancModeInCycle.setTextColor(UI.getColor(R.color.white));
                    break;
                case CLOUDY_WHITE_FOR_TYPEC:
                    tvExperienceTimeLeft.setTextColor(UI.getColor(R.color.black));
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.black));
                    ancModeInCycle.setTextColor(UI.getColor(R.color.black));
                    break;
            }

            // Feature-experience and Air SE devices switch the selector to the AirColor layout.
            if (device.isSupportFeatureExperience() || device.isAirSe()) {
                thirdSwitchSeekBar.setSwitchMode(ThirdSwitchSeekBarModel.SeekBarTypeAirColor);
            }

            // The selector's position becomes a mode value via the model, then a device mode:
            // value 8 sends ANC mode 3, 3 sends 1, 1 sends 5. A write is skipped when already in
            // that mode; other values refetch. The block then redraws.
            thirdSwitchSeekBar.setSeekTouchListener(new ThirdSwitchSeekBar2G.SeekTouchListener() {
                @Override
                public void onSelected(ThirdSwitchSeekBar2G switchSeekBar, int anctypeCand) {
                    // switch is dimmed: ask the user to wear the earphones, then resync from the device
                    if (thirdSwitchSeekBarContainer != null && thirdSwitchSeekBarContainer.getAlpha() < 0.9f) {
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
                    //No.1 : ThirdSwitchSeekBar2G set value and callback here.
                    int anctypeCandCha;
                    switch (anctypeCand) {
                        case 3:
                            anctypeCandCha = switchSeekBar.getThirdSwitchSeekBarModel().getSf_3st();
                            break;
                        case 2:
                            anctypeCandCha = switchSeekBar.getThirdSwitchSeekBarModel().getSf_2st();
                            break;
                        case 1:
                            anctypeCandCha = switchSeekBar.getThirdSwitchSeekBarModel().getSf_1st();
                            break;
                        default:
                            anctypeCandCha = switchSeekBar.getThirdSwitchSeekBarModel().getSf_default();
                            break;
                    }

                    //No.2 : SeekBar position's changing turn to api change here.
                    if (device instanceof LSSDPNode) {
                        LSSDPNode node = (LSSDPNode) device;
                        switch (anctypeCandCha) {
                            case 8:
                                if (node.mAncV3_Mode != 3)
                                    ((LSSDPNode) device).setAncV3_Mode(3);
                                break;
                            case 3:
                                if (node.mAncV3_Mode != 1)
                                    ((LSSDPNode) device).setAncV3_Mode(1);
                                break;
                            case 1:
                                if (node.mAncV3_Mode != 5)
                                    ((LSSDPNode) device).setAncV3_Mode(5);
                                break;
                            default:
                                ((LSSDPNode) device).fetchANCV3();
                                break;
                        }

                        switchAncModeFromDevice();
                    }
                }
            });
        }

        // Re-applied on every call, so DeviceFeaturesChangedEvent, which calls this again, re-runs
        // the feature check and fetches.
        if (device.isANCInSettingsFix()) {
            container_features.setVisibility(View.VISIBLE);
            tvExperienceTimeLeft.setVisibility(View.GONE);
            container_upgrade_to_anc_orig.setVisibility(View.GONE);
            container_upgrade_to_anc_experice.setVisibility(View.GONE);
            switchAncModeFromDevice();
        } else {
            DeviceFeatures df = ((LSSDPNode) device).getFeaturesState();
            if (df != null) {
                checkFeatures(df);
                updateFeaturesView(df);
            }
            switchAncModeFromDevice();
            if (device != null && device instanceof LSSDPNode) {
                ((LSSDPNode) device).fetchFeaturesCapandState();
                ((LSSDPNode) device).fetchFeatureExperienceLeft();
            }
        }
    }

    /**
     * Standby applies to USB LSSDPNode devices other than TypeCPlus; others hide the row.
     */
    private void initStandby() {
        if (standbySetting == null) {
            standbySetting = view.findViewById(R.id.set_standby);
            standbySetting.setOnClickListener(this);
            standby_textview = view.findViewById(R.id.standby_textview);
        }
        if (device instanceof LSSDPNode && device.isUsbDevice() && !device.isTypeCPlus()) {
            String standby = parseStandbyAndPowerOffTime();
            standby_textview.setText(standby);
            standbySetting.setBackgroundResource(getListBkColor());
        } else {
            standbySetting.setVisibility(View.GONE);
        }
    }

    /**
     * Power-off shows only for TRACKPLUS; the row is never hidden here, and the Track cases in
     * updateView hide it.
     */
    private void initPoweroff() {
        if (poweroffSetting == null) {
            poweroffSetting = view.findViewById(R.id.set_poweroff);
            poweroffSetting.setOnClickListener(this);
            poweroff_textview = view.findViewById(R.id.poweroff_textview);
        }

        if (device.getModel() == SpeakerModel.TRACKPLUS) {
            poweroffSetting.setVisibility(View.VISIBLE);
            String standby = parseStandbyAndPowerOffTime();
            poweroff_textview.setText(standby);
            poweroffSetting.setBackgroundResource(getListBkColor());
        }
    }

    /**
     * Only TypeC devices bind this row, and it shows only over USB. Level 1 picks the first label;
     * any other level the second.
     */
    private void initKeyPress() {
        if (device.getSpeakerType() == SpeakerType.TYPEC) {
            if (keyPress == null) {
                keyPress = view.findViewById(R.id.set_key_press);
                keyPress.setOnClickListener(this);
                keyPress_tv = view.findViewById(R.id.key_press_tv);
            }

            if (device instanceof LSSDPNode && device.getProtocol() == AbstractSpeakerDevice.PR_USB) {
                int level = ((LSSDPNode) device).getKeyPressCompatible();
                if (level == 1)
                    keyPress_tv.setText(getResources().getString(R.string.inear_c_settings_btn_conf_1));
                else
                    keyPress_tv.setText(getResources().getString(R.string.inear_c_settings_btn_conf_2));
                keyPress.setBackgroundResource(getListBkColor());
            } else {
                keyPress.setVisibility(View.GONE);
            }
        } else if (device.getSpeakerType() == SpeakerType.TYPEC_PLUS) {
        }
    }

    /**
     * Shown for USB LSSDPNode devices that report a switch mode other than -1.
     */
    private void initUsbSettingMod() {
        if (null == usbSettingMode) {
            usbSettingMode = view.findViewById(R.id.layout_setting_mode_product);
            usbSettingMode.setOnClickListener(this);
        }
        usbSettingMode.setBackgroundResource(getListBkColor());

        if (device instanceof LSSDPNode && device.getProtocol() == AbstractSpeakerDevice.PR_USB && ((LSSDPNode) device).getUsbSwitchMode() != -1) {
            usbSettingMode.setVisibility(View.VISIBLE);
        } else {
            usbSettingMode.setVisibility(View.GONE);
        }
    }

    /**
     * @return standby display string.
     */
    private String parseStandbyAndPowerOffTime() {
        // USB devices report standby time, other LSSDPNode devices power-off time, in minutes; any
        // other device keeps the never value.
        String ret = "";
        int standby = UsbUtil.USB_STANDBY_NEVER;

        if (device.isUsbDevice()) {
            standby = ((LSSDPNode) device).getStandbyTime();
        } else if (device instanceof LSSDPNode) {
            standby = ((LSSDPNode) device).getPowerOffTime();
        }

        if (standby == UsbUtil.USB_STANDBY_NEVER) {
            ret = getResources().getString(R.string.standby_never);
        } else {
            // Example: 90 gives h = 1 and m = 30, the hour plural, a space and the minute plural;
            // 60 gives only the hour; 0, when it is not the never value, gives an empty string.
            int h = standby / 60;
            int m = standby % 60;

            Resources res = getResources();

            ret += !(h > 0) ? "" : res.getQuantityString(R.plurals.numberOfTime, h, h) + " ";

            ret += m == 0 ? "" : res.getQuantityString(R.plurals.numberOfMin, m, m);
        }

        return ret;
    }

    /**
     * The double-click row is shown once and opens the same gesture screens as the button row.
     */
    private void initDoubleClick() {
        if (doubleClickLayout == null) {
            doubleClickLayout = view.findViewById(R.id.layout_double_click_define);
            doubleClickLayout.setOnClickListener(this);
            doubleClickLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bound only on first call. The row shows only for LSSDPNode devices that can register; its
     * tag then routes the click.
     */
    private void initActivateService() {
        if (activateServiceLayout == null) {
            activateServiceLayout = (LinearLayout) view.findViewById(R.id.layout_activate_service);
            if (device instanceof LSSDPNode) {
                LSSDPNode deviceNode = (LSSDPNode) device;
                TextView tvView = (TextView) view.findViewById(R.id.tv_activite_service);
                View redDotView = view.findViewById(R.id.red_dot_activite_service);
                if (deviceNode.isCanRegister()) {
                    tvView.setText(R.string.settings_add_manage_products);
                    activateServiceLayout.setTag("activateServiceTag_addmanagedevice");
                    activateServiceLayout.setOnClickListener(this);
                    redDotView.setVisibility(View.GONE);
                    activateServiceLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void initRegisterProduct() {
        GTLog.d("SpeakerSettings4NewAirFragment", "initRegisterProduct");
        if (registerProductLayout == null) {
            registerProductLayout = view.findViewById(R.id.layout_register_product);
            registerProductLayout.setOnClickListener(this);
            registerInfoTextview = view.findViewById(R.id.registerproduct_textview);
        }

        if (device instanceof LSSDPNode && !device.isDeltaNDevice()) {
            registerProductLayout.setVisibility(View.VISIBLE);
            registerProductLayout.setBackgroundResource(getListBkColor());
        } else {
            registerProductLayout.setVisibility(View.GONE);
        }
    }

    /**
     * DeltaN rows show the current app user's name only when the device has an owner and user data
     * exists; hotel mode hides the whole row.
     */
    private void initUserList() {
        if (device instanceof LSSDPNode && device.isDeltaNDevice()) {
            if (userInfoProductLayout == null) {
                userInfoProductLayout = view.findViewById(R.id.layout_useInfo_product);
                userInfoProductLayout.setOnClickListener(this);
                subUserView = view.findViewById(R.id.subUserView);
            }

            LSSDPNode node = (LSSDPNode) device;
            if (node.isDeviceAnyOneOwner()) {
                GumUser mGumUser = SCManager.getInstance().getUserData();
                if (mGumUser != null) {
                    subUserView.setVisibility(View.VISIBLE);
                    subUserView.setText(Utils.getCurrentUserName(mGumUser));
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
        } else {
            // Other devices still look the row up so it can be hidden.
            if (userInfoProductLayout == null) {
                userInfoProductLayout = view.findViewById(R.id.layout_useInfo_product);
            }
            userInfoProductLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Prompts off show "off"; codes "1" to "4" pick a language label; any other code hides the
     * subtitle. The row itself shows only for DeltaN.
     */
    private void initVoicePromptEntry() {
        if (voicePromptLayout == null) {
            voicePromptLayout = view.findViewById(R.id.voice_prompt_container);
            voicePromptLayout.setOnClickListener(this);
            subVoiceView = view.findViewById(R.id.subVoiceView);
        }
        subVoiceView.setVisibility(View.VISIBLE);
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

    private void initRoomCorrection() {
        if (device instanceof LSSDPNode && device.isDeltaNDevice()) {
            updateRoomSetting();
        }
    }

    /**
     * Shown only for LSSDPNode devices that support LED-off. The switch means LED on, and the
     * listener sends only when the switch and stored status disagree.
     */
    private void initLedOffStatus() {
        if (device instanceof LSSDPNode && ((LSSDPNode)device).getLedOffSupport()) {
            if (ledOffLayout == null) {
                ledOffLayout = view.findViewById(R.id.led_off_container);
                ledOffSwitch = view.findViewById(R.id.led_off_switch);
                boolean currentLedOffStatus = ((LSSDPNode) device).getCurrentLedOffStatus();
                ledOffSwitch.setChecked(!currentLedOffStatus);

                ledOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        GTLog.d("[ledoff]","\nonCheckedChanged():"+isChecked);
                        boolean currentOff = ((LSSDPNode)device).getCurrentLedOffStatus();
                        if (currentOff==isChecked) {
                            ((LSSDPNode)device).setCurrentLedOffVaule(!isChecked);
                        }
                    }
                });
            }

            updateRoomSetting();
            ledOffLayout.setBackgroundResource(getListBkColor());
            ledOffLayout.setVisibility(View.VISIBLE);
        }
    }

    private void jumpToMiniProgromToRegisterProduct() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PreMiniProgramActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("jump_type", "TYPE_REGISTER_NEW_PRODUCT");
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * The dialog text and the action on confirm both follow mCurrentDeviceRegistered.
     */
    private void createAndShowRegisterDialog() {
        String title;
        String message;
        if (mCurrentDeviceRegistered) {
            title = getResources().getString(R.string.unregister_product_setting_confirm_toast_unregister);
            message = getResources().getString(R.string.alert_profile_register_des);
        } else {
            title = getResources().getString(R.string.register_product_setting_confirm_toast_register);
            message = getResources().getString(R.string.my_profile_register_select_speaker);
        }

        AlertDialogHelper.askBuilder(getActivity(), title, message)
                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                    @Override
                    public void onAnimationOverByYes() {
                        if (mCurrentDeviceRegistered) {
                            unRegisterCurrentDeivce();
                        } else {
                            //show loading Dialog
                            registerCurrentDevice();
                        }

                    }
                });
    }

    /**
     * 查询当前设备是否已注册
     */
    private void getSpeakerRegisterDetail() {
        // Needs a network and a device with a MAC address; otherwise nothing changes.
        if ((null == mContext) || !NetworkProber.isNetworkAvailable(mContext)) {
            return;
        }
        if ((null == device) || (null == device.getDeviceMacAddress())) {
            return;
        }
        // Success means the current user owns the device; 409 marks it as registered by someone
        // else, 404 as unregistered; other codes leave the flags. Each callback returns early if
        // the activity is gone.
        AudioGumRequest.checkDeviceOwnerStatus(device.getDeviceMacAddress(), new GumCallback<Void>() {
            @Override
            public void onSuccess(Void arg) {
                if (Common.isAttachedActivityDestroyed(SpeakerSettings4NewAirFragment.this)) {
                    return;
                }
                mCurrentDeviceRegisteredByOther = false;
                mCurrentDeviceRegistered = true;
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
            public void onFailure(int statusCode, ResponseBody responseBody) {

                if (Common.isAttachedActivityDestroyed(SpeakerSettings4NewAirFragment.this)) {
                    return;
                }

                if (statusCode == 409) {
                    mCurrentDeviceRegisteredByOther = true;
                    mCurrentDeviceRegistered = false;
                } else if (statusCode == 404) {
                    mCurrentDeviceRegistered = false;
                }
                if (registerInfoTextview != null) {
                    registerInfoTextview.setText(mContext.getResources().getText(R.string.register_product_setting));
                }
            }

            @Override
            public void onTimeout(String arg) {
                if (Common.isAttachedActivityDestroyed(SpeakerSettings4NewAirFragment.this)) {
                    return;
                }

                if (registerInfoTextview != null) {
                    registerInfoTextview.setText(mContext.getResources().getText(R.string.register_product_setting));
                }
                mCurrentDeviceRegistered = false;
                mCurrentDeviceRegisteredByOther = false;
            }
        });
    }

    /**
     * 注册当前设备
     */
    private void registerCurrentDevice() {
        // The loading dialog stays up after success; 3 seconds later triggerRegisterDetail fetches
        // the owned list and hides it.
        if (NetworkProber.isNetworkAvailable(mContext)) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new SpinnerDialog(mContext);
            }
            mLoadingDialog.show();
            AudioGumRequest.registerDevice(device.getDeviceMacAddress(), new GumCallback<GumUserOwnerDevice>() {
                @Override
                public void onSuccess(GumUserOwnerDevice device) {
                    updateRegisterShowInfo(true);
                    SpeakerSoundSpaceFragment.shouldLoadUserDevices = true;
                    new Handler().postDelayed(new Runnable() {

                        @Override

                        public void run() {
                            triggerRegisterDetail(SpeakerSettings4NewAirFragment.this.device.getDeviceMacAddress());
                        }
                    }, 3000);
                }

                @Override
                public void onFailure(int statusCode, ResponseBody responseBody) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.hide();
                    }
                    // A conflict means someone else owns the device; any other failure shows a
                    // generic register-failed toast.
                    if (statusCode == HttpURLConnection.HTTP_CONFLICT) {
                        GTLog.i("SpeakerSettings4NewAirFragment", "Speaker is registered to someone else!");
                        String toast = getResources().getString(R.string.my_profile_register_already_registered);
                        ToastHelper.showToast(mContext, toast, null);
                    } else {
                        String toast = getResources().getString(R.string.my_profile_register_fail);
                        ToastHelper.showToast(mContext, toast, null);
                        GTLog.i("SpeakerSettings4NewAirFragment", "register new speaker fail");
                    }
                }

                @Override
                public void onTimeout(String arg) {
                    Common.showNetworkFail(mLoadingDialog, SpeakerSettings4NewAirFragment.this);
                }
            });
        } else {
            Common.showNetworkFail(mLoadingDialog, this);
        }

    }

    /**
     * 注销当前设备
     */
    private void unRegisterCurrentDeivce() {
        // Success updates the row and asks the sound space list to reload; failures and timeouts
        // show the network failure.
        if (NetworkProber.isNetworkAvailable(mContext)) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new SpinnerDialog(mContext);
            }
            mLoadingDialog.show();
            AudioGumRequest.unRegisterDevice(device.getDeviceMacAddress(), new GumCallback<GumUserOwnerDevice>() {

                /**
                 *
                 * 注销设备
                 */
                @Override
                public void onSuccess(GumUserOwnerDevice arg0) {

                    if (mLoadingDialog != null) {
                        mLoadingDialog.hide();
                    }
                    updateRegisterShowInfo(false);
                    SpeakerSoundSpaceFragment.shouldLoadUserDevices = true;
                    String toast = getResources().getString(R.string.unregister_product_setting_confirm_toast_unregister_successed);
                    ToastHelper.showToast(mContext, toast, null);
                }

                @Override
                public void onFailure(int patameter, ResponseBody arg) {
                    Common.showNetworkFail(mLoadingDialog, SpeakerSettings4NewAirFragment.this);
                }

                @Override
                public void onTimeout(String arg) {
                    Common.showNetworkFail(mLoadingDialog, SpeakerSettings4NewAirFragment.this);
                }
            });
        } else {
            Common.showNetworkFail(mLoadingDialog, this);
        }

    }

    /**
     * 触发到注册后的详情
     */
    private void triggerRegisterDetail(String deviceId) {
        // Finds the device by id, ignoring case, in the owned list and opens its detail page while
        // the activity is alive. The loading dialog is hidden on every outcome.
        if (NetworkProber.isNetworkAvailable(mContext) && !TextUtils.isEmpty(deviceId)) {
            AudioGumRequest.getAllRegisterDevice(new GumCallback<GumUserOwnerDevice>() {

                /***
                 *
                 * 添加完device后，重新获取
                 */
                @Override
                public void onSuccess(GumUserOwnerDevice ownerDevice) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.hide();
                    }
                    if (ownerDevice == null || ownerDevice.getDevices().size() <= 0) {
                        return;
                    }
                    GumUserOwnerDeviceItem currentDevice = null;
                    for (GumUserOwnerDeviceItem item : ownerDevice.getDevices()) {
                        if (item.getDeviceid().equalsIgnoreCase(deviceId)) {
                            currentDevice = item;
                            break;
                        }
                    }

                    if (null != currentDevice && mContext != null && !mContext.isFinishing()) {
                        Intent intent = new Intent(mContext,
                                MyProfileRegisteredDetailActivity.class);
                        MyProfileRegisteredDetailActivity.setSpeaker(currentDevice);
                        intent.putExtra("IGNORE_DEVICE_EVENT", true);
                        intent.putExtra("fromRegisterProductPage", true);
                        intent.putExtra("isFromDeviceSetting", true);
                        intent.putExtra("speakerId", speakerId);
                        startActivity(intent);
                    }

                }

                @Override
                public void onFailure(int patameter, ResponseBody arg) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.hide();
                    }
                }

                @Override
                public void onTimeout(String arg) {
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
     * Stores the flag even when the register row is not bound, so the next dialog uses the right
     * action.
     */
    private void updateRegisterShowInfo(Boolean isRegister) {
        mCurrentDeviceRegistered = isRegister;
        if (registerInfoTextview != null) {
            if (isRegister) {
                registerInfoTextview.setText(mContext.getResources().getText(R.string.unregister_product_setting));
            } else {
                registerInfoTextview.setText(mContext.getResources().getText(R.string.register_product_setting));
            }
        }
    }

    /**
     * Confirming asks the device to make the current user its owner.
     */
    private void askBecomeOwnerForUser(final LSSDPNode srcDevice) {
        AlertDialogHelper.askBuilder(getActivity(), null,
                getResources().getString(R.string.dialog_switch_to_owner))
                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {

                    @Override
                    public void onClickYes() {
                        srcDevice.setCurrentUserAsOwner(false, true);
                    }
                });
    }


    // ===detail content===
    private void updateRoomSetting() {
        // DeltaN only: the same-room label hides when the room id is "auto", ignoring case, and
        // shows otherwise.
        if (null != roomModeSame) {
            if (device instanceof LSSDPNode && device.isDeltaNDevice()) {
                String roomMode = ((LSSDPNode) device).getCurrentRoomId();
                if (roomMode.equalsIgnoreCase("auto")) {
                    roomModeSame.setVisibility(View.GONE);
                } else {
                    roomModeSame.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * With no known connected name the device is asked for its trusted list; the trusted-list
     * event then fills in the name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtConnectDeviceEvent event) {
        if (event.getKey().equals(speakerId)) {
            if (null != btProductName && device instanceof LSSDPNode && !TextUtils.isEmpty(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName())) {
                btProductName.setText(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName());
                btProductName.setVisibility(View.VISIBLE);
            } else {
                ((LSSDPNode) device).fetchTrustedDeviceList();
            }
        }
    }

    /**
     * Clears and hides the connected name for this device's disconnect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtDisconnectDeviceEvent event) {
        if (!TextUtils.isEmpty(event.getKey()) && event.getKey().equals(speakerId)) {
            if (null != btProductName) {
                btProductName.setText("");
                btProductName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the connected name once the trusted list has arrived and contains one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtTrustedListEvent event) {
        if (event.getKey().equals(speakerId)) {
            if (null != btProductName && device instanceof LSSDPNode && !TextUtils.isEmpty(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName())) {
                btProductName.setText(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName());
                btProductName.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts the update dialog flow and marks it as showing. Confirm goes to the network and
     * battery checks; cancel clears pre-OTA for Gaia V3 and closes the page for forced feature
     * updates. When the dialog closes, forceUpdateCheck decides whether the page stays.
     */
    private void upgradeReleaseNote(final String info, final boolean isForce) {
        isShowUpdateDialog = true;
        if (device.isAirWithOneMac()) {
            device.setPreOta(true);
        }

        // isForce picks the update text; experience devices always use it, with a trial or
        // official title from the OTA version type.
        int yesBtn = isForce ? R.string.speaker_detail_update_title : R.string.bt_download_yes_agree;
        int titleTextId;
        if (device.isSupportExperience()) {
            String versionType = device.getOTAUpgradeInfo().getVersionType();
            if (versionType.equalsIgnoreCase("experience")) {
                titleTextId = R.string.dialog_title_trail_version;
            } else {
                titleTextId = R.string.dialog_title_official_version;
            }
            yesBtn = R.string.speaker_detail_update_title;
        } else {
            titleTextId = R.string.speaker_detail_update_speaker;
        }
        AlertDialogHelper alertDialogHelper = forceUpdateDialogHelper(titleTextId, R.string.speaker_detail_download_the_file_des, yesBtn, device.getOTAUpgradeInfo(), info);
        alertDialogHelper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {

            public void onClickNo() {
                if (device.isGaiaV3()) {
                    device.setPreOta(false);
                }

                if (device.isSupportFeatureExperience() && isForce) {
                    requireActivity().finish();
                }
            }

            public void onClickYes() {
                checkMobileNetwork();
                // For forced feature updates, confirming also syncs the feature state from the
                // stored mall reply and redraws the rows.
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
     * Asks first when mobile-data warnings are on and the phone uses mobile data; otherwise goes
     * straight to the battery checks. The active prompt flag is cleared either way.
     */
    protected void checkMobileNetwork() {
        if (SCManager.getInstance().isMobilNetworkCheck() && NetworkProber.isMobileConnectivity(ZalrivikApplication.getContext())) {
            upgradeMobileNetworkNotify();
        } else {
            upgradeBatteryAndCondition();
        }
        ZalrivikApplication.Instance().setActivePromptUpgrade(false);
    }

    protected void upgradeMobileNetworkNotify() {
        isShowUpdateDialog = true;
        AlertDialogHelper alertDialogHelper = forceUpdateDialogHelper(R.string.speaker_detail_update_speaker, R.string.ota_download_mobile_toast, R.string.bt_download_yes_agree, R.string.alert_no);
        alertDialogHelper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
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
     * Checks battery and links before updating. Single-MAC Air: both buds above 20 with LR and SPP
     * links update at once; links up with both non-zero but one at 20 or below shows a notice;
     * else a Next dialog. TrackLite, Boat and TrackPlus2 use one level.
     */
    private void upgradeBatteryAndCondition() {
        isShowUpdateDialog = true;
        LSSDPNode device_local = (LSSDPNode) device;

        GTLog.d("SpeakerSettings4NewAirFragment", "isAirWithOneMac: " + device_local.isAirWithOneMac() + "isAirLRConnected:" + device_local.isAirLRConnected + " mIsAirWithOneMacSppConnected: " + device_local.mIsAirWithOneMacSppConnected + " isAirLeftConnected:" + device_local.isAirLeftConnected + " isAirRightConnected:" + device_local.isAirRightConnected);
        if (device.isAirWithOneMac()) {
            // Example: left 50, right 15, links up gives the low-battery notice; left 50, right 0
            // gives the Next dialog, whose Next waits for power events.
            if (device_local.airLeftPower > 20 && device_local.airRightPower > 20 && device_local.isAirLRConnected && device_local.mIsAirWithOneMacSppConnected) {
                GTLog.d("SpeakerSettings4NewAirFragment", "Air2 OTA check: leftPower: " + device_local.airLeftPower + " rightPower: " + device_local.airRightPower + " lrConnect:" + device_local.isAirLRConnected);
                goToUpgrade();
                return;
            } else {
                if (device_local.isAirLRConnected && device_local.mIsAirWithOneMacSppConnected && device_local.airLeftPower != 0 && device_local.airRightPower != 0) {
                    helper = UpdateDialogHelper(R.string.title_checking_update_success, getString(R.string.speaker_detail_update_air2_des02), R.string.set_name_ok);
                    GTLog.d("SpeakerSettings4NewAirFragment", "Leon test 1 device_local.setPreOta(false);");
                    if (device_local.isGaiaV3()) {
                        device_local.setPreOta(false);
                    }
                    return;
                } else {
                    // A link is down or a bud reports 0, so a Next/Cancel dialog is shown. Next
                    // stays disabled until setLorvevelUpgradeNextButtonStatus or AirStartBleEvent
                    // enables it.
                    helper = UpdateDialogHelper(R.string.title_checking_update_success, getString(R.string.speaker_detail_update_air2_des01), R.string.contact_next_key, R.string.usb_cancel);
                }
            }
        } else if (device.isTrackLite() || device.isBoat() || device.isTrackPlus2()) {
            // Above 20 the update starts; otherwise TrackLite and Boat get a one-button notice and
            // TrackPlus2 a Next dialog.
            if (device_local.getBatteryLevelInt() > 20) {
                goToUpgrade();
            } else {
                if (!device.isTrackPlus2()) {
                    helper = UpdateDialogHelper(R.string.title_checking_update_success, getString(R.string.speaker_detail_update_trackplus2_des01), R.string.speaker_detail_update_air2_later);
                    return;
                }
                helper = UpdateDialogHelper(R.string.title_checking_update_success, getString(R.string.speaker_detail_update_trackplus2_des01), R.string.contact_next_key, R.string.usb_cancel);
            }
        } else {
            // Every other device always gets the Next dialog with the battery hint.
            helper = UpdateDialogHelper(R.string.title_checking_update_success, getString(R.string.speaker_detail_download_alert_des04) + "\n" + getString(R.string.speaker_detail_update_speaker_des5), R.string.contact_next_key, R.string.usb_cancel);
        }
        helper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickYes() {
                // Next rechecks: single-MAC Air runs the whole check again above 20 on both sides,
                // else shows the notice; TrackLite and Boat recheck; others update.
                if (device_local.isAirWithOneMac()) {
                    if (device_local.airLeftPower > 20 && device_local.airRightPower > 20) {
                        upgradeBatteryAndCondition();
                    } else {
                        if (device_local.isGaiaV3()) {
                            device_local.setPreOta(true);
                        }
                        helper = UpdateDialogHelper(R.string.title_checking_update_success, getString(R.string.speaker_detail_update_air2_des02), R.string.set_name_ok);
                        GTLog.d("SpeakerSettings4NewAirFragment", "Leon test 2 device_local.setPreOta(false);");
                        if (device_local.isGaiaV3()) {
                            device_local.setPreOta(false);
                        }
                    }
                } else {
                    if (device.isTrackLite() || device.isBoat()) {
                        upgradeBatteryAndCondition();
                    } else {
                        goToUpgrade();
                    }
                }
            }

            @Override
            public void onClickNo() {
                if (device_local.isGaiaV3()) {
                    device_local.setPreOta(false);
                }
            }

            @Override
            public void onAnimationOver() {
                GTLog.d("SpeakerSettings4NewAirFragment", "forceUpdateCheck");
                forceUpdateCheck();
            }
        });

        // The dialog's buttons are captured so power and BLE events can enable Next; it starts
        // disabled at 0.4 alpha.
        btnUpgradeNext = helper.getPopupWindowView().findViewById(R.id.alert_button_yes);
        btnUpgradeNo = helper.getPopupWindowView().findViewById(R.id.alert_button_no);
        //default button is disabled
        btnUpgradeNext.setEnabled(false);
        btnUpgradeNext.setClickable(false);
        btnUpgradeNext.setAlpha(0.4f);
        btnUpgradeNo.setPressed(false); //clear the pressed state of the cancel button
    }

    /**
     * Enables Next only when both buds report power above 0; the earlier check required more than
     * 20 to start at once.
     */
    protected void setLorvevelUpgradeNextButtonStatus() {
        if (device instanceof LSSDPNode) {
            boolean enable = false;
            LSSDPNode device_local = (LSSDPNode) device;
            GTLog.d("SpeakerSettings4NewAirFragment", "setAirPlusUpgradeNextButtonStatus: airincase:" + device_local.getAirInCaseStatus() + " power:" + device_local.airLeftPower + "." + device_local.airRightPower + "." + device_local.airCasePower);
            if (btnUpgradeNext != null) {
                if (device_local.airLeftPower > 0 && device_local.airRightPower > 0) {
                    enable = true;
                }
                btnUpgradeNext.setEnabled(enable);
                btnUpgradeNext.setClickable(enable);
                btnUpgradeNext.setFocusable(enable);
                btnUpgradeNext.setAlpha(enable ? 1.0f : 0.4f);
            }
        }
    }

    /**
     * One-button dialog with the fake back arrow wired to finish the activity.
     */
    protected AlertDialogHelper UpdateDialogHelper(int title, String description, int button) {
        AlertDialogHelper updateDialogHelper = AlertDialogHelper.nextBuilder(getActivity(), getResources().getString(title), description, getResources().getString(button));
        initFakeBackButtonClickListener(updateDialogHelper);
        return updateDialogHelper;
    }

    /**
     * Two-button variant used for dialogs whose Next may start disabled.
     */
    protected AlertDialogHelper UpdateDialogHelper(int title, String description, int yesButton, int noButton) {
        AlertDialogHelper updateDialogHelper = AlertDialogHelper.upgradeBuilders(getActivity(), getResources().getString(title), description, getResources().getString(yesButton), getResources().getString(noButton));
        initFakeBackButtonClickListener(updateDialogHelper);
        return updateDialogHelper;
    }

    protected AlertDialogHelper forceUpdateDialogHelper(int title, int description, int updateBtnText, int updateBtnDis) {
        AlertDialogHelper helperForce = AlertDialogHelper.askBuilder(getActivity(), getResources().getString(title), getResources().getString(description), getResources().getString(updateBtnText), getResources().getString(updateBtnDis));
        initFakeBackButtonClickListener(helperForce);
        return helperForce;
    }

    /**
     * Switching from experience to official firmware swaps in a version-change title and message.
     * Non-empty relNotes always use the release-note dialog; else the file's notes are used for
     * status 75 or 4; otherwise a plain dialog.
     */
    protected AlertDialogHelper forceUpdateDialogHelper(int titleRes, int messageRes, int positiveButtonRes, FileUpgradeInfo fileUpgradeInfo, String relNotes) {
        AlertDialogHelper helperForce;
        int titleRelNotes;

        if (device.isSupportExperience() && fileUpgradeInfo.getVersionType().equalsIgnoreCase("official")
                && Boolean.TRUE.equals(((LSSDPNode) device).isDeviceIsExperienceVersion.getValue())) {
            titleRelNotes = R.string.dialog_software_version;
            messageRes = R.string.dialog_switch_official_version;
        } else {
            titleRelNotes = R.string.ota_release_note;
        }

        if (!relNotes.isEmpty()) {
            helperForce = AlertDialogHelper.releaseNoteBuilder(getActivity(), getResources().getString(titleRes), getResources().getString(messageRes), getResources().getString(positiveButtonRes), relNotes, getResources().getString(titleRelNotes));
        } else if (fileUpgradeInfo != null && fileUpgradeInfo.getReleasenotes() != null && !fileUpgradeInfo.getReleasenotes().equals("")
                && (device.getUpdateInfo().getUpdateStatus() == 75 || device.getUpdateInfo().getUpdateStatus() == 4)) {
            String message = requireContext().getResources().getString(messageRes);
            // A mandatory update replaces the message with one naming the new version.
            if (fileUpgradeInfo.getMandatory()) {
                message = String.format(requireContext().getResources().getString(R.string.ota_release_des), fileUpgradeInfo.getVersion());
            }
            helperForce = AlertDialogHelper.releaseNoteBuilder(getActivity(), getResources().getString(titleRes), message, getResources().getString(positiveButtonRes), relNotes.isEmpty() ? fileUpgradeInfo.getReleasenotes() : relNotes, getResources().getString(titleRelNotes));
        } else {
            helperForce = AlertDialogHelper.askBuilder(getActivity(), requireContext().getResources().getString(titleRes), requireContext().getResources().getString(messageRes), getResources().getString(positiveButtonRes));
        }

        initFakeBackButtonClickListener(helperForce);
        return helperForce;
    }

    /**
     * If the dialog layout has a fake back arrow, tapping it finishes the host activity while it
     * is not already finishing.
     */
    protected void initFakeBackButtonClickListener(AlertDialogHelper helper) {
        ImageView back = helper.getPopupWindowView().findViewById(R.id.iv_back_fake);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getActivity() != null && !getActivity().isFinishing()) {

                        getActivity().finish();
                    }

                }
            });
        }
    }

    /**
     * Stops polling, pre-arms OTA for single-MAC Air, then opens the update screen on the main
     * looper after 3 s for Gaia V3 devices or 1 s otherwise.
     */
    protected void goToUpgrade() {
        GTLog.d("SpeakerSettings4NewAirFragment", "\ngoToUpgrade() pause playing for2: " + device.getKey());
        cancelCanDfuTimer();
        if (device.isAirWithOneMac()) {
            device.setPreOta(true);
        }

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startUpdateUi();
            }
        }, device.isGaiaV3() ? 3_000 : 1_000);
    }

    /**
     * Opens the feature update screen with only the device key in the bundle.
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
     * Sets the upgrading flag so a DeviceRemovedEvent during the update does not close the page.
     * All screens get the key; the device object is added only for models outside the listed
     * families.
     */
    private void startUpdateUi() {
        SpeakerSettingsFragment.isDeviceUpgrading = true;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceKey", device.getKey());
        if (!(device.isAirplus2() || device.isTrackPlus2() || device.isAirPro()
                || device.isAirPlus3Series() || device.isBladesA() || device.isCute())) {
            bundle.putSerializable("device", device);
        }
        intent.putExtras(bundle);

        intent.putExtra("deviceKey", device.getKey());
        // The order matters. Lorvevel and Blades A are tested first, then the Gaia V3 Air models,
        // then any other Air. A device matching several tests goes to the first matching screen.
        // All update screens use request code 49.
        if (device.isLorvevelDevice() || device.isBladesA()) {
            intent.setClass(getActivity(), LorvevelUpdateActivity.class);
            startActivityForResult(intent, 49);
        } else if (device.isAirplus2() || device.isAirPro() || device.isAirPlus3Series()) {
            intent.setClass(getActivity(), GaiaV3UpdateActivity.class);
            startActivityForResult(intent, 49);
        } else if (device.isAir()) {
            if (OtaInfoManage.isAirPlusDiscriminateMacAddress(device)) {
                intent.setClass(getActivity(), GaiaBleAptxUpdateActivity.class);
            } else {
                intent.setClass(getActivity(), GaiaBleUpdateActivity.class);
            }
            startActivityForResult(intent, 49);
        } else {
            intent.setClass(getActivity(), SpeakerUpdateActivity.class);
            startActivityForResult(intent, 49);
        }
    }


    /**
     * Sticky and removed on arrival. Nothing happens while upgrading; the page's own device leaves
     * for the sound space unless an update dialog is up.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceRemovedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (SpeakerSettingsFragment.isDeviceUpgrading) {
            return;
        }
        AbstractSpeakerDevice d = DeviceManager.getInstance().getDevice(event.getKey());

        if (speakerId.equals(event.getKey())) {
            if (!isShowUpdateDialog) {
                ((SpeakerSettingsActivity) getActivity()).gotoSoundspace();
            }
        } else if (d != null && d.isAir()) {
            // Also leaves when the removed key still resolves to an Air device whose left or right
            // address equals that key.
            if (event.getKey().equals(((LSSDPNode) d).airLeftAddr) || event.getKey().equals(((LSSDPNode) d).airRightAddr)) {

                ((SpeakerSettingsActivity) getActivity()).gotoSoundspace();
            }

        }
    }

    /**
     * Stops and drops the polling timer; a new one is made on the next BLE connect.
     */
    private void cancelCanDfuTimer() {
        if (askAirCanDfuTimer != null) {
            askAirCanDfuTimer.cancel();
            askAirCanDfuTimer = null;
        }
    }

    /**
     * For either earbud of this Air device while an update dialog is up, enables Next and marks
     * that a later disconnect must not close the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AirStartBleEvent event) {
        GTLog.d("SpeakerSettings4NewAirFragment", "AirStartBleEvent");
        if (device instanceof LSSDPNode && device.isAir() && (((LSSDPNode) device).airLeftAddr.equals(event.getKey()) || ((LSSDPNode) device).airRightAddr.equals(event.getKey())) && isShowUpdateDialog) {
            isUserCloseCase = false;
            if (btnUpgradeNext != null) {
                btnUpgradeNext.setEnabled(true);
                btnUpgradeNext.setClickable(true);
                btnUpgradeNext.setFocusable(true);
                btnUpgradeNext.setAlpha(1.0f);
            }
        }
    }

    /**
     * Rebinds the page to the earbud's own key and device, so later key checks compare against
     * that earbud; the lookup result is cast to LSSDPNode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AirStopBleEvent event) {
        GTLog.d("SpeakerSettings4NewAirFragment", "AirStopBleEvent");
        if (device instanceof LSSDPNode && device.isAir() && (((LSSDPNode) device).airLeftAddr.equals(event.getKey()) || ((LSSDPNode) device).airRightAddr.equals(event.getKey())) && isShowUpdateDialog) {
            speakerId = event.getKey();
            device = (LSSDPNode) DeviceManager.getInstance().getDevice(speakerId);
            isUserCloseCase = false;
        }
    }

    /**
     * Blades A only: sets the firmware icon and tag from the new update info, using the same tags
     * as initFirmware.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FWUpdateNotifyEvent event) {
        GTLog.d("SpeakerSettings4NewAirFragment", "FWUpdateNotifyEvent: ");
        if (event.getKey().equals(device.getKey())) {
            if (!device.isBladesA()) return;

            GTLog.d("SpeakerSettings4NewAirFragment", "FWUpdateNotifyEvent: " + device.getUpdateInfo() + " showUpgradeIcon: " + device.getUpdateInfo().showUpgradeIcon());
            if (device.getUpdateInfo() != null && device.getUpdateInfo().showUpgradeIcon()) {
                ivFmVersion.setImageResource(R.drawable.ss_icon_update_1);
                ivFmVersion.setTag("update");
            } else {
                ivFmVersion.setImageResource(R.drawable.icon_check_update_1);
                ivFmVersion.setTag("check");
            }
        }
    }

    /**
     * Redraws the trial time left for this device when feature experience is supported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceFeaturesExperienceTimeLeft  event){
        if (device != null && event.getKey().equals(speakerId) && device.isSupportFeatureExperience()) {
            if (device instanceof LSSDPNode) {
                updateExperienceTimeLeft();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AirInsideBoxEvent event) {
        if (isShowUpdateDialog && device != null) {
            device.isAirWithOneMac();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ANCV3FromDeviceEvent event) {
        //handle ANC state
        if (device != null && event.getKey().equals(speakerId)) {
            // ANC changes redraw the block only for feature-experience devices and Air SE.
            if ((device.isSupportFeatureExperience() || device.isAirSe())) {
                if (device instanceof LSSDPNode) {
                    switchAncModeFromDevice();
                }
            }
        }
    }

    /**
     * Rebuilds the feature block, which also re-runs the mall check when a state is known.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceFeaturesChangedEvent event) {
        if (event.getKey().equals(speakerId)) {
            if ((device.isSupportFeatureExperience() || device.isAirSe())) {
                if (device instanceof LSSDPNode) {
                    initFeatures();
                }
            }
        }
    }

    /**
     * Feeds the battery LiveData and refreshes the Next and reset buttons. While an update dialog
     * shows, Gaia V3 earbuds with SPP up are re-armed for OTA; without one, the earbud alert may
     * show. Rows are then re-dimmed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PowerLevelGetEvent event) {
        if (event.getKey().equals(speakerId)) {
            mldBatteryLevel.postValue(event.getInfo());
            setUpgradeNextButtonStatus();
            GTLog.d("SpeakerSettings4NewAirFragment", "PowerLevelGetEvent " + event.getKey() + " " + event.getInfo() + " " + isShowUpdateDialog);
            if (isShowUpdateDialog && device != null && (device.isLorvevelEarbuds() || device.isAir2() || device.isAirColor() || device.isAirSe())) {
                if (((LSSDPNode) device).mIsAirWithOneMacSppConnected && device.isGaiaV3()) {
                    device.setPreOta(true);
                    setLorvevelUpgradeNextButtonStatus();
                }
            }
            setFactoryResetNextButtonStatus();
            if (!isShowUpdateDialog) {
                airAlert();
            }
            updateAirItemAlpha();
        }
    }

    /**
     * Same as the level reply but without the earbud alert or row dimming.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PowerLevelNotifyEvent event) {
        if (event.getKey().equals(speakerId)) {
            mldBatteryLevel.postValue(event.getInfo());
            GTLog.d("SpeakerSettings4NewAirFragment", "PowerLevelNotifyEvent " + event.getKey() + " " + event.getInfo() + " " + isShowUpdateDialog);
            if (isShowUpdateDialog && device != null && (device.isLorvevelEarbuds() || device.isAir2() || device.isAirColor() || device.isAirSe())) {
                if (((LSSDPNode) device).mIsAirWithOneMacSppConnected && device.isGaiaV3()) {
                    device.setPreOta(true);
                    setLorvevelUpgradeNextButtonStatus();
                }
            }
            // Here the generic Next status runs after the Lorvevel rule, the reverse of the order in
            // the PowerLevelGetEvent handler.
            setUpgradeNextButtonStatus();
            setFactoryResetNextButtonStatus();
        }
    }
    /**
     * Command 85 refreshes the reset button, re-arms OTA as the power events do, and refetches
     * versions while a side is unknown; 392 refreshes the wear switch. Every command then re-runs
     * the alert, dimming and ANC redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AirUpdateEvent event) {
        if (event.getKey().equals(speakerId)) {
            switch (event.getCmd()) {
                case 85:
                    setFactoryResetNextButtonStatus();
                    GTLog.d("SpeakerSettings4NewAirFragment", "AirUpdateEvent " + event.getKey() + " isShowUpdateDialog: " + isShowUpdateDialog);
                    if (isShowUpdateDialog && device != null && (device.isLorvevelEarbuds() || device.isAir2() || device.isAirColor() || device.isAirSe()) && ((LSSDPNode) device).mIsAirWithOneMacSppConnected && device.isGaiaV3()) {
                        device.setPreOta(true);
                    }
                    // refetch when the version of either earbud is still unknown
                    if (device.isAir() && ((((LSSDPNode) device).getAirLeftVersion() == 0 || ((LSSDPNode) device).getAirRightVersion() == 0))) {
                        device.fetchVersion();
                    }
                    break;
                case 392:
                    if (device instanceof LSSDPNode) {
                        sbWear.setChecked(((LSSDPNode) device).airWearDetect == 1);
                    }
                    break;
            }
            airAlert();
            updateAirItemAlpha();
            if ((device.isSupportFeatureExperience() || device.isANCInSettingsFix()) && device instanceof LSSDPNode) {
                switchAncModeFromDevice();
            }
        }
    }

    // Handle a message from BLE Service.
    protected void handleMessageFromService(Message msg) {
        // what 0 carries a GATT connection state and what 3 a raw GAIA packet; anything else is
        // only logged.
        switch (msg.what) {
            // connection state changed
            case 0:
                int connectionState = (int) msg.obj;
                if (connectionState == BluetoothGatt.STATE_DISCONNECTED) {
                    // On disconnect the update dialog closes only if no Air BLE event cleared
                    // isUserCloseCase since the connect.
                    if (isUserCloseCase) {
                        if (isShowUpdateDialog && helper != null) {
                            helper.closeDialog();
                        }
                    }
                } else if (connectionState == BluetoothGatt.STATE_CONNECTED) {
                    // On connect polling starts at once and repeats every 2000 ms until
                    // cancelCanDfuTimer runs.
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
                    askAirCanDfuTimer.schedule(task, 0, 2000);
                }
                GTLog.e("GAIA_BLE_OTA", "Connection state changes to " + BLEUtils.getConnectionStateName(connectionState));
                break;
            // GAIA packet received
            case 3:
                try {
                    byte[] msgData = (byte[]) msg.obj;
                    GaiaPacketBLE packet = new GaiaPacketBLE(msgData);
                    // Packets from any other vendor id are ignored.
                    if (packet.getVendorId() != 0x034B) {
                        return;
                    }
                    if (packet.getCommand() == 0x0303) {
                        byte[] payload = packet.getPayload();
                        GTLog.d("SpeakerSettings4NewAirFragment", "GAIA RESPONSE BLE: BATTERY" + Integer.toHexString(packet.getCommand()) + " " + Util.Convert.toHexString(payload));
                        // Payload bytes 1, 2 and 3 are read as left, right and case levels.
                        // Example: stored 80/70, reply 0/70 keeps the stored levels; reply 75/70
                        // replaces them and posts a level event with the left value.
                        byte left = payload[1];
                        byte right = payload[2];
                        byte inCasePower = payload[3];
                        // keep known levels when a zero is reported, and skip unchanged levels
                        boolean keepKnownLevels = ((LSSDPNode) device).airLeftPower > 0 && ((LSSDPNode) device).airRightPower > 0 && (left == 0 || right == 0);
                        boolean unchanged = ((LSSDPNode) device).airLeftPower == left && ((LSSDPNode) device).airRightPower == right && ((LSSDPNode) device).airCasePower == inCasePower;
                        if (!keepKnownLevels && !unchanged) {
                            ((LSSDPNode) device).airLeftPower = left;
                            ((LSSDPNode) device).airRightPower = right;
                            ((LSSDPNode) device).airCasePower = inCasePower;
                            EventBus.getDefault().post(new PowerLevelGetEvent(device.getKey(), left));
                        }
                    } else if (packet.getCommand() == 0x8304 || packet.getCommand() == 0x0304) {
                        BTPacket bt = BTPacket.gaia2libratone(packet);
                        byte[] left = new byte[3];
                        byte[] right = new byte[3];
                        bt.getValue().get(left, 0, 3);
                        bt.getValue().get(right, 0, 3);
                        ((LSSDPNode) device).setAirStatus(left, true);
                        ((LSSDPNode) device).setAirStatus(right, true);
                    } else if (packet.getCommand() == 0x0107) {
                        int arg1 = msg.arg1;
                    }
                    GTLog.e("GAIA_BLE_OTA", "Handle a message from BLE service: GAIA_PACKET: " + msg.what);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                GTLog.e("GAIA_BLE_OTA", "Handle a message from BLE service: UNKNOWN MESSAGE: " + msg.what);
                break;
        }
    }

    /**
     * Air factory reset. Confirm is enabled only while both buds are ready; power and update
     * events re-evaluate it through setFactoryResetNextButtonStatus.
     */
    private void createAndShowFactoryDialog() {
        String content = getResources().getString(R.string.content_factory_reset_alert);
        AlertDialogHelper helper =
                AlertDialogHelper.askBuilder(getActivity(),
                        getResources().getString(R.string.confirm_dialog_title),
                        content);
        helper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickYes() {
                if (device != null && device instanceof LSSDPNode) {
                    ((LSSDPNode) device).setFactoryReset();
                    if (isAdded()) {
                        ToolBarActivity.Companion.goHome(getActivity());
                    }
                } else {
                    GTLog.e("SpeakerSettings4NewAirFragment", "device error");
                }
            }

            @Override
            public void onClickNo() {
                super.onClickNo();
            }

            // If the device is gone when the dialog closes, Bluetooth stops and the user is asked
            // to quit.
            @Override
            public void onAnimationOver() {
                super.onAnimationOver();
                //device已经被移除了
                if (DeviceManager.getInstance().getDevice(speakerId) == null) {
                    BlueToothUtil.getInstance().stopService();
                    ((SpeakerSettingsActivity) getActivity()).askAndQuitActivity(R.string.close_device);
                }
            }

        });
        // The button is captured so later power events can enable it; while disabled it also stops
        // taking clicks and focus.
        btnFactoryResteNext = helper.getPopupWindowView().findViewById(R.id.alert_button_yes);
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
     * Confirming switches the USB mode with value 1.
     */
    private void createAndShowUsbSwitchModetDialog() {
        if (device instanceof LSSDPNode) {
            AlertDialogHelper.askBuilder(getActivity(),
                    getResources().getString(R.string.typec_settings_exit),
                    getResources().getString(R.string.typec_settings_exit_des01))
                    .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                @Override
                public void onClickYes() {
                        ((LSSDPNode) device).setUsbSwitchMode(1);
                }
            });
        }
    }

    /**
     * Keeps the reset confirm in step with earbud readiness, at 0.4 alpha while unavailable.
     */
    protected void setFactoryResetNextButtonStatus(){
        if(btnFactoryResteNext != null){
            boolean isAvailable = device.isAir() && isBothAirOk();
            btnFactoryResteNext.setEnabled(isAvailable);
            btnFactoryResteNext.setClickable(isAvailable);
            btnFactoryResteNext.setFocusable(isAvailable);
            btnFactoryResteNext.setAlpha(isAvailable ? 1.0f : 0.4f);
        }
    }

    /**
     * Does nothing in this class; being protected, a subclass may supply the rule.
     */
    protected void setUpgradeNextButtonStatus() {
    }

    /**
     * A version report for this device redraws the firmware row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VersionEvent event) {
        if (speakerId.equals(event.getKey())) {
            initFirmware();
        }
    }

    /**
     * Dims Air-only rows to 0.4 while either bud is not ready and restores them to 1. The ANC
     * upgrade rows take part only for feature-experience devices.
     */
    private void updateAirItemAlpha() {
        if (device.isAir()) {
            if (isBothAirOk()) {
                if (wearStatusCheckFuncContainer != null)
                    wearStatusCheckFuncContainer.setAlpha(1);
                if (buttonCustomeLayout != null)
                    buttonCustomeLayout.setAlpha(1);
                if (buttonGestureDevicesList != null)
                    buttonGestureDevicesList.setAlpha(1);
                if (device.isSupportFeatureExperience()) {
                    if (container_upgrade_to_anc_orig != null) {
                        container_upgrade_to_anc_orig.setAlpha(1f);
                    }
                    if (container_upgrade_to_anc_experice != null) {
                        container_upgrade_to_anc_experice.setAlpha(1f);
                    }
                }
                if (wearDetectionLayout != null)
                    wearDetectionLayout.setAlpha(1);
                if (modeContainer != null)
                    modeContainer.setAlpha(1);
                if (factoryRestLayout != null)
                    factoryRestLayout.setAlpha(1);
                if (llAptxMode != null)
                    llAptxMode.setAlpha(1);
                if (layoutAudiogram != null)
                    layoutAudiogram.setAlpha(1);
                if (firmwareLayout != null)
                    firmwareLayout.setAlpha(1);
            } else {
                if (buttonGestureDevicesList != null)
                    buttonGestureDevicesList.setAlpha(0.4f);
                if (buttonCustomeLayout != null)
                    buttonCustomeLayout.setAlpha(0.4f);
                if (device.isSupportFeatureExperience()) {
                    if (container_upgrade_to_anc_orig != null) {
                        container_upgrade_to_anc_orig.setAlpha(0.4f);
                    }
                    if (container_upgrade_to_anc_experice != null) {
                        container_upgrade_to_anc_experice.setAlpha(0.4f);
                    }
                }
                if (wearStatusCheckFuncContainer != null)
                    wearStatusCheckFuncContainer.setAlpha(0.4f);
                if (wearDetectionLayout != null)
                    wearDetectionLayout.setAlpha(0.4f);
                if (modeContainer != null)
                    modeContainer.setAlpha(0.4f);
                if (factoryRestLayout != null)
                    factoryRestLayout.setAlpha(0.4f);
                if (llAptxMode != null)
                    llAptxMode.setAlpha(0.4f);
                if (layoutAudiogram != null)
                    layoutAudiogram.setAlpha(0.4f);
                if (firmwareLayout != null)
                    firmwareLayout.setAlpha(0.4f);
            }
        }
    }

    /**
     * Both voice-prompt events rebuild the prompt row from the device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CurrentVoicePromptLanguageEvent event) {
        if (speakerId.equals(event.getKey())) {
            initVoicePromptEntry();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VoicePromptStateEvent event) {
        if (speakerId.equals(event.getKey())) {
            initVoicePromptEntry();
        }
    }

    /**
     * A max-volume report redraws the hidden max-volume row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaNMaxVolumeEvent event) {
        if (speakerId.equals(event.getKey())) {
            initMaxVolume();
        }
    }

    /**
     * Shows only after the five-tap flag is saved and the device reports a max volume.
     */
    private void initMaxVolume() {
        if (device instanceof LSSDPNode && device.isDeltaNDevice()) {
            if (maxVolumeLayout == null)
                maxVolumeLayout = view.findViewById(R.id.max_volume_container);
            if (TextUtils.isEmpty(((LSSDPNode) device).getMaxVolume()) || !SCManager.getInstance().getShowMaxVolumeFlag()) {
                maxVolumeLayout.setVisibility(View.GONE);
            } else {
                maxVolumeLayout.setVisibility(View.VISIBLE);
            }
            maxVolumeLayout.setOnClickListener(this);
        }
    }

    private int getVolumeById(String deltaNMaxVolume) {
        return 40;
    }

    /**
     * An activated trial shows the return-trial row and hides pair-another, so initPairAnother
     * must run first.
     */
    private void initTrial() {
        if (layoutButtonTrialBack == null) {
            layoutButtonTrialBack = view.findViewById(R.id.layout_button_trial_back);
        }
        LSSDPNode node = (LSSDPNode )device;
        TrialActivateData trialActivateData = node.air3TrialStatus.getValue();
        if (trialActivateData != null && trialActivateData.isTrail() && trialActivateData.isActivated()) {
            layoutButtonTrialBack.setVisibility(View.VISIBLE);
            pairAnotherLayout.setVisibility(View.GONE);
        }
        // The click opens the trial return page with the service code.
        layoutButtonTrialBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebPageDisplayActivity.Companion.start(requireActivity(), node.getServiceActiviteCode(), requireActivity().getResources().getString(R.string.trial_settings_return), "zalrivik_trial_device", false, false, false);
            }
        });
    }

    /**
     * Every row uses the same light list background resource.
     */
    private int getListBkColor() {
        return R.color.list_default_light;
    }

}
