/*
 * Binds list_view_item_test, whose root must be a LinearLayout holding a single required text
 * view; inflate delegates to bind, which fails fast if that view is missing.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListViewItemTestBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tv;

    private ListViewItemTestBinding(LinearLayout rootView, TextView tv) {
        this.rootView = rootView;
        this.tv = tv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListViewItemTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListViewItemTestBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching on its own; a non-null parent still
        // shapes the root's layout params, and attachToParent with a null parent fails on addView.
        View root = inflater.inflate(R.layout.list_view_item_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListViewItemTestBinding bind(View rootView) {
        TextView tv = rootView.findViewById(R.id.tv);
        if (tv == null) {
            // getResourceName gives the package:type/entry form, so the error names the layout ID
            // rather than a raw integer.
            String missingId = rootView.getResources().getResourceName(R.id.tv);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ListViewItemTestBinding((LinearLayout) rootView, tv);
    }
}
