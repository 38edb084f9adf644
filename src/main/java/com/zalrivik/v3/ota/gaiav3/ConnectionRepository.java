package com.zalrivik.v3.ota.gaiav3;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber;
import com.qualcomm.qti.gaiaclient.core.requests.RequestManager;
import com.zalrivik.v3.util.GTLog;

/**
 * The GAIA v3 link to one device, through the GAIA client service prepared by the caller. The
 * subscriber hears every state change and error of the link.
 */
public class ConnectionRepository {
    private static final String TAG = "ConnectionRepository";
    private static ConnectionRepository instance;

    private final PublicationManager publicationManager;
    private final RequestManager requestManager;
    private final ConnectionSubscriber subscriber;
    private Link link;
    private ConnectionState state = ConnectionState.DISCONNECTED;

    private ConnectionRepository(PublicationManager publicationManager, RequestManager requestManager, ConnectionSubscriber subscriber) {
        this.publicationManager = publicationManager;
        this.requestManager = requestManager;
        this.subscriber = subscriber;
    }

    public static synchronized void prepare(PublicationManager publicationManager, RequestManager requestManager, ConnectionSubscriber subscriber) {
        release();
        instance = new ConnectionRepository(publicationManager, requestManager, subscriber);
        publicationManager.subscribe(subscriber);
    }

    /**
     * @return the repository of the last prepare; null after release
     */
    public static synchronized ConnectionRepository getInstance() {
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.publicationManager.unsubscribe(instance.subscriber);
            instance = null;
        }
    }

    public boolean isConnected() {
        return state == ConnectionState.CONNECTED;
    }

    /**
     * Opens the link to the device with this Bluetooth address. The client service here carries
     * no GAIA transport, so a device that Android knows still ends in CONNECTION_FAILED.
     */
    @SuppressLint("MissingPermission")
    public void connect(String address) {
        link = new Link(address);
        setState(ConnectionState.CONNECTING);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothStatus status;
        if (adapter == null || !adapter.isEnabled()) {
            status = BluetoothStatus.NO_BLUETOOTH;
        } else if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            status = BluetoothStatus.DEVICE_NOT_FOUND;
        } else {
            status = BluetoothStatus.CONNECTION_FAILED;
        }
        GTLog.d(TAG, "connect " + address + ": " + status);
        subscriber.onConnectionError(link, status);
        setState(ConnectionState.DISCONNECTED);
    }

    private void setState(ConnectionState newState) {
        state = newState;
        subscriber.onConnectionStateChanged(link, newState);
    }
}
