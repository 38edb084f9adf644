package com.zalrivik.v3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.tencent.ai.tvs.LoginProxy;
import com.tencent.mmkv.MMKV;
import com.zalrivik.v3.controller.MediaButtonServiceController;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.luci.CronTask;
import com.zalrivik.v3.luci.UdpMonitor;
import com.zalrivik.v3.luci.UsbUtil;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GlobalStore;
import com.zalrivik.v3.model.GumInvalidList;
import com.zalrivik.v3.receivers.WifiStateChangeReceiver;
import com.zalrivik.v3.util.DeviceInfoManager;
import com.zalrivik.v3.util.DevicePlayInfoManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;

/**
 * The application: holds the app context and state shared by all screens (OTA bookkeeping,
 * once-per-run prompts, per-device settings), and starts the background work (device
 * discovery, heartbeat timer, media buttons, USB) once the user has agreed to the terms.
 */
public class ZalrivikApplication extends Application {
    private static final String TAG = "ZalrivikApplication";
    private static final String DEVICE_SETTINGS = "device_settings";

    private static ZalrivikApplication sInstance;
    private static GumInvalidList sGumInvalidList;

    private boolean mAppStarted = false;
    private int mStartedActivities = 0;

    private String mOtaDownloadingOrUpgradingSpeaker;
    private boolean mOtaUsbForceUpdateFlag = false;
    private boolean mAppForceUpdateFlag = false;
    private boolean mActivePromptUpgrade = true;
    private boolean mShowCheckMobileNetworkDialog = true;
    private boolean mShowAiAuthorizedDialog = true;
    private boolean mSetupNewProcess = false;
    private String mLatestConnectedSpeaker;
    private OtaUpdateStatusEvent mOtaUpdateStatus;
    private AbstractSpeakerDevice mOtaSpeaker;

    public static ZalrivikApplication Instance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // The settings store (SCManager) and the image views need these before the first screen.
        MMKV.initialize(this);
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build(), null, false);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mStartedActivities++;
                onForegroundChanged(true);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                onActivityInFront(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStartedActivities = Math.max(0, mStartedActivities - 1);
                onForegroundChanged(mStartedActivities > 0);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        if (isAgreed()) {
            initAppAfterAgree();
        }
    }

    private boolean isAgreed() {
        return SCManager.getInstance().isAgree();
    }

    private void onForegroundChanged(boolean foreground) {
        GlobalStore.INSTANCE.setForeGround(foreground);
    }

    private void onActivityInFront(Activity activity) {
        LbtActivityManager.Companion.getInstance().setCurrentActivity(activity);
    }

    /**
     * Starts what the app runs in the background; called at start once the terms were agreed,
     * or right after the user agrees. Runs once.
     */
    public void initAppAfterAgree() {
        if (mAppStarted) {
            return;
        }
        mAppStarted = true;
        GTLog.d(TAG, "initAppAfterAgree");
        CronTask.Companion.init();
        DeviceInfoManager.getInstance().init();
        DevicePlayInfoManager.getInstance().registerEventBus();
        initLUCIServices();
        MediaButtonServiceController.init();
        // The voice-service SDK's sign-in (WeChat, QQ) needs its apps registered before any screen asks it.
        LoginProxy.getInstance().registerApp(this, "YOUR_WECHAT_APP_ID", "YOUR_QQ_APP_ID");
        UsbUtil.getInstance().registerBroadcast();
        new WifiStateChangeReceiver().register(this);
    }

    /** (Re)starts the discovery of Wi-Fi speakers on the current network. */
    public void initLUCIServices() {
        UdpMonitor.getInstance().start();
    }

    /** Ends the app: stops the background work, closes the activity and the process. */
    public static void exit(Activity activity) {
        if (sInstance != null && sInstance.mAppStarted) {
            UdpMonitor.getInstance().stop();
            BlueToothUtil.getInstance().stopService();
            MediaButtonServiceController.stopMediaButtonService();
        }
        if (activity != null) {
            activity.finishAffinity();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static GumInvalidList getGumInvalidChannelContain() {
        return sGumInvalidList;
    }

    /** Keeps the cloud's list of channels that may no longer be offered. */
    public static void setGumInvalidChannelContain(GumInvalidList list) {
        sGumInvalidList = list;
    }

    public static boolean isValidListExist() {
        return sGumInvalidList != null;
    }

    public boolean isScreenOn() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        return pm == null || pm.isInteractive();
    }

    /** The device whose firmware is being updated, or null. */
    public AbstractSpeakerDevice getOtaSpeaker() {
        return mOtaSpeaker;
    }

    public void setOtaSpeaker(AbstractSpeakerDevice speaker) {
        mOtaSpeaker = speaker;
    }

    /** The last result of a firmware update, until it was shown. */
    public OtaUpdateStatusEvent getOtaUpdateStatus() {
        return mOtaUpdateStatus;
    }

    public void setOtaUpdateStatus(OtaUpdateStatusEvent status) {
        mOtaUpdateStatus = status;
    }

    public String getOtaDownloadingOrUpgradingSpeaker() {
        return mOtaDownloadingOrUpgradingSpeaker;
    }

    public void setOtaDownloadingOrUpgradingSpeaker(String key) {
        mOtaDownloadingOrUpgradingSpeaker = key;
    }

    public boolean isOtaUsbForceUpdateFlag() {
        return mOtaUsbForceUpdateFlag;
    }

    public void setOtaUsbForceUpdateFlag(boolean flag) {
        mOtaUsbForceUpdateFlag = flag;
    }

    public boolean isAppForceUpdateFlag() {
        return mAppForceUpdateFlag;
    }

    public void setAppForceUpdateFlag(boolean flag) {
        mAppForceUpdateFlag = flag;
    }

    /** True until the update prompt was shown once in this run. */
    public boolean getActivePromptUpgrade() {
        return mActivePromptUpgrade;
    }

    public boolean isActivePromptUpgrade() {
        return mActivePromptUpgrade;
    }

    public void setActivePromptUpgrade(boolean value) {
        mActivePromptUpgrade = value;
    }

    /** True until the user allowed playing over mobile data in this run. */
    public boolean getShowCheckMobileNetworkDialog() {
        return mShowCheckMobileNetworkDialog;
    }

    public void setShowCheckMobileNetworkDialog(boolean value) {
        mShowCheckMobileNetworkDialog = value;
    }

    /** True until the voice-assistant authorization dialog was answered in this run. */
    public boolean isShowAiAuthorizedDialog() {
        return mShowAiAuthorizedDialog;
    }

    public void setShowAiAuthorizedDialog(boolean value) {
        mShowAiAuthorizedDialog = value;
    }

    /** True while a new speaker is being set up. */
    public boolean isSetupNewProcess() {
        return mSetupNewProcess;
    }

    public void setSetupNewProcess(boolean value) {
        mSetupNewProcess = value;
    }

    public String getLatestConnectedSpeaker() {
        return mLatestConnectedSpeaker;
    }

    public void setLatestConnectedSpeaker(String key) {
        mLatestConnectedSpeaker = key;
    }

    private SharedPreferences deviceSettings() {
        return getSharedPreferences(DEVICE_SETTINGS, Context.MODE_PRIVATE);
    }

    /** The private-mode setting saved for the device with this key. */
    public boolean getPrivateMode(String key) {
        return deviceSettings().getBoolean("privateMode_" + key, false);
    }

    public void setPrivateMode(String key, boolean value) {
        deviceSettings().edit().putBoolean("privateMode_" + key, value).apply();
    }

    /** The sound-field-expansion setting saved for the device with this key. */
    public boolean getSoundFieldExpansion(String key) {
        return deviceSettings().getBoolean("soundFieldExpansion_" + key, false);
    }

    public void setSoundFieldExpansion(String key, boolean value) {
        deviceSettings().edit().putBoolean("soundFieldExpansion_" + key, value).apply();
    }
}
