// Stand-in for the earbud SDK's send queue: only the type of a queued item is used.
package com.lorvevel.liblinker.host;

public final class TxScheduler {
    private TxScheduler() {
    }

    public interface ITxScheduledData {
    }
}
