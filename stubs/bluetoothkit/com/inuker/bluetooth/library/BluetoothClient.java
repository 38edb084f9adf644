// Stand-in for the BluetoothKit library's client: BLE links through android.bluetooth.BluetoothGatt (one GATT
// operation at a time per device), BLE searches through BluetoothLeScanner and the Bluetooth on/off state.
// Every callback runs on the main thread.
package com.inuker.bluetooth.library;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressLint("MissingPermission")
public class BluetoothClient {
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int OPERATION_TIMEOUT = 10000;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new ConcurrentHashMap<>();
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new ConcurrentHashMap<>();
    private final List<BluetoothStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private BroadcastReceiver stateReceiver;
    private Search search;

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
    }

    private BluetoothAdapter adapter() {
        BluetoothManager m = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return m == null ? null : m.getAdapter();
    }

    private Link link(String mac) {
        Link l = links.get(mac);
        if (l == null) {
            l = new Link(mac);
            links.put(mac, l);
        }
        return l;
    }

    /** Whether this phone has a Bluetooth adapter with Bluetooth Low Energy. */
    public boolean isBleSupported() {
        return adapter() != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public void connect(String mac, BleConnectResponse response) {
        connect(mac, new BleConnectOptions.Builder().build(), response);
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        main.post(() -> link(mac).connect(options, response));
    }

    public void disconnect(String mac) {
        main.post(() -> link(mac).disconnect());
    }

    /** A Constants.STATUS_DEVICE_* value. */
    public int getConnectStatus(String mac) {
        Link l = mac == null ? null : links.get(mac);
        return l == null ? Constants.STATUS_DEVICE_DISCONNECTED : l.state;
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        main.post(() -> link(mac).write(service, character, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT,
                response));
    }

    public void writeNoRsp(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        main.post(() -> link(mac).write(service, character, value,
                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, response));
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        main.post(() -> link(mac).subscribe(service, character, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                response));
    }

    public void indicate(String mac, UUID service, UUID character, BleNotifyResponse response) {
        main.post(() -> link(mac).subscribe(service, character, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE,
                response));
    }

    /** Makes Android read the device's services again on the next discovery. */
    public void refreshCache(String mac) {
        main.post(() -> link(mac).refresh());
    }

    /** Drops the requests that wait for their turn; each is answered REQUEST_CANCELED. */
    public void clearRequest(String mac, int type) {
        // The type argument is ignored in this stub, so every request for the device that is still
        // waiting is dropped, whatever type is passed. BluetoothKit instead drops only the
        // requests whose types are set as flags in type, and drops them all when type is 0. The
        // operation already under way is not touched here and still gets its own answer.
        main.post(() -> link(mac).clearQueue());
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            statusListeners.put(mac, list);
        }
        if (!list.contains(listener)) list.add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list != null) list.remove(listener);
    }

    private void notifyStatus(String mac, int status) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list != null) {
            for (BleConnectStatusListener l : list) l.onConnectStatusChanged(mac, status);
        }
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        if (!stateListeners.contains(listener)) stateListeners.add(listener);
        if (stateReceiver == null) {
            stateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (state != BluetoothAdapter.STATE_ON && state != BluetoothAdapter.STATE_OFF) return;
                    for (BluetoothStateListener l : stateListeners) {
                        l.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                    }
                }
            };
            context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.remove(listener);
        if (stateListeners.isEmpty() && stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }

    public void search(SearchRequest request, SearchResponse response) {
        main.post(() -> {
            if (search != null) search.cancel();
            search = new Search(request, response);
            search.start();
        });
    }

    public void stopSearch() {
        main.post(() -> {
            if (search != null) {
                search.cancel();
                search = null;
            }
        });
    }

    /** Rounds of LE scanning; the search stops after the last round unless it is cancelled first. */
    private final class Search {
        private final SearchRequest request;
        private final SearchResponse response;
        private final ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                SearchResult found = new SearchResult(result.getDevice(), result.getRssi(), record);
                main.post(() -> {
                    if (running) response.onDeviceFounded(found);
                });
            }
        };
        private final Runnable endRound = this::endRound;
        private BluetoothLeScanner scanner;
        private boolean running;
        private int round;

        Search(SearchRequest request, SearchResponse response) {
            this.request = request;
            this.response = response;
        }

        void start() {
            BluetoothAdapter adapter = adapter();
            scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
            if (scanner == null) {
                response.onSearchCanceled();
                return;
            }
            running = true;
            response.onSearchStarted();
            nextRound();
        }

        private void nextRound() {
            if (!running) return;
            if (round++ >= request.getTimes()) {
                running = false;
                search = search == this ? null : search;
                response.onSearchStopped();
                return;
            }
            try {
                scanner.startScan(callback);
            } catch (RuntimeException e) {
                cancel();
                return;
            }
            main.postDelayed(endRound, request.getDuration());
        }

        private void endRound() {
            if (!running) return;
            stopScan();
            nextRound();
        }

        private void stopScan() {
            try {
                scanner.stopScan(callback);
            } catch (RuntimeException ignored) {
            }
        }

        void cancel() {
            if (!running) return;
            running = false;
            main.removeCallbacks(endRound);
            stopScan();
            response.onSearchCanceled();
        }
    }

    /** One GATT operation; done() reports its result. */
    private abstract static class Operation {
        abstract boolean start(BluetoothGatt gatt);

        abstract void done(int code);
    }

    private final class Link extends BluetoothGattCallback {
        final String mac;
        volatile int state = Constants.STATUS_DEVICE_DISCONNECTED;
        private BluetoothGatt gatt;
        private BleConnectOptions options;
        private BleConnectResponse connectResponse;
        private int connectTries;
        private int discoverTries;
        private final Runnable connectTimeout = this::onConnectTimeout;
        private final Runnable discoverTimeout = this::onDiscoverTimeout;
        private final Runnable operationTimeout = this::onOperationTimeout;
        private final ArrayDeque<Operation> queue = new ArrayDeque<>();
        private Operation current;
        private final Map<String, BleNotifyResponse> subscriptions = new HashMap<>();

        Link(String mac) {
            this.mac = mac;
        }

        void connect(BleConnectOptions options, BleConnectResponse response) {
            if (state == Constants.STATUS_DEVICE_CONNECTED && gatt != null) {
                response.onResponse(Code.REQUEST_SUCCESS, profile());
                return;
            }
            if (connectResponse != null) {
                response.onResponse(Code.REQUEST_DENIED, null);
                return;
            }
            BluetoothAdapter adapter = adapter();
            if (adapter == null || !adapter.isEnabled()) {
                response.onResponse(Code.BLUETOOTH_DISABLED, null);
                return;
            }
            if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
                response.onResponse(Code.ILLEGAL_ARGUMENT, null);
                return;
            }
            this.options = options;
            connectResponse = response;
            connectTries = 0;
            openGatt();
        }

        private void openGatt() {
            state = Constants.STATUS_DEVICE_CONNECTING;
            discoverTries = 0;
            BluetoothDevice device = adapter().getRemoteDevice(mac);
            try {
                gatt = device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
            } catch (RuntimeException e) {
                gatt = null;
            }
            if (gatt == null) {
                finishConnect(Code.REQUEST_EXCEPTION);
                return;
            }
            main.postDelayed(connectTimeout, options.getConnectTimeout());
        }

        private void onConnectTimeout() {
            closeGatt();
            if (connectTries++ < options.getConnectRetry()) {
                openGatt();
            } else {
                finishConnect(Code.REQUEST_TIMEOUT);
            }
        }

        private void onDiscoverTimeout() {
            if (gatt != null && discoverTries++ < options.getServiceDiscoverRetry() && gatt.discoverServices()) {
                main.postDelayed(discoverTimeout, options.getServiceDiscoverTimeout());
            } else {
                closeGatt();
                finishConnect(Code.REQUEST_FAILED);
            }
        }

        private void finishConnect(int code) {
            main.removeCallbacks(connectTimeout);
            main.removeCallbacks(discoverTimeout);
            if (code != Code.REQUEST_SUCCESS) state = Constants.STATUS_DEVICE_DISCONNECTED;
            BleConnectResponse r = connectResponse;
            connectResponse = null;
            if (r != null) r.onResponse(code, code == Code.REQUEST_SUCCESS ? profile() : null);
        }

        private BleGattProfile profile() {
            List<BleGattService> services = new ArrayList<>();
            for (BluetoothGattService s : gatt.getServices()) {
                List<UUID> chars = new ArrayList<>();
                for (BluetoothGattCharacteristic c : s.getCharacteristics()) chars.add(c.getUuid());
                services.add(new BleGattService(s.getUuid(), chars));
            }
            return new BleGattProfile(services);
        }

        void disconnect() {
            boolean wasUp = state != Constants.STATUS_DEVICE_DISCONNECTED;
            if (gatt != null) gatt.disconnect();
            closeGatt();
            state = Constants.STATUS_DEVICE_DISCONNECTED;
            if (connectResponse != null) finishConnect(Code.REQUEST_CANCELED);
            if (wasUp) notifyStatus(mac, Constants.STATUS_DISCONNECTED);
        }

        private void closeGatt() {
            main.removeCallbacks(connectTimeout);
            main.removeCallbacks(discoverTimeout);
            if (gatt != null) {
                gatt.close();
                gatt = null;
            }
            subscriptions.clear();
            failAll(Code.REQUEST_FAILED);
        }

        void refresh() {
            if (gatt == null) return;
            try {
                gatt.getClass().getMethod("refresh").invoke(gatt);
            } catch (ReflectiveOperationException | RuntimeException ignored) {
            }
        }

        // ---- GATT callbacks arrive on a binder thread and are handled on the main thread.

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            main.post(() -> {
                if (g != gatt) return;
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    main.removeCallbacks(connectTimeout);
                    if (gatt.discoverServices()) {
                        main.postDelayed(discoverTimeout, options == null ? 30000 : options.getServiceDiscoverTimeout());
                    } else {
                        onDiscoverTimeout();
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    boolean wasConnected = state == Constants.STATUS_DEVICE_CONNECTED;
                    closeGatt();
                    if (connectResponse != null && connectTries++ < options.getConnectRetry()) {
                        openGatt();
                        return;
                    }
                    state = Constants.STATUS_DEVICE_DISCONNECTED;
                    if (connectResponse != null) finishConnect(Code.REQUEST_FAILED);
                    if (wasConnected) notifyStatus(mac, Constants.STATUS_DISCONNECTED);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> {
                if (g != gatt || connectResponse == null) return;
                main.removeCallbacks(discoverTimeout);
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    onDiscoverTimeout();
                    return;
                }
                state = Constants.STATUS_DEVICE_CONNECTED;
                finishConnect(Code.REQUEST_SUCCESS);
                notifyStatus(mac, Constants.STATUS_CONNECTED);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            main.post(() -> complete(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            main.post(() -> complete(g, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
            UUID service = c.getService().getUuid();
            UUID character = c.getUuid();
            main.post(() -> {
                BleNotifyResponse r = subscriptions.get(key(service, character));
                if (r != null) r.onNotify(service, character, value);
            });
        }

        // ---- requests

        void write(UUID service, UUID character, byte[] value, int writeType, BleWriteResponse response) {
            enqueue(new Operation() {
                @Override
                boolean start(BluetoothGatt g) {
                    BluetoothGattCharacteristic c = characteristic(g, service, character);
                    if (c == null) return false;
                    c.setWriteType(writeType);
                    c.setValue(value);
                    return g.writeCharacteristic(c);
                }

                @Override
                void done(int code) {
                    if (response != null) response.onResponse(code);
                }
            });
        }

        void subscribe(UUID service, UUID character, byte[] enable, BleNotifyResponse response) {
            enqueue(new Operation() {
                @Override
                boolean start(BluetoothGatt g) {
                    BluetoothGattCharacteristic c = characteristic(g, service, character);
                    if (c == null || !g.setCharacteristicNotification(c, true)) return false;
                    BluetoothGattDescriptor d = c.getDescriptor(CCCD);
                    if (d == null) return false;
                    d.setValue(enable);
                    return g.writeDescriptor(d);
                }

                @Override
                void done(int code) {
                    if (code == Code.REQUEST_SUCCESS) subscriptions.put(key(service, character), response);
                    if (response != null) response.onResponse(code);
                }
            });
        }

        private BluetoothGattCharacteristic characteristic(BluetoothGatt g, UUID service, UUID character) {
            BluetoothGattService s = g.getService(service);
            return s == null ? null : s.getCharacteristic(character);
        }

        private String key(UUID service, UUID character) {
            return service + "/" + character;
        }

        private void enqueue(Operation op) {
            if (state != Constants.STATUS_DEVICE_CONNECTED || gatt == null) {
                op.done(Code.REQUEST_FAILED);
                return;
            }
            queue.add(op);
            next();
        }

        private void next() {
            while (current == null && !queue.isEmpty() && gatt != null) {
                Operation op = queue.poll();
                boolean started;
                try {
                    started = op.start(gatt);
                } catch (RuntimeException e) {
                    started = false;
                }
                if (started) {
                    current = op;
                    main.postDelayed(operationTimeout, OPERATION_TIMEOUT);
                } else {
                    op.done(Code.REQUEST_FAILED);
                }
            }
        }

        private void complete(BluetoothGatt g, int status) {
            if (g != gatt || current == null) return;
            main.removeCallbacks(operationTimeout);
            Operation op = current;
            current = null;
            op.done(status == BluetoothGatt.GATT_SUCCESS ? Code.REQUEST_SUCCESS : Code.REQUEST_FAILED);
            next();
        }

        private void onOperationTimeout() {
            Operation op = current;
            current = null;
            if (op != null) op.done(Code.REQUEST_TIMEOUT);
            next();
        }

        void clearQueue() {
            while (!queue.isEmpty()) queue.poll().done(Code.REQUEST_CANCELED);
        }

        private void failAll(int code) {
            main.removeCallbacks(operationTimeout);
            Operation op = current;
            current = null;
            if (op != null) op.done(code);
            while (!queue.isEmpty()) queue.poll().done(code);
        }
    }
}
