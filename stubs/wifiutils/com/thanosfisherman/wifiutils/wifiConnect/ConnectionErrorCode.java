// Stand-in for the WifiUtils library: why joining a Wi-Fi network failed.
package com.thanosfisherman.wifiutils.wifiConnect;

public enum ConnectionErrorCode {
    COULD_NOT_CONNECT, TIMEOUT_OCCURRED
}
