/*
 * Binds the header_tencent layout, whose RelativeLayout root must contain one ImageView with ID
 * iv_intro. The inflate overloads hand the new root to bind, which returns the wrapper or throws a
 * NullPointerException naming iv_intro if it is absent.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class HeaderTencentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView ivIntro;

    private HeaderTencentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIntro) {
        this.rootView = rootView;
        this.ivIntro = ivIntro;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderTencentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderTencentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the new root is returned; addView below attaches it and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.header_tencent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderTencentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_intro;
            ImageView ivIntro = rootView.findViewById(R.id.iv_intro);
            if (ivIntro == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout.
            return new HeaderTencentBinding((RelativeLayout) rootView, ivIntro);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
