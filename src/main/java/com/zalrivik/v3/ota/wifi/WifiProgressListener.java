/*
 * Callback receiving a byte array, uploaded and total byte counts, and a done flag.
 */
package com.zalrivik.v3.ota.wifi;

public interface WifiProgressListener {
    void onProgress(byte[] data, long uploadedBytes, long totalBytes, boolean done);
}
