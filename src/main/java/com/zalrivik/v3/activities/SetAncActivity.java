/*
 * Shows the ANC settings fragment for the speaker whose key arrives in the "SOUNDSPACE_ITEM"
 * extra, with the screen painted in the device's main colour. If DeviceManager has no such device,
 * the screen closes at once.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;

import com.zalrivik.R;
import com.zalrivik.v3.fragments.SpeakerAncFragment;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.util.DeviceManager;

public class SetAncActivity extends ToolBarActivity {

    private SpeakerAncFragment ancFragment;

    private AbstractSpeakerDevice device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_anc);

        String mSpeakerId = getIntent().getCharSequenceExtra("SOUNDSPACE_ITEM").toString();
        device = DeviceManager.getInstance().getDevice(mSpeakerId);
        if (device == null) {
            finish();
        } else {
            setTitle(getResources().getString(R.string.anc_title));
            setBackgroundColor(device.getDeviceColor().getMainColor());
            ancFragment = SpeakerAncFragment.newInstance(mSpeakerId);
            // The fragment is added only on first creation; after recreation the fragment manager
            // restores the existing "ANC" fragment, and adding it again would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.container_detail, ancFragment, "ANC")
                        .commit();
            }
        }

    }

}
