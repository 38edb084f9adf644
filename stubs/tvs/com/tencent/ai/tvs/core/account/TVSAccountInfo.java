// Stand-in for the voice-service SDK: the signed-in account (platform is null when no one is signed in).
package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.env.ELoginPlatform;

public class TVSAccountInfo implements java.io.Serializable {
    private ELoginPlatform platform;
    private String appId = "";
    private String openID = "";
    private String accessToken = "";
    private String tvsID = "";

    public ELoginPlatform getPlatform() {
        return platform;
    }

    public void setPlatform(ELoginPlatform platform) {
        this.platform = platform;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTvsID() {
        return tvsID;
    }

    public void setTvsID(String tvsID) {
        this.tvsID = tvsID;
    }
}
