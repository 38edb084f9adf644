/*
 * Holds the views of the popwindow_hints_drawspeaker layout in final fields, including a
 * GifImageView from the pl.droidsonroids.gif library. The inflate overloads create the layout and
 * pass its root to bind. bind looks up four children by id and uses the root itself as
 * relativeHintsLayout; the private constructor runs only once every lookup has succeeded. The
 * first child that is not found is named in a NullPointerException.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

import pl.droidsonroids.gif.GifImageView;

public final class PopwindowHintsDrawspeakerBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout hintsBig;
    @NonNull
    public final GifImageView ivHintsDown;
    /**
     * Refers to the same object as rootView, because bind assigns the cast root here rather than a
     * looked-up child.
     */
    @NonNull
    public final RelativeLayout relativeHintsLayout;
    @NonNull
    public final TextView tvHintsBig;
    @NonNull
    public final TextView tvHintsSmall;
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private, so instances come only from bind, after every reference has been found.
     */
    private PopwindowHintsDrawspeakerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout hintsBig,
            @NonNull GifImageView ivHintsDown, @NonNull RelativeLayout relativeHintsLayout,
            @NonNull TextView tvHintsBig, @NonNull TextView tvHintsSmall) {
        this.rootView = rootView;
        this.hintsBig = hintsBig;
        this.ivHintsDown = ivHintsDown;
        this.relativeHintsLayout = relativeHintsLayout;
        this.tvHintsBig = tvHintsBig;
        this.tvHintsSmall = tvHintsSmall;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopwindowHintsDrawspeakerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopwindowHintsDrawspeakerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root, which bind
        // needs, instead of the parent; attaching is done on the next lines.
        View root = inflater.inflate(R.layout.popwindow_hints_drawspeaker, parent, false);
        // Passing attachToParent true with a null parent makes addView throw a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopwindowHintsDrawspeakerBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // Lookups run in field order and stop at the first null, so one call reports at most one
        // missing id.
        missingId: {
            id = R.id.hints_big;
            RelativeLayout hintsBig = rootView.findViewById(id);
            if (hintsBig == null) {
                break missingId;
            }

            id = R.id.iv_hints_down;
            // The result is cast to GifImageView at this assignment, so a view with this id of
            // another class throws ClassCastException.
            GifImageView ivHintsDown = rootView.findViewById(id);
            if (ivHintsDown == null) {
                break missingId;
            }

            // The root is cast without any lookup; a root that is not a RelativeLayout throws
            // ClassCastException here.
            RelativeLayout relativeHintsLayout = (RelativeLayout) rootView;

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

            // rootView is passed twice, once as the root and once as relativeHintsLayout.
            return new PopwindowHintsDrawspeakerBinding((RelativeLayout) rootView, hintsBig, ivHintsDown,
                    relativeHintsLayout, tvHintsBig, tvHintsSmall);
        }
        // For example, a layout lacking tv_hints_big leaves id = R.id.tv_hints_big after the third
        // lookup, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
