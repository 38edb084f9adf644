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
import com.zalrivik.R;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.luci.Utils;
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
import com.zalrivik.v3.widget.HorizontalSpinner;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;
import java.util.ArrayList;

public class SpeakerSettings4NewAirFragment extends PageFragment
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener
        , IOnHorizontalSpinnerChangeListener
        , SeekBar.OnSeekBarChangeListener
        , IDeviceDataUpdateObserver {

    private String speakerId = "";
    private SpeakerModel model;
    private AbstractSpeakerDevice device;
    private FragmentActivity mContext;


    private HorizontalSpinner _hsLEDBrightness;
    private ArrayList<String> _ledStrings;
    private ArrayList<String> _ledValues;

    private LinearLayout ledContainer = null;
    private LinearLayout ledPercent = null;

    private LinearLayout nameSetting = null;
    private TextView txtLED;
    private TextView subNameView = null;
    private TextView subColorView = null;
    private ImageView nameEntryImageView = null;
    private LinearLayout set_alarm = null;
    private LinearLayout set_bt_product = null;
    private TextView btProductName;

    private LinearLayout colorSetting = null;
    private LinearLayout firmwareLayout = null;
    private LinearLayout maxVolumeLayout = null;
    private TextView firmwareText;
    private TextView tv_feature_experience_version;
    private TextView tv_firmware_last_ota_status;

    private TextView tv_experience_version;
    private RelativeLayout fmVersionUpdate;
    private TextView tvSpeakerSettingsVersion;
    private ImageView ivFmVersion;
    View view;

    /**
     * All callbacks are empty by default, so subclasses override only the outcomes they care
     * about.
     */
    public static abstract class OnCallFinishedListener {
        public void onHasNewFWVersion(FileUpgradeInfo info, String speakerModel, GumDeviceConfigV2 config, int json) {
        }

        public void onHasNoFWVersion(String speakerModel) {
        }

        public void onTimeoutOrError(String err) {
        }
    }

    private void initLedBrightness() {
        if (ledContainer == null) {
            ledContainer = view.findViewById(R.id.brightness);
            txtLED = view.findViewById(R.id.led);
            _hsLEDBrightness = view.findViewById(R.id.hs_ledbrightness);
            _hsLEDBrightness.addItems(_ledStrings);
            _hsLEDBrightness.setOnChangeListener(this);
        }

        // If the current level is not found in _ledValues, indexOf yields -1, and that index is
        // passed to the spinner unchanged.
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
        // This runs after the model check, so a positive LED percent always hides the spinner row
        // and shows the percent row instead, even when the model can adjust LED.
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

        subNameView.setText(Utils.getDeviceName(device.getName()));
        if (device instanceof LSSDPNode) {
            boolean isDeviceNameReadOnly = ((LSSDPNode) device).isDeviceNameReadOnly();
            // INVISIBLE keeps the icon's space, so the name text does not shift when the name is
            // read-only.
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

    private void initBtProduct() {
        // The connected device name is read only on the first call. Later calls only refresh the
        // background.
        if (set_bt_product == null) {
            set_bt_product = (LinearLayout) view.findViewById(R.id.set_bt_product);
            set_bt_product.setVisibility(View.VISIBLE);
            set_bt_product.setOnClickListener(this);
            btProductName = (TextView) view.findViewById(R.id.bt_product_name);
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

    private void initColor() {

        if (colorSetting == null) {
            colorSetting = (LinearLayout) view.findViewById(R.id.set_color);
            colorSetting.setOnClickListener(this);
            subColorView = (TextView) view.findViewById(R.id.subColorView);

        }

        // An empty name or "UNKNOWN_GREY" hides only the subtitle. The row's own visibility is
        // left as it was.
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


    private boolean getUpgradeInfo() {
        return OtaInfoManage.getUpgradeInfo(speakerId, new SpeakerSettingsActivity.OnCallFinishedListener() {
            @Override
            public void onHasNewFWVersion(final FileUpgradeInfo upgradeInfo, String speakerId, GumDeviceConfigV2 gumDeviceConfig, final int event) {
                super.onHasNewFWVersion(upgradeInfo, speakerId, gumDeviceConfig, event);
                ivFmVersion.setImageResource(R.drawable.ss_icon_update_1);
                ivFmVersion.setTag("update");
                // The event code from the update query becomes the update status. The second
                // argument is always 0 here.
                final UpdateInfo updateInfo = new UpdateInfo(event, 0);
                // The stored update info is replaced only when it differs from the new one built
                // from this event.
                if (device != null && !updateInfo.equals(device.getUpdateInfo())) {
                    GTLog.i("SpeakerSettings4NewAirFragment", "Event " + event);
                    device._setUpdateInfo(updateInfo);
                }
                int featuresReplaceReleaseNote = getFeaturesReplaceReleaseNote();
                if (featuresReplaceReleaseNote == 1) {
                    upgradeReleaseNote(getString(R.string.update_to_anc_dialog), true);
                } else if (featuresReplaceReleaseNote == 2) {
                    upgradeReleaseNote(getString(R.string.update_to_trial_anc_dialog), false);
                } else {
                    upgradeReleaseNote("", false);
                }
            }

            // A timeout or error and "no new version" end the same way. Both reset the icon to
            // "check" and show the "newest" toast.
            @Override
            public void onTimeoutOrError(String speakerId) {
                ivFmVersion.setImageResource(R.drawable.icon_check_update_1);
                ivFmVersion.setTag("check");
                Toast.makeText(requireActivity(),
                        getString(R.string.toast_update_newest), Toast.LENGTH_SHORT).show();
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

    private void initFirmware() {
        String firmwareString;
        // Holds the times of the last five clicks on the firmware row, oldest first. It is local
        // to this call and captured by the listener set below, so each call to initFirmware starts
        // a fresh count. Because it starts as zeros and uptime is large, the first four clicks can
        // never trigger.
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
            // This is registered once, inside the first-time setup, with this fragment as
            // lifecycle owner. It assumes any device that supports experience versions is an
            // LSSDPNode.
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

        firmwareLayout.setBackgroundResource(getListBkColor());

        // Protocol 2 devices are cast to LSSDPNode throughout this branch.
        if (device.getProtocol() == 2) {

            if (device.isAir()) {
                // Each part is appended only when its version is positive, each with a leading
                // space. Left 12, right 13 and case 0 give " L:12 R:13". If all three are zero,
                // the text is empty.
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
                ((LSSDPNode) device).version.observe(SpeakerSettings4NewAirFragment.this, new Observer<String>() {
                    @Override
                    public void onChanged(String version) {

                        // The text is rebuilt from the device getters, not from the observed
                        // value. The MAC is appended only when it is non-empty.
                        String firmware = (!TextUtils.isEmpty(device.getBluetoothMac()) ? (device.getFirmware() + " (Mac: " + device.getBluetoothMac() + ")") : device.getFirmware());

                        firmwareText.setText(firmware);
                    }
                });
            }
            // Flag 1 means the last OTA succeeded and 2 means it failed. The flag is cleared once
            // shown, so the status appears only on the first display after an update.
            if (((LSSDPNode) device).getOTAFlag() == 1) {
                tv_firmware_last_ota_status.setText(R.string.upgrade_status_settings_success);
                ((LSSDPNode) device).setClearOTAFlag();
            } else if (((LSSDPNode) device).getOTAFlag() == 2) {
                tv_firmware_last_ota_status.setText(R.string.upgrade_status_settings_fail);
                ((LSSDPNode) device).setClearOTAFlag();
            }
            if (((LSSDPNode) device).getFeaturesState() != null) {
                DeviceFeatures state = ((LSSDPNode) device).getFeaturesState();
                // The experience label appears only when both firmware types are 2 and the feature
                // states are neither both 4 nor both 3. Nothing here hides it again.
                if (state.getFirmwareType_Right() == 2 && state.getFirmwareType_Left() == 2) {
                    if ((state.getFeatureState_Left() != 4 || state.getFeatureState_Right() != 4)
                            && (state.getFeatureState_Left() != 3 || state.getFeatureState_Right() != 3)) {
                        tv_feature_experience_version.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Devices on other protocols show the IP address instead of a MAC, and only when it is
            // non-empty.
            firmwareString = (!TextUtils.isEmpty(device.getIPAddress()) ? (device.getFirmware() + " (IP: " + device.getIPAddress() + ")") : device.getFirmware());

            firmwareText.setText(firmwareString);
        }

        // Only these models get the update-check row. All others get the hidden five-click handler
        // instead.
        if (device.getModel() == SpeakerModel.AIR || device.getModel() == SpeakerModel.AIRLITE || device.getModel() == SpeakerModel.AIR2Q
                || device.getModel() == SpeakerModel.AIRSE || device.getModel() == SpeakerModel.TRACKLITE || device.getModel() == SpeakerModel.BOAT
                || device.getModel() == SpeakerModel.AIR2A || device.getModel() == SpeakerModel.AIRPLUS2 || device.getModel() == SpeakerModel.AIRPLUS3
                || device.getModel() == SpeakerModel.AIRPLUS35141 || device.getModel() == SpeakerModel.AIRBLADES_A || device.getModel() == SpeakerModel.TRACKPLUS2 || device.getModel() == SpeakerModel.AIRCOLOR5141 || device.getModel() == SpeakerModel.AIRCOLOR3046) {
            fmVersionUpdate.setVisibility(View.VISIBLE);
            tvSpeakerSettingsVersion.setText(R.string.speaker_settings_version_new);
            if (device.getUpdateInfo() != null) {
                GTLog.d("SpeakerSettings4NewAirFragment", "initFirmware: " + device.getUpdateInfo().getUpdateStatus() + " showUpgradeIcon: " + device.getUpdateInfo().showUpgradeIcon());
            }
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
                    // The network check runs before the both-earbuds check, so an offline phone
                    // always gets the connection error first.
                    if (!NetworkProber.isNetworkAvailable(mContext)) {
                        UpdateDialogHelper(R.string.title_checking_update_success, getString(R.string.error_connect_failed), R.string.set_name_ok);
                        return;
                    }
                    if (!isBothAirOk()) {
                        airClickAlert();
                        return;
                    }
                    // The tag drives a small state machine. "check" starts a query, "loading"
                    // ignores clicks until a callback replaces it, and "update" opens the release
                    // note. Tags are compared by reference, so they only match when set from these
                    // same string literals.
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
                        // A false return is treated the same as "already newest", and the icon
                        // stays in the "check" state.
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
            firmwareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The burst handler only acts on DeltaN LSSDPNode devices that report a
                    // non-empty max volume.
                    if (device instanceof LSSDPNode && device.isDeltaNDevice() && !TextUtils.isEmpty(((LSSDPNode) device).getMaxVolume())) {
                        if (!SCManager.getInstance().getShowMaxVolumeFlag()) {
                            // Drops the oldest timestamp so the newest can be written into the
                            // last slot.
                            System.arraycopy(mTimes, 1, mTimes, 0, mTimes.length - 1);
                            //实现数组往左移位1位
                            mTimes[mTimes.length - 1] = SystemClock.uptimeMillis();
                            // Five clicks count as a burst when the newest is within 1000 ms of
                            // the oldest. For example, clicks at 5000, 5200, 5400, 5600 and 5800
                            // give 5800 - 5000 = 800, so the row is revealed. The shared flag then
                            // stops any further counting.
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

}
