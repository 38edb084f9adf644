package com.zalrivik.v3.fragments;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.lifecycle.Observer;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.activities.AudiogramApplyActivity;
import com.zalrivik.v3.activities.SmartCompensation4WearActivity;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.luci.BtDeviceVersionChecker;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;
import com.zalrivik.v3.widget.MarqueeTextView;

/**
 * Settings page for one device. Most init methods find their row only while its field is still
 * null, so listeners and observers are attached once, while visibility and background are
 * re-applied on every updateView call.
 */
public class SpeakerSettings4NewAirFragment extends PageFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {
    /**
     * Root of the page layout. Every init method looks its rows up here, so it must be set before
     * updateView runs.
     */
    View view;
    private int bigItemCount;
    private DeviceColor color;
    /**
     * Starts as an empty string rather than null, so updateView builds the rows unless this is set
     * to null.
     */
    private String speakerId = "";
    private AbstractSpeakerDevice device;
    private SpeakerModel model;
    private LinearLayout modeContainer = null;
    private LinearLayout colorSetting = null;
    private LinearLayout poweroffSetting = null;
    private LinearLayout serialNumLayout = null;
    private TextView serialNum;
    private LinearLayout factoryRestLayout = null;
    private SwitchButton lightmode;
    private SwitchButton earSensormode;
    private com.kyleduo.switchbutton.SwitchButton compensation4WearingSwitchButton;
    private LinearLayout wearDetectionLayout = null;
    private LinearLayout twsPlusLayout = null;
    private LinearLayout talkThroughEnableLayout = null;
    private SwitchButton sbWear = null;
    private SwitchButton sbTwsPlus = null;
    private SwitchButton sbTalkThroughEnable = null;
    private LinearLayout batteryProtectContainer = null;
    private LinearLayout twoConnectionContainer = null;
    private SwitchButton sbBatteryProtect = null;
    private SwitchButton sbTwoConnection = null;
    private LinearLayout llAptxMode = null;
    private TextView tvAptxMode;
    private LinearLayout buttonCustomeLayout = null;
    private LinearLayout buttonGestureDevicesList = null;
    private LinearLayout voiceAssistantLayout = null;
    private LinearLayout pairAnotherLayout = null;
    private LinearLayout userGuideLayout = null;
    private LinearLayout headlightLayout = null;
    private LinearLayout headEarSensorLayout = null;
    private LinearLayout layoutAudiogram;
    private LinearLayout layoutMaxLevelSetting;

    private void initSerialNumber() {
        if (null == serialNumLayout) {
            serialNumLayout = view.findViewById(R.id.serialLayout);
            serialNum = view.findViewById(R.id.textserialNum);

            // Attached once; the serial text below is refreshed on every call.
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

    private void initFactoryReset() {
        if (null == factoryRestLayout) {
            factoryRestLayout = view.findViewById(R.id.layout_factoryReset);

            factoryRestLayout.setOnClickListener(this);
        }

        if (model.hasFactoyReset()) {
            factoryRestLayout.setVisibility(View.VISIBLE);
            factoryRestLayout.setBackgroundResource(getListBkColor());
            // Restores full opacity each time the row is shown.
            factoryRestLayout.setAlpha(1f);
        } else {
            factoryRestLayout.setVisibility(View.GONE);
        }
    }

    //设置听力曲线
    private void initAudiogramLayout() {
        // Built once. The label reads "on" only when the first value of the level pair is 1; a
        // null pair or any other value reads "off". This observer is tied to the activity's
        // lifecycle, not the view's.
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
            // Cast without a type check, so the device must be an LSSDPNode here, as in the other
            // methods that cast it.
            final LSSDPNode node = (LSSDPNode) device;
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

    private boolean supportBatteryImprove() {
        LSSDPNode node = (LSSDPNode) device;
        // Both earbud versions must be above 177. For example, left 178 and right 177 gives false.
        if (node.getAirLeftVersion() > 177 && node.getAirRightVersion() > 177) {
            return true;
        } else {
            return false;
        }
    }

    private void initTwoConnection() {
        LSSDPNode node = (LSSDPNode) device;

        // Nothing is built while the switcher has no value yet; a later updateView call tries
        // again. Once built, the observer hides the row whenever the value goes back to null.
        if (node.dmlTwoConnectionSwitcher.getValue() != null) {
            if (twoConnectionContainer == null) {
                twoConnectionContainer = view.findViewById(R.id.two_connection_container);
                sbTwoConnection = view.findViewById(R.id.sb_two_connection);
                sbTwoConnection.setOnClickListener(this);
                twoConnectionContainer.setBackgroundResource(getListBkColor());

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

    private void initBatteryProtect() {
        LSSDPNode node = (LSSDPNode) device;

        // The row is built only when both sides pass the version check. The observer then shows it
        // for true or false and hides it for null.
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

    private void initWearDetection() {
        if (null == wearDetectionLayout) {
            wearDetectionLayout = view.findViewById(R.id.wear_entry);
            wearDetectionLayout.setOnClickListener(this);
            sbWear = view.findViewById(R.id.sb_wear);
            sbWear.setOnClickListener(this);
            // The switch state is read only when the row is first built; later updateView calls do
            // not refresh it.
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
            // As with wear detection, the state is read only on first build.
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
            // As with wear detection, the state is read only on first build.
            sbTalkThroughEnable.setChecked(((LSSDPNode) device).airTalkThroughEnable == 1);
        }
        talkThroughEnableLayout.setVisibility(View.VISIBLE);
        talkThroughEnableLayout.setBackgroundResource(getListBkColor());
    }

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
                // Visibility follows the support flag, not the list contents, and is re-evaluated
                // each time the list changes.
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

    private void initButtonCustom() {
        if (null == buttonCustomeLayout) {
            buttonCustomeLayout = view.findViewById(R.id.layout_button_custom);

            buttonCustomeLayout.setOnClickListener(this);
        }

        buttonCustomeLayout.setVisibility(View.VISIBLE);
        buttonCustomeLayout.setBackgroundResource(getListBkColor());
    }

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

    private void initPairAnother() {
        if (null == pairAnotherLayout) {
            pairAnotherLayout = view.findViewById(R.id.layout_pair_another);

            pairAnotherLayout.setOnClickListener(this);
        }

        pairAnotherLayout.setVisibility(View.VISIBLE);
        pairAnotherLayout.setBackgroundResource(getListBkColor());
    }

    private void initUserGuide() {
        if (null == userGuideLayout) {
            userGuideLayout = view.findViewById(R.id.layout_user_guide);

            userGuideLayout.setOnClickListener(this);
        }

        userGuideLayout.setVisibility(View.VISIBLE);
        userGuideLayout.setBackgroundResource(getListBkColor());
    }

    private void initHeadlight() {
        // Only ONEAR gets the headlight and ear-sensor rows; other models leave them untouched.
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
                // Built once, and only when the firmware check passes.
                if (null == headEarSensorLayout) {
                    headEarSensorLayout = view.findViewById(R.id.earsensor_mode_container);
                    earSensormode = view.findViewById(R.id.sb_sensor_mode);
                    // Inverted: the switch is on when the ear sensor is not always on.
                    earSensormode.setChecked(!device.getEarsensorAlwaysOnStatus());
                    earSensormode.setOnCheckedChangeListener(this);
                }

                headEarSensorLayout.setBackgroundResource(getListBkColor());
                headEarSensorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initMaxLevelSetting() {
        // Unlike the other rows, these views are looked up and wired again on every call.
        if (device.getModel() == SpeakerModel.AIRPLUS35141) {
            LSSDPNode node = (LSSDPNode) device;

            layoutMaxLevelSetting = view.findViewById(R.id.layoutMaxLevelSetting);
            layoutMaxLevelSetting.setOnClickListener(this);
            layoutMaxLevelSetting.setVisibility(View.VISIBLE);

            compensation4WearingSwitchButton = view.findViewById(R.id.sbSwitchButtonCompensation4Wearing);

            ImageView ivArrow = view.findViewById(R.id.ivArrow);
            LinearLayout layoutCompensation4Wearing = view.findViewById(R.id.layoutCompensation4Wearing);
            layoutCompensation4Wearing.setVisibility(View.VISIBLE);


            // With no smart-fit value yet, the row shows an inline switch that writes 1 or 0. With
            // a value, it shows an arrow and opens the smart-fit screen instead.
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
                node.mSmartCompensation4wearStatusLiveData.observe(requireActivity(), wearEqInfo -> {
                    // A null value leaves the text unchanged. The first text needs a wearing state
                    // of 1 and both left and right EQ results other than -1; anything else gives
                    // the second text.
                    if (wearEqInfo != null) {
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

    private LinearLayout sbPsapLayout = null;
    private SwitchButton sbPaspSingleButton = null;

    private void initPaspLayout() {
        // Runs once per fragment instance, and only blade-A devices get the row wired.
        if (null == sbPsapLayout) {
            sbPsapLayout = view.findViewById(R.id.sb_psap_layout);
            if (device.isBladesA()) {
                sbPsapLayout.setVisibility(View.VISIBLE);
                sbPaspSingleButton = view.findViewById(R.id.sb_single_ear_psap);
                sbPaspSingleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Only user taps write to the device. The observer's setChecked below also
                    // fires this listener, and the isPressed check stops that value from being
                    // sent back.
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
     * Only hides. For any other model the row keeps whatever visibility it had.
     */
    private void setGoVisibility(LinearLayout linearLayout) {
        if (model.equals(SpeakerModel.GO1) || model.equals(SpeakerModel.GO2) || //Go2
                model.equals(SpeakerModel.ONEAR) || model.equals(SpeakerModel.TRACKPLUS) ||
                model.equals(SpeakerModel.BOAT) || model.equals(SpeakerModel.TRACKPLUS2) || model.equals(SpeakerModel.TRACKLITE) || model.equals(SpeakerModel.TRACK)) {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only EGG, ZIPP2 and delta-N devices are touched. Returns true only when the view was made
     * visible; other models return false.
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

    private void updateView() {
        color = device.getDeviceColor();

        if (null != speakerId) {
            // Reset at the start of each rebuild.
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

            // Runs after initColor and initPoweroff, so the Track and Boat cases can hide rows
            // those calls may have shown.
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
                    // The field is null if the row was never built, so it is checked first.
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

            updateDoNotDisturbPeriod();
            initUserGuide();
            initLedOffStatus();
            initMaxVolume();
        }
        // Runs last, even when speakerId is null, so these blade-A overrides take effect after the
        // init calls above. For a blade-A device, modeContainer and layoutAudiogram must already
        // be found, or this throws.
        setGoneLayout4BladesA();
    }

    private void setGoneLayout4BladesA() {
        if (device.isBladesA()) {
            modeContainer.setVisibility(View.GONE);
            layoutAudiogram.setVisibility(View.VISIBLE);
        }
    }
}
