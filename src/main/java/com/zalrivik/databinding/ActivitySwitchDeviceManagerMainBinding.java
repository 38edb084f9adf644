/*
 * Declares the single content frame of the activity_switch_device_manager_main layout and the
 * static ways to obtain a binding for it. Overloads without a component supply DataBindingUtil's
 * default component. Inflation goes to inflateInternal with this layout's id, and binding an
 * existing view goes through ViewDataBinding.bind. The concrete subclass passes the resolved
 * FrameLayout through the protected constructor.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

/**
 * Typed holder for the views of R.layout.activity_switch_device_manager_main: content.
 */
public abstract class ActivitySwitchDeviceManagerMainBinding extends ViewDataBinding {

  /**
   * The FrameLayout the layout gives the id content.
   */
  @NonNull
  public final FrameLayout content;

  /**
   * The concrete subclass passes 0 for _localFieldCount because it observes nothing.
   */
  protected ActivitySwitchDeviceManagerMainBinding(Object _bindingComponent, View _root, int
      _localFieldCount, FrameLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  @NonNull
  public static ActivitySwitchDeviceManagerMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the default component, which stays null unless the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_switch_device_manager_main, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySwitchDeviceManagerMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated view to root only when attachToRoot is true and root is not null.
    return ViewDataBinding.<ActivitySwitchDeviceManagerMainBinding>inflateInternal(inflater, R.layout.activity_switch_device_manager_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySwitchDeviceManagerMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_switch_device_manager_main, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySwitchDeviceManagerMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned view is not attached and gets no parent
    // layout params.
    return ViewDataBinding.<ActivitySwitchDeviceManagerMainBinding>inflateInternal(inflater, R.layout.activity_switch_device_manager_main, null, false, component);
  }

  public static ActivitySwitchDeviceManagerMainBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySwitchDeviceManagerMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view's binding is of this layout's type.
    return (ActivitySwitchDeviceManagerMainBinding)bind(component, view, R.layout.activity_switch_device_manager_main);
  }
}
