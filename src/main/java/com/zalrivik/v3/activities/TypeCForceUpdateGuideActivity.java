/*
 * Shows a guide screen before a device update and, after a four-second delay, opens
 * SpeakerUpdateActivity for the same device key. On each resume it closes if no device is bound.
 * Otherwise it asks the user to agree first when the mobile-network check in SCManager is on and
 * the phone is on mobile data. Agreeing starts the delay, while declining, the dialog's animation
 * ending or its fake back button closes the screen.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalrivik.R;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.SCManager;

import java.util.Timer;
import java.util.TimerTask;

public class TypeCForceUpdateGuideActivity extends BaseDeviceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usb_force_update_guide);
        if (device == null) {
            finish();
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the activity's default back handling, so the
        // back key does not leave this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;// 不退出app
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (device == null) {
            finish();
            return;
        }

        // Runs on every resume, so returning to this screen asks again or restarts the delay.
        checkNetwork();
    }
    private void checkNetwork(){
        // The dialog appears only when the check is enabled and the connection is mobile; every
        // other case goes straight to the timer.
        if (SCManager.getInstance().isMobilNetworkCheck()) {
            if (NetworkProber.isMobileConnectivity(TypeCForceUpdateGuideActivity.this)){
                    forceUpdateDialogHelper(R.string.speaker_detail_update_speaker,R.string.ota_download_mobile_toast
                            ,R.string.bt_download_yes_agree,R.string.alert_no).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                        @Override
                        public void onClickNo() {
                            TypeCForceUpdateGuideActivity.this.finish();
                        }

                        @Override
                        public void onClickYes() {
                            initTimer();
                        }

                        @Override
                        public void onAnimationOver() {
                            TypeCForceUpdateGuideActivity.this.finish();
                        }
                    });
            }else{
                initTimer();
            }
        } else {
            initTimer();
        }
    }

    private Timer timer;

    /**
     * Any earlier timer is cancelled first, so repeated resumes or confirmations leave just one
     * pending launch.
     */
    private void initTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread 4000 ms after scheduling. It passes the device
                // key under "deviceKey" and finishes this guide so it is not left beneath the
                // update screen.
                Intent intent = new Intent();
                intent.putExtra("deviceKey", device.getKey());
                intent.setClass(TypeCForceUpdateGuideActivity.this, SpeakerUpdateActivity.class);
                startActivity(intent);
                finish();
            }
        }, 4000);
    }
    protected AlertDialogHelper forceUpdateDialogHelper(int title, int msg, int yesBtnText, int noBtnText) {
        AlertDialogHelper alertDialogHelper = AlertDialogHelper.askBuilder(this,
                getResources().getString(title),
                getResources().getString(msg),
                getResources().getString(yesBtnText),
                getResources().getString(noBtnText));
        initFakeBackButtonClickListener(alertDialogHelper);
        return alertDialogHelper;
    }

    /**
     * Looks up iv_back_fake in the dialog's popup view; when present, tapping it finishes this
     * activity unless it is already finishing.
     */
    protected void initFakeBackButtonClickListener(AlertDialogHelper alertDialogHelper) {
        ImageView fakeBack = (ImageView) alertDialogHelper.getPopupWindowView().findViewById(R.id.iv_back_fake);
        if (fakeBack != null) {
            fakeBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFinishing()) {
                        TypeCForceUpdateGuideActivity.this.finish();
                    }
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        // Cancelling here keeps a pending launch from firing after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
