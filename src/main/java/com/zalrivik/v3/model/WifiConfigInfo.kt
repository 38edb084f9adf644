package com.zalrivik.v3.model

import java.io.Serializable

/**
 * Network configuration data
 * @property targetWifiInfo Target Wi-Fi information.
 * @property deviceSn Device serial number.
 * @property selectSsid The SSID you want to configure.
 */
data class WifiConfigInfo(
    var targetWifiInfo: String? = null,
    var deviceSn: String,
    var selectSsid: String
) : Serializable
