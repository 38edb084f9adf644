// Stand-in for the earbud SDK's GATT UUIDs (name-based placeholders: the device's own values are not known here).
package com.lorvevel.liblinker.constant;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class UuidTable {
    private UuidTable() {
    }

    public static final UUID LORVEVEL_GATT_SERVICE_UUID = uuid("gatt-service");
    public static final UUID LORVEVEL_GATT_TX_UUID = uuid("gatt-tx");
    public static final UUID LORVEVEL_GATT_RX_UUID = uuid("gatt-rx");
    /** The Bluetooth serial-port profile. */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("lorvevel-" + name).getBytes(StandardCharsets.UTF_8));
    }
}
