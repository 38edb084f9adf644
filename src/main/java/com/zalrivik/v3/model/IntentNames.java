/*
 * String constants naming actions for device discovery, device refresh, device data updates and
 * service refresh or suspend. Each value carries the same package-style prefix.
 */
package com.zalrivik.v3.model;

public class IntentNames {
    public static final String INTENT_DEVICEDISCOVERY = "com.zalrivik.v3.DEVICE_DISCOVERY";
    public static final String INTENT_DEVICEREFRESH = "com.zalrivik.v3.DEVICE_REFRESH";
    public static final String INTENT_DEVICEDATAUPDATE = "com.zalrivik.v3.DEVICE_DATAUPDATE";
    public static final String INTENT_SERVICEREFRESH = "com.zalrivik.v3.SERVICEREFRESH";
    public static final String INTENT_SERVICESUSPEND = "com.zalrivik.v3.SERVICESUSPEND";
}
