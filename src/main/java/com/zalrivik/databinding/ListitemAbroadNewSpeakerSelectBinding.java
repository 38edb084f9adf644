/*
 * Binds a listitem_abroad_new_speaker_select row with a RelativeLayout root and four required
 * children: two BlurImageViews, a TextView and an ImageView. Both inflate overloads end in bind,
 * which looks the children up in a fixed order and either returns a holder with all four set or
 * throws naming the first missing ID. No other state is kept, so a binding is just a cache of view
 * references for one row.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BlurImageView;

public final class ListitemAbroadNewSpeakerSelectBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final BlurImageView ivLogo;
    public final BlurImageView ivLogoSlave;
    public final TextView tvName;
    public final ImageView tvSelectIcon;

    private ListitemAbroadNewSpeakerSelectBinding(RelativeLayout rootView, BlurImageView ivLogo,
            BlurImageView ivLogoSlave, TextView tvName, ImageView tvSelectIcon) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.ivLogoSlave = ivLogoSlave;
        this.tvName = tvName;
        this.tvSelectIcon = tvSelectIcon;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ListitemAbroadNewSpeakerSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemAbroadNewSpeakerSelectBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attachment is deferred to addView below so the inflater never attaches; with
        // attachToParent true a null parent fails there.
        View root = inflater.inflate(R.layout.listitem_abroad_new_speaker_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListitemAbroadNewSpeakerSelectBinding bind(View rootView) {
        int id;
        // Each nested check runs only when the previous view was found; for example, if tv_name
        // and tv_select_icon are both missing, id ends as tv_name and tv_select_icon is never
        // looked up.
        missingId: {
            BlurImageView ivLogo = rootView.findViewById(R.id.iv_logo);
            if (ivLogo != null) {
                BlurImageView ivLogoSlave = rootView.findViewById(R.id.iv_logo_slave);
                if (ivLogoSlave != null) {
                    TextView tvName = rootView.findViewById(R.id.tv_name);
                    if (tvName != null) {
                        ImageView tvSelectIcon = rootView.findViewById(R.id.tv_select_icon);
                        if (tvSelectIcon != null) {
                            return new ListitemAbroadNewSpeakerSelectBinding((RelativeLayout) rootView,
                                    ivLogo, ivLogoSlave, tvName, tvSelectIcon);
                        }
                        id = R.id.tv_select_icon;
                    } else {
                        id = R.id.tv_name;
                    }
                } else {
                    id = R.id.iv_logo_slave;
                }
            } else {
                id = R.id.iv_logo;
            }
            // Leaving the labelled block skips the only return, so every path past here throws.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
