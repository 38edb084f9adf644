/*
 * Gives typed access to the views of the activity_device_debug_eq layout, either by inflating that
 * layout or by binding a view already inflated from it. Each short inflate or bind overload adds
 * DataBindingUtil's default component and calls its deprecated twin, which passes the layout id to
 * ViewDataBinding. The implementing subclass fills the public final view fields once, through the
 * protected constructor, so they are set when any factory returns.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;

public abstract class ActivityDeviceDebugEqBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonBass;

  @NonNull
  public final Button buttonNormal;

  @NonNull
  public final Button buttonTreble;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final FrameLayout mask;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Each view argument is stored unchanged in the field of the same name, so a subclass must pass
   * the views in exactly this parameter order.
   */
  protected ActivityDeviceDebugEqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonBass, Button buttonNormal, Button buttonTreble, CheckBox checkBox,
      TextView currentVersion, FrameLayout mask, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBass = buttonBass;
    this.buttonNormal = buttonNormal;
    this.buttonTreble = buttonTreble;
    this.checkBox = checkBox;
    this.currentVersion = currentVersion;
    this.mask = mask;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityDeviceDebugEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceDebugEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_device_debug_eq under root, attaching it only
    // when attachToRoot is true, and returns the binding for the new views.
    return ViewDataBinding.<ActivityDeviceDebugEqBinding>inflateInternal(inflater, R.layout.activity_device_debug_eq, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceDebugEqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceDebugEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the new views are attached nowhere, and the caller must add
    // getRoot() to a container itself.
    return ViewDataBinding.<ActivityDeviceDebugEqBinding>inflateInternal(inflater, R.layout.activity_device_debug_eq, null, false, component);
  }

  @NonNull
  public static ActivityDeviceDebugEqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceDebugEqBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of an activity_device_debug_eq inflation, because
    // the layout id decides which binding class is built.
    return (ActivityDeviceDebugEqBinding)bind(component, view, R.layout.activity_device_debug_eq);
  }
}
