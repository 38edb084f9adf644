/*
 * Gives typed access to the four buttons and the fragment container of the
 * activity_device_debug_psap layout. It can inflate that layout, with or without a parent, or
 * attach to a view already inflated from it. The overloads without a component pass
 * DataBindingUtil's default one on to the deprecated overloads, which alone name
 * R.layout.activity_device_debug_psap. The subclass passes each view through the protected
 * constructor into a final field.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class ActivityDeviceDebugPsapBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonHLC;

  @NonNull
  public final Button buttonMode;

  @NonNull
  public final Button buttonQuickTest;

  @NonNull
  public final Button buttonUserEQ;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Fields are assigned in parameter order, so the implementing subclass must cast its slots to
   * match this list: HLC, Mode, QuickTest, UserEQ, then the container.
   */
  protected ActivityDeviceDebugPsapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonHLC, Button buttonMode, Button buttonQuickTest,
      Button buttonUserEQ, FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonHLC = buttonHLC;
    this.buttonMode = buttonMode;
    this.buttonQuickTest = buttonQuickTest;
    this.buttonUserEQ = buttonUserEQ;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static ActivityDeviceDebugPsapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceDebugPsapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The returned binding's views hang under root only if attachToRoot is true; otherwise root
    // only supplies layout parameters during inflation.
    return ViewDataBinding.<ActivityDeviceDebugPsapBinding>inflateInternal(inflater, R.layout.activity_device_debug_psap, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceDebugPsapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceDebugPsapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the inflated tree unattached; the caller places getRoot()
    // wherever it is needed.
    return ViewDataBinding.<ActivityDeviceDebugPsapBinding>inflateInternal(inflater, R.layout.activity_device_debug_psap, null, false, component);
  }

  @NonNull
  public static ActivityDeviceDebugPsapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceDebugPsapBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build for view; the cast is valid only for
    // a view inflated from activity_device_debug_psap.
    return (ActivityDeviceDebugPsapBinding)bind(component, view, R.layout.activity_device_debug_psap);
  }
}
