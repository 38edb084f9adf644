/*
 * Gives typed access to the activity_security_center_new layout: a ListViewForScrollView and four
 * RelativeLayout containers, held in final fields. A concrete subclass fills these fields through
 * the protected constructor. Static inflate overloads create the layout, optionally under a
 * parent, and bind overloads wrap a tree already inflated from it. The forms without a component
 * argument fetch DataBindingUtil's default component and delegate to the deprecated forms that
 * take one.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.ListViewForScrollView;

public abstract class ActivitySecurityCenterNewBinding extends ViewDataBinding {
    @NonNull
    public final ListViewForScrollView lvMusicService;

    @NonNull
    public final RelativeLayout rl3rdSdkContainer;

    @NonNull
    public final RelativeLayout rlAccountCancellationContainer;

    @NonNull
    public final RelativeLayout rlPrivacyContainer;

    @NonNull
    public final RelativeLayout rlSystemPermissionContainer;

    /**
     * Views arrive in alphabetical order of field name, which differs from the order of the IDs in
     * the layout. Each view is stored once.
     */
    protected ActivitySecurityCenterNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ListViewForScrollView lvMusicService, RelativeLayout rl3rdSdkContainer,
            RelativeLayout rlAccountCancellationContainer, RelativeLayout rlPrivacyContainer,
            RelativeLayout rlSystemPermissionContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lvMusicService = lvMusicService;
        this.rl3rdSdkContainer = rl3rdSdkContainer;
        this.rlAccountCancellationContainer = rlAccountCancellationContainer;
        this.rlPrivacyContainer = rlPrivacyContainer;
        this.rlSystemPermissionContainer = rlSystemPermissionContainer;
    }

    @NonNull
    public static ActivitySecurityCenterNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySecurityCenterNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view
        // stays unattached.
        return ViewDataBinding.<ActivitySecurityCenterNewBinding>inflateInternal(inflater, R.layout.activity_security_center_new, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySecurityCenterNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySecurityCenterNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so no parent layout parameters are
        // applied to the root.
        return ViewDataBinding.<ActivitySecurityCenterNewBinding>inflateInternal(inflater, R.layout.activity_security_center_new, null, false, component);
    }

    public static ActivitySecurityCenterNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySecurityCenterNewBinding bind(@NonNull View view, @Nullable Object component) {
        // The view has to be the root of a tree inflated from this layout. The result is cast down
        // from ViewDataBinding.
        return (ActivitySecurityCenterNewBinding)bind(component, view, R.layout.activity_security_center_new);
    }
}
