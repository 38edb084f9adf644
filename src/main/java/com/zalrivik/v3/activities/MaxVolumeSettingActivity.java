/*
 * Sets the device's maximum volume: the seek bar shows the stored value minus 30 and writes
 * progress plus 30 back as a string. It is refreshed on resume and on each DeltaNMaxVolumeEvent
 * for this device.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;
import android.widget.SeekBar;

import com.zalrivik.R;
import com.zalrivik.v3.DeltaNMaxVolumeEvent;
import com.zalrivik.v3.model.LSSDPNode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaxVolumeSettingActivity extends BaseDeviceActivity {

    private SeekBar volumeSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_max_volume_set);
        setTitle(R.string.speaker_settings_max_volume);

        volumeSeekBar = (SeekBar) findViewById(R.id.seekbar_volume);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Writes only on release, so a drag sends one value; progress 40 is sent as "70".
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ((LSSDPNode) device).setMaxVolume((seekBar.getProgress() + 30) + "");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        updateProgress();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaNMaxVolumeEvent event) {
        if (this.deviceId.equals(event.getKey())) {
            updateProgress();
        }
    }


    private void updateProgress() {
        if (device != null) {
            try {
                // The node holds the volume as text, so "70" shows as progress 40. A value that
                // fails to parse is logged and the bar keeps its position.
                int maxVolume = Integer.parseInt(((LSSDPNode)device).getMaxVolume());
                volumeSeekBar.setProgress(maxVolume - 30);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
