// Stand-in for the earbud SDK: the result of a request to the device.
package com.lorvevel.sdk.api.utils;

public enum LorvevelStatusCode {
    STATUS_SUCCESS("Success"),
    STATUS_NOT_CONNECTED("Device not connected"),
    STATUS_FAIL("Refused by the device");

    private final String description;

    LorvevelStatusCode(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
