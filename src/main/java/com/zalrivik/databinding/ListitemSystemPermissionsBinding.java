/*
 * Gives typed access to four views of the listitem_system_permissions layout and creates or
 * attaches the binding. Those views are a name and a description as MarqueeTextView, a status
 * TextView and an ImageView. Overloads without a component fetch DataBindingUtil's default
 * component and forward to the deprecated overloads, which inflate the layout through the library,
 * and bind wraps a view already inflated from it. A subclass sets the final fields once through
 * the protected constructor.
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
import com.zalrivik.v3.widget.MarqueeTextView;

public abstract class ListitemSystemPermissionsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClickNext;

  @NonNull
  public final MarqueeTextView permissionDesc;

  @NonNull
  public final MarqueeTextView permissionName;

  @NonNull
  public final TextView tvStatus;

  /**
   * permissionDesc and permissionName have the same type, so swapping them at a call still
   * compiles and binds each text to the wrong view.
   */
  protected ListitemSystemPermissionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClickNext, MarqueeTextView permissionDesc,
      MarqueeTextView permissionName, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClickNext = ivClickNext;
    this.permissionDesc = permissionDesc;
    this.permissionName = permissionName;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public static ListitemSystemPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemSystemPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ListitemSystemPermissionsBinding>inflateInternal(inflater, R.layout.listitem_system_permissions, parent, attachToParent, component);
  }

  @NonNull
  public static ListitemSystemPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemSystemPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root comes back detached, with no layout params from a container, until the caller adds
    // it to one.
    return ViewDataBinding.<ListitemSystemPermissionsBinding>inflateInternal(inflater, R.layout.listitem_system_permissions, null, false, component);
  }

  public static ListitemSystemPermissionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemSystemPermissionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view is this layout's root.
    return (ListitemSystemPermissionsBinding)bind(component, view, R.layout.listitem_system_permissions);
  }
}
