/*
 * Declares typed handles for each view with an id in the sound effect setting layout, plus one
 * bindable Integer, showPosition. Dirty tracking and variable dispatch are left to a concrete
 * subclass. All inflate overloads lead to ViewDataBinding.inflateInternal, and both bind overloads
 * lead to ViewDataBinding.bind, always with this layout resource. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). The constructor only stores the
 * views it is given, so the subclass must pull them from its mapped array in the right order.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalrivik.R;
import com.zalrivik.v3.widget.EffectViewNewProgress;
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G;

/**
 * Callers get instances only from the static inflate and bind methods, which return the concrete
 * subclass behind this abstract type.
 */
public abstract class ActivitySoundEffectSettingBinding
extends ViewDataBinding {
    @NonNull
    public final FrameLayout controlSwitchLayout;
    @NonNull
    public final FrameLayout drawLayout;
    /**
     * Custom EffectViewNewProgress view, exposed with its own type so callers need no cast.
     */
    @NonNull
    public final EffectViewNewProgress drawLineView1;
    @NonNull
    public final LinearLayout headLayout;
    @NonNull
    public final TextView hightText;
    @NonNull
    public final ImageView ivThirdSwitchBg;
    @NonNull
    public final TextView lowText;
    @NonNull
    public final TextView modeMessage;
    @NonNull
    public final TextView modeName;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final RelativeLayout talkThroughContainer;
    /**
     * Custom ThirdSwitchSeekBar2G, held together with its container and background image fields.
     */
    @NonNull
    public final ThirdSwitchSeekBar2G thirdSwitchSeekBar;
    @NonNull
    public final ConstraintLayout thirdSwitchSeekBarContainer;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Written only by the subclass's setShowPosition. It stays null until that setter is called.
     */
    @Bindable
    protected Integer mShowPosition;

    /**
     * localFieldCount is the number of observables the subclass tracks. Each view argument is
     * stored as given, and the parameter order follows the field order, not the binding array
     * order.
     */
    protected ActivitySoundEffectSettingBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout controlSwitchLayout, FrameLayout drawLayout, EffectViewNewProgress drawLineView1, LinearLayout headLayout, TextView hightText, ImageView ivThirdSwitchBg, TextView lowText, TextView modeMessage, TextView modeName, NestedScrollView nestedScrollView, RelativeLayout talkThroughContainer, ThirdSwitchSeekBar2G thirdSwitchSeekBar, ConstraintLayout thirdSwitchSeekBarContainer, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.controlSwitchLayout = controlSwitchLayout;
        this.drawLayout = drawLayout;
        this.drawLineView1 = drawLineView1;
        this.headLayout = headLayout;
        this.hightText = hightText;
        this.ivThirdSwitchBg = ivThirdSwitchBg;
        this.lowText = lowText;
        this.modeMessage = modeMessage;
        this.modeName = modeName;
        this.nestedScrollView = nestedScrollView;
        this.talkThroughContainer = talkThroughContainer;
        this.thirdSwitchSeekBar = thirdSwitchSeekBar;
        this.thirdSwitchSeekBarContainer = thirdSwitchSeekBarContainer;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivitySoundEffectSettingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Uses the default component, so a component set through DataBindingUtil applies here.
        return ActivitySoundEffectSettingBinding.inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySoundEffectSettingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding tied to it. The cast holds
        // only because this resource is linked to this binding class.
        return (ActivitySoundEffectSettingBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_sound_effect_setting, viewGroup, attachToParent, component);
    }

    @NonNull
    public static ActivitySoundEffectSettingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, by way of the overload below.
        return ActivitySoundEffectSettingBinding.inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySoundEffectSettingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // With a null parent and attach false, the root comes back detached, and its layout_
        // attributes have no parent to resolve against.
        return (ActivitySoundEffectSettingBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_sound_effect_setting, null, false, component);
    }

    /**
     * For a view already inflated from this layout, such as an activity's content view.
     */
    public static ActivitySoundEffectSettingBinding bind(@NonNull View view) {
        return ActivitySoundEffectSettingBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySoundEffectSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from activity_sound_effect_setting.
        return (ActivitySoundEffectSettingBinding)ViewDataBinding.bind(component, view, R.layout.activity_sound_effect_setting);
    }

    @Nullable
    public Integer getShowPosition() {
        // Returns the last stored value, which may be null.
        return this.mShowPosition;
    }

    /**
     * Abstract so that each subclass decides whether storing the value also schedules a rebind.
     */
    public abstract void setShowPosition(@Nullable Integer showPosition);
}
