/*
 * Pairs each battery icon with an integer cutoff; the cutoffs rise in constant order, from 0 for
 * B00 through 135, 139, 143 and 145 to 150 for B100.
 */
package com.zalrivik.v3.enums;

import com.zalrivik.R;

public enum BatteryLevel {
    B00(R.drawable.battery_00, 0),
    B20(R.drawable.battery_20, 135),
    B40(R.drawable.battery_40, 139),
    B60(R.drawable.battery_60, 143),
    B80(R.drawable.battery_80, 145),
    B100(R.drawable.battery_100, 150);

    private int _cutoff;
    private int _imageResourceId;

    BatteryLevel(int imageResourceId, int cutoff) {
        this._imageResourceId = imageResourceId;
        this._cutoff = cutoff;
    }

    public int getCutoff() {
        return _cutoff;
    }

    public int getImageResourceId() {
        return _imageResourceId;
    }
}
