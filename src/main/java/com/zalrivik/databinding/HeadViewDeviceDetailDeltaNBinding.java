/*
 * Binds the head_view_device_detail_delta_n layout, a LinearLayout root holding three required
 * ImageViews, to typed fields. Both inflate overloads route the inflated root into bind, which
 * looks up iv_switch_user, speaker_detail_firmware_update and speaker_vs in that order. The first
 * lookup that returns null stops the process, and a NullPointerException names that resource.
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

public final class HeadViewDeviceDetailDeltaNBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivSwitchUser;
    @NonNull
    public final ImageView speakerDetailFirmwareUpdate;
    @NonNull
    public final ImageView speakerVs;

    private HeadViewDeviceDetailDeltaNBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivSwitchUser, @NonNull ImageView speakerDetailFirmwareUpdate,
            @NonNull ImageView speakerVs) {
        this.rootView = rootView;
        this.ivSwitchUser = ivSwitchUser;
        this.speakerDetailFirmwareUpdate = speakerDetailFirmwareUpdate;
        this.speakerVs = speakerVs;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeadViewDeviceDetailDeltaNBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeadViewDeviceDetailDeltaNBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView below rather than by the inflater, so bind receives the new
        // root and not the parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.head_view_device_detail_delta_n, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The stored id always matches the lookup in progress. For example, if iv_switch_user and
     * speaker_detail_firmware_update are found but speaker_vs is not, the message names
     * speaker_vs.
     */
    @NonNull
    public static HeadViewDeviceDetailDeltaNBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_switch_user;
            ImageView ivSwitchUser = rootView.findViewById(R.id.iv_switch_user);
            if (ivSwitchUser == null) {
                break missingId;
            }

            id = R.id.speaker_detail_firmware_update;
            ImageView speakerDetailFirmwareUpdate = rootView.findViewById(R.id.speaker_detail_firmware_update);
            if (speakerDetailFirmwareUpdate == null) {
                break missingId;
            }

            id = R.id.speaker_vs;
            ImageView speakerVs = rootView.findViewById(R.id.speaker_vs);
            if (speakerVs == null) {
                break missingId;
            }

            // Only reached after all three views are found; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new HeadViewDeviceDetailDeltaNBinding((LinearLayout) rootView, ivSwitchUser,
                    speakerDetailFirmwareUpdate, speakerVs);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
