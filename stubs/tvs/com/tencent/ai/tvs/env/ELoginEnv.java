// Stand-in for the voice-service SDK: the service environment the SDK talks to.
package com.tencent.ai.tvs.env;

public enum ELoginEnv {
    FORMAL, TEST, EX, INNER_DEV
}
