// Stand-in for the GAIA v3 client library: receives each packet found in an RFCOMM byte stream.
package com.qualcomm.qti.gaiaclient.core.bluetooth.analyser;

public interface StreamAnalyserListener {
    void onDataFound(byte[] data);
}
