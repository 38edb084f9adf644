// Stand-in for the BluetoothKit library: the outcome of a characteristic write.
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
