/*
 * Screen for saving what a speaker is playing, either as a favourite preset or into a collection.
 * onCreate takes a PlayInfo or a Player from the launch intent. onClick turns whichever one
 * arrived into a Channel and then acts on the tapped row. Row colours follow the device's
 * DeviceColor and are redrawn when an HWColorEvent for this deviceId arrives. After starting
 * either next screen, the activity finishes itself.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.UserInfoChangedMessageEvent;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.luci.SourceInfo;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.LSSDPGroup;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.PlayInfo;
import com.zalrivik.v3.model.Player;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelSaveActivity extends BaseDeviceActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the caller passes the PlayInfo or Player that onCreate reads.
     */
    public static String PlAY_DATA;
    private TextView tv_save_fav, tv_save_fav_tip, tv_save_collection, tv_save_collection_tip;
    private ImageView iv_forward_fav, iv_forward_collection;
    private RelativeLayout rl_save_fav,rl_save_col;
    private Channel channel;
    private View ll_bg;
    private PlayInfo mPlayInfo;
    private Player mPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_save);

        setTitle(getResources().getString(R.string.add_music_title));
        // With no device, the method returns before any view is looked up or any click listener is
        // set, so neither row reacts.
        if (device == null) {
            return;
        }
        rl_save_fav = findViewById(R.id.rl_save_fav);
        rl_save_col = findViewById(R.id.rl_save_col);
        tv_save_fav = findViewById(R.id.tv_save_fav);
        tv_save_fav_tip = findViewById(R.id.tv_save_fav_tip);
        tv_save_collection = findViewById(R.id.tv_save_collection);
        tv_save_collection_tip = findViewById(R.id.tv_save_collection_tip);
        iv_forward_fav = findViewById(R.id.iv_forward_fav);
        iv_forward_collection = findViewById(R.id.iv_forward_collection);
        ll_bg = findViewById(R.id.ll_bg);
        ImageView iv_fav_add_icon = findViewById(R.id.iv_fav_add_icon);
        // Bluetooth or Type-C devices get their own background drawable for the favourite icon.
        if(device.isBtOrTypeC()){
            iv_fav_add_icon.setImageResource(R.drawable.channel_save_background_bt);
        }else{
            iv_fav_add_icon.setImageResource(R.drawable.channel_save_background);
        }

        rl_save_fav.setOnClickListener(this);

        Intent intent = getIntent();
        Serializable object = intent.getSerializableExtra(PlAY_DATA);
        // Any other extra type, or no extra at all, leaves both mPlayInfo and mPlayer null, and
        // onClick then returns without doing anything.
        if (object instanceof PlayInfo) {
            mPlayInfo = (PlayInfo) object;
        } else if (object instanceof Player) {
            mPlayer = (Player) object;
        }

        SourceInfo sourceInfo = device.getSourceInfo();
        // The collection row is made visible and clickable only when there is no source info or
        // the source is not Spotify; otherwise its layout visibility is left as it is.
        if(sourceInfo == null || (!sourceInfo.isSpotifyPlay())){
            rl_save_col.setVisibility(View.VISIBLE);
            rl_save_col.setOnClickListener(this);
        }
        updateColor(device.getDeviceColor());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorEvent event) {
        // Colour events keyed to other devices are ignored.
        if (event.getKey().equals(deviceId)) {
            DeviceColor deviceColor = event.getColor();
            updateColor(deviceColor);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangedMessageEvent event) {
        // Only DeltaN devices are checked; once isDeviceAnyOneOwner reports false, the screen
        // calls gotoSoundspace.
        if (deviceId != null && event.getKey().equals(deviceId)&&device.isDeltaNDevice()) {
            boolean bOnwer = ((LSSDPNode) device).isDeviceAnyOneOwner();
            if(!bOnwer){
                gotoSoundspace();
            }
        }
    }

    private void updateColor(DeviceColor deviceColor) {
        int textColor = deviceColor.getTextColor();
        //Text color
        if (tv_save_fav != null) {
            tv_save_fav.setTextColor(textColor);
        }
        if (tv_save_fav_tip != null) {
            tv_save_fav_tip.setTextColor(textColor);
        }
        if (tv_save_collection != null) {
            tv_save_collection.setTextColor(textColor);
        }
        if (tv_save_collection_tip != null) {
            tv_save_collection_tip.setTextColor(textColor);
        }
        //Icon color
        boolean isLightTheme = deviceColor.useWhiteIcon();
        if (iv_forward_fav != null) {
            iv_forward_fav.setImageResource(isLightTheme ? R.drawable.forwardwhite : R.drawable.forwardblack);
        }
        if (iv_forward_collection != null) {
            iv_forward_collection.setImageResource(isLightTheme ? R.drawable.forwardwhite : R.drawable.forwardblack);
        }
        //Background color
        rl_save_fav.setBackgroundColor(deviceColor.getMainColor());
        rl_save_col.setBackgroundColor(deviceColor.getLightOverlay());
        setBackgroundColor(deviceColor);
    }

    @Override
    public void onClick(View v) {
        // The Channel is rebuilt on each click with id 0; a Player takes precedence over a
        // PlayInfo if both are somehow set.
        if (mPlayer != null) {
            channel = new Channel(0, mPlayer.play_type, mPlayer.play_title, mPlayer.play_identity);
            channel.channel_username = mPlayer.play_username;
            channel.channel_attribution = mPlayer.play_attribution;
        } else if (mPlayInfo != null) {
            channel = new Channel(0, mPlayInfo.getChannelType(), mPlayInfo.getChannelName(), mPlayInfo.getChannelIdentity());
            channel.channel_username = mPlayInfo.getChannelUserName();
            channel.channel_attribution = mPlayInfo.getChannelAttribution();
        }

        if(channel == null){
            return;
        }

        Intent intent;
        switch (v.getId()) {
            case R.id.rl_save_fav:
                startToSaveChannel();
                break;
            case R.id.rl_save_col:
                intent = new Intent(this, MyCollectionActivity.class);
                // The preset lookup runs only for "channel" players that have a non-empty
                // identity; other items go to the collection screen exactly as built above.
                if (mPlayer != null && mPlayer.play_type.equals("channel")
                        && !mPlayer.play_identity.equals("")) {
                    String zoneId = device.getZoneID();
                    LSSDPGroup group = DeviceManager.getInstance().getGroup(zoneId);
                    // Presets are read from the group's master speaker when the device's zone has
                    // a group, and from the device itself otherwise.
                    List<Channel> channels = (group != null ? group.getMasterSpeaker() : device).getChannels();
                    // play_identity holds the 1-based preset index on the speaker
                    int index = Integer.valueOf(mPlayer.play_identity);
                    // For example, identity "3" with five presets copies the identity and picture
                    // from channels.get(2), while "0" or "6" copy nothing and keep the player's
                    // values.
                    if (index <= channels.size() && index > 0) {
                        Channel channel = channels.get(index - 1);
                        this.channel.channel_identity  = channel.channel_identity;
                        this.channel.picture_url = channel.picture_url;
                    }
                    // The channel type is recomputed from the device and player even when no
                    // preset matched.
                    this.channel.channel_type = Common.getPlayerType(device,mPlayer);
                }
                intent.putExtra("channel", channel);
                intent.putExtra("showAddAnim", true);
                intent.putExtra("FromChannelSaveActivity", true);
                intent.putExtra("SOUNDSPACE_ITEM", deviceId);
                startActivity(intent);
                // finish runs right after startActivity, so pressing back skips this screen; the
                // log call still runs after it.
                finish();
                NavigationLogUtil.saveLogByButtonWithContent("addcollection",channel);
                break;
            default:
                break;
        }
    }

    /**
     * Opens ChannelActivity with the device key and the built channel. For a DeltaN device where
     * isOnlyDeviceUser holds, it also sets CHANNEL_USER_UPDATE, then closes this screen and logs
     * the tap.
     */
    private void startToSaveChannel() {
        Intent intent = new Intent(ChannelSaveActivity.this, ChannelActivity.class);
        intent.putExtra("SOUNDSPACE_ITEM", device.getKey());
        intent.putExtra("channel", channel);
        if(device.isDeltaNDevice()&&((LSSDPNode) device).isOnlyDeviceUser()){
            intent.putExtra("CHANNEL_USER_UPDATE", true);
        }
        startActivity(intent);
        finish();
        NavigationLogUtil.saveLogByButtonWithSpeakerId("addfavourites", deviceId);
    }
}
