package com.zalrivik.v3;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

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
        bindServices();
        // a phone's player reads its media itself; Robolectric's needs each source named: any source plays for a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The phone is on the Wi-Fi network "Home" with this machine's loopback address (the app searches for speakers only then). */
    public static void onWifi() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(wifi).setConnectionInfo(info);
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
