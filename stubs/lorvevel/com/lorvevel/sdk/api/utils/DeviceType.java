// Stand-in for the earbud SDK: the kind of device behind a link.
package com.lorvevel.sdk.api.utils;

public enum DeviceType {
    EARBUDS;

    public String getName() {
        return name();
    }
}
