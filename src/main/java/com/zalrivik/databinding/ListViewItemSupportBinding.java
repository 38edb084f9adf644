/*
 * Wraps an inflated list_view_item_support layout and exposes its two text views as fields, so
 * callers get typed references without repeated lookups. Both inflate overloads funnel into bind,
 * which resolves the child views once and either builds the holder or throws, so a constructed
 * instance holds non-null views.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListViewItemSupportBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView supportCategoryName;
    public final TextView supportCategorySub;

    private ListViewItemSupportBinding(LinearLayout rootView, TextView supportCategoryName,
            TextView supportCategorySub) {
        this.rootView = rootView;
        this.supportCategoryName = supportCategoryName;
        this.supportCategorySub = supportCategorySub;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListViewItemSupportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListViewItemSupportBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so parent only supplies layout
        // params here and the explicit addView below does the attaching; parent must then be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.list_view_item_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListViewItemSupportBinding bind(View rootView) {
        int id;
        // Checks views in field order and records the first ID that is absent; breaking out of
        // this block skips the successful return and reaches the throw.
        missingId: {
            TextView supportCategoryName = rootView.findViewById(R.id.support_category_name);
            if (supportCategoryName != null) {
                TextView supportCategorySub = rootView.findViewById(R.id.support_category_sub);
                if (supportCategorySub != null) {
                    return new ListViewItemSupportBinding((LinearLayout) rootView, supportCategoryName,
                            supportCategorySub);
                }
                id = R.id.support_category_sub;
            } else {
                id = R.id.support_category_name;
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
