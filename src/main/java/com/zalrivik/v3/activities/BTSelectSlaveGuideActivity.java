/*
 * Hosts the slave-selection guide fragment for the one device key passed in the "SOUNDSPACE_ITEM"
 * extra, placing it in the base layout's content area. The screen registers with ExitWizard so
 * that closing the title bar exits the whole wizard, and it recolours itself from that device on
 * each resume. Its event handlers call askAndQuitActivity when the device is removed, or when a
 * call starts on the Bluetooth speaker.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;

import com.zalrivik.R;
import com.zalrivik.v3.BTCallEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.fragments.BTSelectSlaveGuideFragment;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.ExitWizard;
import com.zalrivik.v3.util.UI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BTSelectSlaveGuideActivity extends BaseActivity {
    private String deviceKey;
    private String TAG = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets ExitWizard.exit() in onTitlebarClosed close this screen together
        // with the rest of the wizard.
        ExitWizard.getInstance().addActivity(this);
        virtualSetContentView(R.layout.activity_container);
        deviceKey = getIntent().getStringExtra("SOUNDSPACE_ITEM");
        // finish() only schedules the close, so the fragment below is still committed with a null
        // key, and onResume finishes again.
        if (deviceKey == null)
            finish();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, BTSelectSlaveGuideFragment.Companion.newInstance(deviceKey))
                .commit();
        setTitle(R.string.plus1_speakerdetail_foot);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (deviceKey != null){
            UI.updateBgAndStatusBarColor(this, DeviceManager.getInstance().getDevice(deviceKey));
        }else finish();
    }

    @Override
    protected void onTitlebarClosed() {
        ExitWizard.getInstance().exit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(DeviceRemovedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // The sticky event is already cleared before the key check, so a removal for another
        // device is consumed too and is not delivered again.
        if (!deviceKey.equals(event.getKey())) return;
        askAndQuitActivity(R.string.close_device);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTCallEvent event) {
        final AbstractSpeakerDevice device = DeviceManager.getInstance().getBtSpeaker();
        // The quit prompt needs a true info value and a key matching the current Bluetooth
        // speaker, which is not compared with this guide's deviceKey.
        if (!event.getInfo()) {
            return;
        } else if (device != null && device.getKey().equals(event.getKey())) {
            askAndQuitActivity(R.string.device_calling);
        }
    }

}
