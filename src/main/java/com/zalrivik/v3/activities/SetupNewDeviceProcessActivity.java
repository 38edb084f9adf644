/*
 * Drives a wizard that moves a speaker from its own access point onto the user's Wi-Fi network.
 * onCreate reads the SSID, status, network and password extras, then init either hands credentials
 * to an already known device or starts step0Start. Steps advance from three inputs: MyHandler
 * messages (Wi-Fi results from WifiConnect, delayed step triggers and the single STEP_TIMEOUT
 * timer), DeviceSearchedEvent bus events after each research scan, and the return from the
 * reconnect screen. State together with currentStep decides what each input does, and each step
 * rearms or clears the one pending timeout. Success opens NameColorSettingActivity; failure sets
 * result "2" and finishes, or ends the wizard through ExitWizard.
 */
package com.zalrivik.v3.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.DeviceSearchedEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.SystemWifiInfoEvent;
import com.zalrivik.v3.controller.CommandController;
import com.zalrivik.v3.controller.DeviceServiceController;
import com.zalrivik.v3.luci.ScanThread;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Network;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.ExitWizard;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.WIFICONST;
import com.zalrivik.v3.util.WifiConnect;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mConnect, mDevice, State and currentStep are shared by the handler, the bus callbacks and the
 * delayed runnables, all of which run on the main thread.
 */
public class SetupNewDeviceProcessActivity extends ToolBarActivity {

    /**
     * Values of the STATUS extra: STATION_STATUS takes the init path for a known device, AP_STATUS
     * makes step0Start join the network named mSSID, and AP_MANU_STATUS only checks the current
     * connection and changes the SSID checks in steps 1 and 5.
     */
    public static final int STATION_STATUS = 0;
    public static final int AP_STATUS = 1;
    public static final int AP_MANU_STATUS = 2;

    private static final int RECONNECT_REQUEST = 101;
    /**
     * Delay between step 3 and step 5; not final, so setDelay can change it.
     */
    public static int TIME_PHONE_START_CONNECT_WIFI = 20000;//20000
    /**
     * Delay in step 6 before research is called.
     */
    public static int RESEARCH_DELAY = 5000;//5000
    private static final int TIME_GET_SPEAKER_INFO = 5000;
    private static final int TIMEOUT_PHONE_SEARCH_SPEAKER = 16000;
    /**
     * Sets both delays as a pair: true gives 1000 ms each, false restores 20000 and 5000. The
     * fields are static, so the choice holds for every later instance until setDelay is called
     * again.
     */
    public static void setDelay(boolean isNode) {
        if (isNode) {
            TIME_PHONE_START_CONNECT_WIFI = 1000;
            RESEARCH_DELAY = 1000;
        } else {
            TIME_PHONE_START_CONNECT_WIFI = 20000;
            RESEARCH_DELAY = 5000;
        }
    }

    /* timeout for config */
    private static final int TIMEOUT_PHONE_CONNECT_WIFI = 60 * 1000;
    /**
     * Step 1 timeout, armed just before the research scan.
     */
    private static final int TIMEOUT_PHONE_RESEARCH_SPEAKERS = 16 * 1000;
    /**
     * Timeout for steps 5 and 7.
     */
    private static final int TIMEOUT_FIND_NEXT_SPEAKER = 60 * 1000;
    /**
     * Step 0 timeout for reaching the speaker network.
     */
    private static final int TIMEOUT_PHONE_CONNECT_SPEAKER = 6 * 1000;

    /**
     * init sets this back to AP_STATUS after the station path, so a later init call goes to
     * step0Start.
     */
    private int speakerStatus = AP_STATUS;  //store input from bundle

    private final String TAG = getClass().getName();

    /*
     * define the state of config steps
     */

    public enum ConfigurationStates {
        /**
         * Only FOUND, LSSDP_FETCHING_INFO, SENDING_CONF and WAITING_IN_AP are assigned in this
         * class; State is null until step0Start runs.
         */
        INIT, SEARCHING, FOUND, LSSDP_FETCHING_INFO, USER_INPUT, SENDING_CONF, WAITING_IN_AP, COMPLETE
    }
    /**
     * Makes step 7 open NameColorSettingActivity at most once, even if several search events
     * match.
     */
    private boolean searchResult = false;
    private ConfigurationStates State;

    private AnimationDrawable mBackgroundBirdSinging;
    private TextView mTextView;
    private String mSSID;
    private String mPassword;
    private String mHomeAP;

    private Network mNetwork;
    private String speakerId;
    private String mDeviceSN;
    private String mDeviceKey;
    private AbstractSpeakerDevice mDevice;

    private WifiConnect mConnect;

    /**
     * Log text indexed by currentStep, which goes no higher than 7 here.
     */
    private String[] stepString = {
            "STEP 0 , START",
            "STEP 1 , FOUND SPEAKER DEVICE ",
            "STEP 2 , TRY TO FETCHING SPEAKER DEVICE INFORMATION",
            "STEP 3 , AFTER 5S, GET SPEAKER DEVICE INFORMATION & SETUP SPEAKER WIFI",
            "STEP 4 , SEND CONFIGURATION TO SPEAKER RESPONSE ",
            "STEP 5 , AFTER 30S, SET PHONE WIFI CREDENTIAL ",
            "STEP 6 , WIFI FINISHED, SENDING_CONF, SEARCH OLD & NEW SPEAKERS",
            "STEP 7 , SPEAKER CONNECTED, WAITING FOR SPEAKER DEVICE CONNECTION",
            "STEP 8 ",};
    /**
     * Screen text ids indexed by currentStep; only indices 1, 2, 3 and 6 are read, and 3 and 6 are
     * formatted with one argument (mSSID and the device name).
     */
    private int[] stepStringId = {
            0,
            R.string.setupnew_connecting_to_speaker,
            R.string.setupnew_get_speaker_settings,
            R.string.setupnew_setting_speaker_wifi,
            0,
            R.string.setupnew_phone_connecting_wifi,
            R.string.setupnew_start_search_speaker,
            0};

    /**
     * Last step entered; the search event filter, stepTimeout and stepConnectFailed all read it to
     * choose what to do.
     */
    private int currentStep = 0;

    /**
     * True while DeviceSetupReconnectActivity is open for result, so onPause leaves the phone's
     * Wi-Fi alone.
     */
    private boolean reconnectWifi = false;

    private MyHandler wifihandler = new MyHandler(this);

    /**
     * ssidRetry caps restarts from step 1 at five. timeoutRetry counts every timeout in the
     * session and is never reset, so steps 0 and 1 share one limit of three.
     */
    private int ssidRetry = 0;
    private int timeoutRetry = 0;

    /**
     * Holds the activity weakly so pending delayed messages do not keep it alive; a message that
     * arrives after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SetupNewDeviceProcessActivity> mActivity;

        public MyHandler(SetupNewDeviceProcessActivity activity) {
            mActivity = new WeakReference<SetupNewDeviceProcessActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SetupNewDeviceProcessActivity activity = mActivity.get();
            if (activity != null) {
                GTLog.i(activity.TAG, "SetupNewDeviceProcessActivity  handle Message msg.what=" + WIFICONST.cmd2str(msg.what) + "  State=" + activity.State);

                // STEP_TIMEOUT comes from resetTimer/removeTimer, SPEAKER_CONFIGURED is posted
                // after step 2, PHONE_CONNECT_WIFI after step 3, and RETRY after a connect
                // failure. WIFI_CONNECTED and WIFI_CONNECT_FAILED are not posted in this class;
                // this handler is passed to WifiConnect. WIFI_CONNECTED is read by State, so the
                // same code starts step 1 or step 6.
                if (msg.what == WIFICONST.WIFI_CONNECTED) {
                    if (activity.State == ConfigurationStates.FOUND) { //step1
                        activity.step1ConnectToSpeaker();
                    } else if (activity.State == ConfigurationStates.SENDING_CONF) {
                        activity.step6StartResearchSpeakers();
                        // Set after step 6, so later search events go to step 7 instead of step 4.
                        activity.State = ConfigurationStates.WAITING_IN_AP;
                    }
                } else if (msg.what == WIFICONST.SPEAKER_CONFIGURED) //step2 in lssdp
                {
                    activity.step3SpeakerConnectToWifi();
                    // SENDING_CONF sends the next search events to step 4 and the next
                    // WIFI_CONNECTED to step 6.
                    activity.State = ConfigurationStates.SENDING_CONF;

                    // With the default delays the phone waits 20000 ms here; after setDelay(true)
                    // it waits 1000 ms.
                    activity.wifihandler.sendEmptyMessageDelayed(WIFICONST.PHONE_CONNECT_WIFI, TIME_PHONE_START_CONNECT_WIFI);
                } else if (msg.what == WIFICONST.PHONE_CONNECT_WIFI) //step5  TIME_PHONE_START_CONNECT_WIFI
                {
                    activity.step5PhoneConnectWifi();
                } else if (msg.what == WIFICONST.STEP_TIMEOUT) //timer expired
                {
                    activity.stepTimeout();
                } else if (msg.what == WIFICONST.WIFI_CONNECT_FAILED) {
                    activity.stepConnectFailed();
                } else if (msg.what == WIFICONST.RETRY) {
                    activity.stepRedraw_process_connect();
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitWizard.getInstance().addActivity(this);
        setContentView(R.layout.spinner_dialog);

        Bundle extras = getIntent().getExtras();
        mSSID = extras.getString("SSID");
        speakerStatus = extras.getInt("STATUS");
        mNetwork = (Network) extras.getSerializable("NETWORK");
        mPassword = extras.getString("PASSWORD");

        GTLog.i(TAG, "onCreate " + mNetwork);

        // Without a target network nothing can be configured, so the screen closes before any
        // timer or Wi-Fi work starts.
        if (mNetwork == null) {
            finish();
            return;
        }

        // Clears any leftover timeout; init then runs 100 ms later on the main thread, after the
        // views below are set up.
        removeTimer();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }, 100);
        mTextView = (TextView) findViewById(R.id.tv_loadingmsg);
        mTextView.setText(getResources().getString(R.string.setupnew_preparing));

        // The progress image's background is an AnimationDrawable; it starts here and stops in
        // onDestroy.
        ImageView dialog_progressbar = (ImageView) findViewById(R.id.dialog_progressbar);
        mBackgroundBirdSinging = (AnimationDrawable) dialog_progressbar.getBackground();

        mBackgroundBirdSinging.start();

        GTLog.i(TAG, "onCreate TIME_PHONE_START_CONNECT_WIFI = " + TIME_PHONE_START_CONNECT_WIFI + " RESEARCH_DELAY = " + RESEARCH_DELAY);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume and cleared in onPause, onDestroy and step 7.
        ZalrivikApplication.Instance().setSetupNewProcess(true);
    }

    @Override
    public void onPause() {
        // Skipped while the reconnect screen started by step 5 is in front; otherwise leaving this
        // screen sends the phone back to the home network.
        if (!reconnectWifi) {
            reconnectLocalWifi();
        }
        ZalrivikApplication.Instance().setSetupNewProcess(false);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZalrivikApplication.Instance().setSetupNewProcess(false);

        // Does nothing if onPause already ran it, because reconnectLocalWifi clears mConnect.
        reconnectLocalWifi();
        if (wifihandler != null) {
            // Removes pending messages with codes 1 to 11, then nulls the handler so resetTimer
            // and removeTimer stop scheduling.
            for (int i = 1; i <= 11; i++)
                wifihandler.removeMessages(i);
            wifihandler = null;
        }
        if (mBackgroundBirdSinging != null) {
            mBackgroundBirdSinging.stop();
            mBackgroundBirdSinging = null;
        }
        if (mConnect != null) {
            mConnect.close();
            mConnect = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEventMainThread(DeviceSearchedEvent event) {
        GTLog.i(TAG, "onDeviceSearched device  State=" + State + " step=" + currentStep);

        // From step 5 until step 6 starts, the step timeout and the step stay as they are.
        if (State == ConfigurationStates.SENDING_CONF && currentStep >= 5) {
            return;
        }
        // Every event that passes the filter cancels the pending timeout; only steps that call
        // resetTimer arm a new one.
        removeTimer();

        if (State == ConfigurationStates.LSSDP_FETCHING_INFO) {
            // Only events at step 1 or earlier start step 2. Message 11 is scheduled only when
            // step 2 found a connected speaker.
            if (currentStep <= 1) {
                GTLog.i(TAG, "==== STEP 1 DONE.");
                step2GetSpeakerConfiguration();
                if (currentStep == 2) {
                    wifihandler.sendEmptyMessageDelayed(WIFICONST.SPEAKER_CONFIGURED, TIME_GET_SPEAKER_INFO);
                }
            }
        } else if (State == ConfigurationStates.SENDING_CONF)    //step4
        {
            // Step 4 only records the step; State stays SENDING_CONF.
            step4SendConfToSpeaker();
        } else if (State == ConfigurationStates.WAITING_IN_AP) {
            step7WaitingForSearchResult();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemWifiInfoEvent event) {
        GTLog.i(TAG, "SystemWiFiInfoEvent  event=" + event.getState());
    }


    private void popNetworkNotification() {
        // Only the yes button acts: it drops the TCP link to mDevice by key, starts a search and
        // returns to HomeActivity, clearing the activities above it.
        AlertDialogHelper.askBuilder(this, getResources().getString(R.string.Alert),
                getResources().getString(R.string.your_speaker_will_now_reboot))
                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                    @Override
                    public void onClickYes() {
                        DeviceServiceController.getTCPservice()
                                .disconnect(mDevice.getKey());
                        CommandController.SearchDevice(1);
                        Intent intent = new Intent();
                        intent.setClass(SetupNewDeviceProcessActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Sends the phone back to mHomeAP at most once per WifiConnect instance. It closes the helper,
     * asks it to join mHomeAP with the saved password, and clears mConnect so later calls do
     * nothing.
     */
    private void reconnectLocalWifi() {
        GTLog.i(TAG, "WifiConnect reconnectLocalWifi mConnect=" + mConnect + " mHomeAp=" + mHomeAP);
        String newAP = mHomeAP;
        GTLog.i(TAG, "WifiConnect reconnectLocalWifi  newAP=" + newAP);
        if (mConnect != null) {
            GTLog.i(TAG, "WifiConnect SSID " + "reconnect WIFI");
            mConnect.close();
            mConnect.ConnectHomeAP(newAP, mPassword);
            mConnect = null;
        }
    }

    /**
     * Finds the configured speaker in the current list. SpeakerDevice entries match when their
     * name equals mSSID, ignoring case; other types match on the exact name or on the serial
     * number saved in step 3. The first match in list order wins. Returns null when the list is
     * null, empty or has no match.
     */
    private AbstractSpeakerDevice getNewConnectedDevice() {    //find out the device by ssid or sn
        List<AbstractSpeakerDevice> deviceList = DeviceManager.getInstance().getAllSpeakers();
        if (deviceList == null || deviceList.size() == 0) {
            GTLog.i(TAG, "mDeviceKey:" + mDeviceKey + "not found");
            return null;
        } else {
            for (AbstractSpeakerDevice device : deviceList) {
                GTLog.v(TAG, " mSSID=" + mSSID + "  deviceName=" + device.getName());
                if (device instanceof SpeakerDevice) {
                    if (mSSID.equalsIgnoreCase(device.getName())) {
                        GTLog.i(TAG, " find old device");
                        return device;
                    }
                } else if (mSSID.equals(device.getName()) || (mDeviceSN != null && mDeviceSN.equals(device.getSerialNum()))) {
                    GTLog.i(TAG, " find new device");
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Keeps at most one STEP_TIMEOUT pending: the old one is removed before the new delay is
     * posted. Does nothing after onDestroy.
     */
    private void resetTimer(int time) {
        if (wifihandler != null) {
            wifihandler.removeMessages(WIFICONST.STEP_TIMEOUT);
            wifihandler.sendEmptyMessageDelayed(WIFICONST.STEP_TIMEOUT, time);
        }
    }

    private void removeTimer() {
        if (wifihandler != null)
            wifihandler.removeMessages(WIFICONST.STEP_TIMEOUT);
    }

    /*
     * process STEPS for setup new device
     */
    private void init() {

        logCurrentWIFI();

	/*
	 * initial state for this config session
	 */
        if (speakerStatus == STATION_STATUS) { //init for starting the whole config process
            // A speaker already on a network: its credentials go straight to the known device and
            // the access point steps are skipped.
            GTLog.i(TAG, "speakerStatus = STATION_STATUS");
            speakerId = mSSID;
            // The SSID extra doubles as the DeviceManager lookup key here.
            mDevice = DeviceManager.getInstance().getDevice(speakerId);

            // With no such device this path logs and closes the activity.
            if (mDevice == null) {
                GTLog.e(TAG, "\ndevice don't exist");
                finish();
            } else {
                // Passes the network and password to the device, then empties the device set.
                mDevice.setWiFiCredentials(mNetwork, mPassword);
                DeviceManager.getInstance().clearDeviceSet();
                GTLog.i(TAG, "DeviceManager");

                // A SpeakerDevice waits for the user to confirm in the dialog; any other type
                // closes this screen and opens HomeActivity, kept out of recents.
                if (mDevice instanceof SpeakerDevice) {
                    GTLog.i(TAG, "popNetworkNotification");
                    popNetworkNotification();
                } else {
                    finish();
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);

                }
                speakerStatus = AP_STATUS;
            }

        } else
            step0Start();

    }

    /**
     * Step 0 arms the 6 s timeout, creates the WifiConnect helper once with this handler, and
     * records the home network name for the later reconnect. It then joins the network named mSSID
     * (AP_STATUS) or only checks the current connection. A WIFI_CONNECTED message while State is
     * FOUND leads to step 1.
     */
    private void step0Start() {
        currentStep = 0;
        GTLog.i(TAG, stepString[currentStep]);
        State = ConfigurationStates.FOUND;
        resetTimer(TIMEOUT_PHONE_CONNECT_SPEAKER);

	/*
	 * try to connect speaker's access point
	 */
        if (mConnect == null) {
            mConnect = new WifiConnect(SetupNewDeviceProcessActivity.this, wifihandler);
        }

        if (mNetwork != null) {
            mHomeAP = mNetwork.getName();
            mConnect.saveHomeAPConf(mHomeAP);
        }

        if (speakerStatus == AP_STATUS) {
            // Drops the current network before joining the speaker network by SSID.
            mConnect.disconnect();
            GTLog.i(TAG, " mHomeAP=" + mHomeAP + " mSSID=" + mSSID);
            if (mConnect != null) {
                mConnect.ConnectWAC(mSSID);
            }

        } else
            mConnect.checkWifiConnection();
    }

    /**
     * Step 1 checks which network the phone is on. Outside AP_MANU_STATUS, still being on the home
     * network means the speaker network was not joined, so init restarts up to five times; on the
     * sixth such check the screen finishes with result "2". Otherwise it arms the 16 s timeout,
     * switches to LSSDP_FETCHING_INFO and scans again.
     */
    private void step1ConnectToSpeaker() {
        currentStep = 1;
        GTLog.i(TAG, stepString[currentStep]);

        String currentSSID = logCurrentWIFI();
        // WifiInfo.getSSID wraps the name in double quotes when it decodes as UTF-8, so the home
        // name is quoted the same way before comparing.
        String ssid = "\"" + mNetwork.getName() + "\"";

        //if not connected to speaker's ssid, allow retry start
        if (speakerStatus != AP_MANU_STATUS && currentSSID != null && currentSSID.equals(ssid)) {
            GTLog.i(TAG, "==== Retry init(), not AP");
            if (ssidRetry == 5) {
                Intent intent = new Intent();
                intent.putExtra("result", "2");
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ssidRetry++;
                init();
            }
        } else {
            resetTimer(TIMEOUT_PHONE_RESEARCH_SPEAKERS);
            mTextView.setText(getResources().getString(stepStringId[currentStep]));
            State = ConfigurationStates.LSSDP_FETCHING_INFO;
            // Results come back as DeviceSearchedEvent and are handled in onEventMainThread.
            research();
        }
    }

    private void research() {
        // Stops the scan thread, reinitialises the LUCI services and empties the device set before
        // sending a new search.
        ScanThread.getInstance().close();
        ZalrivikApplication.Instance().initLUCIServices();

        DeviceManager.getInstance().clearDeviceSet();
        CommandController.SearchDevice(17);
    }

    /**
     * Step 2 succeeds only if DeviceManager reports a new AP device that is connected. Otherwise
     * it falls back to step 1, which leaves currentStep below 2, so the caller schedules nothing.
     */
    private void step2GetSpeakerConfiguration() {
        currentStep = 2;
        GTLog.i(TAG, stepString[currentStep]);
        AbstractSpeakerDevice deviceNew = DeviceManager.getInstance().getNewAPDevice();

        if (deviceNew != null && deviceNew.isConnected()) {
            GTLog.i(TAG, "step2GetSpeakerConfiguration new device: " + deviceNew.toString());
            mTextView.setText(getResources().getString(stepStringId[currentStep]));
        } else {
            step1ConnectToSpeaker();
        }
    }

    /**
     * Step 3 reads the new AP device again and keeps its serial number and key for matching it
     * later on the home network. It passes the device the credentials and cancels the timeout. If
     * no device is found it only logs, and step 5 still follows.
     */
    private void step3SpeakerConnectToWifi(){
        currentStep = 3;
        GTLog.i(TAG, stepString[currentStep]);

        mDevice = DeviceManager.getInstance().getNewAPDevice();
        if(mDevice == null) {
            GTLog.e(TAG, "no device found ERROR");
        }
        else{
            mDeviceSN = mDevice.getSerialNum();
            GTLog.i(TAG, "step3SpeakerConnectToWifi new device: " + mDevice.toString());
            mDeviceKey = mDevice.getKey();
            mTextView.setText(String.format(getResources().getString(stepStringId[currentStep]), mSSID));
            mDevice.setWiFiCredentials(mNetwork, mPassword);

            removeTimer();
        }
    }

    /**
     * Reached on search events while State is SENDING_CONF and before step 5.
     */
    private void step4SendConfToSpeaker() {
        currentStep = 4;
        GTLog.i(TAG, stepString[currentStep]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the reconnect screen, with any result code, clears the flag and runs step
        // 5's network check again.
        super.onActivityResult(requestCode, resultCode, data);
        GTLog.i(TAG, "onActivityResult requestCode=" + requestCode);
        switch (requestCode) {
            case RECONNECT_REQUEST:
                reconnectWifi = false;
                step5PhoneConnectWifi();
                break;
        }
    }

    private void step5PhoneConnectWifi() {
        /*
         * if connect failed, try to reconnect here.
		 */
        try {
            // Step 5 decides whether the phone can return home. With no current SSID, or in
            // AP_MANU_STATUS on a network other than the target, it opens the reconnect screen for
            // result and waits. Otherwise it arms the 60 s timeout, empties the device set,
            // disconnects and rejoins the home network after 2 s.
            String currentSsid = "";
            if (mConnect != null)
                currentSsid = mConnect.getconnectedSSIDname();

            //not connected to home network
            if ((speakerStatus == AP_MANU_STATUS && !currentSsid.equalsIgnoreCase(mNetwork.getName())) || currentSsid.equals("")) {
                reconnectWifi = true;
                Intent intent = new Intent(this, DeviceSetupReconnectActivity.class);
                intent.putExtra("NETWORK", mNetwork);
                intent.putExtra("COLOR", true);
                if (mDevice != null)
                    intent.putExtra("DEVICE", mDevice.getKey());
                startActivityForResult(intent, RECONNECT_REQUEST);
            } else {
                currentStep = 5;
                GTLog.i(TAG, stepString[currentStep]);

                resetTimer(TIMEOUT_FIND_NEXT_SPEAKER);
                DeviceManager.getInstance().clearDeviceSet();
                if (mConnect != null)
                    mConnect.disconnect();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Both branches rejoin the home network; when the saved home name differs
                        // from the target network name, the wizard is also ended.
                        if (mHomeAP.equals(mNetwork.getName())) {
                            reconnectLocalWifi();
                        } else {
                            reconnectLocalWifi();
                            ExitWizard.getInstance().exit();
                        }

                    }

                }, 2000);
            }
        } catch (Exception e) {
            // An exception here is only printed; a timeout that was already armed still applies.
            e.printStackTrace();
        }
    }

    /**
     * Step 6 runs once the phone is connected again during SENDING_CONF. It arms a 21 s timeout
     * (16 s plus 5 s). If the step 3 device is known it shows that device's name and scans again
     * after RESEARCH_DELAY; otherwise it only logs, and the timeout ends the wizard.
     */
    private void step6StartResearchSpeakers() {
        currentStep = 6;
        GTLog.i(TAG, stepString[currentStep]);
        resetTimer(TIMEOUT_PHONE_SEARCH_SPEAKER + 5 * 1000);

        if (mDevice == null)
            GTLog.e(TAG, "mDevice == null");
        else {
            mTextView.setText(String.format(getResources().getString(stepStringId[currentStep]), mDevice.getName()));

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    research();
                }
            }, RESEARCH_DELAY);

        }
    }

    /**
     * Step 7 runs on each search event in WAITING_IN_AP and rearms the 60 s timeout each time. On
     * a match it clears the setup flag, opens NameColorSettingActivity with the device key the
     * first time only, and ends the wizard through ExitWizard.
     */
    private void step7WaitingForSearchResult() {
        currentStep = 7;
        GTLog.i(TAG, stepString[currentStep]);
        resetTimer(TIMEOUT_FIND_NEXT_SPEAKER);
        AbstractSpeakerDevice device = getNewConnectedDevice();
        if (device == null) {
            GTLog.i(TAG, "mDeviceKey:" + mDeviceKey + "not found");
        } else {
            GTLog.w(TAG, "finish setup new speaker, device name = " + device.getName() + " mSSID" + mSSID);
            ZalrivikApplication.Instance().setSetupNewProcess(false);
            if (!searchResult) {
                searchResult = true;
                Intent intent = new Intent();
                intent.setClass(SetupNewDeviceProcessActivity.this, NameColorSettingActivity.class);
                intent.putExtra("id", device.getKey());
                startActivity(intent);
            }
            ExitWizard.getInstance().exit();
        }
    }



	/*
	 * ERROR PROCESS
	 */
    private void stepTimeout(){
        // Steps 0 and 1 retry while fewer than three timeouts have happened in total. Example:
        // timeouts at step 0, then step 1, then step 1 give counts 1 and 2, which retry, then 3,
        // which falls through to the default failure with result "2". Steps 2 to 4 fail at once,
        // and steps 5 to 7 end the wizard.
        GTLog.w(TAG, "==== TIMEOUT, currentStep is " + currentStep + " " + stepString[currentStep]);
        removeTimer();
        timeoutRetry++;

        switch(currentStep){
            case 0:		//speaker not found, retry 3 time max
                if(timeoutRetry < 3) {
                    init();
                    break;
                }
            case 1:		//speaker not connected, retry 3 time max
                if(timeoutRetry < 3) {
                    step1ConnectToSpeaker();
                    break;
                }
            // Reached from cases 0 and 1 by fall-through once retries run out, and directly for
            // any step not listed.
            default:
                mTextView.setText(getResources().getString(R.string.timeing_out_config_speaker_fail));
                Intent intent = new Intent();
                intent.putExtra("result", "2");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 5:

            case 6:
            case 7:
                ExitWizard.getInstance().exit();
                break;
        }

    }

    private void stepConnectFailed(){
        // Handles WIFI_CONNECT_FAILED. From step 5 on it ends the wizard and opens the reconnect
        // screen without waiting for a result. Earlier it shows the failure, sets result "2" and
        // finishes one second later through RETRY.
        GTLog.i(TAG, "SSID_CONNECT_FAILED , currentStep is " + currentStep + "  " + stepString[currentStep]);
        if(currentStep >= 5) {
            ExitWizard.getInstance().exit();
            Intent intent = new Intent(this, DeviceSetupReconnectActivity.class);
            intent.putExtra("NETWORK", mNetwork);
            intent.putExtra("COLOR", false);
            startActivity(intent);
        }else{
            mTextView.setText(getResources().getString(R.string.fail_to_connect));
            Intent intent = new Intent();
            intent.putExtra("result", "2");
            setResult(RESULT_OK, intent);

            if (wifihandler != null) {
                wifihandler.sendEmptyMessageDelayed(WIFICONST.RETRY, 1 * 1000);
            }
        }
    }

    private void stepRedraw_process_connect(){
        // Target of RETRY; finishing here returns the result set in stepConnectFailed.
        GTLog.i(TAG, "REDRAW_PROCESS_CONNECT , currentStep is " + currentStep + "  " + stepString[currentStep]);
        finish();
    }

    private String logCurrentWIFI() {
        // Logs the phone's IPv4 address and SSID, and returns the SSID as WifiInfo reports it,
        // quotes included.
        WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
        String ipAddress = Formatter.formatIpAddress(ip);
        GTLog.i(TAG, "==== CurrentWIFI ip=" + ipAddress + " ssid=" + wifiInfo.getSSID());
        return wifiInfo.getSSID();
    }
}
