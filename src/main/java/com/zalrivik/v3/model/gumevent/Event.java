/*
 * An analytics event record whose fields are filled through setters and then turned into JSON with
 * Gson. The connection field is computed at construction by asking the Android
 * ConnectivityManager, obtained from the ZalrivikApplication context, for the active network, so
 * that context must be available before any Event or subclass is created. setConnection can
 * replace the computed value later. toString gives a readable dump of the same fields.
 */
package com.zalrivik.v3.model.gumevent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.zalrivik.v3.ZalrivikApplication;

public class Event {
    private String type;
    /**
     * Evaluated during construction, before any setter runs, so every subclass instance starts
     * with the detected connection.
     */
    private String connection = getNetWorkType();
    private String speakerid;   // @nullable
    private String action;
    private String service;
    private String provider;

    /**
     * Maps mobile to "cellular" and WiMAX, Ethernet or Wi-Fi to "wan"; no active network, or any
     * other type such as Bluetooth, leaves "none".
     */
    private String getNetWorkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ZalrivikApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo(); //activenetwork
        String networkInfoString = "none";
        if (networkInfo == null) {
            return networkInfoString;
        }

        int networkType = networkInfo.getType();
        switch (networkType) {
            case ConnectivityManager.TYPE_MOBILE:
                networkInfoString = "cellular";
                break;
            case ConnectivityManager.TYPE_WIMAX:
            case ConnectivityManager.TYPE_ETHERNET:
            case ConnectivityManager.TYPE_WIFI:
                networkInfoString = "wan";
                break;
        }

        return networkInfoString;
    }

    @Override
    public String toString() {
        return "Event{" +
                "type='" + type + '\'' +
                ", connection='" + connection + '\'' +
                ", speakerid='" + speakerid + '\'' +
                ", action='" + action + '\'' +
                ", service='" + service + '\'' +
                ", provider='" + provider + '\'' +
                '}';
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSpeakerId(String speakerid) {
        this.speakerid = speakerid;
    }

    public void setConnection(String connection) {
        this.connection = connection;
    }

    public void setService(String service) {
        this.service = service;
    }

    /**
     * Gson serializes the runtime class, so subclass fields such as those of EventNavigation are
     * included; by default Gson leaves out null fields, so unset values like a null speakerid do
     * not appear.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
