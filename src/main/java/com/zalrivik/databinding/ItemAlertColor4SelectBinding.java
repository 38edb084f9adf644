/*
 * Gives typed access to the two ImageViews of the item_alert_color_4_select row and the static
 * factories that inflate or attach that binding. The inflate overloads go through
 * ViewDataBinding.inflateInternal with the layout resource, and the bind overloads go through the
 * inherited bind. Overloads without a component use the default component from DataBindingUtil. No
 * bindable variables are declared, so callers work with the view fields directly.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class ItemAlertColor4SelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView colorItem;

  @NonNull
  public final ImageView selectedColorBg;

  /**
   * Both parameters are ImageViews, so their order must match what the subclass passes or
   * colorItem and selectedColorBg would swap silently.
   */
  protected ItemAlertColor4SelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView colorItem, ImageView selectedColorBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorItem = colorItem;
    this.selectedColorBg = selectedColorBg;
  }

  @NonNull
  public static ItemAlertColor4SelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and otherwise behaves like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAlertColor4SelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root, the row takes its layout params from root. It is added to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ItemAlertColor4SelectBinding>inflateInternal(inflater, R.layout.item_alert_color_4_select, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAlertColor4SelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAlertColor4SelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned root carries no parent layout params.
    return ViewDataBinding.<ItemAlertColor4SelectBinding>inflateInternal(inflater, R.layout.item_alert_color_4_select, null, false, component);
  }

  public static ItemAlertColor4SelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAlertColor4SelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout resource decides which binding is built for the view, and the result is cast to
    // this type.
    return (ItemAlertColor4SelectBinding)bind(component, view, R.layout.item_alert_color_4_select);
  }
}
