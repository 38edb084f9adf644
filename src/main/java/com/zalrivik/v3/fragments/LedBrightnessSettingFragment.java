/*
 * Lets the user pick an LED brightness for one speaker device, identified by the id argument,
 * starting from the value passed to newInstance. A LedBrightnessSettingView reports drag changes.
 * Each change is rounded down to a multiple of 5, mirrored on the circular seek bar and the number
 * label, then mapped to one of four level strings sent to the device with setLEDLevel.
 */
package com.zalrivik.v3.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.widget.CircularDotsSeekBar;
import com.zalrivik.v3.widget.LedBrightnessSettingView;

import java.util.ArrayList;
import java.util.Arrays;

public class LedBrightnessSettingFragment extends BaseFragment implements LedBrightnessSettingView.OnBrightnessControlListener, View.OnClickListener {

    /**
     * Step size for both the seek bar and the rounding in onBrightnessChange.
     */
    private final static int BRIGHTNESS_INCREMENTAL_INTERVAL = 5;
    private static final String ARG_ID = "id";
    private static final String LEDVALUE = "VALUE";

    /**
     * Level strings sent to the device, indexed by brightness / 5 and capped at the last entry.
     */
    private ArrayList<String> _ledValues;
    private CircularDotsSeekBar progressView;
    private ImageView back;
    private LedBrightnessSettingView LedSettingView;
    private TextView brightnessValue;
    private LinearLayout footer ;
    private AbstractSpeakerDevice mDevice;
    /**
     * Last value sent; it is 0 when no arguments were given, and it lets onBrightnessChange ignore
     * repeats.
     */
    private int brightness;

    public static LedBrightnessSettingFragment newInstance(String id, int value) {
        LedBrightnessSettingFragment fragment = new LedBrightnessSettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putInt(LEDVALUE, value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments the device stays null, and the first real change finishes the
        // activity.
        if (getArguments() != null) {
            String id = getArguments().getString(ARG_ID);
            mDevice = DeviceManager.getInstance().getDevice(id);
            brightness = getArguments().getInt(LEDVALUE);
        }
        if (mDevice == null) {
            GTLog.e("LED", "device = null");
        }
        super.onCreate(savedInstanceState);
        _ledValues = new ArrayList<String>(Arrays.asList("10", "30", "80", "255"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_led_brightness_setting, container, false);

        back = view.findViewById(R.id.back);
        progressView = view.findViewById(R.id.led_brightness_seek_bar);

        LedSettingView = (LedBrightnessSettingView) view.findViewById(R.id.led_setting_view);
        brightnessValue = view.findViewById(R.id.led_brightness_volume);

        footer = view.findViewById(R.id.confirm);

        back.setOnClickListener(this);
        footer.setOnClickListener(this);

        progressView.setProgress(brightness);
        progressView.setProgressInterval(BRIGHTNESS_INCREMENTAL_INTERVAL);
        LedSettingView.setBrightnessChangeListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBrightnessChange(int newValue) {
        int brightnessValue = newValue;

        // Integer division then multiplication rounds down to a multiple of 5, for example 13 → 10
        // and 4 → 0.
        newValue /= BRIGHTNESS_INCREMENTAL_INTERVAL;
        newValue *= BRIGHTNESS_INCREMENTAL_INTERVAL;
        GTLog.d("LED", "onBrightnessChange brightness=" + brightnessValue);

        // Moves inside the same 5-unit band produce no update or device call.
        if (brightness == newValue) {
            return;
        }
        if (mDevice == null) {
            GTLog.d("LED", "Device Error");
            getActivity().finish();
            return;
        }

        // Updated only after the device check, so a missing device never changes the stored value.
        brightness = newValue;

        progressView.setProgress(brightness);
        this.brightnessValue.setText(String.valueOf(newValue));

        // Maps the value to a level index: 0 → "10", 5 → "30", 10 → "80", and 15 or more → index
        // 3, "255".
        int levelIndex = Math.min(_ledValues.size() - 1, brightness / 5);
        mDevice.setLEDLevel(_ledValues.get(levelIndex));
    }

    @Override
    public void onBrightnessControlStart() {
    }

    @Override
    public void onBrightnessControlEnd() {
    }

    private void setLedBrightness(int newValue){
    }
}
