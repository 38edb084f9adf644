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
import com.zalrivik.v3.CheckSupportSleepWakeUpEvent;
import com.zalrivik.v3.DeviceRegisterEvent;
import com.zalrivik.v3.DeviceSetOffTimerEvent;
import com.zalrivik.v3.DoNotDisturbEvent;
import com.zalrivik.v3.KaraokeEarMonitorDelayEvent;
import com.zalrivik.v3.KaraokeEarMonitorTxVolumeEvent;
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

public class SpeakerSettings4NewAirFragment extends PageFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {
    private static final int NEXT_OPERATOR_REGISTER = 1;
    private static final String TAG = "SpeakerSettings4NewAirFragment";
    private static final String ARG_ID = "id";
    private static final String VIEW_HOLDER = "view_holder";
    protected Button btnUpgradeNext;
    protected Button btnUpgradeNo;
    protected Button btnFactoryResteNext;
    View view;
    private FragmentActivity mContext;
    private TextView firmwareText;
    private TextView tvSpeakerSettingsVersion;
    private TextView tv_firmware_last_ota_status;
    private TextView wifiName;
    private TextView WifiLevel;
    private ImageView wifiIcon;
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
    private HorizontalSpinner _hsLEDBrightness;
    private ArrayList<String> _ledStrings;
    private ArrayList<String> _ledValues;
    private TextView txtLED;
    private String speakerId = "";
    private SpeakerModel model;
    private DeviceColor color;
    private int viewHolder;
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
    private SwitchButton typeCPlusDoubleClickFuncSwitchButton;
    private SeekBar volumeBar;
    private SeekBar earMonitorDelayBar;
    private SeekBar earMonitorTxColumeBar;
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
    private LinearLayout activateServiceLayout;
    private LinearLayout doubleClickLayout;
    private LinearLayout layoutButtonTrialBack;
    private LinearLayout layoutMaxLevelSetting;
    private LinearLayout registerProductLayout;
    private LinearLayout userInfoProductLayout;
    private LinearLayout voicePromptLayout;
    private boolean mCurrentDeviceRegistered;
    private boolean mCurrentDeviceRegisteredByOther;
    /**
     * Five icons, indexed 0 to 4 by signal level. Any index outside that range throws.
     */
    private final int[] signalIconImage = {R.drawable.signal0black, R.drawable.signal1black, R.drawable.signal2black,
            R.drawable.signal3black, R.drawable.signal4black};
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
    private LinearLayout typeCPlusDoubleClickFuncContainer = null;
    private LinearLayout wearStatusCheckFuncContainer = null;
    private LinearLayout soundFieldConainer = null;
    private LinearLayout lockContainer = null;
    private LinearLayout ir_learning = null;
    private LinearLayout ledContainer = null;
    private LinearLayout ledPercent = null;
    private LinearLayout nameSetting = null;
    private TextView subNameView = null;
    private TextView subColorView = null;
    private TextView subVoiceView = null;
    private TextView subUserView = null;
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
     */
    private boolean privateModeChangedByUser = true;
    private boolean typeCPlusFactoryConfigModeChangedByUser = true;
    private boolean typeCPlusDoubleClickFuncChangeByUser = true;

    private boolean mIsModeIconInited = false;

    private TextView testSmartEqResult = null;

    private final MutableLiveData<Integer> mldBatteryLevel = new MutableLiveData<>();
    private final DeviceInfoManager dm = DeviceInfoManager.getInstance();
    private final DeviceDataUpdateReceiver _dataUpdateReceiver = new DeviceDataUpdateReceiver(this);
    private LinearLayout standbySetting = null;
    private LinearLayout poweroffSetting = null;
    private LinearLayout keyPress = null;
    private LinearLayout usbSettingMode = null;
    /**
     * -1 means no operation is pending. NEXT_OPERATOR_REGISTER is 1.
     */
    private int mNextOperatorForUser = -1;
    private boolean isShowUpdateDialog = false;
    private boolean isShowNotification = false;
    private LinearLayout container_upgrade_to_anc_orig = null;
    private LinearLayout container_upgrade_to_anc_experice = null;
    private TextView tv_upgrade_to_anc_experice = null;
    private ImageView iv_upgrade_to_anc_experice = null;
    private final LinearLayout container_debug_features = null;
    private LinearLayout container_features = null;
    private TextView tvExperienceTimeLeft = null;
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

    /**
     * Holds the fragment only weakly, so queued messages do not keep a destroyed fragment alive;
     * messages that arrive after it has been collected are dropped.
     */
    public static class ActivityHandler extends Handler {
        final WeakReference<SpeakerSettings4NewAirFragment> mReference;

        ActivityHandler(SpeakerSettings4NewAirFragment activity) {
            mReference = new WeakReference<SpeakerSettings4NewAirFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the fragment has been garbage collected.
            SpeakerSettings4NewAirFragment activity = mReference.get();
            if (activity != null) {
                activity.handleMessageFromService(msg);
            }
        }
    }

    /**
     * Id and holder go into the arguments bundle rather than fields, so they are restored when the
     * system recreates the fragment.
     */
    public static SpeakerSettings4NewAirFragment newInstance(String param1, int holder) {
        SpeakerSettings4NewAirFragment fragment = new SpeakerSettings4NewAirFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, param1);
        args.putInt(VIEW_HOLDER, holder);
        fragment.setArguments(args);
        return fragment;
    }

    private AbstractSpeakerDevice device;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mLoadingDialog = new SpinnerDialog(mContext);
        if (getArguments() != null) {
            speakerId = getArguments().getString(ARG_ID);
            viewHolder = getArguments().getInt(VIEW_HOLDER);
        }
        // _ledStrings and _ledValues are parallel lists: the label at index i is sent as the value
        // at index i. For example, "50%" maps to "30".
        _ledStrings = new ArrayList<>(Arrays.asList("25%","50%","75%","100%"));
        _ledValues = new ArrayList<>(Arrays.asList("10","30","80","255"));

        // getString returns null when the bundle lacks ARG_ID, so speakerId can be null here even
        // though it starts as "".
        if(speakerId !=null){
            device = DeviceManager.getInstance().getDevice(speakerId);
            // The fetch calls and the later casts need an LSSDPNode. Other device types skip the
            // registration lookup.
            if(device != null && device instanceof LSSDPNode){
                getSpeakerRegisterDetail();
                // DeltaN and DeltaX devices replace the four-step percentage scale with three
                // named levels sent as "1", "2" and "3". Both lists must keep the same length.
                if (device.isDeltaNDevice()||device.isDeltaXDevice()) {
                    ((LSSDPNode)device).fetchCurrentLedDisplayLevel();
                    ((LSSDPNode)device).fetchCurrentLedDisplayPercent();
                    ((LSSDPNode)device).fetchCurrentLedoffStatus();
                    _ledStrings = new ArrayList<>(Arrays.asList(getResources().getString(R.string.settings_led_brightness_low),getResources().getString(R.string.settings_led_brightness_middle),getResources().getString(R.string.settings_led_brightness_high)));
                    _ledValues = new ArrayList<>(Arrays.asList("1","2","3"));
                }
            }
        }

        // Only broadcasts with this action reach the receiver. It forwards them to this fragment
        // as its IDeviceDataUpdateObserver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(_dataUpdateReceiver, new IntentFilter("com.zalrivik.v3.DEVICE_DATAUPDATE"));
        if(device!=null && device.isProductWithoutDetailPage()){
            if(!device.getSerialNum().isEmpty()){
                // While the notification dialog is showing, the upgrade check and the earbud alert
                // wait until it disappears, so the dialogs do not stack.
                isShowNotification =LbtNotificationManager.INSTANCE.showNotificationDialog(requireActivity(), false, device.getSerialNum(), new LbtNotificationManager.OnDialogEvent() {
                    @Override
                    public void onDisappeared() {
                        checkDeviceUpgrade(false,"");
                        isShowNotification = false;
                        airAlert();
                    }
                });
                // No dialog was shown, so the upgrade check runs at once. The earbud alert is only
                // raised in the dismissal path.
                if(!isShowNotification){
                    checkDeviceUpgrade(false,"");
                }
            }else {
                checkDeviceUpgrade(false,"");
            }

        }

    }

    /**
     * needCheckUpdate forces the release note even for a skippable upgrade. When it is false, only
     * a non-skippable upgrade is shown.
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
     * Precondition: device is an LSSDPNode, otherwise the cast throws. Both earbuds must report
     * nonzero power and be connected. One side at 0 power counts as not ready.
     */
    private boolean isBothAirOk() {
        LSSDPNode node = (LSSDPNode) device;
        GTLog.d(TAG, "airLeftPower:" + node.airLeftPower + " airRightPower:" + node.airRightPower + " isAirLeftConnected:" + node.isAirLeftConnected + " isAirRightConnected:" + node.isAirRightConnected);
        return node.airLeftPower != 0 && node.airRightPower != 0 && node.isAirLeftConnected && node.isAirRightConnected;
    }

    private boolean showingAirAlert;

    /**
     * isAir() is tested before isBothAirOk(), so the LSSDPNode cast only runs for Air devices.
     */
    private void airAlert() {
        if (device != null && device.isAir() && !isBothAirOk() && !showingAirAlert) {
            // The flag stops repeated calls from opening a second alert while one is open. It is
            // cleared only when the dialog's closing animation ends.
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
     * Unlike airAlert, this has no guard flag, so every call opens a new dialog.
     */
    private void airClickAlert() {
        AlertDialogHelper.nextBuilderNoback(getActivity(), 0, getString(R.string.dialog_title_notice), getString(R.string.dialog_please_make_sure_active_02),
                getResources().getString(R.string.virtual_device_need_help_ok));
    }

    protected AlertDialogHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_speaker_settings_new_air, container, false);
        if (device != null) {
            model = device.getModel();
            // TypeCPlus devices are cast to LSSDPNode without an instanceof check.
            if (device.mDevicePropertyModel == DevicePropertyModel.TypeCPlus) {
                ((LSSDPNode) device).fetchEarMonitorDelay();
                ((LSSDPNode) device).fetchEarMonitorTxVolume();
                ((LSSDPNode) device).fetchTypeCPluseConfigMode();
            }
            if (device instanceof LSSDPNode) {
                ((LSSDPNode) device).fetchDisturbMode();
            }
            // The do-not-disturb views are bound only when a device exists. Otherwise these fields
            // stay null.
            doNotDisturbContainer = view.findViewById(R.id.do_not_disturb_container);
            doNotDisturbContainer.setOnClickListener(this);
            doNotDisturbContainer.setBackgroundResource(getListBkColor());
            tvDoNotDisturbStatus = (TextView) view.findViewById(R.id.do_not_disturb_status);
        }
        return view;
    }

    private Timer askAirCanDfuTimer;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceSetOffTimerEvent event) {
        int info = event.getInfo();
        // Events for other speakers are ignored.
        if (event.getKey().equals(speakerId)) {
            // A positive value is the remaining off-timer time and starts the countdown. Zero or
            // less means the timer is off, and the seek bar goes back to the saved shutdown time.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KaraokeEarMonitorTxVolumeEvent event) {

        // This log runs before the key check and dereferences device, so it runs for every
        // speaker's event.
        GTLog.d(TAG, "KaraokeEarMonitorTxVolumeEvent, " + event.getTxvolume() + "  " + device.getEarMonitorTxVolume());
        if (event.getKey().equals(speakerId)) {
            if (earMonitorTxColumeBar != null) {
                // The bar and the label use the device's stored value, not the value carried by
                // the event.
                earMonitorTxColumeBar.setProgress(device.getEarMonitorTxVolume().intValue());
                // The label is 0.5 dB per step above an 18 dB base, computed as a float before
                // "dB" is appended. For example, a progress of 10 shows "23.0dB".
                txvolume_db.setText(0.5f * device.getEarMonitorTxVolume().intValue() + 18 + "dB");
            }
            // The layout is only ever made visible here, never hidden.
            if (((LSSDPNode) device).mDevicePropertyModel.getSupportEarMonitor())
                earMonitorTxVolumeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceRegisterEvent event) {
        boolean registerType = event.getRegisterType();
        String serialnumber = event.getSerialnumber();
        // Registration events are matched by serial number, ignoring case. An empty serial number
        // never matches.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangedMessageEvent event) {
        if (speakerId != null && event.getKey().equals(speakerId)) {
            // A DeltaN or DeltaX speaker that has lost all owners navigates away from these
            // settings. The hosting activity must be a ToolBarActivity for the cast.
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
            // The switch is updated only when the event result differs from its current state.
            if (event.getResult() != roomCorrectionSwitch.isChecked()) {
                roomCorrectionSwitch.setChecked(event.getResult());
            }
        }
    }

}
