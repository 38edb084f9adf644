/*
 * Binds the listitem_sound_space_music layout, keeping its ConstraintLayout root, a CardView and
 * an ImageView. Either inflate overload passes the new root to bind, which looks up both views and
 * alone constructs the binding, so no instance exists with a missing view.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivik.R;

public final class ListitemSoundSpaceMusicBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView pushInformationCard;

    @NonNull
    public final ImageView pushInformationIv;

    private ListitemSoundSpaceMusicBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView pushInformationCard, @NonNull ImageView pushInformationIv) {
        this.rootView = rootView;
        this.pushInformationCard = pushInformationCard;
        this.pushInformationIv = pushInformationIv;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemSoundSpaceMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemSoundSpaceMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's layout params here. Attaching is done below on request and
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.listitem_sound_space_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemSoundSpaceMusicBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        // A null lookup breaks out of the block and skips the return, and id still holds that ID.
        // For example, it is R.id.push_information_iv when only the card was found.
        missingId: {
            id = R.id.push_information_card;
            CardView pushInformationCard = rootView.findViewById(id);
            if (pushInformationCard == null) {
                break missingId;
            }

            id = R.id.push_information_iv;
            ImageView pushInformationIv = rootView.findViewById(id);
            if (pushInformationIv == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout.
            return new ListitemSoundSpaceMusicBinding((ConstraintLayout) rootView,
                    pushInformationCard, pushInformationIv);
        }
        // getResourceName renders id in package:id/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
