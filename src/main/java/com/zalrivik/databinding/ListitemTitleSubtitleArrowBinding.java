/*
 * Binds the single divider view of listitem_title_subtitle_arrow, rooted in a FrameLayout, through
 * the same inflate-then-bind path as the other bindings. bind needs only the v_divider id and
 * throws a NullPointerException naming it when it is absent.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListitemTitleSubtitleArrowBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Held as a plain View, so any view type under this id is accepted.
     */
    @NonNull
    public final View vDivider;

    private ListitemTitleSubtitleArrowBinding(@NonNull FrameLayout rootView,
            @NonNull View vDivider) {
        this.rootView = rootView;
        this.vDivider = vDivider;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemTitleSubtitleArrowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemTitleSubtitleArrowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, only supplies layout parameters; attaching happens below.
        View root = inflater.inflate(R.layout.listitem_title_subtitle_arrow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemTitleSubtitleArrowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.v_divider;
            // No cast here, unlike the other lookups, so only a missing id can fail at this step.
            View vDivider = rootView.findViewById(id);
            if (vDivider == null) {
                break missingId;
            }

            // With one required child, reaching this line means v_divider was found; a root that
            // is not a FrameLayout still fails on the cast.
            return new ListitemTitleSubtitleArrowBinding((FrameLayout) rootView, vDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
