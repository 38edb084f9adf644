package com.zalrivik.v3;

import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.PatternMatcher;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import speaker.NewSpeakerStandIn;

import static org.robolectric.Shadows.shadowOf;

/** What Android gives the app and Robolectric leaves out: the phone on a Wi-Fi network, a bound media browser service,
 *  a media player that plays what it is given, Retrofit answers on the main thread, and a clock that a sleeping background thread doesn't move. */
public final class Host {
    private Host() {
    }

    public static void prepare() throws Exception {
        // the permissions that a phone grants at install (Robolectric grants none)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.BLUETOOTH_ADMIN);
        onWifi();
        StartApp.MediaKeys.install(); // the phone's media session service, there before the app's session
        bindServices();
        // a phone's player reads its media itself; Robolectric's needs each source named: any source plays for a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The phone is on the Wi-Fi network "Home" with this machine's loopback address (the app searches for speakers only then). */
    public static void onWifi() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        join("Home", InetAddress.getLoopbackAddress());
        // Android keeps the Wi-Fi state as a sticky broadcast: a receiver gets it when it registers
        context.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        // the type names that Android gives its networks
        for (NetworkInfo each : connectivity.getAllNetworkInfo())
            org.robolectric.util.ReflectionHelpers.setField(each, "mTypeName", each.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
    }

    /** The phone's Wi-Fi is on this network with this address. */
    private static void join(String ssid, InetAddress address) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setInetAddress(address);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** The new speaker's BLE address, its set-up service and the control point the app writes to and listens on. */
    private static final String BLE_ADDRESS = "5C:11:22:33:44:55";
    private static final UUID SETUP_SERVICE = UUID.fromString("00001824-0000-1000-8000-00805f9b34fb"),
            SETUP_CONTROL = UUID.fromString("00002abc-0000-1000-8000-00805f9b34fb");
    /** The new speaker near the phone, and how many there were in this JVM. */
    private static NewSpeakerStandIn newSpeaker;
    private static int newSpeakers;

    private static ScanResult scanned(String ssid, String bssid, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = capabilities;
        result.frequency = 2437;
        result.level = -50;
        return result;
    }

    /**
     * A new speaker in set-up mode is near (-Dapp.devices=new-speaker), its set-up address on this machine
     * (zalrivik.setup.address). The phone's Wi-Fi scan shows its access point next to "Home" while it is open; the
     * phone joins the network that the app asks for (ConnectivityManager.requestNetwork with its name) when it is in
     * range and tells the app, and is back on "Home" once the app lets the request go or the access point closes.
     * A newer one (new-ble-speaker) also advertises its BLE set-up, which the phone's BLE scans see, and its GATT
     * set-up service answers the app's link (the app then sets it up over BLE, also when its access point is chosen).
     */
    static NewSpeakerStandIn newSpeaker(boolean ble) {
        if (newSpeaker != null) newSpeaker.stop(); // one new speaker at a time (a test's before it is done)
        // each one a speaker of its own, on a network of its own (a test's after another's in this JVM): the first one
        // is ZalrivikZipp_0A0B0C at 127.0.6.1
        int n = newSpeakers++;
        System.setProperty("zalrivik.setup.address", "127.0." + (6 + n) + ".1");
        NewSpeakerStandIn speaker;
        InetAddress onItsNetwork;
        try {
            String tail = String.format("0A0B%02X", 0x0C + n);
            speaker = newSpeaker = NewSpeakerStandIn.start("ZalrivikZipp_" + tail, String.format("2030-H4032000-42-%05d", 100 + n),
                    "C4:67:B5:" + tail.replaceAll("(..)(..)(..)", "$1:$2:$3"));
            onItsNetwork = InetAddress.getByName("127.0." + (6 + n) + ".2");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        ScanResult home = scanned("Home", "10:20:30:40:50:60", "[WPA2-PSK-CCMP][ESS]"), ap = scanned(speaker.name, speaker.bssid, "[ESS]");
        Set<ConnectivityManager.NetworkCallback> answered = new HashSet<>();
        String[] on = {"Home"};
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            long scanned = -1;
            boolean listed;

            public void run() {
                if (speaker != newSpeaker) return; // another one has come instead
                boolean open = speaker.accessPointOpen();
                // the phone scans by itself every four seconds (the results come to every app that listens), and at once when
                // the speaker's access point opens or closes
                if (scanned < 0 || SystemClock.uptimeMillis() - scanned >= 4000 || listed != open) {
                    scanned = SystemClock.uptimeMillis();
                    listed = open;
                    shadowOf(wifi).setScanResults(open ? Arrays.asList(home, ap) : Arrays.asList(home));
                    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                }
                Map<ConnectivityManager.NetworkCallback, ?> requests = ReflectionHelpers.getStaticField(ShadowConnectivityManager.class, "networkCallbacks");
                answered.retainAll(requests.keySet());
                if (!on[0].equals("Home") && (answered.isEmpty() || !open)) {
                    speaker.visited(false);
                    join(on[0] = "Home", InetAddress.getLoopbackAddress());
                }
                for (Map.Entry<ConnectivityManager.NetworkCallback, ?> each : new HashMap<>(requests).entrySet()) {
                    NetworkRequest request = ReflectionHelpers.getField(each.getValue(), "request");
                    if (answered.contains(each.getKey()) || !(request.getNetworkSpecifier() instanceof WifiNetworkSpecifier)) continue;
                    String ssid = ReflectionHelpers.<PatternMatcher>getField(request.getNetworkSpecifier(), "ssidPatternMatcher").getPath();
                    if (!ssid.equals("Home") && !(open && ssid.equals(speaker.name))) continue;
                    speaker.visited(!ssid.equals("Home"));
                    join(on[0] = ssid, ssid.equals("Home") ? InetAddress.getLoopbackAddress() : onItsNetwork);
                    answered.add(each.getKey());
                    each.getKey().onAvailable(ShadowNetwork.newInstance(ssid.hashCode()));
                }
                main.postDelayed(this, 250);
            }
        });
        if (!ble) return speaker;
        // the BLE scans that run see its set-up advert every second, until it has joined a network
        NearbyTest.allowNearbySearch();
        BluetoothAdapter adapter = LinkedDevices.adapter();
        main.post(new Runnable() {
            public void run() {
                byte[] advert = speaker.advert();
                if (advert == null || speaker != newSpeaker) return;
                android.bluetooth.le.ScanResult seen = new android.bluetooth.le.ScanResult(adapter.getRemoteDevice(BLE_ADDRESS), ScanRecord.parseFromBytes(advert), -50, System.nanoTime());
                for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen);
                main.postDelayed(this, 1000);
            }
        });
        BluetoothGattService service = new BluetoothGattService(SETUP_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic control = new BluetoothGattCharacteristic(SETUP_CONTROL, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                | BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        control.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(control);
        LinkedDevices.gatt(BLE_ADDRESS, service, SETUP_CONTROL, toApp -> written -> {
            byte[] answer = speaker.answer(written);
            if (answer != null) toApp.accept(answer);
        });
        return speaker;
    }

    /** The app's media browser service is created and answers bindService with its binder, as on a phone. */
    @SuppressWarnings("unchecked")
    public static void bindServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent browse = new Intent("android.media.browse.MediaBrowserService").setPackage(app.getPackageName());
        for (ResolveInfo resolved : app.getPackageManager().queryIntentServices(browse, 0)) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(resolved.serviceInfo.name);
            Intent intent = new Intent(browse).setClassName(app, cls.getName());
            Service created = Robolectric.buildService(cls, intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), created.onBind(intent));
        }
    }

    /** On a phone SystemClock.sleep holds the calling thread for that long. Robolectric moves the clock on instead, for
     *  every thread: a background loop that sleeps (the log uploader, the discovery) would run the app's time away.
     *  Here every thread waits for real (a device's answer arrives meanwhile); the main thread also moves the clock on. */
    @Implements(SystemClock.class)
    public static class Clock extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            if (Looper.getMainLooper().isCurrentThread()) ShadowPausedSystemClock.sleep(millis);
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt(); // as SystemClock.sleep, the interrupt stays set
            }
        }
    }

    /** Android tells a player's prepared listener also when it is set after the prepare (MediaPlayer.create prepares
     *  at once and the event comes through the player's handler); Robolectric calls it only during the prepare. */
    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        @RealObject MediaPlayer real;

        @Implementation
        @Override
        protected void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
            super.setOnPreparedListener(listener);
            if (listener != null && (getState() == State.PREPARED || getState() == State.STARTED))
                new Handler(Looper.getMainLooper()).post(() -> listener.onPrepared(real));
        }
    }

    /** On a phone Retrofit hands an enqueued call's answer to the main thread (its Android platform); on the JVM that
     *  runs Robolectric it finds no Android and answers on OkHttp's thread, where the app's UI and LiveData calls fail. */
    @Implements(className = "retrofit2.Platform")
    public static class Retrofit {
        @Implementation
        protected java.util.concurrent.Executor defaultCallbackExecutor() {
            return new Handler(Looper.getMainLooper())::post;
        }
    }
}
