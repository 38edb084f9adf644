/*
 * Declares the public views of the activity_system_resourse layout: four text views and a button.
 * It also provides the static factories that inflate the layout or attach a binding to an existing
 * view. Overloads without a component pass DataBindingUtil's default component and end in
 * inflateInternal or ViewDataBinding.bind with R.layout.activity_system_resourse. The concrete
 * subclass supplies the views through the protected constructor.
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

import com.zalrivik.R;

/**
 * Typed holder for the views of R.layout.activity_system_resourse: appStore, appVersion, btnCreate,
 * registerAddress, registerNet.
 */
public abstract class ActivitySystemResourseBinding extends ViewDataBinding {

  @NonNull
  public final TextView appStore;

  @NonNull
  public final TextView appVersion;

  /**
   * A Button, unlike the other fields, which are TextViews.
   */
  @NonNull
  public final Button btnCreate;

  @NonNull
  public final TextView registerAddress;

  @NonNull
  public final TextView registerNet;

  /**
   * The concrete subclass passes 0 for _localFieldCount. Its include is not watched as a local
   * field.
   */
  protected ActivitySystemResourseBinding(Object _bindingComponent, View _root, int
      _localFieldCount, TextView appStore, TextView appVersion, Button btnCreate, TextView
      registerAddress, TextView registerNet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appStore = appStore;
    this.appVersion = appVersion;
    this.btnCreate = btnCreate;
    this.registerAddress = registerAddress;
    this.registerNet = registerNet;
  }

  @NonNull
  public static ActivitySystemResourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless the app sets one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_system_resourse, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySystemResourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is not null, the view is added to root.
    return ViewDataBinding.<ActivitySystemResourseBinding>inflateInternal(inflater, R.layout.activity_system_resourse, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySystemResourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_system_resourse, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySystemResourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and false, so the view comes back detached.
    return ViewDataBinding.<ActivitySystemResourseBinding>inflateInternal(inflater, R.layout.activity_system_resourse, null, false, component);
  }

  public static ActivitySystemResourseBinding bind(@NonNull View view) {
    // Reuses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySystemResourseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that was inflated from activity_system_resourse.
    return (ActivitySystemResourseBinding)bind(component, view, R.layout.activity_system_resourse);
  }
}
