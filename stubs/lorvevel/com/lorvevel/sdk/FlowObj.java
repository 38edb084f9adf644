// Stand-in for the earbud SDK: one request to the device (the RACE packet that carries it) and the listener that waits
// for its answer.
package com.lorvevel.sdk;

import com.lorvevel.sdk.api.control.LorvevelDeviceListener;
import com.lorvevel.sdk.api.utils.LorvevelMessageID;

final class FlowObj {
    final LorvevelMessageID msgID;
    final LorvevelDeviceListener listener;
    final byte[] packet;

    FlowObj(LorvevelMessageID msgID, LorvevelDeviceListener listener, byte[] packet) {
        this.msgID = msgID;
        this.listener = listener;
        this.packet = packet;
    }
}
