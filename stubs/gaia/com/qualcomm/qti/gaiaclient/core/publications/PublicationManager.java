// Stand-in for the GAIA v3 client library: keeps the subscribers that hear from the client service and tells them
// what the link and the upgrade do.
package com.qualcomm.qti.gaiaclient.core.publications;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.UpgradeSubscriber;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PublicationManager {
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public void subscribe(Subscriber subscriber) {
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public void unsubscribe(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void connectionState(Link link, ConnectionState state) {
        for (Subscriber s : subscribers) if (s instanceof ConnectionSubscriber) ((ConnectionSubscriber) s).onConnectionStateChanged(link, state);
    }

    public void connectionError(Link link, BluetoothStatus status) {
        for (Subscriber s : subscribers) if (s instanceof ConnectionSubscriber) ((ConnectionSubscriber) s).onConnectionError(link, status);
    }

    public void upgradeProgress(UpgradeProgress progress) {
        for (Subscriber s : subscribers) if (s instanceof UpgradeSubscriber) ((UpgradeSubscriber) s).onProgress(progress);
    }

    public void upgradeError(UpgradeFail fail) {
        for (Subscriber s : subscribers) if (s instanceof UpgradeSubscriber) ((UpgradeSubscriber) s).onError(fail);
    }
}
