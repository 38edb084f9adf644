/*
 * Gives typed access to the single RecyclerView of activity_device_debug_alg_switches. It offers
 * static factories that either inflate that layout or bind a view already inflated from it. The
 * overloads without a component forward DataBindingUtil's default component to the deprecated
 * variants. Those variants reach inflateInternal or ViewDataBinding.bind with this layout's id.
 * The subclass fills recyclerView through the protected constructor.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;

/**
 * Typed holder for the views of R.layout.activity_device_debug_alg_switches: recyclerView.
 */
public abstract class ActivityDeviceDebugAlgSwitchesBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The local field count comes from the subclass, which passes 0 because nothing here is
   * observed.
   */
  protected ActivityDeviceDebugAlgSwitchesBinding(Object _bindingComponent, View _root, int
      _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityDeviceDebugAlgSwitchesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_device_debug_alg_switches, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDeviceDebugAlgSwitchesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is
    // returned unattached.
    return ViewDataBinding.<ActivityDeviceDebugAlgSwitchesBinding>inflateInternal(inflater, R.layout.activity_device_debug_alg_switches, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceDebugAlgSwitchesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_device_debug_alg_switches, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDeviceDebugAlgSwitchesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent, so the root gets no layout parameters from a container.
    return ViewDataBinding.<ActivityDeviceDebugAlgSwitchesBinding>inflateInternal(inflater, R.layout.activity_device_debug_alg_switches, null, false, component);
  }

  public static ActivityDeviceDebugAlgSwitchesBinding bind(@NonNull View view) {
    // Binds a view already inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityDeviceDebugAlgSwitchesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_device_debug_alg_switches, because the
    // binding is chosen by that layout id.
    return (ActivityDeviceDebugAlgSwitchesBinding)bind(component, view, R.layout.activity_device_debug_alg_switches);
  }
}
