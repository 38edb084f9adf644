/*
 * Binds the activity_pair_device_output_item layout, a RelativeLayout root holding a Lottie
 * animation view, an icon and a name label. The inflate overloads and direct callers all go
 * through bind. bind resolves the three child views in order and throws naming the first one
 * missing.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zalrivik.R;

public final class ActivityPairDeviceOutputItemBinding implements ViewBinding {
    @NonNull
    public final LottieAnimationView actionLoading;
    @NonNull
    public final ImageView selectInputIcon;
    /**
     * Refers to the same object as the root returned by getRoot, so changes made through either
     * reference affect one view.
     */
    @NonNull
    public final RelativeLayout selectInputItem;
    @NonNull
    public final TextView selectInputName;
    @NonNull
    private final RelativeLayout rootView;

    private ActivityPairDeviceOutputItemBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView actionLoading, @NonNull ImageView selectInputIcon, @NonNull RelativeLayout selectInputItem, @NonNull TextView selectInputName) {
        this.rootView = rootView;
        this.actionLoading = actionLoading;
        this.selectInputIcon = selectInputIcon;
        this.selectInputItem = selectInputItem;
        this.selectInputName = selectInputName;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityPairDeviceOutputItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPairDeviceOutputItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so parent only shapes the layout parameters. Attaching happens
        // through addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_pair_device_output_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPairDeviceOutputItemBinding bind(@NonNull View rootView) {
        int id = R.id.action_loading;
        LottieAnimationView actionLoading = (LottieAnimationView) rootView.findViewById(R.id.action_loading);
        if (actionLoading != null) {
            ImageView selectInputIcon = (ImageView) rootView.findViewById(R.id.select_input_icon);
            if (selectInputIcon != null) {
                // Taken from rootView itself with no lookup or null check, so this step cannot
                // report a missing view. A root that is not a RelativeLayout throws
                // ClassCastException here.
                RelativeLayout selectInputItem = (RelativeLayout) rootView;
                TextView selectInputName = (TextView) rootView.findViewById(R.id.select_input_name);
                if (selectInputName != null) {
                    return new ActivityPairDeviceOutputItemBinding((RelativeLayout) rootView, actionLoading, selectInputIcon, selectInputItem, selectInputName);
                }
                // Reached when action_loading and select_input_icon were found but
                // select_input_name was not, so the message names select_input_name.
                id = R.id.select_input_name;
            } else {
                id = R.id.select_input_icon;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
