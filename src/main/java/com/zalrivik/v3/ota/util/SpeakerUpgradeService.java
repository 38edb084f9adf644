/*
 * Runs a firmware upgrade for one speaker, chosen by the "deviceKey" extra of the binding intent,
 * and reports each stage to a SpeakerUpgradeObserver. After binding and setInterface, initDate
 * picks one of four paths (Lucy, Bluetooth, USB or Wi-Fi OTA) and parseSpeakerStatus starts a
 * download or an upgrade, depending on the speaker's update status. EventBus events then move the
 * upgrade forward: download finish and MD5 check, the BT/USB packet handshake, Wi-Fi upload and
 * verify, and the device's return after restart. java.util.Timer tasks post messages to MyHandler
 * for timeouts, status polling, device searches and a one-second restart tick. Success means the
 * version read after the restart parses to a larger number than oldVersion.
 */
package com.zalrivik.v3.ota.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalrivik.v3.BTCallEvent;
import com.zalrivik.v3.BTGroupLeaveSetEvent;
import com.zalrivik.v3.BTUsbProtocolErrorEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.DeviceSearchedEvent;
import com.zalrivik.v3.LSVersionGetEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.UsbPermissionEvent;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.controller.CommandController;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.interfaces.SpeakerUpgradeObserver;
import com.zalrivik.v3.luci.BTCommand;
import com.zalrivik.v3.luci.BTPacket;
import com.zalrivik.v3.luci.LuciCmdAccessChecker;
import com.zalrivik.v3.luci.UsbUtil;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.ota.btusb.BtUsbUpgradeUtil;
import com.zalrivik.v3.ota.download.OtaDownloadManager;
import com.zalrivik.v3.BTStateEvent;
import com.zalrivik.v3.BTUsbUpgradeErrorEvent;
import com.zalrivik.v3.BTUsbUpgradeEvent;
import com.zalrivik.v3.BTUsbUpgradeProgressEvent;
import com.zalrivik.v3.FWUpdateNotifyEvent;
import com.zalrivik.v3.FileErrorEvent;
import com.zalrivik.v3.OtaDownloadProgressEvent;
import com.zalrivik.v3.OtaFileUpgradeEvent;
import com.zalrivik.v3.OtaUpgradeWifiFailedEvent;
import com.zalrivik.v3.OtaUpgradeWifiSuccessEvent;
import com.zalrivik.v3.OtaWifiUploadFileFinishEvent;
import com.zalrivik.v3.WifiUpgradeProgressEvent;
import com.zalrivik.v3.ota.wifi.WifiUpgradeUtil;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.loghutils.OTALogUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeakerUpgradeService extends Service {


    /**
     * Holds the service itself as the Context that WifiUpgradeUtil.sendWifiOtaFlag needs.
     */
    private Context mInstance;

    private final SpeakerUpgradeBinder mBinder = new SpeakerUpgradeBinder();
    /**
     * Set through the binder. initDate, parseSpeakerStatus and several handlers call it without a
     * null check, so setInterface must run before initDate.
     */
    private SpeakerUpgradeObserver mObserver;

    /**
     * Taken from the speaker in initDate. Its MD5, file name and URL feed the OTA download and the
     * MD5 check after the download.
     */
    private FileUpgradeInfo upgradeInfo;
    private String deviceKey;
    /**
     * Captured at bind time. judgeSuccessful accepts a reconnected USB device only if it reports
     * this same serial.
     */
    private String serialNum;
    private String deviceName;
    private AbstractSpeakerDevice speaker;

    /**
     * Version before the upgrade, read once in initDate. It stays 0 if the speaker had no version
     * yet or the version is not a plain integer, so any positive new version then counts as an
     * upgrade.
     */
    private int oldVersion;

    /**
     * initDate sets exactly one of these four path flags, and they are never cleared afterwards.
     */
    private boolean lucyFlag = false;
    private boolean otaBtFlag = false;

    private boolean otaUsbFlag = false;
    private boolean otaWifiFlag = false;

    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Set when the restart phase begins, by timerTask or by the Lucy restart message. While it is
     * true, device removal and BT state 4 are not reported as failures, and judgeSuccessful
     * compares versions.
     */
    private boolean isRestarting = false;

    /**
     * True for the 5 seconds between asking the speaker to apply the update and entering the
     * restart phase, so a device removal in that window is not treated as a failure.
     */
    private boolean isWaitforRestart = false;

    /**
     * Restart tick timer. timerTask creates it only while it is null, and only onDestroy clears
     * it, so the restart phase can start once per service instance.
     */
    private Timer timer = null;
    /**
     * Repeats a device search every 10 s during a Wi-Fi restart. Its task cancels itself once
     * currentUpdateStatus leaves OTA_RESTART.
     */
    private Timer timer_search = null;
    /**
     * Polls checkUpdateVersion every 5 s while the Wi-Fi speaker verifies the uploaded file.
     */
    private Timer timer_get_status = null;

    /**
     * Single pending timeout. timeoutException cancels the previous one, so only the most recently
     * armed phase timeout can fire.
     */
    private Timer timer_timeout = null;

    /**
     * Holds one of the step constants below. The timer tasks read it from their own threads to
     * decide whether to keep running, and the restart timeout reads it to decide whether to
     * compare versions.
     */
    private int currentUpdateStatus = 0;

    /**
     * Guards only the success report in judgeSuccessful. Repeated search and version events can
     * each call judgeSuccessful.
     */
    private boolean isOtaSuccess = false;//判断ota过程是否成功，以免多次回调

    private static final String OTA_LOG = "OTA_LOG";

    /**
     * Process tags passed to otaProcessLog. Only START_OTA changes what gets logged.
     */
    public static final String NEW_DOWNLOAD_BY_OTA = "NEW_DOWNLOAD_BY_OTA";
    public static final String BREAKPOINT_DOWNLOAD_BY_OTA = "BREAKPOINT_DOWNLOAD_BY_OTA";
    public static final String DOWNLOAD_BY_OTA = "DOWNLOAD_BY_OTA";
    public static final String DOWNLOAD_BY_LUCY = "DOWNLOAD_BY_LUCY";
    public static final String UPGRADE_BY_LUCY = "UPGRADE_BY_LUCY";

    //ota升级日志
    public static final String START_OTA = "START_OTA";
    public static final String OTA_RESTART_BY_BT = "OTA_RESTART_BY_BT";
    public static final String OTA_RESTART_BY_BT_USB = "OTA_RESTART_BY_BT_USB";
    public static final String OTA_RESTART_BY_USB = "OTA_RESTART_BY_USB";
    public static final String OTA_RESTART_BY_WIFI = "OTA_RESTART_BY_WIFI";
    public static final String OTA_FINISH = "OTA_FINISH";
    public static final String DEVICE_REMOVE = "DEVICE_REMOVE";

    public static final String DOWNLOAD_TIME = "DOWNLOAD_TIME";
    public static final String UPGRADE_TIME = "UPGRADE_TIME";
    public static final String DOWNLOAD_SPEED = "DOWNLOAD_SPEED";

    public static final String OTA_UPGRADE_BY_BT = "OTA_UPGRADE_BY_BT";
    public static final String OTA_UPGRADE_BY_BT_USB_ORDER = "OTA_UPGRADE_BY_BT_USB_ORDER";
    public static final String OTA_UPGRADE_BY_USB = "OTA_UPGRADE_BY_USB";
    public static final String OTA_UPGRADE_BY_WIFI = "OTA_UPGRADE_BY_WIFI";

    /**
     * Stage ids passed to mObserver.updateUI and stored in currentUpdateStatus.
     */
    private static final int LUCY_DOWNLOAD = 1;
    private static final int LUCY_UPDATE = 2;
    private static final int OTA_DOWNLOAD = 3;
    private static final int OTA_BT_UPDATE = 4;
    private static final int OTA_WIFI_UPDATE = 5;
    private static final int OTA_RESTART = 6;
    /**
     * Progress-bar ids passed to setProgressBar: download, file transfer, and restart.
     */
    private static final int OTA_STEP_01 = 17;
    private static final int OTA_STEP_02 = 18;
    private static final int OTA_STEP_03 = 19;

    /**
     * Message ids for MyHandler. The timeout ids double as the key in the timeoutException switch
     * that picks each delay.
     */
    private static final int MSG_LUCY_DOWNLOAD_TIMEOUT = 0x21;
    private static final int MSG_LUCY_UPGRADE_TIMEOUT = 0x22;
    private static final int MSG_OTA_DOWNLOAD_TIMEOUT = 0x23;
    private static final int MSG_OTA_BT_RESTART_TIMEOUT = 0x24;
    private static final int MSG_OTA_WIFI_UPGRADE_TIMEOUT = 0x25;
    private static final int MSG_OTA_WIFI_RESTART_TIMEOUT = 0x26;
    private static final int MSG_UPDATE_UI = 0x27;
    private static final int MSG_SET_LUCY_RESTART_STATUS = 0x28;
    private static final int MSG_SET_WIFI_OTA_RESTART_STATUS = 0x29;
    private static final int MSG_WIFI_SEARCH_DEVICE = 0x42;
    private static final int MSG_CHECKT_WIFI_UPGRADE_STATUS = 0x41;
    private static final int MSG_OTA_BT_USB_UPDATE_TIMEOUT = 0x43;


    /**
     * Returned from onBind. It gives the client the service instance and a way to register the
     * observer that receives every stage and result callback.
     */
    public class SpeakerUpgradeBinder extends Binder {
        public SpeakerUpgradeService getService() {
            return SpeakerUpgradeService.this;
        }
        public void setInterface(SpeakerUpgradeObserver observer) {
            SpeakerUpgradeService.this.mObserver = observer;

        }
    }
    @Override
    public void onCreate(){
        super.onCreate();
        mInstance = this;
        // Registered for the whole life of the service. Handlers run on the main thread, and most
        // of them ignore events whose key differs from deviceKey.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to restart the service and deliver the last intent again if its process
        // is killed.
        return START_REDELIVER_INTENT;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // deviceKey must name a device that DeviceManager already knows. speaker, deviceName and
        // serialNum are filled here, before any client can call initDate.
        deviceKey = intent.getStringExtra("deviceKey");
        speaker = DeviceManager.getInstance().getDevice(deviceKey);
        deviceName = speaker.getName().toUpperCase();
        serialNum = speaker.getSerialNum();
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Drops queued handler messages and cancels all four timers, so no timeout or polling task
        // reaches the observer after the service is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (timer!=null){
            timer.cancel();
            timer = null;
        }

        if (timer_get_status!=null){
            timer_get_status.cancel();
            timer_get_status = null;
        }

        if (timer_search!=null){
            timer_search.cancel();
            timer_search = null;
        }

        if (timer_timeout!=null){
            timer_timeout.cancel();
            timer_timeout = null;
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
        GTLog.d(OTA_LOG, getClass().getName() + "------SpeakerUpgradeService onDestroy()");
    }

    /**
     * Entry point once the observer is set. It picks the path, loads the upgrade info, records the
     * starting version, and then dispatches on the current update status.
     */
    public void initDate(){
        GTLog.d(OTA_LOG, getClass().getName() + "------initDate()");
        // If the device accepts app-driven OTA commands, the protocol picks the transfer channel:
        // BT, USB, or Wi-Fi for every other protocol. Otherwise the speaker downloads and installs
        // the update itself (the Lucy path).
        if (LuciCmdAccessChecker.checkIsAppWifiOtaCmd(deviceKey)) {
            if(speaker.getProtocol() == AbstractSpeakerDevice.PR_BT){
                otaBtFlag = true;
            }else if (speaker.getProtocol() == AbstractSpeakerDevice.PR_USB){
                otaUsbFlag = true;
            }else {
                otaWifiFlag = true;
            }
        } else {
            lucyFlag = true;
        }

        upgradeInfo = speaker.getOTAUpgradeInfo();

        // An empty version is requested from the speaker and leaves oldVersion at 0.
        if (speaker.getVersion().equals("")){
            speaker.fetchVersion();
        }else {
            oldVersion = parseToInt(speaker.getVersion());
        }

        parseSpeakerStatus();
    }

    /**
     * Returns 0 for null or for anything Integer.parseInt rejects. For example, "1.2.3" gives 0
     * and "205" gives 205.
     */
    private int parseToInt(String s){
        int i=0;
        try{
            i=Integer.parseInt(s);
        }catch(Exception e){
        }
        return i;
    }

    private void downloadByLucy(){
        GTLog.d(OTA_LOG, getClass().getName() + "------downloadByLucy()");
        ((LSSDPNode)speaker).downloadNewVersion();
        // Gives the speaker 5 minutes to report the download result through FWUpdateNotifyEvent.
        timeoutException(MSG_LUCY_DOWNLOAD_TIMEOUT);
        otaProcessLog(DOWNLOAD_BY_LUCY,"START DOWNLOAD");
    }

    /**
     * wayFlag is the speaker's update status. 75 registers a new download job and then starts it,
     * and 22 only restarts the job already registered under the same URL. Any other value does
     * nothing.
     */
    private void downloadByOta(int wayFlag){
        GTLog.d(OTA_LOG, getClass().getName() + "------downloadByOta()");
        if (wayFlag == 75){
            OtaDownloadManager.getInstance().add(upgradeInfo.getMd5(), upgradeInfo.getFileName(), upgradeInfo.getDownloadURL(), FileUtiles.getAppFilePath(this),speaker.getKey());
            OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());
            timeoutException(MSG_OTA_DOWNLOAD_TIMEOUT);
            mObserver.downloadStart();
            otaProcessLog(NEW_DOWNLOAD_BY_OTA, "START DOWNLOAD");
        }else if (wayFlag == 22){
            OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());
            timeoutException(MSG_OTA_DOWNLOAD_TIMEOUT);
            mObserver.downloadStart();
            otaProcessLog(BREAKPOINT_DOWNLOAD_BY_OTA,"START DOWNLOAD");
        }
    }

    /**
     * The speaker is told to apply the update. After 5 s, MSG_SET_LUCY_RESTART_STATUS switches to
     * the restart phase, with a 4-minute timeout.
     */
    private void updateByLucy(){
        GTLog.d(OTA_LOG, getClass().getName() + "------updateByLucy()");
        ((LSSDPNode)speaker).doUpdateProcess();
        mHandler.sendEmptyMessageDelayed(MSG_SET_LUCY_RESTART_STATUS, 5000);
        isWaitforRestart = true;
        otaProcessLog(UPGRADE_BY_LUCY,"START UPGRADE");
    }

    /**
     * Starts the BT/USB packet handshake. Each later step is sent from the BTUsbUpgradeEvent
     * handler when the matching reply packet arrives.
     */
    private void btUsbUpdateByOta(){
        GTLog.d(OTA_LOG, getClass().getName() + "------btUpdateByOta()");
        // A grouped speaker is removed from its group locally, and BTGroupLeaveSetEvent is posted
        // before the upgrade begins.
        if (speaker.isGrouped()){
            speaker.setZoneID("");
            speaker.setDeviceState("F");
            EventBus.getDefault().post(new BTGroupLeaveSetEvent(speaker.getKey()));
        }
        BtUsbUpgradeUtil.sendOTAFirst(deviceKey);
        // Marks the device as upgrading. The BT/USB error handlers clear this flag, and
        // BTCallEvent checks it to cancel a USB transfer.
        speaker._setUpgradeStatus(true);
        timeoutException(MSG_OTA_BT_USB_UPDATE_TIMEOUT);
    }

    private void wifiUpdateByOta(){
        GTLog.d(OTA_LOG, getClass().getName() + "------wifiUpdateByOta()");
        // Only flags the Wi-Fi speaker and logs. The upload, its result events and
        // OtaWifiUploadFileFinishEvent drive the next steps.
        WifiUpgradeUtil.sendWifiOtaFlag(mInstance, deviceKey, "5", 5);
        otaProcessLog(OTA_UPGRADE_BY_WIFI,"START UPGRADE");
    }

    /**
     * Arms the single phase timeout. Delays are 5 min for downloads, 4 min for the Lucy upgrade
     * and the Wi-Fi restart, and 3 min for the BT/USB transfer, the BT restart and the Wi-Fi
     * verify. An id outside the switch gets 0 and fires at once.
     */
    private void timeoutException(int msgType){
        GTLog.d(OTA_LOG, getClass().getName() + "------timeoutException()");
        long timeout = 0;
        switch (msgType){
            case MSG_LUCY_DOWNLOAD_TIMEOUT:
                timeout = 300000;
                break;
            case MSG_LUCY_UPGRADE_TIMEOUT:
                timeout = 240000;
                break;
            case MSG_OTA_DOWNLOAD_TIMEOUT:
                timeout = 300000;
                break;
            case MSG_OTA_BT_USB_UPDATE_TIMEOUT:
                timeout = 180000;
                break ;
            case MSG_OTA_BT_RESTART_TIMEOUT:
                timeout = 180000;
                break;
            case MSG_OTA_WIFI_RESTART_TIMEOUT:
                timeout = 240000;
                break;
            case MSG_OTA_WIFI_UPGRADE_TIMEOUT:
                timeout = 180000;
                break;
        }
        // Replaces any earlier phase timeout, so moving to a new phase discards the previous
        // phase's deadline.
        if (timer_timeout!=null){
            timer_timeout.cancel();
            timer_timeout = null;
        }
        timer_timeout = new Timer();
        TimerTask task_search = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread and only posts the id, so MyHandler handles the timeout
                // on the main thread.
                mHandler.sendEmptyMessage(msgType);
            }
        };

        timer_timeout.schedule(task_search, timeout);
    }


    /**
     * Enters the restart phase once. It switches the UI to OTA_RESTART, sets isRestarting, arms
     * the restart timeout given by flag, and posts MSG_UPDATE_UI every second with flag in arg1.
     */
    private void timerTask(int flag){
        if (timer == null) {
            timer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    Message message = new Message();
                    message.what = MSG_UPDATE_UI;
                    message.arg1 = flag;
                    mHandler.sendMessage(message);
                }
            };
            mObserver.updateUI(OTA_RESTART);
            currentUpdateStatus = OTA_RESTART;

            isRestarting = true;

            // flag is both the timeout id armed here and the arg1 that each tick carries to
            // setProgressBar.
            timeoutException(flag);

            timer.schedule(task, 0, 1000);
        }
    }


    /**
     * Sticky so a progress event posted before registration is still seen. Removing it stops the
     * same event from being delivered again.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaDownloadProgressEvent event) {
        GTLog.d(OTA_LOG, getClass().getName() + "------OtaDownloadProgressEvent()");
        if (mObserver != null&&deviceKey.equals(event.getDevice_key())) {
            mObserver.setProgressBar(OTA_STEP_01,event.getProgress());
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaFileUpgradeEvent event) {
        GTLog.d(OTA_LOG, getClass().getName() + "------FileUpgradeEvent()");
        otaProcessLog(DOWNLOAD_BY_OTA, "DOWNLOAD FINISH");
        if (mObserver != null&&deviceKey.equals(event.getDeviceKey())) {
            // Clears messages queued on the handler. Any deadline already armed on timer_timeout
            // is handled separately.
            mHandler.removeCallbacksAndMessages(null);
            // A file that matches upgradeInfo's MD5 moves status to 4, and
            // observer.checkCurrentStatus follows. Statuses 1 and 7 mean another upgrade holds the
            // speaker, so nothing is changed.
            boolean isRight = OtaInfoManage.checkoutWithMD5(this, upgradeInfo);
            if (isRight) {
                if (speaker.getUpdateInfo().getUpdateStatus() != 1
                        && speaker.getUpdateInfo().getUpdateStatus() != 7) {
                    mObserver.downloadFinish();
                    speaker.getUpdateInfo().setUpdateStatus(4);
                    mObserver.checkCurrentStatus();
                }else {
                    mObserver.upgradeFailByOtherUpgrading();
                    otaProcessLog(DOWNLOAD_BY_OTA, "FILE MD5 CHECK OK, OTHER USER UPGRADING THIS PRODUCT");
                }
            } else {
                // On a bad MD5, the job is cancelled and status set to 75, so the next attempt
                // starts a fresh download instead of resuming.
                OtaDownloadManager.getInstance().cancel(upgradeInfo.getDownloadURL());
                speaker.getUpdateInfo().setUpdateStatus(75);
                mObserver.upgradeToSoundSpace(deviceName,false);
                otaProcessLog(DOWNLOAD_BY_OTA, "FILE MD5 CHECK FAIL");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileErrorEvent event) {
        fileError(event.getErroCode(), event.getKey());
    }

    public void fileError(int erroCode, String key) {
        GTLog.d(OTA_LOG, getClass().getName() + "------FileErrorEvent()");

        if (mObserver != null&&deviceKey.equals(key)) {
            mHandler.removeCallbacksAndMessages(null);
            // Error 19 sets status 22, so the next attempt resumes the download, and the observer
            // is not told of a failure. Every other code sets status 75 and reports failure.
            if (erroCode == 19) {
                speaker.getUpdateInfo().setUpdateStatus(22);
            } else {
                speaker.getUpdateInfo().setUpdateStatus(75);
                mObserver.upgradeToSoundSpace(deviceName, false);
            }
            otaProcessLog(NEW_DOWNLOAD_BY_OTA, "NETWORK ERROR , DOWNLOAD FAIL");
        }
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiUpgradeProgressEvent event) {
        GTLog.d(OTA_LOG, getClass().getName() + "------WifiUpgradeProgressEvent()");
        if (mObserver != null&&deviceKey.equals(event.getDevice_key())&&event.getProgress() != 0) {
            // Converts bytes sent into a percentage. For example, progress 512 of size 2048 gives
            // (int)(512*100.0/2048) = 25. Zero progress is skipped, so a size of 0 is reached only
            // with a nonzero progress.
            mObserver.setProgressBar(OTA_STEP_02,(int)((event.getProgress() * 100.0F / event.getSize())));
        }
        EventBus.getDefault().removeStickyEvent(event);
    }


    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaUpgradeWifiSuccessEvent event) {
        GTLog.d(OTA_LOG, getClass().getName() + "------OtaUpgradeWifiSuccessEvent()");
        // The Wi-Fi speaker has verified the file, so it is told to install. As on the Lucy path,
        // the restart phase starts after 5 s, and removal is tolerated meanwhile.
        if (deviceKey != null && deviceKey.equals(event.getDevice_key())){
            otaProcessLog(OTA_UPGRADE_BY_WIFI, "UPLOAD FILE & SPEAKER VERIFY FILE  SUCCESS");
            ((LSSDPNode)speaker).doUpdateProcess();
            // The delay message is queued on the handler, so a later
            // removeCallbacksAndMessages(null) from another event drops it before the restart
            // phase can start.
            mHandler.sendEmptyMessageDelayed(MSG_SET_WIFI_OTA_RESTART_STATUS, 5000);
            isWaitforRestart = true;
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaUpgradeWifiFailedEvent event) {
        GTLog.d(OTA_LOG, getClass().getName() + "------OtaUpgradeWifiFailedEvent()");
        if (mObserver != null&&deviceKey.equals(event.getDevice_key())) {
            mObserver.upgradeToSoundSpace(deviceName,false);
        }
        EventBus.getDefault().removeStickyEvent(event);
        otaProcessLog(OTA_UPGRADE_BY_WIFI, "UPLOAD FILE FAIL");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FWUpdateNotifyEvent event) {
        GTLog.d(OTA_LOG, getClass().getName() + "------FWUpdateNotifyEvent()");
        // Lucy download results. Status 4 means the speaker holds the file, so the observer
        // re-checks and reaches the upgrade step. Status 52 resets to 75 and fails.
        if (mObserver != null) {
            if (event.getKey().equals(speaker.getKey())){
                UpdateInfo info = event.getMInfo();
                if (info != null){
                    if (info.getUpdateStatus() == 4) {
                        mHandler.removeCallbacksAndMessages(null);
                        mObserver.checkCurrentStatus();
                        otaProcessLog(DOWNLOAD_BY_LUCY, "DOWNLOAD FINISH ");
                    } else if (info.getUpdateStatus() == 52) {
                        speaker.getUpdateInfo().setUpdateStatus(75);
                        mObserver.upgradeToSoundSpace(deviceName, false);
                        otaProcessLog(DOWNLOAD_BY_LUCY, "DOWNLOAD FAIL ");
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTUsbUpgradeEvent event) {
        GTLog.d(OTA_LOG, getClass().getName() + "------BTUsbUpgradeEvent()");
        // Handshake order: sendOTAFirst, then a Prepare reply triggers sendOTASecond, and an
        // Upgrade reply starts the file send (third step for BT, fourth for USB). A Status reply
        // ends the send and starts the restart phase. Transfer replies acknowledge USB chunks.
        if (deviceKey.equals(event.getDevice_key())) {
            BTPacket packet = event.getPacket();
            if (packet.getTypeId() == BTCommand.BT_Upgrade_Prepare.getCode()) {
                BtUsbUpgradeUtil.sendOTASecond(this, event.getDevice_key());
                GTLog.d(OTA_LOG, "ota second order ");
            } else if (packet.getTypeId() == BTCommand.BT_Upgrade.getCode()) {
                GTLog.d(OTA_LOG, "ota  start send file ");
                if (otaBtFlag) {
                    BtUsbUpgradeUtil.sendOTAThird(this, event.getDevice_key());
                } else if (otaUsbFlag) {
                    BtUsbUpgradeUtil.sendOTAFourth(this, event.getDevice_key());
                }
            } else if (packet.getTypeId() == BTCommand.BT_Upgrade_Status.getCode()) {
                GTLog.d(OTA_LOG, "ota send file finish ");
                otaProcessLog(OTA_UPGRADE_BY_BT_USB_ORDER, "UPLOAD FILE SUCCESS");
                // Starts the restart tick with the 3-minute BT restart deadline. This id is used
                // for both BT and USB.
                timerTask(MSG_OTA_BT_RESTART_TIMEOUT);
                otaProcessLog(OTA_RESTART_BY_BT_USB, "START RESTART TIME");
            }else if (packet.getTypeId() == BTCommand.BT_Upgrade_Transfer.getCode()) {
                GTLog.d(OTA_LOG, "send usb ota file  response   : " + Util.Convert.toHexString(packet.getValue().array(), 0, packet.getValue().array().length));
                // Passes the acknowledged packet index to UsbUtil so the USB file send can
                // continue.
                UsbUtil.getInstance().notifyOta(packet.getIndex());
            }
        }
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTUsbUpgradeProgressEvent event) {
        GTLog.d(OTA_LOG, getClass().getName() + "------BTUsbUpgradeProgressEvent()");
        if (mObserver != null&&deviceKey.equals(event.getDevice_key())&&event.getProgress() != 0) {
            mObserver.setProgressBar(OTA_STEP_02, (int) (event.getProgress() * 100.0F / event.getSize()));
            GTLog.d(OTA_LOG, "ota  send : " + (int) (event.getProgress() * 100.0F / event.getSize()) + " %     progress:   " +event.getProgress() + "     size:  " +   event.getSize());
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTUsbUpgradeErrorEvent event) {
        GTLog.d(OTA_LOG, getClass().getName() + "------BTUsbUpgradeErrorEvent()");
        // A transfer error keeps status 4, so a retry skips the download and resends the already
        // verified file. The upgrading flag is cleared first.
        if (mObserver != null&&deviceKey.equals(event.getDevice_key())) {
            speaker.getUpdateInfo().setUpdateStatus(4);
            speaker._setUpgradeStatus(false);
            mObserver.upgradeToSoundSpace(deviceName, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTUsbProtocolErrorEvent event) {
        GTLog.d(OTA_LOG, getClass().getName() + "------BTUsbProtocolErrorEvent()");
        if (mObserver != null&&deviceKey.equals(event.getDevice_key())) {
            speaker.getUpdateInfo().setUpdateStatus(4);
            speaker._setUpgradeStatus(false);
            mObserver.upgradeToSoundSpace(deviceName, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTStateEvent event) {
        GTLog.d(OTA_LOG, getClass().getName() + "------BTStateEvent()");
        // This handler does not compare keys. Any BT state event with state 4 fails a Bluetooth
        // upgrade unless the restart phase has already begun.
        if (mObserver != null && speaker.getProtocol() == AbstractSpeakerDevice.PR_BT && event.getState() == 4 && !isRestarting) {
            mObserver.upgradeToSoundSpace(deviceName,false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceRemovedEvent event) {
        GTLog.d(OTA_LOG, getClass().getName() + "------DeviceRemovedEvent()");
        // Removal counts as failure only before the speaker was asked to install. During the 5-s
        // wait or the restart, the device is expected to disappear.
        if (mObserver != null&&deviceKey.equals(event.getKey())&&!isRestarting&&!isWaitforRestart) {
            if (speaker.getProtocol() == AbstractSpeakerDevice.PR_USB){
                // USB failures use the three-argument observer call with true. All other protocols
                // use the two-argument form.
                mObserver.upgradeToSoundSpace(deviceName, false, true);
            }else {
                mObserver.upgradeToSoundSpace(deviceName, false);
            }
            otaProcessLog(DEVICE_REMOVE, "DEVICE REMOVED,UPGRADE FAIL");
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTCallEvent event) {
        // For a USB device, a call event with a true flag during an upgrade aborts the file
        // transfer and reports failure.
        if (deviceKey.equals(event.getKey()) && event.getInfo()){
            AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
            if (device != null){
                if (device.getProtocol() == AbstractSpeakerDevice.PR_USB){
                    if (device.isUpgrading()){
                        UsbUtil.getInstance().cancelOta();
                        mObserver.upgradeToSoundSpace(deviceName,false);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceSearchedEvent event) {
        if (!TextUtils.isEmpty(event.getKey()) && event.getKey().equals(deviceKey)) {
            AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
            if (device != null){
                // Wi-Fi devices are not judged on search events. Their result comes from version
                // events or from the restart timeout.
                if (device.getProtocol() == AbstractSpeakerDevice.PR_WIFI){
                    return;
                }
                judgeSuccessful(event.getKey());
            }
            GTLog.d(OTA_LOG, getClass().getName() + "------DeviceSearchedEvent()");
        }
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LSVersionGetEvent event) {
        GTLog.d(OTA_LOG, getClass().getName() + "------LSVersionGetEvent()");
        // Sticky so a version read that finishes before registration is still judged. The event is
        // removed afterwards so it is not applied twice.
        judgeSuccessful(event.getKey());
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaWifiUploadFileFinishEvent event) {
        // The upload is done. The speaker has 3 minutes to verify it, and its update status is
        // polled every 5 s in the meantime. This handler does not check the event's key.
        timeoutException(MSG_OTA_WIFI_UPGRADE_TIMEOUT);
        mHandler.sendEmptyMessage(MSG_CHECKT_WIFI_UPGRADE_STATUS);
        otaProcessLog(OTA_UPGRADE_BY_WIFI, "UPLOAD FILE SUCCESS,WAIT FOR SPEAKER VERIFY FILE");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UsbPermissionEvent event) {
        // A denied USB permission ends the upgrade without a version result.
        if (event.getKey().equals(deviceKey)) {
            if (!event.isPermission()) {
                mObserver.upgradeFinishWithoutVersion();
            }
        }
    }

    /**
     * Decides the result when the device reappears or reports a version. Only the bound key
     * counts, and a USB device must also keep its serial. An empty version triggers a fetch
     * instead. Nothing is judged before isRestarting is set.
     */
    private void judgeSuccessful(String key){
        GTLog.d(OTA_LOG, getClass().getName() + "------judgeSuccessful()");
        GTLog.d(OTA_LOG, " event  device key : "+key );
        if (!TextUtils.isEmpty(key) && key.equals(deviceKey)) {
            AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(key);

            if (device != null){
                if (device.getProtocol() == AbstractSpeakerDevice.PR_USB){
                    // The empty branch means the serial matches and checking continues. A USB
                    // device with another or empty serial is ignored.
                    if (!TextUtils.isEmpty(device.getSerialNum()) && device.getSerialNum().equals(serialNum)){
                    }else {
                       return;
                    }
                }
            }else {
                return;
            }
            GTLog.d(OTA_LOG, "  device version : " + device.getVersion());

            if (device.getVersion().equals("")){
                device.fetchVersion();
            }else {
                // For example, with oldVersion 120, a new version of 121 reports success once,
                // while 120 reports failure on every call.
                if (isRestarting){
                    int newVersion = parseToInt(device.getVersion());
                    if (oldVersion < newVersion){
                        if (!isOtaSuccess){
                            mObserver.upgradeToSoundSpace(deviceName, true);
                            isOtaSuccess = true;
                        }
                    }else {
                        mObserver.upgradeToSoundSpace(deviceName, false);
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the speaker's update status. Statuses 1, 3, 5 and 7 mean another upgrade is
     * running. Status 4 means the file is ready, so the upgrade starts. Statuses 22 and 75 start a
     * download. Any other status leaves the UI untouched.
     */
    public void parseSpeakerStatus(){
        GTLog.d(OTA_LOG, getClass().getName() + "------parseSpeakerStatus()");
        UpdateInfo info = speaker.getUpdateInfo();
        switch (info.getUpdateStatus()){
            case 1:
            case 3:
            case 5:
            case 7:
                mObserver.upgradeFailByOtherUpgrading();
                break;
            case 4:
                if (lucyFlag){
                    mObserver.updateUI(LUCY_UPDATE);
                    currentUpdateStatus = LUCY_UPDATE;
                    updateByLucy();
                }else {
                    // BT and USB share one stage id and one handshake. Only the file-send step
                    // differs.
                    if (otaBtFlag || otaUsbFlag){
                        mObserver.updateUI(OTA_BT_UPDATE);
                        currentUpdateStatus = OTA_BT_UPDATE;
                        btUsbUpdateByOta();
                    }else {
                        mObserver.updateUI(OTA_WIFI_UPDATE);
                        currentUpdateStatus = OTA_WIFI_UPDATE;
                        wifiUpdateByOta();
                    }
                }
                break;
            // The status is passed on as downloadByOta's wayFlag: 75 means a new download and 22
            // means resume.
            case 22:
            case 75:
                if (lucyFlag){
                    mObserver.updateUI(LUCY_DOWNLOAD);
                    currentUpdateStatus = LUCY_DOWNLOAD;
                    downloadByLucy();
                }else {
                    mObserver.updateUI(OTA_DOWNLOAD);
                    currentUpdateStatus = OTA_DOWNLOAD;
                    downloadByOta(info.getUpdateStatus());
                }
                break;
        }
    }

    /**
     * Every entry goes through OTALogUtil. Only START_OTA attaches the application's current OTA
     * speaker, and all other entries pass null.
     */
    public static void otaProcessLog(String process,String statusMsg){
        AbstractSpeakerDevice otaSpeaker =null;
        if (process.equals(START_OTA)){
            otaSpeaker = ZalrivikApplication.Instance().getOtaSpeaker();
        }
        OTALogUtil.saveOtaLog(otaSpeaker,process,statusMsg);
    }

    /**
     * Holds the service weakly, so delayed messages and timer posts do not keep a destroyed
     * service alive. Messages arriving after collection are dropped. Because it is created with
     * the service, it handles messages on the main thread.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<SpeakerUpgradeService> mService;
        public MyHandler(SpeakerUpgradeService service) {
            mService = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            final SpeakerUpgradeService service = mService.get();
            if (service != null) {
                switch (msg.what){
                    // download and verify timeouts fall through to the failure report
                    case MSG_LUCY_DOWNLOAD_TIMEOUT:
                        // Because of the fall-through, a Lucy download timeout writes all three
                        // log entries and an OTA download timeout writes two, before the single
                        // failure report.
                        otaProcessLog(DOWNLOAD_BY_LUCY,"DOWNLOAD TIMEOUT");
                    case MSG_OTA_DOWNLOAD_TIMEOUT:
                        otaProcessLog(DOWNLOAD_BY_OTA,"DOWNLOAD TIMEOUT");
                    case MSG_OTA_WIFI_UPGRADE_TIMEOUT:{
                        GTLog.d(OTA_LOG, getClass().getName() + "---  "+msg.what+"    ---wifi  ota   fail");
                        service.mObserver.upgradeToSoundSpace(service.deviceName,false);
                        otaProcessLog(OTA_UPGRADE_BY_WIFI, "WIFI SPEAKER VERIFY FILE TIME OUT");
                    }
                        break;
                    // The handshake or transfer did not reach the restart phase within 3 minutes.
                    case MSG_OTA_BT_USB_UPDATE_TIMEOUT:
                        service.mObserver.upgradeToSoundSpace(service.deviceName,false);
                        break;
                    // Searches for the device every 10 s, starting at once, while the service is
                    // in the restart phase. The task runs on the timer thread and cancels its own
                    // timer once the stage changes.
                    case MSG_WIFI_SEARCH_DEVICE:{
                        TimerTask task_search = new TimerTask() {
                            @Override
                            public void run() {
                                if (service.currentUpdateStatus == OTA_RESTART){
                                    CommandController.SearchDevice(16);
                                    GTLog.d(OTA_LOG, getClass().getName() + "------research  Devices  new  speaker ");
                                }else {
                                    if (service.timer_search != null){
                                        service.timer_search.cancel();
                                    }
                                }
                            }
                        };
                        if (service.timer_search!=null){
                            service.timer_search = null;
                        }
                        service.timer_search = new Timer();
                        service.timer_search.schedule(task_search, 0, 10000);
                    }
                       break;
                    // Entered 5 s after the Wi-Fi install request. Clearing queued messages first
                    // removes leftovers such as the Wi-Fi status poll posts. Then the restart tick
                    // with its 4-minute deadline starts, and the device search begins.
                    case MSG_SET_WIFI_OTA_RESTART_STATUS:{
                        service.isWaitforRestart = false;
                        service.mHandler.removeCallbacksAndMessages(null);
                        service.timerTask(MSG_OTA_WIFI_RESTART_TIMEOUT);
                        service.mHandler.sendEmptyMessage(MSG_WIFI_SEARCH_DEVICE);
                        otaProcessLog(OTA_RESTART_BY_WIFI, "START RESTART TIME");
                    }
                        break;
                    // The Lucy path skips timerTask, so currentUpdateStatus stays LUCY_UPDATE and
                    // no restart tick runs. Only isRestarting and the 4-minute deadline are set.
                    case MSG_SET_LUCY_RESTART_STATUS:{
                        service.isRestarting = true;
                        service.isWaitforRestart = false;
                        service.timeoutException(MSG_LUCY_UPGRADE_TIMEOUT);
                    }
                        break;
                    // The Lucy upgrade timeout runs out in the restart phase that
                    // MSG_SET_LUCY_RESTART_STATUS starts, so it is judged as a restart timeout.
                    case MSG_LUCY_UPGRADE_TIMEOUT:
                    case MSG_OTA_BT_RESTART_TIMEOUT:

                    case MSG_OTA_WIFI_RESTART_TIMEOUT:{
                        AbstractSpeakerDevice speaker = DeviceManager.getInstance().getDevice(service.deviceKey);
                        // Judges the result at the deadline. For a device that is still known, an
                        // empty version ends without a result. A version above oldVersion counts
                        // as success, for example 121 against 120. All other cases fall through to
                        // failure.
                        if ((service.currentUpdateStatus == OTA_RESTART && speaker != null) || (service.currentUpdateStatus == LUCY_UPDATE && speaker != null)){
                            if (TextUtils.isEmpty(speaker.getVersion())){
                                service.mObserver.upgradeFinishWithoutVersion();
                                return;
                            }
                            int newVersion = service.parseToInt(speaker.getVersion());
                            if (service.oldVersion < newVersion){
                                service.mObserver.upgradeToSoundSpace(service.deviceName,true);
                                GTLog.d(OTA_LOG, getClass().getName() + "---  "+msg.what+"    ---wifi  ota  ok");
                                break;
                            }
                        }
                        GTLog.d(OTA_LOG, getClass().getName() + "---  "+msg.what+"    ---wifi  ota   fail");
                        service.mObserver.upgradeToSoundSpace(service.deviceName,false);
                        // The failure log is tagged by protocol. If the device is missing, a
                        // general reconnect failure is logged instead.
                        if (speaker != null){
                            if (speaker.getProtocol() == AbstractSpeakerDevice.PR_WIFI){
                                otaProcessLog(OTA_RESTART_BY_WIFI, "RESTART TIMEOUT");
                            }else if (speaker.getProtocol() == AbstractSpeakerDevice.PR_BT){
                                otaProcessLog(OTA_RESTART_BY_BT, "RESTART TIMEOUT");
                            }else if (speaker.getProtocol() == AbstractSpeakerDevice.PR_USB){
                                otaProcessLog(OTA_RESTART_BY_USB, "RESTART TIMEOUT");
                            }
                        }else {
                            otaProcessLog(OTA_FINISH, "OTA FAILED,DEVICE RECONNECT FAIL");
                        }

                    }
                        break;
                    // Polls the Wi-Fi speaker's update state every 5 s, starting at once, while
                    // the stage is OTA_WIFI_UPDATE. Any earlier poll timer is cancelled first, so
                    // only one poll runs.
                    case MSG_CHECKT_WIFI_UPGRADE_STATUS:{
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                if (service.currentUpdateStatus == OTA_WIFI_UPDATE){
                                    ((LSSDPNode) service.speaker).checkUpdateVersion();
                                    GTLog.d(OTA_LOG, getClass().getName() + "------fetch  checkUpdateVersion() " );
                                }else {
                                    if (service.timer_get_status != null){
                                        service.timer_get_status.cancel();
                                    }
                                }
                            }
                        };
                        if (service.timer_get_status!=null){
                            service.timer_get_status.cancel();
                            service.timer_get_status = null;
                        }
                        service.timer_get_status = new Timer();
                        service.timer_get_status.schedule(task, 0, 5000);
                    }
                        break;
                    // arg1 carries the restart timeout id that timerTask received, and it is
                    // passed to the observer as the step-3 progress value.
                    case MSG_UPDATE_UI:{
                        service.mObserver.setProgressBar(OTA_STEP_03, msg.arg1);
                    }
                        break;
                }
            }
        }
    }
}
