/*
 * Lets the user pick one of two key-press modes for the current device and shows the device's
 * stored mode in two check boxes. Tapping a row writes 1 or 0 to the device node but does not
 * touch the boxes itself. The boxes are refreshed from the node in onResume and from each
 * UsbKeyPressEvent.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.zalrivik.R;
import com.zalrivik.v3.UsbKeyPressEvent;
import com.zalrivik.v3.model.LSSDPNode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyPressActivity extends BaseDeviceActivity implements View.OnClickListener {

    private LinearLayout key_press_btn1, key_press_btn2;
    private CheckBox key_press_mode1_cb, key_press_mode2_cb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usb_key_press);
        // device comes from the base activity, and no mode can be read or written without it, so
        // the screen closes before any click listener is attached.
        if (device == null) {
            // 设备为空，直接关闭主页
            finish();
            return;
        }
        setTitle(R.string.inear_c_settings_btn_conf);
        key_press_btn1 = findViewById(R.id.key_press_mode1);
        key_press_btn1.setOnClickListener(this);
        key_press_btn2 = findViewById(R.id.key_press_mode2);
        key_press_btn2.setOnClickListener(this);

        key_press_mode1_cb = (CheckBox) findViewById(R.id.key_press_mode1_cb);
        key_press_mode2_cb = (CheckBox) findViewById(R.id.key_press_mode2_cb);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.key_press_mode1:
                ((LSSDPNode) device).setKeyPressCompatible(1);
                break;
            case R.id.key_press_mode2:
                ((LSSDPNode) device).setKeyPressCompatible(0);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (device == null) {
            // 设备为空，直接关闭主页
            finish();
            return;
        }
        // Reads the stored mode so the boxes match the node each time the screen returns to the
        // foreground.
        updateUi(((LSSDPNode) device).getKeyPressCompatible());
    }


    /**
     * Only 1 checks the first box; 0 or any other value checks the second, so exactly one box is
     * checked.
     */
    private void updateUi(int value) {

        if (value == 1) {
            key_press_mode1_cb.setChecked(true);
            key_press_mode2_cb.setChecked(false);
        } else {
            key_press_mode1_cb.setChecked(false);
            key_press_mode2_cb.setChecked(true);
        }
    }


    /**
     * Delivered on the main thread, so the check boxes can be changed directly; the event value is
     * read the same way as the node's stored mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UsbKeyPressEvent event) {
        int value = event.getValue();
        updateUi(value);
    }

}
