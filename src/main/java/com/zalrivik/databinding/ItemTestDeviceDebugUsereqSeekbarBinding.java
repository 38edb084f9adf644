/*
 * Exposes the six views of the item_test_device_debug_usereq_seekbar layout as non-null fields: a
 * SeekBar named progressBar and five text views. The layout has no check box or minus view. Static
 * factories inflate the layout or wrap an existing view. The shorter overloads fill in
 * DataBindingUtil's default component and delegate to deprecated overloads that pass the layout id
 * to ViewDataBinding.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class ItemTestDeviceDebugUsereqSeekbarBinding extends ViewDataBinding {
  @NonNull
  public final TextView low;

  @NonNull
  public final TextView max;

  @NonNull
  public final TextView mid;

  @NonNull
  public final TextView plus;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final TextView title;

  /**
   * The views arrive already located by the subclass, and the base class receives the component,
   * root and observed-field count.
   */
  protected ItemTestDeviceDebugUsereqSeekbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView low, TextView max, TextView mid, TextView plus,
      SeekBar progressBar, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.low = low;
    this.max = max;
    this.mid = mid;
    this.plus = plus;
    this.progressBar = progressBar;
    this.title = title;
  }

  @NonNull
  public static ItemTestDeviceDebugUsereqSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot picks between adding the row to root and using root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTestDeviceDebugUsereqSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTestDeviceDebugUsereqSeekbarBinding>inflateInternal(inflater, R.layout.item_test_device_debug_usereq_seekbar, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTestDeviceDebugUsereqSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTestDeviceDebugUsereqSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the row with no parent, so it is returned detached.
    return ViewDataBinding.<ItemTestDeviceDebugUsereqSeekbarBinding>inflateInternal(inflater, R.layout.item_test_device_debug_usereq_seekbar, null, false, component);
  }

  @NonNull
  public static ItemTestDeviceDebugUsereqSeekbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTestDeviceDebugUsereqSeekbarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id chooses this layout's binding implementation before the cast to this type.
    return (ItemTestDeviceDebugUsereqSeekbarBinding)bind(component, view, R.layout.item_test_device_debug_usereq_seekbar);
  }
}
