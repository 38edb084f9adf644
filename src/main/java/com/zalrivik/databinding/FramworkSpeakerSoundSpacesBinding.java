/*
 * Wraps the view tree inflated from the framwork_speaker_sound_spaces layout and exposes its
 * thirteen required child views as typed final fields, so callers never repeat lookups. Both
 * inflate overloads end in bind, which resolves every child by ID once, in a fixed order, and
 * passes the results to the private constructor. If any child is absent, bind stops at the first
 * missing one and throws a NullPointerException naming that view's resource. The object holds
 * nothing but these references, all set once and never reassigned.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BackgroundView;

public final class FramworkSpeakerSoundSpacesBinding implements ViewBinding {
    /**
     * The RelativeLayout root of the inflated tree; it stays private and is reached only through
     * getRoot, which narrows the ViewBinding return type to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView ivAddDevice;
    @NonNull
    public final BackgroundView ivBg;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final LinearLayout llAddView;
    @NonNull
    public final LinearLayout llHeader;
    @NonNull
    public final RelativeLayout llPbAddAnim;
    @NonNull
    public final ProgressBar pbAddAnim;
    @NonNull
    public final RelativeLayout tvMask;
    @NonNull
    public final TextView tvMaskBg;
    @NonNull
    public final RelativeLayout tvMaskContainer;
    @NonNull
    public final TextView tvSsSubtitle;
    @NonNull
    public final TextView tvSsTitle;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null before calling here.
     */
    private FramworkSpeakerSoundSpacesBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView cardView, @NonNull ImageView ivAddDevice,
            @NonNull BackgroundView ivBg, @NonNull RecyclerView list,
            @NonNull LinearLayout llAddView, @NonNull LinearLayout llHeader,
            @NonNull RelativeLayout llPbAddAnim, @NonNull ProgressBar pbAddAnim,
            @NonNull RelativeLayout tvMask, @NonNull TextView tvMaskBg,
            @NonNull RelativeLayout tvMaskContainer, @NonNull TextView tvSsSubtitle,
            @NonNull TextView tvSsTitle) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.ivAddDevice = ivAddDevice;
        this.ivBg = ivBg;
        this.list = list;
        this.llAddView = llAddView;
        this.llHeader = llHeader;
        this.llPbAddAnim = llPbAddAnim;
        this.pbAddAnim = pbAddAnim;
        this.tvMask = tvMask;
        this.tvMaskBg = tvMaskBg;
        this.tvMaskContainer = tvMaskContainer;
        this.tvSsSubtitle = tvSsSubtitle;
        this.tvSsTitle = tvSsTitle;
    }

    /**
     * Returns the root that bind received, so a caller that inflated without attaching can add it
     * to a container itself.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with no parent leaves the root detached, and its XML layout attributes are not
     * resolved against any container.
     */
    @NonNull
    public static FramworkSpeakerSoundSpacesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static FramworkSpeakerSoundSpacesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed even when attaching, because the inflater would otherwise return the
        // parent instead of the new root, and bind must receive the new root.
        View root = inflater.inflate(R.layout.framwork_speaker_sound_spaces, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each child under rootView with findViewById in field order, storing the current ID in
     * id before each lookup so the error path can name the view that failed. For example, if
     * cardView and iv_add_device are found but iv_bg is not, id still holds R.id.iv_bg when the
     * block is left, and the message names that resource.
     */
    @NonNull
    public static FramworkSpeakerSoundSpacesBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips construction and falls through to the throw, so
        // the return inside is reached only when all thirteen lookups succeed.
        missingId: {
            id = R.id.cardView;
            CardView cardView = rootView.findViewById(R.id.cardView);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.iv_add_device;
            ImageView ivAddDevice = rootView.findViewById(R.id.iv_add_device);
            if (ivAddDevice == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            BackgroundView ivBg = rootView.findViewById(R.id.iv_bg);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = rootView.findViewById(R.id.list);
            if (list == null) {
                break missingId;
            }

            id = R.id.llAddView;
            LinearLayout llAddView = rootView.findViewById(R.id.llAddView);
            if (llAddView == null) {
                break missingId;
            }

            id = R.id.llHeader;
            LinearLayout llHeader = rootView.findViewById(R.id.llHeader);
            if (llHeader == null) {
                break missingId;
            }

            id = R.id.llPb_add_anim;
            RelativeLayout llPbAddAnim = rootView.findViewById(R.id.llPb_add_anim);
            if (llPbAddAnim == null) {
                break missingId;
            }

            id = R.id.pb_add_anim;
            ProgressBar pbAddAnim = rootView.findViewById(R.id.pb_add_anim);
            if (pbAddAnim == null) {
                break missingId;
            }

            id = R.id.tvMask;
            RelativeLayout tvMask = rootView.findViewById(R.id.tvMask);
            if (tvMask == null) {
                break missingId;
            }

            id = R.id.tvMaskBg;
            TextView tvMaskBg = rootView.findViewById(R.id.tvMaskBg);
            if (tvMaskBg == null) {
                break missingId;
            }

            id = R.id.tvMaskContainer;
            RelativeLayout tvMaskContainer = rootView.findViewById(R.id.tvMaskContainer);
            if (tvMaskContainer == null) {
                break missingId;
            }

            id = R.id.tvSsSubtitle;
            TextView tvSsSubtitle = rootView.findViewById(R.id.tvSsSubtitle);
            if (tvSsSubtitle == null) {
                break missingId;
            }

            id = R.id.tvSsTitle;
            TextView tvSsTitle = rootView.findViewById(R.id.tvSsTitle);
            if (tvSsTitle == null) {
                break missingId;
            }

            // The cast expects the layout's root element to be a RelativeLayout; any other root
            // type throws ClassCastException here instead.
            return new FramworkSpeakerSoundSpacesBinding((RelativeLayout) rootView, cardView,
                    ivAddDevice, ivBg, list, llAddView, llHeader, llPbAddAnim, pbAddAnim, tvMask,
                    tvMaskBg, tvMaskContainer, tvSsSubtitle, tvSsTitle);
        }
        // getResourceName turns the numeric ID into its package:type/entry form so the message is
        // readable; it throws Resources.NotFoundException if the ID is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
