// Stand-in for the BluetoothKit library: the GATT services found on a device.
package com.inuker.bluetooth.library.model;

import java.util.List;
import java.util.UUID;

public class BleGattProfile {
    private final List<BleGattService> services;

    public BleGattProfile(List<BleGattService> services) {
        this.services = services;
    }

    public BleGattService getService(UUID uuid) {
        for (BleGattService s : services) {
            if (s.getUUID().equals(uuid)) return s;
        }
        return null;
    }

    public boolean containsCharacter(UUID service, UUID character) {
        BleGattService s = getService(service);
        return s != null && s.getCharacters().contains(character);
    }
}
