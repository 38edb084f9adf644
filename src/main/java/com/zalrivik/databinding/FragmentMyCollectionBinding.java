/*
 * Holds typed references to the views of the fragment_my_collection layout: frame, image, list,
 * progress, relative-layout and text views. inflate builds the hierarchy and hands its root to
 * bind. bind looks up nine child IDs in order and builds the binding only if all are found;
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class FragmentMyCollectionBinding implements ViewBinding {
    public final FrameLayout flEdit;
    public final ImageView ivEdit;
    public final ImageView ivNoData;
    public final RecyclerView lvDisplay;
    public final ProgressBar pbAddAnim;
    public final RelativeLayout rlHead;
    /**
     * The root passed to bind, cast to RelativeLayout and returned by getRoot.
     */
    private final RelativeLayout rootView;
    public final TextView tvNoData;
    public final TextView tvSave;
    public final TextView tvTotal;

    private FragmentMyCollectionBinding(RelativeLayout rootView, FrameLayout flEdit, ImageView ivEdit, ImageView ivNoData, RecyclerView lvDisplay, ProgressBar pbAddAnim, RelativeLayout rlHead, TextView tvNoData, TextView tvSave, TextView tvTotal) {
        this.rootView = rootView;
        this.flEdit = flEdit;
        this.ivEdit = ivEdit;
        this.ivNoData = ivNoData;
        this.lvDisplay = lvDisplay;
        this.pbAddAnim = pbAddAnim;
        this.rlHead = rlHead;
        this.tvNoData = tvNoData;
        this.tvSave = tvSave;
        this.tvTotal = tvTotal;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static FragmentMyCollectionBinding inflate(LayoutInflater inflater) {
        // Null parent and false leave the root detached, so the caller must attach getRoot()
        // itself.
        return inflate(inflater, null, false);
    }

    public static FragmentMyCollectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout root. A non-null parent only supplies its
        // layout params, and attaching is done explicitly below, where parent must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_my_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMyCollectionBinding bind(View rootView) {
        // id tracks the ID being looked up, so a failed lookup leaves it naming the missing view.
        // If fl_edit and iv_edit exist but iv_no_data does not, the error names iv_no_data.
        int id = R.id.fl_edit;
        FrameLayout flEdit = (FrameLayout) rootView.findViewById(R.id.fl_edit);
        if (flEdit != null) {
            id = R.id.iv_edit;
            ImageView ivEdit = (ImageView) rootView.findViewById(R.id.iv_edit);
            if (ivEdit != null) {
                id = R.id.iv_no_data;
                ImageView ivNoData = (ImageView) rootView.findViewById(R.id.iv_no_data);
                if (ivNoData != null) {
                    id = R.id.lv_display;
                    RecyclerView lvDisplay = (RecyclerView) rootView.findViewById(R.id.lv_display);
                    if (lvDisplay != null) {
                        id = R.id.pb_add_anim;
                        ProgressBar pbAddAnim = (ProgressBar) rootView.findViewById(R.id.pb_add_anim);
                        if (pbAddAnim != null) {
                            id = R.id.rl_head;
                            RelativeLayout rlHead = (RelativeLayout) rootView.findViewById(R.id.rl_head);
                            if (rlHead != null) {
                                id = R.id.tv_no_data;
                                TextView tvNoData = (TextView) rootView.findViewById(R.id.tv_no_data);
                                if (tvNoData != null) {
                                    id = R.id.tv_save;
                                    TextView tvSave = (TextView) rootView.findViewById(R.id.tv_save);
                                    if (tvSave != null) {
                                        id = R.id.tv_total;
                                        TextView tvTotal = (TextView) rootView.findViewById(R.id.tv_total);
                                        if (tvTotal != null) {
                                            // Reached only after all nine lookups succeed. A root
                                            // that is not a RelativeLayout still throws
                                            // ClassCastException here.
                                            return new FragmentMyCollectionBinding((RelativeLayout) rootView, flEdit, ivEdit, ivNoData, lvDisplay, pbAddAnim, rlHead, tvNoData, tvSave, tvTotal);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view is reported, and no partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
