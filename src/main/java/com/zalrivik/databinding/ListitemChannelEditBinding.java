/*
 * Binds a listitem_channel_edit row, a LinearLayout holding five required children: two
 * ImageViews, a BaseSimpleDraweeView and two RelativeLayouts. Construction goes only through
 * inflate or bind, and bind is the single place the children are resolved. Lookups follow a fixed
 * order and stop at the first absent ID, which bind reports in a NullPointerException instead of
 * building a half-filled holder.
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

public final class ListitemChannelEditBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivDrag;
    public final BaseSimpleDraweeView ivMusicIcon;
    public final ImageView ivPlaying;
    public final RelativeLayout rlDelete;
    public final RelativeLayout rlMove;

    private ListitemChannelEditBinding(LinearLayout rootView, ImageView ivDrag,
            BaseSimpleDraweeView ivMusicIcon, ImageView ivPlaying, RelativeLayout rlDelete,
            RelativeLayout rlMove) {
        this.rootView = rootView;
        this.ivDrag = ivDrag;
        this.ivMusicIcon = ivMusicIcon;
        this.ivPlaying = ivPlaying;
        this.rlDelete = rlDelete;
        this.rlMove = rlMove;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListitemChannelEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemChannelEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches by itself; a non-null parent only supplies layout params, and
        // with attachToParent true the parent must not be null because addView is called on it.
        View root = inflater.inflate(R.layout.listitem_channel_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListitemChannelEditBinding bind(View rootView) {
        int id;
        // Nesting depth matches lookup order, so the else branches assign IDs in reverse; for a
        // row missing iv_playing and rl_move, iv_playing is reported because rl_move is never
        // searched.
        missingId: {
            ImageView ivDrag = rootView.findViewById(R.id.iv_drag);
            if (ivDrag != null) {
                BaseSimpleDraweeView ivMusicIcon = rootView.findViewById(R.id.iv_music_icon);
                if (ivMusicIcon != null) {
                    ImageView ivPlaying = rootView.findViewById(R.id.iv_playing);
                    if (ivPlaying != null) {
                        RelativeLayout rlDelete = rootView.findViewById(R.id.rl_delete);
                        if (rlDelete != null) {
                            RelativeLayout rlMove = rootView.findViewById(R.id.rl_move);
                            if (rlMove != null) {
                                // Every child has been verified non-null at this point, so the
                                // holder's public fields are all usable.
                                return new ListitemChannelEditBinding((LinearLayout) rootView, ivDrag,
                                        ivMusicIcon, ivPlaying, rlDelete, rlMove);
                            }
                            id = R.id.rl_move;
                        } else {
                            id = R.id.rl_delete;
                        }
                    } else {
                        id = R.id.iv_playing;
                    }
                } else {
                    id = R.id.iv_music_icon;
                }
            } else {
                id = R.id.iv_drag;
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
