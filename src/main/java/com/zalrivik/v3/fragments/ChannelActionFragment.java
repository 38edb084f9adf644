/*
 * Shows a channel preview screen with a blurred cover, the channel's name, intro and country, and
 * an icon that plays the channel's stream only while it is held down. When the view is built, the
 * fragment asks the audio service to create a playable for the channel, fetches its detail and
 * keeps the first song's stream URL as station_url. If either request fails or returns no items, a
 * toast appears and the activity finishes. loadStatus tracks how far the shared MusicMediaPlayer
 * has got in preparing; this fragment registers as its state listener, and OnPrepared and OnErro
 * move that status and allow one retry. Pressing the icon pauses the MediaPlayerManager player and
 * plays the preview, and releasing reverses this; on the first preview, a hint popup also opens
 * over a dimmed window.
 */
package com.zalrivik.v3.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.zalrivik.R;
import com.zalrivik.v3.MusicNextSongEvent;
import com.zalrivik.v3.MusicPlayStateEvent;
import com.zalrivik.v3.activities.ChannelActionActivity;
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager;
import com.zalrivik.v3.channel.mediaplayer.MusicMediaPlayer;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.GumPlayable;
import com.zalrivik.v3.model.GumPlayableDetail;
import com.zalrivik.v3.model.GumSong;
import com.zalrivik.v3.net.AudioGumMusicRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.OnDismissListener;
import com.zalrivik.v3.util.PopWindow;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.widget.FastBlur;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Implements MusicMediaPlayerState so the singleton player's prepare, error and completion
 * callbacks arrive here. The host activity must be a ChannelActionActivity, because several
 * methods cast act or getActivity() to that type.
 */
public class ChannelActionFragment extends BaseFragment implements MusicMediaPlayer.MusicMediaPlayerState {
    public static final String TAG = "ChannelActionFragment";
    private Channel channel;
    private String intro;
    private static final String ARG_CHANNEL = "channel";

    private String cover_url;
    private SimpleDraweeView circle_blur_speaker;
    protected LinearLayout linear_alpha;
    private ImageView touch_play_spinner_dot;
    private PopWindow mPopWindow;
    private ImageView pressIcon;
    private Animation scaleAnimation;
    private String station_url;
    private FrameLayout fl_preview;
    /**
     * Holds one of LOAD_NO, LOADING or LOAD_FINISH. touchPlayZone branches on this value to choose
     * between playing at once, only showing the spinner, or showing the spinner and starting
     * preparation.
     */
    private int loadStatus = 0; //0未准备好 1正在准备中 2准备完成
    private final int LOAD_NO = 0;
    private final int LOADING = 1;
    private final int LOAD_FINISH = 2;
    private AnimationDrawable animationDrawable;
    private Activity act;
    /**
     * True while the hint popup is open. closePopwindow clears it first, so whichever of the touch
     * close or the 6-second delayed close runs second does nothing.
     */
    private boolean isAnimation = true;
    private Animation alphaAnimation;
    /**
     * True while the icon is held. OnPrepared and the playlist callback check it, so a press that
     * arrived before the stream was ready still starts playback once it is ready.
     */
    private boolean touchStatus = false;
    /**
     * Allows only one reload after an error until the next successful prepare, which resets it;
     * this keeps a failing stream from retrying endlessly.
     */
    private boolean reloadTried = false;
    /**
     * Read from SCManager once, when the fragment is constructed. releasePlayZone writes it back,
     * so the hint is shown only until the first press has been released.
     */
    private boolean firstPreviewChannel = SCManager.getInstance().isFirstOpenPre();

    private String page_no;
    private String sign;
    private String session_key;
    private String timestamp;
    private String urlParams;

    /**
     * This postprocessor blurs each decoded bitmap in place with radius 10. Both the default image
     * and the cover request use it, so whichever one is shown appears blurred.
     */
    private Postprocessor redMeshPostprocessor = new BasePostprocessor() {
        @Override
        public void process(Bitmap src) {
            FastBlur.doBlur(src, 10, true);
        }

        @Override
        public String getName() {
            return "redMeshPostprocessor";
        }
    };

    public ChannelActionFragment() {

    }

    /**
     * All values travel in the arguments Bundle so they survive fragment recreation. countryName
     * is read only in onCreateView; the other values are read in onCreate.
     */
    public static ChannelActionFragment newInstance(Channel channel, String intro, String stationUrl, String cover_url, String countryName) {
        ChannelActionFragment fragment = new ChannelActionFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CHANNEL, channel);
        args.putString("intro", intro);
        args.putString("station_url", stationUrl);
        args.putString("cover_url", cover_url);
        args.putString("countryName", countryName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initPlayer runs only when arguments exist. If station_url is empty here, loadStatus stays
     * LOAD_NO until the playlist request supplies a URL.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channel = (Channel) getArguments().getSerializable(ARG_CHANNEL);
            intro = getArguments().getString("intro");
            station_url = getArguments().getString("station_url");
            cover_url = getArguments().getString("cover_url");

            initPlayer();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the drawee reference when the fragment is destroyed.
        circle_blur_speaker = null;

        super.onDestroy();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        act = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_channel_action, container, false);

        touch_play_spinner_dot = rootView.findViewById(R.id.touch_play_spinner_dot);
        linear_alpha = rootView.findViewById(R.id.linear_alpha);
        pressIcon = rootView.findViewById(R.id.icon);
        TextView tvIntro = rootView.findViewById(R.id.tv_channel_intro);
        fl_preview = rootView.findViewById(R.id.fl_preview);
        // The preview icon bounces only while the first-open flag is set; the first press stops
        // it.
        if (SCManager.getInstance().isFirstOpenPre())
            shakePreviewIcon();

        // The spinner's background must be an AnimationDrawable, or this cast throws. The spinner
        // starts hidden until a load or a press shows it.
        animationDrawable = (AnimationDrawable) touch_play_spinner_dot
                .getBackground();
        touch_play_spinner_dot.setVisibility(View.GONE);

        //加载图片
        TextView tvName = rootView.findViewById(R.id.tv_channel_name);
        circle_blur_speaker = rootView.findViewById(R.id.circle_blur_speaker);
        // A per-type default image is shown at once. getBlurBitmap later swaps in the cover by
        // passing this controller as the old controller.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithResourceId(Common.getDefautImageByChannelType(channel.channel_type)).setPostprocessor(redMeshPostprocessor).build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(circle_blur_speaker.getController())
                .build();
        circle_blur_speaker.setController(controller);

        tvName.setText(channel.channel_name);
        // Falls back to a type-based label when intro is null, empty or only tabs and newlines.
        if (isTextEmpty(intro)) {
            tvIntro.setText(Common.getChannelNameByChannelType(channel.channel_type, channel.channel_attribution, true));
        } else {
            tvIntro.setText(intro);
        }
        TextView tvCountry = rootView.findViewById(R.id.tv_country);
        // Assumes the arguments are present; without them, getString would be called on null.
        String cName = getArguments().getString("countryName");
        if (!TextUtils.isEmpty(cName)) {
            tvCountry.setVisibility(View.VISIBLE);
            tvCountry.setText(cName);
        }

        // The cover is requested first. getAudioGumList then shows the spinner while the playlist
        // loads.
        getBlurBitmap();
        getAudioGumList();

        return rootView;
    }

    /**
     * Strips only tabs and newlines before testing. For example, "\t\n" counts as empty, but " "
     * does not, because spaces are kept.
     */
    private boolean isTextEmpty(String tmpStr) {
        if (TextUtils.isEmpty(tmpStr)) {
            return true;
        } else {
            return tmpStr.replace("\t", "").replace("\n", "").isEmpty();
        }
    }

    /**
     * Repeats a reversing bounce forever. The animation stays on fl_preview until touchPlayZone
     * cancels it on the first press.
     */
    private void shakePreviewIcon() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_y_bounce);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(false);
        fl_preview.startAnimation(animation);
    }

    private void stopShakeIcon(Animation animation) {
        if (animation != null) {
            animation.cancel();
        }
    }

    /**
     * Points the singleton player at this activity and makes this fragment its listener. Any later
     * fragment that calls setMusicMediaPlayerState replaces this one.
     */
    private void initPlayer() {
        MusicMediaPlayer.getInstance().init(getActivity());
        MusicMediaPlayer.getInstance().setMusicMediaPlayerState(this);
        loadStatus = LOAD_NO;
        if (!TextUtils.isEmpty(station_url))
            initMediaPlayerUrl();
    }

    /**
     * Ignored once the activity is gone. Otherwise it marks the stream ready and re-arms the
     * single retry. If the user is still holding the icon, it re-enters touchPlayZone, which now
     * takes the LOAD_FINISH branch and plays.
     */
    @Override
    public void OnPrepared(MusicPlayStateEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        GTLog.d(TAG, "setOnPreparedListener finish");
        loadStatus = LOAD_FINISH;
        reloadTried = false;
        dismissDot();
        if (touchStatus)
            touchPlayZone();
    }

    @Override
    public void OnErro(MusicPlayStateEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        handleFailcase();
    }

    @Override
    public void OnComplet(MusicNextSongEvent event) {

    }

    /**
     * 请求返回的URl
     */
    private void initMediaPlayerUrl() {
        // Only marks loading when a URL is known; the actual play call comes from showVisibleDot,
        // preparePlay or reLoadAudio.
        try {
            if (!TextUtils.isEmpty(station_url))
                loadStatus = LOADING;
        } catch (Exception e) {
            GTLog.d(TAG, "initMediaPlayerUrl exception " + e.getMessage());
            e.printStackTrace();
            handleFailcase();
        }
    }

    /**
     * 重新加载
     */
    private void reLoadAudio() {
        // Plays station_url again and then sets LOAD_NO, so the next press goes through the
        // prepare branch again. Does nothing when no URL is known.
        if (!TextUtils.isEmpty(station_url)) {
            try {
                MusicMediaPlayer.getInstance().play(station_url);
                loadStatus = LOAD_NO;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 设置图片为高斯模糊
     */
    private void getBlurBitmap() {
        // When cover_url is empty, the default image set in onCreateView stays.
        String topUrl = cover_url;
        if (!TextUtils.isEmpty(topUrl)) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(topUrl)).setPostprocessor(redMeshPostprocessor).build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(circle_blur_speaker.getController())
                    .build();
            circle_blur_speaker.setController(controller);
        }
    }

    /**
     * 设置播放方式
     */
    private void setListener() {
        // Installed only after the playlist has items, so the icon ignores touches until a stream
        // URL exists. Returning true consumes ACTION_DOWN, which is what lets the view receive the
        // matching UP or CANCEL.
        pressIcon.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    GTLog.d(TAG, "setOnTouchListener ACTION_DOWN case " + event.getAction());
                    touchPlayZone();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    GTLog.d(TAG, "setOnTouchListener ACTION_UP case " + event.getAction());
                    releasePlayZone();
                }
                return true;
            }
        });
    }

    /**
     * On every press this sets touchStatus, acts on loadStatus, and plays the press-in scale. On
     * the first preview it stops the shake and opens the hint. For example, pressing while LOADING
     * only shows the spinner, and OnPrepared later calls back here to play.
     */
    public void touchPlayZone() {
        GTLog.d(TAG, "touchPlayZone(), touchStatus=" + touchStatus);
        touchStatus = true;
        if (loadStatus == LOAD_FINISH) {
            dismissDot();
            playAfterTouch();
        } else if (loadStatus == LOADING) {
            showVisibleDot();
        } else if (loadStatus == LOAD_NO) {
            showVisibleDot();
            preparePlay();
        }
        if (firstPreviewChannel) {
            stopShakeIcon(fl_preview.getAnimation());
            showPopwindow();
            firstPreviewChannel = false;
        }
        ((ChannelActionActivity) act).hideSelectSpeaker();
        scaleAnimation = AnimationUtils.loadAnimation(act, R.anim.scale_touch_icon);
        scaleAnimation.setFillAfter(true);
        pressIcon.startAnimation(scaleAnimation);
    }

    /**
     * Reverses a press: clears touchStatus, scales the icon back, hides the spinner, pauses the
     * preview and resumes the other player, saves the first-open flag, and notifies the activity.
     */
    private void releasePlayZone() {
        GTLog.d(TAG, "releasePlayZone(), touchStatus=" + touchStatus);
        touchStatus = false;
        scaleAnimation = AnimationUtils.loadAnimation(act, R.anim.scale_touch_up_icon);
        scaleAnimation.setFillAfter(true);
        pressIcon.startAnimation(scaleAnimation);

        dismissDot();
        pauseAfterTouchRelease();
        SCManager.getInstance().setFirstOpenPre(firstPreviewChannel);
        if (act != null) {
            ((ChannelActionActivity) act).releasePlayZone();
        }
    }

    /**
     * Fades linear_alpha and starts the spinner frames. It also starts playback whenever a URL is
     * known; getAudioGumList calls it before any URL may exist, in which case only the visuals
     * change.
     */
    private void showVisibleDot() {
        touch_play_spinner_dot.setVisibility(View.VISIBLE);
        alphaAnimation = AnimationUtils.loadAnimation(act, R.anim.text_alpha_anim);
        alphaAnimation.setFillAfter(true);
        linear_alpha.startAnimation(alphaAnimation);
        animationDrawable.start();
        if (station_url != null && !station_url.isEmpty()) {
            MusicMediaPlayer.getInstance().play(station_url);
        }
    }

    /**
     * Plays whatever source the singleton already holds. loadStatus becomes LOADING only if play()
     * does not throw.
     */
    private void preparePlay() {
        try {
            MusicMediaPlayer.getInstance().play();
            loadStatus = LOADING;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissDot() {
        // Acts only when the spinner is visible, so the fade-back animation never runs twice in a
        // row.
        if (touch_play_spinner_dot != null && touch_play_spinner_dot.getVisibility() != View.GONE) {
            alphaAnimation = AnimationUtils.loadAnimation(act, R.anim.text_no_alpha_anim);
            alphaAnimation.setFillAfter(true);
            linear_alpha.startAnimation(alphaAnimation);
            animationDrawable.stop();
            touch_play_spinner_dot.setVisibility(View.GONE);
        }
    }

    private void showPopwindow() {
        // Each call builds a new popup. The window is dimmed before the activity shows the popup,
        // and it is restored in closePopwindow.
        mPopWindow = new PopWindow(act, 1);
        isAnimation = true;

        makeBackground();
        mPopWindow.getTextBig().setVisibility(View.GONE);
        mPopWindow.getTextSmall().setText(R.string.pop_hints_channel);

        ((ChannelActionActivity) act).showPopuWindow(mPopWindow);
        // Any touch on the popup closes it. Returning false lets the touch continue to other
        // handlers.
        mPopWindow.getRootView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isAnimation) {
                    closePopwindow();
                }
                return false;
            }
        });
        // The Handler is bound to the calling thread's looper; this is the main thread when called
        // from touchPlayZone.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the auto-close if the activity is finishing by the time the 6000 ms delay
                // ends.
                if (!act.isFinishing()) {
                    if (isAnimation) {
                        closePopwindow();
                    }
                }

            }
        }, 6000);
    }

    /**
     * Sets the window alpha to 0.5 behind the popup; closePopwindow sets it back to 1.0.
     */
    public void makeBackground() {
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = 0.5f;
        act.getWindow().setAttributes(lp);
    }

    private void closePopwindow() {
        // Cleared before the null check, so later close requests are ignored even when no popup
        // exists.
        isAnimation = false;
        if (mPopWindow == null)
            return;

        mPopWindow.getHintsBig().startAnimation(mPopWindow.getScaleOut());
        mPopWindow.getScaleOut().setAnimationListener(new Animation.AnimationListener() {//动画监听事件
            @Override//动画开始
            public void onAnimationStart(Animation arg0) {
            }

            @Override//动画结束
            public void onAnimationEnd(Animation arg0) {
                // The popup is dismissed and dropped only after the scale-out animation ends.
                mPopWindow.dismiss();
                mPopWindow = null;
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
        });
        // The window brightness is restored at once, not after the scale-out.
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = 1.0f;
        act.getWindow().setAttributes(lp);
    }

    //获取媒体库地址
    private void getAudioGumList() {
        // Picks the service parameters from the channel type. For example, an XMLY channel with
        // identity 123 sends "album:123", "ximalaya", "playlist". vTuner channels send their
        // identity as serviceRef, with "vairable" replacing the service name when the channel type
        // is "vairable". Other channels take all three values from the host activity.
        ChannelActionActivity preBaseActivity = (ChannelActionActivity) getActivity();
        String serviceRef;
        String serviceName;
        String serviceType;


        if (!channel.isVtuner()) {
            if (channel.isXMLY()) {

                serviceRef = "album:" + channel.channel_identity;
                serviceName = "ximalaya";
                serviceType = "playlist";

            } else {
                serviceName = preBaseActivity.getServiceName();
                serviceRef = preBaseActivity.getServiceRef();
                serviceType = preBaseActivity.getServiceType();
            }
        } else {
            serviceName = "vtuner";
            if (("vairable".equals(channel.channel_type))) {
                serviceName = "vairable";
            }
            serviceRef = channel.channel_identity;
            serviceType = "vairable".equals(channel.channel_type) ?
                    "internetradio" : "internetradio";
        }
        showVisibleDot();
        // The request runs in two steps: createPlayable returns an id, and getPlayable with that
        // id returns the song list. A failure or timeout at either step leads to showNoDataDialog.
        AudioGumMusicRequest.createPlayable(serviceName, serviceRef, serviceType, new GumCallback<GumPlayable>() {
            @Override
            public void onSuccess(GumPlayable gumPlayable) {
                AudioGumMusicRequest.getPlayable(gumPlayable.getId(), new GumCallback<GumPlayableDetail>() {
                    @Override
                    public void onSuccess(GumPlayableDetail gumPlayableDetail) {
                        final List<GumSong> list = gumPlayableDetail.getItems();
                        if (list != null && list.size() > 0) {
                            dismissDot();
                            setListener();

                            // Only the first item's stream URL is used, even when the list holds
                            // several songs.
                            station_url = gumPlayableDetail.getItems().get(0).getStreamurl();
                            initMediaPlayerUrl();
                            // Starts playback if the user pressed the icon while the list was
                            // loading.
                            if (touchStatus)
                                touchPlayZone();
                        } else {
                            showNoDataDialog();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, ResponseBody responseBody) {
                        showNoDataDialog();

                    }

                    @Override
                    public void onTimeout(String key) {
                        showNoDataDialog();
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, ResponseBody responseBody) {
                showNoDataDialog();
            }

            @Override
            public void onTimeout(String key) {
                showNoDataDialog();
            }
        });
    }

    /**
     * Does nothing once the activity is gone. The message depends on network availability: no
     * network shows the connection error, and otherwise the no-result text appears. When the toast
     * is dismissed, the activity finishes.
     */
    private void showNoDataDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        boolean isNetworkAvailable = NetworkProber.isNetworkAvailable(getActivity());
        String msg = "";
        if (!isNetworkAvailable) {
            msg = getActivity().getResources().getString(R.string.error_connect_failed);
        } else {
            msg = getResources().getString(R.string.no_result_text);
        }

        ToastHelper.showToast(getActivity(), msg, new OnDismissListener() {
            @Override
            public void onDismiss() {
                Activity act = getActivity();
                if (act == null || act.isFinishing()) {
                    return;
                }
                act.finish();
            }
        });
    }


    /**
     * Starts the preview only if it is not already playing. The other player is paused first, so
     * the two never sound together.
     */
    private void playAfterTouch() {
        try {
            if (!MusicMediaPlayer.getInstance().isPlaying()) {
                MediaPlayerManager.getInstance().pauseCurrentPlayer();
                MusicMediaPlayer.getInstance().play();
            }
        } catch (IllegalArgumentException e) {
            GTLog.e(TAG, "IllegalArgumentException: " + e.getMessage());
        } catch (Exception e) {
            GTLog.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Pauses the preview, then resumes the player that playAfterTouch paused. Any exception is
     * logged rather than thrown into the touch handler.
     */
    private void pauseAfterTouchRelease() {
        try {
            MusicMediaPlayer.getInstance().pause();
            MediaPlayerManager.getInstance().resumeCurrentPlayer();
        } catch (IllegalArgumentException e) {
            GTLog.e(TAG, "IllegalArgumentException: " + e.getMessage());
        } catch (Exception e) {
            GTLog.e(TAG, "Exception: " + e.getMessage());
        }
    }

    private void handleFailcase() {
        // Error path: hide the spinner and retry the same URL once until it prepares again.
        dismissDot();
        // A second error before any successful prepare only hides the spinner.
        if (!reloadTried) {
            reloadTried = true;
            reLoadAudio();
        }
    }

    /**
     * Returns the cover URL passed in through the arguments, which may be null or empty.
     */
    public String getCoverUrl() {
        return cover_url;
    }


}
