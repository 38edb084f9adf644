/*
 * Binds the listitem_next layout: a LinearLayout root with left and right images and a text view.
 * inflate creates the tree and passes its root to bind, which requires the three child ids and
 * throws, naming the first id that is missing. The root is exposed twice, through getRoot and
 * through the llNext field.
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

import com.zalrivik.R;

public final class ListitemNextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView listItemLeftImg;

    @NonNull
    public final ImageView listItemRightImg;

    @NonNull
    public final TextView listItemText;

    /**
     * llNext is not looked up by id; bind assigns the root itself, so it is the same object that
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout llNext;

    /**
     * Stores references only. rootView and llNext receive the same view.
     */
    private ListitemNextBinding(@NonNull LinearLayout rootView, @NonNull ImageView listItemLeftImg,
                                @NonNull ImageView listItemRightImg, @NonNull TextView listItemText,
                                @NonNull LinearLayout llNext) {
        this.rootView = rootView;
        this.listItemLeftImg = listItemLeftImg;
        this.listItemRightImg = listItemRightImg;
        this.listItemText = listItemText;
        this.llNext = llNext;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemNextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemNextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root and not the parent; the
        // parent still supplies LayoutParams.
        View root = inflater.inflate(R.layout.listitem_next, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemNextBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.list_item_left_img;
            ImageView listItemLeftImg = rootView.findViewById(R.id.list_item_left_img);
            if (listItemLeftImg != null) {
                id = R.id.list_item_right_img;
                ImageView listItemRightImg = rootView.findViewById(R.id.list_item_right_img);
                if (listItemRightImg != null) {
                    id = R.id.list_item_text;
                    TextView listItemText = rootView.findViewById(R.id.list_item_text);
                    if (listItemText != null) {
                        // This needs no null check because it is the root passed in. The cast
                        // throws ClassCastException if the root is not a LinearLayout.
                        LinearLayout llNext = (LinearLayout) rootView;

                        return new ListitemNextBinding((LinearLayout) rootView, listItemLeftImg,
                                                       listItemRightImg, listItemText, llNext);
                    }
                }
            }
            break missingId;
        }
        // Only a failed lookup reaches here; the full resource name makes the message readable.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
