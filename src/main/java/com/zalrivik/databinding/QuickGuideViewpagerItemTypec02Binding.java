/*
 * Binds the quick_guide_viewpager_item_typec_02 layout, a LinearLayout root with one required
 * GifView child. inflate creates the layout and passes its root to bind. bind looks up that single
 * child and either builds the object or throws a NullPointerException naming the missing id.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

public final class QuickGuideViewpagerItemTypec02Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final GifView quickGuideIcon;

    /**
     * Private, so instances come only from bind once the icon has been found.
     */
    private QuickGuideViewpagerItemTypec02Binding(@NonNull LinearLayout rootView, @NonNull GifView quickGuideIcon) {
        this.rootView = rootView;
        this.quickGuideIcon = quickGuideIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuickGuideViewpagerItemTypec02Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuickGuideViewpagerItemTypec02Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned View as the layout root that bind expects, even
        // when a parent is given.
        View root = inflater.inflate(R.layout.quick_guide_viewpager_item_typec_02, parent, false);
        // attachToParent true requires a non-null parent, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuickGuideViewpagerItemTypec02Binding bind(@NonNull View rootView) {
        // With a single lookup there is no labelled block; the null branch reports this id
        // directly.
        int id = R.id.quick_guide_icon;
        GifView quickGuideIcon = rootView.findViewById(id);
        if (quickGuideIcon == null) {
            // getResourceName turns the integer id into its full resource name for the exception
            // message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {

            // The root is cast to LinearLayout only here, so a root of another type throws
            // ClassCastException after the icon was found.
            return new QuickGuideViewpagerItemTypec02Binding((LinearLayout) rootView, quickGuideIcon);
        }
    }
}
