/*
 * Holds the views of the quick_guide_viewpager_item layout: a GifView and four TextViews under a
 * RelativeLayout root. The inflate overloads create the layout and pass the root to bind. bind
 * looks up each child by id in field order and creates the object through the private constructor
 * only when all five are found. Compared with the Onear binding, this layout also requires
 * quick_guide_info_tip_track. The first missing child is named in a NullPointerException.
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

public final class QuickGuideViewpagerItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; every public field is a child found by id below it.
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
    public final TextView quickGuideInfoTipTrack;
    @NonNull
    public final TextView quickGuideTitle;

    /**
     * Private, so instances exist only after bind has found all five views.
     */
    private QuickGuideViewpagerItemBinding(@NonNull RelativeLayout rootView, @NonNull GifView quickGuideIcon,
            @NonNull TextView quickGuideInfo, @NonNull TextView quickGuideInfoTip,
            @NonNull TextView quickGuideInfoTipTrack, @NonNull TextView quickGuideTitle) {
        this.rootView = rootView;
        this.quickGuideIcon = quickGuideIcon;
        this.quickGuideInfo = quickGuideInfo;
        this.quickGuideInfoTip = quickGuideInfoTip;
        this.quickGuideInfoTipTrack = quickGuideInfoTipTrack;
        this.quickGuideTitle = quickGuideTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuickGuideViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent nothing is attached, so the caller adds getRoot to its container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuickGuideViewpagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned View as the layout root that bind needs, even when
        // a parent is supplied for layout params.
        View root = inflater.inflate(R.layout.quick_guide_viewpager_item, parent, false);
        // Precondition: attachToParent true needs a non-null parent, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuickGuideViewpagerItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // Lookups run in field order and break at the first null, so a layout missing several
        // views reports only the earliest one.
        missingId: {
            id = R.id.quick_guide_icon;
            // The result is cast to GifView at this assignment, so a view with this id of another
            // class throws ClassCastException rather than breaking out.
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

            // This view is the one the Onear binding does not require; a layout without it fails
            // here.
            id = R.id.quick_guide_info_tip_track;
            TextView quickGuideInfoTipTrack = rootView.findViewById(id);
            if (quickGuideInfoTipTrack == null) {
                break missingId;
            }

            id = R.id.quick_guide_title;
            TextView quickGuideTitle = rootView.findViewById(id);
            if (quickGuideTitle == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all lookups succeed; a root of another
            // type throws ClassCastException.
            return new QuickGuideViewpagerItemBinding((RelativeLayout) rootView, quickGuideIcon, quickGuideInfo,
                    quickGuideInfoTip, quickGuideInfoTipTrack, quickGuideTitle);
        }
        // For example, if quick_guide_info_tip_track is absent, the fourth lookup breaks with id =
        // R.id.quick_guide_info_tip_track, and that resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
