/*
 * Drives one speaker's firmware upgrade from download to a pass or fail verdict, and reports UI
 * steps, progress bars and results to a SpeakerUpgradeObserver. start looks up the device and
 * registers on EventBus. initDate then sets one path flag (Lucy, deltaN, or app OTA over Wi-Fi, BT
 * or USB), and parseSpeakerStatus branches on the device's update status to download, upgrade or
 * report another upgrade in progress. Later progress arrives as EventBus events handled on the
 * main thread, while java.util.Timer tasks post timeouts, progress ticks, status polls and device
 * searches to MyHandler. Success means the device's parsed version after restart is greater than
 * oldVersion, and stop cancels every timer, unregisters and clears the singleton.
 */
package com.zalrivik.v3.ota.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalrivik.v3.BTCallEvent;
import com.zalrivik.v3.BTGroupLeaveSetEvent;
import com.zalrivik.v3.BTStateEvent;
import com.zalrivik.v3.BTUsbProtocolErrorEvent;
import com.zalrivik.v3.BTUsbUpgradeErrorEvent;
import com.zalrivik.v3.BTUsbUpgradeEvent;
import com.zalrivik.v3.BTUsbUpgradeProgressEvent;
import com.zalrivik.v3.DeltaNRestartEvent;
import com.zalrivik.v3.DeltaNUpgradeWifiFailedEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.DeviceSearchedEvent;
import com.zalrivik.v3.FWUpdateNotifyEvent;
import com.zalrivik.v3.FileErrorEvent;
import com.zalrivik.v3.LSVersionGetEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.OtaDownloadProgressEvent;
import com.zalrivik.v3.OtaFileUpgradeEvent;
import com.zalrivik.v3.OtaUpgradeWifiFailedEvent;
import com.zalrivik.v3.OtaUpgradeWifiSuccessEvent;
import com.zalrivik.v3.OtaWifiUploadFileFinishEvent;
import com.zalrivik.v3.UsbPermissionEvent;
import com.zalrivik.v3.WifiUpgradeProgressEvent;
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

public class SpeakerUpgradeManager {

	/**
	 * These public strings are action labels, passed as the first argument of otaProcessLog to tag
	 * each OTA log entry.
	 */
	public static final String DOWNLOAD_BY_OTA = "DOWNLOAD_BY_OTA";

	public static final String NEW_DOWNLOAD_BY_OTA = "NEW_DOWNLOAD_BY_OTA";

	public static final String DOWNLOAD_BY_LUCY = "DOWNLOAD_BY_LUCY";

	public static final String UPGRADE_BY_LUCY = "UPGRADE_BY_LUCY";

	public static final String OTA_RESTART_BY_WIFI = "OTA_RESTART_BY_WIFI";

	public static final String OTA_RESTART_BY_BT = "OTA_RESTART_BY_BT";

	public static final String OTA_UPGRADE_BY_WIFI = "OTA_UPGRADE_BY_WIFI";

	public static final String OTA_UPGRADE_BY_BT_USB_ORDER = "OTA_UPGRADE_BY_BT_USB_ORDER";

	public static final String OTA_TRANS2DEVICE_COMPLETE = "OTA_TRANS2DEVICE_COMPLETE";

	public static final String OTA_UPGRADE_BY_BT = "OTA_UPGRADE_BY_BT";

	public static final String OTA_UPGRADE_BY_USB = "OTA_UPGRADE_BY_USB";

	public static final String OTA_RESTART_BY_USB = "OTA_RESTART_BY_USB";

	public static final String OTA_RESTART_BY_BT_USB = "OTA_RESTART_BY_BT_USB";

	public static final String DEVICE_REMOVE = "DEVICE_REMOVE";

	public static final String OTA_USER_CANCELED = "OTA_USER_CANCELED";

	public static final String OTA_FINISH = "OTA_FINISH";

	public static final String START_OTA = "START_OTA";

	public static final String DOWNLOAD_TIME = "DOWNLOAD_TIME";

	public static final String DOWNLOAD_SPEED = "DOWNLOAD_SPEED";

	public static final String UPGRADE_TIME = "UPGRADE_TIME";

	public static final String BREAKPOINT_DOWNLOAD_BY_OTA="BREAKPOINT_DOWNLOAD_BY_OTA";


	/**
	 * Step codes handed to mObserver.updateUI and mirrored in currentUpdateStatus. The handler's
	 * restart timeout and polling tasks read that field back.
	 */
	private static final int LUCY_DOWNLOAD = 1;

	private static final int LUCY_UPDATE = 2;

	private static final int OTA_DOWNLOAD = 3;

	private static final int OTA_BT_UPDATE = 4;

	private static final int OTA_WIFI_UPDATE = 5;

	private static final int OTA_RESTART = 6;

	/**
	 * Select which progress bar setProgressBar moves: step 1 for download, step 2 for file
	 * transfer, step 3 for the restart ticker.
	 */
	private static final int OTA_STEP_01 = 17;

	private static final int OTA_STEP_02 = 18;

	private static final int OTA_STEP_03 = 19;

	/**
	 * Codes sent to MyHandler. The timeout codes also choose the delay in timeoutException.
	 */
	private static final int MSG_LUCY_DOWNLOAD_TIMEOUT = 33;

	private static final int MSG_LUCY_UPGRADE_TIMEOUT = 34;

	public static final int MSG_OTA_DOWNLOAD_TIMEOUT = 35;

	private static final int MSG_OTA_BT_RESTART_TIMEOUT = 36;

	private static final int MSG_OTA_WIFI_UPGRADE_TIMEOUT = 37;

	private static final int MSG_OTA_WIFI_RESTART_TIMEOUT = 38;

	private static final int MSG_UPDATE_UI = 39;

	private static final int MSG_SET_LUCY_RESTART_STATUS = 40;

	private static final int MSG_SET_WIFI_OTA_RESTART_STATUS = 41;

	private static final int MSG_CHECKT_WIFI_UPGRADE_STATUS = 65;

	private static final int MSG_WIFI_SEARCH_DEVICE = 66;

	private static final int MSG_OTA_BT_USB_UPDATE_TIMEOUT = 67;

	private static final int MSG_LUCY_UPDATE_UI = 68;

	/**
	 * Created lazily by getInstance and set to null by stop. The path flags below are never reset,
	 * so the next upgrade after stop gets a fresh instance with cleared state.
	 */
	private static SpeakerUpgradeManager instance;

	private AbstractSpeakerDevice speaker;

	private FileUpgradeInfo upgradeInfo;

	private SpeakerUpgradeObserver mObserver;

	/**
	 * initDate sets exactly one of these five flags on a fresh instance. parseSpeakerStatus and
	 * the BT/USB event chain branch on them.
	 */
	private boolean deltaNFlag = false;

	private boolean lucyFlag = false;

	private boolean otaBtFlag = false;

	private boolean otaUsbFlag = false;

	private boolean otaWifiFlag = false;

	private String deviceName;

	/**
	 * Version before the upgrade, parsed to int. It stays 0 when the version was "0" or "" at
	 * init, or was not a plain integer, so any positive later version counts as newer.
	 */
	private int oldVersion;

	private String deviceKey;

	/**
	 * Recorded at start so judgeSuccessful accepts a USB device only if it reports this same
	 * serial.
	 */
	private String serialNum;

	/**
	 * The no-argument Handler binds to the looper of the thread that first calls getInstance.
	 * Timer threads hand all UI and state work to it.
	 */
	private final MyHandler mHandler = new MyHandler(this);

	/**
	 * True once the restart phase begins. It hides BT state and device-removed failures and allows
	 * the version check in judgeSuccessful.
	 */
	private boolean isRestarting = false;

	/**
	 * Covers the 5 s gap between triggering the update and entering the restart phase, so a device
	 * that drops then is not reported as failed.
	 */
	private boolean  isWaitforRestart = false;

	/**
	 * Restart progress ticker. timerTask creates it only once per instance.
	 */
	private Timer timer = null;

	private Timer lucy_timer = null;

	private Timer timer_search=null;

	private Timer timer_get_status=null;

	/**
	 * The single pending phase timeout. Each timeoutException call cancels and replaces it.
	 */
	private Timer timer_timeout=null;

	/**
	 * Last step shown through updateUI.
	 */
	private int currentUpdateStatus = 0;

	/**
	 * Makes judgeSuccessful report success at most once, even if several search or version events
	 * arrive.
	 */
	private boolean isOtaSuccess = false;

	private final Context context = ZalrivikApplication.getContext();



	private SpeakerUpgradeManager() {
	}

	public static SpeakerUpgradeManager getInstance() {
		if (instance == null) {
			instance = new SpeakerUpgradeManager();
		}
		return instance;
	}

	/**
	 * Requires deviceKey to be present in DeviceManager. The isRegistered check matters because
	 * EventBus throws when the same subscriber registers twice.
	 */
	public void start(final SpeakerUpgradeObserver observer,
			final String deviceKey) {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		this.deviceKey = deviceKey;

		speaker=DeviceManager.getInstance().getDevice(this.deviceKey);
		deviceName =speaker.getName().toUpperCase();
		serialNum = speaker.getSerialNum();
		this.mObserver = observer;
		// Runs last because parseSpeakerStatus immediately calls mObserver and uses deviceKey and
		// speaker.
		initDate();

	}


	public void stop() {

		// Dropping queued messages first keeps pending restart, search or timeout steps from
		// running after teardown.
		mHandler.removeCallbacksAndMessages(null);
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
		if(lucy_timer!=null){
			lucy_timer.cancel();
			lucy_timer = null;
		}
		if(timer_get_status!=null){
			timer_get_status.cancel();
			timer_get_status = null;
		}
		if(timer_search!=null){
			timer_search.cancel();
			timer_search = null;
		}
		if(timer_timeout!=null){
			timer_timeout.cancel();
			timer_timeout = null;
		}
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		GTLog.d("OTA_LOG",this.getClass().getName()+"------SpeakerUpgradeManager onDestroy()");

		// The next getInstance call builds a new manager with all flags and timers cleared.
		instance = null;

	}

	/**
	 *        For the first time get the upgrade information
	 */
	public void initDate() {

		GTLog.d("OTA_LOG",this.getClass().getName()+"------initDate()");

		// App-driven OTA splits by transport, with PR_BT and PR_USB first and anything else as
		// Wi-Fi. Otherwise deltaN/deltaX devices and other devices (the Lucy path) get their own
		// flags.
		if (LuciCmdAccessChecker.checkIsAppWifiOtaCmd(deviceKey)) {
			if( speaker.getProtocol() == AbstractSpeakerDevice.PR_BT){
				otaBtFlag = true;
			}else if(speaker.getProtocol() == AbstractSpeakerDevice.PR_USB){
				otaUsbFlag = true;
			}else {
				otaWifiFlag = true;
			}
		} else {


			if (speaker.isDeltaNDevice() || speaker.isDeltaXDevice()) {
				deltaNFlag = true;
			} else {
				lucyFlag = true;
			}
		}

		// Get the latest version of the information
		upgradeInfo = speaker.getOTAUpgradeInfo();

		// Get local speaker version
		if (speaker.getVersion().equals("0") || speaker.getVersion().equals("")) {
			// An unknown version is fetched, and oldVersion stays 0 until then.
			speaker.fetchVersion();
		} else {
			oldVersion = parseToInt(speaker.getVersion());
		}
		// Starts the first step right away, using the flags just set.
		parseSpeakerStatus();

	}

	/**
	 * Returns 0 for any parse failure. For example "1.2.3" gives 0 and "12345" gives 12345.
	 */
	private int parseToInt(String v){
		int r = 0;
		try{
			r = Integer.parseInt(v);
		}catch (Exception e){
			return r;
		}
		return r;
	}

	/**
	 *         Lucy start to download firmware
	 */

	private void downloadByLucy() {

		GTLog.d("OTA_LOG",this.getClass().getName()+"------downloadByLucy()");

		((LSSDPNode)speaker).downloadNewVersion();
		// Arms a 5-minute download timeout plus a 1 s progress ticker that MyHandler forwards to
		// step 1.
		timeoutException(MSG_LUCY_DOWNLOAD_TIMEOUT);
		lucyProgressTimerTask(MSG_LUCY_DOWNLOAD_TIMEOUT);
		otaProcessLog(DOWNLOAD_BY_LUCY,"START DOWNLOAD");

	}

	/**
	 *          OTA download
	 */

	private void downloadByOta(int flag) {

		GTLog.d("OTA_LOG",this.getClass().getName()+"------downloadByOta()");

        // The flag is the device update status. For 75 the file is registered with
        // OtaDownloadManager before downloading, and for 22 the URL is downloaded without
        // re-registering and is logged as a breakpoint download. Any other value starts nothing.
        if(flag == 75){
            OtaDownloadManager.getInstance().add(
                    upgradeInfo.getMd5(),
                    upgradeInfo.getFileName(),
                    upgradeInfo.getDownloadURL(),
                    FileUtil.getAppFilePath(),
					speaker.getKey());
            OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());
            timeoutException(MSG_OTA_DOWNLOAD_TIMEOUT);
            mObserver.downloadStart();
            otaProcessLog(NEW_DOWNLOAD_BY_OTA,"START DOWNLOAD");
        }else if(flag == 22){
            OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());
            timeoutException(MSG_OTA_DOWNLOAD_TIMEOUT);
            mObserver.downloadStart();
            otaProcessLog(BREAKPOINT_DOWNLOAD_BY_OTA,"START DOWNLOAD");
        }

	}

	/**
	 * Lucy start to upgrade
	 */

	private void updateByLucy() {

		GTLog.d("OTA_LOG",this.getClass().getName()+"------updateByLucy()");

		// deltaN/deltaX devices get their own firmware command. Other devices first stop the Lucy
		// download ticker so it no longer feeds step 1.
		if (speaker.isDeltaNDevice() || speaker.isDeltaXDevice()) {
			((LSSDPNode)speaker).updateDeltaNFirmware();
		} else {
			if(lucy_timer!=null){
				lucy_timer.cancel();
			}
			speaker.doUpdateProcess();
		}
		// After 5 s MSG_SET_LUCY_RESTART_STATUS enters the restart phase. Until then
		// isWaitforRestart keeps a device drop from being treated as failure.
		mHandler.sendEmptyMessageDelayed(MSG_SET_LUCY_RESTART_STATUS, 5000);
		isWaitforRestart = true;
		otaProcessLog(UPGRADE_BY_LUCY,"START UPGRADE");

	}


	/**
	 * OTA start to upgrade
	 */

	private void btUsbUpdateByOta() {

		GTLog.d("OTA_LOG",this.getClass().getName()+"------btUpdateByOta()");

		// A grouped speaker is detached from its zone before the upgrade, and the group leave is
		// posted.
		if(speaker.isGrouped()){
			speaker.setZoneID("");
			speaker.setDeviceState("F");
			EventBus.getDefault().post(new BTGroupLeaveSetEvent(speaker.getKey()));
		}

		// Starts the command chain that continues in the BTUsbUpgradeEvent handler: Prepare
		// answers with the second command, Upgrade with the third (BT) or fourth (USB), and
		// Upgrade_Status starts the restart phase.
		BtUsbUpgradeUtil.sendOTAFirst(deviceKey);

		speaker._setUpgradeStatus(true);
		// Replaces the pending timeout with a 3-minute MSG_OTA_BT_USB_UPDATE_TIMEOUT.
		timeoutException(MSG_OTA_BT_USB_UPDATE_TIMEOUT);

	}


	/**
	 *   wifi  upgrade
	 */

	private void wifiUpdateByOta() {

		GTLog.d("OTA_LOG",this.getClass().getName()+"------wifiUpdateByOta()");

		// The upload and verification that follow are reported through
		// OtaWifiUploadFileFinishEvent and the Wi-Fi success or failure events.
		WifiUpgradeUtil.sendWifiOtaFlag(context,deviceKey, "5", 5);

		otaProcessLog(OTA_UPGRADE_BY_WIFI,"START UPGRADE");

	}


	/**
	 * Delays are 5 min for downloads, 4 min for the Lucy upgrade and Wi-Fi restart, and 3 min for
	 * Wi-Fi verify, BT restart and BT/USB update. For example, MSG_OTA_WIFI_RESTART_TIMEOUT
	 * schedules 240000 ms. Any other code gets delay 0 and is posted at once.
	 */
	private void timeoutException(final int msgType) {
		GTLog.d("OTA_LOG",this.getClass().getName()+"------start timeoutException() timer    :"+msgType);
		long time;
		switch (msgType){
			case MSG_LUCY_DOWNLOAD_TIMEOUT:
			case MSG_OTA_DOWNLOAD_TIMEOUT:
				time=5*60*1000;
				break;
			case MSG_LUCY_UPGRADE_TIMEOUT:
			case MSG_OTA_WIFI_RESTART_TIMEOUT:
				time=4*60*1000;
                break;
            case MSG_OTA_WIFI_UPGRADE_TIMEOUT:
			case MSG_OTA_BT_RESTART_TIMEOUT:
			case MSG_OTA_BT_USB_UPDATE_TIMEOUT:
				time=3*60*1000;
                break;
            default:
            	time=0;
            	break;
		}
		// Only one timeout can be pending, so entering a new phase discards the previous phase's
		// deadline.
		cancelTimeoutTimer();
		timer_timeout = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the Timer's own thread, so it only posts the code to the
				// handler.
				mHandler.sendEmptyMessage(msgType);
			}
		};
		timer_timeout.schedule(task,time);

	}

	private void cancelTimeoutTimer() {
		if(timer_timeout!=null){
			timer_timeout.cancel();
			timer_timeout = null;
		}
	}


    /**
     * Enters the restart phase. The early return keeps one ticker per instance. Each 1 s tick
     * sends MSG_UPDATE_UI with arg1 set to msgType, which the handler passes to setProgressBar for
     * step 3.
     */
    private void timerTask(final int msgType) {

        if (timer != null) {
            return;
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message m = new Message();
                m.what = MSG_UPDATE_UI;
                m.arg1 = msgType;
                mHandler.sendMessage(m);
            }
        };
        mObserver.updateUI(OTA_RESTART);
        currentUpdateStatus = OTA_RESTART;
        // Set before the timeout is armed, so BT disconnects and device removals from now on are
        // seen as part of the restart.
        isRestarting =true;
        timeoutException(msgType);
        timer.schedule(task, 0, 1000);

    }


	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(OtaDownloadProgressEvent event) {

		GTLog.d("OTA_LOG",this.getClass().getName()+"------OtaDownloadProgressEvent()");

		// Progress events for other devices are ignored, but every sticky event is still removed
		// so a later registration does not replay stale progress.
		if (mObserver != null && deviceKey.equals(event.getDevice_key())) {

			mObserver.setProgressBar(OTA_STEP_01, event.getProgress());

		}
		EventBus.getDefault().removeStickyEvent(event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(OtaFileUpgradeEvent event) {

		GTLog.d("OTA_LOG",this.getClass().getName()+"------FileUpgradeEvent()");

		// Logged before the key check, so a finish event for any device is recorded.
		otaProcessLog(DOWNLOAD_BY_OTA,"DOWNLOAD FINISH");

		if (mObserver != null && deviceKey.equals(event.getDeviceKey())) {

			// The download phase is over: queued messages and the download timeout are dropped
			// before the file is judged.
			mHandler.removeCallbacksAndMessages(null);
			cancelTimeoutTimer();

			if (OtaInfoManage.checkoutWithMD5(context,upgradeInfo)) {

				// Status 1 or 7 on the speaker means it is already being upgraded. Otherwise
				// status 4 is set, the value parseSpeakerStatus maps to the upgrade step.
				if (speaker.getUpdateInfo().getUpdateStatus() == 1
						|| speaker.getUpdateInfo().getUpdateStatus() == 7) {

					mObserver.upgradeFailByOtherUpgrading();
					otaProcessLog(DOWNLOAD_BY_OTA,"FILE MD5 CHECK OK, OTHER USER UPGRADING THIS PRODUCT");

				} else {
					mObserver.downloadFinish();
					speaker.getUpdateInfo().setUpdateStatus(4);
					mObserver.checkCurrentStatus();
				}

			} else {

				// On MD5 mismatch the download is cancelled and status 75 is set, so a later parse
				// starts a fresh registered download.
				OtaDownloadManager.getInstance().cancel(upgradeInfo.getDownloadURL());
				speaker.getUpdateInfo().setUpdateStatus(75);
				mObserver.upgradeToSoundSpace(deviceName,false);
				otaProcessLog(DOWNLOAD_BY_OTA,"FILE MD5 CHECK FAIL");

			}

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FileErrorEvent event) {
        fileError(event.getErroCode(),event.getKey());
	}

	/**
	 * Error code 19 sets status 22, so a later parse resumes without re-registering, and the
	 * observer is not told of a failure. Any other code sets 75 and reports failure. Both cases
	 * write the same network-error log line.
	 */
	public void fileError(int errorCode,String key){

        GTLog.d("OTA_LOG",this.getClass().getName()+"------FileErrorEvent()");

        if (mObserver != null && deviceKey.equals(key)) {

            mHandler.removeCallbacksAndMessages(null);
            cancelTimeoutTimer();

            if(errorCode == 19){
                speaker.getUpdateInfo().setUpdateStatus(22);
            }else{
                speaker.getUpdateInfo().setUpdateStatus(75);
                mObserver.upgradeToSoundSpace(deviceName,false);
            }

            otaProcessLog(NEW_DOWNLOAD_BY_OTA,"NETWORK ERROR , DOWNLOAD FAIL");

        }

    }

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(WifiUpgradeProgressEvent event) {

		GTLog.d("OTA_LOG",this.getClass().getName()+"------WifiUpgradeProgressEvent()");

		// A progress of 0 is skipped. The percentage is progress*100/size, so 512 of 2048 gives
		// 25.
		if (mObserver != null && deviceKey.equals(event.getDevice_key()) && event.getProgress() != 0) {

			mObserver.setProgressBar(OTA_STEP_02,
					(int)(event.getProgress()*100/event.getSize()));

		}
		EventBus.getDefault().removeStickyEvent(event);
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(OtaUpgradeWifiSuccessEvent event) {

		GTLog.d("OTA_LOG",this.getClass().getName()+"------OtaUpgradeWifiSuccessEvent()");

		// Guards on deviceKey rather than mObserver. After doUpdateProcess, the restart phase
		// begins 5 s later.
		if (deviceKey != null && deviceKey.equals(event.getDevice_key())) {

			otaProcessLog(OTA_UPGRADE_BY_WIFI,"UPLOAD FILE & SPEAKER VERIFY FILE  SUCCESS");

			((LSSDPNode) speaker).doUpdateProcess();
			mHandler.sendEmptyMessageDelayed(MSG_SET_WIFI_OTA_RESTART_STATUS, 5000);
			isWaitforRestart = true;
			// The search task idles while currentUpdateStatus is still OTA_WIFI_UPDATE and begins
			// researching devices once timerTask switches it to OTA_RESTART.
			mHandler.sendEmptyMessage(MSG_WIFI_SEARCH_DEVICE);

		}
		EventBus.getDefault().removeStickyEvent(event);
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DeltaNRestartEvent event) {

		GTLog.d("OTA_LOG",this.getClass().getName()+"------DeltaNRestartEvent()");

		// Same restart lead-in as Wi-Fi success, but without sending doUpdateProcess, since the
		// deltaN device restarts on its own.
		if (deviceKey.equals(event.getDevice_key())) {

			otaProcessLog(OTA_UPGRADE_BY_WIFI,"DELTA N SPEAKER RESTART");
			mHandler.sendEmptyMessageDelayed(MSG_SET_WIFI_OTA_RESTART_STATUS, 5000);

			isWaitforRestart = true;
			mHandler.sendEmptyMessage(MSG_WIFI_SEARCH_DEVICE);

		}

		EventBus.getDefault().removeStickyEvent(event);
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(OtaUpgradeWifiFailedEvent event) {

		GTLog.d("OTA_LOG",this.getClass().getName()+"------OtaUpgradeWifiFailedEvent()");

		if (mObserver != null && deviceKey.equals(event.getDevice_key())) {
			mObserver.upgradeToSoundSpace(deviceName,false);

		}
		EventBus.getDefault().removeStickyEvent(event);
		// Written outside the key check, so every failure event is logged.
		otaProcessLog(OTA_UPGRADE_BY_WIFI,"UPLOAD FILE FAIL");

	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FWUpdateNotifyEvent event) {

		GTLog.d("OTA_LOG",this.getClass().getName()+"------FWUpdateNotifyEvent()");

		// Matches on speaker.getKey() and reacts to device-side download status. Status 4 drops
		// queued messages and asks the observer to recheck status. Status 52 resets to 75 and
		// reports failure.
		if (mObserver != null && event.getKey().equals(speaker.getKey())) {
			UpdateInfo mInfo = event.getMInfo();
			if (mInfo != null) {
				if (mInfo.getUpdateStatus() == 4) {

					mHandler.removeCallbacksAndMessages(null);
					mObserver.checkCurrentStatus();

					otaProcessLog(DOWNLOAD_BY_LUCY,"DOWNLOAD FINISH ");

				} else if (mInfo.getUpdateStatus() == 52) {

					speaker.getUpdateInfo().setUpdateStatus(75);
					mObserver.upgradeToSoundSpace(deviceName,false);

					otaProcessLog(DOWNLOAD_BY_LUCY,"DOWNLOAD FAIL ");
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BTUsbUpgradeEvent event) {

		GTLog.d("OTA_LOG",this.getClass().getName()+"------BTUsbUpgradeEvent()");

		if (deviceKey.equals(event.getDevice_key())) {

			BTPacket btPacket = event.getPacket();
			if (btPacket.getTypeId() == BTCommand.BT_Upgrade_Prepare.getCode()) {

				BtUsbUpgradeUtil.sendOTASecond(context,event.getDevice_key());
				GTLog.d("OTA_LOG","ota second order ");

			}else if(btPacket.getTypeId() == BTCommand.BT_Upgrade.getCode()){

				// State code 13 resends through sendOTASecondWaitForDevice instead of starting the
				// file transfer.
				if(btPacket.getStateCode() == 13){

					GTLog.d("OTA_LOG","since Qualcomm's chip  qcc302x|qcc512x  , wait for device erase flash,retry command [BTCommand.BT_Upgrade]  ");

					BtUsbUpgradeUtil.sendOTASecondWaitForDevice(context,event.getDevice_key());
					GTLog.d("OTA_LOG","ota second order ");

				}else {

					GTLog.d("OTA_LOG","ota  start send file ");

					if(otaBtFlag){
						BtUsbUpgradeUtil.sendOTAThird(context,event.getDevice_key());
					}else if(otaUsbFlag){
						BtUsbUpgradeUtil.sendOTAFourth(context,event.getDevice_key());
					}


				}

			}else if(btPacket.getTypeId() == BTCommand.BT_Upgrade_Status.getCode()){

				GTLog.d("OTA_LOG","ota send file finish ");
				otaProcessLog(OTA_UPGRADE_BY_BT_USB_ORDER,"UPLOAD FILE SUCCESS");
				// Upload done: starts the restart ticker with a 3-minute BT restart timeout.
				timerTask(MSG_OTA_BT_RESTART_TIMEOUT);
				otaProcessLog(OTA_RESTART_BY_BT_USB,"START RESTART TIME");

			}else if(btPacket.getTypeId() == BTCommand.BT_Upgrade_Transfer.getCode()){

				// Each transfer acknowledgement passes the packet index to UsbUtil so the USB
				// transfer can continue.
				UsbUtil.getInstance().notifyOta(btPacket.getIndex());

			}

		}

	}

	@Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BTUsbUpgradeProgressEvent event) {

		GTLog.d("OTA_LOG",this.getClass().getName()+"------BTUsbUpgradeProgressEvent()");

		// Same percentage formula as Wi-Fi progress, logged with the raw values.
		if (mObserver != null && deviceKey.equals(event.getDevice_key()) && event.getProgress() != 0) {

			mObserver.setProgressBar(OTA_STEP_02,
					(int)(event.getProgress()*100/event.getSize()));
			GTLog.d("OTA_LOG","ota  send : "+
					(int)(event.getProgress()*100/event.getSize()) +
					" %  " +
					"   progress:   "+event.getProgress() +
					"   " +
					"  size:  "+event.getSize());
		}
		EventBus.getDefault().removeStickyEvent(event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BTUsbUpgradeErrorEvent event) {


		GTLog.d("OTA_LOG",this.getClass().getName()+"------BTUsbUpgradeErrorEvent()");

		if (mObserver != null && deviceKey.equals(event.getDevice_key())) {

			// Resetting to status 4 means a later parse retries the BT/USB upgrade step without
			// downloading again. The speaker's upgrade mark is also cleared.
			speaker.getUpdateInfo().setUpdateStatus(4);
			speaker._setUpgradeStatus(false);
			mObserver.upgradeToSoundSpace(deviceName,false);

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BTUsbProtocolErrorEvent event) {

		GTLog.d("OTA_LOG",this.getClass().getName()+"------BTUsbProtocolErrorEvent()");

		if (mObserver != null && deviceKey.equals(event.getDevice_key())) {

			speaker.getUpdateInfo().setUpdateStatus(4);
			speaker._setUpgradeStatus(false);
			mObserver.upgradeToSoundSpace(deviceName,false);

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BTStateEvent event) {

		GTLog.d("OTA_LOG",this.getClass().getName()+"------BTStateEvent()");

		if (mObserver != null) {

			// No key check here: any state 4 event counts when this speaker uses PR_BT, except
			// during restart, when a disconnect is expected.
			if(speaker.getProtocol()== AbstractSpeakerDevice.PR_BT && event.getState() == 4 && !isRestarting){

				mObserver.upgradeToSoundSpace(deviceName,false);

			}


		}

	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DeviceRemovedEvent event) {

		EventBus.getDefault().removeStickyEvent(event);
		GTLog.d("OTA_LOG",this.getClass().getName()+"------DeviceRemovedEvent()");

		if (mObserver != null&& deviceKey.equals(event.getKey()) ) {
			// Removal during the restart phase or its 5 s lead-in is expected and not reported.
			// USB uses the three-argument observer overload.
			if(!isRestarting && !isWaitforRestart){
				if(speaker.getProtocol() == AbstractSpeakerDevice.PR_USB) {
					mObserver.upgradeToSoundSpace(deviceName, false, true);
				}else {
					mObserver.upgradeToSoundSpace(deviceName, false);
				}
				otaProcessLog(DEVICE_REMOVE,"DEVICE REMOVED,UPGRADE FAIL");
			}
		}

	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BTCallEvent callEvent){
		if (deviceKey.equals(callEvent.getKey()) && callEvent.getInfo()){

			// Looks up the device again by key. This local shadows the speaker field, so the
			// upgrading check uses DeviceManager's current object.
			AbstractSpeakerDevice speaker = DeviceManager.getInstance().getDevice(callEvent.getKey());
			if(speaker != null && speaker.getProtocol() == AbstractSpeakerDevice.PR_USB && speaker.isUpgrading()){

				UsbUtil.getInstance().cancelOta();
				mObserver.upgradeToSoundSpace(deviceName,false);

			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DeviceSearchedEvent deviceSearchedEvent) {

		String key = deviceSearchedEvent.getKey();
		if(key != null && key.equals(deviceKey)) {
			AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(key);
			if (device != null) {
				// A rediscovered Wi-Fi device with unknown version fetches it first. The verdict
				// then comes from LSVersionGetEvent through judgeSuccessful.
				if (device.getProtocol() == AbstractSpeakerDevice.PR_WIFI && (device.getVersion().equals("0") ||device.getVersion().equals(""))) {
					device.fetchVersion();
					return;
				} else {
					judgeSuccessful(key);
				}
			}

			GTLog.d("OTA_LOG",this.getClass().getName()+"------DeviceSearchedEvent()");
		}
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LSVersionGetEvent event) {

		GTLog.d("OTA_LOG",this.getClass().getName()+"------LSVersionGetEvent()");
		// No key check here, because judgeSuccessful compares the key itself.
		judgeSuccessful(event.getKey());
		EventBus.getDefault().removeStickyEvent(event);

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(OtaWifiUploadFileFinishEvent event) {

		// No key check. It arms the 3-minute verify timeout and starts 5 s polling of the device's
		// update version.
		timeoutException(MSG_OTA_WIFI_UPGRADE_TIMEOUT);
		mHandler.sendEmptyMessage(MSG_CHECKT_WIFI_UPGRADE_STATUS);
		otaProcessLog(OTA_UPGRADE_BY_WIFI,"UPLOAD FILE SUCCESS,WAIT FOR SPEAKER VERIFY FILE");

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UsbPermissionEvent event) {
		if(event.getKey().equals(deviceKey)) {
			// A denied USB permission ends the flow without a version verdict.
			if(!event.isPermission()) {
				mObserver.upgradeFinishWithoutVersion();
			}
		}
	}


	private void judgeSuccessful(String key){

		GTLog.d("OTA_LOG",this.getClass().getName()+"------judgeSuccessful()");
		GTLog.d("OTA_LOG","event key:"+key+", deviceKey:"+deviceKey+"---");

		if(key != null && key.equals(deviceKey)){
			AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(key);
			if (device == null) {
				return;
			}
			// A USB device counts only if its serial matches the one recorded at start, so a
			// different unit showing up under this key is ignored.
			if (device.getProtocol() == AbstractSpeakerDevice.PR_USB) {
				if (TextUtils.isEmpty(device.getSerialNum()) || !device.getSerialNum().equals(serialNum)){
					return;
				}
			}
			GTLog.d("OTA_LOG","  device version : "+
					device.getVersion() +", oldVersion:"+oldVersion+", isRestarting:"+isRestarting+", isOtaSuccess:"+isOtaSuccess
			);

			// An unknown version triggers a fetch and no verdict. A verdict is given only once
			// restart has begun: with oldVersion 120, "121" reports success once, while "120"
			// reports failure.
			if (device.getVersion().equals("0") ||device.getVersion().equals("")) {
				device.fetchVersion();
			}else if(isRestarting){
				int newVersion = parseToInt(device.getVersion());
				if (oldVersion < newVersion) {

					if(!isOtaSuccess) {
						mObserver.upgradeToSoundSpace(deviceName, true);
						isOtaSuccess = true;
					}

				} else {
					mObserver.upgradeToSoundSpace(deviceName, false);
				}
			}

		}

	}



	/**
	 * Check next step according to the device upgrade status
	 */

	public void parseSpeakerStatus() {

		GTLog.d("OTA_LOG",this.getClass().getName()+"------parseSpeakerStatus()");

		// Uses the current DeviceManager object rather than the cached speaker field. No step runs
		// if the device is gone.
		AbstractSpeakerDevice speaker=DeviceManager.getInstance().getDevice(deviceKey);

		if(speaker!=null){

			UpdateInfo mInfo=speaker.getUpdateInfo();

			// Statuses 22 and 75 lead to a download, and 4 to the upgrade for the active path
			// (Lucy, deltaN, BT/USB, then Wi-Fi, in that order). Statuses 1, 3, 5 and 7 report
			// another upgrade in progress, 52 does nothing, and any other value is only logged.
			switch (mInfo.getUpdateStatus()) {

                case 22:
                case 75:
                    if (lucyFlag) {
                        mObserver.updateUI(LUCY_DOWNLOAD);
                        currentUpdateStatus = LUCY_DOWNLOAD;
                        downloadByLucy();
                    } else {
                        mObserver.updateUI(OTA_DOWNLOAD);
                        currentUpdateStatus = OTA_DOWNLOAD;
                        // The status is passed on so downloadByOta can choose between a fresh
                        // download (75) and a resumed one (22).
                        downloadByOta(mInfo.getUpdateStatus());
                    }
                    break;
                case 4:
                    if (lucyFlag) {
                        mObserver.updateUI(LUCY_UPDATE);
                        currentUpdateStatus = LUCY_UPDATE;
                        updateByLucy();
                    } else if (deltaNFlag) {
                        // deltaN shows the Wi-Fi upgrade step but triggers its firmware through
                        // updateByLucy.
                        mObserver.updateUI(OTA_WIFI_UPDATE);
                        currentUpdateStatus = OTA_WIFI_UPDATE;
                        updateByLucy();
                    } else if (otaBtFlag || otaUsbFlag) {
                        mObserver.updateUI(OTA_BT_UPDATE);
                        currentUpdateStatus = OTA_BT_UPDATE;
                        btUsbUpdateByOta();
                    } else {
                        mObserver.updateUI(OTA_WIFI_UPDATE);
                        currentUpdateStatus = OTA_WIFI_UPDATE;
                        wifiUpdateByOta();
                    }
                    break;
                case 3:
                case 5:
                case 7:
                case 1:
                    mObserver.upgradeFailByOtherUpgrading();
                    break;
                case 52:
                    break;
                default:
                    GTLog.d("OTA_LOG", this.getClass().getName() + "------parseSpeakerStatus() default branch: " + mInfo.getUpdateStatus());
                    break;
            }


		}
	}

	/**
	 * Only START_OTA looks up the OTA speaker from the application. Every other action passes a
	 * null speaker to saveOtaLog.
	 */
	public static void otaProcessLog(String actionName,String status){
		AbstractSpeakerDevice otaSpeaker=null;
		if(actionName.equals(START_OTA)){
			otaSpeaker=ZalrivikApplication.Instance().getOtaSpeaker();
		}
		OTALogUtil.saveOtaLog(otaSpeaker,actionName,status);
	}



    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaNUpgradeWifiFailedEvent event) {

        GTLog.d("OTA_LOG",this.getClass().getName()+"------OtaUpgradeWifiFailedEvent()");

        // Handled like OtaUpgradeWifiFailedEvent, including the log written for every device.
        if (mObserver != null && deviceKey.equals(event.getDevice_key())) {
            mObserver.upgradeToSoundSpace(deviceName,false);

        }
        EventBus.getDefault().removeStickyEvent(event);
        otaProcessLog(OTA_UPGRADE_BY_WIFI,"UPLOAD FILE FAIL");

    }

	/**
	 * The early return allows one Lucy ticker. Each 1 s tick posts MSG_LUCY_UPDATE_UI with arg1
	 * set to msgType, and the handler forwards it only when that equals MSG_LUCY_DOWNLOAD_TIMEOUT.
	 */
	private void lucyProgressTimerTask(final int msgType) {

		if (lucy_timer != null) {
			return;
		}
		lucy_timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message m = new Message();
				m.what = MSG_LUCY_UPDATE_UI;
				m.arg1 = msgType;
				mHandler.sendMessage(m);
			}
		};
		lucy_timer.schedule(task, 0, 1000);

	}

	/**
	 * Holds the manager weakly, so queued messages and timer tasks do not keep it alive. Messages
	 * arriving after it is collected are dropped.
	 */
	private static class MyHandler extends Handler {

		private final WeakReference<SpeakerUpgradeManager> mService;

		public MyHandler(SpeakerUpgradeManager service) {
			mService = new WeakReference<SpeakerUpgradeManager>(service);
		}

		@Override
		public void handleMessage(final Message message) {
			final SpeakerUpgradeManager service = mService.get();
			if (service != null) {
				switch (message.what) {

					// All three timeouts in this chain end in the same failure report. The
					// fall-through only adds log lines, so a Lucy download timeout is logged under
					// three actions.
					case MSG_LUCY_DOWNLOAD_TIMEOUT:

						otaProcessLog(DOWNLOAD_BY_LUCY,"DOWNLOAD TIMEOUT");

						// falls through
					case MSG_OTA_DOWNLOAD_TIMEOUT:

						otaProcessLog(DOWNLOAD_BY_OTA,"DOWNLOAD TIMEOUT");

						// falls through
					case MSG_OTA_WIFI_UPGRADE_TIMEOUT:

						GTLog.d("OTA_LOG",getClass().getName()+"---  "+message.what+"    ---wifi  ota   fail");
						service.mObserver.upgradeToSoundSpace(service.deviceName,false);
						otaProcessLog(OTA_UPGRADE_BY_WIFI,"WIFI SPEAKER VERIFY FILE TIME OUT");

						break;

				// The Lucy upgrade timeout runs out in the restart phase that
				// MSG_SET_LUCY_RESTART_STATUS starts, so it is judged as a restart timeout.
				case MSG_LUCY_UPGRADE_TIMEOUT:
                case MSG_OTA_WIFI_RESTART_TIMEOUT:
				case MSG_OTA_BT_RESTART_TIMEOUT:
                    // Fresh lookup, because the device may have been re-created while it
                    // restarted.
                    AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(service.deviceKey);
                    // Versions are compared only in LUCY_UPDATE or OTA_RESTART. An empty version
                    // ends without a verdict, and "0" parses to 0, which is never newer. With
                    // oldVersion 100, "101" is a success.
                    if ((service.currentUpdateStatus == LUCY_UPDATE
                            || service.currentUpdateStatus == OTA_RESTART) && device!=null) {
					    if(TextUtils.isEmpty(device.getVersion())){
                            service.mObserver.upgradeFinishWithoutVersion();
						    return;
					    }
                        int nV = service.parseToInt(device.getVersion());
                        if (service.oldVersion < nV) {
                            service.mObserver.upgradeToSoundSpace(service.deviceName, true);
                            GTLog.d("OTA_LOG", this.getClass().getName() + "---  " + message.what + "    ---wifi  ota  ok");
                            return;
                        }
                    }
                    GTLog.d("OTA_LOG", this.getClass().getName() + "---  " + message.what + "    ---wifi  ota   fail");
                    service.mObserver.upgradeToSoundSpace(service.deviceName, false);
                    // The failure log is tagged by transport. A device missing from DeviceManager
                    // is logged as a reconnect failure.
                    if (device != null) {
                        if (device.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
                            otaProcessLog(OTA_RESTART_BY_WIFI, "RESTART TIMEOUT");
                        } else if (device.getProtocol() == AbstractSpeakerDevice.PR_BT) {
                            otaProcessLog(OTA_RESTART_BY_BT, "RESTART TIMEOUT");
                        } else if (device.getProtocol() == AbstractSpeakerDevice.PR_USB) {
                            otaProcessLog(OTA_RESTART_BY_USB, "RESTART TIMEOUT");
                        }
                    } else {
                        otaProcessLog(OTA_FINISH, "OTA FAILED,DEVICE RECONNECT FAIL");
                    }
                    break;

				case MSG_LUCY_UPDATE_UI:
					if (message.arg1 == MSG_LUCY_DOWNLOAD_TIMEOUT) {
						service.mObserver.setProgressBar(OTA_STEP_01, message.arg1);
					}
					break;

				case MSG_UPDATE_UI:
					// arg1 carries the message code that timerTask was called with.
					service.mObserver.setProgressBar(OTA_STEP_03, message.arg1);
					break;

				case MSG_SET_LUCY_RESTART_STATUS:
					// Ends the 5 s lead-in and starts the restart ticker, then replaces its
					// timeout with the 4-minute Lucy upgrade deadline.
					service.isRestarting = true;
					service.isWaitforRestart = false;
					service.timerTask(MSG_SET_LUCY_RESTART_STATUS);
					service.timeoutException(MSG_LUCY_UPGRADE_TIMEOUT);
					break;

				case MSG_SET_WIFI_OTA_RESTART_STATUS:
					service.isWaitforRestart = false;
					// Clears queued messages, including any pending timeout posts, before the
					// restart ticker arms the 4-minute Wi-Fi restart timeout.
					service.mHandler.removeCallbacksAndMessages(null);
					service.timerTask(MSG_OTA_WIFI_RESTART_TIMEOUT);
					otaProcessLog(OTA_RESTART_BY_WIFI,"START RESTART TIME");
					break;

                case MSG_CHECKT_WIFI_UPGRADE_STATUS:

                    // Polls checkUpdateVersion every 5 s while in OTA_WIFI_UPDATE. In any other
                    // step the task cancels its own timer.
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {

                            if(service.currentUpdateStatus == OTA_WIFI_UPDATE){

                                ((LSSDPNode) service.speaker).checkUpdateVersion();
                                GTLog.d("OTA_LOG",getClass().getName()+"------fetch  checkUpdateVersion() ");
                            }else {
                                if(service.timer_get_status!=null) {
                                    service.timer_get_status.cancel();
                                }
                            }
                        }
                    };

                    // Replaces any earlier poller, so repeated upload-finish events never leave
                    // two pollers running.
                    if(service.timer_get_status!=null){
                        service.timer_get_status.cancel();
                        service.timer_get_status = null;
                    }

                    service.timer_get_status =new Timer();
                    service.timer_get_status.schedule(task,0,5000);

                    break;

				case MSG_WIFI_SEARCH_DEVICE:

					// Every 10 s, researchMoreDevices is called while in OTA_RESTART. The task
					// cancels its own timer in any state other than OTA_WIFI_UPDATE.
					TimerTask timerTask  = new TimerTask() {
						@Override
						public void run() {
							if(service.currentUpdateStatus == OTA_RESTART){
								DeviceManager.getInstance().researchMoreDevices();
								GTLog.d("OTA_LOG",getClass().getName()+"------research  Devices  new  speaker ");
							}else if(service.currentUpdateStatus != OTA_WIFI_UPDATE){
								if(service.timer_search!=null) {
									service.timer_search.cancel();
								}
							}
						}
					};

					// Replaces any earlier search timer for the same reason. The Wi-Fi success and
					// DeltaN restart events can both start one.
					if(service.timer_search!=null){
						service.timer_search.cancel();
						service.timer_search = null;
					}

					service.timer_search = new Timer();
					service.timer_search.schedule(timerTask,0,10000);

					break;
				default:
					break;

				}
			}
		}
	}

}
