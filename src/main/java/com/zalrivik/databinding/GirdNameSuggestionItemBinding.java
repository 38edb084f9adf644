/*
 * Binds the gird_name_suggestion_item layout, a RelativeLayout root holding one image and one text
 * view, to typed fields. Either inflate overload ends in bind, which finds ItemImage and then
 * ItemText and throws a NullPointerException naming the first one absent.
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

public final class GirdNameSuggestionItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView ItemImage;
    @NonNull
    public final TextView ItemText;

    private GirdNameSuggestionItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ItemImage, @NonNull TextView ItemText) {
        this.rootView = rootView;
        this.ItemImage = ItemImage;
        this.ItemText = ItemText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GirdNameSuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GirdNameSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed even when attaching, so the inflater returns the new root rather than
        // the parent, and addView below does the attaching.
        View root = inflater.inflate(R.layout.gird_name_suggestion_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is reassigned before each lookup, so a failure names the view that was actually missing:
     * a tree that has ItemImage but lacks ItemText reports ItemText.
     */
    @NonNull
    public static GirdNameSuggestionItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ItemImage;
            ImageView ItemImage = rootView.findViewById(R.id.ItemImage);
            if (ItemImage == null) {
                break missingId;
            }

            id = R.id.ItemText;
            TextView ItemText = rootView.findViewById(R.id.ItemText);
            if (ItemText == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; the cast throws ClassCastException if the
            // root is not a RelativeLayout.
            return new GirdNameSuggestionItemBinding((RelativeLayout) rootView, ItemImage,
                    ItemText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
