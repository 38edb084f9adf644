/*
 * Gives typed references into the listitem_sound_space_old layout: a ConstraintLayout root, three
 * ImageViews, a LinearLayout, a RelativeLayout and a TextView. The inflate overloads produce the
 * view tree and send its root to bind, which resolves the six IDs in a fixed order and is the sole
 * caller of the private constructor. Every returned binding holds all six views. A layout lacking
 * one makes bind throw with that view's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListitemSoundSpaceOldBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAnimWakeup;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivType;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final RelativeLayout rlSoundspace;

    @NonNull
    public final TextView tvItem;

    private ListitemSoundSpaceOldBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivAnimWakeup, @NonNull ImageView ivLogo, @NonNull ImageView ivType,
            @NonNull LinearLayout ll, @NonNull RelativeLayout rlSoundspace,
            @NonNull TextView tvItem) {
        this.rootView = rootView;
        this.ivAnimWakeup = ivAnimWakeup;
        this.ivLogo = ivLogo;
        this.ivType = ivType;
        this.ll = ll;
        this.rlSoundspace = rlSoundspace;
        this.tvItem = tvItem;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemSoundSpaceOldBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the root is neither attached nor given layout params by
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemSoundSpaceOldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, parent only supplies layout params for the root. The addView below attaches
        // it when requested and then needs a non-null parent.
        View root = inflater.inflate(R.layout.listitem_sound_space_old, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemSoundSpaceOldBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        // break jumps to the code after this block and skips the return, and id keeps the ID whose
        // lookup failed.
        missingId: {
            id = R.id.iv_anim_wakeup;
            ImageView ivAnimWakeup = rootView.findViewById(id);
            if (ivAnimWakeup == null) {
                break missingId;
            }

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

            id = R.id.ll;
            LinearLayout ll = rootView.findViewById(id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.rl_soundspace;
            RelativeLayout rlSoundspace = rootView.findViewById(id);
            if (rlSoundspace == null) {
                break missingId;
            }

            id = R.id.tv_item;
            TextView tvItem = rootView.findViewById(id);
            if (tvItem == null) {
                break missingId;
            }

            // The views may lie anywhere under rootView. The root must be a ConstraintLayout, or
            // this cast throws ClassCastException.
            return new ListitemSoundSpaceOldBinding((ConstraintLayout) rootView, ivAnimWakeup,
                    ivLogo, ivType, ll, rlSoundspace, tvItem);
        }
        // Example: if the three ImageViews are found but ll is not, id is R.id.ll here and the
        // message ends in the :id/ll name given by getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
