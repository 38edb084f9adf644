/*
 * Binds the activity_base_toolbar_white_trans_with_back_bird layout and exposes its content
 * RelativeLayout and its ListView, both found by ID under a LinearLayout root. inflate supplies
 * the view tree, and bind checks both children in sequence and fails with the ID of the first that
 * is absent.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityBaseToolbarWhiteTransWithBackBirdBinding implements ViewBinding {
    public final RelativeLayout activityBaseContent;
    public final ListView activityBaseListview;
    private final LinearLayout rootView;

    private ActivityBaseToolbarWhiteTransWithBackBirdBinding(LinearLayout rootView, RelativeLayout activityBaseContent, ListView activityBaseListview) {
        this.rootView = rootView;
        this.activityBaseContent = activityBaseContent;
        this.activityBaseListview = activityBaseListview;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityBaseToolbarWhiteTransWithBackBirdBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityBaseToolbarWhiteTransWithBackBirdBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, so a parent passed in only shapes the layout params.
        // Attachment, when requested, is the explicit addView, which fails if viewGroup is null.
        View inflate = layoutInflater.inflate(R.layout.activity_base_toolbar_white_trans_with_back_bird, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityBaseToolbarWhiteTransWithBackBirdBinding bind(View view) {
        int i = R.id.activity_base_content;
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.activity_base_content);
        if (relativeLayout != null) {
            i = R.id.activity_base_listview;
            ListView listView = (ListView) view.findViewById(R.id.activity_base_listview);
            if (listView != null) {
                // Reached only when both lookups returned non-null, so the binding's public fields
                // are never null. The root cast needs a LinearLayout root.
                return new ActivityBaseToolbarWhiteTransWithBackBirdBinding((LinearLayout) view, relativeLayout, listView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
