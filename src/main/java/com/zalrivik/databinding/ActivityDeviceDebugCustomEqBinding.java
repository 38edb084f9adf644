/*
 * Gives typed access to the views of activity_device_debug_custom_eq, including two bindings of
 * the included item_test_device_debug_eq_seekbar layout, bassView and trebleView. The static
 * factories either inflate that layout or bind a view already inflated from it. The overloads
 * without a component forward DataBindingUtil's default component to deprecated variants that call
 * inflateInternal or ViewDataBinding.bind with this layout's id.
 * ActivityDeviceDebugCustomEqBindingImpl supplies all nine fields through the protected
 * constructor and also drives the two included bindings.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;

/**
 * Typed holder for the views of R.layout.activity_device_debug_custom_eq: bassView, checkBox,
 * currentVersion, llBassAndTreble, llMiddle, mask, middleRecycleView, refRecycleView, trebleView.
 */
public abstract class ActivityDeviceDebugCustomEqBinding extends ViewDataBinding {

  /**
   * A child binding rather than a view; its own fields reach the views inside the include.
   */
  @NonNull
  public final ItemTestDeviceDebugEqSeekbarBinding bassView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final LinearLayout llBassAndTreble;

  @NonNull
  public final LinearLayout llMiddle;

  @NonNull
  public final View mask;

  @NonNull
  public final RecyclerView middleRecycleView;

  @NonNull
  public final RecyclerView refRecycleView;

  /**
   * Same binding type as bassView, so their order in the constructor is not checked by the
   * compiler.
   */
  @NonNull
  public final ItemTestDeviceDebugEqSeekbarBinding trebleView;

  /**
   * Fields are assigned in parameter order. bassView comes first and trebleView last, so a
   * subclass must pass the two included bindings in those positions.
   */
  protected ActivityDeviceDebugCustomEqBinding(Object _bindingComponent, View _root, int
      _localFieldCount, ItemTestDeviceDebugEqSeekbarBinding bassView, CheckBox checkBox, TextView
      currentVersion, LinearLayout llBassAndTreble, LinearLayout llMiddle, View mask, RecyclerView
      middleRecycleView, RecyclerView refRecycleView, ItemTestDeviceDebugEqSeekbarBinding
      trebleView) {
    // The subclass passes 2 here, one local field per included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.bassView = bassView;
    this.checkBox = checkBox;
    this.currentVersion = currentVersion;
    this.llBassAndTreble = llBassAndTreble;
    this.llMiddle = llMiddle;
    this.mask = mask;
    this.middleRecycleView = middleRecycleView;
    this.refRecycleView = refRecycleView;
    this.trebleView = trebleView;
  }

  @NonNull
  public static ActivityDeviceDebugCustomEqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_device_debug_custom_eq, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDeviceDebugCustomEqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding, including the bindings of both
    // includes.
    return ViewDataBinding.<ActivityDeviceDebugCustomEqBinding>inflateInternal(inflater, R.layout.activity_device_debug_custom_eq, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceDebugCustomEqBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_device_debug_custom_eq, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDeviceDebugCustomEqBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the root gets no layout parameters from a container.
    return ViewDataBinding.<ActivityDeviceDebugCustomEqBinding>inflateInternal(inflater, R.layout.activity_device_debug_custom_eq, null, false, component);
  }

  public static ActivityDeviceDebugCustomEqBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityDeviceDebugCustomEqBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_device_debug_custom_eq, since the
    // binding class is found through that layout id.
    return (ActivityDeviceDebugCustomEqBinding)bind(component, view, R.layout.activity_device_debug_custom_eq);
  }
}
