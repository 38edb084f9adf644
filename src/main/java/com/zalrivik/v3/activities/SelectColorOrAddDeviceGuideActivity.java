/*
 * Hosts one fragment that either guides the user through adding a device (manual guide, quick
 * guide or product-type picker) or picks a colour for an existing speaker. Intent extras read once
 * in onCreate choose the mode. In add-device mode the screen registers with ExitWizard and needs
 * no device. In colour mode the speaker named by the "id" extra must exist in DeviceManager, or
 * the activity finishes before any fragment is attached. Main-thread EventBus handlers then watch
 * that speaker and leave the screen when it is removed, reports a call, enters standby or, in
 * colour mode only, when the phone's Wi‑Fi changes.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrivik.R;
import com.zalrivik.v3.BTCallEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.DeviceWakeupStatusEvent;
import com.zalrivik.v3.SystemWifiInfoEvent;
import com.zalrivik.v3.fragments.SelectColorOrAddDeviceGuideFragment;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.ExitWizard;
import com.zalrivik.v3.util.GTLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectColorOrAddDeviceGuideActivity extends BaseActivity {

    private String TAG = getClass().getName();

    /**
     * Key of the speaker this screen belongs to; every event handler compares incoming event keys
     * against it.
     */
    private String mSpeakerId;

    /**
     * Set from the "showAddDeviceGuide" extra; when true, the device checks in onResume and the
     * Wi‑Fi handler are skipped.
     */
    private boolean mShowAddDeviceGuide;
    private boolean mShowManualGuide;
    private SelectColorOrAddDeviceGuideFragment myFragment;

    /**
     * Looked up in onCreate only in colour mode and re-read in onResume; the event handlers query
     * DeviceManager afresh instead of using this field.
     */
    private AbstractSpeakerDevice device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        virtualSetContentView(R.layout.activity_container);

        // Missing booleans read as false and a missing "viewHolder" as 0, the Bundle defaults; all
        // these values go to the fragment unchanged.
        Bundle bundle = getIntent().getExtras();
        mSpeakerId = bundle.getString("id");
        boolean needsToAddDeviceAfterSelectColor = bundle.getBoolean("first");
        final int currTheme = bundle.getInt("viewHolder");
        mShowAddDeviceGuide = bundle.getBoolean("showAddDeviceGuide", false);
        boolean mShowQuickGuide = bundle.getBoolean("quickguide", false);
        mShowManualGuide = bundle.getBoolean("manualguide", false);

        // Show the back view; in the manual guide it returns to the home screen
        if(getTitlebarBack() != null) {
            getTitlebarBack().setVisibility(View.VISIBLE);
            // Only the manual guide overrides the back view's click, sending the user to
            // HomeActivity; in other modes its click handling is left unchanged here.
            if(mShowManualGuide)
                getTitlebarBack().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SelectColorOrAddDeviceGuideActivity.this, HomeActivity.class));
                        finish();
                    }
                });
        }

        if (mShowAddDeviceGuide) {
            getTitlebar().setBackgroundColor(getResources().getColor(R.color.add_device_guide_title));
            // Title priority is manual guide, then quick guide, then the product-type picker, so
            // if both flags are set the manual title wins.
            if(mShowManualGuide)
                setTitle(getResources().getString(R.string.product_manual_navigation));
            else if(mShowQuickGuide)
                setTitle(getResources().getString(R.string.support_quickguide));
            else
                setTitle(getResources().getString(R.string.title_activity_select_product_type));
            // Only add-device mode registers with ExitWizard; colour mode never does.
            ExitWizard.getInstance().addActivity(this);
        } else {
            setTitle(getResources().getString(R.string.title_activity_setcolor));

            // first, check the device is exist.
            device = DeviceManager.getInstance().getDevice(mSpeakerId);
            // Colour mode cannot work without its device, so the activity finishes and returns
            // before the fragment is created, leaving myFragment null.
            if (device == null) {
                finish();
                return;
            }
        }

        myFragment = SelectColorOrAddDeviceGuideFragment.newInstance(
                mSpeakerId,
                needsToAddDeviceAfterSelectColor,
                currTheme,
                mShowAddDeviceGuide,
                mShowQuickGuide,
                mShowManualGuide);

        // Uses replace rather than add, so only this fragment occupies R.id.container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, myFragment)
                .commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceRemovedEvent event) {
        if(event.getKey().equals(mSpeakerId)){
            askAndQuitActivity(R.string.close_device);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTCallEvent event) {
        // Only a call event for this speaker whose getInfo is true triggers the prompt; a false
        // value for the same key is ignored.
        if(event.getKey().equals(mSpeakerId)&&event.getInfo()){
            askAndQuitActivity(R.string.device_calling);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemWifiInfoEvent event){
        // Wi‑Fi changes matter only in colour mode and only for a non-Bluetooth device, looked up
        // afresh; a missing device is ignored here and is handled by onResume.
        if(!mShowAddDeviceGuide) {
            AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(mSpeakerId);
            if(device!=null&&!device.isBtDevice()) {
                askAndQuitActivity(R.string.phone_wifi_changed);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceWakeupStatusEvent event) {
        AbstractSpeakerDevice mDevice = DeviceManager.getInstance().getDevice(mSpeakerId);
        if (mDevice!=null && event.getKey().equals(mSpeakerId))
        {
            GTLog.d("[wakeup]", "\nchannel->DeviceWakeupStatusEvent mode: "+event.getCurrMode()+" key:"+event.getKey());
            int chargeStatus = mDevice.getChargingStatus();
            // Only entering standby closes the screen. The message is chosen in order: a PR_WIFI
            // device with charging status 0 gets the combined notice with its name upper-cased,
            // and a PR_USB device gets the in-ear notice. Anything else gets the generic notice,
            // including a PR_WIFI device with any other charging status.
            if (mDevice.isCurrStandyMode()){
                if(mDevice.getProtocol()==AbstractSpeakerDevice.PR_WIFI&&chargeStatus==0){
                    String info= String.format(getResources().getString(R.string.speaker_sleep_active_notice_combine),mDevice.getName().toUpperCase());
                    quitToSSAfterToast(info);
                }else if (mDevice.getProtocol() == AbstractSpeakerDevice.PR_USB) {
                    quitToSSAfterToast(getResources().getString(R.string.inear_standby_enter_notice));
                }else{
                    quitToSSAfterToast(getResources().getString(R.string.speaker_sleep_active_notice));
                }
            }
        }


    }
    @Override
    public void onBackPressed() {
        // In the manual guide, HomeActivity is started before the default back handling runs,
        // matching the title-bar back view.
        if(mShowManualGuide)
            startActivity(new Intent(this, HomeActivity.class));
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!mShowAddDeviceGuide) {
            device = DeviceManager.getInstance().getDevice(mSpeakerId);
            // In colour mode, the user is sent to the sound space if the device has gone, or if it
            // reports a BT call and is not a PR_USB device.
            if (device==null || (device!=null && device.getBtCallStatus()&&device.getProtocol()!=AbstractSpeakerDevice.PR_USB))
                gotoSoundspace();
        }
    }

    @Override
    protected void processWifiBtEnabled() {
        super.processWifiBtEnabled();
        // After the base class handles Wi‑Fi/Bluetooth being enabled, the fragment continues its
        // guide permission flow.
        myFragment.accessPermissionToGuide();
    }

}
