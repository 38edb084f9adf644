/*
 * Shows the cable-output pairing screen, where tapping the pair_new_product row just closes the
 * screen. The background takes the device colour on each resume and follows HWColorEvent updates
 * for the same deviceId while the screen is open.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalrivik.R;
import com.zalrivik.v3.HWColorEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PairDeviceNewOutputActivity extends BaseDeviceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pair_device_linein_output);
        setTitle(R.string.output_to_cable_title);
        RelativeLayout newProduct = this.findViewById(R.id.pair_new_product);
        newProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (device != null) {
            setBackgroundColor(device.getDeviceColor());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorEvent event) {
        if (event.getKey().equals(deviceId)) {
            setBackgroundColor(event.getColor());
        }
    }
}
