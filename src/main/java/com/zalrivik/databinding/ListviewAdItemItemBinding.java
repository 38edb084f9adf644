/*
 * Binds listview_ad_item_item, whose root is itself a CardView, to typed fields for its image,
 * hint text and title, and exposes the root twice: through getRoot and as activityCard. inflate
 * builds the tree, optionally attaches it and calls bind. bind casts the root first, then looks up
 * three ids in order and throws a NullPointerException naming the first missing one.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.BaseSimpleDraweeView;

public final class ListviewAdItemItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * The same object as rootView, since bind casts the root into it rather than looking it up by
     * id.
     */
    @NonNull
    public final CardView activityCard;

    @NonNull
    public final BaseSimpleDraweeView activityItemIv;

    @NonNull
    public final TextView activityItemIvHints;

    @NonNull
    public final TextView activityItemTitle;

    private ListviewAdItemItemBinding(@NonNull CardView rootView, @NonNull CardView activityCard,
            @NonNull BaseSimpleDraweeView activityItemIv, @NonNull TextView activityItemIvHints,
            @NonNull TextView activityItemTitle) {
        this.rootView = rootView;
        this.activityCard = activityCard;
        this.activityItemIv = activityItemIv;
        this.activityItemIvHints = activityItemIvHints;
        this.activityItemTitle = activityItemTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewAdItemItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewAdItemItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here; addView below does the attaching.
        View root = inflater.inflate(R.layout.listview_ad_item_item, parent, false);
        // A null parent with attachToParent set to true throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewAdItemItemBinding bind(@NonNull View rootView) {
        // The root view itself is the activity card
        CardView activityCard = (CardView) rootView;

        // The card cast above runs first, so a root that is not a CardView throws
        // ClassCastException before any child lookup runs.
        int id;
        missingId: {
            // The card itself needs no id lookup, so the checks start with the image view.
            id = R.id.activity_item_iv;
            BaseSimpleDraweeView activityItemIv = (BaseSimpleDraweeView) rootView.findViewById(id);
            if (activityItemIv == null) {
                break missingId;
            }

            id = R.id.activity_item_iv_hints;
            TextView activityItemIvHints = (TextView) rootView.findViewById(id);
            if (activityItemIvHints == null) {
                break missingId;
            }

            id = R.id.activity_item_title;
            TextView activityItemTitle = (TextView) rootView.findViewById(id);
            if (activityItemTitle == null) {
                break missingId;
            }

            // rootView is cast a second time here, and both constructor arguments refer to the one
            // root object.
            return new ListviewAdItemItemBinding((CardView) rootView, activityCard,
                    activityItemIv, activityItemIvHints, activityItemTitle);
        }
        // Reports only the first missing id; no later ones are checked after the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
