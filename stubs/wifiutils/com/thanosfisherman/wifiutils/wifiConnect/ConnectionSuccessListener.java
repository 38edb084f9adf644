<<<<<<< HEAD
// Stand-in for the WifiUtils library: the result of a connection to a Wi-Fi network.
=======
// Stand-in for the WifiUtils library: the outcome of joining a Wi-Fi network.
>>>>>>> main
package com.thanosfisherman.wifiutils.wifiConnect;

public interface ConnectionSuccessListener {
    void success();

    void failed(ConnectionErrorCode errorCode);
}
