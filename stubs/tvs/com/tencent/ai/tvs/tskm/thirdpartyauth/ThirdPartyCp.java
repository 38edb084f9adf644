// Stand-in for the voice-service SDK: the content providers an account can be bound to.
package com.tencent.ai.tvs.tskm.thirdpartyauth;

public enum ThirdPartyCp {
    QQ_MUSIC
}
