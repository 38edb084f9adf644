// Stand-in for the voice-service SDK: a device as the service knows it.
package com.tencent.ai.tvs.core.common;

import com.tencent.ai.tvs.core.account.TVSAccountInfo;

public class TVSDevice implements java.io.Serializable {
    public String productID;
    public String dsn;
    public String guid;
    public TVSDeviceBindType bindType;
    public String pushIDExtra;
    public String deviceOEM;
    public String deviceType;
    public TVSAccountInfo accountInfo;
}
