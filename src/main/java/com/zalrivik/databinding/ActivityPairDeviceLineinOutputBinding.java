/*
 * Wraps the activity_pair_device_linein_output layout, a RelativeLayout root holding one required
 * image view, pariOutputLineinIv. Both inflate overloads pass the inflated tree to bind, which
 * returns the holder only if that view is found.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityPairDeviceLineinOutputBinding implements ViewBinding {
    @NonNull
    public final ImageView pariOutputLineinIv;
    @NonNull
    private final RelativeLayout rootView;

    private ActivityPairDeviceLineinOutputBinding(@NonNull RelativeLayout rootView, @NonNull ImageView pariOutputLineinIv) {
        this.rootView = rootView;
        this.pariOutputLineinIv = pariOutputLineinIv;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityPairDeviceLineinOutputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPairDeviceLineinOutputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater. A true value instead triggers addView
        // below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_pair_device_linein_output, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPairDeviceLineinOutputBinding bind(@NonNull View rootView) {
        // With a single required view no id variable is needed; the throw names
        // R.id.pari_output_linein_iv directly.
        ImageView pariOutputLineinIv = (ImageView) rootView.findViewById(R.id.pari_output_linein_iv);
        if (pariOutputLineinIv != null) {
            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new ActivityPairDeviceLineinOutputBinding((RelativeLayout) rootView, pariOutputLineinIv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.pari_output_linein_iv)));
    }
}
