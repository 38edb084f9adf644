/*
 * Binds the listitem_music_service layout: a LinearLayout root holding an icon, a SwitchButton
 * from the com.kyleduo library and a name label. inflate creates the tree and passes its root to
 * bind. bind checks the three ids in order and either builds the instance or throws, naming the
 * first id that is missing.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;

public final class ListitemMusicServiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final SwitchButton sbSetting;

    @NonNull
    public final TextView tvServiceName;

    /**
     * Stores references only; bind has already confirmed that all three are non-null.
     */
    private ListitemMusicServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
                                        @NonNull SwitchButton sbSetting, @NonNull TextView tvServiceName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.sbSetting = sbSetting;
        this.tvServiceName = tvServiceName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemMusicServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemMusicServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot stays false so that the returned view is the layout root, not the parent;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.listitem_music_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemMusicServiceBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_icon;
            ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
            if (ivIcon != null) {
                id = R.id.sb_setting;
                // The generic findViewById casts to SwitchButton here, so a view of another class
                // under sb_setting throws ClassCastException.
                SwitchButton sbSetting = rootView.findViewById(R.id.sb_setting);
                if (sbSetting != null) {
                    id = R.id.tv_service_name;
                    TextView tvServiceName = rootView.findViewById(R.id.tv_service_name);
                    if (tvServiceName != null) {
                        // The root must be a LinearLayout, or this cast throws ClassCastException.
                        return new ListitemMusicServiceBinding((LinearLayout) rootView, ivIcon, sbSetting,
                                tvServiceName);
                    }
                }
            }
            break missingId;
        }
        // Reached only after a null lookup; the full resource name makes the message readable.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
