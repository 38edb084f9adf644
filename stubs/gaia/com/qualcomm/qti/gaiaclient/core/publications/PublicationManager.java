// Stand-in for the GAIA v3 client library: keeps the subscribers that hear from the client service.
package com.qualcomm.qti.gaiaclient.core.publications;

import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.Subscriber;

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
}
