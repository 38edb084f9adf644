/*
 * Wraps the root of the listitem_sound_space_empty layout and exposes no child views; both inflate
 * overloads end in bind, which casts the root to LinearLayout and stores it.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListitemSoundSpaceEmptyBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ListitemSoundSpaceEmptyBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemSoundSpaceEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemSoundSpaceEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for the root's layout params, and attaching is a separate
        // step, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.listitem_sound_space_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemSoundSpaceEmptyBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the given root is not a LinearLayout.
        return new ListitemSoundSpaceEmptyBinding((LinearLayout) rootView);
    }
}
