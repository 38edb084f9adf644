/*
 * Drives a firmware update of one speaker, picked by the "deviceKey" extra, from downloading the
 * file through a Bluetooth transfer to checking the new version once the speaker restarts.
 * onCreate sets an app-wide lock, stops BLE scanning and drops GATT links. parseSpeakerStatus then
 * routes on the speaker's update status, either to a download stage driven by progress, error and
 * completion events, or to a transfer stage run by CuteOtaManager, whose reports come back through
 * ActivityHandler into handleMessageFromService. A finished download that passes the MD5 check
 * sets status 4 and calls parseSpeakerStatus again to begin the transfer. Timers limit the
 * download, the reconnect check and the whole session. Success and the timeout, checksum and
 * transfer failures all end in upgradeToSoundSpace, and onDestroy releases the lock and the
 * timers.
 */
package com.zalrivik.v3.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.zalrivik.R;
import com.zalrivik.v3.AirStartBleEvent;
import com.zalrivik.v3.DeviceSearchedEvent;
import com.zalrivik.v3.FileErrorEvent;
import com.zalrivik.v3.LSVersionGetEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.OtaDownloadProgressEvent;
import com.zalrivik.v3.OtaDownloadProgressTestEvent;
import com.zalrivik.v3.OtaFileUpgradeEvent;
import com.zalrivik.v3.OtaUpdateStatusEvent;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.ble.BleWorkerManager;
import com.zalrivik.v3.ota.download.OtaDownloadManager;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.FileUtil;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.ota.util.SpeakerUpgradeManager;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.loghutils.OTALogUtil;
import com.zalrivik.v3.widget.GifView;
import com.belvatec.actsbluetoothota.CuteOtaManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CuteUpdateActivity extends ToolBarActivity {
    private static final String TAG = "CuteUpdateActivity";
    /**
     * These are only identifiers: two steps for setProgressBar and one timeout type for
     * timeoutException, each picking a switch branch.
     */
    private static final int OTA_STEP_DOWNLOAD_FILE = 161;
    private static final int OTA_STEP_TRANSLATING = 162;
    private static final int START_CONNECT_TIMEOUT = 165;

    /**
     * Captured once in onCreate; judgeSuccessful looks the device up again by key and compares
     * that device's serial number with this object's.
     */
    private AbstractSpeakerDevice speaker;
    private RoundCornerProgressBar upgradeProgress;
    private String deviceName;

    private CuteOtaManager cuteOtaManager;

    private String deviceKey;
    private Timer otaTimeOutTimer = null;  //OTA过程超时定时器
    private Timer timeOutTimer = null;     //下载和创建连接超时定时器
    private Timer speed_timer = null;      //下载速度定时器

    private Timer restart_timer = null;    //自检查重启定时器
    /**
     * Each second updateViewData compares the _temp value, which progress events write, with this
     * one; equal values mean a stalled second.
     */
    private long downloadCurrentFinishTotal = 0;         //下载文件时，本地已下载的文件大小
    private long downloadCurrentFinishTotal_temp = 0;    //下载文件时，本地已下载的文件大小

    /**
     * Both counters go back to 5 and 20 whenever a second shows progress. Under a full stall a
     * retry happens at 20, 40, 60, 80 and 100 seconds, and at 101 seconds, with retryTimes at 0,
     * the download fails with code 18.
     */
    private int retryTimes = 5;      // 下载失败重试次数
    private int retryWaitTime = 20;  // default retry wait time (s)
    private TextView updateStep;     // 升级步骤提示
    private String currentOtaMac = "";
    private String otaFilePath = "";
    private FileUpgradeInfo upgradeInfo;
    /**
     * isRestarting is set once the transfer reports a restart, and judgeSuccessful decides only
     * while it is true; isOtaSuccess stops repeated device events from posting success twice.
     */
    private boolean isOtaSuccess = false;
    private boolean isRestarting = false;
    private ImageView update_close;
    /**
     * Parsed before the transfer, with parse failures giving 0. The update counts as good only if
     * the version reported afterwards parses to a larger integer.
     */
    private int oldVersion = 0;
    /**
     * Created in each startOta call, and cleared with its queued messages in clearManager.
     */
    private ActivityHandler mHandler;

    /**
     * finish is called when the key is empty or no device matches it. The setup in the else branch
     * needs a device, and the session timer starts only after the stage has been chosen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_speaker_update);

        deviceKey  = (String) getIntent().getExtras().get("deviceKey");

        if(TextUtils.isEmpty(deviceKey)){
            finish();
        }

        speaker = DeviceManager.getInstance().getDevice(deviceKey);

        if(speaker ==null)
            finish();
        else{

            oldVersion = parseToInt(speaker.getVersion());

            //stop the scan
            BleWorkerManager.stopBleSearch();

            //clear all gatt service
            List<AbstractSpeakerDevice> allSpeakers = DeviceManager.getInstance().getAllSpeakers();
            // Each speaker whose isCute returns true is cast to LSSDPNode and disconnected from
            // GATT, not only the one being updated, so the cast relies on every cute device being
            // of that class.
            if(!allSpeakers.isEmpty()){
                for(AbstractSpeakerDevice node: allSpeakers){
                    if(node.isCute()){
                        GTLog.d("LSSDPNode","device node ="+node.getKey());
                        ((LSSDPNode) node).disConnectByGatt(CuteUpdateActivity.class.getSimpleName());
                    }
                }
            }

            currentOtaMac   = speaker.getBluetoothMac();
            deviceName      = speaker.getName().toUpperCase();
            upgradeInfo     = speaker.getOTAUpgradeInfo();
            // The downloaded file lands here, in the app file directory under the upgrade info's
            // file name, and CuteOtaManager is given this same path.
            otaFilePath     = FileUtil.getAppFilePath() + "/" + speaker.getOTAUpgradeInfo().getFileName();

            initView();

            //设置锁
            ZalrivikApplication.Instance().setOtaDownloadingOrUpgradingSpeaker(deviceKey);
            // Together with the line above, this marks the speaker as under update in the
            // application; onDestroy resets both values to an empty key and null.
            ZalrivikApplication.Instance().setOtaSpeaker(speaker);

            //unlink from group
            unlink();

            //download or ota
            parseSpeakerStatus();

            //升级总时间
            otaTimeoutException();
        }
    }

    /**
     * Hides the toolbar's back and bird controls so the toolbar offers no way out. The close
     * button is the only exit, and parseSpeakerStatus shows it only during the download stage.
     */
    private void initView(){
        getTitlebarBack().setVisibility(View.INVISIBLE);
        getTitlebarBird().setVisibility(View.INVISIBLE);
        updateStep = (TextView) findViewById(R.id.update_step);
        updateStep.setText(estimatedTime(new File(otaFilePath)));

        update_close = (ImageView) findViewById(R.id.update_close);
        // Pauses the download and sets status 22, so a later visit takes the 22 branch of
        // downloadByOta and resumes the entry it already has instead of adding a new one.
        update_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtaDownloadManager.getInstance().pause(upgradeInfo.getDownloadURL());
                speaker.getUpdateInfo().setUpdateStatus(22);
                SpeakerUpgradeManager.otaProcessLog("DOWNLOAD_BY_OTA", "USER CANCEL DOWNLOAD");
                ToolBarActivity.Companion.goHome(CuteUpdateActivity.this);
            }
        });
        upgradeProgress = (RoundCornerProgressBar) findViewById(R.id.upgrade_progress);

        GifView dialog_animation = (GifView) findViewById(R.id.dialog_progressbar);
        dialog_animation.setImageResourceId(R.drawable.bird_loading_600);
    }

    /**
     * Formats the des4 resource string with the fixed value 3.
     */
    private String estimatedTime(File filePath){
        String prepareTime   = String.format(getString(R.string.speaker_detail_update_speaker_des4), ""+3);
        return prepareTime;
    }

    /**
     * Only an LSSDPNode that belongs to a zone leaves it, and the zone is also cleared locally so
     * the speaker is treated as ungrouped during the update.
     */
    private void unlink(){
        if(!TextUtils.isEmpty(speaker.getZoneID()) && speaker instanceof LSSDPNode)
        {
            speaker.leaveGroup(speaker.getZoneID());
            speaker.setLocalUnGroup();
        }
    }

    /**
     * Undoes onCreate: tears down timers and the manager, releases the app-wide lock and turns BLE
     * scanning back on.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearManager();

        ZalrivikApplication.Instance().setOtaDownloadingOrUpgradingSpeaker("");
        ZalrivikApplication.Instance().setOtaSpeaker(null);
        BleWorkerManager.startBleSearch();
    }

    /**
     * Stops all four timers, drops queued handler messages and destroys the OTA manager.
     * restartOta relies on this to tear down the previous transfer, leaving the fields null for
     * startOta to rebuild.
     */
    private void clearManager(){
        if(otaTimeOutTimer!=null)
        {
            otaTimeOutTimer.cancel();
            otaTimeOutTimer = null;
        }

        if(timeOutTimer!=null)
        {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }

        if(speed_timer!=null)
        {
            speed_timer.cancel();
            speed_timer = null;
        }

        if(restart_timer !=null){
            restart_timer.cancel();
            restart_timer = null;
        }

        if(mHandler != null){
            // A null token removes every pending message, so no stale report reaches
            // handleMessageFromService after teardown.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if(cuteOtaManager != null){
            cuteOtaManager.destroyManager();
            cuteOtaManager = null;
        }
    }

    /**
     * Back and menu key presses are consumed without reaching super, so the default back handling
     * cannot leave the screen mid-update.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /*
     * 设备在升级队列，无法升级
     * */
    public void upgradeFailByOtherUpgrading()
    {
        // 升级失败
        ZalrivikApplication.Instance().setOtaUpdateStatus(new OtaUpdateStatusEvent(speaker.getName(), false, true));
        // Reports failure with the third flag set to true, both stored in the application and
        // posted sticky so screens created later still see it. Unlike upgradeToSoundSpace, it
        // neither resets the upgrade info nor calls finish.
        EventBus.getDefault().postSticky(new OtaUpdateStatusEvent(speaker.getName(), false, true));
        ToolBarActivity.Companion.goHome(CuteUpdateActivity.this);
    }

    /**
     * Status 75 registers a new download (MD5, name, URL, directory, key) before starting it;
     * status 22 only calls download for the URL the manager already has. Both start the 5-minute
     * download timer and the once-a-second stall check, and any other status does nothing.
     */
    private void downloadByOta(int status)
    {
        GTLog.d(TAG, getClass().getName()+"------downloadByOta()");

        if(status == 75){
            OtaDownloadManager.getInstance().add(upgradeInfo.getMd5(), upgradeInfo.getFileName(), upgradeInfo.getDownloadURL(), FileUtil.getAppFilePath(), speaker.getKey());
            OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL()); //开始下载
            timeoutException(35);
            downloadStart();    // 开始更新下载进度条
            otaProcessLog("NEW_DOWNLOAD_BY_OTA", "START DOWNLOAD");
        } else if(status == 22){//断点续传可以续传
            OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());
            timeoutException(35);
            downloadStart();    // 开始更新下载进度条
            otaProcessLog("BREAKPOINT_DOWNLOAD_BY_OTA", "START DOWNLOAD");
        }
    }

    public void otaProcessLog(String model, String error){
        OTALogUtil.saveOtaLog(speaker, model, error);
    }

    /*
     * Set the timeout timer
     * */
    private void timeoutException(int type)
    {
        GTLog.e(TAG, getClass().getName()+"------start timeoutException() timer    :" +type);
        long time = 0;
        // Type 35 gives 300000 ms (5 minutes) and START_CONNECT_TIMEOUT gives 120000 ms (2
        // minutes); any other type leaves 0.
        switch (type)
        {
            case 35:// 下载超时
                time = 300000L;
                break;

            case START_CONNECT_TIMEOUT:// 自检查超时
                time = 120000L;
                break;
        }

        // The download and reconnect timeouts share this one slot, so starting the reconnect check
        // drops any download timer still running.
        if(timeOutTimer != null){
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
        timeOutTimer = new Timer();
        TimerTask task = new TimerTask()
        {
            // Runs on the Timer's thread. It also stops the speed timer, then ends the session as
            // failed.
            public void run()
            {
                cancelTimer();
                upgradeToSoundSpace(deviceName, false);
                otaProcessLog("OTA_UPGRADE_BY_BT", "DOWNLOAD or CONNECT TIMEOUT");
            }
        };
        timeOutTimer.schedule(task, time);
    }

    private void otaTimeoutException()
    {
        GTLog.d(TAG,getClass().getName()+"------start otaTimeoutException() timer START");

        if(otaTimeOutTimer!=null)
        {
            otaTimeOutTimer.cancel();
            otaTimeOutTimer = null;
        }

        otaTimeOutTimer = new Timer();
        TimerTask task = new TimerTask()
        {
            public void run()
            {
                // This fires after 5 minutes whatever stage is running, so a transfer that takes
                // longer ends as failed.
                upgradeToSoundSpace(deviceName, false);
                otaProcessLog("OTA_UPGRADE_BY_BT", "OTA TIMEOUT");
            }
        };
        // This is the 5-minute cap on the whole session, begun again by restartOta. cancelTimer
        // leaves it running; only clearManager stops it.
        otaTimeOutTimer.schedule(task, 300000L);
    }

    /**
     * Ticks every second starting at once, and posts to the main looper so that updateViewData
     * runs on the same thread as the main-thread handlers that write
     * downloadCurrentFinishTotal_temp.
     */
    public void downloadStart()
    {
        speed_timer = new Timer();
        TimerTask task = new TimerTask()
        {
            public void run()
            {
                //更新界面信息
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        updateViewData();
                    }
                });
            }
        };
        speed_timer.schedule(task, 0, 1000);
    }

    public void updateViewData()
    {
        // Bytes gained since the last tick. For example, 40960 followed by 40960 gives 0, which
        // counts as a stalled second and lowers retryWaitTime.
        long cache = downloadCurrentFinishTotal_temp - downloadCurrentFinishTotal;
        downloadCurrentFinishTotal = downloadCurrentFinishTotal_temp;

        //下载连续20秒没有任何进度则认为网络中断,重试下载
        if(cache == 0)
        {
            if(retryTimes == 0)
            {
                OtaDownloadManager.getInstance().pause(upgradeInfo.getDownloadURL());
                fileError(18, deviceKey);
            }
            else
            {
                // Because of the pre-decrement, the retry happens on the 20th stalled tick in a
                // row; pausing and then calling download restarts the transfer for the same URL.
                if(--retryWaitTime==0)
                {
                    retryTimes--;
                    OtaDownloadManager.getInstance().pause(upgradeInfo.getDownloadURL());
                    OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());
                    retryWaitTime = 20;//reset default retry wait time
                }
            }
        }
        else
        {
            retryTimes = 5;
            retryWaitTime = 20;
        }
    }

    /**
     * Carries the absolute downloaded size; only the stall check in updateViewData reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaDownloadProgressTestEvent event) {
        downloadCurrentFinishTotal_temp = event.getCurrentSize();
    }

    /**
     * As a sticky subscriber it also gets the last progress posted before it registered; removing
     * the event afterwards keeps that value from replaying to a later screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaDownloadProgressEvent event) {
        GTLog.d(TAG, getClass().getName()+"------OtaDownloadProgressEvent()");
        setProgressBar(OTA_STEP_DOWNLOAD_FILE, event.getProgress());
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileErrorEvent event) {
        fileError(event.getErroCode(), event.getKey());
    }

    /**
     * Both the download timer and the speed timer stop first. Code 19 sets status 22 and leaves
     * the screen open with no result, while any other code, including the 18 from updateViewData,
     * sets 75 and ends as failed.
     */
    public void fileError(int erroCode, String key)
    {
        GTLog.d(TAG, getClass().getName()+"------FileErrorEvent()");

        cancelTimer();

        if(erroCode == 19){
            speaker.getUpdateInfo().setUpdateStatus(22);
        }else{
            speaker.getUpdateInfo().setUpdateStatus(75);
            upgradeToSoundSpace(deviceName, false);
        }

        otaProcessLog("NEW_DOWNLOAD_BY_OTA", "NETWORK ERROR , DOWNLOAD FAIL");
    }

    /**
     * On a good checksum, status 4 sends the second parseSpeakerStatus call into the transfer
     * stage. On a bad one the download entry is cancelled, status 75 forces a fresh download next
     * time, and the session ends as failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaFileUpgradeEvent event) {
        GTLog.d(TAG, getClass().getName()+"------FileUpgradeEvent()");

        otaProcessLog("DOWNLOAD_BY_OTA", "DOWNLOAD FINISH");

        cancelTimer();

        if(OtaInfoManage.checkoutWithMD5(CuteUpdateActivity.this,upgradeInfo)){//md5校验正确
            speaker.getUpdateInfo().setUpdateStatus(4);
            updateStep.setText(estimatedTime(new File(otaFilePath)));//update ota file size
            parseSpeakerStatus();
        }else{//md5校验不正确
            OtaDownloadManager.getInstance().cancel(upgradeInfo.getDownloadURL());
            speaker.getUpdateInfo().setUpdateStatus(75);//set the flag is start
            upgradeToSoundSpace(deviceName, false);
            otaProcessLog("DOWNLOAD_BY_OTA", "FILE MD5 CHECK FAIL");
        }
    }

    /**
     * Stops only the download-or-connect timer and the speed timer; the session timer and the
     * restart timer keep running.
     */
    private void cancelTimer()
    {
        if(timeOutTimer!=null)
        {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
        if(speed_timer!=null)
        {
            speed_timer.cancel();
            speed_timer = null;
        }
    }

    //for oat ble
    public void setProgressBar(int step, int progress)
    {
        // The bar spans 0 to 360: the download fills 0 to 108 (percent × 1.08) and the transfer
        // 108 to 360 (percent × 2.52 + 108). A transfer at 50 gives 126 + 108 = 234, logged as 234
        // × 100 / 360 = 65 %; other steps leave the bar as it is.
        switch (step){
            case OTA_STEP_DOWNLOAD_FILE:
                upgradeProgress.setProgress(progress * 1.08f);
                break;
            case OTA_STEP_TRANSLATING:
                upgradeProgress.setProgress(progress * 2.52f + 108.0f);
                break;
        }
        GTLog.d(TAG,"Finish : "+ (int)(upgradeProgress.getProgress()*100 /360.0f) +" %______Size :  "+upgradeProgress.getProgress());
    }

    /**
     * The common exit for success and most failures. It logs, stores the result and posts it
     * sticky, gives the device an empty FileUpgradeInfo so it no longer holds this upgrade, goes
     * home and finishes.
     */
    public void upgradeToSoundSpace(String deviceName, boolean isOTASuccess){

        OTALogUtil.saveOtaLog(speaker, speaker.getModel().getProductName()+"   ["+speaker.getVersion()+"]  ", "toSoundSpace() :    "+isOTASuccess);

        // 升级流程结束
        ZalrivikApplication.Instance().setOtaUpdateStatus(new OtaUpdateStatusEvent(deviceName, isOTASuccess, false));
        EventBus.getDefault().postSticky(new OtaUpdateStatusEvent(deviceName, isOTASuccess, false));

        // The info is reset only while the key still maps to a device in DeviceManager.
        if(DeviceManager.getInstance().getDevice(speaker.getKey()) != null){
            DeviceManager.getInstance().getDevice(speaker.getKey()).setOTAUpgradeInfo(new FileUpgradeInfo());
        }
        ToolBarActivity.Companion.goHome(CuteUpdateActivity.this);

        finish();
    }

    public void parseSpeakerStatus()
    {
        GTLog.d(TAG, getClass().getName()+"------parseSpeakerStatus()");

        UpdateInfo updateInfo = speaker.getUpdateInfo();
        // Statuses 1, 3, 5 and 7 report failure because the speaker is busy elsewhere; 22 and 75
        // start the download stage; 4 starts the transfer with the bar at 108, the end of the
        // download range; 52 and any other value change nothing.
        switch (updateInfo.getUpdateStatus())
        {
            case 1:
            case 7:
                upgradeFailByOtherUpgrading();
                break;
            case 22://upgrade
            case 75://upgrade
                upgradeProgress.setProgress(0);
                setTitle(getResources().getString(R.string.upgrade_status_download));
                update_close.setVisibility(View.VISIBLE);
                downloadByOta(updateInfo.getUpdateStatus());
                break;

            case 3:
            case 5:
                upgradeFailByOtherUpgrading();
                break;

            case 4:
                setTitle(getResources().getString(R.string.upgrade_status_upgrade));
                update_close.setVisibility(View.INVISIBLE);
                upgradeProgress.setProgress(108.0f);
                startOta(0);
                break;

            case 52:
                break;

            default:
                GTLog.d(TAG, getClass().getName()+"------parseSpeakerStatus() default branch: "+updateInfo.getUpdateStatus());
                break;
        }
    }

    /**
     * Takes image index 0 on the first start and 1 from restartOta, and passes it unchanged to
     * CuteOtaManager together with the file path and the Bluetooth MAC.
     */
    public void startOta(int currentOTAImage){
        //为了断开之前可能没有断开的连接
        BlueToothUtil.getInstance().disconnectBtService();

        OTALogUtil.saveOtaLog(speaker, speaker.getModel().getProductName()+"   ["+speaker.getVersion()+"]  ", "startOta()!!!");

        // A fresh handler and manager are made on each call; the manager reports through the
        // handler, which forwards to handleMessageFromService.
        mHandler = new ActivityHandler(this);
        cuteOtaManager = new CuteOtaManager(this,mHandler);

        // Waits 3 seconds after the disconnect before starting. An exception from the start is
        // only printed, which leaves the session timer to end the session.
        new Handler().postDelayed(() -> {
            try {
                //使用蓝牙设备的mac地址
                cuteOtaManager.startOta(otaFilePath, null, currentOtaMac, currentOTAImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 3000);//延迟3秒

    }

    /**
     * Tears down the old manager and timers, starts a fresh 5-minute session cap, then begins the
     * transfer again with image 1.
     */
    private void restartOta(){
        //清理之前的cuteOtaManager
        clearManager();
        // clearManager also stopped the session cap, so the restarted transfer gets a new one.
        otaTimeoutException();
        startOta(1);
    }

    protected void handleMessageFromService(Message msg)
    {
        // arg1 picks the kind of report and arg2 gives a detail. 2 with arg2 7 restarts the
        // transfer, and 2 otherwise fails. 5 carries an Integer percent in obj. 1 with arg2 5
        // starts the restart check. 4 fails. Every message is logged at the end, handled or not.
        switch (msg.arg1){
            case 2:

                GTLog.e(TAG, msg.obj.toString());
                OTALogUtil.saveOtaLog(speaker, speaker.getModel().getProductName()+"   ["+speaker.getVersion()+"]  ", msg.obj.toString());
                if(msg.arg2 == 7){
                    //添加重启之后的升级
                    restartOta();
                }else{
                    upgradeToSoundSpace(deviceName, false);
                }
                break;

            case 5:
                setProgressBar(OTA_STEP_TRANSLATING, (Integer) msg.obj);
                break;

            case 1:

                GTLog.e(TAG, msg.obj.toString());

                //重启状态 开始自检查过程
                if(msg.arg2 == 5){
                    //start search ble
                    isRestarting = true;
                    // Starts the 2-minute reconnect limit, which replaces any download timer. BLE
                    // scanning restarts so the speaker can be found again, and isRestarting lets
                    // judgeSuccessful act on the next sighting.
                    timeoutException(START_CONNECT_TIMEOUT);

                    updateStep.setText(getString(R.string.speaker_detail_update_speaker_des6));
                    BleWorkerManager.startBleSearch();
                }
                break;

            case 4:
                upgradeToSoundSpace(deviceName, false);
                break;

        }
        GTLog.e(TAG, "Handle a message: ");
        OTALogUtil.saveOtaLog(speaker, speaker.getModel().getProductName()+"   ["+speaker.getVersion()+"]  ", "Handle a message: ");
    }

    /**
     * Only events for this speaker's key count. A Wi-Fi device whose version is empty or "0" is
     * asked to fetch it and nothing is decided yet; otherwise judgeSuccessful compares the
     * versions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceSearchedEvent event) {
        String queryKey = event.getKey();
        if (queryKey != null && queryKey.equals(deviceKey)) {
            AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(queryKey);
            if(device != null)
            {
                if ((device.getProtocol() == AbstractSpeakerDevice.PR_WIFI) && (device.getVersion().equals("") || device.getVersion().equals("0")))
                {
                    device.fetchVersion();
                    return;
                }
                else
                {
                    judgeSuccessful(queryKey);
                }
            }
            GTLog.d("OTA_LOG", getClass().getName() + "------DeviceSearchedEvent()");
        }
    }

    /**
     * The sticky event is removed once handled so an old version result does not reach a later
     * session.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LSVersionGetEvent event)
    {
        GTLog.d("OTA_LOG", getClass().getName() + "------LSVersionGetEvent()");
        judgeSuccessful(event.getKey());
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * A USB device must have the same serial number as the speaker captured in onCreate, or the
     * event is ignored. While isRestarting is true, a larger parsed version means success and
     * anything else means failure. For example, with an old version of 120, "121" succeeds, while
     * "120" and "abc" (which parses to 0) fail.
     */
    private void judgeSuccessful(String getKey)
    {
        GTLog.d("OTA_LOG", getClass().getName() + "------judgeSuccessful()");
        GTLog.d("OTA_LOG", "event key:" + getKey + ", deviceKey:" + deviceKey + "---");
        if (getKey != null && getKey.equals(deviceKey))
        {
            AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(getKey);
            if (device == null)
            {
                return;
            }else if(device.getProtocol() == AbstractSpeakerDevice.PR_USB){
                if(TextUtils.isEmpty(device.getSerialNum()) || !device.getSerialNum().equals(speaker.getSerialNum())){
                    return;
                }
            }
            GTLog.d("OTA_LOG", "  device version : " + device.getVersion() + ", oldVersion:" + oldVersion + ", isRestarting:" + isRestarting + ", isOtaSuccess:" + isOtaSuccess);
            if((device.getVersion().equals("") || device.getVersion().equals("0"))){
                device.fetchVersion();
            }else{
                if (isRestarting)
                {
                    int newVersion = parseToInt(device.getVersion());
                    if (oldVersion < newVersion)
                    {
                        if (!isOtaSuccess)
                        {

                            // The 500 ms delay shows the full bar at 360 before leaving; setting
                            // isOtaSuccess right away blocks a second success post from events
                            // that arrive during the delay.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    upgradeProgress.setProgress(360.0f);
                                    upgradeToSoundSpace(deviceName, true);
                                }
                            },500);

                            isOtaSuccess = true;
                        }
                    }
                    else
                    {
                        upgradeToSoundSpace(deviceName, false);
                    }
                }
            }

        }
    }


    /**
     * Any exception, including one from null or non-numeric text, gives 0, which judgeSuccessful
     * then treats as not newer.
     */
    private int parseToInt(String version)
    {
        try
        {
            return Integer.parseInt(version);
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * Reads cuteOtaManager's state; any value other than 5 ends the session as failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AirStartBleEvent event) {
        //check for exception
        if (cuteOtaManager.getState() != 5) {
            upgradeToSoundSpace(deviceName, false);
        }
    }

    /**
     * Holds the activity only weakly, so messages still queued from the OTA manager do not keep a
     * finished activity alive, and messages that arrive after it is gone are dropped.
     */
    public static class ActivityHandler extends Handler {
        final WeakReference<Activity> mReference;

        ActivityHandler(Activity activity) {
            mReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CuteUpdateActivity activity = (CuteUpdateActivity) mReference.get();
            if (activity != null) {
                activity.handleMessageFromService(msg);
            }
        }
    }

}
