/*
 * Mutable result event for an update attempt, identified by a name, with flags for success, for
 * whether it concerns another update, and for a failure after a USB disconnect. The three-argument
 * constructor leaves isUsbDisconnectFailUpgrade at the Java default of false, while the
 * four-argument one sets it explicitly. The no-argument constructor leaves name null and every
 * flag false, to be filled through setters.
 */
package com.zalrivik.v3.ota.event;

public class OtaUpdateStatusEvent {
    private String name;
    private boolean isOtherUpdate;
    private boolean success;
    private boolean isUsbDisconnectFailUpgrade;

    public OtaUpdateStatusEvent() {
    }

    public OtaUpdateStatusEvent(String name, boolean success, boolean isOtherUpdate) {
        this.name = name;
        this.success = success;
        this.isOtherUpdate = isOtherUpdate;
    }

    public OtaUpdateStatusEvent(String name, boolean success, boolean isOtherUpdate, boolean isUsbDisconnectFailUpgrade) {
        this.name = name;
        this.success = success;
        this.isOtherUpdate = isOtherUpdate;
        this.isUsbDisconnectFailUpgrade = isUsbDisconnectFailUpgrade;
    }

    public boolean isUsbDisconnectFailUpgrade() {
        return isUsbDisconnectFailUpgrade;
    }

    public void setUsbDisconnectFailUpgrade(boolean usbDisconnectFailUpgrade) {
        isUsbDisconnectFailUpgrade = usbDisconnectFailUpgrade;
    }

    public String getName() {
        return name;
    }

    public boolean isOtherUpdate() {
        return isOtherUpdate;
    }

    public void setOtherUpdate(boolean otherUpdate) {
        isOtherUpdate = otherUpdate;
    }

    public void setName(String name) {

        this.name = name;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
