// Stand-in for the voice-service SDK's user profile store: holds the profile in memory.
package com.tencent.ai.tvs.core.account;

import android.content.Context;

public final class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    private String headImgUrl = "";
    private String nickname = "";
    private int sex;
    private String phoneNumber = "";

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public synchronized void writeInfo(String headImgUrl, String nickname, int sex, String phoneNumber) {
        this.headImgUrl = headImgUrl == null ? "" : headImgUrl;
        this.nickname = nickname == null ? "" : nickname;
        this.sex = sex;
        this.phoneNumber = phoneNumber == null ? "" : phoneNumber;
    }

    public synchronized void clear() {
        writeInfo("", "", 0, "");
    }

    public synchronized void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber == null ? "" : phoneNumber;
    }

    public synchronized String getHeadImgUrl() {
        return headImgUrl;
    }

    public synchronized String getNickname() {
        return nickname;
    }

    public synchronized int getSex() {
        return sex;
    }
}
