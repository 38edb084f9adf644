package com.zalrivik.v3.model;

import org.json.JSONObject;

/**
 * A push notification as the notification list stores it (its "alert" text).
 */
public class ParseNotifyMessage {
    private final String alert;

    public ParseNotifyMessage(JSONObject object) {
        alert = object.optString("alert", "");
    }

    public String getAlert() {
        return alert;
    }
}
