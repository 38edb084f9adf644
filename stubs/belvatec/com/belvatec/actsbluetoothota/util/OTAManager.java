// Stand-in for the OTA SDK's update engine: it only runs on an open link, which the stand-in link never has,
// so starting an update reports an error.
package com.belvatec.actsbluetoothota.util;

import com.belvatec.actsbluetoothota.factory.IBluzDevice;

public class OTAManager {
    public static final int STATUS_IDLE = 1;
    /** The link to the device is not open. */
    public static final int ERROR_NOT_CONNECTED = 1;

    private final IBluzDevice.IO io;
    private OTAListener listener;

    public OTAManager(IBluzDevice.IO io) {
        this.io = io;
    }

    public void setListener(OTAListener listener) {
        this.listener = listener;
    }

    public void setOTAFile(String path) {
    }

    public void setMode(int mode) {
    }

    public void start() {
        if (!io.isOpen() && listener != null) listener.onError(ERROR_NOT_CONNECTED, "device not connected");
    }

    public void handshake() {
        if (!io.isOpen() && listener != null) listener.onError(ERROR_NOT_CONNECTED, "device not connected");
    }

    public void cancel() {
        if (listener != null) listener.onStatus(STATUS_IDLE);
    }

    public void release() {
        listener = null;
    }

    public interface OTAListener {
        void onStatus(int status);

        void onProgress(int percent);

        void onAudioDataReceived(int psn, int optCode, byte[] data);

        void onError(int errorCode, String errorMessage);
    }
}
