/*
 * Holds the two views of the quick_guide_viewpager_item_typec_01 layout, a GifView and a TextView,
 * under a RelativeLayout root. inflate creates the layout and hands the root to bind, which looks
 * up both children by id and calls the private constructor only when both are found. Otherwise it
 * throws a NullPointerException naming the missing id.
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

public final class QuickGuideViewpagerItemTypec01Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final GifView quickGuideIcon;
    @NonNull
    public final TextView quickGuideInfo;

    /**
     * Private, so instances exist only after bind has found both views.
     */
    private QuickGuideViewpagerItemTypec01Binding(@NonNull RelativeLayout rootView, @NonNull GifView quickGuideIcon,
            @NonNull TextView quickGuideInfo) {
        this.rootView = rootView;
        this.quickGuideIcon = quickGuideIcon;
        this.quickGuideInfo = quickGuideInfo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuickGuideViewpagerItemTypec01Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuickGuideViewpagerItemTypec01Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned View as the layout root that bind needs; attaching
        // is done separately below.
        View root = inflater.inflate(R.layout.quick_guide_viewpager_item_typec_01, parent, false);
        // attachToParent true with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuickGuideViewpagerItemTypec01Binding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // The icon is checked first, so when both views are absent only quick_guide_icon is
        // reported.
        missingId: {
            id = R.id.quick_guide_icon;
            // The result is cast to GifView at this assignment, so a view with this id of another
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

            // The root is cast to RelativeLayout only after both lookups succeed; a root of
            // another type throws ClassCastException.
            return new QuickGuideViewpagerItemTypec01Binding((RelativeLayout) rootView, quickGuideIcon, quickGuideInfo);
        }
        // For example, a layout with the icon but no quick_guide_info breaks at the second lookup,
        // leaving id = R.id.quick_guide_info for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
