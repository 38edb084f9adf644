/*
 * Lists speakers found by Wi-Fi scanning that DeviceManager does not know yet, so the user can
 * start setting one up. The constructor creates a weak-reference handler; onCreate posts a 2 s
 * message that allows the reconnect footer and a 40 s message that ends the wait. onCreateView
 * builds the list and starts scanWifi, which asks WiFiScanSingleton for a scan and posts itself
 * again after 30 s. Each LiveData update of found points is filtered into mSpeakers by
 * addNewDevice, then refreshList resizes the list and slides the footer in or out. Tapping a row
 * opens Bluetooth settings or DeviceSetupSecondActivity. If the list is still empty after 40 s,
 * endWait shows the not-found text and the footer that leads to GuideActivity.
 */
package com.zalrivik.v3.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;
import com.zalrivik.v3.activities.BaseActivity;
import com.zalrivik.v3.activities.DeviceSetupSecondActivity;
import com.zalrivik.v3.activities.GuideActivity;
import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.ConnectPoint;
import com.zalrivik.v3.model.LbtPermission;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.WiFiScanSingleton;
import com.zalrivik.v3.util.WifiConnect;
import com.zalrivik.v3.widget.SpinnerDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectSpeakerByWifiFragment extends BaseFragment {

    private static final String TAG = "SelectSpeakerByWifiFragment";
    /**
     * The list grows one row per speaker up to this many rows; beyond that its height stays fixed
     * and the rows scroll.
     */
    public final static int MAX_VISIBLE_ITEM_COUNT = 4;
    /**
     * Message codes handled by MyHandler; the delays that go with them are set where each message
     * is posted.
     */
    private static final int MSG_SCAN_WIFI = 100;
    private static final int MSG_SHOW_RECONNECT = 101;
    private static final int MSG_HIDE_RECONNECT = 102;
    private static final int MSG_HIDE_RECONNECT_IN_2s = 103;
    private static final int MSG_END_WAIT = 104;
    /**
     * Rows shown by the adapter; addNewDevice clears and refills it on each scan update, and
     * refreshList and the handler read its size.
     */
    private List<ConnectPoint> mSpeakers;
    private SelectSpeakerAdapter mListAdapter;
    /**
     * Created in the constructor so it already exists when onCreate posts the timed messages.
     */
    private final MyHandler handler;
    private TextView tvSpeakerFound, tvSpeakerFoundDes;
    private ProgressBar progressBar2;
    private RecyclerView speakerListView;
    private LinearLayout ll_footer;
    private SpinnerDialog dialog;
    private View ll_found;
    /**
     * Duration in milliseconds of the footer's slide in or out.
     */
    private final int animTime = 500;
    /**
     * True while the footer is slid in; it stops a second show animation, and a hide runs only
     * when it is set.
     */
    private boolean reconnectShown = false;
    /**
     * Stays false for the first 2 s so that an empty first list does not slide the footer in at
     * once.
     */
    private boolean canShowReconnect = false;
    /**
     * Each flag stops a second copy of its dialog while one is showing; a button or the end of the
     * dialog's animation resets it.
     */
    protected boolean mIsShowWifiAlert;
    protected boolean mIsShowGPSAlert;

    public static SelectSpeakerByWifiFragment newInstance() {
        return new SelectSpeakerByWifiFragment();
    }

    public SelectSpeakerByWifiFragment() {
        mSpeakers = new ArrayList<>();
        handler = new MyHandler(this);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears every sticky EventBus event, so none posted earlier reaches subscribers that
        // register after this point.
        EventBus.getDefault().removeAllStickyEvents();
        IntentFilter mWifiFilter = new IntentFilter();
        mWifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mWifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // When Wi-Fi scanning is reported unsupported, the toast's callback returns to
        // HomeActivity; CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already on the stack
        // instead of stacking a new one.
        LbtPermission.INSTANCE.isSystem_SupportWifiScan().observe(this, isSupport -> {
            if (!isSupport && getActivity() != null) {
                ToastHelper.showToast(getActivity(), "", () -> {
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    getActivity().startActivity(intent);
                });
            }
        });
        // Both timers go through the weak handler, so they are dropped if the fragment has been
        // collected before they fire.
        handler.sendEmptyMessageDelayed(MSG_END_WAIT, 40 * 1000);
        handler.sendEmptyMessageDelayed(MSG_HIDE_RECONNECT_IN_2s, 2 * 1000);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the fill-parent layout params are set by hand on the next
        // line.
        View v = inflater.inflate(R.layout.fragment_select_wifi_speaker, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        speakerListView = v.findViewById(R.id.listView_select_speaker);
        ll_found = v.findViewById(R.id.ll_found);
        ll_footer = v.findViewById(R.id.ll_footer);
        tvSpeakerFound = v.findViewById(R.id.tv_speaker_found);
        tvSpeakerFoundDes = v.findViewById(R.id.tv_speaker_found_des);
        progressBar2 = v.findViewById(R.id.progressBar2);
        // Only endWait makes the footer VISIBLE; the show and hide messages only move it with
        // translationY.
        ll_footer.setVisibility(View.GONE);
        ll_footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GuideActivity.class);
                // The guide bundle is passed on from the hosting activity's intent; CLEAR_TOP
                // returns to a GuideActivity already on the stack.
                intent.putExtra("deviceGuideBundle", getActivity().getIntent().getBundleExtra("deviceGuideBundle"));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            }
        });
        View activity_cannot_connect = getActivity().getLayoutInflater().inflate(R.layout.listitem_common, null);
        ImageView ivItemRight = activity_cannot_connect.findViewById(R.id.list_item_right_img);
        TextView tvItemTitle = activity_cannot_connect.findViewById(R.id.list_item_text);
        tvItemTitle.setText(R.string.virtual_device_need_help_reconnect);
        ivItemRight.setImageResource(R.drawable.forwardblack);
        LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
        speakerListView.setLayoutManager(mgr);
        mListAdapter = new SelectSpeakerAdapter(getActivity());
        speakerListView.setAdapter(mListAdapter);
        activity_cannot_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GuideActivity.class);
                intent.putExtra("deviceGuideBundle", getActivity().getIntent().getBundleExtra("deviceGuideBundle"));
                getActivity().startActivity(intent);
            }
        });

        // The first call starts the 30 s rescan loop. The observer is tied to the view lifecycle,
        // and each update posts one more delayed MSG_SCAN_WIFI through scanWifi.
        scanWifi();
        WiFiScanSingleton.Companion.get().getMOurProductConnectPoints().observe(getViewLifecycleOwner(), new Observer<Map<String, ConnectPoint>>() {
            @Override
            public void onChanged(Map<String, ConnectPoint> stringConnectPointMap) {
                addNewDevice(stringConnectPointMap);
                refreshList();
                scanWifi();
            }
        });
        return v;
    }

    private void endWait() {
        // Acts only when nothing was found: it removes pending rescans, switches the texts, hides
        // the spinner and shows the footer. If speakers were found, scanning just goes on.
        if (mSpeakers.size() == 0) {
            handler.removeMessages(MSG_SCAN_WIFI);
            tvSpeakerFound.setText(R.string.no_speaker_found_first);
            tvSpeakerFoundDes.setText(R.string.no_speaker_found_first_des);
            tvSpeakerFoundDes.setGravity(Gravity.START);
            progressBar2.setVisibility(View.INVISIBLE);
            ll_footer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With row height h: 3 speakers give a list 3h tall, 6 speakers give 4h (capped by
     * MAX_VISIBLE_ITEM_COUNT), and 0 speakers give height 0 with the found section hidden.
     */
    private void refreshList() {
        int itemNum = 0;
        if (mSpeakers != null && mSpeakers.size() != 0) {
            itemNum = mSpeakers.size();
            GTLog.d(TAG, "refreshList size > 0");
            ll_found.setVisibility(View.VISIBLE);
            // Posted through the handler, so the footer animation runs on a later turn of the main
            // loop instead of inside this refresh.
            handler.sendEmptyMessage(MSG_HIDE_RECONNECT);
        } else {
            GTLog.d(TAG, "refreshList size=0");
            ll_found.setVisibility(View.GONE);
            handler.sendEmptyMessage(MSG_SHOW_RECONNECT);
        }
        if (speakerListView != null) {
            ViewGroup.LayoutParams layoutParams = speakerListView.getLayoutParams();
            if (itemNum > MAX_VISIBLE_ITEM_COUNT) {
                layoutParams.height = (int) (this.getResources().getDimension(R.dimen.item_height_add_wifi) * MAX_VISIBLE_ITEM_COUNT);
            } else {
                layoutParams.height = (int) (this.getResources().getDimension(R.dimen.item_height_add_wifi) * itemNum);
            }
            speakerListView.setLayoutParams(layoutParams);
        }
        mListAdapter.notifyDataSetChanged();
    }

    private class SelectSpeakerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final LayoutInflater layoutInflater;

        SelectSpeakerAdapter(Activity activity) {
            layoutInflater = LayoutInflater.from(activity);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.list_item_add_wifi, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            // The point is also stored as the row's tag, so the click reads the point bound to
            // that view at click time.
            final ConnectPoint connectPoint = mSpeakers.get(position);
            ((ItemViewHolder) holder).tv_item.setText(Utils.getDeviceName(connectPoint.name));
            ((ItemViewHolder) holder).rl_soundspace.setTag(connectPoint);
            ((ItemViewHolder) holder).rl_soundspace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConnectPoint cp = (ConnectPoint) v.getTag();
                    // Type 1 points open the system Bluetooth settings only if they carry a
                    // Bluetooth device; any exception from starting it is caught and printed, and
                    // onActivityResult does nothing with the result beyond super.
                    if (cp.type == 1) {
                        if (cp.getBtDevice() != null) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                                getActivity().startActivityForResult(intent, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // For other points the setup screen receives the point's name as SSID, the
                        // phone's connected network as HOMEAP, the point's address and STATUS 1.
                        String connectedSSID = WifiConnect.getConnectedSSID();
                        Intent intent = new Intent(getActivity(), DeviceSetupSecondActivity.class);
                        intent.putExtra("SSID", cp.name);
                        intent.putExtra("HOMEAP", connectedSSID);
                        intent.putExtra("APMACADDRESS", cp.address);
                        intent.putExtra("STATUS", 1);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSpeakers == null ? 0 : mSpeakers.size();
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item;
        public View rl_soundspace;

        ItemViewHolder(View view) {
            super(view);
            tv_item = view.findViewById(R.id.tv_item);
            rl_soundspace = view.findViewById(R.id.rl_soundspace);
        }
    }

    /**
     * Holds the fragment weakly, so messages delayed by up to 40 s do not keep it alive; once it
     * is collected, each message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SelectSpeakerByWifiFragment> mFragment;

        public MyHandler(SelectSpeakerByWifiFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SelectSpeakerByWifiFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            GTLog.d(TAG, "WifiConnect msg.what: " + msg.what);
            switch (msg.what) {
                case MSG_SCAN_WIFI:
                    fragment.scanWifi();
                    break;
                case MSG_SHOW_RECONNECT:
                    // Shows only after the 2 s gate opens and while hidden, sliding the footer
                    // from its own height up to 0.
                    if (!fragment.reconnectShown && fragment.canShowReconnect) {
                        ObjectAnimator.ofFloat(fragment.ll_footer, "translationY", fragment.ll_footer.getHeight(), 0).setDuration(fragment.animTime).start();
                        fragment.reconnectShown = true;
                    }
                    break;
                case MSG_HIDE_RECONNECT:
                    if (fragment.reconnectShown) {
                        ObjectAnimator.ofFloat(fragment.ll_footer, "translationY", 0, fragment.ll_footer.getHeight()).setDuration(fragment.animTime).start();
                        fragment.reconnectShown = false;
                    }
                    break;
                // Opens the gate; if the list is still empty, it clears the shown flag and posts a
                // show, so an empty list gets the footer from 2 s on.
                case MSG_HIDE_RECONNECT_IN_2s:
                    fragment.canShowReconnect = true;
                    if (fragment.mSpeakers == null || fragment.mSpeakers.size() == 0) {
                        fragment.reconnectShown = false;
                        fragment.handler.sendEmptyMessage(MSG_SHOW_RECONNECT);
                    }
                    break;
                case MSG_END_WAIT:
                    fragment.endWait();
                    break;
            }
        }
    }

    private void scanWifi() {
        // Returning here when detached posts no new rescan, which ends the loop.
        if (getActivity() == null) {
            return;
        }
        // A scan is requested only while the fragment is visible, but the next attempt is
        // scheduled 30 s later either way.
        if (isVisible()) {

            WiFiScanSingleton.Companion.get().scan();
        }
        handler.sendEmptyMessageDelayed(MSG_SCAN_WIFI, 30 * 1000);
    }

    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    private void showTurnOnWifiAlert() {
        // onClickNext turns Wi-Fi on through WifiConnect; declining goes to the sound-space screen
        // if the host is a BaseActivity, else finishes it.
        if (!mIsShowWifiAlert) {
            mIsShowWifiAlert = true;
            AlertDialogHelper
                    .askBuilder(getActivity(),
                            getString(R.string.register_wifi_disconnect),
                            getResources().getString(R.string.register_wifi_connect),
                            getString(R.string.dialog_btn_agree),
                            getString(R.string.dialog_btn_disagree))
                    .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                        @Override
                        public void onClickNext() {
                            WifiConnect.setWifiState(requireContext(), true);
                            mIsShowWifiAlert = false;
                        }

                        @Override
                        public void onClickNo() {
                            Activity activity = requireActivity();
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) requireActivity()).gotoSoundspace();
                            } else {
                                activity.finish();
                            }
                        }

                        @Override
                        public void onAnimationOver() {
                            mIsShowWifiAlert = false;
                        }
                    });
        }
    }

    private void showTurnOnGPSAlert() {
        // Agreeing opens the system location settings; declining leaves the same way as the Wi-Fi
        // alert does.
        if (!mIsShowGPSAlert) {
            mIsShowGPSAlert = true;
            AlertDialogHelper
                    .askBuilder(getActivity(),
                            getString(R.string.request_permission_title),
                            getResources().getString(R.string.get_network_provider_description),
                            getString(R.string.btn_go),
                            getString(R.string.btn_cancel))
                    .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                        @Override
                        public void onClickYes() {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            mIsShowGPSAlert = false;
                        }

                        @Override
                        public void onClickNo() {
                            Activity activity = requireActivity();
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) requireActivity()).gotoSoundspace();
                            } else {
                                activity.finish();
                            }
                        }

                        @Override
                        public void onAnimationOver() {
                            mIsShowGPSAlert = false;
                        }
                    });
        }
    }

    /**
     * Rebuilds the list from scratch on each update and keeps only points whose address is not a
     * DeviceManager key; for example, three points of which one is already set up leave two rows.
     * An empty map empties the list, and refreshList then hides the found section.
     */
    private synchronized void addNewDevice(Map<String, ConnectPoint> cpmap) {
        mSpeakers.clear();
        GTLog.d(TAG, "addNewDevice size:" + cpmap.size());
        Collection<ConnectPoint> values = cpmap.values();
        for (ConnectPoint connectPoint : values) {
            AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(connectPoint.address);
            if (device == null) {
                mSpeakers.add(connectPoint);
            }
        }
        GTLog.d(TAG, "addNewDevice mSpeakers size:" + mSpeakers.size());
    }

    /**
     * Synchronized on the same monitor as addNewDevice, so a clear cannot interleave with a
     * rebuild.
     */
    private synchronized void clearDevice() {
        mSpeakers.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
