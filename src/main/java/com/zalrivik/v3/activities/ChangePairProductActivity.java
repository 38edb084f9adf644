/*
 * Runs a Bluetooth pairing screen for one networked device: one list of its trusted (paired)
 * Bluetooth devices and one of newly discovered devices, with connect, disconnect, unpair and
 * connect-new actions. onCreate starts discovery and asks the LSSDPNode for its trusted and
 * connecting devices; results come back as EventBus events on the main thread, each handled only
 * if its key matches deviceId. A trusted-list event replaces trustedSource, marks the connected
 * entry and prunes already-trusted devices out of pairSource. The shared inOperation flag lets
 * only one connect or disconnect run at a time. It is cleared by connect, disconnect and error
 * events or by a 20 s timeout, which reaches the UI through MyHandler.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zalrivik.R;
import com.zalrivik.v3.DeltaTwoBtConnectDeviceEvent;
import com.zalrivik.v3.DeltaTwoBtDisconnectDeviceEvent;
import com.zalrivik.v3.DeltaTwoBtErrorEvent;
import com.zalrivik.v3.DeltaTwoBtFoundListEvent;
import com.zalrivik.v3.DeltaTwoBtTrustedListEvent;
import com.zalrivik.v3.DeltaTwoBtUnpairDeviceEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.PairModeInfo;
import com.zalrivik.v3.util.AlertDialogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangePairProductActivity extends BaseDeviceActivity {

    /**
     * Container of the trusted-device list; visibleView shows it only while trustedSource has
     * entries.
     */
    private RelativeLayout myDeviceRl;

    private MyAdapter myDeviceAdapter;
    private OtherDevicePagerAdapter otherDeviceAdapter;

    /**
     * Devices the node reports as trusted. updateMyDeviceData replaces this with the event's own
     * list object, and the unpair handler removes entries from it in place.
     */
    private List<PairModeInfo> trustedSource = new ArrayList<>();

    /**
     * Connect timeout armed by selectOutput; cancelled by a successful connect event, by an error
     * event with a status, and in stopAndDestroy.
     */
    private Timer timerTimeout = null;
    private Timer timerToast = null;

    /**
     * Brings timeout and error results onto the main thread; nulled in stopAndDestroy, after which
     * a pending timer task would fail to post.
     */
    private MyHandler pairProductHandler = new MyHandler(this);

    /**
     * Discovered devices minus any already in trustedSource, without duplicates; rebuilt by
     * updateData and pruned by refreshDiscoveryData.
     */
    private List<PairModeInfo> pairSource = new ArrayList<>();

    /**
     * Set when a connect or disconnect starts and checked by every row click, so a second action
     * is ignored until an event or the timeout clears it.
     */
    private Boolean inOperation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pair_product);

        setTitle(R.string.settings_connect_bt_device_title);

        // Views and adapters are created before the node requests go out, so the list handlers
        // find adapters to notify.
        initView();
        startDiscovery();
        getTrustedDeviceList();
        getConnectingDevice();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is re-evaluated on each resume because trustedSource may have changed while
        // the screen was hidden.
        visibleView();

        if (device != null) {
            setBackgroundColor(device.getDeviceColor());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerToast != null) {
            timerToast.cancel();
            timerToast = null;
        }
        stopAndDestroy();
    }

    private void initView() {
        myDeviceRl = (RelativeLayout) findViewById(R.id.my_device_rl);

        initListView();
    }

    /**
     * A null or empty trusted list hides the whole section (GONE), not just its rows.
     */
    private void visibleView() {
        if (trustedSource != null && trustedSource.size() > 0) {
            myDeviceRl.setVisibility(View.VISIBLE);
        } else {
            myDeviceRl.setVisibility(View.GONE);
        }
    }

    private void initListView() {
        RecyclerView sourceType = (RecyclerView) findViewById(R.id.select_input_listview);
        sourceType.setLayoutManager(new LinearLayoutManager(this));
        myDeviceAdapter = new MyAdapter();
        sourceType.setAdapter(myDeviceAdapter);

        RecyclerView otherSourceType = (RecyclerView) findViewById(R.id.discovery_device_recyclerview);
        otherSourceType.setLayoutManager(new LinearLayoutManager(this));
        otherDeviceAdapter = new OtherDevicePagerAdapter();
        otherSourceType.setAdapter(otherDeviceAdapter);

    }

    /**
     * Sends the request only; trustedSource changes later, when a DeltaTwoBtTrustedListEvent for
     * this deviceId arrives.
     */
    private void getTrustedDeviceList() {
        if (device != null) {
            ((LSSDPNode) device).fetchTrustedDeviceList();
        }
    }

    private void getConnectingDevice() {
        if (device != null) {
            ((LSSDPNode) device).fetchConnectingDevice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtTrustedListEvent btTrustedListEvent) {
        // Trusted data is updated before discovery data, because refreshDiscoveryData checks
        // pairSource against the new trustedSource. A freshly paired device therefore leaves the
        // lower list and appears in the upper one.
        if (btTrustedListEvent.getKey().equals(deviceId)) {
            updateMyDeviceData(btTrustedListEvent.getInfos());
            refreshDiscoveryData();
        }
    }

    private void refreshDiscoveryData() {
        // Removal goes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException.
        Iterator<PairModeInfo> iterator = pairSource.iterator();
        while (iterator.hasNext()) {
            if (contain(iterator.next())) {
                iterator.remove();
            }
        }
        if (otherDeviceAdapter != null) {
            otherDeviceAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The adapter reads trustedSource at bind time, so swapping the reference and notifying is
     * enough to redraw. Visibility is updated only once the adapter exists.
     */
    private void updateMyDeviceData(List<PairModeInfo> infos) {
        trustedSource = infos;

        updateConnectAndPairData();
        if (myDeviceAdapter != null) {
            myDeviceAdapter.notifyDataSetChanged();
            visibleView();
        }
    }

    private void updateConnectAndPairData() {
        if (device == null) {
            return;
        }

        // The node keeps the connected MAC without colons, so each address is compared with its
        // colons stripped and case ignored. For example, AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF
        // and matches aabbccddeeff. When the MAC is empty, the existing connected flags are left
        // unchanged.
        String mac = ((LSSDPNode) device).getDeltaTwoBtConnectedDeviceMac();
        if (!TextUtils.isEmpty(mac)) {
            for (PairModeInfo info : trustedSource) {
                if (info.getAddr().replace(":", "").equalsIgnoreCase(mac.toLowerCase())) {
                    info.setConnected(true);
                } else {
                    info.setConnected(false);
                }
            }
        }
    }

    /**
     * With nothing connected, the node is told to connect straight away. Otherwise the new MAC is
     * stored as waiting to connect and the current device is told to disconnect, so two devices
     * are never asked to connect at once.
     */
    private void connectDevice(final String mac) {
        if (device == null) {
            return;
        }

        String tempMac = mac.replace(":", "");

        String connectMac = ((LSSDPNode) device).getDeltaTwoBtConnectedDeviceMac();
        if (TextUtils.isEmpty(connectMac)) {
            ((LSSDPNode) device).setConnectBtDevice(tempMac);
        } else {
            ((LSSDPNode) device).setDeltaTwoBtWaitToConnectDeviceMac(tempMac);
            ((LSSDPNode) device).setDisconnectDevice(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceMac());
        }
    }

    /**
     * Strips colons so the node always receives bare hex. Input that is already stripped, as from
     * unpairDevice, passes through unchanged.
     */
    private void disconnectDevice(final String mac) {
        if (device == null) {
            return;
        }
        String tempMac = mac.replace(":", "");
        ((LSSDPNode) device).setDisconnectDevice(tempMac);
    }

    private void unpairDevice(final String mac) {
        if (device == null) {
            return;
        }
        String tempMac = mac.replace(":", "");
        // A device that is currently connected is disconnected before the unpair request. The
        // match is an exact string comparison against the stored MAC.
        if (tempMac.equals(((LSSDPNode) device).getDeltaTwoBtConnectedDeviceMac())) {
            disconnectDevice(tempMac);
        }
        ((LSSDPNode) device).setUnpairDevice(tempMac);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final HWColorEvent event) {
        if (event.getKey().equals(deviceId)) {
            setBackgroundColor(event.getColor());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtUnpairDeviceEvent event) {
        // Events without a key are dropped before the deviceId comparison.
        if (TextUtils.isEmpty(event.getKey())) {
            return;
        }
        if (event.getKey().equals(deviceId)) {
            if (!TextUtils.isEmpty(event.getMac())) {
                // Every trusted entry whose colon-less address matches the event MAC, ignoring
                // case, is removed. An empty MAC removes nothing and only redraws.
                Iterator<PairModeInfo> iterator = trustedSource.iterator();
                while (iterator.hasNext()) {
                    PairModeInfo info = iterator.next();
                    if (info.getAddr().replace(":", "").equalsIgnoreCase(event.getMac().toLowerCase())) {
                        iterator.remove();
                    }
                }
            }
            myDeviceAdapter.notifyDataSetChanged();
            visibleView();
        }
    }

    /**
     * Binds trustedSource rows; each row shows a connection status, an unpair button and a loading
     * animation.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(ChangePairProductActivity.this).inflate(R.layout.activity_pair_new_product_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // The bound item is captured in final locals, so the click handlers act on the device
            // shown when the row was bound.
            final PairModeInfo currentSourceType = trustedSource.get(position);

            if (currentSourceType.isConnected()) {
                holder.pairOutputConnectStatus.setText(R.string.settings_connect_bt_device_connected);
            } else {
                holder.pairOutputConnectStatus.setText(R.string.settings_connect_bt_device_unconnected);
            }
            // The label is the upper-cased device name plus the last four hex digits of the
            // address. For example, AA:BB:CC:DD:EE:FF gives the suffix (eeff). Addresses shorter
            // than four characters after stripping would make substring throw.
            String addr = currentSourceType.getAddr().toLowerCase().replace(":", "");
            holder.name.setText(Utils.getDeviceName(currentSourceType.getName()).toUpperCase() + "(" + addr.substring(addr.length() - 4, addr.length()) + ")");

            // Binding always resets to status-visible, spinner-hidden, so any notifyDataSetChanged
            // also clears a spinner left by an earlier action.
            holder.actionLoading.setVisibility(View.GONE);
            holder.pairOutputConnectStatus.setVisibility(View.VISIBLE);

            holder.viewRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!inOperation) {
                        // Disconnecting a connected device needs confirmation, and the busy state
                        // starts only on Yes. Connecting a disconnected one starts at once.
                        // Neither path arms timerTimeout, so only an event clears inOperation
                        // here.
                        if (currentSourceType.isConnected()) {
                            AlertDialogHelper.askBuilder(ChangePairProductActivity.this, getString(R.string.dialog_disconnect_bt_device_title), getString(R.string.dialog_disconnect_bt_device_des),
                                    getString(R.string.alert_yes), getString(R.string.alert_no)).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                @Override
                                public void onClickYes() {
                                    super.onClickYes();
                                    disconnectDevice(currentSourceType.getAddr());
                                    inOperation = true;
                                    holder.actionLoading.setVisibility(View.VISIBLE);
                                    holder.pairOutputConnectStatus.setVisibility(View.INVISIBLE);
                                }
                            });
                        } else {
                            connectDevice(currentSourceType.getAddr());
                            inOperation = true;
                            holder.actionLoading.setVisibility(View.VISIBLE);
                            holder.pairOutputConnectStatus.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });

            // Unpair also needs confirmation, but it does not set inOperation. Other actions stay
            // available while it is pending.
            holder.pairOutputUnpair.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!inOperation) {
                        AlertDialogHelper.askBuilder(ChangePairProductActivity.this, getString(R.string.dialog_remove_bt_device_title),
                                getString(R.string.dialog_remove_bt_device_des), getString(R.string.alert_yes), getString(R.string.alert_no)).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                            @Override
                            public void onClickYes() {
                                super.onClickYes();
                                unpairDevice(currentSourceType.getAddr());
                            }
                        });
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (trustedSource != null) {
                return trustedSource.size();
            }
            return 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView name;
            RelativeLayout viewRl;
            Button pairOutputUnpair;
            TextView pairOutputConnectStatus;
            LottieAnimationView actionLoading;

            MyViewHolder(View itemView) {
                super(itemView);
                this.name = (TextView) itemView.findViewById(R.id.select_input_name);
                this.viewRl = (RelativeLayout) itemView.findViewById(R.id.select_input_item);
                this.pairOutputConnectStatus = (TextView) itemView.findViewById(R.id.pair_output_connect_status);
                this.pairOutputUnpair = (Button) itemView.findViewById(R.id.pair_output_unpair);
                this.actionLoading = (LottieAnimationView) itemView.findViewById(R.id.action_loading);
            }
        }
    }

    /**
     * Any matching connect event ends the busy state. Only one carrying a MAC counts as success:
     * it stops the timeout and refetches the trusted list, which then marks the connected row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtConnectDeviceEvent event) {
        if (event.getKey().equals(deviceId)) {
            inOperation = false;

            if (!TextUtils.isEmpty(event.getMac())) {
                if (timerTimeout != null) {
                    timerTimeout.cancel();
                    timerTimeout = null;
                }
                getTrustedDeviceList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtDisconnectDeviceEvent event) {
        // Events without a key are ignored. Otherwise the busy state ends and the trusted list is
        // refetched to update connection flags.
        if (TextUtils.isEmpty(event.getKey())) {
            return;
        }
        if (event.getKey().equals(deviceId)) {
            inOperation = false;
            getTrustedDeviceList();
        }
    }

    /**
     * Discovery started here runs until stopDiscovery is called from stopAndDestroy.
     */
    private void startDiscovery() {
        if (device != null) {
            ((LSSDPNode) device).setBtStartDiscovery("0");
        }
    }

    private void stopDiscovery() {
        if (device != null) {
            ((LSSDPNode) device).setStopDiscovery();
        }
    }

    @SuppressWarnings("unused")
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final DeviceRemovedEvent event) {
        // The event is sticky, so it is removed first; otherwise it would be redelivered to later
        // subscribers. Only removal of this screen's device triggers the quit prompt.
        EventBus.getDefault().removeStickyEvent(event);

        if (deviceId.equals(event.getKey())) {
            askAndQuitActivity(R.string.close_device);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtFoundListEvent discoveryListEvent) {
        // Each found-list event replaces the discovered list entirely through updateData.
        if (discoveryListEvent.getKey().equals(deviceId)) {
            updateData(discoveryListEvent.getInfos());
        }
    }

    /**
     * Binds pairSource rows; tapping one starts a connect with a 20 s timeout.
     */
    class OtherDevicePagerAdapter extends RecyclerView.Adapter<OtherDevicePagerAdapter.OtherDeviceViewHolder> {

        @Override
        public OtherDevicePagerAdapter.OtherDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OtherDeviceViewHolder(LayoutInflater.from(ChangePairProductActivity.this).inflate(R.layout.activity_pair_device_output_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final OtherDevicePagerAdapter.OtherDeviceViewHolder holder, final int position) {
            final PairModeInfo currentSourceType = pairSource.get(position);
            String addr = currentSourceType.getAddr().toLowerCase().replace(":", "");
            holder.name.setText(Utils.getDeviceName(currentSourceType.getName()).toUpperCase() + "(" + addr.substring(addr.length() - 4, addr.length()) + ")");

            holder.actionLoading.setVisibility(View.GONE);

            holder.view_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound position is used to read pairSource when tapped, so the click acts
                    // on whatever entry sits at that index by then.
                    if (inOperation == false) {
                        selectOutput(position);
                        holder.actionLoading.setVisibility(View.VISIBLE);
                        inOperation = true;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (pairSource != null) {
                return pairSource.size();
            }
            return 0;
        }

        class OtherDeviceViewHolder extends RecyclerView.ViewHolder {

            TextView name;
            RelativeLayout view_rl;
            LottieAnimationView actionLoading;

            OtherDeviceViewHolder(View itemView) {
                super(itemView);
                this.name = (TextView) itemView.findViewById(R.id.select_input_name);
                this.view_rl = (RelativeLayout) itemView.findViewById(R.id.select_input_item);
                this.actionLoading = (LottieAnimationView) itemView.findViewById(R.id.action_loading);
            }
        }

    }

    /**
     * pairSource is cleared and rebuilt from scratch, so devices missing from the latest report
     * disappear. A null list leaves it empty, and trusted devices and repeats, detected by
     * contains and hence PairModeInfo.equals, are skipped.
     */
    private void updateData(List<PairModeInfo> data) {
        pairSource.clear();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (!contain(data.get(i))) {
                    if (!pairSource.contains(data.get(i))) {
                        pairSource.add(data.get(i));
                    }
                }
            }
        }

        if (otherDeviceAdapter != null) {
            otherDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan with an exact address string match; unlike the MAC checks elsewhere, it neither
     * strips colons nor ignores case.
     */
    private boolean contain(PairModeInfo info) {
        for (PairModeInfo connected : trustedSource) {
            if (connected.getAddr().equals(info.getAddr())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds the activity through a WeakReference so a queued message does not keep a finished
     * screen alive. Every message, whatever its content, is treated as a connect failure.
     */
    static class MyHandler extends Handler {
        private final WeakReference<ChangePairProductActivity> changePairProductActivityWeakReference;

        public MyHandler(ChangePairProductActivity changePairProductActivity){
            changePairProductActivityWeakReference = new WeakReference<ChangePairProductActivity>(changePairProductActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChangePairProductActivity changePairProductActivity = changePairProductActivityWeakReference.get();
            if (changePairProductActivity != null){
                // Redrawing both lists rebinds every row, which hides any loading spinners before
                // the failure dialog appears.
                changePairProductActivity.myDeviceAdapter.notifyDataSetChanged();
                changePairProductActivity.otherDeviceAdapter.notifyDataSetChanged();
                AlertDialogHelper.nextBuilder(changePairProductActivity, changePairProductActivity.getString(R.string.dialog_connect_fail_title),
                        changePairProductActivity.getString(R.string.dialog_connect_fail_des), changePairProductActivity.getString(R.string.dialog_des_turn_on_wifi_and_bt_ios_ok));
            }

        }
    }

    /**
     * Starts a connect to the tapped discovered device and arms a timeout that reports failure if
     * no result event arrives in time.
     */
    private void selectOutput(final int pos) {
        connectDevice(pairSource.get(pos).getAddr());

        // A timeout still armed for an earlier tap is cancelled, so each task only ever cancels
        // its own timer.
        if (timerTimeout != null) {
            timerTimeout.cancel();
        }
        timerTimeout = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task clears the shared field so later cancel checks see no timer. Setting
                // inOperation false re-enables the rows before the failure message is handled.
                if (timerTimeout != null) {
                    timerTimeout.cancel();
                    timerTimeout = null;
                }
                inOperation = false;
                pairProductHandler.sendEmptyMessage(0);
            }
        };
        // First run comes after 20 * 1000 = 20000 ms. The 1 ms period never repeats, because the
        // task cancels its own timer on that first run.
        timerTimeout.schedule(timerTask, 20 * 1000, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtErrorEvent event) {
        // Any matching error event ends the busy state. Only one with a non-empty status stops the
        // timeout and shows the same failure dialog the timeout would.
        if (event.getKey().equals(deviceId)) {
            inOperation = false;
            if (!TextUtils.isEmpty(event.getStatus())) {
                if (timerTimeout != null) {
                    timerTimeout.cancel();
                    timerTimeout = null;
                }
                pairProductHandler.sendEmptyMessage(0);
            }
        }
    }

    private void stopAndDestroy() {
        // Stops the discovery started in onCreate and cancels a pending connect timeout so its
        // task cannot fire after the screen is gone.
        stopDiscovery();

        if (timerTimeout != null) {
            timerTimeout.cancel();
            timerTimeout = null;
        }
        if (pairProductHandler != null) {
            pairProductHandler = null;
        }
    }
}
