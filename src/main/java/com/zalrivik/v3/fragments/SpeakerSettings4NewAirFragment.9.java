package com.zalrivik.v3.fragments;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.zalrivik.R;
import com.zalrivik.v3.activities.ContactUsActivity;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GumDeviceConfigV2;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.Mall_Features;
import com.zalrivik.v3.model.Mall_Features_data;
import com.zalrivik.v3.model.Mall_Features_data_part_features_item;
import com.zalrivik.v3.net.ZalrivikMallRequest;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceFeatures;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Settings page for a speaker that is checked against the mall feature service. It listens for
 * checkbox, click, spinner, seek bar and device data changes.
 */
public class SpeakerSettings4NewAirFragment extends PageFragment
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {
    private AbstractSpeakerDevice device;
    private String speakerId = "";
    private LinearLayout  container_upgrade_to_anc_orig = null;
    private LinearLayout  container_upgrade_to_anc_experice = null;
    private LinearLayout container_features = null;
    private TextView tvExperienceTimeLeft = null;

    /**
     * Every callback has an empty default body, so a subclass overrides only the outcomes it cares
     * about.
     */
    public abstract static class OnCallFinishedListener {
        public void onHasNewFWVersion(FileUpgradeInfo fileUpgradeInfo, String version, GumDeviceConfigV2 deviceConfig, int upgradeForce) {}

        public void onHasNoFWVersion(String version) {}

        public void onTimeoutOrError(String error) {}
    }

    /**
     * Returns without doing anything unless the device is an LSSDPNode that supports feature
     * experience. It posts the current feature state only when the serial string and the feature
     * JSON are both non-empty. Otherwise it hides the three feature containers, so those fields
     * must be set before this runs.
     */
    private void checkFeatures(final DeviceFeatures deviceFeatures) {
        if (device != null && device instanceof LSSDPNode) {
            if (!device.isSupportFeatureExperience()) {
                return;
            }
            LSSDPNode node = (LSSDPNode) device;
            String mSN = node.getAllSN();

            // A null deviceFeatures becomes an empty string. That fails the non-empty check below,
            // so no request is sent.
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
                        // Any status outside 200..399 is treated as a server error, so 3xx counts
                        // as success here. The dialog either opens the contact page or closes the
                        // activity.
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
                        // A null body returns quietly, with no dialog and no change to the node.
                        if (null == mallFeatures)
                            return;
                        GTLog.d("SpeakerSettings4NewAirFragment", "getFeatureStateFromMiniProgram resp: " + mallFeatures);

                        // Each requireNonNull turns a missing field into a NullPointerException.
                        // The outer catch handles it with a toast, so a partial response never
                        // reaches the status logic.
                        try {
                            Mall_Features_data mall_features_data = Objects.requireNonNull(mallFeatures.getData());
                            List<Mall_Features_data_part_features_item> left_list = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(mall_features_data.getPart_left()).getFeatures()));
                            List<Mall_Features_data_part_features_item> right_list = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(mall_features_data.getPart_right()).getFeatures()));

                            if (deviceFeatures == null || right_list == null || left_list == null) {
                                GTLog.e("SpeakerSettings4NewAirFragment", "something is null " + String.valueOf(deviceFeatures) == null ? "deviceFeatures" :
                                        right_list == null ? "right_list" : left_list == null ? "left_list" : "");
                                return;
                            }

                            // Stored on the node before the statuses are evaluated. The firmware
                            // callback later reads it back from the node rather than from this
                            // response.
                            node.mall_features_data = mall_features_data;

                            // An empty feature list counts as status 1 for that side.
                            int left_status = left_list.isEmpty() ? 1 : left_list.get(0).getStatus();
                            int right_status = right_list.isEmpty() ? 1 : right_list.get(0).getStatus();

                            // True when one side is status 2 and the other is 3, in either order.
                            boolean is_sns_same_any_not_bind = (left_status == 2 && right_status == 3) ||
                                    (right_status == 2 && left_status == 3);
                            boolean shouldShowCustom = false;
                            // When the serial set matches, differing statuses ask for support and
                            // leave mall_features_air untouched. Left 1, right 4 gives
                            // shouldShowCustom = true. Otherwise the lower status wins: left 1,
                            // right 4 gives mall_features_air = 1. A 2/3 pair gives 3 in both
                            // branches.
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
                            // && binds tighter than ||. A matching serial set always enters this
                            // branch. Otherwise both sides need the same firmware type, and their
                            // versions must be equal or at least one of them 0.
                            if (!deviceFeatures.isNotSameFirmwareType() && (((LSSDPNode) device).getAirLeftVersion() == 0 || ((LSSDPNode) device).getAirRightVersion() == 0 || ((LSSDPNode) device).getAirLeftVersion() == ((LSSDPNode) device).getAirRightVersion()) || mall_features_data.is_serial_set_same()) {
                                // A matched set with differing statuses only offers support.
                                // Syncing and the firmware check are both skipped.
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
                                    // Feature state is synced to the node only for a matching
                                    // serial set. Any sync mode other than the two below syncs
                                    // nothing. A null sync mode throws and ends in the catch
                                    // toast.
                                    if (mall_features_data.is_serial_set_same()) {
                                        //check the sync_mode
                                        String sync_mode = mall_features_data.getSync_mode();

                                        if (sync_mode.equalsIgnoreCase("SYNC_STATUS") || sync_mode.equalsIgnoreCase("MUST_SYNC_STATUS")) {
                                            // Both sides must have a first item with server status
                                            // 4. Otherwise the state is synced immediately below.
                                            if ((left_list != null && !left_list.isEmpty() && (left_list.get(0).getStatus() == 4)) && (right_list != null && !right_list.isEmpty() && (right_list.get(0).getStatus() == 4))) {
                                                // Both sides must report firmware type 2. If not,
                                                // nothing is synced in this branch.
                                                if (deviceFeatures.getFirmwareType_Left() == 2 && deviceFeatures.getFirmwareType_Right() == 2) {
                                                    //左右都为新固件
                                                    if (deviceFeatures.getFeatureState_Left() != 4 && deviceFeatures.getFeatureState_Right() != 4) {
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
                                                                        // MUST_SYNC_STATUS passes true to setFeaturesState
                                                                        // and SYNC_STATUS passes false. The same mapping is
                                                                        // used in every branch below.
                                                                        if (sync_mode.equalsIgnoreCase("SYNC_STATUS")) {
                                                                            node.setFeaturesState(mall_features_data, false);

                                                                        } else if (sync_mode.equalsIgnoreCase("MUST_SYNC_STATUS")) {
                                                                            node.setFeaturesState(mall_features_data, true);

                                                                        }
                                                                        // The state is written before the fake update UI
                                                                        // starts, and pre-OTA is cleared only after that.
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
                                                        // At least one side already reports local state 4,
                                                        // so the state is synced without asking and the view
                                                        // is refreshed.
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
                                        OtaInfoManage.getUpgradeInfo(speakerId, new SpeakerSettingsActivity.OnCallFinishedListener() {
                                            @Override
                                            public void onHasNewFWVersion(final FileUpgradeInfo fileUpgradeInfo, String version, GumDeviceConfigV2 deviceConfig, int upgrade_force) {
                                                super.onHasNewFWVersion(fileUpgradeInfo, version, deviceConfig, upgrade_force);
                                                GTLog.d("SpeakerSettings4NewAirFragment", "有升级包");

                                                try {
                                                    // Read from the node, so this sees whatever the
                                                    // latest response stored there.
                                                    Mall_Features_data mall_features_data1 = node.mall_features_data;
                                                    Objects.requireNonNull(mall_features_data1.getSync_mode());

                                                    Objects.requireNonNull(mall_features_data1.getOta_device_type());
                                                    List<Mall_Features_data_part_features_item> left_list = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(mall_features_data1.getPart_left()).getFeatures()));
                                                    List<Mall_Features_data_part_features_item> right_list = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(mall_features_data1.getPart_right()).getFeatures()));

                                                    // Same rule as the outer firmware test, minus the
                                                    // serial set clause. A pair that is accepted only
                                                    // because its serial set matches lands in the
                                                    // mismatch dialog here.
                                                    if (deviceFeatures == null ||  right_list == null || left_list == null) {
                                                        GTLog.e("SpeakerSettings4NewAirFragment", "deviceFeatures is null");
                                                        return;
                                                    }

                                                    if (!deviceFeatures.isNotSameFirmwareType() && (((LSSDPNode) device).getAirLeftVersion() == 0 || ((LSSDPNode) device).getAirRightVersion() == 0 || ((LSSDPNode) device).getAirLeftVersion() == ((LSSDPNode) device).getAirRightVersion())) {
                                                        // 1 shows the full upgrade note and 2 shows the
                                                        // trial note. Any other value shows nothing.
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
                                                                    // Yes starts the OTA flow and No closes the
                                                                    // activity.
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
                                                    // An exception here is handled locally, so the
                                                    // update info and initFirmware below still run.
                                                    GTLog.e("SpeakerSettings4NewAirFragment", "postFeaturesStatusFromMiniProgram exception " + e.getMessage());
                                                    Toast.makeText(getContext(), "服务器异常2", Toast.LENGTH_SHORT).show();
                                                }

                                                // The second argument is always 0 here. The device
                                                // is updated only when the value differs from what
                                                // it already holds.
                                                UpdateInfo updateInfo = new UpdateInfo(upgrade_force,0);
                                                if (null!=device&&!updateInfo.equals(device.getUpdateInfo())) {
                                                    GTLog.i("SpeakerSettings4NewAirFragment", "updateInfo _setUpdateInfo " + upgrade_force);
                                                    device._setUpdateInfo(updateInfo);
                                                }
                                                // initFirmware runs whether or not a new version was
                                                // found.
                                                initFirmware();

                                            }

                                            @Override
                                            public void onHasNoFWVersion(String version) {
                                                super.onHasNoFWVersion(version);
                                                GTLog.d("SpeakerSettings4NewAirFragment", "没有升级包");
                                                initFirmware();

                                            }

                                        });
                                    }
                                }
                            } else {
                                // 只弹出弹窗返回，不升级也不进入app
                                GTLog.d("SpeakerSettings4NewAirFragment", "两耳连接，固件类型不同，且服务器结果为sns不匹配，联系客服");
                                // Firmware type or version differs and the serial set does not
                                // match. This only offers support or closes, with no sync and no
                                // update.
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
                        // deviceFeatures is non-null here because a request is only sent when it
                        // is set. A network failure blocks the page only when the firmware types
                        // differ, and otherwise it is just logged.
                        if (deviceFeatures.isNotSameFirmwareType()) {
                            // The only button closes the activity.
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
                // Hidden when the device lacks a serial string, feature data or support for
                // feature experience.
                container_features.setVisibility(View.GONE);
                container_upgrade_to_anc_orig.setVisibility(View.GONE);
                container_upgrade_to_anc_experice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing unless the device is an LSSDPNode that supports feature experience and the text
     * view has been set.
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

}
