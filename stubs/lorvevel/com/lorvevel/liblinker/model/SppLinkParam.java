// Stand-in for the earbud SDK: parameters of a serial-port (RFCOMM) link.
package com.lorvevel.liblinker.model;

import com.lorvevel.liblinker.constant.LinkTypeEnum;
import com.lorvevel.liblinker.constant.UuidTable;

import java.util.UUID;

public class SppLinkParam extends LinkParam {
    private final UUID sppUUID;

    public SppLinkParam(String linkAddress) {
        this(linkAddress, UuidTable.SPP_UUID);
    }

    public SppLinkParam(String linkAddress, UUID sppUUID) {
        super(linkAddress, LinkTypeEnum.SPP, 0);
        this.sppUUID = sppUUID;
    }

    public final UUID getSppUUID() {
        return sppUUID;
    }
}
