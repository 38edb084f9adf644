/*
 * Binds the activity_pair_new_product_item layout, a RelativeLayout root holding a Lottie
 * animation view, two text views, a Button and an icon. The root itself is exposed twice, as
 * selectInputItem and through getRoot. bind resolves the five child views in a fixed order and
 * either returns a holder with all seven references or throws naming the first missing ID.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zalrivik.R;

public final class ActivityPairNewProductItemBinding implements ViewBinding {
    @NonNull
    public final LottieAnimationView actionLoading;
    @NonNull
    public final TextView pairOutputConnectStatus;
    /**
     * Declared as Button, so the view with ID pair_output_unpair must be a Button or a subclass
     * for the cast in bind to succeed.
     */
    @NonNull
    public final Button pairOutputUnpair;
    @NonNull
    public final ImageView selectInputIcon;
    @NonNull
    public final RelativeLayout selectInputItem;
    @NonNull
    public final TextView selectInputName;
    @NonNull
    private final RelativeLayout rootView;

    private ActivityPairNewProductItemBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView actionLoading, @NonNull TextView pairOutputConnectStatus, @NonNull Button pairOutputUnpair, @NonNull ImageView selectInputIcon, @NonNull RelativeLayout selectInputItem, @NonNull TextView selectInputName) {
        this.rootView = rootView;
        this.actionLoading = actionLoading;
        this.pairOutputConnectStatus = pairOutputConnectStatus;
        this.pairOutputUnpair = pairOutputUnpair;
        this.selectInputIcon = selectInputIcon;
        this.selectInputItem = selectInputItem;
        this.selectInputName = selectInputName;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityPairNewProductItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPairNewProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. When attachToParent is true the root is added by addView,
        // so parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_pair_new_product_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPairNewProductItemBinding bind(@NonNull View rootView) {
        // Starts at the first ID, so a missing action_loading is reported without entering any
        // else branch.
        int id = R.id.action_loading;
        LottieAnimationView actionLoading = (LottieAnimationView) rootView.findViewById(R.id.action_loading);
        if (actionLoading != null) {
            TextView pairOutputConnectStatus = (TextView) rootView.findViewById(R.id.pair_output_connect_status);
            if (pairOutputConnectStatus != null) {
                Button pairOutputUnpair = (Button) rootView.findViewById(R.id.pair_output_unpair);
                if (pairOutputUnpair != null) {
                    ImageView selectInputIcon = (ImageView) rootView.findViewById(R.id.select_input_icon);
                    if (selectInputIcon != null) {
                        // No lookup is done because the item is the root itself. This step cannot
                        // report a missing view and has no else branch, but it throws
                        // ClassCastException if the root is not a RelativeLayout.
                        RelativeLayout selectInputItem = (RelativeLayout) rootView;
                        TextView selectInputName = (TextView) rootView.findViewById(R.id.select_input_name);
                        if (selectInputName != null) {
                            return new ActivityPairNewProductItemBinding((RelativeLayout) rootView, actionLoading, pairOutputConnectStatus, pairOutputUnpair, selectInputIcon, selectInputItem, selectInputName);
                        }
                        id = R.id.select_input_name;
                    } else {
                        id = R.id.select_input_icon;
                    }
                } else {
                    // For example, if action_loading and pair_output_connect_status exist but
                    // pair_output_unpair does not, id becomes this value and the icon and name are
                    // never looked up.
                    id = R.id.pair_output_unpair;
                }
            } else {
                id = R.id.pair_output_connect_status;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
