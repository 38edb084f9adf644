/*
 * Asks the user to rejoin a given network through the system Wi-Fi settings, then hands control
 * back. The network and a "COLOR" flag arrive as serializable extras, and both must be present,
 * because the network name is read and the flag unboxed without checks. Each return from settings
 * leaves for gotoSoundspace after more than three visits. Otherwise, depending on the flag, it
 * finishes with a result for the caller or goes home through ToolBarActivity.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.model.Network;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ListitemCommon;

public class DeviceSetupReconnectActivity extends BaseActivity {

    private int retryCount = 0;
    private Network mNetwork;
    private String TAG = getClass().getName();
    /**
     * Read from the "COLOR" extra; it chooses between returning a result to the caller and going
     * home.
     */
    private boolean shouldSetColor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ListitemCommon[] listItems = new ListitemCommon[] {
                new ListitemCommon(getResources().getString(R.string.contact_next_key), 0, R.drawable.forwardblack, getResources().getColor(R.color.list_default_dark)),
        };
        super.onCreate(savedInstanceState);
        virtualSetContentView(R.layout.fragment_set_up_base);
        virtualSetListView(listItems);
        Bundle bundle;
        bundle = getIntent().getExtras();
        mNetwork = (Network) bundle.getSerializable("NETWORK");
        shouldSetColor = (Boolean) bundle.getSerializable("COLOR");

        GTLog.i(TAG, "SetupNewDevice , NETWORK = " + mNetwork.getName());

        TextView textView = (TextView) findViewById(R.id.setup_text_prompt);
        textView.setText(String.format(getResources().getString(R.string.setup_new_speaker_hint), mNetwork.getName()));
    }

    @Override
    protected void onTitleBarBack() {
        gotoSoundspace();
    }

    @Override
    public void OnItemClick(int position) {
        switch (position) {
            case 0:
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivityForResult(intent, 0);
                retryCount++;
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GTLog.i(TAG, "SetupNewDevice onActivityResult , NETWORK = " + mNetwork.getName());
        // No SSID check is made here, so any return from settings within three visits counts as
        // done.
        if (retryCount > 3) {
            gotoSoundspace();
        } else {
            if (shouldSetColor) {
                // -1 equals Activity.RESULT_OK, which tells the launching screen that the
                // reconnect step finished.
                setResult(-1, null);
                finish();
            } else {
                ToolBarActivity.Companion.goHome(this);
            }
        }
    }

    /**
     * Back, like the title bar back, exits to gotoSoundspace rather than to the previous screen.
     */
    @Override
    public void onBackPressed() {
        gotoSoundspace();
    }
}
