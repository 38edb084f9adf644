// Stand-in for the voice-service SDK: profile of the signed-in user.
package com.tencent.ai.tvs.core.account;

public class TVSUserInfo {
    private int idType;
    private String nickName = "";
    private String headImgUrl = "";

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
}
