/*
 * Binds the activity_avs_setting layout, a LinearLayout root whose ListView vs_setting_list is
 * kept in a public field. inflate builds the view tree and hands it to bind, which looks up the
 * list and throws if it is absent.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityAvsSettingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ListView vsSettingList;

    private ActivityAvsSettingBinding(LinearLayout rootView, ListView vsSettingList) {
        this.rootView = rootView;
        this.vsSettingList = vsSettingList;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAvsSettingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityAvsSettingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_avs_setting, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityAvsSettingBinding bind(View view) {
        // findViewById searches the given view and its descendants. A null result means the layout
        // lacks vs_setting_list, and the exception then names that resource, ending in
        // id/vs_setting_list.
        ListView listView = (ListView) view.findViewById(R.id.vs_setting_list);
        if (listView != null) {
            return new ActivityAvsSettingBinding((LinearLayout) view, listView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.vs_setting_list)));
    }
}
