/*
 * Gives typed access to the seven views of the item_4_switch_device row and the static factories
 * that create or attach that binding. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with the layout resource, and each bind overload ends in the
 * inherited bind with the same resource. The data binding library uses that resource to build the
 * concrete subclass, which finds the views and passes them to the constructor. The overloads
 * without a component argument use DataBindingUtil.getDefaultComponent. The type declares no
 * bindable variables, so callers only read the view fields.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;
import com.zalrivik.v3.widget.MarqueeTextView;

public abstract class Item4SwitchDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView color;

  @NonNull
  public final MarqueeTextView confirmChange;

  @NonNull
  public final TextView connectState;

  @NonNull
  public final ProgressBar connecting;

  @NonNull
  public final MarqueeTextView deviceName;

  @NonNull
  public final ImageView deviceSelectedState;

  @NonNull
  public final TextView macAddress;

  /**
   * Only stores the references passed in by the subclass. Several parameters share a type (two
   * ImageViews, two MarqueeTextViews, two TextViews), so passing them in a different order would
   * still compile but wire the wrong view to a field.
   */
  protected Item4SwitchDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView color, MarqueeTextView confirmChange, TextView connectState, ProgressBar connecting,
      MarqueeTextView deviceName, ImageView deviceSelectedState, TextView macAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.color = color;
    this.confirmChange = confirmChange;
    this.connectState = connectState;
    this.connecting = connecting;
    this.deviceName = deviceName;
    this.deviceSelectedState = deviceSelectedState;
    this.macAddress = macAddress;
  }

  @NonNull
  public static Item4SwitchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both overloads build
    // the same binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Item4SwitchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null, LayoutInflater uses it for the row's layout params even if
    // attachToRoot is false. With attachToRoot true, the row is also added to root.
    return ViewDataBinding.<Item4SwitchDeviceBinding>inflateInternal(inflater, R.layout.item_4_switch_device, root, attachToRoot, component);
  }

  @NonNull
  public static Item4SwitchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Item4SwitchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no layout params from a parent and
    // is not attached anywhere.
    return ViewDataBinding.<Item4SwitchDeviceBinding>inflateInternal(inflater, R.layout.item_4_switch_device, null, false, component);
  }

  public static Item4SwitchDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Item4SwitchDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout resource passed here picks which binding class the library builds for the view,
    // and the result is cast to this type. The view is expected to be the root of an
    // item_4_switch_device layout.
    return (Item4SwitchDeviceBinding)bind(component, view, R.layout.item_4_switch_device);
  }
}
