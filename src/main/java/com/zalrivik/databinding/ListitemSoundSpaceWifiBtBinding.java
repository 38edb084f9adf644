/*
 * Binds the logo image and item text of listitem_sound_space_wifi_bt, whose root is a
 * ConstraintLayout, to typed fields. inflate creates the view tree, optionally adds it to a parent
 * and hands the root to bind. bind looks up the two ids in order and throws a NullPointerException
 * naming the first one that is absent.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListitemSoundSpaceWifiBtBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final TextView tvItem;

    private ListitemSoundSpaceWifiBtBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivLogo, @NonNull TextView tvItem) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.tvItem = tvItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemSoundSpaceWifiBtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemSoundSpaceWifiBtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded; the root is attached by hand below, so bind runs on the
        // same root either way.
        View root = inflater.inflate(R.layout.listitem_sound_space_wifi_bt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemSoundSpaceWifiBtBinding bind(@NonNull View rootView) {
        // Tracks which lookup is in progress; the error path reads it after a break.
        int id;
        missingId: {
            id = R.id.iv_logo;
            ImageView ivLogo = (ImageView) rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tv_item;
            TextView tvItem = (TextView) rootView.findViewById(id);
            if (tvItem == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the bound layout's root is not a
            // ConstraintLayout.
            return new ListitemSoundSpaceWifiBtBinding((ConstraintLayout) rootView, ivLogo, tvItem);
        }
        // Example: when only tv_item is missing, id equals R.id.tv_item here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
