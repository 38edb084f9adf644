/*
 * Enumerates five signal levels, each pairing a black signal-bar drawable, a short display label
 * and an integer cutoff.
 */
package com.zalrivik.v3.enums;

import com.zalrivik.R;

public enum SignalStrength {
    EMPTY(R.drawable.signal0black, "Weak!", 20),
    LOW(R.drawable.signal1black, "Weak!", 40),
    MEDIUM(R.drawable.signal2black, "OK!", 50),
    NORMAL(R.drawable.signal3black, "OK!", 60),
    HIGH(R.drawable.signal4black, "Strong!", 100);

    /**
     * Cutoffs rise with declaration order, from 20 for EMPTY to 100 for HIGH.
     */
    private int     cutoff;
    private int     imageResource;
    private String  message;


    private SignalStrength(int imageResource, String message, int cutoff) {
        this.imageResource = imageResource;
        this.message = message;
        this.cutoff = cutoff;
    }


    public int getCutoff() {
        return this.cutoff;
    }


    public int getImageResource() {
        return this.imageResource;
    }


    public String getMessage() {
        return this.message;
    }
}
