/*
 * A speaker-picking screen for Bluetooth setup that runs in one of two modes, fixed by a boolean
 * argument. In classic mode, a handler loop rescans every 5 seconds and refills mSpeakers. In BLE
 * quick-link mode, mBleSpeakers is kept up to date from EventBus discovery and close events.
 * Tapping an item starts a connection and shows a spinner dialog. Later events, or a timeout, then
 * dismiss it, show a failure toast or move to another screen. EventBus delivery runs from onStart
 * to onStop, which also stops scanning and closes the WifiConnect.
 */
package com.zalrivik.v3.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;
import com.zalrivik.v3.BTConnectDeviceEvent;
import com.zalrivik.v3.BlueToothFoundNewEvent;
import com.zalrivik.v3.BlueToothNoneBondEvent;
import com.zalrivik.v3.BluetoothStatusEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.WifiBleDeviceClosedEvent;
import com.zalrivik.v3.WifiBleDeviceFoundedEvent;
import com.zalrivik.v3.WifiBleDeviceLegendBtPareResultEvent;
import com.zalrivik.v3.activities.GuideActivity;
import com.zalrivik.v3.activities.NameColorSettingActivity;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.ConnectPoint;
import com.zalrivik.v3.model.ble.BleWifiQuickConfigBusinessWorker;
import com.zalrivik.v3.model.ble.common.BleMessageConstant;
import com.zalrivik.v3.model.ble.model.WifiDeviceForOperator;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.WifiConnect;
import com.zalrivik.v3.widget.LeftRightLayoutManager;
import com.zalrivik.v3.widget.SpinnerDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds two alternative lists, and only the one matching mSupportWifiBleQuickLink is shown,
 * counted and bound by the adapter.
 */
public class SelectSpeakerByBtFragment extends BaseFragment {
    private static final String TAG = "SelectSpeakerByBtFragment";
    // msg when  bt connect failed(cannot connect)
    private static final int MSG_BT_STOP_SPIN = 2;//自定义Msg的编号
    /**
     * Re-posts itself every 5000 ms while the fragment is started; onStop removes it.
     */
    private static final int MSG_BT_SCAN = 1;

    private static final int MSG_SHOW_RECONNECT = 101;
    private static final int MSG_HIDE_RECONNECT = 102;

    /**
     * Despite its name, this message lets the footer appear at all: it is posted 2000 ms after the
     * view is built and sets canShowReconnect.
     */
    private static final int MSG_HIDE_RECONNECT_IN_2s = 103;
    /**
     * Duration in milliseconds of the footer slide animation.
     */
    private final int animTime = 500;

    /**
     * reconnectShown stops repeated slide animations; canShowReconnect stays false until the
     * 2-second message, so an early empty list does not raise the footer.
     */
    private boolean reconnectShown = false;
    private boolean canShowReconnect = false;
    /**
     * Bundle key for the quick-link flag, written by newInstance and read in onCreate.
     */
    protected static final String ARG_SUPPORTE_BLE_QUICK_LINK = "quicklinke";

    private LinearLayout ll_footer;
    private LinearLayout ll_found;
    private LinearLayout ll_no_found;
    private boolean mSupportWifiBleQuickLink;
    private SpinnerDialog dialog;
    private WifiConnect connect;
    private BluetoothAdapter mBtAdapter;
    /**
     * Replaced wholesale by each classic scan; getItemCount and refreshList treat null as empty.
     */
    private List<ConnectPoint> mSpeakers = new ArrayList<>();
    private SelectSpeakerAdapter mListAdapter;
    /**
     * Edited in place and matched by device serial. Entries whose device is currently
     * Bluetooth-connected are pruned by the removal helpers.
     */
    private List<WifiDeviceForOperator> mBleSpeakers = new ArrayList<>();
    /**
     * The BLE device last tapped. Result events compare against it to decide whether to dismiss
     * the spinner, and a BTConnectDeviceEvent in quick-link mode clears it.
     */
    private WifiDeviceForOperator currBleDevice;

    private final MyHandler handler = new MyHandler(this);

    /**
     * Holds the fragment only weakly, so the pending 5-second and 15-second delayed messages do
     * not keep a destroyed fragment reachable; messages are dropped once it is gone.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SelectSpeakerByBtFragment> mFragment;

        public MyHandler(SelectSpeakerByBtFragment fragment) {
            mFragment = new WeakReference<SelectSpeakerByBtFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SelectSpeakerByBtFragment fragment = mFragment.get();

            if (fragment == null) {
                return;
            }

            GTLog.d(TAG, "SCAN BT msg:" + msg.what);
            switch (msg.what) {
                case MSG_BT_SCAN:
                    // onStop closes and nulls connect, so the first scan after a restart creates
                    // it again.
                    if (fragment.connect == null) {
                        fragment.connect = new WifiConnect(null);
                    }
                    fragment.connect.SearchForBT();
                    // Calls the handler method directly instead of posting an event, so the list
                    // is re-read from BlueToothUtil on every tick.
                    fragment.onEventMainThread(new BlueToothFoundNewEvent());
                    // Example: scans run at t=0, 5000 and 10000 ms, and so on, until onStop
                    // removes the message.
                    sendEmptyMessageDelayed(MSG_BT_SCAN, 5000);
                    break;
                case MSG_BT_STOP_SPIN:
                    fragment.dialog.dismiss();
                    break;
                case MSG_HIDE_RECONNECT_IN_2s:
                    // If scans have found nothing by 2000 ms, the footer slides in now; otherwise
                    // it waits for a later refreshList that finds the list empty.
                    fragment.canShowReconnect = true;
                    if (fragment.mSpeakers == null || fragment.mSpeakers.size() == 0) {
                        // Reset so that the SHOW case below is not skipped by a stale flag.
                        fragment.reconnectShown = false;
                        fragment.handler.sendEmptyMessage(MSG_SHOW_RECONNECT);
                    }
                    break;
                case MSG_SHOW_RECONNECT:
                    if (!fragment.reconnectShown && fragment.canShowReconnect) {
                        // Slides the footer from one full height below its place (hidden) up to 0;
                        // this relies on ll_footer being laid out so that getHeight is non-zero.
                        ObjectAnimator.ofFloat(fragment.ll_footer, "translationY", fragment.ll_footer.getHeight(), 0).setDuration(fragment.animTime).start();
                        fragment.reconnectShown = true;
                    }
                    break;
                case MSG_HIDE_RECONNECT:
                    if (fragment.reconnectShown) {
                        // The reverse slide, from 0 down to its own height, moving the footer off
                        // screen.
                        ObjectAnimator.ofFloat(fragment.ll_footer, "translationY", 0, fragment.ll_footer.getHeight()).setDuration(fragment.animTime).start();
                        fragment.reconnectShown = false;
                    }
                    break;
                default:
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlueToothFoundNewEvent event) {
        // In quick-link mode the list comes from WifiBleDevice events instead, so classic scan
        // results are ignored.
        if (!mSupportWifiBleQuickLink) {
            mSpeakers = BlueToothUtil.getInstance().getBtDevices(true);
            refreshList();
        }
    }

    /**
     * Switches between the found and not-found panels for whichever list is active, then rebinds
     * the whole adapter. In classic mode it also queues a footer show or hide, and the show only
     * takes effect once canShowReconnect is set. It returns early when detached, because there is
     * no activity to bind against.
     */
    private void refreshList() {
        if (getActivity() == null) {
            return;
        }
        if (mSupportWifiBleQuickLink) {
            if (mBleSpeakers == null || mBleSpeakers.size() == 0) {
                ll_no_found.setVisibility(View.VISIBLE);
                ll_found.setVisibility(View.GONE);
            } else {
                ll_no_found.setVisibility(View.GONE);
                ll_found.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSpeakers == null || mSpeakers.size() == 0) {
                ll_no_found.setVisibility(View.VISIBLE);
                ll_found.setVisibility(View.GONE);
                handler.sendEmptyMessage(MSG_SHOW_RECONNECT);
            } else {
                ll_no_found.setVisibility(View.GONE);
                ll_found.setVisibility(View.VISIBLE);
                handler.sendEmptyMessage(MSG_HIDE_RECONNECT);
            }
        }
        mListAdapter.notifyDataSetChanged();
    }


    /**
     * Stores the mode flag in the arguments Bundle, so it is read back the same way when the
     * fragment is recreated.
     */
    public static SelectSpeakerByBtFragment newInstance(boolean supporteBleQuickLink) {
        SelectSpeakerByBtFragment fragment = new SelectSpeakerByBtFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SUPPORTE_BLE_QUICK_LINK, supporteBleQuickLink);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A sticky subscriber gets the last sticky event as soon as it registers, so clearing them
        // here keeps a leftover BTConnectDeviceEvent from firing in onStart.
        EventBus.getDefault().removeAllStickyEvents();

        if (getArguments() != null) {
            mSupportWifiBleQuickLink = getArguments().getBoolean(ARG_SUPPORTE_BLE_QUICK_LINK);
        }

        mBtAdapter = BluetoothAdapter.getDefaultAdapter();

        // Created here and again by the scan message after onStop has closed it.
        connect = new WifiConnect(null);

        dialog = new SpinnerDialog(getActivity());

        if (!mSupportWifiBleQuickLink) {
            BlueToothUtil.getInstance().keepBtDevices();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_speaker, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RecyclerView listView = (RecyclerView) view.findViewById(R.id.listView_select_speaker);
        ll_found = view.findViewById(R.id.ll_found);
        ll_no_found = view.findViewById(R.id.ll_no_found);

        if (!mSupportWifiBleQuickLink) {
            ll_footer = view.findViewById(R.id.ll_footer);
            // Opens GuideActivity and forwards the host activity's "deviceGuideBundle" extra
            // unchanged.
            ll_footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GuideActivity.class);
                    intent.putExtra("deviceGuideBundle", getActivity().getIntent().getBundleExtra("deviceGuideBundle"));
                    getActivity().startActivity(intent);
                }
            });
            View v = getActivity().getLayoutInflater().inflate(R.layout.listitem_common, null);
            ImageView rightImage = (ImageView) v.findViewById(R.id.list_item_right_img);
            TextView tv_content = (TextView) v.findViewById(R.id.list_item_text);
            tv_content.setText(R.string.virtual_device_need_help_reconnect);
            rightImage.setImageResource(R.drawable.forwardblack);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GuideActivity.class);
                    intent.putExtra("deviceGuideBundle", getActivity().getIntent().getBundleExtra("deviceGuideBundle"));
                    getActivity().startActivity(intent);
                }
            });
            // Starts the 2-second countdown that enables the footer; only classic mode schedules
            // it, so footer messages never act in quick-link mode.
            handler.sendEmptyMessageDelayed(MSG_HIDE_RECONNECT_IN_2s, 2000);
            // Runs after layout, when getHeight is measured: it parks the footer one height below
            // its place and marks it hidden, the starting state the SHOW animation expects.
            view.post(new Runnable() {
                @Override
                public void run() {
                    reconnectShown = false;
                    ll_footer.setTranslationY(ll_footer.getHeight());
                }
            });
        } else {
            ll_footer = view.findViewById(R.id.ll_footer);
            // Quick-link mode never uses the footer, so it is removed from layout.
            ll_footer.setVisibility(View.GONE);
        }

        listView.setLayoutManager(new LeftRightLayoutManager(getActivity(), false));
        mListAdapter = new SelectSpeakerAdapter(getActivity());
        listView.setAdapter(mListAdapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here also delivers any sticky BTConnectDeviceEvent posted since onCreate
        // cleared them.
        EventBus.getDefault().register(this);

        if (!mSupportWifiBleQuickLink) {
            // Starts the scan loop at once; it then repeats by itself every 5000 ms.
            handler.sendEmptyMessage(MSG_BT_SCAN);
        }
    }

    @Override
    public void onStop() {
        // Unregistered first, so no event handler runs while the connection and discovery are
        // being torn down.
        EventBus.getDefault().unregister(this);

        super.onStop();

        // onDestroy repeats this close; nulling connect keeps it from closing twice.
        if (connect != null) {
            connect.close();
            connect = null;
        }
        if (mBtAdapter != null) {
            mBtAdapter.cancelDiscovery();
        }

        if (!mSupportWifiBleQuickLink) {
            // Only the scan loop is stopped; spinner-timeout and footer messages stay queued.
            handler.removeMessages(MSG_BT_SCAN);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (connect != null) {
            connect.close();
            connect = null;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Sticky delivery means a connect event posted while the fragment was stopped still arrives
     * when it registers again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTConnectDeviceEvent btConnectDeviceMessage) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (mSupportWifiBleQuickLink) {

            if (currBleDevice != null) {
                // Quick-link success is matched by the identity from the device's advertisement
                // against the event key. Navigation waits 3000 ms and checks the fragment is still
                // attached first.
                if (currBleDevice.getDeviceIdentityFromAd().equals(btConnectDeviceMessage.getDevice_key())) {
                    GTLog.d("[bt--btquicklink]", "\nBTConnectDeviceEvent() add device: " + btConnectDeviceMessage.getDevice_key());
                    dialog.dismiss();
                    ToastHelper.showToast(getActivity(), getResources().getString(R.string.setupnew_phone_connecting_wifi));

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            ((ToolBarActivity) getActivity()).gotoSoundspace();
                        }
                    }, 3000);
                }
            }

            // Removes the entry by its legacy Bluetooth MAC (case-insensitive), along with any
            // now-connected entries; the list is refreshed only if something was removed.
            if (removeDeviceFromDeviceListByMac(btConnectDeviceMessage.getDevice_key())) {
                refreshList();
            }
            // Cleared whether or not the event matched, so later events are not tied to this tap.
            currBleDevice = null;

        } else {
            // In classic mode, devices that isZippOrMini accepts go straight to the sound-space
            // screen. Other devices accepted by isOurProduct open the naming screen, but only when
            // the event reports a connection.
            if (BlueToothUtil.getInstance().isZippOrMini(btConnectDeviceMessage.getBtDevice())) {
                ((ToolBarActivity) getActivity()).gotoSoundspace();
            } else if (BlueToothUtil.getInstance().isOurProduct(btConnectDeviceMessage.getBtDevice())) {
                if (btConnectDeviceMessage.isConnect()) {
                    Intent toNameSetting = new Intent();
                    // The device may be missing from DeviceManager; the naming screen then opens
                    // with just the id, and registration is skipped.
                    AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(btConnectDeviceMessage.getDevice_key());
                    SpeakerModel speakerModel = null;
                    if (device != null) {
                        speakerModel = device.getModel();
                    }

                    toNameSetting.setClass(getActivity(), NameColorSettingActivity.class);
                    toNameSetting.putExtra("id", btConnectDeviceMessage.getDevice_key());

                    // Registration is attempted only when the network is reachable; otherwise it
                    // is skipped.
                    if (device != null && NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext())) {
                        AudioGumRequest.registerDevice(device.getDeviceMacAddress(), null);
                    }

                    startActivity(toNameSetting);
                    // Finishing the host activity means Back does not return to this picker.
                    getActivity().finish();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlueToothNoneBondEvent blueToothNoneBondEvent) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mSupportWifiBleQuickLink) {

            if (currBleDevice != null) {
                // Quick-link failure is matched by comparing the tapped device's legacy Bluetooth
                // MAC with the unbonded device's address; classic mode dismisses the spinner for
                // any unbond event.
                if (currBleDevice.getDeviceLegendBtMacAddress().equals(blueToothNoneBondEvent.getDevice().getAddress())) {
                    GTLog.d("[bt--btquicklink]", "BlueToothNoneBondEvent config fail");
                    dialog.dismiss();
                    ToastHelper.showToast(getActivity(), getResources().getString(R.string.bt_radio_notice_savefail));
                }
            }

        } else {
            dialog.dismiss();
        }
    }

    /**
     * One holder type serves both layouts, because each binds the same two views.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_soundspace;
        public TextView tv_item;

        ItemViewHolder(View itemView) {
            super(itemView);
            tv_item = (TextView) itemView.findViewById(R.id.tv_item);
            rl_soundspace = (RelativeLayout) itemView.findViewById(R.id.rl_soundspace);
        }
    }

    /**
     * Chooses a separate layout when the active list has exactly one entry; for example, a size of
     * 1 gives ITEM_TYPE_ONLY_ONE and a size of 2 gives ITEM_TYPE_ITEM for every row.
     */
    private class SelectSpeakerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int ITEM_TYPE_ONLY_ONE = 0;
        private final int ITEM_TYPE_ITEM = 1;
        private final LayoutInflater layoutInflater;

        SelectSpeakerAdapter(Activity activity) {
            layoutInflater = LayoutInflater.from(activity);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType != ITEM_TYPE_ONLY_ONE) {
                View convertView = layoutInflater.inflate(R.layout.listitem_select_item, parent, false);
                holder = new ItemViewHolder(convertView);
            } else {
                View convertView = layoutInflater.inflate(R.layout.listitem_select_item_one, parent, false);
                holder = new ItemViewHolder(convertView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (mSupportWifiBleQuickLink) {

                final WifiDeviceForOperator cp = mBleSpeakers.get(position);
                String name = Utils.getDeviceName(cp.getCurrDeviceName());

                // Falls back to the legacy Bluetooth MAC when no display name can be derived.
                if (TextUtils.isEmpty(name)) {
                    name = cp.getDeviceLegendBtMacAddress();
                }
                ((ItemViewHolder) holder).tv_item.setText(name);
                ((ItemViewHolder) holder).rl_soundspace.setTag(cp);
                ((ItemViewHolder) holder).rl_soundspace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No new setup starts while any Bluetooth device is connected; a toast
                        // asks the user to disconnect it first.
                        if (!BlueToothUtil.getInstance().isCurrentBtConnected()) {
                            WifiDeviceForOperator tag = (WifiDeviceForOperator) v.getTag();
                            currBleDevice = tag;
                            // Hands the serial to the BLE worker. The spinner shown next closes
                            // only when a pairing-result, connect, unbond or close event arrives.
                            BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_BLE_SET_BT_LINK_START, currBleDevice.getDeviceSnFromAttribute());
                            dialog.setMessage(getString(R.string.setupnew_setting_speaker_bt));
                            dialog.show();
                        } else {
                            ToastHelper.showToast(getActivity(), getResources().getString(R.string.toast_disconnect_current_bt_device_des));
                        }
                    }
                });
            } else {
                final ConnectPoint cp = mSpeakers.get(position);
                ((ItemViewHolder) holder).tv_item.setText(Utils.getDeviceName(cp.name));
                ((ItemViewHolder) holder).rl_soundspace.setTag(cp);
                ((ItemViewHolder) holder).rl_soundspace.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!BlueToothUtil.getInstance().isCurrentBtConnected()) {
                            ConnectPoint tag = (ConnectPoint) v.getTag();
                            // Only type-1 entries with a Bluetooth device start a connection;
                            // other taps do nothing.
                            if (tag.type == 1 && tag.getBtDevice() != null) {
                                BlueToothUtil.getInstance().buildSppByAddress(cp.address);
                                dialog.setMessage(getString(R.string.setupnew_setting_speaker_bt));
                                dialog.show();
                                // Clearing before re-posting restarts the 15-second timeout on
                                // each tap.
                                handler.removeMessages(MSG_BT_STOP_SPIN);
                                handler.sendEmptyMessageDelayed(MSG_BT_STOP_SPIN, 15000);
                            }
                        } else {
                            ToastHelper.showToast(getActivity(), getResources().getString(R.string.toast_disconnect_current_bt_device_des));
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            if (mSupportWifiBleQuickLink) {
                // A null list counts as zero rows.
                return mBleSpeakers == null ? 0 : mBleSpeakers.size();
            } else {
                return mSpeakers == null ? 0 : mSpeakers.size();
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (mSupportWifiBleQuickLink) {
                if (mBleSpeakers.size() == 1) {
                    return ITEM_TYPE_ONLY_ONE;
                }
            } else {
                if (mSpeakers.size() == 1) {
                    return ITEM_TYPE_ONLY_ONE;
                }
            }
            return ITEM_TYPE_ITEM;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiBleDeviceFoundedEvent wifiBleServerFoundedEvent) {
        // Devices that are already connected, or that have no serial to match by, are not listed.
        if (wifiBleServerFoundedEvent.getDeviceForConfig().isCurrBtConnected()) {
            return;
        }

        if (TextUtils.isEmpty(wifiBleServerFoundedEvent.getDeviceForConfig().getDeviceSnFromAttribute())) {
            return;
        }
        GTLog.d("[bt--btquicklink]", "WifiBleDeviceFoundedEvent: " + wifiBleServerFoundedEvent.getDeviceForConfig().getCurrDeviceName());
        // Replaces an existing entry with the same serial, or appends a new one.
        addDeviceToDeviceList(wifiBleServerFoundedEvent.getDeviceForConfig());
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiBleDeviceClosedEvent wifiBleDeviceClosedEvent) {
        GTLog.d("[bt--btquicklink]", "WifiBleDeviceClosedEvent: " + wifiBleDeviceClosedEvent.getDeviceKey());
        if (currBleDevice != null) {
            // The closing of the device being set up counts as a failed setup.
            if (currBleDevice.getDeviceSnFromAttribute().equals(wifiBleDeviceClosedEvent.getDeviceKey())) {
                dialog.dismiss();
                ToastHelper.showToast(getActivity(), getResources().getString(R.string.bt_radio_notice_savefail));
            }
        }
        // Removes the entry by serial, also pruning connected entries, and refreshes only if the
        // list changed.
        if (removeDeviceFromDeviceList(wifiBleDeviceClosedEvent.getDeviceKey())) {
            refreshList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiBleDeviceLegendBtPareResultEvent wifiBleServerLegendBtPareResultEvent) {
        GTLog.d("[bt--btquicklink]", "WifiBleDeviceLegendBtPareResultEvent: " + wifiBleServerLegendBtPareResultEvent.getDeviceKey());
        // When pairing succeeds, an SPP link is opened to the reported address; the
        // BTConnectDeviceEvent that follows finishes the flow. When it fails, the user gets a
        // toast and the spinner closes.
        if (wifiBleServerLegendBtPareResultEvent.getStatus()) {
            //主动连接传统蓝牙
            BlueToothUtil.getInstance().buildSppByAddress(wifiBleServerLegendBtPareResultEvent.getDeviceBtAddress());
        } else {
            ToastHelper.showToast(getActivity(), getResources().getString(R.string.bt_radio_notice_savefail));
            dialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothStatusEvent event) {
        GTLog.i(TAG, "\nBluetoothStatusEvent for: " + event.getCurrSate());

        // A false Bluetooth state leaves for the sound-space screen; requireActivity throws if the
        // fragment is detached.
        if (!event.getCurrSate()) {
            ((ToolBarActivity) this.requireActivity()).gotoSoundspace();
        }


    }

    /**
     * Walks the list and drops every connected entry it passes. At the first case-insensitive MAC
     * match it removes that entry and returns true at once, so later entries are not pruned.
     * Example: [A connected, B matching, C connected] removes A and B, returns true and leaves C.
     */
    private boolean removeDeviceFromDeviceListByMac(String macKey) {
        boolean isContain = false;
        //remove this device from list
        if (!mBleSpeakers.isEmpty()) {
            Iterator<WifiDeviceForOperator> iter = mBleSpeakers.iterator();
            while (iter.hasNext()) {
                WifiDeviceForOperator device = iter.next();
                if (device.getDeviceLegendBtMacAddress().equalsIgnoreCase(macKey)) {
                    iter.remove();
                    return true;
                } else {
                    if (device.isCurrBtConnected()) {
                        iter.remove();
                        isContain = true;
                    }
                }
            }
        }
        return isContain;
    }

    /**
     * Works like the MAC version but matches by device serial; it returns false when nothing was
     * removed.
     */
    private boolean removeDeviceFromDeviceList(String macKey) {
        boolean isContain = false;
        //remove this device from list
        if (!mBleSpeakers.isEmpty()) {
            Iterator<WifiDeviceForOperator> iter = mBleSpeakers.iterator();
            while (iter.hasNext()) {
                WifiDeviceForOperator device = iter.next();
                if (device.getDeviceSnFromAttribute().equalsIgnoreCase(macKey)) {
                    iter.remove();
                    return true;
                } else {
                    if (device.isCurrBtConnected()) {
                        iter.remove();
                        isContain = true;
                    }
                }
            }
        }
        return isContain;
    }

    /**
     * The serial is compared case-insensitively. Example: with [S1, S2], adding s2 leaves index at
     * 1 and replaces that entry, while adding S3 runs index to 2 and appends.
     */
    private void addDeviceToDeviceList(WifiDeviceForOperator addedDevice) {
        if (!mBleSpeakers.isEmpty()) {
            int index = 0;
            boolean isContain = false;
            for (index = 0; index < mBleSpeakers.size(); index++) {
                if (mBleSpeakers.get(index).getDeviceSnFromAttribute().equalsIgnoreCase(addedDevice.getDeviceSnFromAttribute())) {
                    isContain = true;
                    break;
                }
            }
            if (isContain) {
                mBleSpeakers.set(index, addedDevice);
            } else {
                mBleSpeakers.add(addedDevice);
            }
        } else {
            mBleSpeakers.add(addedDevice);
        }
    }

    /**
     * Removes every entry whose device is currently Bluetooth-connected and reports whether any
     * was removed.
     */
    private boolean updateBleDeviceList() {
        boolean isUpdated = false;
        if (!mBleSpeakers.isEmpty()) {
            Iterator<WifiDeviceForOperator> iter = mBleSpeakers.iterator();
            while (iter.hasNext()) {
                WifiDeviceForOperator device = iter.next();
                if (device.isCurrBtConnected()) {
                    iter.remove();
                    isUpdated = true;
                }
            }
        }
        return isUpdated;
    }
}
