/*
 * Shows a speaker's favourite channel slots and lets the user play a slot, save the current
 * playback as a favourite, reorder slots in an edit mode, or open the browse list. The host must
 * be a ChannelDisplayActivity, whose intent supplies the speaker key that onCreate turns into
 * mDevice for every later handler. Edit mode starts in triggerChannelEdit, which snapshots the
 * list into rl_edit's tag. It ends in hideEditList followed by either resetEdit, which restores
 * the snapshot, or saveEditResult, which renumbers and stores the slots. mShowingSwitchEditAnim
 * blocks overlapping edit transitions until the list container's slide finishes. EventBus handlers
 * on the main thread refresh the play position, report play errors, refetch channels after
 * renumbering and resume actions deferred until the user becomes owner.
 */
package com.zalrivik.v3.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrivik.R;
import com.zalrivik.v3.BTPlayControlEvent;
import com.zalrivik.v3.CurrentPlayStatusNotifyEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.PreChannelSetEvent;
import com.zalrivik.v3.UserInfoChangedMessageEvent;
import com.zalrivik.v3.WifiDeviceFeedbackMessageEvent;
import com.zalrivik.v3.activities.ChannelActivity;
import com.zalrivik.v3.activities.ChannelBrowseListActivity;
import com.zalrivik.v3.activities.ChannelDisplayActivity;
import com.zalrivik.v3.activities.ChannelSaveActivity;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.MyMusicType;
import com.zalrivik.v3.luci.LuciCmdAccessChecker;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.ChannelInfoBt;
import com.zalrivik.v3.model.ChannelInfoForDevice;
import com.zalrivik.v3.model.LSSDPGroup;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.PlayInfo;
import com.zalrivik.v3.model.Player;
import com.zalrivik.v3.model.WifiDeviceErrorMessage;
import com.zalrivik.v3.net.AudioGumMusicRequest;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.Constants;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.FavoriteChannelUtil;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelDisplayFragment extends BaseChannelFragment implements View.OnClickListener {
    private static final String TAG = "ChannelDisplayFragment";
    private View fl_head_container;
    private View iv_edit;
    private View rl_edit;
    private View tv_cancel_edit;
    private View tv_save;
    private View fl_list_container;
    private ChannelDisplayActivity mActivity;
    private ValueAnimator mValueAnimatorFadeText;
    /**
     * While true, each finished fade animation starts the next one. stopFadeItemAnimation and
     * onDestroy clear it to end the chain.
     */
    private boolean mIsFadingItem;
    /**
     * 1-based slot number last chosen through the non-Bluetooth branch of onItemClick, or -1 for
     * none. The feedback handler matches play_identity against it and resets it after reporting
     * one error.
     */
    private int mCurrentSelectedIndex = -1;
    /**
     * Duration in milliseconds shared by the enter-edit and exit-edit slide animations.
     */
    private int mSwitchEditAnimDuration = 500;
    /**
     * The list container's original layout height, captured the first time edit mode is entered
     * while this is still 0. hideEditList restores it when its slide ends.
     */
    private int mListContainerHeight;
    /**
     * Set when an edit transition starts and cleared when the list container's translation ends.
     * Cancel, save and triggerChannelEdit ignore requests while it is set.
     */
    private boolean mShowingSwitchEditAnim = false;
    /**
     * Number of slots renumbered by the last saveEditResult. Each PreChannelSetEvent counts it
     * down, and the channels are refetched at zero. For example, moving the first of five slots to
     * the third position renumbers three channels, so three events are needed.
     */
    private int mChangedChannelCount;

    /**
     * Codes for the action to resume once UserInfoChangedMessageEvent reports the user as main
     * owner.
     */
    private static final int NEXT_OPERATOR_EDIT_PRESETCHANNEL = 1;
    private static final int NEXT_OPERATOR_SAVE_PRESETCHANNEL = 2;

    /**
     * Holds one of the codes above, or -1 when nothing is waiting.
     */
    private int mNextOperatorForUser = -1;
    /**
     * Channel built from the current playback by doSaveChannel and handed to ChannelActivity by
     * startToSaveChannel. It stays null when nothing is playing or when the Ncn path is taken.
     */
    private Channel mTargetChannel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with a ClassCastException unless the host activity is a
        // ChannelDisplayActivity.
        mActivity = ((ChannelDisplayActivity) context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = mActivity.getIntent();
        // The same key filters incoming events. The add and browse branches of onClick check the
        // device it yields for null.
        mSpeakerId = intent.getStringExtra("SOUNDSPACE_ITEM");
        mDevice = DeviceManager.getInstance().getDevice(mSpeakerId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout and owns the shared views. Of the views set up here,
        // iv_add_icon and rl_btn_goto_list are inherited fields rather than fields of this class.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        fl_head_container = view.findViewById(R.id.fl_head_container);
        fl_list_container = view.findViewById(R.id.fl_list_container);

        iv_edit = view.findViewById(R.id.iv_edit);
        iv_edit.setOnClickListener(this);

        tv_save = view.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);

        tv_cancel_edit = view.findViewById(R.id.tv_cancel_edit);
        tv_cancel_edit.setOnClickListener(this);

        rl_edit = view.findViewById(R.id.rl_edit);

        iv_add_icon = (ImageView) view.findViewById(R.id.iv_add_icon);
        iv_add_icon.setOnClickListener(this);
        rl_btn_goto_list = (RelativeLayout) view.findViewById(R.id.rl_btn_goto_list);
        rl_btn_goto_list.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but showFadeListItemAnimation only starts the hint when the
        // first-use flags call for it.
        showFadeListItemAnimation();
    }

    @Override
    public void onDestroy() {
        if (mValueAnimatorFadeText != null) {
            // The flag is cleared before cancel because cancel also delivers onAnimationEnd, which
            // would otherwise chain another fade.
            mIsFadingItem = false;
            mValueAnimatorFadeText.removeAllUpdateListeners();
            mValueAnimatorFadeText.cancel();
            mValueAnimatorFadeText = null;
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_icon: {
                if (mDevice != null) {
                    // In a group, the master speaker's play state and ownership decide what
                    // happens, not this speaker's.
                    AbstractSpeakerDevice speakerDevice = mDevice;
                    LSSDPGroup group = DeviceManager.getInstance().getGroup(mDevice.getZoneID());
                    if (group != null)
                        speakerDevice = group.getMasterSpeaker();

                    GTLog.d(TAG, "speakerDevice.isDeltaNDevice: " + speakerDevice.isDeltaNDevice());
                    if (speakerDevice.isDeltaNDevice() || speakerDevice.isDeltaXDevice()) { // delta N/X 设备，专门有一套收藏音源的逻辑，
                        // A Delta N or X device whose current user is not the main owner gets a
                        // prompt. The yes choice saves directly, and the no choice offers
                        // switching to owner.
                        if (!((LSSDPNode) speakerDevice).isDeviceMainOwner()) {
                            AlertDialogHelper.askBuilder(getActivity(),
                                    getString(R.string.dialog_title_notice),
                                    getString(R.string.dialog_save_fav_tip),
                                    getString(R.string.dialog_save_fav_btn02),
                                    getString(R.string.dialog_save_fav_btn01)
                            ).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {

                                @Override
                                public void onClickYes() {
                                    super.onClickYes();
                                    doSaveChannel();
                                }

                                @Override
                                public void onClickNo() {
                                    super.onClickNo();
                                    AlertDialogHelper.askBuilder(getActivity(),
                                            "",
                                            getString(R.string.dialog_switch_to_owner),
                                            getString(R.string.alert_yes),
                                            getString(R.string.alert_no)
                                    ).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {

                                        @Override
                                        public void onClickYes() {
                                            super.onClickYes();
                                            GTLog.d(TAG, "setCurrentUserAsOwner");
                                            ((LSSDPNode) mDevice).setCurrentUserAsOwner(false, true);
                                            doSaveChannel();
                                        }

                                        @Override
                                        public void onClickNo() {
                                            super.onClickNo();
                                        }
                                    });
                                }
                            });
                        } else {
                            doSaveChannel();
                        }
                    } else {
                        doSaveChannel();
                    }
                }
            }
            break;
            case R.id.iv_edit: {
                // A Delta N device with a user who is not an owner must first become owner. The
                // edit is stored in mNextOperatorForUser and resumed by the
                // UserInfoChangedMessageEvent handler. mDevice is used here without a null check.
                if (mDevice.isDeltaNDevice() && ((LSSDPNode) mDevice).isOnlyDeviceUser()) {
                    mNextOperatorForUser = NEXT_OPERATOR_EDIT_PRESETCHANNEL;
                    askBecomeOwnerForUser((LSSDPNode) mDevice);
                } else {
                    triggerChannelEdit();
                }
            }
            break;
            case R.id.rl_btn_goto_list:
                GTLog.d(TAG, "rl_btn_goto_list clicked " + mDevice);
                if (mDevice != null) {
                    Intent intent = new Intent(mActivity, ChannelBrowseListActivity.class);
                    intent.putExtra("SOUNDSPACE_ITEM", mSpeakerId);
                    startActivity(intent);
                }
                break;
            case R.id.tv_cancel_edit: {
                // Cancelling slides the views back, then replaces the edited list with the
                // snapshot taken when editing began.
                if (!mShowingSwitchEditAnim) {
                    mShowingSwitchEditAnim = true;
                    hideEditList();
                    resetEdit();
                }
            }
            break;
            case R.id.tv_save: {
                if (!mShowingSwitchEditAnim) {
                    mShowingSwitchEditAnim = true;
                    saveEditResult();
                }
            }
            break;
        }
    }

    /**
     * Gives each slot in the adapter's current order the id index plus one, and counts how many
     * ids changed. On non-Wi-Fi devices it rewrites the extension maps keyed by channel id and
     * uploads them. On Wi-Fi devices it sends each changed channel to the speaker.
     */
    private void saveEditResult() {
        hideEditList();
        mChannels = mAdapter.getItems();
        updateTextTotal();
        int count = 0;
        if (mDevice.getProtocol() != AbstractSpeakerDevice.PR_WIFI) {
            ChannelInfoForDevice ext = FavoriteChannelUtil.getChannelExt(mSpeakerId);

            Map<Integer, ChannelInfoBt> btChannelMapInfo = ext.getBtChannelMapInfo();
            // The maps are copied so that every lookup uses the ids as they were before the loop.
            // When slots 1 and 2 swap, map[1] takes old[2] and map[2] takes old[1]. Without the
            // copy, map[2] would read the value just written to map[1].
            Map<Integer, ChannelInfoBt> oldBtMap = new HashMap<>(btChannelMapInfo);

            Map channelPlayListInfo = ext.getChannelPlayListInfo();
            Map oldChannelPlayListInfo = new HashMap<>(channelPlayListInfo);

            for (int i = 0; i < mChannels.size(); i++) {
                Channel channel = mChannels.get(i);
                int oldId = channel.channel_id;
                // Slot ids are 1-based positions in the list, so index 0 becomes id 1.
                int newId = i + 1;
                if (oldId != newId) {
                    count++;
                    channel.channel_id = newId;
                    ChannelInfoBt channelInfoBt = oldBtMap.get(oldId);
                    btChannelMapInfo.put(channel.channel_id, channelInfoBt);

                    channelPlayListInfo.put(channel.channel_id, oldChannelPlayListInfo.get(oldId));
                }
            }

            // The whole reordered list is uploaded together with the rewritten Bluetooth map.
            FavoriteChannelUtil.saveChannelToCloud(mSpeakerId, false, mChannels, ext.getBtChannelMapInfo());
        } else {
            for (int i = 0; i < mChannels.size(); i++) {
                Channel channel = mChannels.get(i);
                int oldId = channel.channel_id;
                int newId = i + 1;
                if (oldId != newId) {
                    count++;
                    channel.channel_id = newId;
                    mDevice.setChannel(channel);
                }
            }
        }
        // One PreChannelSetEvent is expected per changed slot before fetchChannel runs.
        mChangedChannelCount = count;
        ((LSSDPNode) mDevice).updatePlayPositionInPreChannel();
        mAdapter.refreshList();
    }

    /**
     * Taps are ignored during animations, in edit mode and on the channel already playing. Next
     * come the network and channel validity checks. Bluetooth and Type-C devices go through
     * service, region and subscription checks, then play through checkMobileNetworkForPlay or
     * prompt a login. Other devices get a Player command at once.
     */
    @Override
    public void onItemClick(View view, int position) {
        Channel channel = mChannels.get(position);
        if (mIsShowAnimation || (mAdapter != null && mAdapter.isShowEdit())) { // 动画期间点击Item无效
            return;
        } else if (channel.isCurrentPlaying()) {
            return;
        }

        if (!NetworkProber.isNetworkAvailable(getActivity())) {
            ToastHelper.showToast(getActivity(), getResources().getString(R.string.error_connect_failed));
            return;
        }

        if (!FavoriteChannelUtil.isChannelValid(channel.channel_type, channel.channel_identity)) {
            ToastHelper.showToast(getActivity(), getResources().getString(R.string.channel_try_invalid_tip));
            return;
        }

        String channel_type = null;
        if (mDevice.isBtOrTypeC()) {
            if (TextUtils.isEmpty(channel.channel_name) || ZalrivikApplication.getContext().getString(R.string.deviceinfo_speaker).equals(channel.channel_name)) {
                ToastHelper.showToast(getActivity(), getResources().getString(R.string.channle_invalid_tip));
                showBackIconAnim();
                return;
            }
            if (!SCManager.getInstance().isMusicServiceSubscriptionValidByName(channel.channel_type)) {
                ToastHelper.showToast(getActivity(), getResources().getString(R.string.dislog_des_renew_service));
                return;
            }

            if (!Channel.isChannelRegionValid(channel.channel_type)) {
                ToastHelper.showToast(getActivity(), getResources().getString(R.string.mycollection_list_toast_service_not_available));
                showBackIconAnim();
                return;
            }

            // A null id is looked up as slot 0.
            Integer id = channel.channel_id;
            int channelId = 0;
            if (id != null)
                channelId = id.intValue();

            // A slot without a stored play list does nothing, and no toast is shown.
            if (mChannelExtData.getChannelPlayList(channelId) != null) {
                channel_type = channel.channel_type;
                if (Channel.isFromAudioGum(channel_type)
                        && Channel.isInGumList(channel_type)
                        && !AudioGumMusicRequest.isMusicBound(channel_type)) {
                    MyMusicType type;
                    // Maps the service name to its login type. Any name other than these three
                    // falls back to TIDAL.
                    if (channel_type.equals("tidal")) {
                        type = MyMusicType.TIDAL;
                    } else if (channel_type.equals("napster")) {
                        type = MyMusicType.NAPSTER;
                    } else if (channel_type.equals("deezer")) {
                        type = MyMusicType.DEEZER;
                    } else {
                        type = MyMusicType.TIDAL;
                    }
                    String title = type.getTitle();
                    Common.loginChannel(getActivity(), title);
                } else {
                    checkMobileNetworkForPlay(position);
                    showBackIconAnim();
                }
            }
        } else {
            // Positions are 0-based and slots 1-based, so tapping position 2 sends
            // Player("channel", "3", ...) and records 3 for error matching.
            mCurrentSelectedIndex = position + 1;
            String channelId = Integer.toString(mCurrentSelectedIndex);
            Player player = new Player("channel", channelId, "channel", channelId, "");
            mDevice.setPlayer(player);
            updateHead(mDevice, false);
            updatePlayPosition();
            // The dot switch animation is skipped on Delta N devices.
            if (!mDevice.isDeltaNDevice()) {
                showSwitchAnimationFadeDot(view, position);
            }
            showBackIconAnim();
        }
    }


    /**
     * Captures the master speaker's current playback for saving. Speakers on the newer interface
     * report a PlayInfo, and older ones a Player. Outside Ncn, the playback becomes mTargetChannel
     * with id 0 and ChannelActivity always opens, even with a null channel. On Ncn,
     * ChannelSaveActivity opens only when playback data exists.
     */
    private void doSaveChannel() {
        if (mDevice != null) {
            Serializable dataPass = null;
            // Reset first so that a channel from an earlier save is never reused when nothing is
            // playing now.
            mTargetChannel = null;

            AbstractSpeakerDevice speakerDevice = mDevice;
            LSSDPGroup group = DeviceManager.getInstance().getGroup(mDevice.getZoneID());
            if (group != null)
                speakerDevice = group.getMasterSpeaker();

            if (LuciCmdAccessChecker.supportNewPlayInfoInterface(speakerDevice)) {
                PlayInfo playInfo = speakerDevice.getPlayInfo();

                if (playInfo != null && !playInfo.isEmpty()) {
                    if (!Util.isNcn()) {
                        mTargetChannel = new Channel(0, playInfo.getChannelType(), playInfo.getChannelName(), playInfo.getChannelIdentity());
                        mTargetChannel.channel_attribution = playInfo.getChannelAttribution();
                        mTargetChannel.channel_username = playInfo.getChannelUserName();
                    } else {
                        dataPass = playInfo;
                    }
                }
            } else {
                Player player = speakerDevice.getPlayer();

                if (player != null && !player.isEmpty()) {
                    if (!Util.isNcn()) {
                        mTargetChannel = new Channel(0, player.play_type, player.play_title, player.play_identity);
                        mTargetChannel.channel_attribution = player.play_attribution;
                        mTargetChannel.channel_username = player.play_username;
                    } else {
                        dataPass = player;
                    }
                }
            }

            if (!Util.isNcn()) {
                startToSaveChannel();
            } else if (dataPass != null) {
                Intent intent = new Intent(getContext(), ChannelSaveActivity.class);
                intent.putExtra(ChannelSaveActivity.PlAY_DATA, dataPass);
                intent.putExtra("SOUNDSPACE_ITEM", mDevice.getKey());
                startActivity(intent);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("addfavourites", mSpeakerId);
            }
        }
    }

    private void showFadeListItemAnimation() {
        SCManager scManager = SCManager.getInstance();
        // Starts only while the first-fade hint is pending and the shake hint is not. The null
        // check means the fade listener is installed only while no fade animator exists.
        if (!scManager.isFirstFadeFavouriteItem() || scManager.isFirstShakeFavouriteIcon()) {
            return;
        }
        if (mValueAnimatorFadeText == null) {
            // Waits for the next layout so the first row exists. The listener removes itself, so
            // the chain starts once.
            mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    View child = mRecyclerView.getChildAt(0);
                    fadeText(child);
                    // The tag holds the index of the row currently fading. fadeText's end callback
                    // and stopFadeItemAnimation both read it.
                    mRecyclerView.setTag(0);
                    mIsFadingItem = true;
                    mRecyclerView.removeOnLayoutChangeListener(this);
                }
            });
        }
    }

    private void showBackIconAnim() {
        // The first slot tap ends the fade hint for good, because stopFadeItemAnimation clears the
        // stored flag.
        if (SCManager.getInstance().isFirstFadeFavouriteItem()) {
            stopFadeItemAnimation();
        }
        mActivity.shakeBackIcon();
    }

    /**
     * Fades the row's title from alpha 1 to 0 and back over 2 seconds with a bounce curve, leaving
     * titles alone while edit mode is on. When the fade ends, the chain moves to the next row. A
     * null view ends the chain, which is what happens when getChildAt has no row at that index.
     */
    private void fadeText(final View view) {
        if (view == null) {
            return;
        }

        mValueAnimatorFadeText = ValueAnimator.ofFloat(1, 0f, 1);
        mValueAnimatorFadeText.setDuration(2000);
        mValueAnimatorFadeText.setInterpolator(new BounceInterpolator());
        mValueAnimatorFadeText.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!mAdapter.isShowEdit()) {
                    float value = (float) animation.getAnimatedValue();
                    View title = view.findViewById(R.id.list_view_item_station_name);
                    title.setAlpha(value);
                }
            }
        });
        mValueAnimatorFadeText.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mIsFadingItem) {
                    // Cycles through the first five rows, so index 4 wraps to 0.
                    int nextIndex = ((int) mRecyclerView.getTag() + 1) % 5;
                    fadeText(mRecyclerView.getChildAt(nextIndex));
                    mRecyclerView.setTag(nextIndex);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mValueAnimatorFadeText.start();
    }

    /**
     * Does nothing if no fade ever started. Otherwise it clears the stored hint flag, stops the
     * chain and restores full alpha on the current row's title, description and icon.
     */
    private void stopFadeItemAnimation() {
        if (mValueAnimatorFadeText == null) {
            return;
        }
        SCManager.getInstance().setFirstFadeFavouriteItem(false);

        // Cleared before cancel so that the onAnimationEnd triggered by cancel does not start
        // another fade.
        mIsFadingItem = false;
        mValueAnimatorFadeText.removeAllUpdateListeners();
        mValueAnimatorFadeText.cancel();

        int tag = (int) mRecyclerView.getTag();
        View child = mRecyclerView.getChildAt(tag);
        if (child != null) {
            View title = child.findViewById(R.id.list_view_item_station_name);
            View desc = child.findViewById(R.id.list_view_item_station_format_location);
            View icon = child.findViewById(R.id.iv_music_icon);
            title.setAlpha(1.0f);
            desc.setAlpha(1.0f);
            icon.setAlpha(1.0f);
        }
    }

    /**
     * On Wi-Fi the slot plays at once. On mobile data, if the cellular check is enabled and the
     * dialog is still allowed, the user is asked first. Choosing yes turns the dialog off for the
     * rest of the app instance and plays, while any other choice does nothing. With no connection,
     * only a toast is shown.
     */
    private void checkMobileNetworkForPlay(final int pos) {
        if (NetworkProber.isWifiConnectivity(mActivity)) {
            channelToPlay(pos);
        } else if (NetworkProber.isMobileConnectivity(mActivity)) {
            if (SCManager.getInstance().isMobilNetworkToPlayCheck()) {

                if (!ZalrivikApplication.Instance().getShowCheckMobileNetworkDialog()) {
                    channelToPlay(pos);
                    return;
                }

                AlertDialogHelper.askBuilder(mActivity,
                        getString(R.string.cellular_play_title),
                        getString(R.string.ota_download_mobile_toast)).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {

                    @Override
                    public void onClickYes() {
                        ZalrivikApplication.Instance().setShowCheckMobileNetworkDialog(false);
                        channelToPlay(pos);
                    }
                });
            } else {
                channelToPlay(pos);
            }
        } else {
            if (!NetworkProber.isNetworkAvailable(mActivity)) {
                ToastHelper.showToast(mActivity, getResources().getString(R.string.error_connect_failed), null);
            }
        }
    }

    private void channelToPlay(int pos) {
        // Position 0 becomes slot "1". Unlike the non-Bluetooth branch of onItemClick, this does
        // not set mCurrentSelectedIndex, so the feedback handler ignores errors from these plays.
        String channelId = Integer.toString(pos + 1);
        Player player = new Player("channel", channelId, "channel", channelId, "");
        mDevice.setPlayer(player);
        updateHead(mDevice, false);
        updatePlayPosition();
    }


    ///////////////////////////////////////////////////////////////////////////
    //                              EDIT
    ///////////////////////////////////////////////////////////////////////////
    public void hideEditList() {
        // Slides the header, edit bar and list from minus the header height back to 0. The list's
        // animation end restores its height and clears mShowingSwitchEditAnim. The list contents
        // are left unchanged for resetEdit or saveEditResult to settle.
        ObjectAnimator translation1 = ObjectAnimator.ofFloat(fl_head_container, "translationY", -rl_head.getHeight(), 0);
        translation1.setDuration(mSwitchEditAnimDuration).start();
        ObjectAnimator translation3 = ObjectAnimator.ofFloat(rl_edit, "translationY", -rl_head.getHeight(), 0);
        translation3.setDuration(mSwitchEditAnimDuration).start();
        ObjectAnimator translation2 = ObjectAnimator.ofFloat(fl_list_container, "translationY", -rl_head.getHeight(), 0);
        translation2.setDuration(mSwitchEditAnimDuration).start();
        translation2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup.LayoutParams layoutParams = fl_list_container.getLayoutParams();
                // Restores the height saved by triggerChannelEdit before it fixed the list to five
                // rows.
                layoutParams.height = mListContainerHeight;
                fl_list_container.setLayoutParams(layoutParams);
                mShowingSwitchEditAnim = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        tv_cancel_edit.setVisibility(View.GONE);
        tv_save.setVisibility(View.GONE);
        iv_edit.setVisibility(View.VISIBLE);
        tv_total.setVisibility(View.VISIBLE);
        mAdapter.hideEditStatus();
        mActivity.setTitle(getResources().getString(R.string.favourites_speakerdetail_foot));
    }

    public void resetEdit() {
        // Only valid after triggerChannelEdit has stored the snapshot. That snapshot is a shallow
        // ArrayList clone, so it restores the order while sharing the Channel objects with the
        // edited list.
        mChannels = (ArrayList<Channel>) rl_edit.getTag();
        mAdapter.setItems(mChannels);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiDeviceFeedbackMessageEvent event) {
        // Only feedback for this speaker counts. A positive error code is reported only when
        // play_identity matches the slot the user last chose.
        if (mDevice.getKey().equals(event.getKey())) {
            WifiDeviceErrorMessage messageInfo = event.getMessageInfo();
            if (messageInfo == null) {
                return;
            }
            GTLog.d(TAG, "WifiDeviceFeedbackMessageEvent" + event.getMessageInfo());
            String play_identity = messageInfo.getPlay_identity();
            Integer code = messageInfo.getCode();
            //只处理选中索引收到的播放反馈
            boolean b = mCurrentSelectedIndex >= 1 && mCurrentSelectedIndex <= 5;
            if (b && play_identity != null && play_identity.equalsIgnoreCase(Integer.toString(mCurrentSelectedIndex)) && code != null && code > 0) {
                String errMsg = Constants.getErrNoticeMessage(ZalrivikApplication.getContext(), code);
                if (!TextUtils.isEmpty(errMsg)) {
                    if (mActivity != null && !mActivity.isFinishing())
                        ToastHelper.showToast(mActivity, errMsg, null);
                }
                // Cleared so each selection reports at most one error.
                mCurrentSelectedIndex = -1;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CurrentPlayStatusNotifyEvent event) {
        if (event.getKey().equals(mSpeakerId)) {
            updatePlayPosition();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTPlayControlEvent event) {
        if (event.getKey().equals(mSpeakerId)) {
            updatePlayPosition();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PreChannelSetEvent event) {
        // Counts down the renumbering confirmations started by saveEditResult and refetches once
        // after the last. These events are not filtered by speaker key.
        if (mChangedChannelCount != 0) {
            mChangedChannelCount--;
            if (mChangedChannelCount == 0) {
                mDevice.fetchChannel();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangedMessageEvent event) {
        if (mSpeakerId == null)
            return;

        if (event.getKey().equals(mSpeakerId)) {
            // When the user has become main owner, the deferred edit or save runs once and the
            // code resets. When no one owns the device any more, the app returns to the soundspace
            // screen.
            if (mDevice.isDeltaNDevice()) {
                if (((LSSDPNode) mDevice).isDeviceMainOwner()) {
                    if (mNextOperatorForUser == NEXT_OPERATOR_EDIT_PRESETCHANNEL) {
                        mNextOperatorForUser = -1;
                        triggerChannelEdit();
                    } else if (mNextOperatorForUser == NEXT_OPERATOR_SAVE_PRESETCHANNEL) {
                        mNextOperatorForUser = -1;
                        startToSaveChannel();
                    }
                } else if (!((LSSDPNode) mDevice).isDeviceAnyOneOwner()) {
                    ((ToolBarActivity) getActivity()).gotoSoundspace();
                }
            }
        }
    }


    private void triggerChannelEdit() {
        // Slides the header, edit bar and list up by the header height. It then fixes the list
        // height to five rows and swaps the visible buttons. Finally, it snapshots the channels
        // into rl_edit's tag so cancel can restore them.
        if (!mShowingSwitchEditAnim) {
            mShowingSwitchEditAnim = true;

            // 标题隐藏动画
            ObjectAnimator translation1 = ObjectAnimator.ofFloat(fl_head_container, "translationY", 0, -rl_head.getHeight());
            translation1.setDuration(mSwitchEditAnimDuration).start();
            // EDIT 隐藏动画
            ObjectAnimator translation3 = ObjectAnimator.ofFloat(rl_edit, "translationY", 0, -rl_head.getHeight());
            translation3.setDuration(mSwitchEditAnimDuration).start();
            // 列表向上位移动画
            ObjectAnimator translation2 = ObjectAnimator.ofFloat(fl_list_container, "translationY", 0, -rl_head.getHeight());
            translation2.setDuration(mSwitchEditAnimDuration).start();
            translation2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mShowingSwitchEditAnim = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // Captured only once, so entering edit mode again keeps the original height instead of
            // the fixed one.
            if (mListContainerHeight == 0) {
                mListContainerHeight = fl_list_container.getLayoutParams().height;
            }
            ViewGroup.LayoutParams layoutParams = fl_list_container.getLayoutParams();
            // Five rows and four dividers. With a 60 px row and a 1 px divider, that gives 5*60 +
            // 4*1 = 304 px.
            layoutParams.height = (int) (getResources().getDimension(R.dimen.fav_list_item_height) * 5 +
                            getResources().getDimension(R.dimen.fav_list_divider) * 4);
            fl_list_container.setLayoutParams(layoutParams);

            tv_cancel_edit.setVisibility(View.VISIBLE);
            tv_save.setVisibility(View.VISIBLE);
            iv_edit.setVisibility(View.GONE);
            tv_total.setVisibility(View.GONE);
            mAdapter.showEditStatus();
            // The snapshot that resetEdit restores on cancel.
            rl_edit.setTag(mChannels.clone());
            mActivity.setTitle(R.string.list_edit_title);
        }
    }

    private void askBecomeOwnerForUser(final LSSDPNode srcDevice) {
        // Only the yes choice is handled. The deferred action then waits in mNextOperatorForUser
        // for UserInfoChangedMessageEvent.
        AlertDialogHelper.askBuilder(getActivity(), null, getResources().getString(R.string.dialog_switch_to_owner)
        ).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickYes() {
                srcDevice.setCurrentUserAsOwner(false, true);
            }

        });
    }

    private void startToSaveChannel() {
        Intent intent = new Intent(getContext(), ChannelActivity.class);
        intent.putExtra("SOUNDSPACE_ITEM", mDevice.getKey());
        // mTargetChannel may be null when nothing was playing.
        intent.putExtra("channel", mTargetChannel);
        // Tells ChannelActivity that the user is not an owner of this Delta N device.
        if (mDevice.isDeltaNDevice() && ((LSSDPNode)mDevice).isOnlyDeviceUser()) {
            intent.putExtra("CHANNEL_USER_UPDATE", true);
        }
        startActivity(intent);
        NavigationLogUtil.saveLogByButtonWithSpeakerId("addfavourites", mSpeakerId);
    }
}
