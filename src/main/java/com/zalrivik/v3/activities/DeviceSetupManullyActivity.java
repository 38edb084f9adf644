/*
 * Guides the user to join a device's own Wi-Fi network by hand during setup. onCreate reads the
 * SSID, NETWORK and PASSWORD extras and shows a prompt naming the device, or the bare SSID when
 * DeviceManager has no entry for it. Tapping the single list row opens the system Wi-Fi settings
 * for a result. On return, the connected SSID is compared with the target one, and on a match the
 * same extras plus STATUS 2 are passed on to SetupNewDeviceActivity. retryCount is shared between
 * the click and result handlers and sends the user to gotoSoundspace once the settings screen has
 * been opened more than three times.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.model.Network;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.ExitWizard;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ListitemCommon;
import com.zalrivik.v3.util.WifiConnect;

public class DeviceSetupManullyActivity extends BaseActivity {

    /**
     * Counts how many times the Wi-Fi settings screen was opened; OnItemClick increments it and
     * onActivityResult checks it.
     */
    private int retryCount = 0;
    private String mSSID;
    private Network mNetwork;
    private String mPassword;
    private String TAG = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ListitemCommon[] listItems = new ListitemCommon[] {
                new ListitemCommon(getResources().getString(R.string.contact_next_key), 0, R.drawable.forwardblack, getResources().getColor(R.color.list_default_dark)),
        };
        super.onCreate(savedInstanceState);
        // Registering with ExitWizard lets onTitlebarClosed close this screen together with the
        // other registered wizard screens.
        ExitWizard.getInstance().addActivity(this);
        virtualSetContentView(R.layout.fragment_set_up_base);
        virtualSetListView(listItems);

        Bundle bundle;
        bundle = getIntent().getExtras();
        mSSID = bundle.getString("SSID");
        mNetwork = (Network) bundle.getSerializable("NETWORK");
        mPassword = bundle.getString("PASSWORD");

        if (mNetwork != null) {
            GTLog.i(TAG, "SetupNewDevice mssid = " + mSSID
                    + ", NETWORK = " + mNetwork.getName());
        }

        setTitle(getResources().getString(R.string.setup_new_speaker_manully));

        TextView textView = (TextView) findViewById(R.id.setup_text_prompt);
        // The known device's display name is preferred in the prompt; an SSID with no
        // DeviceManager entry is shown as it is.
        if (DeviceManager.getInstance().getDevice(mSSID) != null) {
            textView.setText(String.format(getResources().getString(R.string.setup_new_speaker_hint), DeviceManager.getInstance().getDevice(mSSID).getName()));
        } else {
            textView.setText(String.format(getResources().getString(R.string.setup_new_speaker_hint), mSSID));
        }
    }

    @Override
    protected void onTitlebarClosed() {
        ExitWizard.getInstance().exit();
    }

    @Override
    public void OnItemClick(int position) {
        switch (position) {
            case 0:
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivityForResult(intent, 0);
                // Incremented after launching, so when the fourth visit returns retryCount is 4,
                // which passes the > 3 check in onActivityResult.
                retryCount++;
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mNetwork != null) {
            GTLog.i(TAG, "SetupNewDevice onActivityResult mssid = " + mSSID
                    + ", NETWORK = " + mNetwork.getName());
        }
        // Example: the fourth return from settings gives retryCount 4 and leaves the wizard
        // whatever network is joined; returns one to three fall through to the SSID check.
        if (retryCount > 3) {
            gotoSoundspace();
        } else {
            switch (requestCode) {
                case 0:
                    // Request code 0 matches the one used in OnItemClick. If the phone is not yet
                    // on the device's network, nothing happens and the user can tap the row again.
                    String ssid = WifiConnect.getConnectedSSID();
                    if (mSSID.equals(ssid)) {
                        Intent intent = new Intent(this, SetupNewDeviceActivity.class);
                        intent.putExtra("SSID", mSSID);
                        intent.putExtra("STATUS", 2);
                        intent.putExtra("PASSWORD", mPassword);
                        intent.putExtra("NETWORK", mNetwork);
                        startActivity(intent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
