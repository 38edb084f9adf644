package com.zalrivik.v3;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.luci.BTService;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.ble.BleBasicScanWorker;
import com.zalrivik.v3.util.DeviceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.ObjIntConsumer;

import earbuds.EarbudsAdvert;
import earbuds.GaiaEarbuds;
import earbuds.LorvevelHeadset;

import static org.robolectric.Shadows.shadowOf;

/**
 * An earbud or headset of the brand, paired with the phone and playing over A2DP, as Android reports it. The app
 * finds it through its own A2DP proxy and SPP code. With a stand-in attached ({@link #attach}), each RFCOMM socket
 * the app opens to it reaches the stand-in: what the app writes goes to it, what it answers comes back on the
 * socket's input. Without one, the test holds the far end of the SPP socket and feeds the answers itself.
 */
public final class BtDevice {
    private static final Map<String, BtDevice> attached = new ConcurrentHashMap<>();
    final BluetoothDevice device;
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
    private BluetoothSocket socket;
    private BluetoothA2dp a2dp;
    private Function<OutputStream, ObjIntConsumer<byte[]>> standIn;
    private Runnable advertising;
    /** The device's stand-in: GAIA earbuds ({@link #gaia}) or a vendor-protocol headset ({@link #lorvevel}). */
    GaiaEarbuds gaia;
    LorvevelHeadset lorvevel;

    /** A socket the app opens to this device reaches its stand-in (LinkedDevices.Rfcomm gives the app each new socket). */
    static void link(BluetoothDevice real, BluetoothSocket socket) {
        BtDevice device = attached.get(real.getAddress());
        if (device != null && device.standIn != null) device.pump(socket);
    }

    /** The stand-in takes each link the app opens to this device: it gets the link's way back to the app and gives
     *  what takes the app's bytes. */
    BtDevice attach(Function<OutputStream, ObjIntConsumer<byte[]>> standIn) {
        this.standIn = standIn;
        return this;
    }

    /** GAIA earbuds (Air+, Air+ 2, Air+ 3 ...) with firmware 100, on a GAIA v2 SPP link. */
    static BtDevice gaia(String mac, String name, String serial) {
        GaiaEarbuds earbuds = new GaiaEarbuds(name, serial, 100, mac, false);
        BtDevice device = paired(mac, name, BlueToothUtil.AIR_UUID).attach(out -> earbuds.open(out)::take);
        device.gaia = earbuds;
        return device;
    }

    /** GAIA v3 earbuds (Air+ 3 and kin) with firmware 100, on a GAIA v3 SPP link; they advertise their state over BLE. */
    static BtDevice gaiaV3(String mac, String name, String serial) {
        GaiaEarbuds earbuds = new GaiaEarbuds(name, serial, 100, mac, true);
        BtDevice device = paired(mac, name, BlueToothUtil.GAIA_V3_UUID).attach(out -> earbuds.open(out)::take);
        device.gaia = earbuds;
        earbuds.onRestart(device::restart);
        NearbyTest.allowNearbySearch();
        BluetoothDevice ble = LinkedDevices.adapter().getRemoteDevice("D0" + mac.substring(2));
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() { // every second: the scans that run then see it
            public void run() {
                ScanResult seen = new ScanResult(ble, ScanRecord.parseFromBytes(EarbudsAdvert.of(earbuds, serial, mac)), -50, System.nanoTime());
                for (ScanCallback callback : shadowOf(LinkedDevices.adapter().getBluetoothLeScanner()).getScanCallbacks())
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen);
                main.postDelayed(this, 1000);
            }
        });
        return device;
    }

    /** The user puts the first Air+ earbuds with this name in their case (StartApp's {@code case:Name}): their classic
     *  link drops, and they advertise over BLE every second; or takes them out ({@code case:Name=out}): their classic
     *  link comes back, and they stop advertising. */
    static String putInCase(String name, boolean in) {
        for (BtDevice each : attached.values()) {
            if (!name.equals(each.device.getName()) || each.gaia == null) continue;
            Handler main = new Handler(Looper.getMainLooper());
            main.removeCallbacks(each.advertising);
            each.a2dp(in ? BluetoothProfile.STATE_DISCONNECTED : BluetoothProfile.STATE_CONNECTED);
            if (!in) return "took " + name + " out of their case";
            byte[] advert = EarbudsAdvert.inCase(each.gaia, new String(each.gaia.value(0x302), java.nio.charset.StandardCharsets.UTF_8));
            main.post(each.advertising = new Runnable() {
                public void run() {
                    ScanResult seen = new ScanResult(each.device, ScanRecord.parseFromBytes(advert), -50, System.nanoTime());
                    for (ScanCallback callback : shadowOf(LinkedDevices.adapter().getBluetoothLeScanner()).getScanCallbacks())
                        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen);
                    main.postDelayed(this, 1000);
                }
            });
            return "put " + name + " in their case";
        }
        throw new AssertionError("no earbuds " + name);
    }

    /** A headset of the vendor protocol with firmware 120, on its SPP link. */
    static BtDevice lorvevel(String mac, String name, String serial) {
        LorvevelHeadset headset = new LorvevelHeadset(name, serial, 120, mac);
        BtDevice device = paired(mac, name, BlueToothUtil.LORVEVEL_SPP_UUID).attach(out -> headset.open(out)::take);
        device.lorvevel = headset;
        return device;
    }

    /** Carries the app's bytes on this socket to the stand-in (once the app has connected it) and the answers back. */
    private void pump(BluetoothSocket link) {
        Thread pump = new Thread(() -> {
            try {
                while (!link.isConnected()) Thread.sleep(20);
                socket = link;
                ObjIntConsumer<byte[]> device = standIn.apply(shadowOf(link).getInputStreamFeeder());
                InputStream fromApp = shadowOf(link).getOutputStreamSink();
                byte[] buffer = new byte[1024];
                while (link.isConnected()) {
                    int n;
                    try {
                        // waits for the app's bytes without blocking, so that the link ends when the app closes its socket
                        // (the app's read then fails, as Android's does on a closed socket)
                        if (fromApp.available() == 0) {
                            Thread.sleep(20);
                            continue;
                        }
                        n = fromApp.read(buffer);
                    } catch (IOException e) {
                        // a thread of the app that wrote has ended: the link stays while the socket is open
                        Thread.sleep(20);
                        continue;
                    }
                    if (n < 0) break;
                    synchronized (sent) {
                        sent.write(buffer, 0, n);
                    }
                    device.accept(buffer, n);
                }
            } catch (InterruptedException e) {
                // the run ends
            }
        }, "rfcomm " + device.getAddress());
        pump.setDaemon(true);
        pump.start();
    }

    private BtDevice(BluetoothDevice device) {
        this.device = device;
    }

    /** The device restarts (it runs a new firmware): its A2DP link drops, and comes back a few seconds later. */
    void restart() {
        restart(() -> { });
    }

    /** The same; {@code started} runs as it comes back (it has started on the new firmware). */
    void restart(Runnable started) {
        Handler main = new Handler(Looper.getMainLooper());
        main.postDelayed(() -> a2dp(BluetoothProfile.STATE_DISCONNECTED), 2000);
        main.postDelayed(() -> {
            started.run();
            a2dp(BluetoothProfile.STATE_CONNECTED);
        }, 5000);
    }

    private void a2dp(int state) {
        shadowOf(a2dp).addDevice(device, state);
        shadowOf(device).setConnected(state == BluetoothProfile.STATE_CONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, state).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    /** A device with this name whose SDP record lists the given protocol's SPP service (plus A2DP and AVRCP). */
    static BtDevice paired(String mac, String name, UUID protocol) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setUuids(new ParcelUuid[]{new ParcelUuid(protocol),
                ParcelUuid.fromString("0000110b-0000-1000-8000-00805f9b34fb"),
                ParcelUuid.fromString("0000110e-0000-1000-8000-00805f9b34fb")});
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setConnected(true); // playing: its link is up, as the phone reports (BluetoothDevice.isConnected)
        // the devices attached before it in this run stay paired and connected (-Dapp.devices=a,b,c)
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        Object proxy = ((Map<?, ?>) ReflectionHelpers.getField(shadowOf(adapter), "profileProxies")).get(BluetoothProfile.A2DP);
        BluetoothA2dp a2dp = proxy instanceof BluetoothA2dp ? (BluetoothA2dp) proxy : Shadow.newInstanceOf(BluetoothA2dp.class);
        shadowOf(a2dp).addDevice(device, BluetoothProfile.STATE_CONNECTED);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        // the app's Bluetooth helper outlives a test: the last link stops; it takes this test's adapter, no link, no queued commands and no connected devices
        try {
            BlueToothUtil util = BlueToothUtil.getInstance();
            if (field(util, "mChatService") != null) ((BTService) field(util, "mChatService")).stop();
            BTService.sendQueue.clear();
            set(util, "mBluetoothAdapter", adapter);
            set(util, "mChatService", null);
            set(util, "mIsBTConnectReveiverRegistered", false);
            ((Map<?, ?>) field(field(util, "lbtBTClassicConnectedManager"), "mListLbtBTClassicConnected")).clear();
            // nor its BLE search, which an earlier test left running on that test's adapter
            ReflectionHelpers.setStaticField(BleBasicScanWorker.class, "mScanning", false);
            ReflectionHelpers.setStaticField(BleBasicScanWorker.class, "mBluetoothAdapter", adapter);
            ReflectionHelpers.setStaticField(BleBasicScanWorker.class, "mBluetoothLeScanner", null);
            // nor the Bluetooth devices of an earlier test (earbuds that restarted after an update stay listed; the whole
            // tree, as the list of all speakers is empty while no one is signed in)
            for (AbstractSpeakerDevice d : new ArrayList<>(DeviceManager.getInstance().getDeviceTree())) {
                if (d.getProtocol() == 2 || d.getProtocol() == 5) DeviceManager.getInstance().removeDevice(d.getKey(), true);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        BtDevice paired = new BtDevice(device);
        paired.a2dp = a2dp;
        attached.put(mac, paired);
        return paired;
    }

    /** Signs in and opens the home tabs; the app offers the connected device and the user adds it: its SPP link opens. */
    BtDevice addFromHome(String email) throws Exception {
        AppTest.signIn(email);
        AppTest.openHome();
        return linkFromHome();
    }

    /** On the home tabs: the app offers the connected device and the user adds it (where it asks). */
    BtDevice addOnHome() throws Exception {
        for (int i = 0; i < 5 && !Speakers.shown("text:Add") && linkedSocket() == null; i++) {
            StartApp.settle();
        }
        if (Speakers.shown("text:Add")) StartApp.click("text:Add");
        return this;
    }

    /** On the home tabs: the user adds the connected device (where the app asks); its SPP link opens. */
    BtDevice linkFromHome() throws Exception {
        addOnHome();
        for (int i = 0; i < 4 && socket == null; i++) {
            StartApp.settle();
            socket = linkedSocket();
        }
        if (socket == null) throw new AssertionError("the app opened no SPP link to " + device.getName());
        if (standIn != null) return this;
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                for (int n; (n = sink.read(buffer)) > 0; ) {
                    synchronized (sent) {
                        sent.write(buffer, 0, n);
                    }
                }
            } catch (Exception e) {
                // link closed
            }
        });
        reader.setDaemon(true);
        reader.start();
        for (int i = 0; i < 4 && sent().isEmpty(); i++) {
            StartApp.settle();
        }
        return this;
    }

    private BluetoothSocket linkedSocket() throws Exception {
        if (standIn != null) return socket;
        Object service = field(BlueToothUtil.getInstance(), "mChatService");
        return service == null ? null : (BluetoothSocket) field(service, "mBTSocket");
    }

    /** The bytes the app has sent on the SPP link so far, in hex. */
    String sent() {
        synchronized (sent) {
            return Util.Convert.toHexString(sent.toByteArray());
        }
    }

    /** What the app has sent since it had sent {@code before}, once that holds {@code expected} (or after 2 s). */
    String sentAfter(String before, String expected) throws Exception {
        for (int i = 0; i < 20 && !sent().substring(before.length()).contains(expected); i++) {
            Thread.sleep(100);
        }
        return sent().substring(before.length());
    }

    /** The device answers: the bytes reach the app's read thread. */
    void answer(byte[] packet) throws Exception {
        shadowOf(socket).getInputStreamFeeder().write(packet);
        shadowOf(socket).getInputStreamFeeder().flush();
        Thread.sleep(200);
        StartApp.settle();
    }

    /** Taps the device's item in the home tab's list. */
    void tapOnHome() throws Exception {
        View name = null;
        // the list shows the device once its serial number has told its model
        for (int i = 0; i < 5 && name == null; i++) {
            if (i > 0) StartApp.settle();
            for (View root : StartApp.windows()) {
                View found = StartApp.find(root, "text:" + com.zalrivik.v3.luci.Utils.getDeviceName(device.getName()));
                if (found != null) name = found;
            }
        }
        if (name == null) throw new AssertionError("the home tab doesn't list " + device.getName() + "\n" + StartApp.describe());
        View item = name;
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        StartApp.settle();
        // the first tap on a model shows its quick guide; the user skips it and reaches the device's page
        if (StartApp.current() instanceof com.zalrivik.v3.activities.QuickGuideBtActivity) {
            StartApp.click("tv_skip");
            StartApp.settle();
        }
    }

    /** On a device's page: the cloud's update offer for the device shows over it; the user puts it off (Not now). */
    static void putOffUpdate() throws Exception {
        for (int i = 0; i < 10 && !Speakers.shown("alert_button_no"); i++) StartApp.settle();
        StartApp.click("alert_button_no");
        StartApp.settle();
    }

    private static void set(Object o, String name, Object value) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
