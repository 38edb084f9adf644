// Stand-in for the earbud SDK: the device to link to.
package com.lorvevel.sdk.api.device;

import com.lorvevel.sdk.api.utils.ConnectionProtocol;

public class LorvevelDevice {
    private String targetAddr;
    private String deviceName;
    private ConnectionProtocol preferredProtocol = ConnectionProtocol.PROTOCOL_SPP;
    private ApiStrategy apiStrategy = new ApiStrategy();

    public String getTargetAddr() {
        return targetAddr;
    }

    public void setTargetAddr(String addr) {
        targetAddr = addr;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String name) {
        deviceName = name;
    }

    public ConnectionProtocol getPreferredProtocol() {
        return preferredProtocol;
    }

    public void setPreferredProtocol(ConnectionProtocol protocol) {
        preferredProtocol = protocol;
    }

    public ApiStrategy getApiStrategy() {
        return apiStrategy;
    }

    public void setApiStrategy(ApiStrategy strategy) {
        apiStrategy = strategy;
    }
}
