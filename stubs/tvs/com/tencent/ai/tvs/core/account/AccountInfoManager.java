// Stand-in for the voice-service SDK's account store: holds the signed-in account in memory ("" when there is none).
package com.tencent.ai.tvs.core.account;

import android.content.Context;

import com.tencent.ai.tvs.env.ELoginPlatform;

public final class AccountInfoManager {
    private static final AccountInfoManager INSTANCE = new AccountInfoManager();

    private String wxAppId = "";
    private String qqOpenAppId = "";
    private ELoginPlatform platform;
    private String tvsID = "";
    private String openID = "";
    private String accessToken = "";
    private String refreshToken = "";
    private long expireTime;
    private String unionID = "";

    private AccountInfoManager() {
    }

    public static AccountInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String wxAppId, String qqOpenAppId) {
        this.wxAppId = wxAppId == null ? "" : wxAppId;
        this.qqOpenAppId = qqOpenAppId == null ? "" : qqOpenAppId;
    }

    public synchronized void writeWxInfo(String tvsID, String openID, String accessToken, String refreshToken,
                                         long expireTime, String unionID) {
        write(ELoginPlatform.WX, tvsID, openID, accessToken, refreshToken, expireTime);
        this.unionID = unionID == null ? "" : unionID;
    }

    public synchronized void writeQQOpenInfo(String tvsID, String openID, String accessToken, String refreshToken,
                                             long expireTime) {
        write(ELoginPlatform.QQOpen, tvsID, openID, accessToken, refreshToken, expireTime);
    }

    private void write(ELoginPlatform platform, String tvsID, String openID, String accessToken, String refreshToken,
                       long expireTime) {
        this.platform = platform;
        this.tvsID = tvsID == null ? "" : tvsID;
        this.openID = openID == null ? "" : openID;
        this.accessToken = accessToken == null ? "" : accessToken;
        this.refreshToken = refreshToken == null ? "" : refreshToken;
        this.expireTime = expireTime;
    }

    public synchronized void clear() {
        write(null, "", "", "", "", 0);
        unionID = "";
    }

    public synchronized ELoginPlatform getPlatformType() {
        return platform;
    }

    public synchronized String getAppID() {
        return getAppID(platform);
    }

    public synchronized String getAppID(ELoginPlatform platform) {
        if (platform == ELoginPlatform.WX) return wxAppId;
        if (platform == ELoginPlatform.QQOpen) return qqOpenAppId;
        return "";
    }

    public synchronized String getTvsID() {
        return tvsID;
    }

    public synchronized String getOpenID() {
        return openID;
    }

    public synchronized String getAccessToken() {
        return accessToken;
    }

    public synchronized String getRefreshToken() {
        return refreshToken;
    }

    public synchronized long getExpireTime() {
        return expireTime;
    }

    /** The service assigns a client id to a device of a signed-in account; there is none without the service. */
    public synchronized String getClientId(String productId, String dsn) {
        return "";
    }
}
