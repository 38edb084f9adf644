/*
 * Holds final references to the two buttons, the list and the title of the PSAP quick-test layout,
 * and offers the static ways to create them. The inflate overloads pass
 * R.layout.fragment_device_debug_psap_quick_test to ViewDataBinding.inflateInternal, and bind
 * wraps views that already exist. The short forms take their component from
 * DataBindingUtil.getDefaultComponent.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;

public abstract class FragmentDeviceDebugPsapQuickTestBinding extends ViewDataBinding {
  /**
   * Each field is final and assigned only in the constructor.
   */
  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnStop;

  /**
   * Only the RecyclerView reference is held; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views arrive in alphabetical field order and are stored as given. _localFieldCount goes
   * straight to ViewDataBinding.
   */
  protected FragmentDeviceDebugPsapQuickTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, Button btnStop, RecyclerView recyclerView,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.btnStop = btnStop;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentDeviceDebugPsapQuickTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceDebugPsapQuickTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceDebugPsapQuickTestBinding>inflateInternal(inflater, R.layout.fragment_device_debug_psap_quick_test, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceDebugPsapQuickTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceDebugPsapQuickTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached hierarchy without parent layout parameters.
    return ViewDataBinding.<FragmentDeviceDebugPsapQuickTestBinding>inflateInternal(inflater, R.layout.fragment_device_debug_psap_quick_test, null, false, component);
  }

  /**
   * Wraps an already-inflated view tree instead of inflating a new one.
   */
  public static FragmentDeviceDebugPsapQuickTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceDebugPsapQuickTestBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view came from fragment_device_debug_psap_quick_test.
    return (FragmentDeviceDebugPsapQuickTestBinding)bind(component, view, R.layout.fragment_device_debug_psap_quick_test);
  }
}
