// Stand-in for the voice-service SDK: an app-side agent for a content provider's sign-in (no member is used).
package com.tencent.ai.tvs.tskm.thirdpartyauth;

public interface CpAuthAgent {
}
