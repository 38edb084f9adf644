/*
 * Shows a connecting prompt while a speaker is given Wi-Fi credentials, and closes its activity
 * with a result decided by timed handler messages. onCreate schedules a message with what 7,
 * creates a WifiConnect bound to the handler and stores the network and password on the device.
 * Message 7 ends the screen with RESULT_OK after 5 seconds unless message 4 arrives first. Message
 * 4 shows a timeout text and ends the screen with RESULT_CANCELED one second later. onDestroy
 * closes the WifiConnect and drops pending messages.
 */
package com.zalrivik.v3.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Network;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.WifiConnect;

import java.lang.ref.WeakReference;

public class ConnectWifiFragment extends BaseFragment {
    private static final String ID = "ID";
    private static final String VIEW_HOLDER = "view_holder";
    private static final String NETWORK = "network";
    private static final String PASSWORD = "password";
    private TextView mTextView;
    private String speakerId;
    private Network network;
    private WifiConnect mConnect;
    private MyHandler wifihandler = new MyHandler(this);
    private int viewHolder;
    private String mPassword;
    private ConfigurationStates State;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param id          SOUNDSPACE_ITEM.
     * @param view_holder flag tell me where come from.
     * @return A new instance of fragment ConnectWifiFragment.
     */
    public static ConnectWifiFragment newInstance(String id, int view_holder, Network network, String password) {
        // All four values go into the arguments bundle, which the framework keeps across
        // re-creation; onCreate reads them back.
        ConnectWifiFragment fragment = new ConnectWifiFragment();
        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putInt(VIEW_HOLDER, view_holder);
        args.putSerializable(NETWORK, network);
        args.putString(PASSWORD, password);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            speakerId = getArguments().getString(ID);
            viewHolder = getArguments().getInt(VIEW_HOLDER);
            network = (Network) getArguments().getSerializable(NETWORK);
            mPassword = getArguments().getString(PASSWORD);
        }
        // The 5-second OK exit is scheduled before WifiConnect exists, so it fires even if the
        // connection object never posts anything.
        wifihandler.sendEmptyMessageDelayed(7, 5000);
        mConnect = new WifiConnect(wifihandler);

        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(speakerId);
        // The credentials are applied only when the id resolves to a known device.
        if (device != null) {
            device.setWiFiCredentials(network, mPassword);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setup_new_device, container, false);
        mTextView = (TextView) rootView.findViewById(R.id.text_prompt);
        mTextView.setText(R.string.connecting);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mConnect != null) {
            mConnect.close();
            mConnect = null;
        }
        // Removing all messages cancels a pending 7 or 10, so finish cannot run after this
        // fragment is destroyed.
        wifihandler.removeCallbacksAndMessages(null);
    }

    private enum ConfigurationStates {
        INIT, SEARCHING, FOUND, LSSDP_FETCHING_INFO, USER_INPUT, SENDING_CONF, WAITING_IN_AP, COMPLETE
    }

    private static class MyHandler extends Handler {
        /**
         * The weak reference lets the fragment be collected while messages are pending;
         * handleMessage then ignores them.
         */
        private final WeakReference<ConnectWifiFragment> mActivity;

        public MyHandler(ConnectWifiFragment activity) {
            mActivity = new WeakReference<ConnectWifiFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ConnectWifiFragment activity = mActivity.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 7:
                    activity.getActivity().setResult(Activity.RESULT_OK);
                    activity.getActivity().finish();
                    break;
                case 4:
                    // Cancelling the pending 7 keeps the OK exit from firing before the cancel
                    // exit.
                    activity.wifihandler.removeMessages(7);
                    activity.wifihandler.sendEmptyMessageDelayed(10, 1000);
                    activity.mTextView.setText(activity.getResources().getString(R.string.connectWifi_fragment_timeout));
                    break;
                case 10:
                    activity.getActivity().setResult(Activity.RESULT_CANCELED);
                    activity.getActivity().finish();
                    break;
            }
        }
    }

}
