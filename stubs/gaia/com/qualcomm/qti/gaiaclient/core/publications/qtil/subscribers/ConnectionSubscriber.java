// Stand-in for the GAIA v3 client library: hears about the link to the device.
package com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link;

public interface ConnectionSubscriber extends Subscriber {
    void onConnectionStateChanged(Link link, ConnectionState state);

    void onConnectionError(Link link, BluetoothStatus status);
}
