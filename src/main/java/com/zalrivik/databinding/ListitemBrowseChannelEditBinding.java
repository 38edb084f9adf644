/*
 * Binds a listitem_browse_channel_edit row, a LinearLayout root containing a required
 * BaseSimpleDraweeView and a required RelativeLayout. inflate produces the row and bind resolves
 * both children, so a constructed instance never holds a null child reference.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;

public final class ListitemBrowseChannelEditBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final BaseSimpleDraweeView ivMusicIcon;
    public final RelativeLayout rlDelete;

    private ListitemBrowseChannelEditBinding(LinearLayout rootView,
            BaseSimpleDraweeView ivMusicIcon, RelativeLayout rlDelete) {
        this.rootView = rootView;
        this.ivMusicIcon = ivMusicIcon;
        this.rlDelete = rlDelete;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListitemBrowseChannelEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemBrowseChannelEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent argument lets the inflater build layout params for the root without adding
        // it; addView then attaches only on request.
        View root = inflater.inflate(R.layout.listitem_browse_channel_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListitemBrowseChannelEditBinding bind(View rootView) {
        int id;
        // Lookups run iv_music_icon first, then rl_delete; the id variable carries the first ID
        // not found out of the block to the throw below.
        missingId: {
            BaseSimpleDraweeView ivMusicIcon = rootView.findViewById(R.id.iv_music_icon);
            if (ivMusicIcon != null) {
                RelativeLayout rlDelete = rootView.findViewById(R.id.rl_delete);
                if (rlDelete != null) {
                    // The root cast depends on the layout's top element being a LinearLayout and
                    // is evaluated only after both children are found.
                    return new ListitemBrowseChannelEditBinding((LinearLayout) rootView, ivMusicIcon,
                            rlDelete);
                }
                id = R.id.rl_delete;
            } else {
                id = R.id.iv_music_icon;
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
