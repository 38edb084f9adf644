/*
 * Base fragment for a speaker detail page. It looks up the device from the id argument, keeps the
 * play controls, source text and colors in step with EventBus events, and runs the firmware-update
 * prompt flow. onCreate may start that flow through checkDeviceUpgrade. From there it moves
 * through checkNetwork and upgradeSpeaker02, then the mobile-data prompt upgradeSpeaker01, then
 * the battery gate upgradeSpeaker03, and finally goToUpgrade, which opens the update activity for
 * the device family. The shared flag hasShowUpdateDialog blocks a second prompt, and event
 * handlers check it before re-enabling the dialog's Next button. Event subscriptions are live only
 * between onStart and onStop; subclasses fill in the widget fields and override hooks such as
 * isChannelPlay and updateSupportSource.
 */
package com.zalrivik.v3.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.AirStartBleEvent;
import com.zalrivik.v3.AirStopBleEvent;
import com.zalrivik.v3.AirUpdateEvent;
import com.zalrivik.v3.BTPlayControlEvent;
import com.zalrivik.v3.BTPlayControlPreNextEvent;
import com.zalrivik.v3.BTPlayerErrorEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.FileUpgradeStatuseEvent;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.PlayModeEvent;
import com.zalrivik.v3.PowerLevelGetEvent;
import com.zalrivik.v3.SourceInfoGetEvent;
import com.zalrivik.v3.SourceInfoNotifyEvent;
import com.zalrivik.v3.activities.AVSDetailActivity;
import com.zalrivik.v3.activities.AVSSettingActivity;
import com.zalrivik.v3.activities.LorvevelUpdateActivity;
import com.zalrivik.v3.activities.BaseDeviceActivity;
import com.zalrivik.v3.activities.ChannelDisplayActivity;
import com.zalrivik.v3.activities.CuteUpdateActivity;
import com.zalrivik.v3.activities.GaiaBleAptxUpdateActivity;
import com.zalrivik.v3.activities.GaiaBleUpdateActivity;
import com.zalrivik.v3.activities.GaiaV3UpdateActivity;
import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.activities.SpeakerUpdateActivity;
import com.zalrivik.v3.activities.SwitchDeviceManagerMainActivity;
import com.zalrivik.v3.activities.VSIntroActivity;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.VSModel;
import com.zalrivik.v3.luci.BTPacket;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.luci.SourceInfo;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.HotelConfig;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.ota.gaia.GaiaBleOtaManager;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.LbtNotificationManager;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.DevicePlayInfoManager;
import com.zalrivik.v3.util.ForceUpdate;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.OnDismissListener;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.SpeakerDetailUI;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.ChannelIconDraweeView;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar;
import com.zalrivik.v3.widget.MarqueeTextView;
import com.zalrivik.v3.widget.RelativeLayoutSeekBarContainer;
import com.qualcomm.qti.libraries.ble.BLEUtils;
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBLE;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The listener interfaces are implemented with empty bodies further down, so a subclass overrides
 * only the callbacks its own layout wires up.
 */
public class BaseDetailFragment extends BaseFragment implements
        View.OnClickListener, View.OnTouchListener,
        CircularContinuousDotSeekBar.OnProgressControlListener,
        DevicePlayInfoManager.OnPlayInfoChangeListener,
        SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "BaseDetailFragment";
    public static final String ARG_ID = "id";
    /**
     * Tags stored on ivPlay that record which icon it shows: ICON_PAUSE while the device is
     * playing (so the button offers pause), ICON_PLAY otherwise.
     */
    protected static final String ICON_PLAY = "PLAY";
    protected static final String ICON_PAUSE = "PAUSE";

    /**
     * Captured in onCreate; checkDeviceUpgrade and realShowFMUpdateIcon read it to tell which host
     * activity they run in and whether it is finishing.
     */
    public Activity context;
    protected static final int MIN_VOLUME_STEP = 2;
    /**
     * Set to true once an update prompt is on screen and cleared by No handlers and by
     * forceUpdateCheck; while true, checkNetwork returns early and the Air/power events may
     * re-enable the Next button.
     */
    public boolean hasShowUpdateDialog = false;
    /**
     * Resolved from DeviceManager by speakerId in onCreate and stays null when there are no
     * arguments or the id is unknown; AirStopBleEvent can later swap both fields to another earbud
     * key.
     */
    protected LSSDPNode device;
    protected String speakerId;
    protected SourceInfo sourceInfo;
    /**
     * No method in this class assigns batteryLevel or chargingStatus, so unless a subclass does,
     * the Delta/Band and generic battery checks see 100 percent and not charging.
     */
    protected int batteryLevel = 100;
    protected int chargingStatus;
    /**
     * Holds the most recent update dialog, so a connection drop in handleMessageFromService can
     * close it.
     */
    protected AlertDialogHelper helper;

    //old playcontrol
    protected int playCommand = 0;
    /**
     * updateSourceInfo rewrites these codes: playCommand becomes 5 when the source reports no play
     * command, and pauseCommand becomes 1 when only stop is supported or 5 when neither pause nor
     * stop is.
     */
    protected int pauseCommand = 2;
    protected int prevCommand = 4;
    protected int nextCommand = 3;
    /**
     * Cleared in onCreate for the TRACK model; subclasses read it before offering volume control.
     */
    protected boolean supportVolumeControl = true;

    //UI widgets
    protected ChannelIconDraweeView channelIcon;
    protected RelativeLayoutSeekBarContainer seekBarContainer;
    protected ImageView ivNext;
    protected ImageView ivPrev;
    protected ImageView ivForward;
    protected ImageView ivBackward;
    protected ImageView ivPlay;
    protected ImageView ivSpotyfy;
    protected ImageView ivUsb;
    protected ImageView ivUpgrade;
    protected ImageView ivInputLine;
    protected TextView tvInputLine;
    protected ImageView ivAvsSourceIcon;
    protected Button btnUpgradeNo;
    protected Button btnUpgradeNext;

    protected TextView tvVolumeView;
    protected FrameLayout channelIconContainer;
    protected CircularContinuousDotSeekBar volumeBar;
    protected MarqueeTextView tvPlayTitle;
    protected TextView tvPlaySubtitle;
    protected TextView tvSourceType;
    protected TextView tvSourceTypeMiddle;

    protected ImageView ivAboutSpotify;
    protected ImageView ivAddFavorite;
    protected ImageView ivChannelIconBg;
    protected ImageView ivChannelIconMask;
    protected LinearLayout sourceSwitch;

    /**
     * Set from SpeakerDetailUI.updatePlayControlBtnCount; when true, the forward and backward
     * buttons switch play mode instead of seeking.
     */
    protected boolean showingPlayMode = false;

    /**
     * Records a follow-up action after the user agrees to become the device owner;
     * askBecomeOwnerForUser sets it to NEXT_OPERATOR_ACTIVE_AI.
     */
    protected int mNextOperatorForUser = -1;
    public static final int NEXT_OPERATOR_ACTIVE_AI = 1;

    /**
     * Cached in onCreate and refreshed on each FileUpgradeStatuseEvent for this speaker.
     */
    protected FileUpgradeInfo upgradeInfo;
    private ActivityHandler mHandler;
    /**
     * True while the notification dialog from LbtNotificationManager is up;
     * FileUpgradeStatuseEvent will not open an update prompt over it.
     */
    protected boolean isShowNotification = false;
    /**
     * Read only inside onCreate, so it takes effect only when set before onCreate runs; it
     * suppresses the immediate upgrade check when no notification is shown.
     */
    public boolean mNoNeedShowDialog = false;

    /**
     * Becomes true when the BLE link reaches state 2; only after that does a drop to state 0 close
     * the open dialog. The Air BLE start and stop events reset it.
     */
    private boolean isUserCloseCase = false;
    /**
     * Polls earbud battery and in-case state while the update dialog waits; both goToUpgrade and
     * forceUpdateCheck cancel it.
     */
    private Timer askAirCanDfuTimer;

    /**
     * Fade animations returned by UI.animationStart, kept so subclasses can reach the running
     * animation of each control.
     */
    protected AlphaAnimation animationForward;
    protected AlphaAnimation animationBackward;
    protected AlphaAnimation animationNext;
    protected AlphaAnimation animationPrev;
    protected AlphaAnimation animationPause;
    protected AlphaAnimation animationPlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        // Without arguments, device stays null and the whole upgrade-check block below is skipped.
        Bundle args = getArguments();
        if (args != null) {
            speakerId = args.getString(ARG_ID);
            device = (LSSDPNode) DeviceManager.getInstance().getDevice(speakerId);
        }
        if (device != null) {
            //Do not support volume for track
            supportVolumeControl = !device.getModel().equals(SpeakerModel.TRACK);
            //check speaker upgrade
            upgradeInfo = device.getOTAUpgradeInfo();

            if (!device.getSerialNum().isEmpty()) {
                // showNotificationDialog reports whether a notification dialog was actually shown;
                // if so, the upgrade check is deferred to onDisappeared, which runs it without
                // looking at mNoNeedShowDialog.
                isShowNotification = LbtNotificationManager.INSTANCE.showNotificationDialog(requireActivity(), false, device.getSerialNum(), new LbtNotificationManager.OnDialogEvent() {
                    @Override
                    public void onDisappeared() {
                        isShowNotification = false;
                        checkDeviceUpgrade();
                    }
                });
                // No notification shown, so the upgrade check runs now unless the host set
                // mNoNeedShowDialog first.
                if (!isShowNotification) {
                    if (!mNoNeedShowDialog) {
                        checkDeviceUpgrade();
                    }
                }
            } else {
                // A device with an empty serial number gets no notification lookup and is checked
                // at once, regardless of mNoNeedShowDialog.
                checkDeviceUpgrade();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (device != null) {
            // The color is reapplied on each resume, and that also refreshes the play icon through
            // updatePlayStatus.
            updateColor(device.getDeviceColor());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playback_forward:
                // In play-mode display, forward and backward call setCommandAndUpdateUI with false
                // and true respectively, so they change the mode instead of seeking.
                if (showingPlayMode) {
                    SpeakerDetailUI.setCommandAndUpdateUI(false, device, ivBackward, ivForward, getActivity());
                } else {
                    // The seek command is sent only when the checked button's alpha is exactly 1f,
                    // the value used for an enabled control; a dimmed control does nothing.
                    if (ivBackward.getAlpha() == 1f) {
                        animationForward = UI.animationStart(ivForward);
                        device.forward();
                    }
                }
                break;
            case R.id.playback_backward:
                if (showingPlayMode) {
                    SpeakerDetailUI.setCommandAndUpdateUI(true, device, ivBackward, ivForward, getActivity());
                } else {
                    if (ivBackward.getAlpha() == 1f) {
                        animationBackward = UI.animationStart(ivBackward);
                        device.backward();
                    }
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so registration is guarded for a
        // fragment restarted without an onStop in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Unregistering in onStop means events posted while the page is hidden are missed, except
        // the sticky DeviceRemovedEvent, which is delivered again on the next register.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Decides whether to prompt for an update on entry. Nothing happens under
     * SwitchDeviceManagerMainActivity or without update info.
     */
    private void checkDeviceUpgrade() {
        if (context instanceof SwitchDeviceManagerMainActivity) {
            return;
        }
        if (device != null && device.getUpdateInfo() != null) {
            // Only update statuses 75 and 4 can lead to a prompt.
            if (device.getUpdateInfo().getUpdateStatus() == 75
                    || device.getUpdateInfo().getUpdateStatus() == 4) {
                // Because && binds tighter than ||, the prompt opens when the cached info is not
                // skippable on a non-Delta device, or ForceUpdate.shouldUpdate returns 5, or the
                // application-wide active prompt flag is set.
                if (upgradeInfo != null && !upgradeInfo.getSkipable() && !device.isDeltaNDevice() && !device.isDeltaXDevice()
                        || ForceUpdate.shouldUpdate(device) == 5
                        || ZalrivikApplication.Instance().getActivePromptUpgrade()) {
                    checkNetwork();
                }
            }
        }
    }

    protected void showFMUpdateIcon() {
        // new Handler() binds to the calling thread's Looper. The 100 ms delay lets the view
        // settle, and realShowFMUpdateIcon checks the activity and update info again when it runs.
        new Handler().postDelayed(() -> realShowFMUpdateIcon(), 100);
    }

    protected void realShowFMUpdateIcon() {
        if (context == null || context.isFinishing() || device == null || device.getUpdateInfo() == null)
            return;
        if (device.getUpdateInfo().showUpgradeIcon()) {
            // The CUTENIGHTLIGHT model always gets the dark icon; other models follow their
            // color's useWhiteIcon.
            boolean isWhiteColor = device.getModel() == SpeakerModel.CUTENIGHTLIGHT ? false : device.getDeviceColor().useWhiteIcon();
            if (ivUpgrade != null) {
                int resId = isWhiteColor ? R.drawable.musicview_btn_update_white : R.drawable.musicview_btn_update;
                ivUpgrade.setImageResource(resId);
                ivUpgrade.setVisibility(View.VISIBLE);
                ivUpgrade.setAlpha(1f);
            }
        } else {
            ivUpgrade.setVisibility(View.GONE);
        }
    }


    /**
     * Sets hasShowUpdateDialog before building the dialog, so repeated events cannot stack
     * prompts; the flag stays set until a No handler or forceUpdateCheck clears it.
     */
    protected void checkNetwork() {
        if (hasShowUpdateDialog) {
            return;
        }
        hasShowUpdateDialog = true;
        if (device.getUpdateInfo().showUpgradeIcon()) {
            if (!device.isSupportExperience()) {
                upgradeSpeaker02(R.string.speaker_detail_update_speaker,
                        R.string.speaker_detail_download_the_file_des,
                        device.getOTAUpgradeInfo());
            } else {
                // Devices with experience builds title the dialog by the offered version type. Any
                // type other than "experience", or no upgrade info, gets the official title.
                upgradeSpeaker02(
                        device.getOTAUpgradeInfo() != null && device.getOTAUpgradeInfo().getVersionType().equalsIgnoreCase("experience") ?
                                R.string.dialog_title_trail_version : R.string.dialog_title_official_version,
                        R.string.speaker_detail_download_the_file_des,
                        device.getOTAUpgradeInfo());
            }
        }
        // The application-wide prompt flag is cleared whether or not a dialog was shown, so the
        // next status event will not prompt on its own.
        ZalrivikApplication.Instance().setActivePromptUpgrade(false);
    }


    /**
     * Skips the release-note dialog: it asks for mobile-data consent when SCManager's check is on
     * and the phone is on mobile data, and otherwise goes straight to the battery gate.
     */
    protected void checkNetworkWithoutReleaseNote() {
        if (hasShowUpdateDialog) {
            return;
        }
        if (SCManager.getInstance().isMobilNetworkCheck() && NetworkProber.isMobileConnectivity(ZalrivikApplication.getContext())) {
            if (exitToSSForNoActivity()) return;
            hasShowUpdateDialog = true;
            forceUpdateDialogHelper(R.string.speaker_detail_update_speaker, R.string.ota_download_mobile_toast,
                    R.string.bt_download_yes_agree, R.string.alert_no )
                    .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                        @Override
                        public void onClickNo() {
                            // Declining clears the flag, so a later status event or tap can prompt
                            // again.
                            hasShowUpdateDialog = false;
                        }

                        @Override
                        public void onClickYes() {
                            upgradeSpeaker03();
                        }

                        @Override
                        public void onAnimationOver() {
                            // Runs when the dialog's closing animation ends; forceUpdateCheck may
                            // finish the activity for a mandatory update.
                            forceUpdateCheck();
                        }
                    });


        } else {
            upgradeSpeaker03();
        }
        ZalrivikApplication.Instance().setActivePromptUpgrade(false);
    }

    /**
     * Mobile-data consent step, reached from the Yes button of upgradeSpeaker02 when SCManager's
     * mobile check is on and the phone uses mobile data; Yes continues to the battery gate.
     */
    protected void upgradeSpeaker01() {
        if (exitToSSForNoActivity()) return;
        forceUpdateDialogHelper(R.string.speaker_detail_update_speaker,
                R.string.ota_download_mobile_toast,
                R.string.bt_download_yes_agree, R.string.alert_no)
                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                    @Override
                    public void onClickNo() {
                        // Declining undoes the pre-OTA mark that upgradeSpeaker02 set for Air
                        // devices with one MAC.
                        if (device.isAirWithOneMac()) {
                            device.setPreOta(false);
                        }
                    }

                    @Override
                    public void onClickYes() {
                        upgradeSpeaker03();
                    }

                    @Override
                    public void onAnimationOver() {
                        forceUpdateCheck();
                    }
                });


    }

    /**
     * First dialog in the update flow, with release notes when available. Air devices with one MAC
     * are marked pre-OTA before it shows, and the No button clears that mark again.
     */
    protected void upgradeSpeaker02(int upgradeTitleId, int contentId, FileUpgradeInfo upgradeInfo) {
        if (exitToSSForNoActivity()) return;
        GTLog.d(TAG, "upgradeSpeaker02: " + mNoNeedShowDialog);
        if (device.isAirWithOneMac()) {
            device.setPreOta(true);
        }
        int positiverStr;
        int releasenoteBtnTxt = R.string.ota_release_note;
        // Devices that support experience builds get a different Yes label. When the offer is an
        // official build and the device currently runs an experience build, the content and
        // release-note button switch to the switch-to-official wording; Boolean.TRUE.equals also
        // covers a null LiveData value.
        if (device.isSupportExperience()) {
            positiverStr = R.string.speaker_detail_update_title;
            if (upgradeInfo != null && upgradeInfo.getVersionType().equalsIgnoreCase("official")) {
                if (Boolean.TRUE.equals(device.isDeviceIsExperienceVersion.getValue())) {
                    releasenoteBtnTxt = R.string.dialog_software_version;
                    contentId = R.string.dialog_switch_official_version;
                }
            }
        } else {
            positiverStr = R.string.bt_download_yes_agree;
        }
        forceUpdateDialogHelper(upgradeTitleId,
                contentId,
                positiverStr, upgradeInfo, releasenoteBtnTxt)
                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                    @Override
                    public void onClickNo() {
                        if (device.isAirWithOneMac()) {
                            device.setPreOta(false);
                        }
                    }

                    @Override
                    public void onClickYes() {
                        // Yes routes through the mobile-data consent dialog only when the check is
                        // enabled and the phone is on mobile data; otherwise it goes straight to
                        // the battery gate.
                        if (SCManager.getInstance().isMobilNetworkCheck() && NetworkProber.isMobileConnectivity(ZalrivikApplication.getContext())) {
                            upgradeSpeaker01();
                        } else {
                            upgradeSpeaker03();
                        }

                    }

                    @Override
                    public void onAnimationOver() {
                        forceUpdateCheck();
                    }
                });

    }

    /**
     * Battery gate before the update. It first picks a threshold and warning text per device
     * family, then decides whether the update may start now. If not, it shows an explanation
     * dialog whose Next button event handlers may re-enable later.
     */
    protected void upgradeSpeaker03() {
        if (exitToSSForNoActivity()) return;

        String downloadAlertDes = "";

        boolean isDelta = device.isDeltaNDevice();
        boolean isDeltaX = device.isDeltaXDevice();

        // The threshold stays 40 for Cute devices; it is 20 for other Bluetooth devices and 30 for
        // non-Bluetooth Delta N/X. Example: a Bluetooth speaker that is not a Cute at 25 percent
        // is judged against 20.
        int batteryThreshold = 40;

        if (device.getProtocol() == AbstractSpeakerDevice.PR_BT) {
            downloadAlertDes = getString(R.string.speaker_detail_download_alert_des02);
            if (device.isCute()) {
                downloadAlertDes = String.format(getString(R.string.speaker_detail_download_alert_des01), "40");
            } else {
                batteryThreshold = 20;
            }
        } else if (device.isCute()) {
            downloadAlertDes = String.format(getString(R.string.speaker_detail_download_alert_des01), "40");
        } else if (isDelta || isDeltaX) {
            batteryThreshold = 30;
            downloadAlertDes = getString(R.string.speaker_detail_download_alert_des03);
        } else {
            downloadAlertDes = getString(R.string.speaker_detail_download_alert_des);
        }

        boolean enableUpgrade = true;


        if(device.isLorvevelHeadset()) {
            if(device.isTrackPlus2()) {
                // Track Plus 2 needs the battery above the threshold, and charging does not count.
                // Other Lorvevel headsets also pass while charging.
                enableUpgrade = device.getBatteryLevelInt() > batteryThreshold;
            }else {
                enableUpgrade = device.getBatteryLevelInt() > batteryThreshold || chargingStatus != 0;
            }

            GTLog.d(TAG, "Track Plus 2 battery:"+device.getBatteryLevelInt() +" charging:"+chargingStatus +" batteryLevel:"+batteryLevel);


        }else {
            if (device.getProtocol() == AbstractSpeakerDevice.PR_USB) {
                // upgrade without battery check
            } else if (device.isDeltaNDevice() || device.isBand() || device.isDeltaXDevice()) {
                // Delta and Band devices are judged on the fragment's batteryLevel and
                // chargingStatus fields, not the device getters; charging with any nonzero status
                // passes at any level.
                enableUpgrade = batteryLevel > batteryThreshold || chargingStatus !=0;
            } else if (device.isCute()) {
                enableUpgrade = device.getBatteryLevelInt() > batteryThreshold || device.getChargingStatus() != 0;
            } else if (device.isAirWithOneMac()) {
                // Earbuds with one MAC ignore the threshold: both buds must report more than 20,
                // be connected to each other, and have the SPP link up.
                enableUpgrade = device.airLeftPower > 20 && device.airRightPower > 20 && device.isAirLRConnected && device.mIsAirWithOneMacSppConnected;
                GTLog.d(TAG, "Air2 OTA check: leftPower: " + device.airLeftPower
                        + " rightPower: " + device.airRightPower
                        + " lrConnect:" + device.isAirLRConnected
                        + " mIsAirWithOneMacSppConnected:" + device.mIsAirWithOneMacSppConnected);
            } else {
                // A device matched by no branch above fails the gate, so it always gets the
                // explanation dialog and not a direct update.
                enableUpgrade = false;
            }
        }

        // Failure path: the flag is set so no other prompt opens while this explanation is
        // showing.
        if (!enableUpgrade) {
            hasShowUpdateDialog = true;
            if(device.isTrackPlus2()){
                helper = UpdateDialogHelper(R.string.title_checking_update_success,getString(R.string.speaker_detail_update_trackplus2_des01),R.string.contact_next_key,R.string.usb_cancel);
            }else if (device.isAirWithOneMac()) {
                // With both links up, only low bud battery blocked the update, so a single OK
                // dialog explains it and the pre-OTA mark is cleared. The return skips the
                // Next-button wiring below.
                if (device.isAirLRConnected && device.mIsAirWithOneMacSppConnected) {
                    helper = UpdateDialogHelper(R.string.title_checking_update_success, getString(R.string.speaker_detail_update_air2_des02),
                            R.string.set_name_ok);
                    helper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                        @Override
                        public void onClickYes() {
                            hasShowUpdateDialog = false;
                        }
                    });
                    device.setPreOta(false);
                    return;
                } else {
                    // Links are down: Next and Cancel are shown, and AirStartBleEvent or the power
                    // events can enable Next once the buds connect.
                    helper = UpdateDialogHelper(R.string.title_checking_update_success, getString(R.string.speaker_detail_update_air2_des01),
                            R.string.contact_next_key, R.string.usb_cancel);
                }
            } else if (device.isAir()) {
                helper = UpdateDialogHelper(R.string.title_checking_update_success,
                        getString(R.string.speaker_detail_download_alert_des04) + "\n" + getString(R.string.speaker_detail_update_speaker_des5),
                        R.string.contact_next_key, R.string.usb_cancel);
            } else {
                helper = UpdateDialogHelper(R.string.title_checking_update_success,
                        downloadAlertDes,
                        R.string.contact_next_key, R.string.usb_cancel);
            }
            helper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                @Override
                public void onClickNo() {
                    hasShowUpdateDialog = false;
                    if (device != null) {
                        if (device.isAirWithOneMac()) {
                            device.setPreOta(false);
                        }
                    }
                }

                @Override
                public void onClickYes() {
                    if (device.isAirWithOneMac()) {
                        // Bud power is checked again at tap time; if either bud is at 20 or below,
                        // an OK dialog replaces the update.
                        if (device.airLeftPower <= 20 || device.airRightPower <= 20) {
                            helper = UpdateDialogHelper(R.string.title_checking_update_success, getString(R.string.speaker_detail_update_air2_des02),
                                    R.string.set_name_ok);
                            helper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                @Override
                                public void onClickYes() {
                                    hasShowUpdateDialog = false;
                                }
                            });
                            device.setPreOta(false);
                            return;
                        }
                    }
                    goToUpgrade();
                }

                @Override
                public void onAnimationOver() {
                    forceUpdateCheck();
                }
            });

            // The dialog's buttons are stored so setUpgradeNextButtonStatus and the Air event
            // handlers can change Next while the dialog stays open.
            btnUpgradeNext = (Button) helper.getPopupWindowView().findViewById(R.id.alert_button_yes);
            btnUpgradeNo = (Button) helper.getPopupWindowView().findViewById(R.id.alert_button_no);

            if (isDelta || isDeltaX) {
                // Delta devices are blocked only when the level is at or below the threshold and
                // not charging. Other devices are enabled only when they are not Air, above the
                // threshold and charging; for example, a Cute at 50 percent that is not charging
                // comes out disabled here.
                enableUpgrade = !(batteryLevel <= batteryThreshold && chargingStatus == 0);
            } else {
                enableUpgrade = !device.isAir() && device.getBatteryLevelInt() > batteryThreshold
                        && device.getChargingStatus() != 0;
            }
            if (!enableUpgrade) {
                btnUpgradeNext.setEnabled(false);
                btnUpgradeNext.setClickable(false);
                btnUpgradeNext.setFocusable(false);
                btnUpgradeNext.setAlpha(0.4f);
                btnUpgradeNo.setPressed(false);
            } else {
                btnUpgradeNo.setEnabled(true);
            }
            // setUpgradeNextButtonStatus recomputes Next for each device family and overwrites the
            // enabled state and alpha set just above, except for plain Air devices, which it
            // leaves untouched.
            setUpgradeNextButtonStatus();
        } else {
            if (device.isAirWithOneMac()) {
                // Gate passed: the Air pre-OTA mark is set again, since the No path of an earlier
                // dialog may have cleared it.
                device.setPreOta(true);
            }
            goToUpgrade();
        }
    }

    /**
     * Next is enabled only under the same rule as the upgradeSpeaker03 gate: both buds above 20
     * and both links up. Disabled buttons are dimmed to 0.4 alpha, and nothing happens if no
     * dialog button has been stored.
     */
    protected void setAirPlusUpgradeNextButtonStatus() {
        boolean enableUpgrade;
        GTLog.d("GAIA_SPP_OTA", "setAirPlusUpgradeNextButtonStatus: isAirLRConnected:" + device.isAirLRConnected
                + " power:" + device.airLeftPower + "." + device.airRightPower + "." + device.airCasePower);
        if (btnUpgradeNext != null) {
            enableUpgrade = device.airLeftPower > 20
                    && device.airRightPower > 20
                    && device.isAirLRConnected
                    && device.mIsAirWithOneMacSppConnected;
            btnUpgradeNext.setEnabled(enableUpgrade);
            btnUpgradeNext.setClickable(enableUpgrade);
            btnUpgradeNext.setFocusable(enableUpgrade);
            btnUpgradeNext.setAlpha((enableUpgrade ? 1.0f : 0.4f));
        }
    }

    /**
     * Recomputes the Next button of the battery dialog. Earbuds with one MAC use the Air rule;
     * plain Air devices are left to the BLE start event.
     */
    protected void setUpgradeNextButtonStatus() {
        if (device.isAirWithOneMac()) {
            setAirPlusUpgradeNextButtonStatus();
        } else if (!device.isAir()) {
            boolean enableUpgrade;

            // The threshold is 40 for Cute, 20 for Bluetooth, 30 for non-Bluetooth Delta and 40
            // otherwise; the Bluetooth test runs first, so a Bluetooth Delta gets 20.
            int batteryThreshold = 40;
            boolean isCute = device.isCute();
            if (!isCute) {
                if (device.getProtocol() == AbstractSpeakerDevice.PR_BT) {
                    batteryThreshold = 20;
                } else if (device.isDeltaNDevice() || device.isDeltaXDevice()) {
                    batteryThreshold = 30;
                }
            }

            if (btnUpgradeNext != null) {
                if (device.isUsbDevice()) {
                    enableUpgrade = true;
                } else if (device.isDeltaNDevice() || device.isDeltaXDevice()) {
                    // Delta passes when above the threshold or charging. Track Plus 2 needs only
                    // the level. Cute passes unless it is at or below the threshold and not
                    // charging. Any other device needs both level and charging; for example,
                    // batteryLevel 100 with chargingStatus 0 stays disabled.
                    enableUpgrade = batteryLevel > batteryThreshold || chargingStatus != 0;
                }else if(device.isTrackPlus2()){
                    enableUpgrade = batteryLevel > batteryThreshold;
                }else if (isCute) {
                    enableUpgrade = !(device.getBatteryLevelInt() <= batteryThreshold && device.getChargingStatus() == 0);
                } else {
                    enableUpgrade = batteryLevel > batteryThreshold && chargingStatus != 0;
                }

                btnUpgradeNext.setEnabled(enableUpgrade);
                btnUpgradeNext.setClickable(enableUpgrade);
                btnUpgradeNext.setFocusable(enableUpgrade);
                btnUpgradeNext.setAlpha((enableUpgrade ? 1.0f : 0.4f));
            }
        }
    }


    protected void goToUpgrade() {
        if (exitToSSForNoActivity()) return;
        // Playback is paused first. The update screen opens after 1000 ms, or 3000 ms for Air with
        // one MAC, unless the page has been left by then. Battery polling is stopped so it does not
        // run during the update.
        if (device.isBtOrTypeC()) {
            GTLog.d("[MediaPlayerManager]", "\ngoToUpgrade() pause playing for2: " + device.getKey());
            device.setPlayControl(2);
            cancelCanDfuTimer();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After the delay the page may already be gone, so the activity is checked
                    // again before the update screen opens.
                    if (exitToSSForNoActivity()) return;
                    startUpdateUi();
                }
            }, device.isAirWithOneMac() ? 3000 : 1000);
        } else {
            startUpdateUi();
        }
    }

    /**
     * Builds the update intent with the device key in both the bundle and the extras under the
     * same name, then picks the update activity by device family. Each launch uses request code
     * 49. Before leaving, the host BaseDeviceActivity is told to ignore device events.
     */
    private void startUpdateUi() {
        Intent otaIntent = new Intent();
        Bundle argsBundle = new Bundle();
        argsBundle.putSerializable("deviceKey", device.getKey());
        if (device.isAirplus2() || device.isTrackPlus2() || device.isAirPro() || device.isAirPlus3Series() || device.isBladesA() || device.isCute()) {
        }

        otaIntent.putExtras(argsBundle);
        otaIntent.putExtra("deviceKey", device.getKey());
        // Lorvevel devices are tested first, so they never reach the Air or Cute branches, and
        // only this branch checks that the host is not destroyed.
        if (device.isLorvevelDevice()) {
            if (!requireActivity().isDestroyed() && requireActivity() instanceof BaseDeviceActivity) {
                ((BaseDeviceActivity) requireActivity()).setIgnoreDeviceEvent(true);
            }
            otaIntent.setClass(context, LorvevelUpdateActivity.class);
            startActivityForResult(otaIntent, 49);
        } else {
            // Air models handled by GaiaV3UpdateActivity are split off before the general Air
            // test, which would otherwise match them too.
            if (device.isAirplus2() || device.isAirPro() || device.isAirPlus3Series()) {
                if (requireActivity() instanceof BaseDeviceActivity) {
                    ((BaseDeviceActivity) requireActivity()).setIgnoreDeviceEvent(true);
                }
                otaIntent.setClass(context, GaiaV3UpdateActivity.class);
                startActivityForResult(otaIntent, 49);
            } else if (device.isAir()) {
                if (requireActivity() instanceof BaseDeviceActivity) {
                    ((BaseDeviceActivity) requireActivity()).setIgnoreDeviceEvent(true);
                }
                // Other Air devices choose between the two GAIA BLE update screens through
                // OtaInfoManage.isAirPlusDiscriminateMacAddress.
                if (OtaInfoManage.isAirPlusDiscriminateMacAddress(device)) {
                    otaIntent.setClass(context, GaiaBleAptxUpdateActivity.class);
                } else {
                    otaIntent.setClass(context, GaiaBleUpdateActivity.class);
                }
                startActivityForResult(otaIntent, 49);
            } else if (device.isCute()) {
                if (requireActivity() instanceof BaseDeviceActivity) {
                    ((BaseDeviceActivity) requireActivity()).setIgnoreDeviceEvent(true);
                }
                otaIntent.setClass(context, CuteUpdateActivity.class);
                startActivityForResult(otaIntent, 49);
            } else if (device.isBand()) {
                if (requireActivity() instanceof BaseDeviceActivity) {
                    ((BaseDeviceActivity) requireActivity()).setIgnoreDeviceEvent(true);
                }
                // Band devices share the Cute update screen.
                otaIntent.setClass(context, CuteUpdateActivity.class);
                startActivityForResult(otaIntent, 49);
            } else {
                if (requireActivity() instanceof BaseDeviceActivity) {
                    ((BaseDeviceActivity) requireActivity()).setIgnoreDeviceEvent(true);
                }
                otaIntent.setClass(context, SpeakerUpdateActivity.class);
                startActivityForResult(otaIntent, 49);
            }
        }
        NavigationLogUtil.saveLogByButtonWithSpeakerId("upgradeproduct", speakerId);
    }

    /**
     * Each builder variant attaches the fake back button handler, so every update dialog can leave
     * the page.
     */
    protected AlertDialogHelper forceUpdateDialogHelper(int titleId, int contentId, int positivelId, int negativeId) {
        AlertDialogHelper helper = AlertDialogHelper.askBuilder(getActivity(), getResources().getString(titleId), getResources().getString(contentId), getResources().getString(positivelId), getResources().getString(negativeId));
        initFakeBackButtonClickListener(helper);
        return helper;
    }

    protected AlertDialogHelper UpdateDialogHelper(int titleId, int contentId, int positivelId, int negativeId){
        AlertDialogHelper helper = AlertDialogHelper.upgradeBuilders(getActivity(), getResources().getString(titleId), getResources().getString(contentId), getResources().getString(positivelId), getResources().getString(negativeId));
        initFakeBackButtonClickListener(helper);
        return helper;
    }

    protected AlertDialogHelper UpdateDialogHelper(int titleId, String content, int positivelId, int negativeId){
        AlertDialogHelper helper = AlertDialogHelper.upgradeBuilders(getActivity(), getResources().getString(titleId), content, getResources().getString(positivelId), getResources().getString(negativeId));
        initFakeBackButtonClickListener(helper);
        return helper;
    }

    protected AlertDialogHelper UpdateDialogHelper(int titleId, String content, int positivelId){
        AlertDialogHelper helper = AlertDialogHelper.nextBuilder(getActivity(), getResources().getString(titleId), content, getResources().getString(positivelId));
        initFakeBackButtonClickListener(helper);
        return helper;
    }

    /**
     * The release-note dialog is used only when notes exist and the update status is 75 or 4. For
     * a mandatory update the content names the version and contentId is ignored; otherwise a plain
     * dialog with a single positive button is used.
     */
    protected AlertDialogHelper forceUpdateDialogHelper(int titleId, int contentId, int positivelId, FileUpgradeInfo info, int releasenoteBtnTxt) {
        AlertDialogHelper helper;
        if (info != null && info.getReleasenotes() != null && !info.getReleasenotes().equals("")
                && (device.getUpdateInfo().getUpdateStatus() == 75 || device.getUpdateInfo().getUpdateStatus() == 4)) {
            String content;
            if (info.getMandatory()) {
                content = String.format(getResources().getString(R.string.ota_release_des), info.getVersion());
            } else {
                content = getResources().getString(contentId);
            }
            helper = AlertDialogHelper.releaseNoteBuilder(getActivity(), getResources().getString(titleId), content, getResources().getString(positivelId), info.getReleasenotes(), getString(releasenoteBtnTxt)) ;
        } else {
            helper = AlertDialogHelper.askBuilder(getActivity(), getResources().getString(titleId), getResources().getString(contentId), getResources().getString(positivelId));
        }
        initFakeBackButtonClickListener(helper);
        return helper;
    }

    /**
     * The fake back icon finishes the whole host activity instead of just closing the dialog;
     * layouts without that view are skipped.
     */
    protected void initFakeBackButtonClickListener(AlertDialogHelper helper) {
        ImageView ivClose = (ImageView) helper.getPopupWindowView().findViewById(R.id.iv_back_fake);
        if (ivClose != null) {
            ivClose.setOnClickListener(new View.OnClickListener() {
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
     * Runs when an update dialog finishes closing. It clears the prompt flag and stops bud
     * polling, then finishes the page if the update is forced or cannot be skipped.
     */
    protected void forceUpdateCheck() {
        hasShowUpdateDialog = false;
        cancelCanDfuTimer();
        // The registry lookup by speakerId decides the branch; if the device is gone or uses
        // PR_BLE_AD, the BLE service and GAIA OTA are shut down and the user is sent home after a
        // toast.
        if (DeviceManager.getInstance().getDevice(speakerId) != null && DeviceManager.getInstance().getDevice(speakerId).getProtocol() != AbstractSpeakerDevice.PR_BLE_AD) {
            // A shouldUpdate result of 5 always closes the page; non-skippable info closes it only
            // for devices that are not Delta N/X.
            if (ForceUpdate.shouldUpdate(device) == 5) {
                getActivity().finish();
            } else {
                FileUpgradeInfo upgradeInfo = device.getOTAUpgradeInfo();
                if (upgradeInfo != null && !upgradeInfo.getSkipable()) {
                    if (!device.isDeltaNDevice() && !device.isDeltaXDevice()) {
                        // 非skip状态，返回首页
                        getActivity().finish();
                    }
                }
            }
        } else {
            BlueToothUtil.getInstance().stopService();
            GaiaBleOtaManager.getInstance().finishGaiaOta();
            askAndQuitActivity(R.string.close_device);
        }
    }

    /**
     * @return true if for no activity
     */
    private boolean exitToSSForNoActivity() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * Voice service entry, for Wi-Fi devices only. The current service opens its detail or setting
     * page when it is supported and authorized. Otherwise, with status 1, the first available
     * model is opened, or the intro page if it is not yet authorized. Later fallbacks prompt for
     * an update or show a toast.
     */
    protected void handVSClick() {
        if (device.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
            String serviceName = device.getCurrentWifiAiService();
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(serviceName) && device.isSupportAiByName(serviceName) && device.isAiAuthorizedByName(serviceName)) {
                intent.putExtra("SOUNDSPACE_ITEM", device.getKey());
                if (serviceName.equals(VSModel.ALEXA.getAiLucyName())) {
                    intent.putExtra("VSModel", VSModel.ALEXA);
                    intent.setClass(getActivity(), AVSDetailActivity.class);
                    intent.putExtra("backToDetail", true);
                } else if (serviceName.equals(VSModel.TENCENT.getAiLucyName())) {
                    intent.putExtra("VSModel", VSModel.TENCENT);
                    intent.setClass(getActivity(), AVSSettingActivity.class);
                }
                startActivity(intent);
            } else if (device.getSupportedAiServiceStatus() == 1) {
                List<VSModel> listServiceAiModel = VSModel.getAvailableWifiVoiceModelsByDevice(device);
                if (!listServiceAiModel.isEmpty()) {
                    // The first model in the available list is the one opened; an empty list does
                    // nothing.
                    if (device.isAiAuthorizedByName(listServiceAiModel.get(0).getAiLucyName())) {
                        intent.putExtra("VSModel", listServiceAiModel.get(0));
                        intent.putExtra("SOUNDSPACE_ITEM", device.getKey());
                        if (listServiceAiModel.get(0) == VSModel.ALEXA) {
                            intent.setClass(getActivity(), AVSDetailActivity.class);
                            intent.putExtra("backToDetail", true);
                        } else if (listServiceAiModel.get(0) == VSModel.TENCENT) {
                            intent.setClass(getActivity(), AVSSettingActivity.class);
                        }
                        startActivity(intent);
                    } else if (device.isDeltaNDevice() || device.isDeltaXDevice()) {
                        // A Delta user who is not the owner is asked to become owner first, except
                        // in hotel mode, and the intro page is not opened on this tap.
                        if (device.isOnlyDeviceUser() && !HotelConfig.INSTANCE.isHotel()) {
                            askBecomeOwnerForUser(device);
                            return;
                        }
                        intent.putExtra("VSModel", listServiceAiModel.get(0));
                        intent.setClass(getActivity(), VSIntroActivity.class);
                        intent.putExtra("SOUNDSPACE_ITEM", device.getKey());
                        intent.putExtra("backToDetail", true);
                        startActivity(intent);
                    } else {
                        intent.putExtra("VSModel", listServiceAiModel.get(0));
                        intent.setClass(getActivity(), VSIntroActivity.class);
                        intent.putExtra("SOUNDSPACE_ITEM", device.getKey());
                        intent.putExtra("backToDetail", true);
                        startActivity(intent);
                    }
                }
            } else if (Common.showUpdateWarnInSS(device)) {
                //alert update dialog
                checkNetwork();
            } else if (device.getSupportedAiServiceStatus() == 0) {//device not support
                // Status 0 means the service is not supported; any other status gets the generic
                // unknown-reason toast, and Delta N devices also request their AI capability
                // again.
                showFunctionDisableToast(getResources().getString(R.string.mycollection_list_toast_service_not_available));
            } else {
                if (device.isDeltaNDevice()) {
                    device.fetchAiServiceCapability();
                }
                showFunctionDisableToast(getResources().getString(R.string.speaker_unknown_reason_notice));
            }
        }
    }

    private void showFunctionDisableToast(String strMessage) {
        ToastHelper.showToast(getActivity(), strMessage, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileUpgradeStatuseEvent event) {
        if (event.getKey().equals(speakerId)) {
            device.getUpdateInfo().setUpdateStatus(event.getStatus());
            showFMUpdateIcon();
            upgradeInfo = device.getOTAUpgradeInfo();
            // A prompt needs (shouldUpdate 5 or status 75/4) and (shouldUpdate 5 or info present
            // with the active prompt flag set). For example, status 4 with info present but the
            // flag cleared shows no prompt.
            if ((ForceUpdate.shouldUpdate(device) == 5 || (device.getUpdateInfo().getUpdateStatus() == 75
                    || device.getUpdateInfo().getUpdateStatus() == 4)) &&
                    (ForceUpdate.shouldUpdate(device) == 5 || (upgradeInfo != null && ZalrivikApplication.Instance().getActivePromptUpgrade()))) {
                // A forced update with no upgrade info leaves the page at once.
                if (ForceUpdate.shouldUpdate(device) == 5 && upgradeInfo == null) {
                    getActivity().finish();
                } else {
                    // While a notification dialog is showing, no prompt is opened; its
                    // onDisappeared callback runs checkDeviceUpgrade instead.
                    if (!isShowNotification) {
                        checkNetwork();
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SourceInfoGetEvent event) {
        // device is checked first because onCreate may have left it null.
        if (device != null && speakerId.equals(event.getKey())) {
            handleSourceInfoGet(event);
        }
    }

    protected boolean isChannelPlay() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SourceInfoNotifyEvent event) {

        // DDMS slave source events are not handled here
        if (event.getInfo().getParseSourceStr().equals("ZalrivikUDPAudioSourceDDMSSlave")) {
            return;
        }

        String eventKey = event.getKey();
        // Events from another device in the same group also update this page, since grouped
        // devices share the playing source.
        if (speakerId.equals(eventKey) || DeviceManager.getInstance().isEventFromOtherDeviceInSameGroup(eventKey, speakerId)) {
            handleSourceInfoNotify(event);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayModeEvent event) {
        if (event.getKey().equals(speakerId)) {
            String mode = event.getMode();
            // Forward and backward icons follow the reported play mode, tinted white or dark by
            // the device color.
            SpeakerDetailUI.updatePlayMode(mode, device, ivForward, ivBackward, device.getDeviceColor().useWhiteIcon());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTPlayControlEvent event) {
        if (event.getKey().equals(speakerId)) {
            boolean isWhite = device.getDeviceColor().useWhiteIcon();
            // When playback is running the pause icon is shown with the ICON_PAUSE tag, and the
            // play icon otherwise, matching updatePlayStatus.
            if (event.getCurrPlay()) {
                ivPlay.setImageResource(isWhite ? R.drawable.musicview_btn_pause_white : R.drawable.musicview_btn_pause);
                ivPlay.setTag(ICON_PAUSE);
            } else {
                ivPlay.setImageResource(isWhite ? R.drawable.musicview_btn_play_white : R.drawable.musicview_btn_play);
                ivPlay.setTag(ICON_PLAY);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTPlayControlPreNextEvent event) {
        if (event.getKey().equals(speakerId)) {
            UI.setImageAndTextEnable(ivNext, null, event.getNextStatus());
            UI.setImageAndTextEnable(ivPrev, null, event.getPreStatus());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTPlayerErrorEvent event) {
        if (event.getKey().equals(speakerId)) {
            String showMsg = "unkown error";
            // A positive string resource id wins, then a non-empty message, then the fixed
            // fallback text.
            if (event.getSourceId() > 0) {
                showMsg = getResources().getString(event.getSourceId());
            } else if (!TextUtils.isEmpty(event.getMessage())) {
                showMsg = event.getMessage();
            }
            ToastHelper.showToast(getActivity(), showMsg, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorEvent event) {
        if (event.getKey().equals(speakerId)) {
            updateColor(event.getColor());
        }
    }

    /**
     * Shakes the favourite icon only while SCManager says it has not been dismissed yet and not
     * during channel play; an animation already attached is left running.
     */
    protected void shakeFavouriteIcon() {
        if (!SCManager.getInstance().isFirstShakeFavouriteIcon() || isChannelPlay()) {
            return;
        }
        if (ivAddFavorite.getAnimation() != null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_y_bounce);
        animation.setRepeatMode(Animation.REVERSE);
        // Infinite reverse repeats keep it bouncing until stopShakeFavouriteIcon sets the repeat
        // count to zero.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(false);
        ivAddFavorite.startAnimation(animation);
    }

    protected void stopShakeFavouriteIcon() {
        Animation shakeAnimation = ivAddFavorite.getAnimation();
        if (shakeAnimation != null) {
            // The flag is saved first, so the icon never shakes again even if the current cycle
            // has not ended yet.
            SCManager.getInstance().setFirstShakeFavouriteIcon(false);
            shakeAnimation.setRepeatCount(0);
        }
    }

    /**
     * 检测/更新命令是否可用
     */
    protected void updateSourceInfo(SourceInfo info) {
        sourceInfo = info;
        // Play is always enabled, while next and previous follow the commands the source reports.
        UI.setImageAndTextEnable(ivPlay, null, true);
        UI.setImageAndTextEnable(ivNext, null, info.getCmdNext());
        UI.setImageAndTextEnable(ivPrev, null, info.getCmdPrev());

        if (info.getCmdPlay()) {
            playCommand = 0;

        } else {
            playCommand = 5;
        }
        if (info.getCmdPause()) {
            pauseCommand = 2;
        } else if (info.getCmdStop()) {
            pauseCommand = 1;
        } else {
            pauseCommand = 5;
        }

        updatePlayInfo(device);
        // The play button is refreshed here only for Bluetooth or 3.5 mm sources and for the
        // isAirPlay source; other sources rely on callers such as handleSourceInfoNotify.
        if (isBluetooth35()) {
            updatePlayStatus();
        } else if (device.getSourceInfo().isAirPlay()) {
            updatePlayStatus();
        }
        updateBTDevicePlayStatus();
        showingPlayMode = SpeakerDetailUI.updatePlayControlBtnCount(device, ivBackward, ivForward, ivAboutSpotify, ivPrev, ivNext, this, ivPlay);
    }

    /**
     * True for Bluetooth-protocol devices or for any device whose current source reports
     * isBlueTooth35.
     */
    protected boolean isBluetooth35() {
        return device != null && (device.getProtocol() == AbstractSpeakerDevice.PR_BT
                || device.getSourceInfo().isBlueTooth35());
    }

    protected void updateSupportSource() {

    }

    protected void updatePlayInfo(LSSDPNode dev) {
        Common.updatePlayerData(dev, tvPlayTitle, tvPlaySubtitle, tvSourceTypeMiddle);
        Common.updateSourceTypeText(tvSourceType, dev, tvPlayTitle, tvSourceTypeMiddle, tvPlaySubtitle);

        // Source icons and the ivSpotyfy and ivUsb icons apply only to SpeakerDetailFragment. A
        // resource id of 0 hides the source icon, and hasSourceIcon tells the helper that one is
        // shown.
        if (this instanceof SpeakerDetailFragment) {
            boolean hasSourceIcon = false;
            if (ivAvsSourceIcon != null && dev != null && dev.getPlayInfo() != null) {
                int iconResId = dev.getPlayInfo().getSourceIconId();
                if (iconResId != 0) {
                    ivAvsSourceIcon.setVisibility(View.VISIBLE);
                    ivAvsSourceIcon.setImageResource(iconResId);
                    hasSourceIcon = true;
                } else {
                    ivAvsSourceIcon.setVisibility(View.GONE);
                }
            }
            SpeakerDetailUI.updateSpotifyUsbIconVisibility(dev.getProtocol() == AbstractSpeakerDevice.PR_WIFI, dev,
                    ivSpotyfy,
                    ivUsb,
                    hasSourceIcon);
        }
        // channelIcon may be absent in some layouts, hence the check.
        if (channelIcon != null) {
            channelIcon.setPlayer(dev);
        }
    }

    protected void updatePlayStatus() {
        if (device == null) {
            return;
        }
        boolean isWhite = device.getDeviceColor().useWhiteIcon();
        if (ivPlay != null) {
            int iWhite, iBlack, idWhite, idPause, imWhite, seBlack, epWhite, epBlack;
            // A Bluetooth or Type-C device whose native player exists but is paused, with play
            // source 65, is handled by updateBTDevicePlayStatus and not by the icon logic below.
            if (device.isBtOrTypeC() && MediaPlayerManager.getInstance().isNativePlayerExist() && !MediaPlayerManager.getInstance().isPlaying() && device.getSourceInfo().getPlaySourceInt() == 65) {
                updateBTDevicePlayStatus();
            } else {
                boolean isLineIn = device.isLineIn();
                boolean isAirplay = device.getSourceInfo().isAirPlay();
                // Line-in uses mute-on/off icons, and the isAirPlay source uses one combined
                // play/pause icon in both states; the tag still records the state for later taps.
                if (device.isPlaying()) {
                    if (isLineIn) {
                        iWhite = R.drawable.muteoffwhite;
                        iBlack = R.drawable.muteoffblack;
                        ivPlay.setImageResource(isWhite ? iWhite : iBlack);
                    } else if (isAirplay) {
                        idWhite = R.drawable.playpausewhite;
                        idPause = R.drawable.playpause;
                        ivPlay.setImageResource(isWhite ? idWhite : idPause);
                    } else {
                        imWhite = R.drawable.musicview_btn_pause_white;
                        seBlack = R.drawable.musicview_btn_pause;
                        ivPlay.setImageResource(isWhite ? imWhite : seBlack);
                    }
                    ivPlay.setTag(ICON_PAUSE);
                } else {
                    if (isLineIn) {
                        idPause = R.drawable.muteonwhite;
                        imWhite = R.drawable.muteonblack;
                        ivPlay.setImageResource(isWhite ? idPause : imWhite);
                    } else if (isAirplay) {
                        epWhite = R.drawable.playpausewhite;
                        epBlack = R.drawable.playpause;
                        ivPlay.setImageResource(isWhite ? epWhite : epBlack);
                    } else {
                        seBlack = R.drawable.musicview_btn_play_white;
                        epBlack = R.drawable.musicview_btn_play;
                        ivPlay.setImageResource(isWhite ? seBlack : epBlack);
                    }
                    ivPlay.setTag(ICON_PLAY);
                }
                SpeakerDetailUI.updatePlayControlBtnCount(device, ivBackward, ivForward, ivAboutSpotify, ivPrev, ivNext, this, ivPlay);
                Common.updateSourceTypeText(tvSourceType, device, tvPlayTitle, tvSourceTypeMiddle, tvPlaySubtitle);
            }
        }
    }

    protected void updateBTDevicePlayStatus() {
        if (device.isBtOrTypeC()) {
            // Play source 66 disables next and previous and enables the line-in control and the
            // source switch; other sources take next/previous from the native player, when one
            // exists.
            if (device.getSourceInfo().getPlaySourceInt() == 66) {
                UI.setImageAndTextEnable(ivNext, null, false);
                UI.setImageAndTextEnable(ivPrev, null, false);
                UI.setImageAndTextEnable(ivInputLine, tvInputLine, true);
                sourceSwitch.setEnabled(true);
            } else {
                if (MediaPlayerManager.getInstance().isNativePlayerExist()) {
                    UI.setImageAndTextEnable(ivNext, null, MediaPlayerManager.getInstance().isHasNext());
                    UI.setImageAndTextEnable(ivPrev, null, MediaPlayerManager.getInstance().isHasPre());
                }
            }
        }
    }

    /**
     * Called on resume and on HWColorEvent. Only a GradientDrawable background is tinted; other
     * drawable types keep their color.
     */
    protected void updateColor(DeviceColor color) {
        if (ivChannelIconBg != null) {
            Drawable drawable = ivChannelIconBg.getBackground();
            if (drawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                gradientDrawable.setColor(color.getMainColor());
            }
        }
        updateVolumeBarColor(color);
        // Play icons depend on the color too, so the play button is redrawn here; updatePlayStatus
        // returns early while device is null.
        updatePlayStatus();

        boolean isWhite = color.useWhiteIcon();
        if (ivNext != null) {
            int iBlack = R.drawable.nextblack;

            int iWhite = R.drawable.musicview_btn_next_white;
            ivNext.setImageResource(isWhite ? iWhite : iBlack);
        }

        if (ivPrev != null) {
            int prevWhite = R.drawable.musicview_btn_pre_white;
            int prevBlack = R.drawable.prevblack;
            ivPrev.setImageResource(isWhite ? prevWhite : prevBlack);
        }
        if (ivUpgrade != null) {
            int upgradeWhite = R.drawable.musicview_btn_update_white;
            int upgradeBlack = R.drawable.musicview_btn_update;
            ivUpgrade.setImageResource(isWhite ? upgradeWhite : upgradeBlack);
        }
    }

    protected void updateVolumeBarColor(DeviceColor color) {
        if (volumeBar != null) {
            // The volume bar uses white for colors that take white icons and the default seek-bar
            // color otherwise; both of its colors get the same value.
            int white = getResources().getColor(R.color.white);
            int defColor = getResources().getColor(R.color.circle_volume_seek_bar_default_color);
            int baseColor = white;
            if (!color.useWhiteIcon()) {
                baseColor = defColor;
            }
            volumeBar.setColor(baseColor, baseColor);
        }
    }

    protected void channelDisplay() {
        Intent intent = new Intent(getActivity(), ChannelDisplayActivity.class);
        intent.putExtra("SOUNDSPACE_ITEM", device.getKey());
        startActivity(intent);
        NavigationLogUtil.saveLogByButtonWithSpeakerId("tofavourites", speakerId);
    }

    /**
     * The listener callbacks below do nothing here; subclasses with a volume bar or seek bar
     * override the ones they need.
     */
    @Override
    public void onProgressChange(View view, int step) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressControlStart(View view) {

    }

    @Override
    public void onProgressControlEnd(View view, int step) {

    }

    /**
     * Returning false leaves the touch unconsumed, so normal click handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onUsbPlayDataChange(String playMode, String playStatus, String progress) {
    }

    @Override
    public void onDeviceMasterStateChange(String state) {

    }

    @Override
    public void onPlayerDataChange(String playMode) {
    }

    private void askBecomeOwnerForUser(LSSDPNode srcDevice) {
        AlertDialogHelper.askBuilder(getActivity(), null, getResources().getString(R.string.dialog_switch_to_owner))
                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                    @Override
                    public void onClickYes() {
                        // On Yes the pending follow-up is recorded before the ownership request is
                        // sent.
                        mNextOperatorForUser = NEXT_OPERATOR_ACTIVE_AI;
                        srcDevice.setCurrentUserAsOwner(false, true);
                    }
                });
    }

    protected void handleSourceInfoGet(SourceInfoGetEvent event) {
        updateSourceInfo(event.getInfo());
    }

    protected void handleSourceInfoNotify(SourceInfoNotifyEvent event) {
        // updateSourceInfo already refreshes the play info; this path also repeats the play status
        // refresh for every source type and calls the supported-source hook.
        updateSourceInfo(event.getInfo());
        updatePlayInfo(device);
        updatePlayStatus();
        updateSupportSource();
    }



    private void cancelCanDfuTimer() {
        if (askAirCanDfuTimer != null) {
            askAirCanDfuTimer.cancel();
            // A cancelled Timer cannot be scheduled again, so the field is cleared and the next
            // state-2 message creates a new one.
            askAirCanDfuTimer = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AirStartBleEvent event) {

        // The key is matched against either bud's address; while an update dialog is up, Next is
        // enabled outright and the power events adjust it later.
        if ((device.isAir() && (device.airLeftAddr.equals(event.getKey()) || device.airRightAddr.equals(event.getKey())))) {
            if (hasShowUpdateDialog) {
                isUserCloseCase = false;
                if (btnUpgradeNext != null) {
                    btnUpgradeNext.setEnabled(true);
                    btnUpgradeNext.setClickable(true);
                    btnUpgradeNext.setFocusable(true);
                    btnUpgradeNext.setAlpha(1.0f);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AirStopBleEvent event) {
        // For two-address Air devices, the page switches speakerId and device to the bud that
        // stopped, so later lookups follow that key; device becomes null if the registry has no
        // entry for it.
        if (device.isAir() && !device.isAirWithOneMac()
                && (device.airLeftAddr.equals(event.getKey()) || device.airRightAddr.equals(event.getKey()))) {
            if (hasShowUpdateDialog) {
                speakerId = event.getKey();
                device = (LSSDPNode) DeviceManager.getInstance().getDevice(speakerId);
                isUserCloseCase = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PowerLevelGetEvent event) {
        // Posted by handleMessageFromService after a battery packet. While a dialog is open,
        // earbuds with one MAC are marked pre-OTA again and the Next button is recomputed.
        if (hasShowUpdateDialog && device != null) {
            //for air +1/+2
            if (device.isAirWithOneMac()) {
                device.setPreOta(true);
                setUpgradeNextButtonStatus();
            } else if (device.isTrackPlus2()) {
                setUpgradeNextButtonStatus();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AirUpdateEvent event) {
        // Only command 85 for this device's key, with the SPP link up, refreshes Next.
        if (hasShowUpdateDialog && device != null && device.isAirWithOneMac() && device.mIsAirWithOneMacSppConnected
                && event.getKey().equals(device.getKey()) && event.getCmd() == 85) {
            device.setPreOta(true);
            setUpgradeNextButtonStatus();
        }
    }

    /**
     * Holds the fragment through a WeakReference so queued messages do not keep a closed fragment
     * alive; each message goes to handleMessageFromService on the handler's looper.
     */
    public static class ActivityHandler extends Handler {
        final WeakReference<BaseDetailFragment> mReference;

        ActivityHandler(BaseDetailFragment controlActivity) {
            mReference = new WeakReference<BaseDetailFragment>(controlActivity);
        }

        @Override
        public void handleMessage(Message message) {
            BaseDetailFragment controlActivity = mReference.get();
            if (controlActivity != null) {
                controlActivity.handleMessageFromService(message);
            }
        }
    }

    protected void handleMessageFromService(Message message) {
        // message.what 0 carries a connection state in obj, and 3 carries a raw GAIA packet.
        switch (message.what) {
            case 0: {
                // connection state change
                int ble_after_spp_connect_state = (int) message.obj;
                // State 0 closes the dialog only after a state-2 message has set isUserCloseCase,
                // so a drop before any connection leaves it open.
                if (ble_after_spp_connect_state == 0) {
                    if (isUserCloseCase) {
                        if (hasShowUpdateDialog && helper != null) {
                            helper.closeDialog();
                        }
                    }
                } else if (ble_after_spp_connect_state == 2) {
                    isUserCloseCase = true;
                    // Next is evaluated at once on connect, and the polling results later arrive
                    // as battery packets under case 3.
                    setAirPlusUpgradeNextButtonStatus();
                    // poll battery and in-case state every two seconds
                    askAirCanDfuTimer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    GaiaBleOtaManager.getInstance().getBattery();
                                    GaiaBleOtaManager.getInstance().getAirInCaseState();
                                }
                            });
                        }
                    };
                    // The first poll runs immediately, and the requests are made on the UI thread.
                    askAirCanDfuTimer.schedule(task, 0, 2000);
                }
                GTLog.e("GAIA_BLE_OTA", "Connection state changes to " + BLEUtils.getConnectionStateName(ble_after_spp_connect_state));
                break;
            }
            case 3: {
                // GAIA packet
                try {
                    byte[] value = (byte[]) message.obj;
                    GaiaPacketBLE gaiaPacket = new GaiaPacketBLE(value);
                    int vendorId = gaiaPacket.getVendorId();
                    // Packets from any other vendor id return before the break and are not logged.
                    if (vendorId != 843) {
                        return;
                    }
                    if (gaiaPacket.getCommand() == 771) {
                        //set air power level
                        byte[] packetPayload = gaiaPacket.getPayload();
                        GTLog.d("GAIA_BLE_OTA", "GAIA RESPONSE BLE: BATTERY"
                                + Integer.toHexString(gaiaPacket.getCommand())
                                + " " + Util.Convert.toHexString(packetPayload));
                        //notify: left + right + case
                        byte left = packetPayload[1], right = packetPayload[2], state = packetPayload[3];
                        // Bytes 1 to 3 of the payload are left, right and case. A reading is
                        // stored when a stored bud value is still 0 or less, or both new bud
                        // values are nonzero, and something changed. Example: stored 50/40 and
                        // packet 0/45 is ignored; stored 50/0 and packet 60/0 is accepted because
                        // the right side is still 0.
                        if ((device.airLeftPower <= 0 || device.airRightPower <= 0 || (left != 0 && right != 0))
                                && (device.airLeftPower != left || device.airRightPower != right || device.airCasePower != state)) {
                            device.airLeftPower = left;
                            device.airRightPower = right;
                            device.airCasePower = state;
                            EventBus.getDefault().post(new PowerLevelGetEvent(device.getKey(), left));
                        }
                    } else if (gaiaPacket.getCommand() == 33540
                            || gaiaPacket.getCommand() == 772) {
                        // Left and right status come from two consecutive three-byte reads of the
                        // converted packet value.
                        BTPacket packet = BTPacket.gaia2libratone(gaiaPacket);
                        byte[] leftInfo = new byte[3], rightInfo = new byte[3];
                        packet.getValue().get(leftInfo, 0, 3);
                        packet.getValue().get(rightInfo, 0, 3);
                        device.setAirStatus(leftInfo, true);
                        device.setAirStatus(rightInfo, true);
                    } else if (gaiaPacket.getCommand() == 263) {
                        int deviceType = message.arg1;
                    }
                    GTLog.e("GAIA_BLE_OTA", "Handle a message from BLE service: GAIA_PACKET: " + message.what);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            default:
                GTLog.e("GAIA_BLE_OTA", "Handle a message from BLE service: UNKNOWN MESSAGE: " + message.what);
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceRemovedEvent deviceRemovedEvent) {
        // The sticky event is removed first, so it is not delivered again when the fragment next
        // registers.
        EventBus.getDefault().removeStickyEvent(deviceRemovedEvent);
        AbstractSpeakerDevice temp = DeviceManager.getInstance().getDevice(deviceRemovedEvent.getKey());
        GTLog.d("BaseDetailFragment","onEventMainThread: DeviceRemovedEvent");
        // Removals are ignored while an update prompt is up or a settings page reports an upgrade
        // in progress, since devices drop off during updates.
        if (!hasShowUpdateDialog && !SpeakerSettingsFragment.isDeviceUpgrading && !CuteSettingsFragment.Companion.isDeviceUpgrading()) {
            GTLog.d("BaseDetailFragment","onEventMainThread: DeviceRemovedEvent：进来了");
            // The page returns home when this device is removed, or when the removed key is a bud
            // address of the Air device registered under that key. CLEAR_TOP with SINGLE_TOP
            // reuses the existing home screen.
            if (speakerId.equals(deviceRemovedEvent.getKey())) {
                Intent intent = new Intent(requireContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                requireActivity().startActivity(intent);
            } else if (temp != null && temp.isAir()) {
                if (deviceRemovedEvent.getKey().equals(((LSSDPNode) temp).airLeftAddr) || deviceRemovedEvent.getKey().equals(((LSSDPNode) temp).airRightAddr)) {
                    Intent intent = new Intent(requireContext(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    requireActivity().startActivity(intent);
                }
            }
        }
    }

    /**
     * Debounces askAndQuitActivity: only one toast at a time, and the flag is restored when that
     * toast is dismissed.
     */
    protected boolean isFirstAlert = true;

    public void askAndQuitActivity(int id) {
        if (isFirstAlert) {
            isFirstAlert = false;
            ToastHelper.showToast(requireActivity(), getResources().getString(id), new OnDismissListener() {
                @Override
                public void onDismiss() {
                    isFirstAlert = true;
                    try {
                        Intent intent = new Intent(requireContext(), HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        requireActivity().startActivity(intent);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens a page for this speaker, passing speakerId under SOUNDSPACE_ITEM; it does nothing when
     * no device was found.
     */
    public void startPageActivity(Class<?> cls) {
        if (device == null) {
            return;
        }
        Intent intent = new Intent(requireActivity(), cls);
        intent.putExtra("SOUNDSPACE_ITEM", speakerId);
        startActivity(intent);
    }
}
