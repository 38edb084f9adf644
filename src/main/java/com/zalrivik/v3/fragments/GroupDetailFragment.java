/*
 * Drives the detail screen for a group of networked speakers: transport controls and track details
 * for the group's master speaker, a circular group volume dial, and a slide-up list with one row
 * per member speaker. Each row has its own volume bar, stereo channel toggle, unlink button and
 * settings button. Device state arrives through EventBus events and DevicePlayInfoManager
 * callbacks, and most handlers first check that the event's device is in the speakers list before
 * refreshing views. Group volume lives in a GroupVolumeManager that refreshVolume rebuilds from
 * each speaker's volume; the dial and the row bars both write into it before setSpeakerVolume
 * pushes values to devices. The list, its adapter and the volume sync switch exist only for
 * non-TWS groups, so every adapter call is guarded by an isTws or null check.
 */
package com.zalrivik.v3.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.CycleInterpolator;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.AVSMicStatusEvent;
import com.zalrivik.v3.AiServiceInfoEvent;
import com.zalrivik.v3.BTPlayControlEvent;
import com.zalrivik.v3.BTPlayControlPreNextEvent;
import com.zalrivik.v3.BTPlayerErrorEvent;
import com.zalrivik.v3.ChangeDeviceOwnerMessageEvent;
import com.zalrivik.v3.ChargingStatusGetEvent;
import com.zalrivik.v3.ChargingStatusNotifyEvent;
import com.zalrivik.v3.CurrentPlayStatusGetEvent;
import com.zalrivik.v3.CurrentPlayStatusNotifyEvent;
import com.zalrivik.v3.DeviceNameNotifyEvent;
import com.zalrivik.v3.DeviceSearchedEvent;
import com.zalrivik.v3.GroupJoinSetEvent;
import com.zalrivik.v3.GroupStatusNotifyEvent;
import com.zalrivik.v3.GroupVolumeSyncChangedMessageEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.PlayModeEvent;
import com.zalrivik.v3.PlayOffsetChangeEvent;
import com.zalrivik.v3.PlayOffsetSetupEvent;
import com.zalrivik.v3.PlayerInfoUpdateEvent;
import com.zalrivik.v3.PowerLevelGetEvent;
import com.zalrivik.v3.PowerLevelNotifyEvent;
import com.zalrivik.v3.SourceInfoGetEvent;
import com.zalrivik.v3.SourceInfoNotifyEvent;
import com.zalrivik.v3.StereoEvent;
import com.zalrivik.v3.UserInfoChangedMessageEvent;
import com.zalrivik.v3.VolumeControlGetEvent;
import com.zalrivik.v3.VolumeControlNotifyEvent;
import com.zalrivik.v3.WifiInfoGetEvent;
import com.zalrivik.v3.WifiInputWaysNotifyEvent;
import com.zalrivik.v3.activities.SpeakerDetailActivity;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.activities.TwsActivity;
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.DeviceInputWay;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.luci.SourceInfo;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GumSignin;
import com.zalrivik.v3.model.LSSDPGroup;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.Player;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.ColorDrawableGenerator;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.DeviceInfoManager;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.DevicePlayInfoManager;
import com.zalrivik.v3.util.ForceUpdate;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.GroupVolumeManager;
import com.zalrivik.v3.util.OnImageLoadListener;
import com.zalrivik.v3.util.SpeakerDetailAnimationHelper;
import com.zalrivik.v3.util.SpeakerDetailUI;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.util.swipemenulistview.SwipeMenuLayout;
import com.zalrivik.v3.util.swipemenulistview.SwipeMenuListView;
import com.zalrivik.v3.widget.CatchEventFrameLayout;
import com.zalrivik.v3.widget.ChannelIconDraweeView;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar;
import com.zalrivik.v3.widget.MarqueeTextView;
import com.zalrivik.v3.widget.RelativeLayoutSeekBarContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupDetailFragment extends BaseFragment implements
        CircularContinuousDotSeekBar.OnProgressControlListener,
        View.OnTouchListener,
        View.OnClickListener,
        DevicePlayInfoManager.OnPlayInfoChangeListener,
        SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "GroupDetailFragment";
    private static final int MIN_VOLUME_TIMESTEP = 50;
    private static final String ICON_PLAY = "PLAY";
    private static final String ICON_PAUSE = "PAUSE";
    private static final String GROUP = "GROUP";
    private static final String GROUP_ID = "GROUP_ID";
    /**
     * Set by popChannel to the list's shown state; onResume skips restarting the dial's dot
     * animation while it is true. Being static, it is shared by every instance of this fragment.
     */
    public static boolean isShowDeviceList = false;
    /**
     * Y of the last ACTION_DOWN seen by the list container; each ACTION_MOVE measures its downward
     * drag from here.
     */
    public float startY;
    /**
     * Smallest gap between the dialed value and the current group volume that is applied while
     * dragging. Values 0 and 100 bypass it so the extremes are always reached.
     */
    private static final int MIN_VOLUME_STEP = 2;


    private SpeakerAdapter mAdapter;
    /**
     * Static so the static helpers askBecomeUserStep2ForNoUser and actionAfterUserConfirm can
     * store the dialog; the owner and user-info event handlers close it and reset it to null.
     */
    private static AlertDialogHelper mUserConfirmDialog;
    /**
     * Member devices from the group; adapter rows index straight into this list, so removing from
     * it (in unlink) shifts every later row position.
     */
    private List<AbstractSpeakerDevice> speakers;
    private CircularContinuousDotSeekBar volumeBar;
    private TextView tvVolumeView;

    private ImageView ivPlay;

    private ImageView ivPrev;

    private ImageView ivNext;

    private ImageView ivForward;

    private ImageView ivBackward;

    private MarqueeTextView tv_title;

    private View playInfoForeground;

    private TextView tv_artist;

    private ImageView ivAboutSpotify;

    private ImageView ivSpotyfy;

    /**
     * Tens level (progress / 10) of the last volume written to devices, shared by the dial path
     * and the per-row Bluetooth path to skip writes that stay on the same level.
     */
    private int realVolume;
    /**
     * Latest value dialed on the circular bar; onProgressControlEnd compares it to the manager's
     * group volume to apply a final value that the step threshold skipped.
     */
    private int tempVolume;
    private AlphaAnimation animationPlay;
    private AlphaAnimation animationPause;
    private AlphaAnimation animationPrev;
    private AlphaAnimation animationNext;
    private AlphaAnimation animationBackward;
    private AlphaAnimation animationForward;
    /**
     * Rebuilt by refreshVolume; onCreateView reaches refreshVolume through updateGroupData, which
     * must happen before any volume callback or popChannel(false) reads it.
     */
    private GroupVolumeManager groupVolumeManager;
    private TextView playback_source_artist;
    private TextView tv_source_type_middle;
    private ChannelIconDraweeView channelIcon;
    private ImageView ivChannelIconMask;
    private FrameLayout channelIconContainer;
    /**
     * Holds the speaker list; it sits translated below the screen when hidden and is animated to 0
     * to show it.
     */
    protected CatchEventFrameLayout container_list;

    private LSSDPGroup group;
    private long mVolumeChangeTime;
    /**
     * Codes passed to setPlayControl or setPlayControlBT35; updateSourceInfo rewrites the play and
     * pause codes from what the current source supports.
     */
    private int playCommand = 0;
    private int pauseCommand = 2;
    private int prevCommand = 4;
    private int nextCommand = 3;

    private RelativeLayoutSeekBarContainer seekBarContainer;
    /**
     * Filled in onCreateView from the display height and used as the translation that hides the
     * list container.
     */
    protected int screenHeight;


    private ImageView mAvsSourceIcon;

    /**
     * Cleared while a row's swipe menu is being dragged so the pull-down gesture cannot collapse
     * the list during a swipe.
     */
    protected boolean isSwipe = true;
    private SwipeMenuListView mListView;
    /**
     * When true, play and pause go out through setPlayControlBT35 instead of setPlayControl.
     */
    private boolean bluetooth35 = false;
    private boolean isAirPlay = false;
    /**
     * False for TRACK and TRACKPLUS masters: the dial is then disabled, drawn without a thumb and
     * pinned at 100, and code paths that would move it are skipped.
     */
    private boolean supportVolumeControl = true;

    /**
     * Source label text last returned by updateSourceTypeText; startDetailActivity passes it along
     * as an extra.
     */
    private String sourceChnanel = "";
    private LinearLayout mVolumeSyncViewContainer;
    private SwitchButton mVolumeSyncSwitch;
    /**
     * Last 24-step level sent to a DeltaN or DeltaX speaker from its row bar, so a new value is
     * sent only when the level changes.
     */
    private int seekBarProgressTag;
    /**
     * True between onProgressControlStart and onProgressControlEnd; volume notifications from
     * devices are ignored meanwhile.
     */
    private boolean userChangeVolume;
    /**
     * Channel icon view kept across view recreations; onCreateView moves it into the new container
     * instead of using the freshly inflated one.
     */
    private ChannelIconDraweeView mCachedChannelIcon;
    private SpeakerDetailAnimationHelper mSpeakerDetailAnimationHelper = new SpeakerDetailAnimationHelper();
    private boolean showingPlayMode;// 为true时，前进/后退按钮用于切换播放模式

    /**
     * Stores only the group ID; onCreate resolves the group from DeviceManager.
     */
    public static GroupDetailFragment newInstance(String groupID) {
        GroupDetailFragment groupDetailFragment = new GroupDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putString(GROUP_ID, groupID);
        groupDetailFragment.setArguments(bundle);

        return groupDetailFragment;
    }

    /**
     * Stores the zone ID and the serialized group, but onCreate reads only the ID and looks the
     * group up again in DeviceManager, so the current registry state wins.
     */
    public static GroupDetailFragment newInstance(LSSDPGroup group) {
        GroupDetailFragment groupDetailFragment = new GroupDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putString(GROUP_ID, group.getZoneID());
        bundle.putSerializable(GROUP, group);
        groupDetailFragment.setArguments(bundle);

        return groupDetailFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the group is resolved, so handlers must tolerate group or
        // speakers being null; most check before use.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            String groupID = getArguments().getString(GROUP_ID);
            // A null result leaves group and speakers null; onResume then finishes the activity.
            group = DeviceManager.getInstance().getGroup(groupID);
            if (group != null) {
                speakers = group.getSpeakers();
                // Finishing the activity does not stop this method, so the master speaker is still
                // read right after.
                if (speakers == null || speakers.isEmpty()) {
                    getActivity().finish();
                }
                SpeakerModel speakerModel = group.getMasterSpeaker().getModel();
                supportVolumeControl = !speakerModel.equals(SpeakerModel.TRACK) &&
                        !speakerModel.equals(SpeakerModel.TRACKPLUS);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_group_detail, container, false);

        screenHeight = UI.displayHeightInPx();
        root.findViewById(R.id.ll_group_setting).setOnClickListener(this);

        container_list = (CatchEventFrameLayout) root.findViewById(R.id.container_list);
        // Runs before the list sees the event; returning true on a qualifying ACTION_MOVE consumes
        // it and collapses the list, while every other event falls through with false.
        container_list.setOnPreTouchListener(new CatchEventFrameLayout.OnPreTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 控件滑动了
                        float movedDistance = (event.getY() - startY);
                        // 列表在顶部时下滑超过 50，收起设备列表
                        if (movedDistance > 50 && isSwipe && mListView != null
                                && mListView.getChildAt(0).getTop() == 0) {
                            GroupDetailFragment.this.popChannel(false);
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Starts fully below the screen; popChannel(true) animates it back to 0.
        container_list.setTranslationY(screenHeight);

        // TWS groups get no list, adapter or sync views, which leaves mListView, mAdapter and
        // mVolumeSyncViewContainer null for them.
        if (group != null && !group.isTws()) {
            mListView = (SwipeMenuListView) root.findViewById(R.id.speaker_in_group);
            //add group volume sync view
            mVolumeSyncViewContainer = (LinearLayout) root.findViewById(R.id.group_volume_sync_container);
            mVolumeSyncSwitch = (SwitchButton) root.findViewById(R.id.group_volume_sync_switch);
            // Sync UI state is set before the adapter exists; it reads only the group's speakers
            // and master.
            updateVolumeSyncUi();

            SpeakerAdapter speakerAdapter = new SpeakerAdapter();
            mAdapter = speakerAdapter;
            mListView.setAdapter(speakerAdapter);
            mListView.setFocusable(false);
            mListView.setDivider(null);
            // The swipe callbacks toggle isSwipe so the pull-down collapse in the pre-touch
            // listener is suppressed mid-swipe.
            mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
                @Override
                public void onSwipeStart(int position) {
                    isSwipe = false;
                }

                @Override
                public void onSwipeEnd(int position) {
                    isSwipe = true;
                }
            });
        }


        volumeBar = (CircularContinuousDotSeekBar) root.findViewById(R.id.volume_control_seek_bar);
        // Only controllable masters get touch and progress listeners; otherwise the dial shows a
        // full, inert ring.
        if (supportVolumeControl) {
            volumeBar.setOnTouchListener(this);
            volumeBar.setProgressChangeListener(this);
            volumeBar.setThumbInside(false);
        } else {
            volumeBar.setEnable(false);
            volumeBar.setDrawThumb(false);
            volumeBar.setProgress(100);
        }

        int defaultVolumeColor = getResources().getColor(R.color.circle_volume_seek_bar_default_color);
        volumeBar.setColor(defaultVolumeColor, defaultVolumeColor);

        tvVolumeView = (TextView) root.findViewById(R.id.volume_control_volume);

        ivPlay = (ImageView) root.findViewById(R.id.playback_detail_center);
        // The tag, not the drawable, is what onClick and onProgressControlStart read to choose
        // between play and pause.
        ivPlay.setTag(ICON_PLAY);
        ivPlay.setOnClickListener(this);

        ivPrev = (ImageView) root.findViewById(R.id.playback_detail_prev);
        ivPrev.setImageResource(R.drawable.prevblack);
        ivPrev.setOnClickListener(this);

        ivNext = (ImageView) root.findViewById(R.id.playback_detail_next);
        ivNext.setImageResource(R.drawable.nextblack);
        ivNext.setOnClickListener(this);

        tv_title = (MarqueeTextView) root.findViewById(R.id.playback_detail_title);
        playInfoForeground = root.findViewById(R.id.play_info_foreground);
        tv_artist = (TextView) root.findViewById(R.id.playback_detail_artist);
        playback_source_artist = (TextView) root.findViewById(R.id.tv_source_type);
        tv_source_type_middle = root.findViewById(R.id.tv_source_type_middle);

        ChannelIconDraweeView cachedChannelIconDraweeView = getCachedChannelIcon();
        channelIconContainer = root.findViewById(R.id.channel_icon_container);
        channelIcon = (ChannelIconDraweeView) root.findViewById(R.id.channel_icon);
        ivChannelIconMask = root.findViewById(R.id.iv_channel_icon_mask);
        // First view creation caches the inflated icon; later creations reuse the cached view so a
        // loaded image survives a view rebuild.
        if (cachedChannelIconDraweeView == null) {
            setCachedChannelIcon(channelIcon);
        } else { //如果有缓存，使用缓存
            // A view can have only one parent, so the cached icon is detached from its old
            // container before being added here.
            if (cachedChannelIconDraweeView.getParent() != null) {
                ViewGroup idParent = (ViewGroup) cachedChannelIconDraweeView.getParent();
                idParent.removeAllViews();
            }
            channelIconContainer.removeAllViews();
            channelIconContainer.addView(cachedChannelIconDraweeView);
            channelIcon = cachedChannelIconDraweeView; //使用缓存的视图
        }
        // The mask over the channel art is shown only after an image loads successfully and hidden
        // on failure.
        channelIcon.setOnImageLoadListener(new OnImageLoadListener() {
            @Override
            public void onFailure() {
                ivChannelIconMask.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess() {
                ivChannelIconMask.setVisibility(View.VISIBLE);
            }
        });
        //动态修改背景色
        View bgView = root.findViewById(R.id.channel_icon_bg);
        if (bgView != null) {
            Drawable bgViewBackground = bgView.getBackground();
            // Only a GradientDrawable background can be recolored this way; any other background
            // type is left as is.
            if (bgViewBackground instanceof GradientDrawable) {
                ((GradientDrawable) bgViewBackground).setColor(getResources().getColor(R.color.color_default_channel_bg));
            }
        }

        if (group != null) {
            ivAboutSpotify = (ImageView) root.findViewById(R.id.iv_about_spotify);
            ivAboutSpotify.setOnClickListener(this);
            ivSpotyfy = (ImageView) root.findViewById(R.id.iv_spotfy);
            ivSpotyfy.setOnClickListener(this);
            ivForward = (ImageView) root.findViewById(R.id.playback_forward);
            ivForward.setOnClickListener(this);
            ivBackward = (ImageView) root.findViewById(R.id.playback_backward);
            ivBackward.setOnClickListener(this);

            LSSDPNode masterSpeaker = group.getMasterSpeaker();
            if (masterSpeaker != null) {
                masterSpeaker.fetchPlayMode();//获取下播放模式
            }
        }

        // Passing false shows the play info instead of the volume number; it is switched to true
        // only while the dial is being dragged.
        UI.setVolumeChangedView(false, tvVolumeView, playInfoForeground, group);

        seekBarContainer = (RelativeLayoutSeekBarContainer) root.findViewById(R.id.seek_bar_container);
        if (group != null) {
            LSSDPNode masterSpeaker = group.getMasterSpeaker();
            if (masterSpeaker != null) {
                // The position bar tracks the master by key; onDeviceMasterStateChange repoints it
                // when mastership changes.
                seekBarContainer.setDeviceId(masterSpeaker.getKey());
            }
        }

        mAvsSourceIcon = root.findViewById(R.id.avs_source_icon);

        // Calls refreshVolume, which creates groupVolumeManager; the two updates must come after
        // every view above is bound because they write into them.
        updateGroupData();
        updateSourceInfo();
        // Paired with removeUpdateListener in onDestroy.
        DevicePlayInfoManager.getInstance().addPlayInfoChangeListener(this);//添加监听接口

        return root;
    }

    /**
     * Shows or hides the speaker list by sliding its container over 600 ms. Hiding also scrolls
     * the list back to the top, restores the dial to the manager's group volume (changes made in
     * rows may have moved it), and restarts the dial dot animation. Swiping of rows is disabled
     * while hidden.
     */
    public void popChannel(boolean show) {
        GTLog.d(TAG, "mListView == NULL" + (mListView == null) + " show:" + show);
        if (mListView != null) {
            mListView.setNoSwipe(!show);
        }
        if (show) {
            container_list.animate().translationY(0).setDuration(600).start();
        } else {
            container_list.animate().translationY(screenHeight).setDuration(600).start();
            if (mListView != null) {
                mListView.setSelection(0);
            }
            if (supportVolumeControl) {
                //重新显示音量
                int groupVoulme = groupVolumeManager.getGroupVolume();
                volumeBar.setProgress(groupVoulme);
            }
            mSpeakerDetailAnimationHelper.controlDotAnimations(group, this, mListView, volumeBar);
        }
        isShowDeviceList = show;
    }


    /**
     * Disabled buttons are dimmed to image alpha 100 of 255 as well as made unclickable.
     */
    private void setImageEnable(ImageView imageView, boolean enable) {
        imageView.setEnabled(enable);
        if (enable) {
            imageView.setImageAlpha(255);
        } else {
            imageView.setImageAlpha(100);
        }
    }

    /**
     * Callback from DevicePlayInfoManager; updatePlayInfo ignores devices that are not the master,
     * but the position bar visibility is refreshed for any member.
     */
    @Override
    public void onPlayerDataChange(String deviceId) {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceId);
        if (speakers != null && speakers.contains(device)) {
            updatePlayInfo(device);
            if (seekBarContainer != null) {
                seekBarContainer.updateVisibility();
            }
        }
    }

    /**
     * Applies only while the device plays from a USB disk: the node name becomes the title, the
     * artist line is cleared and the source label is hidden when the node name is empty.
     */
    @Override
    public void onUsbPlayDataChange(String deviceId, String node, String name) {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceId);
        if (speakers != null && speakers.contains(device) && device.getSourceInfo().isUdisk()) {
            tv_title.setText(node);
            tv_artist.setText("");
            playback_source_artist.setVisibility(TextUtils.isEmpty(node) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 主从变化时会调用
     */
    @Override
    public void onDeviceMasterStateChange(String deviceId) {
        // Repoints the position bar to the device that reported the change and refreshes play
        // info, which updatePlayInfo applies only if that device is now the master.
        AbstractSpeakerDevice speaker = DeviceManager.getInstance().getDevice(deviceId);
        if (speakers != null && speakers.contains(speaker)) {
            if (seekBarContainer != null) {
                seekBarContainer.setDeviceId(deviceId);
            }
            updatePlayInfo(speaker);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Only Wi-Fi groups react; updateGroupInfo reloads the group and may leave the screen if too
     * few speakers remain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupStatusNotifyEvent event) {
        if (group != null) {
            if (group.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
                GTLog.i(TAG, "GROUP_STATUS_NOTIFY event , size=" + speakers.size() + " first=" + group.getMasterSpeaker().getName());
                GTLog.i(TAG, "GroupStatusNotifyEvent for:" + event.getKey());
                if (speakers != null) {
                    updateGroupInfo();
                }
            }
        }
    }

    /**
     * Logs only; the group is reloaded by the status notification above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupJoinSetEvent event) {
        GTLog.i(TAG, "\nGroupJoinSetEvent for:" + speakers.size());
        GTLog.i(TAG, "GroupJoinSetEvent for:" + event.getKey());
    }

    /**
     * An empty input list reported while the source is a USB disk means stale track data, so
     * cached player info is cleared through a PlayerInfoUpdateEvent with null before the views are
     * redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiInputWaysNotifyEvent event) {
        String deviceId = event.getKey();
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceId);
        if (speakers != null && speakers.contains(device)) {
            ArrayList<DeviceInputWay> deviceInputWays = device.getWifiAvailableSource();
            if (deviceInputWays != null && deviceInputWays.size() <= 0 && device.getSourceInfo().isUdisk()) {
                EventBus.getDefault().post(new PlayerInfoUpdateEvent(deviceId, null, false));//先清除之前的
                GTLog.d("DevicePlayInfoManager", "PlayerInfoUpdateEvent->WifiInputWaysNotifyEvent in GroupDetail->device.getSourceInfo().isUdisk()->device: " + device.getName());
                updatePlayInfo(device);
            }
        }
    }

    /**
     * Forwards the reported mode to SpeakerDetailUI, which restyles the forward and backward
     * buttons for the master.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayModeEvent event) {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        if (speakers != null && speakers.contains(device)) {
            if (group != null) {
                LSSDPNode masterSpeaker = group.getMasterSpeaker();
                SpeakerDetailUI.updatePlayMode(event.getMode(),
                        masterSpeaker, ivForward, ivBackward, false);
            }
        }
    }

    /**
     * Moves the position bar and its text to the new offset without a full layout reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayOffsetChangeEvent event) {
        String key = event.getKey();
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(key);
        if (speakers != null && speakers.contains(device)) {
            GTLog.v(TAG, "PlayOffsetChangeEvent playOffset:" + event.getPlayOffset());
            if (seekBarContainer != null) {
                seekBarContainer.updateProgressAndText(event.getPlayOffset(), false);
            }
        }
    }

    /**
     * Reacts only to the master's report. The switch is shown only when every member is DeltaN or
     * DeltaX, and setChecked runs only on a real difference because the switch's listener sends
     * sync commands to the group.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupVolumeSyncChangedMessageEvent event) {
        GTLog.v("[sync]", "GroupVolumeSyncChangedMessageEvent: " + event);
        if (group != null) {
            AbstractSpeakerDevice masterSpeaker = group.getMasterSpeaker();
            String serialNumber = event.getKey();
            if (masterSpeaker.getKey().equals(serialNumber)) {
                if (isAllDeltaNDeviceInGroup()) {
                    GTLog.v("[sync]", "GroupVolumeSyncChangedMessageEvent update view");
                    mVolumeSyncViewContainer.setVisibility(View.VISIBLE);
                    if (mVolumeSyncSwitch != null) {
                        if (mVolumeSyncSwitch.isChecked() != event.getCurrStatus()) {
                            mVolumeSyncSwitch.setChecked(event.getCurrStatus());
                        }
                    }
                } else {
                    mVolumeSyncViewContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A disabled offset resets the bar to 0 of 0; otherwise it gets both the offset and the total
     * length.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayOffsetSetupEvent event) {
        String key = event.getKey();
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(key);
        if (speakers != null && speakers.contains(device)) {
            GTLog.v(TAG, "PlayOffsetSetupEvent->playOffset:" + event.getPlayOffset() + ", totalLength:" + event.getTotalLength()
                    + ", enablePlayOffset:" + event.getEnablePlayOffset());
            if (seekBarContainer != null) {
                if (event.getEnablePlayOffset()) {
                    seekBarContainer.updateAllViews(event.getPlayOffset(), event.getTotalLength());
                } else {
                    seekBarContainer.updateAllViews(0, 0);
                }
            }
        }
    }

    /**
     * Updates title, artist, source label, channel art and AVS icon, but only when the device's
     * serial matches the master's; data from other members returns early and leaves the views
     * untouched.
     */
    private void updatePlayInfo(AbstractSpeakerDevice device) {
        if (group == null) {
            return;
        }

        String master_left = device.getSerialNum();
        String masterSpeagerSN = group.getMasterSpeaker().getSerialNum();
        if (master_left.equals(masterSpeagerSN)) {
            Common.updatePlayerData(device, tv_title, tv_artist, tv_source_type_middle);
        } else {
            return;
        }

        // The returned label is kept for startDetailActivity.
        sourceChnanel = Common.updateSourceTypeText(playback_source_artist, device, tv_title, tv_source_type_middle, tv_artist);

        if (channelIcon != null) {
            channelIcon.setPlayer(device);
        }

        if (mAvsSourceIcon != null) {
            if (device.getPlayInfo() != null) {
                // An icon ID of 0 means no source icon, so the view is hidden rather than given an
                // empty resource.
                int iconId = device.getPlayInfo().getSourceIconId();
                if (iconId == 0) {
                    mAvsSourceIcon.setVisibility(View.GONE);
                } else {
                    mAvsSourceIcon.setVisibility(View.VISIBLE);
                    mAvsSourceIcon.setImageResource(iconId);
                }
            }
        }
    }

    /**
     * Reloads everything derived from the master's source info: play mode flags, which buttons are
     * enabled, the command codes for play and pause, play info, Bluetooth prev/next state and the
     * forward/backward role.
     */
    private void updateSourceInfo() {
        if (group == null) {
            return;
        }

        LSSDPNode masterSpeaker = group.getMasterSpeaker();
        SourceInfo sourcInfo = masterSpeaker.getSourceInfo();
        // Either a Bluetooth master or a source reporting Bluetooth 3.5 routes play and pause
        // through setPlayControlBT35.
        bluetooth35 = masterSpeaker.isBtDevice() || sourcInfo.isBlueTooth35();
        isAirPlay = sourcInfo.isAirPlay();
        updatePlayStatus();
        setImageEnable(ivPlay, true);// 任何时候都是可以的
        setImageEnable(ivNext, sourcInfo.getCmdNext());
        setImageEnable(ivPrev, sourcInfo.getCmdPrev());

        // A source that accepts play uses code 0; otherwise code 5 is sent.
        if (sourcInfo.getCmdPlay()) {
            playCommand = 0;
        } else {
            playCommand = 5;
        }

        // Pause uses code 2 if supported, else 1 if stop is supported, else 5; for example a
        // source that allows stop but not pause gets 1.
        if (sourcInfo.getCmdPause()) {
            pauseCommand = 2;
        } else if (sourcInfo.getCmdStop()) {
            pauseCommand = 1;
        } else {
            pauseCommand = 5;
        }
        GTLog.w(TAG, "sourceinfo=" + sourcInfo.getPlaySourceStr());
        GTLog.w(TAG, "left sn=" + group.getMasterSpeaker().getSerialNum());
        GTLog.w(TAG, "right sn=" + masterSpeaker.getSerialNum());

        updatePlayInfo(masterSpeaker);

        updateBTDevicePlayStatus();
        // A true result turns the forward and backward buttons into play mode switches in onClick.
        showingPlayMode = SpeakerDetailUI.updatePlayControlBtnCount(masterSpeaker, ivBackward, ivForward,
                ivAboutSpotify, ivPrev, ivNext, this, ivPlay);
    }

    /**
     * Source details can change which controls are allowed, so the full source refresh runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SourceInfoGetEvent event) {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        if (speakers != null && speakers.contains(device)) {
            updateSourceInfo();
        }
    }

    // rename 需要重新刷新界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceNameNotifyEvent event) {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        if (speakers != null && speakers.contains(device)) {
            if (!group.isTws()) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same full refresh as for the get reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SourceInfoNotifyEvent event) {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        if (speakers != null && speakers.contains(device)) {
            updateSourceInfo();
        }
    }

    /**
     * Applies a volume reported by one device. If the manager's group volume before the change
     * differs from what changeSpeakerVolume returns, say 30 then 35, the dial moves to 35 and the
     * group value is recomputed; an unchanged result leaves the dial alone. The matching row bar
     * is updated either way for non-TWS groups.
     */
    private void updateVolume(String deviceId, int volume) {
        AbstractSpeakerDevice speaker = DeviceManager.getInstance().getDevice(deviceId);
        if (speaker == null) {
            return;
        }

        int lastProgress = groupVolumeManager.getGroupVolume();
        groupVolumeManager.changeSpeakerVolume(deviceId, volume);
        int currentProgress = groupVolumeManager.changeSpeakerVolume(deviceId, volume);
        if (currentProgress != lastProgress) {
            if (supportVolumeControl) {
                volumeBar.setProgress(currentProgress);
            }
            groupVolumeManager.updateGroupVolume();
        }

        if(!group.isTws()) {
            mAdapter.updateVolume(deviceId, volume);
        }
    }

    /**
     * Records the new volume in DeviceInfoManager and sets it on the device; Bluetooth LSSDPNode
     * devices also get _setVolume.
     */
    private void setSpeakerVolume(AbstractSpeakerDevice speaker, int volume) {
        AbstractSpeakerDevice device = speaker;
        if (device != null) {
            DeviceInfoManager.increaseVolumeMap(device, volume);
            device.setVolume(volume);
            if (isBtDevice(device)) {
                device._setVolume(volume);
            }
        }
    }

    /**
     * Skipped while the user is dragging the dial, so device echoes do not pull the dial away from
     * the finger.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VolumeControlNotifyEvent event) {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        if (speakers != null && device != null && speakers.contains(device)) {
            if (userChangeVolume) return; //避免用户动作导致出现音量跳动问题
            int volume = event.getInfo();
            updateVolume(event.getKey(), volume);
        }
    }

    /**
     * Unlike the notification, a get reply is applied even during a drag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VolumeControlGetEvent event) {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        if (speakers != null && speakers.contains(device)) {
            int volume = event.getInfo();
            updateVolume(event.getKey(), volume);
        }
    }


    /**
     * Only the master's state decides the icon, so any member's notification triggers a redraw
     * from the master.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CurrentPlayStatusNotifyEvent event) {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        if (speakers != null && speakers.contains(device)) {
            updatePlayStatus();
        }
    }

    /**
     * Same redraw as for the notification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CurrentPlayStatusGetEvent event) {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        if (speakers != null && speakers.contains(device)) {
            updatePlayStatus();
        }
    }

    /**
     * Only for a Bluetooth master. When there is no group source info or its play source code is
     * not 66, prev and next follow the native player's queue, and only if that player exists; code
     * 66 disables both.
     */
    private void updateBTDevicePlayStatus() {
        if (group == null) {
            return;
        }
        LSSDPNode masterSpeaker = group.getMasterSpeaker();
        if (masterSpeaker.getProtocol() == AbstractSpeakerDevice.PR_BT) {
            if (group.getSourceInfo() == null || group.getSourceInfo().getPlaySourceInt() != 66) {
                if (MediaPlayerManager.getInstance().isNativePlayerExist()) {
                    setImageEnable(ivNext, MediaPlayerManager.getInstance().isHasNext());
                    setImageEnable(ivPrev, MediaPlayerManager.getInstance().isHasPre());
                }
            } else {
                setImageEnable(ivNext, false);
                setImageEnable(ivPrev, false);
            }
        }
    }

    /**
     * Sets the play icon and its tag straight from the master's Bluetooth play flag, bypassing
     * updatePlayStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTPlayControlEvent event) {
        AbstractSpeakerDevice masterSpeaker = group.getMasterSpeaker();
        if (event.getKey().equals(masterSpeaker.getKey())) {
            if (event.getCurrPlay()) {
                //播放状态
                ivPlay.setImageResource(R.drawable.pauseblack);
                ivPlay.setTag(ICON_PAUSE);
            } else {
                ivPlay.setImageResource(R.drawable.playblack);
                ivPlay.setTag(ICON_PLAY);
            }
        }
    }

    /**
     * Enables prev and next exactly as the master's Bluetooth player reports.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTPlayControlPreNextEvent event) {
        AbstractSpeakerDevice masterSpeaker = group.getMasterSpeaker();
        if (event.getKey().equals(masterSpeaker.getKey())) {
            setImageEnable(ivNext, event.getNextStatus());
            setImageEnable(ivPrev, event.getPreStatus());
        }
    }

    /**
     * Rebinds the rows so stereo labels and icons show the new channel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StereoEvent event) {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(event.getKey());
        if (speakers != null && speakers.contains(device)) {
            if (!group.isTws()) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Message priority is a string resource ID above 0, then non-empty text, then the fixed
     * fallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTPlayerErrorEvent event) {
        AbstractSpeakerDevice masterSpeaker = group.getMasterSpeaker();
        if (event.getKey().equals(masterSpeaker.getKey())) {
            String message = "unkown error";
            if (event.getSourceId() > 0) {
                message = getResources().getString(event.getSourceId());
            } else if (!TextUtils.isEmpty(event.getMessage())) {
                message = event.getMessage();
            }
            ToastHelper.showToast(getActivity(), message, null);
        }
    }

    /**
     * Completes the ownership flow started in actionAfterUserConfirm: the speaker must be a DeltaN
     * or DeltaX LSSDPNode that now has an owner and still has the pending click flag. The flag is
     * cleared, the confirmation dialog closed, and the detail screen opened unless room correction
     * status is "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangedMessageEvent event) {
        GTLog.d("[user]", "UserInfoChangedMessageEvent - receive: " + event);
        AbstractSpeakerDevice speaker = DeviceManager.getInstance().getDevice(event.getKey());
        if (speaker instanceof LSSDPNode && (speaker.isDeltaNDevice() || speaker.isDeltaXDevice())
                && ((LSSDPNode) speaker).isDeviceAnyOneOwner() && speaker.getClickAction()) {
            speaker.setDeviceClickAction(false);
            if (mUserConfirmDialog != null) {
                mUserConfirmDialog.closeDialog();
                mUserConfirmDialog = null;
            }
            // Room correction status "1" keeps the user on this screen.
            if (!speaker.getCurrentRoomCorrectionStatus().equalsIgnoreCase("1")) {
                startDetailActivity(speaker);
            }
        }
    }

    /**
     * A failed owner change for a member speaker clears the pending click flag and closes the
     * confirmation dialog so the flow can be retried.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeDeviceOwnerMessageEvent event) {
        GTLog.i(TAG, "ChangeDeviceOwnerMessageEvent - receive");
        AbstractSpeakerDevice speaker = DeviceManager.getInstance().getDevice(event.getKey());
        if (speaker instanceof LSSDPNode && !event.getResult()) {
            if (speakers != null && speakers.contains(speaker)) {
                if (speaker.getClickAction()) {
                    speaker.setDeviceClickAction(false);
                }
                if (mUserConfirmDialog != null) {
                    mUserConfirmDialog.closeDialog();
                    mUserConfirmDialog = null;
                }
            }
        }
    }

    /**
     * Battery, charging, Wi-Fi, AI and mic states are drawn in the rows, so each of these events
     * just rebinds the list when it exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PowerLevelGetEvent event) {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PowerLevelNotifyEvent event) {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChargingStatusGetEvent event) {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChargingStatusNotifyEvent event) {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiInfoGetEvent event) {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AiServiceInfoEvent event) {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AVSMicStatusEvent event) {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the play button icon and tag from the master's state and refreshes the control layout.
     */
    private void updatePlayStatus() {
        if (group == null) {
            return;
        }
        LSSDPNode masterSpeaker = group.getMasterSpeaker();
        if (ivPlay == null || masterSpeaker == null) {
            return;
        }

        // In this branch the play icon and its tag are left as they are; only prev and next are
        // updated.
        if (masterSpeaker.getProtocol() == AbstractSpeakerDevice.PR_BT &&
                MediaPlayerManager.getInstance().isNativePlayerExist() &&
                !MediaPlayerManager.getInstance().isPlaying() &&
                masterSpeaker.getSourceInfo().getPlaySourceInt() == 65) {
            //蓝牙原生音频，并且播放器存在,只是需要区别暂停和播放两个状态
            updateBTDevicePlayStatus();
        } else {
            // Resets the dial color each time so a tint from another state does not stick.
            int defaultVolumeColor = getResources().getColor(R.color.circle_volume_seek_bar_default_color);
            volumeBar.setColor(defaultVolumeColor, defaultVolumeColor);
            volumeBar.invalidate();

            boolean isLineIn = masterSpeaker.isLineIn();
            // Line-in shows mute icons and AirPlay a combined icon, but the tag still follows
            // playing versus not playing, which decides the next command in onClick.
            if (masterSpeaker.isPlaying()) {
                if (isLineIn) {
                    ivPlay.setImageResource(R.drawable.muteoffblack);
                } else if (isAirPlay) {
                    ivPlay.setImageResource(R.drawable.playpause);
                } else {
                    ivPlay.setImageResource(R.drawable.pauseblack);
                }
                ivPlay.setTag(ICON_PAUSE);
            } else {
                if (isLineIn) {
                    volumeBar.setColor(defaultVolumeColor, defaultVolumeColor);
                    volumeBar.invalidate();
                    ivPlay.setImageResource(R.drawable.muteonblack);
                } else if (isAirPlay) {
                    ivPlay.setImageResource(R.drawable.playpause);
                } else {
                    ivPlay.setImageResource(R.drawable.playblack);
                }
                ivPlay.setTag(ICON_PLAY);
            }
            SpeakerDetailUI.updatePlayControlBtnCount(masterSpeaker, ivBackward,
                    ivForward, ivAboutSpotify, ivPrev, ivNext, this, ivPlay);
        }
    }

    /**
     * Full refresh after the group is loaded or reloaded. It dereferences group and its master
     * directly, so group must be non-null; it also rebuilds groupVolumeManager through
     * refreshVolume.
     */
    private void updateGroupData() {
        int defaultVolumeColor = getResources().getColor(R.color.circle_volume_seek_bar_default_color);
        volumeBar.setColor(defaultVolumeColor, defaultVolumeColor);
        refreshVolume();

        if (!group.isTws()) {
            mAdapter.notifyDataSetChanged();
        }

        LSSDPNode masterSpeaker = group.getMasterSpeaker();
        SourceInfo sourceInfo = masterSpeaker.getSourceInfo();
        isAirPlay = sourceInfo.isAirPlay();
        setImageEnable(ivNext, sourceInfo.getCmdNext());
        setImageEnable(ivPrev, sourceInfo.getCmdPrev());
        updatePlayStatus();
        UI.setVolumeChangedView(false, tvVolumeView, playInfoForeground, group);
        updateVolumeSyncUi();
    }

    /**
     * Snapshots each speaker's current volume by key into a new GroupVolumeManager, replacing the
     * old one, and shows its group value on the dial when volume control is supported.
     */
    private void refreshVolume() {
        HashMap<String, Integer> volumeMap = new HashMap<>();
        for (AbstractSpeakerDevice speaker : speakers) {
            volumeMap.put(speaker.getKey(), speaker.getVolume());
        }
        groupVolumeManager = new GroupVolumeManager(volumeMap);
        int groupVoulme = groupVolumeManager.getGroupVolume();
        if (supportVolumeControl) {
            volumeBar.setProgress(groupVoulme);
            tvVolumeView.setText(String.valueOf(groupVoulme));
        }
    }

    /**
     * A missing group ends the activity at once; a missing or ungrouped master also requests
     * finishing, but the refresh below still runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (group == null) {
            getActivity().finish();
            return;
        }
        LSSDPNode masterSpeaker = group.getMasterSpeaker();
        if (masterSpeaker == null || !masterSpeaker.isGrouped()) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
        refreshVolume();
        updatePlayInfo(masterSpeaker);
        updateBTDevicePlayStatus();
        if (!group.isTws()) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        if (supportVolumeControl) {
            if (!isShowDeviceList) {
                // The dot animation runs only while the list is hidden, matching
                // popChannel(false).
                mSpeakerDetailAnimationHelper.controlDotAnimations(group, this, mListView, volumeBar);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Unregisters from EventBus and the play info manager and releases the dot animator.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detaches the cached channel icon from this container so the next onCreateView can add it
        // to a new one.
        if (channelIconContainer != null) {
            channelIconContainer.removeAllViews();
        }
        DevicePlayInfoManager.getInstance().removeUpdateListener(this);//移除监听接口
        mSpeakerDetailAnimationHelper.releaseFadeDotAnimator();
    }


    /**
     * Start of a dial drag: blocks device volume echoes, snapshots the group volume, stops button
     * and dot animations, and switches the center area to the volume number.
     */
    @Override
    public void onProgressControlStart(View seekBar) {
        userChangeVolume = true;
        tempVolume = groupVolumeManager.getGroupVolume();
        animationStop();
        groupVolumeManager.updateGroupVolume();
        int groupVoulme = groupVolumeManager.getGroupVolume();
        tvVolumeView.setText(String.valueOf(groupVoulme));
        UI.setVolumeChangedView(true, tvVolumeView, playInfoForeground, group);
        mVolumeChangeTime = System.currentTimeMillis();
        // On a line-in master that is not playing (tag ICON_PLAY), starting a drag sends the play
        // code through the Bluetooth 3.5 path. The == compares tag references, which holds because
        // the tag is always set from the same constant.
        if (group != null && group.getMasterSpeaker().isLineIn()) {
            if (ivPlay.getTag() == ICON_PLAY) {
                int defaultVolumeColor = getResources().getColor(R.color.circle_volume_seek_bar_default_color);
                volumeBar.setColor(defaultVolumeColor, defaultVolumeColor);

                volumeBar.invalidate();

                group.getMasterSpeaker().setPlayControlBT35(playCommand);
            }
        }
    }

    /**
     * Dial drag step; the label always follows the finger, but devices are written only on larger
     * changes.
     */
    @Override
    public void onProgressChange(View seekBar, int newProgress) {
        tempVolume = newProgress;
        tvVolumeView.setText(String.valueOf(newProgress));
        //increase 2 only
        if (tempVolume == 0 || tempVolume == 100 || Math.abs(tempVolume - groupVolumeManager.getGroupVolume()) >= MIN_VOLUME_STEP) {
            // With a group volume of 40, moving to 41 changes only the label (gap 1); moving to 42
            // gets here.
            groupVolumeManager.changeGroupVolume(newProgress);
            // Devices are written only when the tens level changes or at 0: with realVolume 4, a
            // move to 42 updates the manager but sends nothing, while 50 sends every speaker its
            // share and sets realVolume to 5.
            if (newProgress == 0 || (newProgress / 10) != realVolume) {
                for (AbstractSpeakerDevice speaker : speakers) {
                    int volume = groupVolumeManager.getVolume(speaker.getKey());
                    setSpeakerVolume(DeviceManager.getInstance()
                            .getDevice(speaker.getKey()), volume);
                }
                realVolume = (newProgress / 10);
            }

            if (group != null) {
                if (!group.isTws()) {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * End of a dial drag: re-enables device volume updates and restores the play info view. If the
     * last position was skipped by the step threshold, for example the manager holds 40 but the
     * drag ended at 41, that value is applied to the dial, the manager and every speaker.
     */
    @Override
    public void onProgressControlEnd(View seekBar, int finalValue) {
        userChangeVolume = false;
        UI.setVolumeChangedView(false, tvVolumeView, playInfoForeground, group);
        int groupVoulme = groupVolumeManager.getGroupVolume();
        if (groupVoulme != tempVolume) {
            volumeBar.setProgress(tempVolume);
            tvVolumeView.setText(String.valueOf(tempVolume));
            groupVolumeManager.changeGroupVolume(tempVolume);
            for (AbstractSpeakerDevice speaker : speakers) {
                int volume = groupVolumeManager.getVolume(speaker.getKey());
                setSpeakerVolume(DeviceManager.getInstance()
                        .getDevice(speaker.getKey()), volume);
            }
            if (!group.isTws()) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Dispatches by view ID; every branch except the Spotify info dialog sends its command through
     * the group's master speaker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_group_setting:

                // TWS groups open their own screen; other groups slide up the speaker list here.
                if (group.isTws()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TwsActivity.class);
                    intent.putExtra("group_id", group.getKey());
                    startActivity(intent);
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("groupsetting", group.getKey());
                } else {
                    popChannel(true);
                    NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage("groupsetting", getActivity().getClass(), group.getKey());
                }
                break;
            case R.id.iv_about_spotify:
                SpeakerDetailUI.aboutSpotifyDialog(getActivity());

                break;

            // The player's play_identity is a 1-based index into the master's channel list: "2"
            // selects get(1). Any parse or range failure leaves the channel empty.
            case R.id.iv_spotfy: {
                LSSDPNode master_left = group.getMasterSpeaker();
                Player player = master_left.getPlayer();
                String channel = "";

                try {
                    int index = Integer.parseInt(player.play_identity);
                    channel = master_left.getChannels().get(index - 1).channel_identity;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Common.triggerSpotifyClient(getActivity(), channel);
            }
            break;

            case R.id.playback_forward:
                // Only a button at full view alpha reacts.
                if (ivForward.getAlpha() != 1) {
                    return;
                }

                LSSDPNode masterSpeaker = group.getMasterSpeaker();
                // When the buttons show play mode, a tap changes the mode; otherwise it seeks and
                // pulses the button.
                if (showingPlayMode) {
                    SpeakerDetailUI.setCommandAndUpdateUI(false, group, ivBackward, ivForward, getActivity());
                } else {
                    animationForward = animationStart(ivForward);
                    masterSpeaker.forward();
                }
                break;
            case R.id.playback_backward:
                if (ivBackward.getAlpha() != 1) {
                    return;
                }

                if (showingPlayMode) {
                    SpeakerDetailUI.setCommandAndUpdateUI(true, group, ivBackward, ivForward, getActivity());
                } else {
                    LSSDPNode masterSpeaker1 = group.getMasterSpeaker();
                    animationBackward = animationStart(ivBackward);
                    masterSpeaker1.backward();
                }

                break;
            case R.id.playback_detail_center: {
                // The tag set by updatePlayStatus or the Bluetooth handler decides play versus
                // pause, and bluetooth35 decides which control call carries the code.
                if (ivPlay.getTag().equals(ICON_PLAY)) {
                    if (bluetooth35) {
                        group.getMasterSpeaker().setPlayControlBT35(playCommand);
                    } else {
                        group.getMasterSpeaker().setPlayControl(playCommand);
                    }
                    animationPlay = animationStart(ivPlay);
                } else {
                    if (bluetooth35) {
                        group.getMasterSpeaker().setPlayControlBT35(pauseCommand);
                    } else {
                        group.getMasterSpeaker().setPlayControl(pauseCommand);
                    }
                    animationPause = animationStart(ivPlay);
                }
            }
            break;
            // Prev and next always use setPlayControl, whatever bluetooth35 says.
            case R.id.playback_detail_prev:
                group.getMasterSpeaker().setPlayControl(prevCommand);
                animationPrev = animationStart(ivPrev);
                break;
            case R.id.playback_detail_next:
                group.getMasterSpeaker().setPlayControl(nextCommand);
                animationNext = animationStart(ivNext);
                break;
        }
    }

    /**
     * Pulses the button as click feedback with a 2-second alpha animation from opaque toward
     * transparent, shaped by one sine cycle, and returns it so animationStop can cut it short.
     */
    private AlphaAnimation animationStart(ImageView imageView) {
        AlphaAnimation a = new AlphaAnimation(1.0f, 0.0f);
        a.setDuration(2000);
        a.setInterpolator(new CycleInterpolator(1));
        imageView.startAnimation(a);
        return a;
    }

    /**
     * Setting each stored animation's duration to 0 ends a pulse still running when a dial drag
     * starts.
     */
    private void animationStop() {
        if (animationPlay != null) {
            animationPlay.setDuration(0);
        }
        if (animationPause != null) {
            animationPause.setDuration(0);
        }
        if (animationPrev != null) {
            animationPrev.setDuration(0);
        }
        if (animationNext != null) {
            animationNext.setDuration(0);
        }
        if (animationBackward != null) {
            animationBackward.setDuration(0);
        }
        if (animationForward != null) {
            animationForward.setDuration(0);
        }

        if (supportVolumeControl) {
            mSpeakerDetailAnimationHelper.stopFadeControlDot(volumeBar);
        }
    }

    /**
     * Returns false so the dial still handles every touch itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        event.getAction();
        return false;
    }

    /**
     * Per-row volume bar. Programmatic changes are ignored; a user change updates the manager
     * first, then the speaker is written in a way that depends on its type.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (!fromUser) {
            return;
        }
        AbstractSpeakerDevice seekBarSpeaker = (AbstractSpeakerDevice) seekBar.getTag();
        groupVolumeManager.changeSpeakerVolume(seekBarSpeaker.getKey(), progress);
        // Bluetooth speakers mirror the group value into a neighboring row and are written only in
        // steps of 10.
        if (isBtDevice(seekBarSpeaker)) {
            //如果是bt的音箱的话，需要同步主从的音量
            int volume = progress / 10;
            View childAt = null;
            ViewHolder tag = null;
            if (mAdapter != null) {
                if (!(seekBarSpeaker instanceof LSSDPNode)) {
                    childAt = mListView.getChildAt(0);
                    if (childAt != null) {
                        if (childAt instanceof SwipeMenuLayout) {
                            SwipeMenuLayout cccc = (SwipeMenuLayout) childAt;
                            View contentView = cccc.getContentView();
                            tag = (ViewHolder) contentView.getTag(R.id.tag_view_holder);
                            if (tag != null) {
                                int groupVolume = groupVolumeManager.getGroupVolume();
                                tag.volume.setProgress(groupVolume);
                            }
                        }
                    }
                } else {
                    //同步更新第 1 项的 seekbar
                    childAt = mListView.getChildAt(1);
                    if (childAt != null) {
                        if (childAt instanceof SwipeMenuLayout) {
                            SwipeMenuLayout cccc = (SwipeMenuLayout) childAt;
                            View contentView = cccc.getContentView();
                            tag = (ViewHolder) contentView.getTag(R.id.tag_view_holder);
                            if (tag != null) {
                                int groupVolume = groupVolumeManager.getGroupVolume();
                                tag.volume.setProgress(groupVolume);
                            }
                        }
                    }
                }
            }

            // For example progress 47 gives level 4; if realVolume was 3, the speaker is set to 40
            // and later moves within 40 to 49 send nothing.
            if (volume != realVolume) {
                realVolume = volume;
                setSpeakerVolume(seekBarSpeaker, volume * 10);
            }
        } else if (seekBarSpeaker.isDeltaNDevice() || seekBarSpeaker.isDeltaXDevice()) {
            // 换算成 24 级音量，级别变化时才下发
            int tempV = progress * 24;
            // Rounds progress * 24 / 100 to the nearest level: progress 52 gives 1248, level 12,
            // while 53 gives 1272, level 13, so only 53 sends a volume.
            int tempProgress = (tempV / 100) + (tempV % 100 < 50 ? 0 : 1);
            if (tempProgress != seekBarProgressTag) {
                seekBarProgressTag = tempProgress;
                GTLog.d(TAG, "progress:" + progress + " tempV:" + tempV
                        + " seekBarProgressTag:" + seekBarProgressTag);
                setSpeakerVolume(seekBarSpeaker, progress);
            }
        } else {
            // Other speakers receive every change.
            setSpeakerVolume(seekBarSpeaker, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    //判断是否为蓝牙设备（左或右声道）
    private boolean isBtDevice(AbstractSpeakerDevice device) {
        // Only LSSDPNode devices using the Bluetooth protocol count.
        return ((device instanceof LSSDPNode) &&
                device.getProtocol() == AbstractSpeakerDevice.PR_BT);
    }

    /**
     * Returns to the home screen; used when the group is gone or has shrunk to one speaker.
     */
    protected void gotoSoundspace() {
        ToolBarActivity.Companion.goHome(getActivity());
    }

    /**
     * Reloads the group by zone ID. If it is missing or has one speaker or fewer, the screen
     * leaves through gotoSoundspace; otherwise the data is refreshed and a fresh adapter is set,
     * which also starts a new view holder map for the new members.
     */
    public void updateGroupInfo() {
        if (group != null) {
            String id = group.getZoneID();
            LSSDPGroup g = DeviceManager.getInstance().getGroup(id);
            group = g;
            if (group != null) {
                speakers = group.getSpeakers();
                if (speakers.size() <= 1) {
                    gotoSoundspace();
                } else {
                    GTLog.i(TAG, "updateGroupInfo new size:" + speakers.size());
                    updateGroupData();
                    if (!group.isTws() && mListView != null) {
                        SpeakerAdapter speakerAdapter = new SpeakerAdapter();
                        mAdapter = speakerAdapter;
                        mListView.setAdapter(speakerAdapter);
                    }

                }
            } else {
                gotoSoundspace();
            }
        } else {
            gotoSoundspace();
        }
    }

    /**
     * True only for a non-empty list in which every speaker is DeltaN or DeltaX; the first other
     * device stops the loop with false, and an empty or null list gives false.
     */
    private boolean isAllDeltaNDeviceInGroup() {
        boolean bIsAllDeltaNDeviceInGroup = false;
        if (speakers != null && !speakers.isEmpty()) {
            for (AbstractSpeakerDevice speaker : speakers) {
                if (speaker.isDeltaNDevice() || speaker.isDeltaXDevice()) {
                    bIsAllDeltaNDeviceInGroup = true;
                } else {
                    bIsAllDeltaNDeviceInGroup = false;
                    break;
                }
            }
        }
        GTLog.v("[sync]", "isAllDeltaNDeviceInGroup() return: " + bIsAllDeltaNDeviceInGroup);
        return bIsAllDeltaNDeviceInGroup;
    }

    /**
     * 音量同步状态变化时，通知组内各个deltaN设备
     */
    private void sendSyncCmdToDeltaNDeviceInGroup(boolean status) {
        if (speakers != null && !speakers.isEmpty()) {
            for (AbstractSpeakerDevice speaker : speakers) {
                if (speaker.isDeltaNDevice() || speaker.isDeltaXDevice()) {
                    LSSDPNode deltaNDevice = (LSSDPNode) speaker;
                    // Writes only to devices whose status differs, so repeated calls with the same
                    // value send nothing.
                    if (deltaNDevice.getCurrentGroupVolumeSyncStatus() != status) {
                        deltaNDevice.setCurrentGroupVolumeSync(status);
                    }
                }
            }
        }
    }

    /**
     * Asks the user about becoming a user of the speaker. On yes, with a network, it first
     * requests a device token, but success, failure and timeout all lead to
     * actionAfterUserConfirm; offline it goes there directly.
     */
    private void askBecomeUserStep1ForNoUserWithWifi(final Activity srcActivity, final LSSDPNode srcDevice) {
        String descriptionMessage =
                String.format(getActivity().getResources().getString(
                        R.string.dialog_des_found_via_ble06), Utils.getDeviceName(srcDevice.getName()).toUpperCase());
        AlertDialogHelper.askBuilder(getActivity(), null, descriptionMessage)
                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickYes() {
                if (NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext())) {
                    AudioGumRequest.getDeviceTokenByUser(srcDevice.getDeviceMacAddress(), new GumCallback<GumSignin>(){
                        @Override
                        public void onSuccess(GumSignin body) {
                            actionAfterUserConfirm(srcActivity, srcDevice);
                        }

                        @Override
                        public void onFailure(int statusCode, ResponseBody errorResponse) {
                            actionAfterUserConfirm(srcActivity, srcDevice);
                        }

                        @Override
                        public void onTimeout(String url) {
                            actionAfterUserConfirm(srcActivity, srcDevice);
                        }
                    });
                } else {
                    actionAfterUserConfirm(srcActivity, srcDevice);
                }
            }
        });
    }

    /**
     * Shows the follow-up notice and keeps it in the static field so the owner and user-info
     * handlers can close it; pressing OK only clears the field.
     */
    private static void askBecomeUserStep2ForNoUser(final Activity srcActivity, final LSSDPNode srcDevice) {
        mUserConfirmDialog = AlertDialogHelper.toastBuilder(
                srcActivity,
                String.format(
                        srcActivity.getResources().getString(R.string.dialog_des_found_via_ble07),
                        Utils.getDeviceName(srcDevice.getName()).toUpperCase()),
                srcActivity.getResources().getString(R.string.ok_letgo),
                0
        );
        mUserConfirmDialog.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickYes() {
                mUserConfirmDialog = null;
            }
        });
    }

    /**
     * Registers the current user on the device, with the second flag true only when the device has
     * no main owner yet. It then shows the notice and sets the pending click flag that the
     * UserInfoChangedMessageEvent handler checks.
     */
    private static void actionAfterUserConfirm(Activity srcActivity, LSSDPNode srcDevice) {
        if (!srcDevice.isDeviceHaveMainOwner()) {
            srcDevice.setCurrentUserAsOwner(false, true);
        } else { //It has acceptDefaultUser to the device, only update other user to the device
            srcDevice.setCurrentUserAsOwner(false, false);
        }
        askBecomeUserStep2ForNoUser(srcActivity, srcDevice);
        srcDevice.setDeviceClickAction(true);
    }


    /**
     * Opens the single speaker screen with the speaker key and the last source label.
     */
    private void startDetailActivity(AbstractSpeakerDevice speaker) {
        Intent intent = new Intent(getActivity(), SpeakerDetailActivity.class);
        intent.putExtra("SOUNDSPACE_ITEM", speaker.getKey());
        intent.putExtra("SOURCE_CHANNEL", sourceChnanel);
        startActivity(intent);
        NavigationLogUtil.saveLogByButtonWithSpeakerId("toproductapge", speaker.getId());
    }

    /**
     * Only non-TWS groups have the container. On the first call the switch state is set before any
     * listener exists, so it sends nothing; on later calls the listener from the earlier call is
     * already attached.
     */
    private void updateVolumeSyncUi() {
        if (mVolumeSyncViewContainer != null) {
            if (isAllDeltaNDeviceInGroup()) {
                mVolumeSyncViewContainer.setVisibility(View.VISIBLE);

                LSSDPNode mainSpeaker = group.getMasterSpeaker();
                if (mainSpeaker != null) {
                    mVolumeSyncSwitch.setChecked(mainSpeaker.getCurrentGroupVolumeSyncStatus());
                    mVolumeSyncSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            GTLog.d("[sync]", "\nonCheckedChanged():" + isChecked);
                            sendSyncCmdToDeltaNDeviceInGroup(isChecked);
                        }
                    });
                }
            } else {
                mVolumeSyncViewContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null until the first view creation stores one.
     */
    public ChannelIconDraweeView getCachedChannelIcon() {
        return mCachedChannelIcon;
    }

    /**
     * Adapter over the speakers list with one row per speaker. Rows read their device from the
     * volume bar's tag, set on every bind, so recycled rows act on the device they currently show.
     */
    class SpeakerAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        /**
         * Filled only when a row is first inflated, keyed by the device bound at that moment;
         * updateVolume looks rows up here.
         */
        private Map<String, ViewHolder> itemViewHolderMap;

        private boolean deleteMode;

        public SpeakerAdapter() {
            itemViewHolderMap = new HashMap<String, ViewHolder>();
            inflater = LayoutInflater.from(getActivity());
            deleteMode = false;
        }

        /**
         * With two or fewer speakers, removing one dissolves the group: after confirmation the
         * device (and for Bluetooth also the first row's device) is dropped, it leaves the group,
         * a DeviceSearchedEvent triggers rediscovery and the activity closes. With more speakers
         * it is removed at once and only leaves the group.
         */
        private void unlink(final AbstractSpeakerDevice device) {
            if (speakers.size() <= 2) {
                AlertDialogHelper.askBuilder(getActivity(), getResources().getString(
                                R.string.group_remove_speaker_title), getResources().getString(R.string.group_dissolve_message))
                        .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                            @Override
                            public void onClickYes() {
                                speakers.remove(device);
                                if (device.getProtocol() == AbstractSpeakerDevice.PR_BT) {
                                    // getItem(0) is read after the first removal, so it is
                                    // whichever speaker now sits first.
                                    speakers.remove(getItem(0));
                                }
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }

                                if (device instanceof LSSDPNode){
                                    device.leaveGroup(device.getZoneID());
                                    device.setLocalUnGroup();
                                }

                                //重新发现一遍设备
                                EventBus.getDefault().post(new DeviceSearchedEvent(device.getKey()));

                                getActivity().finish();
                            }
                        });
            } else {
                // Larger groups lose the speaker without a prompt.
                speakers.remove(device);

                if (!group.isTws()) {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                if (device instanceof LSSDPNode){
                    device.leaveGroup(device.getZoneID());
                }
            }
        }

        /**
         * Cycles the stereo type as "0" to "1" to "2" and back to "0"; any other value also
         * becomes "0". The image view is not changed here; rows redraw on a StereoEvent.
         */
        private void toggleStereo(ImageView imageView, AbstractSpeakerDevice device) {
            int next = 0;
            String curr = device.getSpeakerStereoType();//左右声道
            NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage("togglestereo", getActivity().getClass(), device.getKey());

            switch (curr) {
                case "0":
                    next = 1;
                    break;
                case "1":

                    next = 2;
                    break;
                case "2":

                    next = 0;
                    break;
                default:
                    next = 0;
                    break;
            }
            switch (next) {
                case 0:
                    device.setSpeakerStereoType("0");
                    break;
                case 1:
                    device.setSpeakerStereoType("1");
                    break;
                case 2:
                    device.setSpeakerStereoType("2");
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getCount() {
            return speakers.size();
        }

        @Override
        public Object getItem(int position) {
            return speakers.get(position);
        }

        /**
         * IDs come from the device's hashCode, so they follow the device, not its position.
         */
        @Override
        public long getItemId(int position) {
            return speakers.get(position).hashCode();
        }

        /**
         * Binds one speaker row. Listeners are attached only when a row is inflated and look up
         * the device through the volume bar's tag at click time; the rest of the row is rebound
         * every call.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Every item is cast to LSSDPNode, so only LSSDPNode devices can be shown in this
            // list.
            final LSSDPNode device = (LSSDPNode) getItem(position);
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_group_speaker_info, null);
                viewHolder = new ViewHolder();
                viewHolder.container = (LinearLayout) convertView.findViewById(R.id.item_container);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.tv_unlink = (TextView) convertView.findViewById(R.id.textView7);
                viewHolder.volume = (AppCompatSeekBar) convertView.findViewById(R.id.volume);
                viewHolder.iv_unlink = (ImageView) convertView.findViewById(R.id.iv_unlink);
                viewHolder.iv_unlink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LSSDPNode device = (LSSDPNode) viewHolder.volume.getTag();
                        unlink(device);
                        NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage("unlinkproduct", getActivity().getClass(), device.getId());
                    }
                });
                viewHolder.iconRight = (ImageView) convertView.findViewById(R.id.icon_right);
                viewHolder.icon_right_float = (ImageView) convertView.findViewById(R.id.icon_right_float);
                viewHolder.iv_signal = (ImageView) convertView.findViewById(R.id.iv_signal);
                viewHolder.iv_battery = (ImageView) convertView.findViewById(R.id.iv_battery);
                viewHolder.iv_voice = (ImageView) convertView.findViewById(R.id.iv_voice);
                viewHolder.iconRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LSSDPNode device = (LSSDPNode) viewHolder.volume.getTag();
                        // Settings tap order: a required app update comes first; DeltaN and DeltaX
                        // speakers that have not answered user info open the detail screen unless
                        // a click is pending; speakers with no owner start the ownership prompt;
                        // all others open the detail screen.
                        if (ForceUpdate.shouldAppUpdate(device) &&
                                getActivity() != null && !getActivity().isFinishing()) {
                            ForceUpdate.askUpdateApp(getActivity());
                        } else if (device.isDeltaNDevice() || device.isDeltaXDevice()) {
                            if (!device.isDeviceUserInfoResponded()) {
                                if (!device.getClickAction()) {
                                    startDetailActivity(device);
                                } else {
                                    ToastHelper.showToast(getActivity(), getResources()
                                            .getString(R.string.setupnew_start_search_speaker));
                                }
                                return;
                            }
                            if (!device.isDeviceAnyOneOwner()) {
                                if (!device.getClickAction()) {
                                    askBecomeUserStep1ForNoUserWithWifi(getActivity(), device);
                                } else {
                                    ToastHelper.showToast(getActivity(), getResources()
                                            .getString(R.string.channel_action_alert_to_send));
                                }
                            } else {
                                startDetailActivity(device);
                            }
                        } else {
                            startDetailActivity(device);
                        }
                    }
                });
                viewHolder.tv_stereo = (TextView) convertView.findViewById(R.id.tv_stereo);
                viewHolder.iv_stereo = (ImageView) convertView.findViewById(R.id.iv_stereo);
                viewHolder.iv_stereo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageView imageView = (ImageView) v;
                        LSSDPNode device = (LSSDPNode) viewHolder.volume.getTag();
                        if (imageView.getTag() == null) {//如果是第一次点击
                            // Back-dating the first tap by 1500 ms makes its gap exactly 1500, so
                            // it passes the check below; a second tap 800 ms later is dropped.
                            imageView.setTag(System.currentTimeMillis() - 1500);
                        }
                        Long time = (Long) imageView.getTag();
                        long currentTime = System.currentTimeMillis();
                        // 1.5 秒内的重复点击不处理
                        if (currentTime - time < 1500) {
                            return;
                        }
                        // Bluetooth rows toggle the first row's device instead of their own.
                        if (device.getProtocol() == AbstractSpeakerDevice.PR_BT) {
                            AbstractSpeakerDevice speakerDevice = (AbstractSpeakerDevice) getItem(0);//由于是蓝牙设备，音效显示为主设备的音效
                            toggleStereo(imageView, speakerDevice);
                        } else {
                            toggleStereo(imageView, device);
                        }

                        imageView.setTag(System.currentTimeMillis());
                    }
                });
                convertView.setTag(R.id.tag_view_holder, viewHolder);
                // Only new rows are mapped; a recycled row keeps the key it was first created for.
                itemViewHolderMap.put(device.getKey(), viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag(R.id.tag_view_holder);
            }

            int batteryLevel = device.getBatteryLevelInt();
            int signalNums = device.getSignalStrength();
            UpdateInfo info = device.getUpdateInfo();
            String stereoType = device.getSpeakerStereoType();//左右声道
            // Full stereo is the default label and icon for a null or unknown type.
            viewHolder.tv_stereo.setText(getResources().getText(R.string.channel_store_full));
            int imgTop = R.drawable.channelstereo;
            if (stereoType != null) {
                switch (stereoType) {
                    case "0":
                        viewHolder.tv_stereo.setText(getResources().getText(R.string.channel_store_full));
                        imgTop = R.drawable.channelstereo;
                        break;
                    case "1":
                        viewHolder.tv_stereo.setText(getResources().getText(R.string.channel_store_left));
                        imgTop = R.drawable.channelleft;
                        break;
                    case "2":
                        viewHolder.tv_stereo.setText(getResources().getText(R.string.channel_store_right));
                        imgTop = R.drawable.channelright;
                        break;
                }
            }
            Drawable imageDrawable = UI.getDrawable(imgTop);
            Drawable imageDrawable2 = UI.getDrawable(R.drawable.unlink);

            viewHolder.name.setText(Utils.getDeviceName(device.getName()).toUpperCase());
            // for the white coco color
            int color;
            // A white COCO speaker uses a fixed group item color instead of its own.
            if (device.getModel().equals(SpeakerModel.COCO)
                    && device.getDeviceColor().equals(DeviceColor.WHITE_FOR_COCO)) {
                color = getResources().getColor(R.color.color_for_coco_group_item);
            } else {
                color = device.getColor();
            }

            viewHolder.iv_stereo.setImageDrawable(ColorDrawableGenerator.coloredIcon(color, imageDrawable));
            viewHolder.iv_unlink.setImageDrawable(ColorDrawableGenerator.coloredIcon(color, imageDrawable2));
            viewHolder.tv_stereo.setTextColor(color);
            viewHolder.tv_unlink.setTextColor(color);
            viewHolder.name.setTextColor(color);
            // The bar shows the manager's value for this speaker, so it must match the keys used
            // in refreshVolume.
            int volume = groupVolumeManager.getVolume(device.getKey());
            updateSeekBarColor(viewHolder.volume, color);
            viewHolder.volume.setProgress(volume);
            viewHolder.volume.setTag(device);
            // The fragment handles every row bar and finds the device through the tag set just
            // above.
            viewHolder.volume.setOnSeekBarChangeListener(GroupDetailFragment.this);

            // The settings button background must be a LayerDrawable whose first layer is a
            // GradientDrawable; that layer is tinted with the speaker color.
            Drawable background = viewHolder.iconRight.getBackground();
            LayerDrawable layerDrawable = (LayerDrawable) background;
            Drawable drawable = layerDrawable.getDrawable(0);
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setColor(color);
            // Shows the error badge when an update should be offered, otherwise the settings
            // badge.
            if (info != null && info.showUpgradeIcon()) {
                viewHolder.icon_right_float.setImageResource(R.drawable.speakererror);
            } else {
                viewHolder.icon_right_float.setImageResource(R.drawable.speakersettings);
            }
            //wifi信号
            int signal = device.getSignalStrengthIcon(signalNums);
            viewHolder.iv_signal.setImageResource(signal);

            //wifi电量
            boolean isCharging = device.getChargingStatus() == 1;
            // Charging status 1 counts as charging when picking the battery icon.
            int battery = LSSDPNode.getBatteryIcon(device, batteryLevel, isCharging);
            viewHolder.iv_battery.setImageResource(battery);

            // COCO speakers show no battery icon.
            if (device.getModel() == SpeakerModel.COCO) {
                viewHolder.iv_battery.setVisibility(View.GONE);
            } else {
                viewHolder.iv_battery.setVisibility(View.VISIBLE);
            }

            // 不支持 ai 功能时不显示图标
            if (device.getWifiAiServiceCapability() == null) {
                // Resource 0 clears the image.
                viewHolder.iv_voice.setImageResource(0);
            } else if (!device.isAiServiceAuthorized() || !"1".equals(device.getMicStatus())) {
                // The closed icon shows unless the AI service is authorized and the mic status is
                // "1".
                viewHolder.iv_voice.setImageResource(R.drawable.ss_ai_close);
            } else {
                viewHolder.iv_voice.setImageResource(R.drawable.ss_ai_open);
            }
            return convertView;
        }

        /**
         * Tints the bar's progress layer and thumb with the speaker color; the progress drawable
         * must be a LayerDrawable.
         */
        public void updateSeekBarColor(AppCompatSeekBar appCompatSeekBar, int color) {
            if (appCompatSeekBar != null) {
                Drawable seekBarDrawable = appCompatSeekBar.getProgressDrawable();
                if (seekBarDrawable != null) {
                    //seekBar版本
                    LayerDrawable layerDrawable = (LayerDrawable) seekBarDrawable;
                    //操作第三个图层的颜色
                    if (layerDrawable.getNumberOfLayers() >= 3) {
                        // A drawable with fewer than three layers gets no progress tint.
                        Drawable drawable = layerDrawable.getDrawable(2);
                        if (drawable != null) {
                            drawable.setColorFilter(color, PorterDuff.Mode.SRC);
                        }
                    }
                    //seek bar 圆点
                    Drawable thumbDrawable = appCompatSeekBar.getThumb();
                    if (thumbDrawable != null) {
                        thumbDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        }

        /**
         * Sets the row bar for the given key if a holder was mapped for it; keys with no mapped
         * holder are ignored.
         */
        void updateVolume(String key, int volume) {
            for (Map.Entry<String, ViewHolder> entry : itemViewHolderMap.entrySet()) {
                if (entry.getKey().equals(key)) {
                    entry.getValue().volume.setProgress(volume);
                }
            }
        }

        public void setDeleteMode(boolean mode) {
            deleteMode = mode;
        }
    }

    /**
     * Views of one speaker row, stored on the row view under R.id.tag_view_holder and reused on
     * recycling.
     */
    private static class ViewHolder {
        public LinearLayout container;
        public ImageView icon;
        public TextView name;
        public ImageView iconRight;
        public TextView fullroom;
        public ImageView icon_right_float;
        public AppCompatSeekBar volume;
        public TextView tv_unlink;
        public TextView tv_stereo;
        public ImageView iv_stereo;
        public ImageView iv_unlink;
        public ImageView iv_signal;
        public ImageView iv_battery;
        public ImageView iv_voice;
    }

    /**
     * Set once the first inflated icon is cached; onCreateView reuses it afterwards.
     */
    public void setCachedChannelIcon(ChannelIconDraweeView channelIcon) {
        mCachedChannelIcon = channelIcon;
    }

}
