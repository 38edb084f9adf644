/*
 * Binds the listitem_grid_node_line layout by finding thirteen required views under a
 * ConstraintLayout root and keeping them in final fields. inflate builds the view tree and passes
 * its root to bind. bind checks each id in a fixed order and throws, naming the first id that is
 * missing. Compared with the other grid node binding in this package, it has no medal views, and
 * tvStatus is a plain TextView.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

/**
 * Instances exist only through bind, so each field refers to a view confirmed present at bind
 * time.
 */
public final class ListitemGridNodeLineBinding implements ViewBinding {
    /**
     * This is the root handed to bind, stored as a ConstraintLayout and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clItem;

    @NonNull
    public final ImageView ivAnimWakeup;

    @NonNull
    public final ImageView ivBattery;

    @NonNull
    public final ImageView ivBattery2;

    @NonNull
    public final ImageView ivCall;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivMask;

    @NonNull
    public final ImageView ivSignal;

    @NonNull
    public final GifView ivType;

    @NonNull
    public final ImageView ivVoice;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final TextView tvItem;

    /**
     * Typed as a plain TextView, so any TextView under the tv_status id satisfies the lookup.
     */
    @NonNull
    public final TextView tvStatus;

    /**
     * Stores references only. The order must match bind's constructor call, because the many
     * ImageView parameters would still compile if swapped.
     */
    private ListitemGridNodeLineBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clItem,
                                        @NonNull ImageView ivAnimWakeup, @NonNull ImageView ivBattery,
                                        @NonNull ImageView ivBattery2, @NonNull ImageView ivCall, @NonNull ImageView ivLogo,
                                        @NonNull ImageView ivMask, @NonNull ImageView ivSignal, @NonNull GifView ivType,
                                        @NonNull ImageView ivVoice, @NonNull LinearLayout linearLayout3,
                                        @NonNull TextView tvItem, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.clItem = clItem;
        this.ivAnimWakeup = ivAnimWakeup;
        this.ivBattery = ivBattery;
        this.ivBattery2 = ivBattery2;
        this.ivCall = ivCall;
        this.ivLogo = ivLogo;
        this.ivMask = ivMask;
        this.ivSignal = ivSignal;
        this.ivType = ivType;
        this.ivVoice = ivVoice;
        this.linearLayout3 = linearLayout3;
        this.tvItem = tvItem;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemGridNodeLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemGridNodeLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root that bind needs, and the parent
        // still supplies LayoutParams.
        View root = inflater.inflate(R.layout.listitem_grid_node_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemGridNodeLineBinding bind(@NonNull View rootView) {
        // Set before every lookup, so it names the failing view once control reaches the throw.
        int id;
        // The labelled block lets the failure path leave the nesting in one step.
        missingId:
        {
            id = R.id.cl_item;
            ConstraintLayout clItem = rootView.findViewById(R.id.cl_item);
            if (clItem != null) {
                id = R.id.iv_anim_wakeup;
                ImageView ivAnimWakeup = rootView.findViewById(R.id.iv_anim_wakeup);
                if (ivAnimWakeup != null) {
                    id = R.id.iv_battery;
                    ImageView ivBattery = rootView.findViewById(R.id.iv_battery);
                    if (ivBattery != null) {
                        id = R.id.iv_battery2;
                        ImageView ivBattery2 = rootView.findViewById(R.id.iv_battery2);
                        if (ivBattery2 != null) {
                            id = R.id.iv_call;
                            ImageView ivCall = rootView.findViewById(R.id.iv_call);
                            if (ivCall != null) {
                                id = R.id.iv_logo;
                                ImageView ivLogo = rootView.findViewById(R.id.iv_logo);
                                if (ivLogo != null) {
                                    id = R.id.iv_mask;
                                    ImageView ivMask = rootView.findViewById(R.id.iv_mask);
                                    if (ivMask != null) {
                                        id = R.id.iv_signal;
                                        ImageView ivSignal = rootView.findViewById(R.id.iv_signal);
                                        if (ivSignal != null) {
                                            id = R.id.iv_type;
                                            GifView ivType = rootView.findViewById(R.id.iv_type);
                                            if (ivType != null) {
                                                id = R.id.iv_voice;
                                                ImageView ivVoice = rootView.findViewById(R.id.iv_voice);
                                                if (ivVoice != null) {
                                                    id = R.id.linearLayout3;
                                                    LinearLayout linearLayout3 = rootView.findViewById(R.id.linearLayout3);
                                                    if (linearLayout3 != null) {
                                                        id = R.id.tv_item;
                                                        TextView tvItem = rootView.findViewById(R.id.tv_item);
                                                        if (tvItem != null) {
                                                            id = R.id.tv_status;
                                                            TextView tvStatus = rootView.findViewById(R.id.tv_status);
                                                            if (tvStatus != null) {
                                                                // Throws ClassCastException if the root is not a
                                                                // ConstraintLayout, even when all children resolved.
                                                                return new ListitemGridNodeLineBinding((ConstraintLayout)rootView, clItem,
                                                                        ivAnimWakeup, ivBattery, ivBattery2, ivCall, ivLogo, ivMask,
                                                                        ivSignal, ivType, ivVoice, linearLayout3, tvItem, tvStatus);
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
            // Only a failed lookup gets here; success has already returned.
            break missingId;
        }
        // Converts the int id into a readable package:type/entry name for the error message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
