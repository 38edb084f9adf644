/*
 * Binds the popwindow_hints_right layout, rooted at a FrameLayout, to four final fields looked up
 * by id beneath that root. Both inflate overloads end in bind. bind checks the children one by one
 * and calls the private constructor only when all four are present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class PopwindowHintsRightBinding implements ViewBinding {
    /**
     * Exposed through getRoot; hintsBig is a separate id lookup rather than a second reference to
     * the root.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout hintsBig;
    @NonNull
    public final LinearLayout textDes;
    @NonNull
    public final TextView tvHintsBig;
    @NonNull
    public final TextView tvHintsSmall;

    /**
     * Private, so every instance comes from bind with all views present.
     */
    private PopwindowHintsRightBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout hintsBig,
            @NonNull LinearLayout textDes, @NonNull TextView tvHintsBig, @NonNull TextView tvHintsSmall) {
        this.rootView = rootView;
        this.hintsBig = hintsBig;
        this.textDes = textDes;
        this.tvHintsBig = tvHintsBig;
        this.tvHintsSmall = tvHintsSmall;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopwindowHintsRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopwindowHintsRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the returned View is the layout root that bind needs, not
        // the parent; attaching, if asked for, follows.
        View root = inflater.inflate(R.layout.popwindow_hints_right, parent, false);
        // attachToParent true with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopwindowHintsRightBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // Lookups stop at the first null, leaving id set to that view, so only one missing id is
        // reported per call.
        missingId: {
            id = R.id.hints_big;
            // The result is cast to FrameLayout at this assignment; a view with this id of another
            // type throws ClassCastException.
            FrameLayout hintsBig = rootView.findViewById(id);
            if (hintsBig == null) {
                break missingId;
            }

            id = R.id.text_des;
            LinearLayout textDes = rootView.findViewById(id);
            if (textDes == null) {
                break missingId;
            }

            id = R.id.tv_hints_big;
            TextView tvHintsBig = rootView.findViewById(id);
            if (tvHintsBig == null) {
                break missingId;
            }

            id = R.id.tv_hints_small;
            TextView tvHintsSmall = rootView.findViewById(id);
            if (tvHintsSmall == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, only after every
            // child was found.
            return new PopwindowHintsRightBinding((FrameLayout) rootView, hintsBig, textDes, tvHintsBig, tvHintsSmall);
        }
        // For example, a missing tv_hints_small passes the first three checks, breaks at the
        // fourth with id = R.id.tv_hints_small, and that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
