/*
 * Lists the Wi-Fi networks the phone can see so the user can pick one for the device named by the
 * SSID argument, then opens EnterWiFiPWActivity with that choice. updateNetworkInfo fills
 * mDataList from WifiConnect, drops blank names, adds a one-time manual-setup footer and posts a
 * rescan message to MyHandler, which calls updateNetworkInfo again, so the list keeps refreshing
 * while the fragment is added. NetworkAdapter reads mDataList directly. Tapping the footer passes
 * a null network, and for status 1 or 3 a network other than the phone's current one first needs a
 * Yes in a dialog.
 */
package com.zalrivik.v3.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.EnterWiFiPWActivity;
import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.model.Network;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.OnDismissListener;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.WifiConnect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NetworkFragment extends BaseFragment {

    private String TAG = this.getClass().getName();
    /**
     * Message code for the periodic rescan; MyHandler answers it by calling updateNetworkInfo.
     */
    public static final int MSG_NETWORK_RESCAN_ID = 0x50001;
    /**
     * MyHandler answers this code with a toast that brings HomeActivity back to the top once it is
     * dismissed.
     */
    public static final int MSG_WIFI_SIGNAL_WEAK_ID = 0x50002;//wifi signal is weak

    /**
     * Handler() with no looper argument binds to the looper of the thread that builds the
     * fragment; onDestroy drops its pending messages to end the rescan loop.
     */
    private Handler handler = new MyHandler(this);//for scan Wi-Fis
    private String mSSID;
    private String mApMacAddress;
    private int status;
    /**
     * Set in onCreate and passed to WifiConnect.getWifiList on every scan.
     */
    private boolean with5G; //default false means 2.4G,true will include 5G

    /**
     * onCreate reads the arguments back under the same keys; status picks the click path in
     * onActivityCreated.
     */
    public static NetworkFragment newInstance(String ssid, int status, String apMacAddress) {
        NetworkFragment fragment = new NetworkFragment();
        Bundle args = new Bundle();
        args.putString("SSID", ssid);
        args.putString("APMACADDRESS", apMacAddress);
        args.putInt("STATUS", status);
        fragment.setArguments(args);
        return fragment;
    }

    private ListView mWifiListView;

    private ArrayAdapter mAdapter;
    /**
     * The fragment and NetworkAdapter share this list: the adapter's count and rows come straight
     * from it, so every change must be followed by notifyDataSetChanged on mAdapter.
     */
    private List<Network> mDataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSSID = getArguments().getString("SSID");
            mApMacAddress = getArguments().getString("APMACADDRESS");
            status = getArguments().getInt("STATUS");
            // instanceof is false for null, so an SSID that DeviceManager does not know also
            // includes 5 GHz networks; only a SpeakerDevice limits the scan.
            with5G = !(DeviceManager.getInstance().getDevice(mSSID) instanceof SpeakerDevice);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_select_wifi_list, null);
        mWifiListView = (ListView) v.findViewById(R.id.listView_wifi);

        // The first scan runs before the view is returned; mDataList is still empty then, so the
        // clear step that touches mAdapter is skipped while mAdapter is still null.
        updateNetworkInfo();

        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mWifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // Statuses other than 1 and 3 skip the connected-SSID check and open the password
                // screen directly.
                if (status != 3 && status != 1) {
                    // No header views are added, so the footer sits right after the items: with 3
                    // networks, positions 0 to 2 are networks and position 3, equal to
                    // mDataList.size(), is the footer.
                    if (position == mDataList.size()) {//last one - other network
                        EnterWiFiPWActivity.start(getActivity(), mSSID, status, null, mApMacAddress);
                    } else {
                        EnterWiFiPWActivity.start(getActivity(), mSSID, status, mDataList.get(position), mApMacAddress);
                    }
                } else {
                    if (position == mDataList.size()) {//last one - other network
                        EnterWiFiPWActivity.start(getActivity(), mSSID, status, null, mApMacAddress);
                    } else if (position >= 0 && position < mDataList.size()) {
                        String currentSSID = WifiConnect.getConnectedSSID();
                        final Network network = mDataList.get(position);
                        // An unknown current SSID, a null entry or a case-insensitive name match
                        // goes straight through; with the phone on "Home", tapping "home" shows no
                        // dialog.
                        if (TextUtils.isEmpty(currentSSID) || network == null || currentSSID.equalsIgnoreCase(network.getName())) {
                            EnterWiFiPWActivity.start(getActivity(), mSSID, status, mDataList.get(position), mApMacAddress);
                        } else {//add a dialog
                            String s = getResources().getString(R.string.dialog_des_found_via_ble09);
                            // Only the Yes button starts the activity; declining leaves the user
                            // on the list.
                            AlertDialogHelper.askBuilder(getActivity(), getString(R.string.confirm_dialog_title), s).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                @Override
                                public void onClickYes() {
                                    EnterWiFiPWActivity.start(getActivity(), mSSID, status, network, mApMacAddress);
                                }
                            });
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rescans on every resume, and each call posts one more rescan message of its own.
        updateNetworkInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending rescan and signal message, so MyHandler no longer
        // calls into this fragment.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * getCount and getView read the outer mDataList, not the ArrayAdapter's own item storage.
     */
    public class NetworkAdapter extends ArrayAdapter {
        private LayoutInflater mLayoutInflater;

        NetworkAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mDataList != null ? mDataList.size() : 0;
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row keeps its ViewHolder in the tag, so findViewById runs once per
            // inflated row.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.listitem_styled_text, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Network item = mDataList.get(position);
            viewHolder.tv_networkname.setText(item.getName());
            return convertView;
        }

        private class ViewHolder {
            public TextView tv_networkname;

            public ViewHolder(View view) {
                tv_networkname = view.findViewById(android.R.id.text1);
            }
        }
    }


    private void updateNetworkInfo() {
        // Without Wi-Fi connectivity nothing runs and no rescan is posted, so the loop pauses
        // until onResume calls this again.
        if (NetworkProber.isWifiConnectivity(ZalrivikApplication.getContext())) {//iWifi is ok

            // Old results are dropped and the adapter told before refilling, so each pass shows
            // only the latest scan.
            if (!mDataList.isEmpty()) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            List<Network> tmpWifiList = WifiConnect.getWifiList(with5G);

            if (tmpWifiList != null && !tmpWifiList.isEmpty()) {
                for (Network network : tmpWifiList) {
                    // Networks with blank names are skipped, so a non-empty scan can still leave
                    // mDataList empty and add no footer.
                    if (TextUtils.isEmpty(network.getName()))
                        continue;//filter some wifi list with empty SSID
                    mDataList.add(network);
                }

                // The footer is added at most once for the ListView and only when at least one
                // named network exists.
                if (!mDataList.isEmpty() && mWifiListView.getFooterViewsCount() == 0) {//create footer view
                    View footview = getLayoutInflater().inflate(R.layout.listitem_styled_text, null);
                    View img = footview.findViewById(R.id.network_wifi_image);
                    img.setVisibility(View.GONE);

                    TextView tv = (TextView) footview.findViewById(android.R.id.text1);

                    tv.setText(R.string.setup_new_speaker_manully);
                    // isSelectable true lets footer taps reach the item click listener as position
                    // mDataList.size().
                    mWifiListView.addFooterView(footview, null, true);
                }

                // The adapter and its binding to the ListView are created on the first non-empty
                // scan and reused after that.
                if (mAdapter == null) {
                    mAdapter = new NetworkAdapter(getActivity(), R.layout.listitem_styled_text);
                }
                if (mWifiListView.getAdapter() == null) {
                    mWifiListView.setAdapter((NetworkAdapter) mAdapter);
                }
                mAdapter.notifyDataSetChanged();

                // A non-empty scan rescans after 5 s; a null or empty one retries after 100 ms.
                handler.sendEmptyMessageDelayed(MSG_NETWORK_RESCAN_ID, 5000L);
            } else {
                handler.sendEmptyMessageDelayed(MSG_NETWORK_RESCAN_ID, 100L);
            }
        }
    }

    /**
     * Static and holding the fragment through a WeakReference, so pending messages do not keep it
     * alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<NetworkFragment> mReference;

        public MyHandler(NetworkFragment fragment) {
            this.mReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final NetworkFragment currFragment = mReference.get();
            // Returns without rescheduling when the fragment is gone, not added, or its activity
            // is finishing, which ends the rescan loop.
            if (currFragment == null || !currFragment.isAdded() || currFragment.parentActivity.isFinishing()) {
                return;
            }
            if (msg.what == MSG_NETWORK_RESCAN_ID) {
                currFragment.updateNetworkInfo();
            } else if (msg.what == MSG_WIFI_SIGNAL_WEAK_ID) {//wifi signal is weak
                ToastHelper.showToast(currFragment.parentActivity, currFragment.getString(R.string.signal_alert_dialog_information), new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Intent intent = new Intent(currFragment.parentActivity, HomeActivity.class);
                        // CLEAR_TOP with SINGLE_TOP returns to an existing HomeActivity in the
                        // task and closes the screens above it instead of stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        currFragment.parentActivity.startActivity(intent);
                    }
                });
            }
        }
    }
}
