/*
 * Binds the four required child views of the listitem_sound_space_push_ad layout to typed final
 * fields, so callers can reach them without repeated lookups. Callers inflate the layout through
 * either inflate overload, both of which end in bind, or pass an already inflated root to bind
 * directly. bind looks each child up by id in a fixed order and fails with a NullPointerException
 * naming the first id it cannot find, so a returned binding holds only non-null views.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

public final class ListitemSoundSpacePushAdBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it as its ConstraintLayout
     * type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clItem;

    @NonNull
    public final ImageView ivAddDevice;

    @NonNull
    public final GifView ivType;

    @NonNull
    public final TextView tvItem;

    private ListitemSoundSpacePushAdBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clItem, @NonNull ImageView ivAddDevice,
            @NonNull GifView ivType, @NonNull TextView tvItem) {
        this.rootView = rootView;
        this.clItem = clItem;
        this.ivAddDevice = ivAddDevice;
        this.ivType = ivType;
        this.tvItem = tvItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemSoundSpacePushAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemSoundSpacePushAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach even when attachToParent is true; parent is still
        // passed so the root gets layout parameters from it, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.listitem_sound_space_push_ad, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemSoundSpacePushAdBinding bind(@NonNull View rootView) {
        // Holds the last id looked up, so when the labeled block is left early it names the view
        // that was missing.
        int id;
        missingId: {
            id = R.id.cl_item;
            ConstraintLayout clItem = (ConstraintLayout) rootView.findViewById(id);
            if (clItem == null) {
                break missingId;
            }

            id = R.id.iv_add_device;
            ImageView ivAddDevice = (ImageView) rootView.findViewById(id);
            if (ivAddDevice == null) {
                break missingId;
            }

            id = R.id.iv_type;
            GifView ivType = (GifView) rootView.findViewById(id);
            if (ivType == null) {
                break missingId;
            }

            id = R.id.tv_item;
            TextView tvItem = (TextView) rootView.findViewById(id);
            if (tvItem == null) {
                break missingId;
            }

            // The root is cast here, so a root that is not a ConstraintLayout throws
            // ClassCastException after all four lookups succeed.
            return new ListitemSoundSpacePushAdBinding((ConstraintLayout) rootView, clItem,
                    ivAddDevice, ivType, tvItem);
        }
        // Example: if cl_item is found but iv_add_device is not, id still holds R.id.iv_add_device
        // and the message carries that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
