/*
 * Keeps one TCPClient per speaker IP address in a process-wide singleton and gives each device a
 * Handler for sending messages. connectDevice skips devices already marked connected, connects
 * through connect and stores the returned Handler on the device. On success it records the speaker
 * as the latest connected one and sends a "control_channel" = "connected" message. disconnect and
 * disconnectAll close clients and remove them from the map, so the same address can connect again.
 */
package com.zalrivik.v3.services;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;

import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.net.TCPClient;
import com.zalrivik.v3.util.GTLog;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TCPService {
    private final String TAG = getClass().getSimpleName();
    private static TCPService instance;
    /**
     * Keyed by host address string; an entry is added only when connect returns a Handler.
     */
    private HashMap<String, TCPClient> _clients = new HashMap<>();

    private TCPService() {}

    /**
     * What a bound client gets: the process-wide instance.
     */
    public static class LocalTCPServiceBinder extends Binder {
        public TCPService getService() {
            return getInstance();
        }
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized TCPService getInstance() {
        if(instance == null)
            instance = new TCPService();
        return instance;
    }

    public void connectDevice(SpeakerDevice device) {
        if(device.isConnected()) {
            GTLog.i(TAG, String.format("Device '%s' already connected", device.getKey()));
            return;
        }

        InetAddress addr = device.getInetAddress();
        GTLog.d(TAG,"connectDevice addr = " + device.getIPAddress());
        try {
            Handler messagingHandler = connect(addr, device.getMessageHandler());
            // The handler is stored even when null, for an address already in the map or a failed
            // connect, so in those cases the device's sending handler is replaced with null.
            device.setSendingHandler(messagingHandler);

            if (messagingHandler != null){
                ZalrivikApplication.Instance().setLatestConnectedSpeaker(device.getKey());
                Bundle data = new Bundle();
                data.putString("control_channel", "connected");
                device.sendMessage(data);
            }
        } catch (IOException e) {
            GTLog.e(TAG, "Exception connecting to device: " + e.getMessage());
        }
    }

    public Handler connect(InetAddress addr, Handler deviceHandler) throws IOException {
        if (addr == null || addr.getHostAddress() == null) return null;
        String key = addr.getHostAddress();

        // An address already present returns null without touching the existing client.
        // connectDevice then treats it as a failure and sends no connected message.
        if (_clients.containsKey(key)) return null;

        TCPClient client = new TCPClient();
        Handler messagingHandler = client.connect(addr, deviceHandler);

        if (messagingHandler != null) {
            _clients.put(key, client);
        } else {
            GTLog.e(TAG, "Connect returned null");
            client.disconnect();
        }

        return messagingHandler;
    }

    /**
     * The key is the host address string used in connect; an unknown key does nothing.
     */
    public void disconnect(String key) {
        TCPClient client = _clients.remove(key);

        if (client != null) {
            client.disconnect();
        }
    }

    public void disconnectAll() {
        // Removing through the iterator drops entries during the loop without a
        // ConcurrentModificationException, and the map is empty afterwards.
        Iterator<Map.Entry<String, TCPClient>> it = _clients.entrySet().iterator();

        while(it.hasNext()) {
            Map.Entry<String, TCPClient> client = it.next();
            client.getValue().disconnect();
            it.remove();
        }
    }
}
