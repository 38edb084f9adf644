/*
 * Shows a browse list for one speaker: entry rows that lead to other music sources, followed by
 * channels loaded from a remote custom config, and turns a tap into navigation or a play command.
 * onCreate resolves the device from the launching intent. onCreateView starts the asynchronous
 * config fetch and builds the adapter. The fetch callback filters the music category down to
 * doubanfm channels, prepends the entry rows and hands the list to the adapter. musicChannel and
 * mMusicChannelHeadSize are shared between that callback and onItemClick, which treats the first
 * mMusicChannelHeadSize positions as entry rows.
 */
package com.zalrivik.v3.fragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.ChannelBrowseListActivity;
import com.zalrivik.v3.activities.GumChannelBrowseActivity;
import com.zalrivik.v3.activities.MyCollectionActivity;
import com.zalrivik.v3.adapters.BrowseChannelListAdapter;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.MyMusicType;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Category;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.ChannelCategory;
import com.zalrivik.v3.model.ChannelInfoForDevice;
import com.zalrivik.v3.model.Player;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.FavoriteChannelUtil;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

public class ChannelBrowseListFragment extends BaseFragment implements View.OnClickListener
        , BrowseChannelListAdapter.AdapterItemTouchHelper {

    private static final String TAG = "ChannelBrowseListFragment";

    /**
     * Holds the music category's channels after a successful fetch, filtered to doubanfm and
     * prefixed with the entry rows; it is handed to the adapter, and onItemClick indexes it with
     * the tapped position.
     */
    private List<Channel> musicChannel = new ArrayList<>();
    private List<Channel> childChannel = new ArrayList<>();

    protected BrowseChannelListAdapter mBrowseChannelListAdapter = null;
    private View fl_head_container;
    private View fl_list_container;
    private int mListContainerHeight;
    private boolean mIsFadingItem;
    private ValueAnimator mValueAnimatorFadeText;

    private int mChangedChannelCount;
    protected AbstractSpeakerDevice mDevice;
    protected String mSpeakerId;

    protected Channel mNewChannel;
    private Channel mTargetChannel;

    /**
     * Extra per-device channel data, loaded only for Bluetooth or Type-C speakers; for other
     * speakers it stays null when passed to the adapter.
     */
    private ChannelInfoForDevice mChannelExtData = null;
    private int mCurrentSelectedIndex = -1;

    //切换
    private int mSwitchEditAnimDuration = 500;
    private boolean mShowingSwitchEditAnim = false;
    /**
     * Key of the remote custom config requested in fetchDomesticGumMusicService.
     */
    private static String customConfigKey = "zalrivik_channel:asia:cn:zh-hans:v5";
    private String domesticChannelList;

    private static final int NEXT_OPERATOR_EDIT_PRESETCHANNEL = 1;
    private static final int NEXT_OPERATOR_SAVE_PRESETCHANNEL = 2;
    private int mNextOperatorForUser = -1;

    private ChannelBrowseListActivity mActivity;
    /**
     * Number of entry rows at the front of musicChannel: 0 until a fetch succeeds, then 2 or 4
     * depending on Util.isNcn().
     */
    private int mMusicChannelHeadSize = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a ChannelBrowseListActivity; any other host throws
        // ClassCastException on attach.
        mActivity = (ChannelBrowseListActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onItemClick uses mDevice without a null check, so this id must resolve
        // to a known device.
        mSpeakerId = mActivity.getIntent().getStringExtra("SOUNDSPACE_ITEM");
        mDevice = DeviceManager.getInstance().getDevice(mSpeakerId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_browse_list, container, false);
        // The request starts before the adapter is created; its callback runs later and still
        // checks the adapter for null before filling it.
        fetchDomesticGumMusicService();
        // mDevice is null when the intent id is unknown, so the ext data lookup is guarded.
        if (mDevice != null && mDevice.isBtOrTypeC()) {
            mChannelExtData = FavoriteChannelUtil.getChannelExt(mSpeakerId);
        }

        RecyclerView list = view.findViewById(R.id.channel_detail_list);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        // The last argument tells the adapter whether the speaker uses the Wi-Fi protocol; a null
        // device counts as not Wi-Fi.
        mBrowseChannelListAdapter = new BrowseChannelListAdapter(this, mChannelExtData, mDevice != null && mDevice.getProtocol() == AbstractSpeakerDevice.PR_WIFI);
        list.setAdapter(mBrowseChannelListAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the fade animator so no update listener outlives the fragment.
        if (mValueAnimatorFadeText != null) {
            mValueAnimatorFadeText.removeAllUpdateListeners();
            mValueAnimatorFadeText.cancel();
            mValueAnimatorFadeText = null;
        }
        super.onDestroy();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * On Wi-Fi it plays at once. On mobile data it plays at once unless both the setting and the
     * app-wide flag ask for a warning, in which case it waits for the user to confirm. With no
     * network it shows a toast. When neither Wi-Fi nor mobile is reported but a network is
     * available, nothing happens.
     */
    private void checkMobileNetworkForPlay(final int position) {
        if (NetworkProber.isWifiConnectivity(mActivity)) {
            channelToPlay(position);
        } else if (NetworkProber.isMobileConnectivity(mActivity)) {
            if (!SCManager.getInstance().isMobilNetworkToPlayCheck()) {
                channelToPlay(position);
                return;
            }
            if (!ZalrivikApplication.Instance().getShowCheckMobileNetworkDialog()) {
                channelToPlay(position);
                return;
            }
            AlertDialogHelper.askBuilder(mActivity,
                getString(R.string.cellular_play_title),
                getString(R.string.ota_download_mobile_toast))
                    .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                @Override
                public void onClickYes() {
                    // Clearing the app-wide flag makes later calls on mobile data play without
                    // asking.
                    ZalrivikApplication.Instance().setShowCheckMobileNetworkDialog(false);
                    channelToPlay(position);
                }
            });
        } else if (!NetworkProber.isNetworkAvailable(mActivity)) {
            ToastHelper.showToast(mActivity, getResources().getString(R.string.error_connect_failed), null);
        }
    }

    private void channelToPlay(int selection) {
        // Converts the zero-based position to a one-based slot string used as both name and
        // identity; position 2 becomes "3".
        String selectionStr = Integer.toString((selection + 1));
        Player player = new Player("channel", selectionStr, "channel", selectionStr, "");
        mDevice.setPlayer(player);
    }

    private void fetchDomesticGumMusicService() {
        AudioGumRequest.getCustomConfig(customConfigKey, new GumCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                Gson gson = new Gson();
                // Keeps the raw categorylist JSON as a string and parses it into Category objects
                // through a TypeToken, because the generic list type is erased at runtime.
                domesticChannelList = response.getAsJsonArray("categorylist").toString();
                //需要获取音乐下的servicetype为doubanfm的频道信息
                List<Category> categoryList = gson.fromJson(domesticChannelList, new TypeToken<List<Category>>() {
                }.getType());
                for (Category category : categoryList) {
                    ChannelCategory channelCategory = category.getCategory();
                    // Categories are matched by their Chinese display name: 音乐 supplies
                    // musicChannel and 儿童 supplies childChannel. If no category matches,
                    // musicChannel keeps its previous contents.
                    if (channelCategory.getZalrivik_category_display_name_cn().equals("音乐")) {
                        musicChannel = channelCategory.getChannel_data_list();
                        GTLog.d(TAG, "musicChannel:" + musicChannel.size());
                        for (Channel channel : musicChannel) {
                            // channel_name is overwritten with the display name, so the list shows
                            // the configured label.
                            channel.channel_name = channel.zalrivik_display_name;
                        }
                    } else if(channelCategory.getZalrivik_category_display_name_cn().equals("儿童")) {
                        childChannel = channelCategory.getChannel_data_list();
                        for (Channel channel : childChannel) {
                            channel.channel_name = channel.zalrivik_display_name;
                        }
                    }
                }
                //更新收藏频道集合
                Iterator<Channel> it = musicChannel.iterator();
                while (it.hasNext()) {
                    Channel channel = it.next();
                    if (!channel.channel_type.equals("doubanfm")) {
                        it.remove();
                    }
                }
                // This runs before the attach check, so the favorites helper is updated even after
                // the fragment has left its activity.
                FavoriteChannelUtil.setValidDoubanChannels(musicChannel);
                // addHeadChannels calls getString, which needs an attached fragment, so a detached
                // fragment stops here.
                if (getActivity() == null) {
                    return;
                }
                // Entry rows are inserted after filtering, so the doubanfm filter does not drop
                // them.
                addHeadChannels();
                if (mBrowseChannelListAdapter != null) {
                    mBrowseChannelListAdapter.setItems((ArrayList)musicChannel);
                }
            }

            @Override
            public void onFailure(int statusCode, ResponseBody body) {
                GTLog.e(TAG, "getCloudUserChangeChannelList()   exception :  onFailure()");
                // Failure and timeout only log and toast; the list keeps whatever it showed
                // before.
                if (getActivity() != null) {
                    ToastHelper.showToastWithDebug(getActivity(), getString(R.string.no_network_error),
                            "ChannelBrowseListFragment fetchDomesticGumMusicService");
                }
            }

            @Override
            public void onTimeout(String error) {
                GTLog.e(TAG, "getCloudUserChangeChannelList()   exception :  onTimeout()    " + error);
                if (getActivity() != null) {
                    ToastHelper.showToastWithDebug(getActivity(), getString(R.string.no_network_error),
                            "ChannelBrowseListFragment fetchDomesticGumMusicService");
                }

            }
        });
    }

    // Prepends the entry channels shown at the top of the music list
    private void addHeadChannels() {
        List<Channel> headChannel = new ArrayList<>();
        // Outside the Ncn case two entry rows are added; otherwise four, starting with the
        // collection entry whose label is a localized string. The type strings used here are the
        // same ones the switch in onItemClick matches.
        if(!Util.isNcn()){
            headChannel.add(new Channel("vtuner", "vtuner", ""));
            headChannel.add(new Channel("vairable", "vairable", ""));
        } else {
            headChannel.add(new Channel(getString(R.string.mycolleciton_list_total), "MyCollection", ""));
            headChannel.add(new Channel("spotify", "spotify", ""));
            headChannel.add(new Channel("vtuner", "vtuner", ""));
            headChannel.add(new Channel("vairable", "vairable", ""));
        }
        mMusicChannelHeadSize = headChannel.size();
        // Inserting at index i keeps the entries in their listed order ahead of the channels; with
        // four entries, the first doubanfm channel moves to index 4.
        for (int i = 0; i < mMusicChannelHeadSize; i++) {
            musicChannel.add(i, headChannel.get(i));
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        GTLog.d(TAG, "music list position " + position + " clicked");
        // Bluetooth and Type-C speakers ignore taps on this list.
        if (!mDevice.isBtOrTypeC()) {
            // Positions below the head count are entry rows that open another screen or client
            // instead of playing.
            if (position < mMusicChannelHeadSize) {
                switch (musicChannel.get(position).channel_type) {
                    case "vtuner":
                        GumChannelBrowseActivity.goToChannelBrowse(getActivity(), MyMusicType.VTUNER, mSpeakerId);
                        break;
                    case "vairable":
                        GumChannelBrowseActivity.goToChannelBrowse(getActivity(), MyMusicType.VAIRABLE, mSpeakerId);
                        break;
                    case "spotify":
                        Common.triggerSpotifyClient(getActivity(), "");
                        break;
                    case "MyCollection":
                        Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
                        intent.putExtra("showAddAnim", false);
                        intent.putExtra("channel_type", 0);
                        intent.putExtra("SOUNDSPACE_ITEM", mSpeakerId);
                        startActivity(intent);
                        break;
                }
            } else {
                // Later positions are channels: the display name serves as both player name and
                // info, and the channel's type and identity are passed through.
                Channel clickChannel = musicChannel.get(position);
                Player player = new Player(clickChannel.zalrivik_display_name, clickChannel.zalrivik_display_name
                        , clickChannel.channel_type, clickChannel.channel_identity, "");
                GTLog.d(TAG, "player: " + player.toString());
                mDevice.setPlayer(player);
            }
        }
    }
}
