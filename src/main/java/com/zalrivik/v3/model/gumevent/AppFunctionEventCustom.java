/*
 * The detail payload for AppFunctionEvent; country and city are read from the SCManager singleton
 * once, when each instance is constructed.
 */
package com.zalrivik.v3.model.gumevent;

import com.zalrivik.v3.util.SCManager;

public class AppFunctionEventCustom {
    public String msg;
    public String firmware;
    public String serialnum;
    public String devicetype;
    public String macid;
    public String stage;
    private String country = SCManager.getInstance().getCountry();
    private String city = SCManager.getInstance().getCity();
}
