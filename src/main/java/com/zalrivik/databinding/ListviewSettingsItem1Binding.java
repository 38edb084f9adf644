/*
 * Binds listview_settings_item_1, rooted in a CardView, to typed fields for an icon, a
 * LinearLayout container and a name text. Either inflate overload ends in bind. bind looks up
 * ivIcon, ll_item_container and tvName in that order and throws a NullPointerException naming the
 * first id it cannot find, so a returned binding never holds a null view.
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

public final class ListviewSettingsItem1Binding implements ViewBinding {
    /**
     * Returned by getRoot as a CardView; the cast happens only in bind, after all lookups succeed.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final BaseSimpleDraweeView ivIcon;

    @NonNull
    public final LinearLayout llItemContainer;

    @NonNull
    public final TextView tvName;

    private ListviewSettingsItem1Binding(@NonNull CardView rootView,
            @NonNull BaseSimpleDraweeView ivIcon, @NonNull LinearLayout llItemContainer,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.llItemContainer = llItemContainer;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewSettingsItem1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewSettingsItem1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; when attachToParent is true the root is added with addView
        // instead, which needs a non-null parent.
        View root = inflater.inflate(R.layout.listview_settings_item_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewSettingsItem1Binding bind(@NonNull View rootView) {
        // The id of the most recent lookup, used for the error message after a break.
        int id;
        missingId: {
            id = R.id.ivIcon;
            BaseSimpleDraweeView ivIcon = (BaseSimpleDraweeView) rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ll_item_container;
            // A child with this id that is not a LinearLayout throws ClassCastException rather
            // than the missing-view error.
            LinearLayout llItemContainer = (LinearLayout) rootView.findViewById(id);
            if (llItemContainer == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = (TextView) rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            return new ListviewSettingsItem1Binding((CardView) rootView, ivIcon, llItemContainer,
                    tvName);
        }
        // Example: with ivIcon present and ll_item_container absent, id is R.id.ll_item_container
        // when this line runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
