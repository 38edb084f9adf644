/*
 * Hosts a USBFragment for the current device, titled with the USB play-source string. Creation
 * ends early when no device is bound. The fragment is added only on a fresh start, since on a
 * restored state the fragment manager brings back the one already added. Each resume sends the
 * user to gotoSoundspace once DeviceManager no longer returns a device for deviceId.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.zalrivik.R;
import com.zalrivik.v3.fragments.USBFragment;
import com.zalrivik.v3.util.DeviceManager;

/**
 * Implements an {@link BaseDeviceActivity} showing the USBFragment.
 */
public class USBActivity extends BaseDeviceActivity {

    private USBFragment usbFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usb);

        if(device == null){
            finish();
            return;
        }
        setTitle(getResources().getString(R.string.play_source_usb));

        if (savedInstanceState == null) {
            usbFragment = new USBFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (usbFragment != null && fragmentManager != null) {
                fragmentManager.beginTransaction().add(R.id.container, usbFragment).commit();
            }
        }
    }


    @Override
    protected void onResume() {
        if(DeviceManager.getInstance().getDevice(deviceId) == null){
            gotoSoundspace();
        }
        super.onResume();
    }
}
