/*
 * Sets the current device's LED display percentage with a seek bar, and makes the device calls on
 * a background thread. While the user drags, progress values are queued at most once per 20 ms. On
 * release the queue is replaced by the final value. userTouch keeps incoming device updates from
 * moving the bar during a drag and for 10 seconds after release. The sender thread starts in
 * onCreate and is stopped in onDestroy.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;
import android.os.Handler;
import android.widget.SeekBar;

import com.zalrivik.R;
import com.zalrivik.v3.CurrentLedDisplayPercentEvent;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.util.GTLog;

import java.util.concurrent.LinkedBlockingDeque;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LedPercentActivity extends BaseDeviceActivity {


    private final String TAG = getClass().getName();

    private SeekBar ledSeekBar;

    private boolean userTouch = false;// 控制推送优先级, 防止出现控制栏跳动

    private SendThread mSendThread;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_led_percent_set);
        setTitle(R.string.speaker_settings_led);
        mSendThread = new SendThread();
        mSendThread.start();

        ledSeekBar = findViewById(R.id.seekbar_volume);
        ledSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from updateProgress also arrive here; they are queued only
                // while userTouch is true.
                if (userTouch) {
                    mSendThread.addTask(System.currentTimeMillis(), seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 开始滚动
                userTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 停止滚动
                try {
                    // Drops any values still waiting and queues only the final position, so the
                    // device ends at the released value even if throttling skipped it.
                    mSendThread.poolAllTask(seekBar.getProgress());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Starts a new sender only if none exists; the value from this release is not
                    // queued again.
                    if (mSendThread == null) {
                        mSendThread = new SendThread();
                        mSendThread.start();
                    }
                }

                // Each release schedules its own reset. A timer from an earlier release can clear
                // userTouch during a later drag that starts within 10 seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 10秒后恢复接收推送
                        userTouch = false;
                    }
                }, 10000);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        updateProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSendThread != null) {
            mSendThread.cancel();
            mSendThread = null;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CurrentLedDisplayPercentEvent event) {
        // The bar is refreshed only for this device, and not while a drag or the 10-second hold is
        // active.
        if (this.deviceId.equals(event.getKey())) {
            if (!userTouch) {
                updateProgress();
                GTLog.d(TAG, " CurrentLedDisplayPercentEvent = " + ((LSSDPNode) device).getCurrentLedDisplayPercent());
            }
        }
    }


    private void updateProgress() {
        if (device != null) {
            ledSeekBar.setProgress(((LSSDPNode) device).getCurrentLedDisplayPercent());
        }
    }


    private class SendThread extends Thread {

        /**
         * Filled from the main thread and drained by run; take() blocks until a value arrives.
         */
        private LinkedBlockingDeque<Integer> sendQueue;
        private boolean isLoop = true;

        /**
         * Time in ms of the last queued value, used by addTask to throttle.
         */
        private long mTimeStep;

        SendThread() {
            sendQueue = new LinkedBlockingDeque<>();
        }

        private synchronized boolean isFinishSend() {
            return sendQueue.size() == 0;
        }

        private synchronized void poolAllTask(int lastValue) {
            sendQueue.clear();
            sendQueue.add(lastValue);
        }

        private synchronized void addTask(long nowTime, int progress) {
            // A value is queued only if more than 20 ms have passed since the last one and fewer
            // than 100 are waiting. For example, with mTimeStep 0, calls at 1000, 1015 and 1025 ms
            // queue the first and third values and skip 1015.
            if (nowTime - 20 > mTimeStep) {
                if (sendQueue.size() < 100) {
                    mTimeStep = nowTime;
                    sendQueue.add(progress);
                }
            }
        }


        @Override
        public void run() {
            while (isLoop) {
                try {
                    // Blocks until a value is queued. The interrupt from cancel wakes it with an
                    // exception, caught below, and then the cleared isLoop ends the loop.
                    Integer value = sendQueue.take();
                    // 0 时发送 1
                    if (value == 0) {
                        ((LSSDPNode) device).setCurrentLedDisplayPercent(1);
                    } else {
                        ((LSSDPNode) device).setCurrentLedDisplayPercent(value);
                    }
                    GTLog.d(TAG, " SendThread run() sendQueue size = " + sendQueue.size() + "   value = " + value);
                } catch (Exception e) {
                    e.printStackTrace();
                    GTLog.e(TAG, " SendThread run() Exception !");
                }
            }
        }


        /**
         * Clearing isLoop alone would leave the thread blocked in take(); the interrupt releases
         * it.
         */
        private void cancel() {
            isLoop = false;
            interrupt();
        }

    }


}
