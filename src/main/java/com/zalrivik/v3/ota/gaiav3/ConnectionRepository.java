package com.zalrivik.v3.ota.gaiav3;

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
        return requestManager.isConnected();
    }

    /**
     * Opens the link to the device with this Bluetooth address; the subscriber hears its states
     * and errors through the publication manager.
     */
    public void connect(String address) {
        GTLog.d(TAG, "connect " + address);
        requestManager.connect(address);
    }
}
