/*
 * Binds the five required child views of listitem_sound_space_small, whose root is a LinearLayout,
 * to typed public fields. Both inflate overloads funnel into bind, and the one-argument form
 * inflates with no parent and no attach. bind resolves ids in field order, stops at the first
 * lookup that returns null and throws a NullPointerException carrying that id's resource name, so
 * any binding it returns has every field set.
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

public final class ListitemSoundSpaceSmallBinding implements ViewBinding {
    /**
     * The object that getRoot returns, typed as the layout's LinearLayout root.
     */
    @NonNull
    private final LinearLayout rootView;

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

    private ListitemSoundSpaceSmallBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivAnimWakeup, @NonNull ImageView ivLogo, @NonNull ImageView ivType,
            @NonNull RelativeLayout rlSoundspace, @NonNull TextView tvBottomName) {
        this.rootView = rootView;
        this.ivAnimWakeup = ivAnimWakeup;
        this.ivLogo = ivLogo;
        this.ivType = ivType;
        this.rlSoundspace = rlSoundspace;
        this.tvBottomName = tvBottomName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemSoundSpaceSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemSoundSpaceSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterwards keeps inflation the same in both
        // cases: parent, if given, only supplies layout parameters.
        View root = inflater.inflate(R.layout.listitem_sound_space_small, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemSoundSpaceSmallBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so after an early break it is the id of the first missing
        // view.
        int id;
        missingId: {
            id = R.id.iv_anim_wakeup;
            ImageView ivAnimWakeup = (ImageView) rootView.findViewById(id);
            if (ivAnimWakeup == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = (ImageView) rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.iv_type;
            // Each lookup casts its result, so a view that exists with this id but is not an
            // ImageView throws ClassCastException instead of the missing-view error.
            ImageView ivType = (ImageView) rootView.findViewById(id);
            if (ivType == null) {
                break missingId;
            }

            id = R.id.rl_soundspace;
            RelativeLayout rlSoundspace = (RelativeLayout) rootView.findViewById(id);
            if (rlSoundspace == null) {
                break missingId;
            }

            id = R.id.tv_bottom_name;
            TextView tvBottomName = (TextView) rootView.findViewById(id);
            if (tvBottomName == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null views.
            return new ListitemSoundSpaceSmallBinding((LinearLayout) rootView, ivAnimWakeup, ivLogo,
                    ivType, rlSoundspace, tvBottomName);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
