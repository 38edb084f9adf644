/*
 * An event that carries a function string and a custom detail object; its type is fixed as
 * "appfunctionevent", and the device id and speaker index go to the superclass.
 */
package com.zalrivik.v3.model.gumevent;

public class AppFunctionEvent extends EventCommon {
    public String function;
    public AppFunctionEventCustom custom;
    public AppFunctionEvent(String deviceId, int speakerIndex,String function, AppFunctionEventCustom custom) {
        super("appfunctionevent", deviceId, speakerIndex);
        this.function = function;
        this.custom = custom;
    }
}
