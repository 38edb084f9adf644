/*
 * Lets the user pick which preset slot receives a channel passed in by the launching intent, then
 * writes it to the speaker and closes the screen. onCreate reads the speaker id and the incoming
 * channel. onCreateView hides the base layout's add and list buttons and, for DeltaN speakers with
 * one user, loads that user's channel list. onItemClick may first swap an AudioGum channel's
 * identity for a speaker playable id. resetChannelList then resolves the channel, updates the
 * player when the replaced slot was playing, and passes it to preChannelSet, while a delayed task
 * finishes the activity.
 */
package com.zalrivik.v3.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrivik.R;
import com.zalrivik.v3.activities.ChannelActivity;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.GumPlayable;
import com.zalrivik.v3.model.GumPlayableParam;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.Player;
import com.zalrivik.v3.net.AudioGumMusicRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.FavoriteChannelUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class ChannelFragment extends BaseChannelFragment {
    private ChannelActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a ChannelActivity.
        mActivity = (ChannelActivity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSpeakerId = mActivity.getIntent().getStringExtra("SOUNDSPACE_ITEM");
        mDevice = DeviceManager.getInstance().getDevice(mSpeakerId);
        if(mDevice != null) {
            // channelSaveAction is read from the intent only for DeltaN speakers with a single
            // user; otherwise it keeps the base class value.
            if(mDevice.isDeltaNDevice()) {
                if(((LSSDPNode) mDevice).isOnlyDeviceUser()) {
                    channelSaveAction = mActivity.getIntent().getBooleanExtra("CHANNEL_USER_UPDATE", false);
                }
            }
            // mNewChannel stays unset when the device id is unknown.
            mNewChannel = (Channel) mActivity.getIntent().getSerializableExtra("channel");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        View iv_add_icon = root.findViewById(R.id.iv_add_icon);
        View rl_goto_list_ = root.findViewById(R.id.rl_btn_goto_list);
        // This screen hides the base layout's list button and add icon.
        rl_goto_list_.setVisibility(View.GONE);
        iv_add_icon.setVisibility(View.GONE);
        tv_channel_switch_tip = (TextView) root.findViewById(R.id.tv_channel_switch_tip);
        // For a single-user DeltaN speaker, the list shows that user's channels; a null result
        // keeps the base list.
        if (mDevice != null && mDevice.isDeltaNDevice() && ((LSSDPNode)mDevice).isOnlyDeviceUser()) {
            List<Channel> listChannel = Utils.getDeviceCurrentUserChannelList((LSSDPNode) mDevice);
            if (null != listChannel) {
                mChannels = (ArrayList<Channel>) listChannel;
                mAdapter.setItems(mChannels);
            }
        }
        return root;
    }

    @Override
    protected void updateHead(AbstractSpeakerDevice device, boolean showSwitchTip) {
        // The tip and title change together: a visible tip goes with the switch title, and a
        // hidden tip keeps its space (INVISIBLE) next to the now-playing title.
        if (showSwitchTip) {
            tv_channel_switch_tip.setVisibility(View.VISIBLE);
            tv_now_playing.setText(getResources().getString(R.string.channel_switch_title));
        } else {
            tv_channel_switch_tip.setVisibility(View.INVISIBLE);
            tv_now_playing.setText(getResources().getString(R.string.nowplaying_head_channeldisplay));
        }
        super.updateHead(device, showSwitchTip);
    }

    @Override
    public void onItemClick(View currentView, final int currentSelectedIndex) {
        // Taps during a running animation are dropped, so a second slot cannot be set while the
        // first is animating.
        if (mIsShowAnimation) return;
        // vtuner, vairable and xmly channels, compared case-insensitively, skip the AudioGum step
        // and go straight to resetChannelList.
        if (!mNewChannel.channel_type.equalsIgnoreCase("vtuner") &&
            !mNewChannel.channel_type.equalsIgnoreCase("vairable") &&
            !mNewChannel.channel_type.equalsIgnoreCase("xmly")) {
            if (mDevice.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
                // Only AudioGum channels opened with fromChannelAction on a Wi-Fi speaker take the
                // network path. Their channel_identity holds a JSON GumPlayableParam whose
                // service, ref and type are sent along with the speaker's MAC address.
                if (Channel.isFromAudioGum(mNewChannel.channel_type) && mActivity.getIntent().getBooleanExtra("fromChannelAction", false)) {
                    Gson gson = new Gson();
                    GumPlayableParam param = gson.fromJson(mNewChannel.channel_identity, new TypeToken<GumPlayableParam>() {}.getType());
                    final String service = param.getService();
                    String ref = param.getRef();
                    final String type = param.getType();
                    AudioGumMusicRequest.createPlayableForSpeaker(service, ref, type, mDevice.getDeviceMacAddress(), new GumCallback<GumPlayable>() {
                        @Override
                        public void onSuccess(GumPlayable response) {
                            //获取token成功，调用设置新频道
                            mNewChannel.channel_identity = response.getId();
                            resetChannelList(currentSelectedIndex);
                        }

                        // Failure and timeout are ignored, so the slot is not written, while the
                        // timer below still closes the activity.
                        @Override
                        public void onFailure(int statusCode, ResponseBody body) {

                        }

                        @Override
                        public void onTimeout(String message) {

                        }
                    });
                } else {
                    resetChannelList(currentSelectedIndex);
                }
            } else {
                resetChannelList(currentSelectedIndex);
            }
        } else {
            resetChannelList(currentSelectedIndex);
        }

        // Speakers that are neither DeltaN nor Bluetooth get the 2500 ms delay and the fading-dot
        // animation. DeltaN and Bluetooth speakers close after 500 ms with the item translation
        // animation.
        boolean delayedFinish = !(mDevice.isDeltaNDevice() || mDevice.isBtDevice());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // For non-Wi-Fi speakers the favorites helper is asked for the channel before
                // closing; isFinishing avoids finishing an activity that is already ending.
                if (mDevice != null && mDevice.getProtocol() != AbstractSpeakerDevice.PR_WIFI) {
                    FavoriteChannelUtil.getChannel(mSpeakerId);
                }
                if(mActivity != null && !mActivity.isFinishing()) {
                    mActivity.finish();
                }

            }
        }, delayedFinish ? 2500 : 500);
        if (delayedFinish) {
            showSwitchAnimationFadeDot(currentView, currentSelectedIndex);
        } else {
            translateItemAnimation(currentView, currentSelectedIndex);
        }
    }

    /**
     * Resolves mNewChannel and applies it to the slot at currentSelectedIndex. A channel of type
     * "channel" carries a preset number in channel_identity, and its fields are copied from the
     * matching preset, taken from the master's list on a grouped non-master speaker. Its
     * channel_id becomes the one-based slot: identity "3" chosen into row 0 copies preset 3 and
     * sets channel_id 1. An empty identity also enters this branch, but Integer.valueOf throws and
     * the catch leaves the channel unchanged.
     */
    private void resetChannelList(int currentSelectedIndex) {
        if ((!TextUtils.isEmpty(mNewChannel.channel_type) && mNewChannel.channel_type.equals("channel"))
            || TextUtils.isEmpty(mNewChannel.channel_identity)) {
            try {
                int identityId = Integer.valueOf(mNewChannel.channel_identity);
                List<Channel> channelList = mDevice.isGrouped() && !mDevice.isMaster() ?
                        ((LSSDPNode) mDevice).getMasterChannels() : mChannels;
                for (Channel tmp : channelList) {
                    if (tmp.channel_id == identityId) {
                        mNewChannel.channel_identity = tmp.channel_identity;
                        mNewChannel.channel_type = tmp.channel_type;
                        mNewChannel.channel_id = currentSelectedIndex + 1;
                        mNewChannel.channel_name = tmp.channel_name;
                        mNewChannel.channel_attribution = tmp.channel_attribution;
                        mNewChannel.channel_username = tmp.channel_username;
                        break;
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        Channel oldChannelCopy = mChannels.get(currentSelectedIndex);
        // The player is updated only when the replaced slot is the one playing and the new channel
        // differs in identity or name.
        boolean channelChanged = oldChannelCopy.isCurrentPlaying() && !isTheSameChennal(mNewChannel, oldChannelCopy);

        if (channelChanged) {
            Player player = null;
            // Bluetooth or Type-C speakers get a player built from the channel itself; others
            // refer to the one-based slot, so row 1 gives "channel" and "2".
            if (mDevice.isBtOrTypeC()) {
                player = new Player(mNewChannel.channel_name, mNewChannel.channel_info, mNewChannel.channel_type, mNewChannel.channel_identity, "");
            } else {
                String selectionStr = Integer.toString((currentSelectedIndex + 1));
                player = new Player("channel", selectionStr, "channel", selectionStr, "");
            }
            mDevice._setPlayer(player);//设置频道时先直接修改播放器的内容
        }
        // preChannelSet runs whether or not the player changed, so every accepted tap writes the
        // slot.
        mDevice.preChannelSet(mNewChannel, currentSelectedIndex);

        // For Bluetooth or Type-C speakers, a change also saves a copy of the device's channel
        // list and the exchanged channel to favorites, casting the device to LSSDPNode.
        if (mDevice.isBtOrTypeC() && channelChanged) {
            FavoriteChannelUtil.addChannelList(mDevice.getKey(), ((LSSDPNode) mDevice).getChannelsClone());
            FavoriteChannelUtil.exchangeOneChannelData(mSpeakerId, mNewChannel);
        }
    }

    private boolean isTheSameChennal(Channel newChannel, Channel oldChannel){
        String newId = newChannel.channel_identity;
        String oldId = oldChannel.channel_identity;
        String newName = newChannel.channel_name;
        String oldName = oldChannel.channel_name;

        // Identity and name must both match for the channels to count as the same; a different
        // name alone counts as a change.
        return newId.equals(oldId) && newName.equals(oldName);
    }
}
