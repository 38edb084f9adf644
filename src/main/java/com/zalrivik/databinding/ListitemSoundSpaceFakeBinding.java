/*
 * Builds a typed handle on the listitem_sound_space_fake layout, holding its RelativeLayout root
 * plus six descendant views found by ID. Either inflate overload creates the view tree and passes
 * its root to bind. bind is the only caller of the private constructor, so every instance holds a
 * non-null reference in each field. If the layout lacks any of the six IDs, bind throws rather
 * than return a partial binding.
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

import com.zalrivik.R;

public final class ListitemSoundSpaceFakeBinding implements ViewBinding {
    private final RelativeLayout rootView;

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
    public final TextView tvItem;

    private ListitemSoundSpaceFakeBinding(@NonNull RelativeLayout rootView, @NonNull View bgRound,
            @NonNull ImageView ivAnimWakeup, @NonNull ImageView ivLogo, @NonNull ImageView ivType,
            @NonNull RelativeLayout rlSoundspace, @NonNull TextView tvItem) {
        this.rootView = rootView;
        this.bgRound = bgRound;
        this.ivAnimWakeup = ivAnimWakeup;
        this.ivLogo = ivLogo;
        this.ivType = ivType;
        this.rlSoundspace = rlSoundspace;
        this.tvItem = tvItem;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemSoundSpaceFakeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemSoundSpaceFakeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent shape the root's layout params without
        // adding the root. The addView below does the adding, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.listitem_sound_space_fake, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemSoundSpaceFakeBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        // Each break leaves the block before the return and falls through to the throw, with id
        // still set to the lookup that failed.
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

            id = R.id.tv_item;
            TextView tvItem = rootView.findViewById(id);
            if (tvItem == null) {
                break missingId;
            }

            // findViewById searches the whole subtree, so these views may sit at any depth. The
            // cast throws ClassCastException if rootView is not a RelativeLayout.
            return new ListitemSoundSpaceFakeBinding((RelativeLayout) rootView, bgRound, ivAnimWakeup,
                    ivLogo, ivType, rlSoundspace, tvItem);
        }
        // getResourceName gives the package:id/entry form. For example, if bg_round and
        // iv_anim_wakeup exist but iv_logo does not, id is R.id.iv_logo and the message ends in
        // :id/iv_logo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
