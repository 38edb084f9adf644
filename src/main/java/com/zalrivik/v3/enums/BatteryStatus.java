package com.zalrivik.v3.enums;

import com.zalrivik.R;

/**
 * 
 * Enumeration of the battery status, each with its indicator image resource.
 */

public enum BatteryStatus {
    /**
     * DISCHARGING uses the platform transparent colour, so no indicator image is visible.
     */
    DISCHARGING ( android.R.color.transparent ),
    CHARGING    ( R.drawable.charging ),
    PLUGGED_IN  ( R.drawable.cord );

    private int _imageResourceId;

    BatteryStatus( int imageResourceId ) {
        _imageResourceId = imageResourceId;
    }

    public int getImageResourceId() {
        return _imageResourceId;
    }
}
