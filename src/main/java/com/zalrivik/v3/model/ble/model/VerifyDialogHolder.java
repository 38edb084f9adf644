/*
 * Groups the views of a verification dialog as public fields with no logic, so callers set and
 * read them directly.
 */
package com.zalrivik.v3.model.ble.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class VerifyDialogHolder {
    public View mViewContainer;
    public TextView mInfo;
    public ImageView mStatusFlag;
    public RelativeLayout mSingleButtonContainer;
    public RelativeLayout mCombinedButtonContainer;
    public TextView mButtonInfo;
}
