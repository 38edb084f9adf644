/*
 * Shows a swipe-to-refresh list of music services for the speaker named in the host activity's
 * intent, with a header row in front. Creating the view starts the service-config fetch. On
 * success the services and country code are stored in SCManager, channelProviders is rebuilt and
 * the inner adapter is redrawn; success and failure both post a sticky GumConfigDoneEvent. The
 * adapter reads channelProviders directly and tags each row with its list index, so onItemClick
 * can map a tap back to a service and open the matching screen. A locale-change receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.zalrivik.v3.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrivik.R;
import com.zalrivik.v3.GumConfigDoneEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.ChannelBrowseListActivity;
import com.zalrivik.v3.activities.DoubanListActivity;
import com.zalrivik.v3.activities.GumChannelBrowseActivity;
import com.zalrivik.v3.activities.MyCollectionActivity;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.MyMusicType;
import com.zalrivik.v3.interfaces.IRecyclerViewOnItemClickListener;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GumConfig;
import com.zalrivik.v3.model.MusicChannel;
import com.zalrivik.v3.net.AudioGumMusicRequest;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.receivers.LocaleReceiver;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.loghutils.LogUploadManager;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class AbroadMusicFragment extends PageFragment implements IRecyclerViewOnItemClickListener {
    /**
     * Set in onAttach by casting the host context, so the fragment only works inside
     * ChannelBrowseListActivity; any other host throws ClassCastException there.
     */
    private ChannelBrowseListActivity mActivity;
    protected String mSpeakerId;
    private static final String TAG = "[AbroadMusicFragment]";
    protected AbstractSpeakerDevice mDevice;//当前设备对象

    /**
     * Ordered services shown as rows. The adapter's item count and the click index both rest on
     * this list, so it must change only together with a notifyDataSetChanged call, as
     * appendChannel does.
     */
    private List<MyMusicType> channelProviders = new ArrayList<>();
    private RecyclerView abroadChannelsRecyclerView;
    private View abroadHeader;
    private AbroadChannelsAdapter abroadChannelsAdapter;
    private SwipeRefreshLayout abroadView;
    private TextView musicHeaderTitle, musicHeaderDes, tvFail;
    private ImageView musicHeaderList;
    private ProgressBar progressBar;

    private LocaleReceiver mLocaleReceiver;

    /**
     * Root view kept across onCreateView calls, so the layout, adapter and first fetch are built
     * once per fragment instance.
     */
    private View view;

    public AbroadMusicFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (ChannelBrowseListActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the speaker id from the host intent's SOUNDSPACE_ITEM extra, which works because
        // onAttach has already set mActivity; several screens opened from the list receive the
        // same id.
        mSpeakerId = mActivity.getIntent().getStringExtra("SOUNDSPACE_ITEM");
        mDevice = DeviceManager.getInstance().getDevice(mSpeakerId);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        mLocaleReceiver = new LocaleReceiver();
        //判断SDK版本适配不同的注册方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= 33) {//RECEIVER_EXPORTED 当前广播接收器可以接受来自uid外部的广播
                getActivity().registerReceiver(mLocaleReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                getActivity().registerReceiver(mLocaleReceiver, filter);
            }
        } else {
            getActivity().registerReceiver(mLocaleReceiver, filter);
        }

        // On a locale change, calls ZalrivikApplication.exit with the activity held by
        // ToolBarActivity's current-activity reference.
        mLocaleReceiver.setLocaleChangeListener(() -> ZalrivikApplication.exit((Activity) ToolBarActivity.Companion.getCurrentActivity().get()));
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the sound space as idle in LogUploadManager each time the fragment leaves the
        // foreground.
        LogUploadManager.getInstance().setSoundSpaceIsIdle();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        //停止日志log上传线程
        LogUploadManager.getInstance().stopUpLoadThread();
        // The listener is detached before unregistering, so the receiver no longer holds the
        // lambda that leads to the application exit call.
        if (mLocaleReceiver != null) {
            mLocaleReceiver.setLocaleChangeListener(null);
            getActivity().unregisterReceiver(mLocaleReceiver);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view skips initView and initData, so coming back to this fragment
        // neither rebuilds the list nor refetches; only a swipe refresh fetches again.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_abrod_music, container, false);
        initView();
        initData();

        return view;
    }


    private void initView() {
        // Inflated without a parent and handed to the adapter, which shows it at adapter position
        // 0, ahead of every channel row.
        abroadHeader = LayoutInflater.from(getActivity()).inflate(R.layout.music_list_header, null);
        initTopHeader(abroadHeader, false);
        progressBar = view.findViewById(R.id.progressBar);
        tvFail = view.findViewById(R.id.tvFail);
        abroadChannelsRecyclerView = view.findViewById(R.id.recyclerView);
        abroadChannelsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        abroadChannelsAdapter = new AbroadChannelsAdapter();
        abroadChannelsAdapter.setItemClickListener(this);
        abroadChannelsAdapter.setHeaderView(abroadHeader);
        abroadChannelsRecyclerView.setAdapter(abroadChannelsAdapter);
        abroadView = view.findViewById(R.id.swipeRefreshLayout);
        abroadView.setEnabled(true);
        // Pulling to refresh reruns the same config fetch that initData starts; the refresh
        // indicator is stopped in both the success path and fetchFail.
        abroadView.setOnRefreshListener(this::fetchAbroadGumMusicService);
    }

    private void initTopHeader(View headerView, boolean abroad) {
        musicHeaderTitle = headerView.findViewById(R.id.music_header_title);
        musicHeaderDes = headerView.findViewById(R.id.music_header_des);
        musicHeaderList = headerView.findViewById(R.id.music_header_list);
        musicHeaderTitle.setText(R.string.global_tag_playlists_cn_title);
        musicHeaderDes.setText(R.string.global_tag_playlists_cn_des);
        musicHeaderList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // All three header views are hidden, so the header row still fills position 0 but shows no
        // title, description or list button.
        musicHeaderList.setVisibility(View.GONE);
        musicHeaderDes.setVisibility(View.GONE);
        musicHeaderTitle.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideIme();
    }


    private void initData() {
        // Requests the invalid list, then starts the config fetch whose callbacks fill the list.
        AudioGumRequest.getAllInvalidList();
        fetchAbroadGumMusicService();
    }

    @Override
    public void onItemClick(int position) {
        // Clamps the tapped index into the list: with 3 services, position 5 becomes 2 and a
        // negative position becomes 0. With an empty list, size - 1 is -1, max gives 0, and the
        // next check returns because 0 is not below the size.
        int index = Math.max(position < channelProviders.size() ? position : channelProviders.size() - 1, 0);
        if (index >= channelProviders.size())
            return;

        final MyMusicType channel = channelProviders.get(index);
        // Each service constant chooses its screen; a constant with no case here opens nothing but
        // is still logged below.
        switch (channel) {
            case COLLECTION: {
                Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
                intent.putExtra("showAddAnim", false);
                intent.putExtra("SOUNDSPACE_ITEM", mSpeakerId);
                intent.putExtra("channel_type", 0);
                startActivity(intent);
                break;
            }
            case SPOTIFY:
                Common.triggerSpotifyClient(getActivity(), "");
                break;
            case VTUNER: {
                GumChannelBrowseActivity.goToChannelBrowse(getActivity(), MyMusicType.VTUNER, mSpeakerId);
                break;
            }
            case VAIRABLE: {
                GumChannelBrowseActivity.goToChannelBrowse(getActivity(), MyMusicType.VAIRABLE, mSpeakerId);
                break;
            }
            case XIMALAYA: {
                GumChannelBrowseActivity.goToChannelBrowse(getActivity(), MyMusicType.XIMALAYA);
                break;
            }
            case DOUBAN: {
                Intent intent = new Intent(getActivity(), DoubanListActivity.class);
                GTLog.d(TAG, "leon test x mSpeakerId:" + mSpeakerId);
                intent.putExtra("SOUNDSPACE_ITEM", mSpeakerId);
                startActivity(intent);
            }
            break;
            case TIDAL:
            case DEEZER:
            case NAPSTER: {
                // For these account-based services, a bound account opens browsing directly;
                // otherwise the user is sent to that service's login screen first.
                if (AudioGumMusicRequest.isMusicBound(channel.getId())) {
                    GumChannelBrowseActivity.goToChannelBrowse(getActivity(), channel);
                } else {
                    Common.goToChannelLogin(requireActivity(), channel);
                }
                break;
            }
        }
        // Logs the clicked index with the service title after navigation has started.
        NavigationLogUtil.saveLogStartActivityByList(position, channel.getTitle());
    }


    public void fetchAbroadGumMusicService() {
        AudioGumMusicRequest.getConfig(new GumCallback<GumConfig>() {
            @Override
            public void onSuccess(GumConfig result) {
                // The services and country code go into SCManager before the list is rebuilt, so
                // other code reading SCManager sees the same config.
                List<MusicChannel> channels = result.getServices();
                SCManager.getInstance().setGumServices(channels);
                SCManager.getInstance().updateAccountInfo(result.getCountrycode());
                // Posted sticky, so a subscriber that registers after this fetch still receives
                // it; fetchFail posts the same event, so anything waiting for it is also released
                // on failure.
                EventBus.getDefault().postSticky(new GumConfigDoneEvent());

                progressBar.setVisibility(View.GONE);
                tvFail.setVisibility(View.GONE);
                // The personal collection row is shown only when Util.isNcn() is true, since
                // hideCollection is its negation.
                appendChannel(channels, !Util.isNcn());
                abroadView.setRefreshing(false);
            }

            @Override
            public void onFailure(int errorCode, ResponseBody response) {
                fetchFail();
            }

            @Override
            public void onTimeout(String message) {
                fetchFail();
            }
        });
    }

    private void fetchFail() {
        EventBus.getDefault().postSticky(new GumConfigDoneEvent());
        abroadView.setRefreshing(false);
        // The failure text appears only if no list has been shown yet; a failed refresh after an
        // earlier success keeps the old rows visible.
        if (channelProviders.size() == 0) {
            progressBar.setVisibility(View.GONE);
            tvFail.setVisibility(View.VISIBLE);
        }
    }


    private void appendChannel(List<MusicChannel> mChannel, boolean hideCollection) {
        // Rebuilt from scratch each time, so repeated refreshes never stack duplicate rows.
        channelProviders.clear();
        if (!hideCollection) {
            channelProviders.add(MyMusicType.COLLECTION);
        }
        ArrayList<MyMusicType> myMusicTypes = AudioGumMusicRequest.getMyMusicTypes(mChannel, false);
        channelProviders.addAll(myMusicTypes);

        //屏蔽 gum 返回的喜马拉雅、VTUNER 和 VAIRABLE，随后在末尾统一添加 VAIRABLE
        for (int i = channelProviders.size() - 1; i >= 0; i--) {
            // Walking from the end keeps the indexes of unvisited items valid after each
            // remove(i). Example: COLLECTION, service A, a filtered constant, service B becomes
            // COLLECTION, A, B, and the add below then makes VAIRABLE the single last row.
            MyMusicType channel = channelProviders.get(i);
            if (channel == MyMusicType.XIMALAYA) {
                channelProviders.remove(i);
            } else if (channel == MyMusicType.VTUNER || channel == MyMusicType.VAIRABLE) {
                channelProviders.remove(i);
            }
        }
        channelProviders.add(MyMusicType.VAIRABLE);

        // Redraws every row, because any number of rows may have been added or removed.
        abroadChannelsAdapter.notifyDataSetChanged();
    }


    /**
     * Puts one header slot in front of channelProviders: with a header set, adapter position p
     * shows list item p - 1, and the item count is the list size plus one.
     */
    public class AbroadChannelsAdapter extends RecyclerView.Adapter<AbroadChannelsAdapter.MyViewHolder> {
        private IRecyclerViewOnItemClickListener mItemClickListener;
        public final static int TYPE_HEADER = 0;
        public final static int TYPE_NORMAL = 1;
        private View mHeaderView;


        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The same header view object is wrapped for the header type; only item rows get the
            // inflated layout and the click listener.
            if (mHeaderView != null && viewType == TYPE_HEADER) {
                return new MyViewHolder(mHeaderView);
            }
            View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_list_item, parent, false);
            // The click reads the row tag set in onBindViewHolder, which is the list index rather
            // than the adapter position, so onItemClick needs no header offset.
            contactView.setOnClickListener(view -> {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick((Integer) view.getTag());
            });

            return new MyViewHolder(contactView);
        }


        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_HEADER)
                return;
            // Layout position minus the header slot; with a header, layout position 1 maps to the
            // first service at index 0.
            int realPosition = getRealPosition(holder);
            final MyMusicType channel = channelProviders.get(realPosition);

            MyViewHolder myHolder = holder;
            if (myHolder != null) {
                myHolder.mChannelName.setText(channel.getTitle());
                myHolder.mChannelIcon.setImageResource(channel.getImageResourceId());
                myHolder.mChannelDes.setText(channel.getDescription());
            }

            // Stored as an Integer tag for the click listener; rebinding a recycled row overwrites
            // it with the new index.
            holder.itemView.setTag(realPosition);
        }

        private int getRealPosition(RecyclerView.ViewHolder holder) {
            int position = holder.getLayoutPosition();
            return mHeaderView == null ? position : position - 1;
        }

        @Override
        public int getItemCount() {
            return mHeaderView == null ? channelProviders.size() : channelProviders.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (mHeaderView == null)
                return TYPE_NORMAL;
            if (position == 0)
                return TYPE_HEADER;
            return TYPE_NORMAL;
        }

        public void setHeaderView(View headerView) {
            mHeaderView = headerView;
        }


        public void setItemClickListener(IRecyclerViewOnItemClickListener itemClickListener) {
            this.mItemClickListener = itemClickListener;
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mChannelName;
            TextView mChannelDes;

            SimpleDraweeView mChannelIcon;

            public MyViewHolder(View itemView) {
                super(itemView);
                // The header holder skips the lookups and leaves its three fields null;
                // onBindViewHolder returns early for the header type, so they are never read.
                if (itemView == mHeaderView)
                    return;
                mChannelName = itemView.findViewById(R.id.channel_name);
                mChannelDes = itemView.findViewById(R.id.channel_des);
                mChannelIcon = itemView.findViewById(R.id.channel_icon);
            }
        }
    }
}
