/*
 * Ranks signal strength in five steps from LOW to HIGH. getCutoff returns 30, 30, 40, 50 and 70 in
 * that order, so LOW and MEDIUM share one cutoff.
 */
package com.zalrivik.v3.enums;

import com.zalrivik.R;

public enum NetworkStrength {
    LOW(R.drawable.signal1black, -1, 30),
    MEDIUM(R.drawable.signal2black, -1, 30),
    NORMAL(R.drawable.signal3black, -1, 40),
    OK(R.drawable.signal3black, -1, 50),
    HIGH(R.drawable.signal4black, -1, 70);

    private int _cutoff;

    NetworkStrength(int imageResourceId, int minRSSI, int cutoff) {
        _cutoff = cutoff;
    }

    public int getCutoff() {
        return _cutoff;
    }
}
