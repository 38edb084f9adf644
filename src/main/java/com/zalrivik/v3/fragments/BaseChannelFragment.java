/*
 * Shows one speaker's favourite channel list in a RecyclerView with drag reordering, above a
 * header of now-playing text and colours taken from the device. mDevice and mSpeakerId must be set
 * before onCreateView runs; when mDevice is null the list, touch helper, switch dots and play-info
 * listener are not set up. Events from EventBus and DevicePlayInfoManager are filtered by speaker
 * key and end in updateHead and updatePlayPosition, which redraw the header and reload the list. A
 * channel switch runs showSwitchAnimationFadeDot, then fadeDot, then (in ChannelFragment only)
 * translateItemAnimation. mIsShowAnimation stays true across that chain so ChannelFragment holds
 * back list refreshes until it ends.
 */
package com.zalrivik.v3.fragments;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;
import com.zalrivik.v3.BTChannelErrorEvent;
import com.zalrivik.v3.BTPlayerErrorEvent;
import com.zalrivik.v3.ChannelListReadEvent;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.PreChannelGetEvent;
import com.zalrivik.v3.PreChannelInfoBtDeviceUpdateEvent;
import com.zalrivik.v3.SourceInfoGetEvent;
import com.zalrivik.v3.SourceInfoNotifyEvent;
import com.zalrivik.v3.activities.BaseDeviceActivity;
import com.zalrivik.v3.activities.ChannelActivity;
import com.zalrivik.v3.adapters.ChannelListAdapter;
import com.zalrivik.v3.adapters.ItemTouchHelperCallback;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.ChannelInfoForDevice;
import com.zalrivik.v3.model.LSSDPGroup;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.DevicePlayInfoManager;
import com.zalrivik.v3.util.FavoriteChannelUtil;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.widget.MarqueeTextView;
import com.zalrivik.v3.widget.MyItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base Fragment for ChannelDisplayFragment and ChannelFragment.
 */
public class BaseChannelFragment extends BaseFragment implements DevicePlayInfoManager.OnPlayInfoChangeListener, ChannelListAdapter.AdapterItemTouchHelper {


    private final String TAG = "BaseChannelFragment";
    /**
     * Set from the context in onAttach; updateColor casts it to BaseDeviceActivity, so the host
     * activity must be one.
     */
    protected FragmentActivity mActivity;
    /**
     * Speaker whose channels are shown; it is cast to LSSDPNode in several methods, so at runtime
     * it must be an LSSDPNode.
     */
    protected AbstractSpeakerDevice mDevice;
    /**
     * Working list taken from getChannelsClone; replaced on each reload and written at one
     * position when a slide animation ends.
     */
    protected ArrayList<Channel> mChannels;
    /**
     * Looked up only for BT or Type-C devices; for others it keeps whatever value it already had
     * when passed to the adapter.
     */
    protected ChannelInfoForDevice mChannelExtData;
    protected ChannelListAdapter mAdapter = null;
    /**
     * Channel written into mChannels at the switched position once the slide animation ends, so it
     * must be set before that.
     */
    protected Channel mNewChannel;
    /**
     * While true, updatePlayPosition still marks the play position but does not reload mChannels
     * or the adapter.
     */
    protected boolean channelSaveAction;
    //detail fragment_channel_switch head part
    protected View rl_head;
    protected TextView tv_now_playing;
    protected RecyclerView mRecyclerView;
    //total fragment_channel_switch layout part
    protected TextView tv_total;
    protected TextView tv_channel_switch_tip;
    protected RelativeLayout rl_btn_goto_list;
    /**
     * True from the start of the dot fade until the fade ends (display fragment) or the slide ends
     * (ChannelFragment).
     */
    protected boolean mIsShowAnimation;

    /**
     * Key compared with the key carried by most events and play-info callbacks.
     */
    protected String mSpeakerId;
    /**
     * Stays null unless assigned elsewhere; every use is null-checked, so the add-icon logic is
     * skipped while it is null.
     */
    protected ImageView iv_add_icon = null;


    private ImageView iv_dot_1;
    private ImageView iv_dot_2;
    private ImageView iv_dot_3;
    private ImageView iv_dot_4;
    private ImageView iv_dot_5;
    private RelativeLayout rl_channel_switch;
    private MarqueeTextView tv_channel_name;
    private MarqueeTextView tv_channel_info;
    private TextView tv_source_type;
    private TextView tv_source_type_middle;
    /**
     * Holds only the most recent fade animator; onDestroy clears its update listeners.
     */
    private ValueAnimator mValueAnimatorFadeDot;
    /**
     * Created only when mDevice is set; onStartDrag depends on it.
     */
    private ItemTouchHelper mItemTouchHelper;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a FragmentActivity.
        mActivity = (FragmentActivity) context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is paired with the unregister in onDestroy; the @Subscribe methods below
        // receive events only between the two.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_switch, container, false);

        rl_head = view.findViewById(R.id.rl_head);
        tv_now_playing = (TextView) view.findViewById(R.id.tv_now_playing);
        tv_channel_name = (MarqueeTextView) view.findViewById(R.id.playback_detail_title);
        tv_channel_info = (MarqueeTextView) view.findViewById(R.id.playback_detail_artist);
        tv_source_type = (TextView) view.findViewById(R.id.tv_source_type);
        tv_source_type_middle = (TextView) view.findViewById(R.id.tv_source_type_middle);

        tv_total = (TextView) view.findViewById(R.id.tv_total);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.speaker_detail_list);
        mRecyclerView.setFocusable(false);

        if (mDevice != null) {

            // The cast to LSSDPNode is needed because getChannelsClone is not called through
            // AbstractSpeakerDevice.
            mChannels = (ArrayList<Channel>) ((LSSDPNode) mDevice).getChannelsClone();
            //adapter
            if (mDevice.isBtOrTypeC()) {//bt需要根据key获取
                mChannelExtData = FavoriteChannelUtil.getChannelExt(mSpeakerId);
            }
            // The last argument is true only for PR_WIFI devices and false for every other
            // protocol.
            mAdapter = new ChannelListAdapter(this, mChannels, mChannelExtData, mDevice.getProtocol() == AbstractSpeakerDevice.PR_WIFI ? true : false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(mAdapter);
            // The callback wraps the adapter and the helper attaches to the list, so drag and
            // swipe gestures act on mAdapter's items.
            ItemTouchHelperCallback callback = new ItemTouchHelperCallback(mAdapter);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);
            mRecyclerView.addItemDecoration(new MyItemDecoration());

            iv_dot_1 = (ImageView) view.findViewById(R.id.iv_dot_1);
            iv_dot_2 = (ImageView) view.findViewById(R.id.iv_dot_2);
            iv_dot_3 = (ImageView) view.findViewById(R.id.iv_dot_3);
            iv_dot_4 = (ImageView) view.findViewById(R.id.iv_dot_4);
            iv_dot_5 = (ImageView) view.findViewById(R.id.iv_dot_5);
            rl_channel_switch = (RelativeLayout) view.findViewById(R.id.rl_channel_switch);


            // Removed again in onDestroy; until then the onPlayerDataChange, onUsbPlayDataChange
            // and onDeviceMasterStateChange callbacks reach this fragment.
            DevicePlayInfoManager.getInstance().addPlayInfoChangeListener(this);

            updateTextTotal();
        }


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mDevice != null) {
            // Only Wi-Fi speakers are asked to fetch channels on resume; other protocols rely on
            // pushed events.
            if (mDevice.getProtocol() == AbstractSpeakerDevice.PR_WIFI)
                mDevice.fetchChannel();

            updatePlayPosition();
            // The second argument is true only when this instance is a ChannelFragment, which
            // hides the title, info and source labels.
            updateHead(mDevice, this instanceof ChannelFragment);
        }
    }


    @Override
    public void onDestroy() {
        if (mValueAnimatorFadeDot != null) {
            // Detaching the update listener stops a running fade from setting alpha on a dot after
            // the fragment is gone.
            mValueAnimatorFadeDot.removeAllUpdateListeners();
        }
        EventBus.getDefault().unregister(this);
        DevicePlayInfoManager.getInstance().removeUpdateListener(this);
        super.onDestroy();
    }

    /**
     * Fills the header, recolours it, and decides whether the add-to-favourites icon shows. For a
     * grouped device the icon checks use the group's master. It is hidden when the master plays
     * Spotify in a group of more than one speaker and mDevice is not the master. Example: three
     * speakers, master on Spotify, this device a slave, so the icon is GONE. Otherwise it shows
     * only if the node can save the player to favourites.
     */
    protected void updateHead(AbstractSpeakerDevice device, boolean isFromChannelFragment) {


        if (isFromChannelFragment) {
            tv_channel_name.setVisibility(View.INVISIBLE);
            tv_channel_info.setVisibility(View.INVISIBLE);
            tv_source_type.setVisibility(View.INVISIBLE);

        } else {

            tv_channel_name.setVisibility(View.VISIBLE);
            tv_channel_info.setVisibility(View.VISIBLE);
            tv_source_type.setVisibility(View.VISIBLE);
            updatePlayInfo(device);
        }

        // Colour always comes from mDevice, even when device is a group master passed in by
        // onPlayerDataChange.
        updateColor(mDevice.getDeviceColor());

        if (iv_add_icon != null) {

            String zoneID = device.getZoneID();
            LSSDPGroup group = DeviceManager.getInstance().getGroup(zoneID);

            if (group != null) {
                device = group.getMasterSpeaker();
            }


            // Source info is read from the master, but the master check is made on mDevice itself.
            if (device.getSourceInfo().isSpotifyPlay() && group != null && group.getSpeakers().size() > 1 && !mDevice.isMaster()) {//and not master
                iv_add_icon.setVisibility(View.GONE);
            } else if (((LSSDPNode) device).canSavePlayerToFavourites()) {
                iv_add_icon.setVisibility(View.VISIBLE);
            } else {
                iv_add_icon.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Sets the fixed "my_fav" string rather than a count; it is null-checked because the view may
     * not be in the layout.
     */
    public void updateTextTotal() {
        if (tv_total != null)
            tv_total.setText(getString(R.string.my_fav));
    }

    private void updatePlayInfo(AbstractSpeakerDevice device) {
        // Both steps are delegated to Common: the first fills title, artist and middle source
        // text, the second sets the source-type label.
        Common.updatePlayerData(device, tv_channel_name, tv_channel_info, tv_source_type_middle);
        Common.updateSourceTypeText(tv_source_type, device, tv_channel_name, tv_source_type_middle, tv_channel_info);
    }


    protected void updateColor(DeviceColor newDeviceColor) {
        ((BaseDeviceActivity) mActivity).setBackgroundColor(newDeviceColor);
        if (rl_head != null)
            rl_head.setBackgroundColor(newDeviceColor.getMainColor());
        int colorHead = newDeviceColor.getTextColor();
        if (tv_now_playing != null)
            tv_now_playing.setTextColor(colorHead);
        if (tv_source_type != null)
            tv_source_type.setTextColor(colorHead);
        if (tv_channel_name != null)
            tv_channel_name.setTextColor(colorHead);
        if (tv_channel_info != null)
            tv_channel_info.setTextColor(colorHead);
        if (tv_source_type_middle != null)
            tv_source_type_middle.setTextColor(colorHead);

        if (tv_channel_switch_tip != null)
            tv_channel_switch_tip.setTextColor(colorHead);
        if (iv_add_icon != null)
            iv_add_icon.setImageResource(newDeviceColor.useWhiteIcon() ? R.drawable.favourites_add : R.drawable.favourites_add_black);
    }

    protected void updatePlayPosition() {

        // The play position is marked on the node first, so a reloaded clone carries the current
        // playing channel.
        updateTextTotal();

        ((LSSDPNode) mDevice).updatePlayPositionInPreChannel();


        // Skipping the reload keeps an in-progress save from being overwritten by the device's
        // list.
        if (!channelSaveAction) {//do not reload the list while a save is in progress

            mChannels = (ArrayList<Channel>) ((LSSDPNode) mDevice).getChannelsClone();
            if (mAdapter != null) {
                mAdapter.setItems(mChannels);
            }
        }
    }

    /**
     * Maps list positions 0 to 4 onto dots 1 to 5, shows the switch overlay and starts the fade;
     * only positions 0 to 4 have a dot.
     */
    protected void showSwitchAnimationFadeDot(final View itemView, final int position) {
        mIsShowAnimation = true;

        rl_channel_switch.setVisibility(View.VISIBLE);

        ImageView dot;
        switch (position) {
            case 0:
                dot = iv_dot_1;
                break;
            case 1:
                dot = iv_dot_2;
                break;
            case 2:
                dot = iv_dot_3;
                break;
            case 3:
                dot = iv_dot_4;
                break;
            case 4:
                dot = iv_dot_5;
                break;
            default:
                dot = null;
                break;
        }

        fadeDot(itemView, dot, position);
    }

    private void fadeDot(final View itemView, final ImageView dot, final int position) {
        dot.setImageResource(R.drawable.favourite_switch_dot_black);
        // Seven keyframes over 2000 ms give six equal segments of about 333 ms, so the dot blinks
        // off and on three times and ends fully opaque.
        mValueAnimatorFadeDot = ValueAnimator.ofFloat(1f, 0f, 1f, 0f, 1f, 0f, 1f);
        mValueAnimatorFadeDot.setDuration(2000);
        mValueAnimatorFadeDot.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                dot.setAlpha(alpha);
            }
        });
        mValueAnimatorFadeDot.start();
        // On end the overlay is hidden, ChannelFragment goes on to slide the item, and the display
        // fragment clears the animation flag; the dot image is reset in both cases.
        mValueAnimatorFadeDot.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {//hide the switch overlay, then slide the item out in ChannelFragment


                rl_channel_switch.setVisibility(View.GONE);


                if (BaseChannelFragment.this instanceof ChannelFragment) {

                    translateItemAnimation(itemView, position);

                } else {
                    mIsShowAnimation = false;
                }

                dot.setImageResource(R.drawable.favourite_switch_dot);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * Slides the item right by the full display width in 500 ms; only when it finishes is the new
     * channel put in place.
     */
    protected void translateItemAnimation(View itemView, final int position) {
        mIsShowAnimation = true;

        int width = UI.displayWidthInPx();
        TranslateAnimation animation = new TranslateAnimation(0, width, 0, 0);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


                // The list is updated before notifying, so the adapter rebinds the row with
                // mNewChannel passed as the change payload.
                mChannels.set(position, mNewChannel);
                mAdapter.notifyItemChanged(position, mNewChannel);


                // Clearing the flag here lets the next ChannelListReadEvent refresh the list in
                // ChannelFragment.
                mIsShowAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        itemView.startAnimation(animation);


    }


    /*****************************************************
     * listeners
     ****************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PreChannelGetEvent event) {
        // Events for other speakers are ignored.
        if (event.getKey().equals(mSpeakerId)) {
            updatePlayPosition();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorEvent event) {
        if (event.getKey().equals(mSpeakerId)) {
            updateColor(event.getColor());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PreChannelInfoBtDeviceUpdateEvent event) {

        GTLog.d(TAG, "\nChannelDisplayFragment->PreChannelInfoBtDeviceUpdateEvent event");
        if (event.getKey().equals(mSpeakerId)) {
            // The list is replaced from the event, but the adapter is refreshed only when this is
            // a ChannelDisplayFragment.
            mChannels = (ArrayList<Channel>) event.getChannels();
            if (BaseChannelFragment.this instanceof ChannelDisplayFragment) {
                mAdapter.refreshList();
            }
            updateTextTotal();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTPlayerErrorEvent event) {

        GTLog.d(TAG, "\nChannelDisplayFragment->BTPlayerErrorEvent event");

        if (event.getKey().equals(mSpeakerId)) {

            String errorMessage;
            // Message choice: a string resource id above zero wins, then a non-empty event
            // message, else the literal "unknown error".
            if (event.getSourceId() > 0) {
                errorMessage = getResources().getString(event.getSourceId());
            } else if (!TextUtils.isEmpty(event.getMessage())) {
                errorMessage = event.getMessage();
            } else {
                errorMessage = "unknown error";
            }

            ToastHelper.showToast(getActivity(), errorMessage, null);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTChannelErrorEvent event) {

        GTLog.d(TAG, "\nChannelDisplayFragment->BTChannelErrorEvent event");

        // Same message rules as the player error, but the toast shows only when the host is a
        // ChannelActivity.
        if (getActivity() instanceof ChannelActivity && event.getKey().equals(mSpeakerId)) {

            String errorMessage;
            if (event.getSourceId() > 0) {
                errorMessage = getResources().getString(event.getSourceId());
            } else if (!TextUtils.isEmpty(event.getMessage())) {
                errorMessage = event.getMessage();
            } else {
                errorMessage = "unknown error";
            }

            ToastHelper.showToast(getActivity(), errorMessage, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SourceInfoGetEvent event) {
        // Matches on mDevice's key rather than mSpeakerId, and redraws the header before reloading
        // the list.
        if (mDevice.getKey().equals(event.getKey())) {
            updateHead(mDevice, this instanceof ChannelFragment);

            updatePlayPosition();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SourceInfoNotifyEvent event) {
        if (mDevice.getKey().equals(event.getKey())) {
            updateHead(mDevice, this instanceof ChannelFragment);

            GTLog.i(TAG, "SourceInfoNotifyEvent" + event.getInfo().getParseSourceStr());
            updatePlayPosition();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChannelListReadEvent event) {


        if (mDevice.getKey().equals(event.getKey())) {

            // In ChannelFragment a read that arrives during the switch animation is dropped, not
            // queued.
            if (BaseChannelFragment.this instanceof ChannelFragment) {//wait until the switch animation has finished

                if (mIsShowAnimation)
                    return;

            }

            // The list is refreshed only outside edit mode, so edits in progress are not replaced.
            if (mAdapter != null && !mAdapter.isShowEdit()) {//refresh list in non-edit mode
                if (mAdapter != null) {
                    mAdapter.refreshList();
                }
            }
        }

    }

    @Override
    public void onPlayerDataChange(String key) {
        // The own speaker's data redraws the header from mDevice; a grouped speaker's change that
        // Common says must sync from the master redraws it from the group's master; the play
        // position is refreshed in every case.
        if (key.equals(mSpeakerId)) {
            updateHead(mDevice, this instanceof ChannelFragment);
        } else if (Common.needUpdatePlayInfoFromMaster(key, mDevice)) {//同group播放数据改变，需要从主机同步到从机
            LSSDPGroup group = DeviceManager.getInstance().getGroup(mDevice.getZoneID());
            updateHead(group.getMasterSpeaker(), this instanceof ChannelFragment);

        }
        updatePlayPosition();
    }

    @Override
    public void onUsbPlayDataChange(String key, String albumArt, String fpltId) {
        if (key.equals(mSpeakerId) || Common.needUpdatePlayInfoFromMaster(key, mDevice)) {
            // Acts only when the current source is a USB disk; the albumArt argument is shown as
            // the title and the info line is cleared.
            if (mDevice.getSourceInfo().isUdisk()) {

                tv_channel_name.setText(albumArt);
                tv_channel_info.setText("");
                // The source-type label is hidden when the title text is empty.
                tv_source_type.setVisibility(TextUtils.isEmpty(albumArt) ? View.INVISIBLE : View.VISIBLE);

                ((LSSDPNode) mDevice).updatePlayPositionInPreChannel();
                mAdapter.refreshList();
                updateTextTotal();
            }
        }
    }


    @Override
    public void onDeviceMasterStateChange(String key) {
        // Common.needUpdatePlayInfo decides whether a master change for this key affects this
        // speaker.
        if (Common.needUpdatePlayInfo(key, mSpeakerId, mDevice)) {
            updateHead(mDevice, this instanceof ChannelFragment);
            updatePlayPosition();
        }
    }


    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        // Uses the helper built in onCreateView, so drags need mDevice to have been set at view
        // creation.
        mItemTouchHelper.startDrag(holder);
    }

    @Override
    public void onItemClick(View view, int pos) {

    }
}
