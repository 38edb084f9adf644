/*
 * Shows a radio channel's detail screen and lets the user play it on a discovered speaker, add it
 * to a speaker, or save it to the collection screen. onCreate reads the channel and its display
 * extras from the launching Intent, parses service ref, name and type from the channel identity
 * for some channel types, and attaches the matching detail fragment. The play and add buttons set
 * mAction and call selectSpeaker, which fills a picker overlay with eligible devices; a tapped row
 * goes through checkAndAction, the network check and jumpToSpeaker, which either sends a Player to
 * the device or opens ChannelActivity. While mAction is set, device, group and Wi-Fi events
 * rebuild the picker, and mAction is cleared once an action is sent or the picker is cancelled.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.media.MediaRouter;

import com.google.gson.Gson;
import com.zalrivik.R;
import com.zalrivik.v3.BTCallEvent;
import com.zalrivik.v3.BTPlayerErrorEvent;
import com.zalrivik.v3.DeviceNameNotifyEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.DeviceSearchedEvent;
import com.zalrivik.v3.GetUserDataDoneEvent;
import com.zalrivik.v3.GroupJoinSetEvent;
import com.zalrivik.v3.GroupLeaveSetEvent;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.SystemWifiInfoEvent;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.SpeakerType;
import com.zalrivik.v3.extension.StringExtKt;
import com.zalrivik.v3.fragments.ChannelActionFragment;
import com.zalrivik.v3.fragments.DoubanChannelActionFragment;
import com.zalrivik.v3.luci.LuciCmdAccessChecker;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.GumPlayable;
import com.zalrivik.v3.model.GumPlayableParam;
import com.zalrivik.v3.model.LSSDPGroup;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.Player;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.net.AudioGumMusicRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.ForceUpdate;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.PopWindow;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;

import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 真正收音机界面
 */
public class ChannelActionActivity extends ToolBarActivity implements View.OnClickListener {
    /**
     * Uses the runtime class name, so a subclass would log under its own name.
     */
    private final String TAG = this.getClass().getName();
    private static final String ACTION_PLAY = "ACTION_PLAY";
    /**
     * Compared with the MediaRouter selected route id; any other selected route counts as
     * Bluetooth output when the play picker filters devices.
     */
    private static final String MEDIA_ROUTE_DEFAULT = "android/.support.v7.media.SystemMediaRouteProvider:DEFAULT_ROUTE";
    private static final String ACTION_ADD_TO_SPEAKER = "ACTION_ADD_TO_SPEAKER";
    private Fragment mFragment;
    private Channel mChannel;
    private LinearLayout ll_speakers, ll_add_to_collection, ll_play, ll_add_to_fav;
    private View rl_speakers;//选择扬声器作全屏半透明的布局
    private ImageView rl_speakers_close;//选择扬声器布局上关闭按钮
    private TextView rl_speakers_tv;//选择扬声器布局上提示文字
    /**
     * Device the pending action targets: set by checkAndAction from a tapped row, replaced by a
     * group's master in setPlayer, and read by the add-to-speaker branch of jumpToSpeaker.
     */
    private AbstractSpeakerDevice current_speaker = null;
    /**
     * Last device picked for play; its picker row gets the check mark, tapping it again only
     * closes the picker, and releasePlayZone clears it.
     */
    private AbstractSpeakerDevice currentSelectedPlaySpeaker = null;
    private RelativeLayout rl_speakers_bg,ll_container;//选择扬声器布局上的空白可以关闭的布局
    private boolean mIsSelecting = false;//是否正在点击第二个按钮，弹出选择扬声器布局
    /**
     * Set once in onCreate and not changed afterwards in this class; while true, selectSpeaker
     * drops current_speaker on each call and rebuilds the list from DeviceManager.
     */
    private boolean mSpeakerIsTmp = false;//选择扬声器时是否清空当前扬声器
    /**
     * Recomputed each time the play picker is built, and decides whether PR_BT speakers are
     * offered for play.
     */
    private boolean isBtMediaRouter = false;
    /**
     * Holds "", ACTION_PLAY or ACTION_ADD_TO_SPEAKER; a non-empty value means a picker action is
     * pending and makes resume and device events rebuild the list.
     */
    private String mAction = "";
    /**
     * Kept equal to the negation of Util.isNcn(); when true the add-to-collection button is
     * hidden.
     */
    private boolean isAccountInChina = true;
    /**
     * These three stay null unless onCreate parses them from the channel identity; they are sent
     * with service play requests and written back into the identity before saving or adding.
     */
    private String mServiceName;
    private String mServiceRef;
    private String mServiceType;
    private String mIntro;
    private String mArtist;
    private String mCoverUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_action);
        setTitle(R.string.radio_title);
        // current_speaker is still null when onCreate runs, so this sets the flag to true.
        mSpeakerIsTmp = current_speaker == null ? true : false;
        Intent intent = getIntent();
        // CHANNEL_ITEM must be present: mChannel is dereferenced below without a null check.
        mChannel = (Channel) intent.getSerializableExtra("CHANNEL_ITEM");
        String stationUrl = intent.getStringExtra("station_url");
        mIntro = intent.getStringExtra("intro");
        String song_name = intent.getStringExtra("song_name");
        mArtist = intent.getStringExtra("artist");
        String sid = intent.getStringExtra("sid");
        String channelid = intent.getStringExtra("channelid");
        String isCollect = intent.getStringExtra("isCollect");
        mCoverUrl = intent.getStringExtra("cover_url");
        String title = intent.getStringExtra("title");
        String local = intent.getStringExtra("countryName");

        // The identity is parsed as JSON into GumPlayableParam; if parsing yields null, the
        // service fields stay null.
        if (Channel.isFromAudioGum(mChannel.channel_type)) {
            GumPlayableParam param = StringExtKt.parseJson(mChannel.channel_identity, GumPlayableParam.class);
            if (param != null) {
                mServiceRef = param.getRef();
                mServiceName = param.getService();
                mServiceType = param.getType();
            }
        }

        // A non-empty title extra replaces the default radio title set above.
        if (title != null && !title.equals("")) {
            setTitle(title);
        }
        // initView must run before setListener, because setListener attaches to ll_container,
        // which initView binds.
        initView();
        setListener();
        // On recreation the fragment manager restores the attached fragment, so no second copy is
        // added; mFragment is only assigned on a first launch and stays null after a restore.
        if (savedInstanceState == null) {
            // One channel kind gets a fragment fed with song, artist, sid, channel id and collect
            // extras; all others get ChannelActionFragment with intro and country.
            if (mChannel.isDouban()) {
                mFragment = DoubanChannelActionFragment.newInstance(mChannel, song_name, mArtist, sid, channelid, isCollect, stationUrl, mCoverUrl);
            } else {
                mFragment = ChannelActionFragment.newInstance(mChannel, mIntro, stationUrl, mCoverUrl, local);
            }
            FragmentManager fm = getSupportFragmentManager();
            if (mFragment != null && fm != null)
                fm.beginTransaction().add(R.id.channelaction_container, mFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from another screen with an action still pending rebuilds the picker, so it
        // reflects devices found or lost meanwhile.
        if (!TextUtils.isEmpty(mAction)) {
            //保证当用户从别的页面回来的时候==>在wifi列表隐藏的时候
            selectSpeaker();
        }
        // Equality here means the stored flag no longer matches the negation of Util.isNcn(). For
        // example, a stored true with isNcn() now true flips it to false and shows the collection
        // button; an unchanged region skips the work.
        if (isAccountInChina == Util.isNcn()) {
            isAccountInChina = !Util.isNcn();

            if (isAccountInChina) {
                ll_add_to_collection.setVisibility(View.GONE);
            } else {
                ll_add_to_collection.setVisibility(View.VISIBLE);
            }

        }
    }


    /*
     * view init
     */
    private void initView() {
        // The row containers and close button share this activity's onClick, which branches on
        // view id.
        ll_speakers = (LinearLayout) findViewById(R.id.ll_speakers);
        ll_speakers.setOnClickListener(this);

        rl_speakers = findViewById(R.id.add_play_to_layout);
        rl_speakers.setOnClickListener(this);

        rl_speakers.findViewById(R.id.outside_view).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSelectSpeaker();
                    }
                });
        rl_speakers_close = (ImageView) findViewById(R.id.rl_speakers_close);
        rl_speakers_close.setOnClickListener(this);
        rl_speakers_tv = (TextView) findViewById(R.id.rl_speakers_tv);
        rl_speakers_bg = (RelativeLayout) findViewById(R.id.rl_speakers_bg);
        ll_container = (RelativeLayout) findViewById(R.id.rl_container);
        ll_add_to_collection = (LinearLayout) findViewById(R.id.ll_add_to_collection);
        ll_add_to_collection.setOnClickListener(this);
        ll_play = (LinearLayout) findViewById(R.id.ll_play);
        ll_play.setOnClickListener(this);
        ll_add_to_fav = (LinearLayout) findViewById(R.id.ll_add_to_fav);
        ll_add_to_fav.setOnClickListener(this);

        // The picker overlay starts invisible and becomes visible only through showDevices.
        rl_speakers.setVisibility(View.INVISIBLE);
        isAccountInChina = !Util.isNcn();
        if (isAccountInChina) {
            ll_add_to_collection.setVisibility(View.GONE);
        } else {
            ll_add_to_collection.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GetUserDataDoneEvent event) {
        // Only a logged-in state refreshes the collection button; a logged-out event leaves the
        // current visibility.
        GTLog.i(TAG, "\nGetUserDataDoneEvent for: " + event.getCurrLoginState());
        if (event.getCurrLoginState()) {
            isAccountInChina = !Util.isNcn();
            if (isAccountInChina) {
                ll_add_to_collection.setVisibility(View.GONE);
            } else {
                ll_add_to_collection.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Anchors the given popup just below the picker overlay view.
     */
    public void showPopuWindow(PopWindow popWindow) {
        popWindow.showAsDropDown(rl_speakers);
    }

    private void setListener() {

        // Tapping the blank container dismisses the picker and cancels the pending action, so
        // later device events do not reopen it.
        ll_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSelectSpeaker();
                mAction = "";
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Picker rows carry their device as a tag, so a tagged view is a device choice and goes to
     * checkAndAction; untagged views are dispatched by id.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof LSSDPGroup) {
            checkAndAction((LSSDPGroup) v.getTag());
        } else if (v.getTag() instanceof LSSDPNode) {
            checkAndAction((LSSDPNode) v.getTag());
        } else if (v.getTag() instanceof SpeakerDevice) {
            checkAndAction((SpeakerDevice) v.getTag());
        } else {
            switch (v.getId()) {
                case R.id.ll_add_to_collection:
                    // Before saving, the channel is filled with display data: artist and cover for
                    // one kind, intro and the fragment's cover URL for the rest.
                    if (mChannel.isDouban()) {
                        //豆瓣电台同时保存作者、歌手、FM名
                        mChannel.channel_info = mArtist;
                        mChannel.picture_url = mCoverUrl;
                    } else {
                        mChannel.channel_info = mIntro;
                        // mFragment is null after a recreated activity, so the picture URL then
                        // keeps its previous value.
                        if (mFragment != null) {
                            mChannel.picture_url = ((ChannelActionFragment) mFragment).getCoverUrl();
                        }
                    }

                    // Rewrites the identity from the parsed service fields, so the saved channel
                    // carries ref, name and type as JSON.
                    if (mChannel.needUseGumIdentity()) {
                        GumPlayableParam param = new GumPlayableParam(mServiceRef, mServiceName, mServiceType);
                        mChannel.channel_identity = new Gson().toJson(param);
                    }

                    GTLog.d(TAG, "save mChannel to collection: " + mChannel);

                    // MyCollectionActivity receives the filled channel and the showAddAnim flag.
                    Intent intent = new Intent(ChannelActionActivity.this, MyCollectionActivity.class);
                    intent.putExtra("channel", mChannel);
                    intent.putExtra("showAddAnim", true);
                    startActivity(intent);
                    NavigationLogUtil.saveLogByButtonWithContent("addcollection", mChannel);

                    break;
                case R.id.ll_play:
                    // Setting mAction before selectSpeaker matters, because selectSpeaker chooses
                    // its device list and filters from it.
                    mAction = ACTION_PLAY;
                    selectSpeaker();
                    break;
                case R.id.ll_add_to_fav:
                    mAction = ACTION_ADD_TO_SPEAKER;
                    rl_speakers_tv.setText(R.string.title_select_product);
                    selectSpeaker();
                    // Logs an empty id when no speaker is current.
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("addfavourites", current_speaker != null ? current_speaker.getKey() : "");
                    break;
                case R.id.rl_speakers_close:
                    hideSelectSpeaker();
                    mAction = "";
                    break;
            }
        }
    }

    public void hideSelectSpeaker() {
        // Only an open picker is hidden; clearing mIsSelecting afterwards lets the next
        // showDevices open it again.
        if (mIsSelecting) {
            rl_speakers.setAlpha(1.0f);
            rl_speakers.animate().alpha(0.0f);
            rl_speakers.setVisibility(View.GONE);
            rl_speakers_bg.setVisibility(View.GONE);
        }
        mIsSelecting = false;
    }

    /*
     * select a connected speaker for adding a radio to it
     */
    private void selectSpeaker() {
        // selectSpeaker fills ll_speakers with one row per eligible device, each tagged with its
        // device, then shows the overlay, or shows a toast and resets when nothing qualifies.
        List<AbstractSpeakerDevice> speakers;
        if (mSpeakerIsTmp) {
            current_speaker = null;
        }
        // With a current group in add mode, its members are listed so one member is chosen;
        // otherwise the current device goes straight to the network check.
        if (current_speaker != null) {
            if (current_speaker instanceof LSSDPGroup) {
                if (mAction.equals(ACTION_ADD_TO_SPEAKER)) {
                    List<AbstractSpeakerDevice> speakers_list = ((LSSDPGroup) current_speaker).getSpeakers();
                    ll_speakers.removeAllViews();
                    for (int i = 0; i < speakers_list.size(); i++) {
                        AbstractSpeakerDevice speaker = speakers_list.get(i);
                        if (speaker.isUpgrading()) {
                            continue;
                        }
                        RelativeLayout view = (RelativeLayout) View.inflate(
                                this, R.layout.listitem_abroad_new_speaker_select, null);
                        ImageView icon = (ImageView) view.findViewById(R.id.iv_logo);
                        icon.setImageResource(speaker.getIconId());
                        TextView ly_name = (TextView) view.findViewById(R.id.tv_name);
                        ly_name.setText(Utils.getDeviceName(speaker.getName()).toUpperCase());
                        ll_speakers.addView(view);
                        view.setOnClickListener(this);
                        view.setTag(speaker);
                    }
                    showDevices();
                } else {
                    checkMobileNetworkForPlay(current_speaker);
                }
            } else {
                checkMobileNetworkForPlay(current_speaker);
            }
        } else {
            // Play lists groups and new speakers and checks the media route; add lists new
            // speakers only.
            if (mAction.equals(ACTION_PLAY)) {
                speakers = DeviceManager.getInstance().getGroupsAndNewSpeakers();
                MediaRouter mediaRouter = MediaRouter.getInstance(ChannelActionActivity.this);
                try {
                    // Any failure while reading the route is treated like the default route, so
                    // Bluetooth speakers are hidden from the play list.
                    if (mediaRouter.getSelectedRoute() != null && mediaRouter.getSelectedRoute().getId().equals(MEDIA_ROUTE_DEFAULT)) {
                        isBtMediaRouter = false;
                    } else {
                        isBtMediaRouter = true;
                    }
                } catch (Exception e) {
                    isBtMediaRouter = false;
                }
            } else {
                speakers = DeviceManager.getInstance().getNewSpeakers();
            }
            // Removing old rows first keeps repeated rebuilds from event handlers from duplicating
            // entries.
            ll_speakers.removeAllViews();
            for (int i = 0; i < speakers.size(); i++) {
                AbstractSpeakerDevice speaker = speakers.get(i);
                if (speaker.isUpgrading()) {
                    continue;
                }
                // A device is skipped if it uses PR_BLE_AD, is of a type isUnsupportedAddToSpeaker
                // flags while adding, is a Bluetooth device for which ForceUpdate.shouldUpdate
                // returns 5, or uses PR_BT during play when the route is the default.
                if (speaker.getProtocol() == AbstractSpeakerDevice.PR_BLE_AD
                        || (isUnsupportedAddToSpeaker(speaker)
                        && mAction.equals(ACTION_ADD_TO_SPEAKER))
                        || (speaker.isBtDevice() && ForceUpdate.shouldUpdate(speaker) == 5)
                        || (mAction.equals(ACTION_PLAY) && speaker.getProtocol() == AbstractSpeakerDevice.PR_BT && !isBtMediaRouter)) {
                    //TWS、Lincoln、band 是不支持 add radio 操作
                    continue;
                }
                if (speaker.isGroup()) {
                    List<AbstractSpeakerDevice> group_speakers = ((LSSDPGroup) speaker).getSpeakers();
                    if (group_speakers.size() > 0) {
                        boolean breakFlag = false;
                        for (AbstractSpeakerDevice s : group_speakers) {
                            // A single member in a call, or one needing a forced upgrade, hides
                            // the whole group; breakFlag carries that out of the inner loop.
                            if (s.getBtCallStatus()) {
                                //组合音箱中一个音响在通话中
                                breakFlag = true;
                                break;
                            }
                            FileUpgradeInfo fileUpgradeInfo = s.getOTAUpgradeInfo();
                            // Forced upgrade means a non-skippable OTA on a non-DeltaN device,
                            // force upgrade mode on a DeltaN node, or ForceUpdate.shouldAppUpdate
                            // returning true.
                            if ((fileUpgradeInfo != null && !fileUpgradeInfo.getSkipable()
                                    && !s.isDeltaNDevice())
                                    || (s.isDeltaNDevice() && ((LSSDPNode) s).getForceUpgradeMode())
                                    || ForceUpdate.shouldAppUpdate(s)) {
                                //分组中的某一个Speaker 需要强制升级时不显示
                                breakFlag = true;
                                break;
                            }
                        }
                        if (breakFlag) {
                            continue;
                        }
                    }
                } else if (speaker.getBtCallStatus() && speaker.getProtocol() != AbstractSpeakerDevice.PR_USB) {
                    // A single speaker in a call is hidden unless it uses PR_USB.
                    continue;
                } else {
                    FileUpgradeInfo fileUpgradeInfo = speaker.getOTAUpgradeInfo();
                    // Same forced-upgrade test as for group members above.
                    if ((fileUpgradeInfo != null && !fileUpgradeInfo.getSkipable()
                            && !speaker.isDeltaNDevice())
                            || (speaker.isDeltaNDevice() && ((LSSDPNode) speaker).getForceUpgradeMode())
                            || ForceUpdate.shouldAppUpdate(speaker)) {
                        continue;
                    } else if (speaker.isDeltaNDevice() && mAction.equals(ACTION_ADD_TO_SPEAKER)) {
                        LSSDPNode node = (LSSDPNode) speaker;
                        if (!node.isDeviceAnyOneOwner()) {
                            continue;
                        }
                    }
                }
                RelativeLayout view = (RelativeLayout) View.inflate(
                        this, R.layout.listitem_abroad_new_speaker_select, null);
                ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
                ImageView iv_logo_slave = (ImageView) view
                        .findViewById(R.id.iv_logo_slave);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                ImageView tv_select_icon = (ImageView) view.findViewById(R.id.tv_select_icon);
                String speakerName = "";
                // Group label example: a non-TWS group named "kitchen" with three icon speakers
                // shows "LINK KITCHEN & 2". The code reads items.get(0), so it relies on
                // getSpeakersForIcon returning at least one item.
                if (speaker.isGroup()) {
                    LSSDPGroup groupSpeaker = (LSSDPGroup) speaker;
                    List<AbstractSpeakerDevice> items = groupSpeaker
                            .getSpeakersForIcon();
                    int size = items.size();
                    iv_logo.setImageResource(items.get(0).getIconId());
                    // In play mode a TWS group is shown as the phone, with the phone icon and
                    // label; when adding it shows as "LINK <name> & 1".
                    if (groupSpeaker.isTws()) {
                        if (mAction.equals(ACTION_PLAY)) {
                            iv_logo.setImageResource(R.drawable.playlist_icon_playtophone);
                            speakerName = getResources().getString(R.string.global_tag_playlists_cn_phone).toUpperCase();
                        } else {
                            speakerName = "LINK "
                                    + Utils.getDeviceName(speaker.getName()).toUpperCase()
                                    + " & 1";
                        }
                    } else {
                        speakerName = "LINK "
                                + Utils.getDeviceName(speaker.getName()).toUpperCase()
                                + " & " + (size - 1);
                    }
                    // The second icon uses the second item's slave icon, falling back to the first
                    // item's when that entry is null.
                    if (size > 1) {
                        AbstractSpeakerDevice item = items.get(1);
                        if (item != null) {
                            iv_logo_slave.setImageResource(item
                                    .getSlaveIconId());
                        } else {
                            iv_logo_slave.setImageResource(items.get(0)
                                    .getSlaveIconId());
                        }
                    }
                } else {
                    // During play, any non-Wi-Fi speaker is shown as the phone entry, not under
                    // its own name.
                    if (mAction.equals(ACTION_PLAY) && speaker.getProtocol() != AbstractSpeakerDevice.PR_WIFI) {
                        iv_logo.setImageResource(R.drawable.playlist_icon_playtophone);
                        speakerName = getResources().getString(R.string.global_tag_playlists_cn_phone).toUpperCase();
                    } else {
                        iv_logo.setImageResource(speaker.getIconId());
                        speakerName = Utils.getDeviceName(speaker.getName()).toUpperCase();
                    }
                }
                tv_name.setText(speakerName);
                // The check mark appears only in play mode, on the row matching
                // currentSelectedPlaySpeaker.
                if (mAction.equals(ACTION_PLAY) && isCurrentSelectedDevice(speaker)) {
                    tv_select_icon.setVisibility(View.VISIBLE);
                } else {
                    tv_select_icon.setVisibility(View.INVISIBLE);
                }
                ll_speakers.addView(view);
                view.setOnClickListener(this);
                view.setTag(speaker);
            }
            // Nothing eligible: show a toast, close the picker and clear mAction, so events no
            // longer trigger rebuilds.
            if (ll_speakers.getChildCount() <= 0) {
                ToastHelper.showToast(this,
                        this.getResources().getString(R.string.channel_action_activity_no_devices),
                        null);
                hideSelectSpeaker();
                rl_speakers.setVisibility(View.INVISIBLE);
                mAction = "";
            } else {
                showDevices();
            }
        }
    }

    /**
     * show slect devices layout
     */
    private void showDevices() {
        // Skipped when already open, so rebuilds from device events refresh rows without
        // restarting the fade-in.
        if (!mIsSelecting) {
            mIsSelecting = true;
            rl_speakers_bg.setVisibility(View.VISIBLE);
            rl_speakers.setVisibility(View.VISIBLE);
            rl_speakers.setAlpha(0.0f);
            rl_speakers.animate().alpha(1.0f);
        }
    }

    /**
     * check the mobile network is wifi or other
     *
     * @param speaker
     */
    private void checkMobileNetworkForPlay(final AbstractSpeakerDevice speaker) {
        // Only play consults the network. Wi-Fi goes ahead; mobile data goes ahead unless the
        // SCManager setting requires a check; with no network, a toast is shown and nothing is
        // sent.
        if (mAction.equals(ACTION_PLAY)) {
            if (NetworkProber.isWifiConnectivity(this)) {
                jumpToSpeaker(speaker);
            } else if (NetworkProber.isMobileConnectivity(this)) {
                // When the SCManager setting is off, mobile data is treated like Wi-Fi.
                boolean isCheckMobileNetworkSC = SCManager.getInstance().isMobilNetworkToPlayCheck();
                if (!isCheckMobileNetworkSC) {
                    //不需要提示 直接按 正常流程走
                    jumpToSpeaker(speaker);
                    return;
                }
                // Confirming the dialog clears the application flag, so later plays on mobile data
                // skip the dialog while that flag stays false.
                boolean showCheckMobileNetworkDialog = ZalrivikApplication.Instance().getShowCheckMobileNetworkDialog();
                if (showCheckMobileNetworkDialog) {
                    AlertDialogHelper.askBuilder(this, getString(R.string.cellular_play_title),
                            getString(R.string.ota_download_mobile_toast))
                            .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {

                        @Override
                        public void onClickYes() {
                            ZalrivikApplication.Instance().setShowCheckMobileNetworkDialog(false);
                            jumpToSpeaker(speaker);
                        }
                    });
                } else {
                    jumpToSpeaker(speaker);
                }
            } else if (!NetworkProber.isNetworkAvailable(this)) {
                // Reached only when neither Wi-Fi nor mobile data is detected and no network is
                // available; other connection types skip all three branches.
                ToastHelper.showToast(this, getResources().getString(R.string.error_connect_failed), null);
            }
        } else {
            jumpToSpeaker(speaker);
        }
    }

    /**
     * jumpToSpeaker carries out the pending action on the chosen device and clears mAction
     * afterwards. A device that fails isCurrWifiSupportMusic only gets a toast, and mAction stays
     * set.
     */
    private void jumpToSpeaker(final AbstractSpeakerDevice speaker) {
        if (!isCurrWifiSupportMusic(speaker)) {
            if (!isFinishing())
                ToastHelper.showToast(this,
                        String.format(
                                getResources().getString(R.string.select_product_need_ota_des),
                                Utils.getDeviceName(speaker.getName()).toUpperCase()),
                        null);
        } else {
            hideSelectSpeaker();
            if (mAction.equals(ACTION_PLAY)) {
                // For identity-based channels, a Wi-Fi speaker first needs a playable created from
                // the service fields and its MAC address; other protocols get the raw type and
                // identity.
                if (mChannel.needUseGumIdentity()) {
                    if (speaker.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
                        // The request is asynchronous: mAction is cleared below before the
                        // callback runs, and the callback uses the captured speaker. On failure or
                        // timeout no player is set and no message is shown.
                        AudioGumMusicRequest.createPlayableForSpeaker(mServiceName, mServiceRef,
                                mServiceType, speaker.getDeviceMacAddress(),
                                new GumCallback<GumPlayable>() {
                                    @Override
                                    public void onSuccess(GumPlayable result) {
                                        Player player = new Player(mChannel.channel_name, mChannel.channel_name,
                                                "audiogum", result.getId(), mChannel.play_token);
                                        if (current_speaker != null) {
                                            GTLog.i("current_speaker====", current_speaker.toString());
                                        }
                                        setPlayer(speaker, player);
                                    }

                                    @Override
                                    public void onFailure(int httpCode, ResponseBody errorBody) {
                                    }

                                    @Override
                                    public void onTimeout(String message) {
                                    }
                                });
                    } else {
                        Player player = new Player("", "", mChannel.channel_type,
                                mChannel.channel_identity, mChannel.play_token);
                        setPlayer(speaker, player);
                    }
                } else {
                    Player player = new Player(mChannel.channel_name, mChannel.channel_name,
                            mChannel.channel_type, mChannel.channel_identity, mChannel.play_token);
                    // current_speaker may have been cleared by a picker rebuild since checkAndAction.
                    if (current_speaker != null) {
                        GTLog.i("current_speaker====", current_speaker.toString());
                    }
                    setPlayer(speaker, player);
                }
            } else if (mAction.equals(ACTION_ADD_TO_SPEAKER)) {
                // The add branch uses current_speaker, not the speaker argument; checkAndAction
                // has set it to the tapped device.
                Intent item = new Intent(this,
                        ChannelActivity.class);

                item.putExtra("SOUNDSPACE_ITEM", current_speaker.getKey());

                if (current_speaker.isDeltaNDevice()) {
                    if (((LSSDPNode) current_speaker).isOnlyDeviceUser()) {
                        item.putExtra("CHANNEL_USER_UPDATE", true);
                    }
                }

                // The play token is cleared, and identity-based channels get their JSON identity
                // rebuilt, before the channel goes to ChannelActivity.
                mChannel.play_token = "";
                if (mChannel.needUseGumIdentity()) {
                    GumPlayableParam param = new GumPlayableParam(mServiceRef, mServiceName, mServiceType);
                    mChannel.channel_identity = new Gson().toJson(param);

                }
                item.putExtra("fromChannelAction", true);
                item.putExtra("channel", mChannel);
                startActivity(item);
            }
            // Clearing the action stops device events from rebuilding the picker after the action
            // has been sent.
            mAction = "";
        }
    }

    /**
     * A group plays through its master speaker, which then becomes current_speaker. Types that
     * cannot take a channel hand the play over to the fragment when it is a
     * ChannelActionFragment.
     */
    private void setPlayer(AbstractSpeakerDevice speaker, Player player) {
        if (speaker instanceof LSSDPGroup) {
            current_speaker = ((LSSDPGroup) speaker).getMasterSpeaker();
            Log.e("curspeaker==master==", "" + current_speaker);
            current_speaker.setPlayer(player);
            ToastHelper.showToast(this,
                    this.getResources().getString(R.string.channel_action_alert_to_send),
                    null);
        } else if (isUnsupportedAddToSpeaker(speaker)) {
            // This path shows no toast and does not touch current_speaker; playback depends on the
            // fragment in the container being a ChannelActionFragment.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.channelaction_container);
            if (fragment instanceof ChannelActionFragment) {
                ((ChannelActionFragment) fragment).touchPlayZone();
            }
        } else {
            ToastHelper.showToast(this,
                    this.getResources().getString(R.string.channel_action_alert_to_send),
                    null);
            speaker.setPlayer(player);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTPlayerErrorEvent message) {
        GTLog.d(TAG, "ChannelActionActivity->BTPlayerErrorEvent event");
        // Only errors for the current speaker's key are shown. Text is chosen as the resource when
        // sourceId is above 0, else the message if non-empty, else a fixed fallback.
        if (current_speaker != null && message.getKey().equals(current_speaker.getKey())) {
            ToastHelper.showToast(
                    this,
                    message.getSourceId() > 0 ? getResources().getString(
                            message.getSourceId())
                            : !TextUtils.isEmpty(message.getMessage()) ? message
                            .getMessage() : "unkown error", null);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceRemovedEvent message) {
        // The sticky event is removed once handled, so it is not delivered again to later
        // subscribers.
        EventBus.getDefault().removeStickyEvent(message);
        updateDeviceView();
    }

    /**
     * Each of these device, group, color, name, Wi-Fi and call events goes to updateDeviceView,
     * which rebuilds an open picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceSearchedEvent message) {
        updateDeviceView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupJoinSetEvent message) {
        updateDeviceView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorEvent message) {
        updateDeviceView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceNameNotifyEvent message) {
        updateDeviceView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupLeaveSetEvent message) {
        updateDeviceView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemWifiInfoEvent message) {
        updateDeviceView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTCallEvent event) {
        updateDeviceView();
    }

    private void updateDeviceView() {
        // With no pending action there is no picker to refresh, so events are ignored.
        if (!TextUtils.isEmpty(mAction)) {
            selectSpeaker();
        }
    }

    /**
     * 判断speaker 是否支持当前频道的音乐服务，
     * 根据频道的 channelType 进行判断
     */
    private boolean isCurrWifiSupportMusic(AbstractSpeakerDevice speaker) {
        // 如果是组合
        if (speaker instanceof LSSDPGroup && !((LSSDPGroup) speaker).isTws()) {
            // A non-TWS group passes only if every member supports the channel type, and an empty
            // or null member list passes. A Wi-Fi node is checked directly; any other device,
            // including a TWS group, is accepted.
            List<AbstractSpeakerDevice> speakers = ((LSSDPGroup) speaker).getSpeakers();
            if (speakers == null || speakers.isEmpty()) {
                return true;
            }
            for (AbstractSpeakerDevice item : speakers
            ) {
                if (!LuciCmdAccessChecker.isDeviceSupportMusicService(item, mChannel.channel_type)) {
                    return false;
                }
            }
        } else if (speaker instanceof LSSDPNode && speaker.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
            return LuciCmdAccessChecker.isDeviceSupportMusicService(speaker, mChannel.channel_type);
        }
        return true;
    }


    /**
     * 判断此设备是否是当前选择播放的设备
     *
     * @param speaker
     * @return
     */
    private boolean isCurrentSelectedDevice(AbstractSpeakerDevice speaker) {
        // A null selection or device never matches.
        if (currentSelectedPlaySpeaker == null || speaker == null) {
            return false;
        }
        //如果是组合
        if (speaker.isGroup() && currentSelectedPlaySpeaker.isGroup()) {
            // Groups are matched by zone id and single devices by key, both ignoring case; a group
            // never matches a single device.
            return currentSelectedPlaySpeaker.getZoneID().equalsIgnoreCase(speaker.getZoneID());
        } else if (!speaker.isGroup() && !currentSelectedPlaySpeaker.isGroup()) {
            return currentSelectedPlaySpeaker.getKey().equalsIgnoreCase(speaker.getKey());
        } else {
            return false;
        }
    }

    /**
     * The == checks compare references; they match because mAction is only assigned the
     * ACTION_PLAY constant itself or an empty literal. Keep that if mAction is ever built another
     * way.
     */
    private void checkAndAction(AbstractSpeakerDevice speaker) {
        // Tapping the already-selected play device only closes the picker, without sending the
        // play again.
        if (ACTION_PLAY == mAction && isCurrentSelectedDevice(speaker)) {
            hideSelectSpeaker();
        } else {
            current_speaker = speaker;
            if (ACTION_PLAY == mAction) {
                currentSelectedPlaySpeaker = speaker;
            }
            checkMobileNetworkForPlay(current_speaker);
        }
    }

    private boolean isUnsupportedAddToSpeaker(AbstractSpeakerDevice speaker) {
        // True for air, CUTE, BAND and TypeCPlus devices. These are dropped from the add list, and
        // in setPlayer their play goes to the fragment.
        if (speaker.isAir() || speaker.getSpeakerType() == SpeakerType.CUTE
                || speaker.getSpeakerType() == SpeakerType.BAND
                || speaker.isTypeCPlus()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * These return the service fields parsed in onCreate, which are null when the channel carries
     * none.
     */
    public String getServiceName() {
        return mServiceName;
    }

    public String getServiceRef() {
        return mServiceRef;
    }

    public String getServiceType() {
        return mServiceType;
    }

    /**
     * Clearing the selection removes the check mark on the next rebuild, and a later tap on that
     * device counts as a new play.
     */
    public void releasePlayZone() {
        currentSelectedPlaySpeaker = null;
    }
}
