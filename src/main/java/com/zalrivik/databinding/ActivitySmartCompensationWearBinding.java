/*
 * Gives typed access to the eleven views of activity_smart_compensation_wear that carry IDs. These
 * include title and tip texts, a result layout with left and right EQ images and status texts,
 * bottom layouts, and a SwitchButton from the com.kyleduo.switchbutton library. A concrete
 * subclass fills the final fields through the protected constructor. Inflate overloads create the
 * layout, optionally under a parent, and bind overloads wrap a tree already inflated from it. The
 * short forms pass DataBindingUtil's default component to the deprecated forms.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;

public abstract class ActivitySmartCompensationWearBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * leftEq and rightEq are AppCompatImageView, so the layout must use the AppCompat class for
     * these IDs, or the subclass's casts fail.
     */
    @NonNull
    public final AppCompatImageView leftEq;

    @NonNull
    public final AppCompatImageView rightEq;

    /**
     * Typed as the library's SwitchButton, so checked-state listeners are attached to this view
     * directly. This binding tracks no switch state.
     */
    @NonNull
    public final SwitchButton sbSwitchButtonCompensation4Wearing;

    @NonNull
    public final RelativeLayout testResLayout;

    @NonNull
    public final TextView tip;

    @NonNull
    public final TextView topTitle;

    /**
     * The status views are AppCompatTextView, while tip and topTitle are plain TextView. Each
     * declared type must match the layout.
     */
    @NonNull
    public final AppCompatTextView tvLeftCompensationStatus;

    @NonNull
    public final AppCompatTextView tvRightCompensationStatus;

    @NonNull
    public final LinearLayout wearLeftBottomLayout;

    @NonNull
    public final LinearLayout wearRightBottomLayout;

    /**
     * The eleven views arrive in alphabetical order of field name, from bottomLayout to
     * wearRightBottomLayout. The subclass reorders its slots to fit this order.
     */
    protected ActivitySmartCompensationWearBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout bottomLayout, AppCompatImageView leftEq, AppCompatImageView rightEq,
            SwitchButton sbSwitchButtonCompensation4Wearing, RelativeLayout testResLayout, TextView tip,
            TextView topTitle, AppCompatTextView tvLeftCompensationStatus,
            AppCompatTextView tvRightCompensationStatus, LinearLayout wearLeftBottomLayout,
            LinearLayout wearRightBottomLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.leftEq = leftEq;
        this.rightEq = rightEq;
        this.sbSwitchButtonCompensation4Wearing = sbSwitchButtonCompensation4Wearing;
        this.testResLayout = testResLayout;
        this.tip = tip;
        this.topTitle = topTitle;
        this.tvLeftCompensationStatus = tvLeftCompensationStatus;
        this.tvRightCompensationStatus = tvRightCompensationStatus;
        this.wearLeftBottomLayout = wearLeftBottomLayout;
        this.wearRightBottomLayout = wearRightBottomLayout;
    }

    @NonNull
    public static ActivitySmartCompensationWearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySmartCompensationWearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view
        // stays unattached.
        return ViewDataBinding.<ActivitySmartCompensationWearBinding>inflateInternal(inflater, R.layout.activity_smart_compensation_wear, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySmartCompensationWearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySmartCompensationWearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent and without attaching, so no parent layout parameters are
        // applied.
        return ViewDataBinding.<ActivitySmartCompensationWearBinding>inflateInternal(inflater, R.layout.activity_smart_compensation_wear, null, false, component);
    }

    public static ActivitySmartCompensationWearBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySmartCompensationWearBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a tree inflated from this layout, and the base result is
        // cast to this type.
        return (ActivitySmartCompensationWearBinding)bind(component, view, R.layout.activity_smart_compensation_wear);
    }
}
