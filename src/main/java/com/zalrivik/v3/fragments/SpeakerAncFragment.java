/*
 * Shows the ANC level screen for one speaker device, looked up in DeviceManager by the id
 * argument. Dragging the circular seek bar feeds values 0..100 into parseInfo. parseInfo derives a
 * level from 0 to 4 and posts UPDATE_ALL to a handler, which redraws the level text, the decibel
 * text and a city image that fades as the value rises. When the drag ends, a task on a
 * single-thread executor animates the value one unit at a time to a multiple of 25, posting each
 * step back through the same handler. EventBus colour events, received between onStart and onStop,
 * recolour the host toolbar, and onResume sends the user to HomeActivity if the device is no
 * longer known.
 */
package com.zalrivik.v3.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.HWColorGetEvent;
import com.zalrivik.v3.HWColorNotifyEvent;
import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeakerAncFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, CircularContinuousDotSeekBar.OnProgressControlListener {
    private static final String TAG = "SpeakerAncFragment";
    /**
     * Captured in onCreate; used for string resources and to finish the host when no arguments
     * were given.
     */
    private Activity context;

    private static final String ARG_ID = "id";

    /**
     * Default until onCreate reads the device's own colour; only the toolbar colouring uses it.
     */
    private DeviceColor color = DeviceColor.PEPPER_BLACK;

    private FrameLayout mainHeader;
    private ImageView ancCity;
    private CircularContinuousDotSeekBar ancBar;

    /**
     * Slider value 0..100 as last passed to parseInfo; the snap animation starts from this value.
     */
    private int progress = 0;
    private int level = 0;
    private int decibels = 0;
    private TextView ancLevel;
    private TextView ancDecibels;
    private TextView ancTalkThrough;
    /**
     * Width of one step on the 0..100 scale, so the snap targets are 0, 25, 50, 75 and 100.
     */
    private static int per = 25;

    private AbstractSpeakerDevice device;
    /**
     * Indexed by level, so each image array must hold exactly five entries.
     */
    private static int[] ancResBlack = {
            R.drawable.anc_city_black_level_0,
            R.drawable.anc_city_black_level_1,
            R.drawable.anc_city_black_level_2,
            R.drawable.anc_city_black_level_3,
            R.drawable.anc_city_black_level_4,
    };
    private static int[] ancResWhite = {
            R.drawable.anc_city_white_level_0,
            R.drawable.anc_city_white_level_002,
            R.drawable.anc_city_white_level_004,
            R.drawable.anc_city_white_level_006,
            R.drawable.anc_city_white_level_008,
    };

    /**
     * One worker, so snap animations queue behind each other and never run at the same time.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    public SpeakerAncFragment() {
    }

    @SuppressWarnings("unused")
    public static SpeakerAncFragment newInstance(String id) {
        SpeakerAncFragment fragment = new SpeakerAncFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getActivity();
        if (getArguments() != null) {
            String key = getArguments().getString(ARG_ID);
            device = DeviceManager.getInstance().getDevice(key);
            // An unknown key leaves device null, and onResume then redirects to HomeActivity.
            if (device != null) {
                initData();
            }
        } else {
            // With no arguments there is no device to show, so the host activity is closed at
            // once.
            context.finish();
        }
    }

    private void initData() {
        color = device.getDeviceColor();
        updateColorInfo(color.getMainColor());
    }

    private void parseInfo(int anc) {
        // Maps 0..100 to levels 0..4. For example, 24 gives 1 and 30 gives 2. 0 is forced to 0,
        // and 100 is kept at 4, the last of the five images.
        level = (anc - 1) / per + 1;
        if (anc == 0) {
            level = 0;
        }

        if (anc == 100) {
            level = 4;
        }

        progress = anc;
        // Shown negated in updateAncUI, so a value of 40 displays as -40 followed by the unit
        // string.
        decibels = anc;
        // Posting instead of calling updateAncUI directly keeps the redraw on the handler's
        // thread, whichever thread parseInfo is called on.
        Message message = new Message();
        message.what = UPDATE_ALL;
        myHandler.sendMessage(message);
    }

    private void updateAncUI() {
        ancLevel.setText(this.context.getResources().getString(R.string.anc_level) + ": " + level);
        ancDecibels.setText("-" + decibels + " " + this.context.getResources().getString(R.string.anc_decibels));
        // Safe as an index only because parseInfo keeps level within 0..4. Dark device colours get
        // the white image set, as in onCreateView.
        int res = (device != null && isDarkOverlay()) ? ancResWhite[level] : ancResBlack[level];

        ancCity.setImageResource(res);

        // Integer division steps the alpha in tenths: 57 gives 57/10 = 5 and alpha 0.5, while 100
        // gives alpha 0, so the image is fully transparent at the top of the range.
        float temp = (float) (1.0 - (float) ((progress/10) * 0.1));

        GTLog.d(TAG, "alpha : " + temp + "       level : " + level);

        ancCity.setAlpha(temp);
        ancCity.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only while registered, so colour changes made while stopped are picked up
        // by onResume instead.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // After this no new snap animations can be submitted; ones already queued still run.
        singleThreadExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainHeader = (FrameLayout) inflater.inflate(R.layout.speaker_anc_header, container, false);

        ancCity = (ImageView) mainHeader.findViewById(R.id.anc_city);

        // A null device falls back to the black set, the same choice updateAncUI makes.
        if (device != null && isDarkOverlay()) {
            ancCity.setImageResource(R.drawable.anc_city_white_level_0);
        } else {
            ancCity.setImageResource(R.drawable.anc_city_black_level_0);
        }

        ancBar = (CircularContinuousDotSeekBar) mainHeader.findViewById(R.id.anc_control_seek_bar);
        ancBar.setColor(getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        ancBar.setOnTouchListener(this);
        ancBar.setProgressChangeListener(this);
        ancBar.setIsDrawLine(true);
        ancBar.setProgressPaintSquare();
        ancBar.setIsDrawAncRotate(true);
        ancBar.invalidate();

        ancLevel = (TextView) mainHeader.findViewById(R.id.anc_level);
        ancDecibels = (TextView) mainHeader.findViewById(R.id.anc_decibels);
        ancTalkThrough = (TextView) mainHeader.findViewById(R.id.anc_talk_through);
        ancTalkThrough.setOnClickListener(this);

        // Rebuilds the slider position from the stored level, so a recreated view shows the
        // snapped step: level 3 gives 75. On first creation level is 0, so the bar starts at 0.
        progress = level * per;
        ancBar.setProgress(progress);

        // Called directly because the views exist only from this point; later redraws go through
        // the handler.
        updateAncUI();
        return mainHeader;
    }

    @Override
    public void onResume() {
        super.onResume();
        //检查一下设备是否在DeviceManager的队列里面
        //如果是那么就更新页面
        //如果不是，认为它离线了，马上返回到房子页面
        if (device == null || DeviceManager.getInstance().getDevice(device.getKey()) == null) {
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            startActivity(intent);
            getActivity().finish();
        } else {
            // Re-read from the device model because the colour field is updated by events only
            // while registered.
            color = device.getDeviceColor();
            ((ToolBarActivity) getActivity()).setBackgroundColor(color.getMainColor());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    private void updateColorInfo(int color) {
        ((ToolBarActivity) getActivity()).setBackgroundColor(color);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorGetEvent event) {
        // Colour events for other devices are ignored by comparing keys.
        if (event.getKey().equals(device.getKey())) {
            color = event.getColor();
            updateColorInfo(color.getMainColor());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorNotifyEvent event) {
        if (event.getKey().equals(device.getKey())) {
            color = event.getColor();
            updateColorInfo(color.getMainColor());
        }
    }

    @Override
    public void onProgressControlStart(View view) {

    }

    @Override
    public void onProgressChange(View view, int anc) {
        // Each drag step recomputes level, decibels and alpha.
        parseInfo(anc);
    }

    @Override
    public void onProgressControlEnd(View view, int finalValue) {
        // snap the progress to the nearest multiple of per
        int temp = progress / per;
        int temp_index = (per * temp) + (per / 2);
        if (progress >= temp_index) {
            AnimationUpThread up = new AnimationUpThread(progress, (temp + 1) * per);
            singleThreadExecutor.execute(up);
        } else {
            AnimationDownThread down = new AnimationDownThread(progress, per  * temp);
            singleThreadExecutor.execute(down);
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {

        }
        // Returning false leaves the touch unconsumed, so the seek bar still handles it itself.
        return false;
    }

    /**
     * Extends Thread but is only run by the executor's worker, so sleep pauses that worker between
     * steps of sendTime milliseconds.
     */
    private class AnimationDownThread extends Thread {
        private int sendTime = 10;
        private int currentProgress = 0;
        private int toProgress = 0;
        private boolean loop = true;

        public AnimationDownThread(int cProgress, int tProgress) {
            this.currentProgress = progress;
            this.toProgress = tProgress;
        }

        @Override
        public void run() {
            while (loop) {
                // Includes toProgress: going from 61 to 50 posts 61 down to 50, twelve messages
                // about 120 ms apart.
                while (currentProgress >= toProgress) {
                    Message message = new Message();
                    message.what = UPDATE_PROGRESS;
                    message.arg1 = currentProgress;
                    myHandler.sendMessage(message);
                    currentProgress--;
                    try {
                        sleep(sendTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Ends the outer loop after a single full pass.
                cancel();
            }
        }

        private void anim (int progress) {
            currentProgress = progress;
        }

        public void cancel() {
            loop = false;
        }
    }

    /**
     * Counterpart of AnimationDownThread that counts upward, also one unit per sendTime
     * milliseconds on the executor's worker.
     */
    private class AnimationUpThread extends Thread {
        private int sendTime = 10;
        private int currentProgress = 0;
        private int toProgress = 0;
        private boolean loop = true;

        public AnimationUpThread(int cProgress, int tProgress) {
            this.currentProgress = progress;
            this.toProgress = tProgress;
        }

        @Override
        public void run() {
            while (loop) {
                // Includes toProgress: going from 62 to 75 posts fourteen messages.
                while (currentProgress <= toProgress) {
                    Message message = new Message();
                    message.what = UPDATE_PROGRESS;
                    message.arg1 = currentProgress;
                    myHandler.sendMessage(message);
                    currentProgress++;
                    try {
                        sleep(sendTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                cancel();
            }
        }

        private void anim (int progress) {
            currentProgress = progress;
        }

        public void cancel() {
            loop = false;
        }
    }

    /**
     * Dark device colours take the white image set, and all other colours take the black set.
     */
    private boolean isDarkOverlay() {
        return (device.getDeviceColor() == DeviceColor.BLACK) || (device.getDeviceColor() == DeviceColor.PEPPER_BLACK) || (device.getDeviceColor() == DeviceColor.GRAPHITE_GREY) || (device.getDeviceColor() == DeviceColor.STORMY_BLACK_FOR_ONEAR);
    }

    /**
     * UPDATE_ALL only redraws from the current fields; UPDATE_PROGRESS moves the bar to arg1 and
     * recomputes the fields through parseInfo.
     */
    private static final int UPDATE_ALL = 0;
    private static final int UPDATE_PROGRESS = 1;

    /**
     * Static, with a weak reference, so messages still queued do not keep the fragment reachable;
     * once the fragment is collected, they are ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SpeakerAncFragment> mContext;
        public MyHandler(SpeakerAncFragment context) {
            mContext = new WeakReference<>(context);
        }
        @Override
        public void handleMessage(Message msg) {
            final SpeakerAncFragment bass = mContext.get();
            if (bass != null) {
                switch (msg.what) {
                    case UPDATE_ALL:
                        bass.updateAncUI();
                        break;
                    case UPDATE_PROGRESS:
                        bass.ancBar.setProgress(msg.arg1);
                        // parseInfo posts UPDATE_ALL in turn, so each animation step is redrawn in
                        // a second message.
                        bass.parseInfo(msg.arg1);
                        break;
                }
            }
        }
    }

    /**
     * Created together with the fragment, so it runs messages on the looper of the thread that
     * constructs it.
     */
    private Handler myHandler = new MyHandler(this);
}
