package com.zalrivik.v3.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.Voicing;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.luci.BtDeviceVersionChecker;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.DevicePropertyModel;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.receivers.DeviceDataUpdateReceiver;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBarSetting;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;
import com.zalrivik.v3.widget.SpinnerDialog;

/**
 * Settings page for one speaker. Rows are shown or hidden by model, protocol and device
 * capability. The page also reacts to switch, seek bar, spinner and device data update callbacks.
 */
public class SpeakerSettingsFragment extends PageFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {


    public static boolean isDeviceUpgrading;
    View view;

    private final int[] signalIconImage = {R.drawable.signal0black, R.drawable.signal1black, R.drawable.signal2black, R.drawable.signal3black, R.drawable.signal4black};

    private String speakerId = "";

    private LinearLayout sleepTimerContainer = null;
    private LinearLayout roomContainer = null;
    private LinearLayout volumeLayout = null;
    private LinearLayout earMonitorTxVolumeLayout = null;
    private LinearLayout earMonitorDelayLayout = null;
    private LinearLayout batteryLayout = null;
    private LinearLayout wifiContainer = null;
    private LinearLayout wifiSetting = null;
    private LinearLayout privateModeContainer = null;
    private LinearLayout typeCPlusFactoryConfigModeContainer = null;
    private LinearLayout typeCPlusDoubleClickFuncContainer = null;
    private LinearLayout soundFieldConainer = null;
    private LinearLayout lockContainer = null;
    private LinearLayout ir_learning = null;
    private LinearLayout ledContainer = null;
    private LinearLayout nameSetting = null;
    private LinearLayout set_bt_product = null;
    private LinearLayout colorSetting = null;
    private LinearLayout userGuideLayout = null;
    private LinearLayout roomContainerSame = null;
    private LinearLayout headlightLayout = null;
    private LinearLayout headEarSensorLayout = null;
    private TextView voiceMode;
    private TextView tvAptxMode;
    private CircularContinuousDotSeekBarSetting mSettingSeekBar;
    private TextView mSleepStatus;
    private SwitchButton lightmode;
    private SwitchButton earSensormode;
    /**
     * When one of these flags is false, the next onCheckedChanged for its switch updates only the
     * UI and sends nothing to the device. The handler then sets it back to true.
     */
    private boolean privateModeChangedByUser = true;
    private boolean typeCPlusFactoryConfigModeChangedByUser = true;
    private boolean typeCPlusDoubleClickFuncChangeByUser = true;
    private SpeakerModel model;
    private AbstractSpeakerDevice device;
    private DeviceColor color;
    private SpinnerDialog mLoadingDialog;
    private final MutableLiveData<Integer> mldBatteryLevel = new MutableLiveData<>();
    private final DeviceDataUpdateReceiver _dataUpdateReceiver = new DeviceDataUpdateReceiver(this);
    private LinearLayout standbySetting = null;
    private LinearLayout poweroffSetting = null;
    private LinearLayout keyPress = null;
    private int bigItemCount;

    private boolean isShowNotification = false;

    private void initUserGuide() {
        // The view is looked up and the click listener attached only once; visibility and
        // background are applied on every call.
        if (userGuideLayout == null) {
            userGuideLayout = view.findViewById(R.id.layout_user_guide);
            userGuideLayout.setOnClickListener(this);
        }
        userGuideLayout.setVisibility(View.VISIBLE);
        userGuideLayout.setBackgroundResource(getListBkColor());
    }

    private void initHeadlight() {
        if (model.equals(SpeakerModel.ONEAR)) {
            // The views are looked up, and the listener attached, only on the first call.
            // Background and visibility are applied on every call because updateView runs on each
            // resume.
            if (headlightLayout == null) {
                headlightLayout = view.findViewById(R.id.headlight_mode_container);
                lightmode = view.findViewById(R.id.sb_hightlight_mode);
                lightmode.setChecked(device.getLedAlwaysOnStatus());
                lightmode.setOnCheckedChangeListener(this);
            }
            headlightLayout.setBackgroundResource(getListBkColor());
            headlightLayout.setVisibility(View.VISIBLE);

            if (BtDeviceVersionChecker.isOnearSupportSensorAlwaysOn(speakerId)) {
                if (headEarSensorLayout == null){
                    headEarSensorLayout = view.findViewById(R.id.earsensor_mode_container);
                    earSensormode = view.findViewById(R.id.sb_sensor_mode);
                    // Shown inverted, matching the sb_sensor_mode handler in onCheckedChanged,
                    // where checked means the sensor is not always on.
                    earSensormode.setChecked(!device.getEarsensorAlwaysOnStatus());
                    earSensormode.setOnCheckedChangeListener(this);
                }
                headEarSensorLayout.setBackgroundResource(getListBkColor());
                headEarSensorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only hides the row for the listed models. For any other model the current visibility is left
     * as it is, so this never makes a row visible.
     */
    private void setGoVisibility(LinearLayout container) {
        if (model.equals(SpeakerModel.GO1) || model.equals(SpeakerModel.GO2) || model.equals(SpeakerModel.ONEAR)  || model.equals(SpeakerModel.TRACKPLUS) || model.equals(SpeakerModel.BOAT) || model.equals(SpeakerModel.TRACKPLUS2) || model.equals(SpeakerModel.TRACKLITE) || model.equals(SpeakerModel.TRACK)) {
            container.setVisibility(View.GONE);
        }
    }


    /**
     * Returns true only when the model matches and the row was made visible. For models outside
     * the set, nothing changes and false is returned.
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
     * Runs on every onResume. The general rows are set up first, and setUsbVisible and the
     * per-model switch come after them so they can hide rows those init calls made visible. Moving
     * them earlier would let later init calls show those rows again.
     */
    private void updateView() {
        color = device.getDeviceColor();
        if (speakerId != null) {
            // Reset on every pass so the count is not carried over from the previous resume.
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
                default:
                    initBattery();
                    break;
            }

            updateDoNotDisturbPeriod();
            initUserGuide();
            initLedOffStatus();
            initMaxVolume();
            if (device.isBoat()) {
                initAntoPowerSaveLayout();
                initUpCueSelect();
            }
        }
    }

    /**
     * Protocol 3 devices hide most rows that the earlier init calls may have shown. Only the
     * standby, key-press and ear-monitor rows can be made visible here. Each field is still null
     * if its init never ran, hence the checks.
     */
    private void setUsbVisible() {
        if (device != null && device.getProtocol() == 3) {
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
                // A key-press compatibility value of -1 hides the row; any other value shows it.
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
     * Sets up the BT product row, then hides the room and colour rows.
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

        // The aptX row is set up only when airAptxEnable is not -1.
        if (((LSSDPNode) device).airAptxEnable != -1) {
            initAptx();
        }

        // The hiding comes after the init calls above, so these rows stay hidden for Air models.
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

    @Override
    public void onResume() {
        super.onResume();

        // This flag is static, so it is shared by every instance. It is cleared here and in
        // onDestroyView.
        isDeviceUpgrading = false;

        // Without a device there is nothing to show. Returning here keeps updateView and the code
        // below from dereferencing a null device.
        if (device == null) {
            ToolBarActivity.Companion.goHome(getActivity());
            return;
        }

        updateView();

        if (checkingDisplaySingleTimer()) {
            // An off time of -1000 means no sleep timer is running. In that case the seek bar
            // shows the saved shutdown time instead of a countdown.
            if (device.getOffTime() == -1000) {
                mSleepStatus.setText(R.string.sleep_timer_setting_off);
                mSettingSeekBar.setProgress(SCManager.getInstance().getSaveShutdownTime(speakerId));
            } else {
                setMillisInFuture(device.getOffTime());
            }
        }

        updateColor();

        // airAlert is called only while isShowNotification is false.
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
            // 0 and 1 each pick a label. Any other value leaves the current text unchanged.
            switch (((LSSDPNode) device).airAptxEnable) {
                case 0:
                    tvAptxMode.setText(R.string.speaker_settings_sound_mode_02);
                    break;
                case 1:
                    tvAptxMode.setText(R.string.speaker_settings_sound_mode_01);
                    break;
            }
        }
        // postValue hands the value to the main thread later. If several posts arrive before it
        // runs, observers see only the last one.
        mldBatteryLevel.postValue(device.getBatteryLevelInt());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDeviceUpgrading = false;
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so the receiver no longer calls back into this
        // fragment after it is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(_dataUpdateReceiver);
        // Dismissed and cleared so the dialog's window does not outlive the fragment.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 and -1 are Activity.RESULT_CANCELED and RESULT_OK, so both finish the host activity.
        // Any other result code leaves it open.
        if (resultCode == 0 || resultCode == -1) {
            getActivity().finish();
        }
    }

    /**
     * level must be 0 to 4, one entry per icon in signalIconImage. Any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private int getSignalStrengthIcon(int level) {
        return signalIconImage[level];
    }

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
            // This switch is inverted: checked means the ear sensor is not always on. The LED
            // always-on state is set to the same value, and lightmode is moved to match. If
            // lightmode's state changes, its own listener runs the sb_hightlight_mode case and
            // sends the LED status again.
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

}
