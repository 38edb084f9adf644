// Stand-in for the voice-service SDK: the account server's answer to a login or token check.
package com.tencent.ai.tvs.core.common;

public class ManageAcctResult {
    public String tvsID;
    public String openID;
    public String unionID;
    public String accessToken;
    public String refreshToken;
    public long expireTime;
    public String headImgUrl;
    public String nickname;
    public int sex;
    public String phoneNumber;
}
