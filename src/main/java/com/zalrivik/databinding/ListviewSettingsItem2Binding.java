/*
 * Binds listview_settings_item_2, rooted in a CardView, to two parallel sets of icon, container
 * and name views, suffixed 1 and 2. Callers inflate it through either inflate overload, both of
 * which end in bind, or bind an existing root. bind looks up all six ids, both icons first, then
 * both containers, then both names, and throws a NullPointerException with the resource name of
 * the first one missing. The pairs match only by suffix; the class keeps no link between ivIcon1,
 * llItemContainer1 and tvName1.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;

public final class ListviewSettingsItem2Binding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * bind checks only that each id exists and has the right type, so the 1 and 2 views are told
     * apart purely by their ids in the layout.
     */
    @NonNull
    public final BaseSimpleDraweeView ivIcon1;

    @NonNull
    public final BaseSimpleDraweeView ivIcon2;

    @NonNull
    public final LinearLayout llItemContainer1;

    @NonNull
    public final LinearLayout llItemContainer2;

    @NonNull
    public final TextView tvName1;

    @NonNull
    public final TextView tvName2;

    private ListviewSettingsItem2Binding(@NonNull CardView rootView,
            @NonNull BaseSimpleDraweeView ivIcon1, @NonNull BaseSimpleDraweeView ivIcon2,
            @NonNull LinearLayout llItemContainer1, @NonNull LinearLayout llItemContainer2,
            @NonNull TextView tvName1, @NonNull TextView tvName2) {
        this.rootView = rootView;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.llItemContainer1 = llItemContainer1;
        this.llItemContainer2 = llItemContainer2;
        this.tvName1 = tvName1;
        this.tvName2 = tvName2;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewSettingsItem2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewSettingsItem2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of inflation so bind always receives the same root; parent only
        // supplies layout parameters.
        View root = inflater.inflate(R.layout.listview_settings_item_2, parent, false);
        // Setting attachToParent to true needs a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewSettingsItem2Binding bind(@NonNull View rootView) {
        // Holds the id being checked; because lookups run in field order, the error names the
        // earliest missing view in that order.
        int id;
        missingId: {
            id = R.id.ivIcon1;
            BaseSimpleDraweeView ivIcon1 = (BaseSimpleDraweeView) rootView.findViewById(id);
            if (ivIcon1 == null) {
                break missingId;
            }

            id = R.id.ivIcon2;
            BaseSimpleDraweeView ivIcon2 = (BaseSimpleDraweeView) rootView.findViewById(id);
            if (ivIcon2 == null) {
                break missingId;
            }

            // Containers are looked up only after both icons have been found.
            id = R.id.ll_item_container1;
            LinearLayout llItemContainer1 = (LinearLayout) rootView.findViewById(id);
            if (llItemContainer1 == null) {
                break missingId;
            }

            id = R.id.ll_item_container2;
            LinearLayout llItemContainer2 = (LinearLayout) rootView.findViewById(id);
            if (llItemContainer2 == null) {
                break missingId;
            }

            id = R.id.tvName1;
            TextView tvName1 = (TextView) rootView.findViewById(id);
            if (tvName1 == null) {
                break missingId;
            }

            id = R.id.tvName2;
            TextView tvName2 = (TextView) rootView.findViewById(id);
            if (tvName2 == null) {
                break missingId;
            }

            // All six views are non-null here, and the root must be a CardView for this cast.
            return new ListviewSettingsItem2Binding((CardView) rootView, ivIcon1, ivIcon2,
                    llItemContainer1, llItemContainer2, tvName1, tvName2);
        }
        // Example: if ivIcon2 is missing, the break at its check leaves id as R.id.ivIcon2 and no
        // container or name lookups run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
