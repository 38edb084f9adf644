/*
 * Hosts the network-selection step of setup in a NetworkFragment built from the SSID, STATUS and
 * APMACADDRESS extras, shown after a location-permission request. mSSID serves as the device key:
 * it is compared with event keys and passed to DeviceManager. The activity leaves the flow on the
 * close button, the title-bar back or home button, the back key, device removal, an active call, a
 * phone Wi-Fi change, or the device entering standby. When status is 3, each of these exits except
 * standby first sends MSG_OPERATOR_CONTINUE to the BLE quick-config worker.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalrivik.R;
import com.zalrivik.v3.BTCallEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.DeviceWakeupStatusEvent;
import com.zalrivik.v3.SystemWifiInfoEvent;
import com.zalrivik.v3.fragments.NetworkFragment;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.ble.BleWifiQuickConfigBusinessWorker;
import com.zalrivik.v3.model.ble.common.BleMessageConstant;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.ExitWizard;
import com.zalrivik.v3.util.GTLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class NetworkActivity extends BaseDeviceActivity {
    private int status;
    private String mSSID;
    private String mApMacAddress;
    /**
     * Built from the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = this.getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with ExitWizard, whose exit() onTitlebarClosed calls.
        ExitWizard.getInstance().addActivity(this);
        virtualSetContentView(R.layout.activity_container);
        setTitle(R.string.select_network);
        Bundle bundle = getIntent().getExtras();
        mSSID = bundle.getString("SSID");
        // STATUS defaults to 0, which turns off every status-3 branch below.
        status = bundle.getInt("STATUS", 0);
        mApMacAddress = bundle.getString("APMACADDRESS");
        if (getTitlebarClose() != null) {
            getTitlebarClose().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close button needs its own status-3 call because it goes straight to
                    // onTitlebarClosed, not through onTitleBarBack.
                    if (status == 3) {
                        BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
                    }
                    onTitlebarClosed();
                }
            });
        }

        GTLog.d(TAG, "leontest0225 setLocationPermission(SEARCH_WIFI 1");
        // The fragment is added from both the granted and the denied permission callbacks, so
        // the list appears either way. commitAllowingStateLoss covers a callback that arrives
        // after state has been saved.
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // With only some permissions granted, all is false and this callback adds
                        // no fragment.
                        if (all) {
                            showNetworkFragment();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        showNetworkFragment();
                    }
                });
    }

    /**
     * replace rather than add, so the container holds one NetworkFragment even if this runs more
     * than once.
     */
    private void showNetworkFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                NetworkFragment.newInstance(mSSID, status, mApMacAddress))
                .commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // device comes from BaseDeviceActivity and may be null, in which case the background is
        // left as it was.
        if (device != null) {
            setBackgroundColor(device.getDeviceColor());
        }
    }

    @Override
    protected void onTitleBarBack() {
        // When status is 3, every way out (back, home, back key, removal, call, Wi-Fi change)
        // first sends MSG_OPERATOR_CONTINUE to the BLE quick-config worker. A new exit path needs the same call.
        if (status == 3) {
            BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
        }
        super.onTitleBarBack();
    }

    @Override
    protected void onTitleBarHome() {
        if (status == 3) {
            BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
        }
        super.onTitleBarHome();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && status == 3) {
            BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void SetContentView() {
        setContentView(R.layout.activity_base_toolbar_black_with_close);
    }

    @Override
    protected void onTitlebarClosed() {
        // Ends the wizard through ExitWizard instead of finishing only this screen.
        ExitWizard.getInstance().exit();
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceRemovedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Events for other keys are ignored.
        if (mSSID.equals(event.getKey())) {
            if (status == 3) {
                BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
            }
            askAndQuitActivity(R.string.close_device);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTCallEvent event) {
        if (mSSID.equals(event.getKey()) && event.getInfo()) {
            if (status == 3) {
                BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
            }
            askAndQuitActivity(R.string.device_calling);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemWifiInfoEvent event) {
        if (event.getState() == 2) {
            if (status == 3) {
                BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
            }
            askAndQuitActivity(R.string.phone_wifi_changed);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceWakeupStatusEvent event) {
        // Resolves the device by mSSID and ignores the event when that device is unknown or its
        // key differs from the event's.
        AbstractSpeakerDevice abstractSpeakerDevice = DeviceManager.getInstance().getDevice(mSSID);
        if (abstractSpeakerDevice == null || !event.getKey().equals(abstractSpeakerDevice.getKey())) {
            return;
        }
        GTLog.d(TAG, "\nchannel->DeviceWakeupStatusEvent mode: " + event.getCurrMode() + " key:" + event.getKey());
        int chargingStatus = abstractSpeakerDevice.getChargingStatus();

        // Only entry into standby acts, and the notice depends on the connection. Wi-Fi with
        // chargingStatus 0 gets a notice naming the speaker, USB gets the in-ear notice, and any
        // other case gets the generic one. Unlike the other exits, this one sends no status-3
        // message.
        if (abstractSpeakerDevice.isCurrStandyMode()) {
            if (abstractSpeakerDevice.getProtocol() == AbstractSpeakerDevice.PR_WIFI
                    && chargingStatus == 0) {
                quitToSSAfterToast(String.format(getResources().getString(R.string.speaker_sleep_active_notice_combine),
                        Utils.getDeviceName(abstractSpeakerDevice.getName()).toUpperCase()));
            } else if (abstractSpeakerDevice.getProtocol() == AbstractSpeakerDevice.PR_USB) {
                quitToSSAfterToast(getResources().getString(R.string.inear_standby_enter_notice));
            } else {
                quitToSSAfterToast(getResources().getString(R.string.speaker_sleep_active_notice));
            }
        }
    }
}
