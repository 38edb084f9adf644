package com.zalrivik.v3.util.hybridsquad;

import android.app.Activity;
import android.net.Uri;

/**
 * Callback interface for the default uri crop implementation.
 */
public interface CropHandler {
    /**
     * Supplies the crop settings; the result comes back through exactly one of the callbacks
     * below.
     */
    public CropParams getCropParams();
    
    public Activity getContext();
    
    public void onPhotoCropped(Uri uri);
    
    public void onCropCancel();
    
    public void onCropFailed(String message);
}
