/*
 * Plays one video, given as the "url" intent extra, full screen, with playback gated on
 * music-stream audio focus. When the player reports it is prepared, a message goes through a
 * weakly referencing handler that starts playback or keeps it paused if a position was saved. Taps
 * toggle play and pause once prepared, showing the close and play controls only while paused.
 * Pausing the activity records the position, which resuming seeks back to. A static launcher
 * checks connectivity first and asks for confirmation on a mobile connection.
 */
package com.zalrivik.v3.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ToastHelper;

import java.lang.ref.WeakReference;

public class VideoActivity extends ToolBarActivity implements View.OnClickListener {
    private final String TAG = VideoActivity.class.getSimpleName();
    private VideoView videoView;
    private ImageView ivClose, ivPlay;

    private boolean isPlaying = false;
    private boolean isPrepared = false;
    /**
     * -1 means no saved position; it only changes in onPause, once the video has been prepared.
     */
    private int position = -1;

    private static final int MSG_PREPARED = 1;
    private MyHandler handler = new MyHandler(this);

    private AudioManager mAudioManager;
    /**
     * Static, so getVideoFocusStatus can read it without an instance; it holds the result of the
     * latest focus request.
     */
    private static boolean mVideoMediaHaveAudioFocus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_soundspace);
        String value = getIntent().getStringExtra("url");
        // With no URL there is nothing to play, so the activity closes before any view or audio
        // setup.
        if (value == null || value.isEmpty()) {
            finish();
            return;
        }
        // Reset on each creation, so a value left from an earlier instance does not carry over.
        mVideoMediaHaveAudioFocus = false;
        mAudioManager = (AudioManager) ZalrivikApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        videoView = findViewById(R.id.vv_hints);
        ivClose = findViewById(R.id.ivClose);
        ivPlay = findViewById(R.id.ivPlay);
        RelativeLayout rlTouch = findViewById(R.id.rlTouch);
        try {
            // If focus is refused, no URI is set, the player never prepares, and onClick ignores
            // taps because isPrepared stays false.
            if (isCurrentHaveAudioFocus()) {//视频播放前取得音频焦点
                videoView.setVideoURI(Uri.parse(value));
                videoView.requestFocus();
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        finish();
                    }
                });

                // The prepared callback only posts a message; the handler decides whether to start
                // or stay paused.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        handler.sendEmptyMessage(MSG_PREPARED);
                    }
                });
            } else {
                ToastHelper.showToast(this, getResources().getString(R.string.bt_radio_notice_conflic_playsource), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rlTouch.setOnClickListener(this);
        ivPlay.setOnClickListener(this);

        // Controls start hidden and appear only when playback is paused through setPlay(false) or
        // after a state restore.
        ivClose.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume position is still -1, so nothing happens; after a pause the video
        // seeks back and stays paused.
        if(position != -1) {
            videoView.seekTo(position);
            videoView.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is only read from a prepared player, so an unprepared pause keeps the
        // earlier value.
        if (isPrepared) {
            position = videoView.getCurrentPosition();
        }
        setPlay(false);
        // Cleared so taps are ignored until the player reports prepared again.
        isPrepared = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAudioManager != null) {
            // A null listener matches the null listener used when focus was requested.
            mAudioManager.abandonAudioFocus(null);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isPlaying = savedInstanceState.getBoolean("isPlaying");
        isPrepared = savedInstanceState.getBoolean("isPrepared");
        position = savedInstanceState.getInt("position");

        // Restored state implies an earlier session, so the controls are shown for the user to
        // resume.
        ivClose.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isPlaying", isPlaying);
        outState.putBoolean("isPrepared", isPrepared);
        outState.putInt("position", position);
    }

    /**
     * Requests focus on every call rather than trusting the cached flag, then stores the result in
     * the static field.
     */
    private boolean isCurrentHaveAudioFocus() {
        int res = mAudioManager.requestAudioFocus(null,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        GTLog.i(TAG, "video::videoAudioFocus() return: " + res);
        if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mVideoMediaHaveAudioFocus = true;
        } else {
            mVideoMediaHaveAudioFocus = false;
        }
        return mVideoMediaHaveAudioFocus;
    }

    @Override
    public void onClick(View view) {
        if (isPrepared) {
            setPlay(!isPlaying);
        }
    }

    private void setPlay(boolean isPlay) {
        if (isPlay) {
            // Starting also requires focus at that moment; if denied, only a warning is logged and
            // the paused state and controls stay as they were.
            if (isCurrentHaveAudioFocus()) {
                videoView.start();
                isPlaying = true;
                ivClose.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
            }else{
                GTLog.w(TAG, "video::setPlay() fails" );
            }
        } else {
            videoView.pause();
            isPlaying = false;
            ivClose.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static with a weak reference, so pending messages do not keep a finished activity alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<VideoActivity> mActivity;

        public MyHandler(VideoActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoActivity videoActivity = mActivity.get();
            // Messages arriving after the activity is gone or finishing are dropped.
            if (videoActivity != null && !videoActivity.isFinishing() ) {
                switch (msg.what) {
                    case MSG_PREPARED:
                        videoActivity.isPrepared = true;
                        // With no saved position, playback starts at once; otherwise, such as
                        // after returning from the background, the video waits paused for a tap.
                        if(videoActivity.position == -1) {
                            videoActivity.videoView.start();
                            videoActivity.isPlaying = true;
                        }else{
                            videoActivity.videoView.pause();
                            videoActivity.isPlaying = false;
                        }

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds the intent first so both launch paths share it.
     */
    public static void handleVideoItemClick(String url, Activity activity) {
        final Intent intent = new Intent();
        intent.setClass(activity, VideoActivity.class);
        intent.putExtra("url", url);
        // With no network, the call returns without any feedback and nothing is launched.
        if (!NetworkProber.isNetworkAvailable(activity)) {
            return;
        }
        // On a non-mobile connection the video opens directly; on mobile data it opens only after
        // the user confirms the dialog.
        if (!NetworkProber.isMobileConnectivity(activity)) {
            activity.startActivity(intent);
        } else {
            AlertDialogHelper.askBuilder(activity, activity.getString(R.string.cellular_play_title),
                    activity.getString(R.string.ota_download_mobile_toast)
            ).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                @Override
                public void onClickYes() {
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Reports the focus result from the most recent request made by any instance.
     */
    public static boolean getVideoFocusStatus(){
        return mVideoMediaHaveAudioFocus;
    }

}
