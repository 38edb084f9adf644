// Stand-in for the earbud SDK: the pure-tone generator's settings for each side (nothing reads them: no device link exists here).
package com.lorvevel.sdk.api.message;

public class LorvevelHaPuretoneSetting {
    public LorvevelHaPuretoneSetting(boolean leftOn, int leftFreq, int leftGain, boolean rightOn, int rightFreq,
                                     int rightGain) {
    }
}
