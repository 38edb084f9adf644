/*
 * Gives typed access to the listitem_sound_space_group layout: a RelativeLayout root and eleven
 * descendant views, among them a ProgressWheel and six TextViews. The inflate overloads create the
 * view tree and hand its root to bind, which looks up each ID in declaration order and is the only
 * path to the private constructor. A returned binding thus has all eleven fields non-null. A tree
 * lacking any of the IDs makes bind throw with the first missing name.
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
import com.zalrivik.v3.widget.ProgressWheel;

public final class ListitemSoundSpaceGroupBinding implements ViewBinding {
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivAnimWakeup;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivType;

    /**
     * Declared as the app's ProgressWheel type, and bind casts the lookup result to it, so a
     * pb_waiting view of another class fails with ClassCastException.
     */
    @NonNull
    public final ProgressWheel pbWaiting;

    @NonNull
    public final RelativeLayout rlSoundspace;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView tvItem;

    @NonNull
    public final TextView tvLink;

    @NonNull
    public final TextView tvLinkCall;

    @NonNull
    public final TextView tvNumber;

    private ListitemSoundSpaceGroupBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivAnimWakeup, @NonNull ImageView ivLogo, @NonNull ImageView ivType,
            @NonNull ProgressWheel pbWaiting, @NonNull RelativeLayout rlSoundspace,
            @NonNull TextView textView, @NonNull TextView textView4, @NonNull TextView tvItem,
            @NonNull TextView tvLink, @NonNull TextView tvLinkCall, @NonNull TextView tvNumber) {
        this.rootView = rootView;
        this.ivAnimWakeup = ivAnimWakeup;
        this.ivLogo = ivLogo;
        this.ivType = ivType;
        this.pbWaiting = pbWaiting;
        this.rlSoundspace = rlSoundspace;
        this.textView = textView;
        this.textView4 = textView4;
        this.tvItem = tvItem;
        this.tvLink = tvLink;
        this.tvLinkCall = tvLinkCall;
        this.tvNumber = tvNumber;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemSoundSpaceGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the full form with a null parent, so the root is returned unattached and without
        // layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemSoundSpaceGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false means parent only supplies layout params. The root is added below
        // only on request, which requires a non-null parent.
        View root = inflater.inflate(R.layout.listitem_sound_space_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemSoundSpaceGroupBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        // On a break, control skips the return and reaches the throw below, with id holding the ID
        // whose lookup gave null.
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

            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = rootView.findViewById(id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.tv_item;
            TextView tvItem = rootView.findViewById(id);
            if (tvItem == null) {
                break missingId;
            }

            id = R.id.tv_link;
            TextView tvLink = rootView.findViewById(id);
            if (tvLink == null) {
                break missingId;
            }

            id = R.id.tv_link_call;
            TextView tvLinkCall = rootView.findViewById(id);
            if (tvLinkCall == null) {
                break missingId;
            }

            id = R.id.tv_number;
            TextView tvNumber = rootView.findViewById(id);
            if (tvNumber == null) {
                break missingId;
            }

            // All eleven lookups succeeded at this point. The root must also be a RelativeLayout,
            // otherwise this cast throws ClassCastException.
            return new ListitemSoundSpaceGroupBinding((RelativeLayout) rootView, ivAnimWakeup,
                    ivLogo, ivType, pbWaiting, rlSoundspace, textView, textView4, tvItem, tvLink,
                    tvLinkCall, tvNumber);
        }
        // Worked case: if the first six views exist but textView4 does not, id equals
        // R.id.textView4 when the block is left. getResourceName then turns it into the
        // package:id/textView4 name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
