/*
 * Keeps the LinearLayout root of the listitem_sound_space_old_small layout together with four
 * descendants found by ID. Each inflate overload leads to bind, the only caller of the private
 * constructor. A binding therefore exists only when all four views were found; otherwise bind
 * throws with the missing view's name.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListitemSoundSpaceOldSmallBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivType;

    @NonNull
    public final RelativeLayout rlSoundspace;

    @NonNull
    public final TextView tvBottomName;

    private ListitemSoundSpaceOldSmallBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivLogo, @NonNull ImageView ivType,
            @NonNull RelativeLayout rlSoundspace, @NonNull TextView tvBottomName) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.ivType = ivType;
        this.rlSoundspace = rlSoundspace;
        this.tvBottomName = tvBottomName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemSoundSpaceOldSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root stays unattached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemSoundSpaceOldSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only informs the root's layout params while inflating. The optional attach below
        // requires parent to be non-null.
        View root = inflater.inflate(R.layout.listitem_sound_space_old_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemSoundSpaceOldSmallBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        // Leaving by break skips the return and reaches the throw, with id set to the ID that was
        // not found.
        missingId: {
            id = R.id.iv_logo;
            ImageView ivLogo = rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.iv_type;
            ImageView ivType = rootView.findViewById(id);
            if (ivType == null) {
                break missingId;
            }

            id = R.id.rl_soundspace;
            RelativeLayout rlSoundspace = rootView.findViewById(id);
            if (rlSoundspace == null) {
                break missingId;
            }

            id = R.id.tv_bottom_name;
            TextView tvBottomName = rootView.findViewById(id);
            if (tvBottomName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout.
            return new ListitemSoundSpaceOldSmallBinding((LinearLayout) rootView, ivLogo, ivType,
                    rlSoundspace, tvBottomName);
        }
        // Example: with iv_logo and iv_type present but rl_soundspace absent, id is
        // R.id.rl_soundspace and the message ends in its :id/rl_soundspace resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
