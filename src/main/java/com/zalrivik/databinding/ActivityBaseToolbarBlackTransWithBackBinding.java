/*
 * Binds the activity_base_toolbar_black_trans_with_back layout, exposing its RelativeLayout
 * activity_base_content and ListView activity_base_listview beside a LinearLayout root. The
 * inflate overloads create the tree and pass it to bind, which finds both children in order and
 * builds the binding only when both exist.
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

public final class ActivityBaseToolbarBlackTransWithBackBinding implements ViewBinding {
    public final RelativeLayout activityBaseContent;
    public final ListView activityBaseListview;
    private final LinearLayout rootView;

    private ActivityBaseToolbarBlackTransWithBackBinding(LinearLayout rootView, RelativeLayout activityBaseContent, ListView activityBaseListview) {
        this.rootView = rootView;
        this.activityBaseContent = activityBaseContent;
        this.activityBaseListview = activityBaseListview;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityBaseToolbarBlackTransWithBackBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityBaseToolbarBlackTransWithBackBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_base_toolbar_black_trans_with_back, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityBaseToolbarBlackTransWithBackBinding bind(View view) {
        // i always holds the ID being looked up, so on failure the exception names the first
        // missing view. If activity_base_content is found but activity_base_listview is not, i has
        // moved on and the message names activity_base_listview.
        int i = R.id.activity_base_content;
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.activity_base_content);
        if (relativeLayout != null) {
            i = R.id.activity_base_listview;
            ListView listView = (ListView) view.findViewById(R.id.activity_base_listview);
            if (listView != null) {
                // The root is cast to LinearLayout, so bind needs a LinearLayout root; any other
                // root type throws ClassCastException.
                return new ActivityBaseToolbarBlackTransWithBackBinding((LinearLayout) view, relativeLayout, listView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
