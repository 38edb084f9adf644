/*
 * Holds direct references to the two text views and the image view of the
 * activity_my_profile_registered_detail layout, whose root is a RelativeLayout. Callers either
 * inflate the layout through one of the inflate overloads or pass an already inflated tree to
 * bind. Both routes end in bind, which looks up each required view and builds the holder only when
 * all three are present.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityMyProfileRegisteredDetailBinding implements ViewBinding {
    @NonNull
    public final TextView myProfileRegisteredDetail;
    @NonNull
    public final TextView myProfileRegisteredDetail1;
    @NonNull
    public final ImageView myProfileRegisteredImage;
    @NonNull
    private final RelativeLayout rootView;

    private ActivityMyProfileRegisteredDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView myProfileRegisteredDetail, @NonNull TextView myProfileRegisteredDetail1, @NonNull ImageView myProfileRegisteredImage) {
        this.rootView = rootView;
        this.myProfileRegisteredDetail = myProfileRegisteredDetail;
        this.myProfileRegisteredDetail1 = myProfileRegisteredDetail1;
        this.myProfileRegisteredImage = myProfileRegisteredImage;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMyProfileRegisteredDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyProfileRegisteredDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_profile_registered_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyProfileRegisteredDetailBinding bind(@NonNull View rootView) {
        int id = R.id.my_profile_registered_detail;
        // Lookups run in a fixed order and stop at the first null. id always holds the ID checked
        // last, so the message reports the first missing view.
        TextView myProfileRegisteredDetail = (TextView) rootView.findViewById(R.id.my_profile_registered_detail);
        if (myProfileRegisteredDetail != null) {
            TextView myProfileRegisteredDetail1 = (TextView) rootView.findViewById(R.id.my_profile_registered_detail1);
            if (myProfileRegisteredDetail1 != null) {
                ImageView myProfileRegisteredImage = (ImageView) rootView.findViewById(R.id.my_profile_registered_image);
                if (myProfileRegisteredImage != null) {
                    // The cast assumes the layout root is a RelativeLayout; any other root class
                    // throws ClassCastException here instead of the NullPointerException below.
                    return new ActivityMyProfileRegisteredDetailBinding((RelativeLayout) rootView, myProfileRegisteredDetail, myProfileRegisteredDetail1, myProfileRegisteredImage);
                }
                id = R.id.my_profile_registered_image;
            } else {
                id = R.id.my_profile_registered_detail1;
            }
        }
        // getResourceName gives the full package:type/entry form, for example ending in
        // id/my_profile_registered_detail1 when only that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
