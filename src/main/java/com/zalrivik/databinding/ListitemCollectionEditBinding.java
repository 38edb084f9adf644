/*
 * Binds a listitem_collection_edit row with a LinearLayout root and five required children: two
 * ImageViews, a BaseSimpleDraweeView and two RelativeLayouts. inflate creates the row and passes
 * its root to bind; bind searches for each child in turn and either returns a holder referencing
 * all five or throws for the first one it cannot find. The binding keeps no other state, so it can
 * be created again on an existing view by calling bind directly.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;

public final class ListitemCollectionEditBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivDelete;
    public final ImageView ivDrag;
    public final BaseSimpleDraweeView ivMusicIcon;
    public final RelativeLayout rlDelete;
    public final RelativeLayout rlMove;

    private ListitemCollectionEditBinding(LinearLayout rootView, ImageView ivDelete,
            ImageView ivDrag, BaseSimpleDraweeView ivMusicIcon, RelativeLayout rlDelete,
            RelativeLayout rlMove) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.ivDrag = ivDrag;
        this.ivMusicIcon = ivMusicIcon;
        this.rlDelete = rlDelete;
        this.rlMove = rlMove;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListitemCollectionEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemCollectionEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false here and calling addView separately means the returned binding always
        // wraps the row root; a null parent is allowed only with attachToParent false.
        View root = inflater.inflate(R.layout.listitem_collection_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListitemCollectionEditBinding bind(View rootView) {
        int id;
        // The search order is iv_delete, iv_drag, iv_music_icon, rl_delete, rl_move; a missing
        // view stops the chain, so a missing iv_drag is reported even if rl_move is also absent.
        missingId: {
            ImageView ivDelete = rootView.findViewById(R.id.iv_delete);
            if (ivDelete != null) {
                ImageView ivDrag = rootView.findViewById(R.id.iv_drag);
                if (ivDrag != null) {
                    BaseSimpleDraweeView ivMusicIcon = rootView.findViewById(R.id.iv_music_icon);
                    if (ivMusicIcon != null) {
                        RelativeLayout rlDelete = rootView.findViewById(R.id.rl_delete);
                        if (rlDelete != null) {
                            RelativeLayout rlMove = rootView.findViewById(R.id.rl_move);
                            if (rlMove != null) {
                                return new ListitemCollectionEditBinding((LinearLayout) rootView, ivDelete,
                                        ivDrag, ivMusicIcon, rlDelete, rlMove);
                            }
                            id = R.id.rl_move;
                        } else {
                            id = R.id.rl_delete;
                        }
                    } else {
                        id = R.id.iv_music_icon;
                    }
                } else {
                    id = R.id.iv_drag;
                }
            } else {
                id = R.id.iv_delete;
            }
            break missingId;
        }
        // Resolving the name needs the view's Resources; the resulting package:type/entry text
        // identifies the failed lookup in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
