// Stand-in for the WifiUtils library: the result of a connection to a Wi-Fi network.
package com.thanosfisherman.wifiutils.wifiConnect;

public interface ConnectionSuccessListener {
    void success();

    void failed(ConnectionErrorCode errorCode);
}
