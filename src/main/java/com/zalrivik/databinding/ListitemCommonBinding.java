/*
 * Binds a listitem_common row, a LinearLayout with two ImageViews and a TextView as required
 * children. The root itself is also exposed as listItemLl, so getRoot and that field return the
 * same view. Both inflate overloads end in bind, which resolves the children in order and throws
 * naming the first missing one.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListitemCommonBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView listItemLeftImg;
    public final LinearLayout listItemLl;
    public final ImageView listItemRightImg;
    public final TextView listItemText;

    private ListitemCommonBinding(LinearLayout rootView, ImageView listItemLeftImg,
            LinearLayout listItemLl, ImageView listItemRightImg, TextView listItemText) {
        this.rootView = rootView;
        this.listItemLeftImg = listItemLeftImg;
        this.listItemLl = listItemLl;
        this.listItemRightImg = listItemRightImg;
        this.listItemText = listItemText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListitemCommonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListitemCommonBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // A non-null parent only supplies layout params for the root; attaching is done by addView
        // below when requested.
        View root = inflater.inflate(R.layout.listitem_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListitemCommonBinding bind(View rootView) {
        int id;
        // Lookup runs list_item_left_img, list_item_right_img, list_item_text; the block yields
        // the first missing ID to the throw after it.
        missingId: {
            ImageView listItemLeftImg = rootView.findViewById(R.id.list_item_left_img);
            if (listItemLeftImg != null) {
                // The root layout itself is the list_item_ll view
                LinearLayout listItemLl = (LinearLayout) rootView;

                // Unlike the images and text, listItemLl needs no lookup or null check, so it can
                // never be the ID reported as missing.
                ImageView listItemRightImg = rootView.findViewById(R.id.list_item_right_img);
                if (listItemRightImg != null) {
                    TextView listItemText = rootView.findViewById(R.id.list_item_text);
                    if (listItemText != null) {
                        // The same rootView cast is passed twice, once as the root and once as
                        // listItemLl.
                        return new ListitemCommonBinding((LinearLayout) rootView, listItemLeftImg, listItemLl,
                                listItemRightImg, listItemText);
                    }
                    id = R.id.list_item_text;
                } else {
                    id = R.id.list_item_right_img;
                }
            } else {
                id = R.id.list_item_left_img;
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
