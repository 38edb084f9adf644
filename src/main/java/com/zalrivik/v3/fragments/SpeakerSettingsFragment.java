package com.zalrivik.v3.fragments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.AllFullRoomSetEvent;
import com.zalrivik.v3.CheckSupportSleepWakeUpEvent;
import com.zalrivik.v3.DeviceRegisterEvent;
import com.zalrivik.v3.DeviceSetOffTimerEvent;
import com.zalrivik.v3.DoNotDisturbEvent;
import com.zalrivik.v3.KaraokeEarMonitorDelayEvent;
import com.zalrivik.v3.KaraokeEarMonitorTxVolumeEvent;
import com.zalrivik.v3.LedOffStatusMessageEvent;
import com.zalrivik.v3.RoomAutoCorrectionEvent;
import com.zalrivik.v3.UserInfoChangedMessageEvent;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.DevicePropertyModel;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.LbtNotificationManager;
import com.zalrivik.v3.receivers.DeviceDataUpdateReceiver;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceInfoManager;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeakerSettingsFragment extends PageFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {

    /**
     * Holds the fragment through a WeakReference, so a pending message does not keep a closed
     * fragment in memory.
     */
    public static class ActivityHandler extends Handler {
        final WeakReference<SpeakerSettingsFragment> mReference;

        ActivityHandler(SpeakerSettingsFragment f) {
            mReference = new WeakReference<SpeakerSettingsFragment>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the fragment has been collected, the message is dropped without being handled.
            SpeakerSettingsFragment f = mReference.get();
            if (f != null) {
                f.handleMessageFromService(msg);
            }
        }
    }

    private ActivityHandler mHandler;
    private SpeakerModel model;
    private DeviceColor color;
    private static final String ARG_ID = "id";
    private static final String VIEW_HOLDER = "view_holder";
    private static final String TAG = "SpeakerSettingsFragment";
    private static final int NEXT_OPERATOR_REGISTER = 1;
    /**
     * Static, so the flag is shared by every instance of this fragment and outlives any one of
     * them.
     */
    public static boolean isDeviceUpgrading;
    View view;
    private int viewHolder;
    /**
     * Five icons in strength order, so a valid index runs from 0 to 4.
     */
    private final int[] signalIconImage = {R.drawable.signal0black, R.drawable.signal1black, R.drawable.signal2black, R.drawable.signal3black, R.drawable.signal4black};
    private int signalStrength;

    private AbstractSpeakerDevice device;
    private String speakerId = "";

    private HorizontalSpinner _hsLEDBrightness;
    private ArrayList<String> _ledStrings;
    private ArrayList<String> _ledValues;
    private Timer askAirCanDfuTimer;
    private AlphaAnimation mHideAnimation;
    private AlphaAnimation mShowAnimation;
    private CircularContinuousDotSeekBarSetting mSettingSeekBar;
    private TextView mSleepStatus;
    private TextView tvSleepTimer;
    private ImageView ivForwardSleeper;
    private View doNotDisturbContainer;
    private TextView tvDoNotDisturbStatus;

    private LinearLayout sleepTimerContainer = null;
    private LinearLayout modeContainer = null;
    private LinearLayout roomContainer = null;
    private SeekBar volumeBar;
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
    private LinearLayout batteryLayout = null;
    private LinearLayout airBatteryLayout = null;
    private ImageView batteryIcon;
    private ImageView ivQuestion;
    private TextView batteryText;
    private TextView keyPress_tv;
    private LinearLayout wifiContainer = null;
    private LinearLayout wifiSetting = null;
    private TextView WifiLevel;
    private ImageView wifiIcon;
    private TextView wifiName;
    private LinearLayout privateModeContainer = null;
    private SwitchButton privateMode;
    private LinearLayout sportDetectSwitchButtonContainer = null;
    private SwitchButton sportDetectSwitchButton = null;
    private LinearLayout typeCPlusFactoryConfigModeContainer = null;
    private SwitchButton typeCPlusFactoryConfigMode;
    private LinearLayout typeCPlusDoubleClickFuncContainer = null;
    private SwitchButton typeCPlusDoubleClickFuncSwitchButton;
    private LinearLayout wearStatusCheckFuncContainer = null;
    private LinearLayout soundFieldConainer = null;
    private SwitchButton soundField;
    private LinearLayout lockContainer = null;
    private SwitchButton lock;
    private SwitchButton lightmode;
    private SwitchButton earSensormode;
    private LinearLayout ir_learning = null;
    private LinearLayout ledContainer = null;
    private LinearLayout ledPercent = null;
    private TextView txtLED;
    private LinearLayout nameSetting = null;
    private TextView subNameView = null;
    private TextView subColorView = null;
    private TextView subVoiceView = null;
    private TextView  subUserView = null;
    private ImageView nameEntryImageView = null;
    private LinearLayout set_alarm = null;
    private LinearLayout set_bt_product = null;
    private LinearLayout colorSetting = null;
    private LinearLayout firmwareLayout = null;
    private TextView firmwareText;
    private RelativeLayout fmVersionUpdate;
    private ImageView ivFmVersion;
    private TextView tvSpeakerSettingsVersion;
    private TextView tv_firmware_last_ota_status;
    private LinearLayout serialNumLayout = null;
    private TextView serialNum;
    private LinearLayout factoryRestLayout = null;
    private LinearLayout wearDetectionLayout = null;
    private LinearLayout twsPlusLayout = null;
    private LinearLayout talkThroughEnableLayout = null;
    private final LinearLayout wearRemindLayout = null;
    private SwitchButton sbWear = null;
    private SwitchButton sbTwsPlus = null;
    private SwitchButton sbTalkThroughEnable = null;
    private final SwitchButton sbRemind = null;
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
    private LinearLayout activateServiceLayout;
    private LinearLayout registerProductLayout;
    private LinearLayout userInfoProductLayout;
    private TextView registerInfoTextview;
    private boolean mCurrentDeviceRegistered;
    private boolean mCurrentDeviceRegisteredByOther;

    private TextView room;
    private ImageView roomIcon;
    private TextView roomMode;
    private TextView roomModeSame;
    private ImageView ivForwardRoomMode;
    private TextView voiceMode;
    private TextView tvVoicing;
    private ImageView ivForwardVoiceMode;
    private ImageView modeIcon1;
    private ImageView modeIcon2;
    private ImageView modeIcon_current;
    private boolean mIsModeIconInited = false;
    private LinearLayout roomContainerSame = null;

    private LinearLayout headlightLayout = null;
    private LinearLayout headEarSensorLayout = null;
    private final LinearLayout roomCorrectionLayout = null;
    private SwitchButton roomCorrectionSwitch;
    private LinearLayout maxVolumeLayout = null;
    private LinearLayout mAutoPowerSaveLayout = null;
    private SwitchButton powerSaveButton = null;

    private final LinearLayout maxMaxEarMonitorTxVolumeLayout = null;
    private final LinearLayout maxMaxEarMonitorDelayLayout = null;

    private LinearLayout ledOffLayout = null;
    private SwitchButton ledOffSwitch;
    private boolean privateModeChangedByUser = true;

    private boolean typeCPlusFactoryConfigModeChangedByUser = true;

    private boolean typeCPlusDoubleClickFuncChangeByUser = true;
    private final MutableLiveData<Integer> mldBatteryLevel = new MutableLiveData<>();

    private final DeviceInfoManager dm = DeviceInfoManager.getInstance();

    /**
     * The id and view holder go through the arguments Bundle, so they are restored in onCreate
     * when the system recreates the fragment.
     */
    public static SpeakerSettingsFragment newInstance(String id, int viewHolder) {
        SpeakerSettingsFragment fragment = new SpeakerSettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putInt(VIEW_HOLDER, viewHolder);
        fragment.setArguments(args);
        return fragment;
    }

    private LinearLayout standbySetting = null;
    private LinearLayout poweroffSetting = null;
    private LinearLayout keyPress = null;
    private LinearLayout usbSettingMode = null;

    private FragmentActivity mContext;
    private SpinnerDialog mLoadingDialog;
    /**
     * -1 matches no operator constant, NEXT_OPERATOR_REGISTER being 1.
     */
    private int mNextOperatorForUser = -1;


    protected Button btnUpgradeNext;
    protected Button btnUpgradeNo;
    protected Button btnFactoryResteNext;
    protected AlertDialogHelper helper;

    /**
     * Kept in a final field so the same receiver instance can be passed both to register and to
     * unregister.
     */
    private final DeviceDataUpdateReceiver _dataUpdateReceiver = new DeviceDataUpdateReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getActivity();

        mLoadingDialog = new SpinnerDialog(mContext);

        if (getArguments() != null) {
            speakerId = getArguments().getString(ARG_ID);
            viewHolder = getArguments().getInt(VIEW_HOLDER);
        }

        // _ledStrings and _ledValues are parallel lists: the label at index i is sent as the value
        // at index i, for example "75%" as "80".
        _ledStrings = new ArrayList<String>(Arrays.asList("25%", "50%", "75%", "100%"));
        _ledValues = new ArrayList<String>(Arrays.asList("10", "30", "80", "255"));

        // getString returns null when the key is missing, so speakerId can be null even though the
        // field starts as "".
        if (this.speakerId != null) {
            this.device = DeviceManager.getInstance().getDevice(this.speakerId);
            // The instanceof check also rules out null. The LSSDPNode casts inside this block
            // depend on it.
            if (this.device != null && this.device instanceof LSSDPNode) {
                getSpeakerRegisterDetail();
                if (this.device.isDeltaNDevice() || this.device.isDeltaXDevice()) {
                    ((LSSDPNode) device).fetchCurrentLedDisplayLevel();
                    ((LSSDPNode) device).fetchCurrentLedDisplayPercent();
                    ((LSSDPNode) device).fetchCurrentLedoffStatus();
                    // DeltaN and DeltaX devices use three named levels sent as "1" to "3",
                    // replacing the four percentage levels. Both lists must keep the same length.
                    _ledStrings = new ArrayList<String>(Arrays.asList(getResources().getString(R.string.settings_led_brightness_low), getResources().getString(R.string.settings_led_brightness_middle), getResources().getString(R.string.settings_led_brightness_high)));
                    _ledValues = new ArrayList<String>(Arrays.asList("1", "2", "3"));
                }
            }
        }

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(_dataUpdateReceiver, new IntentFilter("com.zalrivik.v3.DEVICE_DATAUPDATE"));
        if (device != null && device.isProductWithoutDetailPage()) {
            // When the notification dialog is shown, the upgrade check and the air alert wait for
            // it to disappear, so dialogs do not stack. Otherwise the upgrade check runs at once.
            if (!device.getSerialNum().isEmpty()) {
                isShowNotification = LbtNotificationManager.INSTANCE.showNotificationDialog(requireActivity(), false, device.getSerialNum(), new LbtNotificationManager.OnDialogEvent() {
                    @Override
                    public void onDisappeared() {
                        // The upgrade check runs first, then the flag is cleared, then the air
                        // alert may follow.
                        checkDeviceUpgrade(false, "");
                        isShowNotification = false;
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
        // The release note is shown only for update status 75 or 4. It also needs upgrade info,
        // plus either an explicit query or an upgrade that cannot be skipped.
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

    private boolean showingAirAlert;

    /**
     * Casts device to LSSDPNode without a check, so callers must make sure it is one. A power
     * reading of 0 or a disconnected side counts as not OK.
     */
    private boolean isBothAirOk() {
        LSSDPNode node = (LSSDPNode) device;
        GTLog.d(TAG, "airLeftPower:" + node.airLeftPower + " airRightPower:" + node.airRightPower + " isAirLeftConnected:" + node.isAirLeftConnected + " isAirRightConnected:" + node.isAirRightConnected);

        return node.airLeftPower != 0 && node.airRightPower != 0 && node.isAirLeftConnected && node.isAirRightConnected;
    }

    private void airAlert() {
        if (device != null && device.isAir() && !isBothAirOk()) {
            // showingAirAlert lets only one such alert be open. It is cleared when the dialog's
            // animation ends, and only then can another be shown.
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
     * Unlike airAlert, this has no guard, so repeated calls can open more than one dialog.
     */
    private void airClickAlert() {
        AlertDialogHelper.nextBuilderNoback(getActivity(), 0, getString(R.string.dialog_title_notice), getString(R.string.dialog_please_make_sure_active_02), getResources().getString(R.string.virtual_device_need_help_ok));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_speaker_settings, container, false);

        if (device != null) {
            model = device.getModel();

            // A TypeCPlus device is cast to LSSDPNode without an instanceof check.
            if (device.mDevicePropertyModel == DevicePropertyModel.TypeCPlus) {
                ((LSSDPNode) device).fetchEarMonitorDelay();
                ((LSSDPNode) device).fetchEarMonitorTxVolume();
                ((LSSDPNode) device).fetchTypeCPluseConfigMode();
            }

            if (device instanceof LSSDPNode) {
                ((LSSDPNode) device).fetchDisturbMode();
            }
            // These views are bound only when device is not null. Otherwise doNotDisturbContainer
            // and tvDoNotDisturbStatus stay null.
            doNotDisturbContainer = view.findViewById(R.id.do_not_disturb_container);
            doNotDisturbContainer.setOnClickListener(this);
            doNotDisturbContainer.setBackgroundResource(getListBkColor());
            tvDoNotDisturbStatus = (TextView) view.findViewById(R.id.do_not_disturb_status);
        }

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  // Set shutdown timer
    public void onEventMainThread(DeviceSetOffTimerEvent event) {
        int info = event.getInfo();
        if (event.getKey().equals(speakerId)) {
            // A positive value is the remaining sleep time in seconds. Zero or less means the
            // timer is off, and the seek bar returns to the saved shutdown time.
            if (info > 0) {
                setMillisInFuture(info);
            } else {
                mSleepStatus.setText(R.string.sleep_timer_setting_off);
                mSettingSeekBar.setProgress(SCManager.getInstance().getSaveShutdownTime(speakerId));
            }
        }
    }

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KaraokeEarMonitorTxVolumeEvent event) {
        GTLog.d(TAG, "KaraokeEarMonitorTxVolumeEvent, " + event.getTxvolume() + "  " + device.getEarMonitorTxVolume());
        if (event.getKey().equals(speakerId)) {
            if (null != earMonitorTxColumeBar) {
                earMonitorTxColumeBar.setProgress(device.getEarMonitorTxVolume());
                // Tx volume in dB is 18 + 0.5 × value. For example, 4 shows "20.0dB" and 0 shows
                // "18.0dB". Float concatenation always adds the ".0".
                txvolume_db.setText((float) (18 + 0.5 * (float) (device.getEarMonitorTxVolume())) + "dB");
            }
            if(((LSSDPNode)device).mDevicePropertyModel.getSupportEarMonitor()){
                earMonitorTxVolumeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceRegisterEvent event) {
        boolean registerType = event.getRegisterType();
        String serialnumber = event.getSerialnumber();
        // An empty serial number is ignored. A match is tested case-insensitively against this
        // device's serial number.
        if (!TextUtils.isEmpty(serialnumber)) {
            if (device != null && device.getSerialNum().equalsIgnoreCase(serialnumber)) {
                updateRegisterShowInfo(registerType);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CheckSupportSleepWakeUpEvent event) {
        if (event.getKey().equals(speakerId)) {
            updateSleepHeaderView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangedMessageEvent event) {
        if (speakerId != null && event.getKey().equals(speakerId)) {
            // A DeltaN or DeltaX device with no owner sends the user back to the sound space. The
            // host activity must be a ToolBarActivity.
            if ((device.isDeltaNDevice() || device.isDeltaXDevice()) && !((LSSDPNode) device).isDeviceAnyOneOwner()) {
                ((ToolBarActivity) getActivity()).gotoSoundspace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RoomAutoCorrectionEvent event) {
        String key = event.getKey();
        GTLog.d("[roomauto]", "\nRoomAutoCorrectionEvent in setting for:" + event);
        if (key.equals(speakerId)) {
            // The switch is set only when its shown state differs from the reported result.
            if (event.getResult() != roomCorrectionSwitch.isChecked()) {
                roomCorrectionSwitch.setChecked(event.getResult());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LedOffStatusMessageEvent event) {
        String key = event.getKey();
        GTLog.d("[ledoff]", "\nLedOffStatusMessageEvent in setting for:" + event);
        if (key.equals(speakerId)) {
            initLedOffStatus();
            // The switch shows the inverse of the reported LED-off status.
            ledOffSwitch.setChecked(!event.getCurrStatus());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AllFullRoomSetEvent event) {
        String key = event.getKey();
        GTLog.d("[roomcorrection]", "AllFullRoomSetEvent event for:" + event);
        if (key.equals(speakerId)) {
            boolean info = event.getInfo();
            // Only a true result refreshes the room settings. A false result leaves them as they
            // are.
            if (info) {
                updateRoomSetting();
            }
        }
    }

    // Shows the remaining sleep time (in seconds) as hh:mm:ss
    private void setMillisInFuture(int seconds) {
        // For example, 3725 seconds is 1 hour, 2 minutes and 5 seconds, shown as "01:02:05".
        // Minutes and seconds are padded to two digits.
        int sec = seconds % 60;
        int totalMinutes = seconds / 60;
        int min = totalMinutes % 60;
        int hour = totalMinutes / 60;
        String minStr = min < 10 ? "0" + min : min + "";
        String secStr = sec < 10 ? "0" + sec : sec + "";
        // The hour gets one leading "0" every time, so it is two digits only for hours 0 to 9.
        mSleepStatus.setText("0" + hour + ":" + minStr + ":" + secStr);
        // The seek bar progress is in the same unit as the text: seconds.
        mSettingSeekBar.setProgress(seconds);
    }

    private boolean isShowUpdateDialog = false;  // Device upgrade pop-up window is only 1
    private boolean isShowNotification = false;

    private int bigItemCount;

    private LinearLayout container_upgrade_to_anc_orig = null;
    private LinearLayout container_upgrade_to_anc_experice = null;
    private final LinearLayout container_debug_features = null;
    private LinearLayout container_features = null;
    private TextView tvExperienceTimeLeft = null;
    private TextView tv_upgrade_to_anc_experice = null;
    private TextView tv_experience_version = null;
    private TextView tv_feature_experience_version = null;
    private ImageView iv_upgrade_to_anc_experice = null;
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
    private MutableLiveData<String> formUrl = new MutableLiveData<>("");
    private boolean isUserCloseCase = false;
}
