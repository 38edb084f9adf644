// Stand-in for the voice-service SDK: the user-center pages the web view can open.
package com.tencent.ai.tvs.env;

public enum EUserAttrType {
    HOMEPAGE, CPOPERATION, INFOSETTING, AGREEMENT, PRIVACY, FEEDBACK, RECHARGE, AGREEMENT_V1, AUTH, QQ_MUSIC, IOT,
    TSKAUTHMGR, QQMUSIC_QRLOGIN, MUSIC_CTRL, MUSIC_CTRL_MUSICACCTEXPIRE
}
