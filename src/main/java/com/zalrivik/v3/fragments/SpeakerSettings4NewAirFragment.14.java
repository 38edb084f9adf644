package com.zalrivik.v3.fragments;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.AirUpdateEvent;
import com.zalrivik.v3.CurrentVoicePromptLanguageEvent;
import com.zalrivik.v3.DeltaNMaxVolumeEvent;
import com.zalrivik.v3.PowerLevelGetEvent;
import com.zalrivik.v3.VersionEvent;
import com.zalrivik.v3.VoicePromptStateEvent;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.activities.WebPageDisplayActivity;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.luci.BTPacket;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GumDeviceConfigV2;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.TrialActivateData;
import com.zalrivik.v3.ota.gaia.GaiaBleOtaManager;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;
import com.qualcomm.qti.libraries.ble.BLEUtils;
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBLE;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings page for the newer Air earbud models.
 */
public class SpeakerSettings4NewAirFragment extends PageFragment implements
        CompoundButton.OnCheckedChangeListener,
        View.OnClickListener,
        IOnHorizontalSpinnerChangeListener,
        SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {

    View view;
    private String speakerId = "";
    private AbstractSpeakerDevice device;
    private LinearLayout modeContainer = null;
    private LinearLayout wearStatusCheckFuncContainer = null;
    private LinearLayout firmwareLayout = null;
    private LinearLayout factoryRestLayout = null;
    private LinearLayout layoutAudiogram = null;
    private LinearLayout wearDetectionLayout = null;
    private SwitchButton sbWear = null;
    private LinearLayout llAptxMode = null;
    private LinearLayout buttonCustomeLayout = null;
    private LinearLayout buttonGestureDevicesList = null;

    private LinearLayout layoutButtonTrialBack;

    private LinearLayout pairAnotherLayout = null;
    private LinearLayout maxVolumeLayout = null;
    private LinearLayout container_upgrade_to_anc_orig = null;
    private LinearLayout container_upgrade_to_anc_experice = null;

    private Timer askAirCanDfuTimer;
    private boolean isShowUpdateDialog = false;
    protected AlertDialogHelper helper;
    private boolean isUserCloseCase = false;

    /**
     * The callbacks have empty defaults, so a subclass overrides only the outcomes it cares about.
     */
    public abstract static class OnCallFinishedListener {
        public void onHasNewFWVersion(final FileUpgradeInfo info, String version, GumDeviceConfigV2 config, int limitSizeInKb) {

        }

        public void onHasNoFWVersion(String message) {

        }

        public void onTimeoutOrError(String error) {

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AirUpdateEvent event) {
        // Events for other devices are ignored entirely, including the alpha and ANC refresh
        // below.
        if (event.getKey().equals(speakerId)) {
            switch (event.getCmd()) {
                case 85:
                    setFactoryResetNextButtonStatus();
                    GTLog.d("SpeakerSettings4NewAirFragment", "AirUpdateEvent " + event.getKey() + " isShowUpdateDialog: " + isShowUpdateDialog);
                    // Pre-OTA is flagged only while the update dialog is showing, and only for
                    // these models when connected through a single-MAC SPP link on GAIA v3.
                    if (isShowUpdateDialog && device != null && (device.isLorvevelEarbuds() || device.isAir2() || device.isAirColor() || device.isAirSe()) && ((LSSDPNode) device).mIsAirWithOneMacSppConnected && device.isGaiaV3()) {
                        device.setPreOta(true);
                    }
                    // refetch when the version of either earbud is still unknown
                    if (device.isAir() && ((((LSSDPNode) device).getAirLeftVersion() == 0 || ((LSSDPNode) device).getAirRightVersion() == 0))) {
                        device.fetchVersion();
                    }
                    break;
                case 392:
                    if (device instanceof LSSDPNode) {
                        sbWear.setChecked(((LSSDPNode) device).airWearDetect == 1);
                    }
                    break;
            }
            // This runs for every command of the matching device, not only the two handled above.
            airAlert();
            updateAirItemAlpha();
            // The ANC mode is synced only for LSSDPNode devices that support either feature.
            if ((device.isSupportFeatureExperience() || device.isANCInSettingsFix()) && device instanceof LSSDPNode) {
                switchAncModeFromDevice();
            }
        }
    }

    public static class ActivityHandler extends Handler {

        final WeakReference<SpeakerSettings4NewAirFragment> mReference;

        ActivityHandler(SpeakerSettings4NewAirFragment context) {
            mReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference keeps the handler from holding the fragment alive. Messages that
            // arrive after the fragment is collected are dropped.
            SpeakerSettings4NewAirFragment activity = mReference.get();
            if (activity != null) {
                activity.handleMessageFromService(msg);
            }
        }
    }

    // Handle a message from BLE Service.
    protected void handleMessageFromService(Message msg) {
        switch (msg.what) {
            // connection state changed
            case 0:
                // msg.obj must be an Integer here. This case sits outside the try, so a different
                // type throws out of the handler.
                int connectionState = (int) msg.obj;
                if (connectionState == BluetoothGatt.STATE_DISCONNECTED) {
                    if (isUserCloseCase) {
                        if (isShowUpdateDialog && helper != null) {
                            helper.closeDialog();
                        }
                    }
                } else if (connectionState == BluetoothGatt.STATE_CONNECTED) {
                    // The update dialog is closed on disconnect only after a connection has been
                    // seen here and while isShowUpdateDialog is set.
                    isUserCloseCase = true;
                    setUpgradeNextButtonStatus();
                    askAirCanDfuTimer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            GaiaBleOtaManager.getInstance().getBattery();
                            GaiaBleOtaManager.getInstance().getAirInCaseState();
                        }
                    };
                    // The task runs at once and then every 2000 ms on the Timer's own thread, not
                    // the main thread, until askAirCanDfuTimer is cancelled.
                    askAirCanDfuTimer.schedule(task, 0, 2000);
                }
                GTLog.e("GAIA_BLE_OTA", "Connection state changes to " + BLEUtils.getConnectionStateName(connectionState));
                break;
            // GAIA packet received
            case 3:
                try {
                    byte[] msgData = (byte[]) msg.obj;
                    GaiaPacketBLE packet = new GaiaPacketBLE(msgData);
                    // Packets from any vendor id other than 0x034B return here, before the log
                    // line at the end of this case.
                    if (packet.getVendorId() != 0x034B) {
                        return;
                    }
                    if (packet.getCommand() == 0x0303) {
                        byte[] payload = packet.getPayload();
                        GTLog.d("SpeakerSettings4NewAirFragment", "GAIA RESPONSE BLE: BATTERY" + Integer.toHexString(packet.getCommand()) + " " + Util.Convert.toHexString(payload));
                        // The payload must hold at least four bytes; bytes 1, 2 and 3 are left,
                        // right and case levels, and byte 0 is not read. A shorter payload throws
                        // inside the try and is swallowed by the catch, leaving the stored levels
                        // as they were.
                        byte left = payload[1];
                        byte right = payload[2];
                        byte inCasePower = payload[3];
                        // keep known levels when a zero is reported, and skip unchanged levels
                        boolean keepKnownLevels = ((LSSDPNode) device).airLeftPower > 0 && ((LSSDPNode) device).airRightPower > 0 && (left == 0 || right == 0);
                        boolean unchanged = ((LSSDPNode) device).airLeftPower == left && ((LSSDPNode) device).airRightPower == right && ((LSSDPNode) device).airCasePower == inCasePower;
                        // Stored levels are replaced only when the packet differs and does not
                        // zero one side while both stored sides are above zero. For example, with
                        // stored 80/75, a packet of 0/70 is dropped, but with stored 0/75 it is
                        // accepted. Any change to stored levels also posts the event below.
                        if (!keepKnownLevels && !unchanged) {
                            ((LSSDPNode) device).airLeftPower = left;
                            ((LSSDPNode) device).airRightPower = right;
                            ((LSSDPNode) device).airCasePower = inCasePower;
                            // The event carries only the left level; listeners that need the right
                            // or case level must read them from the node.
                            EventBus.getDefault().post(new PowerLevelGetEvent(device.getKey(), left));
                        }
                    } else if (packet.getCommand() == 0x8304 || packet.getCommand() == 0x0304) {
                        BTPacket bt = BTPacket.gaia2libratone(packet);
                        byte[] left = new byte[3];
                        byte[] right = new byte[3];
                        bt.getValue().get(left, 0, 3);
                        bt.getValue().get(right, 0, 3);
                        ((LSSDPNode) device).setAirStatus(left, true);
                        ((LSSDPNode) device).setAirStatus(right, true);
                    } else if (packet.getCommand() == 0x0107) {
                        int arg1 = msg.arg1;
                    }
                    GTLog.e("GAIA_BLE_OTA", "Handle a message from BLE service: GAIA_PACKET: " + msg.what);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                GTLog.e("GAIA_BLE_OTA", "Handle a message from BLE service: UNKNOWN MESSAGE: " + msg.what);
                break;
        }
    }

    private void createAndShowFactoryDialog() {
        String content = getResources().getString(R.string.content_factory_reset_alert);
        AlertDialogHelper helper =
                AlertDialogHelper.askBuilder(getActivity(),
                        getResources().getString(R.string.confirm_dialog_title),
                        content);
        helper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickYes() {
                if (device != null && device instanceof LSSDPNode) {
                    ((LSSDPNode) device).setFactoryReset();
                    // After the reset is sent, the fragment may already be detached, and goHome
                    // needs its activity.
                    if (isAdded()) {
                        ToolBarActivity.Companion.goHome(getActivity());
                    }
                } else {
                    GTLog.e("SpeakerSettings4NewAirFragment", "device error");
                }
            }

            @Override
            public void onClickNo() {
                super.onClickNo();
            }

            @Override
            public void onAnimationOver() {
                super.onAnimationOver();
                //device已经被移除了
                if (DeviceManager.getInstance().getDevice(speakerId) == null) {
                    // The BLE service is stopped before quitting, because the device this page
                    // serves no longer exists.
                    BlueToothUtil.getInstance().stopService();
                    ((SpeakerSettingsActivity) getActivity()).askAndQuitActivity(R.string.close_device);
                }
            }

        });
        // This field holds the yes button of the most recently built reset dialog.
        // setFactoryResetNextButtonStatus does nothing until a dialog has been built.
        btnFactoryResteNext = helper.getPopupWindowView().findViewById(R.id.alert_button_yes);
        // Reset is allowed only for Air devices with both earbuds reported OK.
        if (device.isAir() && isBothAirOk()) {
            btnFactoryResteNext.setEnabled(true);
        } else {
            btnFactoryResteNext.setEnabled(false);
            btnFactoryResteNext.setClickable(false);
            btnFactoryResteNext.setFocusable(false);
            btnFactoryResteNext.setAlpha(0.4f);
        }
    }

    protected Button btnFactoryResteNext;

    private void createAndShowUsbSwitchModetDialog() {
        if (device instanceof LSSDPNode) {
            AlertDialogHelper.askBuilder(getActivity(),
                    getResources().getString(R.string.typec_settings_exit),
                    getResources().getString(R.string.typec_settings_exit_des01))
                    .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                @Override
                public void onClickYes() {
                        ((LSSDPNode) device).setUsbSwitchMode(1);
                }
            });
        }
    }

    /**
     * This is re-evaluated on each command-85 update, so an open reset dialog enables or dims its
     * yes button as the earbud state changes.
     */
    protected void setFactoryResetNextButtonStatus(){
        if(btnFactoryResteNext != null){
            boolean isAvailable = device.isAir() && isBothAirOk();
            btnFactoryResteNext.setEnabled(isAvailable);
            btnFactoryResteNext.setClickable(isAvailable);
            btnFactoryResteNext.setFocusable(isAvailable);
            btnFactoryResteNext.setAlpha(isAvailable ? 1.0f : 0.4f);
        }
    }

    protected void setUpgradeNextButtonStatus() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VersionEvent event) {
        if (speakerId.equals(event.getKey())) {
            initFirmware();
        }
    }

    /**
     * Rows are dimmed to 0.4 or restored to 1 only for Air devices; this changes how they look,
     * not whether they can be clicked. Each view is null-checked because not every row is bound
     * for every model.
     */
    private void updateAirItemAlpha() {
        if (device.isAir()) {
            if (isBothAirOk()) {
                if (wearStatusCheckFuncContainer != null)
                    wearStatusCheckFuncContainer.setAlpha(1);
                if (buttonCustomeLayout != null)
                    buttonCustomeLayout.setAlpha(1);
                if (buttonGestureDevicesList != null)
                    buttonGestureDevicesList.setAlpha(1);
                // The ANC upgrade rows are only touched when the experience feature is supported.
                if (device.isSupportFeatureExperience()) {
                    if (container_upgrade_to_anc_orig != null) {
                        container_upgrade_to_anc_orig.setAlpha(1f);
                    }
                    if (container_upgrade_to_anc_experice != null) {
                        container_upgrade_to_anc_experice.setAlpha(1f);
                    }
                }
                if (wearDetectionLayout != null)
                    wearDetectionLayout.setAlpha(1);
                if (modeContainer != null)
                    modeContainer.setAlpha(1);
                if (factoryRestLayout != null)
                    factoryRestLayout.setAlpha(1);
                if (llAptxMode != null)
                    llAptxMode.setAlpha(1);
                if (layoutAudiogram != null)
                    layoutAudiogram.setAlpha(1);
                if (firmwareLayout != null)
                    firmwareLayout.setAlpha(1);
            } else {
                if (buttonGestureDevicesList != null)
                    buttonGestureDevicesList.setAlpha(0.4f);
                if (buttonCustomeLayout != null)
                    buttonCustomeLayout.setAlpha(0.4f);
                if (device.isSupportFeatureExperience()) {
                    if (container_upgrade_to_anc_orig != null) {
                        container_upgrade_to_anc_orig.setAlpha(0.4f);
                    }
                    if (container_upgrade_to_anc_experice != null) {
                        container_upgrade_to_anc_experice.setAlpha(0.4f);
                    }
                }
                if (wearStatusCheckFuncContainer != null)
                    wearStatusCheckFuncContainer.setAlpha(0.4f);
                if (wearDetectionLayout != null)
                    wearDetectionLayout.setAlpha(0.4f);
                if (modeContainer != null)
                    modeContainer.setAlpha(0.4f);
                if (factoryRestLayout != null)
                    factoryRestLayout.setAlpha(0.4f);
                if (llAptxMode != null)
                    llAptxMode.setAlpha(0.4f);
                if (layoutAudiogram != null)
                    layoutAudiogram.setAlpha(0.4f);
                if (firmwareLayout != null)
                    firmwareLayout.setAlpha(0.4f);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CurrentVoicePromptLanguageEvent event) {
        if (speakerId.equals(event.getKey())) {
            initVoicePromptEntry();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VoicePromptStateEvent event) {
        if (speakerId.equals(event.getKey())) {
            initVoicePromptEntry();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaNMaxVolumeEvent event) {
        if (speakerId.equals(event.getKey())) {
            initMaxVolume();
        }
    }

    private void initMaxVolume() {
        if (device instanceof LSSDPNode && device.isDeltaNDevice()) {
            // The view is looked up once and then reused; view must already be inflated.
            if (maxVolumeLayout == null)
                maxVolumeLayout = view.findViewById(R.id.max_volume_container);
            // The row is hidden when the device reports no max volume or the global flag is off.
            // The click listener is attached in either case.
            if (TextUtils.isEmpty(((LSSDPNode) device).getMaxVolume()) || !SCManager.getInstance().getShowMaxVolumeFlag()) {
                maxVolumeLayout.setVisibility(View.GONE);
            } else {
                maxVolumeLayout.setVisibility(View.VISIBLE);
            }
            maxVolumeLayout.setOnClickListener(this);
        }
    }

    private int getVolumeById(String deltaNMaxVolume) {
        return 40;
    }

    private void initTrial() {
        if (layoutButtonTrialBack == null) {
            layoutButtonTrialBack = view.findViewById(R.id.layout_button_trial_back);
        }
        // This cast assumes the device is an LSSDPNode and throws otherwise.
        LSSDPNode node = (LSSDPNode )device;
        TrialActivateData trialActivateData = node.air3TrialStatus.getValue();
        // The trial return row is only ever made visible here, never hidden. When the trial is not
        // active, it keeps its layout visibility, and pairAnotherLayout must be bound before this
        // runs.
        if (trialActivateData != null && trialActivateData.isTrail() && trialActivateData.isActivated()) {
            layoutButtonTrialBack.setVisibility(View.VISIBLE);
            pairAnotherLayout.setVisibility(View.GONE);
        }
        layoutButtonTrialBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebPageDisplayActivity.Companion.start(requireActivity(), node.getServiceActiviteCode(), requireActivity().getResources().getString(R.string.trial_settings_return), "zalrivik_trial_device", false, false, false);
            }
        });
    }

    private int getListBkColor() {
        return R.color.list_default_light;
    }
}
