/*
 * Binds the header_search layout, a LinearLayout root holding a LineEditText and an ImageView, to
 * typed fields. Either inflate overload passes the new root to bind, which finds et_search and
 * then iv_search and throws a NullPointerException naming whichever is missing first.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.LineEditText;

public final class HeaderSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * findViewById returns this typed as the app's own LineEditText, so the layout must declare
     * that class under et_search.
     */
    @NonNull
    public final LineEditText etSearch;
    @NonNull
    public final ImageView ivSearch;

    private HeaderSearchBinding(@NonNull LinearLayout rootView, @NonNull LineEditText etSearch,
            @NonNull ImageView ivSearch) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivSearch = ivSearch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from returning the parent, so bind always gets the new root;
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.header_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If et_search is missing, the block is left before iv_search is searched, so only the first
     * absent view is reported.
     */
    @NonNull
    public static HeaderSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.et_search;
            LineEditText etSearch = rootView.findViewById(R.id.et_search);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.iv_search;
            ImageView ivSearch = rootView.findViewById(R.id.iv_search);
            if (ivSearch == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new HeaderSearchBinding((LinearLayout) rootView, etSearch, ivSearch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
