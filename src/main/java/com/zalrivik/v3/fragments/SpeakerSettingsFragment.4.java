package com.zalrivik.v3.fragments;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.activities.UpCueSelectActivity;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GumDeviceConfigV2;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.Mall_Features_data;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.util.DeviceFeatures;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;

/**
 * Settings page for one speaker. Each init method looks its views up once, on the first call while
 * the field is still null. Later calls only refresh visibility, background and text from the
 * current device state.
 */
public class SpeakerSettingsFragment extends PageFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {

    private AbstractSpeakerDevice device;
    private SpeakerModel model;
    private FragmentActivity mContext;
    View view;
    /**
     * Passed to OtaInfoManage when checking for firmware updates.
     */
    private String speakerId = "";

    private TextView tvSpeakerSettingsVersion;
    private TextView firmwareText;
    private TextView serialNum;
    private RelativeLayout fmVersionUpdate;
    private ImageView ivFmVersion;
    private TextView tv_firmware_last_ota_status;
    /**
     * The callbacks have empty bodies, so a subclass overrides only the outcomes it needs.
     */
    public static abstract class OnCallFinishedListener {
        public void onHasNewFWVersion(FileUpgradeInfo info, String bodydata, GumDeviceConfigV2 configdata, int version) {
        }

        public void onHasNoFWVersion(String body) {
        }

        public void onTimeoutOrError(String body) {
        }
    }

    private LinearLayout firmwareLayout = null;
    private LinearLayout serialNumLayout = null;
    private LinearLayout factoryRestLayout = null;
    private LinearLayout wearDetectionLayout = null;
    private LinearLayout twsPlusLayout = null;
    private LinearLayout talkThroughEnableLayout = null;
    private SwitchButton sbWear = null;
    private SwitchButton sbTwsPlus = null;
    private SwitchButton sbTalkThroughEnable = null;

    private LinearLayout llAptxMode = null;
    private TextView tvAptxMode;

    private LinearLayout buttonCustomeLayout = null;
    private LinearLayout buttonGestureDevicesList = null;
    private TextView tv_feature_experience_version;
    private TextView tv_experience_version;

    /**
     * Returns 1 or 2 only for devices whose ota_device_type contains the 3046 feature string, and
     * only when both earbuds run firmware type 1. The first feature on both sides must have status
     * 4 (gives 1) or status 2 (gives 2). Otherwise it returns 0. Callers map 1 to the ANC note, 2
     * to the trial ANC note, and 0 to an empty note. Only the first feature of each side is
     * checked.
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
        return OtaInfoManage.getUpgradeInfo(speakerId, new SpeakerSettingsActivity.OnCallFinishedListener() {
            @Override
            public void onHasNewFWVersion(FileUpgradeInfo info, String bodydata, GumDeviceConfigV2 configdata, int version) {
                super.onHasNewFWVersion(info, bodydata, configdata, version);
                ivFmVersion.setImageResource(R.drawable.ss_icon_update_1);
                ivFmVersion.setTag("update");
                UpdateInfo update = new UpdateInfo(version, 0);
                // The update info is written only when it differs from what the device already
                // holds, so repeated checks for the same version do not reset it.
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
                ivFmVersion.setImageResource(R.drawable.icon_check_update_1);
                ivFmVersion.setTag("check");
                Toast.makeText(ZalrivikApplication.getContext(), getString(R.string.toast_update_newest), Toast.LENGTH_SHORT).show();
            }

            // On timeout or error the icon goes back to "check", so the next click starts a new
            // request.
            @Override
            public void onTimeoutOrError(String body) {
                ivFmVersion.setImageResource(R.drawable.icon_check_update_1);
                ivFmVersion.setTag("check");
                Toast.makeText(ZalrivikApplication.getContext(), getString(R.string.toast_update_newest), Toast.LENGTH_SHORT).show();
            }
        });
    }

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
        // This branch casts to LSSDPNode without checking. Protocol 2 is therefore assumed to mean
        // an LSSDPNode.
        if (device.getProtocol() == 2) {
            if (device.isAir()) {
                LSSDPNode air = (LSSDPNode) device;
                String v = "";
                // A version of 0 or less counts as absent and is left out. Left 12, right 12 and
                // no case gives " L:12 R:12", with a leading space.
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
                ((LSSDPNode) device).version.observe(this, new Observer<String>() {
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
            // Flag 1 means the last OTA succeeded and 2 means it failed. The flag is cleared after
            // it is shown, so the result appears only once.
            if (((LSSDPNode) device).getOTAFlag() == 1) {
                tv_firmware_last_ota_status.setText(R.string.upgrade_status_settings_success);
                ((LSSDPNode) device).setClearOTAFlag();
            } else if (((LSSDPNode) device).getOTAFlag() == 2) {
                tv_firmware_last_ota_status.setText(R.string.upgrade_status_settings_fail);
                ((LSSDPNode) device).setClearOTAFlag();
            }
            if (((LSSDPNode) device).getFeaturesState() != null) {
                DeviceFeatures deviceFeatures = ((LSSDPNode) device).getFeaturesState();
                // The trial label shows only when both sides run firmware type 2 and the feature
                // states are not both 4 or both 3. Mixed states such as left 4 and right 3 still
                // show it.
                if (deviceFeatures.getFirmwareType_Right() == 2 && deviceFeatures.getFirmwareType_Left() == 2 &&
                        !(deviceFeatures.getFeatureState_Left() == 4 && deviceFeatures.getFeatureState_Right() == 4) && !(deviceFeatures.getFeatureState_Left() == 3 && deviceFeatures.getFeatureState_Right() == 3)) {
                    tv_feature_experience_version.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // USB devices fetch their version before getFirmware is read below.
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

        // Only these models get the update row and check click handler. All others hide the row
        // and get the five-click handler instead.
        if (device.getModel() == SpeakerModel.AIR || device.getModel() == SpeakerModel.AIRLITE || device.getModel() == SpeakerModel.AIR2Q ||
                device.getModel() == SpeakerModel.AIRSE || device.getModel() == SpeakerModel.TRACKLITE || device.getModel() == SpeakerModel.BOAT
                || device.getModel() == SpeakerModel.AIR2A || device.getModel() == SpeakerModel.AIRPLUS2 || device.getModel() == SpeakerModel.AIRPLUS3
                || device.getModel() == SpeakerModel.AIRPLUS35141 || device.getModel() == SpeakerModel.TRACKPLUS2 || device.getModel() == SpeakerModel.AIRCOLOR5141
                || device.getModel() == SpeakerModel.AIRCOLOR3046) {
            fmVersionUpdate.setVisibility(View.VISIBLE);
            tvSpeakerSettingsVersion.setText(R.string.speaker_settings_version_new);
            // The initial icon comes from the update info cached on the device. No request is made
            // here.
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
                    // Without network, an error dialog is shown and the tag is left unchanged.
                    if (!NetworkProber.isNetworkAvailable(mContext)) {
                        UpdateDialogHelper(R.string.title_checking_update_success, getString(R.string.error_connect_failed), R.string.set_name_ok);
                        return;
                    }
                    // The tag is compared by reference. It must only ever be set from these same
                    // string literals, or neither branch will match. While the tag is "loading",
                    // clicks do nothing.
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
                        // When this returns true, the icon stays in the loading state. It changes
                        // only when a listener callback sets the tag to "update" or "check".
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
                            // mTimes keeps the last five click times, oldest first. The arraycopy
                            // above drops the oldest, and this line stores the newest. Clicks at
                            // 100, 300, 500, 700 and 900 ms give 900 - 100 = 800, which is within
                            // 1000, so the layout opens. Until five clicks are recorded, the
                            // oldest slot still holds 0.
                            mTimes[mTimes.length - 1] = SystemClock.uptimeMillis();
                            if ((SystemClock.uptimeMillis() - mTimes[0]) <= 1000) {
                                maxVolumeLayout.setVisibility(View.VISIBLE);
                                // The flag is stored in SCManager and checked in the condition
                                // above, so once the max volume row is shown, further clicks do
                                // nothing. This also holds for later instances of this fragment.
                                firmwareLayout.setClickable(false);
                                SCManager.getInstance().setShowMaxVolumeFlag(true);
                            }
                        }
                    }
                }
            });
        }
    }

    private void initSerialNumber() {
        if (serialNumLayout == null) {
            serialNumLayout = view.findViewById(R.id.serialLayout);
            serialNum = (TextView) view.findViewById(R.id.textserialNum);
            serialNumLayout.setOnClickListener(this);
        }

        // The model decides visibility. The serial text is refreshed on every call.
        boolean serialNumVisible = model.hasSerialNum();
        if (serialNumVisible) {
            serialNumLayout.setVisibility(View.VISIBLE);
            serialNumLayout.setBackgroundResource(getListBkColor());
            serialNum.setText(device.getSerialNum());
        } else {
            serialNumLayout.setVisibility(View.GONE);
        }
    }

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

    private void initWearDetection() {
        if (wearDetectionLayout == null) {
            // Wear Detection
            wearDetectionLayout = view.findViewById(R.id.wear_entry);
            wearDetectionLayout.setOnClickListener(this);

            sbWear = (SwitchButton) view.findViewById(R.id.sb_wear);
            sbWear.setOnClickListener(this);
            // The switch state is read from the device only on first init. Later calls do not
            // resync it.
            sbWear.setChecked(((LSSDPNode) device).airWearDetect == 1);
        }

        // The row is always made visible here, so callers decide whether to call this at all.
        wearDetectionLayout.setVisibility(View.VISIBLE);
        wearDetectionLayout.setBackgroundResource(getListBkColor());
    }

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

    private void initGestureDevicesList() {
        if (buttonGestureDevicesList == null) {
            // Button Gesture
            buttonGestureDevicesList = view.findViewById(R.id.layout_gesture_devices_list);
            buttonGestureDevicesList.setOnClickListener(this);
        }
        if (device instanceof LSSDPNode) {
            LSSDPNode lssdpNode = (LSSDPNode) device;
            // AirPlus3 series always show the row, without waiting for the connected devices list.
            if (lssdpNode.isAirPlus3Series()) {
                buttonGestureDevicesList.setVisibility(View.VISIBLE);
                buttonGestureDevicesList.setBackgroundResource(getListBkColor());
            } else {
                // This runs on every call and adds another observer each time. The callback reads
                // isSupportConnectedDeviceList and ignores the emitted value.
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

    private LinearLayout layoutCueSelect = null;

    private void initUpCueSelect() {
        // Integer.parseInt throws NumberFormatException if a boat's firmware string is not a plain
        // integer. "41" shows the row, "40" does not, and "4.1" throws. The && keeps non-boat
        // firmware from being parsed.
        if (device.isBoat() && Integer.parseInt(device.getFirmware()) > 40) { // only boat with firmware above 40
            if (layoutCueSelect == null) {
                layoutCueSelect = view.findViewById(R.id.layoutCueSelect);
            }
            layoutCueSelect.setVisibility(View.VISIBLE);
            // The listener is set again on every call, replacing the previous one.
            layoutCueSelect.setOnClickListener(it ->
                    UpCueSelectActivity.Companion.start(mContext, device.getKey())
            );
        }
    }

    private void initButtonCustom() {
        if (buttonCustomeLayout == null) {
            // Button Custom
            buttonCustomeLayout = view.findViewById(R.id.layout_button_custom);
            buttonCustomeLayout.setOnClickListener(this);
        }

        buttonCustomeLayout.setVisibility(View.VISIBLE);
        buttonCustomeLayout.setBackgroundResource(getListBkColor());
    }

    private void initAptx() {
        if (llAptxMode == null) {
            llAptxMode = view.findViewById(R.id.layout_aptx_mode);
            llAptxMode.setOnClickListener(this);
            tvAptxMode = view.findViewById(R.id.tvAptxMode);
        }
        llAptxMode.setVisibility(View.VISIBLE);
        llAptxMode.setBackgroundResource(getListBkColor());
    }


    private LinearLayout voiceAssistantLayout = null;

    private void initVoiceAssistant() {
        if (voiceAssistantLayout == null) {
            // voiceAssistant
            voiceAssistantLayout = view.findViewById(R.id.layout_voice_assistant);
            voiceAssistantLayout.setOnClickListener(this);
        }


        voiceAssistantLayout.setVisibility(View.VISIBLE);
        voiceAssistantLayout.setBackgroundResource(getListBkColor());


    }

    private LinearLayout pairAnotherLayout = null;

    private void initPairAnother() {
        if (pairAnotherLayout == null) {
            pairAnotherLayout = view.findViewById(R.id.layout_pair_another);
            pairAnotherLayout.setOnClickListener(this);
        }

        pairAnotherLayout.setVisibility(View.VISIBLE);
        pairAnotherLayout.setBackgroundResource(getListBkColor());
    }

    /**
     * The five-click handler in initFirmware makes this row visible.
     */
    private LinearLayout maxVolumeLayout = null;

}
