/*
 * Gives typed access to the views of the activity_permission_setting_page layout. Seven final
 * fields hold views found by ID, and a concrete subclass fills them through the protected
 * constructor. The static factories either inflate the layout or bind a view tree already inflated
 * from it, and each one ends in a ViewDataBinding helper that resolves the layout resource. The
 * overloads without a component argument fetch DataBindingUtil's default component and then
 * delegate to the deprecated overloads that take one.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class ActivityPermissionSettingPageBinding extends ViewDataBinding {
    /**
     * Each view is non-null because the subclass reads it from the layout by ID. Renaming or
     * retyping an ID in the layout has to be matched here and in the subclass's casts.
     */
    @NonNull
    public final TextView blueOpen;

    @NonNull
    public final ImageView ivBlueSetting;

    @NonNull
    public final ImageView ivLocationSetting;

    @NonNull
    public final TextView locationOpen;

    @NonNull
    public final LinearLayout openBlueToothPermission;

    @NonNull
    public final LinearLayout openLocationPermission;

    @NonNull
    public final LinearLayout permissionLayout;

    /**
     * The subclass passes the views it located, plus _localFieldCount, the number of observable
     * fields it tracks. The views arrive in alphabetical order of field name, and each is stored
     * once in a final field.
     */
    protected ActivityPermissionSettingPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView blueOpen, ImageView ivBlueSetting, ImageView ivLocationSetting, TextView locationOpen,
            LinearLayout openBlueToothPermission, LinearLayout openLocationPermission,
            LinearLayout permissionLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blueOpen = blueOpen;
        this.ivBlueSetting = ivBlueSetting;
        this.ivLocationSetting = ivLocationSetting;
        this.locationOpen = locationOpen;
        this.openBlueToothPermission = openBlueToothPermission;
        this.openLocationPermission = openLocationPermission;
        this.permissionLayout = permissionLayout;
    }

    @NonNull
    public static ActivityPermissionSettingPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default component, which is null unless one was set on
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPermissionSettingPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot follow LayoutInflater rules. With attachToRoot false, root only
        // supplies layout parameters and the returned view is left unattached.
        return ViewDataBinding.<ActivityPermissionSettingPageBinding>inflateInternal(inflater, R.layout.activity_permission_setting_page, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPermissionSettingPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPermissionSettingPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false for attaching, so the root view is inflated without
        // parent layout parameters.
        return ViewDataBinding.<ActivityPermissionSettingPageBinding>inflateInternal(inflater, R.layout.activity_permission_setting_page, null, false, component);
    }

    public static ActivityPermissionSettingPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPermissionSettingPageBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a tree inflated from this layout. The base helper returns a
        // ViewDataBinding, which is cast to this type.
        return (ActivityPermissionSettingPageBinding)bind(component, view, R.layout.activity_permission_setting_page);
    }
}
