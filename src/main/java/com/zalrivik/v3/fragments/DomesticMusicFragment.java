/*
 * Drives a music page: sliding on a circular touch region picks a random channel from that region,
 * fetches a short song queue for it, and plays it either on the phone through MusicMediaPlayer or
 * on a chosen networked speaker or group. The channel pools come from a remote config fetched when
 * the view is first built. slidMoveUp then runs getCurrentChooseChannel, then toPlay or
 * checkMobileNetworkForPlay, then getPlayList, whose callbacks fill mSongList, the queue behind
 * the swipeable song banner. One popup dialog serves two flows: it lists eligible outputs for
 * play-to, and for add-to it shows a drag-sortable favourite list where tapping a slot writes the
 * current channel into it. current_speaker, currentGroupId, mAction and
 * currentChannelBeIntercepted are state shared with the EventBus subscribers and
 * DevicePlayInfoManager callbacks, which keep the banner's play button and song card in step with
 * the speaker.
 */
package com.zalrivik.v3.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalrivik.R;
import com.zalrivik.v3.CurrentPlayStatusNotifyEvent;
import com.zalrivik.v3.DeltaNClearCurrentPlayInfoFailEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.GroupLeaveSetEvent;
import com.zalrivik.v3.GroupStatusNotifyEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.MusicNextSongEvent;
import com.zalrivik.v3.MusicPlayStateEvent;
import com.zalrivik.v3.SourceInfoNotifyEvent;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.adapters.ItemTouchHelperCallback;
import com.zalrivik.v3.adapters.MusicPageChannelListAdapter;
import com.zalrivik.v3.channel.mediaplayer.MusicMediaPlayer;
import com.zalrivik.v3.luci.LuciCmdAccessChecker;
import com.zalrivik.v3.luci.SourceInfo;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.ChannelCategory;
import com.zalrivik.v3.model.ChannelInfoForDevice;
import com.zalrivik.v3.model.DoubanPlayList;
import com.zalrivik.v3.model.GumPlayable;
import com.zalrivik.v3.model.GumPlayableDetail;
import com.zalrivik.v3.model.GumPlayableParam;
import com.zalrivik.v3.model.GumSong;
import com.zalrivik.v3.model.LSSDPGroup;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.MusicPageDisplayData;
import com.zalrivik.v3.model.MusicPageTopTitle;
import com.zalrivik.v3.model.PlayEvent;
import com.zalrivik.v3.model.PlayInfo;
import com.zalrivik.v3.model.Player;
import com.zalrivik.v3.model.Song;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.net.AudioGumMusicRequest;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.DoubanLoginUtil;
import com.zalrivik.v3.net.DoubanService;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.receivers.LocaleReceiver;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.ChannelIconCallback;
import com.zalrivik.v3.util.ChannelIconManager;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.DevicePlayInfoManager;
import com.zalrivik.v3.util.FavoriteChannelUtil;
import com.zalrivik.v3.util.ForceUpdate;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.util.loghutils.LogUploadManager;
import com.zalrivik.v3.widget.GestureTrackView;
import com.zalrivik.v3.widget.GifView;
import com.zalrivik.v3.widget.MarqueeTextView;
import com.zalrivik.v3.widget.MusicTouchRegionView;
import com.zalrivik.v3.widget.MyItemDecoration;
import com.zalrivik.v3.widget.RecyclerViewSpacesItemDecoration;
import com.zalrivik.v3.widget.RippleView;
import com.zalrivik.v3.widget.dialog.SmartDialog;
import com.zalrivik.v3.widget.dialog.SmartDialogBuilder;
import com.zalrivik.v3.widget.dialog.ViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DomesticMusicFragment extends PageFragment implements View.OnClickListener,
        DevicePlayInfoManager.OnPlayInfoChangeListener,
        MusicPageChannelListAdapter.AdapterItemTouchHelper,
        ChannelIconCallback,
        MusicMediaPlayer.MusicMediaPlayerState {
    private static final String TAG = "[DomesticMusicFragment]";
    /**
     * mAction values: ACTION_NONE when no popup flow is open, ACTION_ADD_TO while the favourites
     * editor is in use, and ACTION_PLAY_TO while choosing or switching an output. hidePopWindow
     * and jumpToSpeaker put it back to ACTION_NONE.
     */
    private static final int ACTION_NONE = 0;
    private static final int ACTION_ADD_TO = 1;
    private static final int ACTION_PLAY_TO = 2;
    /**
     * Route id compared with MediaRouter's selected route in selectSpeaker. A match sets
     * isBtMediaRouter to false, and any other selected route sets it to true.
     */
    private static final String MEDIA_ROUTE_DEFAULT = "android/.support.v7.media.SystemMediaRouteProvider:DEFAULT_ROUTE";

    // 启用的频道
    private static String customConfigKey = "zalrivik_channel:asia:cn:zh-hans:v5";

    /**
     * Root view, inflated once in onCreateView and returned again on later calls, so the init
     * methods run once per fragment instance.
     */
    private View view;
    private TextView domesticBottomTv;
    /**
     * dialogBuilder holds the popup content built in initPopWindow. window is the dialog created
     * from it in showPopWindow, and it is the one hidePopWindow dismisses.
     */
    private SmartDialogBuilder dialogBuilder;
    private SmartDialog window;
    private View outsideView;
    private TextView addPlayToLayoutTv;
    private ImageView addPlayToLayoutClose;
    /**
     * Container inside the popup whose children are swapped per flow: speaker rows from
     * selectSpeaker, member rows from initFiveFavoriteGroupView, or the favourites RecyclerView
     * from showFiveFavoriteView.
     */
    private LinearLayout ll_speakers;
    /**
     * Bottom panel holding the song banner and the output buttons. setPlayListVisiable,
     * jumpToSpeaker and changeMusicServe read its VISIBLE or INVISIBLE state to tell whether the
     * banner is showing.
     */
    private RelativeLayout add_play_rl;
    private ImageView musicPlayTo;
    private ImageView musicPlayToMaster;
    private ImageView musicAddTo;
    private GifView musicGif;
    private MusicTouchRegionView musicTouchRegionView;
    private GestureTrackView gestureTrackView;
    private RippleView mRippleView;
    private RecyclerView llHeader;
    /**
     * True while a favourites row slides out in translateItemAnimation. onItemClick ignores taps
     * until onAnimationEnd clears it.
     */
    protected boolean mIsShowAnimation;
    private RecyclerView playListBanner;
    private PlayListAdapter playListAdapter;
    private TopTitleListAdapter llHeaderAdapter;
    /**
     * Control codes passed to setPlayControl and setPlayControlBT35. speakerPlayControl sends
     * nextCommand for a skip and pauseCommand for the play button.
     */
    protected int playCommand = 0;
    protected int pauseCommand = 2;
    protected int nextCommand = 3;

    /**
     * Channel picked at random by getCurrentChooseChannel. getPlayList, jumpToSpeaker,
     * channelIntercept and the add-to flow all read it, so it has to be set before any of them
     * runs.
     */
    private Channel currentMusicChannel;

    /**
     * Channel pools per serve type, filled by fetchDomesticGumMusicService: musicChannel for type
     * 1 and childChannel for type 2. Each channel's channel_zone_id ties it to one touch region.
     */
    private List<Channel> musicChannel = new ArrayList<>();
    private List<Channel> childChannel = new ArrayList<>();
    /**
     * Only the first playlist shown goes through showBanner, which also builds
     * canAddPlayToSpeakers. Later playlists only slide a hidden banner back in.
     */
    boolean firstShowPlayList = true;
    /**
     * Touch region of the current channel, or -1 before any slide. Fetch callbacks compare it with
     * the region they were started for, to decide between replacing and appending songs.
     */
    private int currentMusicChannelPosition = -1;

    /**
     * Index of the banner card that plays and shows the play state. Nothing in this class changes
     * it from 0, so the head of mSongList is the active song.
     */
    private int currentSongPosition = 0;

    /**
     * Queue behind PlayListAdapter. In phone mode it holds fetched songs and its head is played.
     * In speaker mode jumpToSpeaker fills it with three blank Song placeholders, and
     * onPlayerDataChange writes the speaker's now-playing data into slot 0.
     */
    private List<Song> mSongList = new ArrayList<>();

    private int mAction = ACTION_NONE;

    /**
     * Current output; null means the phone. For a group, setCurrentSpeaker stores the group's
     * master speaker here and the group's zone id in currentGroupId.
     */
    private AbstractSpeakerDevice current_speaker = null;

    /**
     * Device whose favourite slots are being edited. showFiveFavoriteView sets it; it is read when
     * a slot is tapped and again when that row's slide-out ends.
     */
    private AbstractSpeakerDevice current_add_to_speaker = null;
    /**
     * Last cover url shown in slot 0. When empty, a non-DeltaN speaker update triggers an icon
     * fetch, and the next DeltaN cover always counts as changed.
     */
    private String preSongPictureUrl = "";

    /**
     * Zone id of the selected group, or null when a single speaker or the phone is selected.
     * isCurrentSelectedDevice and updateAddPlayIcon change behaviour on it.
     */
    private String currentGroupId = null;

    /**
     * Eligible devices from the last selectSpeaker or pickUserSpeaker run. The add-to button does
     * nothing while this list is empty, and DeviceRemovedEvent takes its first entry as the new
     * output.
     */
    private List<AbstractSpeakerDevice> canAddPlayToSpeakers = new ArrayList<>();

    /**
     * Last known playing state of current_speaker, set in onResume and by
     * CurrentPlayStatusNotifyEvent. speakerPlayControl uses it to choose between clearing play
     * info and pausing.
     */
    private boolean isSpeakerPlay = false;

    /**
     * Set by channelIntercept when the speaker is no longer playing currentMusicChannel. While
     * true, now-playing and play-status updates are ignored, and speaker controls re-send the
     * channel instead of skipping or pausing.
     */
    private boolean currentChannelBeIntercepted = false;

    private AbstractSpeakerDevice tempAuthSpeaker;

    /**
     * Raw JSON text of the config's categorylist array, kept after parsing.
     */
    private String domesticChannelList;

    private DoubanService doubanService = DoubanLoginUtil.getDoubanService();
    /**
     * Pending playlist request. Each getDoubanPlayList cancels it before issuing a new one, so an
     * earlier request still in flight does not complete normally.
     */
    private Call<DoubanPlayList> playListCall = null;

    /**
     * Computed in selectSpeaker from the selected media route. In play-to mode it decides whether
     * USB and BT protocol devices are offered.
     */
    private boolean isBtMediaRouter;

    private LocaleReceiver mLocaleReceiver;

    /**
     * Serve type whose touch regions are on screen: 1 for the music pool, 2 for the child pool.
     * currentPlayServeType is the type whose playlist last started, or -1 before any has.
     */
    private int currentServeType = 1;
    private int currentPlayServeType = -1;

    private ArrayList<MusicPageTopTitle> mTopTitleList = new ArrayList<>();
    /**
     * Page counter for xmly playlists. getCurrentChooseChannel resets it to -1 and getPlayList
     * increments it before each fetch, so the first fetch asks for items 0 to 5 and the next one
     * for 5 to 10.
     */
    private int xmlyPageIndex = -1;

    /**
     * Drag helper, slot list and adapter of the favourites editor built in showFiveFavoriteView.
     * onStartDrag, onItemClick and translateItemAnimation all work on these same objects.
     */
    private ItemTouchHelper mItemTouchHelper;
    private ArrayList<Channel> fiveChannels;
    private MusicPageChannelListAdapter fiveFavoriteAdapter;

    /**
     * Registers a locale receiver on the application context, sets up MusicMediaPlayer with this
     * fragment as its state callback, and registers with EventBus. onDestroy undoes the receiver
     * and EventBus steps.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.LOCALE_CHANGED");
        mLocaleReceiver = new LocaleReceiver();
        // From API 33 the overload that takes an export flag is used. Below that, both branches
        // use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ZalrivikApplication.getContext().registerReceiver(mLocaleReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                ZalrivikApplication.getContext().registerReceiver(mLocaleReceiver, filter);
            }
        } else {
            ZalrivikApplication.getContext().registerReceiver(mLocaleReceiver, filter);
        }
        // A locale change exits the application through the current activity held by
        // ToolBarActivity.
        mLocaleReceiver.setLocaleChangeListener(
                () -> ZalrivikApplication.exit((Activity) ToolBarActivity.Companion.getCurrentActivity().get()));
        // After this call, local playback callbacks (OnPrepared, OnErro, OnComplet) are delivered
        // to this fragment.
        MusicMediaPlayer.getInstance().init(getActivity());
        MusicMediaPlayer.getInstance().setMusicMediaPlayerState(this);

        // Registration enables the @Subscribe handlers below. That includes the sticky
        // DeviceRemovedEvent, which is delivered at once if one is already pending.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the page only on the first call and returns the cached view afterwards. The first
     * build also requests the invalid list, starts the channel config fetch and registers for
     * play-info changes, which onDestroy removes.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            return view;
        } else {
            view = inflater.inflate(R.layout.fragment_music_domestic, container, false);
            initPopWindow();
            initDomesticView();
            AudioGumRequest.getAllInvalidList();
            fetchDomesticGumMusicService();
            DevicePlayInfoManager.getInstance().addPlayInfoChangeListener(this);
            return view;
        }
    }

    /**
     * Inflates the shared popup content once. Its close icon and the area outside the panel both
     * call hidePopWindow. A RuntimeException while creating the dialog builder is caught and
     * ignored.
     */
    private void initPopWindow() {
        View viewTemp = LayoutInflater.from(getActivity()).inflate(R.layout.domestic_music_add_play_to, null);
        ll_speakers = (LinearLayout) viewTemp.findViewById(R.id.ll_speakers);
        addPlayToLayoutTv = (TextView) viewTemp.findViewById(R.id.rl_speakers_tv);
        addPlayToLayoutClose = (ImageView) viewTemp.findViewById(R.id.rl_speakers_close);
        outsideView = viewTemp.findViewById(R.id.outside_view);
        addPlayToLayoutClose.setOnClickListener(view -> hidePopWindow());
        outsideView.setOnClickListener(view -> hidePopWindow());
        try {
            dialogBuilder = SmartDialog.newDialog(getActivity());
            dialogBuilder.setContentHolder(new ViewHolder(viewTemp));
        } catch (RuntimeException ex) {
        }
    }

    /**
     * Creates a fresh dialog from the builder only when none is showing. A call made while the
     * popup is open keeps the current dialog, whose ll_speakers content the caller has already
     * replaced.
     */
    private void showPopWindow() {
        if (window == null || !window.isShowing()) {
            window = dialogBuilder.create();
            window.show();
        }
    }

    /**
     * Closing the popup also ends the current flow: mAction returns to ACTION_NONE and
     * tempAuthSpeaker is cleared. window must already have been created by showPopWindow.
     */
    private void hidePopWindow() {
        window.dismiss();
        mAction = ACTION_NONE;
        tempAuthSpeaker = null;
    }

    /**
     * Wires the page: the gif header, the song banner with snap-to-card paging, the output buttons
     * and the gesture views. A slide reported by gestureTrackView is turned into a region index by
     * mRippleView.getRegionPosition and passed to slidMoveUp.
     */
    private void initDomesticView() {
        View domestic_music_layout = view.findViewById(R.id.domestic_music_layout);
        UI.updateTopPaddingOrMargin(domestic_music_layout);
        musicGif = (GifView) domestic_music_layout.findViewById(R.id.gv_talking);
        RelativeLayout.LayoutParams layoutGifParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Gif height is 11/14 of the display width, using integer division: a display 1080 px wide
        // gives 1080 / 14 = 77, then 77 * 11 = 847 px.
        layoutGifParams.height = display.getWidth() / 14 * 11;
        musicGif.setLayoutParams(layoutGifParams);
        initTopHeader(domestic_music_layout);

        domesticBottomTv = (TextView) domestic_music_layout.findViewById(R.id.domestic_bottom_tv);
        // The introduction text shows only while no songs are queued.
        if (mSongList != null && !mSongList.isEmpty()) {
            domesticBottomTv.setVisibility(View.GONE);
        } else {
            domesticBottomTv.setVisibility(View.VISIBLE);
        }
        domesticBottomTv.setText(R.string.global_tag_playlists_cn_introduction);

        playListBanner = (RecyclerView) domestic_music_layout.findViewById(R.id.recyclerView_play);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext());
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        playListBanner.setLayoutManager(horizontalLayoutManager);

        // PagerSnapHelper subclass used to detect a swipe to the next card. Both overrides log;
        // the action happens in findSnapView.
        PagerSnapHelper snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                GTLog.e("PagerSnapHelper: ", "---findTargetSnapPosition---");
                int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                GTLog.e("PagerSnapHelper: ", "targetPos: " + targetPos);
                return targetPos;
            }

            // When the visible range spans more than two positions, for example first 0 and last
            // 2, the user has dragged the next card into view. For a speaker, the head placeholder
            // moves to the tail, the banner returns to position 0 and a next command is sent. On
            // the phone, removeData(0) drops the head and plays the new head. The snap view found
            // before this change is returned.
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                GTLog.e("PagerSnapHelper: ", "findSnapView: ");
                View snapView = super.findSnapView(layoutManager);
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                    int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    GTLog.e("PagerSnapHelper: ", " firstItemPosition():    " + firstPosition + "   lastItemPosition():  " + lastPosition);

                    if (lastPosition - firstPosition > 1) {
                        if (current_speaker != null) {
                            // Rotating instead of removing keeps the placeholder count at three,
                            // so slot 0 stays available for onPlayerDataChange.
                            mSongList.remove(0);
                            mSongList.add(new Song());
                            playListAdapter.notifyDataSetChanged();
                            playListBanner.setVisibility(View.VISIBLE);
                            playListBanner.scrollToPosition(0);

                            speakerPlayControl(true);
                        } else {
                            playListAdapter.removeData(0);
                        }
                    }
                }
                return snapView;
            }
        };

        snapHelper.attachToRecyclerView(playListBanner);

        playListBanner.addItemDecoration(new RecyclerViewSpacesItemDecoration(0, 0, 10, 10));
        playListAdapter = new PlayListAdapter();
        playListBanner.setAdapter(playListAdapter);

        // mScrolled is set while the banner scrolls with a positive dx and cleared when scrolling
        // settles to idle.
        playListBanner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean mScrolled = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mScrolled) {
                        mScrolled = false;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                GTLog.v("xxxx", "dx:   "+dx+"     dy:   "+dy);
                if (dx > 0) {
                    mScrolled = true;
                }
            }
        });

        add_play_rl = (RelativeLayout) domestic_music_layout.findViewById(R.id.add_play_rl);

        musicAddTo = (ImageView) domestic_music_layout.findViewById(R.id.music_add_to);
        musicAddTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add-to needs at least one eligible speaker from the last showBanner,
                // selectSpeaker or pickUserSpeaker run.
                if (canAddPlayToSpeakers.isEmpty()) {
                    return;
                }
                initAddTo();
            }
        });
        musicPlayTo = (ImageView) domestic_music_layout.findViewById(R.id.music_play_to);
        musicPlayToMaster = (ImageView) domestic_music_layout.findViewById(R.id.music_play_to_master);
        musicPlayTo.setOnClickListener(view -> {
            initPlayTo();
        });

        musicTouchRegionView = (MusicTouchRegionView) domestic_music_layout.findViewById(R.id.musicTouchRegionView);
        mRippleView = (RippleView) domestic_music_layout.findViewById(R.id.ripple_view);
        gestureTrackView = (GestureTrackView) domestic_music_layout.findViewById(R.id.slipRegionView);
        // The slide's end point is mapped to a region index. slidMoveUp treats a region with no
        // channels as no choice.
        gestureTrackView.setOnSlidListener((x, y) -> {
            slidMoveUp(mRippleView.getRegionPosition(x, y));
        });
        // The ripple animates differently for valid and invalid touches, as reported by
        // gestureTrackView.
        gestureTrackView.setTouchActionValidListener(touchActionIsValid -> {
            if (mRippleView != null) {
                mRippleView.triggerAnimate(touchActionIsValid);
            }
        });
    }

    /**
     * Handles a slide onto a region. It picks a channel there and hides the banner until the new
     * queue arrives. It then starts playback on the speaker, or on the phone after the cellular
     * check. Finally it records the region and fetches its playlist. Nothing happens when
     * getCurrentChooseChannel returns false.
     */
    private void slidMoveUp(int regionPosition) {
        if (getCurrentChooseChannel(regionPosition, false)) {
            playListBanner.setVisibility(View.GONE);

            // For a speaker, the cover cache is cleared so the next now-playing update refreshes
            // slot 0, and the network check then leads to jumpToSpeaker.
            if (current_speaker != null) {
                preSongPictureUrl = "";
                mAction = ACTION_PLAY_TO;
                checkMobileNetworkForPlay(current_speaker);
            } else {
                // On cellular, playback goes ahead at once unless both the settings check and the
                // app-wide show-dialog flag are on. In that case it waits for the user's yes,
                // which also turns the flag off for later plays.
                if (NetworkProber.isMobileConnectivity(getActivity())) {
                    if (!SCManager.getInstance().isMobilNetworkToPlayCheck()) {
                        toPlay(regionPosition);
                    } else if (!ZalrivikApplication.Instance().getShowCheckMobileNetworkDialog()) {
                        toPlay(regionPosition);
                    } else {
                        // The position is updated to this region right after the dialog is shown,
                        // before the user answers. So onClickYes briefly restores the earlier
                        // value, letting toPlay compare against the region that was current when
                        // the slide happened, and then puts the newer value back.
                        final int previousPosition = currentMusicChannelPosition;
                        AlertDialogHelper.askBuilder(getActivity(),
                                getString(R.string.cellular_play_title),
                                getString(R.string.ota_download_mobile_toast)).setOnButtonClickListener(
                                new AlertDialogHelper.OnButtonClickListener() {
                                    @Override
                                    public void onClickYes() {
                                        ZalrivikApplication.Instance().setShowCheckMobileNetworkDialog(false);
                                        int shownPosition = currentMusicChannelPosition;
                                        currentMusicChannelPosition = previousPosition;
                                        toPlay(regionPosition);
                                        currentMusicChannelPosition = shownPosition;
                                    }
                                });
                    }
                } else if (!NetworkProber.isNetworkAvailable(getActivity())) {
                    ToastHelper.showToast(getActivity(), getResources().getString(R.string.error_connect_failed), null);
                } else {
                    toPlay(regionPosition);
                }
            }
            // Recorded after toPlay, so toPlay can tell a repeat slide onto the same region from a
            // slide onto a new one.
            currentMusicChannelPosition = regionPosition;
            getPlayList(regionPosition);
        }
    }

    /**
     * Stops local playback. For the region already current it only hides the add-to button; for a
     * new region it shows the banner through setPlayListVisiable.
     */
    private void toPlay(int regionPosition) {
        MusicMediaPlayer.getInstance().onStopMusic();
        if (currentMusicChannelPosition == regionPosition) {
            musicAddTo.setEnabled(false);
            musicAddTo.setVisibility(View.INVISIBLE);
        } else {
            setPlayListVisiable(regionPosition);
        }
    }

    /**
     * Chooses a random channel in the given region from the pool of the current serve type and
     * stores it in currentMusicChannel. It returns false when the pool is empty, the region is
     * negative, or no channel lists that region. A changed channel clears the queue; the same
     * channel, or the very first pick, drops only the head through removeData(0). With fromAdd
     * true it also records the region and fetches the playlist itself.
     */
    private boolean getCurrentChooseChannel(int regionPosition, boolean fromAdd) {
        // Any new pick restarts xmly paging, so the next getPlayList asks for page 0.
        xmlyPageIndex = -1;
        // Serve types other than 1 and 2 get an empty list, so they take the refetch branch below.
        List<Channel> channel = currentServeType == 1 ? musicChannel : currentServeType == 2 ? childChannel : new ArrayList<Channel>();
        if (channel.isEmpty()) {
            // An empty pool means the config has not arrived. The config is requested again and
            // the user is told there is no network.
            fetchDomesticGumMusicService();
            ToastHelper.showToast(getActivity(), getString(R.string.no_network_error));
            return false;
        }
        List<Channel> categoryChannel = new ArrayList<>();
        if (channel != null && !channel.isEmpty() && regionPosition >= 0) {
            for (Channel c : channel) {
                // channel_zone_id is a string, so the region index is compared as text: region 3
                // matches only "3".
                String mapNum = "" + regionPosition;
                if (c.channel_zone_id.equals(mapNum)) {
                    categoryChannel.add(c);
                }
            }
        } else {
            return false;
        }

        if (categoryChannel.isEmpty()) {
            return false;
        }

        // A new Random is made on each call. With three channels in the region, nextInt(3) returns
        // 0, 1 or 2.
        Random random = new Random();
        int num = random.nextInt(categoryChannel.size());
        Channel newChannel = categoryChannel.get(num);
        // A null currentMusicChannel also takes the else branch. removeData(0) on an empty queue
        // only stops local playback.
        if (currentMusicChannel != null && !currentMusicChannel.channel_identity.equals(newChannel.channel_identity)) {
            mSongList.clear();
            currentMusicChannel = newChannel;
        } else {
            currentMusicChannel = newChannel;
            playListAdapter.removeData(0);
        }
        if (fromAdd) {
            currentMusicChannelPosition = regionPosition;
            getPlayList(regionPosition);
        }
        return true;
    }

    /**
     * Seeds the header list with a single title of serve type 1 on first use and binds it to a
     * horizontal RecyclerView. The gif starts on the type-1 image, matching the initial
     * currentServeType.
     */
    private void initTopHeader(View domestic_music_layout) {
        if (mTopTitleList.isEmpty()) {
            MusicPageTopTitle globalStations = new MusicPageTopTitle(getString(R.string.global_tag_playlists_cn_title),
                    1, R.raw.wave_music_gray);
            mTopTitleList.add(globalStations);
        }
        musicGif.setImageResourceId(R.drawable.wave_music_gray);

        llHeader = (RecyclerView) domestic_music_layout.findViewById(R.id.llHeader);
        LinearLayoutManager linearLayoutManager_header = new LinearLayoutManager(getActivity());
        linearLayoutManager_header.setOrientation(LinearLayoutManager.HORIZONTAL);
        llHeader.setLayoutManager(linearLayoutManager_header);

        llHeaderAdapter = new TopTitleListAdapter();
        llHeader.setAdapter(llHeaderAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Brings the banner's play button back in line with changes made while the page was hidden.
     * For a speaker, its playing state is read and channelIntercept rechecks whether it still
     * plays the chosen channel. For the phone, MusicMediaPlayer's loading and playing flags are
     * used.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideIme();
        if (current_speaker != null) {
            isSpeakerPlay = current_speaker.isPlaying();
            updatePlayBtnStatus(false, isSpeakerPlay);
            channelIntercept();
        } else {
            updatePlayBtnStatus(MusicMediaPlayer.getInstance().isLoading(), MusicMediaPlayer.getInstance().isPlay());
        }
    }

    /**
     * Calls LogUploadManager.setSoundSpaceIsIdle when the page pauses; onDestroy later stops the
     * upload thread.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUploadManager.getInstance().setSoundSpaceIsIdle();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Undoes the registrations from onCreate and onCreateView. The locale listener is detached
     * before the receiver is unregistered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DevicePlayInfoManager.getInstance().removeUpdateListener(this);
        LogUploadManager.getInstance().stopUpLoadThread();
        if (mLocaleReceiver != null) {
            mLocaleReceiver.setLocaleChangeListener(null);
            ZalrivikApplication.getContext().unregisterReceiver(mLocaleReceiver);
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests the channel config under customConfigKey and rebuilds the two channel pools from
     * its categorylist array. Failure and timeout only log, and show a toast when the fragment is
     * still attached.
     */
    private void fetchDomesticGumMusicService() {
        AudioGumRequest.getCustomConfig(customConfigKey, new GumCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject configs) {
                Gson gson = new Gson();
                domesticChannelList = configs.getAsJsonArray("categorylist").toString();
                // Each array element is parsed into a Category. The one whose Chinese display name
                // equals the first label fills musicChannel, and the one matching the second label
                // fills childChannel, replacing the list objects. Categories matching neither are
                // ignored, and a pool whose category is absent keeps its earlier contents.
                List<com.zalrivik.v3.model.Category> categoryList = gson.fromJson(domesticChannelList, new TypeToken<List<com.zalrivik.v3.model.Category>>() {
                }.getType());
                for (com.zalrivik.v3.model.Category category : categoryList) {
                    ChannelCategory category2 = category.getCategory();
                    if (category2.getZalrivik_category_display_name_cn().equals("音乐")) {
                        musicChannel = category2.getChannel_data_list();
                        for (Channel c : musicChannel) {
                            // Shown names come from zalrivik_display_name.
                            c.channel_name = c.zalrivik_display_name;
                        }
                    } else if (category2.getZalrivik_category_display_name_cn().equals("儿童")) {
                        childChannel = category2.getChannel_data_list();
                        for (Channel c : childChannel) {
                            c.channel_name = c.zalrivik_display_name;
                        }
                    }
                }
                // The music pool keeps only channels whose channel_type is doubanfm, so its
                // playlists go through getDoubanPlayList. The child pool is not filtered here.
                for (Iterator<Channel> iterator = musicChannel.iterator(); iterator.hasNext(); ) {
                    Channel c = iterator.next();
                    if (!c.channel_type.equals("doubanfm")) {
                        iterator.remove();
                    }
                }
                // The filtered music pool is handed to FavoriteChannelUtil as its valid channel
                // set.
                FavoriteChannelUtil.setValidDoubanChannels(musicChannel);

            }

            @Override
            public void onFailure(int code, ResponseBody error) {
                GTLog.e(TAG, "getCloudUserChangeChannelList()" + "   exception :  " + "onFailure()");
                if (getActivity() != null) {
                    ToastHelper.showToast(getActivity(), getString(R.string.no_network_error));
                }
            }

            @Override
            public void onTimeout(String id) {
                GTLog.e(TAG, "getCloudUserChangeChannelList()" + "   exception :  " + "onTimeout()" + "    " + id);
                if (getActivity() != null) {
                    ToastHelper.showToast(getActivity(), getString(R.string.no_network_error));
                }
            }
        });
    }

    /**
     * Marks the current serve type as the one playing and shows the banner. The first time this
     * goes through showBanner; afterwards the banner slides back in only if it is hidden.
     */
    private void setPlayListVisiable(int regionPosition) {
        domesticBottomTv.setVisibility(View.GONE);
        currentPlayServeType = currentServeType;
        if (firstShowPlayList) {
            showBanner();
        } else if (add_play_rl != null) {
            if (add_play_rl.getVisibility() == View.INVISIBLE) {
                showSongBanner();
            }
        }
        firstShowPlayList = false;
    }

    /**
     * Dispatches on the current channel's type. xmly channels page through the playable API five
     * items at a time; all other types use the doubanService playlist call.
     */
    private void getPlayList(final int position) {
        String channelType = currentMusicChannel.channel_type;
        if (!TextUtils.isEmpty(channelType) && channelType.equals("xmly")) {
            xmlyPageIndex++;
            getXmlyPlayList(position);
        } else {
            getDoubanPlayList(position);
        }
    }

    /**
     * Fetches one batch of songs for currentMusicChannel and merges it into the queue. A response
     * for the region still current is appended, and one for a different region replaces the queue.
     * A non-empty queue still shorter than three songs triggers another fetch right away.
     */
    private void getDoubanPlayList(final int position) {
        // Resets paging, so a later xmly fetch starts again at page 0.
        xmlyPageIndex = -1;
        if (playListCall != null) {
            playListCall.cancel();
        }

        // The request carries the channel's channel_identity; the other arguments are fixed.
        playListCall = doubanService.getPlayList(
                "YOUR_DOUBAN_APP_NAME", "YOUR_DOUBAN_API_KEY", "1",
                "n", currentMusicChannel.channel_identity, "0",
                "s:mobile|y:android|f:603|m:Douban|d:-1081994751|e:google", "");

        playListCall.enqueue(new Callback<DoubanPlayList>() {
            @Override
            public void onResponse(Call<DoubanPlayList> call, Response<DoubanPlayList> response) {
                if (response.body() != null) {
                    if (currentMusicChannelPosition != position) {
                        mSongList.clear();
                        mSongList.addAll(response.body().getSong());
                    } else {
                        mSongList.addAll(response.body().getSong());
                    }
                }

                if (mSongList != null && mSongList.size() > 0) {
                    playListAdapter.notifyDataSetChanged();
                    playListBanner.setVisibility(View.VISIBLE);
                    // playChannel runs after every batch; in phone mode it passes the head song to
                    // playAndPause.
                    playChannel();
                    if (mSongList.size() < 3) {
                        getPlayList(currentMusicChannelPosition);
                    }
                }
            }

            @Override
            public void onFailure(Call<DoubanPlayList> call, Throwable t) {
                getPlayListFail("DoubanFm:  " + t.getMessage(), false);
            }
        });
    }

    /**
     * Two-step fetch. createPlayable turns the album identity into a playable id; getPlayable then
     * reads items from xmlyPageIndex * 5 to (xmlyPageIndex + 1) * 5, which for page 1 is 5 to 10.
     * The items become Song objects and are merged the same way as the doubanService batches.
     */
    protected void getXmlyPlayList(int position) {
        GumPlayableParam gumPlayableParam = new GumPlayableParam("album:" + currentMusicChannel.channel_identity, "ximalaya", "playlist");
        AudioGumMusicRequest.createPlayable(gumPlayableParam.getService(), gumPlayableParam.getRef(), gumPlayableParam.getType(), new GumCallback<GumPlayable>() {
            @Override
            public void onSuccess(GumPlayable gumPlayable) {
                AudioGumMusicRequest.getPlayable(gumPlayable.getId(), xmlyPageIndex * 5, (xmlyPageIndex + 1) * 5, new GumCallback<GumPlayableDetail>() {
                    @Override
                    public void onSuccess(GumPlayableDetail gumPlayableDetail) {
                        List<GumSong> gumSongList = gumPlayableDetail.getItems();
                        if (gumSongList != null && gumSongList.size() > 0) {
                            List<Song> tempList = new ArrayList<>();
                            for (GumSong gumSong : gumSongList) {
                                Song mSong = new Song();
                                // Stream url, name and album name map to url, title and artist.
                                // The picture comes from the images map's default entry when the
                                // map is present.
                                mSong.setUrl(gumSong.getStreamurl());
                                mSong.setTitle(gumSong.getName());
                                mSong.setArtist(gumSong.getAlbumname());
                                if (gumSong.getImages() != null) {
                                    mSong.setPicture(gumSong.getImages().get("default"));
                                }
                                tempList.add(mSong);
                            }

                            if (currentMusicChannelPosition != position) {
                                mSongList.clear();
                                mSongList.addAll(tempList);
                            } else {
                                mSongList.addAll(tempList);
                            }
                            if (mSongList != null && mSongList.size() > 0) {
                                playListAdapter.notifyDataSetChanged();
                                playListBanner.setVisibility(View.VISIBLE);
                                playChannel();
                                if (mSongList.size() < 3) {
                                    getPlayList(currentMusicChannelPosition);
                                }
                            }
                        } else {
                            // An empty page means the album has no more items, so a new random
                            // channel in the same region is chosen and fetched with fromAdd true,
                            // which also resets paging.
                            getCurrentChooseChannel(position, true);
                        }
                    }

                    @Override
                    public void onFailure(int code, ResponseBody error) {
                        getPlayListFail("XmlyFM:    " + code, false);
                    }

                    @Override
                    public void onTimeout(String id) {
                        getPlayListFail("XmlyFM:    " + id, true);
                    }
                });
            }

            @Override
            public void onFailure(int code, ResponseBody error) {
                getPlayListFail("XmlyFM:    " + code, false);
            }

            @Override
            public void onTimeout(String id) {
                getPlayListFail("XmlyFM:    " + id, true);
            }
        });
    }

    /**
     * Logs every playlist failure. Only callers passing true, which are the xmly timeouts, also
     * show the no-channel-data toast.
     */
    private void getPlayListFail(String message, boolean flag) {
        GTLog.w(TAG, "getPlayList()->onFailure: " + message);
        if (flag) {
            ToastHelper.showToast(getActivity(), getString(R.string.bt_radio_notice_no_channle_data), null);
        }
    }

    /**
     * First-time banner display. It builds canAddPlayToSpeakers so the add-to button has targets,
     * starts playback, slides the panel up from its own height to 0 over 300 ms, and shows the
     * loading state.
     */
    private void showBanner() {
        pickUserSpeaker(DeviceManager.getInstance().getGroupsAndNewSpeakers(), canAddPlayToSpeakers);
        playChannel();
        add_play_rl.setVisibility(View.VISIBLE);
        // measure(0, 0) measures with unspecified size, so the panel's natural height is known
        // before layout; that height is the animation's start offset.
        add_play_rl.measure(0, 0);
        int measuredHeight = add_play_rl.getMeasuredHeight();
        TranslateAnimation animation = new TranslateAnimation(0, 0, measuredHeight, 0);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(300);
        // fillAfter keeps the panel at its end position after the animation.
        animation.setFillAfter(true);
        add_play_rl.startAnimation(animation);
        updatePlayBtnStatus(true, false);
    }

    /**
     * Starts the current queue on the chosen output. A speaker goes through the play-to network
     * check to jumpToSpeaker; the phone plays the song at currentSongPosition when it exists. The
     * output buttons are refreshed in both cases.
     */
    private void playChannel() {
        if (current_speaker != null) {
            mAction = ACTION_PLAY_TO;
            checkMobileNetworkForPlay(current_speaker);
        } else {
            if (mSongList.size() > currentSongPosition && mSongList.get(currentSongPosition) != null) {
                MusicMediaPlayer.getInstance().playAndPause(mSongList.get(currentSongPosition));
            }
        }
        updateAddPlayIcon();
    }

    /**
     * The local player finished a song. Dropping the head plays the next one and may trigger a
     * refill.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicNextSongEvent event) {
        playListAdapter.removeData(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicPlayStateEvent event) {
        updatePlayBtnStatus(event.isLoad(), event.isPlay());
    }

    /**
     * Updates the card at currentSongPosition only if its view is laid out. Loading shows the
     * Lottie spinner; otherwise the button shows pause while playing and play when not. Cards off
     * screen are left unchanged.
     */
    private void updatePlayBtnStatus(boolean isLoading, boolean isPlay) {
        if (playListBanner != null && playListBanner.getLayoutManager().findViewByPosition(currentSongPosition) != null) {
            LottieAnimationView loadingView = (LottieAnimationView) playListBanner.getLayoutManager().findViewByPosition(currentSongPosition).findViewById(R.id.play_animation);
            Button playControl = (Button) playListBanner.getLayoutManager().findViewByPosition(currentSongPosition).findViewById(R.id.play_control);
            if (loadingView != null && playControl != null) {
                if (isLoading) {
                    playControl.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.playAnimation();
                } else {
                    loadingView.setVisibility(View.GONE);
                    loadingView.pauseAnimation();
                    playControl.setVisibility(View.VISIBLE);
                    playControl.setBackgroundResource(isPlay ? R.drawable.playlist_btn_pause : R.drawable.playlist_btn_play);
                }
            }
        }
    }

    /**
     * play to
     */
    private void initPlayTo() {
        // ACTION_PLAY_TO must be set before selectSpeaker, which uses it to choose the device list
        // and to add the phone row.
        mAction = ACTION_PLAY_TO;
        selectSpeaker();
    }

    /**
     * Rebuilds the popup's device rows for the current mAction and opens the popup. Play-to lists
     * groups and new speakers and appends a phone row; any other action lists only new speakers.
     * Each kept device is set as its row's tag, so onClick can act on it, and is added to
     * canAddPlayToSpeakers.
     */
    private void selectSpeaker() {
        canAddPlayToSpeakers.clear();
        List<AbstractSpeakerDevice> speakerList;
        if (mAction == ACTION_PLAY_TO) {
            speakerList = DeviceManager.getInstance().getGroupsAndNewSpeakers();

            // Any selected route other than the default sets isBtMediaRouter. An exception while
            // reading the route counts as the default.
            MediaRouter mediaRouter = MediaRouter.getInstance(getActivity());
            try {
                final MediaRouter.RouteInfo route = mediaRouter.getSelectedRoute();
                if (route != null && route.getId().equals(MEDIA_ROUTE_DEFAULT)) {
                    isBtMediaRouter = false;
                } else {
                    isBtMediaRouter = true;
                }
            } catch (Exception e) {
                isBtMediaRouter = false;
            }
        } else {
            speakerList = DeviceManager.getInstance().getNewSpeakers();
        }
        ll_speakers.removeAllViews();

        for (int i = 0; i < speakerList.size(); i++) {
            final AbstractSpeakerDevice device = speakerList.get(i);
            // Devices that are upgrading, Bluetooth devices, USB and BLE_AD devices, and TWS
            // groups are not offered.
            if (device.isUpgrading() || device.isBtDevice()) {
                continue;
            } else if (device.getProtocol() == AbstractSpeakerDevice.PR_USB || device.getProtocol() == AbstractSpeakerDevice.PR_BLE_AD) {
                continue;
            }
            if (device.isGroup() && ((LSSDPGroup) device).isTws()) {
                continue;
            }
            if (device.isBtDevice()) {
                int updateState = ForceUpdate.shouldUpdate(device);
                if (updateState == 5) {
                    continue;
                }
            }

            if (mAction == ACTION_PLAY_TO && device.getProtocol() == AbstractSpeakerDevice.PR_USB && isBtMediaRouter) {
                continue;
            }

            if (mAction == ACTION_PLAY_TO && device.getProtocol() == AbstractSpeakerDevice.PR_BT && !isBtMediaRouter) {
                continue;
            }

            // A group is hidden when any member is in a Bluetooth call, has a non-skippable OTA
            // while the group is not DeltaN, or needs an app update, or when the group is DeltaN
            // in forced upgrade mode. The loop stops at the first hit.
            if (device.isGroup()) {
                List<AbstractSpeakerDevice> speakerList2 = ((LSSDPGroup) device).getSpeakers();
                if (speakerList2.size() > 0) {
                    boolean speakerInfoBarBtCallVisibility = false;
                    for (AbstractSpeakerDevice d : speakerList2) {
                        if (d.getBtCallStatus()) {
                            speakerInfoBarBtCallVisibility = true;
                            break;
                        } else {
                            FileUpgradeInfo fileUpgradeInfo = d.getOTAUpgradeInfo();
                            if ((fileUpgradeInfo != null && !fileUpgradeInfo.getSkipable() && !device.isDeltaNDevice()) ||
                                    (device.isDeltaNDevice() && ((LSSDPNode) device).getForceUpgradeMode()) ||
                                    (ForceUpdate.shouldAppUpdate(d))) {
                                speakerInfoBarBtCallVisibility = true;
                                break;
                            }
                        }
                    }
                    if (speakerInfoBarBtCallVisibility) { // 不显示
                        continue;
                    }
                }
            } else {
                // A single speaker in a Bluetooth call is hidden unless its protocol is USB.
                // Otherwise it is hidden by the same upgrade rules used for group members.
                boolean btCallStatus = device.getBtCallStatus();
                if (!btCallStatus || device.getProtocol() == AbstractSpeakerDevice.PR_USB) {
                    FileUpgradeInfo fileUpgradeInfo = device.getOTAUpgradeInfo();
                    if ((fileUpgradeInfo != null && !fileUpgradeInfo.getSkipable() && !device.isDeltaNDevice()) ||
                            (device.isDeltaNDevice() && ((LSSDPNode) device).getForceUpgradeMode()) ||
                            ForceUpdate.shouldAppUpdate(device)) {
                        continue;
                    }
                } else {
                    continue;
                }
            }
            RelativeLayout rl = (RelativeLayout) View.inflate(getActivity(), R.layout.music_listitem_new_speaker_select, null);
            ImageView iv_logo = (ImageView) rl.findViewById(R.id.iv_logo);
            ImageView iv_logo_slave = (ImageView) rl.findViewById(R.id.iv_logo_slave);
            TextView tv_name = (TextView) rl.findViewById(R.id.tv_name);
            String name;
            if (device.isGroup()) {
                List<AbstractSpeakerDevice> devices = ((LSSDPGroup) device).getSpeakersForIcon();
                int devNum = devices.size();
                // Group label is the upper-cased name plus the number of other members, so a
                // three-speaker group named kitchen reads LINK KITCHEN & 2.
                name = "LINK " + Utils.getDeviceName(device.getName()).toUpperCase() + " & " + (devNum - 1);
                // The first icon device supplies the main logo. The second supplies the
                // overlapping slave logo, or the first does when the second entry is null.
                iv_logo.setImageResource(devices.get(0).getIconId());
                if (devNum > 1) {
                    if (devices.get(1) != null) {
                        iv_logo_slave.setImageResource(devices.get(1).getSlaveIconId());
                    } else {
                        iv_logo_slave.setImageResource(devices.get(0).getSlaveIconId());
                    }
                }
            } else {
                name = Utils.getDeviceName(device.getName()).toUpperCase();
                iv_logo.setImageResource(device.getIconId());
            }

            tv_name.setText(name);
            ImageView tv_select_icon = (ImageView) rl.findViewById(R.id.tv_select_icon);

            // The check mark appears only in play-to mode, on the row that isCurrentSelectedDevice
            // matches.
            if (mAction == ACTION_PLAY_TO && isCurrentSelectedDevice(device)) {
                tv_select_icon.setVisibility(View.VISIBLE);

            } else {
                tv_select_icon.setVisibility(View.INVISIBLE);
            }

            ll_speakers.addView(rl);
            rl.setOnClickListener(this);
            rl.setTag(device);
            canAddPlayToSpeakers.add(device);
        }

        // The phone row's tag is a Phone marker, which onClick uses to switch playback back to
        // this device. Its check mark shows when no speaker is selected.
        if (mAction == ACTION_PLAY_TO) {
            RelativeLayout speakerItem = (RelativeLayout) View.inflate(getActivity(), R.layout.music_listitem_new_speaker_select, null);
            ImageView iv_logo = (ImageView) speakerItem.findViewById(R.id.iv_logo);
            iv_logo.setImageResource(R.drawable.playlist_icon_playtophone);
            TextView tv_name = (TextView) speakerItem.findViewById(R.id.tv_name);
            tv_name.setText(R.string.global_tag_playlists_cn_phone);
            ImageView tv_select_icon = (ImageView) speakerItem.findViewById(R.id.tv_select_icon);
            if (current_speaker == null) {
                tv_select_icon.setVisibility(View.VISIBLE);
            } else {
                tv_select_icon.setVisibility(View.INVISIBLE);
            }
            ll_speakers.addView(speakerItem);
            speakerItem.setOnClickListener(this);
            speakerItem.setTag(new Phone());
        }
        addPlayToLayoutTv.setText(R.string.title_play_to_product);
        showPopWindow();
    }

    /**
     * Fills mItemList, after clearing it, with the devices from speakerList that can take music
     * from this page. It applies selectSpeaker's exclusions except for BLE_AD. It also drops
     * DeltaN devices, and groups with a DeltaN member, that report isDeviceAnyOneOwner false.
     */
    private void pickUserSpeaker(List<AbstractSpeakerDevice> speakerList, List<AbstractSpeakerDevice> mItemList) {
        mItemList.clear();
        for (int i = 0; i < speakerList.size(); i++) {
            final AbstractSpeakerDevice device = speakerList.get(i);
            if (device.isUpgrading() || device.isBtDevice()) {
                continue;
            } else if (device.getProtocol() == AbstractSpeakerDevice.PR_USB) {
                continue;
            }

            if (device.isGroup() && ((LSSDPGroup) device).isTws()) {
                continue;
            }
            if (device.isBtDevice()) {
                int updateState = ForceUpdate.shouldUpdate(device);
                if (updateState == 5) {
                    continue;
                }
            }
            if (mAction == ACTION_PLAY_TO && device.getProtocol() == AbstractSpeakerDevice.PR_USB && isBtMediaRouter) {
                continue;
            }
            if (mAction == ACTION_PLAY_TO && device.getProtocol() == AbstractSpeakerDevice.PR_BT && !isBtMediaRouter) {
                continue;
            }

            if (device.isGroup()) {
                List<AbstractSpeakerDevice> speakerList2 = ((LSSDPGroup) device).getSpeakers();
                if (speakerList2.size() > 0) {
                    boolean speakerInfoBarBtCallVisibility = false;
                    // needPass marks a DeltaN member with isDeviceAnyOneOwner false. Unlike the
                    // call and upgrade checks it does not stop the loop, but the group is still
                    // skipped afterwards.
                    boolean needPass = false;
                    for (AbstractSpeakerDevice d : speakerList2) {
                        if (d.getBtCallStatus()) {
                            speakerInfoBarBtCallVisibility = true;
                            break;
                        } else {
                            FileUpgradeInfo fileUpgradeInfo = d.getOTAUpgradeInfo();
                            if ((fileUpgradeInfo != null && !fileUpgradeInfo.getSkipable() && !device.isDeltaNDevice()) ||
                                    (device.isDeltaNDevice() && ((LSSDPNode) device).getForceUpgradeMode()) ||
                                    (ForceUpdate.shouldAppUpdate(d))) {
                                speakerInfoBarBtCallVisibility = true;
                                break;
                            }
                            if (d.isDeltaNDevice() && !((LSSDPNode) d).isDeviceAnyOneOwner()) {
                                needPass = true;
                            }
                        }
                    }
                    if (speakerInfoBarBtCallVisibility) { // 不显示
                        continue;
                    }
                    if (needPass) {
                        continue;
                    }
                }
            } else {
                boolean btCallStatus = device.getBtCallStatus();
                if (!btCallStatus || device.getProtocol() == AbstractSpeakerDevice.PR_USB) {
                    FileUpgradeInfo fileUpgradeInfo = device.getOTAUpgradeInfo();
                    if ((fileUpgradeInfo != null && !fileUpgradeInfo.getSkipable() && !device.isDeltaNDevice()) ||
                            (device.isDeltaNDevice() && ((LSSDPNode) device).getForceUpgradeMode()) ||
                            ForceUpdate.shouldAppUpdate(device) ||
                            (device.isDeltaNDevice() && !((LSSDPNode) device).isDeviceAnyOneOwner())) {
                        continue;
                    }
                } else {
                    continue;
                }
            }

            // Devices whose firmware string parses to 571 or more are asked for their music
            // service capability. A non-numeric firmware throws, the stack trace is printed, and
            // the device is still added.
            int fireware = 0;
            try {
                fireware = Integer.parseInt(device.getFirmware());
                if (fireware >= 571) {
                    device.fetchMusicServiceCapability();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mItemList.add(device);
        }
    }

    /**
     * Handles taps on popup rows by tag type, checked in this order: LSSDPGroup, LSSDPNode,
     * SpeakerDevice, Phone. Tapping a device that is not the current output makes it current and
     * starts the channel on it; tapping the current one only hides the popup. In add-to mode a
     * LSSDPNode row opens that speaker's favourite slots instead.
     */
    @Override
    public void onClick(View view) {
        // The add-to button is shown first. updateAddPlayIcon, run later on the play path, hides
        // it again when the new output does not allow add-to.
        musicAddTo.setEnabled(true);
        musicAddTo.setVisibility(View.VISIBLE);
        if (view.getTag() instanceof LSSDPGroup) {
            LSSDPGroup group = (LSSDPGroup) view.getTag();
            if (!isCurrentPlayingSpeaker(group)) {
                setCurrentSpeaker(group);
                checkMobileNetworkForPlay(group);
            } else {
                setCurrentSpeaker(group);
            }
        } else if (view.getTag() instanceof LSSDPNode) {
            LSSDPNode singleSpeaker = (LSSDPNode) view.getTag();
            if (mAction == ACTION_ADD_TO) {
                checkFiveFavoriteAuth(singleSpeaker);
            } else {
                if (!isCurrentPlayingSpeaker(singleSpeaker)) {
                    setCurrentSpeaker(singleSpeaker);
                    checkMobileNetworkForPlay(singleSpeaker);
                } else {
                    setCurrentSpeaker(singleSpeaker);
                }
            }
        } else if (view.getTag() instanceof SpeakerDevice) {
            SpeakerDevice singleSpeaker = (SpeakerDevice) view.getTag();
            if (!isCurrentPlayingSpeaker(singleSpeaker)) {
                setCurrentSpeaker(singleSpeaker);
                checkMobileNetworkForPlay(current_speaker);
            } else {
                setCurrentSpeaker(singleSpeaker);
            }
        } else if (view.getTag() instanceof Phone) {
            // Switching from a speaker to the phone pauses or clears the speaker through
            // setCurrentSpeaker(null), then builds a local queue for the current region. Tapping
            // the phone row while already on the phone only closes the popup.
            if (current_speaker != null) {
                musicAddTo.setEnabled(false);
                musicAddTo.setVisibility(View.INVISIBLE);
                setCurrentSpeaker(null);
                updateAddPlayIcon();
                // Clearing the list before fetching makes the phone list start fresh instead of
                // appending to the speaker placeholders.
                mSongList.clear();
                playListAdapter.notifyDataSetChanged();
                getPlayList(currentMusicChannelPosition);
            }
            hidePopWindow();
        }
    }

    /**
     * Returns true when the device is already the output, and closes the popup as a side effect,
     * so callers only need to reassign it.
     */
    private boolean isCurrentPlayingSpeaker(AbstractSpeakerDevice device) {
        if (isCurrentSelectedDevice(device)) {
            hidePopWindow();
            return true;
        }
        return false;
    }

    /**
     * Gates speaker playback on the network type in play-to mode. Wi-Fi goes straight to
     * jumpToSpeaker, cellular asks first when both checks are on, and no network shows a toast. A
     * connection that is available but neither Wi-Fi nor cellular does nothing. Outside play-to
     * mode jumpToSpeaker is called directly.
     */
    private void checkMobileNetworkForPlay(final AbstractSpeakerDevice deviceResult) {
        if (mAction == ACTION_PLAY_TO) {
            if (NetworkProber.isWifiConnectivity(getActivity())) {
                jumpToSpeaker(deviceResult);
            } else if (NetworkProber.isMobileConnectivity(getActivity())) {
                if (!SCManager.getInstance().isMobilNetworkToPlayCheck()) {
                    jumpToSpeaker(deviceResult);
                    return;
                }
                if (!ZalrivikApplication.Instance().getShowCheckMobileNetworkDialog()) {
                    jumpToSpeaker(deviceResult);
                    return;
                }
                AlertDialogHelper.askBuilder(getActivity(),
                        getString(R.string.cellular_play_title),
                        getString(R.string.ota_download_mobile_toast)).setOnButtonClickListener(
                        new AlertDialogHelper.OnButtonClickListener() {
                            @Override
                            public void onClickYes() {
                                ZalrivikApplication.Instance().setShowCheckMobileNetworkDialog(false);
                                jumpToSpeaker(deviceResult);
                            }
                        });
            } else if (!NetworkProber.isNetworkAvailable(getActivity())) {
                ToastHelper.showToast(getActivity(), getResources().getString(R.string.error_connect_failed), null);
            }
        } else {
            jumpToSpeaker(deviceResult);
        }
    }

    /**
     * Sets the output icons and the add-to button for the current output. Phone: phone icon, no
     * master icon, no add-to. Group: master icon from the first icon device, slave icon from the
     * second, and add-to unless Utils.isNoGroupUserPermission holds. Single speaker: its own icon,
     * and add-to unless it is DeltaN with isDeviceAnyOneOwner false.
     */
    private void updateAddPlayIcon() {
        if (current_speaker == null) {
            musicPlayTo.setImageResource(R.drawable.playlist_icon_playtophone);
            musicPlayToMaster.setVisibility(View.GONE);
            musicAddTo.setEnabled(false);
            musicAddTo.setVisibility(View.INVISIBLE);
        } else {
            if (currentGroupId != null) {
                LSSDPGroup group = DeviceManager.getInstance().getGroup(currentGroupId);
                // A zone id no longer found in DeviceManager leaves the icons and the button as
                // they were.
                if (group != null) {
                    List<AbstractSpeakerDevice> nodes = group.getSpeakersForIcon();
                    if (nodes != null && nodes.size() > 0) {
                        {
                            musicPlayToMaster.setImageResource(nodes.get(0).getIconId());
                            musicPlayToMaster.setVisibility(View.VISIBLE);
                            if (Utils.isNoGroupUserPermission(group)) {
                                musicAddTo.setEnabled(false);
                                musicAddTo.setVisibility(View.INVISIBLE);
                            } else {
                                musicAddTo.setEnabled(true);
                                musicAddTo.setVisibility(View.VISIBLE);
                            }
                        }
                        if (nodes.size() > 1) {
                            if (nodes.get(1) != null) {
                                musicPlayTo.setImageResource(nodes.get(1).getSlaveIconId());
                            } else {
                                musicPlayTo.setImageResource(nodes.get(0).getSlaveIconId());
                            }
                        }
                    }

                }
            } else {
                musicPlayTo.setImageResource(current_speaker.getIconId());
                musicPlayToMaster.setVisibility(View.GONE);
                if ((current_speaker.isDeltaNDevice() && ((LSSDPNode) current_speaker).isDeviceAnyOneOwner()) || !current_speaker.isDeltaNDevice()) {
                    musicAddTo.setEnabled(true);
                    musicAddTo.setVisibility(View.VISIBLE);
                } else {
                    musicAddTo.setEnabled(false);
                    musicAddTo.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Starts currentMusicChannel on a speaker or group. If the target cannot play the channel
     * type, a toast names it. Otherwise, in play-to mode and for channels that do not need a gum
     * identity, local playback stops and a Player built from the channel is set on the device. The
     * queue then becomes three blank placeholders for onPlayerDataChange to fill. The popup is
     * closed in every case.
     */
    private void jumpToSpeaker(final AbstractSpeakerDevice deviceResult) {
        Channel newChannel = currentMusicChannel;
        if (!isCurrWifiSupportMusic(deviceResult)) {
            if (!getActivity().isFinishing()) {
                String noticeTxt = String.format(getActivity().getResources().getString(R.string.select_product_need_ota_des), Utils.getDeviceName(deviceResult.getName()).toUpperCase());
                ToastHelper.showToast(getActivity(), noticeTxt, null);
            }
        } else {
            if (mAction == ACTION_PLAY_TO) {
                if (!newChannel.needUseGumIdentity()) {
                    MusicMediaPlayer.getInstance().onStopMusic();
                    // Player arguments: the channel name twice, then type, identity and an empty
                    // last field.
                    Player p = new Player(newChannel.channel_name, newChannel.channel_name, newChannel.channel_type, newChannel.channel_identity, "");
                    GTLog.i("current_speaker====", current_speaker.toString());
                    setPlayer(deviceResult, p);
                    preSongPictureUrl = "";

                    {
                        // Three placeholders give the banner a next card to swipe to. findSnapView
                        // rotates them and sends next, and slot 0 receives the speaker's
                        // now-playing data.
                        mSongList.clear();
                        mSongList.add(new Song());
                        mSongList.add(new Song());
                        mSongList.add(new Song());
                        playListAdapter.notifyDataSetChanged();
                        playListBanner.setVisibility(View.VISIBLE);
                        playListBanner.scrollToPosition(0);
                    }

                    updateAddPlayIcon();
                    domesticBottomTv.setVisibility(View.GONE);
                    currentPlayServeType = currentServeType;
                    if (add_play_rl != null) {
                        if (add_play_rl.getVisibility() == View.INVISIBLE) {
                            showSongBanner();
                        }
                    }
                }
            }
            // mAction is reset here only on the supported path; on the other path, hidePopWindow
            // below resets it.
            mAction = ACTION_NONE;
        }
        hidePopWindow();
    }

    /**
     * Checks that the target can play the channel type. A non-TWS group needs every member to pass
     * LuciCmdAccessChecker and stops at the first failure; a group with no member list passes. A
     * Wi-Fi single speaker is checked directly, and any other device passes.
     */
    private boolean isCurrWifiSupportMusic(AbstractSpeakerDevice deviceResult) {
        boolean result = true;
        Channel newChannel = currentMusicChannel;
        if (deviceResult instanceof LSSDPGroup && !((LSSDPGroup) deviceResult).isTws()) {
            List<AbstractSpeakerDevice> speakers = ((LSSDPGroup) deviceResult).getSpeakers();
            boolean groupBestSupport = true;
            if (speakers != null && !speakers.isEmpty()) {
                for (AbstractSpeakerDevice node : speakers) {
                    groupBestSupport = LuciCmdAccessChecker.isDeviceSupportMusicService(node, newChannel.channel_type);
                    if (!groupBestSupport) {
                        break;
                    }
                }
            }
            result = groupBestSupport;
        } else if (deviceResult instanceof LSSDPNode && deviceResult.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
            result = LuciCmdAccessChecker.isDeviceSupportMusicService(deviceResult, newChannel.channel_type);
        }
        return result;
    }

    /**
     * A group is made current first, so the Player goes to its master speaker. A single device
     * receives the Player directly.
     */
    private void setPlayer(AbstractSpeakerDevice deviceResult, Player p) {
        if (deviceResult instanceof LSSDPGroup) {
            setCurrentSpeaker(deviceResult);
            current_speaker.setPlayer(p);
        } else {
            deviceResult.setPlayer(p);
        }
    }

    /**
     * True only when the current output is a LSSDPNode whose key equals spkey. Groups are stored
     * as their master node, so events for the master match while a group is selected. With the
     * phone selected nothing matches.
     */
    private boolean isSameSpeaker(String spkey) {
        boolean isSameSpeaker = false;
        if (current_speaker != null) {
            if (current_speaker instanceof LSSDPNode) {
                if (spkey.equals(current_speaker.getKey())) {
                    isSameSpeaker = true;
                }
            }
        }
        return isSameSpeaker;
    }

    /**
     * Single place where the output changes. Keeping current_speaker and currentGroupId in step
     * here is what isCurrentSelectedDevice and updateAddPlayIcon rely on.
     */
    private void setCurrentSpeaker(AbstractSpeakerDevice currentSpeaker) {
        // A previous, different speaker is paused or cleared before the reference is replaced,
        // because speakerPlayControl acts on current_speaker.
        if (current_speaker != null && !isCurrentSelectedDevice(currentSpeaker)) {
            speakerPlayControl(false);
        }
        // A group is stored as its master speaker plus its zone id. Null or a single device clears
        // the zone id, and null means the phone.
        if (currentSpeaker != null && currentSpeaker instanceof LSSDPGroup) {
            current_speaker = ((LSSDPGroup) currentSpeaker).getMasterSpeaker();
            currentGroupId = currentSpeaker.getZoneID();
        } else {
            current_speaker = currentSpeaker;
            currentGroupId = null;
        }
    }

    /**
     * Copies the current speaker's now-playing data into banner slot 0, unless channelIntercept
     * finds the speaker playing something else. It needs slot 0 to exist, which the placeholders
     * from jumpToSpeaker provide.
     */
    @Override
    public void onPlayerDataChange(String spkey) {
        if (isSameSpeaker(spkey)) {
            if (channelIntercept()) {
                return;
            }
            String songTitle = "";
            String songArtist = "";
            String coverUrl = "";
            Song mSong = new Song();
            // DeltaN speakers: title, subtitle and icon come from PlayInfo. The update is dropped
            // if the title or the artist is empty, and slot 0 is replaced only when the cover url
            // changed or the play source is xmly.
            if (current_speaker.isDeltaNDevice()) {
                PlayInfo info = current_speaker.getPlayInfo();

                if (info != null) {
                    MusicPageDisplayData musicPageDisplayData = info.getMusicPageDisplayData();
                    songTitle = musicPageDisplayData.getTitle();
                    songArtist = musicPageDisplayData.getSubTitle();
                    coverUrl = info.getItemIcon();
                }

                if (TextUtils.isEmpty(songTitle) || TextUtils.isEmpty(songArtist)) {
                    return;
                }
                mSong.setTitle(songTitle);
                mSong.setArtist(songArtist);
                mSong.setPicture(coverUrl);
                if (!coverUrl.equals(preSongPictureUrl) || info.getPlayevent().getSource().equals("xmly")) {
                    preSongPictureUrl = coverUrl;
                    mSongList.set(0, mSong);
                    playListAdapter.notifyItemChanged(0, mSong);
                }
            } else {
                // Other speakers: the Player's subtitle becomes the title and its title the
                // artist. A cached cover is reused; without one the icon is fetched and arrives in
                // onSuccess.
                Player player = current_speaker.getPlayer();
                mSong.setTitle(player.play_subtitle);
                mSong.setArtist(player.play_title);
                if (!TextUtils.isEmpty(preSongPictureUrl)) {
                    mSong.setPicture(preSongPictureUrl);
                } else {
                    ChannelIconManager.INSTANCE.fetchIcon(player, player.play_type, player.play_identity, this, current_speaker.getKey());
                }

                mSongList.set(0, mSong);
                playListAdapter.notifyItemChanged(0, mSong);
            }
        }
    }

    /**
     * ChannelIconCallback result. For non-DeltaN speakers the url is cached in preSongPictureUrl,
     * so later updates skip the fetch, and applied to slot 0. Empty urls, and callbacks while the
     * phone is the output, are ignored.
     */
    @Override
    public void onSuccess(String picUrl) {
        if (!TextUtils.isEmpty(picUrl) && current_speaker != null) {
            if (!current_speaker.isDeltaNDevice()) {
                preSongPictureUrl = picUrl;
                mSongList.get(0).setPicture(picUrl);
                playListAdapter.notifyItemChanged(0, mSongList.get(0));
            }
        }
    }

    /**
     * Master-state and USB play changes on the current speaker only recheck interception.
     */
    @Override
    public void onDeviceMasterStateChange(String spkey) {
        if (isSameSpeaker(spkey)) {
            channelIntercept();
        }
    }

    @Override
    public void onUsbPlayDataChange(String spkey, String playFileName, String playFileFullPath) {
        if (isSameSpeaker(spkey)) {
            channelIntercept();
        }
    }

    /**
     * A source change on the current speaker can mean the chosen channel stopped, so interception
     * is rechecked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SourceInfoNotifyEvent event) {
        final String spkey = event.getKey();
        if (isSameSpeaker(spkey)) {
            channelIntercept();
        }
    }

    /**
     * Sets and returns currentChannelBeIntercepted. It is true only when a speaker is selected and
     * channelIsPlaying reports it is not playing currentMusicChannel; the play button then shows
     * play. With the phone selected it is false.
     */
    private boolean channelIntercept() {
        if (current_speaker != null) {
            if (!channelIsPlaying(currentMusicChannel)) {
                updatePlayBtnStatus(false, false);
                currentChannelBeIntercepted = true;
            } else {
                currentChannelBeIntercepted = false;
            }
        } else {
            currentChannelBeIntercepted = false;
        }
        return currentChannelBeIntercepted;
    }

    /**
     * Expects current_speaker to be non-null. BT and USB speakers, a missing SourceInfo, or a
     * source that is not a channel give false. DeltaN speakers match on PlayInfo's channel type
     * and identity, and only for play events not flagged as from a channel. Other speakers match
     * on the Player's play_type and play_identity.
     */
    public boolean channelIsPlaying(Channel channel) {
        boolean result = false;
        if (current_speaker.getProtocol() != AbstractSpeakerDevice.PR_BT
                && current_speaker.getProtocol() != AbstractSpeakerDevice.PR_USB) {
            SourceInfo sourceInfo = current_speaker.getSourceInfo();
            if (sourceInfo==null){
                return result;
            }

            if (sourceInfo.isChannelPlay()) {
                if (current_speaker.isDeltaNDevice()) {
                    PlayInfo info = current_speaker.getPlayInfo();
                    if (info != null && !info.isEmpty()) {
                        PlayEvent playEvent = info.getPlayevent();
                        if (playEvent != null) {
                            Boolean fromChannel = playEvent.isFromChannel();
                            if (fromChannel == null) {// without the flag, a non-zero preset number counts as from channel
                                fromChannel = playEvent.getPresetnumber() != 0;
                            }
                            // Example: with no flag and preset number 2, fromChannel becomes true
                            // and the result stays false; with preset 0 the channel fields are
                            // compared.
                            if (!fromChannel) {
                                if (channel.channel_type.equals(info.getChannelType()) &&
                                        channel.channel_identity.equals(info.getChannelIdentity())) {
                                    result = true;
                                }
                            }
                        }
                    }
                } else {
                    if (channel.channel_type.equals(current_speaker.getPlayer().play_type) &&
                            channel.channel_identity.equals(current_speaker.getPlayer().play_identity)) {
                        result = true;
                    }

                }
            }
        }
        return result;
    }

    /**
     * Bluetooth speakers, and speakers whose source reports BT35, receive the BT35 form of the
     * play commands.
     */
    protected boolean isBluetooth35() {
        return current_speaker != null && (current_speaker.getProtocol() == AbstractSpeakerDevice.PR_BT ||
                (current_speaker.getSourceInfo() != null && current_speaker.getSourceInfo().isBlueTooth35()));
    }

    private boolean isBtDevice() {
        return current_speaker != null && current_speaker.getProtocol() == AbstractSpeakerDevice.PR_BT;
    }

    /**
     * Updates isSpeakerPlay and the play button for the current speaker; an info value of 0 counts
     * as playing and any other value as not playing. The event is ignored while the channel is
     * intercepted. A speaker that is not Bluetooth, not DeltaN, and not Wi-Fi on a non-BT35 source
     * leaves the button unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CurrentPlayStatusNotifyEvent event) {
        final String spkey = event.getKey();
        if (isSameSpeaker(spkey)) {
            if (currentChannelBeIntercepted) {
                // ignore
                return;
            }

            boolean isBluetooth35 = isBluetooth35();
            boolean isBtDevice = isBtDevice();
            if (isBtDevice || (current_speaker.getProtocol() == AbstractSpeakerDevice.PR_WIFI && !isBluetooth35)) {
                isSpeakerPlay = event.getInfo() == 0;
                updatePlayBtnStatus(false, isSpeakerPlay);
            } else if (current_speaker.isDeltaNDevice()) {
                isSpeakerPlay = event.getInfo() == 0;
                updatePlayBtnStatus(false, isSpeakerPlay);
            }
        }
    }

    /**
     * Empty marker type used as the phone row's tag, so onClick can tell it apart from device
     * rows.
     */
    private class Phone {
    }

    /**
     * Sends a control to current_speaker. While the channel is intercepted it restarts the chosen
     * channel through the play-to path instead. useNextCmd sends nextCommand. Otherwise a playing
     * DeltaN speaker has its play info cleared, and every other case gets pauseCommand; both
     * commands use the BT35 form when isBluetooth35 holds.
     */
    private void speakerPlayControl(boolean useNextCmd) {
        if (currentChannelBeIntercepted) {
            mAction = ACTION_PLAY_TO;
            checkMobileNetworkForPlay(current_speaker);
        } else if (useNextCmd) {
            if (isBluetooth35()) {
                current_speaker.setPlayControlBT35(nextCommand);
            } else {
                current_speaker.setPlayControl(nextCommand);
            }
        } else {
            if (isSpeakerPlay && current_speaker.isDeltaNDevice()) {
                LSSDPNode gseDevice = (LSSDPNode) current_speaker;
                // If clearing fails, the DeltaNClearCurrentPlayInfoFailEvent handler pauses the
                // device instead.
                gseDevice.setClearPLayinfo();
            } else {
                if (isBluetooth35()) {
                    current_speaker.setPlayControlBT35(pauseCommand);
                } else {
                    current_speaker.setPlayControl(pauseCommand);
                }
            }
        }
    }

    /**
     * add to
     */
    private void initAddTo() {
        // Add-to needs a selected speaker; with the phone selected the tap does nothing.
        if (current_speaker != null) {
            mAction = ACTION_ADD_TO;
            selectAddToSpeaker();
        }
    }

    /**
     * For a group, the user first picks which eligible member to edit, through rows whose taps
     * reach onClick in ACTION_ADD_TO mode. A single speaker opens its favourite slots directly.
     */
    private void selectAddToSpeaker() {
        if (currentGroupId != null) { // group mode
            ArrayList<AbstractSpeakerDevice> authorizeGroupItems = new ArrayList<AbstractSpeakerDevice>();
            LSSDPGroup group = DeviceManager.getInstance().getGroup(currentGroupId);
            if (group != null) {
                pickUserSpeaker(group.getSpeakers(), authorizeGroupItems);
                initFiveFavoriteGroupView(authorizeGroupItems);
            }
        } else {
            checkFiveFavoriteAuth(current_speaker);
        }
    }

    /**
     * Opens the favourite slots for the device with no further check.
     */
    private void checkFiveFavoriteAuth(AbstractSpeakerDevice device) {
        showFiveFavoriteView(device);
    }

    /**
     * Replaces the popup content with an editable list of the device's favourite channels and
     * opens it. The slots come from a clone of the speaker's channels; for a DeltaN speaker with a
     * single user, that user's list is used when it is available. The device is cast to LSSDPNode,
     * so it must be one.
     */
    private void showFiveFavoriteView(final AbstractSpeakerDevice deviceResult) {
        current_add_to_speaker = deviceResult;
        final RecyclerView fragment_bt_listView = (RecyclerView) View.inflate(getActivity(), R.layout.music_channel_switch, null);
        fragment_bt_listView.setFocusable(false);
        LSSDPNode singleSpeaker = (LSSDPNode) deviceResult;
        fiveChannels = (ArrayList<Channel>) singleSpeaker.getChannelsClone();

        if (deviceResult.isDeltaNDevice()) {
            if (((LSSDPNode) deviceResult).isOnlyDeviceUser()) {// current user is only one user
                ArrayList<Channel> currentUserChannels = (ArrayList<Channel>) Utils.getDeviceCurrentUserChannelList((LSSDPNode) deviceResult);
                if (currentUserChannels != null) {
                    fiveChannels = currentUserChannels;
                } else {
                    fiveChannels = (ArrayList<Channel>) singleSpeaker.getChannelsClone();
                }
            } else {
                fiveChannels = (ArrayList<Channel>) singleSpeaker.getChannelsClone();
            }
        } else {
            fiveChannels = (ArrayList<Channel>) singleSpeaker.getChannelsClone();
        }

        ChannelInfoForDevice channelsInfoExtra = null;
        // Bluetooth and Type-C devices also pass their stored extra channel info. The adapter's
        // last argument is true for Wi-Fi speakers.
        if (deviceResult.isBtOrTypeC()) {
            channelsInfoExtra = FavoriteChannelUtil.getChannelExt(deviceResult.getKey());
        }
        fiveFavoriteAdapter = new MusicPageChannelListAdapter(this, fiveChannels, channelsInfoExtra, (deviceResult.getProtocol() == AbstractSpeakerDevice.PR_WIFI));
        fragment_bt_listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        fragment_bt_listView.setAdapter(fiveFavoriteAdapter);
        // Drags start from the adapter through onStartDrag, which hands the holder to this
        // ItemTouchHelper.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(fiveFavoriteAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(fragment_bt_listView);
        fragment_bt_listView.addItemDecoration(new MyItemDecoration());
        ll_speakers.removeAllViews();
        ll_speakers.addView(fragment_bt_listView);

        addPlayToLayoutTv.setText(R.string.title_select_and_replace);

        showPopWindow();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Writes currentMusicChannel into the tapped favourite slot of current_add_to_speaker. vtuner,
     * vairable and xmly channels are written at once. Gum channels on a Wi-Fi speaker, when the
     * activity was started with fromChannelAction, first get a speaker-specific playable id. All
     * other channels are written at once. The popup closes after one second while the row slides
     * out.
     */
    @Override
    public void onItemClick(final View view, final int position) {
        if (mIsShowAnimation) {
            return;
        }
        final Channel mNewChannel = currentMusicChannel;
        if (mNewChannel.channel_type.equalsIgnoreCase("vtuner") ||
                mNewChannel.channel_type.equalsIgnoreCase("vairable") ||
                mNewChannel.channel_type.equalsIgnoreCase("xmly")) {

            resetChannelList(current_add_to_speaker, position);
        } else {
            if (current_speaker.getProtocol() == AbstractSpeakerDevice.PR_WIFI
                    && Channel.isFromAudioGum(mNewChannel.channel_type)
                    && getActivity().getIntent().getBooleanExtra("fromChannelAction", false)) {
                String channelIdentity = mNewChannel.channel_identity;
                Gson gson = new Gson();
                // Here channel_identity holds the GumPlayableParam as JSON. On success the
                // identity is replaced by the returned playable id before the slot is written;
                // failure and timeout leave the slot unwritten.
                GumPlayableParam gumPlayableParam = gson.fromJson(channelIdentity, new TypeToken<GumPlayableParam>() {
                }.getType());
                String ref = gumPlayableParam.getRef();
                AudioGumMusicRequest.createPlayableForSpeaker(gumPlayableParam.getService(), ref, gumPlayableParam.getType(), current_speaker.getDeviceMacAddress(),
                        new GumCallback<GumPlayable>() {
                            @Override
                            public void onSuccess(GumPlayable gumPlayable) {
                                mNewChannel.channel_identity = gumPlayable.getId();

                                resetChannelList(current_add_to_speaker, position);
                            }

                            @Override
                            public void onFailure(int code, ResponseBody error) {
                            }

                            @Override
                            public void onTimeout(String id) {
                            }
                        });
            } else {
                resetChannelList(current_add_to_speaker, position);
            }
        }
        // The one-second delay is longer than the 500 ms slide-out, so the row's animation
        // completes before the popup closes.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hidePopWindow();
            }
        }, 1000);
        translateItemAnimation(view, position);
    }

    /**
     * Slides the tapped row one screen width to the right over 500 ms. When it ends, the slot in
     * fiveChannels is set to currentMusicChannel, the list is given to the device through
     * _setChannel, the row is redrawn, and taps are accepted again.
     */
    protected void translateItemAnimation(final View view, final int fiveFavoriteSource) {
        mIsShowAnimation = true;
        int screenWidth = UI.displayWidthInPx();
        TranslateAnimation translateAnimation = new TranslateAnimation(0, screenWidth, 0, 0);
        translateAnimation.setDuration(500);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Channel lastNewChannel = currentMusicChannel;
                fiveChannels.set(fiveFavoriteSource, lastNewChannel);
                current_add_to_speaker._setChannel(fiveChannels);
                fiveFavoriteAdapter.notifyItemChanged(fiveFavoriteSource, lastNewChannel);
                mIsShowAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(translateAnimation);
    }

    /**
     * Applies the chosen channel to slot fiveFavoriteSource of the device; nothing happens for a
     * null device. If the replaced slot is the one playing and the new channel differs, the
     * device's Player is updated first. preChannelSet then writes the slot.
     */
    private void resetChannelList(AbstractSpeakerDevice deviceResult, int fiveFavoriteSource) {
        if (deviceResult == null) {
            return;
        }
        Channel lastNewChannel = currentMusicChannel;

        if (!TextUtils.isEmpty(lastNewChannel.channel_type) && lastNewChannel.channel_type.equals("channel") &&
                !TextUtils.isEmpty(lastNewChannel.channel_identity)) {
            // A channel of type channel refers to another favourite by number. Its identity is
            // parsed and matched against channel_id, and a grouped non-master speaker looks it up
            // in its master's channels. The match's fields are copied over.
            int channel_identity = Integer.valueOf(lastNewChannel.channel_identity);
            List<Channel> channels = fiveChannels;
            if (deviceResult.isGrouped()) {
                if (!deviceResult.isMaster()) {
                    channels = ((LSSDPNode) deviceResult).getMasterChannels();
                }
            }
            for (Channel c : channels) {
                if (c.channel_id == channel_identity) {
                    lastNewChannel.channel_identity = c.channel_identity;
                    lastNewChannel.channel_type = c.channel_type;
                    // Slots are 0-based and channel ids 1-based here: slot 2 gets channel_id 3.
                    lastNewChannel.channel_id = fiveFavoriteSource + 1;
                    lastNewChannel.channel_name = c.channel_name;
                    lastNewChannel.channel_attribution = c.channel_attribution;
                    lastNewChannel.channel_username = c.channel_username;
                    break;
                }
            }

        }
        Channel deviceChannel = fiveChannels.get(fiveFavoriteSource);
        boolean currentPlaying = deviceChannel.isCurrentPlaying() && !isTheSameChannel(lastNewChannel, deviceChannel);
        if (currentPlaying) {
            Player p;
            // Bluetooth or Type-C devices get a Player describing the channel itself. Others get a
            // preset Player whose title and identity are the slot number, which for slot 2 is "3".
            if (deviceResult.isBtOrTypeC()) {
                p = new Player(lastNewChannel.channel_name, lastNewChannel.channel_info, lastNewChannel.channel_type, lastNewChannel.channel_identity, "");
            } else {
                String postion = Integer.toString(fiveFavoriteSource + 1);
                p = new Player("channel", postion, "channel", postion, "");
            }
            deviceResult._setPlayer(p);
        }
        deviceResult.preChannelSet(lastNewChannel, fiveFavoriteSource);
        // For Bluetooth or Type-C devices playing the replaced slot, the saved channel list and
        // the changed entry are also stored through FavoriteChannelUtil.
        if (deviceResult.isBtOrTypeC() && currentPlaying) {
            FavoriteChannelUtil.addChannelList(deviceResult.getKey(), ((LSSDPNode) deviceResult).getChannelsClone());
            FavoriteChannelUtil.exchangeOneChannelData(deviceResult.getKey(), lastNewChannel);
        }
    }

    /**
     * Two channels count as the same when both identity and name match.
     */
    private boolean isTheSameChannel(Channel newChannel, Channel deviceChannel) {
        return newChannel.channel_identity.equals(deviceChannel.channel_identity) &&
                newChannel.channel_name.equals(deviceChannel.channel_name);
    }

    /**
     * Sticky, so a removal posted before registration is still delivered; it is removed at once so
     * it is not delivered again. If the removed device is the current output, current_speaker is
     * cleared directly, so no control is sent to it. The output then moves to the first eligible
     * device from a fresh pickUserSpeaker run, or stays on the phone when none is eligible, and
     * the buttons are reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(DeviceRemovedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        String spkey = event.getKey();
        if (isSameSpeaker(spkey)) {
            current_speaker = null;
            hidePopWindow();
            pickUserSpeaker(DeviceManager.getInstance().getGroupsAndNewSpeakers(), canAddPlayToSpeakers);
            if (current_speaker == null && !canAddPlayToSpeakers.isEmpty()) {
                setCurrentSpeaker(canAddPlayToSpeakers.get(0));
            }
            updateAddPlayIcon();
            updatePlayBtnStatus(false, false);
        }
    }

    /**
     * Shows one row per eligible group member, each tagged with its device so a tap reaches
     * onClick. An empty list leaves the popup closed. Group entries are labelled as in
     * selectSpeaker, except that a TWS group is shown as & 1.
     */
    private void initFiveFavoriteGroupView(List<AbstractSpeakerDevice> authorizeGroupItems) {
        if (authorizeGroupItems.isEmpty()) {
            return;
        }
        ll_speakers.removeAllViews();
        for (AbstractSpeakerDevice d : authorizeGroupItems) {
            RelativeLayout rl = (RelativeLayout) View.inflate(getActivity(), R.layout.listitem_new_speaker_select, null);
            ImageView iv_logo = (ImageView) rl.findViewById(R.id.iv_logo);
            iv_logo.setImageResource(d.getIconId());
            TextView tv_name = (TextView) rl.findViewById(R.id.tv_name);
            String name;
            if (d.isGroup()) {
                LSSDPGroup group = (LSSDPGroup) d;
                int devNum = group.getSpeakerNum();
                if (group.isTws()) {
                    name = "LINK " + Utils.getDeviceName(d.getName()).toUpperCase() + " & 1";
                } else {
                    name = "LINK " + Utils.getDeviceName(d.getName()).toUpperCase() + " & " + (devNum - 1);
                }
            } else {
                name = Utils.getDeviceName(d.getName()).toUpperCase();
            }
            tv_name.setText(name);
            ll_speakers.addView(rl);
            rl.setOnClickListener(this);
            rl.setTag(d);
        }
        addPlayToLayoutTv.setText(R.string.title_select_product);
        showPopWindow();
    }

    /**
     * When the current speaker leaves its group, the zone id is cleared, so the icons and the
     * add-to rule switch to the single-speaker case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupLeaveSetEvent event) {
        final String spkey = event.getKey();
        if (isSameSpeaker(spkey)) {
            currentGroupId = null;
            updateAddPlayIcon();
        }
    }

    /**
     * Looks the group up again by the current speaker's zone id and makes it current. If no group
     * is found, setCurrentSpeaker(null) moves the output to the phone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupStatusNotifyEvent event) {
        String spkey = event.getKey();
        if (isSameSpeaker(spkey)) {
            setCurrentSpeaker(DeviceManager.getInstance().getGroup(current_speaker.getZoneID()));
            updateAddPlayIcon();
        }
    }

    /**
     * In group mode only a group with the same zone id matches, compared case-insensitively.
     * Otherwise the keys of the device and current_speaker are compared case-insensitively. A null
     * device, or no speaker output in single mode, gives false.
     */
    private boolean isCurrentSelectedDevice(final AbstractSpeakerDevice deviceResult) {
        if (currentGroupId != null) {
            if (deviceResult != null && deviceResult.isGroup() && currentGroupId.equalsIgnoreCase(deviceResult.getZoneID())) {
                return true;
            }
        } else if (current_speaker != null && deviceResult != null && current_speaker.getKey().equalsIgnoreCase(deviceResult.getKey())) {
            return true;
        }
        return false;
    }

    /**
     * Icon fetch failures leave slot 0's picture as it is.
     */
    @Override
    public void onFailure(boolean flag) {

    }

    /**
     * Switches the touch page between serve types 1 and 2, updating the gif, the header styling
     * and the three gesture views. Returning to the type whose playlist is playing slides the
     * banner back in. Switching to the other type shows that type's introduction text and slides
     * the banner out if it is visible. Choosing the current type does nothing.
     */
    private void changeMusicServe(MusicPageTopTitle musicPageTopTitle) {

        if (currentServeType != musicPageTopTitle.getType()) {
            if (musicPageTopTitle.getType() == 1) {
                musicGif.setImageResourceId(R.drawable.wave_music_gray);
            } else {
                musicGif.setImageResourceId(R.drawable.wave_child_gray);
            }
            llHeaderAdapter.notifyDataSetChanged();
            musicTouchRegionView.setServeType(musicPageTopTitle.getType());
            musicTouchRegionView.invalidate();
            gestureTrackView.setServeType(musicPageTopTitle.getType());
            gestureTrackView.invalidate();
            mRippleView.setServeType(musicPageTopTitle.getType());
            mRippleView.invalidate();
            currentServeType = musicPageTopTitle.getType();
            if (currentPlayServeType == musicPageTopTitle.getType()) {
                domesticBottomTv.setVisibility(View.GONE);
                showSongBanner();
            } else {
                if (musicPageTopTitle.getType() == 2) {
                    domesticBottomTv.setText(R.string.playlists_child_cn_introduction);
                } else if (musicPageTopTitle.getType() == 1) {
                    domesticBottomTv.setText(R.string.global_tag_playlists_cn_introduction);
                }
                if (add_play_rl.getVisibility() == View.VISIBLE) {
                    hideSongBanner();
                }
            }
        }
    }

    /**
     * Slides the panel up from its measured height to its place over 300 ms and marks it visible.
     */
    private void showSongBanner() {
        add_play_rl.measure(0, 0);
        int measuredHeight = add_play_rl.getMeasuredHeight();
        TranslateAnimation animation = new TranslateAnimation(0, 0, measuredHeight, 0);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(300);
        animation.setFillAfter(true);
        add_play_rl.startAnimation(animation);
        add_play_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Header titles: the entry matching currentServeType shows its name in the large text view and
     * the others in the small one. Tapping an entry calls changeMusicServe.
     */
    class TopTitleListAdapter extends RecyclerView.Adapter<TopTitleListAdapter.MzViewHolder> {

        @Override
        public MzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MzViewHolder MzViewHolder = new MzViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.domestic_music_top_header_item, parent, false));
            return MzViewHolder;
        }

        @Override
        public void onBindViewHolder(MzViewHolder holder, int position) {
            if (mTopTitleList != null && !mTopTitleList.isEmpty()) {
                MusicPageTopTitle musicPageTopTitle = mTopTitleList.get(position);
                if (currentServeType == musicPageTopTitle.getType()) {
                    holder.channel_name.setText(musicPageTopTitle.getName());
                    holder.channel_name_small.setText("");
                } else {
                    holder.channel_name.setText("");
                    holder.channel_name_small.setText(musicPageTopTitle.getName());
                }
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeMusicServe(musicPageTopTitle);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            if (mTopTitleList != null) {
                return mTopTitleList.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        class MzViewHolder extends RecyclerView.ViewHolder {
            View view;
            TextView channel_name;
            TextView channel_name_small;

            MzViewHolder(View view) {
                super(view);
                this.view = view;
                channel_name = (TextView) view.findViewById(R.id.header_tv);
                channel_name_small = (TextView) view.findViewById(R.id.header_tv_small);
            }
        }
    }

    /**
     * Binds mSongList to the cards of the song banner. removeData is the step that advances the
     * queue.
     */
    class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.MzViewHolder> {
        private FrameLayout.LayoutParams vpLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        /**
         * Each card is 80% of the display width and 92 dp high; a 1080 px display gives 864 px.
         * getActivity must be non-null when the adapter is built.
         */
        public PlayListAdapter() {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            vpLayoutParams.width = (int) (display.getWidth() * 0.8);
            vpLayoutParams.height = UI.dp2px(92);
        }

        @Override
        public MzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MzViewHolder MzViewHolder = new MzViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_play_item, parent, false));
            return MzViewHolder;
        }

        @Override
        public void onBindViewHolder(MzViewHolder holder, final int position) {
            if (mSongList != null && !mSongList.isEmpty()) {
                holder.view.setLayoutParams(vpLayoutParams);
                final Song musicPageChannel = mSongList.get(position);
                holder.channel_name.setText(musicPageChannel.title);
                holder.channel_des.setText(musicPageChannel.artist);
                holder.channel_icon.setImageURI(musicPageChannel.picture);
                // The play button controls the speaker when one is selected. Otherwise it toggles
                // the song bound at this position, checking the index first because the queue can
                // change after binding.
                holder.playControl.setOnClickListener(view -> {
                    if (current_speaker != null) {
                        speakerPlayControl(false);
                    } else {
                        if (mSongList != null && position < mSongList.size() && mSongList.get(position) != null) {
                            MusicMediaPlayer.getInstance().playAndPause(mSongList.get(position));
                        } else {
                            if (mSongList != null) {
                                GTLog.e(TAG, "onBindViewHolder()->mSongList size:  " + mSongList.size() + " ;position: " + position);
                            }

                        }
                    }

                });
            }
        }

        @Override
        public int getItemCount() {
            if (mSongList != null) {
                return mSongList.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        class MzViewHolder extends RecyclerView.ViewHolder {
            View view;
            SimpleDraweeView channel_icon;
            MarqueeTextView channel_name;
            MarqueeTextView channel_des;
            RelativeLayout channel_auditions;
            Button playControl;
            LottieAnimationView loadingView;

            MzViewHolder(View view) {
                super(view);
                this.view = view;
                channel_icon = (SimpleDraweeView) view.findViewById(R.id.channel_icon);
                channel_name = (MarqueeTextView) view.findViewById(R.id.channel_name);
                channel_des = (MarqueeTextView) view.findViewById(R.id.channel_des);
                playControl = (Button) view.findViewById(R.id.play_control);
                loadingView = (LottieAnimationView) view.findViewById(R.id.play_animation);
            }
        }

        /**
         * Advances the queue: stops local playback, drops the item at position, redraws, scrolls
         * back to the start and plays the new head on the phone player. Playback is stopped even
         * when position is out of range, and in that case nothing else happens.
         */
        public void removeData(int position) {
            MusicMediaPlayer.getInstance().onStopMusic();
            if (position >= mSongList.size()) {
                return;
            }
            mSongList.remove(position);
            notifyDataSetChanged();
            playListBanner.scrollToPosition(0);
            if (mSongList.size() > 0) {
                if (mSongList.get(0) != null) {
                    MusicMediaPlayer.getInstance().playAndPause(mSongList.get(0));
                }
            }

            GTLog.v("removeData", "listSize:  " + mSongList.size());
            // Refill only while a region is chosen. -1 means no region.
            if (mSongList.size() < 3 && currentMusicChannelPosition != -1) {
                getPlayList(currentMusicChannelPosition);
            }
        }
    }

    /**
     * Slides the panel down by its measured height plus 100 px over 300 ms and marks it invisible.
     * The introduction text reappears when the slide ends.
     */
    private void hideSongBanner() {
        add_play_rl.measure(0, 0);
        final int measuredHeight = add_play_rl.getMeasuredHeight();
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, measuredHeight + 100);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(300);
        animation.setFillAfter(true);
        add_play_rl.startAnimation(animation);
        add_play_rl.setVisibility(View.INVISIBLE);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                domesticBottomTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * MusicMediaPlayer state callbacks update the card the same way as the MusicPlayStateEvent
     * handler, and OnComplet advances the queue like the MusicNextSongEvent handler.
     */
    @Override
    public void OnPrepared(MusicPlayStateEvent event) {
        updatePlayBtnStatus(event.isLoad(), event.isPlay());
    }

    @Override
    public void OnErro(MusicPlayStateEvent event) {
        updatePlayBtnStatus(event.isLoad(), event.isPlay());
    }

    @Override
    public void OnComplet(MusicNextSongEvent event) {
        playListAdapter.removeData(0);
    }


    // pause the DeltaN speaker when clearing its play info failed
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaNClearCurrentPlayInfoFailEvent event) {
        // The device is looked up by the event key rather than compared with current_speaker, so
        // the pause goes to whichever device reported the failure.
        String key = event.getKey();
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(key);
        device.setPlayControl(pauseCommand);
    }

}
