/*
 * Shows and drives a device's sleep timer: a circular seek bar picks a duration in seconds, the
 * start control sends it to the device or cancels a running timer, and a separate text puts the
 * device to sleep at once. The STATUS field switches between START and CANCEL and decides what a
 * click on the start controls does. updateStartStatus and updateCancelStatus keep STATUS in step
 * with the label, the turntable alpha and whether the bar takes touches. EventBus events received
 * between onStart and onStop update the countdown, and onResume rebuilds the screen from the
 * device's off time or the saved duration.
 */
package com.zalrivik.v3.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.CuteSetOffTimerEvent;
import com.zalrivik.v3.DeviceSetOffTimerEvent;
import com.zalrivik.v3.DeviceSetOffTimerStartEvent;
import com.zalrivik.v3.DeviceSleepTimeCancelEvent;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.NodeCountdownTimerManager;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBarSleepTimer;
import com.zalrivik.v3.widget.MarqueeTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SleepTimerFragment extends BaseFragment implements View.OnClickListener, CircularContinuousDotSeekBar.OnProgressControlListener {

    private static final String ARG_ID = "id";
    private String speakerId;
    private AbstractSpeakerDevice device;
    private CircularContinuousDotSeekBarSleepTimer mSleep_control;
    private TextView mSleep_time;
    private MarqueeTextView mSleep_text;
    private ImageView mSleep_turntable;
    /**
     * Duration picked on the seek bar, in seconds; it is rounded down to whole minutes when a drag
     * ends.
     */
    private int mProgress;
    private TextView instant_timer_text;
    /**
     * Last duration known to be persisted for this speaker, so a start with an unchanged duration
     * skips the write.
     */
    private int mSavedTime;
    /**
     * The int alphas go to ImageView.setAlpha(int) on a 0 to 255 scale, and the float alphas go to
     * View.setAlpha on a 0 to 1 scale.
     */
    private static final float POINT_ALPHA_255_FLOAT = 1.0f;
    private static final int POINT_ALPHA_255 = 255;
    private static final int POINT_ALPHA_50 = 50;
    private static final float POINT_ALPHA_50_FLOAT = 0.5f;

    public static final int CANCEL = 0;
    public static final int START = 1;

    /**
     * START means no timer is running and a click starts one; CANCEL means a timer is running and
     * a click cancels it.
     */
    private int STATUS = START;
    private LinearLayout mInstantLayout = null;

    public SleepTimerFragment() {
        // Required empty public constructor
    }

    public static SleepTimerFragment newInstance(String id) {
        SleepTimerFragment fragment = new SleepTimerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            speakerId = getArguments().getString(ARG_ID);
        }
        // With no id, device stays null, and onResume then sends the user home instead of building
        // the screen.
        if (speakerId != null) {
            device = DeviceManager.getInstance().getDevice(speakerId);
            mSavedTime = SCManager.getInstance().getSaveShutdownTime(speakerId);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sleep_timer, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mSleep_text = (MarqueeTextView) view.findViewById(R.id.start_timer_text);
        mSleep_text.setOnClickListener(this);
        mSleep_time = view.findViewById(R.id.timer_update_zone);

        instant_timer_text = (TextView) view.findViewById(R.id.instant_timer_text);
        instant_timer_text.setOnClickListener(this);

        // The container is looked up and given its listener each time the view is created.
        mInstantLayout = (LinearLayout) view.findViewById(R.id.sleep_start_container);
        mInstantLayout.setOnClickListener(this);
        updateFootBackground(mInstantLayout);

        mSleep_control = (CircularContinuousDotSeekBarSleepTimer) view.findViewById(R.id.sleeep_control_seek_bar);
        mSleep_turntable = (ImageView) view.findViewById(R.id.iv_turntable);
    }

    private void initData() {
        if (speakerId != null) {
            // Starts the selection from the persisted duration; onResume later sets the bar
            // itself.
            mProgress = SCManager.getInstance().getSaveShutdownTime(speakerId);
        }
        mSleep_control.setProgressChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view with this listener, the start text or its container, falls
        // through to the STATUS switch.
        if (v.getId() == R.id.instant_timer_text) {
            if (device instanceof LSSDPNode) {
                if (device.isCute()) {
                    device.triggerDeviceSleep();
                    device._setOffTime(0);
                    ToolBarActivity.Companion.goHome(getActivity());
                } else if (device.isBand()) {
                    device.triggerDeviceSleep();
                    device._setOffTime(0);
                    ToolBarActivity.Companion.goHome(getActivity());
                } else {
                    // For other node types, the sleep command is only sent when the device is not
                    // already in standby, and the screen stays open otherwise.
                    if (!device.isCurrStandyMode()) {
                        device.triggerDeviceSleep();
                        ToolBarActivity.Companion.goHome(getActivity());
                    }
                }
            }
            // Logged for every click on the instant text, even when device is not an LSSDPNode and
            // nothing was sent.
            NavigationLogUtil.saveLogByButtonWithSpeakerId("sleepproduct", speakerId);
        } else {
            switch (STATUS) {
                case CANCEL:
                    device.cancelOffTime();
                    updateCancelStatus();
                    break;
                case START:
                    // mProgress is in seconds and is passed unchanged to setOffTime.
                    long time = (long) mProgress;
                    device.setOffTime(time);
                    updateStartStatus();
                    if (mSavedTime != mProgress) {
                        mSavedTime = mProgress;
                        if (!TextUtils.isEmpty(speakerId)) {
                            // The duration is written on a background thread so the click handler
                            // does not block the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    SCManager.getInstance().setSaveShutdownTime(speakerId, mProgress);
                                }
                            }).start();

                        }
                    }
                    break;
            }

        }


    }

    private void updateCancelStatus() {
        mSleep_turntable.setAlpha(POINT_ALPHA_255);
        mSleep_text.setText(R.string.sleep_timer_start);
        // Returns the bar and the display to the duration the user last picked and lets the bar be
        // dragged again.
        mSleep_control.setProgress(mProgress);
        setTimeMinute(mProgress);
        mSleep_control.setPressTouchEventEnabled(true);
        STATUS = START;
    }

    private void updateStartStatus() {
        mSleep_text.setText(R.string.sleep_timer_cancel);
        mSleep_turntable.setAlpha(POINT_ALPHA_50);
        // Touches are turned off while the timer runs, so the countdown shown on the bar cannot be
        // dragged.
        mSleep_control.setPressTouchEventEnabled(false);
        STATUS = CANCEL;
    }

    /**
     * Only hours and minutes are shown and the seconds field is always 00. For example, 3725 gives
     * hour 1 and minute 2, which shows as 01:02:00.
     */
    private void setTimeMinute(int second) {
        int hour = (second / 60) / 60;
        int min = (second / 60) % 60;
        mSleep_time.setText(String.format("%02d:%02d:%02d", hour, min, 0));
        // Durations under one minute disable the start text, unless the device's countdown is
        // already running, in which case it stays usable for cancelling.
        if (second >= 60) {
            mSleep_text.setEnabled(true);
            mSleep_text.setAlpha(POINT_ALPHA_255_FLOAT);
        } else {
            if (!NodeCountdownTimerManager.isDeviceCounterTimerRunning(speakerId)) {
                mSleep_text.setEnabled(false);
                mSleep_text.setAlpha(POINT_ALPHA_50_FLOAT);
            }
        }

    }


    @Override
    public void onProgressChange(View view, int newProgress) {
        mProgress = newProgress;
        setTimeMinute(mProgress);
    }

    @Override
    public void onProgressControlStart(View view) {

    }

    @Override
    public void onProgressControlEnd(View view, int progress) {
        // Snaps the selection down to a whole minute when the drag ends, so 150 becomes 120, and
        // the bar is redrawn at that value.
        mProgress -= (mProgress % 60);
        mSleep_control.setProgress(mProgress);
    }


    /**
     * Because this subscription is sticky, the last posted event of this type is also delivered
     * right after register in onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CuteSetOffTimerEvent event) {
        if (!event.getKey().equals(speakerId)) return;
        device._setOffTime(device.getOffTime());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceSetOffTimerStartEvent event) {
        if (!event.getKey().equals(speakerId)) return;
        device._setOffTime(device.getOffTime());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceSetOffTimerEvent event) {
        String key = event.getKey();
        if (TextUtils.isEmpty(key)) return;
        if (!key.equals(speakerId)) return;
        // The event value is the remaining time in seconds, and 0 or less means the timer has
        // ended.
        int second = event.getInfo();
        if (device.isCute()) {
            // For cute and band devices, a value of 1 moves to the sound space screen as the
            // countdown finishes.
            if (second == 1) {
                ((ToolBarActivity) getActivity()).gotoSoundspace();
            }
        }
        if (device.isBand()){
            if (second == 1) {
                ((ToolBarActivity) getActivity()).gotoSoundspace();
            }
        }
        if (second > 0) {
            setMillisInFuture(second);
            // Changes the label and locks the bar only on the first tick, and later ticks just
            // redraw the time.
            if (STATUS == START) {
                updateStartStatus();
            }
        } else {
            updateCancelStatus();
            // Once the timer ends, the display goes back to the persisted duration rather than the
            // last selection.
            int savedTime = SCManager.getInstance().getSaveShutdownTime(speakerId);
            setTimeMinute(savedTime);
            mSleep_control.setProgress(savedTime);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorEvent event) {
        String key = event.getKey();
        if (!TextUtils.isEmpty(key) && key.equals(speakerId)) {
            DeviceColor newColor = event.getColor();
            updateColor(newColor);

        }
    }

    private void updateColor(DeviceColor newColor) {
        int textColor = newColor.getTextColor();

        if (mSleep_control != null) {
            mSleep_control.setColor(textColor, textColor);
        }
        if (mSleep_time != null) {
            mSleep_time.setTextColor(textColor);
        }
        if (mSleep_text != null) {
            mSleep_text.setTextColor(textColor);
        }
        if (instant_timer_text != null) {
            instant_timer_text.setTextColor(textColor);
        }
        if (mSleep_turntable != null) {
            mSleep_turntable.setImageResource(newColor.useWhiteIcon() ? R.drawable.sleeptimerclockwheel : R.drawable.scale);
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the time the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.device != null) {
            AbstractSpeakerDevice finalDevice = this.device;
            updateColor(finalDevice.getDeviceColor());
            // A positive off time means a timer is already running on the device, so the screen
            // opens in the CANCEL state and shows that time.
            if (finalDevice.getOffTime() > 0) {
                setTimeMinute(finalDevice.getOffTime());
                mSleep_control.setProgress(finalDevice.getOffTime());
                updateStartStatus();
            } else {
                updateCancelStatus();
                int savedTime = SCManager.getInstance().getSaveShutdownTime(speakerId);
                setTimeMinute(savedTime);
                mSleep_control.setProgress(savedTime);
            }
        } else {
            ToolBarActivity.Companion.goHome(getActivity());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    private void setMillisInFuture(int millis) {
        // The value is split as seconds: 3725 gives second 5, minute 2 and hour 1, so the text
        // reads 01:02:05, and the bar is moved to the same value.
        int second = (millis % 60);
        int minute = (millis / 60) % 60;
        int hour = (millis / 60) / 60;
        String time = "0" + hour + ":" + (minute < 10 ? "0" + minute : minute + "") + ":" + (second < 10 ? "0" + second : second + "");
        mSleep_time.setText(time);
        mSleep_control.setProgress(millis);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceSleepTimeCancelEvent event) {
        if (speakerId == null || !event.getKey().equals(speakerId)) return;
        updateCancelStatus();
    }


    /**
     * 底栏颜色定制
     */
    private void updateFootBackground(LinearLayout layout) {
        // Colours only visible children and counts only them, so the two backgrounds alternate
        // across what is shown. For example, with children visible, gone and visible, the first
        // gets bottom20 and the third gets bottom24.
        int count = layout.getChildCount();
        int index = 0;
        for (int i = 0; i < count; i++) {
            View childView = layout.getChildAt(i);
            if (childView.getVisibility() == View.VISIBLE) {
                if (index % 2 == 0) {
                    childView.setBackgroundResource(R.drawable.backgroundpagebottom20);
                } else {
                    childView.setBackgroundResource(R.drawable.backgroundpagebottom24);
                }
                index++;

            }
        }

    }


}
