package com.zalrivik.v3.luci

/**
 * Constants that indicate the current connection state
 */
object BTState {
    /**
     * The connection states run from 0 to 7. The two request codes below are a separate set of
     * values.
     */
    const val STATE_NONE = 0 // we're doing nothing
    const val STATE_LISTEN = 1 // now listening for incoming connections
    const val STATE_CONNECTING = 2 // now initiating an outgoing connection
    const val STATE_CONNECTED = 3 // now connected to a remote device
    const val STATE_DISCONNECTED = 4 // now disconnected from a remote device
    const val STATE_TIME_OUT = 5 // connect timeout
    const val STATE_READ_FAIL = 6 // read fail
    const val STATE_WRITE_FAIL = 7 // write fail
    const val REQUEST_CONNECT_DEVICE = 384
    const val REQUEST_ENABLE_BT = 385
    @JvmField
    var EXTRA_DEVICE_ADDRESS = "device_address"
}
