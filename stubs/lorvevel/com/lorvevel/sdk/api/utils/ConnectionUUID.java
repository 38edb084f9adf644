// Stand-in for the earbud SDK: the UUIDs to link to a device with.
package com.lorvevel.sdk.api.utils;

import java.util.UUID;

public class ConnectionUUID {
    private final UUID bleServiceUUID;
    private final UUID bleTxUUID;
    private final UUID bleRxUUID;
    private final UUID sppUUID;

    public ConnectionUUID(UUID bleServiceUUID, UUID bleTxUUID, UUID bleRxUUID, UUID sppUUID) {
        this.bleServiceUUID = bleServiceUUID;
        this.bleTxUUID = bleTxUUID;
        this.bleRxUUID = bleRxUUID;
        this.sppUUID = sppUUID;
    }

    public UUID getBleServiceUUID() {
        return bleServiceUUID;
    }

    public UUID getBleTxUUID() {
        return bleTxUUID;
    }

    public UUID getBleRxUUID() {
        return bleRxUUID;
    }

    public UUID getSppUUID() {
        return sppUUID;
    }
}
