/*
 * Exposes the views of the activity_air_battery layout as typed public fields, so callers reach
 * them without looking views up by id. Instances come from the static inflate and bind factories,
 * which pass the layout resource id to the ViewDataBinding base class.
 * ActivityAirBatteryBindingImpl then fills every field through the protected constructor. The
 * overloads without a component fetch DataBindingUtil's default component and forward to the
 * deprecated overloads that take one explicitly, so every path ends in inflateInternal or the base
 * bind. No variables or observable state are declared here; the class only holds view references.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class ActivityAirBatteryBinding extends ViewDataBinding {

    /**
     * Root view of the layout: the Impl passes bindings[0], the slot mapBindings reserves for the
     * root, so this field and getRoot() refer to the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout alertBlurBg;

    @NonNull
    public final ConstraintLayout content;

    /**
     * A Guideline only positions siblings inside a ConstraintLayout and draws nothing, yet it gets
     * a field like every other view with an id.
     */
    @NonNull
    public final Guideline guideline3;

    @NonNull
    public final ImageView ivCase;

    @NonNull
    public final AppCompatImageView ivCasePower;

    @NonNull
    public final ImageView ivLeftEar;

    @NonNull
    public final ImageView ivLeftMedal;

    @NonNull
    public final AppCompatImageView ivLeftPower;

    @NonNull
    public final ImageView ivRightEar;

    @NonNull
    public final ImageView ivRightMedal;

    @NonNull
    public final AppCompatImageView ivRightPower;

    @NonNull
    public final TextView tvCasePower;

    @NonNull
    public final AppCompatTextView tvLast;

    @NonNull
    public final TextView tvLeftPower;

    @NonNull
    public final TextView tvRightPower;

    @NonNull
    public final TextView tvShowCasePower;

    /**
     * Called only from the subclass constructor, with views already found by mapBindings.
     * _localFieldCount is how many observable fields the base class tracks, and the subclass
     * passes 0. The fields are final, so the view references cannot change after construction.
     */
    protected ActivityAirBatteryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout alertBlurBg, ConstraintLayout content, Guideline guideline3, ImageView ivCase,
        AppCompatImageView ivCasePower, ImageView ivLeftEar, ImageView ivLeftMedal,
        AppCompatImageView ivLeftPower, ImageView ivRightEar, ImageView ivRightMedal,
        AppCompatImageView ivRightPower, TextView tvCasePower, AppCompatTextView tvLast,
        TextView tvLeftPower, TextView tvRightPower, TextView tvShowCasePower) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alertBlurBg = alertBlurBg;
        this.content = content;
        this.guideline3 = guideline3;
        this.ivCase = ivCase;
        this.ivCasePower = ivCasePower;
        this.ivLeftEar = ivLeftEar;
        this.ivLeftMedal = ivLeftMedal;
        this.ivLeftPower = ivLeftPower;
        this.ivRightEar = ivRightEar;
        this.ivRightMedal = ivRightMedal;
        this.ivRightPower = ivRightPower;
        this.tvCasePower = tvCasePower;
        this.tvLast = tvLast;
        this.tvLeftPower = tvLeftPower;
        this.tvRightPower = tvRightPower;
        this.tvShowCasePower = tvShowCasePower;
    }

    /**
     * Forwards with the default component. root supplies layout params, and it becomes the parent
     * of the inflated view only when attachToRoot is true.
     */
    public static ActivityAirBatteryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_air_battery, root, attachToRoot, component)
     */
    @Deprecated
    @NonNull
    public static ActivityAirBatteryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument lets the generic inflateInternal return this type without a
        // cast.
        return ViewDataBinding.<ActivityAirBatteryBinding>inflateInternal(inflater, R.layout.activity_air_battery, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAirBatteryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the caller must add getRoot() to a window or
        // view tree itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_air_battery, null, false, component)
     */
    @Deprecated
    @NonNull
    public static ActivityAirBatteryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityAirBatteryBinding>inflateInternal(inflater, R.layout.activity_air_battery, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from activity_air_battery instead of inflating a new
     * one.
     */
    public static ActivityAirBatteryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ActivityAirBatteryBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks up the binding for the given layout id and returns the general
        // ViewDataBinding type, hence the cast.
        return (ActivityAirBatteryBinding)bind(component, view, R.layout.activity_air_battery);
    }
}
