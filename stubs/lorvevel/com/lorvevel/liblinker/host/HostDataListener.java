// Stand-in for the earbud SDK: packets that arrive on a link.
package com.lorvevel.liblinker.host;

public interface HostDataListener {
    /** True when the packet was taken. */
    boolean onHostPacketReceived(byte[] data);

    void onHostScheduleTimeout(TxScheduler.ITxScheduledData data);
}
