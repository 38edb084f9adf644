/*
 * Binds the activity_smart_wear_tips layout without exposing any child view. No fields are
 * declared, so the binding serves only to inflate the layout, or attach to a tree inflated from
 * it, and to reach the root through the base class. The short inflate and bind forms fetch
 * DataBindingUtil's default component and delegate to the deprecated forms that take one.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class ActivitySmartWearTipsBinding extends ViewDataBinding {
    /**
     * With no views to store, only the component, the root and the count of observable fields are
     * handed to the base class.
     */
    protected ActivitySmartWearTipsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivitySmartWearTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySmartWearTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the returned view
        // stays unattached.
        return ViewDataBinding.<ActivitySmartWearTipsBinding>inflateInternal(inflater, R.layout.activity_smart_wear_tips, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySmartWearTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySmartWearTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attaching, so the root gets no parent layout parameters.
        return ViewDataBinding.<ActivitySmartWearTipsBinding>inflateInternal(inflater, R.layout.activity_smart_wear_tips, null, false, component);
    }

    public static ActivitySmartWearTipsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySmartWearTipsBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a tree inflated from this layout, and the base result is
        // cast to this type.
        return (ActivitySmartWearTipsBinding)bind(component, view, R.layout.activity_smart_wear_tips);
    }
}
