package com.zalrivik.v3.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.zalrivik.R;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.ota.lorvevel.LorvevelFotaManager;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.widget.GifView;

import java.text.DecimalFormat;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class FeaturesFakeUpdateActivity extends ToolBarActivity {
    public static final int FLAG_STATUS = 1;
    public static final int FLAG_ERROR = 2;
    public static final int FLAG_CONNECTED = 3;
    public static final int FLAG_DISCONNECTED = 4;
    public final static int FLAG_PROGRESS = 5;
    public final static int FLAG_STATUS_REBOOT = 17;
    public final static int FLAG_STATUS_COMPLETE = 18;
    private static long mDownloadStartTime = 0;

    private String TAG = FeaturesFakeUpdateActivity.class.getSimpleName();

    private ImageView update_close;

    private TextView btn_cancel_ota;
    private String deviceName, deviceKey;
    private AbstractSpeakerDevice speaker;
    private TextView update_info;
    private TextView tv_progress;
    private RoundCornerProgressBar upgradeProgress;
    private GifView gif_update_finished = null, gif_update_loading = null;
    private Timer timeOutTimer = null;
    private Timer speed_timer = null;

    private Chronometer gaia_time;
    private double dataTransferPercentage;
    LorvevelFotaManager mLorvevelFotaManager;
    private FileUpgradeInfo upgradeInfo;
    private long downloadCurrentFinishTotal = 0, downloadCurrentFinishTotal_temp = 0;

    private int retryTimes = 5;
    private int retryWaitTime = 20;

    private DecimalFormat showFloatFormat = new DecimalFormat("0.00");

    private int currentStep = -1;
    private String currentOtaMac = "";
    private String otaFilePath = "";

    private int otaTimeoutTime = 30;

    private boolean isRestarting = false;

    private Bundle mBundle = null;

    private Context mContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaiav3_update);

        getIntent().getExtras();

        mContext = this;

        mBundle = getIntent().getExtras();
        deviceKey = (String) mBundle.get("deviceKey");


        speaker = DeviceManager.getInstance().getDevice(deviceKey);

        // Returning right after finish() keeps the view setup and the timer from starting when the
        // key is empty or the device lookup fails.
        if (TextUtils.isEmpty(deviceKey) || speaker == null) {
            finish();
            return;
        }

        // requireNonNull throws a NullPointerException if the title bar does not provide these
        // views, rather than failing silently.
        Objects.requireNonNull(getTitlebarBack()).setVisibility(View.INVISIBLE);
        Objects.requireNonNull(getTitlebarBird()).setVisibility(View.INVISIBLE);

        gif_update_finished = (GifView) findViewById(R.id.dialog_progressbar);
        gif_update_loading = (GifView) findViewById(R.id.gif_update_loading);
        update_info = (TextView) findViewById(R.id.update_info);
        update_info.setText(String.format(getString(R.string.upgrade_status_updating_des), "1-2"));

        update_close = (ImageView) findViewById(R.id.update_close);
        update_close.setVisibility(View.GONE);

        tv_progress = (TextView) findViewById(R.id.tv_progress);

        upgradeProgress = (RoundCornerProgressBar) findViewById(R.id.upgrade_progress);

        // This looks up the same id as gif_update_finished, so it is the same view. It shows the
        // loading animation until the success branch replaces its image with pic_complete.
        GifView gvUpdateComplete = (GifView) findViewById(R.id.dialog_progressbar);
        gvUpdateComplete.setImageResourceId(R.drawable.bird_loading_600);

        btn_cancel_ota = (TextView) findViewById(R.id.btn_cancel_ota);
        btn_cancel_ota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToolBarActivity.Companion.goHome(FeaturesFakeUpdateActivity.this);
            }
        });

        setTitle(R.string.upgrade_status_upgrade);
        // The first tick comes after 1000 ms, then one every 300 ms. Reaching 100 therefore takes
        // about 1 s + 100 × 0.3 s ≈ 31 s.
        int delay = 1000;
        int period = 300;
        timeOutTimer = new Timer();

        timeOutTimer.schedule(new TimerTask() {
            public void run() {
                // The counter is raised on the Timer's own background thread. Views must not be
                // touched here, so the UI work is posted to a main-looper Handler.
                GTLog.d(TAG, "count " + timerCount);
                timerCount++;
                //升级界面跟新UI
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // timerCount is read when the posted Runnable runs, not when it was
                        // posted. The value shown is whatever the field holds at that moment.
                        tv_progress.setText(timerCount + "%");
                        // The bar value is the count times 3.6. For example, a count of 50 sets
                        // the bar to 180, and 100 sets it to 360.
                        upgradeProgress.setProgress(timerCount * 3.60f);
                        // The check uses >= rather than ==, so a post that runs after the count
                        // has passed 100 still lands in the finished state.
                        if (timerCount >= 100) {
                            setTitle(R.string.upgrade_status_success);
                            gif_update_finished.setImageResource(R.drawable.pic_complete);
                            gif_update_finished.setVisibility(View.VISIBLE);
                            gif_update_loading.setVisibility(View.INVISIBLE);
                            update_info.setText(R.string.upgrade_status_success_des);
                            btn_cancel_ota.setVisibility(View.VISIBLE);
                            upgradeProgress.setVisibility(View.GONE);
                            tv_progress.setVisibility(View.GONE);
                            // The null check and reset let later posts reach this branch without
                            // cancelling the timer a second time.
                            if (timeOutTimer != null) {
                                timeOutTimer.cancel();
                                timeOutTimer = null;
                            }

                        }
                    }
                });
            }
        }, delay, period);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further ticks from posting updates to views of an activity that is
        // being torn down.
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
        super.onDestroy();
    }

    /**
     * This counter is shared between the timer thread, which increments it, and the main-thread
     * Runnables, which display it. It starts at 0 for each activity instance.
     */
    int timerCount = 0;

}
