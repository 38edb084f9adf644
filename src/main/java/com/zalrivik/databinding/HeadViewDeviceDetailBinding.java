/*
 * Binds the head_view_device_detail layout, whose LinearLayout root must contain one ImageView
 * with ID speaker_detail_firmware_update. The inflate overloads inflate the layout and hand the
 * root to bind, which either returns the wrapper or throws a NullPointerException naming the
 * missing view.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class HeadViewDeviceDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView speakerDetailFirmwareUpdate;

    private HeadViewDeviceDetailBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView speakerDetailFirmwareUpdate) {
        this.rootView = rootView;
        this.speakerDetailFirmwareUpdate = speakerDetailFirmwareUpdate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeadViewDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeadViewDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the new root; when
        // attachToParent is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.head_view_device_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With only one required child, the id variable and labeled block still follow the same
     * pattern, so the error message always names speaker_detail_firmware_update when the lookup
     * fails.
     */
    @NonNull
    public static HeadViewDeviceDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.speaker_detail_firmware_update;
            ImageView speakerDetailFirmwareUpdate = rootView.findViewById(R.id.speaker_detail_firmware_update);
            if (speakerDetailFirmwareUpdate == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout, or it throws
            // ClassCastException.
            return new HeadViewDeviceDetailBinding((LinearLayout) rootView, speakerDetailFirmwareUpdate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
