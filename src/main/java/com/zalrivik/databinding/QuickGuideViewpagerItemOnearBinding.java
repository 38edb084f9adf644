/*
 * Holds the views of the quick_guide_viewpager_item_onear layout: a GifView and three TextViews
 * under a RelativeLayout root. inflate creates the layout and delegates to bind. bind finds each
 * child by id in field order and calls the private constructor only when all four are present. The
 * first missing child ends the lookups with a NullPointerException naming its id.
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
import com.zalrivik.v3.widget.GifView;

public final class QuickGuideViewpagerItemOnearBinding implements ViewBinding {
    /**
     * Returned by getRoot; the other fields are children found beneath it.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final GifView quickGuideIcon;
    @NonNull
    public final TextView quickGuideInfo;
    @NonNull
    public final TextView quickGuideInfoTip;
    @NonNull
    public final TextView quickGuideTitle;

    /**
     * Private, so only bind creates instances, and only with all four views found.
     */
    private QuickGuideViewpagerItemOnearBinding(@NonNull RelativeLayout rootView, @NonNull GifView quickGuideIcon,
            @NonNull TextView quickGuideInfo, @NonNull TextView quickGuideInfoTip, @NonNull TextView quickGuideTitle) {
        this.rootView = rootView;
        this.quickGuideIcon = quickGuideIcon;
        this.quickGuideInfo = quickGuideInfo;
        this.quickGuideInfoTip = quickGuideInfoTip;
        this.quickGuideTitle = quickGuideTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuickGuideViewpagerItemOnearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuickGuideViewpagerItemOnearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned View as the layout's own root for bind; any
        // attaching happens on the next lines.
        View root = inflater.inflate(R.layout.quick_guide_viewpager_item_onear, parent, false);
        // attachToParent true requires a non-null parent, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuickGuideViewpagerItemOnearBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // The block is left at the first null with id still set to that lookup, so the remaining
        // lookups are skipped.
        missingId: {
            id = R.id.quick_guide_icon;
            // The result is cast to GifView at this assignment; a view with this id of another
            // class throws ClassCastException.
            GifView quickGuideIcon = rootView.findViewById(id);
            if (quickGuideIcon == null) {
                break missingId;
            }

            id = R.id.quick_guide_info;
            TextView quickGuideInfo = rootView.findViewById(id);
            if (quickGuideInfo == null) {
                break missingId;
            }

            id = R.id.quick_guide_info_tip;
            TextView quickGuideInfoTip = rootView.findViewById(id);
            if (quickGuideInfoTip == null) {
                break missingId;
            }

            id = R.id.quick_guide_title;
            TextView quickGuideTitle = rootView.findViewById(id);
            if (quickGuideTitle == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, after every
            // child was found.
            return new QuickGuideViewpagerItemOnearBinding((RelativeLayout) rootView, quickGuideIcon, quickGuideInfo,
                    quickGuideInfoTip, quickGuideTitle);
        }
        // For example, if quick_guide_info exists but quick_guide_info_tip does not, the third
        // lookup breaks with id = R.id.quick_guide_info_tip, and that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
