/*
 * Holds twelve final view references for R.layout.activity_neary_device_4_scan. They are set once
 * through the protected constructor, whose parameters follow field name order. Static inflate and
 * bind overloads come in pairs: the short one adds DataBindingUtil.getDefaultComponent() and
 * forwards. The overloads that take a component call ViewDataBinding with this layout id so the
 * library creates the concrete binding. No method here observes data or changes a view after
 * construction.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

/**
 * Typed holder for the views of R.layout.activity_neary_device_4_scan: addManualDevice,
 * layoutPermission, loading, nestedScrollView, noPermissionDes, noPermissionTitle,
 * openBlueToothPermission, openLocationPermission, permissionLayout, recyclerView, topLayout,
 * tvNext.
 */
public abstract class ActivityNearyDevice4ScanBinding extends ViewDataBinding {

  @NonNull
  public final TextView addManualDevice;

  @NonNull
  public final LinearLayout layoutPermission;

  /**
   * Typed as the app's GifView rather than an Android widget, so the view found for this field
   * must be that class.
   */
  @NonNull
  public final GifView loading;

  /**
   * The scroll container and the RecyclerView are both exposed. Code that scrolls or fills the
   * list must pick the right one.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView noPermissionDes;

  @NonNull
  public final TextView noPermissionTitle;

  @NonNull
  public final TextView openBlueToothPermission;

  @NonNull
  public final TextView openLocationPermission;

  @NonNull
  public final LinearLayout permissionLayout;

  /**
   * The androidx RecyclerView; setting its adapter and layout manager is left to the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvNext;

  /**
   * The caller passes the views in field name order. Two views of the same type in swapped
   * positions would compile but be wired to the wrong fields.
   */
  protected ActivityNearyDevice4ScanBinding(Object _bindingComponent, View _root, int
      _localFieldCount, TextView addManualDevice, LinearLayout layoutPermission, GifView loading,
      NestedScrollView nestedScrollView, TextView noPermissionDes, TextView noPermissionTitle,
      TextView openBlueToothPermission, TextView openLocationPermission, LinearLayout
      permissionLayout, RecyclerView recyclerView, LinearLayout topLayout, TextView tvNext) {
    // The base class is set up before any view field is stored. None of these fields is reassigned
    // afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.addManualDevice = addManualDevice;
    this.layoutPermission = layoutPermission;
    this.loading = loading;
    this.nestedScrollView = nestedScrollView;
    this.noPermissionDes = noPermissionDes;
    this.noPermissionTitle = noPermissionTitle;
    this.openBlueToothPermission = openBlueToothPermission;
    this.openLocationPermission = openLocationPermission;
    this.permissionLayout = permissionLayout;
    this.recyclerView = recyclerView;
    this.topLayout = topLayout;
    this.tvNext = tvNext;
  }

  @NonNull
  public static ActivityNearyDevice4ScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, so this call and the deprecated overload build the same
    // binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_neary_device_4_scan, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityNearyDevice4ScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding the library builds. The root is the parent only
    // when attachToRoot is true.
    return ViewDataBinding.<ActivityNearyDevice4ScanBinding>inflateInternal(inflater, R.layout.activity_neary_device_4_scan, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNearyDevice4ScanBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate with the default component; the caller has to attach the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_neary_device_4_scan, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityNearyDevice4ScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so no parent layout parameters are applied.
    return ViewDataBinding.<ActivityNearyDevice4ScanBinding>inflateInternal(inflater, R.layout.activity_neary_device_4_scan, null, false, component);
  }

  public static ActivityNearyDevice4ScanBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityNearyDevice4ScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout. The cast relies on the library returning this
    // layout's binding type.
    return (ActivityNearyDevice4ScanBinding)bind(component, view, R.layout.activity_neary_device_4_scan);
  }
}
