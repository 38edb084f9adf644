/*
 * Drives the home list of the user's speakers and switches the screen among a sign-in prompt, a
 * loading panel, a wait-for-configured-device panel, the device list and an empty state. Device
 * and connection changes arrive as EventBus events on the main thread. Many of them mark the
 * device through setUpdated and call handleIncomingMessage, which posts refreshNew to diff
 * DeviceManager's speakers into the SoundSpaceAdapter; switchNoDevicePage then chooses the panel.
 * A weakly held Handler runs the timed work: a 4-second Wi-Fi/Bluetooth check loop, a 10-second
 * access-point scan loop, 5-second retry chains for version and service lookups, and the waiting
 * window held in the static forceWaitingTo. A device being configured, kept in GlobalStore, is
 * walked from an ownership check through a firmware check to a voice-service prompt, with a
 * 20-second timeout message watching it; events are received from onStart to onStop and the
 * Handler is emptied in onDestroy.
 */
package com.zalrivik.v3.fragments;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalrivik.R;
import com.zalrivik.v3.AVSMicStatusEvent;
import com.zalrivik.v3.AiServiceInfoEvent;
import com.zalrivik.v3.AirConfigEvent;
import com.zalrivik.v3.AirUpdateEvent;
import com.zalrivik.v3.BTCallEvent;
import com.zalrivik.v3.BTGroupCompanionEvent;
import com.zalrivik.v3.BTGroupJoinSetEvent;
import com.zalrivik.v3.BTGroupLeaveSetEvent;
import com.zalrivik.v3.BTPlayControlEvent;
import com.zalrivik.v3.BTUsbProtocolErrorEvent;
import com.zalrivik.v3.BTUsbUpgradeErrorEvent;
import com.zalrivik.v3.BlePermissionGrantEvent;
import com.zalrivik.v3.BleScanEvent;
import com.zalrivik.v3.BtClassicDeviceNotMineEvent;
import com.zalrivik.v3.CallStatusEvent;
import com.zalrivik.v3.ChangeDeviceOwnerMessageEvent;
import com.zalrivik.v3.ChargingStatusGetEvent;
import com.zalrivik.v3.ChargingStatusNotifyEvent;
import com.zalrivik.v3.CurrentPlayStatusNotifyEvent;
import com.zalrivik.v3.CuteConfigEvent;
import com.zalrivik.v3.CuteEvent;
import com.zalrivik.v3.CuteInfoUpdate;
import com.zalrivik.v3.DeviceFallInSleepEvent;
import com.zalrivik.v3.DeviceNameGetEvent;
import com.zalrivik.v3.DeviceNameNotifyEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.DeviceSearchedEvent;
import com.zalrivik.v3.DeviceWakeupStatusEvent;
import com.zalrivik.v3.FileErrorEvent;
import com.zalrivik.v3.FileUpgradeStatuseEvent;
import com.zalrivik.v3.GetUserDataDoneEvent;
import com.zalrivik.v3.GiftActivityRefreshEvent;
import com.zalrivik.v3.GroupEnabledEvent;
import com.zalrivik.v3.GroupJoinSetEvent;
import com.zalrivik.v3.GroupLeaveSetEvent;
import com.zalrivik.v3.GumConfigDoneEvent;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.HideHomeSpinnerEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.MessageInfoInSsEvent;
import com.zalrivik.v3.ModuleNameGetEvent;
import com.zalrivik.v3.OTAStatusEvent;
import com.zalrivik.v3.OldDeviceRemovedEvent;
import com.zalrivik.v3.OldDeviceUpdateEvent;
import com.zalrivik.v3.OnlineVideoDoneEvent;
import com.zalrivik.v3.OtaUpdateStatusEvent;
import com.zalrivik.v3.PowerLevelGetEvent;
import com.zalrivik.v3.PowerLevelNotifyEvent;
import com.zalrivik.v3.PromptDialogEvent;
import com.zalrivik.v3.QuickGuideEvent;
import com.zalrivik.v3.RemoveVideoEvent;
import com.zalrivik.v3.RoomCorrectionStatusEvent;
import com.zalrivik.v3.SSUpdateMarkStatusEvent;
import com.zalrivik.v3.ScrollSSEvent;
import com.zalrivik.v3.ShowCurrentConnectDeviceCard;
import com.zalrivik.v3.SourceInfoGetEvent;
import com.zalrivik.v3.SystemWifiInfoEvent;
import com.zalrivik.v3.TrackPlus2ConfigEvent;
import com.zalrivik.v3.UnknownProductEvent;
import com.zalrivik.v3.UserInfoChangedMessageEvent;
import com.zalrivik.v3.VersionEvent;
import com.zalrivik.v3.WifiDeviceBleConfigEvent;
import com.zalrivik.v3.WifiDeviceBleConfigProcessEvent;
import com.zalrivik.v3.WifiInfoGetEvent;
import com.zalrivik.v3.WifiStateEvent;
import com.zalrivik.v3.WifiUpgradeStartEvent;
import com.zalrivik.v3.activities.AddDeviceGuideActivity;
import com.zalrivik.v3.activities.BaseActivity;
import com.zalrivik.v3.activities.BleConfigDeviceUiActivity;
import com.zalrivik.v3.activities.CuteVoiceAssistantNotInstallActivity;
import com.zalrivik.v3.activities.DeviceSetupSecondActivity;
import com.zalrivik.v3.activities.GiftActivity;
import com.zalrivik.v3.activities.GuideActivity;
import com.zalrivik.v3.activities.HeadsetDetailActivity;
import com.zalrivik.v3.activities.NearByDevicesActivity;
import com.zalrivik.v3.activities.QuickGuideBtActivity;
import com.zalrivik.v3.activities.SpeakerDetailActivity;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.adapters.SoundSpaceAdapter;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.VSModel;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.luci.BTPacket;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.luci.DeviceCommon;
import com.zalrivik.v3.luci.LbtBTUtil;
import com.zalrivik.v3.luci.UdpMonitor;
import com.zalrivik.v3.luci.UsbUtil;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.ApConfig;
import com.zalrivik.v3.model.BootGuide;
import com.zalrivik.v3.model.DeviceInfo4UpUtil;
import com.zalrivik.v3.model.GlobalStore;
import com.zalrivik.v3.model.GumConfig;
import com.zalrivik.v3.model.GumDeviceConfigV2;
import com.zalrivik.v3.model.GumSignin;
import com.zalrivik.v3.model.HotelConfig;
import com.zalrivik.v3.model.LSSDPAddNew;
import com.zalrivik.v3.model.LSSDPBase;
import com.zalrivik.v3.model.LSSDPGroup;
import com.zalrivik.v3.model.LSSDPMusic;
import com.zalrivik.v3.model.LSSDPNeaybyDevices;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.LSSDPTitle;
import com.zalrivik.v3.model.LbtPermission;
import com.zalrivik.v3.model.LibartoneAdManager;
import com.zalrivik.v3.model.Network;
import com.zalrivik.v3.model.WifiConfigDeviceForCheck;
import com.zalrivik.v3.model.ble.BleBasicScanWorker;
import com.zalrivik.v3.model.ble.BleWifiQuickConfigBusinessWorker;
import com.zalrivik.v3.model.ble.BleWorkerManager;
import com.zalrivik.v3.model.ble.common.BleMessageConstant;
import com.zalrivik.v3.model.ble.model.DeviceForOperator;
import com.zalrivik.v3.model.ble.model.OperatorDeviceManager;
import com.zalrivik.v3.net.AudioGumMusicRequest;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.ota.btusb.BtUsbUpgradeUtil;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.LbtNotificationManager;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.ota.wifi.WifiUpgradeUtil;
import com.zalrivik.v3.receivers.BtA2dpStateChangeReceiver;
import com.zalrivik.v3.receivers.LocaleReceiver;
import com.zalrivik.v3.util.AirDialogHelper;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.AppUpgradeManager;
import com.zalrivik.v3.util.BlueToothConnectSppUtil;
import com.zalrivik.v3.util.BtClassicDeviceListManager;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.DelayTaskDispatcher;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.HistoryDeviceListManager;
import com.zalrivik.v3.util.LdListAbstractSpeakerDevice;
import com.zalrivik.v3.util.LdListDevice;
import com.zalrivik.v3.util.ParseCONST;
import com.zalrivik.v3.util.PermissionUtils;
import com.zalrivik.v3.util.PopWindow;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.SnAndColor;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.util.WifiConnect;
import com.zalrivik.v3.util.loghutils.LogUploadManager;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.CustomScaleInAnimator;
import com.tencent.ai.tvs.LoginProxy;

import ext.ViewExtKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles taps on the add icon, the nearby-devices card and the header, which onCreateView wires
 * to onClick; everything else reaches the fragment through lifecycle calls, EventBus handlers and
 * the Handler below.
 */
public class SpeakerSoundSpaceFragment extends PageFragment implements View.OnClickListener {
    private final static String TAG = "SpeakerSoundSpaceFragment";
    /**
     * Message codes dispatched in SSHandler.handleMessage; only the two retry codes use arg1 and
     * obj, carrying a retry count and a device key.
     */
    private static final int MSG_DELAY_STOP_SING = 1;
    private static final int MSG_DELAY_GET_UPGRADE = 2;
    private static final int MSG_DELAY_VISIBLE = 4;
    private static final int MSG_DELAY_VIDEO = 5;
    private static final int MSG_DELAY_SEARCH = 6;
    private static final int MSG_SCAN_WIFI = 7;
    private static final int MSG_SEARCH_WAITING = 8;
    private static final int MSG_BLE_CONFIG_TIMEOUT_WAITING = 9;
    private static final int MSG_CHECK_WIFI_BT = 10;
    private static final int MSG_FORCE_WAITING = 11;
    private static final int MSG_SCROLL = 12;
    private static final int MSG_DELAY_GET_SERVICE_ACTIVATE = 13;
    /**
     * Last panel number chosen by switchNoDevicePage (1 waiting, 2 configuring, 3 list, 4 empty);
     * a repeat of the same number skips the redraw, and -1 matches none, so onResume sets it back
     * to -1 to force the next call to repaint.
     */
    private int prevSwitchState = -1;
    /**
     * Period of the access-point scan loop in scanNewAp; the deferred check there waits four
     * fifths of it, 10000 * 4 / 5 = 8000 ms.
     */
    private static final int DELAY_AP_SEARCH_TIME = 10 * 1000;// milliseconds
    public static boolean shouldLoadUserDevices = true;

    private CustomScaleInAnimator scaleInAnimator;
    private GridLayoutManager gridLayoutManager;
    /**
     * Created in showLargeSS during onCreateView and public so other classes can reach it;
     * hasSSDevice and getSSDeviceIndex read its device list, and refreshNew replaces that list
     * through setDevices.
     */
    public SoundSpaceAdapter gridAdapter;

    /**
     * The one list on screen; its scroll state and layout pass gate every refresh in
     * cannotRefreshView.
     */
    private RecyclerView largeSpeakerListView;
    /**
     * Working references to the overlay views; showLargeSS points them at the Large fields below,
     * and the mask methods use only these aliases.
     */
    private RelativeLayout tvMask;
    private RelativeLayout tvMaskContainer;
    private TextView tvMaskBg;
    private RelativeLayout tvMaskContainerLarge;
    private RelativeLayout tvMaskLarge;
    private TextView tvMaskBgLarge;

    private PopWindow mPopWindow;
    /**
     * True while a drag-group popup may still be closed; closeDragGroupPop clears it first so
     * repeated touches start the scale-out animation only once.
     */
    private boolean isAnimation = true;
    /**
     * Lets firstVisible run its drag-group hint check once per fragment instance.
     */
    private boolean firstTime = true;


    private RelativeLayout llPb_add_anim;
    private LinearLayout llAddView;
    private LinearLayout llHeader;
    private TextView tvSsTitle, tvSsSubtitle;
    private AlertDialogHelper mOtaForceDialog;
    private AlertDialogHelper mAiServiceDialog;
    private AlertDialogHelper mCuteAiDialog;//cute版本AI服务
    private AirDialogHelper airBatteryDialog;
    private String showDialogKey;
    private CardView cardView;
    private CardView nearCardView;
    private CardView loadCardView;
    private TextView nearByDeviceText;
    private TextView addDeviceText;
    private ConstraintLayout unLoginView;

    /**
     * Set by a RemoveVideoEvent whose times value is 0; onResume then queues MSG_DELAY_VIDEO 700
     * ms later, and that message shows the toast and clears this flag.
     */
    private boolean showVideoToast = false;
    private boolean ipMapDone = false;
    /**
     * Set when the sticky GumConfigDoneEvent and OnlineVideoDoneEvent arrive; each arrival also
     * calls showVideo.
     */
    private boolean gumConfigDone = false;
    private boolean onlineVideoDone = false;

    /**
     * Static deadline in epoch milliseconds; while it lies in the future switchNoDevicePage shows
     * the loading panel and showHeader keeps the header opaque. Being static it is shared by every
     * instance and starts at class-load time, so it is already in the past until onCreate pushes
     * it 5 s ahead.
     */
    public static long forceWaitingTo = System.currentTimeMillis();

    /**
     * Access points offered for setup, keyed by BSSID; storeNewAp writes an entry with its time,
     * and addNewSpeaker consumes the first one younger than 5 s.
     */
    private final Map<String, ApConfig> apConfig = new HashMap<>();
    /**
     * Time a paired device last passed the checks in the TrackPlus2ConfigEvent, AirConfigEvent or
     * CuteConfigEvent handler, keyed by device key and written after their 1.5 s delay.
     */
    private final Map<String, Date> bleConfig = new HashMap<>();
    /**
     * Cached by permissionDialogHelper(...); once built, every later call gets this same dialog
     * back whatever ids it passes.
     */
    private AlertDialogHelper permissionDialogHelper = null;
    /**
     * Final and set to false by the constructor.
     */
    private final boolean enableAiServiceChecking;

    /**
     * Bound to the looper of the thread that constructs the fragment; all delayed work of this
     * class is queued here, and onDestroy empties it.
     */
    private final Handler handler = new SSHandler(this);

    /**
     * Static and holding the fragment only through a WeakReference, so queued messages don't keep
     * a destroyed fragment in memory; messages arriving once the fragment is gone, detached or its
     * activity is finishing are dropped.
     */
    private static class SSHandler extends Handler {
        private final WeakReference<SpeakerSoundSpaceFragment> fragmentRef;

        public SSHandler(SpeakerSoundSpaceFragment f) {
            this.fragmentRef = new WeakReference<>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            GTLog.d(TAG, "handleMessage: what:"+msg.what);

            final SpeakerSoundSpaceFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // isAdded guarantees that getActivity is non-null for the finishing check that
                // follows.
                if (!fragment.isAdded()) {
                    return;
                }
                if (fragment.getActivity().isFinishing()) {
                    return;
                }
                AbstractSpeakerDevice device = null;
                switch (msg.what) {
                    // Version retry chain started by refreshNew for each newly inserted node; arg1
                    // counts attempts and obj holds the device key, and a device DeviceManager no
                    // longer knows ends the chain.
                    case MSG_DELAY_GET_UPGRADE:
                        int count = msg.arg1;
                        String key = (String) msg.obj;
                        device = DeviceManager.getInstance().getDevice(key);
                        if (device == null) return;
                        // Without a version the upgrade lookup can't run. Traced from count 0:
                        // fetchVersion is sent and count 1 is queued 5 s later, and so on until
                        // delayGetUpgrade refuses count 6, giving six fetch attempts over about 30
                        // s. A device with protocol PR_BLE_AD is only requeued with its count
                        // unchanged and no fetch.
                        if (TextUtils.isEmpty(device.getVersion())) {
                            if (device.getProtocol() == AbstractSpeakerDevice.PR_BLE_AD) {
                                fragment.delayGetUpgrade(key, count);
                                return;
                            }
                            GTLog.d("OTA_LOG", "OtaInfoManage retry " + device.getKey() + " ------ getUpgradeInfo() count: " + count);
                            device.fetchVersion();
                            fragment.delayGetUpgrade(key, ++count);
                        } else {
                            // Version known: OtaInfoManage is asked for upgrade info and the chain
                            // ends.
                            OtaInfoManage.getUpgradeInfo(device.getKey(), null);
                        }
                        break;
                    case MSG_DELAY_SEARCH:
                        // A wider device search is requested only while the list holds nothing
                        // beyond NO_DEVICE_COUNT rows.
                        if (!fragment.hasSSDevice()) {
                            DeviceManager.getInstance().researchMoreDevices();
                        }
                        break;
                    case MSG_DELAY_VIDEO:
                        ToastHelper.showToast(fragment.getActivity(), fragment.getString(R.string.video_alexa_toast), null);
                        fragment.showVideoToast = false;
                        break;
                    // Queued 500 ms after onResume so the drag-group hint appears once the screen
                    // has settled.
                    case MSG_DELAY_VISIBLE:
                        fragment.firstVisible();
                        break;
                    case MSG_SCAN_WIFI:
                        // Runs only while resumed and visible; because scanNewAp requeues itself,
                        // skipping it here ends the scan loop until onResume, onHiddenChanged or
                        // permissionIsGranted calls scanNewAp again.
                        if (fragment.currentFragmentVisible()) {
                            GTLog.d(TAG, "\nhandleMessage() call scanNewAP");
                            fragment.scanNewAp();
                        }
                        break;
                    case MSG_SEARCH_WAITING:
                        // Swaps the spinner for the add button, but only while the sign-in or
                        // empty prompt is showing.
                        if (fragment.unLoginView.getVisibility() == View.VISIBLE) {
                            fragment.llAddView.setVisibility(View.VISIBLE);
                            fragment.llPb_add_anim.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case MSG_BLE_CONFIG_TIMEOUT_WAITING:
                        // Fires 20 s (4000 * 5) after updateScreenForConfigDevice while a device
                        // is still being configured. In the background, or while the firmware or
                        // voice-service dialog is open, it checks again after another 20 s; in the
                        // foreground and visible it restores the list and clears the config state;
                        // in the foreground but not visible it clears only the state.
                        if (fragment.isFoundNeedConfigDevice()) {
                            GTLog.d(TAG, "MSG_BLE_CONFIG_TIMEOUT_WAITING branch");
                            if (GlobalStore.INSTANCE.isForeGround()) {
                                //long dialog condition
                                if (fragment.mOtaForceDialog != null || fragment.mAiServiceDialog != null) {
                                    GTLog.v(TAG, "MSG_BLE_CONFIG_TIMEOUT_WAITING branch3");
                                    fragment.handler.sendEmptyMessageDelayed(MSG_BLE_CONFIG_TIMEOUT_WAITING, 4000 * 5);
                                } else if (fragment.isVisible()) {
                                    //not long dialog condition
                                    GTLog.v(TAG, "MSG_BLE_CONFIG_TIMEOUT_WAITING branch1");
                                    fragment.clearWaitingForDeviceInfo();
                                } else {
                                    GTLog.v(TAG, "MSG_BLE_CONFIG_TIMEOUT_WAITING branch2");
                                    fragment.clearConfigInfo();
                                }
                            } else {
                                //check again
                                GTLog.d(TAG, "MSG_BLE_CONFIG_TIMEOUT_WAITING background now");
                                fragment.handler.sendEmptyMessageDelayed(MSG_BLE_CONFIG_TIMEOUT_WAITING, 4000 * 5);
                            }


                        }
                        break;
                    case MSG_CHECK_WIFI_BT:
                        // checkWifiBt requeues this code itself, which keeps the 4 s loop alive.
                        fragment.checkWifiBt();
                        break;
                    case MSG_FORCE_WAITING:
                        // forceWait either requeues this code for the rest of the window or, once
                        // the window has passed, redraws the panel.
                        fragment.forceWait("MSG_FORCE_WAITING");
                        break;
                    case MSG_DELAY_GET_SERVICE_ACTIVATE:
                        // Service-activation chain started by refreshNew beside the version chain;
                        // each pass only requeues itself with a higher count while the device
                        // still exists, and delayGetServiceActivity stops it once the count passes
                        // 5.
                        int count4Activate = msg.arg1;
                        String key4Activate = (String) msg.obj;
                        device = DeviceManager.getInstance().getDevice(key4Activate);
                        if (device == null) return;
                        fragment.delayGetServiceActivity(key4Activate, ++count4Activate);
                        break;
                    default:
                }
            }
        }
    }

    /**
     * Keeps exactly one MSG_FORCE_WAITING pending, timed to the moment forceWaitingTo passes, and
     * then lets switchNoDevicePage leave the waiting panel. Example: onCreate sets the deadline to
     * now + 5000, so shouldWait is about 5000 and the message fires then; on that call shouldWait
     * is 0 or less and the panel is redrawn.
     */
    private void forceWait(String from) {
        long shouldWait = forceWaitingTo - System.currentTimeMillis();
        GTLog.d(TAG, "forceWait -- from " + from + " shouldWait=" + shouldWait);

        if (shouldWait > 0) {
            // Removing first replaces an older pending message with one that matches the current
            // deadline.
            handler.removeMessages(MSG_FORCE_WAITING);
            handler.sendEmptyMessageDelayed(MSG_FORCE_WAITING, shouldWait);
        } else {
            switchNoDevicePage();
        }
    }

    /**
     * Set on the first call to registerLocaleReceiver4Change so its two receivers are registered
     * at most once per instance; onDestroy unregisters them only when they were created.
     */
    private boolean mBroadcastRegistered = false;
    private LocaleReceiver mLocaleReceiver;
    private BtA2dpStateChangeReceiver btA2dpStateChangeReceiver;

    /**
     * Refreshes only while the fragment is resumed and visible, but requeues itself every 4 s
     * either way, so the loop started in onCreate runs until onDestroy empties the Handler;
     * refreshNew pushes the next tick back to 4 s after each signed-in refresh.
     */
    private void checkWifiBt() {
        if (isVisible() && isResumed()) {
            handleIncomingMessage("checkWifiBt");
        }

        handler.removeMessages(MSG_CHECK_WIFI_BT);
        handler.sendEmptyMessageDelayed(MSG_CHECK_WIFI_BT, 4000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted sticky so a subscriber that registers later still receives it.
        EventBus.getDefault().postSticky(new HideHomeSpinnerEvent());
        BootGuide.Companion.fetchAndCache();
        // A stored login token is verified only when one exists.
        if (LoginProxy.getInstance().isTokenExist()) {
            LoginProxy.getInstance().tvsTokenVerify(null);
        }
        // Starts the 4 s checkWifiBt loop at once.
        handler.sendEmptyMessage(MSG_CHECK_WIFI_BT);
        // Opens a 5 s waiting window so the loading panel shows while discovery starts;
        // onCreateView later replaces it with a 3200 ms window counted from its first layout.
        forceWaitingTo = System.currentTimeMillis() + 5 * 1000;
        GTLog.d(TAG, "forceWait --- start:" + forceWaitingTo);
        forceWait("onCreate");
    }

    /**
     * The join-dialog flag starts off; it is set later only by BtClassicDeviceNotMineEvent while
     * the fragment is not visible.
     */
    public SpeakerSoundSpaceFragment() {
        enableAiServiceChecking = false;
        mNeedShowJoinDialog = false;
    }

    /**
     * Reads a custom config entry and, when it reports a newer app build, asks whether to open the
     * upgrade link. Keys absent from the Gson object leave the defaults 0 and an empty string,
     * which fail the check below, so no dialog appears; failures and timeouts do nothing.
     */
    static void checkAndroidAppDebugVersion(Activity activity){
        AudioGumRequest.getCustomConfig("zalrivik_android_app_newest_version", new GumCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                int mDebugAPPNewest_version = 0;
                String mDebugAPPUpgrade_link = "";
                String mDebugAPPRelease_notes = "";

                if (result.has("version")) {
                    mDebugAPPNewest_version = result.get("version").getAsInt();
                }
                if (result.has("link")) {
                    mDebugAPPUpgrade_link = result.get("link").getAsString();
                }
                if (result.has("release_note")) {
                    mDebugAPPRelease_notes = result.get("release_note").getAsString();
                }
                GTLog.d(TAG, "checkAndroidAppDebugVersion:" + result);

                String versionStr = String.valueOf(mDebugAPPNewest_version);
                // All three conditions are needed: a version above the fixed threshold, non-empty
                // notes and a non-empty link.
                if (mDebugAPPNewest_version > 830 && !mDebugAPPRelease_notes.isEmpty() && !mDebugAPPUpgrade_link.isEmpty()) {

                    // The prompt joins the escaped literal with the version, so version 900 puts
                    // "(v900)" into it; the notes follow on a new line.
                    String message=  "\u6d4b\u8bd5\u7248APP"+"(v"+versionStr+")"+"\u5347\u7ea7"+"\uff1F";
                    String notes = "\n" + mDebugAPPRelease_notes;
                    // Effectively final copy so the anonymous listener can capture the link; Yes
                    // opens it with ACTION_VIEW, No only closes the dialog.
                    String finalMDebugAPPUpgrade_link = mDebugAPPUpgrade_link;
                    AlertDialogHelper.askBuilder(activity, message, notes)
                            .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                @Override
                                public void onClickNo() {
                                    super.onClickNo();
                                }

                                @Override
                                public void onClickYes() {
                                    super.onClickYes();
                                    Uri uri = Uri.parse(finalMDebugAPPUpgrade_link);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    activity.startActivity(intent);
                                }
                            });
                }
            }

            @Override
            public void onFailure(int responseCode, ResponseBody responsebody) {

            }

            @Override
            public void onTimeout(String message) {

            }
        });
    }


    /**
     * Set once updateForBleScan finds permissions missing at a moment the screen can ask for them;
     * reset in onDestroy.
     */
    private boolean isRequiredBTScanConnectPermission = false;

    /**
     * Binds the views, builds the list and adapter through showLargeSS, wires long press and
     * clicks, and finally posts the second waiting window. showLargeSS must run before
     * gridAdapter.setCallBack, since the adapter is created there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GTLog.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.framwork_speaker_sound_spaces, container, false);
        tvSsTitle = view.findViewById(R.id.tvSsTitle);
        tvSsSubtitle = view.findViewById(R.id.tvSsSubtitle);
        // A hotel setup shows the configured name as title; getConfig is required to be non-null
        // here and requireNonNull throws otherwise.
        if (HotelConfig.INSTANCE.isHotel()) {
            tvSsTitle.setText(Objects.requireNonNull(HotelConfig.INSTANCE.getConfig()).getName());
            tvSsSubtitle.setText(R.string.global_tag_soundspaces_des);
        } else {
            GTLog.d(TAG, "onCreateView isUserSignin" + AudioGumRequest.isUserSignin());
            uiUpdateTitle();
        }
        LbtNotificationManager.INSTANCE.tryToFetchNotification("");
        llAddView = view.findViewById(R.id.llAddView);
        cardView = view.findViewById(R.id.cardView);
        nearCardView = view.findViewById(R.id.nearCardView);
        loadCardView = view.findViewById(R.id.loadCardView);
        nearByDeviceText = view.findViewById(R.id.nearByDeviceText);
        addDeviceText = view.findViewById(R.id.addDeviceText);

        unLoginView = view.findViewById(R.id.unLoginView);
        llPb_add_anim = view.findViewById(R.id.llPb_add_anim);

        largeSpeakerListView = view.findViewById(R.id.list);
        setTextSize4NearByAndAddDevice();
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        largeSpeakerListView.setLayoutManager(layoutManager);
        // Every scroll fades the header and moves the delete overlay along with its item.
        largeSpeakerListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                showHeader(recyclerView);
            }
        });
        tvMaskLarge = view.findViewById(R.id.tvMask);
        tvMaskContainerLarge = view.findViewById(R.id.tvMaskContainer);
        tvMaskBgLarge = view.findViewById(R.id.tvMaskBg);

        llHeader = view.findViewById(R.id.llHeader);
        UI.updateTopPaddingOrMargin(llHeader);
        showLargeSS();

        // A long press keeps the device in mLongClickDevice so later charging, Air and Cute events
        // can refresh the open dialog, and shows one reused FloatWindowDialogFragment tagged
        // floatDialog. A node passes only its key; any other device type is passed whole as a
        // Serializable.
        gridAdapter.setCallBack(new SoundSpaceAdapter.LongClickCallBack() {
            @Override
            public void onLongClickWithView(View froceTouchView, AbstractSpeakerDevice item) {
                mLongClickDevice = item;
                if (mFloatWindowFragment == null) {
                    mFloatWindowFragment = new FloatWindowDialogFragment();
                }
                Bundle bundle = new Bundle();
                if (item instanceof LSSDPNode) {
                    bundle.putString("argKey", item.getKey());
                } else {
                    bundle.putSerializable("deviceInfo", item);
                }
                mFloatWindowFragment.setArguments(bundle);
                mFloatWindowFragment.show(getChildFragmentManager(), "floatDialog");
            }

            @Override
            public void onLongClickWithViewLocation(View view, AbstractSpeakerDevice item, float x, float xy) {

            }
        });
        AppUpgradeManager.getInstance().start();
        view.findViewById(R.id.iv_add_device).setOnClickListener(this::onClick);
        view.findViewById(R.id.nearCardView).setOnClickListener(this::onClick);
        view.findViewById(R.id.llHeader).setOnClickListener(this::onClick);

        // Runs after the view is attached and restarts the waiting window at 3200 ms from that
        // moment, so forceWait then queues MSG_FORCE_WAITING for about 3200 ms.
        view.post(() -> {
            forceWaitingTo = System.currentTimeMillis() + timeOut;
            GTLog.d(TAG, "forceWait --- post:" + forceWaitingTo);
            forceWait("onCreateView");
        });

        return view;
    }

    /**
     * Posted so line counts exist after layout; both labels go through the same extension call
     * with 2 lines and 15f.
     */
    private void setTextSize4NearByAndAddDevice() {
        addDeviceText.post(() -> {
            ViewExtKt.setTextSizeByLineCount(addDeviceText, 2, 15f);
            ViewExtKt.setTextSizeByLineCount(nearByDeviceText, 2, 15f);
        });
    }

    /**
     * Length of the waiting window set by onCreateView, in ms; onHiddenChanged uses 3200 * 5 / 4 =
     * 4000 ms.
     */
    private static final int timeOut = 3200;

    @Override
    public void onClick(View v) {
        // Taps can arrive after detachment, and without an activity nothing can be started.
        if (getActivity() == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_add_device) {
            if (AudioGumRequest.isUserSignin()) {
                // Clearing the user-cancel list lets scanNewAp offer access points the user
                // declined before.
                OperatorDeviceManager.clearAllUserCancelFromList();
                addNewSpeaker();
            } else {
                gotoLogin();
            }
        } else if (id == R.id.llHeader) {
            GTLog.d(TAG, "llHeader  onClick");
            if (!AudioGumRequest.isUserSignin()) {
                gotoLogin();
            }
        } else if (id == R.id.nearCardView) {
            if (AudioGumRequest.isUserSignin()) {
                NearByDevicesActivity.Companion.start(requireActivity());
            } else {
                gotoLogin();
            }
        }
    }

    /**
     * Picks the subtitle for the sign-in state; refreshNew calls this on every pass, so a sign-in
     * or sign-out shows on the next refresh.
     */
    private void uiUpdateTitle() {
        if (AudioGumRequest.isUserSignin()) {
            tvSsSubtitle.setText(R.string.global_tag_soundspaces_des);
            setHeadViewHeight();
        } else {
            tvSsSubtitle.setText(R.string.ss_title_lgoin_des);
        }
    }

    /**
     * During the waiting window the header stays opaque; afterwards its alpha falls linearly with
     * scroll over 100 dp. Example: with 100 dp = 300 px and a scroll offset of 150 px, alpha is
     * (300 - 150) / 300 = 0.5; at offset 0 it is 1.
     */
    private void showHeader(RecyclerView recyclerView) {
        // Runs first so the overlay keeps up with the list even during the waiting window.
        showMaskMove();
        if (forceWaitingTo > System.currentTimeMillis()) {
            llHeader.setAlpha(1.0f);
        } else {
            int height = UI.dp2px(100);
            int scrollY = recyclerView.computeVerticalScrollOffset();
            float alpha = (height - scrollY) * 1.0f / height;
            llHeader.setAlpha(alpha);
        }
    }

    /**
     * Plays the scale-out on the popup hint, dismisses the popup when that ends and restores
     * window alpha to 1; the isAnimation check makes later calls do nothing until showDragGroupPop
     * builds a new popup.
     */
    private void closeDragGroupPop() {
        if (mPopWindow != null && isAnimation) {
            isAnimation = false;
            mPopWindow.getHintsBig().startAnimation(mPopWindow.getScaleOut());
            mPopWindow.getScaleOut().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mPopWindow.dismiss();
                    mPopWindow = null;
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 1f;
            getActivity().getWindow().setAttributes(lp);
        }
    }

    /**
     * True when any node in DeviceManager carries the name, compared without case; the deferred AP
     * check uses it to skip access points whose speaker has appeared meanwhile.
     */
    private boolean isDeviceLiveInSounderSpace(String deviceName) {
        boolean lived = false;
        for (AbstractSpeakerDevice device : DeviceManager.getInstance().getAllSpeakers()) {
            if (device instanceof LSSDPNode && deviceName.equalsIgnoreCase(device.getName())) {
                lived = true;
                break;
            }
        }
        GTLog.d(TAG, "\nisDeviceLiveInSounderSpace()->return: " + lived);
        return lived;
    }

    /**
     * Same conditions as scanNewAp's canShow minus the Bluetooth permission: no app-upgrade or
     * blocking dialog, Wi-Fi on with an IP, screen ready, no device in configuration, fragment
     * resumed and visible, and neither firmware nor voice-service dialog open.
     */
    private boolean isSpeakerSoundSpaceReadyForDialog() {
        boolean isScreenOn = Utils.checkScreenReadyForShowDialog();
        Context context = ZalrivikApplication.Instance().getApplicationContext();
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        boolean isWifiOn = wm != null && wm.isWifiEnabled();
        String ip = WifiConnect.getCurrentIp();
        boolean hasIp = ip != null;
        boolean ready = !AppUpgradeManager.isShowingUpdateDialogFlag && BaseActivity.blockingDialog == null && isWifiOn && hasIp && isScreenOn && !isFoundNeedConfigDevice() && currentFragmentVisible() && mOtaForceDialog == null && mAiServiceDialog == null;
        GTLog.d(TAG, "\nisSpeakerSoundSpaceReadyForDialog()->return: " + ready);
        return ready;
    }


    /**
     * Starts a BLE scan only when signed in, scanning is enabled, Bluetooth is on, permissions are
     * ready and GPS reports enabled, and then only if no scan runs and both device and phone are
     * ready. Without permissions it only raises isRequiredBTScanConnectPermission, once, when the
     * screen can ask.
     */
    private void updateForBleScan() {
        if (!AudioGumRequest.isSignin()) {
            // 未登陆 禁止蓝牙扫描
            GTLog.d(TAG, "updateForBleScan called, but user is not signin");
            return;
        }
        GTLog.d(TAG, "BleWorkerManager.isBleScanEnable():" + BleWorkerManager.isBleScanEnable() + " BleWorkerManager.isBlueToothOpened():" + BleWorkerManager.isBlueToothOpened() + " checkBlePermissionReady()" + BleWorkerManager.checkBlePermissionReady());
        if (BleWorkerManager.isBleScanEnable()) {
            BleBasicScanWorker.getInstance();
            if (BleWorkerManager.isBlueToothOpened()) {
                // Boolean.TRUE.equals treats a null GPS value as off.
                if (BleWorkerManager.checkBlePermissionReady() && Boolean.TRUE.equals(LbtPermission.INSTANCE.isSystem_GPSEnabled().getValue())) {
                    GTLog.d(TAG, "updateForBleScan called 3 " + BleBasicScanWorker.currentBleScanStarted() + " " + BleBasicScanWorker.isDeviceReadyForBleScan() + " " + BleWorkerManager.isPhoneReadyForBleScan());
                    if (!BleBasicScanWorker.currentBleScanStarted() && BleBasicScanWorker.isDeviceReadyForBleScan() && BleWorkerManager.isPhoneReadyForBleScan()) {
                        GTLog.e("[bt--basicWorker]", "\nupdateForBleScan()->scan start");
                        BleWorkerManager.startBleSearch();
                    }

                } else {
                    if (BleWorkerManager.checkScreenInAppReadyForPermission() && !isRequiredBTScanConnectPermission) {
                        GTLog.e("[bt--basicWorker]", "updateForBleScan()->ask for permission");
                        GTLog.d(TAG, "checkSearchBLECondition 3");
                        isRequiredBTScanConnectPermission = true;
                    }
                }
            }
        }
    }

    /**
     * Returns true when nothing needs asking, because the dialog was shown before or all
     * permissions are granted. Otherwise it records the dialog as shown, shows it and returns
     * false; Yes leads to the runtime request in checkSearchBLECondition and No does nothing.
     */
    public boolean showPermissionDialogInfo() {
        boolean isShow = SCManager.getInstance().getPermissionDialogIsShow();
        boolean isAllPermissionGranted = PermissionUtils.INSTANCE.allPermissionIsGranted(getActivity());
        GTLog.d(TAG, "showPermissionDialogInfo()->isShow: " + isShow + " Granted: " + isAllPermissionGranted);
        if (isShow || isAllPermissionGranted) {
            return true;
        }
        SCManager.getInstance().setPermissionDialogIsShow(true);
        AlertDialogHelper permissionDialog = AlertDialogHelper.askBuilder(requireActivity(), requireActivity().getResources().getString(R.string.dialog_permission_nearbydevice_title), requireActivity().getResources().getString(R.string.addnew_authorization_android_des), requireActivity().getResources().getString(R.string.anc_smart_fit_test_settings_des01), requireActivity().getResources().getString(R.string.alert_no));
        permissionDialog.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickYes() {
                checkSearchBLECondition();
            }

            @Override
            public void onClickNo() {
            }
        });
        return false;
    }

    private void checkSearchBLECondition() {
        // On that channel one earlier denial, recorded in onDenied, stops all later requests.
        if (Util.isHwChannel() && SCManager.getInstance().getUserSetPermissionsDenied()) {
            return;
        }

        String[] ps;
        // When Util.isSorAbove is true the three Bluetooth runtime permissions are asked besides
        // location; otherwise location alone.
        if (Util.isSorAbove()) {
            ps = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        } else {
            ps = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        }
        XXPermissions.with(requireContext()).permission(ps).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // The all flag is ignored, so a partial grant also continues to
                // permissionIsGranted.
                permissionIsGranted();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                GTLog.d(TAG, "checkSearchBLECondition onDenied");
                if (Util.isHwChannel()) {
                    SCManager.getInstance().setUserSetPermissionsDenied(true);
                }
            }
        });
    }

    /**
     * With location services off, a dialog asking to open location settings appears 500 ms later;
     * with them on, or with the value null, BLE scanning and the AP scan start at once.
     */
    private void permissionIsGranted() {
        if (Boolean.FALSE.equals(LbtPermission.INSTANCE.isSystem_GPSEnabled().getValue())) {

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    String neutraltext = getString(R.string.btn_cancel);

                    // Counts declines: 0 shows a cancel button, 1 a don't-show-again button, 2 or
                    // more shows nothing. A decline stores times + 1 and Settings resets it to 0,
                    // so after two declines in a row no prompt appears here again.
                    final int times = SCManager.getInstance().getShowTimes_SystemLocationInSS();
                    if (times == 0) {
                        neutraltext = getString(R.string.btn_cancel);
                    } else if (times == 1) {
                        neutraltext = getString(R.string.dont_show_agin);
                    } else {
                        return;
                    }
                    AlertDialogHelper.askBuilder(requireActivity(), getString(R.string.request_permission_title), getString(R.string.permission_location_system_des01), getString(R.string.dialog_btn_setting), neutraltext)
                            .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                @Override
                                public void onClickYes() {
                                    super.onClickYes();
                                    SCManager.getInstance().setShowTimes_SystemLocationInSS(0);
                                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                }

                                @Override
                                public void onClickNo() {
                                    super.onClickNo();
                                    SCManager.getInstance().setShowTimes_SystemLocationInSS(times + 1);
                                }
                            });

                }
            }, 500);


        } else {
            updateForBleScan();
            scanNewAp();
        }
    }

    /**
     * Builds the drag-to-group hint under the list; any touch on it starts closeDragGroupPop. The
     * first-open flag is cleared only when the popup has a root view, so only a popup that
     * actually shows marks the first open done.
     */
    private void showDragGroupPop() {
        isAnimation = true;
        mPopWindow = new PopWindow(getActivity(), 0);
        if (mPopWindow.getRootView() != null) {
            mPopWindow.getRootView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    closeDragGroupPop();
                    return false;
                }
            });
            mPopWindow.showAsDropDown(largeSpeakerListView);
            SCManager.getInstance().setFirstOpenSoundSpace(false);
        }
    }


    private void showLargeSS() {
        // Posted so the jump to the top happens after the list has laid out.
        largeSpeakerListView.post(() -> largeSpeakerListView.scrollToPosition(0));

        tvMask = tvMaskLarge;
        tvMaskContainer = tvMaskContainerLarge;
        tvMaskBg = tvMaskBgLarge;

        // A touch down on the dim background closes a visible overlay and consumes the touch;
        // other touches pass through.
        tvMaskBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (tvMask.getVisibility() == View.VISIBLE) {
                        hideMask();
                        return true;
                    }
                }
                return false;
            }
        });
        GTLog.d(TAG, "showLargeSS tvMaskContainer = " + tvMaskContainer);
        gridAdapter = new SoundSpaceAdapter(this, largeSpeakerListView);
        // Stable ids must be set before setAdapter, since RecyclerView rejects the change once the
        // adapter has observers.
        gridAdapter.setHasStableIds(true);
        largeSpeakerListView.setAdapter(gridAdapter);

        scaleInAnimator = new CustomScaleInAnimator();
        // The animator is attached after the first layout; cannotRefreshView and refreshNew query
        // it on every refresh.
        largeSpeakerListView.post(() -> largeSpeakerListView.setItemAnimator(scaleInAnimator));
    }


    /**
     * Restarts what depends on the screen being in front: config waiting, list refresh, discovery,
     * Bluetooth and USB checks, the join prompt and the AP scan, and ends by forcing a panel
     * redraw.
     */
    @Override
    public void onResume() {
        super.onResume();
        GTLog.d(TAG, "onResume enter for1: " + isResumed() + " ;visible: " + isVisible());
        // Hotel check 2 s after resume; if its callback fires, a dialog offers only Next, which
        // finishes the activity.
        if (HotelConfig.INSTANCE.isShouldCheckHotel()) {
            requireView().postDelayed(() -> HotelConfig.INSTANCE.checkHotel(() -> {
                AlertDialogHelper.nextBuilder(getActivity(), getResources().getString(R.string.hotel_dialog_title), getResources().getString(R.string.hotel_dialog_des), getResources().getString(R.string.device_setup_continue)).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                    @Override
                    public void onClickNext() {
                        requireActivity().finish();
                    }
                });
                return null;
            }), 2000);
        }
        // A device still being configured gets its 20 s timeout restarted and its ownership check
        // continued.
        updateScreenForConfigDevice();

        // Queued on DelayTaskDispatcher in this order: history list fetch, the per-device resume
        // fetch with an upgrade lookup, the OTA result toast, and finally a refresh posted 800 ms
        // later.
        DelayTaskDispatcher.INSTANCE
                .addTask(() -> {
                    GTLog.d(TAG, "task  1111");
                    HistoryDeviceListManager.Companion.get().tryToGetListFromAg();
                })
                .addTask(() -> {
                    GTLog.d(TAG, "task  2222");
                    for (final AbstractSpeakerDevice device : DeviceManager.getInstance().getAllSpeakers()) {
                        device.fetchWhenResume();
                        //激活立即检查更新
                        OtaInfoManage.getUpgradeInfo(device.getKey(), null);
                    }
                })
                .addTask(() -> {
                    GTLog.d(TAG, "task  3333");
                    toastSpeakerUpdateInfo();
                })
                .addTask(() -> largeSpeakerListView.postDelayed(() -> handleIncomingMessage("onResume"), 800)
                ).start();

        GTLog.d(TAG, "deltaN: scanNewAp() resume");
        // Shows the pending video toast 700 ms after resume.
        if (showVideoToast) {
            handler.sendEmptyMessageDelayed(MSG_DELAY_VIDEO, 700);
        }

        DeviceManager.getInstance().researchMoreDevices();//do some check for device's status.
        // With no Bluetooth speaker known, the classic Bluetooth receiver is registered.
        if (DeviceManager.getInstance().getBtSpeaker() == null) {
            BlueToothUtil.getInstance().registerBTClassicReceiver(ZalrivikApplication.getContext(), true);
        }
        // Drops Air nodes whose Bluetooth device is no longer in LbtBTUtil's classic list.
        List<LSSDPNode> list = DeviceManager.getInstance().getBtClassicDevices();
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                LSSDPNode node = list.get(i);
                if (node.isAir() && !LbtBTUtil.Companion.instance().isNodeInBtClassicList(node)) {
                    DeviceManager.getInstance().removeDevice(node.getKey(), true);
                }
            }
        }

        // Signed-in only: connected Bluetooth and USB devices are enumerated, pending
        // notifications shown and a waiting join prompt offered.
        if (AudioGumRequest.isUserSignin()) {
            BtClassicDeviceListManager.Companion.get();
            // 遍历已连接的蓝牙设备 更新蓝牙设备列表
            LbtBTUtil.Companion.instance().getConnectedBtDeviceList(true);
            UsbUtil.getInstance().enumerateUsbDevice(1);
            LbtNotificationManager.INSTANCE.showNotificationDialog(requireActivity(), true, "", null);
            showAddDeviceDialog();
        }
        // scanNewAp both checks once and starts its 10 s loop.
        scanNewAp();
        // The drag-group hint waits 500 ms.
        handler.sendEmptyMessageDelayed(MSG_DELAY_VISIBLE, 500);
        // Forgetting the last panel makes switchNoDevicePage repaint even when the state hasn't
        // changed.
        prevSwitchState = -1;
        switchNoDevicePage();
        hideIme();
        dismissAirBleDialogAndConnected();
    }

    /**
     * When dismissAir3BleDialog returns true, the SPP device search starts.
     */
    private void dismissAirBleDialogAndConnected() {
        if (gridAdapter.dismissAir3BleDialog()) {
            BlueToothUtil.getInstance().findTheRightDeviceToConnectSPP();
        }
    }

    /**
     * A join prompt saved while hidden takes priority and is consumed; otherwise connected classic
     * devices not yet owned are checked.
     */
    private void showAddDeviceDialog() {
        GTLog.d(TAG, "showAddDeviceDialog");
        if (mNeedShowJoinDialog) {
            if (mNeedShowJoinDevice != null) {
                joinInMineProduct(mNeedShowJoinDevice);
            }
            mNeedShowJoinDialog = false;
        } else {
            findDeviceConnectAndNotMine();
        }

    }

    /**
     * Registers the locale and A2DP receivers once. Android 13 and later take an explicit export
     * flag; every other version registers plainly, so the inner and outer else branches behave
     * alike. A locale change exits the app through the current activity.
     */
    private void registerLocaleReceiver4Change() {
        if (!mBroadcastRegistered) {
            mBroadcastRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_LOCALE_CHANGED);
            mLocaleReceiver = new LocaleReceiver();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    requireActivity().registerReceiver(mLocaleReceiver, filter, Context.RECEIVER_EXPORTED);

                } else {
                    requireActivity().registerReceiver(mLocaleReceiver, filter);
                }
            } else {
                requireActivity().registerReceiver(mLocaleReceiver, filter);
            }
            mLocaleReceiver.setLocaleChangeListener(() -> ZalrivikApplication.exit(ToolBarActivity.Companion.getCurrentActivity().get()));
            IntentFilter filter2 = new IntentFilter();
            filter2.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
            btA2dpStateChangeReceiver = new BtA2dpStateChangeReceiver();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    requireActivity().registerReceiver(btA2dpStateChangeReceiver, filter2, Context.RECEIVER_EXPORTED);

                } else {
                    requireActivity().registerReceiver(btA2dpStateChangeReceiver, filter2);
                }
            } else {
                requireActivity().registerReceiver(btA2dpStateChangeReceiver, filter2);
            }

        }
    }

    /**
     * Hiding stops BLE scanning and the AP scan loop. Showing again while signed in restarts them
     * and, if the UDP monitor is stopped, restarts discovery behind a 4000 ms waiting window;
     * isShown follows visibility either way.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            GTLog.d(TAG, "onHiddenChanged enter for1: " + isResumed() + " ;visible: " + isVisible());
            BleWorkerManager.stopBleSearch();
            handler.removeMessages(MSG_SCAN_WIFI);
            isShown = false;
        } else {
            GTLog.d(TAG, "onHiddenChanged enter for2: " + isResumed() + " ;visible: " + isVisible() + "AudioGumRequest.isUserSignin():" + AudioGumRequest.isUserSignin() + "UdpMonitor.isStarted():" + UdpMonitor.getInstance().isStarted() + " isShown:" + isShown);
            if (AudioGumRequest.isUserSignin()) {
                updateScreenForConfigDevice();

                GTLog.d(TAG, "updateForBleScan onHiddenChanged");
                updateForBleScan();
                scanNewAp();
                if (!UdpMonitor.getInstance().isStarted()) {
                    DeviceManager.getInstance().researchDevices();
                    forceWaitingTo = System.currentTimeMillis() + timeOut * 5 / 4;
                    forceWait("onHiddenChanged not hidden");
                }
                // Shows the list straight away when it already holds devices, without going
                // through switchNoDevicePage.
                if (hasSSDevice()) {
                    unLoginView.setVisibility(View.INVISIBLE);
                    cardView.setVisibility(View.INVISIBLE);
                    llAddView.setVisibility(View.VISIBLE);
                    loadCardView.setVisibility(View.INVISIBLE);
                    llPb_add_anim.setVisibility(View.INVISIBLE);

                    largeSpeakerListView.setVisibility(View.VISIBLE);
                }
                // The receivers are registered only here, so they exist only after the fragment
                // was once re-shown while signed in.
                registerLocaleReceiver4Change();

                // Same pending-join handling as showAddDeviceDialog.
                if (mNeedShowJoinDialog) {
                    if (mNeedShowJoinDevice != null) {
                        joinInMineProduct(mNeedShowJoinDevice);
                    }
                    mNeedShowJoinDialog = false;
                } else {
                    findDeviceConnectAndNotMine();
                }
            }

            isShown = true;
        }
    }

    /**
     * Runs only while the global flag asks for USB authorization and enumeration mode 2 returns
     * true; either answer clears the flag so the question is not repeated, and Yes enumerates
     * again with mode 3.
     */
    private void userAuthorizeUsbPermission() {
        if (!GlobalStore.INSTANCE.getUserAuthorizeUsbPermission()) {
            return;
        }

        if (UsbUtil.getInstance().enumerateUsbDevice(2)) {
            AlertDialogHelper askBuilder = permissionDialogHelper(R.string.request_permission_title, R.string.request_permission_des, R.string.bt_download_yes_agree, R.string.alert_no);
            askBuilder.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                @Override
                public void onClickNo() {
                    GlobalStore.INSTANCE.setUserAuthorizeUsbPermission(false);
                }

                @Override
                public void onClickYes() {
                    GlobalStore.INSTANCE.setUserAuthorizeUsbPermission(false);
                    UsbUtil.getInstance().enumerateUsbDevice(3);
                }
            });
        }
    }

    /**
     * Returns the cached dialog when one exists, even if the ids differ from those it was built
     * with.
     */
    protected AlertDialogHelper permissionDialogHelper(int titleId, int msgId, int posBtnTxtId, int negBtnTxtId) {
        if (this.permissionDialogHelper != null) {
            return this.permissionDialogHelper;
        }
        this.permissionDialogHelper = AlertDialogHelper.askBuilder(getActivity(), getResources().getString(titleId), getResources().getString(msgId), getResources().getString(posBtnTxtId), getResources().getString(negBtnTxtId));
        return this.permissionDialogHelper;
    }

    /**
     * Turns the stored OTA result into a toast when the screen is on and the app is in front. With
     * transStatus 0, success replaces the name with the success text and failure appends the
     * matching reason; transStatus 2 appends the generic failure text. Example: name A with status
     * 2 gives "A " plus that text.
     */
    private void toastSpeakerUpdateInfo() {
        OtaUpdateStatusEvent ev = ZalrivikApplication.Instance().getOtaUpdateStatus();
        if (ev != null && ZalrivikApplication.Instance().isScreenOn() && GlobalStore.INSTANCE.isForeGround()) {
            String tip = ev.getName();
            if (ev.getTransStatus() == 0) {//成功||失败
                // Failure picks its reason in order: another update running, USB disconnected, or
                // the generic text.
                if (ev.isSuccess()) {
                    tip = getResources().getString(R.string.upgrade_status_success);
                } else {
                    if (ev.isOtherUpdate()) {
                        tip += " " + getResources().getString(R.string.speaker_detail_upgrade_fail_des_other);
                    } else if (ev.isUsbDisconnectFailUpgrade()) {
                        tip += " " + getResources().getString(R.string.upgrade_failed_replug_product_toast);
                    } else {
                        tip += " " + getResources().getString(R.string.speaker_detail_upgrade_fail_des);
                    }
                }
            } else if (ev.getTransStatus() == 2) {
                tip += " " + getResources().getString(R.string.speaker_detail_upgrade_fail_des);
            }
            // Any other status leaves tip equal to the name, so no toast appears.
            if (!tip.equals(ev.getName())) {
                ToastHelper.showToast(getActivity(), tip, null);
            }

            // Cleared in every case reached here, so each stored result is shown at most once.
            ZalrivikApplication.Instance().setOtaUpdateStatus(null);
            GTLog.d("OTA_LOG", this.getClass().getName() + "------toastSpeakerUpdateInfo():" + tip);

        }
    }

    /**
     * Scanning stops only when the fragment is no longer visible; a pause while still visible
     * keeps the BLE scan and AP loop.
     */
    @Override
    public void onPause() {
        super.onPause();
        GTLog.d(TAG, "onPause enter for1: " + isResumed() + " ;visible: " + isVisible());
        if (!this.isVisible()) {
            BleWorkerManager.stopBleSearch();
            LogUploadManager.getInstance().setSoundSpaceIsIdle();
            handler.removeMessages(MSG_SCAN_WIFI);
        }
    }


    /**
     * Redraws items after the usual 300 ms delay, unless the list is busy, then redraws the panel.
     */
    private void resetRecyclerView() {
        if (gridAdapter != null) {
            notifyAdapterByNoScroll();
        }
        switchNoDevicePage();
    }

    /**
     * Subscribes to events until onStop. Bluetooth-state observers are removed before observing
     * again so repeated starts don't stack them; Bluetooth turning on retries the BLE scan.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        LbtPermission.INSTANCE.isSystem_BTEnabled().removeObservers(this);
        LbtPermission.INSTANCE.isSystem_BTEnabled().observe(this, enable -> {
            if (enable) {
                updateForBleScan();
            }
        });
        isShown = true;
        GTLog.d(TAG, "updateForBleScan onStart");
        updateForBleScan();
    }


    /**
     * Ends the subscription begun in onStart, closes the delete overlay and redraws.
     */
    @Override
    public void onStop() {
        super.onStop();
        isShown = false;
        EventBus.getDefault().unregister(this);
        hideMask();
        resetRecyclerView();
    }

    /**
     * Receivers are unregistered only if registerLocaleReceiver4Change ran; emptying the Handler
     * ends every loop and retry chain.
     */
    @Override
    public void onDestroy() {
        LogUploadManager.getInstance().stopUpLoadThread();
        if (mLocaleReceiver != null) {
            mLocaleReceiver.setLocaleChangeListener(null);
            getActivity().unregisterReceiver(mLocaleReceiver);
        }
        if (btA2dpStateChangeReceiver != null) {
            getActivity().unregisterReceiver(btA2dpStateChangeReceiver);
        }
        handler.removeCallbacksAndMessages(null);
        isRequiredBTScanConnectPermission = false;
        super.onDestroy();
    }

    /**
     * On the first call per instance, shows the drag-group hint when DeviceManager asks for it, it
     * is the first open or hints are enabled, grouping is enabled and no device is being
     * configured; DeviceManager's request is cleared only after the hint shows.
     */
    private void firstVisible() {
        if (firstTime) {
            if (DeviceManager.getInstance().getNeedCheckDragGroup()) {
                boolean isFirstTime = SCManager.getInstance().isFirstOpenSoundSpace();
                boolean canOpen = SCManager.getInstance().isHintsOpen();
                if (isFirstTime || canOpen) {
                    if (DeviceManager.getInstance().isEnableGrouped() && !isFoundNeedConfigDevice()) {
                        GTLog.i(TAG, "onWindowFocusChanged - showdrag");
                        showDragGroupPop();
                        DeviceManager.getInstance().setNeedCheckDragGroup(false);
                    }
                }
            }
            firstTime = false;
        }
    }


    /**
     * The overlay being visible means an item is in delete mode.
     */
    private boolean inDeleteMode() {
        return tvMask.getVisibility() == View.VISIBLE;
    }

    /**
     * The container's tag holds the list item lifted into the overlay; copying its left and top
     * into the overlay child's margins keeps the copy over the item while scrolling. With no tag
     * nothing moves.
     */
    public void showMaskMove() {
        View mAnimatingTag = (View) tvMaskContainer.getTag();
        if (mAnimatingTag == null) return;
        if (tvMaskContainer.getChildCount() > 0) {
            View cView = tvMaskContainer.getChildAt(0);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cView.getLayoutParams();
            lp.leftMargin = mAnimatingTag.getLeft();
            lp.topMargin = mAnimatingTag.getTop();
            cView.setLayoutParams(lp);
        }
    }

    /**
     * Removes the lifted copy and resets the adapter's delete-icon position at once, without
     * animation.
     */
    public void hideMaskNow() {
        tvMask.setVisibility(View.GONE);
        tvMaskContainer.removeAllViews();
        SoundSpaceAdapter.resetPositionShowDeleteIcon();
    }

    /**
     * Fades the dim background from 0.7 to 0 over 200 ms and only then removes the overlay and
     * requests a refresh; in parallel the lifted copy scales back to 1 and its icon and round
     * background drop to zero elevation.
     */
    public void hideMask() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(tvMaskBg, "alpha", 0.7f, 0.0f).setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideMaskNow();
                handleIncomingMessage("onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();

        View cView = tvMaskContainer.getChildAt(0);
        if (cView != null) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(cView, "scaleX", 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(cView, "scaleY", 1f);

            AnimatorSet set = new AnimatorSet();
            ImageView iv_type = cView.findViewById(R.id.iv_type);
            View bg_round = cView.findViewById(R.id.bg_round);
            ObjectAnimator iv_type_animator = ObjectAnimator.ofFloat(iv_type, "elevation", 0f);
            ObjectAnimator bg_round_animator = ObjectAnimator.ofFloat(bg_round, "elevation", 0f);
            set.playTogether(scaleX, scaleY, iv_type_animator, bg_round_animator);
            set.setDuration(200);
            set.start();
        }
    }

    /**
     * True only when the adapter holds more rows than DeviceManager.NO_DEVICE_COUNT; rows up to
     * that count don't count as devices.
     */
    private boolean hasSSDevice() {
        GTLog.d(TAG, "gridAdapter.getDevices().size: " + gridAdapter.getDevices().size());
        return gridAdapter.getDevices().size() > DeviceManager.NO_DEVICE_COUNT;
    }


    /**
     * Linear search by key; -1 when the key is not in the adapter.
     */
    private int getSSDeviceIndex(String key) {
        for (int i = 0; i < gridAdapter.getDevices().size(); i++) {
            if (gridAdapter.getDevices().get(i).getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Skips while the list is busy; otherwise redraws all items after 300 ms.
     */
    private synchronized void notifyAdapterByNoScroll() {
        if (cannotRefreshView("notifyAdapterByNoScroll")) {
            return;
        }
        largeSpeakerListView.postDelayed(() -> gridAdapter.notifyDataSetChanged(), 300);
    }


    private void processMessage(String from) {
        refreshNew(from);
    }

    /**
     * Common entry for event-driven refreshes. A busy list makes the call return without queuing
     * anything, and the next event or the 4 s checkWifiBt tick brings the refresh; otherwise
     * refreshNew runs on the list's message queue after the current pass. from only names the
     * caller in logs.
     */
    private synchronized void handleIncomingMessage(String from) {
        if (cannotRefreshView(from)) {
            return;
        }
        largeSpeakerListView.post(() -> processMessage(from));
    }

    /**
     * Updates the title, then when signed in pushes the next 4 s tick back, rechecks the busy
     * state and waits on the item animator before diffing DeviceManager's list into the adapter.
     * switchNoDevicePage runs at the end, signed in or not, unless the busy check returned first.
     */
    public synchronized void refreshNew(String from) {
        GTLog.d(TAG, "refreshNew from " + from);
        uiUpdateTitle();
        if (AudioGumRequest.isUserSignin()) {
            // Restarting the loop here makes it fire 4 s after the latest signed-in refresh rather
            // than on a fixed beat.
            handler.removeMessages(MSG_CHECK_WIFI_BT);
            handler.sendEmptyMessageDelayed(MSG_CHECK_WIFI_BT, 4000);
            LbtBTUtil.Companion.instance().repearBtDeviceProtocol();

            if (cannotRefreshView("refreshNew")) {
                return;
            }
            // The listener form of isRunning defers the diff until the item animator is idle, so
            // new inserts don't land among running animations.
            scaleInAnimator.isRunning(() -> {
                final List<AbstractSpeakerDevice> newDevices = DeviceManager.getInstance().getSpeakersForShow();
                GTLog.d(TAG, "refreshNew \uff1a no isRunning no isComputingLayout ");
                // Requests per-serial customization for the new list before handing it to the
                // adapter.
                DeviceInfo4UpUtil.INSTANCE.getCustomizationBySnArray("SS_DEVICES", null, newDevices);
                gridAdapter.setDevices(newDevices, new ListUpdateCallback() {
                    @Override
                    public void onInserted(int position, int count) {
                        for (int i = position; i < position + count; i++) {
                            // Position 0 is skipped, as is any index past the new list; only
                            // inserted nodes with a known model start the two 5 s retry chains,
                            // and each insert scrolls the list back to the top.
                            if (i < newDevices.size() && i > 0) {
                                AbstractSpeakerDevice device = newDevices.get(i);
                                if (device instanceof LSSDPNode) {
                                    if (device.getModel() != null) {
                                        delayGetUpgrade(device.getKey(), 0);
                                        delayGetServiceActivity(device.getKey(), 0);
                                    }
                                }
                                GTLog.d(TAG, "ListUpdateCallback onInserted\t " + i + " " + newDevices.get(i).getKey());
                                if (largeSpeakerListView != null)
                                    largeSpeakerListView.post(() -> largeSpeakerListView.scrollToPosition(0));
                            }
                        }
                    }

                    // The remaining callbacks only log, and only for positions above 0 inside the
                    // new list.
                    @Override
                    public void onRemoved(int position, int count) {
                        if (position < newDevices.size() && position > 0) {
                            GTLog.d(TAG, "ListUpdateCallback onRemoved\t " + position + " " + newDevices.get(position).getKey());
                        }
                    }

                    @Override
                    public void onMoved(int fromPosition, int toPosition) {
                        if (fromPosition < newDevices.size() && fromPosition > 0) {
                            GTLog.d(TAG, "ListUpdateCallback onMoved\t " + fromPosition + " " + newDevices.get(fromPosition).getKey());
                        }
                    }

                    @Override
                    public void onChanged(int position, int count, Object payload) {
                        if (position < newDevices.size() && position > 0) {
                            GTLog.d(TAG, "ListUpdateCallback onChanged\t " + position + " " + newDevices.get(position).getKey());
                        }
                    }
                });

            });
        }

        switchNoDevicePage();
    }

    /**
     * Built on the first long press and reused for every later one.
     */
    private FloatWindowDialogFragment mFloatWindowFragment;

    /**
     * Queues the next version check 5 s later; counts above 5 are refused, which ends the chain.
     */
    private void delayGetUpgrade(String key, int count) {
        if (count > 5) return;
        Message msg = new Message();
        msg.what = MSG_DELAY_GET_UPGRADE;
        msg.arg1 = count;
        msg.obj = key;
        handler.sendMessageDelayed(msg, 5 * 1000);
    }

    /**
     * Same limit and delay as delayGetUpgrade, for the service-activation chain.
     */
    private void delayGetServiceActivity(String key, int count) {
        if (count > 5) return;
        Message msg = new Message();
        msg.what = MSG_DELAY_GET_SERVICE_ACTIVATE;
        msg.arg1 = count;
        msg.obj = key;
        handler.sendMessageDelayed(msg, 5 * 1000);
    }

    /**
     * Chooses one of four panels by priority: waiting window, device in configuration, devices
     * present, empty. Example: signed in, forceWaitingTo passed, nothing configuring and more rows
     * than NO_DEVICE_COUNT gives 3, the list. Signed out always draws the sign-in panel without
     * touching prevSwitchState.
     */
    private synchronized void switchNoDevicePage() {
        long requestTime = System.currentTimeMillis();
        if (!AudioGumRequest.isUserSignin()) {
            unLoginView.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.VISIBLE);
            nearCardView.setVisibility(View.VISIBLE);

            llAddView.setVisibility(View.VISIBLE);
            loadCardView.setVisibility(View.INVISIBLE);
            llPb_add_anim.setVisibility(View.INVISIBLE);
            llHeader.setAlpha(1.0f);

            largeSpeakerListView.setVisibility(View.INVISIBLE);
            return;
        }
        int currentSwitch;
        // The waiting window outranks everything, so events during it only queue data while the
        // spinner stays.
        if (forceWaitingTo > System.currentTimeMillis()) {
            currentSwitch = 1;
        } else if (isFoundNeedConfigDevice()) {
            currentSwitch = 2;
        } else if (hasSSDevice()) {
            currentSwitch = 3;
        } else {
            currentSwitch = 4;
        }
        // A repeat of the previous choice returns without touching any view.
        if (currentSwitch == prevSwitchState) {
            GTLog.d(TAG, "switchNoDevicePage forceWait -- return currentSwitch=" + currentSwitch + " prevSwitchState=" + prevSwitchState);
            return;
        }

        GTLog.d(TAG, "switchNoDevicePage forceWait -- currentSwitch=" + currentSwitch + " prevSwitchState=" + prevSwitchState);
        prevSwitchState = currentSwitch;

        GTLog.i(TAG, "switchNoDevicePage forceWait " + currentSwitch);

        switch (currentSwitch) {
            case 1: {
                showWaiting();
                llHeader.setAlpha(1.0f);

                break;
            }
            case 2: {
                showWaitingForDeviceInfo();
                llHeader.setAlpha(1.0f);
                break;
            }
            // List panel; showHeader sets the header alpha from the current scroll offset.
            case 3: {

                llAddView.setVisibility(View.VISIBLE);
                llPb_add_anim.setVisibility(View.INVISIBLE);
                cardView.setVisibility(View.INVISIBLE);
                unLoginView.setVisibility(View.INVISIBLE);
                loadCardView.setVisibility(View.INVISIBLE);

                largeSpeakerListView.setVisibility(View.VISIBLE);
                showHeader(largeSpeakerListView);
                break;
            }
            // Empty panel: the add and nearby cards show and the list is hidden.
            case 4: {
                cardView.setVisibility(View.VISIBLE);
                nearCardView.setVisibility(View.VISIBLE);
                unLoginView.setVisibility(View.VISIBLE);
                llAddView.setVisibility(View.VISIBLE);
                largeSpeakerListView.setVisibility(View.INVISIBLE);
                loadCardView.setVisibility(View.INVISIBLE);
                llPb_add_anim.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    /**
     * Loading panel: spinner card on, list hidden, add button and nearby card out of the way.
     */
    private void showWaiting() {
        largeSpeakerListView.setVisibility(View.INVISIBLE);
        cardView.setVisibility(View.VISIBLE);
        unLoginView.setVisibility(View.GONE);
        loadCardView.setVisibility(View.VISIBLE);
        llPb_add_anim.setVisibility(View.VISIBLE);
        llAddView.setVisibility(View.INVISIBLE);
        nearCardView.setVisibility(View.GONE);
    }

    /**
     * Group membership changed: existing items are redrawn without diffing the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final GroupJoinSetEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        notifyAdapterByNoScroll();
    }

    /**
     * Scrolls the list down by 300 px on request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ScrollSSEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        largeSpeakerListView.scrollBy(0, 300);
    }

    /**
     * Bluetooth group join and leave both rebuild the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final BTGroupJoinSetEvent event) {
        GTLog.i(TAG, "Event " + event.getClass() + " GROUP_STATUS_NOTIFY");
        handleIncomingMessage("BTGroupJoinSetEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final BTGroupLeaveSetEvent event) {
        GTLog.i(TAG, "Event " + event.getClass() + " GROUP_STATUS_NOTIFY");
        handleIncomingMessage("BTGroupLeaveSetEvent");
    }


    /**
     * A newly found device closes dialogs waiting for it: the delete-virtual-device dialog for the
     * same key, and the Air battery dialog whose address matches the node's airBothAddr, after
     * which a settings or detail screen opens unless the model returns early. The list is
     * refreshed either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceSearchedEvent event) {
        GTLog.i(TAG, "DeviceSearchedEvent: " + event);
        String key = event.getKey();
        if (cannotRefreshView("DeviceSearchedEvent")) {
            return;
        }

        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(key);
        if (gridAdapter != null && gridAdapter.isShowingDialogDeleteVirtualDevice() && device != null) {
            String deleteDeviceKey = gridAdapter.getShowingDeleDeviceDialogKey();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(deleteDeviceKey) && key.equals(deleteDeviceKey)) {
                gridAdapter.dismissDialogDeleteVirtualDevice();
            }
        }
        if (gridAdapter != null && gridAdapter.isShowingAirBatteryDialog() && device != null && device.isAir()) {
            LSSDPNode node = (LSSDPNode) device;
            String airAddr = gridAdapter.getAirBatteryDialogDeviceKey();
            String foundAddr = node.airBothAddr;
            if (!TextUtils.isEmpty(foundAddr) && !TextUtils.isEmpty(airAddr) && foundAddr.equals(airAddr)) {
                gridAdapter.dismissAirBatteryDialog();
                // These series stop after closing the dialog and open no screen.
                if (device.isAirPlus3Series() || device.isBladesA()) {
                    return;
                }
                // The listed Air models open speaker settings; other Air devices open the headset
                // detail.
                if (device.getModel() == SpeakerModel.AIR || device.getModel() == SpeakerModel.AIRLITE || device.getModel() == SpeakerModel.AIRSE || device.getModel() == SpeakerModel.AIR2Q || device.getModel() == SpeakerModel.AIR2A || device.getModel() == SpeakerModel.AIRCOLOR5141 || device.getModel() == SpeakerModel.AIRCOLOR3046) {
                    Intent intent = new Intent();
                    intent.putExtra("SOUNDSPACE_ITEM", key);
                    intent.setClass(getActivity(), SpeakerSettingsActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("SOUNDSPACE_ITEM", key);
                    intent.setClass(getActivity(), HeadsetDetailActivity.class);
                    startActivity(intent);
                }
            }
        }
        handleIncomingMessage("DeviceSearchedEvent");
        // Only the device under configuration gets the upgrade lookup and is cached as the config
        // backup before its ownership check.
        if (isCurrentConfiguringDeviceByKey(key)) {
            OtaInfoManage.getUpgradeInfo(device.getKey(), null);
            GlobalStore.INSTANCE.getCurrentConfigedDevice().setDeviceBackup((LSSDPNode) device);
            GTLog.d(TAG, "DeviceSearchedEvent() cached device:\n" + GlobalStore.INSTANCE.getCurrentConfigedDevice());

            // after the list refresh posted above, which adds the speaker to the user's devices
            largeSpeakerListView.post(() -> userInfoChecking((LSSDPNode) device));
        }
    }

    /**
     * True when the list must not change now: fragment not resumed and visible, item animations
     * running, layout in progress, or scrolling. In that case it also ends all item animations and
     * clears the list's view animation, so a later attempt is more likely to pass.
     */
    private boolean cannotRefreshView(String from) {
        GTLog.d("refreshNew", "handleIncomingMessage: " + from + " scaleInAnimator: " + scaleInAnimator.isRunning() + " largeSpeakerListView: " + largeSpeakerListView.getScrollState() + " currentFragmentVisible(): " + currentFragmentVisible());
        if (!currentFragmentVisible() || scaleInAnimator.isRunning() || largeSpeakerListView.isComputingLayout() || largeSpeakerListView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            scaleInAnimator.endAnimations();
            largeSpeakerListView.clearAnimation();
            return true;
        }
        return false;
    }


    /**
     * Sticky, so the event is removed on receipt; otherwise it would be delivered again on every
     * later register in onStart. Removal happens before the busy check, so a removal seen while
     * busy is not replayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(DeviceRemovedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        GTLog.d(TAG, "Event " + event.getClass());
        String key = event.getKey();

        if (cannotRefreshView("DeviceRemovedEvent")) {
            return;
        }
        // Closes the Air battery dialog when its device key equals the removed key.
        if (gridAdapter != null && gridAdapter.isShowingAirBatteryDialog() && key != null) {
            String airAddr = gridAdapter.getAirBatteryDialogDeviceKey();
            String foundAddr = key;
            if (!TextUtils.isEmpty(foundAddr) && !TextUtils.isEmpty(airAddr) && foundAddr.equals(airAddr)) {
                gridAdapter.dismissAirBatteryDialog();
            }
        }
        handleIncomingMessage("DeviceRemovedEvent");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RemoveVideoEvent event) {
        GTLog.i(TAG, "RemoveVideoEvent");
        // Only the first notice, with times 0, sets the toast flag; later ones just refresh.
        int times = event.getTimes();
        if (times == 0) {
            showVideoToast = event.isSupport();
        }
        handleIncomingMessage("RemoveVideoEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OldDeviceRemovedEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        handleIncomingMessage("OldDeviceRemovedEvent");
    }

    /**
     * Marks the device through setUpdated, then refreshes; many handlers below follow this same
     * pair for their device key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OldDeviceUpdateEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        String key = event.getKey();
        setUpdated(key);
        handleIncomingMessage("OldDeviceUpdateEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final HWColorEvent event) {
        final String key = event.getKey();
        GTLog.d(TAG, "Event " + event.getClass() + " key:" + key);
        setUpdated(event.getKey());
        handleIncomingMessage("HWColorEvent");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OTAStatusEvent event) {
        final String key = event.getKey();
        GTLog.d(TAG, "Event " + event.getClass() + " key:" + key);
        setUpdated(event.getKey());
        handleIncomingMessage("OTAStatusEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTPlayControlEvent event) {
        final String key = event.getKey();
        GTLog.d(TAG, "Event " + event.getClass() + " key:" + key);
        setUpdated(event.getKey());
        handleIncomingMessage("BTPlayControlEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModuleNameGetEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        setUpdated(event.getKey());
        handleIncomingMessage("ModuleNameGetEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceNameNotifyEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        setUpdated(event.getKey());
        handleIncomingMessage("DeviceNameNotifyEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final GroupLeaveSetEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        handleIncomingMessage("GroupLeaveSetEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final BTCallEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        setUpdated(event.getKey());
        handleIncomingMessage("BTCallEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CallStatusEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        setUpdated(event.getKey());
        handleIncomingMessage("CallStatusEvent");
    }


    /**
     * A BLE scan request from elsewhere retries the scan under the same conditions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleScanEvent event) {
        GTLog.d(TAG, "updateForBleScan BleScanEvent");
        updateForBleScan();
    }

    /**
     * Sticky and not removed by this handler, so the latest Wi-Fi state is delivered again on each
     * register in onStart. Connecting states only reapply the current waiting deadline through
     * forceWait and never extend it; the other listed states refresh the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(WifiStateEvent event) {
        GTLog.d(TAG, "forceWait --- event, " + event.getState());
        switch (event.getState()) {
            case SCANNING:
            case IDLE:
            case DISCONNECTING:
            case DISCONNECTED:
            case SUSPENDED:
            case FAILED:
            case BLOCKED:
            case VERIFYING_POOR_LINK:
            case CAPTIVE_PORTAL_CHECK:
                //update other events, not wifi
                handleIncomingMessage("WifiStateEvent" + event);
                break;
            case CONNECTING:
            case OBTAINING_IPADDR:
            case AUTHENTICATING:
                forceWait("OBTAINING_IPADDR " + event.getState());
                break;
            case CONNECTED:
                forceWait("CONNECTED");
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemWifiInfoEvent event) {
        GTLog.i(TAG, "SystemWifiInfoEvent in ss " + event.getClass() + "|" + event.getState());
        // State 1 with the fragment visible lets the quick-config worker react to the Wi-Fi
        // change.
        if (event.getState() == 1 && currentFragmentVisible()) {
            BleWifiQuickConfigBusinessWorker.getInstance().updateAfterWifiChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTGroupCompanionEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        handleIncomingMessage("BTGroupCompanionEvent");
    }

    /**
     * Sticky: GetUserDataDoneEvent's config request posts it, and a fragment registering later
     * still receives it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(GumConfigDoneEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        gumConfigDone = true;
        showVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(OnlineVideoDoneEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        onlineVideoDone = true;
        showVideo();
    }

    /**
     * Marks the device as upgrading, shows the updating toast and reports the start through
     * WifiUpgradeUtil. removeAllStickyEvents drops every sticky event of every type, including
     * stored Wi-Fi state, removal, spinner and config-done events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(WifiUpgradeStartEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        AbstractSpeakerDevice upgradingDevice = DeviceManager.getInstance().getDevice(event.getDevice_key());
        if (upgradingDevice != null) upgradingDevice._setUpgradeStatus(true);

        String tip = getResources().getString(R.string.bt_device_ota_updating);
        ToastHelper.showToast(getActivity(), tip, null);
        WifiUpgradeUtil.sendWifiOtaFlag(getActivity(), event.getDevice_key(), "5", 5);
        EventBus.getDefault().removeAllStickyEvents();
        handleIncomingMessage("WifiUpgradeStartEvent");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTUsbUpgradeErrorEvent event) {
        // Logs the packet bytes, reports the failed OTA and clears the device's upgrade mark.
        GTLog.i("test_ota_100", "ota upfrade error : " + bytesToString(event.getPacket()));
        BtUsbUpgradeUtil.OTAFail(getActivity(), event.getDevice_key());
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getDevice_key());
        if (device != null) device._setUpgradeStatus(false);
        handleIncomingMessage("BTUsbUpgradeErrorEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTUsbProtocolErrorEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        // Only packets with service 7 count as an OTA error here; others are ignored.
        if (event.getPacket().getService() == 7) {
            GTLog.i("test_ota_100", "ota stage 1(2)error : " + event.getErrorStr());
            BtUsbUpgradeUtil.OTAFail(getActivity(), event.getDevice_key());
            AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getDevice_key());
            if (device != null) device._setUpgradeStatus(false);
            handleIncomingMessage("BTUsbProtocolErrorEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileErrorEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        // The node's update status is set only when the key resolves, while the toast shows
        // regardless; the cast assumes the device is an LSSDPNode.
        LSSDPNode node = (LSSDPNode) DeviceManager.getInstance().getDevice(event.getKey());
        if (node != null) {
            if (event.getErroCode() == 19) {
                node.getUpdateInfo().setUpdateStatus(22);
            } else {
                node.getUpdateInfo().setUpdateStatus(75);
            }
        }
        // Code 7 shows the connection-failed text without a device name; all other codes prefix
        // the BT speaker's name when there is one.
        if (event.getErroCode() != 7) {
            handleIncomingMessage("FileErrorEvent.default");
            String tip = getResources().getString(R.string.other_failed_to_download);
            if (DeviceManager.getInstance().getBtSpeaker() != null) tip = DeviceManager.getInstance().getBtSpeaker().getName().toUpperCase() + " " + tip;
            ToastHelper.showToast(getActivity(), tip, null);
        } else {
            handleIncomingMessage("FileErrorEvent.FILE_ERROR_CREATE_TASK");
            String tip = getResources().getString(R.string.sound_space_connection_failed);
            ToastHelper.showToast(getActivity(), tip, null);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileUpgradeStatuseEvent event) {
        // The status is wrapped with 0 as second field; nothing happens if the device is unknown
        // or its stored info already equals this one, which keeps repeated notifications from
        // refreshing.
        UpdateInfo updateInfo = new UpdateInfo(event.getStatus(), 0);

        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        if (device != null && !updateInfo.equals(device.getUpdateInfo())) {
            GTLog.i(TAG, "Event " + event.getClass());
            device._setUpdateInfo(updateInfo);
            handleIncomingMessage("FileUpgradeStatuseEvent");

            notifyAdapterByNoScroll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceWakeupStatusEvent event) {
        GTLog.d(TAG, "Event SS->DeviceWakeupStatusEvent mode: " + event.getCurrMode() + " key:" + event.getKey());
        setUpdated(event.getKey());
        handleIncomingMessage("DeviceWakeupStatusEvent");

        // For an owned device, a pending tap opens its detail or a charge notice.
        if (!HistoryDeviceListManager.Companion.get().checkDeviceIsMine(event.getKey())) {
            GTLog.d(TAG, "is not mine");
        } else {
            triggerDetailForClickActionOrNoChargeNotice(event.getKey());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PowerLevelGetEvent event) {
        GTLog.d(TAG, "Event SS->PowerLevelGetEvent mode: " + event.getInfo() + " key:" + event.getKey());
        setUpdated(event.getKey());
        handleIncomingMessage("PowerLevelGetEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PowerLevelNotifyEvent event) {
        GTLog.d(TAG, "Event SS->PowerLevelNotifyEvent mode: " + event.getInfo() + " key:" + event.getKey());
        setUpdated(event.getKey());
        handleIncomingMessage("PowerLevelNotifyEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChargingStatusGetEvent event) {
        GTLog.d(TAG, "Event SS->ChargingStatusGetEvent mode: " + event.getInfo() + " key:" + event.getKey());
        setUpdated(event.getKey());
        handleIncomingMessage("ChargingStatusGetEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChargingStatusNotifyEvent event) {
        GTLog.d(TAG, "Event SS->ChargingStatusNotifyEvent mode: " + event.getInfo() + " key:" + event.getKey());
        setUpdated(event.getKey());
        handleIncomingMessage("ChargingStatusNotifyEvent");
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        if (device != null) {
            // Also updates the long-press dialog when it shows this device.
            if (mLongClickDevice != null && mLongClickDevice.getKey().equals(device.getKey())) {
                updateChildFragmentNodeUi(device);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceFallInSleepEvent event) {
        GTLog.d(TAG, "Event SS->DeviceFallInSleepEvent mode: " + event.getCurrMode() + " key:" + event.getKey());
        setUpdated(event.getKey());
        handleIncomingMessage("DeviceFallInSleepEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AiServiceInfoEvent event) {
        GTLog.d(TAG, "Event SS->AiServiceInfoEvent key:" + event.getKey());
        setUpdated(event.getKey());
        handleIncomingMessage("AiServiceInfoEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AVSMicStatusEvent event) {
        GTLog.d(TAG, "Event SS->AVSMicStatusEvent key:" + event.getKey());
        setUpdated(event.getKey());
        handleIncomingMessage("AVSMicStatusEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceNameGetEvent event) {
        GTLog.d(TAG, "Event SS->DeviceNameGetEvent key:" + event.getKey());
        setUpdated(event.getKey());
        handleIncomingMessage("DeviceNameGetEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SSUpdateMarkStatusEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        // Ignored when the event carries no info.
        if (event.getInfo() != null) {
            setUpdated(event.getKey());
            handleIncomingMessage("SSUpdateMarkStatusEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageInfoInSsEvent event) {
        // Logs only when both keys are present; the toast shows only while visible.
        if (!TextUtils.isEmpty(event.getGroupKey()) && !TextUtils.isEmpty(event.getSingleKey())) {
            GTLog.d(TAG, "Event SS->MessageInfoInSsEvent group: " + event.getGroupKey() + " single key:" + event.getSingleKey());
        }
        if (currentFragmentVisible()) {
            ToastHelper.showToast(getActivity(), event.getMessage(), null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupEnabledEvent event) {
        GTLog.i(TAG, "GroupEnabledEvent - showdrag");
        // No hint while a device is being configured.
        if (!isFoundNeedConfigDevice()) {
            showDragGroupPop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final TrackPlus2ConfigEvent event) {
        GTLog.i(TAG, "TrackPlus2ConfigEvent - " + event.getKey());
        // After 1.5 s, records the time for a node with a non-zero battery level while the screen
        // is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LSSDPNode node = (LSSDPNode) DeviceManager.getInstance().getDevice(event.getKey());
                if (node != null && node.getBatteryLevelInt() != 0 && isShown) {
                    bleConfig.put(node.getKey(), new Date());
                }
            }
        }, 1500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AirConfigEvent event) {
        GTLog.i(TAG, "AirConfigEvent - " + event.getKey());
        // Signed in only; both the left and right power values must be non-zero before the time is
        // recorded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AudioGumRequest.isUserSignin()) {
                    LSSDPNode node = (LSSDPNode) DeviceManager.getInstance().getDevice(event.getKey());
                    if (node != null && node.airLeftPower != 0 && node.airRightPower != 0 && isShown) {
                        bleConfig.put(node.getKey(), new Date());
                    }
                }
            }
        }, 1500);
    }

    /**
     * After 1.5 s, when signed in and shown, a Bluetooth node may get a voice-assistant prompt,
     * while non-Bluetooth nodes only record the time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CuteConfigEvent event) {
        GTLog.i(TAG, "CuteConfigEvent - " + event.getKey());
        new Handler().postDelayed(() -> {
            if (AudioGumRequest.isUserSignin()) {
                LSSDPNode node = (LSSDPNode) DeviceManager.getInstance().getDevice(event.getKey());
                if (node != null && isShown) {
                    if (node.getProtocol() == AbstractSpeakerDevice.PR_BT) {
                        // A Bluetooth node whose assistant isn't closed and is already connected
                        // or used gets nothing.
                        if (!node.cuteAiCloseStatus && node.cuteAiConnected == 1) {
                            return;
                        }
                        if (!node.cuteAiCloseStatus && node.cuteAiUsed == 1) {
                            return;
                        }
                        String message = getString(R.string.ai_settings_select_system_default);
                        // Highest threshold wins: 8 or more picks the first string, 4 or more the
                        // second, 2 or more the third, else the default. Example: capability 5
                        // fails the 8 test and passes the 4 test.
                        if (node.cuteAiCapability >= 8) {
                            message = getString(R.string.enable_voice_assistant_baidu);
                        } else if (node.cuteAiCapability >= 4) {
                            message = getString(R.string.enable_voice_assistant_alexa);
                        } else if (node.cuteAiCapability >= 2) {
                            message = getString(R.string.enable_voice_assistant_tmall);
                        }
                        // The default message shows no dialog, and only one dialog exists at a
                        // time.
                        if (mCuteAiDialog == null && !message.equals(getString(R.string.ai_settings_select_system_default))) {
                            mCuteAiDialog = AlertDialogHelper.askBuildersWindowHeightFixed(getActivity(), getString(R.string.tencent_voice_assistant), String.format(message, node.getName()), getResources().getString(R.string.dialog_des_turn_on_wifi_and_bt_android_ok), getResources().getString(R.string.btn_cancel));
                            mCuteAiDialog.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                @Override
                                public void onClickYes() {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("fromess", true);
                                    bundle.putSerializable("deviceKey", node.getKey());
                                    intent.putExtras(bundle);
                                    intent.setClass(getActivity(), CuteVoiceAssistantNotInstallActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAnimationOver() {
                                    // The dialog closes and frees its slot when its close
                                    // animation ends.
                                    mCuteAiDialog.closeDialog();
                                    mCuteAiDialog = null;
                                }
                            });
                        }
                    } else {
                        bleConfig.put(node.getKey(), new Date());
                    }
                }
            }
        }, 1500);

    }

    /**
     * For the listed device types with an owner, a pending tap is consumed: any user-switch dialog
     * closes and the detail opens unless room correction is running. A configured device resumes
     * its ownership check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final UserInfoChangedMessageEvent event) {
        GTLog.d(TAG, "UserInfoChangedMessageEvent - receive: " + event);

        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        if (device instanceof LSSDPNode) {
            if ((device.isDeltaNDevice() || device.isDeltaXDevice()) && ((LSSDPNode) device).isDeviceAnyOneOwner()) {
                if (device.getClickAction() == true) {
                    device.setDeviceClickAction(false);
                    if (userSwitchDialog != null) {
                        userSwitchDialog.closeDialog();
                        userSwitchDialog = null;
                    }
                    boolean isCorrectionRunning = device.getCurrentRoomCorrectionStatus().equalsIgnoreCase("1");
                    if (!isCorrectionRunning) {
                        Intent intent = new Intent();
                        intent.putExtra("SOUNDSPACE_ITEM", device.getKey());
                        intent.setClass(getActivity(), SpeakerDetailActivity.class);
                        startActivity(intent);
                    }
                }
            }
            if (isCurrentConfiguringDeviceByKey(event.getKey())) {
                userInfoChecking(getConfiguringDevice());
            }
        }
    }

    /**
     * Static: true between onStart and onStop and while not hidden; the delayed config handlers
     * check it before recording.
     */
    public static boolean isShown = false;
    /**
     * Static list of Bluetooth addresses already offered by joinInMineProduct; an address in it is
     * not offered again.
     */
    public static List<String> mIsShowedDeviceMac = new ArrayList<>();

    /**
     * Set while not visible when a not-owned device connects; onResume or onHiddenChanged then
     * shows the prompt for mNeedShowJoinDevice and clears it.
     */
    private boolean mNeedShowJoinDialog = false;
    private BluetoothDevice mNeedShowJoinDevice;

    /**
     * Static, so other classes can open and close it; closed and nulled here when a pending tap is
     * resolved.
     */
    public static AlertDialogHelper userSwitchDialog = null;

    /**
     * Only a failed owner change with a pending tap matters: the tap is cancelled, the switch
     * dialog closed and the list refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ChangeDeviceOwnerMessageEvent event) {
        GTLog.i(TAG, "ChangeDeviceOwnerMessageEvent - receive: " + event);
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        if (device != null && !event.getResult()) {
            if (device.getClickAction() == true) {
                device.setDeviceClickAction(false);
                if (userSwitchDialog != null) {
                    userSwitchDialog.closeDialog();
                    userSwitchDialog = null;
                }
                handleIncomingMessage("ChangeDeviceOwnerMessageEvent");
            }
        }
    }

    /**
     * Once room correction is no longer "1", a pending tap opens the detail for an owned device;
     * the cast assumes an LSSDPNode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final RoomCorrectionStatusEvent event) {
        GTLog.d(TAG, "RoomCorrectionStatusEvent event for:" + event);
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        if (device != null) {
            if (!device.getCurrentRoomCorrectionStatus().equalsIgnoreCase("1")) {
                if (device.getClickAction() == true) {
                    device.setDeviceClickAction(false);
                    if (((LSSDPNode) device).isDeviceAnyOneOwner()) {
                        Intent intent = new Intent();
                        intent.putExtra("SOUNDSPACE_ITEM", device.getKey());
                        intent.setClass(getActivity(), SpeakerDetailActivity.class);
                        startActivity(intent);
                    }

                }
            }
        }
    }

    /**
     * Records the click, then opens the gift list.
     */
    public void goToGiftList() {
        LibartoneAdManager.getInstance().clickInSS();
        Intent intent = new Intent(getActivity(), GiftActivity.class);
        getActivity().startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiInfoGetEvent event) {
        handleIncomingMessage("WifiInfoGetEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CuteEvent event) {
        handleIncomingMessage("CuteEvent");
    }

    /**
     * Retries BLE scanning only while visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlePermissionGrantEvent event) {
        GTLog.e(TAG, "\nBlePermissionGrantEvent receive in ss");
        if (currentFragmentVisible()) {
            updateInfoForBle();
        }
    }

    /**
     * Three separate steps: a signed-in state while visible updates the quick-config worker; a
     * stopped UDP monitor restarts discovery; and a signed-in state fetches the music config, then
     * restarts the 4 s check loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final GetUserDataDoneEvent event) {
        GTLog.i(TAG, "\nGetUserDataDoneEvent in ss for: getCurrLoginState:" + event.getCurrLoginState() + " currentFragmentVisible:" + currentFragmentVisible() + " userSignIn:" + AudioGumRequest.isUserSignin() + " isStarted:" + UdpMonitor.getInstance().isStarted());
        if (event.getCurrLoginState() && currentFragmentVisible()) {
            BleWifiQuickConfigBusinessWorker.getInstance().updateAfterUserChanged();
        }

        if (AudioGumRequest.isUserSignin() && !UdpMonitor.getInstance().isStarted()) {
            DeviceManager.getInstance().researchDevices();
        }

        if (event.getCurrLoginState() && AudioGumRequest.isUserSignin()) {
            AudioGumMusicRequest.getConfig(new GumCallback<GumConfig>() {
                @Override
                public void onSuccess(GumConfig result) {
                    if (result != null) {
                        SCManager.getInstance().setGumServices(result.getServices());
                        SCManager.getInstance().updateAccountInfo(result.getCountrycode());

                        // Posted sticky on success with a result, on failure and on timeout, so
                        // the done flag arrives in those cases; a null success result posts
                        // nothing.
                        EventBus.getDefault().postSticky(new GumConfigDoneEvent());
                    }
                }

                @Override
                public void onFailure(int responseCode, ResponseBody responsebody) {
                    EventBus.getDefault().postSticky(new GumConfigDoneEvent());
                }

                @Override
                public void onTimeout(String message) {
                    EventBus.getDefault().postSticky(new GumConfigDoneEvent());
                }
            });

            // checkWifiBt refreshes if visible and replaces any pending tick with one 4 s away.
            checkWifiBt();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SourceInfoGetEvent event) {
        GTLog.i(TAG, "SourceInfoGetEvent - receive: " + event.getKey());
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        // Refreshes only for devices DeviceManager knows.
        if (device != null) {
            setUpdated(event.getKey());
            handleIncomingMessage("SourceInfoGetEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CurrentPlayStatusNotifyEvent event) {
        GTLog.i(TAG, "CurrentPlayStatusNotifyEvent - receive: " + event + " info: " + event.getInfo());
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        if (device != null) {
            setUpdated(event.getKey());
            handleIncomingMessage("CurrentPlayStatusNotifyEvent");
        }
    }

    /**
     * Falls back to the fake device list for unknown keys; an Air node matching the open battery
     * dialog updates it, the long-press dialog is updated for the same device, and the list
     * refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AirUpdateEvent event) {
        GTLog.d("refreshNew", "AirUpdateEvent - receive: " + event.getCmd());
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        if (device == null) {
            device = DeviceManager.getInstance().getFakeDevice(event.getKey());
        }
        if (device != null) {
            if (device instanceof LSSDPNode) {
                if (device.isAir() && gridAdapter != null && gridAdapter.isShowingAirBatteryDialog()) {
                    LSSDPNode node = (LSSDPNode) device;
                    String airAddr = gridAdapter.getAirBatteryDialogDeviceKey();
                    String foundAddr = node.airBothAddr;
                    if (!TextUtils.isEmpty(foundAddr) && !TextUtils.isEmpty(airAddr) && foundAddr.equals(airAddr)) {
                        gridAdapter.updateAirBatteryDialog(node);
                    }
                }
            }

            setUpdated(event.getKey());
            if (mLongClickDevice != null && mLongClickDevice.getKey().equals(device.getKey())) {
                updateChildFragmentNodeUi(device);
            }
            handleIncomingMessage("AirUpdateEvent");
        }
    }

    /**
     * Finds the long-press dialog by tag and updates it only while visible.
     */
    private void updateChildFragmentNodeUi(AbstractSpeakerDevice device) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FloatWindowDialogFragment dialogFragment = (FloatWindowDialogFragment) childFragmentManager.findFragmentByTag("floatDialog");
        if (dialogFragment != null && dialogFragment.isVisible()) {
            dialogFragment.updateItemViewUi(device);
        }
    }

    /**
     * Device shown in the long-press dialog; set in onLongClickWithView.
     */
    private AbstractSpeakerDevice mLongClickDevice;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CuteInfoUpdate event) {
        GTLog.i(TAG, "CuteInfoUpdate - receive: " + event.getKey());
        setUpdated(event.getKey());
        handleIncomingMessage("CuteInfoUpdate");
        // Only the fake device list is consulted for the dialog update.
        AbstractSpeakerDevice device = DeviceManager.getInstance().getFakeDevice(event.getKey());
        if (device != null) {
            if (mLongClickDevice != null && mLongClickDevice.getKey().equals(device.getKey())) {
                updateChildFragmentNodeUi(device);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiDeviceBleConfigEvent event) {

        // A device already in the space is skipped and the worker told to continue. With Wi-Fi,
        // the fragment visible and nothing configuring, the config dialog shows and the
        // last-handler flag is set false; otherwise it is set true and the worker continues.
        if (event.getDeviceForConfig() != null) {
            if (event.getDeviceForConfig().isCurrentLiveDeviceInSpace()) {
                GTLog.d(TAG, "\nWifiDeviceBleConfigEvent live device and skip");
                BleWifiQuickConfigBusinessWorker.getInstance()
                        .sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
            } else if (NetworkProber.isWifiConnectivity(ZalrivikApplication.getContext()) && currentFragmentVisible() && !isFoundNeedConfigDevice()) {
                GTLog.i(TAG, "\nWifiDeviceBleConfigEvent receive in ss");
                if (event.getDeviceForConfig() != null) {
                    GTLog.d(TAG, "WifiDeviceBleConfigEvent: is mine");
                    showWifiConfigDialog(event.getDeviceForConfig());
                }
                setDeviceToNotDone(event.getDeviceForConfig(), false);
            } else {
                GTLog.d(TAG, "\ndialog cannot show");
                setDeviceToNotDone(event.getDeviceForConfig(), true);
                BleWifiQuickConfigBusinessWorker.getInstance()
                        .sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiDeviceBleConfigProcessEvent event) {
        // Status 0 searches for the new device; 1 means a wrong password; anything else is a
        // general failure. Both failures end the waiting panel and clear the config state.
        if (event.getStatus() == 0) {
            GTLog.i(TAG, "\nWifiDeviceBleConfigProcessEvent: " + event);
            DeviceManager.getInstance().researchMoreDevices();
        } else if (event.getStatus() == 1) {
            clearWaitingForDeviceInfo();
            ToastHelper.showToast(getActivity(), getString(R.string.setup_new_speaker_incorrect_password), null);
        } else {
            GTLog.w(TAG, "\nerror message: " + event.getResultInfoStr());
            clearWaitingForDeviceInfo();
            ToastHelper.showToast(getActivity(), getString(R.string.usb_reset_palylist_failed), null);
        }
    }

    /**
     * Skipped while the list is busy, like the refresh it precedes.
     */
    private void setUpdated(String key) {
        if (cannotRefreshView("setUpdated")) {
            return;
        }
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(key);
        if (device != null) {
            device.setUpdated();
        }
    }

    /**
     * Needs both resumed and visible, so hidden or paused fragments fail.
     */
    private boolean currentFragmentVisible() {
        GTLog.i(TAG, "currentFragmentVisible(): " + (isResumed() && isVisible()));
        return isResumed() && isVisible();
    }

    /**
     * Writes the flag to the event's device and to its stored history copy, found by advertised
     * identity, when one exists.
     */
    private void setDeviceToNotDone(DeviceForOperator device, boolean done) {
        device.setLastHandlerNoDone(done);
        DeviceForOperator deviceHistory = OperatorDeviceManager.getDeviceFromHisStoreByMac(device.getDeviceIdentityFromAd());
        if (deviceHistory != null) {
            deviceHistory.setLastHandlerNoDone(done);
        }
    }

    /**
     * Starts a scan when Bluetooth, scanning, permissions and GPS allow and none runs. Otherwise
     * it only queries permission rationale: on S and later the result is discarded, earlier it
     * only logs.
     */
    private void updateInfoForBle() {
        if (BleWorkerManager.isBlueToothOpened() && BleWorkerManager.isBleScanEnable()) {
            if (BleWorkerManager.checkBlePermissionReady() && Boolean.TRUE.equals(LbtPermission.INSTANCE.isSystem_GPSEnabled().getValue())) {
                if (!BleBasicScanWorker.currentBleScanStarted()) {
                    GTLog.e("[bt--basicWorker]", "\nupdateInfoForBle()->scan start");
                    BleWorkerManager.startBleSearch();
                }
            } else {
                if (!BleWorkerManager.checkBlePermissionReady()) {
                    if (BleWorkerManager.checkScreenInAppReadyForPermission()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN);
                        } else {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                GTLog.e("[bt--basicWorker]", "\nupdateInfoForBle()->ask for permission");
                                GTLog.d(TAG, "checkSearchBLECondition 1");
                            }
                        }
                    }
                } else {
                    GTLog.d(TAG, "checkSearchBLECondition 2");
                }
            }
        } else {
            if (BleWorkerManager.isBleScanEnable()) {
                BleBasicScanWorker.getInstance();
            }
        }
    }

    /**
     * Shows the worker's config dialog only with quick link enabled, the screen ready and a device
     * given.
     */
    protected void showWifiConfigDialog(DeviceForOperator device) {

        if (!BleWorkerManager.isWifiDeviceQuickLinkEnable() || !Utils.checkScreenReadyForShowDialog() || device == null) {
            GTLog.e("[bt--basicWorker]", "\nshowWifiConfigDialog fail");

        } else {
            final BleWifiQuickConfigBusinessWorker wifiQuickWorker = BleWifiQuickConfigBusinessWorker.getInstance();
            wifiQuickWorker.showDeviceConfigDialog(getActivity());

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        nextCheck(requestCode, grantResults);
    }

    /**
     * Code 100: a granted first result starts a BLE scan if none runs. Code 200: an empty or
     * denied first result shows the network-provider toast.
     */
    private void nextCheck(int requestCode, int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!BleBasicScanWorker.currentBleScanStarted()) {
                    BleWorkerManager.startBleSearch();
                }
            }
        } else if (requestCode == 200) {
            if ((grantResults.length <= 0) || (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                ToastHelper.showToast(getActivity(), getResources().getString(R.string.get_network_provider_description), null);
            }
        }
    }

    /**
     * Appends each byte's signed decimal value without separators, over the packet's value length;
     * bytes {1, -2, 3} give "1-23". Reads the backing array from index 0.
     */
    private String bytesToString(BTPacket packet) {
        StringBuilder b = new StringBuilder();
        byte[] current = packet.getValue().array();
        for (int i = 0; i < packet.getValueLength(); i++) {
            b.append(current[i]);
        }

        return b.toString();
    }

    /**
     * Shows a 6000 ms (3000 * 2) toast dialog with an OK button.
     */
    private void noticeForInfo(String firmwareNotice) {
        AlertDialogHelper.toastBuilder(getActivity(), firmwareNotice, getResources().getString(R.string.ok_letgo), 3000 * 2);
    }

    /**
     * Only nodes count. A sleeping Wi-Fi node that is not charging gets a one-time notice.
     * Otherwise a pending tap is consumed: Wi-Fi nodes open the detail unless a quick guide
     * starts, the listed types also needing an owner and no room correction; USB nodes open the
     * headset detail the same way. Other protocols only consume the tap.
     */
    private void triggerDetailForClickActionOrNoChargeNotice(String key) {
        AbstractSpeakerDevice speakerDevice = DeviceManager.getInstance().getDevice(key);
        if (!(speakerDevice instanceof LSSDPNode)) {
            return;
        }
        if (speakerDevice.isCurrStandyMode() && speakerDevice.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
            if (speakerDevice.getChargingStatus() == 0) {
                GTLog.d(TAG, "Event SS->triggerDetailForClickActionOrNoChargeNotice() notice for device: " + key);
                String deviceName = Utils.getDeviceName(speakerDevice.getName()).toUpperCase();
                String notice = String.format(getResources().getString(R.string.speaker_sleep_nocharg_notice), deviceName);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ToastHelper.showToastOnce(getActivity(), notice);
            }
        } else {
            if (speakerDevice.getClickAction() == true) {
                GTLog.d(TAG, "Event SS->triggerDetailForClickActionOrNoChargeNotice() trigger for device: " + key);
                speakerDevice.setDeviceClickAction(false);
                Intent intent = new Intent();
                intent.putExtra("SOUNDSPACE_ITEM", speakerDevice.getKey());
                if (speakerDevice.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
                    if (speakerDevice.isDeltaNDevice() || speakerDevice.isDeltaXDevice()) {
                        if (((LSSDPNode) speakerDevice).isDeviceAnyOneOwner()) {
                            boolean isCorrectionRunning = speakerDevice.getCurrentRoomCorrectionStatus().equalsIgnoreCase("1");
                            if (!isCorrectionRunning) {
                                if (!quickGuide(speakerDevice)) {
                                    intent.setClass(getActivity(), SpeakerDetailActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    } else {
                        if (!quickGuide(speakerDevice)) {
                            intent.setClass(getActivity(), SpeakerDetailActivity.class);
                            startActivity(intent);
                        }
                    }
                } else if (speakerDevice.getProtocol() == AbstractSpeakerDevice.PR_USB) {
                    if (!quickGuide(speakerDevice)) {
                        intent.setClass(getActivity(), HeadsetDetailActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }
    }


    /**
     * Offers setup for a nearby speaker access point. Signed out ends the loop; when dialogs can't
     * show it retries in 10 s. Otherwise it takes the first scanned AP that passes the filters,
     * stores it directly or, while BLE scanning runs, rechecks it 8 s later, and then requeues
     * itself every 10 s.
     */
    private void scanNewAp() {
        GTLog.d(TAG, "scanNewAp: isUserSignin: " + AudioGumRequest.isUserSignin());
        if (!AudioGumRequest.isUserSignin()) {
            //User without logged-in, stop to connect wifi for set up device.
            return;
        }

        boolean isScreenOn = Utils.checkScreenReadyForShowDialog();
        Context context = ZalrivikApplication.Instance().getApplicationContext();
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        boolean isWifiOn = wm != null && wm.isWifiEnabled();
        boolean btReady = BleWorkerManager.checkBlePermissionReady();
        // Same gate as isSpeakerSoundSpaceReadyForDialog plus ready BLE permissions.
        boolean canShow = !AppUpgradeManager.isShowingUpdateDialogFlag && BaseActivity.blockingDialog == null && isWifiOn && btReady && WifiConnect.getCurrentIp() != null && isScreenOn && !isFoundNeedConfigDevice() && currentFragmentVisible() && mOtaForceDialog == null && mAiServiceDialog == null;
        if (!canShow) {
            handler.sendEmptyMessageDelayed(MSG_SCAN_WIFI, DELAY_AP_SEARCH_TIME);
            return;
        }

        // Names of listed nodes; an AP whose name matches one is skipped.
        Set<String> foundDeviceName = new HashSet<>();
        for (AbstractSpeakerDevice device : DeviceManager.getInstance().getAllSpeakers()) {
            if (device instanceof LSSDPNode) {
                foundDeviceName.add(device.getName());
            }
        }
        GTLog.d(TAG, "\nscanNewAp() foundDeviceName content: " + foundDeviceName);
        for (Network result : WifiConnect.getWifiList(true)) {
            //loop only one ap in one scanning.
            // Skip invalid configure device from device list
            String deviceName = result.getName();
            String deviceMac = result.get_BSSID();
            // APs failing isOurProduct, declined ones and ones already listed are skipped.
            boolean macFilterResult = WifiConnect.isOurProduct(deviceMac);
            boolean alreadyLiveInSpeakerSoundSpace = foundDeviceName.contains(deviceName);
            if (!macFilterResult || OperatorDeviceManager.isUserCancelConfig(deviceName, deviceMac) || alreadyLiveInSpeakerSoundSpace) {
                continue;
            }
            //do ap config workflow
            if (BleWorkerManager.blsScanReadyAndStarted()) {
                // While BLE is scanning the decision waits 8 s and is rechecked: if the stored
                // device is in the BLE heartbeat map and BLE still scans, only a log results;
                // otherwise the AP is stored.
                handler.postDelayed(() -> {
                    if (isSpeakerSoundSpaceReadyForDialog() && !isDeviceLiveInSounderSpace(deviceName) && !OperatorDeviceManager.isUserCancelConfig(deviceName, deviceMac)) {
                        DeviceForOperator deviceForOperator = OperatorDeviceManager.getDeviceFromHisStoreForApMode(deviceName, deviceMac);
                        if (deviceForOperator != null && deviceForOperator.getDeviceSnFromAttribute() != null && OperatorDeviceManager.isDeviceInBleHeartbeatMap(deviceForOperator.getDeviceSnFromAttribute()) && BleWorkerManager.blsScanReadyAndStarted()) {
                            GTLog.w(TAG, "\nscanNewAp() show ble dialog: " + deviceName);
                        } else {
                            GTLog.d(TAG, "\nscanNewAp() show ap dialog: " + deviceName);
                            storeNewAp(deviceMac, deviceName);
                        }
                    } else {
                        GTLog.d(TAG, "\nscanNewAp() skip: " + deviceName);
                    }
                }, DELAY_AP_SEARCH_TIME * 4 / 5);
            } else {
                GTLog.d(TAG, "deltaN: scanNewAp() name: " + deviceName + " ;mac: " + deviceMac);
                storeNewAp(deviceMac, deviceName);
            }
            // At most one AP per pass.
            break;
        }
        // The next pass is queued whether or not an AP was taken.
        handler.sendEmptyMessageDelayed(MSG_SCAN_WIFI, DELAY_AP_SEARCH_TIME);
    }

    public void gotoLogin() {
        Common.shouldLogin(getActivity());
    }

    /**
     * An AP stored within the last 5 s is removed and offered for setup; otherwise the add-device
     * guide opens. Example: stored at t and tapped at t + 3000 gives 3000 < 5000 and the setup
     * dialog; tapped at t + 6000 it opens the guide and the entry stays.
     */
    public void addNewSpeaker() {
        for (String mac : apConfig.keySet()) {
            ApConfig ac = apConfig.get(mac);
            Date d = new Date();
            long diff = d.getTime() - ac.getTimeStamp().getTime();
            GTLog.d(TAG, "  - addNewSpeaker: mac=" + mac + ", interval=" + diff);
            // Returning right after remove means the changed key set is not iterated further.
            if (diff < 5000) {
                apConfig.remove(mac);
                configNewAp(ac.getNetMac(), ac.getNetName());
                return;
            }
        }

        Intent intent = new Intent();
        intent.setClass(getActivity(), AddDeviceGuideActivity.class);
        intent.putExtra("IGNORE_DEVICE_EVENT", true);
        startActivity(intent);

        NavigationLogUtil.saveLogByButtonInSamePage(getActivity(), "addproduct");
    }

    /**
     * Hotel setups never store APs; a later store for the same MAC overwrites the entry with a new
     * time.
     */
    private void storeNewAp(String mac, String name) {
        if (HotelConfig.INSTANCE.isHotel()) {
            return;
        }
        GTLog.d(TAG, "storeNewAp: mac=" + mac + ", name=" + name);
        ApConfig ac = new ApConfig(mac, name, new Date());
        apConfig.put(mac, ac);
    }

    /**
     * Picks a product image by SSID name and shows the setup dialog as
     * BaseActivity.blockingDialog. No records the decline; Yes opens the second setup step with
     * SSID, home SSID and MAC; both clear the blocking dialog.
     */
    private void configNewAp(String netMac, String netName) {
        GTLog.d(TAG, "configNewAp: mac=" + netMac + ", name=" + netName);
        int picId = R.drawable.ap_defaulepic;
        if (SpeakerModel.isEgg2(netName) || SpeakerModel.isEgg1(netName)) {
            picId = R.drawable.ap_default_mini;
        } else if (SpeakerModel.isZipp2(netName)) {
            picId = R.drawable.ap_defaulepic;
        } else if (SpeakerModel.isZipp1(netName)) {
            picId = R.drawable.ap_defaulepic;
        } else if (SpeakerModel.isBand_D(netName)) {
            picId = R.drawable.ap_defaulepic;
        } else if (SpeakerModel.isCoco(netName)) {
            picId = R.drawable.product_coco_white_list;
        }
        // While this is set, scanNewAp and isSpeakerSoundSpaceReadyForDialog refuse to show
        // further AP dialogs.
        BaseActivity.blockingDialog = AlertDialogHelper.setupNewApBuilders(getActivity(), netName, UI.getDrawable(picId), AbstractSpeakerDevice.PR_WIFI);

        GTLog.d("LeonTest_setupNewApBuilders", "setupNewApBuilders frome ss");
        BaseActivity.blockingDialog.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickNo() {
                OperatorDeviceManager.addUserCancelToListByDeviceName(netName, netMac);

                if (BaseActivity.blockingDialog != null) {
                    BaseActivity.blockingDialog = null;
                }
                GTLog.i(TAG, "deltaN: configNewAp() cancel " + netName);
            }

            @Override
            public void onClickYes() {
                Intent intent = new Intent(ZalrivikApplication.getContext(), DeviceSetupSecondActivity.class);
                intent.putExtra("IGNORE_DEVICE_EVENT", true);
                intent.putExtra("SSID", netName);
                intent.putExtra("HOMEAP", WifiConnect.getConnectedSSID());
                intent.putExtra("APMACADDRESS", netMac);
                intent.putExtra("STATUS", 1);
                startActivity(intent);
                if (BaseActivity.blockingDialog != null) {
                    BaseActivity.blockingDialog = null;
                }
                GTLog.i(TAG, "deltaN: configNewAp() config " + netName);
            }
        });
    }

    /**
     * Guides run only when real devices are listed, the device is an LSSDPNode and one of the
     * listed first-show flags is still set. A group uses its master speaker's model and key. Each
     * family's flag is cleared before its guide starts, so each guide runs once. A true result
     * means an activity was started and the caller must not open the detail.
     */
    public boolean quickGuide(AbstractSpeakerDevice device) {
        SCManager scManager = SCManager.getInstance();
        // Guide checks start only with real devices listed and at least one flag set.
        if (hasSSDevice() && device instanceof LSSDPNode && (scManager.isFirstShowWifiQuickGuide() || scManager.isFirstShowBtQuickGuide() || scManager.isFirstShowTypeCQuickGuide() || scManager.isFirstShowOnEarQuickGuide() || scManager.isFirstShowCuteQuickGuide() || scManager.isFirstShowCuteNlQuickGuide() || scManager.isFirstShowAirQuickGuide() || scManager.isFirstShowTypeCPlusQuickGuide())) {

            String deviceKey = "";
            SpeakerModel mode = device.getModel();
            if (device.isGroup()) {
                LSSDPGroup group = (LSSDPGroup) device;
                mode = group.getMasterSpeaker().getModel();
                deviceKey = group.getMasterSpeaker().getKey();
            } else if (device instanceof LSSDPBase || device instanceof LSSDPAddNew || device instanceof LSSDPTitle || device instanceof LSSDPMusic || device instanceof LSSDPNeaybyDevices) {
                return false;
            } else {
                deviceKey = device.getKey();
            }
            // Without a model no guide can be chosen.
            if (mode == null) {
                return false;
            }

            switch (mode) {
                case ZIPP2REAL:
                case ZIPP3REAL:
                case ZIPP2:
                case COCO:
                case EGG2:
                case EGG:
                    // The Wi-Fi guide is told the model and the key of the group master when the
                    // device is a group.
                    if (scManager.isFirstShowWifiQuickGuide()) {
                        scManager.setFirstShowWifiQuickGuide(false);
                        Intent intent = null;
                        intent = new Intent(getActivity(), GuideActivity.class);
                        intent.putExtra("WIFI_SPEAKER_MODE", mode);
                        intent.putExtra("deviceKey", deviceKey);
                        startActivity(intent);
                        return true;
                    }
                    break;
                case TRACK:
                case GO1:
                case GO2: {
                    // The Bluetooth guides pass the same model and key extras to
                    // QuickGuideBtActivity.
                    if (scManager.isFirstShowBtQuickGuide()) {
                        scManager.setFirstShowBtQuickGuide(false);
                        Intent intent = new Intent(getActivity(), QuickGuideBtActivity.class);
                        intent.putExtra("BT_SPEAKER_MODE", mode);
                        intent.putExtra("deviceKey", deviceKey);
                        startActivity(intent);
                        return true;
                    }
                    break;
                }

                case BAND:
                case CUTE:
                case CUTEROCK:
                case CUTESTANDARD:
                    // These guides also pass the device color.
                    if (scManager.isFirstShowCuteQuickGuide()) {
                        scManager.setFirstShowCuteQuickGuide(false);
                        Intent intent = new Intent(getActivity(), QuickGuideBtActivity.class);
                        intent.putExtra("DEVICE_COLOR", device.getDeviceColor());
                        intent.putExtra("BT_SPEAKER_MODE", mode);
                        intent.putExtra("deviceKey", deviceKey);
                        startActivity(intent);
                        return true;
                    }
                    break;
                case CUTENIGHTLIGHT:
                    if (scManager.isFirstShowCuteNlQuickGuide()) {
                        scManager.setFirstShowCuteNlQuickGuide(false);
                        Intent intent = new Intent(getActivity(), QuickGuideBtActivity.class);
                        intent.putExtra("DEVICE_COLOR", device.getDeviceColor());
                        intent.putExtra("BT_SPEAKER_MODE", mode);
                        intent.putExtra("deviceKey", deviceKey);
                        startActivity(intent);
                        return true;
                    }
                    break;
                case AIR:
                case AIRLITE:
                case AIRPLUS:
                case AIRPLUS2:
                case AIRPLUS3:
                case AIRPLUSSE:
                case AIRSE:
                case AIR2Q:
                case AIR2A:
                case AIRCOLOR3046:
                case AIRCOLOR5141:
                case AIRPLUS35141:
                    // Every listed Air model shares one first-show flag, so one guide covers the
                    // family.
                    if (scManager.isFirstShowAirQuickGuide()) {
                        scManager.setFirstShowAirQuickGuide(false);
                        Intent intent = new Intent(getActivity(), QuickGuideBtActivity.class);
                        intent.putExtra("DEVICE_COLOR", device.getDeviceColor());
                        intent.putExtra("BT_SPEAKER_MODE", mode);
                        intent.putExtra("deviceKey", deviceKey);
                        startActivity(intent);
                        return true;
                    }
                    break;
                case ONEAR:
                case TRACKPLUS:
                case TRACKLITE:
                case BOAT:
                case TRACKPLUS2:
                    // The event is posted even when signed out. When signed in, a missing or
                    // grouped node returns false after its flag is cleared; the intent uses the
                    // device's own model and key rather than the group master's.
                    if (scManager.isFirstShowOnEarQuickGuide()) {
                        scManager.setFirstShowOnEarQuickGuide(false);
                        EventBus.getDefault().post(new QuickGuideEvent(3, mode, deviceKey));
                        if (AudioGumRequest.isSignin()) {
                            LSSDPNode mNode = (LSSDPNode) DeviceManager.getInstance().getDevice(deviceKey);
                            if (mNode == null || mNode.isGrouped()) return false;

                            Intent intent = new Intent(getActivity(), QuickGuideBtActivity.class);
                            intent.putExtra("DEVICE_COLOR", device.getDeviceColor());
                            intent.putExtra("BT_SPEAKER_MODE", device.getModel());
                            intent.putExtra("deviceKey", device.getKey());
                            startActivity(intent);
                            return true;
                        }
                    }
                    break;
                case TYPE_C:
                    // Same pattern as the on-ear case without the node check.
                    if (scManager.isFirstShowTypeCQuickGuide()) {
                        scManager.setFirstShowTypeCQuickGuide(false);
                        EventBus.getDefault().post(new QuickGuideEvent(4, mode, deviceKey));
                        if (AudioGumRequest.isSignin()) {
                            Intent intent = new Intent(getActivity(), QuickGuideBtActivity.class);
                            intent.putExtra("BT_SPEAKER_MODE", device.getModel());
                            intent.putExtra("deviceKey", device.getKey());
                            startActivity(intent);
                            return true;
                        }
                    }
                    break;
                case TYPE_C_PLUS:
                    if (scManager.isFirstShowTypeCPlusQuickGuide()) {
                        scManager.setFirstShowTypeCPlusQuickGuide(false);
                        EventBus.getDefault().post(new QuickGuideEvent(5, mode, deviceKey));
                        if (AudioGumRequest.isSignin()) {
                            Intent intent = new Intent(getActivity(), QuickGuideBtActivity.class);
                            intent.putExtra("BT_SPEAKER_MODE", device.getModel());
                            intent.putExtra("deviceKey", device.getKey());
                            startActivity(intent);
                            return true;
                        }
                    }
                    break;
            }
        }

        return false;
    }

    /**
     * Restarts the 20 s timeout, shows the waiting panel and resumes the ownership check when the
     * configured key resolves to a node.
     */
    private void updateScreenForConfigDevice() {
        if (isFoundNeedConfigDevice()) {
            handler.removeMessages(MSG_BLE_CONFIG_TIMEOUT_WAITING);
            handler.sendEmptyMessageDelayed(MSG_BLE_CONFIG_TIMEOUT_WAITING, 4000 * 5);
            showWaitingForDeviceInfo();
            if (getConfiguringDevice() != null) {
                GTLog.d(TAG, "\nupdateScreenForConfigDevice()->config device: " + getConfiguringDevice());
                userInfoChecking(getConfiguringDevice());
            }
        }
    }

    /**
     * Refreshes currentDeviceConfigProcessing as a side effect; checkOtaStatus and
     * userInfoChecking read that field, so this must have run before them.
     */
    private boolean isFoundNeedConfigDevice() {
        WifiConfigDeviceForCheck needConfigDevice = GlobalStore.INSTANCE.getCurrentConfigedDevice();
        GTLog.d(TAG, "\nisFoundNeedConfigDevice()->config device: " + GlobalStore.INSTANCE.getCurrentConfigedDevice());
        currentDeviceConfigProcessing = needConfigDevice != null && needConfigDevice.getDeviceKey() != null;
        GTLog.d(TAG, "\nisFoundNeedConfigDevice(): " + currentDeviceConfigProcessing);
        return currentDeviceConfigProcessing;
    }

    /**
     * Case-insensitive match against the configured device key; false for an empty key.
     */
    private boolean isCurrentConfiguringDeviceByKey(String key) {
        boolean found = false;
        if (!TextUtils.isEmpty(key) && GlobalStore.INSTANCE.getCurrentConfigedDevice() != null && GlobalStore.INSTANCE.getCurrentConfigedDevice().getDeviceKey() != null && GlobalStore.INSTANCE.getCurrentConfigedDevice().getDeviceKey().equalsIgnoreCase(key)) {
            found = true;
        }
        GTLog.d(TAG, "\nisCurrentConfiguringDeviceByKey(): " + found);
        return found;
    }

    /**
     * Null when no key is configured or DeviceManager doesn't know it; the cast assumes a node.
     */
    private LSSDPNode getConfiguringDevice() {
        LSSDPNode device = null;
        WifiConfigDeviceForCheck workingDevice = GlobalStore.INSTANCE.getCurrentConfigedDevice();
        if (workingDevice != null && workingDevice.getDeviceKey() != null) {
            device = (LSSDPNode) DeviceManager.getInstance().getDevice(workingDevice.getDeviceKey());
        }
        return device;
    }


    /**
     * Claims ownership for the current user only when nobody owns the device, passing true as
     * second value when it has no main owner.
     */
    private void actionAfterGetDeviceToken(LSSDPNode device) {
        GTLog.d(TAG, " actionAfterGetDeviceToken() enter");
        if (!device.isDeviceAnyOneOwner()) {
            device.setCurrentUserAsOwner(true, !device.isDeviceHaveMainOwner());
        }
    }

    /**
     * Decision order: upgrade info stored on the device, then mLocalFirmware, then a fetch. A
     * skippable update goes to the voice-service prompt and a forced one to the firmware dialog;
     * after a completed fetch with no result, currentDeviceOtaInfoChecked sends it straight to the
     * voice-service prompt.
     */
    private void checkOtaStatus(LSSDPNode device) {
        if (!currentDeviceConfigProcessing) {
            return;
        }

        FileUpgradeInfo fileUpgradeInfo = device.getOTAUpgradeInfo();
        if (fileUpgradeInfo != null) {
            if (fileUpgradeInfo.getSkipable()) {
                GTLog.d(TAG, "\ncheckOtaStatus()1 skipable an ai checking");
                aiServiceChecking(device);
            } else {
                GTLog.d(TAG, "\ncheckOtaStatus()1 force case: " + fileUpgradeInfo.getReleasenotes());
                startShowOtaProcessing(device);
            }
        } else {
            if (mLocalFirmware != null) {
                if (mLocalFirmware.getSkipable()) {
                    GTLog.d(TAG, "\ncheckOtaStatus()2 skipable and ai checking");
                    aiServiceChecking(device);
                } else {
                    GTLog.d(TAG, "\ncheckOtaStatus()2 force case: " + mLocalFirmware.getReleasenotes());
                    startShowOtaProcessing(device);
                }
            } else {
                if (currentDeviceOtaInfoChecked) {
                    GTLog.d(TAG, "\ncheckOtaStatus()3 no update now");
                    aiServiceChecking(device);
                } else {
                    GTLog.d(TAG, "\ncheckOtaStatus()try to get ota");
                    getUpgradeInfoLocal(device);
                }

            }
        }
    }

    //设备是否属于当前账号
    private void userInfoChecking(LSSDPNode device) {
        // Runs only while a configuration is in progress and for a device the history lists as
        // mine. With no user info yet it fetches it, and a later UserInfoChangedMessageEvent for
        // this key calls back here. An owned device moves on to the firmware check; an unowned one
        // requests a device token and claims it whatever the result, or claims it directly without
        // network.
        if (!currentDeviceConfigProcessing) {
            return;
        }

        if (!HistoryDeviceListManager.Companion.get().isMineBySerialNumber(device.getSerialNum())) {
            return;
        }

        if (!device.isDeviceUserInfoResponded()) {
            GTLog.d(TAG, " userInfoChecking() don't get user info");
            device.fetchDeviceUserInfo();
        } else {
            if (device.isDeviceAnyOneOwner()) {
                GTLog.d(TAG, " userInfoChecking() user case");
                checkOtaStatus(device);
            } else {
                GTLog.d(TAG, " userInfoChecking() no user case");
                if (NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext())) {
                    AudioGumRequest.getDeviceTokenByUser(device.getDeviceMacAddress(), new GumCallback<GumSignin>() {
                        @Override
                        public void onSuccess(GumSignin result) {
                            SpeakerSoundSpaceFragment.this.actionAfterGetDeviceToken(device);
                        }

                        @Override
                        public void onFailure(int responseCode, ResponseBody responsebody) {
                            SpeakerSoundSpaceFragment.this.actionAfterGetDeviceToken(device);
                        }

                        @Override
                        public void onTimeout(String message) {
                            SpeakerSoundSpaceFragment.this.actionAfterGetDeviceToken(device);
                        }
                    });
                } else {
                    actionAfterGetDeviceToken(device);
                }
            }
        }
    }

    /**
     * Same layout as showWaiting; used while a configured device is awaited.
     */
    private void showWaitingForDeviceInfo() {
        largeSpeakerListView.setVisibility(View.INVISIBLE);
        cardView.setVisibility(View.VISIBLE);
        unLoginView.setVisibility(View.GONE);
        loadCardView.setVisibility(View.VISIBLE);
        llPb_add_anim.setVisibility(View.VISIBLE);
        nearCardView.setVisibility(View.GONE);
        llAddView.setVisibility(View.INVISIBLE);
    }

    /**
     * Ends the configuration flow: stops its timeout, tells the BLE worker to finish when BLE mode
     * was used, clears the global config device and local firmware state, and drops the dialog
     * references so new ones can be built.
     */
    private void clearConfigInfo() {
        GTLog.d(TAG, "\nclearConfigInfo()enter ");
        handler.removeMessages(MSG_BLE_CONFIG_TIMEOUT_WAITING);
        if (GlobalStore.INSTANCE.getCurrentConfigedDevice() != null && GlobalStore.INSTANCE.getCurrentConfigedDevice().getBleConfigMode()) {
            BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_BLE_SET_WIFI_FINISH, null);
        }
        GTLog.d(TAG, " clearConfigInfo()called");
        GlobalStore.INSTANCE.setCurrentConfigedDevice(null);
        mLocalFirmware = null;
        currentDeviceOtaInfoChecked = false;
        currentDeviceConfigProcessing = false;
        if (mOtaForceDialog != null) {
            mOtaForceDialog = null;
        }
        if (mAiServiceDialog != null) {
            mAiServiceDialog = null;
        }
    }

    /**
     * Shows the list panel again, then clears the configuration state.
     */
    private void clearWaitingForDeviceInfo() {
        llAddView.setVisibility(View.VISIBLE);
        loadCardView.setVisibility(View.INVISIBLE);
        llPb_add_anim.setVisibility(View.INVISIBLE);
        cardView.setVisibility(View.INVISIBLE);
        unLoginView.setVisibility(View.INVISIBLE);
        largeSpeakerListView.setVisibility(View.VISIBLE);
        clearConfigInfo();

    }


    /**
     * One firmware dialog at a time, without back navigation. Next checks that the configured key
     * still resolves through getDeviceBySN; if not the waiting ends, otherwise the OTA entry
     * screen opens and the config state is cleared.
     */
    private void startShowOtaProcessing(LSSDPNode device) {
        if (mOtaForceDialog != null) {
            return;
        }
        GTLog.i(TAG, "\nstartShowOtaProcessing()enter ");
        String deviceName = Utils.getDeviceName(device.getName()).toUpperCase();
        String mess = String.format(getString(R.string.des_checking_update_success), deviceName);
        mOtaForceDialog = AlertDialogHelper.nextBuilderNoback(getActivity(), getString(R.string.select_product_need_ota_title), mess, getString(R.string.speaker_detail_update_title));

        mOtaForceDialog.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickNext() {
                if (GlobalStore.INSTANCE.getCurrentConfigedDevice() == null || GlobalStore.INSTANCE.getCurrentConfigedDevice().getDeviceKey() == null || DeviceManager.getInstance().getDeviceBySN(GlobalStore.INSTANCE.getCurrentConfigedDevice().getDeviceKey()) == null) {
                    clearWaitingForDeviceInfo();
                } else {
                    GTLog.i(TAG, "\nstartShowOtaProcessing() clickyes enter ");
                    Intent intent = new Intent(getActivity(), BleConfigDeviceUiActivity.class);
                    // The config mode tells the next screen whether BLE configuration was used.
                    intent.putExtra("config_mode", GlobalStore.INSTANCE.getCurrentConfigedDevice().getBleConfigMode());
                    intent.putExtra("feature_type", "OTA_ENTRY_MODE");
                    // Local firmware info is passed only when the fetch returned one.
                    if (mLocalFirmware != null) {
                        intent.putExtra("OTA_update_info", mLocalFirmware);
                    }
                    intent.putExtra("SOUNDSPACE_ITEM", device.getKey());
                    getActivity().startActivity(intent);
                    clearConfigInfo();
                }

            }
        });

    }

    /**
     * One voice-service dialog at a time, and a null model shows nothing. The title string is
     * formatted with the device name, or with the upper-cased product name when the name is empty;
     * models other than the two listed leave the message empty.
     */
    private void startShowAiServiceProcessing(LSSDPNode device, VSModel sModel) {
        if (mAiServiceDialog != null) {
            return;
        }
        GTLog.i(TAG, "\nstartShowOtaProcessing()enter ");
        if (sModel != null) {
            String title = "";
            String mess = "";
            String deviceName = "";
            if (!TextUtils.isEmpty(device.getName())) {
                deviceName = Utils.getDeviceName(device.getName()).toUpperCase();
            } else {
                deviceName = device.getModel().getProductName().toUpperCase();
            }
            if (sModel.equals(VSModel.ALEXA)) {
                title = getString(R.string.enable_voice_assistant_alexa);
                mess = String.format(title, deviceName);
            } else if (sModel.equals(VSModel.TENCENT)) {
                title = getString(R.string.enable_voice_assistant_dingdang);
                mess = String.format(title, deviceName);
            }
            mAiServiceDialog = AlertDialogHelper.askBuilder(getActivity(), getString(R.string.tencent_voice_assistant), mess);

            mAiServiceDialog.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                @Override
                public void onClickYes() {
                    // Same resolution check as the firmware dialog; Yes opens the AI entry screen,
                    // No ends the waiting.
                    if (GlobalStore.INSTANCE.getCurrentConfigedDevice() == null || GlobalStore.INSTANCE.getCurrentConfigedDevice().getDeviceKey() == null || DeviceManager.getInstance().getDeviceBySN(GlobalStore.INSTANCE.getCurrentConfigedDevice().getDeviceKey()) == null) {
                        clearWaitingForDeviceInfo();
                    } else {
                        GTLog.i(TAG, "\nstartShowAiServiceProcessing() clickyes enter ");

                        Intent intent = new Intent(getActivity(), BleConfigDeviceUiActivity.class);
                        intent.putExtra("config_mode", GlobalStore.INSTANCE.getCurrentConfigedDevice().getBleConfigMode());
                        intent.putExtra("feature_type", "AI_ENTRY_MODE");
                        intent.putExtra("SOUNDSPACE_ITEM", device.getKey());
                        getActivity().startActivity(intent);
                        clearConfigInfo();
                    }
                }

                @Override
                public void onClickNo() {
                    clearWaitingForDeviceInfo();
                }
            });
        }

    }

    /**
     * Set once a firmware lookup has finished, successful or not; cleared by clearConfigInfo.
     */
    private boolean currentDeviceOtaInfoChecked = false;
    /**
     * Refreshed by isFoundNeedConfigDevice and cleared by clearConfigInfo; gates the ownership and
     * firmware checks.
     */
    private boolean currentDeviceConfigProcessing = false;
    /**
     * Result of the last local firmware lookup, null after failure or timeout.
     */
    private GumDeviceConfigV2 mLocalFirmware;

    private void aiServiceChecking(LSSDPNode device) {
        startShowAiServiceProcessing(device, VSModel.getFirstAvailableVoiceServiceByDevice(device));
    }

    /**
     * Requires a model, OTA type name, IP country code, version and serial; any empty one returns
     * before a request and leaves the check flag false. Without network nothing is sent.
     */
    private void getUpgradeInfoLocal(LSSDPNode device) {

        if (device == null) return;
        if (device.getModel() == null) return;

        GTLog.d(TAG, "getOtaTypeNameCheckCustom: " + device.getOtaTypeNameCheckCustom());

        // The log prints the model's OTA type name, while the check uses the custom one.
        if (TextUtils.isEmpty(device.getOtaTypeNameCheckCustom()) || TextUtils.isEmpty(SCManager.getInstance().getIpCountryCode()) || TextUtils.isEmpty(device.getVersion()) || TextUtils.isEmpty(device.getSerialNum())) {
            GTLog.i(TAG, "getUpgradeInfoLocal() exit because no data. name:" + device.getModel().getOtaTypeName() + " country:" + SCManager.getInstance().getIpCountryCode() + " ver:" + device.getVersion() + " sn:" + device.getSerialNum());
            return;
        }

        if (NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext())) {
            Map args = new HashMap<String, String>();
            if (device.isAirPlus3()) {
                // This model reports a fixed device type instead of its custom OTA type name.
                args.put("devicetype", "zalrivik_air_plus_3_3046");
            } else {
                args.put("devicetype", device.getOtaTypeNameCheckCustom());
            }
            // Region falls back to the IP country code when the device's region is empty.
            args.put("region", device.getRegion().isEmpty() ? SCManager.getInstance().getIpCountryCode() : device.getRegion());
            // Experience fields are sent only for devices that support them.
            if (device.isSupportExperience()) {
                args.put("experience_is_close", Boolean.FALSE.equals(device.isExperienceOpen.getValue()));
                args.put("device_is_experience", device.isDeviceIsExperienceVersion.getValue());
            }
            args.put("version", device.getVersion());
            args.put("test", false);
            args.put("serial", device.getSerialNum());
            args.put("lang", ParseCONST.getCurrentLanuageForNetAccess());

            AudioGumRequest.getDeviceConfigV2(device.getKey(), args, new GumCallback<GumDeviceConfigV2>() {
                @Override
                public void onSuccess(GumDeviceConfigV2 result) {
                    GTLog.i(TAG, "getUpgradeInfoLocal(): onSuccess(): " + result);
                    // Each callback records the result, marks the check done and re-enters
                    // checkOtaStatus, which then decides without fetching again.
                    currentDeviceOtaInfoChecked = true;
                    mLocalFirmware = result;
                    checkOtaStatus(device);
                }

                @Override
                public void onFailure(int responseCode, ResponseBody responsebody) {
                    GTLog.i(TAG, "getUpgradeInfoLocal() onFailure()");
                    mLocalFirmware = null;
                    currentDeviceOtaInfoChecked = true;
                    checkOtaStatus(device);
                }

                @Override
                public void onTimeout(String message) {
                    GTLog.i(TAG, "getUpgradeInfoLocal() onTimeout()");
                    mLocalFirmware = null;
                    currentDeviceOtaInfoChecked = true;
                    checkOtaStatus(device);
                }

            });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final VersionEvent event) {
        // A new version triggers a fresh upgrade lookup.
        OtaInfoManage.getUpgradeInfo(event.getKey(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final GiftActivityRefreshEvent event) {
        notifyAdapterByNoScroll();
    }

    private AlertDialogHelper updateDialogHelper = null;


    private void showVideo() {

    }

    /**
     * One dialog per fragment: updateDialogHelper is assigned only here and never cleared, so
     * later events return early. Yes opens the store page, and a missing store app throws an
     * exception that is caught.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final UnknownProductEvent event) {
        FragmentActivity activity = getActivity();
        if (updateDialogHelper != null) {
            return;
        } else {
            updateDialogHelper = AlertDialogHelper.askBuilder(getActivity(), getResources().getString(R.string.cellular_title_app), getResources().getString(R.string.dialog_update_app), getResources().getString(R.string.speaker_detail_update_title), activity.getResources().getString(R.string.btn_cancel));
        }
        updateDialogHelper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickNo() {
                super.onClickNo();
                updateDialogHelper.dismiss();
            }

            @Override
            public void onClickYes() {
                try {
                    Uri uri = Uri.parse("market://details?id=com.zalrivik");
                    Intent localIntent = new Intent("android.intent.action.VIEW", uri);
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(localIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateDialogHelper.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PromptDialogEvent event) {
        GTLog.d(TAG, "dialog reason:" + event.getReason());
        if (event.getName() != null) {
            // With Bluetooth off, all classic devices are dropped; with it on, the Bluetooth
            // settings are offered for the named device. Events without a name are ignored.
            boolean isBTEnable = LbtPermission.INSTANCE.isSystem_BTEnabled().getValue();
            if (!isBTEnable) {
                removeNodeByBTEnable();
            } else {
                String tip = String.format(getString(R.string.popup_android_connection_error), event.getName());
                dialog4errorUUID(tip);
            }
        }
    }

    /**
     * Removes every classic Bluetooth node from DeviceManager.
     */
    private void removeNodeByBTEnable() {
        List<LSSDPNode> list = DeviceManager.getInstance().getBtClassicDevices();
        for (LSSDPNode btClassicDevice : list) {
            GTLog.d(TAG, "LIST: " + btClassicDevice);
            DeviceManager.getInstance().removeDevice(btClassicDevice.getKey());
        }
    }

    /**
     * Grant opens Bluetooth settings; a failure to start them is caught.
     */
    private void dialog4errorUUID(String message) {
        AlertDialogHelper askBuilder = AlertDialogHelper.askBuilder(getActivity(), getResources().getString(R.string.dialog_title_notice), message, getResources().getString(R.string.btn_grant), getResources().getString(R.string.alert_no));
        askBuilder.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickNo() {
                super.onClickNo();
            }

            @Override
            public void onClickYes() {
                try {
                    startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * While visible the prompt waits 3.5 s and stops any running SPP connect first; while not
     * visible the device is kept for the next onResume or onHiddenChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BtClassicDeviceNotMineEvent event) {
        GTLog.d(TAG, "BtClassicDeviceNotMineEvent: " + (event.getBluetoothDevice() != null));
        if (event.getBluetoothDevice() != null) {
            if (currentFragmentVisible()) {
                new Handler().postDelayed(() -> {
                    if (BlueToothConnectSppUtil.INSTANCE.isRunning()) {
                        BlueToothConnectSppUtil.INSTANCE.stopConnectSpp();
                    }
                    joinInMineProduct(event.getBluetoothDevice());
                }, 3500);
            } else {
                mNeedShowJoinDialog = true;
                mNeedShowJoinDevice = event.getBluetoothDevice();
            }
        }

    }

    /**
     * The open join dialog; a new prompt is refused while it shows.
     */
    private AlertDialogHelper joinShowHelper;

    /**
     * Skips when a join dialog shows, the device is already mine, or its address was offered
     * before.
     */
    private void joinInMineProduct(BluetoothDevice bluetoothDevice) {
        if (joinShowHelper != null && joinShowHelper.isShowing())
            return;
        if (HistoryDeviceListManager.Companion.get().isMineByBtMac(bluetoothDevice.getAddress())) {
            GTLog.d(TAG, "BtClassicDeviceNotMineEvent: isMineByBtMac");
            return;
        }
        // A second prompt for one address is refused for as long as it stays in the static list.
        if (mIsShowedDeviceMac.size() > 0 && mIsShowedDeviceMac.contains(bluetoothDevice.getAddress())) {
            return;
        }
        if (AudioGumRequest.isUserSignin()) {
            GTLog.d(TAG, "joinInMineProduct");
            // Recorded before the SPP check, so an address passed over for lack of SPP is not
            // offered here again.
            mIsShowedDeviceMac.add(bluetoothDevice.getAddress());
            GTLog.d(TAG, "joinInMineProduct mIsShowedDeviceMac: " + mIsShowedDeviceMac);

            // The icon comes from a matching nearby node, and a locally cached serial and color
            // override it.
            if (BlueToothUtil.getInstance().isSppAvailable()) {
                // 获取发现的设备列表
                LdListAbstractSpeakerDevice ldListAbstractSpeakerDevice = DeviceManager.getInstance().ldListForShowInNearBy.getValue();
                GTLog.d(TAG, "ldListAbstractSpeakerDevice: " + ldListAbstractSpeakerDevice.getList());
                int deviceColor = 0;
                AbstractSpeakerDevice abstractSpeakerDevice = null;

                //从发现的设备中找到对应的设备
                if (!ldListAbstractSpeakerDevice.getList().isEmpty()) {
                    // First nearby node that matches this Bluetooth address by
                    // checkDeviceIsMineByMac.
                    Optional<AbstractSpeakerDevice> useDeviceOptional = ldListAbstractSpeakerDevice.getList().stream().filter(device -> device instanceof LSSDPNode && ((LSSDPNode) device).checkDeviceIsMineByMac(bluetoothDevice.getAddress())).findFirst();
                    if (useDeviceOptional.isPresent()) {
                        abstractSpeakerDevice = useDeviceOptional.get();
                        GTLog.d(TAG, "abstractSpeakerDevice: " + abstractSpeakerDevice);
                        if (abstractSpeakerDevice.isBoat() || abstractSpeakerDevice.getModel() == SpeakerModel.BOAT) {
                            DeviceInfo4UpUtil.INSTANCE.ssCustomSSIcon(abstractSpeakerDevice);
                        }
                        deviceColor = AbstractSpeakerDevice.getIconId(abstractSpeakerDevice.getModel(), abstractSpeakerDevice.getDeviceColor());
                    }
                }
                // 获取本地颜色 与sn sn缓存于ScManager
                if (BlueToothConnectSppUtil.INSTANCE.getDeviceColorByLocal(bluetoothDevice.getAddress()) != null) {
                    SnAndColor snAndColor = BlueToothConnectSppUtil.INSTANCE.getDeviceColorByLocal(bluetoothDevice.getAddress());
                    GTLog.d(TAG, "in ScManager sn And color: " + bluetoothDevice.getAddress());
                    if (snAndColor != null && snAndColor.getSn() != null && snAndColor.getDeviceColorId() != null) {
                        deviceColor = AbstractSpeakerDevice.getIconId(DeviceCommon.getModelFromSN(snAndColor.getSn()), snAndColor.getDeviceColorId());
                    }
                }

                joinShowHelper = AlertDialogHelper.askBuilder4AddDevice(requireActivity(), deviceColor, getString(R.string.title_activity_select_product_type), getString(R.string.diaglog_add_ss_des), getString(R.string.diaglog_add_ss_confirm), getString(R.string.alert_no), abstractSpeakerDevice);
                joinShowHelper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                    @Override
                    public void onClickYes() {
                        super.onClickYes();
                        GTLog.d(TAG, "加入");
                        // Yes stores the device as unknown type and starts SPP, then checks
                        // unknown devices 3 s later.
                        HistoryDeviceListManager.Companion.get().addDeviceUnknownTypeBt(bluetoothDevice);
                        BlueToothUtil.getInstance().findTheRightDeviceToConnectSPP();

                        new Handler(Looper.getMainLooper()).postDelayed(() -> HistoryDeviceListManager.Companion.get().checkAndPutUnknownDevice(), 3000);
                    }

                    @Override
                    public void onClickNo() {
                        super.onClickNo();
                        GTLog.d(TAG, "不加入");
                        // No builds an LSSDPNode from the Bluetooth device and its name.
                        new LSSDPNode(bluetoothDevice.getName(), bluetoothDevice);
                    }
                });
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowCurrentConnectDeviceCard event) {
        GTLog.d(TAG, "ShowCurrentConnectDeviceCard: event: " + event);
    }

    /**
     * True only if the address is neither mine, nor a mine unknown device, nor already offered.
     */
    private Boolean checkDeviceIsNotMine(String bluetoothDevice) {
        boolean b1 = false;
        boolean b2 = false;
        boolean b3 = false;
        if (HistoryDeviceListManager.Companion.get().isMineByBtMac(bluetoothDevice)) {
            b1 = true;
        }
        if (HistoryDeviceListManager.Companion.get().isMineUnknownDeviceByBtMac(bluetoothDevice)) {
            b2 = true;
        }
        if (mIsShowedDeviceMac.contains(bluetoothDevice)) {
            b3 = true;
        }
        return !b1 && !b2 && !b3;
    }

    //Should find the no mine and not joined device
    private void findDeviceConnectAndNotMine() {

        // Offers the first connected classic device that passes checkDeviceIsNotMine, in the map's
        // order; nothing happens when the list is null or empty.
        LdListDevice mLdListDevice = BlueToothUtil.getInstance().ldListLbtBTClassicConnected.getValue();
        GTLog.d(TAG, "findDeviceConnectAndNotMine.observeForever " + mLdListDevice);
        GTLog.d(TAG, "findDeviceConnectAndNotMine mIsShowedDeviceMac: " + mIsShowedDeviceMac);
        if (mLdListDevice != null && mLdListDevice.getList() != null && !mLdListDevice.getList().isEmpty()) {
            List<BluetoothDevice> deviceList = mLdListDevice.getList().values().stream().filter(device -> checkDeviceIsNotMine(device.getAddress())).collect(Collectors.toList());
            GTLog.d(TAG, "deviceList: " + deviceList.size());
            GTLog.d(TAG, "mIsShowedDeviceMac: " + mIsShowedDeviceMac.size());
            if (deviceList.size() > 0) {
                GTLog.d(TAG, "need show.observeForever: " + deviceList.get(0).getAddress());
                joinInMineProduct(deviceList.get(0));
            }
        }
    }

    /**
     * Posted so the subtitle's line count exists after layout.
     */
    private void setHeadViewHeight() {
        tvSsSubtitle.post(() -> {
            int lineCount = tvSsSubtitle.getLineCount();
            if (lineCount > 1) {
                UI.dp2px(145);
            }
        });
    }
}
