/*
 * Declares typed handles for the device list manager layout: text views, container layouts, a
 * RecyclerView, an image view and one included toolbar binding. The layout has no bindable
 * variables. Every inflate overload leads to ViewDataBinding.inflateInternal with
 * activity_switch_device_list_manager_4_air, and both bind overloads lead to ViewDataBinding.bind.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The
 * constructor only stores what a concrete subclass extracts from its mapped views, and that
 * subclass is responsible for the dirty tracking and for registering the included toolbar.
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

public abstract class ActivitySwitchDeviceListManager4AirBinding
extends ViewDataBinding {
    @NonNull
    public final TextView deviceManagement;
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
    /**
     * Binding of the included toolbar, exposed as an object. Its views are reached through its own
     * fields.
     */
    @NonNull
    public final ToolbarBlackWithBackBirdBinding includeLayout;
    /**
     * The list view whose adapter is supplied by the caller; no binding expression feeds it.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tip4Switch;
    @NonNull
    public final ImageView wifiStrengthIcon;

    /**
     * Stores each argument unchanged. localFieldCount is how many observables the subclass reports
     * to the base class.
     */
    protected ActivitySwitchDeviceListManager4AirBinding(Object bindingComponent, View root, int localFieldCount, TextView deviceManagement, LinearLayout deviceManagementLayout, LinearLayout doubleConnectLayout, LinearLayout doubleLayout, TextView doubleSwitch, LinearLayout finishLayout, ToolbarBlackWithBackBirdBinding includeLayout, RecyclerView recyclerView, TextView tip4Switch, ImageView wifiStrengthIcon) {
        super(bindingComponent, root, localFieldCount);
        this.deviceManagement = deviceManagement;
        this.deviceManagementLayout = deviceManagementLayout;
        this.doubleConnectLayout = doubleConnectLayout;
        this.doubleLayout = doubleLayout;
        this.doubleSwitch = doubleSwitch;
        this.finishLayout = finishLayout;
        this.includeLayout = includeLayout;
        this.recyclerView = recyclerView;
        this.tip4Switch = tip4Switch;
        this.wifiStrengthIcon = wifiStrengthIcon;
    }

    @NonNull
    public static ActivitySwitchDeviceListManager4AirBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Uses the default DataBindingComponent.
        return ActivitySwitchDeviceListManager4AirBinding.inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySwitchDeviceListManager4AirBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // The cast relies on the resource being tied to this binding class.
        return (ActivitySwitchDeviceListManager4AirBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_switch_device_list_manager_4_air, viewGroup, attachToParent, component);
    }

    @NonNull
    public static ActivitySwitchDeviceListManager4AirBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, by way of the overload below.
        return ActivitySwitchDeviceListManager4AirBinding.inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySwitchDeviceListManager4AirBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // With a null parent and attach false, the root is returned detached.
        return (ActivitySwitchDeviceListManager4AirBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_switch_device_list_manager_4_air, null, false, component);
    }

    public static ActivitySwitchDeviceListManager4AirBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout.
        return ActivitySwitchDeviceListManager4AirBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySwitchDeviceListManager4AirBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast fails if the view was inflated from another layout.
        return (ActivitySwitchDeviceListManager4AirBinding)ViewDataBinding.bind(component, view, R.layout.activity_switch_device_list_manager_4_air);
    }
}
