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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Settings page for one speaker. The part shown keeps three feature containers
 * (upgrade-from-original, upgrade-from-trial, feature list) in step with the feature state the
 * device reports and the state the mall server returns.
 */
public class SpeakerSettingsFragment extends PageFragment implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener,
        IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener,
        IDeviceDataUpdateObserver {

    /**
     * Passed to OtaInfoManage.getUpgradeInfo as the speaker key. Stays empty until it is assigned.
     */
    private String speakerId = "";

    /**
     * May be null. Every method shown checks for null and for LSSDPNode before using it.
     */
    private AbstractSpeakerDevice device;
    /**
     * These three containers are used without null checks in checkFeatures and updateFeaturesView.
     * Those methods must only run after the views are bound.
     */
    private LinearLayout container_upgrade_to_anc_orig = null;
    private LinearLayout container_upgrade_to_anc_experice = null;
    private LinearLayout container_features = null;

    /**
     * updateExperienceTimeLeft checks this view for null, but the timeout and bought branches of
     * updateFeaturesView do not.
     */
    private TextView tvExperienceTimeLeft = null;

    /**
     * Every callback has an empty body, so a subclass overrides only the outcomes it cares about.
     */
    public abstract static class OnCallFinishedListener {
        public void onHasNewFWVersion(FileUpgradeInfo upgradeInfo, String tips, GumDeviceConfigV2 devConfig, int updateCode) {}

        public void onHasNoFWVersion(String mac) {}

        public void onTimeoutOrError(String message) {}
    }

    /**
     * 处理新feature商品的流程
     */
    private void checkFeatures(DeviceFeatures deviceFeatures) {

        // A device that is not an LSSDPNode, or that has no feature-experience support, returns
        // here without touching any container.
        if (device == null || !(device instanceof LSSDPNode)) {
            return;
        }

        if (!device.isSupportFeatureExperience()) {
            return;
        }

        LSSDPNode node = (LSSDPNode) device;
        String sn = node.getAllSN();
        // A null deviceFeatures becomes an empty string, so the check below hides the containers
        // and no request is sent.
        String features_status_v2 = (deviceFeatures== null) ? "" : deviceFeatures.toRequestJson();
        boolean is_features_sync_mode = node.isSupportFeatureExperience();

        GTLog.d("SpeakerSettingsFragment","checkFeature before judge " + features_status_v2 + " deviceFeatures == null=" + (deviceFeatures == null));
        // Any missing input hides all three containers and skips the server call: sync mode off,
        // no features, empty serial or empty JSON.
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

                    // Both 2xx and 3xx count as success. Any other status goes to the
                    // contact-support dialog at the else branch.
                    if (code >= 200 && code < 400) {
                        Mall_Features resp = response.body();

                        // A success response with no body is dropped silently, with no dialog and
                        // no toast.
                        if (resp == null) {
                            return;
                        }
                        GTLog.d("SpeakerSettingsFragment", "getFeatureStateFromMiniProgram resp: " + resp);
                        try {

                            // Each requireNonNull turns a missing part of the response into a
                            // NullPointerException. The catch at the end of this try logs it and
                            // shows the "服务器异常" toast.
                            Mall_Features_data data = Objects.requireNonNull(resp.getData());

                            List<Mall_Features_data_part_features_item> left_list = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(data.getPart_left()).getFeatures()));

                            List<Mall_Features_data_part_features_item> right_list = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(data.getPart_right()).getFeatures()));

                            if (deviceFeatures == null || right_list == null || left_list == null) {
                                GTLog.e("SpeakerSettingsFragment", "something is null " + String.valueOf(deviceFeatures) == null ? "deviceFeatures"
                                        : (right_list == null ? "right_list" : (left_list == null ? "left_list" : "")));
                                return;
                            }

                            // Cached on the node because the firmware callback below reads the
                            // data back from the node, not from this local.
                            node.mall_features_data = data;

                            // Only the first item of each side's list is read. An empty list
                            // counts as status 1.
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

                            // Worked values: left 2 and right 3 (either order) gives air 3. Left 4
                            // and right 1 gives air 1 when serial sets differ (the minimum). When
                            // serial sets match, the same 4/1 pair writes no air value and raises
                            // the custom-support dialog instead.
                            boolean shouldShowCustom = false;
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

                            // Goes on when both of these hold: the firmware types match, and the
                            // side versions are equal or either side is unknown (0). A matching
                            // serial set also lets it go on regardless. For example, left 5 and
                            // right 0 passes, while left 5 and right 6 with different serial sets
                            // falls to the contact dialog below.
                            if (!deviceFeatures.isNotSameFirmwareType() && (((LSSDPNode) device).getAirLeftVersion() == 0
                                            || ((LSSDPNode) device).getAirRightVersion() == 0
                                            || ((LSSDPNode) device).getAirLeftVersion() == ((LSSDPNode) device).getAirRightVersion())
                                            // 如果左右两边序列号相同，那么久直接让式同步模式了，不会去管固件类型是否相同
                                            || data.is_serial_set_same()
                            ) {

                                // shouldShowCustom can only be true when is_serial_set_same holds,
                                // and that always passes the check above.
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

                                    // Syncing happens only for a matching serial set. A sync mode
                                    // other than the two names (compared ignoring case) skips the
                                    // sync, but the firmware check below still runs.
                                    if (data.is_serial_set_same()) {
                                        String sync_mode = data.getSync_mode();
                                        if (sync_mode.equalsIgnoreCase("SYNC_STATUS") || sync_mode.equalsIgnoreCase("MUST_SYNC_STATUS")) {
                                            // 商品两边的状态都为4
                                            if (!left_list.isEmpty() && left_list.get(0).getStatus() == 4 &&
                                                    !right_list.isEmpty() && right_list.get(0).getStatus() == 4) {

                                                // If both mall sides are 4 but the firmware types
                                                // are not both 2, nothing is synced and the view is
                                                // not refreshed.
                                                if (deviceFeatures.getFirmwareType_Left() == 2 && deviceFeatures.getFirmwareType_Right() == 2) {

                                                    // 设备两边的状态都不为4时先提示升级
                                                    if (deviceFeatures.getFeatureState_Left() != 4 && deviceFeatures.getFeatureState_Right() != 4) {
                                                        // 设置preota
                                                        node.setPreOta(true);

                                                        String message = getString(R.string.speaker_detail_download_the_file_des) + "\n" + getString(R.string.ota_release_note) + "\n" + getString(R.string.update_to_anc_dialog);

                                                        // Reached only when neither device side is 4. If
                                                        // just one side is 4, the else branch syncs straight
                                                        // away with no prompt. preOta stays set for as long
                                                        // as this dialog is open, and either button clears
                                                        // it.
                                                        AlertDialogHelper.askBuilder(getActivity(), getString(R.string.speaker_detail_update_speaker), message,
                                                                getResources().getString(R.string.speaker_detail_update_title),
                                                                getResources().getString(R.string.btn_cancel))
                                                                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                                                    @Override
                                                                    public void onClickYes() {
                                                                        // The boolean passed is the only thing that differs
                                                                        // between SYNC_STATUS and MUST_SYNC_STATUS.
                                                                        if (sync_mode.equalsIgnoreCase("SYNC_STATUS")) {
                                                                            node.setFeaturesState(data, false);
                                                                        }

                                                                        else if (sync_mode.equalsIgnoreCase("MUST_SYNC_STATUS")) {
                                                                           node.setFeaturesState(data, true);
                                                                        }
                                                                        // The fake update UI starts before preOta is
                                                                        // cleared.
                                                                        startFeaturesFakeUpdateUi();
                                                                        node.setPreOta(false);
                                                                    }

                                                                    @Override
                                                                    public void onClickNo() {
                                                                        node.setPreOta(false);
                                                                        // Cancel closes the whole activity, not just the
                                                                        // dialog.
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

                                    // This runs right after the sync branch. It does not wait for
                                    // the update dialog above to be answered. A null
                                    // ota_device_type throws into the outer catch.
                                    if (!Objects.requireNonNull(data.getOta_device_type()).isEmpty()) {
                                        OtaInfoManage.getUpgradeInfo(speakerId, new SpeakerSettingsActivity.OnCallFinishedListener() {
                                            @Override
                                            public void onHasNewFWVersion(FileUpgradeInfo upgradeInfo, String tips, GumDeviceConfigV2 devConfig, int updateCode) {
                                                super.onHasNewFWVersion(upgradeInfo, tips, devConfig, updateCode);
                                                GTLog.d("SpeakerSettingsFragment", "有升级包");

                                                try {
                                                    // Re-read from the node cache set above. This runs
                                                    // later, when the firmware lookup completes.
                                                    Mall_Features_data features_data = node.mall_features_data;
                                                    Objects.requireNonNull(features_data.getSync_mode());
                                                    Objects.requireNonNull(features_data.getOta_device_type());
                                                    List<Mall_Features_data_part_features_item> left_list = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(features_data.getPart_left()).getFeatures()));

                                                    List<Mall_Features_data_part_features_item> right_list = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(features_data.getPart_right()).getFeatures()));
                                                    // Once the requireNonNull calls above succeed, the
                                                    // lists are non-null here, so only deviceFeatures
                                                    // can trigger this return.
                                                    if (deviceFeatures == null || right_list == null || left_list == null) {
                                                        GTLog.e("SpeakerSettingsFragment", "deviceFeatures is null");
                                                        return;
                                                    }

                                                    // This mirrors the firmware part of the earlier
                                                    // check but ignores the serial-set override. A type
                                                    // mismatch, or two known but unequal versions,
                                                    // offers a full upgrade.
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
                                                        // Only 1 and 2 show a release note. Any other value
                                                        // shows nothing.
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
                                                // The update info is written only when it differs
                                                // from what the device already holds. initFirmware
                                                // runs whether or not a package exists.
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
                        // Also reached for 1xx responses, not only for error codes.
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
                    // A network failure shows a dialog only when the firmware types differ.
                    // Otherwise it is just logged and the page stays as it was.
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
     * Does nothing when the device has no feature-experience support or the text view is not
     * bound.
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
     * All three containers are set in every branch, so no container keeps a visibility left over
     * from a previous state.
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

        // A null deviceFeatures hides everything, the same as having no support.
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
                // The timeout state shows a fixed "0m" instead of the value the device reports.
                String timeLeft = String.format(getString(R.string.aircolor_trial_version_time_left), "0m");
                tvExperienceTimeLeft.setText(timeLeft);
                container_upgrade_to_anc_orig.setVisibility(View.VISIBLE);
                container_upgrade_to_anc_experice.setVisibility(View.GONE);
            } else if(deviceFeatures.isInExperienceIng()) {
                GTLog.d("SpeakerSettingsFragment","isInExperienceIng");
                container_features.setVisibility(View.VISIBLE);
                // The remaining time comes from the node, not from deviceFeatures.
                updateExperienceTimeLeft();
                container_upgrade_to_anc_orig.setVisibility(View.GONE);
                container_upgrade_to_anc_experice.setVisibility(View.VISIBLE);
            } else if(deviceFeatures.isInBought()) {
                GTLog.d("SpeakerSettingsFragment","isInBought");
                container_features.setVisibility(View.VISIBLE);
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
}
