/*
 * Pairs a string key with an integer info code; the companion names the codes 1 through 6.
 */
package com.zalrivik.v3

/**
 * 1 FwUpdateAlert
 * 2 WifiAlert
 * 3 WifiConnect
 * 4 WifiFileVerify
 * 5 WifiDownloadFail
 */
class GlobalAlertEvent(val key: String, val info: Int) {

    companion object {
        const val FWUPDATEALERT = 1
        const val WIFIALERT = 2
        const val WIFICONNECT = 3
        const val WIFIFILEVERIFY = 4
        const val WIFIDOWNLOADFAIL = 5
        const val TEST = 6

    }

}
