// Stand-in for the earbud SDK: the kind of link to a device.
package com.lorvevel.liblinker.constant;

public enum LinkTypeEnum {
    GATT_LE, SPP
}
