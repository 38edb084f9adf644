/*
 * Declares typed handles for the double-connect device list layout. They include two nested
 * bindings, the toolbar and the list-manager item, which are exposed as binding objects rather
 * than as views. The layout has no bindable variables. The inflate overloads lead to
 * ViewDataBinding.inflateInternal and the bind overloads lead to ViewDataBinding.bind, all with
 * activity_switch_device_list_4_doubleconnect; the overloads without a component argument use the
 * default component. The subclass maps the views and passes them to the constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;

public abstract class ActivitySwitchDeviceList4DoubleconnectBinding
extends ViewDataBinding {
    @NonNull
    public final LinearLayout deviceManagementLayout;
    @NonNull
    public final LinearLayout doubleConnectLayout;
    @NonNull
    public final LinearLayout doubleLayout;
    @NonNull
    public final TextView doubleSwitch;
    @NonNull
    public final LinearLayout finishLayout;
    @NonNull
    public final LinearLayout head;
    /**
     * Binding of the included list-manager item layout. Its views are reached through this object,
     * and the subclass registers it as a contained child.
     */
    @NonNull
    public final ItemSwitchDevice4ListManagerBinding includedLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout recyclerViewLayout;
    /**
     * Binding of the included toolbar. Like includedLayout, it has its own dirty state.
     */
    @NonNull
    public final ToolbarBlackWithBackBirdBinding titlebarLayout;
    @NonNull
    public final ImageView wifiStrengthIcon;

    /**
     * Stores each argument unchanged. localFieldCount tells the base class how many observables
     * the subclass tracks.
     */
    protected ActivitySwitchDeviceList4DoubleconnectBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout deviceManagementLayout, LinearLayout doubleConnectLayout, LinearLayout doubleLayout, TextView doubleSwitch, LinearLayout finishLayout, LinearLayout head, ItemSwitchDevice4ListManagerBinding includedLayout, RecyclerView recyclerView, LinearLayout recyclerViewLayout, ToolbarBlackWithBackBirdBinding titlebarLayout, ImageView wifiStrengthIcon) {
        super(bindingComponent, root, localFieldCount);
        this.deviceManagementLayout = deviceManagementLayout;
        this.doubleConnectLayout = doubleConnectLayout;
        this.doubleLayout = doubleLayout;
        this.doubleSwitch = doubleSwitch;
        this.finishLayout = finishLayout;
        this.head = head;
        this.includedLayout = includedLayout;
        this.recyclerView = recyclerView;
        this.recyclerViewLayout = recyclerViewLayout;
        this.titlebarLayout = titlebarLayout;
        this.wifiStrengthIcon = wifiStrengthIcon;
    }

    @NonNull
    public static ActivitySwitchDeviceList4DoubleconnectBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Uses the default DataBindingComponent.
        return ActivitySwitchDeviceList4DoubleconnectBinding.inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySwitchDeviceList4DoubleconnectBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // The cast depends on this resource being tied to this binding class.
        return (ActivitySwitchDeviceList4DoubleconnectBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_switch_device_list_4_doubleconnect, viewGroup, attachToParent, component);
    }

    @NonNull
    public static ActivitySwitchDeviceList4DoubleconnectBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return ActivitySwitchDeviceList4DoubleconnectBinding.inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySwitchDeviceList4DoubleconnectBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates detached, with no parent and attach false.
        return (ActivitySwitchDeviceList4DoubleconnectBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_switch_device_list_4_doubleconnect, null, false, component);
    }

    public static ActivitySwitchDeviceList4DoubleconnectBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from this layout.
        return ActivitySwitchDeviceList4DoubleconnectBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySwitchDeviceList4DoubleconnectBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast fails if the view came from another layout.
        return (ActivitySwitchDeviceList4DoubleconnectBinding)ViewDataBinding.bind(component, view, R.layout.activity_switch_device_list_4_doubleconnect);
    }
}
