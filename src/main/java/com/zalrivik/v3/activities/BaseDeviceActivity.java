/*
 * Base for screens about one speaker, whose key comes from the "SOUNDSPACE_ITEM" extra and is
 * resolved through DeviceManager. Each resume resolves it again while it is null. The screen
 * returns to Soundspace when the device is missing or in a call that forbids detail; otherwise it
 * checks standby. Event handlers for removal, wakeup, calls, user info and room correction compare
 * the event key with deviceId and then leave or prompt. The IGNORE_DEVICE_EVENT extra turns off
 * the resume checks and the removal and wakeup handlers, but not the call, user-info or
 * room-correction ones.
 */
package com.zalrivik.v3.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalrivik.R;
import com.zalrivik.v3.BTCallEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.DeviceWakeupStatusEvent;
import com.zalrivik.v3.LbtActivityManager;
import com.zalrivik.v3.MessageInfoInSsEvent;
import com.zalrivik.v3.RoomCorrectionStatusEvent;
import com.zalrivik.v3.UserInfoChangedMessageEvent;
import com.zalrivik.v3.enums.VSModel;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GlobalStore;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.HistoryDeviceListManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseDeviceActivity extends BaseActivity {
    protected AbstractSpeakerDevice device;
    /**
     * Starts empty, but becomes null if the intent lacks the extra. The device event handlers and
     * startPageActivity check for null.
     */
    protected String deviceId = "";
    /**
     * Read from the "VSModel" serializable extra and null when absent.
     */
    protected VSModel mVSModel;
    public boolean ignoreDeviceEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        deviceId = intent.getStringExtra("SOUNDSPACE_ITEM");
        device = DeviceManager.getInstance().getDevice(deviceId);
        // When true, onResume and the removal and wakeup handlers return early;
        // setIgnoreDeviceEvent can change it later.
        ignoreDeviceEvent = intent.getBooleanExtra("IGNORE_DEVICE_EVENT", false);
        mVSModel = (VSModel) getIntent().getSerializableExtra("VSModel");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ignoreDeviceEvent){
            return;
        }
        // The lookup is retried on every resume while device stays null.
        if (device == null) {
            device = DeviceManager.getInstance().getDevice(deviceId);
        }
        // if device not valid or not in freely state, return back to SS
        if (device == null || (device.getBtCallStatus() && device.isDeviceForbidDetailWhenCall() && device.getProtocol() != AbstractSpeakerDevice.PR_USB)) {
            gotoSoundspace();
        } else {
            checkDeviceStandbyMode();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(DeviceRemovedEvent event) {
        // This event is sticky, so it is removed on receipt and handled only once. The screen is
        // left only if the device is gone from DeviceManager or is an Air, GaiaV3 or Lorvevel
        // device.
        EventBus.getDefault().removeStickyEvent(event);
        if (ignoreDeviceEvent){
            return;
        }
        GTLog.d("CUTE UPDATE", "----------------DeviceRemovedEvent-----------");
        if (deviceId == null || !deviceId.equals(event.getKey()))
            return;
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        if (device == null || device.isAir() || device.isGaiaV3() || device.isLorvevelDevice()) {
            GTLog.d("CUTE UPDATE", "----------------DeviceRemovedEvent-----------NULL");
            gotoSoundspace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceWakeupStatusEvent event) {
        if (ignoreDeviceEvent){
            return;
        }
        // The wakeup event must also name a device that HistoryDeviceListManager reports as the
        // user's own.
        if (deviceId == null || !deviceId.equals(event.getKey()) || !HistoryDeviceListManager.Companion.get().checkDeviceIsMine(event.getKey()))
            return;
        checkDeviceStandbyMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTCallEvent event) {
        // Not gated by ignoreDeviceEvent; only a true info value for this screen's key prompts to
        // quit.
        if (event.getInfo() && deviceId != null && deviceId.equals(event.getKey())){
            askAndQuitActivity(R.string.device_calling);
        }
    }

    /**
     * Returns true only when the current activity's package-relative class name is one of the two
     * AVS screens; a null activity gives false, and an exception is logged and also gives false.
     */
    private static boolean checkCurrentScreenForAiService() {
        boolean ret = false;
        try {
            LbtActivityManager activityManager = LbtActivityManager.Companion.getInstance();
            Activity activity = activityManager.getCurrentActivity();
            if (activity == null) {
                return ret;
            }
            String name = activity.getLocalClassName();
            if ("v3.activities.AVSDetailActivity".equals(name) || "v3.activities.AVSSettingActivity".equals(name)) {
                ret = true;
            }
        } catch (Exception e) {
            GTLog.e(GTLog.AI_TAG, "\ncheckScreenForAiService() exception: " + e.getMessage());
        }
        GTLog.d(GTLog.AI_TAG, "\ncheckScreenForAiService()->return: " + ret);
        return ret;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangedMessageEvent event) {
        // Only LSSDPNode devices are checked; the screen is left when the device has no owner at
        // all.
        if (deviceId != null && deviceId.equals(event.getKey()) && device instanceof LSSDPNode && !((LSSDPNode) device).isDeviceAnyOneOwner()) {
            gotoSoundspace();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RoomCorrectionStatusEvent event) {
        GTLog.d("[roomcorrection]", "RoomCorrectionStatusEvent event for:" + event);
        // A null device or an event for another key is ignored.
        if (device != null) {
            if (!(device.getKey().equals(event.getKey()))) {
                return;
            }
            // Status "1" sends the user to Soundspace first; 2000 ms later on the main looper, a
            // MessageInfoInSsEvent with the toast text built from the device name is posted.
            if ((device.getCurrentRoomCorrectionStatus().equalsIgnoreCase("1"))) {
                gotoSoundspace();
                final Handler delayHandler = new Handler(Looper.getMainLooper());
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String message = String.format(getString(R.string.toast_room_correction),
                                Utils.getDeviceName(device.getName()).toUpperCase());
                        if (!TextUtils.isEmpty(message)) {
                            MessageInfoInSsEvent event = new MessageInfoInSsEvent(null, null, message);
                            EventBus.getDefault().post(event);
                        }
                    }
                }, 2000);
            }
        } else {
            return;
        }
    }

    /**
     * check device if in standby mode
     */
    protected void checkDeviceStandbyMode() {
        // Acts only in standby. A Wi-Fi device with charging status 0 gets the notice naming the
        // device; a USB device gets the in-ear notice; any other case gets the generic sleep
        // notice. Each case leaves to Soundspace after the toast.
        if (device != null && device.isCurrStandyMode()) {
            int chargingStatus = device.getChargingStatus();
            if (device.getProtocol() == AbstractSpeakerDevice.PR_WIFI && chargingStatus == 0) {
                String randomSaleSting = String.format(getResources().getString(R.string.speaker_sleep_active_notice_combine), Utils.getDeviceName(device.getName()).toUpperCase());
                quitToSSAfterToast(randomSaleSting);
            } else if (device.getProtocol() == AbstractSpeakerDevice.PR_USB) {
                quitToSSAfterToast(getResources().getString(R.string.inear_standby_enter_notice));
            } else {
                quitToSSAfterToast(getResources().getString(R.string.speaker_sleep_active_notice));
            }
        }
    }

    /**
     * Shown at most once while GlobalStore's pair-popped flag stays set; the guide is opened for
     * the speakerId argument, not for deviceId.
     */
    protected void showPairGuide(String speakerId) {
        if (device == null) {
            return;
        }
        // Needs an Air LSSDPNode with either the left or the right side unpaired.
        if (device instanceof LSSDPNode
                && device.isAir()
                && (!((LSSDPNode) device).isAirLeftPaired
                || !((LSSDPNode) device).isAirRightPaired)
                && !GlobalStore.INSTANCE.isPairPoped()) {
            GlobalStore.INSTANCE.setPairPoped(true);
            String message = getString(R.string.dialog_reconnect_des01);
            String title = getString(R.string.dialog_title_notice);
            String next = getResources().getString(R.string.dialog_reconnect_btn_guide);
            AlertDialogHelper ask = AlertDialogHelper.askBuilder(this, title, message,
                    next);
            ask.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                @Override
                public void onClickYes() {
                    Intent intent = new Intent(BaseDeviceActivity.this, PairGuideActivity.class);
                    intent.putExtra("SOUNDSPACE_ITEM", speakerId);
                    startActivity(intent);
                }
            });
        }
    }

    public void startPageActivity(Class<?> activityClass) {
        // With a null key no page is started; the target page receives the same key in
        // "SOUNDSPACE_ITEM".
        if (deviceId == null) return;
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("SOUNDSPACE_ITEM", deviceId);
        startActivity(intent);
    }

    public void setIgnoreDeviceEvent(boolean ignoreDeviceEvent) {
        this.ignoreDeviceEvent = ignoreDeviceEvent;
    }
}
