/*
 * Hosts the standby-time settings for one device in a fragment that is built in onStart and
 * removed in onStop. Leaving by the title bar back button or the back key first asks the fragment
 * to save the standby time.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zalrivik.R;
import com.zalrivik.v3.fragments.StandbyTimeFragment;

public class StandbyTimeActivity extends BaseDeviceActivity {

    private StandbyTimeFragment standbyTimeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usb_standby);
        // device and deviceId come from BaseDeviceActivity. Without a device the screen closes at
        // once.
        if (device == null) {
            finish();
            return;
        }
        setTitle(R.string.speaker_settings_standby);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment is built anew on every start, which pairs with its removal in onStop.
        standbyTimeFragment = StandbyTimeFragment.newInstance(deviceId);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, standbyTimeFragment).commit();
        getTitlebarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (standbyTimeFragment != null) {
                    standbyTimeFragment.setStandbyTime();
                }
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (device == null) {
            finish();
            return;
        }
        setBackgroundColor(device.getDeviceColor());
    }

    @Override
    protected void onStop() {
        // commitAllowingStateLoss is used because onStop can run after the state is saved, where a
        // plain commit throws.
        getSupportFragmentManager().beginTransaction().remove(standbyTimeFragment).commitAllowingStateLoss();
        standbyTimeFragment = null;
        System.gc();
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saves before the superclass handles the key, which may close the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (standbyTimeFragment != null) {
                standbyTimeFragment.setStandbyTime();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
