// Stand-in for the earbud SDK: the pure-tone generator's settings for each side.
package com.lorvevel.sdk.api.message;

public class LorvevelHaPuretoneSetting {
    public final boolean leftOn;
    public final int leftFreq;
    public final int leftGain;
    public final boolean rightOn;
    public final int rightFreq;
    public final int rightGain;

    public LorvevelHaPuretoneSetting(boolean leftOn, int leftFreq, int leftGain, boolean rightOn, int rightFreq,
                                     int rightGain) {
        this.leftOn = leftOn;
        this.leftFreq = leftFreq;
        this.leftGain = leftGain;
        this.rightOn = rightOn;
        this.rightFreq = rightFreq;
        this.rightGain = rightGain;
    }
}
