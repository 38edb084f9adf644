package com.zalrivik.v3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.luci.UsbUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import btspeaker.BoatStandIn;
import btspeaker.BtSpeakerStandIn;
import cute.CuteStandIn;
import earbuds.GaiaBleBud;
import usbdevice.UsbDeviceStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The links between the app and the device stand-ins (stubs/), as Android would carry them: an RFCOMM (SPP) socket
 * that the app opens to a device, a device's BLE advertisement and GATT server, and the USB control pipe. A device's
 * side takes the bytes the app sends and gives its answers ({@code Function<byte[], byte[]>}, null: no answer; no
 * bytes in: the link has opened, or on BLE the app has turned on its notifications).
 * The shadows are registered in robolectric.properties.
 */
public final class LinkedDevices {
    private static final Map<String, Function<byte[], byte[]>> spp = new ConcurrentHashMap<>();
    private static UsbDeviceStandIn usb;

    private LinkedDevices() {
    }

    static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** The device with this address answers the SPP links the app opens to it with this service id. */
    static void spp(String address, UUID service, Function<byte[], byte[]> device) {
        spp.put(address + service, device);
    }

    /** RFCOMM sockets: one the app opens to a device that has a stand-in reaches it. */
    @Implements(BluetoothDevice.class)
    public static class Rfcomm extends ShadowBluetoothDevice {
        @RealObject
        private BluetoothDevice real;

        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            Function<byte[], byte[]> device = spp.get(real.getAddress() + uuid);
            // a new socket each time, as Android gives (Robolectric's would be the one it gave the last time, closed)
            BluetoothSocket socket = ReflectionHelpers.callStaticMethod(ShadowBluetoothSocket.class, "create",
                    ReflectionHelpers.ClassParameter.from(BluetoothDevice.class, real));
            if (device != null) pump(socket, device);
            else BtDevice.link(real, socket); // earbuds and headsets (BtDevice.gaia, BtDevice.lorvevel)
            return socket;
        }
    }

    /**
     * A thread carries what the app writes to the device, and the device's answers back, until the app closes the
     * socket. It stays alive: a pipe breaks when the thread that last wrote to it has ended.
     */
    private static void pump(BluetoothSocket socket, Function<byte[], byte[]> device) {
        InputStream fromApp = shadowOf(socket).getOutputStreamSink();
        OutputStream toApp = shadowOf(socket).getInputStreamFeeder();
        Thread t = new Thread(() -> {
            byte[] buffer = new byte[4096];
            byte[] answer = device.apply(new byte[0]);
            while (!"CLOSED".equals(ReflectionHelpers.getField(shadowOf(socket), "state").toString())) {
                try {
                    if (answer != null && answer.length > 0) {
                        toApp.write(answer);
                        toApp.flush();
                    }
                    int n = fromApp.read(buffer);
                    answer = n > 0 ? device.apply(java.util.Arrays.copyOf(buffer, n)) : null;
                } catch (IOException e) {
                    // no writer on the app's side just now
                    answer = null;
                    android.os.SystemClock.sleep(50);
                }
            }
        }, "spp-device");
        t.setDaemon(true);
        t.start();
    }

    /**
     * The device advertises over BLE (the app's scans see it; not while {@code advert} gives none) and serves this
     * GATT service: what the app writes on a characteristic reaches the device, and its answer comes back as a
     * notification of {@code notify}.
     */
    static BluetoothDevice ble(String address, Supplier<byte[]> advert, BluetoothGattService service, UUID notify, Function<byte[], byte[]> device) {
        NearbyTest.allowNearbySearch();
        BluetoothDevice ble = adapter().getRemoteDevice(address);
        Handler main = new Handler(Looper.getMainLooper());
        // it advertises every second: the scans that run then see it
        main.post(new Runnable() {
            public void run() {
                byte[] now = advert.get();
                if (now != null) {
                    ScanResult seen = new ScanResult(ble, ScanRecord.parseFromBytes(now), -50, System.nanoTime());
                    for (ScanCallback callback : shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks())
                        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen);
                }
                main.postDelayed(this, 1000);
            }
        });
        shadowOf(ble).setGattConnectionInterceptor(gatt -> {
            BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
            BluetoothGattService copy = new BluetoothGattService(service.getUuid(), 0);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                BluetoothGattCharacteristic each = new BluetoothGattCharacteristic(c.getUuid(), c.getProperties(), c.getPermissions());
                for (BluetoothGattDescriptor d : c.getDescriptors()) each.addDescriptor(new BluetoothGattDescriptor(d.getUuid(), d.getPermissions()));
                copy.addCharacteristic(each);
            }
            shadowOf(gatt).addDiscoverableService(copy);
            shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                    app.onConnectionStateChange(g, status, state);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    app.onServicesDiscovered(g, status);
                }

                @Override
                public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                    app.onDescriptorWrite(g, descriptor, status);
                    // the notifications are on: it tells what it holds, a packet at a time, until it has no more
                    for (byte[] told = device.apply(new byte[0]); told != null; told = device.apply(new byte[0])) answer(g, told);
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
                    app.onCharacteristicWrite(g, written, status);
                    answer(g, device.apply(written.getValue()));
                }

                private void answer(BluetoothGatt g, byte[] answer) {
                    if (answer == null) return;
                    main.post(() -> {
                        BluetoothGattCharacteristic out = copy.getCharacteristic(notify);
                        out.setValue(answer);
                        app.onCharacteristicChanged(g, out);
                    });
                }
            });
            main.post(() -> shadowOf(gatt).notifyConnection(address));
        });
        return ble;
    }

    /**
     * The device serves this GATT service at this address (no advertisement): once the app has turned on the
     * notifications, the device gets the way back ({@code notify}'s notifications) and gives what takes the bytes the
     * app writes on a characteristic; it may send any number of packets for each.
     */
    static void gatt(String address, BluetoothGattService service, UUID notify, Function<Consumer<byte[]>, Consumer<byte[]>> device) {
        Handler main = new Handler(Looper.getMainLooper());
        BluetoothDevice ble = adapter().getRemoteDevice(address);
        shadowOf(ble).setGattConnectionInterceptor(gatt -> {
            BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
            BluetoothGattService copy = new BluetoothGattService(service.getUuid(), 0);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                BluetoothGattCharacteristic each = new BluetoothGattCharacteristic(c.getUuid(), c.getProperties(), c.getPermissions());
                for (BluetoothGattDescriptor d : c.getDescriptors()) each.addDescriptor(new BluetoothGattDescriptor(d.getUuid(), d.getPermissions()));
                copy.addCharacteristic(each);
                shadowOf(gatt).allowCharacteristicNotification(each); // Android lets the app turn on its notifications
            }
            shadowOf(gatt).addDiscoverableService(copy);
            Consumer<byte[]> toApp = packet -> main.post(() -> {
                BluetoothGattCharacteristic out = copy.getCharacteristic(notify);
                out.setValue(packet);
                app.onCharacteristicChanged(gatt, out);
            });
            Consumer<byte[]>[] taker = new Consumer[1];
            shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                    app.onConnectionStateChange(g, status, state);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    app.onServicesDiscovered(g, status);
                }

                @Override
                public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                    taker[0] = device.apply(toApp);
                    app.onDescriptorWrite(g, descriptor, status);
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
                    app.onCharacteristicWrite(g, written, status);
                    if (taker[0] != null) taker[0].accept(written.getValue());
                }
            });
            main.post(() -> shadowOf(gatt).notifyConnection(address));
        });
    }

    /** The first Air+ buds, connected: besides their SPP link, each bud serves GAIA over BLE at its own address (the update). */
    static BtDevice gaiaBle(BtDevice buds) {
        for (int side = 0; side < 2; side++) {
            GaiaBleBud bud = new GaiaBleBud(buds.gaia, side);
            gatt(bud.address(), GaiaBleBud.service(), GaiaBleBud.RESPONSE, bud::open);
        }
        return buds;
    }

    /** The earphone is plugged into the phone's USB port, and Android has let the app use it. */
    static UsbDevice usb(UsbDeviceStandIn device) {
        usb = device;
        UsbInterface vendor = new UsbInterface(0, 0, "vendor", 0xFF, 0, 0);
        vendor.setEndpoints(new android.hardware.usb.UsbEndpoint[0]);
        UsbConfiguration configuration = new UsbConfiguration(1, "default", 0x80, 50);
        configuration.setInterfaces(new UsbInterface[]{vendor});
        UsbDevice plugged = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x2FFF, UsbUtil.PRODUCT_ID, 0, 0, 0, "Zalrivik",
                "Zalrivik CORE+", "1.0", new UsbConfiguration[]{configuration}, "", false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Default());
        UsbManager manager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        shadowOf(manager).addOrUpdateUsbDevice(plugged, true);
        // when it restarts it leaves the port and is attached again: Android tells the app each time
        device.plug(attached -> new Handler(Looper.getMainLooper()).post(() -> {
            usb = attached ? device : null;
            if (attached) shadowOf(manager).addOrUpdateUsbDevice(plugged, true);
            else shadowOf(manager).removeUsbDevice(plugged);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(attached ? UsbManager.ACTION_USB_DEVICE_ATTACHED
                    : UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, plugged));
        }));
        return plugged;
    }

    /** The phone's USB control pipe to the plugged-in earphone: vendor requests out reach it, requests in read its answers. */
    @Implements(UsbDeviceConnection.class)
    public static class UsbPipe extends ShadowUsbDeviceConnection {
        @Implementation
        @Override
        protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
            if (usb == null) return -1;
            if ((requestType & 0x80) == 0) {
                usb.write(buffer, length);
                return length;
            }
            return usb.read(buffer);
        }
    }

    /** A Bluetooth speaker, paired and playing; its SPP link answers the app's packets. */
    static BtSpeakerStandIn btSpeaker(String address, String name) {
        BtSpeakerStandIn speaker = new BtSpeakerStandIn("2030-G0030000-42-00001", 120, name);
        BtDevice.paired(address, name, BlueToothUtil.SPP_UUID).attach(speaker::open);
        // a second speaker of the brand is near: the phone's Bluetooth searches find it
        BluetoothDevice second = adapter().getRemoteDevice(address.substring(0, 15) + "02");
        shadowOf(second).setName("Zalrivik Go");
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            public void run() {
                if (adapter().isDiscovering())
                    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, second));
                main.postDelayed(this, 1000);
            }
        });
        return speaker;
    }

    /** The Boat, paired and playing; its SPP link answers the app's vendor commands and takes audio cues. */
    static BoatStandIn boat() {
        BoatStandIn boat = new BoatStandIn("1845-O0060000-04-00001", 120, "C4:67:B5:12:35:01");
        BtDevice.paired("C4:67:B5:12:35:01", "Zalrivik Boat", BlueToothUtil.LORVEVEL_SPP_UUID).attach(boat::open);
        return boat;
    }

    /** A Cute speaker, paired and playing; it advertises over BLE and answers on its GATT link. */
    static CuteStandIn cute() {
        return cute(new CuteStandIn("2030-S0010000-42-00001", "C4:67:B5:12:40:01", "Zalrivik Cute", 100), "Zalrivik Cute");
    }

    /** A Cute of the model its serial number tells (the night light: S0010050), paired and playing, reached as the Cute. */
    static CuteStandIn cute(CuteStandIn cute, String name) {
        BtDevice phone = BtDevice.paired(cute.address(), name, BlueToothUtil.CUTE_SPP_UUID);
        cute.onRestart(() -> phone.restart(cute::started));
        BluetoothGattService service = new BluetoothGattService(BlueToothUtil.UUID_CUTE_BLE_SERVICE, 0);
        BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(BlueToothUtil.UUID_CUTE_BLE_READ, 16, 1);
        read.addDescriptor(new BluetoothGattDescriptor(BlueToothUtil.UUID_CUTE_BLE_DESCRIPTOR, 16));
        service.addCharacteristic(read);
        service.addCharacteristic(new BluetoothGattCharacteristic(BlueToothUtil.UUID_CUTE_BLE_WRITE, 8, 16));
        ble("D0" + cute.address().substring(2), cute::advert, service, BlueToothUtil.UUID_CUTE_BLE_READ, cute::answer);
        spp(cute.address(), UUID.fromString("00001103-0000-1000-8000-00805F9B34FB"), cute::update);
        return cute;
    }
}
