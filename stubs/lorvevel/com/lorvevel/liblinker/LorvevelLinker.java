// Stand-in for the earbud SDK's link manager: keeps one host (its link to the device) per device address.
package com.lorvevel.liblinker;

import android.content.Context;

import com.lorvevel.liblinker.host.AbstractHost;
import com.lorvevel.liblinker.host.HostStateListener;
import com.lorvevel.liblinker.model.LinkParam;

import java.util.HashMap;
import java.util.Map;

public class LorvevelLinker {
    private final Map<String, AbstractHost> hosts = new HashMap<>();

    public LorvevelLinker(Context context) {
    }

    public synchronized AbstractHost connect(LinkParam param, HashMap<String, HostStateListener> listeners) {
        AbstractHost host = new AbstractHost(param, listeners);
        hosts.put(param.getLinkAddress(), host);
        host.open();
        return host;
    }

    public synchronized AbstractHost getHost(String address) {
        return hosts.get(address);
    }

    /** The link to this address is set up once it is open: its host tells its listeners. */
    public synchronized void init(String address) {
        AbstractHost host = hosts.get(address);
        if (host != null) host.init();
    }

    public synchronized void disconnect(String address) {
        AbstractHost host = hosts.remove(address);
        if (host != null) host.close();
    }

    public synchronized void releaseAllResource() {
        for (AbstractHost host : hosts.values()) host.close();
        hosts.clear();
    }
}
