/*
 * Holds references to fifteen views of the listitem_grid_node layout, found once so that later
 * updates to the item avoid repeated tree searches. inflate creates the view tree and hands its
 * root to bind. bind resolves each required id in a fixed order and either returns a fully
 * populated instance or throws, naming the first missing id. Every field is final and non-null
 * once an instance exists. The layout root has to be a ConstraintLayout.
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
import com.zalrivik.v3.widget.MarqueeTextView;

/**
 * Only bind can create an instance, so no field ever refers to a view that bind did not confirm.
 */
public final class ListitemGridNodeBinding implements ViewBinding {
    /**
     * This is the view passed to bind, cast to ConstraintLayout and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * clItem is a ConstraintLayout found by id below the root. It is not the root itself, even
     * though both have the same type.
     */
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
    public final ImageView leftMedal;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final ImageView rightMedal;

    @NonNull
    public final TextView tvItem;

    /**
     * The field is typed MarqueeTextView, so the view with id tv_status must be that class. A
     * plain TextView under that id would fail the implicit cast in bind.
     */
    @NonNull
    public final MarqueeTextView tvStatus;

    /**
     * Assigns references only. Argument order must follow the single constructor call at the end
     * of bind, because several neighbouring parameters share the ImageView type and a swap would
     * still compile.
     */
    private ListitemGridNodeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clItem,
                                    @NonNull ImageView ivAnimWakeup, @NonNull ImageView ivBattery,
                                    @NonNull ImageView ivBattery2, @NonNull ImageView ivCall, @NonNull ImageView ivLogo,
                                    @NonNull ImageView ivMask, @NonNull ImageView ivSignal, @NonNull GifView ivType,
                                    @NonNull ImageView ivVoice, @NonNull ImageView leftMedal,
                                    @NonNull LinearLayout linearLayout3, @NonNull ImageView rightMedal,
                                    @NonNull TextView tvItem, @NonNull MarqueeTextView tvStatus) {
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
        this.leftMedal = leftMedal;
        this.linearLayout3 = linearLayout3;
        this.rightMedal = rightMedal;
        this.tvItem = tvItem;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemGridNodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemGridNodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Passing false keeps the returned view the inflated root rather than the parent, which
        // bind relies on, while the parent still supplies LayoutParams.
        View root = inflater.inflate(R.layout.listitem_grid_node, parent, false);
        // Attachment happens after inflation, so bind sees the same root whether or not the view
        // is attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemGridNodeBinding bind(@NonNull View rootView) {
        // Always equals the id being looked up, so after a miss it holds the id that failed.
        int id;
        // The labelled block gives the failure path a single exit out of the nesting to the common
        // throw.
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
                                                    id = R.id.leftMedal;
                                                    ImageView leftMedal = rootView.findViewById(R.id.leftMedal);
                                                    if (leftMedal != null) {
                                                        id = R.id.linearLayout3;
                                                        LinearLayout linearLayout3 = rootView.findViewById(R.id.linearLayout3);
                                                        if (linearLayout3 != null) {
                                                            id = R.id.rightMedal;
                                                            ImageView rightMedal = rootView.findViewById(R.id.rightMedal);
                                                            if (rightMedal != null) {
                                                                id = R.id.tv_item;
                                                                TextView tvItem = rootView.findViewById(R.id.tv_item);
                                                                if (tvItem != null) {
                                                                    id = R.id.tv_status;
                                                                    // findViewById is generic, so the cast to
                                                                    // MarqueeTextView happens at this assignment and
                                                                    // throws ClassCastException on a type mismatch.
                                                                    MarqueeTextView tvStatus = rootView.findViewById(R.id.tv_status);
                                                                    if (tvStatus != null) {
                                                                        // The root cast throws ClassCastException if the
                                                                        // layout's top element is not a ConstraintLayout.
                                                                        return new ListitemGridNodeBinding((ConstraintLayout)rootView, clItem,
                                                                                ivAnimWakeup, ivBattery, ivBattery2, ivCall, ivLogo, ivMask,
                                                                                ivSignal, ivType, ivVoice, leftMedal, linearLayout3, rightMedal,
                                                                                tvItem, tvStatus);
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
            // Only reached after a null lookup, because a complete lookup returns above.
            break missingId;
        }
        // The full package:type/entry name makes the failure message readable instead of a bare
        // integer id.
        String resourceName = rootView.getResources().getResourceName(id);
        // The exception signals a layout that lacks a required view; bind never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
