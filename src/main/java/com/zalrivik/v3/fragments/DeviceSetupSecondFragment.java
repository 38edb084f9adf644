/*
 * Wi-Fi setup step that asks whether to connect the device network mSSID to the home access point
 * mHomeAP. newInstance stores both names, the AP MAC address and a status code in the arguments,
 * and onCreate reads them back. The prompt row opens NetworkActivity to pick another network.
 * Selecting item 0 looks up mHomeAP in the scanned Wi-Fi list and, if it is found, opens the
 * password screen for it.
 */
package com.zalrivik.v3.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.activities.EnterWiFiPWActivity;
import com.zalrivik.v3.activities.NetworkActivity;
import com.zalrivik.v3.model.Network;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.WifiConnect;
import com.zalrivik.v3.widget.GifView;

public class DeviceSetupSecondFragment extends BaseFragment {
    private final String TAG = getClass().getName();
    /**
     * Bundle and Intent keys; SSID is also reused as the NetworkActivity extra key. "APMACADDRESS"
     * and "STATUS" are literals and must match exactly in newInstance, onCreate and the click
     * handler.
     */
    private static final String SSID = "SSID";
    private static final String HOMEAP = "HOMEAP";

    private String mSSID;
    private String mHomeAP;
    private String mApMacAddress;
    private LinearLayout mNetworkEntry;
    private int status;

    /**
     * Use this instead of the bare constructor: the fields are only filled from these arguments in
     * onCreate.
     */
    public static DeviceSetupSecondFragment newInstance(String ssid, String homeAP, String apMacAddress, int status) {
        DeviceSetupSecondFragment deviceSetupSecondFragment = new DeviceSetupSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SSID, ssid);
        bundle.putString(HOMEAP, homeAP);
        bundle.putString("APMACADDRESS", apMacAddress);
        bundle.putInt("STATUS", status);
        deviceSetupSecondFragment.setArguments(bundle);
        return deviceSetupSecondFragment;
    }

    public DeviceSetupSecondFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSSID = getArguments().getString(SSID);
            mHomeAP = getArguments().getString(HOMEAP);
            mApMacAddress = getArguments().getString("APMACADDRESS");
            // Without arguments, the strings stay null and status stays 0.
            status = getArguments().getInt("STATUS");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_set_up_base_new, container, false);
        TextView tvInfo = (TextView) rootview.findViewById(R.id.setup_text_prompt);
        String text = Common.getStringFromResource(getActivity(), R.string.connect_to_question);
        // The resource string is formatted with mSSID, and the home AP name is then appended in
        // quotes, e.g. home AP "HomeNet" adds " 'HomeNet' ?".
        tvInfo.setText(String.format(text, mSSID) + " " + "'" + mHomeAP + "'" + " ?");

        mNetworkEntry = (LinearLayout) rootview.findViewById(R.id.setup_network_container);
        mNetworkEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IGNORE_DEVICE_EVENT is always true here; the SSID, MAC and status are forwarded
                // so NetworkActivity can continue the same setup.
                Intent intent = new Intent(parentActivity, NetworkActivity.class);
                intent.putExtra(SSID, mSSID);
                intent.putExtra("IGNORE_DEVICE_EVENT", true);
                intent.putExtra("APMACADDRESS", mApMacAddress);
                intent.putExtra("STATUS", status);
                startActivity(intent);
            }
        });

        GifView gifView = (GifView) rootview.findViewById(R.id.dialog_progressbar);
        gifView.setImageResourceId(R.drawable.bird_loading_600);
        return rootview;
    }

    @Override
    public void onItemOnClick(int position) {
            // Any position other than 0 does nothing.
            if (position == 0) {
                // This guard is needed because getNetworkBySSID compares with String.compareTo,
                // which throws on a null argument.
                if (mHomeAP == null) {
                    return;
                }
                Network network = getNetworkBySSID(mHomeAP);
                if(network == null) {
                    return;
                }
                //Go to enter wi fi password page
                EnterWiFiPWActivity.start(getActivity(), mSSID, status, network, mApMacAddress);
            }
    }

    /**
     * Scans the list from WifiConnect.getWifiList(true) in order and returns the first network
     * whose name matches; if none matches it returns null, so callers must check.
     */
    public static Network getNetworkBySSID(String name) {
        for (Network network : WifiConnect.getWifiList(true)) {
            // compareTo equal to 0 is an exact, case-sensitive match: "HomeNet" does not match
            // "homenet".
            if (network.getName().compareTo(name) == 0)
                return network;
        }
        return null;
    }
}
