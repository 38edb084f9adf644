/*
 * Holds typed references to the six id-carrying views of the fragment_location_permission layout
 * and offers static factories that either inflate that layout or wrap a root that is already
 * inflated. Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_location_permission, so DataBindingUtil's mapper picks the concrete object and
 * this abstract type only declares what callers may read. Each view is stored once at construction
 * in a final field, so code reaches it directly without a findViewById lookup.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

/**
 * Abstract with a protected constructor, so callers get instances only through the static inflate
 * and bind methods below.
 */
public abstract class FragmentLocationPermissionBinding extends ViewDataBinding {
  @NonNull
  public final TextView permissionLocationBtn;

  @NonNull
  public final ImageView permissionLocationIcon;

  @NonNull
  public final TextView permissionLocationInfo1;

  @NonNull
  public final TextView permissionLocationInfo2;

  @NonNull
  public final TextView permissionLocationInfo3;

  @NonNull
  public final TextView permissionLocationSkip;

  protected FragmentLocationPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView permissionLocationBtn, ImageView permissionLocationIcon,
      TextView permissionLocationInfo1, TextView permissionLocationInfo2,
      TextView permissionLocationInfo3, TextView permissionLocationSkip) {
    // The superclass keeps the component, the root and the number of observed local fields that
    // the concrete subclass passes in.
    super(_bindingComponent, _root, _localFieldCount);
    // Arguments are positional and five of the six share the TextView type, so a swapped order
    // would compile yet store the wrong view.
    this.permissionLocationBtn = permissionLocationBtn;
    this.permissionLocationIcon = permissionLocationIcon;
    this.permissionLocationInfo1 = permissionLocationInfo1;
    this.permissionLocationInfo2 = permissionLocationInfo2;
    this.permissionLocationInfo3 = permissionLocationInfo3;
    this.permissionLocationSkip = permissionLocationSkip;
  }

  @NonNull
  public static FragmentLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component was set on DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLocationPermissionBinding>inflateInternal(inflater, R.layout.fragment_location_permission, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // The two-argument form passes a null parent and attachToRoot false, so the root is returned
    // unattached and gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLocationPermissionBinding>inflateInternal(inflater, R.layout.fragment_location_permission, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_location_permission; the two-argument form casts the
   * mapper's result to this type.
   */
  public static FragmentLocationPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLocationPermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentLocationPermissionBinding)bind(component, view, R.layout.fragment_location_permission);
  }
}
