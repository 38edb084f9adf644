/*
 * Typed, abstract binding for the activity_bird_auto_power_off layout that exposes its four image
 * views as public final fields. The static inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. Overloads
 * without a component argument pass DataBindingUtil's default component.
 */
package com.zalrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public abstract class ActivityBirdAutoPowerOffBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView autoOff1h;

  @NonNull
  public final AppCompatImageView autoOff2h;

  @NonNull
  public final AppCompatImageView autoOff30m;

  @NonNull
  public final AppCompatImageView autoOffClose;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the Impl passes 0.
   */
  protected ActivityBirdAutoPowerOffBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView autoOff1h, AppCompatImageView autoOff2h,
      AppCompatImageView autoOff30m, AppCompatImageView autoOffClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoOff1h = autoOff1h;
    this.autoOff2h = autoOff2h;
    this.autoOff30m = autoOff30m;
    this.autoOffClose = autoOffClose;
  }

  @NonNull
  public static ActivityBirdAutoPowerOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBirdAutoPowerOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBirdAutoPowerOffBinding>inflateInternal(inflater, R.layout.activity_bird_auto_power_off, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBirdAutoPowerOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBirdAutoPowerOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attaching, the view is returned detached and without parent layout
    // parameters.
    return ViewDataBinding.<ActivityBirdAutoPowerOffBinding>inflateInternal(inflater, R.layout.activity_bird_auto_power_off, null, false, component);
  }

  public static ActivityBirdAutoPowerOffBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBirdAutoPowerOffBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding to create for the view, and the cast relies on the view
    // having been inflated from this layout.
    return (ActivityBirdAutoPowerOffBinding)bind(component, view, R.layout.activity_bird_auto_power_off);
  }
}
