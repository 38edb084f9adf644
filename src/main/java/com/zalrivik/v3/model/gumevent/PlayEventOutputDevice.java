/*
 * Describes the device that playback goes to; the constructor sets every field except
 * devicemanufacturer, which keeps its default.
 */
package com.zalrivik.v3.model.gumevent;

public class PlayEventOutputDevice {
    public String connection; // for output device
    public String deviceid;
    /**
     * This is not a constructor parameter, so it stays at this value unless a caller assigns the
     * public field.
     */
    public String devicemanufacturer = "Zalrivik";
    public String devicetype;
    public String devicename;
    public String devicefirmware;

    public PlayEventOutputDevice(String connection, String deviceid, String devicetype, String devicename, String devicefirmware) {
        this.connection = connection;
        this.deviceid = deviceid;
        this.devicetype = devicetype;
        this.devicename = devicename;
        this.devicefirmware = devicefirmware;
    }
}
