/*
 * Binds the icon, the logo container, the scroll container and two slogan text views of the
 * activity_name_color_setting layout, whose root is a RelativeLayout. inflate builds the view tree
 * and hands it to bind. bind resolves the five views in a fixed order and either returns a fully
 * populated holder or throws naming the first missing ID.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ActivityNameColorSettingBinding implements ViewBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RelativeLayout logo;
    @NonNull
    public final ScrollView profileUserScrollContainer;
    @NonNull
    public final TextView slogan;
    @NonNull
    public final TextView sloganDescription;
    @NonNull
    private final RelativeLayout rootView;

    private ActivityNameColorSettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon, @NonNull RelativeLayout logo, @NonNull ScrollView profileUserScrollContainer, @NonNull TextView slogan, @NonNull TextView sloganDescription) {
        this.rootView = rootView;
        this.icon = icon;
        this.logo = logo;
        this.profileUserScrollContainer = profileUserScrollContainer;
        this.slogan = slogan;
        this.sloganDescription = sloganDescription;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityNameColorSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNameColorSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so parent only supplies layout parameters. When
        // attachToParent is true the root is added by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_name_color_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNameColorSettingBinding bind(@NonNull View rootView) {
        // Because id starts at the first ID, a missing icon is reported without any else branch
        // running.
        int id = R.id.icon;
        ImageView icon = (ImageView) rootView.findViewById(R.id.icon);
        if (icon != null) {
            RelativeLayout logo = (RelativeLayout) rootView.findViewById(R.id.logo);
            if (logo != null) {
                // findViewById searches the whole subtree, so only a view's ID matters here, not
                // how deep it sits in the layout.
                ScrollView profileUserScrollContainer = (ScrollView) rootView.findViewById(R.id.profile_user_scroll_container);
                if (profileUserScrollContainer != null) {
                    TextView slogan = (TextView) rootView.findViewById(R.id.slogan);
                    if (slogan != null) {
                        TextView sloganDescription = (TextView) rootView.findViewById(R.id.slogan_description);
                        if (sloganDescription != null) {
                            // Needs the layout root to be a RelativeLayout; any other root class
                            // throws ClassCastException instead of the NullPointerException below.
                            return new ActivityNameColorSettingBinding((RelativeLayout) rootView, icon, logo, profileUserScrollContainer, slogan, sloganDescription);
                        }
                        // For example, with icon, logo, scroll container and slogan present but
                        // slogan_description absent, id becomes R.id.slogan_description and the
                        // throw names that entry.
                        id = R.id.slogan_description;
                    } else {
                        id = R.id.slogan;
                    }
                } else {
                    id = R.id.profile_user_scroll_container;
                }
            } else {
                id = R.id.logo;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
