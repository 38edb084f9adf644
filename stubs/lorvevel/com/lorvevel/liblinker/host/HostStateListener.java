// Stand-in for the earbud SDK: state of the link to a device.
package com.lorvevel.liblinker.host;

public interface HostStateListener {
    void onHostConnected();

    void onHostDisconnected();

    void onHostWaitingConnectable();

    void onHostInitialized();

    void onHostError(int error);
}
