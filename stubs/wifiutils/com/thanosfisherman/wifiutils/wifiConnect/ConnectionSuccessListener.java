// Stand-in for the WifiUtils library: the outcome of joining a Wi-Fi network.
package com.thanosfisherman.wifiutils.wifiConnect;

public interface ConnectionSuccessListener {
    void success();

    void failed(ConnectionErrorCode errorCode);
}
