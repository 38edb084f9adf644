/*
 * Carries the fields of one firmware-update event as strings, on top of whatever Event holds. Each
 * field has package access and only a setter, so code outside this package can fill an event but
 * cannot read it back through this class. The setters are independent and can be called in any
 * order, and any field never set stays null.
 */
package com.zalrivik.v3.model.gumevent;

/**
 * One step of a firmware update, as the OTA log sends it to the cloud.
 */
public class EventOTA extends Event {
    String serialnum;
    String requrl;
    String devicetype;
    String firmwaredes;
    String firmwaresrc;
    String macid;
    String process;
    String status;
    String city;
    String country;
    String ipadress;

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

    public void setRequrl(String requrl) {
        this.requrl = requrl;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setFirmwaredes(String firmwaredes) {
        this.firmwaredes = firmwaredes;
    }

    public void setFirmwaresrc(String firmwaresrc) {
        this.firmwaresrc = firmwaresrc;
    }

    public void setMacid(String macid) {
        this.macid = macid;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setIpadress(String ipadress) {
        this.ipadress = ipadress;
    }
}
