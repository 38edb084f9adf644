/*
 * Maps the activity_base_toolbar_black_with_close layout onto a binding with a RelativeLayout
 * activity_base_content and a ListView activity_base_listview, plus its LinearLayout root reached
 * through getRoot. inflate creates the view tree and bind performs the lookups, so bind also
 * serves views inflated by other means.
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

public final class ActivityBaseToolbarBlackWithCloseBinding implements ViewBinding {
    public final RelativeLayout activityBaseContent;
    public final ListView activityBaseListview;
    private final LinearLayout rootView;

    private ActivityBaseToolbarBlackWithCloseBinding(LinearLayout rootView, RelativeLayout activityBaseContent, ListView activityBaseListview) {
        this.rootView = rootView;
        this.activityBaseContent = activityBaseContent;
        this.activityBaseListview = activityBaseListview;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityBaseToolbarBlackWithCloseBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityBaseToolbarBlackWithCloseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_base_toolbar_black_with_close, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityBaseToolbarBlackWithCloseBinding bind(View view) {
        // The content lookup runs first, and only if it succeeds does i switch to
        // activity_base_listview. A failure message therefore names the ID that actually came back
        // null, e.g. activity_base_listview when the content layout exists but the list does not.
        int i = R.id.activity_base_content;
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.activity_base_content);
        if (relativeLayout != null) {
            i = R.id.activity_base_listview;
            ListView listView = (ListView) view.findViewById(R.id.activity_base_listview);
            if (listView != null) {
                // Casting the root requires the layout's top element to be a LinearLayout.
                return new ActivityBaseToolbarBlackWithCloseBinding((LinearLayout) view, relativeLayout, listView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
