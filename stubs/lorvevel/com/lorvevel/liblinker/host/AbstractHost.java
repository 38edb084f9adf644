// Stand-in for the earbud SDK's link host: no device link can be opened here, so opening reports an error and the link is down.
package com.lorvevel.liblinker.host;

import android.os.Handler;
import android.os.Looper;

import com.lorvevel.liblinker.model.LinkParam;

import java.util.HashMap;
import java.util.Map;

public class AbstractHost {
    /** The device could not be reached. */
    public static final int ERROR_LINK_UNAVAILABLE = 3001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkParam param;
    private final Map<String, HostStateListener> listeners;
    private boolean reopenFlag;

    public AbstractHost(LinkParam param, HashMap<String, HostStateListener> listeners) {
        this.param = param;
        this.listeners = new HashMap<>(listeners);
    }

    public final LinkParam getLinkParam() {
        return param;
    }

    public final void setReopenFlag(boolean reopen) {
        reopenFlag = reopen;
    }

    public final void open() {
        handler.post(() -> {
            for (HostStateListener l : listeners.values()) l.onHostError(ERROR_LINK_UNAVAILABLE);
            for (HostStateListener l : listeners.values()) l.onHostDisconnected();
        });
    }

    public final void reopen() {
        open();
    }

    /** Closing tells the listeners that the link is down. */
    public final void close() {
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            for (HostStateListener l : listeners.values()) l.onHostDisconnected();
        });
    }
}
