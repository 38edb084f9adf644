// Stand-in for the GAIA v3 client library: the state of the link to a device.
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

public enum ConnectionState {
    DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING
}
