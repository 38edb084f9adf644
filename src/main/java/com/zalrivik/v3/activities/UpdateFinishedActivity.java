/*
 * Shows the progress and outcome of a speaker firmware update for the device whose key arrives in
 * the "deviceKey" extra. onCreate marks the update as running and starts a five-minute timer. A
 * sticky OTAStatusEvent for the matching key with status 1 or 2 cancels that timer and shows
 * success or failure; if the timer fires first, the timeout view is shown. ota_result holds the
 * latest outcome and onResume redraws it. The button shown with any final result calls
 * Companion.goHome, and onDestroy clears the shared OTA state and restarts BLE search.
 */
package com.zalrivik.v3.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.OTAStatusEvent;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.ble.BleWorkerManager;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.widget.GifView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateFinishedActivity extends ToolBarActivity  {

    private static final String TAG = "UpdateFinishedActivity";
    private Context mContext=null;

    private GifView gif_update_finished = null;
    private GifView gif_update_loading = null;

    private TextView btn_cancel_ota = null;

    private TextView update_info = null;
    private String deviceKey = null;

    /**
     * Static flag readable from other code: set true in onCreate and false again in onDestroy.
     */
    public static boolean CURRENT_IS_UPDATE_GOING = false;


    private Timer timeOutTimer = null;

    /**
     * Codes 1 and 2 match the OTAStatusEvent status values handled below; 3 is set only by the
     * local timer.
     */
    static final int OTA_RESULT_0 = 0; // waiting ...
    static final int OTA_RESULT_SUCCESS = 1;// success
    static final int OTA_RESULT_FAILED = 2;// failed
    static final int OTA_RESULT_TIMEOUT = 3;// timeout
    private int ota_result=0;//waiting

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_finished);


        mContext=this;
        deviceKey = (String) this.getIntent().getExtras().get("deviceKey");



        update_info=(TextView)findViewById(R.id.update_info);

        // Both toolbar controls are hidden while the update screen is up.
        this.getTitlebarBack().setVisibility(View.INVISIBLE);
        this.getTitlebarBird().setVisibility(View.INVISIBLE);
        setTitle("更新中");



        btn_cancel_ota = (TextView) findViewById(R.id.btn_cancel_ota);
        btn_cancel_ota.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Companion.goHome(UpdateFinishedActivity.this);
            }
        });

        gif_update_finished=(GifView)findViewById(R.id.gif_update_finished);
        gif_update_loading=(GifView)findViewById(R.id.gif_update_loading);

        CURRENT_IS_UPDATE_GOING = true;
        timeoutException();

    }

    @Override
    protected void onResume() {
        GTLog.d(TAG,"onResume");
        // Redraws from the stored ota_result so the views match the latest outcome each time the
        // screen returns.
        uiUpdate(ota_result);
        super.onResume();
        GTLog.d(TAG,"getBtSpeaker: " + (DeviceManager.getInstance().getBtSpeaker() == null));
        // When DeviceManager has no classic Bluetooth speaker, the classic receiver is registered
        // with the application context.
        if (DeviceManager.getInstance().getBtSpeaker() == null) {
            BlueToothUtil.getInstance().registerBTClassicReceiver(ZalrivikApplication.getContext(), true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timeout so it cannot post a UI update after the screen is gone, then resets
        // the flag and the application's OTA speaker fields.
        cancelTimer();
        CURRENT_IS_UPDATE_GOING = false;
        ZalrivikApplication.Instance().setOtaDownloadingOrUpgradingSpeaker("");
        ZalrivikApplication.Instance().setOtaSpeaker(null);
        BleWorkerManager.startBleSearch();
    }

    private void timeoutException() {

        GTLog.e( TAG,getClass().getName() + "------start timeoutException() timer");

        // Any earlier timer is cancelled so only one timeout is pending.
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }

        timeOutTimer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                // Runs on the Timer thread, so the result and view changes are posted to the main
                // looper, where Android requires views to be touched.
                cancelTimer();

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ota_result = OTA_RESULT_TIMEOUT;
                        uiUpdate(ota_result);
                    }
                });
            }
        };

        // 300000 ms is five minutes.
        timeOutTimer.schedule(task, 300000);
    }


    private void cancelTimer() {

        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
    }

    /**
     * Switches between the loading animation and the result image for the given code. Any code
     * other than 1, 2 or 3 shows the waiting state, where the cancel button's visibility is left
     * as it was.
     */
    private void uiUpdate(int ota_result){

        GTLog.d(TAG,"uiUpdate: " + ota_result);
        if (ota_result == OTA_RESULT_SUCCESS) {//success

            setTitle(R.string.upgrade_status_success);
            gif_update_finished.setImageResource(R.drawable.pic_complete);
            gif_update_finished.setVisibility(View.VISIBLE);
            gif_update_loading.setVisibility(View.INVISIBLE);
            update_info.setText(R.string.upgrade_status_success_des);

            btn_cancel_ota.setVisibility(View.VISIBLE);

        } else if (ota_result == OTA_RESULT_FAILED) {//check fail
            setTitle(R.string.upgrade_status_check_fail);
            gif_update_finished.setImageResource(R.drawable.pic_fail);
            gif_update_finished.setVisibility(View.VISIBLE);
            gif_update_loading.setVisibility(View.INVISIBLE);
            update_info.setText(R.string.upgrade_status_fail_des01);
            btn_cancel_ota.setVisibility(View.VISIBLE);
        } else if (ota_result == OTA_RESULT_TIMEOUT) {//error
            setTitle(R.string.upgrade_status_error);
            gif_update_finished.setImageResource(R.drawable.pic_error);
            gif_update_finished.setVisibility(View.VISIBLE);
            gif_update_loading.setVisibility(View.INVISIBLE);
            update_info.setText(R.string.upgrade_status_error_des);
            btn_cancel_ota.setVisibility(View.VISIBLE);
        }else{//waiting
            setTitle(R.string.upgrade_status_upgrade);
            gif_update_loading.setImageResource(R.drawable.loading);
            gif_update_loading.setVisibility(View.VISIBLE);
            gif_update_finished.setVisibility(View.INVISIBLE);
            update_info.setText(String.format(getString(R.string.upgrade_status_updating_des), "3-4"));
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return false;// 不退出app
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            return false;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Rebuilds a colon-separated key with its leading groups taken from macPrefix while keeping
     * the key's group count; e.g. key AA:BB:CC:DD:EE:FF with prefix 11:22:33 gives
     * 11:22:33:DD:EE:FF. A prefix with more groups than the key is cut to the key's length.
     */
    public static String replaceMacPrefix(String key,String macPrefix){

        String[] temp = key.split(":");
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<temp.length; i++){
            if (i < macPrefix.split(":").length){
                sb.append(macPrefix.split(":")[i]);
            }else{
                sb.append(temp[i]);
            }
            if (i<(temp.length-1)){
                sb.append(":");
            }
        }
        return  sb.toString();
    }
    /*
    handles OTA status updates for this device
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)

    public void onEventMainThread(OTAStatusEvent event) {

        // Because the subscription is sticky, the last event posted before this screen registered
        // is still delivered, on the main thread.
        GTLog.d( TAG, getClass().getName() + "------OTAStatusEvent() status:" + event.getStatus()+" code:"+event.getCode());
        GTLog.d( TAG, "getKey: "+event.getKey() + " deviceKey : "+deviceKey);
        // When the event's key carries this prefix but the stored key does not, the stored key's
        // first three groups are rewritten to it so the equality test below can match. The
        // rewritten key is kept for later events and for the DeviceManager lookup.
        if (event.getKey().contains("C4:67:B5") && !deviceKey.contains("C4:67:B5")){
            deviceKey = replaceMacPrefix(deviceKey,"C4:67:B5");
        }

        // Events for other keys are ignored, and statuses other than 1 and 2 leave the timer
        // running and the view unchanged.
        if (event.getKey().equals(deviceKey)) {
            // remove the timer

            if(event.getStatus() == 1){//success
                cancelTimer();
                ota_result = OTA_RESULT_SUCCESS;
                uiUpdate(ota_result);
                AbstractSpeakerDevice speakerDevice = DeviceManager.getInstance().getDevice(deviceKey);
                // Only a device still registered in DeviceManager gets its update status set.
                if(speakerDevice != null){
                    speakerDevice.getUpdateInfo().setUpdateStatus(6);
                }
            }else if(event.getStatus() == 2){//fail
                cancelTimer();
                ota_result = OTA_RESULT_FAILED;
                uiUpdate(ota_result);
            }
        }
    }

}
