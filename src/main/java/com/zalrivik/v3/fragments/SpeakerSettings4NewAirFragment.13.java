package com.zalrivik.v3.fragments;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import com.zalrivik.R;
import com.zalrivik.v3.ANCV3FromDeviceEvent;
import com.zalrivik.v3.AirInsideBoxEvent;
import com.zalrivik.v3.AirStartBleEvent;
import com.zalrivik.v3.AirStopBleEvent;
import com.zalrivik.v3.DeviceFeaturesChangedEvent;
import com.zalrivik.v3.DeviceFeaturesExperienceTimeLeft;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.FWUpdateNotifyEvent;
import com.zalrivik.v3.PowerLevelGetEvent;
import com.zalrivik.v3.PowerLevelNotifyEvent;
import com.zalrivik.v3.activities.LorvevelUpdateActivity;
import com.zalrivik.v3.activities.FeaturesFakeUpdateActivity;
import com.zalrivik.v3.activities.GaiaBleAptxUpdateActivity;
import com.zalrivik.v3.activities.GaiaBleUpdateActivity;
import com.zalrivik.v3.activities.GaiaV3UpdateActivity;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.activities.SpeakerUpdateActivity;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeakerSettings4NewAirFragment extends PageFragment
        implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener,
        IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener,
        IDeviceDataUpdateObserver {
    private String speakerId = "";
    private ImageView ivFmVersion;
    private AbstractSpeakerDevice device;

    protected AlertDialogHelper helper;
    protected Button btnUpgradeNext;
    protected Button btnUpgradeNo;
    private Timer askAirCanDfuTimer;
    private final MutableLiveData<Integer> mldBatteryLevel = new MutableLiveData<>();
    private FragmentActivity mContext;
    private boolean isShowUpdateDialog = false;
    private boolean isUserCloseCase = false;


    /**
     * Entry point of the update flow. It sets isShowUpdateDialog first, so power events drive this
     * dialog's Next button and a removal of this speaker does not leave the screen. The thresholds
     * are strict: a level of exactly 20 does not qualify.
     */
    private void upgradeBatteryAndCondition() {
        isShowUpdateDialog = true;
        LSSDPNode device_local = (LSSDPNode) device;

        GTLog.d("SpeakerSettings4NewAirFragment", "isAirWithOneMac: " + device_local.isAirWithOneMac() + "isAirLRConnected:" + device_local.isAirLRConnected + " mIsAirWithOneMacSppConnected: " + device_local.mIsAirWithOneMacSppConnected + " isAirLeftConnected:" + device_local.isAirLeftConnected + " isAirRightConnected:" + device_local.isAirRightConnected);
        if (device.isAirWithOneMac()) {
            // Upgrades at once only when both buds are above 20 and both links are up. For
            // example, left 21 with right 20 falls through to a dialog.
            if (device_local.airLeftPower > 20 && device_local.airRightPower > 20 && device_local.isAirLRConnected && device_local.mIsAirWithOneMacSppConnected) {
                GTLog.d("SpeakerSettings4NewAirFragment", "Air2 OTA check: leftPower: " + device_local.airLeftPower + " rightPower: " + device_local.airRightPower + " lrConnect:" + device_local.isAirLRConnected);
                goToUpgrade();
                return;
            } else {
                // Both links are up and no bud reports 0, so one bud is at 20 or below. The user
                // gets an OK-only dialog and no upgrade, and pre-OTA is cleared on Gaia V3.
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
            if (device_local.getBatteryLevelInt() > 20) {
                goToUpgrade();
            } else {
                // Track Lite and Boat get a single-button dialog and return before the listener
                // and button setup. Only TrackPlus2 continues to the Next/Cancel dialog.
                if (!device.isTrackPlus2()) {
                    helper = UpdateDialogHelper(R.string.title_checking_update_success, getString(R.string.speaker_detail_update_trackplus2_des01), R.string.speaker_detail_update_air2_later);
                    return;
                }
                helper = UpdateDialogHelper(R.string.title_checking_update_success, getString(R.string.speaker_detail_update_trackplus2_des01), R.string.contact_next_key, R.string.usb_cancel);
            }
        } else {
            helper = UpdateDialogHelper(R.string.title_checking_update_success, getString(R.string.speaker_detail_download_alert_des04) + "\n" + getString(R.string.speaker_detail_update_speaker_des5), R.string.contact_next_key, R.string.usb_cancel);
        }
        // For a one-MAC Air, Yes re-runs this whole check rather than upgrading directly, so the
        // link conditions are tested again. Track Lite and Boat are re-checked as well. Every
        // other model upgrades directly.
        helper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickYes() {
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

        // The button views are looked up by id in whatever dialog helper currently points to. Next
        // starts disabled and dimmed, and later power or BLE events turn it on.
        btnUpgradeNext = helper.getPopupWindowView().findViewById(R.id.alert_button_yes);
        btnUpgradeNo = helper.getPopupWindowView().findViewById(R.id.alert_button_no);
        //default button is disabled
        btnUpgradeNext.setEnabled(false);
        btnUpgradeNext.setClickable(false);
        btnUpgradeNext.setAlpha(0.4f);
        btnUpgradeNo.setPressed(false); //clear the pressed state of the cancel button
    }

    /**
     * Enables Next only when both buds report power above 0. It does nothing before a dialog has
     * set btnUpgradeNext, or when the device is not an LSSDPNode.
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

    protected AlertDialogHelper UpdateDialogHelper(int title, String description, int button) {
        AlertDialogHelper updateDialogHelper = AlertDialogHelper.nextBuilder(getActivity(), getResources().getString(title), description, getResources().getString(button));
        initFakeBackButtonClickListener(updateDialogHelper);
        return updateDialogHelper;
    }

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
     * relNotes must be non-null, because isEmpty() is called on it. Non-empty relNotes take
     * priority. Next come the package's own notes, but only when the update status is 75 or 4.
     * Otherwise a plain ask dialog is shown.
     */
    protected AlertDialogHelper forceUpdateDialogHelper(int titleRes, int messageRes, int positiveButtonRes, FileUpgradeInfo fileUpgradeInfo, String relNotes) {
        AlertDialogHelper helperForce;
        int titleRelNotes;

        // The device supports experience, the package is "official" and the device currently runs
        // an experience version. In that case the dialog is retitled and its message is swapped
        // for the switch-to-official text.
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
            // For a mandatory package the message becomes the release description formatted with
            // the package version.
            if (fileUpgradeInfo.getMandatory()) {
                message = String.format(requireContext().getResources().getString(R.string.ota_release_des), fileUpgradeInfo.getVersion());
            }
            // relNotes is always empty on this branch, so the package release notes are what gets
            // shown.
            helperForce = AlertDialogHelper.releaseNoteBuilder(getActivity(), getResources().getString(titleRes), message, getResources().getString(positiveButtonRes), relNotes.isEmpty() ? fileUpgradeInfo.getReleasenotes() : relNotes, getResources().getString(titleRelNotes));
        } else {
            helperForce = AlertDialogHelper.askBuilder(getActivity(), requireContext().getResources().getString(titleRes), requireContext().getResources().getString(messageRes), getResources().getString(positiveButtonRes));
        }

        initFakeBackButtonClickListener(helperForce);
        return helperForce;
    }

    /**
     * The fake back icon finishes the hosting activity rather than only closing the dialog. This
     * is skipped when there is no activity or it is already finishing.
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
     * The DFU timer is cancelled before leaving, and a one-MAC Air is marked pre-OTA before the
     * update screen opens. That screen opens after 3 s for Gaia V3 devices and after 1 s
     * otherwise.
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

    private void startFeaturesFakeUpdateUi() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceKey", device.getKey());
        intent.putExtras(bundle);
        intent.setClass(mContext, FeaturesFakeUpdateActivity.class);
        startActivity(intent);
    }

    /**
     * The shared upgrading flag is set first, so DeviceRemovedEvent ignores removals while the
     * update runs.
     */
    private void startUpdateUi() {
        SpeakerSettingsFragment.isDeviceUpgrading = true;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceKey", device.getKey());
        // The listed models get only the device key. All other models also receive the serialized
        // device.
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
            // Air devices are split between the aptX and plain Gaia BLE update screens by
            // OtaInfoManage.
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
     * A sticky event is removed at once, so a later registration does not handle the same removal
     * again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceRemovedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (SpeakerSettingsFragment.isDeviceUpgrading) {
            return;
        }
        AbstractSpeakerDevice d = DeviceManager.getInstance().getDevice(event.getKey());

        // Losing this speaker returns to the soundspace unless the update dialog is showing. The
        // earbud tests below apply only when the key is not this speaker's.
        if (speakerId.equals(event.getKey())) {
            if (!isShowUpdateDialog) {
                ((SpeakerSettingsActivity) getActivity()).gotoSoundspace();
            }
        } else if (d != null && d.isAir()) {
            // Removal of a key that equals that Air's left or right bud address also leaves the
            // screen.
            if (event.getKey().equals(((LSSDPNode) d).airLeftAddr) || event.getKey().equals(((LSSDPNode) d).airRightAddr)) {

                ((SpeakerSettingsActivity) getActivity()).gotoSoundspace();
            }

        }
    }

    private void cancelCanDfuTimer() {
        if (askAirCanDfuTimer != null) {
            askAirCanDfuTimer.cancel();
            askAirCanDfuTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AirStartBleEvent event) {
        GTLog.d("SpeakerSettings4NewAirFragment", "AirStartBleEvent");
        // Only while the update dialog is showing and the key matches one of this device's bud
        // addresses. Next is re-enabled and the closed-case flag is reset.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AirStopBleEvent event) {
        GTLog.d("SpeakerSettings4NewAirFragment", "AirStopBleEvent");
        if (device instanceof LSSDPNode && device.isAir() && (((LSSDPNode) device).airLeftAddr.equals(event.getKey()) || ((LSSDPNode) device).airRightAddr.equals(event.getKey())) && isShowUpdateDialog) {
            // The fragment is rebound to the device stored under the bud's key, so later key
            // checks compare against that bud.
            speakerId = event.getKey();
            device = (LSSDPNode) DeviceManager.getInstance().getDevice(speakerId);
            isUserCloseCase = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FWUpdateNotifyEvent event) {
        GTLog.d("SpeakerSettings4NewAirFragment", "FWUpdateNotifyEvent: ");
        if (event.getKey().equals(device.getKey())) {
            // Only Blades A updates the version icon here. The tag records which icon is shown:
            // "update" or "check".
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
            if ((device.isSupportFeatureExperience() || device.isAirSe())) {
                if (device instanceof LSSDPNode) {
                    switchAncModeFromDevice();
                }
            }
        }
    }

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PowerLevelGetEvent event) {
        if (event.getKey().equals(speakerId)) {
            // postValue delivers asynchronously, so observers see the new level after this handler
            // returns.
            mldBatteryLevel.postValue(event.getInfo());
            setUpgradeNextButtonStatus();
            GTLog.d("SpeakerSettings4NewAirFragment", "PowerLevelGetEvent " + event.getKey() + " " + event.getInfo() + " " + isShowUpdateDialog);
            // While the update dialog is showing for these models, a live SPP link on a Gaia V3
            // device sets pre-OTA and re-evaluates Next by bud power.
            if (isShowUpdateDialog && device != null && (device.isLorvevelEarbuds() || device.isAir2() || device.isAirColor() || device.isAirSe())) {
                if (((LSSDPNode) device).mIsAirWithOneMacSppConnected && device.isGaiaV3()) {
                    device.setPreOta(true);
                    setLorvevelUpgradeNextButtonStatus();
                }
            }
            setFactoryResetNextButtonStatus();
            // The battery alert is only raised when no update dialog is on screen, so it does not
            // stack over the dialog.
            if (!isShowUpdateDialog) {
                airAlert();
            }
            updateAirItemAlpha();
        }
    }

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
}
