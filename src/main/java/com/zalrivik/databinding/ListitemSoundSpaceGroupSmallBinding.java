/*
 * Wraps the listitem_sound_space_group_small layout, keeping its LinearLayout root and nine
 * descendant views: three ImageViews, a ProgressWheel, a RelativeLayout and four TextViews. Either
 * inflate overload leads to bind, which resolves the IDs one after another and is the only caller
 * of the private constructor. Returned bindings therefore carry a non-null reference in every
 * field. A tree missing an ID causes an exception rather than a partial object.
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
import com.zalrivik.v3.widget.ProgressWheel;

public final class ListitemSoundSpaceGroupSmallBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAnimWakeup;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivType;

    /**
     * bind casts the found view to ProgressWheel, so a pb_waiting view of any other class leads to
     * ClassCastException.
     */
    @NonNull
    public final ProgressWheel pbWaiting;

    @NonNull
    public final RelativeLayout rlSoundspace;

    @NonNull
    public final TextView textView21;

    @NonNull
    public final TextView textView22;

    @NonNull
    public final TextView tvBottomName;

    @NonNull
    public final TextView tvLink;

    private ListitemSoundSpaceGroupSmallBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivAnimWakeup, @NonNull ImageView ivLogo, @NonNull ImageView ivType,
            @NonNull ProgressWheel pbWaiting, @NonNull RelativeLayout rlSoundspace,
            @NonNull TextView textView21, @NonNull TextView textView22,
            @NonNull TextView tvBottomName, @NonNull TextView tvLink) {
        this.rootView = rootView;
        this.ivAnimWakeup = ivAnimWakeup;
        this.ivLogo = ivLogo;
        this.ivType = ivType;
        this.pbWaiting = pbWaiting;
        this.rlSoundspace = rlSoundspace;
        this.textView21 = textView21;
        this.textView22 = textView22;
        this.tvBottomName = tvBottomName;
        this.tvLink = tvLink;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemSoundSpaceGroupSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root comes back unattached and without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemSoundSpaceGroupSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent serves only to build the root's layout params during inflation. The optional
        // addView below attaches the root and requires parent to be non-null.
        View root = inflater.inflate(R.layout.listitem_sound_space_group_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemSoundSpaceGroupSmallBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        // Breaking from this block bypasses the return, so the code after it runs with id left at
        // the lookup that returned null.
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

            id = R.id.pb_waiting;
            ProgressWheel pbWaiting = rootView.findViewById(id);
            if (pbWaiting == null) {
                break missingId;
            }

            id = R.id.rl_soundspace;
            RelativeLayout rlSoundspace = rootView.findViewById(id);
            if (rlSoundspace == null) {
                break missingId;
            }

            id = R.id.textView21;
            TextView textView21 = rootView.findViewById(id);
            if (textView21 == null) {
                break missingId;
            }

            id = R.id.textView22;
            TextView textView22 = rootView.findViewById(id);
            if (textView22 == null) {
                break missingId;
            }

            id = R.id.tv_bottom_name;
            TextView tvBottomName = rootView.findViewById(id);
            if (tvBottomName == null) {
                break missingId;
            }

            id = R.id.tv_link;
            TextView tvLink = rootView.findViewById(id);
            if (tvLink == null) {
                break missingId;
            }

            // Reached only when all nine views were found. The cast throws ClassCastException if
            // rootView is not a LinearLayout.
            return new ListitemSoundSpaceGroupSmallBinding((LinearLayout) rootView, ivAnimWakeup,
                    ivLogo, ivType, pbWaiting, rlSoundspace, textView21, textView22, tvBottomName,
                    tvLink);
        }
        // For instance, a tree with every view but tv_link leaves id equal to R.id.tv_link. The
        // thrown message then ends in the :id/tv_link form of the name from getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
