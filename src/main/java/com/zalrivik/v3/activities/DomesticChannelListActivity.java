/*
 * Lists the channels of one category and starts playback screens for them. onCreate takes a
 * serializable ChannelCategory from the CHANEL_LIST_TAG extra and finishes when it is null or has
 * no channels. It then titles the screen with the category's display name and binds
 * channel_data_list to a RecyclerView through the inner adapter. A tap is dispatched on
 * channel_type. "doubanfm" channels fetch a playlist asynchronously through Retrofit and open
 * ChannelActionActivity with the first song; "xmly" channels open it directly with the channel
 * details and an empty play URL. doubanRelogin and onActivityResult clear the saved token, run the
 * login screen and retry the fetch for the same position.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.interfaces.IRecyclerViewOnItemClickListener;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.ChannelCategory;
import com.zalrivik.v3.model.DoubanPlayList;
import com.zalrivik.v3.model.Song;
import com.zalrivik.v3.net.DoubanLoginUtil;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.Constants;
import com.zalrivik.v3.util.FavoriteChannelUtil;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.WifiConnect;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 国内电台列表
 */
public class DomesticChannelListActivity extends ToolBarActivity implements IRecyclerViewOnItemClickListener {

    private RecyclerView abroadChannelsRecyclerView;
    private SwipeRefreshLayout abroadView;
    private AbroadChannelsAdapter abroadChannelsAdapter;
    /**
     * Holds the category's channels; the adapter's row indexes point into this list for both
     * binding and clicks.
     */
    private List<Channel> channelProviders = new ArrayList<>();
    /**
     * Extra key shared with DomesticChannelCategoryListActivity, which puts a serialized category
     * under it when it launches this screen.
     */
    public static String CHANEL_LIST_TAG = "channelListString";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domestic_channel_list);
        Intent intent = getIntent();
        ChannelCategory channelCategory = (ChannelCategory) intent.getSerializableExtra(CHANEL_LIST_TAG);
        if (channelCategory != null) {
            channelProviders = channelCategory.getChannel_data_list();

            if (channelProviders == null || channelProviders.size() <= 0) {
                finish();
            }
        } else {
            finish();
            // The return is needed because setTitle below reads from channelCategory.
            return;
        }

        setTitle(channelCategory.getZalrivik_category_display_name_cn());
        getTitlebarBird().setVisibility(View.GONE);
        abroadChannelsRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        abroadChannelsRecyclerView.setLayoutManager(linearLayoutManager);
        abroadChannelsAdapter = new AbroadChannelsAdapter();
        abroadChannelsAdapter.setItemClickListener(this);
        abroadChannelsRecyclerView.setAdapter(abroadChannelsAdapter);
        abroadView = findViewById(R.id.swipeRefreshLayout);
        abroadView.setEnabled(false);
        abroadView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                abroadView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        Channel channel = channelProviders.get(position);
        // Type matching here is case-sensitive, and a type other than "doubanfm" or "xmly" makes
        // the tap do nothing.
        if (channel.channel_type.equals("doubanfm")) {
            loadDouBanInfo(position);
        } else if (channel.channel_type.equals("xmly")) {
            loadXmlyInfo(position);
        }
    }

    /**
     * Uses the same header-aware pattern as the category list adapter. Rows show the channel's
     * trimmed name, its picture from picture_url and a source label from getChannelSource.
     */
    public class AbroadChannelsAdapter extends RecyclerView.Adapter<AbroadChannelsAdapter.MyViewHolder> {
        private IRecyclerViewOnItemClickListener mItemClickListener;
        private View mHeaderView;
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_NORMAL = 1;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //如果设置了回调，则设置点击事件

            if (mHeaderView != null && viewType == TYPE_HEADER) return new MyViewHolder(mHeaderView);

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_list_item, parent,
                    false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // The tag is the list index set in onBindViewHolder, so onItemClick can
                        // use it directly with channelProviders.
                        int position = (int) v.getTag();
                        mItemClickListener.onItemClick(position);
                    }
                }
            });

            return new MyViewHolder(view);
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_HEADER) return;
            int realPostion = getRealPosition(holder);
            Channel channelProvider = channelProviders.get(realPostion);
            if (holder instanceof MyViewHolder) {
                holder.mChannelName.setText(channelProvider.channel_name.trim());
                // Passing the URL string lets the drawee view fetch the picture itself instead of
                // this adapter loading it.
                holder.mChannelIcon.setImageURI(channelProvider.picture_url);
                holder.mChannelDes.setText(getChannelSource(channelProvider.channel_type));
            }
            holder.itemView.setTag(realPostion);
        }

        private int getRealPosition(RecyclerView.ViewHolder holder) {
            int position = holder.getLayoutPosition();
            // Example: with a header set, layout position 1 is list index 0.
            return mHeaderView == null ? position : position - 1;
        }


        @Override
        public int getItemCount() {
            return mHeaderView == null ? channelProviders.size() : channelProviders.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (mHeaderView == null) {
                return TYPE_NORMAL;
            }
            if (position == 0) {
                //第一个item应该加载Header
                return TYPE_HEADER;
            }
            return TYPE_NORMAL;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mChannelName;
            TextView mChannelDes;
            SimpleDraweeView mChannelIcon;

            public MyViewHolder(View view) {
                super(view);
                if (view == mHeaderView) {
                    return;
                }
                mChannelName = view.findViewById(R.id.channel_name);
                mChannelDes = view.findViewById(R.id.channel_des);
                mChannelIcon = (SimpleDraweeView) view.findViewById(R.id.channel_icon);
            }
        }

        //设置回调监听
        public void setItemClickListener(IRecyclerViewOnItemClickListener mItemClickListener) {
            this.mItemClickListener = mItemClickListener;
        }

        public void setHeaderView(View mHeaderView) {
            this.mHeaderView = mHeaderView;
        }

    }

    /**
     * "doubanfm" in any letter case gives the R.string.douban_channel label. Every other value,
     * including null, gives R.string.ximalaya_channel.
     */
    private String getChannelSource(String channelType) {
        if ("doubanfm".equalsIgnoreCase(channelType)) {
            return getString(R.string.douban_channel);
        } else {
            return getString(R.string.ximalaya_channel);
        }
    }

    /**
     * Fetches a playlist for the tapped channel. When it holds songs and the channel passes
     * FavoriteChannelUtil.isChannelValid, it opens ChannelActionActivity with a new "doubanfm"
     * Channel, the first song's URL, title, artist, sid and like flag, and the channel's picture
     * and name. An empty or missing body goes to handleFailData with ERROR_NULL_TEXT. The request
     * runs through enqueue, so both callbacks run later and the surrounding try only guards
     * building and queuing the call.
     */
    private void loadDouBanInfo(int position) {
        try {
            Channel channelProvider = channelProviders.get(position);
            // channel_identity selects the channel; the other arguments are literal values passed
            // the same way on every call.
            Call<DoubanPlayList> doubanPlayListCall = DoubanLoginUtil.getDoubanService().getPlayList("YOUR_DOUBAN_APP_NAME", "YOUR_DOUBAN_API_KEY", "1", "n", channelProvider.channel_identity, "0", "s:mobile|y:android|f:603|m:Douban|d:-1081994751|e:google", "");
            doubanPlayListCall.enqueue(new Callback<DoubanPlayList>() {

                      @Override
                      public void onResponse(Call<DoubanPlayList> call, Response<DoubanPlayList> response) {

                          DoubanPlayList playList = response.body();
                          // Retrofit returns a null body for an unsuccessful HTTP response, which
                          // yields a null song list and so the failure branch.
                          List<Song> songList = playList != null ? playList.getSong() : null;
                          if (songList != null && songList.size() > 0) {
                              Song currentSong = playList.getFirstSong();
                              if (!FavoriteChannelUtil.isChannelValid("doubanfm", channelProvider.channel_identity)) {
                                  ToastHelper.showToast(DomesticChannelListActivity.this, getResources().getString(R.string.channel_try_invalid_tip), null);
                              } else {
                                  // A new Channel is built with type "doubanfm" instead of reusing
                                  // channelProvider, and the channel type is set again on the next
                                  // line.
                                  Channel doubanChannel = new Channel(channelProvider.channel_name, "doubanfm", channelProvider.channel_identity, "", "", "");
                                  doubanChannel.channel_type = "doubanfm";
                                  Common.startDoubanToChannelAction(new Intent(), DomesticChannelListActivity.this, ChannelActionActivity.class,
                                          doubanChannel, currentSong.getUrl(), playList.getFirstSong().getTitle(), playList.getFirstSong().getArtist(), playList.getFirstSong().getSid(), channelProvider.channel_identity, playList.getFirstSong().getLike(), channelProvider.picture_url, channelProvider.channel_name);
                              }
                          } else {
                              handleFailData(Constants.ERROR_NULL_TEXT,true);
                          }
                      }

                      @Override
                      public void onFailure(Call<DoubanPlayList> call, Throwable t) {
                          GTLog.d("DOUBAN", "loadSecondPageList()->onFailure: " + t.getMessage());
                          // Only a missing network connection gets the dialog that offers to turn
                          // Wi-Fi on. Any other failure, such as a timeout on a working
                          // connection, is reported through handleFailData with
                          // ERROR_CONNACT_FAILED.
                          if (!NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext())) {
                              AlertDialogHelper.toastBuilder(DomesticChannelListActivity.this, getResources().getString(R.string.register_wifi_disconnect), getResources().getString(R.string.register_wifi_connect), 0).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                           @Override
                                           public void onClickNext() {
                                               WifiConnect.setWifiState(DomesticChannelListActivity.this, true);
                                               setMIsShowWifiAlert(false);
                                           }
                                       }
                                      );

                          } else {
                              handleFailData(Constants.ERROR_CONNACT_FAILED,false);
                          }
                      }
                  }

            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the stored "Token" and the login status, then launches DoubanLoginActivity for a
     * result with request code 1. The tapped position is carried under "posstion" so the retry can
     * find the same channel.
     */
    private void doubanRelogin(int position) {
        SCManager.getInstance().setObject("Token", null);
        SCManager.getInstance().setDoubanLoginStatus(false);
        Intent intent = new Intent(this, DoubanLoginActivity.class);
        intent.putExtra("ISDOMESTICCHANNELLIST", true);
        intent.putExtra("posstion", position);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 2 triggers a retry; if the "posstion" extra is absent,
        // the position falls back to 0 and the first channel is reloaded.
        if (requestCode == 1 && resultCode == 2) {
            int position = data.getIntExtra("posstion", 0);
            loadDouBanInfo(position);
        }
    }

    /**
     * Opens ChannelActionActivity at once with no network call. station_url is empty, intro,
     * cover_url and title come from the list item, and a new "xmly" Channel goes under
     * CHANNEL_ITEM.
     */
    private void loadXmlyInfo(int position) {
        Channel channelProvider = channelProviders.get(position);
        Intent intent = new Intent(this, ChannelActionActivity.class);
        String play_url = "";
        String intro = channelProvider.channel_info;
        String cover_url = channelProvider.picture_url;
        Channel scChannel = new Channel(channelProvider.channel_name, "xmly", channelProvider.channel_identity);
        String channel_name = channelProvider.channel_name;
        intent.putExtra("station_url", play_url);
        intent.putExtra("intro", intro);
        intent.putExtra("cover_url", cover_url);
        intent.putExtra("title", channel_name);

        intent.putExtra("CHANNEL_ITEM", scChannel);
        startActivity(intent);
    }


}
