/*
 * Binds a list_view_item_vtuner_directory row, a LinearLayout root with one required text view,
 * reached either by inflating the layout or by binding an already inflated view.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListViewItemVtunerDirectoryBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView listViewItemDirectoryText;

    private ListViewItemVtunerDirectoryBinding(LinearLayout rootView,
            TextView listViewItemDirectoryText) {
        this.rootView = rootView;
        this.listViewItemDirectoryText = listViewItemDirectoryText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListViewItemVtunerDirectoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListViewItemVtunerDirectoryBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; adding happens below so the caller controls
        // attachment, and a null parent is accepted only when attachToParent is false.
        View root = inflater.inflate(R.layout.list_view_item_vtuner_directory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListViewItemVtunerDirectoryBinding bind(View rootView) {
        TextView listViewItemDirectoryText = rootView.findViewById(R.id.list_view_item_directory_text);
        if (listViewItemDirectoryText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.list_view_item_directory_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException after the child lookup has succeeded.
        return new ListViewItemVtunerDirectoryBinding((LinearLayout) rootView,
                listViewItemDirectoryText);
    }
}
