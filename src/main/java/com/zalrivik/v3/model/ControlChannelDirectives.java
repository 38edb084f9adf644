/*
 * String values naming the connected and disconnected states of a control channel.
 */
package com.zalrivik.v3.model;

public class ControlChannelDirectives {
    public static final String CONNECTED = "connected";
    public static final String DISCONNECTED = "disconnected";
}
