/*
 * An Event subtype that adds a result and a response message, both serialized along with the base
 * fields by toJsonString.
 */
package com.zalrivik.v3.model.gumevent;

public class EventAuth extends Event{
    String result;

    public void setResult(String result) {
        this.result = result;
    }

    public void setResponsemsg(String responsemsg) {
        this.responsemsg = responsemsg;
    }

    String responsemsg;
}
