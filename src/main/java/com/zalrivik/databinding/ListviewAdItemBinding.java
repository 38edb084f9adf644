/*
 * Binds the six required children of listview_ad_item, rooted in a LinearLayout and including a
 * RecyclerView and a BaseSimpleDraweeView, to typed public fields. Control runs from either
 * inflate overload into bind, or straight into bind for a root inflated elsewhere. bind resolves
 * ids from activity_icon_fl through tvName in a fixed order, leaves its labeled block at the first
 * null result and turns that id into a resource name for a NullPointerException; on success every
 * field is non-null. The binding only looks views up and holds them, and sets no adapter, text or
 * image.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;

public final class ListviewAdItemBinding implements ViewBinding {
    /**
     * Exposed through getRoot as its concrete LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout activityIconFl;

    @NonNull
    public final RelativeLayout activityIconRl;

    @NonNull
    public final BaseSimpleDraweeView activityItemIcon;

    @NonNull
    public final TextView deviceName;

    /**
     * Bound as found; filling it with items is left to the code that holds this binding.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvName;

    private ListviewAdItemBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout activityIconFl, @NonNull RelativeLayout activityIconRl,
            @NonNull BaseSimpleDraweeView activityItemIcon, @NonNull TextView deviceName,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.activityIconFl = activityIconFl;
        this.activityIconRl = activityIconRl;
        this.activityItemIcon = activityItemIcon;
        this.deviceName = deviceName;
        this.recyclerView = recyclerView;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewAdItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewAdItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is kept separate from inflation so bind sees the same root in both modes;
        // parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.listview_ad_item, parent, false);
        // Requires a non-null parent when true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewAdItemBinding bind(@NonNull View rootView) {
        // Assigned before every lookup, so it names the lookup that just ran.
        int id;
        missingId: {
            id = R.id.activity_icon_fl;
            FrameLayout activityIconFl = (FrameLayout) rootView.findViewById(id);
            if (activityIconFl == null) {
                break missingId;
            }

            id = R.id.activity_icon_rl;
            RelativeLayout activityIconRl = (RelativeLayout) rootView.findViewById(id);
            if (activityIconRl == null) {
                break missingId;
            }

            id = R.id.activity_item_icon;
            // The cast accepts a BaseSimpleDraweeView or a subclass; any other view type under
            // this id throws ClassCastException.
            BaseSimpleDraweeView activityItemIcon = (BaseSimpleDraweeView) rootView.findViewById(id);
            if (activityItemIcon == null) {
                break missingId;
            }

            // deviceName, recyclerView and tvName use camel-case ids, unlike the underscore ids
            // above, and each lookup needs the exact name used in the layout.
            id = R.id.deviceName;
            TextView deviceName = (TextView) rootView.findViewById(id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = (TextView) rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            return new ListviewAdItemBinding((LinearLayout) rootView, activityIconFl, activityIconRl,
                    activityItemIcon, deviceName, recyclerView, tvName);
        }
        // Example: if the first three views exist but deviceName does not, id is R.id.deviceName
        // and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
