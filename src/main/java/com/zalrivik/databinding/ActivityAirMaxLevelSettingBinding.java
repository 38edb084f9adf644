/*
 * Gives typed access to the five views with ids in activity_air_max_level_setting: three
 * ImageViews, a SeekBar and a SwitchButton. The static inflate and bind factories pass the layout
 * id to the ViewDataBinding base, which builds ActivityAirMaxLevelSettingBindingImpl; that
 * subclass hands its views to the protected constructor. The overloads without a component fetch
 * DataBindingUtil's default component and forward to the deprecated overloads that take one.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;

public abstract class ActivityAirMaxLevelSettingBinding extends ViewDataBinding {

    @NonNull
    public final ImageView btnAdd;

    @NonNull
    public final ImageView btnSubtract;

    @NonNull
    public final ImageView imgSeekbarBg;

    /**
     * SwitchButton comes from an external widget library, so both the layout and this class depend
     * on that library being on the classpath.
     */
    @NonNull
    public final SwitchButton sbConfigModeForFactory;

    @NonNull
    public final SeekBar seekBar;

    /**
     * Each field is final and set once here, from the subclass's casts of the mapBindings array.
     * The subclass passes 0 for _localFieldCount because nothing is observed.
     */
    protected ActivityAirMaxLevelSettingBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView btnAdd, ImageView btnSubtract, ImageView imgSeekbarBg,
        SwitchButton sbConfigModeForFactory, SeekBar seekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAdd = btnAdd;
        this.btnSubtract = btnSubtract;
        this.imgSeekbarBg = imgSeekbarBg;
        this.sbConfigModeForFactory = sbConfigModeForFactory;
        this.seekBar = seekBar;
    }

    /**
     * Forwards with the default component. root supplies layout params, and it becomes the parent
     * only when attachToRoot is true.
     */
    public static ActivityAirMaxLevelSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_air_max_level_setting, root, attachToRoot, component)
     */
    @Deprecated
    @NonNull
    public static ActivityAirMaxLevelSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAirMaxLevelSettingBinding>inflateInternal(inflater, R.layout.activity_air_max_level_setting, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAirMaxLevelSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must attach getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_air_max_level_setting, null, false, component)
     */
    @Deprecated
    @NonNull
    public static ActivityAirMaxLevelSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityAirMaxLevelSettingBinding>inflateInternal(inflater, R.layout.activity_air_max_level_setting, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from this layout rather than creating a new one.
     */
    public static ActivityAirMaxLevelSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ActivityAirMaxLevelSettingBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The base bind returns ViewDataBinding, so the result is cast to this type.
        return (ActivityAirMaxLevelSettingBinding)bind(component, view, R.layout.activity_air_max_level_setting);
    }
}
