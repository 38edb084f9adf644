/*
 * Runs the home sound-space screen. It keeps ssDevices, an ordered list of speakers, groups and
 * placeholder entries, in step with DeviceManager, and shows it in one of two ways: as a
 * horizontal strip above a list of music channels, or as a full-height grid. Switching between the
 * two detaches the other view's adapter. EventBus events that arrive between onStart and onStop
 * all go through the refresh methods, which either notify single rows or rebuild the whole list in
 * refreshAddRemove. While a mask showing a floating copy of one row is visible, every refresh is
 * skipped, and closing the mask runs a catch-up refreshAll. The class also runs update checks, the
 * channel config fetch, BLE scan start, OTA toasts, guide screens and a periodic jump animation of
 * rows, timed by messages to SSHandler.
 */
package com.zalrivik.v3.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.baidu.music.online.OnlineDataDemoIndex;
import com.zalrivik.R;
import com.zalrivik.v3.BTCallEvent;
import com.zalrivik.v3.BTGroupCompanionEvent;
import com.zalrivik.v3.BTGroupJoinSetEvent;
import com.zalrivik.v3.BTGroupLeaveSetEvent;
import com.zalrivik.v3.BTUsbProtocolErrorEvent;
import com.zalrivik.v3.CallStatusEvent;
import com.zalrivik.v3.DeviceFallInSleepEvent;
import com.zalrivik.v3.DeviceNameNotifyEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.DeviceSearchedEvent;
import com.zalrivik.v3.DeviceWakeupStatusEvent;
import com.zalrivik.v3.GroupEnabledEvent;
import com.zalrivik.v3.GroupJoinSetEvent;
import com.zalrivik.v3.GroupLeaveSetEvent;
import com.zalrivik.v3.GroupVersionUpdateInfoEvent;
import com.zalrivik.v3.GumConfigDoneEvent;
import com.zalrivik.v3.HWColorGetEvent;
import com.zalrivik.v3.HWColorNotifyEvent;
import com.zalrivik.v3.HideHomeSpinnerEvent;
import com.zalrivik.v3.IpMapDoneEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.OldDeviceRemovedEvent;
import com.zalrivik.v3.OldDeviceUpdateEvent;
import com.zalrivik.v3.OnlineVideoDoneEvent;
import com.zalrivik.v3.QuickGuideEvent;
import com.zalrivik.v3.RemoveVideoEvent;
import com.zalrivik.v3.ResearchEvent;
import com.zalrivik.v3.ScrollSSEvent;
import com.zalrivik.v3.SmallSSEvent;
import com.zalrivik.v3.SystemWifiInfoEvent;
import com.zalrivik.v3.WifiUpgradeStartEvent;
import com.zalrivik.v3.adapters.SoundSpaceAdapter;
import com.zalrivik.v3.adapters.SoundSpaceLargeAdapter;
import com.zalrivik.v3.adapters.SoundSpaceSmallAdapter;
import com.zalrivik.v3.controller.AppUpgradeServiceController;
import com.zalrivik.v3.controller.MediaButtonServiceController;
import com.zalrivik.v3.controller.UsbServiceController;
import com.zalrivik.v3.enums.MyMusicType;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.fragments.PageFragment;
import com.zalrivik.v3.luci.BTPacket;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.luci.DeviceCommon;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.BootGuide;
import com.zalrivik.v3.model.DoubanToken;
import com.zalrivik.v3.model.GlobalStore;
import com.zalrivik.v3.model.GumConfig;
import com.zalrivik.v3.model.GumOnlineVideo;
import com.zalrivik.v3.model.LSSDPAddNew;
import com.zalrivik.v3.model.LSSDPButton;
import com.zalrivik.v3.model.LSSDPEmpty;
import com.zalrivik.v3.model.LSSDPFake;
import com.zalrivik.v3.model.LSSDPGroup;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.LSSDPTitle;
import com.zalrivik.v3.model.MusicChannel;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.model.ble.BleBasicScanWorker;
import com.zalrivik.v3.model.ble.BleWorkerManager;
import com.zalrivik.v3.net.AudioGumMusicRequest;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.ota.btusb.BtUsbUpgradeUtil;
import com.zalrivik.v3.ota.event.BTUsbUpgradeErrorEvent;
import com.zalrivik.v3.ota.event.FileErrorEvent;
import com.zalrivik.v3.ota.event.FileUpgradeStatuseEvent;
import com.zalrivik.v3.ota.event.OtaUpdateStatusEvent;
import com.zalrivik.v3.ota.event.SSUpdateMarkStatusEvent;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.ota.wifi.WifiUpgradeUtil;
import com.zalrivik.v3.receivers.LocaleReceiver;
import com.zalrivik.v3.util.AppUpgradeManager;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.PopWindow;
import com.zalrivik.v3.util.SystemConfigManager;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.util.loghutils.LogUploadManager;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.CustomDefaultItemAnimator;
import com.zalrivik.v3.widget.CustomScaleInAnimator;
import com.zalrivik.v3.widget.JumpInterpolator;
import com.zalrivik.v3.widget.LeftRightLayoutManager;
import com.qihoo.appstore.updatelib.UpdateManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.update.UmengUpdateAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeakerSoundSpaceFragment extends PageFragment implements View.OnClickListener {

    /**
     * Protected title-bar icons; titlebar_bird is looked up in onCreateView and may be null if the
     * layout lacks it, hence the null checks before use.
     */
    protected ImageView titlebar_back;
    protected ImageView titlebar_bird;
    private static final String TAG = "SpeakerSoundSpaceFragment";
    /**
     * Seconds in one day, compared with the current epoch time in seconds and the stored last
     * app-update access time in onCreateView.
     */
    private static final int MAX_ALLOW_APPUPDATE_ACCESS_TIME = 86400;
    /**
     * Guards closePopwindow so that repeated touches start the scale-out animation only once;
     * showDragGroupPop sets it back to true for each new popup.
     */
    private boolean isAnimation = true;
    /**
     * The two device lists: the horizontal strip inside the channel list header, and the grid.
     * Only the one whose adapter is non-null is live.
     */
    private RecyclerView smallSpeakerListView;
    private RecyclerView largeSpeakerListView;
    /**
     * Drag-to-group hint popup; null when none is showing, and cleared when its scale-out
     * animation ends.
     */
    private PopWindow mPopWindow;
    private TextView tvHideBg;
    private ImageView ivHide;
    private ImageView ivShow;

    private TextView tvSSHeader;

    /**
     * Views that swap with the device lists when there are too few entries to count as having
     * devices; see switchNoDevicePage.
     */
    private LinearLayout ll_add_new;
    private LinearLayout llChannelSS;
    private LinearLayout llSmallSSEmpty;

    private RelativeLayout rlSmallSS;
    private RelativeLayout rlSmallSSContainer;
    private RelativeLayout rlSing;
    /**
     * Frame animation taken from the background of the header's progress image; it runs for three
     * seconds after the view is created unless a fake device is present.
     */
    private AnimationDrawable birdSinging;

    private ListView channelListView;
    private View header;

    /**
     * Active mask views: showSmallSS points them at the header copies, and showLargeSS points them
     * at the Large copies below. Every mask method works on whichever set is active at the time.
     */
    private RelativeLayout tvMask;
    private RelativeLayout tvMaskContainer;
    private TextView tvMaskBg;

    /**
     * Mask views of the grid layout, kept apart so that showLargeSS can make them the active set
     * again.
     */
    private RelativeLayout tvMaskLarge;
    private RelativeLayout tvMaskContainerLarge;
    private TextView tvMaskBgLarge;

    /**
     * At most one adapter stays attached after a mode switch. Many methods test which one is
     * non-null to learn the current mode.
     */
    private SoundSpaceLargeAdapter largeAdapter;
    private SoundSpaceSmallAdapter smallAdapter;
    protected PopupWindow popupMenuWindow;

    /**
     * Distance in pixels that llChannelSS slides when switching modes. It stays zero until
     * firstVisible measures it, so a switch before then moves nothing.
     */
    private int listviewHeight;

    /**
     * Drives the row jump loop. scheduleShake may set it to null when there are not enough entries
     * and create it again later, so every use checks for null.
     */
    private Handler mHandlerShakeDevice = new Handler();

    /**
     * Jumps the rows, then posts itself again after 3000 ms, so once posted it repeats until
     * removeCallbacks is called.
     */
    private Runnable mRunnableShakeDeviceAnimation = new Runnable() {
        @Override
        public void run() {
            shakeDevice();
            mHandlerShakeDevice.postDelayed(this, 3000);
        }
    };

    /**
     * Makes firstVisible do its measuring and hint check only once per fragment instance.
     */
    private boolean firstTime = true;
    /**
     * Duration in milliseconds shared by the mode-switch, mask and rotation animations.
     */
    private int animTime = 200;
    /**
     * Backing list for the rows shown in either device view; index i here is adapter position i.
     * Changed only on the main thread, and each change is followed by a matching notify call.
     */
    private List<AbstractSpeakerDevice> ssDevices = new ArrayList<>();
    /**
     * Channel rows in display order, rebuilt by appendChannel. The channel list's position p maps
     * to index p - 1 because of the header row.
     */
    private List<MyMusicType> channelProviders = new ArrayList<>();
    private ChannelListAdapter mChannelAdapter;

    /**
     * Set by RemoveVideoEvent and consumed once in onResume to show the video toast.
     */
    private boolean showVideoToast = false;
    /**
     * Change kinds passed to refresh. REFRESH_ALL and the group kinds rebuild the whole list; the
     * others notify single rows.
     */
    private static final int REFRESH_UPDATE = 0; //update item
    private static final int REFRESH_ADD = 1; //add new device
    private static final int REFRESH_REMOVE = 2; //remove device
    private static final int REFRESH_GROUP_JOIN = 3;
    private static final int REFRESH_GROUP_LEAVE = 4;
    private static final int REFRESH_ALL = 5;
    private static final int REFRESH_FORCE = 6; //notifyDataSetChanged
    /**
     * Message codes handled by SSHandler.
     */
    private static final int MSG_DELAY_STOP_SING = 1;
    private static final int MSG_DELAY_GET_UPGRADE = 2;
    private static final int MSG_DELAY_SHOW_GUIDE = 3;
    private static final int MSG_DELAY_VISIBLE = 4;

    /**
     * Three readiness flags set by sticky events. showVideo acts only once all three are true,
     * whatever order the events arrive in.
     */
    private boolean ipMapDone = false;
    private boolean gumConfigDone = false;
    private boolean onlineVideoDone = false;
    WifiManager mWifiManager;

    /**
     * Shared handler for every delayed message in the fragment; it holds the fragment only weakly.
     */
    private Handler handler = new SSHandler(this);

    /**
     * Static with a weak reference so that pending delayed messages of up to ten seconds do not
     * keep a destroyed fragment alive. Messages that arrive after the fragment is detached or its
     * activity is finishing are dropped.
     */
    private static class SSHandler extends Handler {

        private final WeakReference<SpeakerSoundSpaceFragment> fragmentRef;

        public SSHandler(SpeakerSoundSpaceFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final SpeakerSoundSpaceFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isAdded() && !fragment.getActivity().isFinishing()) {
                switch (msg.what) {
                    case MSG_DELAY_STOP_SING:
                        fragment.rlSing.setVisibility(View.GONE);
                        fragment.birdSinging.stop();
                        break;
                    case MSG_DELAY_GET_UPGRADE:
                        // arg1 carries the retry count and obj the device key. The device is
                        // looked up again, so a device removed in the meantime ends the retries.
                        int count = msg.arg1;
                        String key = (String) msg.obj;
                        AbstractSpeakerDevice current = DeviceManager.getInstance().getDevice(key);
                        if (current != null) {
                            // With no version known yet, it asks the device for it and schedules
                            // another try; once a version exists it fetches the upgrade info and
                            // the chain stops.
                            if (TextUtils.isEmpty(current.getVersion())) {
                                GTLog.d("OTA_LOG", "OtaInfoManage retry " + current.getKey() + " ------ getUpgradeInfo()");
                                current.fetchVersion();
                                fragment.delayGetUpgrade(key, count + 1);
                            } else {
                                OtaInfoManage.getUpgradeInfo(current.getKey());
                            }
                        }
                        break;
                    case MSG_DELAY_SHOW_GUIDE:
                        // The guide is skipped while the app update dialog is up. Any real
                        // speaker, node, group or fake entry in ssDevices also cancels it, so it
                        // opens only when the list holds placeholder kinds alone.
                        if(!AppUpgradeManager.isShowingUpdateDialogFlag){
                            boolean show = true;
                            for (AbstractSpeakerDevice device : fragment.ssDevices) {
                                if (device instanceof SpeakerDevice || device instanceof LSSDPNode ||
                                        device instanceof LSSDPGroup || device instanceof LSSDPFake) {
                                    show = false;
                                    break;
                                }
                            }

                            // Clearing the guide flag after the start means showGuide will not
                            // schedule it again.
                            if (show && GlobalStore.INSTANCE.isForeGround()) {
                                Intent intent = new Intent(fragment.getActivity(), SelectColorOrAddDeviceGuideActivity.class);
                                intent.putExtra("showAddDeviceGuide", true);
                                fragment.startActivity(intent);
                                SystemConfigManager.getInstance().setShowAddDeviceGuide(false);
                            }
                        }
                        break;
                    case MSG_DELAY_VISIBLE:
                        fragment.firstVisible();
                        break;
                }
            }

        }
    }

    /**
     * Posts a sticky event to hide the home spinner, caches the boot guide if none is stored, runs
     * the app store update check that matches the build's distribution channel, and initialises
     * the media button controller.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().postSticky(new HideHomeSpinnerEvent());

        if (BootGuide.Companion.read() == null) {
            BootGuide.Companion.fetchAndCache();
        }

        // The channel string comes from analytics config. Each known value picks its own update
        // check, one value does nothing, and any other value only turns off the update check
        // config.
        switch (AnalyticsConfig.getChannel(getActivity())) {
            case "store360":
                UpdateManager.checkUpdate(getActivity());
                break;
            case "baidu":
                BDAutoUpdateSDK.uiUpdateAction(getActivity(), new MyUICheckUpdateCallback());
                break;
            case "googleplay":
                break;
            default:
                UmengUpdateAgent.setUpdateCheckConfig(false);
                break;
        }

        MediaButtonServiceController.init();
    }

    /**
     * Builds the view and wires listeners. The order matters: largeSpeakerListView must exist
     * before initChannelSS, which sets its item animator, and initChannelSS must run before
     * showSmallSS, which uses the header views, channelListView and smallSpeakerListView.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_sound_spaces, container, false);

        mWifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ll_add_new = (LinearLayout) view.findViewById(R.id.ll_add_new);

        final SwipeRefreshLayout srl_refresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The mask is removed at once, not animated, because refreshAddRemove below
                // returns early while the mask is visible.
                hideMaskNow();

                for (AbstractSpeakerDevice device : DeviceManager.getInstance().getAllSpeakers()) {
                    // Nodes that are upgrading are left alone. Every other node is asked again for
                    // its properties and upgrade info; the serial number is fetched only for
                    // non-Bluetooth nodes whose key is not a regular serial number.
                    if (device instanceof LSSDPNode && !device.isUpgrading()) {
                        LSSDPNode node = (LSSDPNode) device;
                        if (node.getProtocol() != AbstractSpeakerDevice.PR_BT && !DeviceCommon.isRegularSn(node.getKey())) node.fetchSerialNum();
                        node.fetchDeviceColor();
                        node.fetchDeviceName();
                        node.fetchSignalStrength();
                        node.fetchBatteryLevel();
                        node.fetchModuleName();
                        node.checkUpdateVersion();
                        node.fetchDeviceState();
                        node.fetchVersion();
                        if (node.getModel() != null) OtaInfoManage.getUpgradeInfo(node.getKey());
                    }
                }

                // Clearing the list and notifying both adapters empties the view before
                // refreshAddRemove rebuilds every row from DeviceManager, so the rows are inserted
                // again with their add animation.
                ssDevices.clear();
                resetRecyclerView();
                GTLog.v(TAG, "ssrefresh reset all ----------------------");
                refreshAddRemove();
                srl_refresh.setRefreshing(false);
            }
        });
        largeSpeakerListView = (RecyclerView) view.findViewById(R.id.list);
        largeSpeakerListView.setLayoutManager(new LeftRightLayoutManager(getActivity(), true));

        // Keeps the floating mask copy lined up with its source row while the grid scrolls.
        largeSpeakerListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                showMaskMove();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        final RelativeLayout titlebar = (RelativeLayout) view.findViewById(R.id.titlebar);
        // Tapping the title bar hides any shown delete icon.
        titlebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDeleteDeviceIcon();
            }
        });
        llChannelSS = (LinearLayout) view.findViewById(R.id.llChannelSS);

        tvMaskLarge = (RelativeLayout) view.findViewById(R.id.tvMask);
        tvMaskContainerLarge = (RelativeLayout) view.findViewById(R.id.tvMaskContainer);
        tvMaskBgLarge = (TextView) view.findViewById(R.id.tvMaskBg);
        initChannelSS(view);
        showSmallSS();

        // sound space - 头部 bar 添加鸟
        titlebar_bird = (ImageView) view.findViewById(R.id.iv_bar_bird);
        if (titlebar_bird != null) {
            titlebar_bird.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startMenu();
                }
            });
        }

        // The bird animation plays only when DeviceManager has no fake device, and
        // MSG_DELAY_STOP_SING hides it three seconds later.
        if (!DeviceManager.getInstance().hasFakeDevice()) {
            rlSing.setVisibility(View.VISIBLE);
            birdSinging.start();
            handler.sendEmptyMessageDelayed(MSG_DELAY_STOP_SING, 3000);
        }

        // The app upgrade service starts on first use, when no access time is stored yet, or once
        // a day has passed. For example, a stored time of 1000 starts it only when the current
        // second is 87400 or later.
        int prevAccessTime = SystemConfigManager.getInstance().getAppUpdateAccessTime();
        if (prevAccessTime == 0 || (int) (System.currentTimeMillis() / 1000) >= MAX_ALLOW_APPUPDATE_ACCESS_TIME + prevAccessTime) {
            AppUpgradeServiceController.init();
        }

        // 语言切换以后重启程序
        IntentFilter intentFilter = new IntentFilter();
        // The receiver is registered on the activity and unregistered in onDestroy. A locale
        // change exits the app through the activity that ToolBarActivity currently holds.
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        mLocaleReceiver = new LocaleReceiver();
        getActivity().registerReceiver(mLocaleReceiver, intentFilter);
        mLocaleReceiver.setLocaleChangeListener(new LocaleReceiver.LocaleChangeListener() {
            @Override
            public void onLocaleChange() {
                ZalrivikApplication.exit(ToolBarActivity.currentActivity.get());
            }
        });

        view.findViewById(R.id.ivSmallSSEmpty).setOnClickListener(this);
        view.findViewById(R.id.ivSmallSSEmpty2).setOnClickListener(this);
        view.findViewById(R.id.iv_add_device).setOnClickListener(this);
        view.findViewById(R.id.tvSSHeader).setOnClickListener(this);
        view.findViewById(R.id.tvMusicTitle).setOnClickListener(this);
        return view;
    }
    @Override
    public void onClick(View v) {
        // Returns at once when the fragment is detached, because every branch below needs the
        // activity.
        if (getActivity() == null) {
            return;
        }
        // The three add buttons open the add-device guide. The other two views only hide the
        // delete icon.
        switch (v.getId()) {
            case R.id.ivSmallSSEmpty:
            case R.id.ivSmallSSEmpty2:
            case R.id.iv_add_device:
                removeDeleteDeviceIcon();
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectColorOrAddDeviceGuideActivity.class);
                intent.putExtra("showAddDeviceGuide", true);
                startActivity(intent);
                NavigationLogUtil.saveLogByButtonInSamePage(getActivity(), "addproduct");
                break;
            case R.id.tvMusicTitle:
                removeDeleteDeviceIcon();
                break;
            case R.id.tvSSHeader:
                removeDeleteDeviceIcon();
                break;
        }
    }

    /**
     * Sets up the channel list with the device strip in its header, the mode toggle icons,
     * optional footers and item animators. It then starts the channel config fetch and the online
     * video fetch; their results come back through callbacks and sticky events.
     */
    private void initChannelSS(View view) {

        llChannelSS = (LinearLayout) view.findViewById(R.id.llChannelSS);

        channelListView = (ListView) view.findViewById(R.id.my_music_list_view);

        header = getLayoutInflater().inflate(R.layout.activity_sound_spaces_header, null);
        mChannelAdapter = new SpeakerSoundSpaceFragment.ChannelListAdapter(R.layout.list_view_item_firstpage_station);
        // The header is added as not selectable, so item clicks reach only channel rows, footers
        // included; the click handler below maps those positions.
        channelListView.addHeaderView(header, null, false);
        channelListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ivShow = (ImageView) view.findViewById(R.id.ivShow);
        ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDeleteDeviceIcon();
                showSmallSS();
            }
        });

        rlSing = (RelativeLayout) header.findViewById(R.id.rlSing);
        ImageView singProgress = (ImageView) header.findViewById(R.id.dialog_progressbar);
        // The cast assumes the progress image's background is an AnimationDrawable.
        birdSinging = (AnimationDrawable) singProgress.getBackground();

        ivHide = (ImageView) header.findViewById(R.id.ivHide);
        ivHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLargeSS();
            }
        });

        tvHideBg = (TextView) header.findViewById(R.id.tvHideBg);

        llSmallSSEmpty = (LinearLayout) header.findViewById(R.id.llSmallSSEmpty);
        rlSmallSS = (RelativeLayout) header.findViewById(R.id.rlSmallSS);
        rlSmallSSContainer = (RelativeLayout) header.findViewById(R.id.rlSmallSSContainer);
        tvSSHeader = (TextView) header.findViewById(R.id.tvSSHeader);

        // 国内以外的地区在列表底部添加空白
        boolean isChina = SystemConfigManager.getInstance().isInChina();
        // Outside China a white 50 dp footer is added first. fetchGumMusicService adds its loading
        // footer only when there are no footers, so this branch decides whether that loading
        // footer appears.
        if (!isChina) {
            TextView footer = new TextView(getActivity());
            footer.setHeight(UI.dp2px(50));
            footer.setBackgroundColor(getResources().getColor(R.color.white));
            channelListView.addFooterView(footer);
        }

        // 添加添加动画效果
        CustomScaleInAnimator scaleInAnimator = new CustomScaleInAnimator();
        scaleInAnimator.setSupportsChangeAnimations(false);
        largeSpeakerListView.setItemAnimator(scaleInAnimator);

        channelListView.setAdapter(mChannelAdapter);
        channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                removeDeleteDeviceIcon();
                int index;
                // pos counts the header row, so index is pos - 1. A click on a footer past the
                // last channel falls back to the last channel, and the result is never below 0.
                // For example, with 5 channels, pos 3 gives index 2 and pos 6 gives index 4.
                if (pos - 1 < channelProviders.size()) {
                    index = pos - 1;
                } else {
                    index = channelProviders.size() - 1;
                }

                if (index < 0) {
                    index = 0;
                }

                if (index < channelProviders.size()) {
                    switch (channelProviders.get(index)) {
                        case XIMALAYA:
                            GumChannelBrowseActivity.goToChannelBrowse(getActivity(), MyMusicType.XIMALAYA);
                            break;
                        case VTUNER:
                            GumChannelBrowseActivity.goToChannelBrowse(getActivity(), MyMusicType.VTUNER);
                            break;
                        case COLLECTION:
                            Intent intent1 = new Intent(getActivity(), MyCollectionActivity.class);
                            intent1.putExtra("showAddAnim", false);
                            intent1.putExtra("channel_type", 0);
                            startActivity(intent1);
                            break;
                        case DOUBAN:
                            // 检查授权是否过期
                            DoubanToken doubanToken = SystemConfigManager.getInstance().getObject("Token", DoubanToken.class);
                            if ((doubanToken != null) && !doubanToken.isExpire()) {
                                Intent i = new Intent(getActivity(), DoubanListActivity.class);
                                startActivity(i);
                            } else {
                                SystemConfigManager.getInstance().setObject("Token", null);
                                SystemConfigManager.getInstance().setDoubanLoginStatus(false);
                                Intent i = new Intent(getActivity(), DoubanLoginActivity.class);
                                startActivity(i);
                            }
                            break;

                        case BAIDU:
                            Intent i = new Intent(getActivity(), OnlineDataDemoIndex.class);
                            startActivity(i);
                            break;

                        case TIDAL:
                        case NAPSTER:
                            // These two providers open browsing only when already bound; otherwise
                            // they go to the login flow for that provider.
                            final MyMusicType channelProvider = channelProviders.get(index);
                            if (AudioGumMusicRequest.isMusicBound(channelProvider.getId())) {
                                GumChannelBrowseActivity.goToChannelBrowse(getActivity(), channelProvider);
                            } else {
                                Common.goToChannelLogin(getActivity(), channelProvider);
                            }
                            break;
                        case SPOTIFY:
                            Common.triggerSpotifyClient(getActivity(), "");
                            break;
                        case KAISHU:
                            Intent kaishu = new Intent(getActivity(), KaishuAlbumActivity.class);
                            startActivity(kaishu);
                            break;
                    }

                    // Logged with pos - 1, not the clamped index, so footer clicks log a position
                    // past the list.
                    NavigationLogUtil.saveLogStartActivityByList(pos - 1, channelProviders.get(index).getTitle());
                }
            }
        });

        smallSpeakerListView = (RecyclerView) header.findViewById(R.id.smallSpeakerListView);
        // The strip scrolls sideways, and change animations are off on both lists, so
        // notifyItemChanged rebinds rows in place without a cross-fade.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        smallSpeakerListView.setLayoutManager(layoutManager);

        // 添加添加动画效果
        CustomDefaultItemAnimator defaultAnimator = new CustomDefaultItemAnimator();
        defaultAnimator.setSupportsChangeAnimations(false);
        smallSpeakerListView.setItemAnimator(defaultAnimator);

        smallSpeakerListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                showMaskMove();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        smallSpeakerListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        fetchGumMusicService();

        GumOnlineVideo.INSTANCE.fetch();
    }

    /**
     * Rebuilds the channel rows from the cached config when one exists. With no cache, the rows
     * stay as they are until the fetch completes.
     */
    private void updateChannelSS(boolean isChina) {
        List<MusicChannel> gumServices = SystemConfigManager.getInstance().getGumServices();
        if (gumServices != null && gumServices.size() > 0) {
            appendChannel(gumServices, isChina);
        }
    }

    /**
     * Shows a loading footer only if no footer exists yet, then fetches the channel config. Every
     * outcome removes that footer and posts a sticky GumConfigDoneEvent, so showVideo's gate opens
     * even on failure or timeout.
     */
    private void fetchGumMusicService() {
        View footerView =null;
        if(channelListView.getFooterViewsCount()==0){
            footerView=getLayoutInflater().inflate(R.layout.pageshow, null);
            channelListView.addFooterView(footerView);
        }

        // A final copy is needed for the callback; it is null when a footer already existed.
        final View finalFooterView = footerView;
        AudioGumMusicRequest.getConfig(new GumCallback<GumConfig>() {
            @Override
            public void onSuccess(GumConfig gumConfig) {
                channelListView.removeFooterView(finalFooterView);
                //缓存渠道
                List<MusicChannel> channels = gumConfig.getServices();
                // The fetched channels and country code are cached, so later onStart calls can
                // rebuild the list through updateChannelSS without a network round trip.
                SystemConfigManager.getInstance().setGumServices(channels);
                appendChannel(channels, SystemConfigManager.getInstance().isInChina());
                SystemConfigManager.getInstance().set("GUM_CONFIG_COUNTRY_CODE", gumConfig.getCountrycode());
                EventBus.getDefault().postSticky(new GumConfigDoneEvent());
            }

            @Override
            public void onFailure(int code, ResponseBody errorBody) {
                channelListView.removeFooterView(finalFooterView);
                EventBus.getDefault().postSticky(new GumConfigDoneEvent());
            }
            @Override
            public void onTimeout(String msg) {
                channelListView.removeFooterView(finalFooterView);
                EventBus.getDefault().postSticky(new GumConfigDoneEvent());
            }
        });
    }

    /**
     * Builds the channel order: collection first, then the config's providers, with two of them
     * pulled out and appended in fixed slots. For example, config [TIDAL, XIMALAYA, VTUNER] inside
     * China gives COLLECTION, TIDAL, DOUBAN, XIMALAYA, BAIDU, KAISHU, VTUNER; outside China it
     * gives COLLECTION, TIDAL, VTUNER.
     */
    private void appendChannel(List<MusicChannel> channels, boolean isChina) {
        channelProviders.clear();
        channelProviders.add(MyMusicType.COLLECTION);
        ArrayList<MyMusicType> myMusicTypes = AudioGumMusicRequest.getMyMusicTypes(channels, false);
        channelProviders.addAll(myMusicTypes);
        boolean hasHisy = false;
        // Walking backwards keeps the indexes of entries not yet visited valid while items are
        // removed. hasHisy records whether the config offered XIMALAYA, so it is only added back
        // inside China.
        for (int i = channelProviders.size() - 1; i >= 0; i--) {
            MyMusicType channelProvider = channelProviders.get(i);
            if (channelProvider == MyMusicType.XIMALAYA) {
                channelProviders.remove(i);
                hasHisy = true;
            } else if (channelProvider == MyMusicType.VTUNER) {
                channelProviders.remove(i);
            }
        }

        if (isChina) {
            channelProviders.add(MyMusicType.DOUBAN);

            if (hasHisy) {
                channelProviders.add(MyMusicType.XIMALAYA);
            }

            channelProviders.add(MyMusicType.BAIDU);
            channelProviders.add(MyMusicType.KAISHU);
        }

        // VTUNER is always the last row, whether or not the config listed it.
        channelProviders.add(MyMusicType.VTUNER);
        mChannelAdapter.notifyDataSetChanged();
    }

    /**
     * Plays the scale-out once per popup; when it ends, the popup is dismissed and mPopWindow
     * cleared. The window alpha is set back to fully opaque as soon as the animation starts.
     */
    private void closePopwindow() {

        if (mPopWindow != null) {
            if (isAnimation) {
                isAnimation = false;
                mPopWindow.hints_big.startAnimation(mPopWindow.scaleOut);
                // The listener is set after startAnimation but still takes effect, because the
                // animation only begins on the next frame.
                mPopWindow.scaleOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mPopWindow.dismiss();
                        mPopWindow = null;
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        }
    }

    /**
     * Opens the title-bar menu below the bird icon, 5 dp higher so it overlaps the bar. It also
     * clears the first-shake flag and stops the icon animation, so the bird no longer draws
     * attention. Each menu row opens its screen and then dismisses the popup.
     */
    private void startMenu() {
        removeDeleteDeviceIcon();
        SystemConfigManager.getInstance().setFirstShakeBirdIcon(false);
        ((HomeActivity) getActivity()).stopShakeIcon(titlebar_bird.getAnimation());
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popupwindow, null);
        popupMenuWindow = new PopupWindow(getActivity());
        popupMenuWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupMenuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupMenuWindow.setContentView(v);
        popupMenuWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_bg));
        // A focusable popup takes the back key and touches, so it can be closed without tapping a
        // row.
        popupMenuWindow.setOutsideTouchable(false);
        popupMenuWindow.setFocusable(true);
        popupMenuWindow.showAsDropDown(titlebar_bird, 0, -UI.dp2px(5));
        LinearLayout llMenuProfile = (LinearLayout) v.findViewById(R.id.llMenuProfile);
        llMenuProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyProfileSettingsActivity.class));
                popupMenuWindow.dismiss();
            }
        });

        LinearLayout llMenuManual = (LinearLayout) v.findViewById(R.id.llMenuManual);
        llMenuManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectColorOrAddDeviceGuideActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("manualguide", true);
                bundle.putBoolean("showAddDeviceGuide", true);
                intent.putExtras(bundle);
                startActivity(intent);
                popupMenuWindow.dismiss();
            }
        });

        LinearLayout llMenuSupport = (LinearLayout) v.findViewById(R.id.llMenuSupport);
        llMenuSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SupportActivity.class);
                intent.putExtra("extra", false);
                startActivity(intent);
                popupMenuWindow.dismiss();
            }
        });

        LinearLayout llMenuZalrivik = (LinearLayout) v.findViewById(R.id.llMenuZalrivik);
        llMenuZalrivik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebPageDisplayActivity.class);
                // The page address depends on whether the app counts the user as being in China.
                if (SystemConfigManager.getInstance().isInChina()) {
                    intent.putExtra("source_url", "http://www.speaker-brand-cn.example");
                } else {
                    intent.putExtra("source_url", "http://www.speaker-brand.example");
                }
                intent.putExtra("back_homepage", true);
                intent.putExtra("title_info", getResources().getString(R.string.menu_zalrivik_family));
                intent.putExtra("close_enable", true);
                startActivity(intent);
                popupMenuWindow.dismiss();
            }
        });
        LinearLayout llAboutZalrivik = (LinearLayout) v.findViewById(R.id.llMenuVersion);
        llAboutZalrivik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                popupMenuWindow.dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        updateForBleScan();
        updateChannelSS(SystemConfigManager.getInstance().isInChina());
        scheduleShake();
    }

    /**
     * Starts a BLE scan only when scanning is enabled, Bluetooth is on, the permission is granted,
     * the scanner is ready and no scan is running yet. If Bluetooth is on but the permission is
     * missing, it asks for coarse location, but only once the screen-in-app check passes.
     */
    protected void updateForBleScan() {
        // ble
        if (BleWorkerManager.isBleScanEnable()) {
            // The call is there only to create the scan worker singleton before the checks below
            // query it.
            BleBasicScanWorker.getInstance();

            if (BleWorkerManager.isBlueToothOpened()) {//蓝牙打开
                if (BleWorkerManager.checkBlePermissionReady()) {
                    if (BleBasicScanWorker.isScanReady()) {
                        if (!BleBasicScanWorker.bleScanStarted()) {
                            GTLog.e("[bt--basicWorker]", "\nupdateForBleScan()->scan start");
                            BleWorkerManager.startBleSearch();
                        }
                    }
                } else {
                    if (BleWorkerManager.checkScreenInAppReady()) {
                        GTLog.e("[bt--basicWorker]", "\nupdateForBleScan()->ask for permission");

                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0x64);
                    }
                }
            }
        }
    }

    /**
     * Shows the drag-to-group hint under the grid; any touch on it starts closing it. The
     * first-open flag is cleared, so firstVisible will not show it again for that reason.
     */
    private void showDragGroupPop() {
        isAnimation = true;
        mPopWindow = new PopWindow(getActivity(), 0);
        mPopWindow.popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closePopwindow();
                return false;
            }
        });
        mPopWindow.showAsDropDown(largeSpeakerListView);

        //change flag
        SystemConfigManager.getInstance().setFirstOpenSoundSpace(false);
    }

    /**
     * Switches to strip mode. It builds a new strip adapter and touch listener, slides the channel
     * panel up from listviewHeight to 0, and when the slide ends shows the strip and detaches the
     * grid adapter. The active mask views move to the header copies.
     */
    private void showSmallSS() {
        channelListView.setEnabled(true);
        channelListView.setVisibility(View.VISIBLE);
        ivShow.setVisibility(View.GONE);

        smallAdapter = new SoundSpaceSmallAdapter(this, smallSpeakerListView);
        // This listener is removed again only in showLargeSS, which takes it from smallAdapter
        // before clearing it.
        smallSpeakerListView.addOnItemTouchListener(smallAdapter.getTouchListener());

        // 动画效果
        ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(smallAdapter);
        // Only the first appearance of each position is animated, so later rebinds while scrolling
        // do not scale in again.
        scaleAdapter.setFirstOnly(true);
        smallSpeakerListView.setAdapter(scaleAdapter);

        ObjectAnimator animator = ObjectAnimator.ofFloat(llChannelSS, "translationY", new float[]{listviewHeight, 0f});
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator.ofFloat(ivHide, "rotation", new float[]{0f, -180f}).setDuration(animTime).start();
                rlSmallSSContainer.setVisibility(View.VISIBLE);
                tvSSHeader.setVisibility(View.VISIBLE);

                // The grid adapter is released only after the slide, so the grid stays filled
                // while the panel moves over it.
                largeSpeakerListView.setAdapter(null);
                if (largeAdapter != null) {
                    largeSpeakerListView.removeOnItemTouchListener(largeAdapter.getTouchListener());
                    largeAdapter = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animator.setDuration(animTime).start();
        ObjectAnimator.ofFloat(tvHideBg, "alpha", new float[]{0f, 1f}).setDuration(animTime).start();

        // Swapping the mask views here means showMask, hideMask and showMaskMove now act on the
        // header copies.
        tvMask = (RelativeLayout) header.findViewById(R.id.tvMaskHeader);
        tvMaskContainer = (RelativeLayout) header.findViewById(R.id.tvMaskContainerHeader);
        GTLog.d(TAG, "showSmallSS tvMaskContainer = " + tvMaskContainer);
        tvMaskBg = (TextView) header.findViewById(R.id.tvMaskBgHeader);
        tvMaskBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A down touch on the dimmed background closes the mask and uses the event; any
                // other touch passes through.
                if (event.getAction() == MotionEvent.ACTION_DOWN && tvMask.getVisibility() == View.VISIBLE) {
                    hideMask();
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Switches to grid mode. It scrolls both lists to the top, disables the channel list, hides
     * the strip, makes the grid mask views active, attaches a new grid adapter, detaches the strip
     * adapter at once, and slides the channel panel down by listviewHeight.
     */
    private void showLargeSS() {
        channelListView.setSelection(0);
        largeSpeakerListView.scrollToPosition(0);
        channelListView.setEnabled(false);

        rlSmallSSContainer.setVisibility(View.INVISIBLE);
        tvSSHeader.setVisibility(View.INVISIBLE);

        tvMask = tvMaskLarge;
        tvMaskContainer = tvMaskContainerLarge;
        tvMaskBg = tvMaskBgLarge;
        tvMaskBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && tvMask.getVisibility() == View.VISIBLE) {
                    hideMask();
                    return true;
                }

                return false;
            }
        });
        GTLog.d(TAG, "showLargeSS tvMaskContainer = " + tvMaskContainer);

        largeAdapter = new SoundSpaceLargeAdapter(this, largeSpeakerListView);
        largeSpeakerListView.addOnItemTouchListener(largeAdapter.getTouchListener());

        // 动画效果
        ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(largeAdapter);
        scaleAdapter.setFirstOnly(true);
        largeSpeakerListView.setAdapter(scaleAdapter);
        // Unlike showSmallSS, the strip adapter is removed before the animation, since the strip
        // is already hidden just above.
        smallSpeakerListView.setAdapter(null);

        if (smallAdapter != null) {
            smallSpeakerListView.removeOnItemTouchListener(smallAdapter.getTouchListener());
            smallAdapter = null;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(llChannelSS, "translationY", new float[]{0f, listviewHeight});
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the slide the channel list is gone from layout, and ivShow appears with a
                // half-turn as the way back.
                channelListView.setVisibility(View.GONE);
                ObjectAnimator.ofFloat(ivHide, "rotation", new float[]{180f, 0f}).setDuration(0).start();

                ivShow.setVisibility(View.VISIBLE);
                ObjectAnimator anim = ObjectAnimator.ofFloat(ivShow, "rotation", new float[]{0f, 180f});
                anim.setDuration(animTime).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animator.setDuration(animTime).start();
        ObjectAnimator.ofFloat(tvHideBg, "alpha", new float[]{1f, 0f}).setDuration(animTime).start();
    }

    /**
     * Each return to the screen shows any pending OTA or video toast, and takes in device changes
     * made on other screens. It then rebuilds the list, starts a device search, queries connected
     * Bluetooth products when there is no Bluetooth speaker, replays the bird shake, schedules the
     * guide and first-time measuring, and checks USB permission.
     */
    @Override
    public void onResume() {
        super.onResume();

        toastSpeakerUpdateInfo();

        if (showVideoToast) {
            AlertDialogHelper.toastBuilder(getActivity(), getString(R.string.video_alexa_toast), 3000);
            showVideoToast = false;
        }

        // 其他界面更改了设备信息,返回设备列表时刷新本地设备列表列表
        AbstractSpeakerDevice device;
        // Only entries that are nodes both in the list and in DeviceManager are swapped for the
        // current instance, so groups and placeholders are left to refreshAddRemove.
        for (int i = 0; i < ssDevices.size(); i++) {
            device = DeviceManager.getInstance().getDevice(ssDevices.get(i).getKey());
            if (device != null && device instanceof LSSDPNode && ssDevices.get(i) instanceof LSSDPNode) {
                ssDevices.set(i, device);
                refresh(REFRESH_UPDATE, device.getKey());
                OtaInfoManage.getUpgradeInfo(device.getKey());
            }
        }
        refreshAddRemove();
        // 回到软件主界面就立刻搜索设备
        DeviceManager.getInstance().researchDevices();

        // 没有bt设备时，获取已连接的蓝牙产品
        if (DeviceManager.getInstance().getBtSpeaker() == null) {
            BlueToothUtil.getInstance().getConnectedProduct(ZalrivikApplication.getContext(), true);
        }

        // 再次进入界面鸟动画
        if (titlebar_bird != null)
            ((ToolBarActivity)getActivity()).shakeBirdIcon();

        //引导示范动画
        showGuide();

        // The 500 ms delay gives the layout time to finish, so firstVisible measures real view
        // heights.
        handler.sendEmptyMessageDelayed(MSG_DELAY_VISIBLE, 500);

        userAuthorizeUsbPermission();
    }

    /**
     * Runs only while the global flag asks for it. When the first USB connect call returns true, a
     * dialog asks the user. Both buttons clear the flag so it is not asked again, and only Yes
     * repeats the connect call with its other argument.
     */
    private void userAuthorizeUsbPermission() {
        if(GlobalStore.INSTANCE.getUserAuthorizeUsbPermission()){
            if(UsbServiceController.connectUsbDevice(getActivity(), 2)){
                permissionDialogHelper(R.string.request_permission_title,
                        R.string.request_permission_des,
                        R.string.bt_download_yes_agree, R.string.alert_no)
                        .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                            @Override
                            public void onClickNo() {
                                GlobalStore.INSTANCE.setUserAuthorizeUsbPermission(false);
                            }

                            @Override
                            public void onClickYes() {
                                GlobalStore.INSTANCE.setUserAuthorizeUsbPermission(false);
                                UsbServiceController.connectUsbDevice(getActivity(), 3);
                            }
                        });

            }
        }
    }

    /**
     * Resolves the four string ids and builds the yes/no dialog. The caller attaches the button
     * listener to the result.
     */
    protected AlertDialogHelper permissionDialogHelper(int titleId, int desId, int btnRelaPlugId,int btnKeepWhenId) {
        AlertDialogHelper alertDialogHelper = AlertDialogHelper.askBuilder(
                getActivity(),
                getResources().getString(titleId),
                getResources().getString(desId),
                getResources().getString(btnRelaPlugId),
                getResources().getString(btnKeepWhenId)
        );
        return alertDialogHelper;
    }

    // 结束固件更新提示信息
    private void toastSpeakerUpdateInfo() {
        // The stored OTA result is shown and then cleared, so each result is shown once. It stays
        // stored while the screen is off or the app is in the background, so a later onResume can
        // still show it. Success shows only the success text; a failure shows the device name
        // followed by the reason that matches the event.
        OtaUpdateStatusEvent event = ZalrivikApplication.Instance().getOtaUpdateStatus();
        if (event != null && ZalrivikApplication.Instance().isScreenOn() && GlobalStore.INSTANCE.isForeGround()) {
            String alertText = event.getName();
            if (event.isSuccess()) {
                alertText = getResources().getString(R.string.upgrade_status_success);
            } else {
                if (event.isOtherUpdate()) {
                    alertText += " " + getResources().getString(R.string.speaker_detail_upgrade_fail_des_other);
                } else if (event.isUsbDisconnectFailUpgrade()) {
                    alertText += " " + getResources().getString(R.string.upgrade_failed_replug_product_toast);
                } else {
                    alertText += " " + getResources().getString(R.string.speaker_detail_upgrade_fail_des);
                }
            }
            AlertDialogHelper.toastBuilder(getActivity(), alertText, 3000);
            ZalrivikApplication.Instance().setOtaUpdateStatus(null);
            GTLog.d("OTA_LOG", getClass().getName() + "------toastSpeakerUpdateInfo()");
        }
    }

    /**
     * Marks the log uploader as due to upload once the screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        LogUploadManager.getInstance().setShouldUpLoad();
    }

    /**
     * Full rebinds of whichever adapters exist, without item animations.
     */
    private void resetRecyclerView() {
        if (largeAdapter != null)
            largeAdapter.notifyDataSetChanged();
        if (smallAdapter != null)
            smallAdapter.notifyDataSetChanged();
    }

    /**
     * Events stop arriving once the bus is unregistered. If the user is signed in, speaker info is
     * synced. hideMask is animated, so its refreshAll runs after this method returns.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        stopShakeDevice();
        if (AudioGumRequest.isSignin()) {
            AudioGumRequest.updateAllSpeakerInfo();
        }
        hideMask();
        resetRecyclerView();
    }

    /**
     * Stops the log upload thread and detaches the locale listener before unregistering the
     * receiver that onCreateView registered.
     */
    @Override
    public void onDestroy() {
        // 结束上传日志服务
        LogUploadManager.getInstance().stopUpLoadThread();
        if (mLocaleReceiver != null) {
            mLocaleReceiver.setLocaleChangeListener(null);
            getActivity().unregisterReceiver(mLocaleReceiver);
        }
        super.onDestroy();
    }

    private LocaleReceiver mLocaleReceiver;

    /**
     * The back key first closes the mask when it holds a floating row. In strip mode it then lets
     * the base class handle back. In grid mode it switches back to the strip. Returning false in
     * the other cases means the press was handled here.
     */
    @Override
    public boolean onBackPressed() {
        if (tvMaskContainer.getChildCount() > 0) {
            hideMask();
        } else if (smallAdapter != null) {
            NavigationLogUtil.saveLogByButtonInSamePage(getActivity(), "exitapp");
            return super.onBackPressed();
        } else {
            showSmallSS();
        }
        return false;
    }

    /**
     * getCount is overridden, so the row count follows channelProviders and not the ArrayAdapter's
     * own item list, which is never filled; getView reads the provider by position.
     */
    public class ChannelListAdapter extends ArrayAdapter<String> {
        ChannelListAdapter(int resource) {
            super(ZalrivikApplication.getContext(), resource);
        }

        @Override
        public int getCount() {
            return channelProviders.size();
        }

        @NonNull
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Standard holder reuse: the row is inflated only when convertView is null, and its
            // views are cached in the tag for later binds.
            ChannelViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ChannelViewHolder();
                convertView = LayoutInflater.from(ZalrivikApplication.getContext()).inflate(R.layout.list_view_item_firstpage_station, null);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.list_view_item_firstpage_name);
                viewHolder.tv_info = (TextView) convertView.findViewById(R.id.list_view_item_firstpage_info);
                viewHolder.tv_imageView = (ImageView) convertView.findViewById(R.id.list_view_item_firstpage);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ChannelViewHolder) convertView.getTag();
            }
            MyMusicType myMusicType = channelProviders.get(position);
            viewHolder.tv_name.setText(myMusicType.getTitle());
            viewHolder.tv_imageView.setImageResource(myMusicType.getImageResourceId());
            viewHolder.tv_info.setText(myMusicType.getDescription());

            return convertView;
        }
    }

    /**
     * Caches a channel row's name, icon and description views.
     */
    public class ChannelViewHolder {
        public TextView tv_name;
        ImageView tv_imageView;
        TextView tv_info;
    }

    /**
     * Runs once, on the delayed MSG_DELAY_VISIBLE after the first onResume. It shows the
     * drag-to-group hint when DeviceManager asks for the check, the screen is opened for the first
     * time or hints are on, and grouping is enabled. It then measures listviewHeight.
     */
    private void firstVisible() {
        if (firstTime) {
            if(DeviceManager.getInstance().getNeedCheckDragGroup()){
                boolean isFirst = SystemConfigManager.getInstance().isFirstOpenSoundSpace();
                Boolean isHints = SystemConfigManager.getInstance().isHintsOpen();
                if (isFirst || isHints) {
                    boolean enableGrouped = DeviceManager.getInstance().isEnableGrouped();
                    if (enableGrouped) {
                        GTLog.i(TAG, "onWindowFocusChanged - showdrag");
                        showDragGroupPop();
                        DeviceManager.getInstance().setNeedCheckDragGroup(false);
                    }
                }
            }

            int headerHeight = header.getHeight();
            Rect rect = new Rect();
            channelListView.getGlobalVisibleRect(rect);
            TextView tvMusicTitle = (TextView) header.findViewById(R.id.tvMusicTitle);
            // The panel slides by the visible list height minus the header, plus the music title
            // height. For example, 1200 - 400 + 60 gives 860 px.
            listviewHeight = rect.height() - headerHeight + tvMusicTitle.getHeight();

            firstTime = false;
        }
    }

    /**
     * Passes the call to whichever adapters exist, so the delete icon is hidden whatever the mode.
     */
    private void removeDeleteDeviceIcon() {
        if (smallAdapter != null)
            smallAdapter.removeDeleteDeviceIcon();
        if (largeAdapter != null)
            largeAdapter.removeDeleteDeviceIcon();
    }

    /**
     * The mask being visible is the delete-mode state; every refresh path checks this first.
     */
    private boolean inDeleteMode() {
        return tvMask.getVisibility() == View.VISIBLE;
    }

    /**
     * The container's tag holds the row view that the mask copies. On each scroll, the copy's
     * margins are reset to that row's left and top, so it moves along with the row.
     */
    public void showMaskMove() {
        View view = (View) tvMaskContainer.getTag();
        if (view == null) {
            return;
        }

        if (tvMaskContainer.getChildCount() > 0) {
            View shadowView = tvMaskContainer.getChildAt(0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shadowView.getLayoutParams();
            layoutParams.leftMargin = view.getLeft();
            layoutParams.topMargin = view.getTop();
            shadowView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Puts a floating copy of the given row above a dimmed background. Touching the copy closes
     * the mask, and its status icon removes the virtual device. The copy is placed at the row's
     * bounds, replaces any earlier copy, and scales to 1.1. The row view is kept in the
     * container's tag for showMaskMove.
     */
    public void showMask(View view, SoundSpaceAdapter adapter, final AbstractSpeakerDevice device) {
        View shadowView;

        // Compares class names, so a subclass of the strip adapter would get the grid layout.
        if (adapter.getClass().getName().equals(SoundSpaceSmallAdapter.class.getName())) {
            shadowView = getLayoutInflater().inflate(R.layout.listitem_sound_space_fake_small, tvMask, false);
        } else {
            shadowView = getLayoutInflater().inflate(R.layout.listitem_sound_space_fake, tvMask, false);
        }

        shadowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && inDeleteMode()) {
                    hideMask();
                    return true;
                }
                return false;
            }
        });

        ImageView iv_status = (ImageView) shadowView.findViewById(R.id.iv_status);
        iv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除虚拟设备
                DeviceManager.getInstance().removeVirtualDevice(device);
                // The DeviceRemovedEvent's refresh is skipped while the mask is still visible. The
                // refreshAll at the end of hideMask is what removes the row.
                EventBus.getDefault().post(new DeviceRemovedEvent(device.getKey()));
                hideMask();
            }
        });
        TextView tv_item = (TextView) shadowView.findViewById(R.id.tv_item);
        TextView tv_bottom_name = (TextView) shadowView.findViewById(R.id.tv_bottom_name);
        ImageView iv_logo = (ImageView) shadowView.findViewById(R.id.iv_logo);
        ImageView iv_bt = (ImageView) shadowView.findViewById(R.id.iv_bt);
        RelativeLayout rl_soundspace = (RelativeLayout) shadowView.findViewById(R.id.rl_soundspace);
        View bg_round = shadowView.findViewById(R.id.bg_round);

        // Elevation exists only from API 21, so older devices get the copy without a raised
        // shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv_status.setElevation(UI.dp2px(5));
            bg_round.setElevation(UI.dp2px(5));
            rl_soundspace.setElevation(UI.dp2px(5));
        }

        int color = device.getColor();
        color = SoundSpaceAdapter.configureColor(getActivity(), color);

        // The two name views exist only in some of the two layouts, hence the null checks.
        if (tv_item != null) {
            tv_item.setText(device.getName());
            tv_item.setTextColor(color);
        }
        if (tv_bottom_name != null) {
            tv_bottom_name.setText(device.getName().toUpperCase());
        }
        iv_logo.setImageDrawable(device.getIcon());
        iv_bt.setVisibility(device.getProtocol() == AbstractSpeakerDevice.PR_BT ? View.VISIBLE : View.GONE);
        rl_soundspace.setAlpha(0.6f);

        // Size and margins are taken from the source row, so the copy covers it exactly, provided
        // the container lines up with the list.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
        params.leftMargin = view.getLeft();
        params.topMargin = view.getTop();

        if (tvMaskContainer.getChildCount() > 0) {
            tvMaskContainer.removeAllViews();
        }

        tvMaskContainer.addView(shadowView, params);
        // showMaskMove and the back key read this tag and the child count to find the current
        // copy.
        tvMaskContainer.setTag(view);
        tvMask.setVisibility(View.VISIBLE);

        ObjectAnimator.ofFloat(tvMaskBg, "alpha", new float[]{0f, 0.7f}).setDuration(animTime).start();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(shadowView, "scaleX", new float[]{1.1f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(shadowView, "scaleY", new float[]{1.1f});
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(scaleX, scaleY);
        animSetXY.setDuration(animTime);
        animSetXY.start();

    }

    /**
     * Hides the mask without animation and resets the adapters' stored delete-icon position.
     * Delete mode ends at once, so refreshes work again.
     */
    public void hideMaskNow() {
        tvMask.setVisibility(View.GONE);
        tvMaskContainer.removeAllViews();
        SoundSpaceAdapter.resetPositionShowDeleteIcon();
    }

    /**
     * Fades the background out. When the fade ends, the mask is removed and refreshAll catches up
     * on changes skipped during delete mode. The copy scales back to 1.0, and on API 21 and later
     * its elevations drop to 0.
     */
    public void hideMask() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(tvMaskBg, "alpha", new float[]{0.7f, 0f}).setDuration(animTime);
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideMaskNow();
                refreshAll();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        alpha.start();

        // With no copy, only the fade runs, and its end listener still clears the mask and
        // refreshes.
        View shadowView = tvMaskContainer.getChildAt(0);
        if (shadowView == null) {
            return;
        }

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(shadowView, "scaleX", new float[]{1.0f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(shadowView, "scaleY", new float[]{1.0f});
        AnimatorSet animSetXY = new AnimatorSet();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ImageView iv_status = (ImageView) shadowView.findViewById(R.id.iv_status);
            RelativeLayout rl_soundspace = (RelativeLayout) shadowView.findViewById(R.id.rl_soundspace);
            View bg_round = shadowView.findViewById(R.id.bg_round);
            ObjectAnimator elev1 = ObjectAnimator.ofFloat(iv_status, "elevation", new float[]{0});
            ObjectAnimator elev2 = ObjectAnimator.ofFloat(rl_soundspace, "elevation", new float[]{0});
            ObjectAnimator elev3 = ObjectAnimator.ofFloat(bg_round, "elevation", new float[]{0});
            animSetXY.playTogether(scaleX, scaleY, elev1, elev2, elev3);
        } else {
            animSetXY.playTogether(scaleX, scaleY);
        }

        animSetXY.setDuration(animTime);
        animSetXY.start();
    }

    /**
     * Returns the live list itself, not a copy, so changes made through it affect the rows the
     * adapters show.
     */
    public List<AbstractSpeakerDevice> getSSDevices() {
        return ssDevices;
    }

    /**
     * True only when the list holds more than three entries, including placeholders. Three or
     * fewer counts as having no devices for the empty page, the shake loop and the research
     * trigger.
     */
    private boolean hasSSDevice() {
        return (ssDevices.size() > 3);
    }

    /**
     * Linear search for the first entry with this key; returns -1 when none matches.
     */
    private int getSSDeviceIndex(String key) {
        int index = -1;
        for (int i = 0; i < ssDevices.size(); i++) {
            if (ssDevices.get(i).getKey().equals(key)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Finds the row for a key. When the key is not listed and belongs to a node, it tries the
     * node's zone ID, or its previous zone ID if that is empty, so a change to a group member
     * refreshes the group's row. When the row is found and both it and the current device are
     * nodes, the row takes the current instance before notifying.
     */
    private synchronized void refresh(int type, String key) {

        int position = getSSDeviceIndex(key);
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(key);
        if (position < 0) {

            if(device!=null && device instanceof LSSDPNode) {
                String zoneId = device.getZoneID();
                if ((zoneId == null || zoneId.isEmpty()) && device instanceof LSSDPNode) {
                    zoneId =  ((LSSDPNode) device).getPrevZoneID();
                }
                if (zoneId != null && !zoneId.isEmpty()) {
                    // From here the zone ID replaces the key in the log and in the position
                    // lookup.
                    key = zoneId;
                    position = getSSDeviceIndex(key);
                }
            }
        }
        else {
            if (device!=null && device instanceof LSSDPNode && ssDevices.get(position) instanceof LSSDPNode) {
                ssDevices.set(position, DeviceManager.getInstance().getDevice(key));
            }
        }
        refresh(type, position, key);
    }

    /**
     * Applies one change to whichever adapters exist, unless delete mode is on. REFRESH_ALL and
     * both group kinds ignore position and rebuild the whole list; the row kinds use position
     * directly.
     */
    private synchronized void refresh(int type, int position, String key) {
        if (inDeleteMode()) {
            return;
        }

        String typeStr = "";
        switch (type) {
            case REFRESH_UPDATE:
                typeStr = "REFRESH_UPDATE";
                break;
            case REFRESH_ADD:
                typeStr = "REFRESH_ADD";
                break;
            case REFRESH_REMOVE:
                typeStr = "REFRESH_REMOVE";
                break;
            case REFRESH_GROUP_JOIN:
                typeStr = "REFRESH_GROUP_JOIN";
                break;
            case REFRESH_GROUP_LEAVE:
                typeStr = "REFRESH_GROUP_LEAVE";
                break;
            case REFRESH_ALL:
                typeStr = "REFRESH_ALL";
                break;
            case REFRESH_FORCE:
                typeStr = "REFRESH_FORCE";
                break;
        }

        GTLog.v(TAG, "ssrefresh " + typeStr + ",\tposition:" + position + " key:" + key);

        if (type == REFRESH_ALL) {
            refreshAddRemove();
        } else {
            // A key that was not found is logged here, and the notify calls below still run with
            // this position.
            if (position < 0) {
                GTLog.e(TAG, String.format(Locale.ROOT, "ssrefresh can not find position:%d, key:%s", position, key));
            }

            switch (type) {
                case REFRESH_UPDATE:
                    if (largeAdapter != null)
                        largeAdapter.notifyItemChanged(position);
                    if (smallAdapter != null)
                        smallAdapter.notifyItemChanged(position);
                    break;

                case REFRESH_ADD:
                    if (largeAdapter != null) {
                        // After an insert or removal, the range changed from position on is
                        // notified too, so rows after it rebind with their new positions.
                        largeAdapter.notifyItemInserted(position);
                        largeAdapter.notifyItemRangeChanged(position, ssDevices.size());
                    }

                    if (smallAdapter != null) {
                        smallAdapter.notifyItemInserted(position);
                        smallAdapter.notifyItemRangeChanged(position, ssDevices.size());
                    }
                    break;

                case REFRESH_REMOVE:
                    if (largeAdapter != null) {
                        largeAdapter.notifyItemRemoved(position);
                        largeAdapter.notifyItemRangeChanged(position, ssDevices.size());
                    }
                    if (smallAdapter != null) {
                        smallAdapter.notifyItemRemoved(position);
                        smallAdapter.notifyItemRangeChanged(position, ssDevices.size());
                    }
                    break;

                case REFRESH_GROUP_JOIN:
                case REFRESH_GROUP_LEAVE:
                    refreshAddRemove();
                    break;
                case REFRESH_FORCE:
                    resetRecyclerView();
                    break;
            }
        }
    }

    private synchronized void refreshAll() {
        for (int i = 0; i < ssDevices.size(); i++) {
            AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(ssDevices.get(i).getKey());
            if (device != null && device instanceof LSSDPNode && ssDevices.get(i) instanceof LSSDPNode) {
                ssDevices.set(i, device);
                refresh(REFRESH_UPDATE, device.getKey());
            }
        }
        refreshAddRemove();
    }

    /**
     * Rebuilds ssDevices to match DeviceManager's list of speakers to show, freezing layout on the
     * live lists while it edits. It removes entries whose key or class no longer matches and
     * updates groups whose speaker count changed, then inserts new entries at their index in the
     * target list. Each edit is notified row by row, so the adapters animate it.
     */
    private synchronized void refreshAddRemove() {
        if (inDeleteMode()) {
            return;
        }
        if (largeAdapter != null) {
            largeSpeakerListView.setLayoutFrozen(true);
        }
        if (smallAdapter != null) {
            smallSpeakerListView.setLayoutFrozen(true);
        }
        List<AbstractSpeakerDevice> currentSpeakers = DeviceManager.getInstance().getSpeakersForShow();
        List<String> currentKeys = new ArrayList<>();
        for (AbstractSpeakerDevice device : currentSpeakers) {
            currentKeys.add(device.getKey());
        }
        GTLog.d(TAG, "ssrefresh modifySSDevice prev ssDevices " + currentKeys.size() + ": " + TextUtils.join(", ", currentKeys));

        // The map gives lookups by key for the removal pass. If keys repeat, only the last entry
        // for a key is kept.
        Map<String, AbstractSpeakerDevice> currentMap = new HashMap<>();
        for (int i = 0; i < currentSpeakers.size(); i++) {
            currentMap.put(currentSpeakers.get(i).getKey(), currentSpeakers.get(i));
        }

        // With fewer than three entries the list is started over from DeviceManager's fake
        // entries; these then go through the same comparison as any other entry.
        if (ssDevices.size() < 3) {
            ssDevices.clear();
            DeviceManager.getInstance().addFakeDevice(ssDevices);
        }

        // The removal pass runs backwards, so the removals already notified keep the lower indexes
        // valid. A device whose class changed for the same key counts as removed here and is added
        // again below.
        for (int i = ssDevices.size() - 1; i >= 0; i--) {
            boolean same;
            AbstractSpeakerDevice prev = ssDevices.get(i);
            String prevKey = prev.getKey();
            same = (currentMap.containsKey(prevKey) && currentMap.get(prevKey).getClass() == prev.getClass());

            if (!same) {
                String key = ssDevices.get(i).getKey();
                ssDevices.remove(i);
                refresh(REFRESH_REMOVE, i, key);
            } else if (prev instanceof LSSDPGroup &&
                    ((LSSDPGroup) prev).getSpeakerNum() != ((LSSDPGroup) currentMap.get(prevKey)).getSpeakerNum()) {
                // A group whose member count changed is replaced in place with its current
                // instance, and the row is updated rather than removed.
                String key = ssDevices.get(i).getKey();
                ssDevices.set(i, currentMap.get(key));
                refresh(REFRESH_UPDATE, i, key);
            }

        }

        // Inserts each missing device at the same index it has in the target list. For example,
        // list [A, B, C] against target [A, C, D]: the backward pass removes B, giving [A, C];
        // then D is inserted at 2, giving [A, C, D].
        ArrayList<String> addedSpeakers = new ArrayList<>();
        for (int i = 0; i < currentSpeakers.size(); i++) {
            AbstractSpeakerDevice current = currentSpeakers.get(i);
            String currentKey = current.getKey();
            boolean isContain = false;
            for (AbstractSpeakerDevice ssDevice : ssDevices) {
                if (ssDevice.getKey().equals(currentKey) && ssDevice.getClass() == current.getClass()) {
                    isContain = true;
                    break;
                }
            }

            if (!isContain) {
                // Stops inserting when the index is past the end, since add(i, …) would throw; the
                // devices left over are not added on this pass.
                if(i>ssDevices.size()) {
                    GTLog.e(TAG, "index overflow i=" + i);
                    break;
                }
                ssDevices.add(i, current);
                refresh(REFRESH_ADD, i, currentKey);

                addedSpeakers.add(currentKey);
                // 新产品需要延时获取版本信息，来判断是否需要升级
                if (current instanceof LSSDPNode && current.getModel() != null) {
                    // Newly shown nodes with a known model get the delayed upgrade check chain
                    // from count 0.
                    delayGetUpgrade(current.getKey(), 0);
                }
            }
        }
        GTLog.d(TAG, "ssrefresh modifySSDevice    add " + addedSpeakers.size() + ": " + TextUtils.join(", ", addedSpeakers));
        if (addedSpeakers.size() > 0) {
            // 添加新设备后，界面跳动一次
            stopShakeDevice();
            // Restarting the loop makes the rows jump at once after new devices appear, instead of
            // waiting for the next 3 s tick.
            scheduleShake();
        }
        if (largeAdapter != null) {
            largeSpeakerListView.setLayoutFrozen(false);
        }
        if (smallAdapter != null) {
            smallSpeakerListView.setLayoutFrozen(false);
        }

        // Runs last, so the empty page decision sees the final entry count.
        switchNoDevicePage();
    }

    // 延时去获取版本信息判断是否需要升级
    private void delayGetUpgrade(String key, int count) {
        // Counts 0 through 5 are scheduled, so a device is checked at most six times, 5 s apart,
        // about 30 s in all.
        if (count <= 5) {
            // Each attempt waits five seconds, so the first check comes five seconds after the
            // device appears.
            Message msg = new Message();
            msg.what = MSG_DELAY_GET_UPGRADE;
            msg.arg1 = count;
            msg.obj = key;
            handler.sendMessageDelayed(msg, 5000);
        }
    }

    // 显示 shake 添加 资源 guide 动画
    private synchronized void showGuide() {
        // Only one guide message is pending at any time: each call replaces the earlier one, so
        // the guide comes ten seconds after the most recent call.
        boolean show = SystemConfigManager.getInstance().showAddDeviceGuide();
        if (show) {
            // 取消之前的消息，10s 后再发送
            handler.removeMessages(MSG_DELAY_SHOW_GUIDE);
            handler.sendEmptyMessageDelayed(MSG_DELAY_SHOW_GUIDE, 10000);
        }
    }

    // 有设备时显示设备列表，没有设备时显示添加设备的页面
    private synchronized void switchNoDevicePage() {
        // The threshold is the same more-than-three count as hasSSDevice. With fewer entries, the
        // add-device views replace both lists.
        if (hasSSDevice()) {
            ll_add_new.setVisibility(View.INVISIBLE);
            largeSpeakerListView.setVisibility(View.VISIBLE);
            llSmallSSEmpty.setVisibility(View.INVISIBLE);
            rlSmallSS.setVisibility(View.VISIBLE);
        } else {
            ll_add_new.setVisibility(View.VISIBLE);
            largeSpeakerListView.setVisibility(View.INVISIBLE);
            llSmallSSEmpty.setVisibility(View.VISIBLE);
            rlSmallSS.setVisibility(View.INVISIBLE);

            // Five seconds later a ResearchEvent is posted. Its handler searches again only if the
            // list still has too few entries, so a search is repeated while the page stays empty.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new ResearchEvent());
                }
            }, 5000);
        }
    }

    /**
     * Every handler below is subscribed only between onStart and onStop, and runs on the main
     * thread, which is where ssDevices and the adapters are changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupJoinSetEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        refresh(REFRESH_GROUP_JOIN, event.getKey());
    }

    /**
     * Lets other components switch the view mode through the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SmallSSEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        if (event.getToSmall()) {
            showSmallSS();
        } else {
            showLargeSS();
        }
    }

    /**
     * Scrolls the grid down by 300 px and the strip sideways by 100 px.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScrollSSEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        largeSpeakerListView.scrollBy(0, 300);
        smallSpeakerListView.scrollBy(100, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTGroupJoinSetEvent event) {
        GTLog.i(TAG, "Event " + event.getClass() + " GROUP_STATUS_NOTIFY");
        refresh(REFRESH_GROUP_JOIN, event.getKey());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTGroupLeaveSetEvent event) {
        GTLog.i(TAG, "Event " + event.getClass() + " GROUP_STATUS_NOTIFY");

        refresh(REFRESH_GROUP_LEAVE, event.getKey());
    }

    /**
     * If the grid's delete-virtual-device dialog is open for the device just found, it is
     * dismissed before the list rebuilds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceSearchedEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());

        final AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        if (largeAdapter != null) {
            if (largeAdapter.isShowingDialogDeleteVirtualDevice() && device != null) {
                String key = device.getKey();
                String showingDeleDeviceDialogKey = largeAdapter.getShowingDeleDeviceDialogKey();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(showingDeleDeviceDialogKey)) {
                    if (key.equals(showingDeleDeviceDialogKey)) {
                        largeAdapter.dismissDialogDeleteVirtualDevice();
                    }
                }
            }
        }

        refresh(REFRESH_ALL, event.getKey());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceRemovedEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        refresh(REFRESH_ALL, event.getKey());
    }

    /**
     * Only the first occurrence, times 0, sets the toast flag. Every occurrence rebuilds the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RemoveVideoEvent event) {
        GTLog.i(TAG, "RemoveVideoEvent");
        if(event.getTimes()==0) {
            showVideoToast = event.isSupport();
        }

        refresh(REFRESH_ALL, event.getKey());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OldDeviceRemovedEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());

        refresh(REFRESH_ALL, event.getKey());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OldDeviceUpdateEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());

        refresh(REFRESH_ALL, event.getKey());
    }

    /**
     * Colour and name changes only rebind the one row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorGetEvent event) {
        String key = event.getKey();
        GTLog.d(TAG, "Event " + event.getClass() + " key:" + key);

        refresh(REFRESH_UPDATE, key);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorNotifyEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());

        refresh(REFRESH_UPDATE, event.getKey());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceNameNotifyEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());

        refresh(REFRESH_UPDATE, event.getKey());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupLeaveSetEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());

        refresh(REFRESH_GROUP_LEAVE, event.getKey());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTCallEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());

        refresh(REFRESH_UPDATE, event.getKey());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CallStatusEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());

        refresh(REFRESH_UPDATE, event.getKey());
    }

    /**
     * A Wi-Fi change empties the list and both views, starts a new search, and rebuilds from
     * whatever DeviceManager holds now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemWifiInfoEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());

        ssDevices.clear();
        resetRecyclerView();
        GTLog.d(TAG, "ssrefresh wifi switch ---------------------------");
        DeviceManager.getInstance().researchDevices();

        refreshAddRemove();
    }

    /**
     * Posted from switchNoDevicePage five seconds after the empty page shows; it searches only if
     * devices are still missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResearchEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());

        if (!hasSSDevice()) {
            DeviceManager.getInstance().researchDevices();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTGroupCompanionEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());

        refresh(REFRESH_GROUP_JOIN, event.getKey());
    }

    /**
     * The three sticky handlers below are called when the fragment registers, even if their events
     * were posted earlier. A null isCn skips the channel rebuild but still marks the IP map as
     * done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(IpMapDoneEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        Boolean isCn = event.isCn();
        if (isCn != null) {
            updateChannelSS(isCn);
            refreshAddRemove();
        }
        ipMapDone = true;
        showVideo();
    }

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

    /**************** wifi ota *****************/
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(WifiUpgradeStartEvent event) {
        // Marks the device as upgrading, shows a toast and sends the OTA flag. The getDevice
        // result is used without a null check.
        GTLog.i(TAG, "Event " + event.getClass());

        DeviceManager.getInstance().getDevice(event.getDevice_key())._setUpgradeStatus(true);

        String alertText = getResources().getString(R.string.bt_device_ota_updating);
        AlertDialogHelper.toastBuilder(getActivity(), alertText, 2000);

        WifiUpgradeUtil.sendWifiOtaFlag(getActivity(), event.getDevice_key(), "5", 5);
        //开始升级
        EventBus.getDefault().removeAllStickyEvents();
        refresh(REFRESH_UPDATE, event.getDevice_key());
    }

    //ota 失败通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTUsbUpgradeErrorEvent event) {
        // The packet's bytes are logged as concatenated decimals, then the failure is reported and
        // the device's upgrading mark is cleared, if the device still exists.
        GTLog.i("test_ota_100", "ota upfrade error : " + bytesToString(event.getPacket()));

        BtUsbUpgradeUtil.OTAFail(getActivity(), event.getDevice_key());

        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getDevice_key());
        if (device != null) device._setUpgradeStatus(false);

        refresh(REFRESH_UPDATE, event.getDevice_key());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTUsbProtocolErrorEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        // Only packets whose service value is 7 are treated as an OTA failure; others are only
        // logged by class.
        if (event.getPacket().getService() == 7) {
            GTLog.i("test_ota_100", "ota stage 1(2)error : " + event.getErrorStr());
            BtUsbUpgradeUtil.OTAFail(getActivity(), event.getDevice_key());

            DeviceManager.getInstance().getDevice(event.getDevice_key())._setUpgradeStatus(false);

            refresh(REFRESH_UPDATE, event.getDevice_key());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileErrorEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        // The cast assumes the key belongs to a node. For a known device, the update status is set
        // to one of two values depending on whether the error code is 19.
        LSSDPNode device = (LSSDPNode) DeviceManager.getInstance().getDevice(event.getKey());
        if (device != null) {
            if (event.erroCode == 19) device.getUpdateInfo().setUpdateStatus(22);
            else device.getUpdateInfo().setUpdateStatus(75);
        }

        String alerttext = "";
        // Error code 7 gets a connection-failed toast; any other code gets the download-failed
        // text, prefixed with the Bluetooth speaker's name in upper case when one exists.
        switch (event.erroCode) {
            case 7:
                refresh(REFRESH_UPDATE, event.getKey());
                alerttext = getResources().getString(R.string.sound_space_connection_failed);
                AlertDialogHelper.toastBuilder(getActivity(), alerttext, 3000);
                break;
            default:
                refresh(REFRESH_UPDATE, event.getKey());
                alerttext = getResources().getString(R.string.other_failed_to_download);
                if (DeviceManager.getInstance().getBtSpeaker() != null) alerttext = DeviceManager.getInstance().getBtSpeaker().getName().toUpperCase() + " " + alerttext;
                AlertDialogHelper.toastBuilder(getActivity(), alerttext, 3000);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileUpgradeStatuseEvent event) {
        // A new status is stored and its row refreshed only when it differs from the stored info
        // by equals, so repeated identical progress events cost nothing.
        UpdateInfo updateInfo = new UpdateInfo(event.getStatuse(), 0);
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        if (device != null && !updateInfo.equals(device.getUpdateInfo())) {//一样则不刷新
            GTLog.i(TAG, "Event " + event.getClass());
            device._setUpdateInfo(updateInfo);
            refresh(REFRESH_UPDATE, event.getKey());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuickGuideEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());
        // Removed at once so the sticky event opens its guide only once, not again on every later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);

        // Type 1 opens the Wi-Fi guide only for the two listed models. Type 2 always opens the
        // Bluetooth guide. Types 3 to 5 need sign-in, and type 3 also needs the node to be
        // ungrouped and sets the new-device extra to true.
        switch (event.getType()) {
            case 1:
                if (event.getModel() == SpeakerModel.ZIPP2 || event.getModel() == SpeakerModel.EGG) {
                    // wifi guide
                    Intent intent = new Intent(getActivity(), GuideActivity.class);
                    intent.putExtra("WIFI_SPEAKER_MODE", event.getModel());
                    intent.putExtra("deviceKey", event.getKey());
                    startActivity(intent);
                }
                break;

            case 2:
                //bt config: quick start guide
                Intent intent = new Intent(getActivity(), QuickGuideBtActivity.class);
                intent.putExtra("BT_SPEAKER_MODE", event.getModel());
                intent.putExtra("deviceKey", event.getKey());
                startActivity(intent);
                break;

            case 3:

                if (AudioGumRequest.isSignin()) {
                    // The cast and the isGrouped call assume the key resolves to a node.
                    LSSDPNode node = (LSSDPNode) DeviceManager.getInstance().getDevice(event.getKey());
                    if (!node.isGrouped()) {
                        Intent intent1 = new Intent(getActivity(), InAndOnEarGuideActivity.class);
                        intent1.putExtra("deviceKey", event.getKey());
                        intent1.putExtra("addNewBtDevice", true);
                        startActivity(intent1);
                    }
                }
                break;

            case 4:

                if (AudioGumRequest.isSignin()) {
                    Intent intent1 = new Intent(getActivity(), InAndOnEarGuideActivity.class);
                    intent1.putExtra("deviceKey", event.getKey());
                    intent1.putExtra("addNewBtDevice", false);
                    startActivity(intent1);
                }
                break;

            case 5:
                if (AudioGumRequest.isSignin()) {
                    Intent intent1 = new Intent(getActivity(), InAndOnEarGuideActivity.class);
                    intent1.putExtra("deviceKey", event.getKey());
                    intent1.putExtra("addNewBtDevice", false);
                    startActivity(intent1);
                }
                break;
        }
    }

    // 增加唤醒状态监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceWakeupStatusEvent event) {
        // Rebinds the row, then may show a charging notice or open the detail screen.
        GTLog.d(TAG, "Event SS->DeviceWakeupStatusEvent mode: " + event.getCurrMode() + " key:" + event.getKey());
        refresh(REFRESH_UPDATE, event.getKey());
        triggerDetailForClickActionOrNoChargeNotice(event.getKey());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceFallInSleepEvent event) {
        GTLog.d(TAG, "Event SS->DeviceFallInSleepEvent mode: " + event.getCurrMode() + " key:" + event.getKey());
        refresh(REFRESH_UPDATE, event.getKey());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SSUpdateMarkStatusEvent event) {
        GTLog.i(TAG, "Event " + event.getClass());

        // Refreshes only when the event carries update info.
        UpdateInfo info = event.getInfo();
        if (info != null) {
            refresh(REFRESH_UPDATE, event.getKey());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupVersionUpdateInfoEvent event) {
        // The toast shows only when both the group key and the member key are present.
        if (!TextUtils.isEmpty(event.getGroupKey()) && !TextUtils.isEmpty(event.getSingleKey())) {
            GTLog.d(TAG, "Event SS->GroupVersionUpdateInfoEvent group: " + event.getGroupKey() + " single key:" + event.getSingleKey());
            AlertDialogHelper.toastBuilder(getActivity(), event.getMessage(), 3000);
        }
    }

    /**
     * Shows the drag-to-group hint whenever grouping becomes enabled, regardless of the first-open
     * flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupEnabledEvent event) {
        GTLog.i(TAG, "GroupEnabledEvent - showdrag");
        showDragGroupPop();
    }

    /**************** wifi ota end *****************/

    private void showVideo() {
        // Runs only after all three sticky readiness events. It then hands the current online
        // video to DeviceManager and rebuilds the list, so a video entry can appear among the
        // rows.
        if (ipMapDone && gumConfigDone && onlineVideoDone) {
            DeviceManager.getInstance().setOnlineVideo(GumOnlineVideo.INSTANCE.getVideo(false));
            refreshAddRemove();
        }
    }

    /**
     * Appends each of the first valueLength bytes of the packet's backing array as a signed
     * decimal, with no separator. For example, bytes 1, -2, 3 give "1-23". It reads from index 0
     * of the array, whatever the buffer's position.
     */
    private String bytesToString(BTPacket packet) {
        StringBuilder content = new StringBuilder();
        byte[] result = packet.getValue().array();
        for (int i = 0; i < packet.getValueLength(); i++) {
            content.append(result[i]);
        }

        return content.toString();
    }

    /**
     * Update-check callback whose completion does nothing.
     */
    private class MyUICheckUpdateCallback implements UICheckUpdateCallback {

        @Override
        public void onCheckComplete() {

        }
    }

    /**
     * Starts the jump loop at once when there are enough entries and the first-shake flag is set,
     * removing any pending run first so that two loops never overlap. With the flag cleared it
     * only stops the loop. With too few entries it stops the loop and drops the handler, which a
     * later call creates again.
     */
    private void scheduleShake() {
        if (hasSSDevice()) {
            boolean firstShakeDevice = SystemConfigManager.getInstance().isFirstShakeDevice();
            if (firstShakeDevice) {
                if (mHandlerShakeDevice != null) {
                    mHandlerShakeDevice.removeCallbacks(mRunnableShakeDeviceAnimation);
                } else {
                    mHandlerShakeDevice = new Handler();
                }
                mHandlerShakeDevice.post(mRunnableShakeDeviceAnimation);
            } else if (mHandlerShakeDevice != null) {
                mHandlerShakeDevice.removeCallbacks(mRunnableShakeDeviceAnimation);
            }
        } else if (mHandlerShakeDevice != null) {
            mHandlerShakeDevice.removeCallbacks(mRunnableShakeDeviceAnimation);
            mHandlerShakeDevice = null;
        }
    }

    /**
     * Jumps each real device row in the grid by 13 dp and back over two seconds, skipping
     * placeholder kinds and rows whose view already has a view Animation attached. Nothing happens
     * in strip mode.
     */
    private void shakeDevice() {
        if (hasSSDevice()) {
            int translateHeight = UI.dp2px(13);

            for (int i = 0; i < ssDevices.size(); i++) {
                AbstractSpeakerDevice node = ssDevices.get(i);
                if (node instanceof LSSDPFake || node instanceof LSSDPEmpty || node instanceof LSSDPTitle || node instanceof LSSDPButton || node instanceof LSSDPAddNew) {
                    continue;
                }

                if (largeAdapter != null) {
                    RecyclerView.ViewHolder viewHolder = largeSpeakerListView.findViewHolderForAdapterPosition(i);
                    // The first row with no bound view, for example one scrolled off screen, ends
                    // the whole pass, so later rows are not animated on this tick.
                    if (viewHolder == null) {
                        return;
                    }
                    View childView = viewHolder.itemView;
                    if (childView == null) {
                        return;
                    }

                    Animation animation = childView.getAnimation();
                    if (animation == null) {
                        ObjectAnimator translateY = ObjectAnimator.ofFloat(childView, "translationY", new float[]{0, -translateHeight, 0});
                        translateY.setDuration(2000);
                        translateY.setInterpolator(new JumpInterpolator());
                        translateY.start();
                    }
                }
            }
        }
    }

    /**
     * Removes pending jumps without dropping the handler, so scheduleShake can post again later.
     */
    public void stopShakeDevice() {
        if (mHandlerShakeDevice != null) {
            mHandlerShakeDevice.removeCallbacks(mRunnableShakeDeviceAnimation);
        }
    }

    /**
     * Shows the text for six seconds, with a confirm button.
     */
    private void noticeForInfo(String srcInfo) {
        AlertDialogHelper.toastBuilder(
                getActivity(),
                srcInfo,
                getResources().getString(R.string.ok_letgo), 6000);
    }

    /**
     * Acts only on nodes. A Wi-Fi node in standby with charging status 0 gets a notice to charge.
     * Otherwise, a pending click action is cleared and the detail screen for the node's protocol
     * opens.
     */
    private void triggerDetailForClickActionOrNoChargeNotice(String deviceKey) {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceKey);
        if (device != null && device instanceof LSSDPNode) {
            if (device.isCurrStandyMode() && device.getProtocol() == AbstractSpeakerDevice.PR_WIFI) { /* 待机模式且没有在充电时进行充电通知 */
                if (device.getChargingStatus() == 0) {
                    GTLog.d(TAG, "Event SS->triggerDetailForClickActionOrNoChargeNotice() notice for device: " + deviceKey);
                    String info =  String.format(getResources().getString(R.string.speaker_sleep_nocharg_notice), device.getName().toUpperCase());
                    noticeForInfo(info);
                }
            } else { // 点击操作需要跳转到相关的详情页
                if (device.getClickAction()) {
                    GTLog.d(TAG, "Event SS->triggerDetailForClickActionOrNoChargeNotice() trigger for device: " + deviceKey);
                    // The flag is cleared before the screen opens, so a repeated wake-up event
                    // does not open it twice.
                    device.setDeviceClickAction(false);
                    Intent intent = new Intent();
                    intent.putExtra("SOUNDSPACE_ITEM", device.getKey());
                    if (device.getProtocol() == AbstractSpeakerDevice.PR_WIFI) intent.setClass(getActivity(), SpeakerDetailActivity.class);
                    else if (device.getProtocol() == AbstractSpeakerDevice.PR_USB) intent.setClass(getActivity(), HeadsetDetailActivity.class);
                    // Protocols other than Wi-Fi and USB leave the intent without a component, so
                    // nothing is started.
                    if (intent.getComponent() != null) startActivity(intent);
                }
            }
        }
    }
}
