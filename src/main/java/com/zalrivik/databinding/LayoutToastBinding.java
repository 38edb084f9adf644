/*
 * Gives typed access to the toast layout's root LinearLayout and message TextView, and creates or
 * attaches the binding that holds them. The overloads without a component fetch DataBindingUtil's
 * default component and forward to the deprecated overloads. Those pass the toast layout id to the
 * library so that it builds the matching concrete binding, and bind does the same for a view that
 * is already inflated.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class LayoutToastBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout toastRootView;

  @NonNull
  public final TextView tvMessage;

  /**
   * Receives views the subclass has already located, so both fields are set before any binding
   * pass runs.
   */
  protected LayoutToastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout toastRootView, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toastRootView = toastRootView;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutToastBinding>inflateInternal(inflater, R.layout.layout_toast, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root is inflated detached, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<LayoutToastBinding>inflateInternal(inflater, R.layout.layout_toast, null, false, component);
  }

  public static LayoutToastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutToastBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutToastBinding)bind(component, view, R.layout.layout_toast);
  }
}
