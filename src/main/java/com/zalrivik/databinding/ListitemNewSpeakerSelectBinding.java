/*
 * Binds the listitem_new_speaker_select layout, whose RelativeLayout root holds a BlurImageView
 * and a name TextView. inflate creates the tree and hands its root to bind, which requires both
 * ids and throws, naming the first one that is absent.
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
import com.zalrivik.v3.widget.BlurImageView;

public final class ListitemNewSpeakerSelectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BlurImageView ivLogo;

    @NonNull
    public final TextView tvName;

    /**
     * Stores both references; bind guarantees that neither is null.
     */
    private ListitemNewSpeakerSelectBinding(@NonNull RelativeLayout rootView, @NonNull BlurImageView ivLogo,
                                            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemNewSpeakerSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemNewSpeakerSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Passing false keeps the returned view the layout root that bind expects, while the
        // parent still supplies LayoutParams.
        View root = inflater.inflate(R.layout.listitem_new_speaker_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemNewSpeakerSelectBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_logo;
            BlurImageView ivLogo = rootView.findViewById(R.id.iv_logo);
            if (ivLogo != null) {
                id = R.id.tv_name;
                TextView tvName = rootView.findViewById(R.id.tv_name);
                if (tvName != null) {
                    // The root must be a RelativeLayout, or this cast throws ClassCastException.
                    return new ListitemNewSpeakerSelectBinding((RelativeLayout) rootView, ivLogo, tvName);
                }
            }
            break missingId;
        }
        // Turns the failing int id into its package:type/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
