/*
 * Holds direct references to the LinearLayout root of the listitem_sound_space_fake_small layout
 * and to six of its descendants found by ID. Calls flow from inflate, which builds the tree, into
 * bind, which resolves the views in a fixed order and alone constructs the object. Any binding
 * that exists therefore has every field set, and a tree missing one ID produces an exception that
 * names it.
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

public final class ListitemSoundSpaceFakeSmallBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final View bgRound;

    @NonNull
    public final ImageView ivAnimWakeup;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivType;

    @NonNull
    public final RelativeLayout rlSoundspace;

    @NonNull
    public final TextView tvBottomName;

    private ListitemSoundSpaceFakeSmallBinding(@NonNull LinearLayout rootView,
            @NonNull View bgRound, @NonNull ImageView ivAnimWakeup, @NonNull ImageView ivLogo,
            @NonNull ImageView ivType, @NonNull RelativeLayout rlSoundspace,
            @NonNull TextView tvBottomName) {
        this.rootView = rootView;
        this.bgRound = bgRound;
        this.ivAnimWakeup = ivAnimWakeup;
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
    public static ListitemSoundSpaceFakeSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the inflated root stays unattached and no container
        // supplies its layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemSoundSpaceFakeSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When given, parent only informs the root's layout params here. Attachment happens below
        // and needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.listitem_sound_space_fake_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemSoundSpaceFakeSmallBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        // A failed lookup breaks out of this block and skips the return, so id still names the
        // view that was absent.
        missingId: {
            id = R.id.bg_round;
            View bgRound = rootView.findViewById(id);
            if (bgRound == null) {
                break missingId;
            }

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

            // The views can be nested at any depth under rootView. The root itself must be a
            // LinearLayout, or the cast throws ClassCastException.
            return new ListitemSoundSpaceFakeSmallBinding((LinearLayout) rootView, bgRound,
                    ivAnimWakeup, ivLogo, ivType, rlSoundspace, tvBottomName);
        }
        // Example: a tree with every view except tv_bottom_name reaches here with id set to
        // R.id.tv_bottom_name. The message then ends in the :id/tv_bottom_name form that
        // getResourceName returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
