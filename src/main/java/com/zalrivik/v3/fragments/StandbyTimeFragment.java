/*
 * Lets the user set a device's standby time with a circular seek bar, working in seconds on screen
 * and in whole minutes on the device. The device stores USB_STANDBY_NEVER for no standby, and
 * initData and onResume turn that value into a progress of 0. While dragging, the hour and minute
 * text and the title line are redrawn. When the drag ends, setStandbyTime rounds down to a minute
 * and writes the value back. The device is cast to LSSDPNode wherever standby time is read or
 * written, so the fragment expects the id to name such a node.
 */
package com.zalrivik.v3.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.luci.UsbUtil;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBarSleepTimer;

public class StandbyTimeFragment extends BaseFragment implements CircularContinuousDotSeekBar.OnProgressControlListener {

    private static final String ARG_ID = "id";
    private String speakerId;
    private AbstractSpeakerDevice device;
    private CircularContinuousDotSeekBarSleepTimer mSleep_control;
    private TextView mSleep_time, standby_des, standby_time;
    private ImageView mSleep_turntable;
    /**
     * Selected standby time in seconds; the device value in minutes is multiplied by 60 to get it.
     */
    private int mProgress;


    public StandbyTimeFragment() {
        // Required empty public constructor
    }

    public static StandbyTimeFragment newInstance(String id) {
        StandbyTimeFragment fragment = new StandbyTimeFragment();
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
        // Looked up even when the id is null; a null device skips initData and makes onResume go
        // home.
        device = DeviceManager.getInstance().getDevice(speakerId);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_standby_timer, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mSleep_time = view.findViewById(R.id.timer_update_zone);
        standby_des = (TextView) view.findViewById(R.id.standby_des);
        standby_time = (TextView) view.findViewById(R.id.standby_time);
        mSleep_control = (CircularContinuousDotSeekBarSleepTimer) view.findViewById(R.id.sleeep_control_seek_bar);
        mSleep_turntable = (ImageView) view.findViewById(R.id.iv_turntable);
    }

    private void initData() {
        // The listener is only attached when a device exists.
        if (device != null) {
            if (((LSSDPNode) device).getStandbyTime() == UsbUtil.USB_STANDBY_NEVER) {
                mProgress = 0;
            } else {
                mProgress = ((LSSDPNode) device).getStandbyTime() * 60;
            }
            mSleep_control.setProgressChangeListener(this);
            mSleep_control.setProgress(mProgress);
            setTimeMinute(mProgress);
        }
    }

    private void setTimeMinute(int second) {
        Resources res = getResources();
        int hour = (second / 60) / 60;
        int minute = (second / 60) % 60;
        String timeFirst;
        String timeText;
        // Any time under one minute, including 0, is shown as the never text. For example, 5400
        // seconds gives hour 1 and minute 30, which shows as 01:30:00, and the title reads the
        // hour plural, a space and the minute plural.
        if (hour == 0 && minute == 0) {
            timeText = getResources().getString(R.string.standby_never);
            timeFirst = getResources().getString(R.string.standby_never);
        } else {
            timeText = String.format("%02d:%02d:%02d", hour, minute, 0);
            timeFirst = "";
            if (hour > 0) {
                timeFirst += (res.getQuantityString(R.plurals.numberOfTime, hour, hour)) + " ";
            }
            if (minute != 0) {
                timeFirst += (res.getQuantityString(R.plurals.numberOfMin, minute, minute));
            }
        }
        mSleep_time.setText(timeText);
        // The title line joins the standby title and the wording built above with a colon.
        standby_time.setText(getResources().getString(R.string.inear_standby_time_title) + " : " + timeFirst);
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
        // Each time a drag ends, the selection is written to the device.
        setStandbyTime();
    }


    private void updateColor(DeviceColor newColor) {
        int textColor = newColor.getTextColor();
        if (mSleep_control != null) {
            mSleep_control.setColor(textColor, textColor);
        }
        if (mSleep_time != null) {
            mSleep_time.setTextColor(textColor);
        }
        if (standby_des != null) {
            standby_des.setTextColor(textColor);
        }
        if (standby_time != null) {
            standby_time.setTextColor(textColor);
        }
        if (mSleep_turntable != null) {
            mSleep_turntable.setImageResource(newColor.useWhiteIcon() ? R.drawable.sleeptimerclockwheel : R.drawable.scale);
        }

    }


    public void setStandbyTime() {
        // Rounds the selection down to whole minutes, so 150 seconds gives 120 and is stored as 2.
        // A result of 0 is stored as USB_STANDBY_NEVER.
        int progress = mProgress - (mProgress % 60);
        if (progress == 0) {
            ((LSSDPNode) device).setStandbyTime(UsbUtil.USB_STANDBY_NEVER);
        } else {
            ((LSSDPNode) device).setStandbyTime(progress / 60);
        }
        mSleep_control.setProgress(progress);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also checks that DeviceManager still knows this id, so a device that has been removed
        // since onCreate sends the user home.
        if (this.device != null && DeviceManager.getInstance().getDevice(speakerId) != null) {
            AbstractSpeakerDevice finalDevice = this.device;
            updateColor(finalDevice.getDeviceColor());
            if (((LSSDPNode) device).getStandbyTime() == UsbUtil.USB_STANDBY_NEVER) {
                mProgress = 0;
            } else {
                mProgress = ((LSSDPNode) device).getStandbyTime() * 60;
            }
            setTimeMinute(mProgress);
            mSleep_control.setProgress(mProgress);
        } else {
            ToolBarActivity.Companion.goHome(getActivity());
        }
    }


}
