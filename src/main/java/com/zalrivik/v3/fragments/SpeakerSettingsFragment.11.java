package com.zalrivik.v3.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.zalrivik.R;
import com.zalrivik.v3.AirStartBleEvent;
import com.zalrivik.v3.AirStopBleEvent;
import com.zalrivik.v3.DeltaTwoBtConnectDeviceEvent;
import com.zalrivik.v3.DeltaTwoBtDisconnectDeviceEvent;
import com.zalrivik.v3.DeltaTwoBtTrustedListEvent;
import com.zalrivik.v3.DeviceFeaturesExperienceTimeLeft;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.LorvevelUpdateActivity;
import com.zalrivik.v3.activities.FeaturesFakeUpdateActivity;
import com.zalrivik.v3.activities.GaiaBleUpdateActivity;
import com.zalrivik.v3.activities.GaiaV3UpdateActivity;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;
import java.util.Objects;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeakerSettingsFragment extends PageFragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener,
        IDeviceDataUpdateObserver {
    private TextView registerInfoTextview;
    private FragmentActivity mContext;
    private String speakerId = "";
    private TextView roomModeSame;
    private boolean mCurrentDeviceRegistered;
    private TextView btProductName;
    protected AlertDialogHelper helper;
    private AbstractSpeakerDevice device;
    View view;
    private boolean isShowUpdateDialog = false;
    private boolean isUserCloseCase = false;

    private void updateRegisterShowInfo(Boolean isRegistered) {
        // The flag is stored even when the view is not bound yet, so the label can be set later.
        mCurrentDeviceRegistered = isRegistered;
        if (registerInfoTextview != null) {
            if (isRegistered) {
                registerInfoTextview.setText(mContext.getResources().getText(R.string.unregister_product_setting));
            } else {
                registerInfoTextview.setText(mContext.getResources().getText(R.string.register_product_setting));
            }
        }
    }

    private void askBecomeOwnerForUser(final LSSDPNode srcDevice) {
        // Always false here; Yes makes the current user the owner of srcDevice.
        final boolean isNewMixMode = false;
        AlertDialogHelper builder = AlertDialogHelper.askBuilder(getActivity(), null, getResources().getString(R.string.dialog_switch_to_owner));
        builder.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickYes() {
                srcDevice.setCurrentUserAsOwner(isNewMixMode, true);
            }
        });
    }

    private void updateRoomSetting() {
        if (roomModeSame != null) {
            if (!(device instanceof LSSDPNode)) {
                return;
            }

            if (device.isDeltaNDevice()) {
                String roomId = ((LSSDPNode) device).getCurrentRoomId();
                // Only Delta N devices toggle this view. The room id must be non-null, and "auto"
                // in any case hides it.
                if (roomId.equalsIgnoreCase("auto")) {
                    roomModeSame.setVisibility(View.GONE);
                } else {
                    roomModeSame.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtConnectDeviceEvent event) {
        if (event.getKey().equals(speakerId)) {
            // If the connected name is not known yet, the trusted list is requested; the
            // DeltaTwoBtTrustedListEvent handler fills the name in later.
            if (btProductName != null && device instanceof LSSDPNode && !TextUtils.isEmpty(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName())) {
                btProductName.setText(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName());
                btProductName.setVisibility(View.VISIBLE);
            } else {
                ((LSSDPNode) device).fetchTrustedDeviceList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtDisconnectDeviceEvent event) {
        // An empty key is ignored, as is a key for another speaker.
        if (!TextUtils.isEmpty(event.getKey()) && event.getKey().equals(speakerId)) {
            if (btProductName != null) {
                btProductName.setText("");
                btProductName.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtTrustedListEvent event) {
        if (event.getKey().equals(speakerId) && btProductName != null && device instanceof LSSDPNode && !TextUtils.isEmpty(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName())) {
            btProductName.setText(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceName());
            btProductName.setVisibility(View.VISIBLE);
        }
    }

    private void upgradeReleaseNote(String releaseNote, final boolean isForce) {
        isShowUpdateDialog = true;
        if (device.isGaiaV3())
            device.setPreOta(true);

        // A forced update gets the update title. Devices that support experience builds always get
        // it too, further down.
        int title = isForce ? R.string.speaker_detail_update_title : R.string.bt_download_yes_agree;
        int message = 0;
        if (device.isSupportExperience()) {
            // The dialog message depends on whether the offered build is an experience or an
            // official version.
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
                // Declining a forced update on a feature-experience device closes the whole
                // activity.
                if (device.isSupportFeatureExperience() && isForce) {
                    requireActivity().finish();
                }
            }

            @Override
            public void onClickYes() {
                checkMobileNetwork();
                // Accepting a forced update on a feature-experience device clears the mall feature
                // state and refreshes the features view.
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

    protected void checkMobileNetwork() {
        // The mobile-data warning appears only when that check is enabled and the phone is on
        // mobile data.
        if (SCManager.getInstance().isMobilNetworkCheck() && NetworkProber.isMobileConnectivity(ZalrivikApplication.getContext())) {
            upgradeMobileNetworkNotify();
        } else {
            upgradeBatteryAndCondition();
        }
        // The active-prompt flag is cleared whichever path was taken, even if the user later
        // cancels.
        ZalrivikApplication.Instance().setActivePromptUpgrade(false);
    }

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
     * These hold the buttons of the latest two-button upgrade dialog; they stay null until one is
     * built.
     */
    protected Button btnUpgradeNext, btnUpgradeNo;

    private void upgradeBatteryAndCondition() {
        isShowUpdateDialog = true;
        final LSSDPNode device_local = (LSSDPNode) device;

        GTLog.d("SpeakerSettingsFragment", "isAirWithOneMac: " + device_local.isAirWithOneMac() + "isAirLRConnected:" + device_local.isAirLRConnected + " mIsAirWithOneMacSppConnected: " + device_local.mIsAirWithOneMacSppConnected + " isAirLeftConnected:" + device_local.isAirLeftConnected + " isAirRightConnected:" + device_local.isAirRightConnected);
        if (device.isAirWithOneMac()) {
            // Both buds must read above 20 (21 passes, 20 does not) and both links must be up;
            // only then does the upgrade start without a dialog.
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
                // Yes re-checks power. If both buds are above 20, the whole check runs again,
                // which still needs both links connected before upgrading.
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
        btnUpgradeNo = helper.getPopupWindowView().findViewById(R.id.alert_button_no);

        btnUpgradeNext.setEnabled(false);
        btnUpgradeNext.setClickable(false);
        btnUpgradeNext.setAlpha(0.4f);
        btnUpgradeNo.setPressed(false);
    }

    protected void setLorvevelUpgradeNextButtonStatus() {
        if (this.device instanceof LSSDPNode) {
            LSSDPNode node = (LSSDPNode) this.device;
            GTLog.d("SpeakerSettingsFragment", "setAirPlusUpgradeNextButtonStatus: airincase:" + node.getAirInCaseStatus() + " power:" + node.airLeftPower + "." + node.airRightPower + "." + node.airCasePower);
            if (btnUpgradeNext != null) {
                // Next is enabled only when both bud levels are above 0; for example, left 15 and
                // right 0 stays disabled. Case power is only logged.
                boolean flag = node.airLeftPower > 0 && node.airRightPower > 0;
                btnUpgradeNext.setEnabled(flag);
                btnUpgradeNext.setClickable(flag);
                btnUpgradeNext.setFocusable(flag);
                btnUpgradeNext.setAlpha(flag ? 1F : 0.4f);
            }
        }
    }

    protected AlertDialogHelper UpdateDialogHelper(int title, String message, int btnStr) {
        AlertDialogHelper builder = AlertDialogHelper.nextBuilder(getActivity(), getResources().getString(title), message, getResources().getString(btnStr));
        initFakeBackButtonClickListener(builder);
        return builder;
    }

    protected AlertDialogHelper UpdateDialogHelper(int title, String message, int btnStrY, int btNstrN) {
        AlertDialogHelper builder = AlertDialogHelper.upgradeBuilders(getActivity(), getResources().getString(title), message, getResources().getString(btnStrY), getResources().getString(btNstrN));
        initFakeBackButtonClickListener(builder);
        return builder;
    }

    protected AlertDialogHelper forceUpdateDialogHelper(int title, int message, int btnStrY, int btNstrN) {
        AlertDialogHelper builder = AlertDialogHelper.askBuilder(getActivity(), getResources().getString(title), getResources().getString(message), getResources().getString(btnStrY), getResources().getString(btNstrN));
        initFakeBackButtonClickListener(builder);
        return builder;
    }

    protected AlertDialogHelper forceUpdateDialogHelper(int title, int message, int btnStrY, FileUpgradeInfo newUpdateInfo, String releaseNote) {

        int releaseNoteTitle;
        // When leaving experience firmware for an official build, a different title and message
        // are used; a null LiveData value counts as not experience.
        if (device.isSupportExperience() && newUpdateInfo.getVersionType().equalsIgnoreCase("official") && Boolean.TRUE.equals(((LSSDPNode) device).isDeviceIsExperienceVersion.getValue())) {
            releaseNoteTitle = R.string.dialog_software_version;
            message = R.string.dialog_switch_official_version;
        } else {
            releaseNoteTitle = R.string.ota_release_note;
        }

        final AlertDialogHelper builder;
        // A caller-supplied note takes priority and must not be null. Otherwise notes from the
        // upgrade info are shown only when the update status is 75 or 4.
        if (!releaseNote.isEmpty()) {
            builder = AlertDialogHelper.releaseNoteBuilder(getActivity(), getResources().getString(title), getResources().getString(message), getResources().getString(btnStrY), releaseNote,
                    getResources().getString(releaseNoteTitle));

        } else {
            if (newUpdateInfo != null && newUpdateInfo.getReleasenotes() != null && !newUpdateInfo.getReleasenotes().equals("") &&
                    (device.getUpdateInfo().getUpdateStatus() == 75 ||
                            device.getUpdateInfo().getUpdateStatus() == 4)) {
                String string = getResources().getString(message);
                // Mandatory updates replace the message with text formatted with the new version.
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

    protected void initFakeBackButtonClickListener(AlertDialogHelper dialogBuilder) {
        View view = dialogBuilder.getPopupWindowView();
        if (view != null) {
            ImageView imageView = view.findViewById(R.id.iv_back_fake);
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fake back icon closes the host activity; taps are ignored when
                        // detached or already finishing.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        getActivity().finish();
                    }
                });
            }
        }
    }

    public static boolean isDeviceUpgrading = false;

    protected void goToUpgrade() {
        GTLog.d("SpeakerSettingsFragment", "\ngoToUpgrade() pause playing for2: " + device.getKey());
        // Any pending Air DFU query timer is stopped before the upgrade flow starts.
        cancelCanDfuTimer();

        if (device.isAirWithOneMac() || device.isBoat())
            device.setPreOta(true);
        // The update screen opens 3000 ms later for GaiaV3 devices and 1000 ms later for others,
        // on the main looper.
        long ota_delay = device.isGaiaV3() ? 3000 : 1000;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startUpdateUi();
            }
        }, ota_delay);
    }

    private void startFeaturesFakeUpdateUi() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceKey", device.getKey());
        intent.putExtras(bundle);
        intent.setClass(mContext, FeaturesFakeUpdateActivity.class);
        startActivity(intent);
    }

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

        // Set after the update activity starts, so that removal events and device events from the
        // host activity are ignored while flashing.
        isDeviceUpgrading = true;
        ((SpeakerSettingsActivity) Objects.requireNonNull(requireActivity())).setIgnoreDeviceEvent(true);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceRemovedEvent event) {
        // The sticky event is removed before any check, so it is consumed even when ignored and is
        // not delivered again when a subscriber registers later.
        EventBus.getDefault().removeStickyEvent(event);
        // This static flag is set in startUpdateUi and never cleared in this class, so once an
        // update activity has been launched, every later removal event is swallowed without
        // leaving the screen.
        if (isDeviceUpgrading)
            return;
        AbstractSpeakerDevice dev = DeviceManager.getInstance().getDevice(event.getKey());
        if (speakerId.equals(event.getKey())) {
            // Once any update dialog has been shown, removal of the current speaker no longer
            // sends the user back to the soundspace, because isShowUpdateDialog is never reset
            // here.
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
     * Nothing in this class creates this timer; it is only cancelled and cleared here.
     */
    private Timer askAirCanDfuTimer;

    private void cancelCanDfuTimer() {
        if (askAirCanDfuTimer != null) {
            askAirCanDfuTimer.cancel();
            askAirCanDfuTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AirStartBleEvent event) {
        GTLog.d("SpeakerSettingsFragment", "AirStartBleEvent");
        if (device instanceof LSSDPNode && device.isAir() && (((LSSDPNode) device).airLeftAddr.equals(event.getKey()) || (((LSSDPNode) device).airRightAddr.equals(event.getKey())))) {
            // A bud reporting in while the dialog is up enables the Next button that
            // upgradeBatteryAndCondition disabled.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AirStopBleEvent event) {
        GTLog.d("SpeakerSettingsFragment", "AirStopBleEvent");
        if (device instanceof LSSDPNode && device.isAir() && (((LSSDPNode) device).airLeftAddr.equals(event.getKey()) || (((LSSDPNode) device).airRightAddr.equals(event.getKey())))) {
            if (isShowUpdateDialog) {
                // While an update dialog is up, the fragment rebinds to the bud that sent the
                // event; device becomes null if the manager does not know that key.
                speakerId = event.getKey();
                device = (LSSDPNode) DeviceManager.getInstance().getDevice(speakerId);
                isUserCloseCase = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceFeaturesExperienceTimeLeft event) {
        // The time left is refreshed only for the speaker this fragment shows.
        if (device != null && event.getKey().equals(speakerId)) {
            if (device.isSupportFeatureExperience() && (device instanceof LSSDPNode)) {
                updateExperienceTimeLeft();
            }
        }
    }

}
