/*
 * Binds a list_view_item_vtuner_station row whose root is a FrameLayout holding one required
 * BaseSimpleDraweeView. inflate creates the layout and hands its root to bind, which looks the
 * view up once and stores it so callers read the field instead of searching the hierarchy each
 * time.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;

public final class ListViewItemVtunerStationBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final BaseSimpleDraweeView listViewItemStationPlaying;

    private ListViewItemVtunerStationBinding(FrameLayout rootView,
            BaseSimpleDraweeView listViewItemStationPlaying) {
        this.rootView = rootView;
        this.listViewItemStationPlaying = listViewItemStationPlaying;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ListViewItemVtunerStationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListViewItemVtunerStationBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_view_item_vtuner_station, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListViewItemVtunerStationBinding bind(View rootView) {
        // findViewById searches the root and its descendants, and the assignment relies on the
        // found view being a BaseSimpleDraweeView; a different view type under this ID throws
        // ClassCastException.
        BaseSimpleDraweeView listViewItemStationPlaying = rootView.findViewById(R.id.list_view_item_station_playing);
        if (listViewItemStationPlaying == null) {
            // Reached only when the ID is absent, so the exception message names exactly that one
            // view.
            String missingId = rootView.getResources().getResourceName(R.id.list_view_item_station_playing);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ListViewItemVtunerStationBinding((FrameLayout) rootView,
                listViewItemStationPlaying);
    }
}
