/*
 * Wraps the inflated listitem_grid_group layout and keeps direct references to fifteen of its
 * views, so item code reads fields instead of searching the tree again. Both inflate overloads end
 * in bind. bind looks up every required id in a fixed order and then either builds the instance in
 * one constructor call or throws, naming the first id it could not find. The fields never change
 * after construction. The root must be a ConstraintLayout, or the cast in bind fails.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BlurImageView;
import com.zalrivik.v3.widget.GifView;

/**
 * The constructor is private, so instances come only from bind, and each field points at a view
 * that was present when bind ran.
 */
public final class ListitemGridGroupBinding implements ViewBinding {
    /**
     * This is the same View that bind received, cast to ConstraintLayout. It is exposed only
     * through getRoot.
     */
    private final ConstraintLayout rootView;

    public final ImageView ivAnimWakeup;

    @NonNull
    public final ImageView ivCall;

    /**
     * ivLogo through ivLogo5 and the two ivLogoBt fields are seven separate BlurImageView lookups.
     * Each needs its own id, because findViewById returns only the first match for a repeated id.
     */
    @NonNull
    public final BlurImageView ivLogo;

    @NonNull
    public final BlurImageView ivLogo2;

    @NonNull
    public final BlurImageView ivLogo3;

    @NonNull
    public final BlurImageView ivLogo4;

    @NonNull
    public final BlurImageView ivLogo5;

    @NonNull
    public final BlurImageView ivLogoBt;

    @NonNull
    public final BlurImageView ivLogoBt2;

    @NonNull
    public final ImageView ivMask;

    @NonNull
    public final GifView ivType;

    /**
     * This ConstraintLayout is nested under the root and is a different object from rootView.
     * Views inside it are still found, because findViewById searches the whole subtree.
     */
    @NonNull
    public final ConstraintLayout rlSoundspace;

    @NonNull
    public final TextView tvItem;

    @NonNull
    public final TextView tvLink;

    @NonNull
    public final TextView tvNumber;

    /**
     * The constructor only stores references; all checks happen in bind first. The parameter order
     * must match the argument order in bind's single constructor call.
     */
    private ListitemGridGroupBinding(@NonNull ConstraintLayout rootView,
                                     ImageView ivAnimWakeup, @NonNull ImageView ivCall, @NonNull BlurImageView ivLogo,
                                     @NonNull BlurImageView ivLogo2, @NonNull BlurImageView ivLogo3,
                                     @NonNull BlurImageView ivLogo4, @NonNull BlurImageView ivLogo5,
                                     @NonNull BlurImageView ivLogoBt, @NonNull BlurImageView ivLogoBt2, @NonNull ImageView ivMask,
                                     @NonNull GifView ivType, @NonNull ConstraintLayout rlSoundspace, @NonNull TextView tvItem,
                                     @NonNull TextView tvLink, @NonNull TextView tvNumber) {
        this.rootView = rootView;
        this.ivAnimWakeup = ivAnimWakeup;
        this.ivCall = ivCall;
        this.ivLogo = ivLogo;
        this.ivLogo2 = ivLogo2;
        this.ivLogo3 = ivLogo3;
        this.ivLogo4 = ivLogo4;
        this.ivLogo5 = ivLogo5;
        this.ivLogoBt = ivLogoBt;
        this.ivLogoBt2 = ivLogoBt2;
        this.ivMask = ivMask;
        this.ivType = ivType;
        this.rlSoundspace = rlSoundspace;
        this.tvItem = tvItem;
        this.tvLink = tvLink;
        this.tvNumber = tvNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemGridGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemGridGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent still supplies LayoutParams, but inflate
        // returns the layout's own root instead of the parent, and bind needs that root.
        View root = inflater.inflate(R.layout.listitem_grid_group, parent, false);
        // Attaching is done by hand, after inflation, so the view passed to bind stays the item
        // root either way.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemGridGroupBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a failure it holds exactly the id that
        // came back null.
        int id;
        // The labelled block lets the failure path leave the deep nesting with one break and reach
        // the shared throw below.
        missingId:
        {
            id = R.id.iv_anim_wakeup;
            ImageView ivAnimWakeup = rootView.findViewById(R.id.iv_anim_wakeup);
            if (ivAnimWakeup != null) {
                id = R.id.iv_call;
                ImageView ivCall = rootView.findViewById(R.id.iv_call);
                if (ivCall != null) {
                    id = R.id.iv_logo;
                    BlurImageView ivLogo = rootView.findViewById(R.id.iv_logo);
                    if (ivLogo != null) {
                        id = R.id.iv_logo2;
                        BlurImageView ivLogo2 = rootView.findViewById(R.id.iv_logo2);
                        if (ivLogo2 != null) {
                            id = R.id.iv_logo3;
                            BlurImageView ivLogo3 = rootView.findViewById(R.id.iv_logo3);
                            if (ivLogo3 != null) {
                                id = R.id.iv_logo4;
                                BlurImageView ivLogo4 = rootView.findViewById(R.id.iv_logo4);
                                if (ivLogo4 != null) {
                                    id = R.id.iv_logo5;
                                    BlurImageView ivLogo5 = rootView.findViewById(R.id.iv_logo5);
                                    if (ivLogo5 != null) {
                                        id = R.id.iv_logo_bt;
                                        BlurImageView ivLogoBt = rootView.findViewById(R.id.iv_logo_bt);
                                        if (ivLogoBt != null) {
                                            id = R.id.iv_logo_bt2;
                                            BlurImageView ivLogoBt2 = rootView.findViewById(R.id.iv_logo_bt2);
                                            if (ivLogoBt2 != null) {
                                                id = R.id.iv_mask;
                                                ImageView ivMask = rootView.findViewById(R.id.iv_mask);
                                                if (ivMask != null) {
                                                    id = R.id.iv_type;
                                                    GifView ivType = rootView.findViewById(R.id.iv_type);
                                                    if (ivType != null) {
                                                        id = R.id.rl_soundspace;
                                                        ConstraintLayout rlSoundspace = rootView.findViewById(R.id.rl_soundspace);
                                                        if (rlSoundspace != null) {
                                                            id = R.id.tv_item;
                                                            TextView tvItem = rootView.findViewById(R.id.tv_item);
                                                            if (tvItem != null) {
                                                                id = R.id.tv_link;
                                                                TextView tvLink = rootView.findViewById(R.id.tv_link);
                                                                if (tvLink != null) {
                                                                    id = R.id.tv_number;
                                                                    TextView tvNumber = rootView.findViewById(R.id.tv_number);
                                                                    if (tvNumber != null) {
                                                                        // The cast throws ClassCastException if the root is
                                                                        // not a ConstraintLayout, even when every child id
                                                                        // was found.
                                                                        return new ListitemGridGroupBinding((ConstraintLayout) rootView,
                                                                                ivAnimWakeup, ivCall, ivLogo, ivLogo2, ivLogo3, ivLogo4,
                                                                                ivLogo5, ivLogoBt, ivLogoBt2, ivMask, ivType, rlSoundspace,
                                                                                tvItem, tvLink, tvNumber);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null, because the success path has already
            // returned.
            break missingId;
        }
        // getResourceName yields the full package:type/entry name, so the message shows a readable
        // id instead of a bare integer.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, is what lets inflate and bind keep their
        // @NonNull return types.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
