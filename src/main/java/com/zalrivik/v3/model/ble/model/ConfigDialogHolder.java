/*
 * Plain holder for one dialog's image, text and container views, assigned directly by callers.
 */
package com.zalrivik.v3.model.ble.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ConfigDialogHolder {

    public ImageView mDeviceImage;
    public TextView mBasicInfo;
    public View mViewContainer;

}
